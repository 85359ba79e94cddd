/*
 * Renders a customer's monthly sales summary as list rows, one map per row keyed by "db"-prefixed
 * field names, showing the month, extended amount, total cost and margin percentage. getView
 * recycles row views through a ViewHolder kept in the view's tag and reads each field. It treats
 * the text "null" or an empty string as absent and formats the amounts as whole numbers. Each
 * column has a label whose text this code never sets, shown only on the row at position 0, and a
 * value label shown on the other rows, so the fixed labels appear once at the top. clearData
 * empties the list shared with the ArrayAdapter and refreshes the list.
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

public class MyCustomerHistorySummeryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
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

    public MyCustomerHistorySummeryListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_ar_list_details) {
        super(context, R.layout.my_contacts_summery_history_adapter, my_ar_list_details);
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
        // A new row is inflated and its eight labels are looked up once; a recycled row can come
        // from any position, so each block below sets every label's visibility again.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.my_contacts_summery_history_adapter, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.month_lbl = rowView.findViewById(R.id.month_lbl);
            viewHolder.month_lbl1 = rowView.findViewById(R.id.month_lbl1);
            viewHolder.ext_price_lbl1 = rowView.findViewById(R.id.ext_price_lbl1);
            viewHolder.ext_price_lbl = rowView.findViewById(R.id.ext_price_lbl);
            viewHolder.tot_price_lbl1 = rowView.findViewById(R.id.tot_price_lbl1);
            viewHolder.tot_price_lbl = rowView.findViewById(R.id.tot_price_lbl);
            viewHolder.marin_per_lbl = rowView.findViewById(R.id.marin_per_lbl);
            viewHolder.marin_per_lbl1 = rowView.findViewById(R.id.marin_per_lbl1);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();


        // ext1 marks a row that has a month; when an amount is absent, it decides whether that
        // amount's value label stays visible or is hidden.
        boolean ext1 = false;
        if (!my_ar_list_details.get(position).get("dbMonth").toString().equals("null") && !my_ar_list_details.get(position).get("dbMonth").toString().equals("")) {
            ext1 = true;

            // Only the first row shows the fixed column labels, and each block below repeats this
            // position check.
            if (position == 0) {
                holder.month_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.month_lbl.setVisibility(View.GONE);
            }
            holder.month_lbl1.setVisibility(View.VISIBLE);
            // The month text is shown exactly as received, without any formatting.
            holder.month_lbl1.setText(my_ar_list_details.get(position).get("dbMonth").toString());
        } else {
            if (position == 0) {
                holder.month_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.month_lbl.setVisibility(View.GONE);
            }
            holder.month_lbl1.setVisibility(View.GONE);
        }


        // Absent values keep these defaults, so a missing amount or percentage formats as 0 and
        // its value label is left visible but blank.
        String slabCount = "0", salesQty = "0.00", extPrice = "0.00", totCost = "0.00", marMoney = "", marPer = "0.00";

        if (!my_ar_list_details.get(position).get("dbSlabCount").toString().equals("null") && !my_ar_list_details.get(position).get("dbSlabCount").toString().equals("")) {
            slabCount = my_ar_list_details.get(position).get("dbSlabCount").toString();
        }

        if (!my_ar_list_details.get(position).get("dbSaleQuantity").toString().equals("null") && !my_ar_list_details.get(position).get("dbSaleQuantity").toString().equals("")) {
            salesQty = my_ar_list_details.get(position).get("dbSaleQuantity").toString();
        }

        if (!my_ar_list_details.get(position).get("dbExtended").toString().equals("null") && !my_ar_list_details.get(position).get("dbExtended").toString().equals("")) {
            extPrice = my_ar_list_details.get(position).get("dbExtended").toString();
        }

        if (!my_ar_list_details.get(position).get("dbTotalCost").toString().equals("null") && !my_ar_list_details.get(position).get("dbTotalCost").toString().equals("")) {
            totCost = my_ar_list_details.get(position).get("dbTotalCost").toString();
        }

        if (!my_ar_list_details.get(position).get("dbMargin").toString().equals("null") && !my_ar_list_details.get(position).get("dbMargin").toString().equals("")) {
            marMoney = my_ar_list_details.get(position).get("dbMargin").toString();
        }

        if (!my_ar_list_details.get(position).get("dbMarginPercentage").toString().equals("null") && !my_ar_list_details.get(position).get("dbMarginPercentage").toString().equals("")) {
            marPer = my_ar_list_details.get(position).get("dbMarginPercentage").toString();
        }

        if (!extPrice.equals("")) {
            if (position == 0) {
                holder.ext_price_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.ext_price_lbl.setVisibility(View.GONE);
            }
            holder.ext_price_lbl1.setVisibility(View.VISIBLE);

            // Rounds to a whole number with grouping: 1234567.89 becomes "1,234,568" and then
            // "$1,234,568", and -1234.5 becomes "-1,235" (Formatter rounds half up) and then
            // "-$1,235".
            extPrice = String.format("%,.0f", Double.parseDouble(extPrice));

            // A value that rounds to zero, such as 0.4 giving "0" or -0.4 giving "-0", shows blank
            // text while the label stays visible.
            if (extPrice.equals("0") || extPrice.equals("-0")) {
                holder.ext_price_lbl1.setText("");
            } else {
                if (extPrice.contains("-")) {
                    extPrice = extPrice.replace("-", "");
                    extPrice = "-$" + extPrice;
                } else {
                    extPrice = "$" + extPrice;
                }

                holder.ext_price_lbl1.setText(extPrice);
            }
        } else {
            // With the amount absent, the value label keeps its space when the row has a month and
            // is hidden otherwise, while the fixed label still follows the first-row rule.
            if (!ext1) {
                holder.ext_price_lbl1.setVisibility(View.GONE);
                if (position == 0) {
                    holder.ext_price_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.ext_price_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.ext_price_lbl1.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.ext_price_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.ext_price_lbl.setVisibility(View.GONE);
                }
            }

        }

        if (!totCost.equals("")) {
            if (position == 0) {
                holder.tot_price_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.tot_price_lbl.setVisibility(View.GONE);
            }
            holder.tot_price_lbl1.setVisibility(View.VISIBLE);
            // Uses the same rounding and sign handling as the extended amount, so 987.6 becomes
            // "$988".
            totCost = String.format("%,.0f", Double.parseDouble(totCost));


            if (totCost.equals("0") || totCost.equals("-0")) {
                holder.tot_price_lbl1.setText("");
            } else {
                if (totCost.contains("-")) {
                    totCost = totCost.replace("-", "");
                    totCost = "-$" + totCost;
                } else {
                    totCost = "$" + totCost;
                }
                holder.tot_price_lbl1.setText(totCost);
            }
        } else {
            // Applies the same visibility rule as the extended amount when the total cost is
            // absent.
            if (!ext1) {
                holder.tot_price_lbl1.setVisibility(View.GONE);
                if (position == 0) {
                    holder.tot_price_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.tot_price_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.tot_price_lbl1.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.tot_price_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.tot_price_lbl.setVisibility(View.GONE);
                }
            }
        }


        if (!marPer.equals("")) {

            if (position == 0) {
                holder.marin_per_lbl.setVisibility(View.VISIBLE);
            } else {
                holder.marin_per_lbl.setVisibility(View.GONE);
            }
            holder.marin_per_lbl1.setVisibility(View.VISIBLE);
            // The percentage is rounded to a whole number without grouping: 23.6 becomes "24%",
            // while 0.3 or -0.3 rounds to zero and leaves the label blank.
            marPer = String.format("%.0f", Double.parseDouble(marPer));
            if (marPer.equals("0") || marPer.equals("-0")) {
                holder.marin_per_lbl1.setText("");
            } else {
                holder.marin_per_lbl1.setText(marPer + "%");
            }
        } else {
            // Applies the same visibility rule as the amounts when the percentage is absent.
            if (!ext1) {
                holder.marin_per_lbl1.setVisibility(View.GONE);
                if (position == 0) {
                    holder.marin_per_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.marin_per_lbl.setVisibility(View.GONE);
                }
            } else {
                holder.marin_per_lbl1.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.marin_per_lbl.setVisibility(View.VISIBLE);
                } else {
                    holder.marin_per_lbl.setVisibility(View.GONE);
                }
            }
        }


        return rowView;
    }

    /**
     * Caches the row's label lookups; they are filled once when a row is inflated and reached
     * later through the view's tag.
     */
    class ViewHolder {
        TextView month_lbl, month_lbl1, ext_price_lbl1, ext_price_lbl, tot_price_lbl1, tot_price_lbl, marin_per_lbl, marin_per_lbl1;
        TextView his_salesrep, his_location;
        ImageView his_loc_img, his_sale_img;
    }

    /**
     * Treats time as whole seconds since the epoch and multiplies it by 1000 for Date. It formats
     * the result as short month, two-digit day and two-digit year in the default time zone, such
     * as "Jan 02, 70" for "86400" on a UTC device.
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
