/*
 * Binds a list of hold records, each a String-keyed map, to rows of the my_customers_holds_adapter
 * layout for a list view. getView reuses recycled rows through a ViewHolder kept in the view tag.
 * It then builds a job label from TransactionNumber and JobName, and shows the days, sales rep and
 * expiry labels only when that job label is non-empty. Every value is read with toString, so each
 * row map must hold every key used here; the text "null" and the empty string count as absent.
 * clearData empties the list given to the constructor and tells the view to redraw.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyCustomersHoldsListAdapter extends ArrayAdapter<HashMap<String, Object>>  implements Constants {
	
	Context context;
	/**
	 * Same list handed to the superclass; getView reads each row from it by position.
	 */
	ArrayList<HashMap<String, Object>> my_holds_List;
	public MyCustomersHoldsListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_holds_List) {
		
        super(context, R.layout.my_customers_holds_adapter, my_holds_List);
        this.context = context;
        this.my_holds_List = my_holds_List;
        
    }
	
	/**
	 * Skips a null or already empty list, so no redraw is triggered for nothing.
	 */
	public void clearData() {
	    // clear the data
		if(my_holds_List != null && !my_holds_List.isEmpty()) {
			my_holds_List.clear();
			notifyDataSetChanged();
		}
	}
		
	@SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			// Inflation and the findViewById lookups happen once per row view; a recycled view
			// already carries its ViewHolder in the tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.my_customers_holds_adapter, null);
			
				final ViewHolder holded_jobs = new ViewHolder();
				
				holded_jobs.hjob_loc_img = (ImageView) convertView.findViewById(R.id.hjob_loc_img);
				holded_jobs.hloc_lbl = (TextView) convertView.findViewById(R.id.hloc_lbl);
				holded_jobs.hjob_lbl = (TextView) convertView.findViewById(R.id.hjob_lbl);
				holded_jobs.hdays_lbl = (TextView) convertView.findViewById(R.id.hdays_lbl);
				holded_jobs.h_sales_img = (ImageView) convertView.findViewById(R.id.h_sales_img);
				holded_jobs.salesrep_lbl = (TextView) convertView.findViewById(R.id.salesrep_lbl);
				holded_jobs.hdt_lbl = (TextView) convertView.findViewById(R.id.hdt_lbl);
				
				convertView.setTag(holded_jobs);
				
			}
		
			// Every view reaching this line has a ViewHolder tag, set either just above or when
			// the recycled view was first inflated.
			final ViewHolder holed_jobs = (ViewHolder) convertView.getTag();
			
			// Only status "1" shows the location icon and label; any other value hides both, so a
			// recycled row never keeps the previous row's location.
			if(my_holds_List.get(position).get("status").toString().equals("1"))
			{
				holed_jobs.hjob_loc_img.setVisibility(View.VISIBLE);
				holed_jobs.hloc_lbl.setVisibility(View.VISIBLE);
				
				holed_jobs.hloc_lbl.setText(my_holds_List.get(position).get("LocationName").toString());
			}
			else
			{
				holed_jobs.hjob_loc_img.setVisibility(View.GONE);
				holed_jobs.hloc_lbl.setVisibility(View.GONE);
			}
			
			// An empty string here means "hide this label" in the final step below.
			String holed_job_name = "" ;
			String holed_days = "" ;
			String holed_sales_rep = "";
			String holed_expiry_dt = "" ;
			
			//Condition for job name 
			if(!my_holds_List.get(position).get("JobName").toString().equals("null") && !my_holds_List.get(position).get("JobName").toString().equals("") && !my_holds_List.get(position).get("TransactionNumber").toString().equals("null") && !my_holds_List.get(position).get("TransactionNumber").toString().equals("") && !my_holds_List.get(position).get("TransactionNumber").toString().equals("0"))
			{
				// With both values present, TransactionNumber 1042 and JobName "Roof" give "# 1042
				// - Roof"; a transaction number of "0" counts as missing.
				holed_job_name = "# "+my_holds_List.get(position).get("TransactionNumber").toString()+" - "+my_holds_List.get(position).get("JobName").toString();
			}
			else if(!my_holds_List.get(position).get("JobName").toString().equals("null") && !my_holds_List.get(position).get("JobName").toString().equals(""))
			{
				holed_job_name = my_holds_List.get(position).get("JobName").toString();
			}
			else if(!my_holds_List.get(position).get("TransactionNumber").toString().equals("null") && !my_holds_List.get(position).get("TransactionNumber").toString().equals("") && !my_holds_List.get(position).get("TransactionNumber").toString().equals("0"))
			{
				holed_job_name = "# "+my_holds_List.get(position).get("TransactionNumber").toString();
			}
			
			//Condition for Days 
			if(!holed_job_name.equals("") && !my_holds_List.get(position).get("DaysAgo").toString().equals("null") && !my_holds_List.get(position).get("DaysAgo").toString().equals("") && !my_holds_List.get(position).get("DaysAgo").toString().equals("0")&& !my_holds_List.get(position).get("DaysAgo").toString().equals("-0"))
			{
				// Zero days, written "0" or "-0", leaves the days label hidden; any other value
				// must be integer text, or the later parseInt throws NumberFormatException.
				holed_days = my_holds_List.get(position).get("DaysAgo").toString();
			}
				
			//Consition for sales rep 
			if(!holed_job_name.equals("") && !my_holds_List.get(position).get("SalesRep1Name").toString().equals("null") && !my_holds_List.get(position).get("SalesRep1Name").toString().equals(""))
			{
				holed_sales_rep = my_holds_List.get(position).get("SalesRep1Name").toString();
			}
				
			//Condition for ExpairyDate 
			if(!holed_job_name.equals("") && !my_holds_List.get(position).get("DisplayExpiryDate").toString().equals("null") && !my_holds_List.get(position).get("DisplayExpiryDate").toString().equals(""))
			{
				// Kept as the raw text here and reformatted only when the label is filled.
				holed_expiry_dt = my_holds_List.get(position).get("DisplayExpiryDate").toString();
			}
				
			//set text for labels 
			if(!holed_job_name.equals(""))
			{
				holed_jobs.hjob_lbl.setVisibility(View.VISIBLE);
				holed_jobs.hjob_lbl.setText(holed_job_name);
			}
			else
			{
				holed_jobs.hjob_lbl.setVisibility(View.GONE);
			}
			
			if(!holed_days.equals(""))
			{
				holed_jobs.hdays_lbl.setVisibility(View.VISIBLE);
				
				// Positive counts read as time still to go, negative as time already passed.
				int Days = Integer.parseInt(holed_days);
				
				if (Days > 0 || Days < 0)
				{
					
				}
				else
				{
					Days = 0;
				}
				System.out.println("Days..."+Days);
				
				// Integer division truncates toward zero, so the sign survives and the largest
				// non-zero unit wins: 45 gives month 1 and "1m to go", -10 gives week -1 and "1w
				// ago", 400 gives "1y to go".
				int year = Days/365;
				int month = Days/30;
				int week = Days/7;
				
				System.out.println("year..."+year);
				System.out.println("month..."+month);
				System.out.println("week..."+week);
				
				String text = "";	
				
				if(year > 0)
					text = String.valueOf(year)+"y to go";
				else if(year < 0)
					text = String.valueOf(year*-1)+"y ago";
				else if(month > 0)
					text = String.valueOf(month)+"m to go";
				else if(month < 0)
					text = String.valueOf(month*-1)+"m ago";
				else if(week > 0)
					text = String.valueOf(week)+"w to go";
				else if(week < 0)
					text = String.valueOf(week*-1)+"w ago";
				else if(Days > 0)
					text = String.valueOf(Days)+"d to go";
				else if(Days < 0)
					text = String.valueOf(Days*-1)+"d ago";
				
				// text stays empty only when Days is zero.
				holed_jobs.hdays_lbl.setText(text);
			}
			else
			{
				holed_jobs.hdays_lbl.setVisibility(View.GONE);
			}
			
			// Icon and text are shown or hidden together.
			if(!holed_sales_rep.equals(""))
			{
				holed_jobs.h_sales_img.setVisibility(View.VISIBLE);
				holed_jobs.salesrep_lbl.setVisibility(View.VISIBLE);
				holed_jobs.salesrep_lbl.setText(holed_sales_rep);
			}
			else
			{
				holed_jobs.h_sales_img.setVisibility(View.GONE);
				holed_jobs.salesrep_lbl.setVisibility(View.GONE);
			}
			
			if(!holed_expiry_dt.equals(""))
			{
				holed_jobs.hdt_lbl.setVisibility(View.VISIBLE);
				String holed_date_string = holed_expiry_dt;
				// Parses month abbreviation, day and four-digit year, then rewrites it with a
				// two-digit year; month names follow the default locale.
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
				SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yy");
				Date d = null;
				// On a ParseException holed_date_string keeps the raw text, so the label still
				// shows the unconverted date.
				try {
					d = sdf.parse(holed_date_string);
					holed_date_string = sdf1.format(d);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				holed_jobs.hdt_lbl.setText("Exp Date: "+holed_date_string);
			}
			else
			{
				holed_jobs.hdt_lbl.setVisibility(View.GONE);
			}

		return convertView;
	}
	/**
	 * Caches the row's child views so a recycled row is filled without repeating findViewById.
	 */
	class ViewHolder
	{
			ImageView hjob_loc_img, h_sales_img ;
			TextView  hloc_lbl, hjob_lbl, hdays_lbl, salesrep_lbl, hdt_lbl;
	}
	
}
