/*
 * Renders special-pricing rows for a list view, where each HashMap row yields a party name with
 * its price, a product line and a date line. Text for each part is gathered first, then each label
 * is shown or hidden by whether its text is empty. The list passed in is shared with ArrayAdapter,
 * and rows are recycled through a ViewHolder kept in the view tag. Values are compared as text,
 * where "null" and "" count as absent and each key read must be present in the map.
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

public class ItemSplPricingListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

	Context context;
	/**
	 * Same list object given to the superclass, so clearing it changes the adapter's count.
	 */
	ArrayList<HashMap<String, Object>> item_splprice_list_details;



	public ItemSplPricingListAdapter(Activity mcontext, ArrayList<HashMap<String, Object>> item_splprice_list_details_from_activity) {
		super(mcontext, R.layout.item_splpricing_adapter,
				item_splprice_list_details_from_activity);
		this.context = mcontext;
		this.item_splprice_list_details = item_splprice_list_details_from_activity;
	}

	  /**
	   * Clears and refreshes only when the shared list holds entries; a null or empty list does
	   * nothing.
	   */
	  public void clearData(){
		  if(item_splprice_list_details!=null){
				if(!item_splprice_list_details.isEmpty()){
					item_splprice_list_details.clear();
					notifyDataSetChanged();
				}
			}
	  }

	/**
	 * Caches the four labels of an inflated row.
	 */
	class ViewHolder {
		TextView IPartyName, ispl_price_lbl,ItemPartyProductName,ispl_dt_lbl;

	}

	@Override
	public View getView(int position, View cvgView, ViewGroup parent) {

		View rowView = cvgView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated only when no recycled view is offered, and the holder then travels
		// with the row as its tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_splpricing_adapter, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.IPartyName = (TextView) rowView.findViewById(R.id.IPartyName);
			viewHolder.ispl_price_lbl = (TextView) rowView.findViewById(R.id.ispl_price_lbl);
			viewHolder.ItemPartyProductName = (TextView) rowView.findViewById(R.id.ItemPartyProductName);
			viewHolder.ispl_dt_lbl = (TextView) rowView.findViewById(R.id.ispl_dt_lbl);
			rowView.setTag(viewHolder);


		}

		final ViewHolder holder = (ViewHolder) rowView.getTag();

		// Starts as a SKU line, but a present PartyProductName replaces it below, so the SKU
		// appears only when that name is missing.
		String productsku_val = "";
		if (!item_splprice_list_details.get(position).get("Display_PartyProductSKU").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("Display_PartyProductSKU").toString().equals("")) {
			productsku_val = "SKU: "+item_splprice_list_details.get(position).get("Display_PartyProductSKU").toString();

		}

		String sp_party_name="";
		if (!item_splprice_list_details.get(position).get("SpecialPricePartyName").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("SpecialPricePartyName").toString().equals("")) {
			sp_party_name = item_splprice_list_details.get(position).get("SpecialPricePartyName").toString();
		}

		String item_price_price_val = "";
		// Zero in any of the text forms "0", "0.0" or "-0.0" counts as no price.
		if (!item_splprice_list_details.get(position).get("Price").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("Price").toString().equals("")
				&& !item_splprice_list_details.get(position).get("Price").toString().equals("0.0")
				&& !item_splprice_list_details.get(position).get("Price").toString().equals("-0.0")
				&& !item_splprice_list_details.get(position).get("Price").toString().equals("0")) {
			item_price_price_val = item_splprice_list_details.get(position).get("Price").toString();
		}

		if (!item_splprice_list_details.get(position).get("PartyProductName").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("PartyProductName").toString()
				.equals("")) {
			productsku_val = "Sold Name(SKU): " + item_splprice_list_details.get(position).get("PartyProductName").toString();
		}else if(productsku_val.equals("")) {
			productsku_val = "";
		}

		String effective_date = "";
		if (!item_splprice_list_details.get(position).get("Display_EffectiveDate").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("Display_EffectiveDate").toString().equals("")) {
			effective_date = item_splprice_list_details.get(position).get("Display_EffectiveDate").toString();
		}

		String expiry_date = "";
		if (!item_splprice_list_details.get(position).get("Display_ExpiryDate").toString().equals("null")
				&& !item_splprice_list_details.get(position).get("Display_ExpiryDate").toString().equals("")) {
			expiry_date = item_splprice_list_details.get(position).get("Display_ExpiryDate").toString();
		}

		// A price appears only beside a party name, so without a name both labels are hidden even
		// when a price exists. The price keeps two decimals without grouping and moves the minus
		// ahead of the dollar sign: "-12.5" becomes "-$12.50" and "1234.5" becomes "$1234.50".
		// Price must be numeric text, or parseDouble throws.
		if(!sp_party_name.equals("") && !item_price_price_val.equals("")){
			holder.IPartyName.setVisibility(View.VISIBLE);
			holder.ispl_price_lbl.setVisibility(View.VISIBLE);
			holder.IPartyName.setText(sp_party_name);
			String Price = String.format("%.2f", Double.parseDouble(item_price_price_val));
			if(Price.contains("-")){
				Price = Price.replace("-","");
				Price = "-$"+Price;
			}else{
				Price = "$"+Price;
			}
			holder.ispl_price_lbl.setText(Price);
		}else if(!sp_party_name.equals("")){
			holder.IPartyName.setVisibility(View.VISIBLE);
			holder.ispl_price_lbl.setVisibility(View.GONE);
			holder.IPartyName.setText(sp_party_name);
		}else{
			holder.IPartyName.setVisibility(View.GONE);
			holder.ispl_price_lbl.setVisibility(View.GONE);
		}

		if(!productsku_val.equals("")){
			holder.ItemPartyProductName.setVisibility(View.VISIBLE);
			holder.ItemPartyProductName.setText(productsku_val);
		}else{
			holder.ItemPartyProductName.setVisibility(View.GONE);
		}

		// When both dates are present they are joined with nothing added between them, and either
		// date alone is shown as it is.
		if(!effective_date.equals("") && !expiry_date.equals("")){
			holder.ispl_dt_lbl.setVisibility(View.VISIBLE);
			holder.ispl_dt_lbl.setText(effective_date+expiry_date);
		}else if(!effective_date.equals("")){
			holder.ispl_dt_lbl.setVisibility(View.VISIBLE);
			holder.ispl_dt_lbl.setText(effective_date);
		}else if(!expiry_date.equals("")){
			holder.ispl_dt_lbl.setVisibility(View.VISIBLE);
			holder.ispl_dt_lbl.setText(expiry_date);
		}else{
			holder.ispl_dt_lbl.setVisibility(View.GONE);
		}


		return rowView;
	}


}
