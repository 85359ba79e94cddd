/*
 * Shows group names in a grid with one highlighted cell. group_selected holds the highlighted
 * position, and -1 means none. Each bind paints the selected cell with swapped background and text
 * colors and paints all other cells normally.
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

public class GroupGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * Position of the highlighted cell, with -1 for none; it is public, so callers may also set it
     * directly.
     */
    public int group_selected = -1;
    Context context;
    ArrayList<HashMap<String, Object>> group_list_details;

    public GroupGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> items) {
        super(context, R.layout.group_grid_adapter, items);

        this.context = context;
        this.group_list_details = items;
    }

    /**
     * Clears the shared backing list in place; when it is null or already empty, no refresh is
     * sent.
     */
    public void clearData() {
        // clear the data
        if (group_list_details != null && !group_list_details.isEmpty()) {
            group_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the highlighted position to pos, and -1 clears it. No refresh is sent here, so the
     * caller must call notifyDataSetChanged for the change to show.
     */
    public void makeAllUnselect(int pos) {
        group_selected = pos;
    }

    class ViewHolder {
        TextView group_name;

    }


    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {

            v = inflater.inflate(R.layout.group_grid_adapter, null);
            final ViewHolder holder = new ViewHolder();
            holder.group_name = (TextView) v.findViewById(R.id.group_name);
            v.setTag(holder);
        }


        final ViewHolder holder = (ViewHolder) v.getTag();
        // Both branches set both colors, because a recycled cell may still carry the highlight of
        // another position.
        if (group_selected != -1 && group_selected == pos) {
            holder.group_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.group_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        } else {
            holder.group_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.group_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
        }
        // Each row map must hold a non-null Name, since toString is called on it.
        holder.group_name.setText(group_list_details.get(pos).get("Name").toString());
        return v;
    }

}
