/*
 * Backs a grid of months: each row is a map whose "month" value becomes the cell text. The list
 * given to the constructor is the one the base adapter reads, so clearData empties the displayed
 * data. month_selected marks one position, which is drawn with swapped colours, and it is set
 * through makeAllUnselect.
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

public class MonthGridListAdapter extends
		ArrayAdapter<HashMap<String, Object>> implements Constants {

	ArrayList<HashMap<String, Object>> month_list_details;
	Context context;

	/**
	 * Position of the highlighted month, or -1 when none is selected
	 */
	public int month_selected = -1;

	public MonthGridListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> month_list_details) {
		super(context, R.layout.month_grid_adapter, month_list_details);
		this.context = context;
		this.month_list_details = month_list_details;
	}

	/**
	 * Clears the shared list, and refreshes the grid only when there was something to remove.
	 */
	public void clearData() {
		if (month_list_details != null && !month_list_details.isEmpty()) {
			month_list_details.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the position without notifying the grid. For example, makeAllUnselect(3) highlights
	 * the fourth cell on the next redraw, and -1 highlights none.
	 */
	public void makeAllUnselect(int position) {
		month_selected = position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating only when no view is offered lets the grid recycle cells. The holder is kept
		// as the view's tag so repeated lookups are skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.month_grid_adapter, null);
			holder = new ViewHolder();

			holder.month_name = (TextView) convertView
					.findViewById(R.id.month_name);

			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		
		holder.month_name.setText(month_list_details.get(position).get("month")
				.toString());
		
		// Colours are set in both branches because a reused cell keeps whatever colours its
		// previous row left behind.
		if (month_selected != -1 && month_selected == position) {
			holder.month_name.setBackgroundColor(getContext().getResources()
					.getColor(R.color.back_color));
			holder.month_name.setTextColor(getContext().getResources().getColor(
					R.color.tint_clr));
		} else {
			holder.month_name.setBackgroundColor(getContext().getResources()
					.getColor(R.color.tint_clr));
			holder.month_name.setTextColor(getContext().getResources().getColor(
					R.color.back_color));
		}

		return convertView;
	}

	class ViewHolder {
		TextView month_name;
	}
}
