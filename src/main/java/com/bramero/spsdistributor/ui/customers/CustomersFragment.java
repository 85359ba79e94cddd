/*
 * Runs a customer screen with three tabs: an accounts-receivable list with live name search, a
 * search form, and a customer list. onClick recolours the tab buttons with changeBtnColors and
 * switches visible panels with hideViews, then builds a request from SPSPreference values and
 * starts an SPSAsyncTask. The task reports back through notifyUIThread with a request code, which
 * parses the JSON and hands it to sendDataToARList or sendDataToMyCustomersList to rebuild the
 * list adapters. The filter strings are shared fields: each tab resets them and
 * getMYCustomerDetails reads them. Tapping a row opens CustomerDetailsFragment on top of this one.
 */
package com.bramero.spsdistributor.ui.customers;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.MyArListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomersListAdapter;
import com.bramero.spsdistributor.ui.CustomerDetailsFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives every click through the single onClick switch, and receives every request result
 * through the SPSAsyncTaskNotifier callback notifyUIThread.
 */
public class CustomersFragment extends Fragment implements View.OnClickListener, SPSAsyncTaskNotifier, Constants {

    Button my_ar_btn, search_btn, my_custmors_btn, search_cust_btn, check_cust_btn, check_lock_btn;
    ScrollView search_list;
    ListView my_ar_list, my_customers_list;
    EditText arsearchView,name_search_lbl,address_search_lbl,state_search_lbl,zone_search_lbl;
    CheckBox check_cust_checkbox, check_lock_checkbox;
    LinearLayout ar_search_view;
    LinearLayout customer_layout;
    MyArListAdapter myArListAdapter;
    MyCustomersListAdapter myCustomersListAdapter;

    /**
     * Filter values sent with the customer-list request. mycust_txt_str and lock_txt_str hold "1"
     * when their checkbox is toggled on and "" when it is off, and the checkboxes are drawn from
     * these flags.
     */
    String cust_name="",add_str="",state_str="",zone_str="",mycust_txt_str="",lock_txt_str="";

    public CustomersViewModel customerViewModel;

    /**
     * Used to open the menu and to show the cart count after a customer-list response.
     */
    public TabBarActivity tabBarActivity;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The cast assumes the host activity is a TabBarActivity; any other host throws
        // ClassCastException here.
        tabBarActivity = (TabBarActivity) getActivity();
        customerViewModel =
                ViewModelProviders.of(this).get(CustomersViewModel.class);
        View root = inflater.inflate(R.layout.fragment_customers, container, false);

        ImageView menu_btn=(ImageView) root.findViewById(R.id.menu_btn);
        my_ar_btn = (Button) root.findViewById(R.id.my_ar_btn);
        search_btn = (Button) root.findViewById(R.id.search_btn);
        my_custmors_btn = (Button) root.findViewById(R.id.my_custmors_btn);
        menu_btn.setOnClickListener(this);
        my_ar_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        my_custmors_btn.setOnClickListener(this);

        customer_layout=(LinearLayout)root.findViewById(R.id.customer_layout);

        ar_search_view=(LinearLayout)root.findViewById(R.id.ar_search_view);
        arsearchView=(EditText)root.findViewById(R.id.arsearchView);
        arsearchView.setFocusable(true);

        ImageView arcancel_btn=(ImageView) root.findViewById(R.id.arcancel_btn);
        arcancel_btn.setOnClickListener(this);

        my_ar_list=(ListView) root.findViewById(R.id.my_ar_list);
        search_list=(ScrollView) root.findViewById(R.id.search_list);
        my_customers_list=(ListView) root.findViewById(R.id.my_customers_list);

