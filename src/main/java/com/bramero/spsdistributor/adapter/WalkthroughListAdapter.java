/*
 * Binds each walkthrough record, a map of string keys to values, to a row showing a title, a
 * quantity total, a date and a location with bin. getView reads fixed keys for the row's position,
 * drops "null" and empty values, and formats the quantity with grouping and two decimals. It also
 * rewrites the line date from a four-digit-year pattern to a two-digit one. The title is built
 * from subtype, transaction number and party name, and the other three labels appear only when at
 * least one of those title parts exists. Rows reuse a ViewHolder stored as the view's tag.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WalkthroughListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;

    /**
     * This is the same list object passed to the superclass, so clearData empties what the base
     * adapter displays.
     */
    ArrayList<HashMap<String, Object>> walkthrough_List = null;

    public WalkthroughListAdapter(Activity context, ArrayList<HashMap<String, Object>> walkthrough_List) {
        super(context, R.layout.walkthrough_adapter, walkthrough_List);
        this.context = context;
        this.walkthrough_List = walkthrough_List;

    }

    /**
     * Clears and notifies only when there are entries; a null or empty list causes no redraw.
     */
    public void clearData() {
        if (walkthrough_List != null && !walkthrough_List.isEmpty()) {
            walkthrough_List.clear();
            notifyDataSetChanged();
        }
    }

    public View getView(final int position, View v, ViewGroup parent) {
        View rowView = v;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row and caches its four labels only when no recycled view is supplied.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.walkthrough_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.inv_name_lbl = (TextView) rowView.findViewById(R.id.inv_name_lbl);
            holder.date_lbl = (TextView) rowView.findViewById(R.id.date_lbl);
            holder.loc_lbl = (TextView) rowView.findViewById(R.id.loc_lbl);
            holder.total_lbl = (TextView) rowView.findViewById(R.id.total_lbl);
            rowView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Every field starts empty, and the label logic below decides visibility by comparing each
        // field with "".
        String transactionNumber = "", quantity = "", transactionDate = "", uom = "", locationName = "", transactionSubType = "", partyName = "", bin = "";

        // Each toString call throws if the key is missing or maps to a Java null. A transaction
        // number of "0" is treated as absent.
        if (!walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString().equals("") &&
                !walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString().equals("") &&
                !walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString().equals("0")) {
            transactionNumber = walkthrough_List.get(position).get("TransactionHeader_TransactionNumber").toString();
        }

        // Quantities of "0" and "0.0" are dropped. Anything else is parsed as a double and
        // formatted in the default locale with grouping and two decimals, so "1234.5" becomes
        // "1,234.50". Non-numeric text throws NumberFormatException, which is not caught here.
        if (!walkthrough_List.get(position).get("TransactionLine_Quantity").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionLine_Quantity").toString().equals("") &&
                !walkthrough_List.get(position).get("TransactionLine_Quantity").toString().equals("0") &&
                !walkthrough_List.get(position).get("TransactionLine_Quantity").toString().equals("0.0")) {
            quantity = String.format("%,.2f", Double.parseDouble(walkthrough_List.get(position).get("TransactionLine_Quantity").toString()));
        }

        if (!walkthrough_List.get(position).get("TransactionLine_LineDate").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionLine_LineDate").toString().equals("")) {
            // Month names parse and print in the default locale. A value matching "MMM dd, yyyy"
            // is rewritten with only the last two digits of the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            SimpleDateFormat sdf_new = new SimpleDateFormat("MMM dd, yy");
            try {
                Date date = sdf.parse(walkthrough_List.get(position).get("TransactionLine_LineDate").toString());
                transactionDate = sdf_new.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                transactionDate = walkthrough_List.get(position).get("TransactionLine_LineDate").toString();
            }
        }

        if (!walkthrough_List.get(position).get("Location_PrintName").toString().equals("null") &&
                !walkthrough_List.get(position).get("Location_PrintName").toString().equals("")) {
            locationName = walkthrough_List.get(position).get("Location_PrintName").toString();
        }

        if (!walkthrough_List.get(position).get("TransactionLine_UOM").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionLine_UOM").toString().equals("")) {
            uom = walkthrough_List.get(position).get("TransactionLine_UOM").toString();
        }

        if (!walkthrough_List.get(position).get("TransactionHeader_TransactionSubType").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionHeader_TransactionSubType").toString().equals("")) {
            transactionSubType = walkthrough_List.get(position).get("TransactionHeader_TransactionSubType").toString();
        }

        if (!walkthrough_List.get(position).get("Party_Name").toString().equals("null") &&
                !walkthrough_List.get(position).get("Party_Name").toString().equals("")) {
            partyName = walkthrough_List.get(position).get("Party_Name").toString();
        }

        if (!walkthrough_List.get(position).get("TransactionLine_Bin").toString().equals("null") &&
                !walkthrough_List.get(position).get("TransactionLine_Bin").toString().equals("")) {
            bin = walkthrough_List.get(position).get("TransactionLine_Bin").toString();
        }

        // Invoice Name
        if (transactionNumber.equals("") && transactionSubType.equals("") && partyName.equals("")) {
            // With no title part at all, the title is hidden, and the total, date and location
            // labels below are hidden too.
            holder.inv_name_lbl.setVisibility(View.GONE);
        } else {
            holder.inv_name_lbl.setVisibility(View.VISIBLE);

            String invoiceName = "";

            // For subtype "Invoice", number "5001" and party "Party", the title is "Invoice # 5001
            // - Party". When only subtype and party are present, the chain reaches the party-only
            // branch, so the subtype is not shown.
            if (!transactionNumber.equals("") && !transactionSubType.equals("") && !partyName.equals("")) {
                invoiceName = transactionSubType + " # " + transactionNumber + " - " + partyName;

            } else if (!transactionNumber.equals("") && !transactionSubType.equals("")) {
                invoiceName = transactionSubType + " # " + transactionNumber;

            } else if (!transactionNumber.equals("") && !partyName.equals("")) {
                invoiceName = "# " + transactionNumber + " - " + partyName;

            } else if (!transactionNumber.equals("")) {
                invoiceName = "# " + transactionNumber;

            } else if (!partyName.equals("")) {
                invoiceName = "" + partyName;

            } else if (!transactionSubType.equals("")) {
                invoiceName = "" + transactionSubType;

            } else {
                invoiceName = "";
            }

            holder.inv_name_lbl.setText(invoiceName);
        }

        // Total
        if (!quantity.equals("") && (!transactionNumber.equals("") || !transactionSubType.equals("") || !partyName.equals(""))) {
            holder.total_lbl.setVisibility(View.VISIBLE);

            // The unit defaults to "SF" when the record has no UOM, so "12.00" with UOM "EA" shows
            // "12.00 EA" and without a UOM shows "12.00 SF".
            if (!uom.equals("")) {
                holder.total_lbl.setText(quantity + " " + uom);
            } else {
                holder.total_lbl.setText(quantity + " SF");
            }

        } else {
            holder.total_lbl.setVisibility(View.GONE);
        }

        // Date
        if (!transactionDate.equals("") && (!transactionNumber.equals("") || !transactionSubType.equals("") || !partyName.equals(""))) {
            holder.date_lbl.setVisibility(View.VISIBLE);
            holder.date_lbl.setText(transactionDate);
        } else {
            // Hidden when the date is empty or no title part exists, so a recycled row never keeps
            // an earlier date.
            holder.date_lbl.setVisibility(View.GONE);
        }

        // Location And Bin
        if ((!locationName.equals("") || !bin.equals("")) && (!transactionNumber.equals("") || !transactionSubType.equals("") || !partyName.equals(""))) {
            holder.loc_lbl.setVisibility(View.VISIBLE);

            String locationAndBin = "";

            // Location and bin combine as "Main (A3)"; if only one is present, it is shown alone.
            if (!locationName.equals("") && !bin.equals("")) {
                locationAndBin = locationName + " (" + bin + ")";
            } else if (!locationName.equals("")) {
                locationAndBin = locationName;
            } else if (!bin.equals("")) {
                locationAndBin = bin;
            }

            holder.loc_lbl.setText(locationAndBin);
        } else {
            holder.loc_lbl.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Treats the input as seconds since the epoch, multiplying by 1000 for the millisecond Date,
     * and formats it as "MMM dd, yy". Non-numeric input throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        long yourmilliseconds = Long.parseLong(time);
        Date resultdate = new Date(yourmilliseconds * 1000L);
        return DateFormat.format("MMM dd, yy", resultdate).toString();
    }

    /**
     * Caches the four row labels so a reused row skips the lookups.
     */
    class ViewHolder {
        TextView inv_name_lbl, date_lbl, loc_lbl, total_lbl;
    }

}
