/*
 * Shows a comparison across three years for the single KPI label passed in as the "Des" argument.
 * onCreateView reads the server host and user identifiers from SPSPreference and labels three
 * columns with the current year and the two before it. It then calls getDashboardDetails, which
 * starts an SPSAsyncTask whose reply comes back through notifyUIThread tagged with
 * KPI_DETAIL_VALIDATION. A non-empty parsed reply is split by YearName into three lists for
 * DashboardComparisionListAdapter, while an empty reply hides the list layout.
 */
package com.bramero.spsdistributor.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.DashboardComparisionListAdapter;
import com.bramero.spsdistributor.adapter.MonthGridListAdapter;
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
import java.util.Calendar;
import java.util.HashMap;

/**
 * The fragment acts as its own async notifier and click listener, so both the server reply and the
 * back button are routed back into this instance.
 */
public class SaleDashboardDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    private ProductViewModel productViewModel;
    public TabBarActivity tabBarActivity;

    /*-- TextView Declaration --*/
    TextView resetpwd_header;
    LinearLayout sale_dahsboard_layout, sale_dahsboard_list_lyt;
    TextView year_lbl;
    TextView  year_lbl1;
    TextView  year_lbl2;
    EditText prodname_search_lbl;
    ScrollView sales_lyt;

    /*-- ListView Declaration --*/
    ListView sale_dahsboard_list;

    /*-- GridView Declaration --*/
    GridView monthGridView, quarterGridView, yearGridView;

    /*-- Server Content Declaration --*/
    String url_str, UserGroup_ID, User_ID, loc_str, header_str, Location_ID;
    String db_name = "";
    String type_id = "";
    String cat_id = "";
    String sub_cat_id = "";
    String group_id = "";
    String thickness_id = "";
    String kind_id = "";
    String selected_str = "";

    private int month_selected = -1;
    private int quarter_selection = -1;
    private int year_selection = -1;

    DashboardComparisionListAdapter dashboardComparisionListAdapter;
    MonthGridListAdapter monthGridListAdapter;
    QuarterGridListAdapter quarterGridListAdapter;
    YearGridListAdapter yearGridListAdapter;
    MySalesRepListAdapter mySalesRepListAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity)getActivity();
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        View root = inflater.inflate(R.layout.fragment_sale_dashboard, container, false);
        ImageView resetpwd_back_btn = (ImageView) root.findViewById(R.id.resetpwd_back_btn);
        resetpwd_header = (TextView) root.findViewById(R.id.resetpwd_header);
        resetpwd_back_btn.setOnClickListener(this);

        //TextData
        year_lbl = (TextView) root.findViewById(R.id.year_lbl);
        year_lbl1 = (TextView) root.findViewById(R.id.year_lbl1);
        year_lbl2 = (TextView) root.findViewById(R.id.year_lbl2);

        sale_dahsboard_layout = (LinearLayout) root.findViewById(R.id.sale_dahsboard_layout);
        sale_dahsboard_list_lyt = (LinearLayout) root.findViewById(R.id.sale_dahsboard_list_lyt);
        sale_dahsboard_list = (ListView) root.findViewById(R.id.sale_dahsboard_list);

        // getArguments() must be non-null here, because the call is made directly on its result.
        // The same "Des" text is shown as the header and later sent as the Label query value.
        header_str = getArguments().getString("Des");
        resetpwd_header.setText(header_str);
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        // Only the base page address is built here, from the stored host plus a fixed path. The
        // query string is built separately in getDashboardDetails, and the two are passed to
        // SPSAsyncTask as separate arguments.
        url_str = "https://" + spsPreference.getStringValue("CHECK_USER_URL", "") +
                "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // The preference keys include the literal query prefixes such as "&ID=", so these values
        // must be read with exactly these key strings.
        User_ID = spsPreference.getStringValue("&ID=", "");
        // The final character of the stored location list is dropped before use, so a value such
        // as "4,7," is sent as "4,7".
        loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        // The labels hold Y, Y-1 and Y-2 for the current year Y. This is the same order as the
        // three lists that sendDataToDashboardView passes to the adapter.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        String currentYearStr = String.valueOf(currentYear);
        String currentYearStr1 = String.valueOf(currentYear - 1);
        String currentYearStr2 = String.valueOf(currentYear - 2);

        year_lbl.setText(currentYearStr);
        year_lbl1.setText(currentYearStr1);
        year_lbl2.setText(currentYearStr2);
        // The request is issued only after every field it reads has been assigned above.
        getDashboardDetails();

        return root;
    }

    /**
     * Returns null or an empty string unchanged, so a missing preference does not throw here. For
     * any other string it cuts exactly one character, for example "ab" becomes "a".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    private void getDashboardDetails() {
        // Only Label is URI-encoded, so a header containing spaces or "&" cannot split the query.
        // The identifier values are appended exactly as stored.
        String urlParam = "Module=SalesRep&act=getKPILabelDetail&Label="+Uri.encode(header_str)+
                "&UserGroupID="+UserGroup_ID+
                "&ID="+User_ID+
                "&LocationAccessArray="+loc_str+
                "&LocationID="+Location_ID;

        System.out.println(url_str+urlParam);

        // The request code tags the reply, and notifyUIThread uses it to choose how the response
        // is handled.
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, urlParam, this, KPI_DETAIL_VALIDATION);
        spsAsyncTask.execute();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && (requestCode != IME_ACTION_DONE) && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else if (requestCode == KPI_DETAIL_VALIDATION) { /*-- KPI label details --*/
            try {
                if (response.length() > 0) {
                    ArrayList response_list = new ArrayList<>();
                    // The parsed result is held in a raw ArrayList and then passed to a parameter
                    // typed as a list of lists of maps. Each element must therefore be a list
                    // whose first map carries "YearName".
                    response_list = JsonUtil.convertJsonStrToListMap(response);
                    System.out.println("dashboard_arr.." + response_list);
                    if (response_list.size() > 0) {
                        sendDataToDashboardView(response_list, 0);
                    } else {
                        Toast.makeText(getContext(), "Dashboard Details not found.",
                                Toast.LENGTH_SHORT).show();
                        ArrayList<ArrayList<HashMap<String, Object>>> dashboard_arr = new ArrayList<>();
                        sendDataToDashboardView(dashboard_arr, 1);
                    }
                } else {
                    Toast.makeText(getContext(), "Dashboard Details not found.",
                            Toast.LENGTH_SHORT).show();
                    ArrayList<ArrayList<HashMap<String, Object>>> dashboard_arr = new ArrayList<>();
                    sendDataToDashboardView(dashboard_arr, 1);
                }
            } catch (Exception e) {
                // Any exception raised while parsing or binding lands here. For example, an inner
                // list with no entries, or a map without "YearName", shows the session message
                // instead of the list.
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sendDataToDashboardView(ArrayList<ArrayList<HashMap<String, Object>>> response_arr,
                                         int from) {
        // An empty input skips the bucketing entirely and goes straight to hiding the list.
        if (response_arr.size() > 0) {
            // Get the current year
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            String currentYearStr = String.valueOf(currentYear);
            String currentYearStr1 = String.valueOf(currentYear - 1);
            String currentYearStr2 = String.valueOf(currentYear - 2);

            ArrayList<HashMap<String, Object>> dashboard_arr = new ArrayList<>();
            ArrayList<HashMap<String, Object>> dashboard_arr_1 = new ArrayList<>();
            ArrayList<HashMap<String, Object>> dashboard_arr_2 = new ArrayList<>();
            for (int i = 0; i < response_arr.size(); i++) {
                ArrayList<HashMap<String, Object>> responsearr = response_arr.get(i);
                System.out.println("response_arr..." + responsearr);

                // Only the first map of each inner list is read. Its YearName decides the bucket:
                // with current year Y, a value equal to Y goes to dashboard_arr and Y-1 goes to
                // dashboard_arr_1. Any other year is dropped.
                if ((responsearr.get(0).get("YearName").toString()).equals(currentYearStr)) {
                    dashboard_arr.add(responsearr.get(0));
                }
                if ((responsearr.get(0).get("YearName").toString()).equals(currentYearStr1)) {
                    dashboard_arr_1.add(responsearr.get(0));
                }
                if ((responsearr.get(0).get("YearName").toString()).equals(currentYearStr2)) {
                    dashboard_arr_2.add(responsearr.get(0));
                }
            }
            // The list layout is made visible before the adapter is attached, so rows are shown
            // even if an earlier reply had hidden it.
            hideViews(0);
            dashboardComparisionListAdapter = new DashboardComparisionListAdapter(getActivity(),
                    dashboard_arr, dashboard_arr_1, dashboard_arr_2);
            sale_dahsboard_list.setAdapter(dashboardComparisionListAdapter);
        } else {
            /*Hide the list layout*/
            hideViews(1);
        }
    }

    /**
     * Reformats a date string from the caller's input pattern into the "MMM dd, yyyy" form.
     */
    public String parseDateToddMMyyyy(String time, String input_date) {
        String inputPattern = input_date;
        String outputPattern = "MMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        try {
            time = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, the stack trace is printed and the original string is returned
        // unchanged.
        return time;
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener in the shown code.
        if (view.getId() == R.id.resetpwd_back_btn) {
            removeFragment();
        }
    }

    /**
     * Type 0 shows the list layout and 1 hides it with GONE, so it takes no space. Any other value
     * leaves visibility as it is.
     */
    private void hideViews(int type) {
        if (type == 0) {
            sale_dahsboard_list_lyt.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            sale_dahsboard_list_lyt.setVisibility(View.GONE);
        }
    }

    private void removeFragment() {
        // Pops the top back-stack entry, which returns to the previous screen only if this
        // fragment was added with addToBackStack.
        getFragmentManager().popBackStack();
    }
}
