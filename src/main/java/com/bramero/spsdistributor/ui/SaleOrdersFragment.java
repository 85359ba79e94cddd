/*
 * Shows the signed-in user's sale orders in a searchable list and opens a printable document for
 * the order the user taps. Each change to the search box calls getsoDetails, which builds a query
 * from values in SPSPreference and starts an SPSAsyncTask. The task reports back through
 * notifyUIThread, where the request code picks the handler: list results go to sendDataTosoList,
 * and print options go to openPrintDropDown. Tapping an order records its ID in selected_print_id
 * before the print-options request is sent, because printDoc reads that field later to build the
 * document URL. The document page is then added on top of this fragment as a WebPageFragment.
 */
package com.bramero.spsdistributor.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.bramero.spsdistributor.adapter.SOListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the click listener for its own buttons and as the callback target of every
 * SPSAsyncTask it starts.
 */
public class SaleOrdersFragment extends Fragment implements View.OnClickListener,SPSAsyncTaskNotifier, Constants {


    /**
     * Layout references, all bound in onCreateView; hideViews and the list handlers assume these
     * are already set.
     */
    LinearLayout sos_layout, so_search_view;
    EditText sosearchView;
    ListView my_so_list;
    SOListAdapter soListAdapter;
    /**
     * Current search text; the empty string means the unfiltered list is shown.
     */
    String cust_name = "";
    /**
     * Cleared at the start of every getsoDetails call.
     */
    String add_str = "", state_str = "", zone_str = "", mycust_txt_str = "", lock_txt_str = "";
    /**
     * ID of the last tapped order, set in opensoPrintPage and read by printDoc after the
     * print-options response returns.
     */
    String selected_print_id = "";
    /**
     * Cast from getActivity() in onCreateView, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    public TabBarActivity tabBarActivity;

    @Override
    public View onCreateView(LayoutInflater inflate,
                             ViewGroup container, Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        View view = inflate.inflate(R.layout.fragment_saleorder_page, container, false);


        // Writes "0" under "viewstatus" each time the view is created, and reads the label text
        // for the header from "so_str".
        SPSPreference preference = SPSPreference.getInstance(getContext());

        preference.setStringValue("viewstatus","0");

        String so_str = preference.getStringValue("so_str", "");

        ImageView menuBtn = view.findViewById(R.id.menu_btn);
        menuBtn.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.my_cart_lbl)).setText(so_str);

        sos_layout = (LinearLayout) view.findViewById(R.id.sos_layout);

        so_search_view = (LinearLayout) view.findViewById(R.id.so_search_view);
        sosearchView = (EditText) view.findViewById(R.id.sosearchView);
        sosearchView.setFocusable(true);

        ImageView socancel_btn = view.findViewById(R.id.socancel_btn);
        socancel_btn.setOnClickListener(this);

        my_so_list = (ListView) view.findViewById(R.id.my_so_list);

        // Loads the full list on first display; this must come after the views are bound, because
        // getsoDetails calls hideViews, which uses them.
        cust_name = "";
        getsoDetails(cust_name);

        sosearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                ArrayList<HashMap<String, Object>> searchResults = new ArrayList();
                // Whitespace-only input counts as empty, so "   " reloads the full list and hides
                // the keyboard. Non-empty input is sent untrimmed, so " 12" is searched as " 12".
                // A new request is started on every keystroke.
                if (sosearchView.getText().toString().trim().length() > 0) {
                    cust_name = sosearchView.getText().toString();
                    getsoDetails(sosearchView.getText().toString());
                } else {
                    cust_name = "";
                    getsoDetails(cust_name);
                    hideCurrentViews();
                }

            }

        });

        return view;
    }

    private void getVisitSearchList() {
        getsoDetails(cust_name);
    }

    /**
     * The parameter shadows the field; the field is set from it so later calls such as
     * getVisitSearchList reuse the same text. An empty value shows the full-list layout with focus
     * in the search box, and any other value keeps focus where it is.
     */
    private void getsoDetails(String cust_name) {

        if(cust_name.equals("")) {
            this.cust_name = "";
            hideViews(0);
        }
        else{
            this.cust_name = cust_name;
            hideViews(1);
        }
        add_str = "";
        state_str = "";
        zone_str = "";
        mycust_txt_str = "";
        lock_txt_str = "";

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());

