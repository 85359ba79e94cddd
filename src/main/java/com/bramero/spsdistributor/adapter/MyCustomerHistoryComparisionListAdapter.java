/*
 * Shows a row per month with amounts from three lists side by side, under the current year and the
 * two years before it. The adapter's row count comes from the first list only, and getView reads
 * the same position from all three lists. Each "dbExtended" value is rounded to whole units and
 * given a dollar sign, while the month text is shortened before display. Year headings come from
 * the device clock and, like the month heading, appear only on the first row. clearData empties
 * all three lists and then redraws.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MyCustomerHistoryComparisionListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    Context context;
    /**
     * Backs the ArrayAdapter, so it sets the row count; its amounts fill the current-year column.
     */
    ArrayList<HashMap<String, Object>> my_ar_list_details;
    /**
     * Read at the same index as the first list, so it must hold at least as many entries or
     * getView throws IndexOutOfBoundsException; its amounts fill the previous-year column.
     */
    ArrayList<HashMap<String, Object>> my_ly_list_details;
    /**
     * Follows the same index rule and fills the column for two years back.
     */
    ArrayList<HashMap<String, Object>> my_lby_list_details;
    public MyCustomerHistoryComparisionListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_ar_list_details, ArrayList<HashMap<String, Object>> my_ly_list_details, ArrayList<HashMap<String, Object>> my_lby_list_details) {
        super(context, R.layout.my_contacts_comparision_history_adapter, my_ar_list_details);
        this.context = context;
        this.my_ar_list_details = my_ar_list_details;
        this.my_ly_list_details = my_ly_list_details;
        this.my_lby_list_details = my_lby_list_details;
    }


    /**
     * Clears each non-empty list in place, then always notifies, even when nothing changed;
     * because the first list is the adapter's own data, emptying it drops the row count to zero.
     */
    public void clearData() {
        if (my_ar_list_details != null && !my_ar_list_details.isEmpty()) {
            my_ar_list_details.clear();
        }

        if (my_ly_list_details != null && !my_ly_list_details.isEmpty()) {
            my_ly_list_details.clear();
        }

        if (my_lby_list_details != null && !my_lby_list_details.isEmpty()) {
            my_lby_list_details.clear();
        }

        MyCustomerHistoryComparisionListAdapter.this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.my_contacts_comparision_history_adapter, null);
            holder = new ViewHolder();

            holder.month_head_lbl = (TextView) convertView.findViewById(R.id.month_head_lbl);
            holder.act_month_lbl = (TextView) convertView.findViewById(R.id.act_month_lbl);
            holder.year_price_lbl = (TextView)convertView.findViewById(R.id.year_price_lbl);
            holder.year_lbl = (TextView) convertView.findViewById(R.id.year_lbl);
            holder.year_price_lbl1 = (TextView)convertView.findViewById(R.id.year_price_lbl1);
            holder.year_lbl1 = (TextView) convertView.findViewById(R.id.year_lbl1);
            holder.year_lbl2 = (TextView) convertView.findViewById(R.id.year_lbl2);
            holder.year_price_lbl2 = (TextView)convertView.findViewById(R.id.year_price_lbl2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Headings are computed from the device clock on every bind, not taken from the data: with
        // current year Y the three headings read Y, Y-1 and Y-2.
        final int current_year = Calendar.getInstance().get(Calendar.YEAR);
        String current_year_str = String.valueOf(current_year);
        String l_year_str = String.valueOf(current_year-1);
        String lb_year_str = String.valueOf(current_year-2);

        holder.year_lbl.setText(current_year_str);
        holder.year_lbl1.setText(l_year_str);
        holder.year_lbl2.setText(lb_year_str);

        // Becomes 1 when the row has a month value; only the empty-amount branches below read it,
        // to decide whether the price cell keeps its space.
        int my_act_month = 0;
        // Each map in all three lists must hold non-null values for the keys read here, since
        // toString is called on them directly.
        if (!my_ar_list_details.get(position).get("dbMonth").toString().equals("null") && !my_ar_list_details.get(position).get("dbMonth").toString().equals("")) {
            my_act_month = 1;
            if (position == 0)
                holder.month_head_lbl.setVisibility(View.VISIBLE);
            else
                holder.month_head_lbl.setVisibility(View.GONE);

            holder.act_month_lbl.setVisibility(View.VISIBLE);
            // removeLastChar drops the final five characters, so a 9-character month value shows
            // only its first 4.
            holder.act_month_lbl.setText(removeLastChar(my_ar_list_details.get(position).get("dbMonth").toString()));
        } else {
            if (position == 0)
                holder.month_head_lbl.setVisibility(View.VISIBLE);
            else
                holder.month_head_lbl.setVisibility(View.GONE);
            holder.act_month_lbl.setVisibility(View.GONE);
        }

        // An amount stored as the text "null" or as an empty string falls back to "0.00", which
        // formats to "0" below and so shows as blank.
        String my_ar_amount = "0.00";
        if (!my_ar_list_details.get(position).get("dbExtended").toString().equals("null") && !my_ar_list_details.get(position).get("dbExtended").toString().equals(""))
            my_ar_amount = my_ar_list_details.get(position).get("dbExtended").toString();

        String my_ly_amount = "0.00";
        if (!my_ly_list_details.get(position).get("dbExtended").toString().equals("null") && !my_ly_list_details.get(position).get("dbExtended").toString().equals(""))
            my_ly_amount = my_ly_list_details.get(position).get("dbExtended").toString();

        String my_lby_amount = "0.00";
        if (!my_lby_list_details.get(position).get("dbExtended").toString().equals("null") && !my_lby_list_details.get(position).get("dbExtended").toString().equals(""))
            my_lby_amount = my_lby_list_details.get(position).get("dbExtended").toString();

        if(!my_ar_amount.equals("")) {
            if (position == 0)
                holder.year_lbl.setVisibility(View.VISIBLE);
            else
                holder.year_lbl.setVisibility(View.GONE);

            holder.year_price_lbl.setVisibility(View.VISIBLE);
            // Double.parseDouble throws NumberFormatException for text that is not a number.
            double my_double_ar_amount = Double.parseDouble(my_ar_amount);
            // Rounds half up to whole units with the default locale's grouping, e.g. 1234.56 gives
            // "1,235" and -1234.56 gives "-1,235".
            String my_ar_amt = String.format("%,.0f", my_double_ar_amount);

            // Amounts that round to zero, like 0.4 giving "0" or -0.4 giving "-0", show blank
            // text; otherwise the minus sign moves ahead of the dollar sign, so -1234.56 shows
            // "-$1,235" and 1234.56 shows "$1,235".
            if(!my_ar_amt.equals("0") && !my_ar_amt.equals("-0")) {
                if (my_ar_amt.contains("-")) {
                    my_ar_amt = my_ar_amt.replace("-", "");
                    my_ar_amt = "-$" + my_ar_amt;
                    holder.year_price_lbl.setText(my_ar_amt);
                } else {
                    my_ar_amt = "$" + my_ar_amt;
                    holder.year_price_lbl.setText(my_ar_amt);
                }
            } else {
                holder.year_price_lbl.setText("");
            }
        } else {
            // With an empty amount, the price cell is removed from the layout only when the row
            // has no month either; a row with a month keeps the cell's space.
            if(my_act_month == 0) {
                holder.year_price_lbl.setVisibility(View.GONE);

                if (position == 0)
                    holder.year_lbl.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl.setVisibility(View.GONE);
            } else {
                holder.year_price_lbl.setVisibility(View.VISIBLE);

                if (position == 0)
                    holder.year_lbl.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl.setVisibility(View.GONE);
            }
        }

        // Same rounding and sign handling for the previous-year list, written to year_price_lbl1.
        if(!my_ly_amount.equals("")) {
            if (position == 0)
                holder.year_lbl1.setVisibility(View.VISIBLE);
            else
                holder.year_lbl1.setVisibility(View.GONE);

            holder.year_price_lbl1.setVisibility(View.VISIBLE);
            double my_double_ly_amount = Double.parseDouble(my_ly_amount);
            String my_ar_amt1 = String.format("%,.0f", my_double_ly_amount);

            if(!my_ar_amt1.equals("0") && !my_ar_amt1.equals("-0")) {


                if (my_ar_amt1.contains("-")) {
                    my_ar_amt1 = my_ar_amt1.replace("-", "");
                    my_ar_amt1 = "-$" + my_ar_amt1;
                    holder.year_price_lbl1.setText(my_ar_amt1);
                } else {
                    my_ar_amt1 = "$" + my_ar_amt1;
                    holder.year_price_lbl1.setText(my_ar_amt1);
                }
            } else {
                holder.year_price_lbl1.setText("");
            }
        } else {
            if(my_act_month == 0) {
                holder.year_price_lbl1.setVisibility(View.GONE);

                if (position == 0)
                    holder.year_lbl1.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl1.setVisibility(View.GONE);
            } else {
                holder.year_price_lbl1.setVisibility(View.VISIBLE);

                if (position == 0)
                    holder.year_lbl1.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl1.setVisibility(View.GONE);
            }
        }

        // Same rounding and sign handling for the list two years back, written to year_price_lbl2.
        if(!my_lby_amount.equals("")) {
            if (position == 0)
                holder.year_lbl2.setVisibility(View.VISIBLE);
            else
                holder.year_lbl2.setVisibility(View.GONE);

            holder.year_price_lbl2.setVisibility(View.VISIBLE);
            double my_double_lby_amount = Double.parseDouble(my_lby_amount);
            String my_ar_amt2 = String.format("%,.0f", my_double_lby_amount);

            if(!my_ar_amt2.equals("0") && !my_ar_amt2.equals("-0")) {


                if (my_ar_amt2.contains("-")) {
                    my_ar_amt2 = my_ar_amt2.replace("-", "");
                    my_ar_amt2 = "-$" + my_ar_amt2;
                    holder.year_price_lbl2.setText(my_ar_amt2);
                } else {
                    my_ar_amt2 = "$" + my_ar_amt2;
                    holder.year_price_lbl2.setText(my_ar_amt2);
                }
            } else {
                holder.year_price_lbl2.setText("");
            }
        } else {
            if(my_act_month == 0) {
                holder.year_price_lbl2.setVisibility(View.GONE);

                if (position == 0)
                    holder.year_lbl2.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl2.setVisibility(View.GONE);
            } else {
                holder.year_price_lbl2.setVisibility(View.VISIBLE);

                if (position == 0)
                    holder.year_lbl2.setVisibility(View.VISIBLE);
                else
                    holder.year_lbl2.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Reads the input as epoch seconds, converts it to milliseconds and formats it as "MMM dd,
     * yy"; non-numeric text throws NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        long milliseconds = Long.parseLong(time);
        milliseconds = milliseconds * 1000;
        String outputDateString = DateFormat.format("MMM dd, yy", new Date(milliseconds)).toString();

        return outputDateString;
    }

    // Strips the last five characters of the given text
    public String removeLastChar(String s) {
        // Null and empty text come back unchanged; other values need at least five characters,
        // since a shorter one makes substring throw StringIndexOutOfBoundsException, and exactly
        // five leaves an empty string.
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length() - 5);
    }

    /**
     * Holds one inflated row's looked-up views; getView fills the month heading, month text and
     * the three year and price label pairs.
     */
    class ViewHolder {
        ImageView his_sale_img, his_loc_img;
        TextView act_month_lbl, month_head_lbl, year_lbl, year_price_lbl, year_price_lbl1, year_lbl1, year_price_lbl2, year_lbl2, his_salesrep, his_location;
    }

}
