/*
 * Shows the signed-in user's transfers in a searchable list and opens a printable document for the
 * row the user taps. Each fetch builds a query from stored preference values and runs it through
 * SPSAsyncTask, which reports back through notifyUIThread with a request code. The two transfer
 * codes fill the list through sendDataToHoldList, and code 37 hands the print-document choices to
 * openPrintDropDown. A row tap stores its ID in selected_print_id, requests the print documents,
 * and printDoc later reads that stored ID to build the URL that openWebPage shows in a
 * WebPageFragment stacked over this one. cust_name tracks the current search text across these
 * calls.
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
import com.bramero.spsdistributor.adapter.TransferListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing SPSAsyncTaskNotifier lets this fragment be passed as the callback to every
 * SPSAsyncTask it starts; Constants supplies the request-code names used in those calls and in the
 * switch of notifyUIThread.
 */
public class TransfersFragment extends Fragment implements View.OnClickListener, SPSAsyncTaskNotifier, Constants {

    /**
     * Set from getActivity() in onCreateView; the menu button relies on it to forward the menu
     * action.
     */
    public TabBarActivity tabBarActivity;
    EditText transfersearchView;
    LinearLayout transfers_layout, transfer_search_view;

    /**
     * cust_name holds the text last searched for, or "" for the full list; the other strings are
     * cleared before every transfer fetch.
     */
    String  cust_name = "", add_str = "", state_str = "", zone_str = "", mycust_txt_str = "", lock_txt_str = "";

    //Custom adapter for holdlist
    TransferListAdapter transferListAdapter;
    ListView my_transfer_list;
    /**
     * Written when a row is tapped and read later by printDoc, after the print-document reply has
     * arrived, so it must be set before getPrintsDetails starts its request.
     */
    String selected_print_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting activity is not a TabBarActivity.
        tabBarActivity = (TabBarActivity) getActivity();

        View root = inflater.inflate(R.layout.fragment_transfers_page, container, false);
        SPSPreference sps_preference = SPSPreference.getInstance(getContext());

        sps_preference.setStringValue("viewstatus", "0");
        // The heading text comes from the transfer_str preference and is blank when that key was
        // never saved.
        String my_cart_lbl = sps_preference.getStringValue("transfer_str", "");

        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(this);

        TextView my_cart_lbl2 = (TextView) root.findViewById(R.id.my_cart_lbl);
        my_cart_lbl2.setText(my_cart_lbl);

        transfers_layout = (LinearLayout) root.findViewById(R.id.transfers_layout);
        transfer_search_view = (LinearLayout) root.findViewById(R.id.transfer_search_view);

        transfersearchView = (EditText) root.findViewById(R.id.transfersearchView);
        transfersearchView.setFocusable(true);

        ImageView transfercancel_btn = (ImageView) root.findViewById(R.id.transfercancel_btn);
        transfercancel_btn.setOnClickListener(this);


        my_transfer_list = (ListView) root.findViewById(R.id.my_transfer_list);

        cust_name = "";
        // An empty search term loads the full list, using the MY_TRANSFER_VALIDATIONS request
        // code.
        getTransferDetails("");

        transfersearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<Object> custLst = new ArrayList<Object>();
                // Text that is only whitespace counts as empty, but non-empty text is sent
                // untrimmed: "  " reloads the full list, while " 12 " searches for " 12 " with its
                // spaces. Each change to the text starts its own request.
                if (transfersearchView.getText().toString().trim().length() > 0) {
                    cust_name = transfersearchView.getText().toString();
                    getTransferDetails(transfersearchView.getText().toString());
                } else {
                    cust_name = "";
                    getTransferDetails("");
                    // Hides the soft keyboard once the search box is emptied.
                    hideCurrentViews();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return root;
    }


    /**
     * Repeats the last fetch using the stored search text.
     */
    private void getVisitSearchList() {
        getTransferDetails(cust_name);
    }

