/*
 * Turns each map in a list of string-keyed maps into one row of the item_adapter layout, keeping a
 * ViewHolder in each row's tag so recycled rows skip the view lookups. getView reads every field
 * of the row, treats the literal text "null" or an empty string as absent, and turns numeric
 * fields into whole numbers through a Double. It then builds a stock label whose wording depends
 * on whether the item type is a slab, plus an in-transit label with an icon and a PO label styled
 * through HTML. clearData empties the same list object the constructor handed to the superclass
 * and then refreshes the view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants{
    Context context;
    /**
     * Same list object that was passed to super, read directly by position in getView, so each map
     * must hold every key read there: toString is called on each value without a null check.
     */
    ArrayList<HashMap<String, Object>> item_List;
    public ItemListAdapter(Activity context, ArrayList<HashMap<String, Object>> items) {
        super(context, R.layout.item_adapter, items);
        this.context = context;
        this.item_List = items;
    }

    /**
     * Only notifies when there was something to clear; a null or already empty list is left as it
     * is and no refresh is triggered.
     */
    public void clearData() {
        // clear the data
        if(item_List!=null && !item_List.isEmpty()){
            item_List.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Holds the seven labels found once when a row is inflated, so a recycled row reuses them
     * through its tag.
     */
    class ViewHolder{
        TextView slabs_lbl,slab_size_lbl,slab_size_lbl1,item_name_lbl,type_lbl,kind_lbl,cat_lbl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A recycled convertView is assumed to come from this method, since its tag is cast
        // straight to ViewHolder.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_adapter, null);
            holder = new ViewHolder();

            holder.slabs_lbl = (TextView) convertView
                    .findViewById(R.id.slab_lbl);
            holder.slab_size_lbl =(TextView) convertView.findViewById(R.id.slab_size_lbl);
            holder.slab_size_lbl1 =(TextView) convertView.findViewById(R.id.slab_size_lbl1);
            holder.item_name_lbl = (TextView) convertView
                    .findViewById(R.id.item_name_lbl);
            holder.type_lbl =(TextView) convertView.findViewById(R.id.type_lbl);
            holder.kind_lbl =(TextView) convertView.findViewById(R.id.kind_lbl);
            holder.cat_lbl =(TextView) convertView.findViewById(R.id.cat_lbl);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Defaults of empty text and zero make every label branch below fall through to empty
        // text, which also clears whatever a recycled row showed before.
        String c1_type = "";
        Integer onhand_slabs = 0;
        Integer avail_qty = 0;
        String alt_uom = "";
        Integer alt_qty = 0;
        Integer intransit_qty = 0;
        Integer po_qty = 0;
        String c4_category = "";
        String c5_uom = "";
        String c3_item = "";
        String c2_kind = "";
        String noSlabs = "";
        String OnHandQty = "";

        // Item Type
        if (!item_List.get(position).get("Itemtype").toString().equals("null") && !item_List.get(position).get("Itemtype").toString().equals("")) {
            c1_type = item_List.get(position).get("Itemtype").toString();
        }

        // Available slabs
        if (!item_List.get(position).get("AvailableSlabs").toString().equals("null") && !item_List.get(position).get("AvailableSlabs").toString().equals(""))
        {
            // Numeric text goes through Double and intValue, which truncates toward zero: "12.7"
            // becomes 12 and "0.9" becomes 0, which the > 0 tests below treat as nothing on hand;
            // text that is not a number throws NumberFormatException.
            String onhand_slab = item_List.get(position).get("AvailableSlabs").toString();
            Double doubleOnhandSlabs = new Double(onhand_slab);
            onhand_slabs = Integer.parseInt(String.valueOf(doubleOnhandSlabs.intValue()));
        }

        // Available quantity
        if (!item_List.get(position).get("AvailableQty").toString().equals("null") && !item_List.get(position).get("AvailableQty").toString().equals(""))
        {
            String availableQty = item_List.get(position).get("AvailableQty").toString();
            Double doubleOnhandSF = new Double(availableQty);
            avail_qty = Integer.parseInt(String.valueOf(doubleOnhandSF.intValue()));
        }

        // Alternate unit of measure
        if (!item_List.get(position).get("AlternateUOM1Value").toString().equals("null") && !item_List.get(position).get("AlternateUOM1Value").toString().equals(""))
        {
            alt_uom = item_List.get(position).get("AlternateUOM1Value").toString();
        }

        // Alternate unit quantity
        if (!item_List.get(position).get("AlternateUOM1Qty").toString().equals("null") && !item_List.get(position).get("AlternateUOM1Qty").toString().equals(""))
        {
            String alternateUOM1Qty = item_List.get(position).get("AlternateUOM1Qty").toString();
            Double doubleAlternateUOM1Qty = new Double(alternateUOM1Qty);
            // Same truncating conversion as the slab count, e.g. "3.5" gives 3.
            alt_qty = Integer.parseInt(String.valueOf(doubleAlternateUOM1Qty.intValue()));
        }

        // In Transit qty
        if (!item_List.get(position).get("InTransitQty").toString().equals("null") && !item_List.get(position).get("InTransitQty").toString().equals(""))
        {
            String intransitQty = item_List.get(position).get("InTransitQty").toString();
            Double doubleintransitQty = new Double(intransitQty);
            intransit_qty = Integer.parseInt(String.valueOf(doubleintransitQty.intValue()));
        }

        // PO qty
        if (!item_List.get(position).get("POQuantity").toString().equals("null") && !item_List.get(position).get("POQuantity").toString().equals("")) {
            String pO_Quantity = item_List.get(position).get("POQuantity").toString();
            Double doublepo_Quantity = new Double(pO_Quantity);
            po_qty = Integer.parseInt(String.valueOf(doublepo_Quantity.intValue()));
        }

        // Item Category
        if (!item_List.get(position).get("Category").toString().equals("null") && !item_List.get(position).get("Category"
        ).toString().equals("")) {
            c4_category = item_List.get(position).get("Category").toString();
        }

        // Unit of measure
        if (!item_List.get(position).get("UOM").toString().equals("null") && !item_List.get(position).get("UOM").toString().equals("")) {
            c5_uom = item_List.get(position).get("UOM").toString();
        }

        // Item name
        if (!item_List.get(position).get("Item").toString().equals("null") && !item_List.get(position).get("Item"
        ).toString().equals("")) {
            c3_item = item_List.get(position).get("Item").toString();
        }

        // SKU
        if (!item_List.get(position).get("SKU").toString().equals("null") && !item_List.get(position).get("SKU"
        ).toString().equals("")) {
            c2_kind = item_List.get(position).get("SKU").toString();
        }

        // Slabs
        if(c1_type.equals("SLAB") || c1_type.equals("Slab")) {

            // Only the exact spellings "SLAB" and "Slab" take this branch. For example, 5 slabs
            // and 120 available with UOM "SF" give " 5 Slabs / 120 SF"; with no slabs the result
            // is "120 SF"; with both at zero it stays empty.
            if (onhand_slabs > 0 && avail_qty > 0) {
                noSlabs = " " + String.valueOf(onhand_slabs) + " Slabs / " +String.valueOf(avail_qty) +" " + c5_uom;
            } else if (onhand_slabs > 0) {
                noSlabs = " " + String.valueOf(onhand_slabs) + " Slabs";
            } else if (avail_qty > 0) {
                noSlabs = String.valueOf(avail_qty) + " " + c5_uom;
            }
            holder.slabs_lbl.setText(noSlabs);
        }
        else {
            // Available quantity/alternate uom label
            if (alt_qty > 0 && avail_qty > 0) {
                // For other types the alternate unit replaces the slab count: 3 of "BOX" and 40 of
                // "EA" give " 3 BOX / 40 EA".
                OnHandQty = " " + String.valueOf(alt_qty) + " " + alt_uom + " / " +String.valueOf(avail_qty) +" " + c5_uom;
            } else if (alt_qty > 0) {
                OnHandQty = " " + String.valueOf(alt_qty) + " " + alt_uom;
            } else if (avail_qty > 0) {
                OnHandQty = String.valueOf(avail_qty) + " " + c5_uom;
            }
            holder.slabs_lbl.setText(OnHandQty);
        }

        // Available transit label -  In Transit quantity
        if(intransit_qty > 0) {
            String intrnsitqty = String.valueOf(intransit_qty);
            String intransit = intrnsitqty;
            // Whole numbers longer than four digits are cut to their first four digits followed by
            // "..": 123456 becomes "1234.. ", while 250 stays "250".
            if (intrnsitqty.length() > 4) {
                intransit = intrnsitqty.substring(0, 4) + ".. ";
            }
            System.out.println(intransit);
            // The string ends in a space on purpose, because the span below is laid over that last
            // character; for example 250 with "SF" gives "250 SF ".
            String istansit = intransit + " " + c5_uom + " ";
            System.out.println(intransit);
            holder.slab_size_lbl.setText(istansit);

            // The trailing space is replaced by the in-transit icon
            ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.intransit_icon);
            SpannableString ss = new SpannableString(istansit);
            // The span covers only the final index range (length - 1 to length) with no flags, so
            // the text must keep its trailing space for the icon to sit after the unit.
            ss.setSpan(imageSpan, istansit.length() - 1, istansit.length(), 0);
            holder.slab_size_lbl.setText(ss);

        }
        else
        {
            // Cleared explicitly so a recycled row does not keep an in-transit label from another
            // item.
            holder.slab_size_lbl.setText("");
        }

        // PO label
        if(po_qty > 0) {
            String pqty = String.valueOf(po_qty);
            String poT = pqty;
            // Same four-digit cut as the in-transit label; 75 with "SF" becomes "75 SF PO" before
            // styling.
            if (pqty.length() > 4) {
                poT = pqty.substring(0, 4) + ".. ";
            }
            System.out.println(poT);
            String pot = poT + " " + c5_uom + " PO";
            // String.replace wraps every occurrence of "PO" in the text, including any inside the
            // unit of measure, before Html.fromHtml renders the markup.
            String PotLbl = pot.replace("PO", "<font size=16 color='#2471AE'><strong>PO</strong></font>");
            holder.slab_size_lbl1.setText(Html.fromHtml(PotLbl));
        }
        else
        {
            // Cleared so a recycled row does not show a previous PO label.
            holder.slab_size_lbl1.setText("");
        }

        // These four labels are set on every bind, to empty text when the field was absent.
        holder.item_name_lbl.setText(c3_item);
        holder.type_lbl.setText(c1_type);
        holder.kind_lbl.setText(c2_kind);
        holder.cat_lbl.setText(c4_category);

        return convertView;
    }
}
