/*
 * Fills a month-by-month dashboard list where each row compares one figure for the current year
 * with the same month in the two years before it. The adapter gets three parallel lists of
 * string-keyed maps, one per year, and getView reads the same position from all three. Each year's
 * amount is rounded to a whole-number text and then marked as square feet or as dollars in
 * thousands, depending on words in the row's label. clearData empties all three lists together and
 * refreshes the list.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DashboardComparisionListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

    Context context;

    /**
     * Holds one map per row with "Label", "MonthName" and "CurrentMonth" entries; the two lists
     * below are read at the same position and supply only "CurrentMonth".
     */
    ArrayList<HashMap<String, Object>> my_cy_list_details;
    ArrayList<HashMap<String, Object>> my_ly_list_details;
    ArrayList<HashMap<String, Object>> my_lby_list_details;

    public DashboardComparisionListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_cy_list_details, ArrayList<HashMap<String, Object>> my_ly_list_details, ArrayList<HashMap<String, Object>> my_lby_list_details) {
        // Only the current-year list goes to the base adapter, so its size sets the row count. The
        // other two lists must be at least as long, or getView throws IndexOutOfBoundsException.
        super(context, R.layout.dashboard_comparision_adapter, my_cy_list_details);
        this.context = context;
        this.my_cy_list_details = my_cy_list_details;
        this.my_ly_list_details = my_ly_list_details;
        this.my_lby_list_details = my_lby_list_details;
    }

    /**
     * Clears the lists in place, so the caller's list objects are emptied too. The base adapter
     * holds the same current-year list, so its count drops to zero along with it.
     */
    public void clearData() {
        if (my_cy_list_details != null) {
            if (!my_cy_list_details.isEmpty()) {
                my_cy_list_details.clear();
            }
        }
        if (my_ly_list_details != null) {
            if (!my_ly_list_details.isEmpty()) {
                my_ly_list_details.clear();
            }
        }
        if (my_lby_list_details != null) {
            if (!my_lby_list_details.isEmpty()) {
                my_lby_list_details.clear();
            }
        }
        // Called after the lists are emptied so the list view stops asking getView for positions
        // that no longer exist.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View SingleRow;

        // A fresh row is inflated only when there is no recycled view to reuse. Its holder is
        // stored as the tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            SingleRow = inflater.inflate(R.layout.dashboard_comparision_adapter, null);
            final ViewHolder holder = new ViewHolder();

            holder.act_month_lbl = (TextView) SingleRow.findViewById(R.id.act_month_lbl);
            holder.year_price_lbl = (TextView) SingleRow.findViewById(R.id.year_price_lbl);
            holder.year_price_lbl1 = (TextView) SingleRow.findViewById(R.id.year_price_lbl1);
            holder.year_price_lbl2 = (TextView) SingleRow.findViewById(R.id.year_price_lbl2);

            SingleRow.setTag(holder);
        } else {
            SingleRow = convertView;
        }
        ViewHolder holder = (ViewHolder) SingleRow.getTag();

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int lastYear = currentYear - 1;
        int beforeLastYear = currentYear - 2;

        String year = String.valueOf(currentYear);
        String ly = String.valueOf(lastYear);
        String lby = String.valueOf(beforeLastYear);

        String label = "";
        String monthName = "";
        String curr_month = "";
        String last_year_month = "";
        String last_by_year_month = "";

        // Each value is read through toString(), so a missing key, which gives a null map value,
        // throws. The literal text "null" and the empty string count as absent: the label and
        // month name stay empty, and amounts fall back to "0.00".
        if (!my_cy_list_details.get(position).get("Label").toString().equals("null") && !my_cy_list_details.get(position).get("Label").toString().equals("")) {
            label = my_cy_list_details.get(position).get("Label").toString();
        }
        if (!my_cy_list_details.get(position).get("MonthName").toString().equals("null") && !my_cy_list_details.get(position).get("MonthName").toString().equals("")) {
            monthName = my_cy_list_details.get(position).get("MonthName").toString();
        }
        if (!my_cy_list_details.get(position).get("CurrentMonth").toString().equals("null") && !my_cy_list_details.get(position).get("CurrentMonth").toString().equals("")) {
            curr_month = my_cy_list_details.get(position).get("CurrentMonth").toString();
        } else {
            // "0.00" is not among the zero forms checked below, so it is parsed as 0.0, formatted
            // to "0", and then blanked by the formatted-zero check.
            curr_month = "0.00";
        }
        if (!my_ly_list_details.get(position).get("CurrentMonth").toString().equals("null") && !my_ly_list_details.get(position).get("CurrentMonth").toString().equals("")) {
            last_year_month = my_ly_list_details.get(position).get("CurrentMonth").toString();
        } else {
            last_year_month = "0.00";
        }
        if (!my_lby_list_details.get(position).get("CurrentMonth").toString().equals("null") && !my_lby_list_details.get(position).get("CurrentMonth").toString().equals("")) {
            last_by_year_month = my_lby_list_details.get(position).get("CurrentMonth").toString();
        } else {
            last_by_year_month = "0.00";
        }

        holder.act_month_lbl.setText(monthName);

        // Full name of today's month in the device locale, such as "June". It is turned into a
        // number for the cut-off below.
        String current_month_str = (String) DateFormat.format("MMMM", new Date()); // Today's month

        // Zero is caught here by comparing text, not numbers. Any other zero form, such as "0.00",
        // falls through to the check on the formatted result.
        if (!curr_month.equals("") && !curr_month.equals("0.0") && !curr_month.equals("-0.0") && !curr_month.equals("0") && !curr_month.equals("-0")) {
            holder.year_price_lbl.setVisibility(View.VISIBLE);
            // MonthName is read as a short month name and rewritten as the full name. If parsing
            // fails, mon_str stays empty, getMonthNumber returns 0, and 0 is always at or below
            // the current month, so the value is still shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
            java.util.Date mon_date = null;
            String mon_str = "";
            try {
                mon_date = sdf.parse(monthName);
                System.out.println(mon_date);
                mon_str = (String) DateFormat.format("MMMM", mon_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both names are parsed again with the "MMM" pattern, which also accepts full month
            // names when parsing.
            int month_num = getMonthNumber(mon_str);
            int curr_month_num = getMonthNumber(current_month_str);
            System.out.println("month_num..."+month_num);
            System.out.println("curr_month_num..."+curr_month_num);
            // Current year values are only shown up to the current month
            if(month_num <= curr_month_num){
                // Example: a row for "Mar" gives 3, and in June the current month gives 6. Since 3
                // <= 6 the amount is shown; a "Sep" row gives 9 > 6 and is left blank.
                Double salesBalance = Double.parseDouble(curr_month);
                // Rounds to a whole number with locale grouping, for example 1234567.8 becomes
                // "1,234,568". Values between -0.5 and 0.5 become "0" or "-0" and are left blank.
                String bal_str = String.format("%,.0f", salesBalance);
                if (!bal_str.equals("0") && !bal_str.equals("-0")) {
                    // Both sign branches decorate the text the same way; the sign stays inside the
                    // formatted text. Labels matching neither rule keep the bare rounded number.
                    if (bal_str.contains("-")) {
                        // "SF Sold" is tested first, so a label that also contains "Sales" gets "
                        // SF". The tests are case-sensitive substring matches, so "AR" or "AP"
                        // anywhere in a label selects the dollar format.
                        if (label.contains("SF Sold")) {
                            bal_str = bal_str + " SF";
                        } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                                || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                            // Example: -2345678 / 1000 = -2345.678, formatted as "-2,346", shown
                            // as "-$2,346 k". An amount of 420 becomes 0.42, which formats to "0",
                            // so the label is blanked.
                            double sales_bal = salesBalance / 1000.0;
                            String arbalance = String.format("%,.0f", sales_bal);
                            System.out.println("arbalance..." + arbalance);
                            if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                                if (arbalance.contains("-")) {
                                    // The minus sign is moved in front of the dollar sign instead
                                    // of between the dollar sign and the digits.
                                    String txt = arbalance.replace("-", "");
                                    bal_str = "-$" + txt + " k";
                                } else {
                                    bal_str = "$" + arbalance + " k";
                                }
                            } else {
                                bal_str = "";
                            }
                        }
                        System.out.println("bal_str..." + bal_str);
                        holder.year_price_lbl.setText(bal_str);
                    } else {
                        if (label.contains("SF Sold")) {
                            bal_str = bal_str + " SF";
                        } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                                || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                            double sales_bal = salesBalance / 1000.0;
                            String arbalance = String.format("%,.0f", sales_bal);
                            System.out.println("arbalance..." + arbalance);
                            if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                                if (arbalance.contains("-")) {
                                    String txt = arbalance.replace("-", "");
                                    bal_str = "-$" + txt + " k";
                                } else {
                                    bal_str = "$" + arbalance + " k";
                                }
                            } else {
                                bal_str = "";
                            }
                        }
                        System.out.println("bal_str..." + bal_str);
                        holder.year_price_lbl.setText(bal_str);
                    }
                } else {
                    holder.year_price_lbl.setText("");
                }
            }else{
                holder.year_price_lbl.setText("");
            }
        } else {
            // The label stays visible but is emptied, so a recycled row never keeps an amount from
            // the row it showed before.
            holder.year_price_lbl.setVisibility(View.VISIBLE);
            holder.year_price_lbl.setText("");
        }

        // Last year's column uses the same formatting as the current year but has no month
        // cut-off, so every month with a nonzero amount is shown.
        if (!last_year_month.equals("") && !last_year_month.equals("0.0") && !last_year_month.equals("-0.0") && !last_year_month.equals("0") && !last_year_month.equals("-0")) {
            holder.year_price_lbl1.setVisibility(View.VISIBLE);
            Double salesBalance = Double.parseDouble(last_year_month);
            String bal_str = String.format("%,.0f", salesBalance);
            if (!bal_str.equals("0") && !bal_str.equals("-0")) {
                if (bal_str.contains("-")) {
                    if (label.contains("SF Sold")) {
                        bal_str = bal_str + " SF";
                    } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                            || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                        double sales_bal = salesBalance / 1000.0;
                        String arbalance = String.format("%,.0f", sales_bal);
                        if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                            if (arbalance.contains("-")) {
                                String txt = arbalance.replace("-", "");
                                bal_str = "-$" + txt + " k";
                            } else {
                                bal_str = "$" + arbalance + " k";
                            }
                        } else {
                            bal_str = "";
                        }
                    }
                    holder.year_price_lbl1.setText(bal_str);
                } else {
                    if (label.contains("SF Sold")) {
                        bal_str = bal_str + " SF";
                    } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                            || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                        double sales_bal = salesBalance / 1000.0;
                        String arbalance = String.format("%,.0f", sales_bal);
                        if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                            if (arbalance.contains("-")) {
                                String txt = arbalance.replace("-", "");
                                bal_str = "-$" + txt + " k";
                            } else {
                                bal_str = "$" + arbalance + " k";
                            }
                        } else {
                            bal_str = "";
                        }
                    }
                    holder.year_price_lbl1.setText(bal_str);
                }
            } else {
                holder.year_price_lbl1.setText("");
            }
        } else {
            holder.year_price_lbl1.setVisibility(View.VISIBLE);
            holder.year_price_lbl1.setText("");
        }

        // The column for the year before last works the same way as last year's: same zero checks
        // and label rules, and no month cut-off.
        if (!last_by_year_month.equals("") && !last_by_year_month.equals("0.0") && !last_by_year_month.equals("-0.0") && !last_by_year_month.equals("0") && !last_by_year_month.equals("-0")) {
            holder.year_price_lbl2.setVisibility(View.VISIBLE);
            Double salesBalance = Double.parseDouble(last_by_year_month);
            String bal_str = String.format("%,.0f", salesBalance);
            if (!bal_str.equals("0") && !bal_str.equals("-0")) {
                if (bal_str.contains("-")) {
                    if (label.contains("SF Sold")) {
                        bal_str = bal_str + " SF";
                    } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                            || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                        double sales_bal = salesBalance / 1000.0;
                        String arbalance = String.format("%,.0f", sales_bal);
                        if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                            if (arbalance.contains("-")) {
                                String txt = arbalance.replace("-", "");
                                bal_str = "-$" + txt + " k";
                            } else {
                                bal_str = "$" + arbalance + " k";
                            }
                        } else {
                            bal_str = "";
                        }
                    }
                    holder.year_price_lbl2.setText(bal_str);
                } else {
                    if (label.contains("SF Sold")) {
                        bal_str = bal_str + " SF";
                    } else if (label.contains("Value") || label.contains("Sales") || label.contains("value")
                            || label.contains("sales") || label.contains("AR") || label.contains("AP") || label.contains("A/R")) {
                        double sales_bal = salesBalance / 1000.0;
                        String arbalance = String.format("%,.0f", sales_bal);
                        if (!arbalance.equals("-0") && !arbalance.equals("0")) {
                            if (arbalance.contains("-")) {
                                String txt = arbalance.replace("-", "");
                                bal_str = "-$" + txt + " k";
                            } else {
                                bal_str = "$" + arbalance + " k";
                            }
                        } else {
                            bal_str = "";
                        }
                    }
                    holder.year_price_lbl2.setText(bal_str);
                }
            } else {
                holder.year_price_lbl2.setText("");
            }
        } else {
            holder.year_price_lbl2.setVisibility(View.VISIBLE);
            holder.year_price_lbl2.setText("");
        }

        return SingleRow;
    }

    /**
     * Returns the month as 1 to 12, since Calendar.MONTH counts from 0. It returns 0 when parsing
     * fails, including for an empty string.
     */
    private int getMonthNumber(String mon_str) {
        Date date ;
        int month_num = 0;
        try {
            date = new SimpleDateFormat("MMM").parse(mon_str);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            month_num = cal.get(Calendar.MONTH) + 1;
            System.out.println(mon_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month_num;
    }

    /**
     * Expects Unix time in seconds as decimal digits and multiplies by 1000 for milliseconds.
     * Non-numeric input throws NumberFormatException. The output is short month, day and two-digit
     * year in the device's time zone.
     */
    public String parseDateToddMMyyyy(String time) {
        long timestamp = Long.parseLong(time) * 1000;
        String date = DateFormat.format("MMM dd, yy", new Date(timestamp)).toString();
        return date;
    }

    /**
     * Drops the last five characters, for example "abcdefg" becomes "ab". Null or empty input is
     * returned unchanged; strings of one to four characters throw StringIndexOutOfBoundsException.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0) ? s : (s.substring(0, s.length() - 5));
    }

    /**
     * Caches the month label and the three year-amount labels of one row; getView finds them once
     * per inflated row through the view's tag.
     */
    class ViewHolder {
        TextView act_month_lbl;
        TextView year_price_lbl;
        TextView year_price_lbl1;
        TextView year_price_lbl2;
    }
}
