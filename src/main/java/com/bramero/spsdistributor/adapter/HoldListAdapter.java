/*
 * Fills each row of a hold list from a string-keyed map, turning raw fields into a title, two
 * formatted dates, a location, a sales rep and a days count. getView reuses a recycled row through
 * the ViewHolder stored on the view's tag, and rewrites every label on each call so no text from
 * an earlier position survives. Both date fields go through parseDateToddMMyyyy, which reads a
 * trimmed value as whole seconds. clearData empties the adapter's list and refreshes the view.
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

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*************** This class populates data into Holds Adapter view ************/
public class HoldListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
	Context context;
	/**
	 * The same list object the caller passed in; getView indexes it by position and clearData
	 * empties it in place, so the caller's list is emptied too.
	 */
	ArrayList<HashMap<String, Object>> hold_List;
	Fragment fragment;
	public HoldListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> hold_List,Fragment fragment) {
		super(context, R.layout.holds_adapter, hold_List);
		this.context = context;
		this.hold_List = hold_List;
		this.fragment =fragment;
	}
	
	/**
	 * Does nothing when the list is null or already empty, so no needless refresh is sent.
	 */
	public void clearData()
	{
		if(hold_List != null && !hold_List.isEmpty())
		{
			hold_List.clear();
			notifyDataSetChanged();
		}
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
				ViewHolder holder = null;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A null view means there is no row to recycle: inflate one and cache its child
				// views in a ViewHolder on the tag, so later calls skip findViewById.
				if(view==null){
					view = inflater.inflate(R.layout.holds_adapter, null);
					holder = new ViewHolder();
					
					holder.holdname = (TextView) view.findViewById(R.id.holdname);
					holder.int_dt = (TextView) view.findViewById(R.id.int_dt);
					holder.exp_dt = (TextView) view.findViewById(R.id.exp_dt);
					holder.trans_stage_img = (ImageView) view.findViewById(R.id.trans_stage_img);
					holder.tdays_lbl = (TextView) view.findViewById(R.id.tdays_lbl);
					holder.loc_lbl = (TextView) view.findViewById(R.id.loc_lbl);
					holder.rep_lbl = (TextView) view.findViewById(R.id.rep_lbl);
					
					view.setTag(holder);
				}
				// The holder is read back from the tag in both cases. Every map must hold each key
				// read below, because get(...).toString() on a missing key throws.
				holder = (ViewHolder) view.getTag();
				String holdname="",tdays = "" ,exp_dt = "",locname ="",repname ="";
				String trans_num ="",job ="",trans_ondate ="",bill_to ="";
				// The text "null", an empty string and "0" all count as no transaction number,
				// which leaves trans_num empty.
				if(!hold_List.get(position).get("TransactionNumber").toString().equals("null") && !hold_List.get(position).get("TransactionNumber").toString().equals("") && !hold_List.get(position).get("TransactionNumber").toString().equals("0")){
					trans_num = hold_List.get(position).get("TransactionNumber").toString();
				}
				else{
					trans_num = "";
				}
				if(!hold_List.get(position).get("DaysAgo").toString().equals("null") && !hold_List.get(position).get("DaysAgo").toString().equals("")){
					tdays = hold_List.get(position).get("DaysAgo").toString();
				}
				else{
					tdays = "";
				}
				
				if(!hold_List.get(position).get("JobName").toString().equals("null") && !hold_List.get(position).get("JobName").toString().equals("")){
					job = hold_List.get(position).get("JobName").toString();
				}
				else{
					job = "";
				}
				if(!hold_List.get(position).get("BilltoName").toString().equals("null") && !hold_List.get(position).get("BilltoName").toString().equals("")){
					bill_to = hold_List.get(position).get("BilltoName").toString();
				}
				else{
					bill_to = "";
				}
				if(!hold_List.get(position).get("LocationName").toString().equals("null") && !hold_List.get(position).get("LocationName").toString().equals("")){
					locname = hold_List.get(position).get("LocationName").toString();
				}
				else{
					locname = "";
				}
				if(!hold_List.get(position).get("SalesRep1Name").toString().equals("null") && !hold_List.get(position).get("SalesRep1Name").toString().equals("")){
					repname = hold_List.get(position).get("SalesRep1Name").toString();
				}
				else{
					repname = "";
				}
				if(!hold_List.get(position).get("InitiatedOn").toString().equals("null") && !hold_List.get(position).get("InitiatedOn").toString().equals("")){
					// Drops the first 6 characters here and the last 10 on the next line, and what
					// remains must be all digits, so the raw value needs at least 16 characters.
					// For example a 26-character value keeps its characters 6 to 15.
					trans_ondate = hold_List.get(position).get("InitiatedOn").toString().substring(6);
					trans_ondate = "Initiated - "+parseDateToddMMyyyy(trans_ondate.substring(0,trans_ondate.length() - 10));
				}
				else{
					trans_ondate = "";
				}
				if(!hold_List.get(position).get("ExpiryDate").toString().equals("null") && !hold_List.get(position).get("ExpiryDate").toString().equals("")){
					exp_dt = hold_List.get(position).get("ExpiryDate").toString().substring(6);
					exp_dt = "Exp - "+parseDateToddMMyyyy(exp_dt.substring(0,exp_dt.length() - 10));
				}
				else{
					exp_dt = "";
				}
				
				// Bill-to name wins over job name, and a transaction number adds a "# n - "
				// prefix. Number 42 with only job "Main St" gives "# 42 - Main St", number 42
				// alone gives "# 42", and with nothing at all the title stays empty.
				if(trans_num.length()>0 && (bill_to.length()>0 || job.length()>0)){
					if(bill_to.length()>0){
						holdname = "# "+trans_num+" - "+bill_to;
					}
					else{
						holdname = "# "+trans_num+" - "+job;
					}
					
				}
				else if(bill_to.length()>0 || job.length()>0){
					if(bill_to.length()>0){
						holdname = bill_to;
					}
					else{
						holdname = job;
					}
				}
				else{
					if(trans_num.length()>0){

						holdname = "# "+trans_num;
					}
				
				}
				holder.holdname.setText(holdname);
				holder.int_dt.setText(trans_ondate);
				holder.exp_dt.setText(exp_dt);
				holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hold_status_icon));
				holder.loc_lbl.setText(locname);
				holder.rep_lbl.setText(repname);
				holder.tdays_lbl.setText(tdays);
		return view;
	}
	class ViewHolder {
		ImageView trans_stage_img;
		TextView holdname,loc_lbl,rep_lbl;
		TextView exp_dt,int_dt,tdays_lbl;


	}
	/**
	 * Treats the input as seconds since the epoch, multiplying by 1000 to get Date's milliseconds,
	 * and formats it as short month, two-digit day and two-digit year in the default locale.
	 * Long.parseLong throws NumberFormatException on any non-digit text.
	 */
	public String parseDateToddMMyyyy(String time) {

		String ts = time;

		long l = Long.parseLong(ts);
		String date = DateFormat.format("MMM dd, yy", new Date(l* 1000L)).toString();

		return date;


	}
	
}
