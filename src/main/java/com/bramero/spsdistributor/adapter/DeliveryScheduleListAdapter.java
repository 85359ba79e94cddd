/*
 * Renders a delivery schedule as list rows and turns taps on those rows into map launches or
 * print-document lookups. getView formats each row map into the truck header, stop, status,
 * address and quantity views, and attaches click listeners that open an option dialog. Choosing a
 * print option stores the target id in selected_print_id and starts an SPSAsyncTask with request
 * code 37. The reply comes back through notifyUIThread, which lists the available documents or
 * prints the only one. printDoc then builds URLs from selected_print_id and the chosen document
 * and shows them in a WebPageFragment layered over the hosting fragment.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.WebPageFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Adapter backed by the caller's list of row maps, so the caller's list and the adapter's items
 * are the same object.
 */
public class DeliveryScheduleListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {

    /**
     * selected_print_id is shared state between the tap handlers and the async reply: it is set
     * just before getPrintsDetails and read later in printDoc, so a reply always uses the id of
     * the most recent print request.
     */
    String selected_print_id = "", UserGroup_ID, User_ID, check_user, url_str;
    ArrayList<HashMap<String, Object>> fruits_list;
    Activity context;
    Fragment fragment;

    /**
     * check_user becomes the host part of every print page URL, url_str is the base address for
     * the print lookup request, and the two ids are sent with every request.
     */
    public DeliveryScheduleListAdapter(Activity c, ArrayList<HashMap<String, Object>> fruits_list, Fragment fragment, String check_user, String UserGroup_ID, String User_ID, String url_str) {
        super(c, R.layout.delivery_schedule_adapter, fruits_list);
        this.context = c;
        this.fruits_list = fruits_list;
        this.fragment = fragment;
        this.check_user = check_user;
        this.UserGroup_ID = UserGroup_ID;
        this.User_ID = User_ID;
        this.url_str = url_str;
    }

