/*
 * Binds customer maps to rows of the my_customers_adapter layout: name, year-to-date sales in
 * thousands, a contact line with an icon, and a city/state line. getView reuses recycled rows
 * through the ViewHolder stored as the view tag. It resets each label before filling it, so a
 * recycled row never shows the previous customer's text. When a customer has no contact name, the
 * city/state text moves up into the contact line and the address line stays empty. clearData
 * empties the list given to the constructor and tells the view to redraw.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class MyCustomersListAdapter extends ArrayAdapter<HashMap<String, Object>>  implements Constants {
	
	Context context;
	/**
	 * Same list handed to the superclass; getView reads each row from it by position.
	 */
	ArrayList<HashMap<String, Object>> my_cust_List;
	
	public MyCustomersListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_cust_List) {
		
        super(context, R.layout.my_customers_adapter, my_cust_List);
        this.context = context;
        this.my_cust_List = my_cust_List;
        
    }
	
	/**
	 * Skips a null or already empty list, so no redraw is triggered for nothing.
	 */
	public void clearData() {
	    // clear the data
		if(my_cust_List != null && !my_cust_List.isEmpty()) {
			my_cust_List.clear();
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
				convertView = inflater.inflate(R.layout.my_customers_adapter, null);
			
				final ViewHolder my_cust = new ViewHolder();
				my_cust.amt = (TextView) convertView.findViewById(R.id.amt_lbl);
				my_cust.customername = (TextView) convertView.findViewById(R.id.partyname);
				my_cust.contactperson = (TextView) convertView.findViewById(R.id.contactperson);
				my_cust.address = (TextView) convertView.findViewById(R.id.address);
				
				convertView.setTag(my_cust);
			}
		
			final ViewHolder customer = (ViewHolder) convertView.getTag();
			
			
				
					
					// Cleared first so a recycled row keeps no old name when this customer's name
					// is missing.
					customer.customername.setText("");
					if (!my_cust_List.get(position).get("CustomerName").toString().equals("null") && !my_cust_List.get(position).get("CustomerName").toString().equals(""))
					{
						// The cast needs CustomerName to be a String; the other keys are only read
						// through toString.
						customer.customername.setText((String) my_cust_List.get(position).get("CustomerName"));
					}
					
					customer.amt.setText("");
					// Hidden by default; it shows only when the amount in thousands rounds to at
					// least 1.
					customer.amt.setVisibility(View.GONE);
					if(!my_cust_List.get(position).get("SaleAmount").toString().equals("null") && !my_cust_List.get(position).get("SaleAmount").toString().equals("")) 
					{
						Double balance_due = Double.parseDouble(my_cust_List.get(position).get("SaleAmount").toString());
						
						System.out.println("BalanceDue..."+(balance_due/1000));
						
						// DecimalFormat "#" rounds to a whole number with no grouping, for example
						// 1499 gives 1.499 and "1" (shown), 400 gives "0" (hidden); negative
						// amounts also stay hidden.
						String bd =  new DecimalFormat("#").format((balance_due/1000));
						
						int bd1 =  Integer.parseInt(bd);
						
						if (bd1>=1)
						{
							customer.amt.setVisibility(View.VISIBLE);
							
							// For example a SaleAmount of 12345 becomes "YTD: $12K".
							String balance_due1 = "YTD: $"+String.format("%.0f", (balance_due/1000))+"K";
							
							customer.amt.setText(balance_due1);
							
							Spannable spannable = new SpannableString(customer.amt.getText());
							// Index 5 is the "$" in "YTD: $", left at normal size; the final "K"
							// is shrunk to 80%.
							spannable.setSpan(new RelativeSizeSpan(1f), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannable.setSpan(new RelativeSizeSpan(0.8f), customer.amt.getText().length()-1, customer.amt.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							customer.amt.setText(spannable);
							
						}
						else
						{
							customer.amt.setText("");
							customer.amt.setVisibility(View.GONE);
						}
					} 
					
					String contact_person = "" ;
					
					// Contact, city and state treat the text "null" and the empty string as
					// missing.
					if (!my_cust_List.get(position).get("ContactName").toString().equals("null") && !my_cust_List.get(position).get("ContactName").toString().equals(""))
					{
						contact_person = my_cust_List.get(position).get("ContactName").toString();
					}
					
					String city = "" ;
					
					if (!my_cust_List.get(position).get("BCity").toString().equals("null") && !my_cust_List.get(position).get("BCity").toString().equals(""))
					{
						city = my_cust_List.get(position).get("BCity").toString();
					}
					
					String state = "" ;
					
					if (!my_cust_List.get(position).get("BState").toString().equals("null") && !my_cust_List.get(position).get("BState").toString().equals(""))
					{
						state = my_cust_List.get(position).get("BState").toString();
					}
					
					
					// Both lines are reset because either may be filled or left empty below,
					// depending on which parts exist.
					customer.contactperson.setText("");
					customer.address.setText("");
					if(contact_person.length() > 0)
					{
						// Two leading spaces: the image span replaces the first, and the second
						// leaves a gap before the name.
						contact_person = "  "+contact_person;
						
						customer.contactperson.setText(contact_person);
						
						ImageSpan imageSpan = new ImageSpan(getContext(),R.drawable.contact_per_icon);
						SpannableString spannableString = new SpannableString(contact_person);
						spannableString.setSpan(imageSpan, 0, 1, 0);
						customer.contactperson.setText(spannableString);
						
						// The address line gets "City, State" or whichever part exists, and stays
						// empty when neither does.
						if(city.length() > 0 && state.length() > 0)
						{
							customer.address.setText(city+", "+state);
						}
						else if(city.length() > 0)
						{
							customer.address.setText(city);
						}
						else if(state.length() > 0)
						{
							customer.address.setText(state);
						}
					}
					else
					{
						// Without a contact name the location takes the contact line; if the
						// location is missing too, both lines stay empty from the reset above.
						if(city.length() > 0 || state.length() > 0)
						{
							if(city.length() > 0 && state.length() > 0)
							{
								customer.contactperson.setText(city+", "+state);
							}
							else if(city.length() > 0)
							{
								customer.contactperson.setText(city);
							}
							else if(state.length() > 0)
							{
								customer.contactperson.setText(state);
							}
							
							customer.address.setText("");
						}
						
					}
		
		return convertView;
	}
	/**
	 * Caches the row's child views so a recycled row is filled without repeating findViewById.
	 */
	class ViewHolder
	{
			TextView amt, customername,contactperson,address;
	}
	
}
