/*
 * Binds each row of invoice data, a map of string fields, into a recycled list item with up to
 * four labels. These are an invoice/job heading, a coarse age label derived from DaysPast, a
 * transaction type/subtype line and a dollar balance. getView works in two parallel passes: the
 * heading decides whether the age label may show, and the type line decides whether the balance
 * may show. clearData empties the shared backing list and refreshes the view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row must hold non-null values under InvoiceNumber, JobName, DaysPast, TransactionType,
 * SubType and BalanceDue. The text "null" or an empty string counts as absent.
 */
public class MyCustomerARListAdapter extends ArrayAdapter<HashMap<String, Object>>
        implements Constants {

    Context context;
    ArrayList<HashMap<String, Object>> my_ar_list_details;

    public MyCustomerARListAdapter(Activity context,
                                   ArrayList<HashMap<String, Object>> my_ar_list_details) {
        super(context, R.layout.my_contacts_ar_adapter, my_ar_list_details);


        this.context = context;
        this.my_ar_list_details = my_ar_list_details;

    }

    /**
     * Empties the list shared with ArrayAdapter and redraws. Does nothing when the list is null or
     * already empty.
     */
    public void clearData() {
        if (my_ar_list_details != null && !my_ar_list_details.isEmpty()) {
            this.my_ar_list_details.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // Inflation and view lookup happen only for new rows. Recycled rows reuse the holder from
        // the tag, so each branch below resets visibility itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_contacts_ar_adapter, null);
            holder = new ViewHolder();
            holder.job_name = (TextView) convertView.findViewById(R.id.job_name);
            holder.days_lbl = (TextView) convertView.findViewById(R.id.days_lbl);
            holder.trans_lbl = (TextView) convertView.findViewById(R.id.trans_lbl);
            holder.amt_lbl = (TextView) convertView.findViewById(R.id.amt_lbl);

            convertView.setTag(holder);

        }

        holder = (ViewHolder) convertView.getTag();

        int count_a = 0;
        // Invoice plus job gives "# 1042 - Warehouse", invoice alone gives "# 1042", and job alone
        // gives the bare job name. Any of these sets count_a, so the age label is then considered.
        if (!my_ar_list_details.get(position).get("InvoiceNumber").toString().equals("null")
                && !my_ar_list_details.get(position).get("InvoiceNumber").toString().equals(""))    {

            if (!my_ar_list_details.get(position).get("JobName").toString().equals("null") &&
                    !my_ar_list_details.get(position).get("JobName").toString().equals("")) {

                holder.job_name.setVisibility(View.VISIBLE);

                holder.job_name.setText("# " + my_ar_list_details.get(position).get("InvoiceNumber").toString()
                        + " - " + my_ar_list_details.get(position).get("JobName").toString());

                count_a = 1;
            }   else    {

                holder.job_name.setVisibility(View.VISIBLE);
                holder.job_name.setText("# " + my_ar_list_details.get(position).get("InvoiceNumber").toString());
                count_a = 1;
            }
        }   else if ((!my_ar_list_details.get(position).get("JobName").toString().equals("null")) &&
                (!my_ar_list_details.get(position).get("JobName").toString().equals("")))        {

            holder.job_name.setVisibility(View.VISIBLE);
            holder.job_name.setText(my_ar_list_details.get(position).get("JobName").toString());
            count_a = 1;
        }

        if (count_a == 1) {

            // The age label appears only for a non-empty, non-zero DaysPast. That value must be
            // integer text, or parseInt throws NumberFormatException.
            if (!my_ar_list_details.get(position).get("DaysPast").toString().equals("null") &&
                    !my_ar_list_details.get(position).get("DaysPast").toString().equals("") &&
                    !my_ar_list_details.get(position).get("DaysPast").toString().equals("0"))        {


                int count = Integer.parseInt(my_ar_list_details.get(position).get("DaysPast").toString());

                int value = count;

                int days = 0;
                if (value > 0 || value < 0) {
                    days = value;
                }

                System.out.println("Days..."+ days);

                String days_a = "";

                // Negative day counts are due dates still ahead
                int x = days/365;
                int y = days/30;
                int z = days/7;


                System.out.println("year..."+ x);
                System.out.println("month..."+ y);
                System.out.println("week..."+ z);

                // Units are checked from largest to smallest, and integer division truncates
                // toward zero. For example, 400 gives "1y ago", 45 gives 0 years and 1 month, "1m
                // ago", -10 gives 0, 0, -1, "1w to go", and 5 gives "5d ago".
                if(x > 0 )  {

                    days_a = String.valueOf(x) + "y ago";


                }   else if (x < 0) {

                    // Negating turns a future count into a positive number for the "to go"
                    // wording.
                    int val = (x * -1);
                    days_a = String.valueOf(val) + "y to go";

                }   else if(y > 0)     {

                    days_a = String.valueOf(y) + "m ago";

                }   else if (y < 0) {

                    int val = (y * -1);
                    days_a = String.valueOf(val) + "m to go";

                }   else if(z > 0)     {

                    days_a = String.valueOf(z) + "w ago";

                }   else if (z < 0) {

                    int val = (z * -1);
                    days_a = String.valueOf(val) + "w to go";

                }   else if(days > 0)   {  days_a = String.valueOf(days) + "d ago"; }
                else if (days < 0)      {  days_a = String.valueOf(days * -1) + "d to go"; }
                else { days_a = ""; }

                holder.days_lbl.setVisibility(View.VISIBLE);
                holder.days_lbl.setText(days_a);

            }   else    {

                // A zero or missing DaysPast hides the age label while the heading stays.
                holder.days_lbl.setVisibility(View.GONE);
            }

        }   else    {


            // Without a heading, the age label is hidden too, whatever DaysPast holds.
            holder.job_name.setVisibility(View.GONE);
            holder.days_lbl.setVisibility(View.GONE);
        }

        int count_b = 0;
        // Follows the same pattern as the heading: both values are joined as "Type / SubType",
        // otherwise whichever one exists is shown. count_b gates the balance.
        if (!my_ar_list_details.get(position).get("TransactionType").toString().equals("null")
                && !my_ar_list_details.get(position).get("TransactionType").toString().equals(""))    {

            if (!my_ar_list_details.get(position).get("SubType").toString().equals("null") &&
                    !my_ar_list_details.get(position).get("SubType").toString().equals("")) {

                holder.trans_lbl.setVisibility(View.VISIBLE);

                holder.trans_lbl.setText(my_ar_list_details.get(position).get("TransactionType").toString()
                        + " / " + my_ar_list_details.get(position).get("SubType").toString());

                count_b = 1;
            }   else    {

                holder.trans_lbl.setVisibility(View.VISIBLE);
                holder.trans_lbl.setText(my_ar_list_details.get(position).get("TransactionType").toString());
                count_b = 1;
            }
        }   else if ((!my_ar_list_details.get(position).get("SubType").toString().equals("null")) &&
                (!my_ar_list_details.get(position).get("SubType").toString().equals("")))        {

            holder.trans_lbl.setVisibility(View.VISIBLE);
            holder.trans_lbl.setText(my_ar_list_details.get(position).get("SubType").toString());
            count_b = 1;
        }

        if (count_b == 1) {

            if (!my_ar_list_details.get(position).get("BalanceDue").toString().equals("null") &&
                    !my_ar_list_details.get(position).get("BalanceDue").toString().equals(""))        {


                // BalanceDue must parse as a double. It is rounded to whole units with the default
                // locale's grouping, and the minus sign is moved ahead of the dollar sign. For
                // example, "-1234.56" formats as "-1,235" and displays as "-$1,235", while "980.4"
                // displays as "$980".
                String bal_amt = String.format("%,.0f",
                        Double.parseDouble(my_ar_list_details.get(position).get("BalanceDue").toString()));
                String bal_amounts = "";
                if(bal_amt.contains("-")) {
                    bal_amt = bal_amt.replace("-", "");
                    bal_amounts = "-$" + bal_amt;
                }   else    {
                    bal_amounts = "$" + bal_amt;
                }
                holder.amt_lbl.setVisibility(View.VISIBLE);
                holder.amt_lbl.setText(bal_amounts);

            }   else    {

                holder.amt_lbl.setVisibility(View.GONE);
            }

        }   else    {


            // With no type line, the balance is hidden as well.
            holder.trans_lbl.setVisibility(View.GONE);
            holder.amt_lbl.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the four labels of one inflated row so lookups happen once per created view.
     */
    class ViewHolder {
        TextView job_name,days_lbl, trans_lbl, amt_lbl;

    }

}
