/*
 * Binds transfer records, each a map of text values, into rows showing a title, a date, from and
 * to locations, initiated and received dates and a status icon. getView reads each field and
 * treats the text "null" or empty as absent, then builds the title from the number and status that
 * remain. It shows or hides each location pair and picks the icon from whether a received date
 * exists. Rows are recycled through a ViewHolder stored in the view's tag. The Fragment passed in
 * is stored in a field but not read by any code here.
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
import java.util.Date;
import java.util.HashMap;

public class TransferListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The caller's list, held by reference and emptied in place by clearData.
     */
    ArrayList<HashMap<String, Object>> transfers_List;
    Context context;

    Fragment fragment;

    public TransferListAdapter(Activity context, ArrayList<HashMap<String, Object>> transfers_List, Fragment fragment) {
        super(context, R.layout.transfers_adapter, transfers_List);
        this.context = context;
        this.transfers_List = transfers_List;
        this.fragment = fragment;
    }

    /**
     * On a null or empty list this does nothing; otherwise it clears the list and notifies
     * observers.
     */
    public void clearData() {
        if (transfers_List != null) {
            if (!transfers_List.isEmpty()) {
                transfers_List.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every map must hold a non-null value under each key read below, because every value is
     * turned to text with toString().
     */
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a reused row gets its holder
        // back from the tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.transfers_adapter, null);
            holder = new ViewHolder();

            holder.transfername = (TextView) rowView.findViewById(R.id.transfername);
            holder.dt_lbl = (TextView) rowView.findViewById(R.id.dt_lbl);
            holder.transfer_from_hea = (TextView) rowView.findViewById(R.id.transfer_from_hea);
            holder.transfer_to_hea = (TextView) rowView.findViewById(R.id.transfer_to_hea);
            holder.transfer_from_lbl = (TextView) rowView.findViewById(R.id.transfer_from_lbl);
            holder.transfer_to_lbl = (TextView) rowView.findViewById(R.id.transfer_to_lbl);
            holder.ini_dt_lbl = (TextView) rowView.findViewById(R.id.ini_dt_lbl);
            holder.rec_dt_lbl = (TextView) rowView.findViewById(R.id.rec_dt_lbl);
            holder.trans_stage_img = (ImageView) rowView.findViewById(R.id.trans_stage_img);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        String tran_num = "";
        String status = "";
        String tran_dt = "";
        String tran_to = "";
        String tran_from = "";
        String inititated_dt = "";
        String receive_dt = "";
        // The text "null", an empty value or "0" leaves the transfer number empty.
        if (transfers_List.get(position).get("TransactionNumber").toString().equals("null") || transfers_List.get(position).get("TransactionNumber").toString().equals("")
                || transfers_List.get(position).get("TransactionNumber").toString().equals("0")) {

        } else {
            tran_num = transfers_List.get(position).get("TransactionNumber").toString();
        }

        if (transfers_List.get(position).get("TransactionStatus").toString().equals("null") || transfers_List.get(position).get("TransactionStatus").toString().equals("")) {

        } else {
            status = transfers_List.get(position).get("TransactionStatus").toString();
        }

        if (transfers_List.get(position).get("DisplayTransactionDate").toString().equals("null") || transfers_List.get(position).get("DisplayTransactionDate").toString().equals("")) {

        } else {
            tran_dt = transfers_List.get(position).get("DisplayTransactionDate").toString();
        }
        // Stays 0 when DaysAgo is "null" or empty; any other value must be an integer, or
        // Integer.parseInt throws NumberFormatException.
        int diff_days_int = 0;
        if (transfers_List.get(position).get("DaysAgo").toString().equals("null") || transfers_List.get(position).get("DaysAgo").toString().equals("")) {

        } else {
            diff_days_int = Integer.parseInt(transfers_List.get(position).get("DaysAgo").toString());
        }

        // The "ISNULL_OP_LocationTo…" and "ISNULL_OP_LocationFrom…" values feed the to and from
        // labels below.
        if (transfers_List.get(position).get("ISNULL_OP_LocationTo_PrintName_COMMA_LocationTo_Name_CP_").toString().equals("null") || transfers_List.get(position).get("ISNULL_OP_LocationTo_PrintName_COMMA_LocationTo_Name_CP_").toString().equals("")) {

        } else {
            tran_to = transfers_List.get(position).get("ISNULL_OP_LocationTo_PrintName_COMMA_LocationTo_Name_CP_").toString();
        }

        if (transfers_List.get(position).get("ISNULL_OP_LocationFrom_PrintName_COMMA_LocationFrom_Name_CP_").toString().equals("null") || transfers_List.get(position).get("ISNULL_OP_LocationFrom_PrintName_COMMA_LocationFrom_Name_CP_").toString().equals("")) {

        } else {
            tran_from = transfers_List.get(position).get("ISNULL_OP_LocationFrom_PrintName_COMMA_LocationFrom_Name_CP_").toString();

        }

        // The prefix is added only when a date exists, so a missing date leaves the label text
        // empty rather than showing a bare "Initiated - ".
        if (transfers_List.get(position).get("InitiatedOn").toString().equals("null") || transfers_List.get(position).get("InitiatedOn").toString().equals("")) {

        } else {
            inititated_dt = "Initiated - " + transfers_List.get(position).get("InitiatedOn").toString();

        }

        if (transfers_List.get(position).get("InventoryreceivedDate").toString().equals("null") || transfers_List.get(position).get("InventoryreceivedDate").toString().equals("")) {

        } else {
            receive_dt = "Received - " + transfers_List.get(position).get("InventoryreceivedDate").toString();
        }


        // Number 7 with status "Open" gives "Transfer# 7 (Open)"; status alone gives "Transfer
        // Status: Open"; neither gives an empty title.
        if (tran_num.length() > 0 && status.length() > 0) {
            holder.transfername.setText("Transfer# " + tran_num + " (" + status + ")");
        } else if (tran_num.length() > 0) {
            holder.transfername.setText("Transfer# " + tran_num);
        } else if (status.length() > 0) {
            holder.transfername.setText("Transfer Status: " + status);
        } else {
            holder.transfername.setText("");
        }


        // Always set, even when empty, so a recycled row never keeps the previous date.
        holder.dt_lbl.setText(tran_dt);

        // The heading and its value are shown or hidden together, so a heading never appears
        // without a location.
        if (tran_from.length() > 0) {
            holder.transfer_from_hea.setVisibility(View.VISIBLE);
            holder.transfer_from_lbl.setVisibility(View.VISIBLE);
            holder.transfer_from_lbl.setText(tran_from);
        } else {
            holder.transfer_from_hea.setVisibility(View.GONE);
            holder.transfer_from_lbl.setVisibility(View.GONE);
        }

        if (tran_to.length() > 0) {
            holder.transfer_to_hea.setVisibility(View.VISIBLE);
            holder.transfer_to_lbl.setVisibility(View.VISIBLE);
            holder.transfer_to_lbl.setText(tran_to);
        } else {
            holder.transfer_to_hea.setVisibility(View.GONE);
            holder.transfer_to_lbl.setVisibility(View.GONE);
        }

        holder.ini_dt_lbl.setText(inititated_dt);
        holder.rec_dt_lbl.setText(receive_dt);

        // A non-empty received date selects the full icon; every other row gets the small icon,
        // whatever DaysAgo holds.
        if (receive_dt.length() > 0) {
            holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.status_full_icon));
        } else if (diff_days_int >= 0) {
            holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.status_sm_icon));
        } else {
            holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.status_sm_icon));
        }

        return rowView;
    }

    class ViewHolder {
        TextView transfername, dt_lbl, transfer_from_hea, transfer_to_hea, transfer_from_lbl, transfer_to_lbl, ini_dt_lbl, rec_dt_lbl;
        ImageView trans_stage_img;
    }

    /**
     * Treats the input as seconds since the epoch, scales it to milliseconds and formats it as
     * "MMM dd, yy" in the device's time zone; for example "0" in UTC gives "Jan 01, 70". Input
     * that is not a number throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {

        long finaltime = Long.parseLong(time);

        String mmmm_dd_yy = "MMM dd, yy";

        return android.text.format.DateFormat.format(mmmm_dd_yy, new Date(finaltime * 1000)).toString();
    }
}
