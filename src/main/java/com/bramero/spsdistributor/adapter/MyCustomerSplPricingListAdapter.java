/*
 * Binds each special-pricing map to a row showing the item name with a type prefix, a two-decimal
 * dollar price, a sold name or SKU line, and date text. getView cleans every field into a string
 * first, treating "null" and empty as absent. It then sets text and visibility for each label so
 * recycled rows lose earlier content. Rows reuse a ViewHolder stored in the view tag, and
 * clearData empties the list shared with the ArrayAdapter superclass.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCustomerSplPricingListAdapter extends
		ArrayAdapter<HashMap<String, Object>> implements Constants {

	Context context;
	/**
	 * Same list passed to the superclass, so clearData empties the adapter's own data.
	 */
	ArrayList<HashMap<String, Object>> my_splprice_list_details;

	/******************* Class Constructor *************************************/
	public MyCustomerSplPricingListAdapter(final Activity activity,
			ArrayList<HashMap<String, Object>> my_splprice_list_details_arr) {
		super(activity, R.layout.my_contacts_splpricing_adapter,
				my_splprice_list_details_arr);
		this.context = activity;
		this.my_splprice_list_details = my_splprice_list_details_arr;
	}

	/**
	 * 
	 * This is to Clear the existing List Data
	 * 
	 */
	public void clearData() {

		// Skips the refresh when the list is null or already empty.
		if (this.my_splprice_list_details != null) {

			if (!this.my_splprice_list_details.isEmpty()) {

				this.my_splprice_list_details.clear();
				notifyDataSetChanged();

			}

		}
	}
	/******************* Class Holder *************************************/
	/**
	 * 
	 * The View Holder that contains the Special Pricing List TextView values
	 * 
	 * 
	 */
	class ViewHolder {

		/**
		 * Holds one label each for item name, price, sold name or SKU, and dates, and is created
		 * once per inflated row.
		 */
		TextView SpecialPriceItemName;
		TextView spl_price_lbl;
		TextView PartyProductName;
		TextView spl_dt_lbl;
		
	};

	/******************* Class Adapter Get View *************************************/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyCustomerSplPricingListAdapter.ViewHolder holder = null;

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Labels are looked up only for a newly inflated row, while recycled rows take the holder
		// back from the tag.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.my_contacts_splpricing_adapter, null);
			
			holder = new MyCustomerSplPricingListAdapter.ViewHolder();


			holder.SpecialPriceItemName = (TextView) convertView.findViewById(R.id.SpecialPriceItemName);
			holder.spl_price_lbl = (TextView) convertView.findViewById(R.id.spl_price_lbl);
			holder.PartyProductName = (TextView) convertView.findViewById(R.id.PartyProductName);
			holder.spl_dt_lbl = (TextView) convertView.findViewById(R.id.spl_dt_lbl);
			

			convertView.setTag(holder);

		} else {

			holder = (MyCustomerSplPricingListAdapter.ViewHolder) convertView.getTag();

		}

		/******************* Binding Values *************************************/
		String SpecialPriceItemName = "";
		String SpecialPriceItemSKU = "";
		String Price = "";
		String PartyProductName = "";
		String Display_EffectiveDate = "";
		String Display_ExpiryDate = "";
		String ProductType = "";
		
		

		// ProductType is preferred, and SpecialType is read only when ProductType is "null" or
		// empty. Every key read must be present with a non-null value, because toString is called
		// on the lookup.
		if(!my_splprice_list_details.get(position).get("ProductType").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("ProductType").toString().equals("")){
			
			// A "Package" or "package" type is kept whole, and any other type is cut to its first
			// character, so "Item" becomes "I". When neither key has a value, the type stays
			// empty.
			if(my_splprice_list_details.get(position).get("ProductType").toString().equals("Package")||
					my_splprice_list_details.get(position).get("ProductType").toString().equals("package")){
				
				ProductType = my_splprice_list_details.get(position).get("ProductType").toString();
			}else{
				ProductType = String.valueOf(my_splprice_list_details.get(position).get("ProductType").toString().charAt(0));
			}
		}else if(!my_splprice_list_details.get(position).get("SpecialType").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("SpecialType").toString().equals("")){
			
			if(my_splprice_list_details.get(position).get("SpecialType").toString().equals("Package")||
					my_splprice_list_details.get(position).get("SpecialType").toString().equals("package")){
				ProductType = my_splprice_list_details.get(position).get("SpecialType").toString();
			}else{
			ProductType = String.valueOf(my_splprice_list_details.get(position).get("SpecialType").toString().charAt(0));
			}
		}
		
		
		// The SKU is kept with a "SKU: " prefix and is used below only as a fallback for the sold
		// name line.
		if(!my_splprice_list_details.get(position).get("SpecialPriceItemSKU").toString().equals("null")
				&&!my_splprice_list_details.get(position).get("SpecialPriceItemSKU").toString().equals("")){
			
			SpecialPriceItemSKU = "SKU: "+my_splprice_list_details.get(position).get("SpecialPriceItemSKU").toString();
			}
		
		if(!my_splprice_list_details.get(position).get("SpecialPriceItemName").toString().equals("null")&&
		!my_splprice_list_details.get(position).get("SpecialPriceItemName").toString().equals("")){
		SpecialPriceItemName = my_splprice_list_details.get(position).get("SpecialPriceItemName").toString();
		}
		// Prices written as "0", "0.0" or "-0.0" count as absent, which hides the price label
		// below. Any other text must parse as a double at the formatting step.
		if(!my_splprice_list_details.get(position).get("Price").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("Price").toString().equals("")&&
				!my_splprice_list_details.get(position).get("Price").toString().equals("0.0")&&
				!my_splprice_list_details.get(position).get("Price").toString().equals("-0.0")&&
				!my_splprice_list_details.get(position).get("Price").toString().equals("0")){
			Price = my_splprice_list_details.get(position).get("Price").toString();
			}
		
		// A sold name wins and is shown as "Sold Name(SKU): " plus the value. Otherwise the SKU
		// line is used, and with neither the label is hidden.
		if(!my_splprice_list_details.get(position).get("PartyProductName").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("PartyProductName").toString().equals("")){
			PartyProductName = "Sold Name(SKU): "+my_splprice_list_details.get(position).get("PartyProductName").toString();
			}else{
				if(!SpecialPriceItemSKU.equals("")){
					PartyProductName = SpecialPriceItemSKU;
				}else{
				PartyProductName = "";
				}
			}
		
		if(!my_splprice_list_details.get(position).get("Display_EffectiveDate").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("Display_EffectiveDate").toString().equals("")){
			Display_EffectiveDate = my_splprice_list_details.get(position).get("Display_EffectiveDate").toString();
			}
		
		if(!my_splprice_list_details.get(position).get("Display_ExpiryDate").toString().equals("null")&&
				!my_splprice_list_details.get(position).get("Display_ExpiryDate").toString().equals("")){
			Display_ExpiryDate = my_splprice_list_details.get(position).get("Display_ExpiryDate").toString();
			}
		
		
		
		// With both a name and a price, the name is shown as type, colon and name, for example "I:
		// Widget".
		if(!SpecialPriceItemName.equals("")&&
		!Price.equals("")){
			holder.SpecialPriceItemName.setVisibility(View.VISIBLE);
			holder.spl_price_lbl.setVisibility(View.VISIBLE);
			
			if(ProductType.equals("P")&&ProductType.equals("p")){
				
				holder.SpecialPriceItemName.setText(ProductType+": "+SpecialPriceItemName);
			}else{
				
				holder.SpecialPriceItemName.setText(ProductType+": "+SpecialPriceItemName);
				
			}
			
			// Formats to two decimals and moves the minus before the dollar sign: "12.5" gives
			// "$12.50" and "-3" gives "-$3.00".
			String p = String.format("%.2f", Double.parseDouble((Price)));
			
			if(p.contains("-")){
				p = p.replace("-", "");
				p = "-$"+p;
			}else{
				p = "$"+p;
			}
			
			
			holder.spl_price_lbl.setText(p);
			
		}else if(!SpecialPriceItemName.equals("")){
			// A name without a price hides the price label and, on this path, shows the name
			// without the type prefix.
			holder.SpecialPriceItemName.setVisibility(View.VISIBLE);
			holder.spl_price_lbl.setVisibility(View.GONE);
			
			if(ProductType.equals("P")&&ProductType.equals("p")){
				
				holder.SpecialPriceItemName.setText(ProductType+": "+SpecialPriceItemName);
				
			}else{
				holder.SpecialPriceItemName.setText(SpecialPriceItemName);
			}
			
		}else{
			// Without a name, the price is hidden too, even when a price exists.
			holder.SpecialPriceItemName.setVisibility(View.GONE);
			holder.spl_price_lbl.setVisibility(View.GONE);
		}
		
		if(!PartyProductName.equals("")){
			holder.PartyProductName.setVisibility(View.VISIBLE);
			holder.PartyProductName.setText(PartyProductName);
		}else{
			holder.PartyProductName.setVisibility(View.GONE);
		}
		
		// Both dates are joined with no separator, so any spacing must already be in the stored
		// strings. With only one present that one is shown, and with none the label is hidden.
		if(!Display_EffectiveDate.equals("")&&
				!Display_ExpiryDate.equals("")){
			holder.spl_dt_lbl.setVisibility(View.VISIBLE);
			holder.spl_dt_lbl.setText(Display_EffectiveDate+Display_ExpiryDate);
		}else if(!Display_EffectiveDate.equals("")){
			holder.spl_dt_lbl.setVisibility(View.VISIBLE);
			holder.spl_dt_lbl.setText(Display_EffectiveDate);
		}else if(!Display_ExpiryDate.equals("")){
			holder.spl_dt_lbl.setVisibility(View.VISIBLE);
			holder.spl_dt_lbl.setText(Display_ExpiryDate);
		}else{
			holder.spl_dt_lbl.setVisibility(View.GONE);
		}
		
		return convertView;

	}

}
