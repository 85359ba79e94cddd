/*
 * Shows one customer's CRM reports in a list, grouped by year. onCreateView reads PartyName and
 * PartyID from the fragment arguments and the server host and user IDs from SPSPreference, then
 * getReportDetails starts an SPSAsyncTask tagged CRM_REP_VALIDATION. The reply comes back through
 * notifyUIThread, which converts the JSON text with JsonUtil and hands it to
 * sendDataToDashboardView. That method splits rows into the current year and the two years before
 * it and passes the three lists to a CRMReportsDetailsAdapter; an empty reply or an empty parse
 * hides the list layout instead.
 */
package com.bramero.spsdistributor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.CRMReportsDetailsAdapter;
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
import java.util.Date;
import java.util.HashMap;

/**
 * Implements View.OnClickListener itself so the back button can use this as its listener; request
 * codes such as CRM_REP_VALIDATION are used unqualified through the implemented interfaces.
 */
public class CRMReportDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    public TabBarActivity tabBarActivity;
    TextView resetpwd_header;
    private ProductViewModel productViewModel;
    LinearLayout report_layout,btn_view,btn_view1,my_sales_list_lyt,report_list_lyt;
    GridView monthGridView,quarterGridView,yearGridView;
    QuarterGridListAdapter quarterGridListAdapter;
    MonthGridListAdapter monthGridListAdapter;
    ListView reports_list;
    Button msales_btn,msearch_btn,by_cust_btn,by_salesrep_btn;
    EditText prodname_search_lbl;
    String db_name="",type_id="",cat_id="",sub_cat_id="",group_id="",thickness_id="",kind_id="",selected_str="";
    YearGridListAdapter yearGridListAdapter;
    MySalesRepListAdapter mySalesRepListAdapter;
    CRMReportsDetailsAdapter crmReportsDetailsAdapter;
    private int month_selected = -1;
    private int quarter_selection= -1;
    private int year_selection = -1;
    Button search_mysales_btn;
    ScrollView sales_lyt;
    String url_str, UserGroup_ID,User_ID,loc_str,Location_ID,PartyName,PartyID;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity) getActivity();
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        View view = inflater.inflate(R.layout.fragment_crm_reports, container, false);

        ImageView resetpwd_back_btn = (ImageView) view.findViewById(R.id.resetpwd_back_btn);
        resetpwd_header = (TextView) view.findViewById(R.id.resetpwd_header);
        resetpwd_back_btn.setOnClickListener(this);

        report_layout = (LinearLayout) view.findViewById(R.id.report_layout);
        report_list_lyt = (LinearLayout) view.findViewById(R.id.report_list_lyt);
        reports_list = (ListView) view.findViewById(R.id.reports_list);


        // The creator must pass a Bundle holding PartyName and PartyID; without arguments
        // getArguments() returns null and this line throws. PartyID is later sent with the report
        // request.
        PartyName = getArguments().getString("PartyName");
        PartyID = getArguments().getString("PartyID");
        resetpwd_header.setText(PartyName);

        SPSPreference spfs = SPSPreference.getInstance(getContext());
        String url_status = spfs.getStringValue("CHECK_USER_URL","");
        url_str = "https://"+  url_status + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = spfs.getStringValue("UserGroupID", "");
        User_ID = spfs.getStringValue("&ID=", "");
        loc_str = spfs.getStringValue("&LocationAccessArray=", "");
        // Trims the final character of the stored location list, e.g. "3,7," becomes "3,7", before
        // it goes into the request.
        loc_str = removeLastChar(loc_str);
        Location_ID = spfs.getStringValue("&LocationID=", "");


        // Runs on every onCreateView, so coming back to this fragment from the back stack fetches
        // the reports again.
        getReportDetails();
        return view;
    }

    /**
     * Returns s without its last character; null or empty input comes back unchanged, so
     * substring(0, -1) is never attempted.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    private void getReportDetails() {
        db_name="";
        type_id="";
        cat_id="";
        sub_cat_id="";
        group_id="";
        thickness_id="";
        kind_id="";
        // The request carries the user group, user, location list, location and party IDs as query
        // text.
        String urlParams = "Module=SalesRep&act=getCustomerCRMReports" + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID+"&PartyID="+PartyID;
        System.out.println(url_str + urlParams);
        SPSAsyncTask registerTask = new SPSAsyncTask(getContext(), url_str, urlParams, this, CRM_REP_VALIDATION);
        registerTask.execute();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CRM_REP_VALIDATION ) {
            try {
                // A non-empty reply is parsed into a list of row groups; a parse that yields no
                // groups is treated like an empty reply, with a toast and the list hidden.
                if (response.length() > 0) {
                    ArrayList<ArrayList<HashMap<String, Object>>> dashboard_arr = JsonUtil.convertJsonStrToListMap(response);
                    System.out.println("dashboard_arr.." + dashboard_arr);
                    if(dashboard_arr.size()>0){
                        sendDataToDashboardView(dashboard_arr,0);
                    }else{
                        Toast.makeText(getContext(), "Dashboard Details not found.", Toast.LENGTH_SHORT).show();
                        sendDataToDashboardView(new ArrayList<ArrayList<HashMap<String, Object>>>(),1);
                    }
                } else {
                    Toast.makeText(getContext(), "Dashboard Details not found.", Toast.LENGTH_SHORT).show();
                    sendDataToDashboardView(new ArrayList<ArrayList<HashMap<String, Object>>>(),1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Groups the rows by YearName and shows them, or hides the list when there are none; only the
     * size of response_arr picks the branch.
     */
    private void sendDataToDashboardView(ArrayList<ArrayList<HashMap<String, Object>>> response_arr, int status) {
        if (response_arr.size()>0){

            // Reports are grouped into the current year and the two years before it
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // YearName is compared as text with these strings: with current year Y, a group whose
            // first map has YearName "Y" goes to currentyear_arr, "Y-1" to currentyear_arr1 and
            // "Y-2" to currentyear_arr2, and any other year is dropped.
            String year_str = String.valueOf(currentYear);
            String year_str1= String.valueOf(currentYear-1);
            String year_str2= String.valueOf(currentYear-2);

            ArrayList<HashMap<String, Object>> currentyear_arr = new ArrayList<>();
            ArrayList<HashMap<String, Object>> currentyear_arr1 = new ArrayList<>();
            ArrayList<HashMap<String, Object>> currentyear_arr2 = new ArrayList<>();

            for(int i=0;i<response_arr.size();i++){
                ArrayList<HashMap<String,Object>> single_arr = response_arr.get(i);
                System.out.println("response_arr..." + single_arr);

                // Only the first map of each group is read; an empty group makes get(0) throw and
                // a missing YearName makes toString() throw, and both are caught in
                // notifyUIThread. The three tests compare against different strings, so each row
                // lands in at most one list.
                if (single_arr.get(0).get("YearName").toString().equals(year_str)){
                    currentyear_arr.add(single_arr.get(0));
                }
                if (single_arr.get(0).get("YearName").toString().equals(year_str1)){
                    currentyear_arr1.add(single_arr.get(0));
                }
                if (single_arr.get(0).get("YearName").toString().equals(year_str2)){
                    currentyear_arr2.add(single_arr.get(0));
                }

            }

            // The list layout is made visible before the adapter is attached, undoing any earlier
            // hideViews(1).
            hideViews(0);

            // Each reply builds a new adapter that replaces the previous one, with the lists
            // ordered current year, previous year, two years back.
            crmReportsDetailsAdapter = new CRMReportsDetailsAdapter(getActivity(),currentyear_arr,currentyear_arr1,currentyear_arr2);
            reports_list.setAdapter(crmReportsDetailsAdapter);

        }else{
            hideViews(1);
        }

    }

    public String parseDateToddMMyyyy(String time,String s) {
        String inputPattern = s;
        String outputPattern = "MMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = time;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so clicks from any other id are ignored.
        if (view.getId() == R.id.resetpwd_back_btn) {
            removeFragment();
        }
    }

    /**
     * 0 shows and 1 hides the report list layout; any other value leaves it unchanged.
     */
    private void hideViews(int status) {
        if (status == 0){
            report_list_lyt.setVisibility(View.VISIBLE);
        }else if (status == 1){
            report_list_lyt.setVisibility(View.GONE);
        }

    }



    private void changeBtnColors(int status) {
        if (status == 0) {
            msearch_btn.setTextColor(getResources().getColor(R.color.back_color));;
            msearch_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            msales_btn.setTextColor(getResources().getColor(R.color.tint_clr));;
            msales_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        } else if (status == 1) {
            msearch_btn.setTextColor(getResources().getColor(R.color.tint_clr));;
            msearch_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            msales_btn.setTextColor(getResources().getColor(R.color.back_color));;
            msales_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        }
    }

    private void changeSubBtnColors(int status) {
        if (status == 0) {
            by_cust_btn.setTextColor(getResources().getColor(R.color.tint_clr));;
            by_cust_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            by_salesrep_btn.setTextColor(getResources().getColor(R.color.back_color));;
            by_salesrep_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (status == 1) {
            by_cust_btn.setTextColor(getResources().getColor(R.color.back_color));;
            by_cust_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            by_salesrep_btn.setTextColor(getResources().getColor(R.color.tint_clr));;
            by_salesrep_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        }
    }

    /**
     * Pops the most recent back stack entry; the pop is queued and runs after the current click
     * callback returns.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

}
