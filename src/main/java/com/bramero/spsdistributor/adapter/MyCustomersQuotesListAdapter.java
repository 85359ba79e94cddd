/*
 * Builds one list row per customer quote from a list of string-keyed maps and shows, for each row,
 * the location, a job title with its transaction number, the total as whole dollars, a stage icon,
 * how long ago or ahead the quote's day count lies, and the probability to close. getView reads
 * every value with toString() and treats the text "null", an empty string and certain zero forms
 * as "no value". It then decides each view's visibility from that. Row views are recycled through
 * a ViewHolder kept in the view's tag, so every branch sets visibility explicitly.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCustomersQuotesListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The same list object handed to the superclass, so clearing it here also empties the
     * adapter's data.
     */
    ArrayList<HashMap<String, Object>> my_quotes_List;
    Context context;

    public MyCustomersQuotesListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_quotes_list) {
        super(context, R.layout.my_customers_quotes_adapter, my_quotes_list);
        this.context = context;
        my_quotes_List = my_quotes_list;

    }

    /**
     * Does nothing on a null or empty list; otherwise empties the shared list and asks attached
     * views to redraw.
     */
    public void clearData() {
        if(my_quotes_List != null && !my_quotes_List.isEmpty()) {
            my_quotes_List.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Each row map must hold the keys status, JobName, TransactionNumber, Total,
     * ISNULL_OP_TransactionStage_CA__EMPTY__CP_, Days and ProbabilityToClose, and PrintName when
     * status is "1"; a missing key makes toString() throw a NullPointerException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String job_name="";
        String quotes_price="";
        String trans_stage= "";
        String trans_days= "";
        String prob_to_close= "";
        String flag="0";
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row brings its holder in the tag, so the views are looked up only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_customers_quotes_adapter, null);
            holder = new ViewHolder();

            holder.qjob_loc_img = convertView.findViewById(R.id.qjob_loc_img);
            holder.qloc_lbl = convertView.findViewById(R.id.qloc_lbl);
            holder.qjob_lbl = convertView.findViewById(R.id.qjob_lbl);
            holder.qtotal_lbl = convertView.findViewById(R.id.qtotal_lbl);
            holder.trans_stage_img = convertView.findViewById(R.id.trans_stage_img);
            holder.qdays_lbl = convertView.findViewById(R.id.qdays_lbl);
            holder.probability_lbl = convertView.findViewById(R.id.probability_lbl);
            holder.probability_lbl1 = convertView.findViewById(R.id.probability_lbl1);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String line = "";

        // Only a status of exactly "1" shows the location icon and print name; any other value
        // hides both, so a reused row cannot keep an old location.
        if (my_quotes_List.get(position).get("status").toString().equals("1")) {
            holder.qjob_loc_img.setVisibility(View.VISIBLE);
            holder.qloc_lbl.setVisibility(View.VISIBLE);
            holder.qloc_lbl.setText(my_quotes_List.get(position).get("PrintName").toString());
        }else{
            holder.qjob_loc_img.setVisibility(View.GONE);
            holder.qloc_lbl.setVisibility(View.GONE);
        }
        if(!my_quotes_List.get(position).get("JobName").toString().equals("null") && !my_quotes_List.get(position).get("JobName").toString().equals("")) {
            // The job name is the text between the <B> and </b> markup tags
            String jobName = my_quotes_List.get(position).get("JobName").toString();
            // Split on "<B>" and "</b>" in any letter case. A value with no opening tag is used
            // whole. Example: "x<B>Pump Room</b>y" gives "Pump
            // Room".
            String[] jobParts = jobName.split("(?i)<b>", -1);
            line = jobParts.length > 1 ? jobParts[1] : jobName;
            job_name = line.split("(?i)</b>", -1)[0];
        }
        // A usable transaction number (not "null", empty or "0") is put in front of the job name,
        // e.g. 512 and "Pump Room" give "# 512 - Pump Room". With no job name the number alone is
        // shown. When neither exists the title stays empty and is hidden later.
        if(!job_name.equals("null") && !job_name.equals("") && (!my_quotes_List.get(position).get("TransactionNumber").toString().equals("null") && !my_quotes_List.get(position).get("TransactionNumber").toString().equals("") && !my_quotes_List.get(position).get("TransactionNumber").toString().equals("0"))) {
            job_name = "# "+my_quotes_List.get(position).get("TransactionNumber").toString()+" - "+job_name;
        }else if(job_name.equals("null")||job_name.equals("")){
            if ((!my_quotes_List.get(position).get("TransactionNumber").toString().equals("null") && !my_quotes_List.get(position).get("TransactionNumber").toString().equals("") && !my_quotes_List.get(position).get("TransactionNumber").toString().equals("0"))){
                job_name = "# "+my_quotes_List.get(position).get("TransactionNumber").toString();
            }else{
                job_name="";
            }
        }

        // The total is shown only when there is a title and the total is not "null", empty, "0" or
        // "0.0". A non-numeric total makes parseDouble throw.
        if (!job_name.equals("") && !my_quotes_List.get(position).get("Total").toString().equals("null") && !my_quotes_List.get(position).get("Total").toString().equals("") && !my_quotes_List.get(position).get("Total").toString().equals("0") && !my_quotes_List.get(position).get("Total").toString().equals("0.0")) {
            String quote_price = my_quotes_List.get(position).get("Total").toString();
            // The value is rounded to whole units and grouped by the default locale, and the minus
            // sign is moved in front of the dollar sign. Example in an English locale: "-1234.4"
            // gives "-1,234", shown as "-$1,234".
            String mSearchString = String.format("%,.0f", Double.parseDouble(quote_price));
            if (mSearchString.contains("-")) {
                quotes_price = "-$"+mSearchString.replace("-", "");
            }else{
                quotes_price = "$"+mSearchString;
            }
        }
        if(!my_quotes_List.get(position).get("ISNULL_OP_TransactionStage_CA__EMPTY__CP_").toString().equals("null") && !my_quotes_List.get(position).get("ISNULL_OP_TransactionStage_CA__EMPTY__CP_").toString().equals("")) {
            trans_stage = my_quotes_List.get(position).get("ISNULL_OP_TransactionStage_CA__EMPTY__CP_").toString();
        }

        // "0" and "-0" count as no day value, so the age label falls to the flag logic below.
        if(!my_quotes_List.get(position).get("Days").toString().equals("null") && !my_quotes_List.get(position).get("Days").toString().equals("") && !my_quotes_List.get(position).get("Days").toString().equals("0") && !my_quotes_List.get(position).get("Days").toString().equals("-0")) {
            trans_days = my_quotes_List.get(position).get("Days").toString();
        }
        if(!my_quotes_List.get(position).get("ProbabilityToClose").toString().equals("null") && !my_quotes_List.get(position).get("ProbabilityToClose").toString().equals("") && !my_quotes_List.get(position).get("ProbabilityToClose").toString().equals("0")) {
            prob_to_close = my_quotes_List.get(position).get("ProbabilityToClose").toString();
        }

        if(!job_name.equals("")){
            holder.qjob_lbl.setVisibility(View.VISIBLE);
            holder.qjob_lbl.setText(job_name);
        }else{
            holder.qjob_lbl.setVisibility(View.GONE);
        }
        if(!quotes_price.equals("")){
            holder.qtotal_lbl.setVisibility(View.VISIBLE);
            holder.qtotal_lbl.setText(quotes_price);
        }else{
            holder.qtotal_lbl.setVisibility(View.GONE);
        }


        // A stage of exactly "Accepted" gets the accept icon and any other non-empty stage the
        // quoted icon. Showing an icon sets flag so the days label keeps its space even when
        // empty.
        if(!trans_stage.equals("")) {
            holder.trans_stage_img.setVisibility(View.VISIBLE);

            if(trans_stage.equals("Accepted")){

                holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.accept_icon));
            }else if (!trans_stage.equals("Accepted")) {

                holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.quoted_icon));
            }

            flag = "1";
        }else{
            // With no stage, a probability value alone still shows the quoted icon and sets flag.
            if(prob_to_close.equals("")){
                holder.trans_stage_img.setVisibility(View.GONE);
            }else{
                holder.trans_stage_img.setVisibility(View.VISIBLE);
              holder.trans_stage_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.quoted_icon));
                flag = "1";
            }

        }
        if(!trans_days.equals("")){
            holder.qdays_lbl.setVisibility(View.VISIBLE);
            int days =Integer.parseInt(trans_days);

            if(days > 0 || days < 0) {

            }else{
                days = 0;
            }
            // Integer division truncates toward zero, and the largest non-zero unit wins.
            // Examples: 400 gives year 1, "1y ago"; 45 gives month 1, "1m ago"; -10 gives week -1,
            // "1w to go"; 5 gives "5d ago". Negative counts are shown as days still to go.
            int year= days/365;
            int month= days/30;
            int week= days/7;
            String days_and_year="";
            if(year > 0) {
                days_and_year = String.valueOf(year) + "y ago";
            } else if(year < 0) {
                days_and_year = String.valueOf(year * -1) + "y to go";

            } else if(month > 0) {
                days_and_year = String.valueOf(month) + "m ago";

            } else if(month < 0) {
                days_and_year = String.valueOf(month * -1) + "m to go";

            } else if(week > 0) {
                days_and_year = String.valueOf(week) + "w ago";

            } else if(week < 0) {
                days_and_year = String.valueOf(week * -1) + "w to go";

            } else if(days > 0) {
                days_and_year = String.valueOf(days) + "d ago";

            } else if(days < 0) {
                days_and_year = String.valueOf(days * -1) + "d to go";

            }

            holder.qdays_lbl.setText(days_and_year);
        }else{
            // With no day count, the label stays visible but blank when an icon is shown, and is
            // removed otherwise.
            if(flag.equals("1")) {
                holder.qdays_lbl.setVisibility(View.VISIBLE);
                holder.qdays_lbl.setText("");
            }else{
                holder.qdays_lbl.setVisibility(View.GONE);
            }
        }
        // The probability text is shown as given with a percent sign appended, e.g. "75" becomes
        // "Probability to Close - 75%". The second probability view is shown or hidden along with
        // it.
        if(!prob_to_close.equals("")){
            holder.probability_lbl.setVisibility(View.VISIBLE);
            holder.probability_lbl1.setVisibility(View.VISIBLE);
            holder.probability_lbl.setText("Probability to Close - "+prob_to_close+"%");
        }else{
            holder.probability_lbl.setVisibility(View.GONE);
            holder.probability_lbl1.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Reports "Tablet" when the telephony service reports no phone radio type, and "Mobile" for
     * any other type.
     */
    public String getDeviceType()
    {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(
                context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return "Tablet";
        } else {
            return "Mobile";
        }
    }

    /**
     * Caches the row's looked-up views so a recycled row can be refilled without searching the
     * layout again.
     */
    class ViewHolder {

        ImageView qjob_loc_img;
        TextView qloc_lbl,qjob_lbl,qtotal_lbl;
        ImageView trans_stage_img;
        TextView  qdays_lbl,probability_lbl,probability_lbl1;
    }

}