    /**
     * Clearing the shared list empties the adapter too, because the same list was handed to the
     * superclass; nothing is notified when the list is already empty or null.
     */
    public void clearData() {
        if (fruits_list != null && !fruits_list.isEmpty()) {
            fruits_list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // First use of a row view inflates it and caches its children in a ViewHolder kept as the
        // view's tag; recycled views reuse that holder instead of repeated findViewById calls.
        if (v == null) {
            v = inflater.inflate(R.layout.delivery_schedule_adapter, null);
            holder = new ViewHolder();
            holder.del_main_lyt = (LinearLayout)v.findViewById(R.id.del_main_lyt);
            holder.truck_img = (ImageView)v.findViewById(R.id.truck_img);
            holder.truck_lbl = (TextView)v.findViewById(R.id.truck_lbl);
            holder.slabs_lbl = (TextView)v.findViewById(R.id.slabs_lbl);
            holder.del_sub_lyt = (LinearLayout)v.findViewById(R.id.del_sub_lyt);
            holder.s_no_lbl = (TextView)v.findViewById(R.id.s_no_lbl);
            holder.delivery_name_lbl = (TextView)v.findViewById(R.id.delivery_name_lbl);
            holder.status_img = (ImageView)v.findViewById(R.id.status_img);
            holder.scan_img = (ImageView)v.findViewById(R.id.scan_img);
            holder.add_img = (ImageView)v.findViewById(R.id.add_img);
            holder.address_lbl = (TextView)v.findViewById(R.id.address_lbl);
            holder.del_qty_lbl = (TextView)v.findViewById(R.id.del_qty_lbl);
            v.setTag(holder);

        } else {
            holder = (ViewHolder)v.getTag();
        }

        String stop_number, truck_name, no_of_slabs, delivery_nm, t_status, weight, qty_str, lines_str, slabs_str,
                p_addresas, p_city, p_state, to_address = "", add_str;

        // A stop number of "0" is treated like no stop, which later hides the stop label and
        // leaves the sub row without a click handler.
        if(!fruits_list.get(position).get("StopNumber").toString().equals("null") && !fruits_list.get(position).get("StopNumber").toString().equals("") &&
                !fruits_list.get(position).get("StopNumber").toString().equals("0")){
            stop_number = fruits_list.get(position).get("StopNumber").toString();
        }else{
            stop_number = "";
        }

        if(!fruits_list.get(position).get("TruckName").toString().equals("null") && !fruits_list.get(position).get("TruckName").toString().equals("")){
            truck_name = fruits_list.get(position).get("TruckName").toString();
        }else{
            truck_name = "";
        }

        // Pluralises by exact text, so "1" gives "1 Slab" and "3" gives "3 Slabs"; this NoOfSlabs
        // text only feeds the quantity line, not the truck header.
        if(!fruits_list.get(position).get("NoOfSlabs").toString().equals("null") && !fruits_list.get(position).get("NoOfSlabs").toString().equals("")
                && !fruits_list.get(position).get("NoOfSlabs").toString().equals("0")){
            if(!fruits_list.get(position).get("NoOfSlabs").toString().equals("1")){
                slabs_str = fruits_list.get(position).get("NoOfSlabs").toString()+" Slabs";
            }else{
                slabs_str = fruits_list.get(position).get("NoOfSlabs").toString()+" Slab";
            }
        }else{
            slabs_str = "";
        }

        // Zero weight may arrive as "0", "0.0" or "-0.0", and all three are excluded. Otherwise
        // the value is parsed as a double and formatted with no decimals and grouping, so "1234.5"
        // becomes "1,235 lb" in a locale that groups with commas.
        if(!fruits_list.get(position).get("Weight").toString().equals("null") && !fruits_list.get(position).get("Weight").toString().equals("") &&
                !fruits_list.get(position).get("Weight").toString().equals("0") && !fruits_list.get(position).get("Weight").toString().equals("0.0") && !fruits_list.get(position).get("Weight").toString().equals("-0.0")){
            weight = String.format("%,.0f", Double.parseDouble(String.valueOf(fruits_list.get(position).get("Weight"))));
            weight = weight+" lb";
        }else{
            weight = "";
        }

        // Builds the title from the transaction number and customer name joined by " - ", falling
        // back to whichever one is present; a number of "0" counts as absent.
        if(!fruits_list.get(position).get("TransactionNumber").toString().equals("null") && !fruits_list.get(position).get("TransactionNumber").toString().equals("") && !fruits_list.get(position).get("TransactionNumber").toString().equals("0") &&
                !fruits_list.get(position).get("CustomerName").toString().equals("null") && !fruits_list.get(position).get("CustomerName").toString().equals("")){
            delivery_nm = fruits_list.get(position).get("TransactionNumber").toString()+" - "+fruits_list.get(position).get("CustomerName").toString();
        }else if(!fruits_list.get(position).get("TransactionNumber").toString().equals("null") && !fruits_list.get(position).get("TransactionNumber").toString().equals("") && !fruits_list.get(position).get("TransactionNumber").toString().equals("0")){
            delivery_nm = fruits_list.get(position).get("TransactionNumber").toString();
        }else if(!fruits_list.get(position).get("CustomerName").toString().equals("null") && !fruits_list.get(position).get("CustomerName").toString().equals("")){
            delivery_nm = fruits_list.get(position).get("CustomerName").toString();
        }else{
            delivery_nm = "";
        }

        if(!fruits_list.get(position).get("NofScanedslabs").toString().equals("null") && !fruits_list.get(position).get("NofScanedslabs").toString().equals("") && !fruits_list.get(position).get("NofScanedslabs").toString().equals("0")){
            no_of_slabs = fruits_list.get(position).get("NofScanedslabs").toString();
        }else{
            no_of_slabs = "";
        }

        if(!fruits_list.get(position).get("NoOfNonSlabs").toString().equals("null") && !fruits_list.get(position).get("NoOfNonSlabs").toString().equals("") &&
                !fruits_list.get(position).get("NoOfNonSlabs").toString().equals("0")){
            lines_str = fruits_list.get(position).get("NoOfNonSlabs").toString()+" Lines";
        }else{
            lines_str = "";
        }

        if(!fruits_list.get(position).get("TransactionStatus").toString().equals("null") && !fruits_list.get(position).get("TransactionStatus").toString().equals("")){
            t_status = fruits_list.get(position).get("TransactionStatus").toString();
        }else{
            t_status = "";
        }

        // Quantity uses the same zero checks and rounding as weight, and the unit falls back to SF
        // when UOM is blank, so "250" with no UOM shows "250 SF".
        if(!fruits_list.get(position).get("Quantity").toString().equals("null") && !fruits_list.get(position).get("Quantity").toString().equals("") && !fruits_list.get(position).get("Quantity").toString().equals("0") && !fruits_list.get(position).get("Quantity").toString().equals("0.0") && !fruits_list.get(position).get("Quantity").toString().equals("-0.0")){
            qty_str = String.format("%,.0f", Double.parseDouble(String.valueOf(fruits_list.get(position).get("Quantity"))));
            if(!fruits_list.get(position).get("UOM").toString().equals("null") && !fruits_list.get(position).get("UOM").toString().equals("")){
                qty_str = qty_str+" "+fruits_list.get(position).get("UOM").toString();
            }else{
                qty_str = qty_str+" SF";
            }

        }else{
            qty_str = "";
        }

        if(!fruits_list.get(position).get("PartyAddress").toString().equals("null") && !fruits_list.get(position).get("PartyAddress").toString().equals("")){
            p_addresas = fruits_list.get(position).get("PartyAddress").toString();
        }else{
            p_addresas = "";
        }

        if(!fruits_list.get(position).get("PartyCity").toString().equals("null") && !fruits_list.get(position).get("PartyCity").toString().equals("")){
            p_city = fruits_list.get(position).get("PartyCity").toString();
        }else{
            p_city = "";
        }

        if(!fruits_list.get(position).get("PartyState").toString().equals("null") && !fruits_list.get(position).get("PartyState").toString().equals("")){
            p_state = fruits_list.get(position).get("PartyState").toString();
        }else{
            p_state = "";
        }

        // Unlike the neighbouring fields, to_address keeps its empty initial value when blank,
        // since it has no else branch.
        if(!fruits_list.get(position).get("ToAddress").toString().equals("null") && !fruits_list.get(position).get("ToAddress").toString().equals("")){
            to_address = fruits_list.get(position).get("ToAddress").toString();
        }

        if(!fruits_list.get(position).get("add_str").toString().equals("null") && !fruits_list.get(position).get("add_str").toString().equals("")){
            add_str = fruits_list.get(position).get("add_str").toString();
        }else{
            add_str = "";
        }

        // Rows whose status is "1" act as the truck header: they show the schedule id and truck
        // name and open the route and worksheet dialog.
        if(fruits_list.get(position).get("status").toString().equals("1")){
            String final_address = "";
            if(!p_addresas.equals("") && !p_city.equals("") && !p_state.equals("")){
                final_address = p_addresas+", "+p_city+", "+p_state;
            }else if(!p_addresas.equals("") && !p_city.equals("")){
                final_address = p_addresas+", "+p_city;
            }else if(!p_addresas.equals("") && !p_state.equals("")){
                final_address = p_addresas+", "+p_state;
            }else if(p_addresas.equals("") && !p_city.equals("") && !p_state.equals("")){
                final_address = p_city+", "+p_state;
            }

            // The schedule row routes through all stops, so it uses the prepared multi-stop string
            final String finalAdd = add_str;
            holder.del_main_lyt.setTag(position);
            holder.del_main_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("position..." + position);
                    // The dialog receives the row's FieldScheduleID, which becomes the id sent for
                    // the loading worksheet print.
                    loadMainAlertDialog(finalAdd, fruits_list.get(position).get("FieldScheduleID").toString());
                }
            });

