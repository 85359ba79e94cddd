/*
 * Binds a list of sale records, each a map of text values, into rows that show a header line, a
 * line of IDs and a quantity. getView reads each field, treats the text "null" and empty values
 * (and for some fields "0") as absent, and then decides from what is left which labels to show. A
 * non-"0" NoofSales value hides every label in the row, so only rows whose NoofSales is "0",
 * "null" or empty show any detail. Row views are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SlabSaleHistoryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The list handed to the constructor, held by reference; clearData empties this same list.
     */
    ArrayList<HashMap<String, Object>> sale_List;
    Context context;

    public SlabSaleHistoryListAdapter(Activity context, ArrayList<HashMap<String, Object>> sale_List) {
        super(context, R.layout.slab_sale_list_adapter, sale_List);
        this.context = context;
        this.sale_List = sale_List;
    }

    /**
     * Does nothing when the list is null or already empty, so observers are notified only when
     * rows were actually removed.
     */
    public void clearData() {
        if (sale_List != null) {
            if (!sale_List.isEmpty()) {
                sale_List.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every row map must hold a non-null value under each key read below, since each value is
     * turned to text with toString() before it is tested.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        ViewHolder holder;
        // Row views are reused, so every label's visibility is set in both branches below;
        // skipping one would leave it showing the previous row's state.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.slab_sale_list_adapter, null);
            holder = new ViewHolder();
            holder.lot_his_lyt = (LinearLayout) rowView.findViewById(R.id.lot_his_lyt);
            holder.ser_num_lbl = (TextView) rowView.findViewById(R.id.ser_num_lbl);
            holder.ids_lbl = (TextView) rowView.findViewById(R.id.ids_lbl);
            holder.total_lbl = (TextView) rowView.findViewById(R.id.total_lbl);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // An empty string here means "absent"; the display rules below test only for emptiness.
        String tran_num = "";
        String serial_number = "";
        String quantity = "";
        String lot_values = "";
        String id_one = "";
        String id_two = "";
        String id_three = "";
        String customer = "";

        // The text "null", an empty value and "0" all leave the transaction number empty.
        if (sale_List.get(position).get("TransactionNumber").toString().equals("null") || sale_List.get(position).get("TransactionNumber").toString().equals("") || sale_List.get(position).get("TransactionNumber").toString().equals("null") ||
                sale_List.get(position).get("TransactionNumber").toString().equals("") || sale_List.get(position).get("TransactionNumber").toString().equals("0")) {

        } else {
            tran_num = sale_List.get(position).get("TransactionNumber").toString();
        }

        // Quantity treats "0" and "0.0" as absent as well, so a zero total is never shown.
        if (sale_List.get(position).get("Quantity").toString().equals("null") || sale_List.get(position).get("Quantity").toString().equals("")
                || sale_List.get(position).get("Quantity").toString().equals("0") || sale_List.get(position).get("Quantity").toString().equals("0.0")) {

        } else {
            quantity = sale_List.get(position).get("Quantity").toString();
        }

        // A missing count becomes "0"; later tests compare the text to "0", so a value such as
        // "0.0" counts as non-zero and hides the row's details.
        if (sale_List.get(position).get("NoofSales").toString().equals("null") || sale_List.get(position).get("NoofSales").toString().equals("")) {
            lot_values = "0";
        } else {
            lot_values = sale_List.get(position).get("NoofSales").toString();
        }

        if (sale_List.get(position).get("IDOne").toString().equals("null") || sale_List.get(position).get("IDOne").toString().equals("")) {

        } else {
            id_one = sale_List.get(position).get("IDOne").toString();
        }

        if (sale_List.get(position).get("IDTwo").toString().equals("null") || sale_List.get(position).get("IDTwo").toString().equals("")) {

        } else {
            id_two = sale_List.get(position).get("IDTwo").toString();
        }

        if (sale_List.get(position).get("SerialNumber").toString().equals("null") || sale_List.get(position).get("SerialNumber").toString().equals("")) {

        } else {
            serial_number = sale_List.get(position).get("SerialNumber").toString();
        }

        if (sale_List.get(position).get("Customer").toString().equals("null") || sale_List.get(position).get("Customer").toString().equals("")) {

        } else {
            customer = sale_List.get(position).get("Customer").toString();
        }

        if (sale_List.get(position).get("IDThree").toString().equals("null") || sale_List.get(position).get("IDThree").toString().equals("")) {

        } else {
            id_three = sale_List.get(position).get("IDThree").toString();
        }

        // The header is hidden when transaction number, serial number and customer are all empty,
        // or when NoofSales is not "0".
        if ((tran_num.equals("") && serial_number.equals("") && customer.equals("")) || !lot_values.equals("0")) {
            holder.ser_num_lbl.setVisibility(View.GONE);
        } else {
            holder.ser_num_lbl.setVisibility(View.VISIBLE);
            String serial_rep_one = "";
            // Builds the header from whichever parts exist, for example transaction "12" and
            // serial "S5" with no customer give "# 12 - S5".
            if (!tran_num.equals("") && !serial_number.equals("") && !customer.equals("")) {
                serial_rep_one = "# "+tran_num + " - " + customer + " (" + serial_number + ")";
            } else if (!tran_num.equals("") && !serial_number.equals("")) {
                serial_rep_one = "# "+tran_num + " - " + serial_number;
            } else if (!tran_num.equals("") && !customer.equals("")) {
                serial_rep_one = "# "+tran_num + " - " + customer;
            } else if (!tran_num.equals("")) {
                serial_rep_one = "# "+tran_num;
            } else if (!customer.equals("")) {
                serial_rep_one = customer;
            } else if (!serial_number.equals("")) {
                serial_rep_one = serial_number;
            } else {
                serial_rep_one = "";
            }

            holder.ser_num_lbl.setText(serial_rep_one);
        }

        // The IDs line needs at least one ID, a "0" count and at least one header field, the same
        // condition that keeps the header visible.
        if ((id_one.equals("") && id_two.equals("") && id_three.equals(""))
                || !lot_values.equals("0") || (tran_num.equals("") && serial_number.equals("") && customer.equals(""))) {
            holder.ids_lbl.setVisibility(View.GONE);
        } else {
            holder.ids_lbl.setVisibility(View.VISIBLE);
            String id_str = "";
            // Joins the non-empty IDs with " - " in order one, two, three, for example IDOne "A"
            // and IDThree "C" give "A - C".
            if (!id_one.equals("") && !id_two.equals("") && !id_three.equals("")) {
                id_str = id_one + " - " + id_two + " - " + id_three;
            } else if (!id_one.equals("") && !id_two.equals("")) {
                id_str = id_one + " - " + id_two;
            } else if (!id_one.equals("") && !id_three.equals("")) {
                id_str = id_one + " - " + id_three;
            } else if (!id_two.equals("") && !id_three.equals("")) {
                id_str = id_two + " - " + id_three;
            } else if (!id_one.equals("")) {
                id_str = id_one;
            } else if (!id_two.equals("")) {
                id_str = id_two;
            } else if (!id_three.equals("")) {
                id_str = id_three;
            } else {
                id_str = "";
            }

            holder.ids_lbl.setText("" + id_str);
        }

        // The quantity shows only when it is non-empty and the header conditions hold.
        if (!quantity.equals("") && lot_values.equals("0") && (!tran_num.equals("") || !serial_number.equals("") || !customer.equals(""))) {
            holder.total_lbl.setVisibility(View.VISIBLE);
            holder.total_lbl.setText(quantity);
        } else {
            holder.total_lbl.setVisibility(View.GONE);
        }

        // The whole detail layout shares the header's condition without the quantity test, so it
        // can be visible with the total label hidden.
        if (lot_values.equals("0") && (!tran_num.equals("") || !serial_number.equals("") || !customer.equals(""))) {
            holder.lot_his_lyt.setVisibility(View.VISIBLE);
        } else {
            holder.lot_his_lyt.setVisibility(View.GONE);
        }


        return rowView;
    }

    class ViewHolder {
        LinearLayout lot_his_lyt;
        TextView ser_num_lbl;
        TextView ids_lbl;
        TextView total_lbl;
    }

    /**
     * Reads the input as seconds since the epoch, multiplies by 1000 for milliseconds and formats
     * it as "MMM dd, yy" in the device's time zone; for example "86400" in UTC gives "Jan 02, 70".
     * Input that is not a number throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {

        long finaltime = Long.parseLong(time);

        String mmmm_dd_yy = "MMM dd, yy";

        return android.text.format.DateFormat.format(mmmm_dd_yy, new Date(finaltime * 1000)).toString();
    }
}