        name_search_lbl=(EditText)root.findViewById(R.id.name_search_lbl);
        address_search_lbl=(EditText)root.findViewById(R.id.address_search_lbl);
        state_search_lbl=(EditText)root.findViewById(R.id.state_search_lbl);
        zone_search_lbl=(EditText)root.findViewById(R.id.zone_search_lbl);
        // The zone field is the last one in the search form, so leaving it hides the soft keyboard
        // before the search button is pressed.
        zone_search_lbl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(!focus){
                    hideKeyboard(view);
                }
            }
        });

        search_cust_btn=(Button) root.findViewById(R.id.search_cust_btn);
        check_cust_btn=(Button) root.findViewById(R.id.check_cust_btn);
        check_lock_btn=(Button) root.findViewById(R.id.check_lock_btn);
        search_cust_btn.setOnClickListener(this);
        check_cust_btn.setOnClickListener(this);
        check_lock_btn.setOnClickListener(this);

        check_cust_checkbox=(CheckBox)root.findViewById(R.id.check_cust_checkbox);
        check_lock_checkbox=(CheckBox)root.findViewById(R.id.check_lock_checkbox);
        // Both boxes start unchecked, which matches the empty flag strings in the fields above.
        check_cust_checkbox.setChecked(false);
        check_lock_checkbox.setChecked(false);

        check_cust_checkbox.setOnClickListener(this);
        check_lock_checkbox.setOnClickListener(this);

        // The first load shows the AR tab with no name filter, before the watcher below is
        // attached.
        getMYARDetails("");
        // Sends a new AR request on every text change. Whitespace-only text counts as empty, so it
        // reloads the full list and hides the keyboard. Other text is sent untrimmed.
        arsearchView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                if (arsearchView.getText().toString().trim().length() > 0){
                    getMYARDetails(arsearchView.getText().toString());
                }
                else {
                    getMYARDetails("");
                    hideCurrentViews();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        return root;
    }

    /**
     * An empty name calls hideViews(0), which hides the keyboard and refocuses the search box, and
     * tags the request MY_AR_VALIDATIONS. A non-empty name calls hideViews(4), so focus and
     * keyboard stay while typing, and tags it MY_AR_VALIDATION. notifyUIThread handles both codes
     * the same way.
     */
    private void getMYARDetails(String customer_name){
        if(customer_name.equals("")){
            hideViews(0);
        }
        else{
            hideViews(4);
        }

        cust_name="";add_str="";state_str="";zone_str="";mycust_txt_str="";lock_txt_str="";

        SPSPreference sharedPreference = SPSPreference.getInstance(getContext());
        // The host comes from the stored CHECK_USER_URL value. The query string is passed
        // separately to SPSAsyncTask.
        String urlString = "https://"+sharedPreference.getStringValue("CHECK_USER_URL","")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        // Only the customer name is Uri.encode'd; for example "A&B" becomes "A%26B", so it cannot
        // split into an extra parameter. The stored IDs are inserted as they are.
        String getParam = "Module=SalesRep&act=getARList&UserGroupID="+sharedPreference.getStringValue("UserGroupID","")+"&UserID="+sharedPreference.getStringValue("&ID=","")+""+"&CustomerName="+Uri.encode(customer_name);
        System.out.println(urlString+getParam);
        if(customer_name.equals("")) {
            new SPSAsyncTask(getContext(), urlString, getParam,
                    this, MY_AR_VALIDATIONS).execute();
        }
        else{
            new SPSAsyncTask(getContext(), urlString, getParam,
                    this, MY_AR_VALIDATION).execute();
        }

    }

    /**
     * Sends no request. It only shows the search form and clears its four fields, the shared
     * filter strings, and both checkboxes, both their checked state and their drawables.
     */
    private void getSEARCHDetails(){
        hideViews(1);
        name_search_lbl.setText("");
        address_search_lbl.setText("");
        state_search_lbl.setText("");
        zone_search_lbl.setText("");

        cust_name="";add_str="";state_str="";zone_str="";mycust_txt_str="";lock_txt_str="";
        check_cust_checkbox.setChecked(false);
        check_lock_checkbox.setChecked(false);
        check_cust_checkbox.setButtonDrawable(R.drawable.unchecked);
        check_lock_checkbox.setButtonDrawable(R.drawable.unchecked);
    }

    /**
     * search_status 0, from the My Customers tab button, sends empty filters and clears both
     * checkbox flags. Any other value, such as 1 from the search button, reads the four form
     * fields and keeps the current flags.
     */
    private void getMYCustomerDetails(int search_status){
        hideViews(2);

        SPSPreference sharedPreference = SPSPreference.getInstance(getContext());
        String urlString = "https://"+sharedPreference.getStringValue("CHECK_USER_URL","")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        String getParam = "Module=SalesRep&act=getListCustomers&UserGroupID="+sharedPreference.getStringValue("UserGroupID", "")+"&UserID="+sharedPreference.getStringValue("&ID=", "");


        // removeLastChar drops the final character of the stored value; for example "3,5," is sent
        // as "3,5".
        String str = removeLastChar(sharedPreference.getStringValue("&LocationAccessArray=", ""));

        getParam = getParam + "&LocationAccessArray="+str+"&LocationID="+sharedPreference.getStringValue("&LocationID=", "") + "";

        if(search_status==0){
            cust_name=""; add_str="";state_str="";zone_str="";mycust_txt_str="";lock_txt_str="";
        }
        else{
            cust_name=name_search_lbl.getText().toString(); add_str=address_search_lbl.getText().toString();
            state_str=state_search_lbl.getText().toString();zone_str=zone_search_lbl.getText().toString();
        }

        // The four text filters are encoded. The two flags are appended as they are, so an unset
        // flag is sent as an empty value, for example "&LockAlert=".
        getParam = getParam + "&CustomerName=" + Uri.encode(cust_name) + "&Address=" + Uri.encode(add_str) + "&State=" +Uri.encode(state_str)+ "&Zone="+Uri.encode(zone_str)+"&ShowMyCustomerOnly="+mycust_txt_str+"&LockAlert="+lock_txt_str;
        System.out.println(urlString+getParam);
        new SPSAsyncTask(getContext(), urlString, getParam,
                this, MY_CUST_VALIDATION).execute();
    }

    /**
     * Needs the fragment attached to an activity, because it looks up the input method service
     * through getActivity().
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Null and empty strings are returned unchanged. Otherwise the result is one character
     * shorter: "ab" gives "a", and "x" gives "".
     */
    public String removeLastChar(String str) {
        if (str != null && str.length() != 0) {
            return str.substring(0, str.length()-1);
        }
        return str;
    }

    /**
     * Tab buttons recolour the tabs and then load their content. search_cust_btn moves to the My
     * Customers tab and sends the form filters. Each checkbox and its label button call the same
     * toggle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                tabBarActivity.onrMenuItemClicked(0);
                break;
            case R.id.arcancel_btn:
                arsearchView.setText("");
                getMYARDetails("");
                hideCurrentViews();
                break;
            case R.id.my_ar_btn:
                System.out.println("This is customers page");
                changeBtnColors(0);
                getMYARDetails("");
                break;
            case R.id.search_btn:
                System.out.println("This is customers page");
                changeBtnColors(1);
                getSEARCHDetails();
                break;
            case R.id.my_custmors_btn:
                System.out.println("This is customers page");
                changeBtnColors(2);
                getMYCustomerDetails(0);break;

            case R.id.search_cust_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                changeBtnColors(2);
                getMYCustomerDetails(1);break;

            case R.id.check_cust_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                checkCustomerCheckStatus();
                break;
            case R.id.check_lock_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                checkLockCheckStatus();break;

            case R.id.check_cust_checkbox:
                System.out.println("This is customers page");
                hideCurrentViews();
                checkCustomerCheckStatus();
                break;
            case R.id.check_lock_checkbox:
                System.out.println("This is customers page");
                hideCurrentViews();
                checkLockCheckStatus();break;

        }
    }

    /**
     * Toggles from the mycust_txt_str flag, not from isChecked(). A tap on the CheckBox itself has
     * already flipped its checked state, and setChecked here replaces that with the flag-derived
     * value, so box, drawable and flag stay in step.
     */
    private void checkCustomerCheckStatus(){
        System.out.println("status..."+check_cust_checkbox.isChecked());
        if(!mycust_txt_str.equals("")){
            check_cust_checkbox.setChecked(false);
            check_cust_checkbox.setButtonDrawable(R.drawable.unchecked);
            mycust_txt_str="";
        }
        else{
            check_cust_checkbox.setChecked(true);
            check_cust_checkbox.setButtonDrawable(R.drawable.checked);
            mycust_txt_str="1";
        }
    }

    /**
     * Same toggle as checkCustomerCheckStatus, driven by lock_txt_str, so the box and its label
     * button flip one shared flag.
     */
    private void checkLockCheckStatus(){
        System.out.println("status111..."+check_lock_checkbox.isChecked());
        if(!lock_txt_str.equals("")){
            check_lock_checkbox.setChecked(false);
            check_lock_checkbox.setButtonDrawable(R.drawable.unchecked);
            lock_txt_str="";
        }
        else{
            check_lock_checkbox.setChecked(true);
            check_lock_checkbox.setButtonDrawable(R.drawable.checked);
            lock_txt_str="1";
        }
    }

    /**
     * Positions 0, 1 and 2 hide the keyboard and show exactly one tab's panel. Position 4 only
     * makes sure the AR panels are visible, without hiding the keyboard or moving focus, so live
     * search typing is not interrupted. Any other value changes nothing.
     */
    private void hideViews(int tabPosition){
        if(tabPosition==0){
            hideCurrentViews();
            ar_search_view.setVisibility(View.VISIBLE);
            // Puts the cursor back in the AR search box after the list is reset.
            arsearchView.requestFocus();
            my_ar_list.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
            my_customers_list.setVisibility(View.GONE);
        }
        else if(tabPosition==1){
            hideCurrentViews();
            ar_search_view.setVisibility(View.GONE);
            my_ar_list.setVisibility(View.GONE);
            search_list.setVisibility(View.VISIBLE);
            name_search_lbl.requestFocus();
            my_customers_list.setVisibility(View.GONE);
        }
        else if(tabPosition==2){
            hideCurrentViews();
            ar_search_view.setVisibility(View.GONE);
            my_ar_list.setVisibility(View.GONE);
            search_list.setVisibility(View.GONE);
            my_customers_list.setVisibility(View.VISIBLE);
        }
        else if(tabPosition==4) {
            ar_search_view.setVisibility(View.VISIBLE);
            my_ar_list.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
            my_customers_list.setVisibility(View.GONE);
        }
    }

    /**
     * The selected tab gets tint_clr as its background and back_color as its text, and the other
     * two get the reverse. Values other than 0, 1 and 2 leave the colours as they are.
     * getResources() requires the fragment to be attached.
     */
    private void changeBtnColors(int tabPosition){
        if(tabPosition==0){
            my_ar_btn.setTextColor(this.getResources().getColor(R.color.back_color));
            search_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));
            my_custmors_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));

            my_ar_btn.setBackgroundColor(this.getResources().getColor(R.color.tint_clr));
            search_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
            my_custmors_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
        }
        else if(tabPosition==1){
            my_ar_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));
            search_btn.setTextColor(this.getResources().getColor(R.color.back_color));
            my_custmors_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));

            my_ar_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
            search_btn.setBackgroundColor(this.getResources().getColor(R.color.tint_clr));
            my_custmors_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
        }
        else if(tabPosition==2){
            my_ar_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));
            search_btn.setTextColor(this.getResources().getColor(R.color.tint_clr));
            my_custmors_btn.setTextColor(this.getResources().getColor(R.color.back_color));

            my_ar_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
            search_btn.setBackgroundColor(this.getResources().getColor(R.color.back_color));
            my_custmors_btn.setBackgroundColor(this.getResources().getColor(R.color.tint_clr));
        }
    }

    /**
     * Routes results by request code. A server failure or null response only shows "Error" and
     * leaves the lists as they are. An empty body or an empty parse result clears the matching
     * list and shows a "not available" toast. Any exception, including one thrown while filling
     * the list, shows the session message instead. Unknown codes are ignored.
     */
    @Override
    public void notifyUIThread(final String response,final boolean serverDown, final int requestCode) {
        if (serverDown || response == null) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            switch (requestCode) {
                case MY_AR_VALIDATION:
                    try {
                        if(response.length()>0){
                            // The AR response is expected to be a JSON array of row objects.
                            ArrayList<HashMap<String, Object>> listcust = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.."+listcust);
                            if(listcust.size()>0){
                                sendDataToARList(listcust);
                            }
                            else{
                                sendDataToARList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            sendDataToARList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                    case MY_CUST_VALIDATION:
                    try {
                        if(response.length()>0){
                            // The customer response is expected to be a JSON object; its rows sit
                            // under "ListCustomers" and are unpacked in sendDataToMyCustomersList.
                            HashMap<String, Object> map = JsonUtil.convertJsonToMap(response);
                            if(map.size()>0){
                                sendDataToMyCustomersList(map);
                            }
                            else{
                                sendDataToMyCustomersList(new HashMap<String, Object>());
                                Toast.makeText(getContext(), "My Customer Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            sendDataToMyCustomersList(new HashMap<String, Object>());
                            Toast.makeText(getContext(), "My Customer Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                        // The code used for unfiltered AR loads; it is handled exactly like
                        // MY_AR_VALIDATION.
                        case MY_AR_VALIDATIONS:
                    try {
                        if(response.length()>0){
                            ArrayList<HashMap<String, Object>> listcust0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.."+listcust0);
                            if(listcust0.size()>0){
                                sendDataToARList(listcust0);
                            }
                            else{
                                sendDataToARList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            sendDataToARList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Keeps only rows whose BalanceDue, divided by 1000 and rounded to a whole number, is not
     * zero. DecimalFormat rounds half-even: 1499 gives "1" and is kept, 499 gives "0" and is
     * dropped, 500 gives "0" and is dropped, and -600 gives "-1" and is kept. A value whose
     * thousands count exceeds int range makes parseInt throw, and notifyUIThread's catch reports
     * it. Each call builds a new adapter and listener.
     */
    private void sendDataToARList(ArrayList<HashMap<String, Object>> listcust){
        ArrayList<HashMap<String, Object>> new_list = new ArrayList<HashMap<String, Object>>();

        for(int l=0;l<listcust.size();l++){
            // A JSON null is tested as the text "null", together with the empty string, before
            // parsing, so such rows are skipped instead of failing parseDouble.
            if(!listcust.get(l).get("BalanceDue").toString().equals("null") &&
                    !listcust.get(l).get("BalanceDue").toString().equals("")) {
                Double amount = Double.parseDouble(listcust.get(l).get("BalanceDue").toString());
                DecimalFormat decim = new DecimalFormat("#");

                // balance in thousands, rounded to a whole number
                int amt = Integer.parseInt(decim.format(amount.doubleValue() / 1000.0f));
                if (amt >= 1||amt<=-1) {
                    new_list.add(listcust.get(l));
                }
            }
        }

        myArListAdapter = new MyArListAdapter(getActivity(),new_list);
        my_ar_list.setAdapter(myArListAdapter);
        my_ar_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                // AR rows open the details with PartyID, PartyName and ar_status "0".
                HashMap<String, Object> obj = (HashMap<String, Object>) adapter.getItemAtPosition(position);

                String party_id = obj.get("PartyID").toString();
                System.out.println("party_id"+party_id);
                getCustomerDetails(party_id,"0",obj.get("PartyName").toString());
            }
        });
    }

    /**
     * If "ListCustomers" is missing or does not parse, the exception is logged here and the list
     * is left empty. This also covers the empty map that notifyUIThread passes for an empty
     * response.
     */
    private void sendDataToMyCustomersList(HashMap<String, Object> listcust){
        ArrayList<HashMap<String, Object>> listcust0 = new ArrayList<HashMap<String, Object>>();
        try {
            listcust0 = JsonUtil.convertJsonToListMap(listcust.get("ListCustomers").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<HashMap<String, Object>> new_list = new ArrayList<HashMap<String, Object>>();


        // The cart count is forwarded to the activity only when the response carries one.
        if (listcust.get("CartCount") != null) {
            String kotCount = listcust.get("CartCount").toString();
            tabBarActivity.displayCartCount(kotCount);
        }

        // Rows whose CustomerName is empty or the text "null" are left out of the list.
        for(int l=0;l<listcust0.size();l++){
            if(!listcust0.get(l).get("CustomerName").toString().equals("null") &&
                    !listcust0.get(l).get("CustomerName").toString().equals("")) {
                new_list.add(listcust0.get(l));
            }
        }
        myCustomersListAdapter = new MyCustomersListAdapter(getActivity(),new_list);
        my_customers_list.setAdapter(myCustomersListAdapter);
        my_customers_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                HashMap<String, Object> obj = (HashMap<String, Object>) adapter.getItemAtPosition(position);

                // Customer rows use ID and CustomerName, with ar_status "1", so the details screen
                // can tell which list the row came from.
                String party_id = obj.get("ID").toString();
                System.out.println("ID"+party_id);
                getCustomerDetails(party_id,"1",obj.get("CustomerName").toString());
            }
        });

    }

    /**
     * Adds CustomerDetailsFragment into nav_host_fragment and hides this fragment instead of
     * replacing it, so this fragment's views and loaded lists remain. addToBackStack makes Back
     * undo the transaction, which removes the details and shows this fragment again. The arguments
     * are party_id, ar_status and AR_NAME.
     */
    private void getCustomerDetails(String party_id,String checkstatus,String customername){
        CustomerDetailsFragment f1=new CustomerDetailsFragment();
        System.out.println("party_id123..."+party_id.toString());
        FragmentManager transaction = getFragmentManager();
        FragmentTransaction eventFragment =transaction.beginTransaction();

        int backStackCount = transaction.getBackStackEntryCount();

        Bundle bundle=new Bundle();
        bundle.putString("party_id",party_id);
        bundle.putString("ar_status",checkstatus);
        bundle.putString("AR_NAME", customername);
        f1.setArguments(bundle);
        eventFragment.add(R.id.nav_host_fragment, f1,"CustomerDetailsFragment");
        eventFragment.addToBackStack(null);
        eventFragment.hide(this);
        eventFragment.show(f1);
        eventFragment.commit();
    }

    /**
     * Closes the keyboard when the view is torn down, so it does not stay open over the next
     * screen.
     */
    public void onDestroyView() {
        super.onDestroyView();
        hideCurrentViews();
    }

    /**
     * Hides the keyboard for whichever view currently has focus; if no view has focus, nothing
     * happens.
     */
    private void hideCurrentViews(){
        View currentViewformat = getActivity( ).getCurrentFocus();
        if(currentViewformat != null)
            hideKeyboard(currentViewformat);
    }
}
