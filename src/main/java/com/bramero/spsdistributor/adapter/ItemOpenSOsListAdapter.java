/*
 * Turns each map in a list of open sales-order records into one row of the item_opensos_adapter
 * layout, reusing rows through a ViewHolder stored in the view's tag. getView picks a heading from
 * SONumber, CustomerName and JobName according to which are present, decodes SODate into a short
 * date through parseDateToddMMyyyy, and builds a "quantity x unit price = total" line from the
 * numeric fields. Because rows are recycled, every view's visibility is set on each bind. The
 * sales-rep field decides whether the total sits at the right or the left. clearData empties the
 * list object given to the constructor and refreshes the view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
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

public class ItemOpenSOsListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants{
    Context context;
    /**
     * Same list object handed to super; each map must contain every key read in getView, because
     * toString is called on the values directly.
     */
    ArrayList<HashMap<String, Object>> my_sos_List;
    public ItemOpenSOsListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_sos_List) {
        super(context, R.layout.item_opensos_adapter, my_sos_List);
        this.context = context;
        this.my_sos_List = my_sos_List;
    }

    /**
     * Refreshes only when entries were actually removed; a null or empty list triggers nothing.
     */
    public void clearData() {
        // clear the data
        if(my_sos_List!=null && !my_sos_List.isEmpty()){
            my_sos_List.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Holds the location icon and five labels found once per inflated row.
     */
    class ViewHolder{
        ImageView sojob_loc_img;
        TextView soloc_lbl, sojob_lbl,  sodt_lbl, sosalesrep_lbl, sototal_lbl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A recycled convertView must have been inflated here, because its tag is cast to
        // ViewHolder without a check.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_opensos_adapter, null);
            holder = new ViewHolder();

            holder.sojob_loc_img = (ImageView) convertView
                    .findViewById(R.id.sojob_loc_img);
            holder.soloc_lbl = (TextView) convertView
                    .findViewById(R.id.soloc_lbl);
            holder.sojob_lbl = (TextView) convertView
                    .findViewById(R.id.sojob_lbl);
            holder.sodt_lbl = (TextView) convertView
                    .findViewById(R.id.sodt_lbl);
            holder.sosalesrep_lbl = (TextView) convertView
                    .findViewById(R.id.sosalesrep_lbl);
            holder.sototal_lbl = (TextView) convertView
                    .findViewById(R.id.sototal_lbl);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Set to 1 when a sales rep is shown and read at the total label to choose its alignment.
        int saleRepExists = 0; // false
        // Only the exact text "1" shows the location icon and name; any other value hides both,
        // and both are set every time so that recycled rows reset.
        if(my_sos_List.get(position).get("status").toString().equals("1")) {
            holder.sojob_loc_img.setVisibility(View.VISIBLE);
            holder.soloc_lbl.setVisibility(View.VISIBLE);
            holder.soloc_lbl.setText(my_sos_List.get(position).get("LocationName").toString());
        } else
        {
            holder.sojob_loc_img.setVisibility(View.GONE);
            holder.soloc_lbl.setVisibility(View.GONE);
        }

        String saleRep = "", soDate = "";

        //  SO/SP
        String CustomerJobSalesRep = "";
        // The first matching case wins, and an SONumber of "0" counts as absent. For example,
        // SONumber 1042, customer "CustA" and job "JobB" give "# 1042 - CustA - JobB"; with no job
        // the result is "# 1042 - CustA"; with none of the three it stays empty, which later hides
        // both the heading and the date.
        if (!my_sos_List.get(position).get("CustomerName").toString().equals("null") &&
                !my_sos_List.get(position).get("CustomerName").toString().equals("") && !my_sos_List.get(position).get("JobName").toString().equals("null") &&
                !my_sos_List.get(position).get("JobName").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("null") &&
                !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0")) {
            CustomerJobSalesRep = "# "+my_sos_List.get(position).get("SONumber").toString()+" - "+my_sos_List.get(position).get("CustomerName").toString()+" - "+my_sos_List.get(position).get("JobName").toString();
        } else if (!my_sos_List.get(position).get("CustomerName").toString().equals("null") &&
                !my_sos_List.get(position).get("CustomerName").toString().equals("") && !my_sos_List.get(position).get("JobName").toString().equals("null") &&
                !my_sos_List.get(position).get("JobName").toString().equals("")) {
            CustomerJobSalesRep = my_sos_List.get(position).get("CustomerName").toString()+" - "+my_sos_List.get(position).get("JobName").toString();
        } else if (!my_sos_List.get(position).get("CustomerName").toString().equals("null") &&
                !my_sos_List.get(position).get("CustomerName").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("null") &&
                !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0")) {
            CustomerJobSalesRep = "# "+my_sos_List.get(position).get("SONumber").toString()+" - "+my_sos_List.get(position).get("CustomerName").toString();
        } else if (!my_sos_List.get(position).get("JobName").toString().equals("null") &&
                !my_sos_List.get(position).get("JobName").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("null") &&
                !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0")) {
            CustomerJobSalesRep = "# "+my_sos_List.get(position).get("SONumber").toString()+" - "+my_sos_List.get(position).get("JobName").toString();
        } else if (!my_sos_List.get(position).get("CustomerName").toString().equals("null") && !my_sos_List.get(position).get("CustomerName").toString().equals("")) {
            CustomerJobSalesRep = my_sos_List.get(position).get("CustomerName").toString();
        } else if (!my_sos_List.get(position).get("JobName").toString().equals("null") && !my_sos_List.get(position).get("JobName").toString().equals("")) {
            CustomerJobSalesRep = my_sos_List.get(position).get("JobName").toString();
        } else if (!my_sos_List.get(position).get("SONumber").toString().equals("null") && !my_sos_List.get(position).get("SONumber").toString().equals("") && !my_sos_List.get(position).get("SONumber").toString().equals("0")) {
            CustomerJobSalesRep = "# "+my_sos_List.get(position).get("SONumber").toString();
        }

        //  SO Date Value: strips the 6-character prefix and the last 10 characters to get seconds
        String cur_date = "";
        // The date is decoded only when a heading exists. SODate needs at least 16 characters for
        // both substring calls, and the part kept must be a plain integer; for a 25-character
        // value, indexes 6 to 14 are kept.
        if(!CustomerJobSalesRep.equals("") && !my_sos_List.get(position).get("SODate").toString().equals("null") && !my_sos_List.get(position).get("SODate").toString().equals("")) {
            soDate = my_sos_List.get(position).get("SODate").toString();
            String date_time = soDate.substring(6);
            String output = date_time.substring(0, date_time.length() - 10);
            cur_date = parseDateToddMMyyyy(output);
            System.out.println("cur_date" + cur_date);
        }

        // An empty sales rep hides its label and leaves the total aligned to the left.
        if (!my_sos_List.get(position).get("SalesRep").toString().equals("null") && !my_sos_List.get(position).get("SalesRep").toString().equals("")) {
            saleRep = my_sos_List.get(position).get("SalesRep").toString();
        }

        // Total Price
        String soQty = "";
        // All four parts start empty so that a missing field simply drops out of the combined
        // line.
        String soUnitPrice = "";
        String soTotal = "";
        String totPrice = "";

        //  SO/SP Quantity
        if (!my_sos_List.get(position).get("SOQuantity").toString().equals("null") && !my_sos_List.get(position).get("SOQuantity"
        ).toString().equals("") && !my_sos_List.get(position).get("SOQuantity"
        ).toString().equals("0") && !my_sos_List.get(position).get("SOQuantity"
        ).toString().equals("0.0")) {
            String qty = my_sos_List.get(position).get("SOQuantity").toString();
            // "%,.0f" rounds to a whole number with grouping separators: "1234.56" becomes
            // "1,235".
            String SOQty = String.format("%,.0f", Double.parseDouble(qty));

            String units = "";
            if (!my_sos_List.get(position).get("SellingUnits").toString().equals("null") && !my_sos_List.get(position).get("SellingUnits"
            ).toString().equals("")) {
                units = my_sos_List.get(position).get("SellingUnits").toString();
            }

            // Falls back to "SF" when SellingUnits is absent.
            if (!units.equals("")) {
                soQty =  SOQty+" "+units;
            } else {
                soQty =  SOQty+" SF";
            }
        }


        // Unit Price
        if (!my_sos_List.get(position).get("UnitPrice").toString().equals("null") && !my_sos_List.get(position).get("UnitPrice"
        ).toString().equals("") && !my_sos_List.get(position).get("UnitPrice"
        ).toString().equals("0") && !my_sos_List.get(position).get("UnitPrice"
        ).toString().equals("0.0")) {
            String SOUnitPrice = my_sos_List.get(position).get("UnitPrice").toString();
            String uPrice = String.format("%,.0f", Double.parseDouble(SOUnitPrice));
            // The minus sign moves before the dollar sign: "-12.4" formats to "-12" and becomes
            // "-$12". Only the literal texts "0" and "0.0" are skipped, so "0.00" still yields
            // "$0".
            if(uPrice.contains("-")) {
                uPrice = uPrice.replace("-", "");
                soUnitPrice = "-$" + uPrice;
            }
            else
            {
                soUnitPrice = "$" + uPrice;
            }
        }

        // Total Price
        if (!my_sos_List.get(position).get("TotalPrice").toString().equals("null") && !my_sos_List.get(position).get("TotalPrice"
        ).toString().equals("") && !my_sos_List.get(position).get("TotalPrice"
        ).toString().equals("0") && !my_sos_List.get(position).get("TotalPrice"
        ).toString().equals("0.0")) {
            String SOTotal = my_sos_List.get(position).get("TotalPrice").toString();
            String tPrice = String.format("%,.0f", Double.parseDouble(SOTotal));
            // The minus sign is moved in front of the dollar sign, as for the unit price.
            soTotal = tPrice.contains("-") ? "-$" + tPrice.replace("-", "") : "$" + tPrice;
        }

        // Line Item Value
        if(!soQty.equals("") && !soUnitPrice.equals("") && !soTotal.equals("")) {
            // The full form appears only when all three parts exist, e.g. "1,200 SF x $4 =
            // $4,800". Otherwise the quantity alone is shown, else the total alone; a unit price
            // on its own is never shown.
            totPrice = soQty+" x "+soUnitPrice+" = "+soTotal;
        } else {
            if (!soQty.equals("")) {
                totPrice = soQty;
            } else if (!soTotal.equals("")){
                totPrice = soTotal;
            }

        }

        // The heading is hidden when no customer, job or usable SO number exists.
        if (!CustomerJobSalesRep.equals("")) {
            holder.sojob_lbl.setVisibility(View.VISIBLE);
            holder.sojob_lbl.setText(CustomerJobSalesRep);
        } else {
            holder.sojob_lbl.setVisibility(View.GONE);
        }

        // The date shows only when there is both a heading and a decoded date, since cur_date is
        // filled only when the heading was non-empty.
        if (!CustomerJobSalesRep.equals("")) {
            if (!cur_date.equals("")) {
                holder.sodt_lbl.setVisibility(View.VISIBLE);
                holder.sodt_lbl.setText(cur_date);
            } else {
                holder.sodt_lbl.setVisibility(View.GONE);
            }
        } else {
            holder.sodt_lbl.setVisibility(View.GONE);
        }

        if (!saleRep.equals("")) {
            holder.sosalesrep_lbl.setVisibility(View.VISIBLE);
            holder.sosalesrep_lbl.setText(saleRep);
            // Marks that the sales-rep label is showing.
            saleRepExists = 1; // true
        } else {
            holder.sosalesrep_lbl.setVisibility(View.GONE);
        }

        if (!totPrice.equals(""))
        {
            holder.sototal_lbl.setVisibility(View.VISIBLE);

            // Gravity is set on every bind because a recycled row keeps its previous alignment:
            // right beside a visible sales rep, left otherwise.
            if(saleRepExists == 1) {
                holder.sototal_lbl.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            }
            else {
                holder.sototal_lbl.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            }

            holder.sototal_lbl.setText(totPrice);
        }
        else
        {
            holder.sototal_lbl.setVisibility(View.GONE);
        }

        return convertView;
    }

    // Formats a timestamp given in seconds as "MMM dd, yy"
    public String parseDateToddMMyyyy(String time) {
        // The text is read as whole seconds and multiplied by 1000 because Date takes
        // milliseconds; text that is not a long integer throws NumberFormatException.
        long milisecond = Long.parseLong(time);
        Date date = new Date(milisecond * 1000L);

        // DateFormat.format applies the pattern in the device's default locale, which decides the
        // month abbreviation.
        CharSequence cs = DateFormat.format("MMM dd, yy", date);

        return cs.toString();
    }
}
