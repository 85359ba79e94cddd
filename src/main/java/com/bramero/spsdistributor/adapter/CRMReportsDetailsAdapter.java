/*
 * Builds one row per month with activity counts for Tasks, Events, Notes, Calls and Visits, laid
 * out in three year columns: the current calendar year and the two years before it. All three
 * lists are read at the same position, so each index stands for the same month in every year. The
 * second and third lists must therefore be at least as long as the first. A row is hidden when its
 * MonthName is empty. A column is blanked when its list's YearName does not equal the year taken
 * from the device clock, and counts that are zero or empty are shown as blank text.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CRMReportsDetailsAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    /**
     * The first list backs the adapter and sets the number of rows. The other two lists are only
     * read by position next to it.
     */
    ArrayList<HashMap<String, Object>> reports_list_details,last_year_details,last_before_year_details;
    Context context;
    int status_str = 0;
    /**
     * Only reports_list_details is passed to ArrayAdapter, so the row count follows that list
     * alone.
     */
    public CRMReportsDetailsAdapter(Activity context, ArrayList<HashMap<String, Object>> reports_list_details, ArrayList<HashMap<String, Object>> last_year_details, ArrayList<HashMap<String, Object>> last_before_year_details) {
        super(context, R.layout.crm_reports_det_adapter, reports_list_details);
        this.context = context;
        this.reports_list_details = reports_list_details;
        this.last_year_details = last_year_details;
        this.last_before_year_details = last_before_year_details;
    }

    /**
     * Clears only the first list, and skips the refresh when there was nothing to remove. The two
     * earlier-year lists keep their entries.
     */
    public void clearData() {
        // clear the data
        if (reports_list_details != null && !reports_list_details.isEmpty()) {
            reports_list_details.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Holds one month label, then a year label and five count labels for each of the three
     * columns. Suffix 1 marks the year before the current one, and suffix 2 the year before that.
     */
    class ViewHolder {
        TextView mnth_name, year_name, task_name, event_name, note_name, call_name,visit_name, year_name1, task_name1, event_name1, note_name1, call_name1,visit_name1,year_name2, task_name2, event_name2, note_name2, call_name2,visit_name2;
        LinearLayout report_det_lyt;
    }

    /**
     * Binds one month row by reading the same position from all three lists. A position past the
     * end of the second or third list makes get throw IndexOutOfBoundsException.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = convertView;
        ViewHolder holder = null;

        // New rows are inflated without a parent and given a fresh holder. Recycled rows reuse the
        // holder stored in their tag.
        if (customView == null) {
            customView = inflate.inflate(R.layout.crm_reports_det_adapter, null);
            holder = new ViewHolder();
            holder.report_det_lyt = customView.findViewById(R.id.report_det_lyt);
            holder.mnth_name = customView.findViewById(R.id.mnth_name);
            holder.year_name = customView.findViewById(R.id.year_name);
            holder.task_name = customView.findViewById(R.id.task_name);
            holder.event_name = customView.findViewById(R.id.event_name);
            holder.note_name = customView.findViewById(R.id.note_name);
            holder.call_name = customView.findViewById(R.id.call_name);
            holder.visit_name = customView.findViewById(R.id.visit_name);
            holder.year_name1 = customView.findViewById(R.id.year_name1);
            holder.task_name1 = customView.findViewById(R.id.task_name1);
            holder.event_name1 = customView.findViewById(R.id.event_name1);
            holder.note_name1 = customView.findViewById(R.id.note_name1);
            holder.call_name1 = customView.findViewById(R.id.call_name1);
            holder.visit_name1 = customView.findViewById(R.id.visit_name1);
            holder.year_name2 = customView.findViewById(R.id.year_name2);
            holder.task_name2 = customView.findViewById(R.id.task_name2);
            holder.event_name2 = customView.findViewById(R.id.event_name2);
            holder.note_name2 = customView.findViewById(R.id.note_name2);
            holder.call_name2= customView.findViewById(R.id.call_name2);
            holder.visit_name2= customView.findViewById(R.id.visit_name2);
            customView.setTag(holder);
        } else {
            holder = (ViewHolder) customView.getTag();
        }

        // An empty MonthName gives "", which hides the row further down, and any other value is
        // shown as it is. The value is read with toString, so every map in the first list needs a
        // MonthName entry.
        String month_name_str=(reports_list_details.get(position).get("MonthName").toString().equals(null)?"":(reports_list_details.get(position).get("MonthName").toString().equals("")?"":reports_list_details.get(position).get("MonthName").toString()));

         if(!month_name_str.equals("")){
             holder.report_det_lyt.setVisibility(View.VISIBLE);

             // The three expected years are read from the device clock each time a row is bound.
             // With a clock year of Y they are Y, Y-1 and Y-2 as strings, and each one is compared
             // with the YearName of its list.
             String current_year= String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
             String last_year= String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
             String last_before_year= String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
            // A YearName of "" or "0" becomes "". That can never equal a year string from the
            // clock, so a zero or empty year blanks its whole column.
            String current_year_str=(reports_list_details.get(position).get("YearName").toString().equals(null)?"":(reports_list_details.get(position).get("YearName").toString().equals("")?"":(reports_list_details.get(position).get("YearName").toString().equals("0")?"":reports_list_details.get(position).get("YearName").toString())));
             String last_year_str=(last_year_details.get(position).get("YearName").toString().equals(null)?"":(last_year_details.get(position).get("YearName").toString().equals("")?"":(last_year_details.get(position).get("YearName").toString().equals("0")?"":last_year_details.get(position).get("YearName").toString())));
             String last_before_year_str=(last_before_year_details.get(position).get("YearName").toString().equals(null)?"":(last_before_year_details.get(position).get("YearName").toString().equals("")?"":(last_before_year_details.get(position).get("YearName").toString().equals("0")?"":last_before_year_details.get(position).get("YearName").toString())));

             // Counts of "0" or "" are turned into "", so a month with no activity shows blank
             // cells, while "5" stays "5". These five values fill the current-year column.
             String task_str=(reports_list_details.get(position).get("Tasks").toString().equals(null)?"":(reports_list_details.get(position).get("Tasks").toString().equals("")?"":(reports_list_details.get(position).get("Tasks").toString().equals("0")?"":reports_list_details.get(position).get("Tasks").toString())));
             String event_str=(reports_list_details.get(position).get("Events").toString().equals(null)?"":(reports_list_details.get(position).get("Events").toString().equals("")?"":(reports_list_details.get(position).get("Events").toString().equals("0")?"":reports_list_details.get(position).get("Events").toString())));
             String note_str=(reports_list_details.get(position).get("Notes").toString().equals(null)?"":(reports_list_details.get(position).get("Notes").toString().equals("")?"":(reports_list_details.get(position).get("Notes").toString().equals("0")?"":reports_list_details.get(position).get("Notes").toString())));
             String call_str=(reports_list_details.get(position).get("Calls").toString().equals(null)?"":(reports_list_details.get(position).get("Calls").toString().equals("")?"":(reports_list_details.get(position).get("Calls").toString().equals("0")?"":reports_list_details.get(position).get("Calls").toString())));
             String visit_str=(reports_list_details.get(position).get("Visits").toString().equals(null)?"":(reports_list_details.get(position).get("Visits").toString().equals("")?"":(reports_list_details.get(position).get("Visits").toString().equals("0")?"":reports_list_details.get(position).get("Visits").toString())));

             // The same rule applied to the previous-year list gives the values for the columns
             // with suffix 1.
             String task_str1=(last_year_details.get(position).get("Tasks").toString().equals(null)?"":(last_year_details.get(position).get("Tasks").toString().equals("")?"":(last_year_details.get(position).get("Tasks").toString().equals("0")?"":last_year_details.get(position).get("Tasks").toString())));
             String event_str1=(last_year_details.get(position).get("Events").toString().equals(null)?"":(last_year_details.get(position).get("Events").toString().equals("")?"":(last_year_details.get(position).get("Events").toString().equals("0")?"":last_year_details.get(position).get("Events").toString())));
             String note_str1=(last_year_details.get(position).get("Notes").toString().equals(null)?"":(last_year_details.get(position).get("Notes").toString().equals("")?"":(last_year_details.get(position).get("Notes").toString().equals("0")?"":last_year_details.get(position).get("Notes").toString())));
             String call_str1=(last_year_details.get(position).get("Calls").toString().equals(null)?"":(last_year_details.get(position).get("Calls").toString().equals("")?"":(last_year_details.get(position).get("Calls").toString().equals("0")?"":last_year_details.get(position).get("Calls").toString())));
             String visit_str1=(last_year_details.get(position).get("Visits").toString().equals(null)?"":(last_year_details.get(position).get("Visits").toString().equals("")?"":(last_year_details.get(position).get("Visits").toString().equals("0")?"":last_year_details.get(position).get("Visits").toString())));

             // The same rule applied to the list two years back gives the values for the columns
             // with suffix 2.
             String task_str2=(last_before_year_details.get(position).get("Tasks").toString().equals(null)?"":(last_before_year_details.get(position).get("Tasks").toString().equals("")?"":(last_before_year_details.get(position).get("Tasks").toString().equals("0")?"":last_before_year_details.get(position).get("Tasks").toString())));
             String event_str2=(last_before_year_details.get(position).get("Events").toString().equals(null)?"":(last_before_year_details.get(position).get("Events").toString().equals("")?"":(last_before_year_details.get(position).get("Events").toString().equals("0")?"":last_before_year_details.get(position).get("Events").toString())));
             String note_str2=(last_before_year_details.get(position).get("Notes").toString().equals(null)?"":(last_before_year_details.get(position).get("Notes").toString().equals("")?"":(last_before_year_details.get(position).get("Notes").toString().equals("0")?"":last_before_year_details.get(position).get("Notes").toString())));
             String call_str2=(last_before_year_details.get(position).get("Calls").toString().equals(null)?"":(last_before_year_details.get(position).get("Calls").toString().equals("")?"":(last_before_year_details.get(position).get("Calls").toString().equals("0")?"":last_before_year_details.get(position).get("Calls").toString())));
             String visit_str2=(last_before_year_details.get(position).get("Visits").toString().equals(null)?"":(last_before_year_details.get(position).get("Visits").toString().equals("")?"":(last_before_year_details.get(position).get("Visits").toString().equals("0")?"":last_before_year_details.get(position).get("Visits").toString())));

             // The month label comes only from the first list. The month names in the other two
             // lists are never read.
             holder.mnth_name.setText(month_name_str);

             // Each year column is filled only when its list's YearName matches the expected year.
             // Otherwise its TextViews are cleared.
             if(current_year_str.equals(current_year)) {
                 holder.year_name.setText(current_year);
                 holder.task_name.setText(task_str);
                 holder.event_name.setText(event_str);
                 holder.note_name.setText(note_str);
                 holder.call_name.setText(call_str);
                 holder.visit_name.setText(visit_str);
             } else {
                 // Every field is cleared because a recycled row may still show another month's
                 // numbers in this column.
                 holder.year_name.setText("");
                 holder.task_name.setText("");
                 holder.event_name.setText("");
                 holder.note_name.setText("");
                 holder.call_name.setText("");
                 holder.visit_name.setText("");
             }
             // Previous-year column. If the clock year is Y and last_year_details holds YearName
             // Y-1 at this position, its counts are shown. Any other YearName, including "0",
             // clears the column.
             if(last_year_str.equals(last_year)){
                 holder.year_name1.setText(last_year);
                 holder.task_name1.setText(task_str1);
                 holder.event_name1.setText(event_str1);
                 holder.note_name1.setText(note_str1);
                 holder.call_name1.setText(call_str1);
                 holder.visit_name1.setText(visit_str1);
             } else {
                 holder.year_name1.setText("");
                 holder.task_name1.setText("");
                 holder.event_name1.setText("");
                 holder.note_name1.setText("");
                 holder.call_name1.setText("");
                 holder.visit_name1.setText("");
             }
             // The column for two years back uses the same match-or-clear rule, compared against
             // Y-2.
             if(last_before_year_str.equals(last_before_year)){
                 holder.year_name2.setText(last_before_year);
                 holder.task_name2.setText(task_str2);
                 holder.event_name2.setText(event_str2);
                 holder.note_name2.setText(note_str2);
                 holder.call_name2.setText(call_str2);
                 holder.visit_name2.setText(visit_str2);
             } else {
                 holder.year_name2.setText("");
                 holder.task_name2.setText("");
                 holder.event_name2.setText("");
                 holder.note_name2.setText("");
                 holder.call_name2.setText("");
                 holder.visit_name2.setText("");
             }

         }

         else{
             // Hidden rows skip every text update, so their TextViews keep whatever they held
             // before. That text stays out of sight while the layout is GONE.
             holder.report_det_lyt.setVisibility(View.GONE);
         }


        return customView;

    }

    /**
     * Reads the input as seconds since the Unix epoch, scales it to milliseconds and formats it
     * with the pattern "MMM dd, yy" in the device's default time zone. For example, "86400"
     * becomes 86400000 ms, which is one day after the epoch.
     */
    public String parseDateToddMMyyyy(String time) {
        // The value is multiplied by 1000 because Date takes milliseconds. A string that is not a
        // number makes Long.parseLong throw NumberFormatException.
        long milliSeconds= Long.parseLong(time)*1000;
        return DateFormat.format("MMM dd, yy",new Date(milliSeconds)).toString();
    }
}
