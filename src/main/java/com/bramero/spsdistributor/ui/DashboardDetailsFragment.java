/*
 * Loads a KPI dashboard and shows its rows in a list. onCreateView reads the host, user, group and
 * location values from SPSPreference and builds the request, then getDashboardDetails sends it
 * through SPSAsyncTask. The result comes back through notifyUIThread, which parses the JSON.
 * sendDataToDashboardView then drops rows whose CustomerType is "Fabricator" and binds the rest to
 * DashboardListAdapter. Tapping a row pushes a SaleDashboardDetailsFragment carrying that row's
 * "Des" value on top of this fragment, and the back image pops the back stack.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.DashboardListAdapter;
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
import java.util.Date;
import java.util.HashMap;

/**
 * Implements SPSAsyncTaskNotifier so the async request can call notifyUIThread with its response,
 * and View.OnClickListener so one handler serves the back image.
 */
public class DashboardDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    private ProductViewModel productViewModel;

    TextView dashbaord_header;

    ListView dashboard_list;

    DashboardListAdapter dashboardListAdapter;

    String selected_dt_format;


    public TabBarActivity tabBarActivity;

    LinearLayout dashboard_layout;

    LinearLayout dashboard_list_lyt;


    String url_str;

    String UserGroup_ID, User_ID, Location_ID;
    String loc_str;

    /**
     * Filter fields that getDashboardDetails clears to empty strings before each request.
     */
    String db_name = "";
    String type_id = "";
    String cat_id = "";
    String sub_cat_id = "";
    String group_id = "";
    String thickness_id = "";
    String kind_id = "";
    String selected_str = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity) getActivity();

        // ViewModelProviders.of(this) scopes the ProductViewModel to this fragment rather than to
        // the host activity.
        productViewModel =
                ViewModelProviders.of(this).get(ProductViewModel.class);
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        ImageView imageView = view.findViewById(R.id.resetpwd_back_btn);
        imageView.setOnClickListener(this);

        dashboard_layout = view.findViewById(R.id.dashboard_layout);
        dashboard_list_lyt = view.findViewById((R.id.dashboard_list_lyt));

        dashboard_list = view.findViewById((R.id.dashboard_list));
        dashbaord_header = view.findViewById((R.id.dashbaord_header));

        // All request parameters are read from preferences here, before getDashboardDetails runs,
        // because the request body is built from these fields.
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String User_url = spsPreference.getStringValue("CHECK_USER_URL", "");

        // Builds the endpoint from the stored host with an https scheme; an empty CHECK_USER_URL
        // leaves the host part empty.
        url_str = "https://" + User_url + "/Components/DeliveryModule/" + "DashboardTesting.aspx/";

        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // The preference keys "&ID=", "&LocationAccessArray=" and "&LocationID=" are used exactly
        // as stored, separate from the parameter names written into the request body.
        User_ID = spsPreference.getStringValue("&ID=", "");
        loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        // Trims the stored location list's final character, e.g. "4,7,9," becomes "4,7,9".
        loc_str = removeLastChar(loc_str);
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        getDashboardDetails();

        return view;
    }

    /**
     * Returns null or an empty string unchanged; otherwise drops exactly one trailing character,
     * whatever it is.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    private void getDashboardDetails() {
        db_name = "";
        type_id = "";
        cat_id = "";
        sub_cat_id = "";
        group_id = "";
        thickness_id = "";
        kind_id = "";

        // Values are concatenated into the body as stored, with no encoding step in this method.
        String data_str = "Module=SalesRep&act=getKPIDashboard&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID + "&"
                + "LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;

        System.out.println(url_str + data_str);
        // Passes this fragment as the notifier together with KPI_VALIDATION, so notifyUIThread can
        // tell this response apart by its request code.
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str,
                data_str, this, KPI_VALIDATION);
        spsAsyncTask.execute();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

        if (!response.isEmpty() || requestCode == IME_ACTION_DONE || !response.equals(null)) {
            // Only KPI_VALIDATION responses are handled; other request codes fall through without
            // any UI change.
            if (requestCode == KPI_VALIDATION) {
                try {
                    if (response.length() > 0) {
                        // A parse failure, or a row without CustomerType later in
                        // sendDataToDashboardView, lands in the catch below and shows the session
                        // toast instead of the list.
                        ArrayList<HashMap<String, Object>> dashboard_arr = JsonUtil.convertJsonToListMap(response);
                        System.out.println("dashboard_arr.." + dashboard_arr);
                        if (dashboard_arr.size() > 0) {
                            // Mode 0 means real data. An empty array or an empty response uses
                            // mode 1, which shows the "No DashboardDetails." header.
                            sendDataToDashboardView(dashboard_arr, 0);
                        } else {
                            Toast.makeText(getContext(), "Dashboard Details not found.", Toast.LENGTH_SHORT).show();
                            sendDataToDashboardView(new ArrayList<HashMap<String, Object>>(), 1);
                        }
                    } else {
                        Toast.makeText(getContext(), "Dashboard Details not found.", Toast.LENGTH_SHORT).show();
                        sendDataToDashboardView(new ArrayList<HashMap<String, Object>>(), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mode i selects the path: only 0 with a non-empty result binds the list. For example, three
     * rows with one "Fabricator" bind a two-row list, while all rows being "Fabricator" give the
     * empty header just like mode 1.
     */
    private void sendDataToDashboardView(ArrayList<HashMap<String, Object>> dashboard_arr, int i) {
        if (i == 0) {
            if (dashboard_arr.size() > 0) {
                ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
                for (int j = 0; j < dashboard_arr.size(); j++) {
                    if (!dashboard_arr.get(j).get("CustomerType").toString().equals("Fabricator")){
                        arrayList.add(dashboard_arr.get(j));
                    }
                }
                if (arrayList.size() > 0) {
                    hideViews(0);
                    // A new adapter is created on every response, so each reload replaces the list
                    // contents rather than appending to them.
                    dashboardListAdapter = new DashboardListAdapter(getActivity(), arrayList);
                    dashboard_list.setAdapter(dashboardListAdapter);
                    dashboard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                            // Reads the row map back from the adapter and forwards its "Des"
                            // value, which must be present or toString throws.
                            HashMap<String, Object> m = (HashMap<String, Object>) parent.getItemAtPosition(position);
                            String des_str = m.get("Des").toString();

                            sendDetailToDashboardDetailView(des_str,position);
                        }
                    });
                } else {
                    hideViews(1);
                    dashbaord_header.setText("No DashboardDetails.");
                }
            } else {
                hideViews(1);
                dashbaord_header.setText("No DashboardDetails.");
            }
        } else {
            hideViews(1);
            dashbaord_header.setText("No DashboardDetails.");
        }
    }

    /**
     * Uses add plus hide instead of replace, so this fragment's view and list stay alive.
     * popBackStack then reverses the transaction and shows this fragment again without reloading.
     * addToBackStack(null) is what lets the back action undo it.
     */
    private void sendDetailToDashboardDetailView(String des,int pos) {
        SaleDashboardDetailsFragment saleDashboardDetailsFragment = new SaleDashboardDetailsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("Des",des);
        saleDashboardDetailsFragment.setArguments(bundle);
        // The detail fragment is placed in nav_host_fragment under the tag
        // "SaleDashboardDetailsFragment".
        transaction.add(R.id.nav_host_fragment, saleDashboardDetailsFragment, "SaleDashboardDetailsFragment");
        transaction.addToBackStack(null);
        transaction.hide(this);
        transaction.show(saleDashboardDetailsFragment);
        transaction.commit();
    }


    Button msearch_btn, msales_btn, by_cust_btn, by_salesrep_btn;
    Button search_mysales_btn;
    EditText prodname_search_lbl;
    LinearLayout my_sales_list_lyt;
    LinearLayout quarter_lyt, month_lyt, year_lyt;

    LinearLayout btn_view, btn_view1;

    /**
     * Reformats a date string from format_str into the "MMM dd, yyyy" pattern. If parsing fails it
     * logs the error and returns the input unchanged, so callers never get null for non-null
     * input.
     */
    public String parseDateToddMMyyyy(String time1, String format_str) {
        String inputPattern = format_str;
        String outputPattern = "MMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = time1;

        try {
            date = inputFormat.parse(time1);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image is the only registered view; it pops the back stack, which undoes the
            // transaction that showed this fragment.
            case R.id.resetpwd_back_btn:
                removeFragment();
                break;
        }
    }

    // HIDING RESPECTIVE VIEWS BASED ON THE CONDITION DEFINED...
    private void hideViews(int i) {
        if (i == 0) {
            dashboard_list_lyt.setVisibility(View.VISIBLE);
            dashbaord_header.setVisibility(View.GONE);
        } else if (i == 1) {
            dashboard_list_lyt.setVisibility(View.GONE);
            dashbaord_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps back_color and tint_clr between text and background so exactly one of msearch_btn and
     * msales_btn looks selected. Both button fields must be assigned before calling, or this
     * throws.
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
     * Same colour swap for by_cust_btn and by_salesrep_btn. Mode 0 highlights by_salesrep_btn and
     * mode 1 highlights by_cust_btn.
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

    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    TextView month_header, quarter_header, year_header, cust_sales_header, cust_sales_header1, cust_sales_header2;

    MySalesRepListAdapter mySalesRepListAdapter;

    GridView monthGridView;
    MonthGridListAdapter monthGridListAdapter;

    GridView quarterGridView;
    QuarterGridListAdapter quarterGridListAdapter;

    GridView yearGridView;
    YearGridListAdapter yearGridListAdapter;

    /**
     * Selection indexes start at -1 and are not changed by the methods here.
     */
    private int month_selected = -1;
    private int quarter_selection = -1;
    private int year_selection = -1;


    String selected_tab;

    ScrollView sales_lyt;
}