    /**
     * visit_order must not be null, because equals is called on it. "" selects the unfiltered
     * layout and request code, and any other value is sent as the transaction-number filter.
     */
    private void getTransferDetails(String visit_order) {
        if (visit_order.equals("")) {
            cust_name = "";
            hideViews(0);
        } else {
            cust_name = visit_order;
            hideViews(1);
        }
        add_str = "";
        state_str = "";
        zone_str = "";
        mycust_txt_str = "";
        lock_txt_str = "";


        SPSPreference sps_preference = SPSPreference.getInstance(getContext());
        // The host part comes from the CHECK_USER_URL preference; the module path and the query in
        // DynamicURL are appended to it.
        String ScriptURL = "https://" + sps_preference.getStringValue("CHECK_USER_URL", "") + "/Components/DeliveryModule/DashboardTesting.aspx/";

        // The search text is URL-encoded before it goes into TransactionNumber. The preference
        // keys really include the "&…=" text, so they must match the keys used when the values
        // were saved.
        String DynamicURL = "Module=" + "SalesRep" + "&act=" +
                "getTransfers" + "&UserGroupID=" + sps_preference.getStringValue("UserGroupID", "") + "&ID=" + sps_preference.getStringValue("&ID=", "") + "&Name=" + Uri.encode(sps_preference.getStringValue("&UName=", "")) + "&TransactionNumber=" + Uri.encode(visit_order) + "&LocationAccessArray=" + removeLastChar(sps_preference.getStringValue("&LocationAccessArray=", ""))
                + "&LocationID=" + sps_preference.getStringValue("&LocationID=", "") + "&searchstatus=";

        System.out.println(ScriptURL + DynamicURL);

        // The two request codes separate the full load from a search; notifyUIThread handles both
        // the same way, filling the list from the reply.
        if (visit_order.equals("")) {
            new SPSAsyncTask(getContext(), ScriptURL, DynamicURL, this, MY_TRANSFER_VALIDATIONS).execute();
        }else{
            new SPSAsyncTask(getContext(), ScriptURL, DynamicURL, this, MY_TRANSFER_VALIDATION).execute();
        }

    }


    /**
     * Uses its argument as the ID for a checkout request.
     */
    public void onEvent(String intent_data) {
        checkOutEmail(intent_data);
    }



    /**
     * ScriptURL already carries "?act=checkout", so DynamicURL starts with "&" to continue the
     * same query; the stored user ID goes in as MobileUpload. notifyUIThread has no case for
     * MY_VISIT_CHECKOUT_VALIDATION, so a non-null reply changes nothing on screen and a null reply
     * shows the "Error" toast.
     */
    public void checkOutEmail(String Ent_ID) {

        SPSPreference sps_preference = SPSPreference.getInstance(getContext());
        String ScriptURL = "https://" + sps_preference.getStringValue("CHECK_USER_URL", "") + "/listOpportunities.aspx?act=checkout";

        String UserGroup = sps_preference.getStringValue("UserGroupID", "");
        String ID = sps_preference.getStringValue("&ID=", "");
        String UN = sps_preference.getStringValue("&UName=", "");
        String LocationAccessArray = removeLastChar(sps_preference.getStringValue("&LocationAccessArray=", ""));
        String LocationID = sps_preference.getStringValue("&LocationID=", "");

        String DynamicURL = "&ID=" + Ent_ID + "&UserGroupID=" + UserGroup + "&MobileUpload=" + ID;
        System.out.println(ScriptURL + DynamicURL);
        new SPSAsyncTask(getContext(), ScriptURL, DynamicURL, this, MY_VISIT_CHECKOUT_VALIDATION).execute();
    }

