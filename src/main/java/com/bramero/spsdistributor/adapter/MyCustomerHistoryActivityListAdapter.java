/*
 * Renders one list row per monthly activity record, reading each row's HashMap from the list it
 * shares with ArrayAdapter. getView turns each count into display text and fills either a recycled
 * row or a newly inflated one through a ViewHolder. Counts stored as the text "null", as an empty
 * string or as "0" all appear as blank cells. The first row also shows the column headings and the
 * seven divider views, so position 0 doubles as the header row. clearData empties the shared list
 * in place so the rows disappear on the next redraw.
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

public class MyCustomerHistoryActivityListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    Context context;
    /**
     * This is the same list object handed to the ArrayAdapter superclass, so the adapter's count
     * and items follow it, and clearing it here empties the adapter itself; each element is one
     * row keyed by column names such as "dbMonth".
     */
    ArrayList<HashMap<String, Object>> my_ar_list_details;
    public MyCustomerHistoryActivityListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_ar_list_details) {
        super(context, R.layout.my_contacts_activity_history_adapter, my_ar_list_details);
        this.context = context;
        this.my_ar_list_details = my_ar_list_details;
    }


    /**
     * Clears the shared list in place and asks the attached list to redraw; when the list is null
     * or already empty it does nothing and sends no change notification.
     */
    public void clearData() {
        if (my_ar_list_details != null && !my_ar_list_details.isEmpty()) {
            my_ar_list_details.clear();
            MyCustomerHistoryActivityListAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The row is inflated without a parent, so layout parameters on the layout's root view
            // are not applied; the holder stored as the tag lets recycled rows skip every
            // findViewById lookup below.
            convertView = inflator.inflate(R.layout.my_contacts_activity_history_adapter, null);
            holder = new ViewHolder();

            holder.month_lbl = (TextView)convertView.findViewById(R.id.month_lbl);
            holder.month_lbl1 = (TextView)convertView.findViewById(R.id.month_lbl1);

            holder.opportunities_lbl = (TextView)convertView.findViewById(R.id.opportunities_lbl);
            holder.opportunities_lbl1 = (TextView)convertView.findViewById(R.id.opportunities_lbl1);

            holder.visits_lbl = (TextView)convertView.findViewById(R.id.visits_lbl);
            holder.visits_lbl1 = (TextView)convertView.findViewById(R.id.visits_lbl1);

            holder.sos_lbl = (TextView)convertView.findViewById(R.id.sos_lbl);
            holder.sos_lbl1 = (TextView)convertView.findViewById(R.id.sos_lbl1);

            holder.holds_lbl = (TextView)convertView.findViewById(R.id.holds_lbl);
            holder.holds_lbl1 = (TextView)convertView.findViewById(R.id.holds_lbl1);

            holder.invoices_lbl = (TextView)convertView.findViewById(R.id.invoices_lbl);
            holder.invoices_lbl1 = (TextView)convertView.findViewById(R.id.invoices_lbl1);

            holder.returns_lbl = (TextView)convertView.findViewById(R.id.returns_lbl);
            holder.returns_lbl1 = (TextView)convertView.findViewById(R.id.returns_lbl1);

            holder.one = convertView.findViewById(R.id.one);
            holder.two = convertView.findViewById(R.id.two);
            holder.three = convertView.findViewById(R.id.three);
            holder.four = convertView.findViewById(R.id.four);
            holder.five = convertView.findViewById(R.id.five);
            holder.six = convertView.findViewById(R.id.six);
            holder.seven = convertView.findViewById(R.id.seven);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever text and visibility its previous position set, which
            // is why every label below is set explicitly in both branches of each check.
            holder = (ViewHolder) convertView.getTag();
        }

        String opportunities_string, visits_string, invoices_string, quotes_string, orders_string, sos_string, notes_string;

        // Each row map must hold a non-null value for every key read in this method, because
        // toString is called on it directly and a missing key throws NullPointerException; the
        // literal text "null" is handled the same as an empty string.
        if (!my_ar_list_details.get(position).get("dbMonth").toString().equals("null") && !my_ar_list_details.get(position).get("dbMonth").toString().equals("")) {
            holder.month_lbl1.setVisibility(View.VISIBLE);
            holder.month_lbl1.setText(my_ar_list_details.get(position).get("dbMonth").toString());
        } else {
            holder.month_lbl1.setVisibility(View.GONE);
        }

        // Missing counts become "0" so the display step below has a single case to test; the check
        // compares text, so a value like "0.0" passes through and is shown as is.
        if (!my_ar_list_details.get(position).get("dbOpportunities").toString().equals("null") && !my_ar_list_details.get(position).get("dbOpportunities").toString().equals(""))
            opportunities_string = my_ar_list_details.get(position).get("dbOpportunities").toString();
        else
            opportunities_string = "0";

        if (!my_ar_list_details.get(position).get("dbVisits").toString().equals("null") && !my_ar_list_details.get(position).get("dbVisits").toString().equals(""))
            visits_string = my_ar_list_details.get(position).get("dbVisits").toString();
        else
            visits_string = "0";

        if (!my_ar_list_details.get(position).get("dbQuotes").toString().equals("null") && !my_ar_list_details.get(position).get("dbQuotes").toString().equals(""))
            quotes_string = my_ar_list_details.get(position).get("dbQuotes").toString();
        else
            quotes_string = "0";

        if (!my_ar_list_details.get(position).get("dbQuotes").toString().equals("null") && !my_ar_list_details.get(position).get("dbQuotes").toString().equals("")) {
            sos_string = my_ar_list_details.get(position).get("dbQuotes").toString();
        } else {
            sos_string = "";
        }

        // The "dbHolds" value reaches holds_lbl1 through orders_string.
        if (!my_ar_list_details.get(position).get("dbHolds").toString().equals("null") && !my_ar_list_details.get(position).get("dbHolds").toString().equals(""))
            orders_string = my_ar_list_details.get(position).get("dbHolds").toString();
        else
            orders_string = "0";

        if (!my_ar_list_details.get(position).get("dbInvoices").toString().equals("null") && !my_ar_list_details.get(position).get("dbInvoices").toString().equals(""))
            invoices_string = my_ar_list_details.get(position).get("dbInvoices").toString();
        else
            invoices_string = "0";

        // The key "dbRetruns" is read exactly as spelled here, and its value reaches returns_lbl1
        // through notes_string.
        if (!my_ar_list_details.get(position).get("dbRetruns").toString().equals("null") && !my_ar_list_details.get(position).get("dbRetruns").toString().equals(""))
            notes_string = my_ar_list_details.get(position).get("dbRetruns").toString();
        else
            notes_string = "0";

         // Zero and empty counts keep the cell VISIBLE with blank text instead of GONE, so the
         // cell keeps its space in the row. Example: "3" shows 3, while "0", "" and the text
         // "null" all show nothing.
         if(!opportunities_string.equals("") && !opportunities_string.equals("0")) {
                holder.opportunities_lbl1.setVisibility(View.VISIBLE);
                holder.opportunities_lbl1.setText(opportunities_string);
            } else {
                holder.opportunities_lbl1.setVisibility(View.VISIBLE);
                holder.opportunities_lbl1.setText("");
            }

             if(!visits_string.equals("") && !visits_string.equals("0")) {
                holder.visits_lbl1.setVisibility(View.VISIBLE);
                holder.visits_lbl1.setText(visits_string);
            } else {
                holder.visits_lbl1.setVisibility(View.VISIBLE);
                holder.visits_lbl1.setText("");
            }

             // The quotes count, not a separate value, is what sos_lbl1 displays.
             if(!quotes_string.equals("") && !quotes_string.equals("0")) {
                holder.sos_lbl1.setVisibility(View.VISIBLE);
                holder.sos_lbl1.setText(quotes_string);
            } else {
                holder.sos_lbl1.setVisibility(View.VISIBLE);
                holder.sos_lbl1.setText("");
            }

             if(!orders_string.equals("") && !orders_string.equals("0")) {
                holder.holds_lbl1.setVisibility(View.VISIBLE);
                holder.holds_lbl1.setText(orders_string);
            } else {
                holder.holds_lbl1.setVisibility(View.VISIBLE);
                holder.holds_lbl1.setText("");
            }

             if(!invoices_string.equals("") && !invoices_string.equals("0")) {
                holder.invoices_lbl1.setVisibility(View.VISIBLE);
                holder.invoices_lbl1.setText(invoices_string);
            } else {
                holder.invoices_lbl1.setVisibility(View.VISIBLE);
                holder.invoices_lbl1.setText("");
            }
        
             if(!notes_string.equals("") && !notes_string.equals("0")) {
                holder.returns_lbl1.setVisibility(View.VISIBLE);
                holder.returns_lbl1.setText(notes_string);
            } else {
                holder.returns_lbl1.setVisibility(View.VISIBLE);
                holder.returns_lbl1.setText("");
            }
        
        
             // Only position 0 shows the heading labels and the views one to seven; the else
             // branch hides them again on rows recycled from position 0, which would otherwise
             // repeat the headings further down.
             if (position == 0) {
                holder.month_lbl.setVisibility(View.VISIBLE);
                holder.opportunities_lbl.setVisibility(View.VISIBLE);
                holder.visits_lbl.setVisibility(View.VISIBLE);
                holder.sos_lbl.setVisibility(View.VISIBLE);
                holder.holds_lbl.setVisibility(View.VISIBLE);
                holder.invoices_lbl.setVisibility(View.VISIBLE);
                holder.returns_lbl.setVisibility(View.VISIBLE);
                holder.one.setVisibility(View.VISIBLE);
                holder.two.setVisibility(View.VISIBLE);
                holder.three.setVisibility(View.VISIBLE);
                holder.four.setVisibility(View.VISIBLE);
                holder.five.setVisibility(View.VISIBLE);
                holder.six.setVisibility(View.VISIBLE);
                holder.seven.setVisibility(View.VISIBLE);
            } else {
                holder.month_lbl.setVisibility(View.GONE);
                holder.opportunities_lbl.setVisibility(View.GONE);
                holder.visits_lbl.setVisibility(View.GONE);
                holder.sos_lbl.setVisibility(View.GONE);
                holder.holds_lbl.setVisibility(View.GONE);
                holder.invoices_lbl.setVisibility(View.GONE);
                holder.returns_lbl.setVisibility(View.GONE);
                holder.one.setVisibility(View.GONE);
                holder.two.setVisibility(View.GONE);
                holder.three.setVisibility(View.GONE);
                holder.four.setVisibility(View.GONE);
                holder.five.setVisibility(View.GONE);
                holder.six.setVisibility(View.GONE);
                holder.seven.setVisibility(View.GONE);
            }
        return convertView;
    }

    /**
     * Treats the input as seconds since the Unix epoch, multiplies by 1000 to get milliseconds and
     * formats the result as "MMM dd, yy" in the device's time zone. Example: "90" becomes 90,000
     * ms, a minute and a half after the epoch. Non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        long milliseconds = Long.parseLong(time);
        milliseconds = milliseconds * 1000;
        String outputDateString = DateFormat.format("MMM dd, yy", new Date(milliseconds)).toString();

        return outputDateString;
    }

    /**
     * Caches a row's views once per inflated row so getView avoids repeated lookups; the plain
     * labels are headings shown only on the first row, while the labels ending in 1 hold that
     * row's values.
     */
    class ViewHolder {
        View one, two, three, four, five, six, seven;
        TextView month_lbl, month_lbl1, opportunities_lbl, opportunities_lbl1, visits_lbl, visits_lbl1, invoices_lbl, invoices_lbl1, sos_lbl, sos_lbl1,
                 holds_lbl, holds_lbl1, returns_lbl, returns_lbl1;
    }

}
