/*
 * Builds one row per sales rep from a list of string-keyed maps, showing the rep name, sale total,
 * cost total and margin percentage. The first row also shows the column caption views, which every
 * later row hides. getView turns missing or zero values into the default "0.00". A row whose rep
 * name is empty, or whose three shown figures are all default, keeps only the captions (first row)
 * and hides its values. Money is rounded to whole dollars with grouping and a leading "-$" for
 * negatives; percentages are rounded without grouping. Views are recycled through a ViewHolder
 * stored in each row's tag.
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
import java.util.Date;
import java.util.HashMap;

public class MySalesRepListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The same list object given to the superclass, so clearData empties the adapter's own data.
     */
    ArrayList<HashMap<String, Object>> my_sales_list_details;

    Context context;
    int status_str = 0;

    public MySalesRepListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_sales_list_details) {
        super(context, R.layout.my_sales_rep_adapter, my_sales_list_details);
        this.context = context;
        this.my_sales_list_details = my_sales_list_details;

    }

    /**
     * Leaves a null or empty list alone; otherwise clears the shared list and notifies attached
     * views to redraw.
     */
    public void clearData() {
        if(my_sales_list_details != null && !my_sales_list_details.isEmpty()) {
            my_sales_list_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Each row map must contain Extended, TotalCost, Margin, MarginPercentage and SalesPerson; a
     * missing key makes toString() throw a NullPointerException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_sales_rep_adapter, null);
            holder = new ViewHolder();
            holder.salesrep_lbl = convertView.findViewById(R.id.salesrep_lbl);
            holder.salesrep_lbl1 = convertView.findViewById(R.id.salesrep_lbl1);
            holder.salesrep_sale_price_lbl1 = convertView.findViewById(R.id.salesrep_sale_price_lbl1);
            holder.salesrep_sale_price_lbl = convertView.findViewById(R.id.salesrep_sale_price_lbl);
            holder.salesrepcost_price_lbl1 = convertView.findViewById(R.id.salesrepcost_price_lbl1);
            holder.salesrepcost_price_lbl = convertView.findViewById(R.id.salesrepcost_price_lbl);
            holder.salesrepmarin_per_lbl = convertView.findViewById(R.id.salesrepmarin_per_lbl);
            holder.salesrepmarin_per_lbl1 = convertView.findViewById(R.id.salesrepmarin_per_lbl1);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // "0.00" marks "no value" for each figure. Any entry that is "null", empty, "0" or "-0"
        // leaves the default in place.
        String sale_price ="0.00",cost_price ="0.00",margin_price ="0.00",margin_per ="0.00";
        if(!my_sales_list_details.get(position).get("Extended").toString().equals("null") && !my_sales_list_details.get(position).get("Extended").toString().equals("") && !my_sales_list_details.get(position).get("Extended").toString().equals("0") && !my_sales_list_details.get(position).get("Extended").toString().equals("-0")) {
            sale_price = my_sales_list_details.get(position).get("Extended").toString();
        }
        if(!my_sales_list_details.get(position).get("TotalCost").toString().equals("null") && !my_sales_list_details.get(position).get("TotalCost").toString().equals("") && !my_sales_list_details.get(position).get("TotalCost").toString().equals("0") && !my_sales_list_details.get(position).get("TotalCost").toString().equals("-0")) {
            cost_price = my_sales_list_details.get(position).get("TotalCost").toString();
        }
        if(!my_sales_list_details.get(position).get("Margin").toString().equals("null") && !my_sales_list_details.get(position).get("Margin").toString().equals("") && !my_sales_list_details.get(position).get("Margin").toString().equals("0") && !my_sales_list_details.get(position).get("Margin").toString().equals("-0")) {
            margin_price = my_sales_list_details.get(position).get("Margin").toString();
        }
        if(!my_sales_list_details.get(position).get("MarginPercentage").toString().equals("null") && !my_sales_list_details.get(position).get("MarginPercentage").toString().equals("") && !my_sales_list_details.get(position).get("MarginPercentage").toString().equals("0") && !my_sales_list_details.get(position).get("MarginPercentage").toString().equals("-0")) {
            margin_per = my_sales_list_details.get(position).get("MarginPercentage").toString();
        }

        // The row shows values only with a rep name and at least one of sale, cost or margin
        // percentage differing from "0.00"; otherwise the final branch hides every value view.
        if((!my_sales_list_details.get(position).get("SalesPerson").toString().equals("null") && !my_sales_list_details.get(position).get("SalesPerson").toString().equals("")) && (!sale_price.equals("0.00") || !cost_price.equals("0.00") || !margin_per.equals("0.00"))) {
            int flag = 0;
            if ((! my_sales_list_details.get(position).get("SalesPerson").toString().equals("null") && ! my_sales_list_details.get(position).get("SalesPerson").toString().equals(""))) {
                // The caption views act as column headers: they are visible on position 0 only,
                // and each branch resets them because a header row's view may be recycled for a
                // later position.
                if(position == 0) {
                    holder.salesrep_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_lbl.setVisibility(View.GONE);
                }
                holder.salesrep_lbl1.setVisibility(View.VISIBLE);
                holder.salesrep_lbl1.setText(my_sales_list_details.get(position).get("SalesPerson").toString());
                flag = 1;
            } else {
                if(position == 0) {
                    holder.salesrep_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_lbl.setVisibility(View.GONE);
                }
                holder.salesrep_lbl1.setVisibility(View.GONE);
            }

            // With a rep name present, flag is 1 and this branch fills the sale value. The other
            // two branches set only visibility, so the text of a reused row is kept there.
            if (!sale_price.equals("") && flag == 1) {
                if(position == 0) {
                    holder.salesrep_sale_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_sale_price_lbl.setVisibility(View.GONE);
                }
                holder.salesrep_sale_price_lbl1.setVisibility(View.VISIBLE);
                // Rounds to whole units with locale grouping; results of "0" or "-0" are blanked.
                // Examples in an English locale: "1234.56" gives "$1,235", "-2500" gives
                // "-$2,500", and "0.3" gives "0", shown as empty. A non-numeric value makes
                // parseDouble throw.
                String mSearchString = String.format("%,.0f", Double.parseDouble(sale_price));
                if (mSearchString.equals("0") || mSearchString.equals("-0")) {
                    holder.salesrep_sale_price_lbl1.setText("");
                }else{
                    if (mSearchString.contains("-")) {
                        holder.salesrep_sale_price_lbl1.setText("-$" + mSearchString.replace("-", ""));
                    } else {
                        holder.salesrep_sale_price_lbl1.setText("$" + mSearchString);
                    }
                }

            }else if (flag == 0) {
                holder.salesrep_sale_price_lbl1.setVisibility(View.GONE);
                if(position == 0) {
                    holder.salesrep_sale_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_sale_price_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.salesrep_sale_price_lbl1.setVisibility(View.VISIBLE);
                if(position == 0) {
                    holder.salesrep_sale_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_sale_price_lbl.setVisibility(View.GONE);
                }
            }

            // Same handling as the sale value, applied to TotalCost: whole-dollar rounding, a
            // leading "-$" for negatives, and blank text when the result rounds to zero.
            if (!cost_price.equals("") && flag == 1) {

                if(position == 0) {
                    holder.salesrepcost_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepcost_price_lbl.setVisibility(View.GONE);
                }
                holder.salesrepcost_price_lbl1.setVisibility(View.VISIBLE);

                String mSearchString = String.format("%,.0f", Double.parseDouble(cost_price));
                if (mSearchString.equals("0") || mSearchString.equals("-0")) {
                    holder.salesrepcost_price_lbl1.setText("");
                }else{
                    if (mSearchString.contains("-")) {
                        holder.salesrepcost_price_lbl1.setText("-$" + mSearchString.replace("-", ""));
                    } else {
                        holder.salesrepcost_price_lbl1.setText("$" + mSearchString);
                    }
                }

            }else if (flag == 0) {
                holder.salesrepcost_price_lbl1.setVisibility(View.GONE);
                if(position == 0) {
                    holder.salesrepcost_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepcost_price_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.salesrepcost_price_lbl1.setVisibility(View.VISIBLE);
                if(position == 0) {
                    holder.salesrepcost_price_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepcost_price_lbl.setVisibility(View.GONE);
                }
            }

            // The margin percentage is shown instead of the Margin amount, so margin_price never
            // reaches the screen.
            if (!margin_per.equals("") && flag == 1) {

                if(position == 0) {
                    holder.salesrepmarin_per_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepmarin_per_lbl.setVisibility(View.GONE);
                }
                holder.salesrepmarin_per_lbl1.setVisibility(View.VISIBLE);
                // Uses "%.0f" without grouping before appending "%". Example: "12.6" gives "13%",
                // while "0.4" gives "0" and is shown as empty.
                String mSearchString = String.format("%.0f", Double.parseDouble(margin_per));
                String mString = mSearchString + "%";
                if (mSearchString.equals("0") || mSearchString.equals("-0")) {
                    holder.salesrepmarin_per_lbl1.setText("");
                }else{
                    holder.salesrepmarin_per_lbl1.setText(mString);
                }
            }else if (flag == 0) {
                holder.salesrepmarin_per_lbl1.setVisibility(View.GONE);
                if(position == 0) {
                    holder.salesrepmarin_per_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepmarin_per_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.salesrepmarin_per_lbl1.setVisibility(View.VISIBLE);
                if(position == 0) {
                    holder.salesrepmarin_per_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrepmarin_per_lbl.setVisibility(View.GONE);
                }
            }

        }else{

                // Even for a row with no data, position 0 keeps all four captions visible so the
                // headers still appear; all value views are hidden.
                if(position == 0) {
                    holder.salesrep_lbl.setVisibility(View.VISIBLE);
                    holder.salesrep_sale_price_lbl.setVisibility(View.VISIBLE);
                    holder.salesrepcost_price_lbl.setVisibility(View.VISIBLE);
                    holder.salesrepmarin_per_lbl.setVisibility(View.VISIBLE);
                }else{
                    holder.salesrep_lbl.setVisibility(View.GONE);
                    holder.salesrep_sale_price_lbl.setVisibility(View.GONE);
                    holder.salesrepcost_price_lbl.setVisibility(View.GONE);
                    holder.salesrepmarin_per_lbl.setVisibility(View.GONE);
                }
                holder.salesrep_lbl1.setVisibility(View.GONE);
                holder.salesrep_sale_price_lbl1.setVisibility(View.GONE);
                holder.salesrepcost_price_lbl1.setVisibility(View.GONE);
                holder.salesrepmarin_per_lbl1.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Treats the input as whole seconds since the epoch, multiplies by 1000 for milliseconds and
     * formats it in the device time zone with the pattern "MMM dd, yy". Non-numeric input makes
     * parseLong throw NumberFormatException.
     */
    public String parseDateToddMMyyyy(String time) {
        long mTimeStamp = Long.parseLong(time);
        String date = DateFormat.format("MMM dd, yy", new Date(mTimeStamp * 1000)).toString();
        return date;

    }




    /**
     * Holds the row's looked-up views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        ImageView his_sale_img,his_loc_img;
        TextView  his_salesrep,his_location,salesrep_lbl,salesrep_lbl1,
                salesrep_sale_price_lbl1,salesrep_sale_price_lbl,salesrepcost_price_lbl1,salesrepcost_price_lbl,
                salesrepmarin_per_lbl,salesrepmarin_per_lbl1;

    }

}
