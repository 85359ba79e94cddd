/*
 * Backs a grid of kinds: each row is a map whose "Name" value becomes the text of one cell. The
 * list passed in is shared with the base adapter, so clearing it here empties what the grid shows.
 * kind_selected holds one position, and getView swaps the two colours for that cell. A caller
 * changes the selection through makeAllUnselect.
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

public class KindGridListAdapter extends ArrayAdapter<HashMap<String, Object>>
		implements Constants {

	ArrayList<HashMap<String, Object>> kind_list_details;
	Context context;

	/**
	 * Position of the highlighted kind, or -1 when none is selected
	 */
	public int kind_selected = -1;

	public KindGridListAdapter(Activity context,
			ArrayList<HashMap<String, Object>> kind_list_details) {
		super(context, R.layout.kind_grid_adapter, kind_list_details);
		this.context = context;
		this.kind_list_details = kind_list_details;
	}

	/**
	 * Empties the shared list in place. Notification is skipped when the list is null or already
	 * empty, since nothing on screen would change.
	 */
	public void clearData() {
		if (kind_list_details != null && !kind_list_details.isEmpty()) {
			kind_list_details.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Only stores the position, so colours change the next time the grid calls getView. Passing -1
	 * clears the highlight.
	 */
	public void makeAllUnselect(int position) {
		kind_selected = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A view is inflated only when none is offered for reuse. The holder is kept as the view's
		// tag so later calls skip the findViewById lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kind_grid_adapter, null);
			holder = new ViewHolder();

			holder.kind_name = (TextView) convertView
					.findViewById(R.id.kind_name);

			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		// Both branches set both colours because a recycled cell may still carry the highlight of
		// an earlier row.
		if (kind_selected != -1 && kind_selected == position) {
			holder.kind_name.setBackgroundColor(getContext().getResources()
					.getColor(R.color.back_color));
			holder.kind_name.setTextColor(getContext().getResources().getColor(
					R.color.tint_clr));
		} else {
			holder.kind_name.setBackgroundColor(getContext().getResources()
					.getColor(R.color.tint_clr));
			holder.kind_name.setTextColor(getContext().getResources().getColor(
					R.color.back_color));
		}

		holder.kind_name.setText(kind_list_details.get(position).get("Name")
				.toString());

		return convertView;
	}

	class ViewHolder {
		TextView kind_name;
	}
}
