/*
 * Shows year values in a grid and highlights one cell. year_selected holds the highlighted
 * position, or -1 for none; makeAllUnselect sets it, and getView swaps the two colors for the
 * matching cell. Setting the value does not notify the grid, so cells already drawn keep their
 * colors until they are rebound.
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

public class YearGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    ArrayList<HashMap<String, Object>> year_list_details = null;

    /**
     * Position of the highlighted cell, or -1 when none is. Because the field is public, callers
     * can also set it directly.
     */
    public int year_selected = -1;

    public YearGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> year_list_details) {
        super(context, R.layout.year_grid_adapter, year_list_details);
        this.context = context;
        this.year_list_details = year_list_details;

    }

    public void clearData() {
        if (year_list_details != null && !year_list_details.isEmpty()) {
            year_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores any position, not only -1, so it can set the selection as well as clear it.
     */
    public void makeAllUnselect(int year_selected) {
        this.year_selected = year_selected;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        View rowView = v;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.year_grid_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.year_name = (TextView) rowView.findViewById(R.id.year_name);

            rowView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Calls toString on the "year" value, so a record without that key throws.
        holder.year_name.setText(year_list_details.get(position).get("year").toString());

        // The selected cell gets a back_color background with tint_clr text; every other cell gets
        // the reverse. Both branches set both colors so recycled cells lose an old highlight.
        if (year_selected != -1 && year_selected == position) {
            holder.year_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.year_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        } else {
            holder.year_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.year_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
        }

        return rowView;
    }

    class ViewHolder {
        TextView year_name;
    }

}
