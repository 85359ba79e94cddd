/*
 * Renders purchase-order rows for a list view, where each row is a HashMap of server values read
 * by key and turned into up to three labels: a title from TransactionNumber and SupplierName, a
 * date from PODate, and a slab and quantity line. The activity's list goes to ArrayAdapter and is
 * also kept in a field as the same reference, so getView and clearData both work on the data the
 * adapter counts. Rows are recycled through a ViewHolder stored as the view tag. Every value is
 * compared as its toString text, where "null" and "" mean absent.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ItemPOListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

	Context context;
	/**
	 * Same list object given to the superclass, so clearing it here also empties what the adapter
	 * reports as its count.
	 */
	ArrayList<HashMap<String, Object>> item_po_list_details;



	public ItemPOListAdapter(Activity mcontext, ArrayList<HashMap<String, Object>> item_po_list_details_from_activity) {
		super(mcontext, R.layout.item_po_adapter,
				item_po_list_details_from_activity);
		this.context = mcontext;
		this.item_po_list_details = item_po_list_details_from_activity;
	}

	  /**
	   * Empties the shared list and refreshes the list view only when it held entries; a null or
	   * already empty list triggers no refresh.
	   */
	  public void clearData(){
		  if(item_po_list_details!=null){
				if(!item_po_list_details.isEmpty()){
					item_po_list_details.clear();
					notifyDataSetChanged();
				}
			}
	  }

	/**
	 * Holds the row's three labels so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		TextView po_name, podt_lbl,poqty_lbl;

	}

	@Override
	public View getView(int position, View cvgView, ViewGroup parent) {

		View rowView = cvgView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rowView == null) {
			// A new row is built only when there is none to recycle; its holder is attached as the
			// tag that is read back just below, for new and recycled rows alike.
			rowView = inflater.inflate(R.layout.item_po_adapter, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.po_name = (TextView) rowView.findViewById(R.id.po_name);
			viewHolder.podt_lbl = (TextView) rowView.findViewById(R.id.podt_lbl);
			viewHolder.poqty_lbl = (TextView) rowView.findViewById(R.id.poqty_lbl);
			rowView.setTag(viewHolder);

		}

		final ViewHolder holder = (ViewHolder) rowView.getTag();

		// Records whether a title was set. The date is only considered when it was, and both
		// labels are hidden otherwise. Each key read here must exist in the map, since toString is
		// called on its value.
		Boolean po_txt_status = false;
		if (!item_po_list_details.get(position).get("TransactionNumber").toString().equals("null")
				&& !item_po_list_details.get(position).get("TransactionNumber").toString().equals("")) {
			// A non-zero number with a supplier gives "# 1042 - Northside". A "0" number with a
			// supplier gives just the supplier name.
			if(!item_po_list_details.get(position).get("TransactionNumber").toString().equals("0")
			&& !item_po_list_details.get(position).get("SupplierName").toString().equals("null")
			&& !item_po_list_details.get(position).get("SupplierName").toString().equals("")) {
				holder.po_name.setVisibility(View.VISIBLE);
				holder.po_name.setText("# "+item_po_list_details.get(position).get("TransactionNumber").toString()+" - "+
						item_po_list_details.get(position).get("SupplierName").toString());
				po_txt_status = true;
			}else if(item_po_list_details.get(position).get("TransactionNumber").toString().equals("0")
					&& !item_po_list_details.get(position).get("SupplierName").toString().equals("null")
					&& !item_po_list_details.get(position).get("SupplierName").toString().equals("")) {
				holder.po_name.setVisibility(View.VISIBLE);
				holder.po_name.setText(item_po_list_details.get(position).get("SupplierName").toString());
				po_txt_status = true;
			}else{
				// a "0" transaction number is still shown when it is the only usable value
				holder.po_name.setVisibility(View.VISIBLE);
				holder.po_name.setText("# "+item_po_list_details.get(position).get("TransactionNumber").toString());
				po_txt_status = true;
			}

		}else if(!item_po_list_details.get(position).get("SupplierName").toString().equals("null")
				&& !item_po_list_details.get(position).get("SupplierName").toString().equals("")){
			holder.po_name.setVisibility(View.VISIBLE);
			holder.po_name.setText(item_po_list_details.get(position).get("SupplierName").toString());
			po_txt_status = true;
		}

		if(po_txt_status==true) {
			// PODate is parsed as abbreviated month, two-digit day and four-digit year, then
			// reformatted only to cut the year to two digits. Month names are read and written in
			// the default locale.
			if (!item_po_list_details.get(position).get("PODate").toString().equals("null") &&
					!item_po_list_details.get(position).get("PODate").toString().equals("") &&
					!item_po_list_details.get(position).get("PODate").toString().equals("0")) {
				String text_date = "";

				SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy");
				SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yy");
				try {
					Date parseddate = inputFormat.parse(item_po_list_details.get(position).get("PODate").toString());
					text_date = outputFormat.format(parseddate);
				} catch (ParseException e) {
					e.printStackTrace();
					text_date = item_po_list_details.get(position).get("PODate").toString();
				}

				holder.podt_lbl.setVisibility(View.VISIBLE);
				holder.podt_lbl.setText(text_date);
			} else {
				holder.podt_lbl.setVisibility(View.GONE);
			}
		}else{
			holder.po_name.setVisibility(View.GONE);
			holder.podt_lbl.setVisibility(View.GONE);
		}

		// When slab count and quantity are both present, quantity is rounded to a whole number
		// with grouping. So SlabCount "3", Quantity "1250.4" and no SellingUnits give "3 Slabs -
		// 1,250 SF". Quantity must be numeric text, or parseDouble throws.
		if (!item_po_list_details.get(position).get("SlabCount").toString().equals("null")
				&& !item_po_list_details.get(position).get("SlabCount").toString().equals("")
				&& !item_po_list_details.get(position).get("SlabCount").toString().equals("0")
				&& !item_po_list_details.get(position).get("SlabCount").toString().equals("-0")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("null")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("0")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("0.0")) {
			String quick_view_slab_with_qty_sf = "";

			String qty_sf = String.format("%,.0f", Double.parseDouble(item_po_list_details.get(position).get("Quantity").toString()));

			if (!item_po_list_details.get(position).get("SellingUnits").toString().equals("null") &&
					!item_po_list_details.get(position).get("SellingUnits").toString().equals("")) {
				quick_view_slab_with_qty_sf = item_po_list_details.get(position).get("SlabCount").toString()
						+ " Slabs - " + qty_sf +
						" " + item_po_list_details.get(position).get("SellingUnits").toString();
			}else{
				quick_view_slab_with_qty_sf = item_po_list_details.get(position).get("SlabCount").toString()
						+ " Slabs - " + qty_sf + " SF";
			}
			holder.poqty_lbl.setVisibility(View.VISIBLE);
			holder.poqty_lbl.setText(quick_view_slab_with_qty_sf);
		}else if (!item_po_list_details.get(position).get("Quantity").toString().equals("null")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("0")
				&& !item_po_list_details.get(position).get("Quantity").toString().equals("0.0")) {
			// Reached when slab count is absent or zero but quantity is present, so the line shows
			// quantity only, such as "1,250 SF". With no quantity at all the label is hidden.
			String quick_view_qty_sf = "";

			String qty_sf = String.format("%,.0f", Double.parseDouble(item_po_list_details.get(position).get("Quantity").toString()));
			if (!item_po_list_details.get(position).get("SellingUnits").toString().equals("null") &&
					!item_po_list_details.get(position).get("SellingUnits").toString().equals("")) {
				quick_view_qty_sf = qty_sf +
						" " + item_po_list_details.get(position).get("SellingUnits").toString();
			}else{
				quick_view_qty_sf = qty_sf +
						" SF";
			}
			holder.poqty_lbl.setVisibility(View.VISIBLE);
			holder.poqty_lbl.setText(quick_view_qty_sf);
		}else{
			holder.poqty_lbl.setVisibility(View.GONE);
		}


		return rowView;
	}


	/**
	 * Formats epoch seconds given as decimal text as abbreviated month, day and two-digit year in
	 * the default time zone. Text that is not a whole number makes Long.parseLong throw.
	 */
	public String parseDateToddMMyyyy(String time) {

		long longv = Long.parseLong(time);
		Date date = new Date(longv * 1000L); // *1000 is to convert seconds to milliseconds
		String text_date = DateFormat.format("MMM dd, yy", date).toString();
		return text_date;
	}

}
