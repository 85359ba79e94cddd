/*
 * Shows category names from each map's "Name" entry and highlights one selected category by
 * inverting the two theme colors. The chosen position lives in the public field cat_selected,
 * which makeAllUnselect also writes, and getView reads it on every bind. Neither way of changing
 * it redraws the list, so the caller must refresh the adapter afterward. clearData empties the
 * list given to the constructor, which the superclass also displays.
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

public class CategoryGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    ArrayList<HashMap<String, Object>> cat_list_details;
    /**
     * A value of -1 means no category is highlighted; otherwise it is an adapter position.
     */
    public int cat_selected = -1;

    public CategoryGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> cat_list_details) {
        super(context, R.layout.category_grid_adapter, cat_list_details);
        this.context = context;
        this.cat_list_details = cat_list_details;
    }

    // Clears the list data
    public void clearData() {
        if (cat_list_details != null && !cat_list_details.isEmpty()){
            cat_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position to highlight, so -1 clears the highlight and makeAllUnselect(0) marks
     * the first category once the list redraws.
     */
    public void makeAllUnselect(int position) {
        cat_selected = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.category_grid_adapter, null);
            holder = new ViewHolder();
            holder.category_name = (TextView)view.findViewById(R.id.category_name);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // Colors are set in both branches before the text, so a reused view always loses any
        // earlier highlight.
        if (cat_selected != -1 && cat_selected == position) {
            holder.category_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.category_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        } else {
            holder.category_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.category_name.setTextColor(getContext().getResources().getColor(R.color.back_color));
        }
        // A map with no "Name" key makes toString throw here.
        holder.category_name.setText(cat_list_details.get(position).get("Name").toString());

        return view;
    }

    class ViewHolder {
        TextView category_name;
    }

}
