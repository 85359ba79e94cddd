/*
 * Binds each scheduled CRM entry, a string-keyed map in a caller-supplied list, into the
 * scheduled_crm_adapter row layout. getView treats the text "null" and "" as absent and builds a
 * title from Title and EventType. It then shows or hides the title, date, description and item
 * labels by which values exist, so rows lacking a value take no space. clearData empties that same
 * list and refreshes the view.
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

/**
 * Every row map must hold non-null values for Title, EventType, CreatedDate, Description and
 * ItemName, since getView calls toString on each.
 */
public class ScheduledCRMListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
	Context context;
	ArrayList<HashMap<String, Object>> scheduled_crm_List;

	public ScheduledCRMListAdapter(Activity context, ArrayList<HashMap<String, Object>> scheduled_crm_List) {
		super(context, R.layout.scheduled_crm_adapter, scheduled_crm_List);
		this.context = context;
		this.scheduled_crm_List = scheduled_crm_List;
	}

	public void clearData() {
		if (scheduled_crm_List != null && !scheduled_crm_List.isEmpty()) {
			scheduled_crm_List.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated and its labels are looked up once, then the holder is kept in the
		// view's tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scheduled_crm_adapter, null);

			ViewHolder holder = new ViewHolder();
			holder.stitle_lbl = convertView.findViewById(R.id.stitle_lbl);
			holder.sdays_lbl = convertView.findViewById(R.id.sdays_lbl);
			holder.sdes_lbl = convertView.findViewById(R.id.sdes_lbl);
			holder.sitem_lbl = convertView.findViewById(R.id.sitem_lbl);

			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		String title = "", date = "", description = "", item_name = "";

		// Title "Call" with EventType "Visit" gives "Call - Visit". Either one alone is used as
		// is, and with neither the title stays empty.
		if (!scheduled_crm_List.get(position).get("Title").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("Title").toString().equals("")
				&& !scheduled_crm_List.get(position).get("EventType").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("EventType").toString().equals("")) {
			title = scheduled_crm_List.get(position).get("Title").toString() + " - "
					+ scheduled_crm_List.get(position).get("EventType").toString();

		} else if (!scheduled_crm_List.get(position).get("Title").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("Title").toString().equals("")) {
			title = scheduled_crm_List.get(position).get("Title").toString();

		} else if (!scheduled_crm_List.get(position).get("EventType").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("EventType").toString().equals("")) {
			title = scheduled_crm_List.get(position).get("EventType").toString();
		}

		if (!scheduled_crm_List.get(position).get("CreatedDate").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("CreatedDate").toString().equals("")) {
			date = scheduled_crm_List.get(position).get("CreatedDate").toString();
		}

		if (!scheduled_crm_List.get(position).get("Description").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("Description").toString().equals("")) {
			description = scheduled_crm_List.get(position).get("Description").toString();
		}

		if (!scheduled_crm_List.get(position).get("ItemName").toString().equals("null")
				&& !scheduled_crm_List.get(position).get("ItemName").toString().equals("")) {
			item_name = scheduled_crm_List.get(position).get("ItemName").toString();
		}

		// With both values, the title and date go to separate labels. With only a date, the date
		// goes into the title label and sdays_lbl is hidden; with neither, both are hidden.
		// Visibility is set in every branch because a recycled view keeps the previous row's
		// settings.
		if (!title.equals("") && !date.equals("")) {
			holder.stitle_lbl.setVisibility(View.VISIBLE);
			holder.sdays_lbl.setVisibility(View.VISIBLE);

			holder.stitle_lbl.setText(title);
			holder.sdays_lbl.setText(date);
		} else if (!title.equals("")) {
			holder.stitle_lbl.setVisibility(View.VISIBLE);
			holder.sdays_lbl.setVisibility(View.GONE);

			holder.stitle_lbl.setText(title);
		} else if (!date.equals("")) {
			holder.stitle_lbl.setVisibility(View.VISIBLE);
			holder.sdays_lbl.setVisibility(View.GONE);
			holder.stitle_lbl.setText(date);
		} else {
			holder.stitle_lbl.setVisibility(View.GONE);
			holder.sdays_lbl.setVisibility(View.GONE);
		}

		// Description and item labels are hidden when empty rather than left blank, so they take
		// no space in the row.
		if (!description.equals("")) {
			holder.sdes_lbl.setVisibility(View.VISIBLE);
			holder.sdes_lbl.setText(description);
		} else {
			holder.sdes_lbl.setVisibility(View.GONE);
		}

		if (!item_name.equals("")) {
			holder.sitem_lbl.setVisibility(View.VISIBLE);
			holder.sitem_lbl.setText(item_name);
		} else {
			holder.sitem_lbl.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView stitle_lbl, sdays_lbl, sdes_lbl, sitem_lbl;
	}

}
