/*
 * Renders quote rows for a list view from HashMaps of server values, building each label's text
 * first and then setting visibility by whether that text is empty. A row can show a location with
 * its icon, a title joined from transaction number, customer and job name, a relative age from
 * NetDays, a sales rep, and a quantity-times-price total. The title gates the age label, so a row
 * with no title shows no age. The sales rep label in turn decides how the total is aligned. Values
 * are compared as text, where "null" and "" mean absent, and each key read must be present in the
 * map.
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

public class ItemQuotesListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

	Context context;
	/**
	 * Same list object passed to the superclass, so clearData empties what the adapter counts.
	 */
	ArrayList<HashMap<String, Object>> my_quote_List;



	public ItemQuotesListAdapter(Activity mcontext, ArrayList<HashMap<String, Object>> my_quote_List_from_activity) {
		super(mcontext, R.layout.item_quotes_adapter,
				my_quote_List_from_activity);
		this.context = mcontext;
		this.my_quote_List = my_quote_List_from_activity;
	}

	  /**
	   * Clears the shared list and refreshes only when it held entries; a null or empty list is
	   * left alone.
	   */
	  public void clearData(){
		  if(my_quote_List!=null){
				if(!my_quote_List.isEmpty()){
					my_quote_List.clear();
					notifyDataSetChanged();
				}
			}
	  }

	/**
	 * Caches the row's icon and five labels, and is stored as the row tag when the row is first
	 * inflated.
	 */
	class ViewHolder {
		ImageView qjob_loc_img;
		TextView qloc_lbl,qjob_lbl,qdt_lbl,qsalesrep_lbl,qtotal_lbl;

	}

	@Override
	public View getView(int position, View cvgView, ViewGroup parent) {

		View rowView = cvgView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated only when no recycled view is offered. The new holder is stored as the
		// tag that is read back just below.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_quotes_adapter, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.qjob_loc_img = (ImageView) rowView.findViewById(R.id.qjob_loc_img);
			viewHolder.qloc_lbl = (TextView) rowView.findViewById(R.id.qloc_lbl);
			viewHolder.qjob_lbl = (TextView) rowView.findViewById(R.id.qjob_lbl);
			viewHolder.qdt_lbl = (TextView) rowView.findViewById(R.id.qdt_lbl);
			viewHolder.qsalesrep_lbl = (TextView) rowView.findViewById(R.id.qsalesrep_lbl);
			viewHolder.qtotal_lbl = (TextView) rowView.findViewById(R.id.qtotal_lbl);
			rowView.setTag(viewHolder);

		}

		final ViewHolder holder = (ViewHolder) rowView.getTag();


		// Only a status of exactly "1" shows the location. Any other value hides both the icon and
		// the name.
		if (my_quote_List.get(position).get("status").toString().equals("1")) {
			holder.qjob_loc_img.setVisibility(View.VISIBLE);
			holder.qloc_lbl.setVisibility(View.VISIBLE);
			holder.qloc_lbl.setText(my_quote_List.get(position).get("LocationName").toString());

		} else {
			holder.qjob_loc_img.setVisibility(View.GONE);
			holder.qloc_lbl.setVisibility(View.GONE);
		}

		// Cases are tried from most to least complete, and the first match wins; "0" counts as no
		// transaction number. For example, TN "0", customer "Northside" and job "Lobby" skip the
		// first case and give "Northside - Lobby". With no usable value the title stays empty.
		String quote_job_txt="";
		if (!my_quote_List.get(position).get("Customer").toString().equals("null")
				&& !my_quote_List.get(position).get("Customer").toString().equals("")
				&& !my_quote_List.get(position).get("JobName").toString().equals("null")
				&& !my_quote_List.get(position).get("JobName").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("null")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")) {
			quote_job_txt = "# "+my_quote_List.get(position).get("TransactionNumber").toString()
					+ " - "+my_quote_List.get(position).get("Customer").toString()
					+" - "+my_quote_List.get(position).get("JobName").toString();

		}else if(!my_quote_List.get(position).get("Customer").toString().equals("null")
				&& !my_quote_List.get(position).get("Customer").toString().equals("")
				&& !my_quote_List.get(position).get("JobName").toString().equals("null")
				&& !my_quote_List.get(position).get("JobName").toString().equals("")){
			quote_job_txt = my_quote_List.get(position).get("Customer").toString()
					+" - "+my_quote_List.get(position).get("JobName").toString();
		}else if(!my_quote_List.get(position).get("Customer").toString().equals("null")
				&& !my_quote_List.get(position).get("Customer").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("null")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
			quote_job_txt = "# "+my_quote_List.get(position).get("TransactionNumber").toString()
					+" - "+my_quote_List.get(position).get("Customer").toString();

		}else if(!my_quote_List.get(position).get("JobName").toString().equals("null")
				&& !my_quote_List.get(position).get("JobName").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("null")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
			quote_job_txt = "# "+my_quote_List.get(position).get("TransactionNumber").toString()
					+" - "+my_quote_List.get(position).get("JobName").toString();

		}else if(!my_quote_List.get(position).get("Customer").toString().equals("null")
				&& !my_quote_List.get(position).get("Customer").toString().equals("")){
			quote_job_txt = my_quote_List.get(position).get("Customer").toString();
		}
		else if(!my_quote_List.get(position).get("JobName").toString().equals("null")
				&& !my_quote_List.get(position).get("JobName").toString().equals("")){
			quote_job_txt = my_quote_List.get(position).get("JobName").toString();
		}else if(!my_quote_List.get(position).get("TransactionNumber").toString().equals("null")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("")
				&& !my_quote_List.get(position).get("TransactionNumber").toString().equals("0")){
			quote_job_txt = "# "+my_quote_List.get(position).get("TransactionNumber").toString();
		}

		String date_status = "";
		// NetDays is kept only for rows with a title; a zero, "-0" or absent value leaves the age
		// label hidden.
		if(!quote_job_txt.equals("") && !my_quote_List.get(position).get("NetDays").toString().equals("null") &&
				!my_quote_List.get(position).get("NetDays").toString().equals("") &&
				!my_quote_List.get(position).get("NetDays").toString().equals("0") &&
				!my_quote_List.get(position).get("NetDays").toString().equals("-0")){
			date_status = my_quote_List.get(position).get("NetDays").toString();
		}

		String quote_sales_rep_name = "";
		if (!my_quote_List.get(position).get("SalesRep1").toString().equals("null")
				&& !my_quote_List.get(position).get("SalesRep1").toString()
				.equals("")) {
			quote_sales_rep_name = my_quote_List.get(position).get("SalesRep1").toString();
		}

		String quote_total_price_with_qty_unitprice = "";
		// Quantity is rounded to a whole number with grouping and paired with its UOM, which
		// defaults to SF. For example, "1250.4" with no UOM gives "1,250 SF".
		if(!my_quote_List.get(position).get("Quantity").toString().equals("null") &&
				!my_quote_List.get(position).get("Quantity").toString().equals("")
				&& !my_quote_List.get(position).get("Quantity").toString().equals("0")
				&& !my_quote_List.get(position).get("Quantity").toString().equals("0.0")){
			// Quantity must be numeric text, or parseDouble throws. The grouping separator follows
			// the default locale.
			String qty_sf = String.format("%,.0f", Double.parseDouble(my_quote_List.get(position).get("Quantity").toString()));
			String quote_uom = "";
			if(!my_quote_List.get(position).get("UOM").toString().equals("null") &&
					!my_quote_List.get(position).get("UOM").toString().equals("")){
				quote_uom = my_quote_List.get(position).get("UOM").toString();
			}
			if(!quote_uom.equals("")) {
				quote_total_price_with_qty_unitprice = qty_sf + " " + quote_uom;
			}else{
				quote_total_price_with_qty_unitprice = qty_sf + " " + "SF";
			}
		}
		String quote_total_price_with_unit="";
		// Unit price is also rounded to whole units, and its minus sign is moved before the dollar
		// sign, so "-12.4" becomes "-$12".
		if(!my_quote_List.get(position).get("UnitPrice").toString().equals("null") &&
				!my_quote_List.get(position).get("UnitPrice").toString().equals("")
				&& !my_quote_List.get(position).get("UnitPrice").toString().equals("0")
				&& !my_quote_List.get(position).get("UnitPrice").toString().equals("0.0")){
			String Price = String.format("%,.0f", Double.parseDouble(my_quote_List.get(position).get("UnitPrice").toString()));
			if(Price.contains("-")){
				Price = Price.replace("-","");
				quote_total_price_with_unit = "-$"+Price;
			}else {
				quote_total_price_with_unit = "$" + Price;
			}
		}

		String quote_total_price="";
		// The Extended amount gets the same whole-unit rounding and sign placement as the unit
		// price.
		if(!my_quote_List.get(position).get("Extended").toString().equals("null") &&
				!my_quote_List.get(position).get("Extended").toString().equals("")
				&& !my_quote_List.get(position).get("Extended").toString().equals("0")
				&& !my_quote_List.get(position).get("Extended").toString().equals("0.0")){
			String Extended = String.format("%,.0f", Double.parseDouble(my_quote_List.get(position).get("Extended").toString()));
			quote_total_price = Extended.contains("-") ? "-$"+Extended.replace("-","") : "$"+Extended;
		}

		// The full form needs all three parts, as in "1,250 SF x $12 = $15,000". If quantity
		// exists but a price is missing, quantity alone is shown. If quantity is missing, the
		// Extended amount alone is kept, and the label is hidden when that is empty too.
		if(!quote_total_price_with_qty_unitprice.equals("") && !quote_total_price_with_unit.equals("")
				&& !quote_total_price.equals("")) {
			quote_total_price = quote_total_price_with_qty_unitprice + " x " + quote_total_price_with_unit + " = " + quote_total_price;
		}else if(!quote_total_price_with_qty_unitprice.equals("")){
			quote_total_price = quote_total_price_with_qty_unitprice;
		}else if(quote_total_price.equals("")){
			quote_total_price = "";
		}

		if(!quote_job_txt.equals("")){
			holder.qjob_lbl.setVisibility(View.VISIBLE);
			holder.qjob_lbl.setText(quote_job_txt);
		}else{
			holder.qjob_lbl.setVisibility(View.GONE);
		}


		if (!quote_job_txt.equals("")) {

			Boolean DateSettedStatus = false;
			String due_inv_date = "";
			if (!date_status.equals("")) {
				// NetDays must be whole-number text, or parseInt throws.
				int due_days = Integer.parseInt(date_status);
				if(due_days <= 0 && due_days >= 0 ){
					due_days = 0;
				}
				DateSettedStatus = true;

				// positive day counts are in the past, negative ones still ahead
				int year = due_days / 365;
				int month = due_days / 30;
				int week = due_days / 7;
				// Integer division picks the largest unit with a count of at least one: 400 gives
				// "1y ago", 45 gives "1m ago", -20 gives "2w to go" and 5 gives "5d ago". A value
				// of 364 reads "12m ago", since a year needs 365 days.
				if (year > 0) {

					due_inv_date = String.valueOf(year) + "y ago";

				} else if (year < 0) {
					year = year * -1;
					due_inv_date = String.valueOf(year) + "y to go";
				} else {
					if (month > 0) {
						due_inv_date = String.valueOf(month) + "m ago";

					} else if (month < 0) {
						month = month * -1;
						due_inv_date = String.valueOf(month) + "m to go";
					} else {
						if (week > 0) {
							due_inv_date = String.valueOf(week) + "w ago";

						} else if (week < 0) {
							week = week * -1;
							due_inv_date = String.valueOf(week) + "w to go";
						} else {
							if (due_days > 0) {
								due_inv_date = String.valueOf(due_days) + "d ago";

							} else if (due_days < 0) {
								due_days = due_days * -1;
								due_inv_date = String.valueOf(due_days) + "d to go";
							} else {
								due_inv_date = "";
							}
						}
					}
				}

			}


			if(DateSettedStatus==true){
				holder.qdt_lbl.setVisibility(View.VISIBLE);
				holder.qdt_lbl.setText(due_inv_date);
			}else{
				holder.qdt_lbl.setVisibility(View.GONE);
			}
		} else {
			holder.qdt_lbl.setVisibility(View.GONE);
		}

		// Records whether the sales rep is shown, which decides the total's alignment below.
		Boolean qsalesrep_status = false;
		if(!quote_sales_rep_name.equals("")){
			holder.qsalesrep_lbl.setVisibility(View.VISIBLE);
			holder.qsalesrep_lbl.setText(quote_sales_rep_name);
			qsalesrep_status = true;
		}else{
			holder.qsalesrep_lbl.setVisibility(View.GONE);
		}

		if(!quote_total_price.equals("")){
			holder.qtotal_lbl.setVisibility(View.VISIBLE);
			// The total is right-aligned when a sales rep is visible and left-aligned otherwise.
			// Gravity is set on every bind because a recycled row keeps the value it was last
			// given.
			if(qsalesrep_status==true){
				holder.qtotal_lbl.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}else{
				holder.qtotal_lbl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			holder.qtotal_lbl.setText(quote_total_price);
		}else{
			holder.qtotal_lbl.setVisibility(View.GONE);
		}

		return rowView;
	}

}
