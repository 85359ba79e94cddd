/*
 * Shows a searchable list of holds loaded from the server, and opens a printable document for the
 * hold the user taps. onCreateView wires the header, search field and list, then loads the
 * unfiltered list; each later change to the search text reloads it with that text as the
 * transaction-number filter. Every server call is an SPSAsyncTask whose reply comes back to
 * notifyUIThread, which branches on the request code: hold-list replies rebuild the list adapter,
 * and print-option replies either open a choice dialog or go straight to printDoc. Tapping a row
 * stores its ID in selected_print_id before the print-option request starts, because printDoc
 * reads that field only when the reply arrives. The finished URLs are handed to a WebPageFragment
 * placed over this one on the back stack.
 */
package com.bramero.spsdistributor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.DialogListAdapter;
import com.bramero.spsdistributor.adapter.HoldListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing SPSAsyncTaskNotifier lets every SPSAsyncTask started here report back through
 * notifyUIThread, and Constants supplies request codes such as MY_HOLD_VALIDATION without a class
 * prefix.
 */
public class HoldsFragment extends Fragment implements  View.OnClickListener,  SPSAsyncTaskNotifier, Constants {

    public TabBarActivity tabBarActivity;

    ListView my_hold_list;
    EditText holdsearchView;
    LinearLayout hold_search_view, holds_layout;
    HoldListAdapter holdListAdapter;

    /**
     * Current search filter; getHoldDetails keeps it equal to the text it last sent, with ""
     * meaning no filter.
     */
    String cust_name ="";
    String add_str ="";
    String state_str ="";
    String zone_str ="";
    String mycust_txt_str ="";
    String lock_txt_str ="";
    /**
     * Set by openHOLDPrintPage when a row is tapped and read later by printDoc, so it always holds
     * the most recently tapped hold ID.
     */
    String selected_print_id = "";

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabBarActivity = (TabBarActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_hold_page, container, false);

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        spsPreference.setStringValue("viewstatus", "0");
        // Header text comes from the "hold_str" preference and is empty when that key was never
        // stored.
        String hold_str = spsPreference.getStringValue("hold_str", "");

        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(this);

        TextView my_cart_lbl = (TextView) root.findViewById(R.id.my_cart_lbl);  // Header Name
        my_cart_lbl.setText(hold_str);

        holds_layout = (LinearLayout) root.findViewById(R.id.holds_layout);
        hold_search_view = (LinearLayout) root.findViewById(R.id.hold_search_view);
        holdsearchView = (EditText) root.findViewById(R.id.holdsearchView);

        holdsearchView.setFocusable(true);

        ImageView holdcancel_btn = (ImageView) root.findViewById(R.id.holdcancel_btn); // clear the search_field values
        holdcancel_btn.setOnClickListener(this);

        my_hold_list = (ListView) root.findViewById(R.id.my_hold_list);


        cust_name ="";
        // The first load uses an empty filter, which shows the search bar, focuses it and uses the
        // MY_HOLD_VALIDATIONS request code.
        getHoldDetails("");

        holdsearchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<HashMap<String, Object>> temp = new ArrayList<>();

