/*
 * Shows a grid of type names in which at most one cell, the index in type_selected, is drawn with
 * its background and text colors swapped. Callers set the index through makeAllUnselect or the
 * public field, and getView checks it whenever a cell is drawn.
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

public class TypeGridListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The highlighted position; -1 means none.
     */
    public int type_selected=-1;
    ArrayList<HashMap<String, Object>> type_list_details;
    Context context;

    public TypeGridListAdapter(Activity context, ArrayList<HashMap<String, Object>> type_list_details) {
        super(context, R.layout.type_grid_adapter, type_list_details);
        this.context=context;
        this.type_list_details=type_list_details;
    }

    /**
     * Clears the caller's list in place, and notifies observers only if it held items.
     */
    public void clearData() {
        if (type_list_details != null) {
            if (!type_list_details.isEmpty()) {
                type_list_details.clear();
                notifyDataSetChanged();
            }
        }
    }
/**
 * Sets the selection to the given index, with -1 removing it; it does not notify observers, so the
 * colors update only when the grid next redraws its cells.
 */
public void makeAllUnselect(int seleted_value){
        type_selected=seleted_value;
}

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.type_grid_adapter, null);
            holder = new ViewHolder();
            holder.type_name=(TextView) rowView.findViewById(R.id.type_name);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Recycled cells get both colors set on every call; otherwise a cell could keep an old
        // highlight.
        if(type_selected!=-1 && type_selected==position){
            holder.type_name.setBackgroundColor(getContext().getResources().getColor(R.color.back_color));
            holder.type_name.setTextColor(getContext().getResources().getColor(R.color.tint_clr));
        }else {
            holder.type_name.setBackgroundColor(getContext().getResources().getColor(R.color.tint_clr));
            holder.type_name.setTextColor(getContext().getResources().getColor(R.color.back_color));

        }

        // Each map needs a non-null "Name" value, since it is converted with toString().
        holder.type_name.setText(type_list_details.get(position).get("Name").toString());

        return rowView;
    }

    class ViewHolder {
        TextView type_name;
    }

}
