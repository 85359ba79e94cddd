/*
 * Shows one title per row, taken from the "Title" entry of each map, and marks a single selected
 * row by swapping the two theme colors. The selection is held in title_selected, which callers can
 * set directly or through makeAllUnselect. It only shows once rows are redrawn, because setting it
 * does not call notifyDataSetChanged. clearData empties the list passed to the constructor, which
 * is the same list the superclass displays.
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

public class CRMTitleGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    ArrayList<HashMap<String, Object>> title_list_details;
    /**
     * A value of -1 means nothing is highlighted; any other value is matched against adapter
     * positions.
     */
    public int title_selected = -1;

    public CRMTitleGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> title_list_details) {
        super(context, R.layout.crm_title_grid_adapter, title_list_details);
        this.context = context;
        this.title_list_details = title_list_details;
    }

    // Clears the list data
    public void clearData() {
        if (title_list_details != null && !title_list_details.isEmpty()){
            title_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the highlighted position rather than clearing it: makeAllUnselect(2) highlights the
     * third row at the next redraw, and -1 removes the highlight.
     */
    public void makeAllUnselect(int position) {
        title_selected = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.crm_title_grid_adapter, null);
            holder = new ViewHolder();
            holder.crm_title_name = (TextView)view.findViewById(R.id.crm_title_name);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // A map without a "Title" key throws here on toString.
        holder.crm_title_name.setText(title_list_details.get(position).get("Title").toString());

        // Both branches set both colors, so a recycled view never carries the highlight over from
        // the row it showed before.
        if (title_selected != -1 && title_selected == position) {
            holder.crm_title_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.crm_title_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        } else {
            holder.crm_title_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.crm_title_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
        }

        return view;
    }

    class ViewHolder {
        TextView crm_title_name;
    }

}
