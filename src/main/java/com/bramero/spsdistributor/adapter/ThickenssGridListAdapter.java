/*
 * Shows a grid of thickness names in which at most one cell, given by the index
 * thickness_selected, is drawn with swapped colors. The caller sets that index through
 * makeAllUnselect or the public field, and getView reads it every time a cell is drawn.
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

public class ThickenssGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The index of the highlighted cell; -1 means no cell is highlighted.
     */
    public int thickness_selected=-1;
    ArrayList<HashMap<String, Object>> thickness_list_details;
    Context context;

    public ThickenssGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> thickness_list_details) {
        super(context, R.layout.thickenss_grid_adapter, thickness_list_details);
        this.context=context;
        this.thickness_list_details=thickness_list_details;
    }

    /**
     * Does nothing on a null or empty list, and notifies observers only after real removal.
     */
    public void clearData() {
        if (thickness_list_details != null) {
            if (!thickness_list_details.isEmpty()) {
                thickness_list_details.clear();
                notifyDataSetChanged();
            }
        }
    }
/**
 * Stores the given index as the selection, with -1 clearing it; it does not notify observers, so
 * cells change color only when the grid next redraws them.
 */
public void makeAllUnselect(int seleted_value){
        thickness_selected=seleted_value;
}

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.thickenss_grid_adapter, null);
            holder = new ViewHolder();
            holder.thickness_name=(TextView) rowView.findViewById(R.id.thickness_name);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Both color pairs are set on every call because cells are recycled and would otherwise
        // keep the previous cell's highlight.
        if(thickness_selected!=-1 && thickness_selected==position){
            holder.thickness_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.thickness_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        }else {
            holder.thickness_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.thickness_name.setTextColor(getContext().getResources().getColor(R.color.back_color));

        }

        // Each map must hold a non-null "Name", which is turned to text with toString().
        holder.thickness_name.setText(thickness_list_details.get(position).get("Name").toString());

        return rowView;
    }

    class ViewHolder {
        TextView thickness_name;
    }

}
