/*
 * Shows each row map's "quarter" text as a grid cell and colors one cell as selected by swapping
 * the two theme colors. The selection is a single index, where -1 means none. A caller sets it
 * through makeAllUnselect, and getView reads it on each redraw.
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

public class QuarterGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    ArrayList<HashMap<String, Object>> quarter_list_details;
    /**
     * Index of the highlighted cell, or -1 when no cell is highlighted.
     */
    public int quarter_selected = -1;
    Context context;

    public QuarterGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> quarter_list_details) {
        super(context, R.layout.quarter_grid_adapter, quarter_list_details);
        this.context = context;
        this.quarter_list_details = quarter_list_details;

    }

    public void clearData() {
        if (quarter_list_details != null && !quarter_list_details.isEmpty()) {
            quarter_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores pos as the selected index, where -1 clears the highlight. It does not call
     * notifyDataSetChanged, so visible cells change only after the caller triggers a redraw.
     */
    public void makeAllUnselect(int pos) {
        this.quarter_selected = pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quarter_grid_adapter, null);
            holder = new ViewHolder();
            holder.quarter_name = convertView.findViewById(R.id.quarter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.quarter_name.setText(quarter_list_details.get(position).get("quarter").toString());

        // Every cell is first given colors in both branches because recycled cells may carry the
        // selected look. The cell at the selected position gets back_color behind tint_clr text;
        // all others get the reverse.
        if (quarter_selected == -1) {
            holder.quarter_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.quarter_name.setTextColor(getContext().getResources().getColor(R.color.back_color));

        } else {
            if (quarter_selected == position) {
                holder.quarter_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
                holder.quarter_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
            } else {
                holder.quarter_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
                holder.quarter_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView quarter_name;
    }

}
