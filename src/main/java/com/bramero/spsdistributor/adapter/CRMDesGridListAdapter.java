/*
 * Shows the Description of each map in a list as a grid cell and highlights at most one cell, the
 * one at position des_selected. The caller sets that position through makeAllUnselect and must
 * then refresh the adapter before the colors change.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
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

public class CRMDesGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    ArrayList<HashMap<String, Object>> des_list_details;
    Context context;
    /**
     * Position of the highlighted cell. The value -1 means no cell is highlighted.
     */
    public int des_selected=-1;

    public CRMDesGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> des_list_details) {
        super(context, R.layout.crm_title_grid_adapter, des_list_details);
        this.context = context;
        this.des_list_details = des_list_details;

    }

    public void clearData() {
        // clear the data
        if (des_list_details != null && !des_list_details.isEmpty()) {
            des_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only records the position. Call notifyDataSetChanged afterwards so the visible cells are
     * bound again with the new colors.
     */
    public void makeAllUnselect(int sstsrt) {
        des_selected = sstsrt;
    }
    class ViewHolder {
        TextView crm_title_name;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New cells are inflated without a parent. A recycled cell gets its holder back from its
        // tag instead.
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = convertView;
        CRMDesGridListAdapter.ViewHolder holder = null;

        if (customView == null) {
            customView = inflate.inflate(R.layout.crm_title_grid_adapter, null);
            holder = new CRMDesGridListAdapter.ViewHolder();
            holder.crm_title_name = customView.findViewById(R.id.crm_title_name);
            customView.setTag(holder);
        } else {
            holder = (CRMDesGridListAdapter.ViewHolder) customView.getTag();
        }

        holder.crm_title_name.setText(des_list_details.get(position).get("Description").toString());

        // Both branches set the background and the text color, so a recycled cell never keeps an
        // old highlight. With des_selected at 2, cell 2 gets a back_color background with tint_clr
        // text, and every other cell gets the two colors swapped. The -1 test means no cell
        // matches when nothing is selected.
        if(des_selected!=-1&&des_selected==position){
            holder.crm_title_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.crm_title_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        }
        else {
            holder.crm_title_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.crm_title_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
        }


        return customView;

    }

}
