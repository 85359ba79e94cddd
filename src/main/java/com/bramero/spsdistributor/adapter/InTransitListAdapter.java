/*
 * Fills each row of an in-transit list from a string-keyed map: an optional location line, a title
 * built from transaction number and supplier, a quantity with its unit, and a transaction date.
 * The title gates the rest, because quantity and date are computed only when the title is
 * non-empty, and each label is hidden when its text is empty. Rows are recycled through a
 * ViewHolder on the view tag. Every label's visibility is set on each call, so a reused row shows
 * nothing stale. clearData empties the shared list and refreshes.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*************** This class populates data into TransitList Adapter view ************/
public class InTransitListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
	Context context;
	/**
	 * The caller's list itself; getView reads it by position and clearData empties it in place.
	 */
	ArrayList<HashMap<String, Object>> intransit_List;
	public InTransitListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> intransit_List) {
		super(context, R.layout.intransit_adapter, intransit_List);
		this.context = context;
		this.intransit_List = intransit_List;
	}
	
	public void clearData()
	{
		// Skips the refresh when the list is null or already empty.
		if(intransit_List != null && !intransit_List.isEmpty())
		{
			intransit_List.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
				ViewHolder holder = null;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// With no recycled view, inflate a new row and cache its child views in a
				// ViewHolder on the tag, so reused rows skip findViewById.
				if(view==null){
					view = inflater.inflate(R.layout.intransit_adapter, null);
					holder = new ViewHolder();
					
					holder.iloc_img = (ImageView) view.findViewById(R.id.iloc_img);
					holder.iloc_lbl = (TextView) view.findViewById(R.id.iloc_lbl);
					holder.ijob_lbl = (TextView) view.findViewById(R.id.ijob_lbl);
					holder.iqty_lbl = (TextView) view.findViewById(R.id.iqty_lbl);
					holder.idt_lbl = (TextView) view.findViewById(R.id.idt_lbl);
					
					view.setTag(holder);
				}
				holder = (ViewHolder) view.getTag();
				
				// Only a status of exactly "1" shows the location icon and name. Any other value
				// hides both and leaves the label's old text hidden rather than cleared. Every map
				// must hold each key read here, or toString() throws.
				if(intransit_List.get(position).get("status").toString().equals("1")){
					holder.iloc_img.setVisibility(View.VISIBLE);
					holder.iloc_lbl.setVisibility(View.VISIBLE);
					holder.iloc_lbl.setText(intransit_List.get(position).get("LocationName").toString());
				}
				else{
					holder.iloc_img.setVisibility(View.GONE);
					holder.iloc_lbl.setVisibility(View.GONE);
				}
				
				String cur_job ="",cur_date ="",cur_qty ="";
				// The title is "# number - supplier" when both are present, otherwise the supplier
				// alone, otherwise "# number". "null" and empty count as missing, and so does "0"
				// for the number, so number 0 with supplier "North" gives just "North".
				if(!intransit_List.get(position).get("SupplierName").toString().equals("null") && !intransit_List.get(position).get("SupplierName").toString().equals("") && !intransit_List.get(position).get("TransactionNumber").toString().equals("null") && 
						!intransit_List.get(position).get("TransactionNumber").toString().equals("") && !intransit_List.get(position).get("TransactionNumber").toString().equals("0") ){

					cur_job = "# "+intransit_List.get(position).get("TransactionNumber").toString() + " - " + intransit_List.get(position).get("SupplierName").toString();
				}
				else if(!intransit_List.get(position).get("SupplierName").toString().equals("null") && !intransit_List.get(position).get("SupplierName").toString().equals("")){
					cur_job = intransit_List.get(position).get("SupplierName").toString();
				}
				else if(!intransit_List.get(position).get("TransactionNumber").toString().equals("null") && !intransit_List.get(position).get("TransactionNumber").toString().equals("") && !intransit_List.get(position).get("TransactionNumber").toString().equals("0")){
					cur_job = "# "+intransit_List.get(position).get("TransactionNumber").toString();
				}
				else{
					cur_job = "";
				}
				if(!cur_job.equals("")){
					// Quantities "0" and "0.0" count as absent. The value is rounded to no
					// decimals with grouping from the default locale, so 1234.6 becomes "1,235".
					// "SF" is added when SellingUnits is missing, giving "1,235 SF".
					if(!intransit_List.get(position).get("Quantity").toString().equals("null") && !intransit_List.get(position).get("Quantity").toString().equals("") && !intransit_List.get(position).get("Quantity").toString().equals("0") && !intransit_List.get(position).get("Quantity").toString().equals("0.0")){
						cur_qty = String.format("%,.0f",Double.parseDouble(intransit_List.get(position).get("Quantity").toString()));
						
						String uom="";
						if(!intransit_List.get(position).get("SellingUnits").toString().equals("null") && !intransit_List.get(position).get("SellingUnits").toString().equals("")){
							uom = intransit_List.get(position).get("SellingUnits").toString();
						}
				     	else
				     	{
				     		uom = "";
				     	}
						if(!uom.equals("")){
							cur_qty = cur_qty + " " + uom;
						}
						else{
							cur_qty = cur_qty + " SF";
						}
					}
					else{
						cur_qty = "";
					}			
				}
				else{
					cur_qty = "";
				}
				
				if(!cur_job.equals("")){
					if(!intransit_List.get(position).get("TransactionDate").toString().equals("null") && !intransit_List.get(position).get("TransactionDate").toString().equals("")){
						// Drops the first 6 and the last 10 characters and parses the rest as
						// seconds, so the raw text must be at least 16 characters and its kept
						// part all digits.
						cur_date = intransit_List.get(position).get("TransactionDate").toString().substring(6);
						cur_date = parseDateToddMMyyyy(cur_date.substring(0,cur_date.length() - 10));
						System.out.println("cur_date"+cur_date);
					}
					else{
						cur_date = "";
					}
				}
				else{
					cur_date = "";
				}
				
				// Each label is shown only when its text is non-empty. Because quantity and date
				// stay empty without a title, a row with no title shows at most the location line.
				if(!cur_job.equals("")){
					holder.ijob_lbl.setVisibility(View.VISIBLE);
					holder.ijob_lbl.setText(cur_job);
				}
				else{
					holder.ijob_lbl.setVisibility(View.GONE);
				}
				if(!cur_qty.equals("")){
					holder.iqty_lbl.setVisibility(View.VISIBLE);
					holder.iqty_lbl.setText(cur_qty);
				}
				else{
					holder.iqty_lbl.setVisibility(View.GONE);
				}
				if(!cur_date.equals("")){
					holder.idt_lbl.setVisibility(View.VISIBLE);
					holder.idt_lbl.setText(cur_date);
				}
				else{
					holder.idt_lbl.setVisibility(View.GONE);
				}
		
		return view;
	}
	class ViewHolder {
		ImageView iloc_img;
		TextView iloc_lbl,idt_lbl,ijob_lbl,iqty_lbl;

	}
	/**
	 * Reads the input as seconds since the epoch, scaling by 1000 to milliseconds for Date, and
	 * formats it as short month, two-digit day and two-digit year in the default locale. Non-digit
	 * input makes Long.parseLong throw NumberFormatException.
	 */
	public String parseDateToddMMyyyy(String time) {

		String ts = time;

		long l = Long.parseLong(ts);
		String date = DateFormat.format("MMM dd, yy", new Date(l* 1000L)).toString();

		return date;


	}
	
}