        String check_user_url = spsPreference.getStringValue("CHECK_USER_URL", "");
        String url_str = "https://" + check_user_url + "/Components/DeliveryModule/DashboardTesting.aspx/";

        String usergroup_id = spsPreference.getStringValue("UserGroupID", "");
        String ID = spsPreference.getStringValue("&ID=", "");
        String name = Uri.encode(spsPreference.getStringValue("&UName=", ""));
        // removeLastChar drops the final character of the stored location list before it is sent.
        String loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        loc_str = removeLastChar(loc_str);
        String def_loc = spsPreference.getStringValue("&LocationID=", "");


        // The search text goes into TransactionNumber URL-encoded. searchstatus is always sent
        // empty.
        String params = "Module=SalesRep&act=getMySaleOrders" + "&UserGroupID=" + usergroup_id + "&ID=" + ID + "&Name=" + name
                + "&TransactionNumber=" + Uri.encode(cust_name) + "&LocationAccessArray=" + loc_str + "&LocationID=" + def_loc+ "&searchstatus=";
        System.out.println(url_str+params);

        // 108: full list, 107: search results
        if(cust_name.equals("")) {
            new SPSAsyncTask(getContext(), url_str, params, this, MY_SO_VALIDATIONS).execute();
        }
        else{
            new SPSAsyncTask(getContext(), url_str, params, this, MY_SO_VALIDATION).execute();
        }

    }


    /**
     * Public entry that forwards the given value unchanged to checkOutEmail as the checkout ID.
     */
    public void onEvent(String updateLocVal) {
        checkOutEmail(updateLocVal);
    }

    /**
     * The base URL already carries "?act=checkout", so params starts with "&" to continue that
     * query string. The passed value is sent as ID and the stored user ID as MobileUpload.
     * notifyUIThread has no case for MY_VISIT_CHECKOUT_VALIDATION, so beyond the null check the
     * response is not acted on.
     */
    public void checkOutEmail(String str) {

        SPSPreference spsPreference = SPSPreference.getInstance(getContext());

        String check_user_url = spsPreference.getStringValue("CHECK_USER_URL", "");
        String url_str = "https://" + check_user_url + "/listOpportunities.aspx?act=checkout";

        String usergroup_id = spsPreference.getStringValue("UserGroupID", "");
        String ID = spsPreference.getStringValue("&ID=", "");
        String name = spsPreference.getStringValue("&UName=", "");
        String loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        loc_str = removeLastChar(loc_str);
        String def_loc = spsPreference.getStringValue("&LocationID=", "");

        String params = "&ID=" + str + "&UserGroupID=" + usergroup_id + "&MobileUpload=" + ID;
        System.out.println(url_str + params);

        new SPSAsyncTask(getContext(), url_str, params, this, MY_VISIT_CHECKOUT_VALIDATION).execute();
    }

    /**
     * Needs a view that is attached to a window, since its window token selects the window whose
     * soft keyboard is closed.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager=(InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns null or "" unchanged; otherwise drops the last character, so "12," becomes "12" and
     * "a" becomes "".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view ID. Only the menu button and the search cancel button register this
        // listener in onCreateView.
        switch (v.getId()) {
            case R.id.menu_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                // Closes the keyboard before handing control to the activity's menu with index 0,
                // so it does not stay open over the next screen.
                tabBarActivity.onrMenuItemClicked(0);
                break;

            case R.id.socancel_btn:
                cust_name = "";
                // Clearing the text also fires the TextWatcher, whose empty-text branch resets the
                // search as well.
                sosearchView.setText("");
                getsoDetails(cust_name);
                hideCurrentViews();
                break;

            default:
                break;
        }

    }

    /**
     * Mode 0 is the full-list state: it hides the keyboard, shows the search bar and list, and
     * focuses the search box. Mode 1 only shows the search bar and list. Any other value changes
     * nothing.
     */
    private void hideViews(int view){
        if(view ==0 ){
            hideCurrentViews();
            so_search_view.setVisibility(View.VISIBLE);
            sosearchView.requestFocus();
            my_so_list.setVisibility(View.VISIBLE);
        }
        else if(view == 1 ){
            so_search_view.setVisibility(View.VISIBLE);
            my_so_list.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {

        // A null response shows a generic "Error" toast whatever the request code; serverDown is
        // not consulted.
        if (response == null) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                // Full-list and search responses are handled the same way. An empty body or an
                // empty parsed list still installs an empty adapter, so earlier results are
                // cleared from the screen.
                case MY_SO_VALIDATIONS:
                    try {
                        if (response.length() > 0) {

                            ArrayList<HashMap<String, Object>> list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + list);

                            if (list.size() > 0) {
                                sendDataTosoList(list);
                            } else {
                                sendDataTosoList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            sendDataTosoList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MY_SO_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            ArrayList<HashMap<String, Object>> list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + list);

                            if (list.size() > 0) {
                                sendDataTosoList(list);
                            } else {
                                sendDataTosoList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            sendDataTosoList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // 37 is the request code that getPrintsDetails passes, so this branch receives the
                // print-option list for the tapped order.
                case 37:
                    try {
                        if (response.length() > 0) {

                            ArrayList<HashMap<String, Object>> list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("SO_PRINT_VALIDTION.." + list);
                            // openPrintDropDown reads element 0 when there is a single entry, so
                            // it is reached only with a non-empty list.
                            if (list.size() > 0) {
                                openPrintDropDown(list);
                            } else {
                                Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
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
     * A new adapter and item listener are installed on each response rather than updating the old
     * adapter. The fragment itself is passed to SOListAdapter.
     */
    private void sendDataTosoList(ArrayList<HashMap<String, Object>> response0) {


        soListAdapter = new SOListAdapter(getActivity(), response0, this);
        my_so_list.setAdapter(soListAdapter);
        my_so_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                // Each row map must hold an "ID" entry; its string form becomes the order ID used
                // for printing.
                String oppr_id = item.get("ID").toString();
                System.out.println("so_id..."+oppr_id);
                opensoPrintPage(oppr_id);
            }
        });
    }

    private void opensoPrintPage(String selected_print_id) {

        // Saved in a field because the print URL is built only after the asynchronous
        // print-options request completes.
        this.selected_print_id = selected_print_id;

        // Fixed module and submodule names select the print documents defined for sales orders.
        String pm_name = "Sale";
        String psm_name = "Sales Order";
        getPrintsDetails(pm_name, psm_name);

    }

    private void getPrintsDetails(String pm_name, String psm_name) {
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());

        String check_user_url = spsPreference.getStringValue("CHECK_USER_URL", "");

        String url_str = "https://" + check_user_url + "/Components/DeliveryModule/DashboardTesting.aspx/";

        String usergroup_id = spsPreference.getStringValue("UserGroupID", "");
        String ID = spsPreference.getStringValue("&ID=", "");
        String name = spsPreference.getStringValue("&UName=", "");
        String loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        loc_str = removeLastChar(loc_str);
        String def_loc = spsPreference.getStringValue("&LocationID=", "");

        // Unlike the list query, this query sends the stored ID as UserID and passes the user name
        // and location values to neither.
        String params = "Module=SalesRep&act=getPrintDocID&PrintModule="+pm_name+"&PrintSubModule="+psm_name+"&UserGroupID=" + usergroup_id + "&UserID=" + ID;

        System.out.println(url_str + params);

        new SPSAsyncTask(getContext(), url_str, params, this, 37).execute();
    }

    private void openPrintDropDown(ArrayList<HashMap<String, Object>> response0) {
        // With two or more options the user picks one from a dialog; with exactly one the document
        // opens at once without a dialog.
        if (response0.size() > 1) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.list_dialog);

            ListView lv = (ListView) dialog.findViewById(R.id.dialog_lv);

            lv.setAdapter(new DialogListAdapter(getActivity(), response0));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);

                    String docid = item.get("DocID").toString();
                    String printurl = item.get("PrintURL").toString();
                    String systemprint = item.get("SystemPrint").toString();
                    String shownumber = "";
                    // A ShowNumberInPDF value of "" or the text "null" becomes an empty string, so
                    // the URL then carries "ShowNumberInPDF=" with no value.
                    if (!(item.get("ShowNumberInPDF").toString().equals("") || item.get("ShowNumberInPDF").toString().equals("null"))) {
                        shownumber = item.get("ShowNumberInPDF").toString();
                    }
                    // The dialog is dismissed before navigating, so it does not stay on screen
                    // above the new fragment.
                    dialog.dismiss();
                    printDoc(docid, printurl, shownumber);
                }

            });

            dialog.setCancelable(true);
            dialog.show();
        } else {
            HashMap<String, Object> item = (HashMap<String, Object>) response0.get(0);

            String docid = item.get("DocID").toString();
            String printurl = item.get("PrintURL").toString();
            String systemprint = item.get("SystemPrint").toString();
            String shownumber = "";
            if (!(item.get("ShowNumberInPDF").toString().equals("") || item.get("ShowNumberInPDF").toString().equals("null"))) {
                shownumber = item.get("ShowNumberInPDF").toString();
            }

            printDoc(docid, printurl, shownumber);
        }
    }

    /**
     * The order ID is joined with "?" or "&" depending on whether printurl already has a query.
     * For example, "Print.aspx" gives "/Print.aspx?ID=5&DocID=..." and "Print.aspx?t=1" gives
     * "/Print.aspx?t=1&ID=5&DocID=...". The two URLs differ only in that the first carries
     * "&act=Pdf".
     */
    private void printDoc(String docid, String printurl, String shownumber) {
        SPSPreference sharedPreferences = SPSPreference.getInstance(getContext());


        String check_user_url = sharedPreferences.getStringValue("CHECK_USER_URL", "");
        String usergroup_id = sharedPreferences.getStringValue("UserGroupID", "");

        String id = sharedPreferences.getStringValue("&ID=", "");

        String act_url_str = "",url_str2 = "";
        String equalsStr = "&ID=";
        if(!printurl.contains("?")){
            equalsStr = "?ID=";
        }
        act_url_str = "/"+printurl + equalsStr + selected_print_id + "&DocID=" + docid + "&ShowNumberInPDF=" + shownumber + "&act=Pdf&from=Client&UserGroupID=" + usergroup_id;
        url_str2 = "/"+printurl + equalsStr + selected_print_id + "&DocID=" + docid + "&ShowNumberInPDF=" + shownumber + "&from=Client&UserGroupID=" + usergroup_id;

        openWebPage(act_url_str,url_str2);
    }

    /**
     * Opens the document path on the configured host in whatever app handles ACTION_VIEW for that
     * https URI.
     */
    private void openPrintInWeb(String doc_url) {
        SPSPreference sharedPreferences = SPSPreference.getInstance(getContext());
        String check_user_url = sharedPreferences.getStringValue("CHECK_USER_URL", "");

        String url_str = "https://" + check_user_url + "/Components/DeliveryModule/DashboardTesting.aspx/";

        Uri uri = Uri.parse("https://"+check_user_url + doc_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Both paths passed in start with "/", so only the scheme and host are prefixed here.
     */
    private void openWebPage(String act_url_str,String url_str2) {

        SPSPreference sharedPreferences = SPSPreference.getInstance(getContext());

        String check_user_url = sharedPreferences.getStringValue("CHECK_USER_URL", "");
        act_url_str =  "https://" + check_user_url + act_url_str;
        url_str2 = "https://" + check_user_url + url_str2;

        System.out.println("act_url_str..."+act_url_str);

        WebPageFragment webPageFragment = new WebPageFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int backstack_count = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url_str);
        bundle.putString("url_str2", url_str2);
        webPageFragment.setArguments(bundle);
        // The web page is added with add and this fragment hidden, not replaced, so its views and
        // search state survive. Because the transaction is on the back stack, pressing back
        // removes the web page and shows this fragment again.
        fragmentTransaction.add(R.id.nav_host_fragment, webPageFragment, "WebPageFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.show(webPageFragment);

        fragmentTransaction.commit();
    }

    /**
     * Opens customer details with the same add, hide and back-stack pattern as openWebPage,
     * passing the three values under the keys "party_id", "ar_status" and "AR_NAME".
     */
    private void getCustomerDetails(String party_id,String ar_status,String ar_name) {
        CustomerDetailsFragment customerDetailsFragment = new CustomerDetailsFragment();

        System.out.println("party_id123..."+party_id);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int backstack_count = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("party_id", party_id);
        bundle.putString("ar_status", ar_status);
        bundle.putString("AR_NAME", ar_name);

        customerDetailsFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.nav_host_fragment, customerDetailsFragment, "CustomerDetailsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.show(customerDetailsFragment);

        fragmentTransaction.commit();
    }


    /**
     * Closes any open soft keyboard as this fragment's view is torn down, so it does not stay over
     * the next screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCurrentViews();
    }

    /**
     * Uses whichever view in the activity has focus, so it can close a keyboard opened by a field
     * outside this fragment. When nothing has focus, nothing happens.
     */
    private void hideCurrentViews(){
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }
}
