/*
 * Shows the signed-in user's visit list and lets the user search it, check out a visit, and open a
 * print document for it. Each query is built from values in SPSPreference and sent through
 * SPSAsyncTask with this fragment as the notifier. The reply comes back in notifyUIThread, which
 * picks a branch by request code. List replies rebuild the ListView adapter. A row click stores
 * the row's ActivityID in selected_print_id, asks for print documents (code 37), and then opens a
 * WebPageFragment. The search text lives in cust_name, so a checkout reply reloads the same
 * filtered list.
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
import com.bramero.spsdistributor.adapter.VisitListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitsFragment extends Fragment implements View.OnClickListener, SPSAsyncTaskNotifier,Constants, VisitListAdapter.EventListener {
    LinearLayout visits_layout,visit_search_view;
    EditText visitsearchView;
    ListView my_visit_list;
    VisitListAdapter visitListAdapter;
    /**
     * Scratch strings cleared on each list load; cust_name holds the current search text, and
     * selected_print_id holds the ActivityID of the last clicked row until printDoc reads it.
     */
    String  cust_name="", add_str="", state_str="", zone_str="", mycust_txt_str="",lock_txt_str = "",selected_print_id="";
    public TabBarActivity tabBarActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the host activity to be a TabBarActivity; the menu button later calls
        // back into it.
        tabBarActivity = (TabBarActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_visits, container, false);
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        // Resets the shared "viewstatus" preference to "0" each time the view is created.
        cPF.setStringValue("viewstatus", "0");
        String visit_str = cPF.getStringValue("visit_str", "");
        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(this);
        TextView my_cart_lbl = (TextView)root.findViewById(R.id.my_cart_lbl);
        my_cart_lbl.setText(visit_str);
        visits_layout = (LinearLayout) root.findViewById(R.id.visits_layout);

        visit_search_view = (LinearLayout) root.findViewById(R.id.visit_search_view);
        visitsearchView = (EditText) root.findViewById(R.id.visitsearchView);
        visitsearchView.setFocusable(true);
        ImageView visitcancel_btn = (ImageView) root.findViewById(R.id.visitcancel_btn);
        visitcancel_btn.setOnClickListener(this);
        my_visit_list = (ListView) root.findViewById(R.id.my_visit_list);
        // The first load uses an empty search, which asks for the full list.
        cust_name="";
        getVisitDetails(cust_name);

        // Every text change sends a new request, so typing five characters starts five list loads,
        // and replies can arrive in any order.
        visitsearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<HashMap<String, Object>> filteredlist = new ArrayList<HashMap<String, Object>>();
                // Text of only spaces counts as empty. That case reloads the full list and hides
                // the keyboard. Non-empty text is stored untrimmed, so " ab" is sent with its
                // leading space.
                if (visitsearchView.getText().toString().trim().length() > 0) {
                    cust_name = visitsearchView.getText().toString();
                    getVisitDetails(cust_name);
                } else {
                    cust_name = "";
                    getVisitDetails(cust_name);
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
     * Reloads the list with the stored search text; checkout replies use it so the current filter
     * survives.
     */
    private void getVisitSearchList() {
        getVisitDetails(cust_name);
    }

    /**
     * The parameter shadows the field, so the field is set explicitly from it. Empty text also
     * hides the keyboard and focuses the search box (hideViews(0)).
     */
    private void getVisitDetails(String cust_name) {
        if(cust_name.equals("")){
            this.cust_name = "";
            hideViews(0);
        }else{
            this.cust_name = cust_name;
            hideViews(1);
        }

        add_str="";
        state_str="";
        zone_str="";
        mycust_txt_str="";
        lock_txt_str = "";

        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        String act = "&act=";
        String getPresaleCustomerDetails = "getSelectionSheetList";

        String UserGroupIDhdr ="&UserGroupID=";
        String UserGroupID =  cPF.getStringValue("UserGroupID","");
        String UserID1hdr ="&UserID=";
        // The user id is read from the preference key "&ID=", and the same key is used in the
        // other requests here.
        String UserID1 = cPF.getStringValue("&ID=","");
        String UName1hdr ="&Name=";
        String UName1 = Uri.encode(cPF.getStringValue("&UName=",""));
        String CustMgmtAccHdr = "&TransactionNumber=";
        // The search text travels as the URI-encoded TransactionNumber parameter; "a b" becomes
        // "a%20b".
        String CustMgmtAcc = Uri.encode(cust_name);
        String LocationAccessArrayHdr = "&LocationAccessArray=";
        // The stored location list loses its last character before sending, so a stored "4,7,"
        // goes out as "4,7".
        String LocationAccessArray =  removeLastChar(cPF.getStringValue("&LocationAccessArray=",""));
        String LocationIDhdr ="&LocationID=";
        String LocationID =  cPF.getStringValue("&LocationID=","");
        String searchstatushdr ="&searchstatus=";
        String searchstatus = "";

        // This concatenated string is only printed; the request below rebuilds the same query
        // string.
        String data = url+"Module=SalesRep"+act+getPresaleCustomerDetails+UserGroupIDhdr+UserGroupID+UserID1hdr+UserID1+UName1hdr+UName1+CustMgmtAccHdr+CustMgmtAcc+LocationAccessArrayHdr+LocationAccessArray+LocationIDhdr+LocationID+searchstatushdr+searchstatus;
        System.out.println(data);
        // 103 loads the full list, 102 a search result
        if(cust_name.equals("")) {
            // Both branches send the same query and differ only in request code. Both codes end in
            // sendDataToVisitList.
            new SPSAsyncTask(getContext(), url, "Module=SalesRep"+act+getPresaleCustomerDetails+UserGroupIDhdr+UserGroupID+UserID1hdr+UserID1+UName1hdr+UName1+CustMgmtAccHdr+CustMgmtAcc+LocationAccessArrayHdr+LocationAccessArray+LocationIDhdr+LocationID+searchstatushdr+searchstatus, this, MY_VISIT_VALIDATIONS).execute();
        }else {
            new SPSAsyncTask(getContext(), url, "Module=SalesRep"+act+getPresaleCustomerDetails+UserGroupIDhdr+UserGroupID+UserID1hdr+UserID1+UName1hdr+UName1+CustMgmtAccHdr+CustMgmtAcc+LocationAccessArrayHdr+LocationAccessArray+LocationIDhdr+LocationID+searchstatushdr+searchstatus, this, MY_VISIT_VALIDATION).execute();
        }
    }
    @Override
    public void onEvent(String selectedData) {
        checkOutEmail(selectedData);
    }
    /**
     * Posts a checkout to listOpportunities.aspx with act=checkout. The activity goes as ID, and
     * the stored user id goes as MobileUpload. The reply arrives under
     * MY_VISIT_CHECKOUT_VALIDATION.
     */
    public void checkOutEmail(String activityID){
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"")+"/listOpportunities.aspx?act=checkout";

        String UserGroupIDhdr ="&UserGroupID=";
        String UserGroupID =  cPF.getStringValue("UserGroupID","");

        String UserID1hdr ="&ID=";
        String UserID1 = activityID;

        String mobileupload = cPF.getStringValue("&ID=","");

        String UName1 = cPF.getStringValue("&UName=","");

        String LocationAccessArray =  removeLastChar(cPF.getStringValue("&LocationAccessArray=",""));

        String LocationID =  cPF.getStringValue("&LocationID=","");

        // Printed for logging only; the URL already holds "?act=checkout", so the parameters below
        // start with "&".
        String data = url+UserID1hdr+UserID1+UserGroupIDhdr+UserGroupID+"&MobileUpload="+mobileupload;
        System.out.println(data);

        new SPSAsyncTask(getContext(), url, UserID1hdr+UserID1+UserGroupIDhdr+UserGroupID+"&MobileUpload="+mobileupload, this, MY_VISIT_CHECKOUT_VALIDATION).execute();
    }

    public void hideKeyboard(View view)
    {
        // Needs the fragment to be attached; getActivity() is dereferenced directly.
        InputMethodManager inputMethodManager =(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Drops the final character, e.g. "1,2," becomes "1,2"; null or "" is returned as is.
     */
    public String removeLastChar(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_btn) {
            System.out.println("This is customers page");
            hideCurrentViews();
            // Hides the keyboard before handing control to the activity's menu handler with index
            // 0.
            tabBarActivity.onrMenuItemClicked(0);
        } else if (id == R.id.visitcancel_btn) {
            // Clearing the text also fires onTextChanged, which loads the full list too. This
            // branch then loads it again.
            cust_name="";
            visitsearchView.setText("");
            getVisitDetails("");
            hideCurrentViews();
        }
    }
    /**
     * 0 means no search, 1 means a search is active. Both make the search bar and list visible.
     * Only 0 also hides the keyboard and focuses the search box. Other values change nothing.
     */
    private void hideViews(int position) {
        if(position==0){
            hideCurrentViews();
            visit_search_view.setVisibility(View.VISIBLE);
            visitsearchView.requestFocus();
            my_visit_list.setVisibility(View.VISIBLE);
        }else if(position==1){
            visit_search_view.setVisibility(View.VISIBLE);
            my_visit_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // If this check is not met, the reply goes to the switch below, which handles empty
        // replies in each case.
        if (response.isEmpty() && requestCode!=IME_ACTION_DONE && response.equals(null)) {
            Toast toast = Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // Each case catches its own exceptions; the outer catch covers anything thrown outside
            // them. On a parse failure the old list stays on screen, and only the toast appears.
            try {
                switch (requestCode) {
                    // Full-list reply: a JSON array of row maps. An empty reply or an empty array
                    // clears the list and shows "Details not available."
                    case MY_VISIT_VALIDATIONS:
                        try {
                            if (response.length() > 0) {
                                ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                                System.out.println("response0.." + response0);
                                if (response0.size() > 0) {
                                    sendDataToVisitList(response0);
                                } else {
                                    sendDataToVisitList(new ArrayList<HashMap<String,Object>>());
                                    Toast toast = Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                sendDataToVisitList(new ArrayList<HashMap<String,Object>>());
                                Toast toast = Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        break;
                    // Search reply; handled the same way as the full-list case.
                    case MY_VISIT_VALIDATION:
                        try {
                            if (response.length() > 0) {
                                ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                                System.out.println("response0.." + response0);
                                if (response0.size() > 0) {
                                    sendDataToVisitList(response0);
                                } else {
                                    sendDataToVisitList(new ArrayList<HashMap<String,Object>>());
                                    Toast toast = Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                sendDataToVisitList(new ArrayList<HashMap<String,Object>>());
                                Toast toast = Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        break;
                    // Every checkout outcome reloads the list with the current search text. The
                    // warning toast appears only when the reply lacks "Uploaded Successfully".
                    case MY_VISIT_CHECKOUT_VALIDATION:
                        try {
                            if (response.length() > 0) {
                                if(response.contains("Uploaded Successfully")) {
                                    getVisitSearchList();
                                }else{
                                    getVisitSearchList();
                                    Toast toast = Toast.makeText(getContext(), "Email not checked.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                getVisitSearchList();
                                Toast toast = Toast.makeText(getContext(), "Email not checked.", Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        break;
                    // 37 is the request code set in getPrintsDetails. Any non-empty array goes to
                    // openPrintDropDown, so that method always gets at least one entry.
                    case 37:
                        try {
                            if (response.length() > 0) {
                                ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                                System.out.println("SO_PRINT_VALIDTION.." + response0);
                                if (response0.size() > 0) {
                                    openPrintDropDown(response0);
                                } else {
                                    Toast toast = Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                Toast toast = Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        break;

                }
            } catch (Exception e){
                e.printStackTrace();
                Toast toast = Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Builds a new adapter for each reply, passing this fragment as both its context-side callback
     * targets, and re-registers the row click listener.
     */
    private void sendDataToVisitList(ArrayList<HashMap<String, Object>> response0) {
        visitListAdapter = new VisitListAdapter(getActivity(), response0, this, this);
        my_visit_list.setAdapter(visitListAdapter);

        my_visit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClicked,
                                    int position, long id){
                // Each row map needs an "ActivityID" entry; a missing key makes toString throw a
                // NullPointerException here.
                HashMap<String, Object> adapterDt = (HashMap<String, Object>) parent.getItemAtPosition(position);
                String do_id = adapterDt.get("ActivityID").toString();
                System.out.println("ActivityID"+do_id);
                openVisitPrintPage(do_id);
            }
        });
    }
    private void openVisitPrintPage(String doID) {
        // Stored before the print request goes out, because printDoc reads it only after the reply
        // to code 37 arrives.
        selected_print_id = doID;
        getPrintsDetails("Presale","Selection Sheet");
    }
    /**
     * Asks DashboardTesting.aspx for the print documents of a module and sub-module, here
     * "Presale" / "Selection Sheet". The request is tagged with code 37, which notifyUIThread
     * passes to openPrintDropDown.
     */
    private void getPrintsDetails(String ModuleSts, String SubModuleSts) {
        int act_code = 37;
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        String act = "&act=";
        String getPresaleCustomerDetails = "getSelectionSheetPrintDocID";
        String PrintModulehdr = "&PrintModule=";
        String PrintModule = ModuleSts;
        String PrintSubModulehdr = "&PrintSubModule=";
        String PrintSubModule = SubModuleSts;
        String UserGroupIDhdr ="&UserGroupID=";
        String UserGroupID =  cPF.getStringValue("UserGroupID","");
        String UserID1hdr ="&UserID=";
        String UserID1 = cPF.getStringValue("&ID=","");

        String UName1 = cPF.getStringValue("&UName=","");

        String LocationAccessArray =  removeLastChar(cPF.getStringValue("&LocationAccessArray=",""));
        String LocationID =  cPF.getStringValue("&LocationID=","");

        String data = url+"Module=SalesRep"+act+getPresaleCustomerDetails+PrintModulehdr+PrintModule+PrintSubModulehdr+PrintSubModule+UserGroupIDhdr+UserGroupID+UserID1hdr+UserID1;
        System.out.println(data);
        new SPSAsyncTask(getContext(), url , "Module=SalesRep"+act+getPresaleCustomerDetails+PrintModulehdr+PrintModule+PrintSubModulehdr+PrintSubModule+UserGroupIDhdr+UserGroupID+UserID1hdr+UserID1, this, act_code).execute();
    }
    /**
     * With two or more documents the user picks one in a cancelable dialog. With exactly one, it
     * is printed at once. Each entry must carry DocID, PrintURL, SystemPrint and ShowNumberInPDF,
     * or toString throws.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> response0) {
        if(response0.size()>1){
            Dialog submitdialog = new Dialog(getContext());
            submitdialog.setContentView(R.layout.list_dialog);
            ListView dialog_lv = (ListView) submitdialog.findViewById(R.id.dialog_lv);
            DialogListAdapter dialogListAdapter = new DialogListAdapter(getActivity(),response0);
            dialog_lv.setAdapter(dialogListAdapter);
            dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View viewClicked,
                                        int position, long id){
                    HashMap<String, Object> adapterDt = (HashMap<String, Object>) parent.getItemAtPosition(position);
                    String DocID = adapterDt.get("DocID").toString();
                    String fileStr = adapterDt.get("PrintURL").toString();
                    String systemPrint = adapterDt.get("SystemPrint").toString();
                    // An empty value or the literal text "null" becomes "", so the URL gets
                    // "&ShowNumberInPDF=" with no value.
                    String ShowNumberInPDF = (!adapterDt.get("ShowNumberInPDF").toString().equals("") && !adapterDt.get("ShowNumberInPDF").toString().equals("null"))?adapterDt.get("ShowNumberInPDF").toString():"";
                    // The dialog is dismissed before the page opens, so it does not remain over
                    // the WebPageFragment.
                    submitdialog.dismiss();
                    printDoc(DocID,fileStr,ShowNumberInPDF);
                }
            });
            submitdialog.setCancelable(true);
            submitdialog.show();
        }else{
            HashMap<String, Object> adapterDt = response0.get(0);
            String DocID = adapterDt.get("DocID").toString();
            String fileStr = adapterDt.get("PrintURL").toString();
            String systemPrint = adapterDt.get("SystemPrint").toString();
            String ShowNumberInPDF = (!adapterDt.get("ShowNumberInPDF").toString().equals("") && !adapterDt.get("ShowNumberInPDF").toString().equals("null"))?adapterDt.get("ShowNumberInPDF").toString():"";
            printDoc(DocID,fileStr,ShowNumberInPDF);
        }
    }

    /**
     * Builds two paths that differ only in "&act=Pdf". For fileStr "Print.aspx", the path is
     * "/Print.aspx?ID=<selected_print_id>&DocID=..."; for "Print.aspx?m=1", ID is joined with "&"
     * instead.
     */
    private void printDoc(String docID, String fileStr, String showNumberInPDF) {
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"");
        String UserGroupIDhdr ="&UserGroupID=";
        String UserGroupID =  cPF.getStringValue("UserGroupID","");
        String UserID1hdr ="&ID=";
        String UserID1 = cPF.getStringValue("&ID=","");
        if(fileStr.contains("?")){
            UserID1hdr = "&ID=";
        }else{
            UserID1hdr = "?ID=";
        }
        String act_url_str2="",act_url_str = "/"+fileStr+ UserID1hdr + selected_print_id+"&DocID="+docID+"&ShowNumberInPDF="+showNumberInPDF+"&from=Client"+UserGroupIDhdr+UserGroupID;
        act_url_str2 = "/"+fileStr+ UserID1hdr + selected_print_id+"&DocID="+docID+"&ShowNumberInPDF="+showNumberInPDF+"&act=Pdf"+"&from=Client"+UserGroupIDhdr+UserGroupID;
        // The PDF path goes first; openWebPage shows it in the WebView and keeps the plain path
        // for the external browser.
        openWebPage(act_url_str2,act_url_str);
    }

    /**
     * Opens the given path on the stored host in an external viewer through ACTION_VIEW.
     */
    private void openPrintInWeb(String act_url_str2) {
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        Uri uri = Uri.parse("https://"+cPF.getStringValue(base_url,"")+act_url_str2);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    private void openWebPage(String act_url_str2,String act_url_str) {
        SPSPreference cPF = SPSPreference.getInstance(getContext());
        String base_url = "CHECK_USER_URL";
        String url = "https://"+cPF.getStringValue(base_url,"")+"/Components/DeliveryModule/DashboardTesting.aspx/";
        String act_url = "https://"+cPF.getStringValue(base_url,"")+act_url_str2;
        String url_str2 = "https://"+cPF.getStringValue(base_url,"")+act_url_str;
        System.out.println("act_url_str..."+act_url);

        WebPageFragment todayoutdetailsFragment = new WebPageFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url);
        bundle.putString("url_str2", url_str2);
        todayoutdetailsFragment.setArguments(bundle);
        transaction.add(R.id.nav_host_fragment, todayoutdetailsFragment, "WebPageFragment");
        transaction.addToBackStack(null);
        transaction.hide(VisitsFragment.this);
        transaction.show(todayoutdetailsFragment);
        transaction.commit();
    }
    /**
     * Opens CustomerDetailsFragment over this one with party_id, ar_status and AR_NAME arguments,
     * using the same add-hide-back-stack pattern as openWebPage.
     */
    private void getCustomerDetails(String partyID, String ar_status, String ar_name) {
        CustomerDetailsFragment cartFragment = new CustomerDetailsFragment();
        System.out.println("party_id123..."+partyID);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("party_id", partyID);
        bundle.putString("ar_status", ar_status);
        bundle.putString("AR_NAME", ar_name);
        cartFragment.setArguments(bundle);
        transaction.add(R.id.nav_host_fragment, cartFragment, "CustomerDetailsFragment");
        transaction.addToBackStack(null);
        transaction.hide(VisitsFragment.this);
        transaction.show(cartFragment);
        transaction.commit();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any open soft keyboard when this view is torn down.
        hideCurrentViews();
    }
    /**
     * Only hides the keyboard; if nothing has focus, it does nothing.
     */
    private void hideCurrentViews() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }
}