                // Text that is only whitespace counts as empty here, but non-empty text is sent
                // untrimmed, so typing " 12" filters on " 12" with its leading space.
                if (holdsearchView.getText().toString().trim().length() > 0) {

                    cust_name = holdsearchView.getText().toString();
                    getHoldDetails(holdsearchView.getText().toString());

                }else{

                    cust_name ="";
                    getHoldDetails("");

                    // Clearing the field also hides the keyboard, after the unfiltered reload has
                    // started.
                    hideCurrentViews();
                }
            }
        });


        return root;
    }


    /**
     * Repeats the last load with whatever filter is held in cust_name.
     */
    private void getVisitSearchList()
    {
        getHoldDetails(cust_name);
    }

    /**
     * Loads holds for the given transaction-number filter, with "" meaning all holds. The filter
     * picks both the visibility mode passed to hideViews and the request code, and the reply is
     * handled later in notifyUIThread.
     */
    private void getHoldDetails(String string)
    {
        if (string.equals("")) {
            cust_name = "";
            hideViews(0);
        }else {
            cust_name = string;
            hideViews(1);
        }

        add_str = "";
        state_str = "";
        zone_str = "";
        mycust_txt_str = "";
        lock_txt_str = "";

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        String url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";

        String UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // These preference keys literally include the "&...=" text, so the same keys must be used
        // wherever they are written.
        String User_ID = spsPreference.getStringValue("&ID=", "");
        // The user name is URI-encoded so characters such as spaces or "&" cannot split the query
        // string.
        String UserID_str = Uri.encode(spsPreference.getStringValue("&UName=", ""));
        // The stored location list loses its last character, so a stored value such as "3,5," is
        // sent as "3,5".
        String loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        String Location_ID = spsPreference.getStringValue("&LocationID=", "");


        // The filter is encoded into TransactionNumber, and searchstatus is always sent empty.
        String act_str = "Module=SalesRep&act=getMyHoldList&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID + "&Name=" +
                UserID_str + "&TransactionNumber=" + Uri.encode(string) + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&searchstatus=";
        System.out.println(url_str + act_str);

        // Both request codes are handled the same way in notifyUIThread; they differ only in
        // whether a filter was given.
        if (string.equals("")) {
            SPSAsyncTask getCustomersTask = new SPSAsyncTask(getContext(), url_str, act_str, this, MY_HOLD_VALIDATIONS);
            getCustomersTask.execute();
        }else{
            SPSAsyncTask getCustomersTask = new SPSAsyncTask(getContext(), url_str, act_str, this, MY_HOLD_VALIDATION);
            getCustomersTask.execute();
        }
    }

     /**
      * Forwards the received value to checkOutEmail, which uses it as the opportunity ID.
      */
     public void onEvent(String refresh_str){
        checkOutEmail(refresh_str);
    }


    /**
     * Sends a checkout request for one opportunity. The endpoint already carries "?act=checkout",
     * so the parameters begin with "&".
     */
    public void checkOutEmail(String opp_id)
    {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        String url_str = "https://" + check_user + "/listOpportunities.aspx?act=checkout";


        String UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        String User_ID = spsPreference.getStringValue("&ID=", "");
        String UserID_str = spsPreference.getStringValue("&UName=", "");
        String loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        String Location_ID = spsPreference.getStringValue("&LocationID=", "");


        String act_str = "&ID=" + opp_id + "&UserGroupID=" + UserGroup_ID + "&MobileUpload=" + User_ID;

        System.out.println(url_str + act_str);

        SPSAsyncTask checkOutTask = new SPSAsyncTask(getContext(), url_str, act_str, this, MY_VISIT_CHECKOUT_VALIDATION);
        checkOutTask.execute();
    }


    /**
     * Hides the soft keyboard for the window of the given view; getActivity() must be non-null, so
     * the fragment has to be attached.
     */
    public void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Null and "" are returned unchanged; otherwise the last character is dropped, so "ab" becomes
     * "a" and "a" becomes "".
     */
    public String removeLastChar(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }
        // .substring(beginIndex, endIndex)
        return (s.substring(0, s.length() - 1));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.menu_btn: {

                System.out.println("This is customers page");

                // The keyboard is hidden before the tab bar switches screens, so it does not stay
                // open over the menu.
                hideCurrentViews();

                tabBarActivity.onrMenuItemClicked(0);
                break;
            }

            // Clears the filter, empties the search field and reloads the full list, then hides
            // the keyboard.
            case R.id.holdcancel_btn: {

                cust_name = "";
                holdsearchView.setText("");
                getHoldDetails("");

                hideCurrentViews();
                break;
            }
        }
    }

    /**
     * Mode 0 (empty filter) hides the keyboard, then shows the search bar and list and moves focus
     * to the search field. Mode 1 (filter present) only makes both visible, without touching
     * focus, so typing is not interrupted. Any other value changes nothing.
     */
    private void hideViews(int search_btn_clicked) {
        if (search_btn_clicked == 0) {  // empty search
            hideCurrentViews();

            hold_search_view.setVisibility(View.VISIBLE);
            holdsearchView.requestFocus();

            my_hold_list.setVisibility(View.VISIBLE);

        } else if (search_btn_clicked == 1) {  // search by transaction number
            hold_search_view.setVisibility(View.VISIBLE);
            my_hold_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyUIThread(String retVal, boolean serverDown, int requestCode) {

        if ((!retVal.isEmpty() || requestCode == IME_ACTION_DONE) || (!retVal.equals(null))) {

            ArrayList<HashMap<String, Object>> response;
            ArrayList<HashMap<String, Object>> print_options_list;

            switch (requestCode){
                case MY_HOLD_VALIDATIONS:
                    try{
                        // For both hold-list codes, a non-empty JSON list fills the list. An empty
                        // body or an empty list installs an empty adapter, which clears the old
                        // rows, and shows a toast. A parse exception only shows a toast and leaves
                        // the previous rows on screen.
                        if (retVal.length() > 0) {
                            response = JsonUtil.convertJsonToListMap(retVal);
                            System.out.println("response0.." + response);
                            if (response.size() > 0) {
                                sendDataToHoldList(response);
                            }
                            else{
                                ArrayList<HashMap<String, Object>> tempArray = new ArrayList<>();
                                sendDataToHoldList(tempArray);
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            ArrayList<HashMap<String, Object>> tempArray = new ArrayList<>();
                            sendDataToHoldList(tempArray);
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MY_HOLD_VALIDATION:
                    try {
                        if (retVal.length() > 0) {
                            response = JsonUtil.convertJsonToListMap(retVal);
                            System.out.println("response0.." + response);
                            if (response.size() > 0) {
                                sendDataToHoldList(response);
                            } else{
                                ArrayList<HashMap<String, Object>> tempArray = new ArrayList<>();
                                sendDataToHoldList(tempArray);
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }

                        } else
                        {  ArrayList<HashMap<String, Object>> tempArray = new ArrayList<>();
                            sendDataToHoldList(tempArray);
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // 37 is the request code getPrintsDetails passes. One or more print options go to
                // openPrintDropDown; with none, only a toast appears and nothing opens.
                case 37:
                    try {
                        if (retVal.length() > 0) {
                            print_options_list = JsonUtil.convertJsonToListMap(retVal);
                            System.out.println("SO_PRINT_VALIDTION.." + print_options_list);
                            if (print_options_list.size() > 0) {
                               openPrintDropDown(print_options_list);
                            }
                            else{
                                Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
        else{
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
           }
        }



    /**
     * Replaces the adapter on every reply, so the list always shows only the latest result. The
     * row click listener is registered again each time.
     */
    private void sendDataToHoldList( ArrayList<HashMap<String, Object>> hold_list ){

        holdListAdapter = new HoldListAdapter(getActivity(), hold_list, this);
        my_hold_list.setAdapter(holdListAdapter);

        my_hold_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {

                HashMap hm_hold = (HashMap) parent.getItemAtPosition(position);
                // A tapped row's "ID" value, turned into a string, becomes the hold ID used in the
                // print URLs.
                String hold_id = hm_hold.get("ID").toString();
                System.out.println("hold_id..." + hold_id);

                openHOLDPrintPage(hold_id);

            }
        });
    }

    /**
     * Stores the hold ID first and then requests the print options for module "Presale",
     * sub-module "Hold". The dialog or print step runs only when that reply reaches
     * notifyUIThread.
     */
    private void openHOLDPrintPage(String hold_id)
    {
        selected_print_id = hold_id;

        getPrintsDetails("Presale", "Hold");
    }

    /**
     * Asks the server which print documents exist for the module pair. The reply uses request code
     * 37, which notifyUIThread matches directly. The module names are put into the query
     * unencoded.
     */
    private void getPrintsDetails(String print_module, String print_sub_module)
    {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        String url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";

        String UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        String User_ID = spsPreference.getStringValue("&ID=", "");
        String UserID_str = spsPreference.getStringValue("&UName=", "");
        String loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        String Location_ID = spsPreference.getStringValue("&LocationID=", "");


        String act_str = "Module=SalesRep&act=getPrintDocID&PrintModule=" + print_module + "&PrintSubModule=" + print_sub_module + "&UserGroupID=" + UserGroup_ID +
                "&UserID=" + User_ID;

        System.out.println(url_str + act_str);

        SPSAsyncTask courierTask = new SPSAsyncTask(getContext(), url_str, act_str, this, 37);
        courierTask.execute();
    }


    /**
     * With more than one option, a dialog lets the user pick one; with exactly one, it prints
     * immediately. The only caller passes a list with at least one entry, so get(0) always has an
     * element.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> print_options_list){

        if(print_options_list.size() > 1)
        {
            final Dialog dialog;
            dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.list_dialog); //Your Custom Dialog Layout Here

            ListView lv = (ListView) dialog.findViewById(R.id.dialog_lv);

            //creating the adapter
            DialogListAdapter dialog_adapter = new DialogListAdapter(getActivity(), print_options_list);
            lv.setAdapter(dialog_adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    HashMap hashmap = (HashMap) parent.getItemAtPosition(position);

                    final String print_doc_id =  hashmap.get("DocID").toString();
                    final String print_url =  hashmap.get("PrintURL").toString();
                    final String print_status = hashmap.get("SystemPrint").toString();
                    // A "ShowNumberInPDF" value that is blank or the literal text "null" becomes
                    // "", and any other value passes through unchanged.
                    String show_no_pdf =  ((!hashmap.get("ShowNumberInPDF").toString().equals("") ) &&
                            (!hashmap.get("ShowNumberInPDF").toString().equals("null") )) ?
                            hashmap.get("ShowNumberInPDF").toString() : "";

                    // The dialog is dismissed before printDoc so it does not stay on top of the
                    // web page fragment that printDoc opens.
                    dialog.dismiss();
                    printDoc(print_doc_id, print_url, show_no_pdf);
                }
            });

            dialog.setCancelable(true);
            dialog.show();

        }
        else{
            HashMap hashmap = (HashMap) print_options_list.get(0);

            String print_doc_id =  hashmap.get("DocID").toString();
            String print_url =  hashmap.get("PrintURL").toString();

            final String print_status = hashmap.get("SystemPrint").toString();
            String show_no_pdf =  ((!hashmap.get("ShowNumberInPDF").toString().equals("") ) &&
                    (!hashmap.get("ShowNumberInPDF").toString().equals("null") )) ?
                    hashmap.get("ShowNumberInPDF").toString() : "";


            printDoc(print_doc_id, print_url, show_no_pdf);

        }
    }


    private void printDoc(String print_doc_id, String print_url, String show_no_pdf)
    {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");

        String UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        String User_ID = spsPreference.getStringValue("&ID=", "");


        String after_semi_colon = "&ID=";
        // The ID parameter starts the query only when print_url has none yet. For example,
        // "Print/Hold.aspx" gives "/Print/Hold.aspx?ID=12&DocID=...", while "Print.aspx?t=1" gives
        // "/Print.aspx?t=1&ID=12&DocID=...".
        if(!print_url.contains("?")){
            after_semi_colon = "?ID=";
        }


        String url_str2 = "/" +  print_url + after_semi_colon + selected_print_id + "&DocID=" + print_doc_id + "&ShowNumberInPDF=" + show_no_pdf + "&from=Client&UserGroupID=" + UserGroup_ID;

        String act_url_str = "/" +  print_url + after_semi_colon + selected_print_id + "&DocID=" + print_doc_id + "&ShowNumberInPDF=" + show_no_pdf + "&act=Pdf&from=Client&UserGroupID=" + UserGroup_ID;

        openWebPage(act_url_str,  url_str2);
    }

    /**
     * Opens the host plus url_str in an external browser through ACTION_VIEW; url_str must start
     * with "/" to form a valid URL.
     */
    private void openPrintInWeb(String url_str) {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");

        String url_str1 = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";
        Uri uriUrl = Uri.parse("https://"+ check_user + url_str);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }


    private void openWebPage(String act_url_str, String url_str2) {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String check_user = spsPreference.getStringValue("CHECK_USER_URL", "");

        String act_url = "https://" + check_user + act_url_str;
        String url2 = "https://" + check_user + url_str2;

        System.out.println("act_url_str..." + act_url);

        Fragment someFragment = new WebPageFragment();

        FragmentManager someFragmentFM = getFragmentManager();
        FragmentTransaction someFragmentT = someFragmentFM.beginTransaction();
        int fragmentCount = someFragmentFM.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url);
        bundle.putString("url_str2", url2);


        someFragment.setArguments(bundle);
        someFragmentT.add(R.id.nav_host_fragment, someFragment, "WebPageFragment");
        someFragmentT.addToBackStack(null);
        someFragmentT.hide(this);
        someFragmentT.show(someFragment);
        someFragmentT.commit();
    }


    /**
     * Opens CustomerDetailsFragment the same way as openWebPage, passing the customer ID, AR
     * status and name under the "party_id", "ar_status" and "AR_NAME" keys.
     */
    private void getCustomerDetails(String cust_id,String ar_status, String ar_name) {

        Fragment someFragment = new CustomerDetailsFragment ();
        System.out.println("party_id123..." + cust_id);

        FragmentManager someFragmentFM = getFragmentManager();
        FragmentTransaction someFragmentT = someFragmentFM.beginTransaction();
        int fragmentCount = someFragmentFM.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("party_id", cust_id);
        bundle.putString("ar_status", ar_status);
        bundle.putString("AR_NAME", ar_name);


        someFragment.setArguments(bundle);
        someFragmentT.add(R.id.nav_host_fragment, someFragment, "CustomerDetailsFragment");
        someFragmentT.addToBackStack(null);
        someFragmentT.hide(this);
        someFragmentT.show(someFragment);
        someFragmentT.commit();
    }


    /**
     * Hides the keyboard when the view is torn down, so it does not stay open over the next
     * screen.
     */
    public void onDestroyView() {
        super.onDestroyView();
        hideCurrentViews();
    }

    /**
     * Only hides the soft keyboard, and only when some view in the activity currently has focus.
     */
    private void hideCurrentViews()
    {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }
}
