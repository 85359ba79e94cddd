/*
 * Renders cart lines into rows of the cartlist_adapter layout: an item label, a location label, a
 * size-and-quantity label and three id fields. getView reads each value from the map at the given
 * position, treats the string "null" and the empty string as absent, and formats the numbers. It
 * then picks each label's layout from which pieces are present. The list passed to the constructor
 * is the one the superclass displays and the one clearData empties.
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

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class CartListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    Fragment fragment;
    ArrayList<HashMap<String, Object>> cart_details;


    public CartListAdapter(Activity context, ArrayList<HashMap<String, Object>> cart_details, Fragment fragment) {
        super(context, R.layout.cartlist_adapter, cart_details);
        this.context = context;
        this.fragment = fragment;
        this.cart_details = cart_details;
    }

    // Clears the list data
    public void clearData() {
        // Clears the shared list and redraws only when it has entries; a null or empty list causes
        // no redraw.
        if (cart_details != null && !cart_details.isEmpty()){
            cart_details.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Views are looked up once per inflated row and reused through the tag afterwards.
        if (view == null) {
            view = inflater.inflate(R.layout.cartlist_adapter, null);
            holder = new ViewHolder();
            holder.cart_barcode = (ImageView)view.findViewById(R.id.cart_barcode);
            holder.item_namelbl = (TextView)view.findViewById(R.id.item_namelbl);
            holder.cart_loclbl = (TextView)view.findViewById(R.id.cart_loclbl);
            holder.item_qtylbl = (TextView)view.findViewById(R.id.item_qtylbl);
            holder.id_one_lbl = (TextView)view.findViewById(R.id.id_one_lbl);
            holder.id_two_lbl = (TextView)view.findViewById(R.id.id_two_lbl);
            holder.id_three_lbl = (TextView)view.findViewById(R.id.id_three_lbl);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        String item_number = "", item_name = "", sku = "", location = "", bin = "", lot_number = "", bundle_number = "", supplier_ref = "", dimensions_units = "", length = "", width = "", quantity = "",
                selling_units_value = "";
        // Each text value goes through the same check: "null" and "" become empty, and anything
        // else is kept as it is. A key missing from the map throws on toString.
        item_number = (cart_details.get(position).get("ItemNumber").toString().equals("null")
                || cart_details.get(position).get("ItemNumber").toString().equals("")) ? "" :
                cart_details.get(position).get("ItemNumber").toString();
        item_name = (cart_details.get(position).get("Item").toString().equals("null")
                || cart_details.get(position).get("Item").toString().equals("")) ? "" :
                cart_details.get(position).get("Item").toString();
        sku = (cart_details.get(position).get("BarCodeID").toString().equals("null")
                || cart_details.get(position).get("BarCodeID").toString().equals("")) ? "" :
                cart_details.get(position).get("BarCodeID").toString();
        location = (cart_details.get(position).get("LocationName").toString().equals("null")
                || cart_details.get(position).get("LocationName").toString().equals("")) ? "" :
                cart_details.get(position).get("LocationName").toString();
        bin = (cart_details.get(position).get("Bin").toString().equals("null")
                || cart_details.get(position).get("Bin").toString().equals("")) ? "" :
                cart_details.get(position).get("Bin").toString();
        lot_number = (cart_details.get(position).get("LotNumber").toString().equals("null")
                || cart_details.get(position).get("LotNumber").toString().equals("")) ? "" :
                cart_details.get(position).get("LotNumber").toString();
        bundle_number = (cart_details.get(position).get("BundleNumber").toString().equals("null")
                || cart_details.get(position).get("BundleNumber").toString().equals("")) ? "" :
                cart_details.get(position).get("BundleNumber").toString();
        supplier_ref = (cart_details.get(position).get("SupplierReference").toString().equals("null")
                || cart_details.get(position).get("SupplierReference").toString().equals("")) ? "" :
                cart_details.get(position).get("SupplierReference").toString();
        dimensions_units = (cart_details.get(position).get("LengthUnitsSymbol").toString().equals("null")
                || cart_details.get(position).get("LengthUnitsSymbol").toString().equals("")) ? "" :
                cart_details.get(position).get("LengthUnitsSymbol").toString();
        // Width and length also treat "0" and "0.0" as absent; other values are rounded to whole
        // numbers with the default locale's grouping, so "1234.6" becomes "1,235". A non-numeric
        // value throws NumberFormatException.
        width = (cart_details.get(position).get("CurrentSlabWidth").toString().equals("null")
                || cart_details.get(position).get("CurrentSlabWidth").toString().equals("")
                || cart_details.get(position).get("CurrentSlabWidth").toString().equals("0")
                || cart_details.get(position).get("CurrentSlabWidth").toString().equals("0.0")) ? "" :
                String.format("%,.0f", Double.parseDouble(cart_details.get(position).get("CurrentSlabWidth").toString()));
        length = (cart_details.get(position).get("CurrentSlabLength").toString().equals("null")
                || cart_details.get(position).get("CurrentSlabLength").toString().equals("")
                || cart_details.get(position).get("CurrentSlabLength").toString().equals("0")
                || cart_details.get(position).get("CurrentSlabLength").toString().equals("0.0")) ? "" :
                String.format("%,.0f", Double.parseDouble(cart_details.get(position).get("CurrentSlabLength").toString()));
        // Quantity keeps two decimals: "12.5" becomes "12.50" and "1500" becomes "1,500.00".
        quantity = (cart_details.get(position).get("Quantity").toString().equals("null")
                || cart_details.get(position).get("Quantity").toString().equals("")
                || cart_details.get(position).get("Quantity").toString().equals("0")
                || cart_details.get(position).get("Quantity").toString().equals("0.0")) ? "" :
                String.format("%,.2f", Double.parseDouble(cart_details.get(position).get("Quantity").toString()));
        selling_units_value = (cart_details.get(position).get("SellingUnitsValue").toString().equals("null")
                || cart_details.get(position).get("SellingUnitsValue").toString().equals("")) ? "" :
                cart_details.get(position).get("SellingUnitsValue").toString();

        // The item label leads with the barcode, then the name, then the number. With sku "B1",
        // name "Tile" and number "42" it reads "B1 - Tile (42)". With no name it reads "B1 - #
        // 42", and with no sku it reads "# 42 - Tile".
        if(!sku.equals("") && !item_number.equals("") && !item_name.equals("")) {
            holder.item_namelbl.setText(sku + " - " + item_name + " (" + item_number + ")");
        } else if(!sku.equals("") && !item_number.equals("")) {
            holder.item_namelbl.setText(sku + " - # " + item_number);
        } else if(!sku.equals("") && !item_name.equals("")) {
            holder.item_namelbl.setText(sku + " - " + item_name);
        } else if(!sku.equals("")) {
            holder.item_namelbl.setText(sku);
        } else if(!item_number.equals("") && !item_name.equals("")) {
            holder.item_namelbl.setText("# " + item_number + " - " + item_name);
        } else if(!item_number.equals("")) {
            holder.item_namelbl.setText("# " + item_number);
        } else if(!item_name.equals("")) {
            holder.item_namelbl.setText(item_name);
        } else holder.item_namelbl.setText("");


        // Location and bin are joined with " - " when both are present; otherwise whichever one
        // exists is shown on its own.
        if(!location.equals("") && !bin.equals("")) {
            holder.cart_loclbl.setText(location + " - " + bin);
        } else if(!location.equals("")) {
            holder.cart_loclbl.setText(location);
        } else if(!bin.equals("")) {
            holder.cart_loclbl.setText(bin);
        } else holder.cart_loclbl.setText("");

        // The size form needs length, width and quantity all present. Length 120, width 60,
        // quantity 7.20, unit "cm" and selling units "m2" give "120 cm x 60 cm = 7.20 m2". A unit
        // symbol that does not contain CM, Cm or cm is replaced by inch marks after each number.
        if(!length.equals("") && !width.equals("") && !quantity.equals("")) {
            if(dimensions_units.contains("CM") || dimensions_units.contains("Cm") || dimensions_units.contains("cm")) {
                holder.item_qtylbl.setText("" + length + " " + dimensions_units + " x " + width + " " + dimensions_units + " = " + quantity + " " + selling_units_value + "");
            } else {
                holder.item_qtylbl.setText("" + length + "\" x " + width + "\" = " + quantity + " " + selling_units_value + "");
            }
        } else if(!quantity.equals("")) {
            // With only a quantity, the label shows just the number and its selling units.
            holder.item_qtylbl.setText(quantity + " "+selling_units_value+"");
        } else holder.item_qtylbl.setText("");

        // The three id fields are set on every bind, even when empty, so a recycled row never
        // keeps ids from an earlier item.
        holder.id_one_lbl.setText(lot_number);
        holder.id_two_lbl.setText(bundle_number);
        holder.id_three_lbl.setText(supplier_ref);

        return view;

    }


    class ViewHolder {
        ImageView cart_barcode;
        TextView item_namelbl, cart_loclbl, item_qtylbl, id_one_lbl, id_two_lbl, id_three_lbl;
    }

}
