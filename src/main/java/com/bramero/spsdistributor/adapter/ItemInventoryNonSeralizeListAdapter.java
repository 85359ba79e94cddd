/*
 * Shows one list row per HashMap of non-serialized stock data: location, on-hand, on sales order,
 * on purchase order and available quantities. getView inflates a row or reuses a recycled one,
 * caching its child views in a ViewHolder stored as the row's tag. It then reads the row's map,
 * builds a formatted string for each quantity and shows or hides each label pair depending on
 * whether that string is empty. clearData empties the same list the caller passed in and refreshes
 * the list.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemInventoryNonSeralizeListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    /**
     * Same list reference handed to the superclass, so changes made here or by the caller are what
     * getView reads.
     */
    ArrayList<HashMap<String, Object>> non_seralize_list_details;



    /**
     * The layout id given to super matches the one getView inflates itself.
     */
    public ItemInventoryNonSeralizeListAdapter(Activity context, ArrayList<HashMap<String, Object>> non_seralize_list_details) {
        super(context, R.layout.nonseralize_slab_adapter, non_seralize_list_details);
        this.context = context;
        this.non_seralize_list_details = non_seralize_list_details;



    }


    /**
     * Does nothing when the list is null or already empty; otherwise it clears the caller's list
     * in place, so the owner sees it empty too, and then notifies the view to redraw.
     */
    public void clearData() {
        // clear the data
        if (non_seralize_list_details != null && !non_seralize_list_details.isEmpty()) {
            non_seralize_list_details.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Each quantity key is read as text, and the texts "null" and "" count as absent; a missing
     * key makes toString fail. Every label is set to either VISIBLE or GONE on each call, because
     * a recycled row still carries the visibility and text of the row it last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = convertView;
        if (rowView == null) {
            // Inflates without a parent, so the layout's root layout params are not applied
            // against the list.
            rowView = layoutInflater.inflate(R.layout.nonseralize_slab_adapter, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.instock_location_img = rowView.findViewById(R.id.instock_location_img);
            viewHolder.instock_location_lbl = rowView.findViewById(R.id.instock_location_lbl);
            viewHolder.instock_lbl = rowView.findViewById(R.id.instock_lbl);
            viewHolder.instock_lbl1 = rowView.findViewById(R.id.instock_lbl1);
            viewHolder.onso_lbl = rowView.findViewById(R.id.onso_lbl);
            viewHolder.onso_lbl1 = rowView.findViewById(R.id.onso_lbl1);
            viewHolder.onpo_lbl = rowView.findViewById(R.id.onpo_lbl);
            viewHolder.onpo_lbl1 = rowView.findViewById(R.id.onpo_lbl1);
            viewHolder.available_lbl = rowView.findViewById(R.id.available_lbl);
            viewHolder.available_lbl1 = rowView.findViewById(R.id.available_lbl1);
            // Tagging the row lets later calls reuse the looked-up views instead of searching the
            // tree again.
            rowView.setTag(viewHolder);
        }


        //fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();


        // The unit is appended to every shown quantity only when it is non-empty, so a blank unit
        // leaves a bare number.
        String uom_str = "";
        if (!non_seralize_list_details.get(position).get("UOM").toString().equals("null") && !non_seralize_list_details.get(position).get("UOM").toString().equals("")) {
            uom_str = non_seralize_list_details.get(position).get("UOM").toString();
        } else {
            uom_str = "";

        }
        System.out.println("status_str..." + non_seralize_list_details.get(position).get("status").toString());
        // The location pair is shown only when Location has text and status is exactly "1"; any
        // other status hides it even if a location exists.
        if (!non_seralize_list_details.get(position).get("Location").toString().equals("null") && !non_seralize_list_details.get(position).get("Location").toString().equals("")) {
            if (non_seralize_list_details.get(position).get("status").toString().equals("1")) {

                holder.instock_location_img.setVisibility(View.VISIBLE);
                holder.instock_location_lbl.setVisibility(View.VISIBLE);
                holder.instock_location_lbl.setText(non_seralize_list_details.get(position).get("Location").toString());
            } else {

                holder.instock_location_img.setVisibility(View.GONE);
                holder.instock_location_lbl.setVisibility(View.GONE);
            }

        } else {

            holder.instock_location_img.setVisibility(View.GONE);
            holder.instock_location_lbl.setVisibility(View.GONE);
        }
        String instock_str = "";

        // Only the exact texts "0" and "0.0" are treated as zero and hidden; "0.00" would pass and
        // display as "0.00". Text that is not a number makes parseDouble throw.
        if (!non_seralize_list_details.get(position).get("OnHand").toString().equals("null") && !non_seralize_list_details.get(position).get("OnHand").toString().equals("") && !non_seralize_list_details.get(position).get("OnHand").toString().equals("0") && !non_seralize_list_details.get(position).get("OnHand").toString().equals("0.0")) {
            // Uses the default locale with grouping and two decimals: OnHand "1234.5" with UOM
            // "EA" becomes "1,234.50 EA".
            instock_str = String.format("%,.2f", Double.parseDouble(non_seralize_list_details.get(position).get("OnHand").toString()));

            if (!uom_str.equals("")) {
                instock_str = instock_str + " " + uom_str;
            }
        } else {

            instock_str = "";
        }

        String onso_str = "";
        // Same rule as OnHand, applied to the sales order quantity.
        if (!non_seralize_list_details.get(position).get("SOQty").toString().equals("null") && !non_seralize_list_details.get(position).get("SOQty").toString().equals("")  && !non_seralize_list_details.get(position).get("SOQty").toString().equals("0") && !non_seralize_list_details.get(position).get("SOQty").toString().equals("0.0")) {
             onso_str = String.format("%,.2f", Double.parseDouble(non_seralize_list_details.get(position).get("SOQty").toString()));
            if (!uom_str.equals("")) {
                onso_str = onso_str + " " + uom_str;
            }
        } else {

            onso_str = "";
        }

        String onpo_str = "";

        // Same rule again for the purchase order quantity.
        if (!non_seralize_list_details.get(position).get("POQty").toString().equals("null") && !non_seralize_list_details.get(position).get("POQty").toString().equals("")  && !non_seralize_list_details.get(position).get("POQty").toString().equals("0") && !non_seralize_list_details.get(position).get("POQty").toString().equals("0.0")) {
            onpo_str = String.format("%,.2f", Double.parseDouble(non_seralize_list_details.get(position).get("POQty").toString()));

            if (!uom_str.equals("")) {
                onpo_str = onpo_str + " " + uom_str;
            }
        } else {

            onpo_str = "";
        }

        String avail_str = "";

        // Same rule for the available quantity; zero or absent leaves avail_str empty so its
        // labels are hidden below.
        if (!non_seralize_list_details.get(position).get("AvailableQty").toString().equals("null") && !non_seralize_list_details.get(position).get("AvailableQty").toString().equals("") && !non_seralize_list_details.get(position).get("AvailableQty").toString().equals("0") && !non_seralize_list_details.get(position).get("AvailableQty").toString().equals("0.0")) {
            avail_str = String.format("%,.2f", Double.parseDouble(non_seralize_list_details.get(position).get("AvailableQty").toString()));

            if (!uom_str.equals("")) {
                avail_str = avail_str + " " + uom_str;
            }
        } else {

            avail_str = "";
        }


        // An empty string hides both the caption and its value, so a row only lists the quantities
        // that are non-zero.
        if (!instock_str.equals("")) {

            holder.instock_lbl.setVisibility(View.VISIBLE);
            holder.instock_lbl1.setVisibility(View.VISIBLE);
            holder.instock_lbl1.setText(instock_str);


        } else {

            holder.instock_lbl.setVisibility(View.GONE);
            holder.instock_lbl1.setVisibility(View.GONE);
        }

        if (!onso_str.equals("")) {

            holder.onso_lbl.setVisibility(View.VISIBLE);
            holder.onso_lbl1.setVisibility(View.VISIBLE);
            holder.onso_lbl1.setText(onso_str);


        } else {
            holder.onso_lbl.setVisibility(View.GONE);
            holder.onso_lbl1.setVisibility(View.GONE);
        }

        if (!onpo_str.equals("")) {

            holder.onpo_lbl.setVisibility(View.VISIBLE);
            holder.onpo_lbl1.setVisibility(View.VISIBLE);
            holder.onpo_lbl1.setText(onpo_str);


        } else {

            holder.onpo_lbl.setVisibility(View.GONE);
            holder.onpo_lbl1.setVisibility(View.GONE);
        }

        if (!avail_str.equals("")) {

            holder.available_lbl.setVisibility(View.VISIBLE);
            holder.available_lbl1.setVisibility(View.VISIBLE);
            holder.available_lbl1.setText(avail_str);


        } else {
            holder.available_lbl.setVisibility(View.GONE);
            holder.available_lbl1.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Holds the row's views found at inflate time; each TextView pair is a caption plus the value
     * label ending in 1.
     */
    class ViewHolder {
        TextView onso_lbl1,onpo_lbl1,available_lbl1,instock_lbl1,instock_lbl,onso_lbl,onpo_lbl,available_lbl,instock_location_lbl;

        ImageView instock_location_img;
    }

}
