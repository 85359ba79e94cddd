/*
 * Shows a sales dashboard where the user picks a month, quarter or year range from three grids,
 * then sees a sales summary for that range by customer or by sales rep. Every request goes through
 * SPSAsyncTask and returns to notifyUIThread, which dispatches by request code to
 * getMySaleSearchInfo or sendDataToMySalesView. The grids and buttons share state held in fields:
 * selected_str keeps the last range query so the customer and sales-rep buttons can repeat it, and
 * the selection indexes keep one grid item selected across all three grids. hideViews switches
 * between the range panel, the summary list and a message line.
 */
package com.bramero.spsdistributor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.MonthGridListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerSalesSummeryListAdapter;
import com.bramero.spsdistributor.adapter.MySalesRepListAdapter;
import com.bramero.spsdistributor.adapter.QuarterGridListAdapter;
import com.bramero.spsdistributor.adapter.YearGridListAdapter;
import com.bramero.spsdistributor.ui.products.ProductViewModel;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Is both the callback target for its own SPSAsyncTask requests and the click listener for the
 * back, tab and sub-tab buttons, so all flow comes back through notifyUIThread and onClick.
 */
public class MyPageDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    private ProductViewModel productViewModel;

    public TabBarActivity tabBarActivity;
    LinearLayout month_lyt, quarter_lyt, year_lyt, btn_view, btn_view1;
    TextView month_header, quarter_header, year_header, cust_sales_header, cust_sales_header1, cust_sales_header2, act_header;
    ScrollView sales_lyt;
    LinearLayout sales_layout, sale_lyt, my_sales_list_lyt;
    Button msearch_btn, msales_btn, by_cust_btn, by_salesrep_btn;

    GridView monthGridView, quarterGridView, yearGridView;

    MonthGridListAdapter monthGridListAdapter;
    QuarterGridListAdapter quarterGridListAdapter;
    YearGridListAdapter yearGridListAdapter;
    MyCustomerSalesSummeryListAdapter myCustomerSalesSummeryListAdapter;
    MySalesRepListAdapter mySalesRepListAdapter;

    EditText prodname_search_lbl;
    Button search_mysales_btn;

    ListView my_sales_list;

    /**
     * url_str and the user, group and location values are read once in onCreateView and
     * concatenated into every summary query string.
     */
    String url_str, User_ID, Location_ID, UserGroup_ID, loc_str, selected_tab, selected_dt_format;

    /**
     * Holds the range part of the last summary query; starts empty, so a sub-tab click before any
     * choice sends only the q=Customer or q=SalesRep value.
     */
    String selected_str = "";

    /**
     * Cleared at the start of each request; of these, type_id, cat_id and group_id hold the range
     * string last picked in the month, quarter and year grid, and the click handlers compare
     * against them to tell a repeat click from a new one.
     */
    String db_name = "", type_id = "", cat_id = "", sub_cat_id = "", group_id = "", thickness_id = "", kind_id = "";

    /**
     * Position of the selected item in each grid, with -1 meaning nothing selected; the value is
     * passed to the grid adapter's makeAllUnselect.
     */
    private int month_selected = -1, quarter_selection = -1, year_selection = -1;

    /**
     * Binds every view and listener before any request starts, because the response handlers write
     * to these fields; the host activity must be a TabBarActivity or the cast fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity) getActivity();

        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);

        View root = inflater.inflate(R.layout.fragment_mysales, container, false);

        ImageView mback_btn = root.findViewById(R.id.mback_btn);
        msearch_btn = root.findViewById(R.id.msearch_btn);
        msales_btn = root.findViewById(R.id.msales_btn);

        mback_btn.setOnClickListener(this);
        msearch_btn.setOnClickListener(this);
        msales_btn.setOnClickListener(this);

        sales_layout = root.findViewById(R.id.sales_layout);
        sale_lyt = root.findViewById(R.id.sale_lyt);
        sales_lyt = root.findViewById(R.id.sales_lyt);
        month_lyt = root.findViewById(R.id.month_lyt);
        quarter_lyt = root.findViewById(R.id.quarter_lyt);
        year_lyt = root.findViewById(R.id.year_lyt);

        month_header = root.findViewById(R.id.month_header);
        quarter_header = root.findViewById(R.id.quarter_header);
        year_header = root.findViewById(R.id.year_header);

        monthGridView = root.findViewById(R.id.monthGridView);
        quarterGridView = root.findViewById(R.id.quarterGridView);
        yearGridView = root.findViewById(R.id.yearGridView);

        btn_view = root.findViewById(R.id.btn_view);
        btn_view1 = root.findViewById(R.id.btn_view1);
        by_cust_btn = root.findViewById(R.id.by_cust_btn);
        by_salesrep_btn = root.findViewById(R.id.by_salesrep_btn);
        by_cust_btn.setOnClickListener(this);
        by_salesrep_btn.setOnClickListener(this);

        my_sales_list_lyt = root.findViewById(R.id.my_sales_list_lyt);
        cust_sales_header = root.findViewById(R.id.cust_sales_header);
        cust_sales_header1 = root.findViewById(R.id.cust_sales_header1);
        cust_sales_header2 = root.findViewById(R.id.cust_sales_header2);
        act_header = root.findViewById(R.id.act_header);

        my_sales_list = root.findViewById(R.id.my_sales_list);

        SPSPreference preference = SPSPreference.getInstance(getContext());
        // Summary requests go to this address built from the stored host; the range request in
        // getSEARCHDetails uses its own fixed base instead.
        url_str = "https://" + preference.getStringValue("CHECK_USER_URL", "") + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = preference.getStringValue("UserGroupID","");
        User_ID = preference.getStringValue("&ID=","");
        // The stored location list has its last character dropped before it is sent, see
        // removeLastChar.
        loc_str = removeLastChar(preference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = preference.getStringValue("&LocationID=","");

        // Starts on the range-picker screen, so the first response handled is the range list.
        getSEARCHDetails();

        return root;
    }

    /**
     * Returns s without its final character, for example "a,b," becomes "a,b"; null or an empty
     * string is returned unchanged.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    /**
     * Shows the range panel, then asks for the month, quarter and year range lists; the reply
     * arrives in notifyUIThread under MY_SALE_SEARCH_VALIDATION.
     */
    private void getSEARCHDetails() {

        hideViews(0);

        db_name = "";
        type_id = "";
        cat_id = "";
        sub_cat_id = "";
        group_id = "";
        thickness_id = "";
        kind_id = "";

        String url = "https://master.salesportal.example/Components/DeliveryModule/DashboardTesting.aspx/";
        String param2 = "Module=SalesRep&act=SalesRepDateRanges";
        System.out.println("" + url + param2);

        new SPSAsyncTask(getContext(), url, param2, this, MY_SALE_SEARCH_VALIDATION).execute();

    }

    /**
     * Requests the customer sales summary for a range. Only from == 1 recolours the top tabs, so
     * the by-customer sub-tab (from 2) leaves them as they are. The tag is appended right after
     * "Customer" with no separator or encoding, so with the msales_btn tag the query reads
     * "q=Customer&q1=&q2=…&q7=", and with a grid range it depends on that range string's own
     * format.
     */
    private void getMySalesDetails(int from, String tag, String date_type) {

        if (from == 1) {
            changeBtnColors(1);
        }

        changeSubBtnColors(0);

        // Switches to the list layout before the request so the sub-tab buttons are visible while
        // waiting.
        hideViews(1);

        db_name = "";
        type_id = "";
        cat_id = "";
        sub_cat_id = "";
        group_id = "";
        thickness_id = "";
        kind_id = "";

        selected_dt_format = date_type;

        String param2 = "Module=SalesRep&act=getSalesSummery&ID="+User_ID+"&tab=&q=Customer" + tag + "&UserGroupID="+UserGroup_ID+"&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println("" + url_str + param2);

        new SPSAsyncTask(getContext(), url_str, param2, this, MY_SALES_CUST_LIST_VALIDATION).execute();

    }

    /**
     * Same request as getMySalesDetails but with q=SalesRep, and the reply is handled under
     * MY_SALES_REP_LIST_VALIDATION; it recolours only the sub-tab buttons.
     */
    private void getMySalesRepDetails(int from, String tag, String date_type) {

        changeSubBtnColors(1);

        hideViews(2);

        db_name = "";
        type_id = "";
        cat_id = "";
        sub_cat_id = "";
        group_id = "";
        thickness_id = "";
        kind_id = "";

        String param2 = "Module=SalesRep&act=getSalesSummery&ID="+User_ID+"&tab=&q=SalesRep" + tag + "&UserGroupID="+UserGroup_ID+"&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println("" + url_str + param2);

        new SPSAsyncTask(getContext(), url_str, param2, this, MY_SALES_REP_LIST_VALIDATION).execute();

    }

    /**
     * Dispatches on requestCode: 38 fills the range grids, 39 the customer summary, 40 the sales-rep
     * summary. An empty reply, or one that parses to an empty map, still calls the view method
     * with an empty map so the screen shows its "none" state. A thrown exception only shows a
     * toast and leaves the views as they were.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

        HashMap<String, Object> response_dict;

        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case MY_SALE_SEARCH_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            response_dict = JsonUtil.convertJsonToMap(response);

                            System.out.println("response_dict.." + response_dict);

                            if (response_dict.size() > 0) {
                                getMySaleSearchInfo(response_dict);
                            } else {
                                Toast.makeText(getContext(), "Details not found.", Toast.LENGTH_SHORT).show();
                                getMySaleSearchInfo(new HashMap<>());
                            }
                        } else {
                            Toast.makeText(getContext(), "Details not found.", Toast.LENGTH_SHORT).show();
                            getMySaleSearchInfo(new HashMap<>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                // Tag 0 makes sendDataToMySalesView use the customer header, the customer message
                // and MyCustomerSalesSummeryListAdapter.
                case MY_SALES_CUST_LIST_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            response_dict = JsonUtil.convertJsonToMap(response);

                            System.out.println("response0.." + response_dict);

                            if (response_dict.size() > 0) {
                                sendDataToMySalesView(response_dict, 0);
                            } else {
                                Toast.makeText(getContext(), "My Sales details not found.", Toast.LENGTH_SHORT).show();
                                sendDataToMySalesView(new HashMap<>(), 0);
                            }

                        } else {
                            Toast.makeText(getContext(), "My Sales details not found.", Toast.LENGTH_SHORT).show();
                            sendDataToMySalesView(new HashMap<>(), 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                // Tag 1 selects the sales-rep header, message and MySalesRepListAdapter.
                case MY_SALES_REP_LIST_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            response_dict = JsonUtil.convertJsonToMap(response);

                            System.out.println("response0.." + response_dict);

                            if (response_dict.size() > 0) {
                                sendDataToMySalesView(response_dict, 1);
                            } else {
                                Toast.makeText(getContext(), "My Sales details not found.", Toast.LENGTH_SHORT).show();
                                sendDataToMySalesView(new HashMap<>(), 1);
                            }

                        } else {
                            Toast.makeText(getContext(), "My Sales details not found.", Toast.LENGTH_SHORT).show();
                            sendDataToMySalesView(new HashMap<>(), 1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Fills the three range grids from the range reply; an empty map switches to the message line
     * showing "None".
     */
    private void getMySaleSearchInfo(HashMap<String, Object> response_dict) {

        if (response_dict.size() > 0) {

            ArrayList<HashMap<String, Object>> month_list = new ArrayList<>();
            ArrayList<HashMap<String, Object>> quarter_list = new ArrayList<>();
            ArrayList<HashMap<String, Object>> year_list = new ArrayList<>();

            // Each list is parsed in its own try, so a missing key (null.toString throws) or bad
            // JSON leaves only that list empty and hides only its section while the other grids
            // still show.
            try {
                month_list = JsonUtil.convertJsonToListMap(response_dict.get("MonthList").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                quarter_list = JsonUtil.convertJsonToListMap(response_dict.get("QuarterList").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                year_list = JsonUtil.convertJsonToListMap(response_dict.get("YearList").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A section is shown only when its list has entries; the display method then filters
            // and sizes the grid.
            if (month_list.size() > 0) {
                month_lyt.setVisibility(View.VISIBLE);
                month_header.setVisibility(View.VISIBLE);
                displayMonthView(month_list);
            } else {
                month_lyt.setVisibility(View.GONE);
                month_header.setVisibility(View.GONE);
            }

            if (quarter_list.size() > 0) {
                quarter_lyt.setVisibility(View.VISIBLE);
                quarter_header.setVisibility(View.VISIBLE);
                displayQuarterView(quarter_list);
            } else {
                quarter_lyt.setVisibility(View.GONE);
                quarter_header.setVisibility(View.GONE);
            }

            if (year_list.size() > 0) {
                year_lyt.setVisibility(View.VISIBLE);
                year_header.setVisibility(View.VISIBLE);
                displayYearView(year_list);
            } else {
                year_lyt.setVisibility(View.GONE);
                year_header.setVisibility(View.GONE);
            }

        } else {
            hideViews(3);
            act_header.setText("None");
        }

    }

    /**
     * Builds the month grid from entries whose "month" value is neither empty nor prints as
     * "null", sizes it and installs the click handler.
     */
    private void displayMonthView(ArrayList<HashMap<String,Object>> month_list) {

        System.out.println("Month_List..." + month_list);

        ArrayList<HashMap<String, Object>> validate_list;

        validate_list = new ArrayList<>();

        for (int i = 0; i < month_list.size(); i++) {
            if (!month_list.get(i).get("month").toString().equals("null") && !month_list.get(i).get("month").toString().equals("")) {
                validate_list.add(month_list.get(i));
            }
        }

        monthGridListAdapter = new MonthGridListAdapter(getActivity(), validate_list);
        monthGridView.setAdapter(monthGridListAdapter);
        // Half the filtered count is passed as the row count; setDynamicHeight works out the rows
        // itself from the adapter.
        int itemcount = validate_list.size()/2;
        setDynamicHeight(monthGridView, itemcount);

        monthGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long position) {

                HashMap<String, String> hs_locaton_info = (HashMap<String, String>) parent.getItemAtPosition(pos);

                // A click on the range already stored in type_id clears the selection without a
                // request. Any other click stores the range, marks the position and fetches the
                // customer summary. getMySalesDetails clears type_id again, so after a fetch the
                // stored value is empty.
                if (type_id.equals(hs_locaton_info.get("dateRange").toString())) {
                    type_id = "";
                    month_selected = -1;
                } else {
                    type_id = hs_locaton_info.get("dateRange").toString();
                    month_selected = pos;
                    selected_str = hs_locaton_info.get("dateRange").toString();
                    selected_dt_format = "0";
                    getMySalesDetails(1, hs_locaton_info.get("dateRange").toString(), "0");
                }

                // Refreshes this grid's selection look, then clears the other two grids so only
                // one range is selected across all three.
                monthGridListAdapter.makeAllUnselect(month_selected);
                monthGridListAdapter.notifyDataSetChanged();

                unSelectQuarterAndYear();

            }
        });

    }

    /**
     * Same flow as displayMonthView for quarters: entries are filtered on "quarter", and the
     * clicked "quarterRange" is tracked in cat_id and quarter_selection.
     */
    private void displayQuarterView(ArrayList<HashMap<String,Object>> quarter_list) {

        System.out.println("Quarter_List..." + quarter_list);

        ArrayList<HashMap<String, Object>> validate_list;

        validate_list = new ArrayList<>();

        for (int i = 0; i < quarter_list.size(); i++) {
            if (!quarter_list.get(i).get("quarter").toString().equals("null") && !quarter_list.get(i).get("quarter").toString().equals("")) {
                validate_list.add(quarter_list.get(i));
            }
        }

        quarterGridListAdapter = new QuarterGridListAdapter(getActivity(), validate_list);
        quarterGridView.setAdapter(quarterGridListAdapter);
        int itemcount = validate_list.size()/2;
        setDynamicHeight(quarterGridView, itemcount);

        quarterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long position) {

                HashMap<String, String> hs_locaton_info = (HashMap<String, String>) parent.getItemAtPosition(pos);

                if (cat_id.equals(hs_locaton_info.get("quarterRange").toString())) {
                    cat_id = "";
                    quarter_selection = -1;
                } else {
                    cat_id = hs_locaton_info.get("quarterRange").toString();
                    quarter_selection = pos;
                    selected_str = hs_locaton_info.get("quarterRange").toString();
                    selected_dt_format = "0";
                    getMySalesDetails(1, hs_locaton_info.get("quarterRange").toString(), "0");
                }

                quarterGridListAdapter.makeAllUnselect(quarter_selection);
                quarterGridListAdapter.notifyDataSetChanged();

                unSelectMonthAndYear();

            }
        });

    }

    /**
     * Same flow for years: entries are filtered on "year", and the clicked "yearRange" is tracked
     * in group_id and year_selection.
     */
    private void displayYearView(ArrayList<HashMap<String,Object>> year_list) {

        System.out.println("Year_List..." + year_list);

        ArrayList<HashMap<String, Object>> validate_list;

        validate_list = new ArrayList<>();

        for (int i = 0; i < year_list.size(); i++) {
            if (!year_list.get(i).get("year").toString().equals("null") && !year_list.get(i).get("year").toString().equals("")) {
                validate_list.add(year_list.get(i));
            }
        }

        yearGridListAdapter = new YearGridListAdapter(getActivity(), validate_list);
        yearGridView.setAdapter(yearGridListAdapter);
        int itemcount = validate_list.size()/2;
        setDynamicHeight(yearGridView, itemcount);

        yearGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long position) {

                HashMap<String, String> hs_locaton_info = (HashMap<String, String>) parent.getItemAtPosition(pos);

                if (group_id.equals(hs_locaton_info.get("yearRange").toString())) {
                    group_id = "";
                    year_selection = -1;
                } else {
                    group_id = hs_locaton_info.get("yearRange").toString();
                    year_selection = pos;
                    selected_str = hs_locaton_info.get("yearRange").toString();
                    selected_dt_format = "0";
                    getMySalesDetails(1, hs_locaton_info.get("yearRange").toString(), "0");
                }

                yearGridListAdapter.makeAllUnselect(year_selection);
                yearGridListAdapter.notifyDataSetChanged();

                unSelectonthAndQuarter();

            }
        });

    }

    /**
     * Resets the quarter and year selections to -1 and redraws those grids; the null checks cover
     * grids whose list was empty, since their adapter was never created.
     */
    private void unSelectQuarterAndYear() {

        quarter_selection = -1;
        year_selection = -1;

        if (quarterGridListAdapter != null) {
            quarterGridListAdapter.makeAllUnselect(quarter_selection);
            quarterGridListAdapter.notifyDataSetChanged();
        }

        if (yearGridListAdapter != null) {
            yearGridListAdapter.makeAllUnselect(year_selection);
            yearGridListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Resets the month and year selections; used after a quarter click.
     */
    private void unSelectMonthAndYear() {

        month_selected = -1;
        year_selection = -1;

        if (monthGridListAdapter != null) {
            monthGridListAdapter.makeAllUnselect(month_selected);
            monthGridListAdapter.notifyDataSetChanged();
        }

        if (yearGridListAdapter != null) {
            yearGridListAdapter.makeAllUnselect(year_selection);
            yearGridListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Resets the month and quarter selections; used after a year click.
     */
    private void unSelectonthAndQuarter() {

        month_selected = -1;
        quarter_selection = -1;

        if (monthGridListAdapter != null) {
            monthGridListAdapter.makeAllUnselect(month_selected);
            monthGridListAdapter.notifyDataSetChanged();
        }

        if (quarterGridListAdapter != null) {
            quarterGridListAdapter.makeAllUnselect(quarter_selection);
            quarterGridListAdapter.notifyDataSetChanged();
        }

    }

    // Sizes the grid to fit all its rows, two items per row.
    private void setDynamicHeight(GridView gridView, int i) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows = 0;
        // The first item's measured height stands in for every row, so all grid cells are treated
        // as equal height.
        View listItem = gridViewAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();
        float x = 1;
        // With two or fewer items the height stays one row and no spacing is added. For 5 items, x
        // is 5/2 = 2 from integer division; the odd count gives rows = 3, so the height is 3 ×
        // item height plus 3 × vertical spacing.
        if( items > 2 ){
            x = items/2;
            rows = (int) (items % 2 != 0 ? x + 1 : x);
            totalHeight *= rows;
            totalHeight = totalHeight + (gridView.getVerticalSpacing() * rows);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Fills the summary list from the reply: "dateSummery" gives the From/To range and
     * "SaleSummery" gives the rows. Tag 0 uses the customer adapter and text, any other tag the
     * sales-rep ones.
     */
    private void sendDataToMySalesView(HashMap<String, Object> response, int tag) {

        if (response.size() > 0) {

            HashMap<String, Object> date_summery = new HashMap<>();
            ArrayList<HashMap<String, Object>> sale_summery = new ArrayList<>();

            // As with the range lists, each part is parsed in its own try, so a missing or
            // malformed part leaves an empty map or list instead of stopping the method.
            try {
                date_summery = JsonUtil.convertJsonToMap(response.get("dateSummery").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                sale_summery = JsonUtil.convertJsonToListMap(response.get("SaleSummery").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String sDate = "", eDate = "";
            String format = "";

            // The date pattern is picked by looking at the start date alone: a "-" means
            // yyyy-MM-dd, otherwise MM/dd/yyyy. If either date is missing both stay empty and the
            // headers read "From: " and "To: ".
            if (date_summery.get("Startdate") != null && date_summery.get("Enddate") != null) {
                if (date_summery.get("Startdate").toString().contains("-")) {
                    format = "yyyy-MM-dd";
                } else {
                    format = "MM/dd/yyyy";
                }

                sDate = parseDateToddMMyyyy(date_summery.get("Startdate").toString(), format);
                eDate = parseDateToddMMyyyy(date_summery.get("Enddate").toString(), format);
            }

            System.out.println("start date..." + sDate + "   End date..." + eDate);

            if (sale_summery.size() > 0) {
                if (tag == 0) {
                    cust_sales_header.setText("Sales Summary by Customer ");
                    cust_sales_header1.setText("From: "+sDate);
                    cust_sales_header2.setText("To: "+eDate);
                    ArrayList<HashMap<String, Object>> sales_list = new ArrayList<>();
                    sales_list = sale_summery;
                    myCustomerSalesSummeryListAdapter = new MyCustomerSalesSummeryListAdapter(getActivity(), sales_list);
                    my_sales_list.setAdapter(myCustomerSalesSummeryListAdapter);
                } else {
                    cust_sales_header.setText("Sales Summary by Sales Rep ");
                    cust_sales_header1.setText("From: "+sDate);
                    cust_sales_header2.setText("To: "+eDate);
                    ArrayList<HashMap<String, Object>> sales_list = new ArrayList<>();
                    sales_list = sale_summery;
                    mySalesRepListAdapter = new MySalesRepListAdapter(getActivity(), sales_list);
                    my_sales_list.setAdapter(mySalesRepListAdapter);
                }
            } else {
                // No rows: keeps the sub-tab buttons visible but hides the list and shows a
                // message, so the user can still switch between customer and sales rep.
                hideViews(4);
                if (tag == 0) {
                    act_header.setText("No Sales Summery by Customer.");
                } else {
                    act_header.setText("No Sales Summery by Sales Rep.");
                }
            }

        } else {
            hideViews(4);
            if (tag == 0) {
                act_header.setText("No Sales Summery by Customer.");
            } else {
                act_header.setText("No Sales Summery by Sales Rep.");
            }
        }

    }

    /**
     * Reparses time with the given pattern and formats it as "MMM dd, yyyy" in the default locale.
     * If parsing fails the input string is returned unchanged, so an unexpected format still shows
     * the raw date.
     */
    public String parseDateToddMMyyyy(String time, String format) {

        String inputPattern = format;
        String outputPattern = "MMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = time;
        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.mback_btn:
                removeFragment();
                break;
            // Restores the top-tab colours and returns to the range picker with a fresh range
            // request.
            case R.id.msearch_btn:
                changeBtnColors(0);
                getSEARCHDetails();
                break;
            case R.id.msales_btn:
                // The sales tab uses empty q1…q7 parameters as its range and stores them in
                // selected_str, so a later sub-tab click sends the same query.
                selected_str = "&q1=&q2=&q3=&q4=&q5=&q6=&q7=";
                selected_dt_format = "1";
                getMySalesDetails(1, selected_str, "1");
                break;
            // The sub-tabs repeat the last range in selected_str; from values 2 and 3 keep the
            // top-tab colours unchanged.
            case R.id.by_cust_btn:
                getMySalesDetails(2, selected_str, "0");
                break;
            case R.id.by_salesrep_btn:
                getMySalesRepDetails(3, selected_str, "0");
                break;
        }
    }

    /**
     * Sets which panels show: 0 the range grids only; 1 and 2 the sub-tab buttons and list; 3 only
     * the message line; 4 the sub-tab buttons and the message line. Any other value changes
     * nothing.
     */
    private void hideViews(int from) {
        if (from == 0) {
            sale_lyt.setVisibility(View.VISIBLE);
            btn_view.setVisibility(View.GONE);
            my_sales_list_lyt.setVisibility(View.GONE);
            act_header.setVisibility(View.GONE);
        } else if (from == 1) {
            sale_lyt.setVisibility(View.GONE);
            btn_view.setVisibility(View.VISIBLE);
            my_sales_list_lyt.setVisibility(View.VISIBLE);
            act_header.setVisibility(View.GONE);
        } else if (from == 2) {
            sale_lyt.setVisibility(View.GONE);
            btn_view.setVisibility(View.VISIBLE);
            my_sales_list_lyt.setVisibility(View.VISIBLE);
            act_header.setVisibility(View.GONE);
        } else if (from == 3) {
            sale_lyt.setVisibility(View.GONE);
            btn_view.setVisibility(View.GONE);
            my_sales_list_lyt.setVisibility(View.GONE);
            act_header.setVisibility(View.VISIBLE);
        } else if (from == 4) {
            sale_lyt.setVisibility(View.GONE);
            btn_view.setVisibility(View.VISIBLE);
            my_sales_list_lyt.setVisibility(View.GONE);
            act_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 gives the search tab a tint_clr background and the sales tab a back_color one, 1 swaps
     * them; the text colours are always the reverse of the background.
     */
    private void changeBtnColors(int i) {
        if (i == 0) {
            msearch_btn.setTextColor(getResources().getColor(R.color.back_color));
            msearch_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            msales_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            msales_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        } else if (i == 1) {
            msearch_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            msearch_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            msales_btn.setTextColor(getResources().getColor(R.color.back_color));
            msales_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        }
    }

    /**
     * Swaps tint_clr and back_color between the two sub-tab buttons: 0 is set when the customer
     * summary is requested, 1 for the sales-rep summary.
     */
    private void changeSubBtnColors(int i) {
        if (i == 0) {
            by_cust_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            by_cust_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            by_salesrep_btn.setTextColor(getResources().getColor(R.color.back_color));
            by_salesrep_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (i == 1) {
            by_cust_btn.setTextColor(getResources().getColor(R.color.back_color));
            by_cust_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            by_salesrep_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            by_salesrep_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        }
    }

    /**
     * Leaves the screen by popping the fragment manager's back stack.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

}
