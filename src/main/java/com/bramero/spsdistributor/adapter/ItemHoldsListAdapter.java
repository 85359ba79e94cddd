/*
 * Fills each row of an item holds list from a string-keyed map: an optional location line, a title
 * combining transaction number, customer and job, an age or countdown built from a day count, a
 * sales rep, and a quantity-times-price total. getView recycles rows through a ViewHolder on the
 * view tag and sets every label's visibility on each call. The title being empty hides the age
 * line. Whether the sales rep label shows decides whether the total is right- or left-aligned.
 * clearData empties the shared list and refreshes the view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemHoldsListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
	Context context;
	/**
	 * The caller's list itself; getView reads it by position and clearData empties it in place.
	 */
	ArrayList<HashMap<String, Object>> my_quote_List;
	public ItemHoldsListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> my_quote_List) {
		super(context, R.layout.item_holds_adapter, my_quote_List);
		this.context = context;
		this.my_quote_List = my_quote_List;
	}
	
	public void clearData()
	{
		// Refreshes only when something was removed; a null or empty list is left alone.
		if(my_quote_List != null && !my_quote_List.isEmpty())
		{
			my_quote_List.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
				ViewHolder holder = null;
				// cur_job holds the title, tot_bal the raw NetDays text, and status the SalesRep1
				// name.
				String cur_job="",tot_bal="",status="";
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// With no recycled view, inflate a new row and cache its child views in a
				// ViewHolder on the tag so reused rows skip findViewById.
				if(view==null){
					view = inflater.inflate(R.layout.item_holds_adapter, null);
					holder = new ViewHolder();
					
					holder.hjob_loc_img = (ImageView) view.findViewById(R.id.hjob_loc_img);
					holder.hloc_lbl = (TextView) view.findViewById(R.id.hloc_lbl);
					holder.hjob_lbl = (TextView) view.findViewById(R.id.hjob_lbl);
					holder.hdt_lbl = (TextView) view.findViewById(R.id.hdt_lbl);
					holder.hsalesrep_lbl = (TextView) view.findViewById(R.id.hsalesrep_lbl);
					holder.htotal_lbl = (TextView) view.findViewById(R.id.htotal_lbl);
					
					view.setTag(holder);
				}
				holder = (ViewHolder) view.getTag();
				
				// Only a status of exactly "1" shows the location icon and name. Every map must
				// hold each key read below, or toString() throws.
				if(my_quote_List.get(position).get("status").toString().equals("1")){
					holder.hjob_loc_img.setVisibility(View.VISIBLE);
					holder.hloc_lbl.setVisibility(View.VISIBLE);
					holder.hloc_lbl.setText(my_quote_List.get(position).get("LocationName").toString());
				}
				else{
					holder.hjob_loc_img.setVisibility(View.GONE);
					holder.hloc_lbl.setVisibility(View.GONE);
				}
				// The title follows a seven-step order in which "null" and empty mean missing, and
				// so does "0" for the number. With all three it is "# n - customer - job". Next
				// come customer and job, then number and customer, then number and job, then
				// customer, job or number alone. Number 7 with only job "Dock" gives "# 7 - Dock".
				if(!my_quote_List.get(position).get("Customer").toString().equals("null") && 
				   !my_quote_List.get(position).get("Customer").toString().equals("") &&
					!my_quote_List.get(position).get("JobName").toString().equals("null") && 
			   !my_quote_List.get(position).get("JobName").toString().equals("") &&
			   !my_quote_List.get(position).get("TransactionNumber").toString().equals("null") &&
			   !my_quote_List.get(position).get("TransactionNumber").toString().equals("") &&
			   !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
					
					cur_job = "# "+ my_quote_List.get(position).get("TransactionNumber").toString() + " - "
				    		+my_quote_List.get(position).get("Customer").toString() + " - "
							+my_quote_List.get(position).get("JobName").toString();
				}
				else if(!my_quote_List.get(position).get("Customer").toString().equals("null") && 
			   !my_quote_List.get(position).get("Customer").toString().equals("") &&
				!my_quote_List.get(position).get("JobName").toString().equals("null") && 
			   !my_quote_List.get(position).get("JobName").toString().equals("")){
					
					cur_job = my_quote_List.get(position).get("Customer").toString() + " - "
							+my_quote_List.get(position).get("JobName").toString();
				}
				else if(!my_quote_List.get(position).get("Customer").toString().equals("null") && 
				   !my_quote_List.get(position).get("Customer").toString().equals("") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("null") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
					
					cur_job = "# "+ my_quote_List.get(position).get("TransactionNumber").toString() + " - "
				    		+my_quote_List.get(position).get("Customer").toString();
				}
				else if(!my_quote_List.get(position).get("JobName").toString().equals("null") && 
				   !my_quote_List.get(position).get("JobName").toString().equals("") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("null") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("0") ){
					
					cur_job = "# "+ my_quote_List.get(position).get("TransactionNumber").toString() + " - "
							+my_quote_List.get(position).get("JobName").toString();
				}
				else if(!my_quote_List.get(position).get("Customer").toString().equals("null") && !my_quote_List.get(position).get("Customer").toString().equals("") ){
					cur_job = my_quote_List.get(position).get("Customer").toString();
				}
				else if(!my_quote_List.get(position).get("JobName").toString().equals("null") && !my_quote_List.get(position).get("JobName").toString().equals("")){
					cur_job = my_quote_List.get(position).get("JobName").toString();
				}
				else if(!my_quote_List.get(position).get("TransactionNumber").toString().equals("null") && !my_quote_List.get(position).get("TransactionNumber").toString().equals("") &&
				   !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
					cur_job = "# "+ my_quote_List.get(position).get("TransactionNumber").toString();
				}
				else{
					cur_job = "";
				}
				
				// The day count is kept only when a title exists. "0" and "-0" are dropped, so a
				// zero count shows no age line.
				if(!cur_job.equals("")){
					if(!my_quote_List.get(position).get("NetDays").toString().equals("null") && !my_quote_List.get(position).get("NetDays").toString().equals("") && 
					   !my_quote_List.get(position).get("NetDays").toString().equals("0") && !my_quote_List.get(position).get("NetDays").toString().equals("-0")){
						tot_bal = my_quote_List.get(position).get("NetDays").toString();
					}
					else{
						tot_bal ="";
					}
				}
				else{
					tot_bal ="";
				}
				if(!my_quote_List.get(position).get("SalesRep1").toString().equals("null") && !my_quote_List.get(position).get("SalesRep1").toString().equals("")){
					status = my_quote_List.get(position).get("SalesRep1").toString();
				}
				else{
					status = ""; 
				}
				
				String job_qty = "",job_top = "",job_tbal = "";
				// Zero quantities are skipped. The value is rounded to whole units with locale
				// grouping, so 1234.6 gives "1,235", and "SF" is added when UOM is missing.
				if(!my_quote_List.get(position).get("Quantity").toString().equals("null") && !my_quote_List.get(position).get("Quantity").toString().equals("")
				   && !my_quote_List.get(position).get("Quantity").toString().equals("0") && !my_quote_List.get(position).get("Quantity").toString().equals("0.0")){
					
					job_qty = String.format("%,.0f",Double.parseDouble(my_quote_List.get(position).get("Quantity").toString()));
					
					
					String uom = "";
					if(!my_quote_List.get(position).get("UOM").toString().equals("null") && !my_quote_List.get(position).get("UOM").toString().equals("")){
						uom = my_quote_List.get(position).get("UOM").toString();
					}
			     	else
			     	{
			     		uom = "";
			     	}
					if(!uom.equals("")){
						job_qty = job_qty + " " + uom;
					}
					else{
						job_qty = job_qty + " SF";
					}

				}
				else{
					job_qty = "";
				}
				
				if(!my_quote_List.get(position).get("UnitPrice").toString().equals("null") && 
				   !my_quote_List.get(position).get("UnitPrice").toString().equals("") &&
				   !my_quote_List.get(position).get("UnitPrice").toString().equals("0") &&
				   !my_quote_List.get(position).get("UnitPrice").toString().equals("0.0")){
					
					// The price is rounded to whole units with grouping, then the minus sign is
					// moved ahead of the dollar sign. For example -1234.4 becomes "-1,234" and
					// then "-$1,234". The extended total below is treated the same way.
					job_top = String.format("%,.0f",Double.parseDouble(my_quote_List.get(position).get("UnitPrice").toString()));
					if(job_top.contains("-")){
						job_top = job_top.replace("-", "");
						job_top = "-$" + job_top;
					}
					else{
						job_top = "$" + job_top;
					}
				}
				else{
					job_top = "";
				}
				
				if(!my_quote_List.get(position).get("Extended").toString().equals("null") && 
				   !my_quote_List.get(position).get("Extended").toString().equals("") &&
				   !my_quote_List.get(position).get("Extended").toString().equals("0") &&
				   !my_quote_List.get(position).get("Extended").toString().equals("0.0")){
					
					job_tbal = String.format("%,.0f",Double.parseDouble(my_quote_List.get(position).get("Extended").toString()));
					job_tbal = job_tbal.contains("-") ? "-$" + job_tbal.replace("-", "") : "$" + job_tbal;

				}
				else{
					job_tbal = "";
				}
				
				// A full line needs all three parts, as in "10 SF x $5 = $50". With a quantity but
				// no price or no extended value, only the quantity shows. With no quantity, the
				// extended amount shows alone if present. The unit price alone is never displayed.
				if(!job_qty.equals("") && !job_top.equals("") && !job_tbal.equals("")){
					job_tbal = job_qty + " x " + job_top + " = " + job_tbal;
				}
				else if(!job_qty.equals("")){
					job_tbal = job_qty;
				}
				else{
					if(job_tbal.equals("")){
						job_tbal = "";
					}
				}
					
		     
		    	if(!cur_job.equals("")){
					holder.hjob_lbl.setVisibility(View.VISIBLE);
					holder.hjob_lbl.setText(cur_job);
				}
				else{
					holder.hjob_lbl.setVisibility(View.GONE);
				}
				
				if(!cur_job.equals("")){
					if(!tot_bal.equals("")){
						// NetDays must be integer text here, because Integer.parseInt throws on
						// decimals such as "5.0". Positive counts read as "ago" and negative
						// counts as "to go".
						int ageScore = Integer.parseInt(tot_bal);
						if(ageScore>0){ ageScore = ageScore;}
						else if(ageScore<0){ ageScore =ageScore;}
						else{ageScore = 0;}
						
						
					 	// Integer division truncates toward zero, and the largest non-zero unit
					 	// wins. 400 gives "1y ago", -45 gives 0 years and -1 month so "1m to go",
					 	// 10 gives "1w ago" and 5 gives "5d ago". 360 gives 0 years but 12 months,
					 	// so "12m ago".
					 	final int years = ageScore/365;
					 	final int months = ageScore/30;
					 	final int weeks = ageScore/7;
					 	String age = "";
					 	
					 	if(years > 0) {
					 		age = String.valueOf(years) + "y ago";
					 	}
					 	else if(years < 0){
					 		age = String.valueOf(years * -1) + "y to go";
					 	}
					 	else if(months > 0){
					 		age = String.valueOf(months) + "m ago";
					 	}
					 	else if(months < 0){
					 		age = String.valueOf(months * -1) + "m to go";
					 	}
					 	else if(weeks > 0){
					 		age = String.valueOf(weeks) + "w ago";
					 	}
					 	else if(weeks < 0){
					 		age = String.valueOf(weeks * -1) + "w to go";
					 	}
					 	else if(ageScore > 0){
					 		age = String.valueOf(ageScore) + "d ago";
					 	}
					 	else if(ageScore < 0){
					 		age = String.valueOf(ageScore * -1)+ "d to go";
					 	}
					 	else{
					 		age = "";
					 	}
						
						holder.hdt_lbl.setVisibility(View.VISIBLE);
						holder.hdt_lbl.setText(age);
					}
					else{
						holder.hdt_lbl.setVisibility(View.GONE);
					}
				}
				else{
					holder.hdt_lbl.setVisibility(View.GONE);
				}
				
				// isrep records whether the sales rep label is visible. The total below aligns
				// right beside it, and left when it is hidden.
				boolean isrep = false;
				if(!status.equals("")){
					isrep = true;
					holder.hsalesrep_lbl.setVisibility(View.VISIBLE);
					holder.hsalesrep_lbl.setText(status);
				}
				else{
					isrep = false;
					holder.hsalesrep_lbl.setVisibility(View.GONE);
				}
				
				// The total label is hidden only when job_tbal is empty, which means no quantity
				// and no extended amount.
				if(!job_tbal.equals("")){
					holder.htotal_lbl.setVisibility(View.VISIBLE);
							
					if(isrep == true){
						holder.htotal_lbl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					}
					else{
						holder.htotal_lbl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}
					holder.htotal_lbl.setText(job_tbal);
				}
				else{
					holder.htotal_lbl.setVisibility(View.GONE);
				}
		
		return view;
	}
	class ViewHolder {
		ImageView hjob_loc_img;
		TextView hjob_lbl,hloc_lbl;
		TextView hdt_lbl,hsalesrep_lbl,htotal_lbl;

	}
	
}
