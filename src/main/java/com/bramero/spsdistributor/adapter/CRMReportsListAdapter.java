/*
 * Binds a list of per-party CRM activity maps to rows of the reports_list_adapter layout and opens
 * a details screen when a row is tapped. getView reads the map at each position and blanks
 * placeholder values, then either fills the name and the five count cells or hides the row when
 * there is no party name. Each visible row gets a click listener that calls loadMainAlertDialog
 * with the party id and name. That method stacks a CRMReportDetailsFragment over the fragment
 * given to the constructor, so that fragment must be attached to a FragmentManager before any row
 * is tapped.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.CRMReportDetailsFragment;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CRMReportsListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    int status_str = 0;
    int selected_position = 0, selected_item_position =0;
    String check_user, UserGroup_ID, User_ID, url_str;
    ArrayList<HashMap<String, Object>> reports_list_details;
    Fragment fragment;

    /**
     * The same list object goes to the superclass and to reports_list_details, so clearData and
     * getView both work on the list the caller passed in. The fragment stored here is the one
     * hidden when a details screen opens.
     */
    public CRMReportsListAdapter(Activity context, ArrayList<HashMap<String, Object>> reports_list_details, String check_user, String userGroup_id, String user_id, String url_str, Fragment fragment) {
        super(context, R.layout.reports_list_adapter, reports_list_details);
        this.context = context;
        this.reports_list_details = reports_list_details;
        this.check_user = check_user;
        this.UserGroup_ID = userGroup_id;
        this.User_ID = user_id;
        this.url_str = url_str;
        this.fragment = fragment;
    }

    // Clears the list data
    public void clearData() {
        // A null or already empty list is left alone and triggers no redraw; otherwise the shared
        // list is emptied and the view refreshed.
        if (reports_list_details != null && !reports_list_details.isEmpty()){
            reports_list_details.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.reports_list_adapter, null);
            holder = new ViewHolder();
            holder.crm_reports_lyt = (LinearLayout)view.findViewById(R.id.crm_reports_lyt);
            holder.cust_name_val = (TextView)view.findViewById(R.id.cust_name_val);
            holder.tasks_val = (TextView)view.findViewById(R.id.tasks_val);
            holder.events_val = (TextView)view.findViewById(R.id.events_val);
            holder.notes_val = (TextView)view.findViewById(R.id.notes_val);
            holder.calls_val = (TextView)view.findViewById(R.id.calls_val);
            holder.visits_val = (TextView)view.findViewById(R.id.visits_val);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        String party_id = "", party_name = "";
        // The strings "null", "" and "0" all count as no party id, so a missing or zero id reaches
        // the details screen as an empty string. Every value goes through toString, so a key
        // absent from the map throws a NullPointerException.
        party_id = (reports_list_details.get(position).get("PartyID").toString().equals("null")
                || reports_list_details.get(position).get("PartyID").toString().equals("")
                || reports_list_details.get(position).get("PartyID").toString().equals("0"))
                ? "" : reports_list_details.get(position).get("PartyID").toString();
        // The party name drops only "null" and "", so a name of "0" is still shown.
        party_name = (reports_list_details.get(position).get("PartyName").toString().equals("null")
                || reports_list_details.get(position).get("PartyName").toString().equals(""))
                ? "" : reports_list_details.get(position).get("PartyName").toString();

        final String finalPartyID = party_id;
        final String finalPartyName = party_name;
        // Rows with no name are collapsed with GONE rather than removed, so they still take up an
        // adapter position.
        if(!finalPartyName.equals("")) {
            holder.crm_reports_lyt.setVisibility(View.VISIBLE);
            holder.cust_name_val.setText(finalPartyName);
            // A count of "0" is shown as a blank cell rather than a zero: Tasks "0" leaves
            // tasks_val empty, while Tasks "3" shows 3.
            String tasks = (reports_list_details.get(position).get("Tasks").toString().equals("null")
                    || reports_list_details.get(position).get("Tasks").toString().equals("")
                    || reports_list_details.get(position).get("Tasks").toString().equals("0"))
                    ? "" : reports_list_details.get(position).get("Tasks").toString();

            String events = (reports_list_details.get(position).get("Events").toString().equals("null")
                    || reports_list_details.get(position).get("Events").toString().equals("")
                    || reports_list_details.get(position).get("Events").toString().equals("0"))
                    ? "" : reports_list_details.get(position).get("Events").toString();

            String notes = (reports_list_details.get(position).get("Notes").toString().equals("null")
                    || reports_list_details.get(position).get("Notes").toString().equals("")
                    || reports_list_details.get(position).get("Notes").toString().equals("0"))
                    ? "" : reports_list_details.get(position).get("Notes").toString();

            String calls = (reports_list_details.get(position).get("Calls").toString().equals("null")
                    || reports_list_details.get(position).get("Calls").toString().equals("")
                    || reports_list_details.get(position).get("Calls").toString().equals("0"))
                    ? "" : reports_list_details.get(position).get("Calls").toString();

            String visits = (reports_list_details.get(position).get("Visits").toString().equals("null")
                    || reports_list_details.get(position).get("Visits").toString().equals("")
                    || reports_list_details.get(position).get("Visits").toString().equals("0"))
                    ? "" : reports_list_details.get(position).get("Visits").toString();

            holder.tasks_val.setText(tasks);
            holder.events_val.setText(events);
            holder.notes_val.setText(notes);
            holder.calls_val.setText(calls);
            holder.visits_val.setText(visits);

            // A new listener replaces the one left from the row's previous position, and the
            // captured position is the row shown now.
            holder.crm_reports_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("position1112..." + position);
                    loadMainAlertDialog(finalPartyID, finalPartyName, position);
                }
            });
        } else {
            // The text cells are not reset here; a hidden recycled row keeps its old text, and any
            // later bind that has a name overwrites all six cells.
            holder.crm_reports_lyt.setVisibility(View.GONE);
        }

        return view;

    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout crm_reports_lyt;
        TextView cust_name_val, tasks_val, events_val, notes_val, calls_val, visits_val;
    }

    /**
     * Reads the string as seconds since the epoch and multiplies by 1000 for Date's milliseconds,
     * so an input of 60 becomes 60000 ms. The output is formatted month-first with a two-digit
     * year in the device time zone. A non-numeric string throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String date) {
        String outputPattern = "MMM dd, yy";
        String str = null;
        Long tsLong = Long.parseLong(date);
        Date d = new Date(tsLong * 1000);
        str = (String) DateFormat.format(outputPattern,
                d);

        return str;
    }

    /**
     * Passes the id and name to the new fragment in a Bundle and adds it to the nav_host_fragment
     * container. The host fragment is hidden rather than replaced, so it keeps its views. Because
     * the transaction goes on the back stack, Back undoes the whole step and shows the host again.
     */
    private void loadMainAlertDialog(String party_id, String party_name, int position) {
        System.out.println("Party_id..."+party_id + "...PartyName..." + party_name);

        Fragment fragment1 = new CRMReportDetailsFragment();
        FragmentManager fragmentManager=this.fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int fragmentsOnBackStack=fragmentManager.getBackStackEntryCount();

        Bundle bundle=new Bundle();
        bundle.putString("PartyID",party_id);
        bundle.putString("PartyName",party_name);
        fragment1.setArguments(bundle);

        // The tag lets the details fragment be looked up by that name in the same FragmentManager.
        fragmentTransaction.add(R.id.nav_host_fragment, fragment1, "CRMReportDetailsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this.fragment);
        fragmentTransaction.show(fragment1);
        fragmentTransaction.commit();

    }

}
