/*
 * Binds each visit record, a map of string keys to values, to one row of the visits layout in a
 * list. getView reads a fixed set of keys for the row's position and turns the text "null" and
 * empty text (and, for the activity ID and transaction number, "0") into empty strings. It then
 * splits the job name on line breaks, so the first line heads the row and the remaining lines fill
 * the address field. Rows are reused through a ViewHolder stored as the view's tag, so every
 * branch sets visibility explicitly. Tapping the checkout field passes the row's activity ID to
 * the EventListener given to the constructor.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class VisitListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;
    Fragment fragment;
    EventListener listener;

    /**
     * Holds the same list object handed to the superclass, so clearing or editing it here changes
     * what the base ArrayAdapter shows.
     */
    ArrayList<HashMap<String, Object>> visit_List = null;

    public VisitListAdapter(Activity context, ArrayList<HashMap<String, Object>> visit_List, Fragment fragment, EventListener listener) {
        super(context, R.layout.visits_adapter, visit_List);
        this.context = context;
        this.visit_List = visit_List;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Notifies the list only when something was removed; a null or already empty list is left
     * alone with no redraw.
     */
    public void clearData() {
        if (visit_List != null && !visit_List.isEmpty()) {
            visit_List.clear();
            notifyDataSetChanged();
        }
    }

    public View getView(final int position, View v, ViewGroup parent) {
        View rowView = v;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means no recycled row is available. A new row is inflated and its TextViews
        // are cached in a ViewHolder tag, so reused rows skip the findViewById lookups.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.visits_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.visitname = (TextView) rowView.findViewById(R.id.visitname);
            holder.visit_add = (TextView) rowView.findViewById(R.id.visit_add);
            holder.visit_ph = (TextView) rowView.findViewById(R.id.visit_ph);
            holder.visit_loc = (TextView) rowView.findViewById(R.id.visit_loc);
            holder.visitdate = (TextView) rowView.findViewById(R.id.visitdate);
            holder.visit_email = (TextView) rowView.findViewById(R.id.visit_email);
            rowView.setTag(holder);
        }

        // This works for both new and recycled rows because the tag is always set when a row is
        // first inflated.
        VisitListAdapter.ViewHolder holder = (VisitListAdapter.ViewHolder) rowView.getTag();
        // Each field keeps its empty default when the value fails the checks below, and the
        // display logic tests these for length zero.
        String activityID = "";
        String transactionNumber = "";
        String transactionDate = "";
        String jobName = "";
        String phone = "";
        String location = "";
        String salesPersonName = "";
        String checkoutTime = "";

        // Each lookup calls toString on the map value, so a missing key or a Java null value
        // throws; only the text "null" is filtered. An ActivityID of "0" is treated as absent, so
        // the checkout callback then receives an empty string.
        if (!visit_List.get(position).get("ActivityID").toString().equals("null") &&
                !visit_List.get(position).get("ActivityID").toString().equals("") &&
                !visit_List.get(position).get("ActivityID").toString().equals("0")) {
            activityID = visit_List.get(position).get("ActivityID").toString();
        }

        // As with the activity ID, a transaction number of "0" counts as absent, which drops the
        // "# n - " prefix from the heading.
        if (!visit_List.get(position).get("TransactionNumber").toString().equals("null") &&
                !visit_List.get(position).get("TransactionNumber").toString().equals("") &&
                !visit_List.get(position).get("TransactionNumber").toString().equals("0")) {
            transactionNumber = visit_List.get(position).get("TransactionNumber").toString();
        }

        // From here on, "0" is kept as a real value; only "null" and empty text are dropped.
        if (!visit_List.get(position).get("TransactionDate").toString().equals("null") &&
                !visit_List.get(position).get("TransactionDate").toString().equals("")) {
            transactionDate = visit_List.get(position).get("TransactionDate").toString();
        }

        if (!visit_List.get(position).get("JobName").toString().equals("null") &&
                !visit_List.get(position).get("JobName").toString().equals("")) {
            jobName = visit_List.get(position).get("JobName").toString();
        }

        if (!visit_List.get(position).get("Phone1").toString().equals("null") &&
                !visit_List.get(position).get("Phone1").toString().equals("")) {
            phone = visit_List.get(position).get("Phone1").toString();
        }

        if (!visit_List.get(position).get("ISNULL_OP_LocationShortName_COMMA_PrintName_CP_").toString().equals("null") &&
                !visit_List.get(position).get("ISNULL_OP_LocationShortName_COMMA_PrintName_CP_").toString().equals("")) {
            location = visit_List.get(position).get("ISNULL_OP_LocationShortName_COMMA_PrintName_CP_").toString();
        }

        if (!visit_List.get(position).get("SalesPersonName").toString().equals("null") &&
                !visit_List.get(position).get("SalesPersonName").toString().equals("")) {
            salesPersonName = visit_List.get(position).get("SalesPersonName").toString();
        }

        if (!visit_List.get(position).get("CheckoutTime").toString().equals("null") &&
                !visit_List.get(position).get("CheckoutTime").toString().equals("")) {
            checkoutTime = visit_List.get(position).get("CheckoutTime").toString();
        }

        // Both break tags become newlines so the split below separates the lines. For example,
        // "Job A<br>12 Main St<br/>Springfield" becomes three lines.
        if (jobName.length() > 0) {
            jobName = jobName.replace("<br>", "\n");
            jobName = jobName.replace("<br/>", "\n");
        }

        // An empty job name splits into one empty element. A name made only of line breaks splits
        // into none, because split drops trailing empty strings, and that case takes the else
        // branch below.
        ArrayList<String> add = new ArrayList<String>(Arrays.asList(jobName.split("\n")));

        // The date field shows multiple lines, so "<br>" is turned into a newline before the text
        // is set.
        if (transactionDate.length() > 0) {
            transactionDate = transactionDate.replace("<br>", "\n");
        }

        // With transaction number "1042" and first line "Job A", the heading is "# 1042 - Job A".
        // With no number, it is just "Job A".
        if (add.size() > 0) {
            String str = "# " + transactionNumber + " - ";
            if (transactionNumber.length() > 0) {
                holder.visitname.setText(str + add.get(0));
            } else {
                holder.visitname.setText(add.get(0));
            }
        } else {
            holder.visitname.setText("# " + transactionNumber);
        }

        // Lines after the first are joined again with newlines and no trailing newline. For the
        // three-line example above, this gives "12 Main St\nSpringfield".
        if (add.size() > 1) {
            StringBuilder addline = new StringBuilder();
            for (int i = 1; i < add.size(); i++) {
                addline.append(add.get(i));
                if (i != add.size() - 1) addline.append("\n");
            }

            holder.visit_add.setVisibility(View.VISIBLE);
            holder.visit_add.setText(addline.toString());

            // The phone and location handling is the same in both branches; only the address
            // field's visibility differs.
            if (phone.length() > 0) {
                holder.visit_ph.setVisibility(View.VISIBLE);
                holder.visit_ph.setText("P: " + phone);
            } else {
                holder.visit_ph.setVisibility(View.GONE);
            }

            // Location and salesperson are joined as "location / name" when both are present;
            // otherwise whichever one exists is shown, and the field is hidden when neither does.
            if (location.length() > 0 && salesPersonName.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(location + " / " + salesPersonName);
            } else if (location.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(location);
            } else if (salesPersonName.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(salesPersonName);
            } else {
                holder.visit_loc.setVisibility(View.GONE);
            }

        } else {
            // Hidden explicitly because a recycled row may still be showing an earlier record's
            // address.
            holder.visit_add.setVisibility(View.GONE);

            if (phone.length() > 0) {
                holder.visit_ph.setVisibility(View.VISIBLE);
                holder.visit_ph.setText("P: " + phone);
            } else {
                holder.visit_ph.setVisibility(View.GONE);
            }

            if (location.length() > 0 && salesPersonName.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(location + " / " + salesPersonName);
            } else if (location.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(location);
            } else if (salesPersonName.length() > 0) {
                holder.visit_loc.setVisibility(View.VISIBLE);
                holder.visit_loc.setText(salesPersonName);
            } else {
                holder.visit_loc.setVisibility(View.GONE);
            }
        }

        holder.visitdate.setText(transactionDate);

        // A recorded checkout time is shown on the business_opacity background. Otherwise the
        // field reads as a prompt on a dim_grey background.
        if (checkoutTime.length() > 0) {
            holder.visit_email.setText("Checkout\n" + checkoutTime);
            holder.visit_email.setBackgroundColor(getContext().getResources().getColor(R.color.business_opacity));
        } else {
            holder.visit_email.setText("Checkout\nand Email");
            holder.visit_email.setBackgroundColor(getContext().getResources().getColor(R.color.dim_grey));
        }
        // The ID is copied into an effectively final local so the anonymous listener can capture
        // it. The listener is replaced on every bind, so a recycled row reports the ID of the
        // record it now shows.
        String finalActivityID = activityID;
        holder.visit_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEvent(finalActivityID);
            }
        });

        return rowView;
    }

    /**
     * Caches the row's TextViews so a reused row skips the lookups.
     */
    class ViewHolder {
        TextView visitname, visit_ph, visit_loc, visit_add, visitdate, visit_email;
    }

    /**
     * Callback for a tap on the checkout field. It receives the row's activity ID, which is empty
     * when the record had none.
     */
    public interface EventListener {
        void onEvent(String activityID);

    }

}