    /**
     * Needs an attached activity, since getActivity() supplies the input-method service; the
     * keyboard is hidden for the window that holds root_view.
     */
    public void hideKeyboard(View root_view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                root_view.getWindowToken(), 0);
    }

    /**
     * Drops the final character of a non-empty string, so a stored "3,5," becomes "3,5"; null and
     * "" are returned unchanged.
     */
    public String removeLastChar(String str) {
        if (str != null && str.length() != 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_btn:
                System.out.println("This is customers page");
                hideCurrentViews();
                // Hides the keyboard first so it does not stay open over whatever the activity
                // shows for menu item 0.
                tabBarActivity.onrMenuItemClicked(0);
                break;
            // Resets the search to its empty state, clears the box and reloads the unfiltered
            // list.
            case R.id.transfercancel_btn:
                cust_name = "";
                transfersearchView.setText("");

                getTransferDetails("");
                hideCurrentViews();
                break;

            default:
                break;
        }
    }

    /**
     * 0 is the unfiltered state: it hides the keyboard, then shows both panels and puts focus back
     * in the search box. 1 only makes both panels visible. Any other value changes nothing.
     */
    private void hideViews(int index) {
        if (index == 0) {
            hideCurrentViews();

            transfer_search_view.setVisibility(View.VISIBLE);
            transfersearchView.requestFocus();
            my_transfer_list.setVisibility(View.VISIBLE);
        } else if (index == 1) {

            transfer_search_view.setVisibility(View.VISIBLE);
            my_transfer_list.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // Notify UI thread and display result to the User
        if (response != null) {

            switch (requestCode) {

                case MY_TRANSFER_VALIDATIONS:
                    try {
                        if (response.length() > 0) {

                            // Any exception thrown while converting the reply falls through to the
                            // catch below.
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);

                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                sendDataToHoldList(response0);
                            } else {
                                // An empty adapter replaces the old one, so rows from an earlier
                                // search do not stay on screen when the new search has no results.
                                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                                sendDataToHoldList(list);

                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                            sendDataToHoldList(list);

                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MY_TRANSFER_VALIDATION:
                    try {
                        if (response.length() > 0) {

                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);

                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                sendDataToHoldList(response0);
                            } else {
                                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                                sendDataToHoldList(list);

                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                            sendDataToHoldList(list);

                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // 37 is the request code getPrintsDetails passes; a non-empty reply goes to
                // openPrintDropDown, which opens a single document directly and offers a choice
                // when there are several.
                case 37:
                    try {
                        if (response.length() > 0) {

                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);

                            System.out.println("SO_PRINT_VALIDTION.." + response0);
                            if (response0.size() > 0) {
                                openPrintDropDown(response0);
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
        } else {
            Toast.makeText(getContext(),
                    "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new adapter from each reply and passes this fragment to it. The click handler casts
     * each item to HashMap, so the adapter's items must be maps, and a row without an "ID" entry
     * throws NullPointerException at toString.
     */
    private void sendDataToHoldList(ArrayList<HashMap<String, Object>> response0){
        transferListAdapter = new TransferListAdapter(
                getActivity(), response0, this);
        my_transfer_list.setAdapter(transferListAdapter);

        my_transfer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //This is the event handler; listens for any click events on the ListView
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HashMap mapAtPosition = (HashMap) parent.getItemAtPosition(position);
                String transfer_id = mapAtPosition.get("ID").toString();

                System.out.println("transfer_id..." + transfer_id);
                openHOLDPrintPage(transfer_id);

            }
        });
    }

    /**
     * Stores the tapped transfer ID for printDoc, then asks for the print documents of the
     * Transfer module and Transfer submodule.
     */
    private void openHOLDPrintPage(String transfer_id){
        selected_print_id = transfer_id;
        getPrintsDetails("Transfer", "Transfer");
    }


    /**
     * The request carries the print module and submodule, the user group and the user ID, and its
     * reply arrives in notifyUIThread under code 37.
     */
    private void getPrintsDetails(String module, String sub_module) {

        SPSPreference sps_preference = SPSPreference.getInstance(getContext());

        String ScriptURL = "https://" + sps_preference.getStringValue("CHECK_USER_URL", "") + "/Components/DeliveryModule/DashboardTesting.aspx/";
        String UserGroupID = sps_preference.getStringValue("UserGroupID", "");
        String UserID = sps_preference.getStringValue("&ID=", "");
        String UserName = sps_preference.getStringValue("&UName=", "");
        String LocationAccessArray = removeLastChar(sps_preference.getStringValue("&LocationAccessArray=", ""));
        String LocationID = sps_preference.getStringValue("&LocationID=", "");

        String DynamicURL = "Module=" + "SalesRep" + "&act=" +
                "getPrintDocID" + "&PrintModule=" + module + "&PrintSubModule=" + sub_module + "&UserGroupID=" + UserGroupID + "&UserID=" + UserID;

        System.out.println(ScriptURL + DynamicURL);

        new SPSAsyncTask(getContext(), ScriptURL, DynamicURL, this, 37).execute();
    }

    /**
     * Called only with a non-empty list. With more than one entry the user picks from a dialog;
     * with exactly one it prints at once. Each entry must hold DocID, PrintURL, SystemPrint and
     * ShowNumberInPDF, or toString throws NullPointerException.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> responseList) {
        if (responseList.size() > 1) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.list_dialog);
            ListView dialog_lv = (ListView) dialog.findViewById(R.id.dialog_lv);
            dialog_lv.setAdapter(new DialogListAdapter(
                    getActivity(), responseList));

            dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                //This is the event handler; listens for any click events on the ListView
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    HashMap mapAtPosition = (HashMap) parent.getItemAtPosition(position);
                    String doc_id = mapAtPosition.get("DocID").toString();
                    String act_url_str = mapAtPosition.get("PrintURL").toString();
                    String system_print = mapAtPosition.get("SystemPrint").toString();
                    String show_caption = mapAtPosition.get("ShowNumberInPDF").toString();

                    // An empty ShowNumberInPDF, or one holding the text "null", is passed on as an
                    // empty parameter.
                    if (show_caption.equals("") || show_caption.equals("null")) {
                        show_caption = "";
                    }

                    // The dialog is dismissed before printDoc adds the web page fragment, so it
                    // does not stay open above it.
                    dialog.dismiss();

                    printDoc(doc_id, act_url_str, show_caption);
                }
            });

            dialog.setCancelable(true);
            dialog.show();
        } else {
            HashMap mapAtPosition = responseList.get(0);
            String doc_id = mapAtPosition.get("DocID").toString();
            String act_url_str = mapAtPosition.get("PrintURL").toString();
            String system_print = mapAtPosition.get("SystemPrint").toString();
            String show_caption = mapAtPosition.get("ShowNumberInPDF").toString();

            // Same rule as in the dialog branch: "" or "null" becomes an empty parameter.
            if (show_caption.equals("") || show_caption.equals("null")) {
                show_caption = "";
            }

            printDoc(doc_id, act_url_str, show_caption);
        }
    }

    /**
     * Chooses the separator for the ID parameter from PrintURL: "Print/T.aspx" gives
     * "/Print/T.aspx?ID=42&DocID=7&…", while "Print.aspx?k=v" gives
     * "/Print.aspx?k=v&ID=42&DocID=7&…". The two URLs passed on differ only in that the first
     * carries "&act=Pdf". The ID comes from selected_print_id.
     */
    private void printDoc(String doc_id, String act_url_str, String show_caption) {
        SPSPreference sps_preference = SPSPreference.getInstance(getContext());
        String webUrl = sps_preference.getStringValue("CHECK_USER_URL", "");
        String userGroup_str = sps_preference.getStringValue("UserGroupID", "");
        String id_str = sps_preference.getStringValue("&ID=", "");

        String url_str = "?ID=";
        if (act_url_str.contains("?")) {
            url_str = "&ID=";
        }

        String url2 = "/" + act_url_str + url_str + selected_print_id + "&DocID=" + doc_id + "&ShowNumberInPDF=" + show_caption + "&from=Client&UserGroupID=" + userGroup_str;
        openWebPage("/" + act_url_str + url_str + selected_print_id + "&DocID=" + doc_id + "&ShowNumberInPDF=" + show_caption + "&act=Pdf&from=Client&UserGroupID=" + userGroup_str, url2);
    }

    private void openPrintInWeb(String act_url) {

        SPSPreference sps_preference = SPSPreference.getInstance(getContext());
        String CHECK_USER_URL = sps_preference.getStringValue("CHECK_USER_URL", "");
        String ScriptURL = "https://" + CHECK_USER_URL + "/Components/DeliveryModule/DashboardTesting.aspx/";

        ScriptURL = "https://" + CHECK_USER_URL + act_url;

        Uri webpage = Uri.parse(ScriptURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        startActivity(intent);
    }

    private void openWebPage(String act_url, String url2) {

        SPSPreference sps_preference = SPSPreference.getInstance(getContext());
        String CHECK_USER_URL = sps_preference.getStringValue("CHECK_USER_URL", "");

        act_url = "https://" + CHECK_USER_URL + act_url;
        url2 = "https://" + CHECK_USER_URL + url2;

        System.out.println("act_url_str..." + act_url);

        WebPageFragment fragment = new WebPageFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        int backStackSize = fragmentManager.getBackStackEntryCount();

        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url);
        bundle.putString("url_str2", url2);

        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "WebPageFragment");

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);

        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens CustomerDetailsFragment in the same way as openWebPage, passing the three values under
     * their own key names.
     */
    private void getCustomerDetails(String party_id, String ar_status, String AR_NAME) {
        CustomerDetailsFragment fragment = new CustomerDetailsFragment();
        System.out.println("party_id123..." + party_id);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        int backStackSize = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("party_id", party_id);
        bundle.putString("ar_status", ar_status);
        bundle.putString("AR_NAME", AR_NAME);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "CustomerDetailsFragment");

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);

        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Closes the keyboard when the view is torn down so it does not stay open over the next
     * screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //To hide the opened Keyboard
        hideCurrentViews();
    }

    /**
     * getCurrentFocus is null when no view in the activity has focus, and then there is no
     * keyboard to hide; the activity itself must still be attached.
     */
    private void hideCurrentViews() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

}
