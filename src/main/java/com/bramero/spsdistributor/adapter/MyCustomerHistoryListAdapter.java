/*
 * Renders a customer's transaction history as list rows, one map per row keyed by field name. Each
 * row shows a transaction number and name, a date, a "quantity x unit price =" line and an
 * extended amount. getView recycles row views through a ViewHolder kept in the view's tag and
 * reads each field from the row's map. It treats the text "null" or an empty string as absent and
 * hides a label when its data is absent. The date is cut out of a raw string and passed to
 * parseDateToddMMyyyy as seconds since the epoch, and clearData empties the list shared with the
 * ArrayAdapter and refreshes the list.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyCustomerHistoryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * Used only to get the layout inflater in getView.
     */
    Context context;
    /**
     * The same list object handed to the ArrayAdapter superclass, so clearing it here changes what
     * the adapter shows; every key read in getView must map to a non-null value, since toString is
     * called on it directly.
     */
    ArrayList<HashMap<String, Object>> my_ar_list_details;

    public MyCustomerHistoryListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_ar_list_details) {
        super(context, R.layout.my_contacts_history_adapter, my_ar_list_details);
        this.context = context;
        this.my_ar_list_details = my_ar_list_details;
    }

    /**
     * Skips both the clear and the notify when the list is null or already empty, so an empty list
     * triggers no redraw.
     */
    public void clearData() {
        if (my_ar_list_details != null && !my_ar_list_details.isEmpty()) {
            my_ar_list_details.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        // A new row is inflated and its four labels are looked up once; a recycled row reuses the
        // holder from its tag, so every label's visibility is set again below or it would keep the
        // previous row's state.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.my_contacts_history_adapter, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.t_name_lbl = rowView.findViewById(R.id.t_name_lbl);
            viewHolder.dt_lbl = rowView.findViewById(R.id.dt_lbl);
            viewHolder.qty_name_lbl = rowView.findViewById(R.id.qty_name_lbl);
            viewHolder.ext_price_lbl = rowView.findViewById(R.id.ext_price_lbl);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();

        boolean ext1 = false, ext2 = false;
        // The title prefers "# number - name" and falls back to "# number" or to the name alone;
        // ext1 records that some title was shown, and the date line depends on it.
        if (!my_ar_list_details.get(position).get("TransactionNumber").toString().equals("null") && !my_ar_list_details.get(position).get("TransactionNumber").toString().equals("")) {
            if (!my_ar_list_details.get(position).get("Name").toString().equals("null") && !my_ar_list_details.get(position).get("Name").toString().equals("")) {
                ext1 = true;
                holder.t_name_lbl.setVisibility(View.VISIBLE);
                holder.t_name_lbl.setText("# " + my_ar_list_details.get(position).get("TransactionNumber").toString() + " - " + my_ar_list_details.get(position).get("Name").toString());
            } else {
                ext1 = true;
                holder.t_name_lbl.setVisibility(View.VISIBLE);
                holder.t_name_lbl.setText("# " + my_ar_list_details.get(position).get("TransactionNumber").toString());
            }
        } else if (!my_ar_list_details.get(position).get("Name").toString().equals("null") && !my_ar_list_details.get(position).get("Name").toString().equals("")) {
            ext1 = true;
            holder.t_name_lbl.setVisibility(View.VISIBLE);
            holder.t_name_lbl.setText(my_ar_list_details.get(position).get("Name").toString());

        }
        if (ext1) {
            if (!my_ar_list_details.get(position).get("TransactionDate").toString().equals("null") && !my_ar_list_details.get(position).get("TransactionDate").toString().equals("")) {
                String cur_date = "";
                // keep only the epoch-seconds digits of the raw date string
                cur_date = my_ar_list_details.get(position).get("TransactionDate").toString().substring(6);
                // Drops the first six and the last ten characters, so a 26-character string keeps
                // the ten characters at indexes 6 to 15; a string shorter than 16 characters makes
                // substring throw StringIndexOutOfBoundsException.
                cur_date = cur_date.substring(0, cur_date.length() - 10);

                cur_date = parseDateToddMMyyyy(cur_date);
                System.out.println("cur_date" + cur_date);

                holder.dt_lbl.setText(cur_date);
                holder.dt_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.dt_lbl.setVisibility(View.GONE);
            }
        } else {
            // With no title, the date is hidden too, even when a date is present.
            holder.t_name_lbl.setVisibility(View.GONE);
            holder.dt_lbl.setVisibility(View.GONE);
        }


        // Defaults for absent fields; among the fields used below, only uom defaults to empty.
        String slabCount = "0", salesQty = "0.00", uom = "", unitPrice = "0.00", extPrice = "0.00", totCost = "0.00", marMoney = "", marPer = "";


        if (!my_ar_list_details.get(position).get("SlabCount").toString().equals("null") && !my_ar_list_details.get(position).get("SlabCount").toString().equals("")) {
            slabCount = my_ar_list_details.get(position).get("SlabCount").toString();
        }

        if (!my_ar_list_details.get(position).get("SaleQuantity").toString().equals("null") && !my_ar_list_details.get(position).get("SaleQuantity").toString().equals("")) {
            salesQty = my_ar_list_details.get(position).get("SaleQuantity").toString();
        }

        if (!my_ar_list_details.get(position).get("UOM").toString().equals("null") && !my_ar_list_details.get(position).get("UOM").toString().equals("")) {
            uom = my_ar_list_details.get(position).get("UOM").toString();
        }

        if (!my_ar_list_details.get(position).get("UnitPrice").toString().equals("null") && !my_ar_list_details.get(position).get("UnitPrice").toString().equals("")) {
            unitPrice = my_ar_list_details.get(position).get("UnitPrice").toString();
        }

        if (!my_ar_list_details.get(position).get("Extended").toString().equals("null") && !my_ar_list_details.get(position).get("Extended").toString().equals("")) {
            extPrice = my_ar_list_details.get(position).get("Extended").toString();
        }

        if (!my_ar_list_details.get(position).get("TotalCost").toString().equals("null") && !my_ar_list_details.get(position).get("TotalCost").toString().equals("")) {
            totCost = my_ar_list_details.get(position).get("TotalCost").toString();
        }

        if (!my_ar_list_details.get(position).get("Margin").toString().equals("null") && !my_ar_list_details.get(position).get("Margin").toString().equals("")) {
            marMoney = my_ar_list_details.get(position).get("Margin").toString();
        }

        if (!my_ar_list_details.get(position).get("MarginPercent").toString().equals("null") && !my_ar_list_details.get(position).get("MarginPercent").toString().equals("")) {
            marPer = my_ar_list_details.get(position).get("MarginPercent").toString();
        }


        // Since slabCount, salesQty and unitPrice never end up empty, the quantity line depends on
        // UOM being present; for example SlabCount "0", SaleQuantity "3", UOM "EA" and UnitPrice
        // "12.5" give "3.00 EA x $12.50 = ", and SlabCount "2" adds the prefix "2 Slabs - ". The
        // quantity and price must parse as doubles.
        if (!slabCount.equals("") && !salesQty.equals("") && !uom.equals("") && !unitPrice.equals("")) {
            ext2 = true;
            unitPrice = "$" + String.format("%.2f", Double.parseDouble(unitPrice));
            salesQty = String.format("%.2f", Double.parseDouble(salesQty));
            if (slabCount.equals("0") || slabCount.equals("-0")) {
                holder.qty_name_lbl.setText(salesQty + " " + uom + " x " + unitPrice + " = ");
            } else {
                holder.qty_name_lbl.setText(slabCount + " Slabs - " + salesQty + " " + uom + " x " + unitPrice + " = ");
            }
        }
        if (ext2) {
            holder.qty_name_lbl.setVisibility(View.VISIBLE);
            if (!extPrice.equals("")) {
                holder.ext_price_lbl.setVisibility(View.VISIBLE);

                // Formats with grouping and two decimals, then moves any minus sign in front of
                // the dollar sign: -1234.5 becomes "-1,234.50" and then "-$1,234.50".
                String total_amt = String.format("%,.2f", Double.parseDouble(extPrice));

                if (total_amt.contains("-")) {
                    total_amt = total_amt.replace("-", "");
                    total_amt = "-$" + total_amt;
                } else {
                    total_amt = "$" + total_amt;
                }

                holder.ext_price_lbl.setText(total_amt);
            } else {
                holder.ext_price_lbl.setVisibility(View.GONE);
            }
        } else {
            holder.qty_name_lbl.setVisibility(View.GONE);
            holder.ext_price_lbl.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Caches the four label lookups for one row view and is stored as that view's tag.
     */
    class ViewHolder {
        TextView t_name_lbl, dt_lbl, qty_name_lbl, ext_price_lbl;
    }

    /**
     * Treats time as whole seconds since the epoch and scales it to milliseconds for Date. It then
     * formats it as short month, two-digit day and two-digit year in the default time zone, so
     * "86400" gives "Jan 02, 70" on a UTC device. Input that is not a whole number makes
     * Long.parseLong throw NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "MMM dd, yy";

        long milliSeconds = Long.parseLong(time);
        milliSeconds = milliSeconds * 1000;
        String formattedString
                = DateFormat.format(outputPattern, new Date(milliSeconds)).toString();
        return formattedString;
    }


}
