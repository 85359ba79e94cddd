/*
 * Binds each customer sales map in a list to a row that shows the customer name, sales amount,
 * cost and margin percentage. The column heading labels are visible only on the first row. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, cleans each numeric field into a
 * string, then decides whether the row is shown at all and formats amounts as whole dollars.
 * clearData empties the same list the adapter was built with, so callers can refill it and
 * refresh. parseDateToddMMyyyy turns a seconds timestamp into short display text and keeps no
 * state.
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

public class MyCustomerSalesSummeryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements
        Constants {

	/**
	 * Used only to look up the layout inflater in getView.
	 */
	Context context;
	/**
	 * Same list object handed to the ArrayAdapter superclass, so changes made through this field
	 * change what the adapter counts and shows.
	 */
	ArrayList<HashMap<String, Object>> my_sales_list_details;

	/******************* Class Constructor *************************************/
	public MyCustomerSalesSummeryListAdapter(final Activity activity,
			ArrayList<HashMap<String, Object>> my_sales_list_details_arr) {
		super(activity, R.layout.my_sales_summery_history_adapter, my_sales_list_details_arr);
		this.context = activity;
		this.my_sales_list_details = my_sales_list_details_arr;
	}

	/**
	 * 
	 * This is to Clear the existing List Data
	 * 
	 */
	public void clearData() {

		// Nothing happens for a null or already empty list, and notifyDataSetChanged runs only
		// after items were actually removed.
		if (this.my_sales_list_details != null) {

			if (!this.my_sales_list_details.isEmpty()) {

				this.my_sales_list_details.clear();
				notifyDataSetChanged();

			}

		}
	}

	/******************* Class Holder *************************************/
	/**
	 * 
	 * The View Holder that contains the Sales List TextView values
	 * 
	 */
	class ViewHolder {

		/**
		 * Labels come in pairs: a heading label with no suffix and a value label ending in 1.
		 * Headings appear only on the first row, so they act as column titles for the whole list.
		 */
		TextView cust_name_lbl;
		TextView cust_name_lbl1;

		TextView custsale_price_lbl;
		TextView custsale_price_lbl1;
		
		TextView custcost_price_lbl;
		TextView custcost_price_lbl1;
		
		TextView custmarin_per_lbl;
		TextView custmarin_per_lbl1;
		
		ImageView his_loc_img;
		TextView his_location;

		ImageView his_sale_img;
		TextView his_salesrep;

	};

	/******************* Class Adapter Get View *************************************/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyCustomerSalesSummeryListAdapter.ViewHolder holder = null;

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated and its labels looked up once, while recycled rows get the same
		// holder back from the tag. A reused view keeps the state of the row it last showed, which
		// is why every branch below sets the visibility of each label it touches.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.my_sales_summery_history_adapter, null);
			holder = new MyCustomerSalesSummeryListAdapter.ViewHolder();

			holder.cust_name_lbl = (TextView) convertView.findViewById(R.id.cust_name_lbl);
			holder.cust_name_lbl1 = (TextView) convertView.findViewById(R.id.cust_name_lbl1);
			
			holder.custsale_price_lbl1 = (TextView) convertView.findViewById(R.id.custsale_price_lbl1);
			holder.custsale_price_lbl = (TextView) convertView.findViewById(R.id.custsale_price_lbl);
			
			holder.custcost_price_lbl1 = (TextView) convertView.findViewById(R.id.custcost_price_lbl1);
			holder.custcost_price_lbl = (TextView) convertView.findViewById(R.id.custcost_price_lbl);
			
			holder.custmarin_per_lbl = (TextView) convertView.findViewById(R.id.custmarin_per_lbl);
			holder.custmarin_per_lbl1 = (TextView) convertView.findViewById(R.id.custmarin_per_lbl1);

			convertView.setTag(holder);

		} else {

			holder = (MyCustomerSalesSummeryListAdapter.ViewHolder) convertView
					.getTag();

		}

		/******************* Binding Values *************************************/
		String Extended = "";
		// Each map must hold Customer, Extended, TotalCost, Margin and MarginPercentage with
		// non-null values, because toString is called on every lookup.
		String MarginPercentage = "";
		String TotalCost = "";
		String Margin = "";
		
		// The strings "null", "", "0" and "-0" all count as no value and become "0.00", so a field
		// of "0" and a missing field end up the same.
		if(!my_sales_list_details.get(position).get("Extended").toString().equals("null")
				&&!my_sales_list_details.get(position).get("Extended").toString().equals("")
				&&!my_sales_list_details.get(position).get("Extended").toString().equals("0")
				&&!my_sales_list_details.get(position).get("Extended").toString().equals("-0")){
		Extended = my_sales_list_details.get(position).get("Extended").toString();
		}else{
			Extended = "0.00";
		}
		
		if(!my_sales_list_details.get(position).get("TotalCost").toString().equals("null")
				&&!my_sales_list_details.get(position).get("TotalCost").toString().equals("")
				&&!my_sales_list_details.get(position).get("TotalCost").toString().equals("0")
				&&!my_sales_list_details.get(position).get("TotalCost").toString().equals("-0")){
		TotalCost = my_sales_list_details.get(position).get("TotalCost").toString();
		}else{
			TotalCost = "0.00";
		}
		
		if(!my_sales_list_details.get(position).get("Margin").toString().equals("null")
				&&!my_sales_list_details.get(position).get("Margin").toString().equals("")
				&&!my_sales_list_details.get(position).get("Margin").toString().equals("0")
				&&!my_sales_list_details.get(position).get("Margin").toString().equals("-0")){
		Margin = my_sales_list_details.get(position).get("Margin").toString();
		}
		
		if(!my_sales_list_details.get(position).get("MarginPercentage").toString().equals("null")
				&&!my_sales_list_details.get(position).get("MarginPercentage").toString().equals("")
				&&!my_sales_list_details.get(position).get("MarginPercentage").toString().equals("0")
				&&!my_sales_list_details.get(position).get("MarginPercentage").toString().equals("-0")){
		MarginPercentage = my_sales_list_details.get(position).get("MarginPercentage").toString();
		}else{
			MarginPercentage = "0.00";
		}
		
		// A row is shown only when the customer name is present and at least one of the three
		// amounts differs from "0.00". For example, Extended "0", TotalCost "" and
		// MarginPercentage "null" all become "0.00", so the row is hidden through the else branch.
		if(!my_sales_list_details.get(position).get("Customer").toString().equals("null")
				&&!my_sales_list_details.get(position).get("Customer").toString().equals("")
				&&!(Extended.equals("0.00")&&TotalCost.equals("0.00")&&MarginPercentage.equals("0.00"))){
		
		// Writes the row's values to standard output each time the row is bound.
		System.out.println("customer..."+my_sales_list_details.get(position).get("Customer").toString());
		System.out.println("Extended..."+Extended);
		System.out.println("TotalCost..."+TotalCost);
		System.out.println("MarginPercentage..."+MarginPercentage);
		boolean procede = false;
		
		if(!my_sales_list_details.get(position).get("Customer").toString().equals("null")
				&&!my_sales_list_details.get(position).get("Customer").toString().equals("")){
			
			// Headings show on position 0 only, so the first row doubles as the column header.
			if(position ==0){
			holder.cust_name_lbl.setVisibility(View.VISIBLE);
			}else{
			holder.cust_name_lbl.setVisibility(View.GONE);	
			}
			holder.cust_name_lbl1.setVisibility(View.VISIBLE);
			holder.cust_name_lbl1.setText(my_sales_list_details.get(position).get("Customer").toString());
			procede = true;
		}else{
			
			if(position ==0){
				holder.cust_name_lbl.setVisibility(View.VISIBLE);
			}else{
				holder.cust_name_lbl.setVisibility(View.GONE);	
			}
			holder.cust_name_lbl1.setVisibility(View.GONE);
			procede = false;
		}
		
		if(!Extended.equals("")&&procede==true){
			
			if(position ==0){
				holder.custsale_price_lbl.setVisibility(View.VISIBLE);
			}else{
				holder.custsale_price_lbl.setVisibility(View.GONE);	
			}
			holder.custsale_price_lbl1.setVisibility(View.VISIBLE);
			
			// Rounds to a whole number with locale grouping: "1234.5" gives "1,235" and then
			// "$1,235". Extended must parse as a double, or NumberFormatException is thrown.
			String ex = String.format("%,.0f", Double.parseDouble((Extended))); 
			
			// Values that round to zero, such as "0.4" or "-0.3" (formatted as "0" or "-0"), leave
			// the value label blank rather than showing "$0".
			if(!ex.equals("0")&&!ex.equals("-0")){
			// The minus is moved in front of the dollar sign, so "-1234" formats to "-1,234" and
			// becomes "-$1,234".
			if(ex.contains("-")){
				ex =ex.replace("-", "");
				ex = "-$"+ex;
				holder.custsale_price_lbl1.setText(ex);
			}
			else{
				ex = "$"+ex;
				holder.custsale_price_lbl1.setText(ex);
			}
			}else{
				holder.custsale_price_lbl1.setText("");
			}
		}
		else{
			if(procede==false){
				holder.custsale_price_lbl1.setVisibility(View.GONE);	
				if(position ==0){
					holder.custsale_price_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custsale_price_lbl.setVisibility(View.GONE);	
				}
				
			}else{
				holder.custsale_price_lbl1.setVisibility(View.VISIBLE);
				
				if(position ==0){
					holder.custsale_price_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custsale_price_lbl.setVisibility(View.GONE);	
				}
			}
			
		}
		
		if(!TotalCost.equals("")&&procede==true){
			
			if(position ==0){
				holder.custcost_price_lbl.setVisibility(View.VISIBLE);
			}else{
				holder.custcost_price_lbl.setVisibility(View.GONE);	
			}
			
			holder.custcost_price_lbl1.setVisibility(View.VISIBLE);
			
			// Cost follows the same rounding and sign handling as the sales amount, so "-56.7"
			// gives "-57" and then "-$57".
			String tc = String.format("%,.0f", Double.parseDouble((TotalCost)));
			
			if(!tc.equals("0")&&!tc.equals("-0")){
			if(tc.contains("-")){
				
				tc =tc.replace("-", "");
				tc = "-$"+tc;
				holder.custcost_price_lbl1.setText(tc);
			}else{
				tc = "$"+tc;
				holder.custcost_price_lbl1.setText(tc);
			}
			}else{
				holder.custcost_price_lbl1.setText("");
			}
		}
		else{
			if(procede==false){
				holder.custcost_price_lbl1.setVisibility(View.GONE);	
				if(position ==0){
					holder.custcost_price_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custcost_price_lbl.setVisibility(View.GONE);	
				}
				
			}else{
				holder.custcost_price_lbl1.setVisibility(View.VISIBLE);
				
				if(position ==0){
					holder.custcost_price_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custcost_price_lbl.setVisibility(View.GONE);	
				}
			}
			
		}
		
		if(!MarginPercentage.equals("")&&procede==true){
			
			if(position ==0){
				holder.custmarin_per_lbl.setVisibility(View.VISIBLE);
			}else{
				holder.custmarin_per_lbl.setVisibility(View.GONE);	
			}
			holder.custmarin_per_lbl1.setVisibility(View.VISIBLE);
			
			// No grouping is used here: "12.6" rounds to "13" and is shown as "13%".
			String mp = String.format("%.0f", Double.parseDouble((MarginPercentage)));
			
			// Zero check is done on the number before the percent sign is added
			if(!mp.equals("0")&&!mp.equals("-0")){
			holder.custmarin_per_lbl1.setText(mp + "%");
			}else{
				holder.custmarin_per_lbl1.setText("");
			}
			
		}
		else{
			if(procede==false){
				holder.custmarin_per_lbl1.setVisibility(View.GONE);	
				if(position ==0){
					holder.custmarin_per_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custmarin_per_lbl.setVisibility(View.GONE);	
				}
				
			}else{
				holder.custmarin_per_lbl1.setVisibility(View.VISIBLE);
				
				if(position ==0){
					holder.custmarin_per_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.custmarin_per_lbl.setVisibility(View.GONE);	
				}
			}
			
		}
		
			}else{
				
				// Hidden rows collapse all value labels, but position 0 still keeps its headings
				// so the column titles stay on screen even when the first entry has no data.
				if(position ==0){
					holder.cust_name_lbl.setVisibility(View.VISIBLE);
					holder.custsale_price_lbl.setVisibility(View.VISIBLE);
					holder.custcost_price_lbl.setVisibility(View.VISIBLE);
					holder.custmarin_per_lbl.setVisibility(View.VISIBLE);
				}else{
					holder.cust_name_lbl.setVisibility(View.GONE);
					holder.custsale_price_lbl.setVisibility(View.GONE);
					holder.custcost_price_lbl.setVisibility(View.GONE);
					holder.custmarin_per_lbl.setVisibility(View.GONE);
				}
				
				holder.cust_name_lbl1.setVisibility(View.GONE);
				holder.custsale_price_lbl1.setVisibility(View.GONE);
				holder.custcost_price_lbl1.setVisibility(View.GONE);
				holder.custmarin_per_lbl1.setVisibility(View.GONE);
			}

		return convertView;

	}

	public String parseDateToddMMyyyy(String time) {

		// time must be decimal digits of whole seconds since the epoch, or Long.parseLong throws.
		// The output pattern gives abbreviated month, two-digit day and two-digit year in the
		// default time zone.
		long unixSeconds = Long.parseLong(time);

		Date date = new java.util.Date(unixSeconds * 1000L); // *1000 is to convert seconds to milliseconds

		String formattedDate = DateFormat.format("MMM dd, yy", date).toString();
		
		return formattedDate;
	   
	}
	
}
