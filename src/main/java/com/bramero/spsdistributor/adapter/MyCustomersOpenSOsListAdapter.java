/*
 * Binds open sales-order maps to rows of the my_customers_opensos_adapter layout: an optional
 * location, a job label built from SONumber and JobName, a currency total, the delivery type and
 * the order date. getView reuses recycled rows through a ViewHolder kept in the view tag. It hides
 * each label whose value came out empty, so recycled rows never show stale values. The SODate text
 * is trimmed in getView and then formatted by parseDateToddMMyyyy. clearData empties the list
 * given to the constructor and tells the view to redraw.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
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

public class MyCustomersOpenSOsListAdapter extends ArrayAdapter<HashMap<String, Object>>  implements Constants {
	
	Context context;
	/**
	 * Same list handed to the superclass; getView reads each row from it by position.
	 */
	ArrayList<HashMap<String, Object>> my_sos_List;
	
	
	
	public MyCustomersOpenSOsListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_sos_List) {
		
        super(context, R.layout.my_customers_opensos_adapter, my_sos_List);
        this.context = context;
        this.my_sos_List = my_sos_List;
        
    }
	
	/**
	 * Skips a null or already empty list, so no redraw is triggered for nothing.
	 */
	public void clearData() {
	    // clear the data
		if(my_sos_List != null && !my_sos_List.isEmpty()) {
			my_sos_List.clear();
			notifyDataSetChanged();
		}
	}
		
	@SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			// Inflation and the findViewById lookups happen once per row view; recycled views
			// carry their ViewHolder in the tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.my_customers_opensos_adapter, null);
			
				final ViewHolder open_sos = new ViewHolder();
				
				open_sos.job_loc_img = (ImageView) convertView.findViewById(R.id.job_loc_img);
				open_sos.loc_lbl = (TextView) convertView.findViewById(R.id.loc_lbl);
				open_sos.job_lbl = (TextView) convertView.findViewById(R.id.job_lbl);
				open_sos.total_lbl = (TextView) convertView.findViewById(R.id.total_lbl);
				open_sos.deliverytype_lbl = (TextView) convertView.findViewById(R.id.deliverytype_lbl);
				open_sos.sodate_lbl = (TextView) convertView.findViewById(R.id.sodate_lbl);
				
				convertView.setTag(open_sos);
				
			}
		
			final ViewHolder openSOs = (ViewHolder) convertView.getTag();
			
			// Only status "1" shows the location icon and label; anything else hides both, so a
			// recycled row keeps no old location.
			if(my_sos_List.get(position).get("status").toString().equals("1"))
			{
				openSOs.job_loc_img.setVisibility(View.VISIBLE);
				openSOs.loc_lbl.setVisibility(View.VISIBLE);
				
				openSOs.loc_lbl.setText(my_sos_List.get(position).get("Location").toString());
			}
			else
			{
				openSOs.job_loc_img.setVisibility(View.GONE);
				openSOs.loc_lbl.setVisibility(View.GONE);
			}
			
			
			// An empty string here means "hide this label" in the final step below.
			String job = "" ;
			String total = "" ;
			String delivery_type = "";
			String order_dt = "" ;
			
			//Condition for job name 
			if(!my_sos_List.get(position).get("JobName").toString().equals("null") && !my_sos_List.get(position).get("JobName").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("null") && !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0"))
			{
				// For example SONumber 587 and JobName "Kitchen" give "# 587 - Kitchen"; an
				// SONumber of "0" counts as missing.
				job = "# "+my_sos_List.get(position).get("SONumber").toString()+" - "+my_sos_List.get(position).get("JobName").toString();
			}
			else if(!my_sos_List.get(position).get("JobName").toString().equals("null") && !my_sos_List.get(position).get("JobName").toString().equals(""))
			{
				job = my_sos_List.get(position).get("JobName").toString();
			}
			else if(!my_sos_List.get(position).get("SONumber").toString().equals("null") && !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0"))
			{
				job = "# "+my_sos_List.get(position).get("SONumber").toString();
			}
			
			//Condition for Total 
			if(!job.equals("") && !my_sos_List.get(position).get("Total").toString().equals("null") && !my_sos_List.get(position).get("Total").toString().equals("") && !my_sos_List.get(position).get("Total").toString().equals("0") && !my_sos_List.get(position).get("Total").toString().equals("0.0"))
			{
				// The total appears only alongside a job label, and "0" or "0.0" count as no
				// total.
				total = my_sos_List.get(position).get("Total").toString();
				
				// "%,.0f" rounds to whole units with locale grouping, so 12345.6 becomes "12,346";
				// the sign is then moved ahead of the dollar, so -1500 becomes "-$1,500".
				total = String.format("%,.0f", Double.parseDouble(total));
				
				if(total.contains("-"))
				{
					total = "-$"+total.replace("-", "");
				}
				else
				{
					total = "$"+total;
				}
			}
				
			//Condition for Delivery Type 
			if(!my_sos_List.get(position).get("DeliveryType").toString().equals("null") && !my_sos_List.get(position).get("DeliveryType").toString().equals(""))
			{
				// Unlike the total, the delivery type does not depend on the job label.
				delivery_type = my_sos_List.get(position).get("DeliveryType").toString();
			}
				
			//Condition for Order Date 
			if(!my_sos_List.get(position).get("SODate").toString().equals("null") && !my_sos_List.get(position).get("SODate").toString().equals(""))
			{
				// drop the 6-char prefix and the last 10 chars, leaving epoch seconds
				String sodate = my_sos_List.get(position).get("SODate").toString().substring(6);
				
				// SODate must have more than 16 characters, or a substring call throws
				// StringIndexOutOfBoundsException.
				int date = sodate.length();
				
				sodate = sodate.substring(0,date-10);
				
				// Non-digit text left after trimming makes Long.parseLong throw
				// NumberFormatException.
				sodate = parseDateToddMMyyyy(sodate);
				
				String cur_date = sodate;
				
				System.out.println("cur_date"+cur_date);

				order_dt = cur_date;
			}
				
			//set text for labels 
			if(!job.equals(""))
			{
				// Each label is shown with its value or hidden when the value is empty.
				openSOs.job_lbl.setVisibility(View.VISIBLE);
				openSOs.job_lbl.setText(job);
			}
			else
			{
				openSOs.job_lbl.setVisibility(View.GONE);
			}
			
			if(!total.equals(""))
			{
				openSOs.total_lbl.setVisibility(View.VISIBLE);
				openSOs.total_lbl.setText(total);
			}
			else
			{
				openSOs.total_lbl.setVisibility(View.GONE);
			}
			
			if(!delivery_type.equals(""))
			{
				openSOs.deliverytype_lbl.setVisibility(View.VISIBLE);
				openSOs.deliverytype_lbl.setText(delivery_type);
			}
			else
			{
				openSOs.deliverytype_lbl.setVisibility(View.GONE);
			}
			
			if(!order_dt.equals(""))
			{
				openSOs.sodate_lbl.setVisibility(View.VISIBLE);
				openSOs.sodate_lbl.setText(order_dt);
			}
			else
			{
				openSOs.sodate_lbl.setVisibility(View.GONE);
			}
			
		return convertView;
	}
	/**
	 * Caches the row's child views so a recycled row is filled without repeating findViewById.
	 */
	class ViewHolder
	{
			ImageView job_loc_img ;
			TextView  loc_lbl, job_lbl, total_lbl, deliverytype_lbl, sodate_lbl;
	}
	
	/**
	 * Reads time as epoch seconds and multiplies by 1000 for Date's milliseconds. It formats the
	 * result as month abbreviation, day and two-digit year in the device's default time zone.
	 * Non-numeric text throws NumberFormatException.
	 */
	public String parseDateToddMMyyyy(String time) {
        
		String outputPattern = "MMM dd, yy";

        long timestamp = Long.parseLong(time);
        String date = DateFormat.format(outputPattern, new Date(timestamp*1000)).toString();

        return date;
    }
	
}