            holder.truck_img.setVisibility(View.VISIBLE);
            holder.truck_lbl.setVisibility(View.VISIBLE);

            holder.truck_lbl.setText(fruits_list.get(position).get("FieldScheduleID").toString()+" - "+truck_name);
            System.out.println("noofSlabs..."+fruits_list.get(position).get("noofSlabs").toString());
            // The header slab count reads the lower-case noofSlabs key, separate from NoOfSlabs
            // used for the quantity line, and is hidden when blank or "0".
            if(!fruits_list.get(position).get("noofSlabs").toString().equals("null") && !fruits_list.get(position).get("noofSlabs").toString().equals("") && !fruits_list.get(position).get("noofSlabs").toString().equals("0")){
                holder.slabs_lbl.setVisibility(View.VISIBLE);
                if(!fruits_list.get(position).get("noofSlabs").toString().equals("1")){
                    holder.slabs_lbl.setText(fruits_list.get(position).get("noofSlabs").toString()+" Slabs");
                }else{
                    holder.slabs_lbl.setText(fruits_list.get(position).get("noofSlabs").toString()+" Slab");
                }

            }else{
                holder.slabs_lbl.setVisibility(View.GONE);
            }

        }else{
            // Recycled views may still carry a previous row's listener and visible header, so
            // non-header rows reset the tag, remove the click handler and hide the header views.
            holder.del_main_lyt.setTag(-1);
            holder.del_main_lyt.setOnClickListener(null);
            holder.truck_img.setVisibility(View.GONE);
            holder.truck_lbl.setVisibility(View.GONE);
            holder.slabs_lbl.setVisibility(View.GONE);
        }

        // Only rows with a stop number get a clickable sub row whose address goes to the
        // single-destination map. The address falls back from full address to address with city,
        // address with state, address alone, then city with state; a city or state on its own
        // leaves it empty, which makes the map option show the empty-address toast.
        if(!stop_number.equals("")){
            String final_address = "";
            if(!p_addresas.equals("") && !p_city.equals("") && !p_state.equals("")){
                final_address = p_addresas+", "+p_city+", "+p_state;
            }else if(!p_addresas.equals("") && !p_city.equals("")){
                final_address = p_addresas+", "+p_city;
            }else if(!p_addresas.equals("") && !p_state.equals("")){
                final_address = p_addresas+", "+p_state;
            }else if(!p_addresas.equals("")){
                final_address = p_addresas;
            }else if(!p_city.equals("") && !p_state.equals("")){
                final_address = p_city+", "+p_state;
            }

            final String finalAdd2 = final_address;
            holder.del_sub_lyt.setTag(position);
            holder.del_sub_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("position111..." + position);
                    // Only the exact text "Sale" is treated as a sale; a blank, "null" or any
                    // other TransactionType is handled as a Transfer.
                    if(!fruits_list.get(position).get("TransactionType").toString().equals("null") && !fruits_list.get(position).get("TransactionType").toString().equals("")){
                        if(fruits_list.get(position).get("TransactionType").toString().equals("Sale")) {
                            loadAlertDialog(finalAdd2, fruits_list.get(position).get("TransactionID").toString(), "Sale");
                        }else{
                            loadAlertDialog(finalAdd2, fruits_list.get(position).get("TransactionID").toString(), "Transfer");
                        }
                    }else{
                        loadAlertDialog(finalAdd2, fruits_list.get(position).get("TransactionID").toString(), "Transfer");
                    }
                }
            });

            holder.s_no_lbl.setVisibility(View.VISIBLE);
            holder.s_no_lbl.setText(stop_number);
        }else{
            // Same reset as for the header, so a recycled stop row does not keep a listener bound
            // to another position.
            holder.del_sub_lyt.setTag(-1);
            holder.del_sub_lyt.setOnClickListener(null);
            holder.s_no_lbl.setVisibility(View.GONE);
        }

        if(!delivery_nm.equals("")){
            holder.delivery_name_lbl.setVisibility(View.VISIBLE);

            holder.delivery_name_lbl.setText(delivery_nm);
        }else{
            holder.delivery_name_lbl.setVisibility(View.GONE);
        }

        if(!t_status.equals("")){
            holder.status_img.setVisibility(View.VISIBLE);

            // Status text picks the icon: "Pick Ticket", "Packinglist" and "Invoice" each map to a
            // drawable, and any other non-blank status keeps the view visible with no image.
            if(t_status.equals("Pick Ticket")) {
                holder.status_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.transfer));
            }else if(t_status.equals("Packinglist")){
                holder.status_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.packinglist));
            }else if(t_status.equals("Invoice")){
                holder.status_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.invoice));
            }else{
                holder.status_img.setImageDrawable(null);
            }
        }else{
            holder.status_img.setVisibility(View.GONE);
        }

        // The QR icon appears whenever a scanned-slab count is present; the count itself is not
        // displayed.
        if(!no_of_slabs.equals("")){
            holder.scan_img.setVisibility(View.VISIBLE);
            holder.scan_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.qrcode));
        }else{
            holder.scan_img.setVisibility(View.GONE);
        }

        // Uses the same fallback order as the stop address, so the visible address matches what
        // the map option will search for.
        if(!p_addresas.equals("") && !p_city.equals("") && !p_state.equals("")){
            holder.add_img.setVisibility(View.VISIBLE);

            holder.address_lbl.setVisibility(View.VISIBLE);
            holder.address_lbl.setText(p_addresas+", "+p_city+", "+p_state);
        }else if(!p_addresas.equals("") && !p_city.equals("")){
            holder.add_img.setVisibility(View.VISIBLE);

            holder.address_lbl.setVisibility(View.VISIBLE);
            holder.address_lbl.setText(p_addresas+", "+p_city);
        }else if(!p_addresas.equals("") && !p_state.equals("")){
            holder.add_img.setVisibility(View.VISIBLE);

            holder.address_lbl.setVisibility(View.VISIBLE);
            holder.address_lbl.setText(p_addresas+", "+p_state);
        }else if(!p_addresas.equals("")){
            holder.add_img.setVisibility(View.VISIBLE);

            holder.address_lbl.setVisibility(View.VISIBLE);
            holder.address_lbl.setText(p_addresas);
        }else if(!p_city.equals("") && !p_state.equals("")){
            holder.add_img.setVisibility(View.VISIBLE);

            holder.address_lbl.setVisibility(View.VISIBLE);
            holder.address_lbl.setText(p_city+", "+p_state);
        }else{
            holder.add_img.setVisibility(View.GONE);
            holder.address_lbl.setVisibility(View.GONE);
        }

        // Slab text takes priority over line text, weight only ever appears next to quantity, and
        // the label is hidden whenever quantity is blank, even if slabs or lines exist. For
        // example "3 Slabs", "1,200 SF" and no weight give "3 Slabs | 1,200 SF".
        if(!slabs_str.equals("") && !qty_str.equals("") && !weight.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(slabs_str+" | "+qty_str+" | "+weight);
        }else if(!slabs_str.equals("") && !qty_str.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(slabs_str+" | "+qty_str);
        }else if(!lines_str.equals("") && !qty_str.equals("") && !weight.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(lines_str+" | "+qty_str+" | "+weight);
        }else if(!lines_str.equals("") && !qty_str.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(lines_str+" | "+qty_str);
        }else if(!qty_str.equals("") && !weight.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(qty_str+" | "+weight);
        }else if(!qty_str.equals("")){
            holder.del_qty_lbl.setVisibility(View.VISIBLE);
            holder.del_qty_lbl.setText(qty_str);
        }else{
            holder.del_qty_lbl.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Option menu for a stop row. Index 0 opens the map, 1 and 2 request pick ticket or packing
     * list prints, and index 3 has no case. t_status is passed on as the print module, and the
     * sub-module is "Pick Ticket" or "Packing List" for sales and "Transfer" for either print
     * otherwise.
     */
    private void loadAlertDialog(String final_address, final String trans_id, final String t_status){
        AlertDialog.Builder lBuilder = new AlertDialog.Builder(getContext());
        String[] icons = new String[]{"Google Route Map", "Print Pick Ticket", "Print PackingList", "Cancel"};
        lBuilder.setItems(icons, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        displayMap(final_address);
                        break;
                    case 1:
                        // Clearing the id first means a stale id is not left behind if the request
                        // is never started; the open method then sets the current transaction id.
                        selected_print_id = "";
                        if(t_status.equals("Sale")) {
                            openPrintPickTicketPage(trans_id, t_status, "Pick Ticket");
                            dialog.dismiss();
                        }else{
                            openPrintPickTicketPage(trans_id, t_status, "Transfer");
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        selected_print_id = "";
                        if(t_status.equals("Sale")) {
                            openPrintPackingListPage(trans_id, t_status, "Packing List");
                            dialog.dismiss();
                        }else{
                            openPrintPackingListPage(trans_id, t_status, "Transfer");
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });
        AlertDialog menuDialog = lBuilder.create();
        menuDialog.show();
        menuDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Option menu for a truck header row. Index 0 opens the multi-stop route with the prepared
     * stop string, index 1 requests the loading worksheet print for the field schedule id, and
     * index 2 has no case.
     */
    private void loadMainAlertDialog(final String final_address, final String trans_id){
        AlertDialog.Builder lBuilder = new AlertDialog.Builder(getContext());
        String[] icons = new String[]{"Google Route Map", "Loading WorkSheet", "Cancel"};
        lBuilder.setItems(icons, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        displayMultiLocMap(final_address);
                        dialog.dismiss();
                        break;
                    case 1:
                        selected_print_id = "";
                        openLoadingWorkSheetPrintPage(trans_id);
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog menuDialog = lBuilder.create();
        menuDialog.show();
        menuDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Sets the shared print id before the lookup request starts, so the reply handled in
     * notifyUIThread prints this transaction.
     */
    private void openPrintPickTicketPage(String transaction_id, String transaction_type, String resp_sub_action) {
        selected_print_id = transaction_id;
        getPrintsDetails(transaction_type, resp_sub_action);
    }

    private void openPrintPackingListPage(String transaction_id, String transaction_type, String resp_sub_action) {
        selected_print_id = transaction_id;
        getPrintsDetails(transaction_type, resp_sub_action);
    }

    /**
     * Worksheet prints use the fixed module "Scheduling" and sub-module "LoadingWorkSheet", with
     * the field schedule id as the print id.
     */
    private void openLoadingWorkSheetPrintPage(String field_schedule_id) {
        selected_print_id = field_schedule_id;
        getPrintsDetails("Scheduling", "LoadingWorkSheet");
    }

    /**
     * Expects a non-empty list, which notifyUIThread checks for before calling. With more than one
     * document a list dialog lets the user choose; with exactly one the document is printed at
     * once.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> object_list) {
        if(object_list.size() > 1) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.list_dialog);

            ListView listView = dialog.findViewById(R.id.dialog_lv);
            DialogListAdapter d_adapter = new DialogListAdapter(context, object_list);
            listView.setAdapter(d_adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    final HashMap<String, Object> contactPickItem = (HashMap<String, Object>) parent.getItemAtPosition(position);

                    String DocID = contactPickItem.get("DocID").toString();
                    String PrintURL = contactPickItem.get("PrintURL").toString();
                    String SystemPrint = contactPickItem.get("SystemPrint").toString();
                    String show_num_in_pdf = "";
                    // A ShowNumberInPDF of "null" or empty is sent as an empty parameter value.
                    if(!contactPickItem.get("ShowNumberInPDF").toString().equals("") && !contactPickItem.get("ShowNumberInPDF").toString().equals("null")){
                        show_num_in_pdf = contactPickItem.get("ShowNumberInPDF").toString();
                    }
                    dialog.dismiss();

                    printDoc(DocID, PrintURL, show_num_in_pdf);
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }else{
            String DocID = object_list.get(0).get("DocID").toString();
            String PrintURL = object_list.get(0).get("PrintURL").toString();
            String SystemPrint = object_list.get(0).get("SystemPrint").toString();
            String show_num_in_pdf = "";
            if(!object_list.get(0).get("ShowNumberInPDF").toString().equals("") && !object_list.get(0).get("ShowNumberInPDF").toString().equals("null")){
                show_num_in_pdf = object_list.get(0).get("ShowNumberInPDF").toString();
            }
            printDoc(DocID, PrintURL, show_num_in_pdf);
        }
    }

    /**
     * The id parameter joins with "&" when PrintURL already carries a query and with "?"
     * otherwise. For example "Print/Doc.aspx" gives "/Print/Doc.aspx?ID=…" and "Print.aspx?t=1"
     * gives "/Print.aspx?t=1&ID=…".
     */
    private void printDoc(String DocID, String PrintURL, String show_num_in_pdf) {
        String param = "?ID=";
        if(PrintURL.contains("?"))
        {
            param = "&ID=";
        }
        else
        {
            param = "?ID=";
        }
        // The two URLs are identical except for "&act=Pdf", which appears only in the first; both
        // are handed to the web page fragment.
        String act_url_str = "/"+PrintURL+param+selected_print_id+"&DocID="+DocID+"&ShowNumberInPDF="+show_num_in_pdf+"&act=Pdf"+"&from=Client&UserGroupID="+UserGroup_ID;
        String url_str2 = "/"+PrintURL+param+selected_print_id+"&DocID="+DocID+"&ShowNumberInPDF="+show_num_in_pdf+"&from=Client&UserGroupID="+UserGroup_ID;
        openWebPage(act_url_str, url_str2);
    }

    private void openWebPage(String act_url_str, String url_str2){
        act_url_str = "https://"+check_user+act_url_str;
        url_str2 = "https://"+check_user+url_str2;
        System.out.println("act_url_str..."+act_url_str);
        WebPageFragment fragobj = new WebPageFragment();

        // Adds the web page on top of the navigation host and hides the list fragment in one
        // transaction. Because it goes on the back stack, pressing back removes the web page and
        // shows the list again with its state kept.
        FragmentManager manager = fragment.getFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        int cnt = manager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url_str);
        bundle.putString("url_str2", url_str2);
        fragobj.setArguments(bundle);
        trans.add(R.id.nav_host_fragment, fragobj, "WebPageFragment");
        trans.addToBackStack(null);
        trans.hide(fragment);
        trans.show(fragobj);
        trans.commit();
    }

    /**
     * Single-destination driving directions: the whole address is percent-encoded, and a blank
     * address only shows a toast.
     */
    private void displayMap(String final_address) {
        if(!TextUtils.isEmpty(final_address)) {
            String uri = "http://maps.google.com/maps?daddr=" + Uri.encode(final_address) + "&views=traffic&directionsmode=driving";
            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            getContext().startActivity(i);
        }else{
            Toast.makeText(getContext(), "Address is empty.", Toast.LENGTH_SHORT).show();
        }
    }

    private void displayMultiLocMap(String added_para_str) {
        System.out.println("add_str..."+added_para_str);
        if(!TextUtils.isEmpty(added_para_str)) {
            String final_address = "";
            String uri = "";

            final_address = added_para_str;
            // Spaces, commas, plus signs and colons are passed to Uri.encode as allowed
            // characters, so they stay literal in the query and the prepared multi-stop string
            // keeps its separators.
            uri = "http://maps.google.com/maps?daddr=" + Uri.encode(final_address, " ,+:") + "&views=traffic&directionsmode=driving";

            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri ));
            getContext().startActivity(i);
        }else{
            Toast.makeText(getContext(), "Address is empty.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 37 marks this as a print lookup. This adapter is passed as the notifier, and
     * notifyUIThread acts only on a response carrying that code.
     */
    private void getPrintsDetails(String print_name, String print_sub_name){
        String parameters = "Module=SalesRep&act=getPrintDocID&PrintModule="+print_name+"&PrintSubModule="+print_sub_name+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str+parameters);
        SPSAsyncTask asyncTask = new SPSAsyncTask(context, url_str, parameters, this, 37);
        asyncTask.execute();
    }

    /**
     * Treats the input as seconds since the epoch, multiplying by 1000 for Date's milliseconds;
     * non-numeric text throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        long l = Long.parseLong(time);
        Date date = new Date(l * 1000);
        return android.text.format.DateFormat.format("MMM dd, yy", date).toString();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if(response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)){
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }else if (requestCode == 37){
            try {
                if(response.length() >  0) {
                    ArrayList<HashMap<String, Object>> object_list = JsonUtil.convertJsonToListMap(response);
                    System.out.println("SO_PRINT_VALIDTION.." + object_list);
                    if (object_list.size() > 0) {
                        openPrintDropDown(object_list);
                    } else {
                        Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        LinearLayout del_main_lyt, del_sub_lyt;
        ImageView truck_img, status_img, scan_img, add_img;
        TextView truck_lbl, slabs_lbl, s_no_lbl, delivery_name_lbl, address_lbl, del_qty_lbl;
    }
}
