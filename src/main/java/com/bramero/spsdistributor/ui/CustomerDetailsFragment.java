/*
 * Shows one customer's account screen: a header of contact, location, pricing, credit and balance
 * details above a tab area for contacts, AR, CRM entries, sales history, open sales orders,
 * quotes, holds and special pricing. onCreateView binds the views, reads party_id, ar_status and
 * AR_NAME from the arguments and the session values from SPSPreference, then asks for the customer
 * detail. Each fetch builds a query string and sends it with url_str through an SPSAsyncTask
 * tagged with a request code; notifyUIThread routes the reply by that code to a method that parses
 * rows, switches which list is visible and sets a new adapter. The detail reply fills the header
 * and only then starts the contacts request, so contacts are the first tab loaded. Tapping a sales
 * order, quote or hold stores its ID in selected_print_id, asks for print templates, and opens the
 * chosen print in a WebPageFragment placed over this one.
 */
package com.bramero.spsdistributor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.DialogListAdapter;
import com.bramero.spsdistributor.adapter.MyContactsListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerARListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerHistoryActivityListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerHistoryComparisionListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerHistoryListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerHistorySummeryListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomerSplPricingListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomersCRMListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomersHoldsListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomersOpenSOsListAdapter;
import com.bramero.spsdistributor.adapter.MyCustomersQuotesListAdapter;
import com.bramero.spsdistributor.ui.cart.CARTViewModel;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for every tab, CRM and history control and as the notifier that
 * receives each SPSAsyncTask reply. The request codes it switches on are used without
 * qualification, so they come from the implemented interfaces.
 */
public class CustomerDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException if the fragment is
     * hosted by any activity that is not a TabBarActivity.
     */
    public TabBarActivity tabBarActivity;
    LinearLayout detail_lyt, his_btn_view, crm_custlist_view, Receivable_hed, OpenCredits_hed, UnappliedReceipts_hed, NetAR_hed;
    Button AR_Btn, CRM_Btn, Contacts_Btn, HISTORY_Btn, OPENSO_Btn, Quotes_Btn, Holds_Btn, SplPri_Btn, his_det_Btn, his_summary_Btn, his_comparision_Btn, his_activity_Btn;
    /**
     * party_id, ar_status and AR_NAME come from the fragment arguments; the host, user, group and
     * location values come from SPSPreference; url_str is the endpoint every request goes to.
     * selected_print_id carries the tapped record's ID from the list click to printDoc, across the
     * print-template request in between.
     */
    String party_id, ar_status, User_ID, UserGroup_ID, check_user, url_str, loc_str, Location_ID, selected_print_id = "", AR_NAME;
    /**
     * Slot counters used by initializeviews to pack present values into the first free header
     * rows: cstatus for the contact and phone rows, lstatus for location and sales rep, pstatus
     * for price level and type, clstatus for credit limit and terms, ustatus for the login pair.
     * All start at 0 and are written only inside initializeviews.
     */
    int cstatus = 0, lstatus = 0, pstatus = 0, clstatus = 0, ustatus = 0;
    /**
     * Header text views filled by initializeviews. The _lbl views carry captions that
     * initializeviews rewrites, because a given row can end up showing a different field depending
     * on which values are present.
     */
    TextView partyname_lbls, ContactName, Phone1, Mobile, Phone2, Address, ParentLocation, SalesRep,
            PriceLevel, SubType, CreditLimit, PaymentTerms, Username, Password, PastDueAlert, LockAlert, SPLInstructions,
            InternalNotes, Period0Label, Period1Label, Period2Label, Period3Label, Period4Label,
            Period0Value, Period1Value, Period2Value, Period3Value, Period4Value,
            PriceLevel_lbl, SubType_lbl, CreditLimit_lbl, PaymentTerms_lbl, Username_lbl, Password_lbl,
            Receivable_lbl, Receivable, OpenCredits_lbl, OpenCredits, UnappliedReceipts_lbl, UnappliedReceipts, NetAR_lbl, NetAR, Slabs, Con_Receivable;
    /**
     * Icons beside the header rows. Each is hidden together with its row when the matching value
     * is absent, and add_img also opens the map for the address.
     */
    ImageView add_img, loc_img, sale_img, alert_img, lockalert_img, spl_img, notes_img, con_img;
    /**
     * One list per tab. Each display method leaves at most one of these lists visible. The history
     * list is shared by the detail, summary, comparison and activity views, which only swap its
     * adapter.
     */
    ListView my_contacts_list, my_customers_ar_list, my_customers_crm_list, my_customers_history_list, my_customers_sos_list, my_customers_quotes_list, my_customers_holds_list, my_customers_spl_price_list;
    /**
     * Adapters are built anew on every reply rather than updated, so each field holds the adapter
     * for the latest response of its tab only.
     */
    MyContactsListAdapter myContactsListAdapter;
    MyCustomerARListAdapter myCustomerARListAdapter;
    MyCustomersCRMListAdapter myCustomersCRMListAdapter;
    MyCustomerHistoryListAdapter myCustomerHistoryListAdapter;
    MyCustomerHistorySummeryListAdapter myCustomerHistorySummeryListAdapter;
    MyCustomerHistoryComparisionListAdapter myCustomerHistoryComparisionListAdapter;
    MyCustomerHistoryActivityListAdapter myCustomerHistoryActivityListAdapter;
    MyCustomersOpenSOsListAdapter myCustomersOpenSOsListAdapter;
    MyCustomersQuotesListAdapter myCustomersQuotesListAdapter;
    MyCustomersHoldsListAdapter myCustomersHoldsListAdapter;
    MyCustomerSplPricingListAdapter myCustomerSplPricingListAdapter;
    /**
     * CRM category controls come in pairs, an icon (suffix 1) and a text label, and both views of
     * a pair run the same branch in onClick. Cust_add_ev_Btn is the action label whose text
     * follows the selected category and is passed on to AddCRMFragment.
     */
    ImageView Cust_Task_Btn1, Cust_Event_Btn1, Cust_Call_Btn1, Cust_Notes_Btn1, Cust_Visit_Btn1;
    TextView Cust_Task_Btn, Cust_Event_Btn, Cust_Call_Btn, Cust_Notes_Btn, Cust_Visit_Btn, Cust_add_ev_Btn;
    /**
     * Scroll area holding cust_tab_head. The placeholder methods show it with a message when a tab
     * has no rows or a request fails.
     */
    ScrollView cust_tab_scrlview;
    TextView cust_tab_head, consignment_bal_head;
    private CARTViewModel cartViewModel;

    /**
     * Binds every view and listener, reads the arguments and session values, then starts the
     * detail request. The caller must set arguments containing party_id, ar_status and AR_NAME;
     * without a bundle, getArguments() returns null and the reads below throw.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_customerdetails, container, false);
        ImageView back_btn = (ImageView) v.findViewById(R.id.back_btn);
        // The back arrow goes through onClick like every other control, where it pops the back
        // stack.
        back_btn.setOnClickListener(this);
        // Header container that initializeviews shows when the detail list has a row and hides as
        // a whole when it is empty.
        detail_lyt = (LinearLayout) v.findViewById(R.id.detail_lyt);
        partyname_lbls = (TextView) v.findViewById(R.id.partyname_lbls);
        con_img = (ImageView) v.findViewById(R.id.con_img);
        ContactName = (TextView) v.findViewById(R.id.ContactName);
        Phone1 = (TextView) v.findViewById(R.id.Phone1);
        Mobile = (TextView) v.findViewById(R.id.Mobile);
        Phone2 = (TextView) v.findViewById(R.id.Phone2);
        Address = (TextView) v.findViewById(R.id.Address);
        ParentLocation = (TextView) v.findViewById(R.id.ParentLocation);
        SalesRep = (TextView) v.findViewById(R.id.SalesRep);
        PriceLevel = (TextView) v.findViewById(R.id.PriceLevel);
        SubType = (TextView) v.findViewById(R.id.SubType);
        CreditLimit = (TextView) v.findViewById(R.id.CreditLimit);
        PaymentTerms = (TextView) v.findViewById(R.id.PaymentTerms);
        Username = (TextView) v.findViewById(R.id.Username);
        Password = (TextView) v.findViewById(R.id.Password);
        PriceLevel_lbl = (TextView) v.findViewById(R.id.PriceLevel_lbl);
        SubType_lbl = (TextView) v.findViewById(R.id.SubType_lbl);
        CreditLimit_lbl = (TextView) v.findViewById(R.id.CreditLimit_lbl);
        PaymentTerms_lbl = (TextView) v.findViewById(R.id.PaymentTerms_lbl);
        Username_lbl = (TextView) v.findViewById(R.id.Username_lbl);
        Password_lbl = (TextView) v.findViewById(R.id.Password_lbl);
        PastDueAlert = (TextView) v.findViewById(R.id.PastDueAlert);
        LockAlert = (TextView) v.findViewById(R.id.LockAlert);
        SPLInstructions = (TextView) v.findViewById(R.id.SPLInstructions);
        InternalNotes = (TextView) v.findViewById(R.id.InternalNotes);
        add_img = (ImageView) v.findViewById(R.id.add_img);
        loc_img = (ImageView) v.findViewById(R.id.loc_img);
        sale_img = (ImageView) v.findViewById(R.id.sale_img);
        alert_img = (ImageView) v.findViewById(R.id.alert_img);
        lockalert_img = (ImageView) v.findViewById(R.id.lockalert_img);
        spl_img = (ImageView) v.findViewById(R.id.spl_img);
        notes_img = (ImageView) v.findViewById(R.id.notes_img);
        Period0Label = (TextView) v.findViewById(R.id.Period0Label);
        Period1Label = (TextView) v.findViewById(R.id.Period1Label);
        Period2Label = (TextView) v.findViewById(R.id.Period2Label);
        Period3Label = (TextView) v.findViewById(R.id.Period3Label);
        Period4Label = (TextView) v.findViewById(R.id.Period4Label);
        Period0Value = (TextView) v.findViewById(R.id.Period0Value);
        Period1Value = (TextView) v.findViewById(R.id.Period1Value);
        Period2Value = (TextView) v.findViewById(R.id.Period2Value);
        Period3Value = (TextView) v.findViewById(R.id.Period3Value);
        Period4Value = (TextView) v.findViewById(R.id.Period4Value);
        // Heading rows of the four balance lines; each is hidden together with its label and value
        // when that balance is absent or zero.
        Receivable_hed = (LinearLayout) v.findViewById(R.id.Receivable_hed);
        OpenCredits_hed = (LinearLayout) v.findViewById(R.id.OpenCredits_hed);
        UnappliedReceipts_hed = (LinearLayout) v.findViewById(R.id.UnappliedReceipts_hed);
        NetAR_hed = (LinearLayout) v.findViewById(R.id.NetAR_hed);
        Receivable_lbl = (TextView) v.findViewById(R.id.Receivable_lbl);
        Receivable = (TextView) v.findViewById(R.id.Receivable);
        OpenCredits_lbl = (TextView) v.findViewById(R.id.OpenCredits_lbl);
        OpenCredits = (TextView) v.findViewById(R.id.OpenCredits);
        UnappliedReceipts_lbl = (TextView) v.findViewById(R.id.UnappliedReceipts_lbl);
        UnappliedReceipts = (TextView) v.findViewById(R.id.UnappliedReceipts);
        NetAR_lbl = (TextView) v.findViewById(R.id.NetAR_lbl);
        NetAR = (TextView) v.findViewById(R.id.NetAR);
        // Slabs and Con_Receivable form the consignment block, shown only when ConsignmentBalance
        // has a non-zero receivable.
        Slabs = (TextView) v.findViewById(R.id.Slabs);
        Con_Receivable = (TextView) v.findViewById(R.id.Con_Receivable);
        Contacts_Btn = (Button) v.findViewById(R.id.Contacts_Btn);
        AR_Btn = (Button) v.findViewById(R.id.AR_Btn);
        CRM_Btn = (Button) v.findViewById(R.id.CRM_Btn);
        HISTORY_Btn = (Button) v.findViewById(R.id.HISTORY_Btn);
        OPENSO_Btn = (Button) v.findViewById(R.id.OPENSO_Btn);
        Quotes_Btn = (Button) v.findViewById(R.id.Quotes_Btn);
        Holds_Btn = (Button) v.findViewById(R.id.Holds_Btn);
        SplPri_Btn = (Button) v.findViewById(R.id.SplPri_Btn);
        // All eight tab buttons share onClick, where each case recolours the tab strip with
        // changeBtnColors before starting its request.
        Contacts_Btn.setOnClickListener(this);
        AR_Btn.setOnClickListener(this);
        CRM_Btn.setOnClickListener(this);
        HISTORY_Btn.setOnClickListener(this);
        OPENSO_Btn.setOnClickListener(this);
        Quotes_Btn.setOnClickListener(this);
        Holds_Btn.setOnClickListener(this);
        SplPri_Btn.setOnClickListener(this);

        // ar_status must not be null, because notifyUIThread calls equals on it when the detail
        // reply is empty.
        party_id = getArguments().getString("party_id");
        ar_status = getArguments().getString("ar_status");
        AR_NAME = getArguments().getString("AR_NAME");
        // Each tab list below is filled by its own display method; the visibility methods choose
        // which one is shown.
        my_contacts_list = (ListView) v.findViewById(R.id.my_contacts_list);
        my_customers_ar_list = (ListView) v.findViewById(R.id.my_customers_ar_list);
        // Bar holding the five CRM category pairs and the add button; shown by the CRM display
        // methods.
        crm_custlist_view = (LinearLayout) v.findViewById(R.id.crm_custlist_view);
        Cust_Task_Btn1 = (ImageView) v.findViewById(R.id.Cust_Task_Btn1);
        Cust_Event_Btn1 = (ImageView) v.findViewById(R.id.Cust_Event_Btn1);
        Cust_Call_Btn1 = (ImageView) v.findViewById(R.id.Cust_Call_Btn1);
        Cust_Notes_Btn1 = (ImageView) v.findViewById(R.id.Cust_Notes_Btn1);
        Cust_Visit_Btn1 = (ImageView) v.findViewById(R.id.Cust_Visit_Btn1);
        Cust_Task_Btn = (TextView) v.findViewById(R.id.Cust_Task_Btn);
        Cust_Event_Btn = (TextView) v.findViewById(R.id.Cust_Event_Btn);
        Cust_Call_Btn = (TextView) v.findViewById(R.id.Cust_Call_Btn);
        Cust_Notes_Btn = (TextView) v.findViewById(R.id.Cust_Notes_Btn);
        Cust_Visit_Btn = (TextView) v.findViewById(R.id.Cust_Visit_Btn);
        Cust_add_ev_Btn = (TextView) v.findViewById(R.id.Cust_add_ev_Btn);
        // Icon and label of each CRM category share onClick, where both views of a pair run the
        // same branch.
        Cust_Task_Btn1.setOnClickListener(this);
        Cust_Event_Btn1.setOnClickListener(this);
        Cust_Call_Btn1.setOnClickListener(this);
        Cust_Notes_Btn1.setOnClickListener(this);
        Cust_Visit_Btn1.setOnClickListener(this);
        Cust_Task_Btn.setOnClickListener(this);
        Cust_Event_Btn.setOnClickListener(this);
        Cust_Call_Btn.setOnClickListener(this);
        Cust_Notes_Btn.setOnClickListener(this);
        Cust_Visit_Btn.setOnClickListener(this);
        Cust_add_ev_Btn.setOnClickListener(this);
        my_customers_history_list = (ListView) v.findViewById(R.id.my_customers_history_list);
        // Sub-tab bar of the history tab; only the history display and history placeholder methods
        // make it visible.
        his_btn_view = (LinearLayout) v.findViewById(R.id.his_btn_view);
        his_det_Btn = (Button) v.findViewById(R.id.his_det_Btn);
        his_summary_Btn = (Button) v.findViewById(R.id.his_summary_Btn);
        his_comparision_Btn = (Button) v.findViewById(R.id.his_comparision_Btn);
        his_activity_Btn = (Button) v.findViewById(R.id.his_activity_Btn);
        // History sub-tabs switch between the detail, summary, comparison and activity requests.
        his_det_Btn.setOnClickListener(this);
        his_summary_Btn.setOnClickListener(this);
        his_comparision_Btn.setOnClickListener(this);
        his_activity_Btn.setOnClickListener(this);
        // Placeholder heading whose text the placeholder methods replace with messages such as "No
        // Contacts".
        cust_tab_head = (TextView) v.findViewById(R.id.cust_tab_head);
        my_customers_crm_list = (ListView) v.findViewById(R.id.my_customers_crm_list);
        my_customers_sos_list = (ListView) v.findViewById(R.id.my_customers_sos_list);
        my_customers_quotes_list = (ListView) v.findViewById(R.id.my_customers_quotes_list);
        my_customers_holds_list = (ListView) v.findViewById(R.id.my_customers_holds_list);
        my_customers_spl_price_list = (ListView) v.findViewById(R.id.my_customers_spl_price_list);
        cust_tab_scrlview = (ScrollView) v.findViewById(R.id.cust_tab_scrlview);
        /*get saved session details*/
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        // Base endpoint for every request in this class; each fetch method passes its own query
        // string separately to SPSAsyncTask together with this base.
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // These preference keys include query-string punctuation, such as "&ID=", and must be read
        // with exactly those names.
        User_ID = spsPreference.getStringValue("&ID=", "");
        // removeLastChar drops the stored value's final character, so "abc," becomes "abc"; an
        // empty stored value stays empty.
        loc_str = removeLastChar(spsPreference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        // Only the detail request starts here; the contacts request follows from initializeviews
        // once the header is filled.
        getCustomerDetails();
        return v;
    }

    /**
     * Dispatches on the clicked view's ID; switching on R.id values compiles only while the IDs
     * are constants, as they are in an application module. Each tab case recolours the strip first
     * and then fires its request, and the reply later decides which list becomes visible. The CRM
     * tab button and both Task controls run the same steps, so opening CRM always starts on the
     * Task category.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.AR_Btn:
                System.out.println("This is customerdetails page");
                // Tab indexes used with changeBtnColors are 0 Contacts, 1 AR, 2 CRM, 3 History, 4
                // Open SOs, 5 Quotes, 6 Holds and 7 Special Pricing.
                changeBtnColors(1);
                getPartyARDetails();
                break;
            case R.id.CRM_Btn:
                System.out.println("This is customerdetails page");
                // Resets the add-button label and the category highlights to Task so they match
                // the "Task" category requested below.
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Task");
                break;
            case R.id.Contacts_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(0);
                getContactDetails();
                break;
            case R.id.HISTORY_Btn:
                System.out.println("This is customerdetails page");
                // History always reopens on its detail sub-tab, with the sub-tab bar recoloured to
                // match.
                changeBtnColors(3);
                changeHisBtnColors(0);
                getPartyHistoryDetails();
                break;
            case R.id.Holds_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(6);
                getPartyHoldDetails();
                break;
            case R.id.OPENSO_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(4);
                getPartyOpenSosDetails();
                break;
            case R.id.Quotes_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(5);
                getPartyQuotesDetails();
                break;
            case R.id.SplPri_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(7);
                getPartySPriceDetails();
                break;
            // Text label of the Task category; same effect as the CRM tab button.
            case R.id.Cust_Task_Btn:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Task");
                break;
            case R.id.Cust_Task_Btn1:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Task");
                break;
            // Event category: the add label becomes "Add Event", only the Event pair is
            // highlighted, and entries load with EventCategory=Event.
            case R.id.Cust_Event_Btn:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Event");
                changeCRMTaskColors(0);
                changeCRMEventColors(1);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Event");
                break;
            case R.id.Cust_Event_Btn1:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Event");
                changeCRMTaskColors(0);
                changeCRMEventColors(1);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Event");
                break;
            // The Notes pair sends the category as "Note", singular, while the add label reads
            // "Add Notes".
            case R.id.Cust_Notes_Btn:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Notes");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(1);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Note");
                break;
            case R.id.Cust_Notes_Btn1:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Add Notes");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(1);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Note");
                break;
            // Call category: the add label becomes "Log a Call" and the entries load with
            // EventCategory=Call.
            case R.id.Cust_Call_Btn:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Log a Call");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(1);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Call");
                break;
            case R.id.Cust_Call_Btn1:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Log a Call");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(1);
                changeCRMVisitColors(0);
                getPartyCRMDetails("Call");
                break;
            // Visit category: the add label becomes "Log a Visit" and the entries load with
            // EventCategory=Visit.
            case R.id.Cust_Visit_Btn:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Log a Visit");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(1);
                getPartyCRMDetails("Visit");
                break;
            case R.id.Cust_Visit_Btn1:
                changeBtnColors(2);
                Cust_add_ev_Btn.setText("Log a Visit");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(1);
                getPartyCRMDetails("Visit");
                break;
            // Shows a toast and still opens AddCRMFragment. The current label text, for example
            // "Log a Call", is passed as crm_text, so the form follows the last category selected.
            case R.id.Cust_add_ev_Btn:
                Toast.makeText(getContext(), "Coming soon.", Toast.LENGTH_SHORT).show();
                displayAddOrUpdateCRM(Cust_add_ev_Btn.getText().toString(), "");
                break;
            // History sub-tabs recolour only their own bar; the main strip stays on History.
            case R.id.his_det_Btn:
                System.out.println("This is customerdetails page");
                changeHisBtnColors(0);
                getPartyHistoryDetails();
                break;
            case R.id.his_summary_Btn:
                System.out.println("This is customerdetails page");
                changeHisBtnColors(1);
                getPartyHistorySummeryDetails();
                break;
            case R.id.his_comparision_Btn:
                System.out.println("This is customerdetails page");
                changeHisBtnColors(2);
                getPartyHistoryComparisionDetails();
                break;
            case R.id.his_activity_Btn:
                System.out.println("This is customerdetails page");
                changeHisBtnColors(3);
                getPartyHistoryActivityDetails();
                break;
            // Back pops the latest back stack entry.
            case R.id.back_btn:
                System.out.println("This is customerdetails page");
                removeFragment();
                break;
        }
    }

    /**
     * Highlights tab n: the selected tab gets tint_clr text on a back_color background and all
     * others the reverse. Any n outside 0 to 7 leaves every colour as it was. Each case sets all
     * eight buttons, so repeated calls need no reset step.
     */
    private void changeBtnColors(int n) {
        if (n == 0) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 1) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 2) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 3) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 4) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 5) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 6) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        } else if (n == 7) {
            Contacts_Btn.setTextColor(getResources().getColor(R.color.back_color));
            AR_Btn.setTextColor(getResources().getColor(R.color.back_color));
            CRM_Btn.setTextColor(getResources().getColor(R.color.back_color));
            HISTORY_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OPENSO_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Holds_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            Contacts_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            AR_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            CRM_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            HISTORY_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OPENSO_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Holds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        }
    }

    /**
     * Shows the Task pair as selected when n is 1 (colorPrimary background, taskselect icon, white
     * text) and as unselected for any other value. The four sibling methods do the same for their
     * own pair with their own select and unselect icons, and onClick calls all five so exactly one
     * pair ends up highlighted.
     */
    private void changeCRMTaskColors(int n) {
        if (n == 1) {
            Cust_Task_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Cust_Task_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.taskselect));
            Cust_Task_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Cust_Task_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            Cust_Task_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Cust_Task_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.taskunselect));
            Cust_Task_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Cust_Task_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    private void changeCRMEventColors(int n) {
        if (n == 1) {
            Cust_Event_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Cust_Event_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.eventselect));
            Cust_Event_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Cust_Event_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            Cust_Event_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Cust_Event_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.eventunselect));
            Cust_Event_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Cust_Event_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    private void changeCRMNotesColors(int n) {
        if (n == 1) {
            Cust_Notes_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Cust_Notes_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.noteselect));
            Cust_Notes_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Cust_Notes_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            Cust_Notes_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Cust_Notes_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.noteunselect));
            Cust_Notes_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Cust_Notes_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    private void changeCRMCallColors(int n) {
        if (n == 1) {
            Cust_Call_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Cust_Call_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.callselect));
            Cust_Call_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Cust_Call_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            Cust_Call_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Cust_Call_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.callunselect));
            Cust_Call_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Cust_Call_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    private void changeCRMVisitColors(int n) {
        if (n == 1) {
            Cust_Visit_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Cust_Visit_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.visitselect));
            Cust_Visit_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Cust_Visit_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            Cust_Visit_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Cust_Visit_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.visitunselect));
            Cust_Visit_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Cust_Visit_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    /**
     * Highlights history sub-tab n, where 0 is detail, 1 summary, 2 comparison and 3 activity,
     * using the same colour swap as changeBtnColors; any other value changes nothing.
     */
    private void changeHisBtnColors(int n) {
        if (n == 0) {
            his_det_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            his_det_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            his_summary_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_summary_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_comparision_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_comparision_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_activity_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_activity_Btn.setTextColor(getResources().getColor(R.color.back_color));
        } else if (n == 1) {
            his_det_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_det_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_summary_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            his_summary_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            his_comparision_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_comparision_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_activity_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_activity_Btn.setTextColor(getResources().getColor(R.color.back_color));
        } else if (n == 2) {
            his_det_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_det_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_summary_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_summary_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_comparision_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            his_comparision_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            his_activity_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_activity_Btn.setTextColor(getResources().getColor(R.color.back_color));
        } else if (n == 3) {
            his_det_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_det_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_summary_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_summary_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_comparision_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            his_comparision_Btn.setTextColor(getResources().getColor(R.color.back_color));
            his_activity_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            his_activity_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
        }
    }

    /**
     * Pops the latest entry on the fragment manager's back stack.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Requests the header data for party_id. Unlike the tab requests, it sends no location or Type
     * parameters. The reply comes back to notifyUIThread as CUST_DET_VALIDTION and goes to
     * initializeviews.
     */
    private void getCustomerDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerDetail&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_DET_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests the contact rows, scoped by the location list and the current location with
     * Type=Customer; displayContactsView filters the reply before binding it.
     */
    private void getContactDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getPartyContacts&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_CON_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests the AR rows with the same scoping parameters; displayARView drops rows with none of
     * its six fields filled.
     */
    private void getPartyARDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerARDetail&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_AR_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Loads CRM entries of one category. tab is sent as EventCategory and is one of "Task",
     * "Event", "Note", "Call" or "Visit", as passed from onClick. All five categories reply under
     * the same code and render into the same list.
     */
    private void getPartyCRMDetails(String tab) {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerCRMByEventCategory&EventCategory=" + tab + "&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_CRM_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * The history detail sub-tab uses the getLastPrices action; the reply fills the shared history
     * list through displayCustomerHistoryView.
     */
    private void getPartyHistoryDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getLastPrices&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_HISTORY_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Summary sub-tab; displayCustomerHistorySummeryView shows the rows without filtering.
     */
    private void getPartyHistorySummeryDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCurrentSaleSummary&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_HISTORY_SUMM_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Comparison sub-tab; displayCustomerHistoryComparisionView cuts the reply into three index
     * ranges.
     */
    private void getPartyHistoryComparisionDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCurrentSaleSummaryComparision&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_HISTORY_COMP_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Activity sub-tab; its rows are shown without filtering in the shared history list.
     */
    private void getPartyHistoryActivityDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCurrentSalesActivity&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_HISTORY_ACT_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Open sales orders; displayCustomerOpenSosView groups the rows by Location before display.
     */
    private void getPartyOpenSosDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerSOS&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_OPENSO_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Quotes; displayCustomerQuotesView groups the rows by PrintName before display.
     */
    private void getPartyQuotesDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerQuotes&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_QUOTE_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Holds; displayCustomerHoldsView groups the rows by LocationName before display.
     */
    private void getPartyHoldDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerHolds&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_HOLD_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Special pricing rows; displayCustomerSplPriceView shows them without filtering.
     */
    private void getPartySPriceDetails() {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getCustomerSPLPricing&ID=" + party_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID + "&Type=Customer";
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_SPLPRICE_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Asks for the print templates of a module and sub-module pair, such as "Sale" and "Sales
     * Order". It must run after selected_print_id is set, because the reply path ends in printDoc,
     * which reads that field to build the print link.
     */
    private void getPrintsDetails(String PrintModule, String PrintSubModule) {
        System.out.print("party_id..." + party_id);
        String url = "Module=SalesRep&act=getPrintDocID&PrintModule=" + PrintModule + "&PrintSubModule=" + PrintSubModule + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + url);
        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, url, this, CUST_PRINT_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Returns s without its final character, e.g. "ab," becomes "ab". null and "" are returned
     * unchanged, so an unset preference does not throw here.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    /**
     * Callback for every SPSAsyncTask started here, keyed by requestCode. Each case parses the
     * reply into a list of row maps. A non-empty list switches the visible view and fills it,
     * while an empty reply or an empty list shows a toast and a placeholder. Any exception, from
     * parsing or from a display method reading a missing key, lands in that case's catch, which
     * shows the session toast and the "Details not found" placeholder.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            displayCustomOtherViews("Details not found");
        } else {
            switch (requestCode) {
                case CUST_DET_VALIDTION:
                    try {
                        // The detail reply treats an empty string and an empty list alike: the
                        // toast wording depends on ar_status, with "0" giving the AR text.
                        // initializeviews still runs with an empty list, so the name label falls
                        // back to AR_NAME and the contacts request still starts.
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                initializeviews(responseText);
                            } else {
                                if (ar_status.equals("0")) {
                                    Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "My Customer Details not available.", Toast.LENGTH_SHORT).show();
                                }
                                initializeviews(new ArrayList<>());
                            }
                        } else {
                            if (ar_status.equals("0")) {
                                Toast.makeText(getContext(), "My AR Details not available.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "My Customer Details not available.", Toast.LENGTH_SHORT).show();
                            }
                            initializeviews(new ArrayList<>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when parsing fails or initializeviews throws; the contacts
                        // request that initializeviews would start at its end is then not sent.
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_CON_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Makes the contacts list the only visible list, then
                                // displayContactsView filters and binds the rows.
                                displayCustomContactsViews();
                                displayContactsView(responseText);
                            } else {
                                Toast.makeText(getContext(), "Contact Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Contacts");
                            }
                        } else {
                            Toast.makeText(getContext(), "Contact Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Contacts");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_AR_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Makes the AR list the only visible list before binding the
                                // filtered AR rows.
                                displayCustomARViews();
                                displayARView(responseText);
                            } else {
                                Toast.makeText(getContext(), "AR Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No AR");
                            }
                        } else {
                            Toast.makeText(getContext(), "AR Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No AR");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_CRM_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // CRM shows both the category bar and its list before the rows are
                                // bound.
                                displayCustomCRMViews();
                                displayCustomerCRMView(responseText);
                            } else {
                                Toast.makeText(getContext(), "CRM Details not available.", Toast.LENGTH_SHORT).show();
                                // An empty CRM reply uses displayCustomCRMOtherViews, which keeps
                                // the category bar visible so another category can still be
                                // picked.
                                displayCustomCRMOtherViews("No CRM.");
                            }
                        } else {
                            Toast.makeText(getContext(), "CRM Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomCRMOtherViews("No CRM.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        // A CRM failure uses the general placeholder, which does not change
                        // crm_custlist_view, so the category bar keeps whatever visibility it had.
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_HISTORY_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                displayCustomHistoryViews();
                                displayCustomerHistoryView(responseText);
                            } else {
                                Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                                // Empty history sub-tab replies use displayCustomHisOtherViews,
                                // which keeps the sub-tab bar visible so another history view can
                                // still be chosen.
                                displayCustomHisOtherViews("No History Detail");
                            }
                        } else {
                            Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomHisOtherViews("No History Detail");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_HISTORY_SUMM_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                displayCustomHistorySummeryViews();
                                displayCustomerHistorySummeryView(responseText);
                            } else {
                                Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomHisOtherViews("No History Summery");
                            }
                        } else {
                            Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomHisOtherViews("No History Summery");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_HISTORY_ACT_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                displayCustomHistoryActivityViews();
                                displayCustomerHistoryActivityView(responseText);
                            } else {
                                Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomHisOtherViews("No History Activity");
                            }
                        } else {
                            Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomHisOtherViews("No History Activity");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_HISTORY_COMP_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Comparison replies reuse the shared history list, binding three
                                // slices of the same reply.
                                displayCustomHistoryComparisionViews();
                                displayCustomerHistoryComparisionView(responseText);
                            } else {
                                Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomHisOtherViews("Nothing in History Comparision");
                            }
                        } else {
                            Toast.makeText(getContext(), "History Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomHisOtherViews("Nothing in History Comparision");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_OPENSO_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Open sales orders switch to their own list before the grouped
                                // rows are bound and the tap handler is set.
                                displayCustomOpenSOsViews();
                                displayCustomerOpenSosView(responseText);
                            } else {
                                Toast.makeText(getContext(), "SO Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Open SOs");
                            }
                        } else {
                            Toast.makeText(getContext(), "SO Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Open SOs");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_QUOTE_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                displayCustomQuotesViews();
                                displayCustomerQuotesView(responseText);
                            } else {
                                Toast.makeText(getContext(), "Quote Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Quotes.");
                            }
                        } else {
                            Toast.makeText(getContext(), "Quote Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Quotes.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                // Print-template replies leave the tab area unchanged: with rows they go to
                // openPrintDropDown, and when empty only a toast is shown. The catch still
                // replaces the tab area with the placeholder.
                case CUST_PRINT_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("SO_PRINT_VALIDTION.." + responseText);
                            if (responseText.size() > 0) {
                                // Only non-empty lists reach openPrintDropDown, which reads index
                                // 0 without its own size check.
                                openPrintDropDown(responseText);
                            } else {
                                Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_HOLD_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Holds switch to their own list before the grouped rows are bound
                                // and the tap handler is set.
                                displayCustomHoldsViews();
                                displayCustomerHoldsView(responseText);
                            } else {
                                Toast.makeText(getContext(), "Hold Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Holds.");
                            }
                        } else {
                            Toast.makeText(getContext(), "Hold Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Holds.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
                case CUST_SPLPRICE_VALIDTION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responseText = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + responseText);
                            if (responseText.size() > 0) {
                                // Special pricing switches to its own list before the rows are
                                // bound.
                                displayCustomSplPriceViews();
                                displayCustomerSplPriceView(responseText);
                            } else {
                                Toast.makeText(getContext(), "Spl.Pricing Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Spl.Pricing.");
                            }
                        } else {
                            Toast.makeText(getContext(), "Spl.Pricing Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Spl.Pricing.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                        displayCustomOtherViews("Details not found");
                    }
                    break;
            }
        }
    }

    /**
     * Each of these display methods makes one tab's list visible and hides every other list and
     * the placeholder scroll area. The set of views each one touches must be kept in step whenever
     * a tab or list is added.
     */
    private void displayCustomContactsViews() {
        my_contacts_list.setVisibility(View.VISIBLE);
        my_customers_ar_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomARViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.VISIBLE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * CRM is the only tab that also shows crm_custlist_view, the category bar above its list.
     */
    private void displayCustomCRMViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.VISIBLE);
        my_customers_crm_list.setVisibility(View.VISIBLE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * The four history methods set the same visibility, the sub-tab bar plus the shared history
     * list; they differ only in which adapter their reply attaches afterwards.
     */
    private void displayCustomHistoryViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.VISIBLE);
        my_customers_history_list.setVisibility(View.VISIBLE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomHistorySummeryViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.VISIBLE);
        my_customers_history_list.setVisibility(View.VISIBLE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomHistoryComparisionViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.VISIBLE);
        my_customers_history_list.setVisibility(View.VISIBLE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomHistoryActivityViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.VISIBLE);
        my_customers_history_list.setVisibility(View.VISIBLE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomOpenSOsViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.VISIBLE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomQuotesViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.VISIBLE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomHoldsViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.VISIBLE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    private void displayCustomSplPriceViews() {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.VISIBLE);
        cust_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * History placeholder: hides every list but keeps the sub-tab bar and shows otr_txt in
     * cust_tab_head.
     */
    private void displayCustomHisOtherViews(String otr_txt) {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.VISIBLE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.VISIBLE);
        cust_tab_head.setText(otr_txt);
    }

    /**
     * CRM placeholder: keeps the category bar and the message visible, with the CRM list hidden.
     */
    private void displayCustomCRMOtherViews(String otr_txt) {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        crm_custlist_view.setVisibility(View.VISIBLE);
        my_customers_crm_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.VISIBLE);
        cust_tab_head.setText(otr_txt);
    }

    /**
     * General placeholder: hides every list and the history bar and shows otr_txt;
     * crm_custlist_view is not changed here.
     */
    private void displayCustomOtherViews(String otr_txt) {
        my_contacts_list.setVisibility(View.GONE);
        my_customers_ar_list.setVisibility(View.GONE);
        my_customers_crm_list.setVisibility(View.GONE);
        his_btn_view.setVisibility(View.GONE);
        my_customers_history_list.setVisibility(View.GONE);
        my_customers_sos_list.setVisibility(View.GONE);
        my_customers_quotes_list.setVisibility(View.GONE);
        my_customers_holds_list.setVisibility(View.GONE);
        my_customers_spl_price_list.setVisibility(View.GONE);
        cust_tab_scrlview.setVisibility(View.VISIBLE);
        cust_tab_head.setText(otr_txt);
    }


    /**
     * Keeps a contact row when at least one of Name, Email, Phone1 or Phone2 holds text other than
     * "null" or "". Because && binds tighter than ||, each field is tested as a
     * present-and-non-empty pair and the pairs are OR-ed. A row lacking any of the four keys makes
     * get return null and toString throw, which notifyUIThread turns into the "Details not found"
     * placeholder.
     */
    private void displayContactsView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_contactdetails..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("Name").toString().equals("null") && !responseText.get(i).get("Name").toString().equals("") ||
                    !responseText.get(i).get("Email").toString().equals("null") && !responseText.get(i).get("Email").toString().equals("") ||
                    !responseText.get(i).get("Phone1").toString().equals("null") && !responseText.get(i).get("Phone1").toString().equals("") ||
                    !responseText.get(i).get("Phone2").toString().equals("null") && !responseText.get(i).get("Phone2").toString().equals("")) {
                empty_arrayList.add(responseText.get(i));
            }
        }
        // The party name is read back from the header label, which initializeviews set before
        // starting this request, so the adapter gets the displayed name or AR_NAME.
        myContactsListAdapter = new MyContactsListAdapter(getActivity(), empty_arrayList,partyname_lbls.getText().toString());
        my_contacts_list.setAdapter(myContactsListAdapter);
    }

    /**
     * Keeps an AR row when any of JobName, InvoiceNumber, DaysPast, TransactionType, SubType or
     * BalanceDue holds text; all six keys must exist in each row. Example: a row with only
     * BalanceDue "12.50" is kept, and one with all six "null" is dropped.
     */
    private void displayARView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("JobName").toString().equals("null") && !responseText.get(i).get("JobName").toString().equals("") ||
                    !responseText.get(i).get("InvoiceNumber").toString().equals("null") && !responseText.get(i).get("InvoiceNumber").toString().equals("") ||
                    !responseText.get(i).get("DaysPast").toString().equals("null") && !responseText.get(i).get("DaysPast").toString().equals("") ||
                    !responseText.get(i).get("TransactionType").toString().equals("null") && !responseText.get(i).get("TransactionType").toString().equals("") ||
                    !responseText.get(i).get("SubType").toString().equals("null") && !responseText.get(i).get("SubType").toString().equals("") ||
                    !responseText.get(i).get("BalanceDue").toString().equals("null") && !responseText.get(i).get("BalanceDue").toString().equals("")) {
                empty_arrayList.add(responseText.get(i));
            }
        }
        myCustomerARListAdapter = new MyCustomerARListAdapter(getActivity(), empty_arrayList);
        my_customers_ar_list.setAdapter(myCustomerARListAdapter);
    }

    /**
     * Keeps a CRM row when Description, Title, CreatedDate, EventType or ItemName holds text; all
     * five keys must exist in each row.
     */
    private void displayCustomerCRMView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("Description").toString().equals("null") && !responseText.get(i).get("Description").toString().equals("") ||
                    !responseText.get(i).get("Title").toString().equals("null") && !responseText.get(i).get("Title").toString().equals("") ||
                    !responseText.get(i).get("CreatedDate").toString().equals("null") && !responseText.get(i).get("CreatedDate").toString().equals("") ||
                    !responseText.get(i).get("EventType").toString().equals("null") && !responseText.get(i).get("EventType").toString().equals("") ||
                    !responseText.get(i).get("ItemName").toString().equals("null") && !responseText.get(i).get("ItemName").toString().equals("")) {
                empty_arrayList.add(responseText.get(i));
            }
        }
        // The CRM adapter also receives the host, the group and user IDs, url_str and this
        // fragment.
        myCustomersCRMListAdapter = new MyCustomersCRMListAdapter(getActivity(), empty_arrayList,check_user,UserGroup_ID,User_ID,url_str,this);
        my_customers_crm_list.setAdapter(myCustomersCRMListAdapter);
    }

    /**
     * History detail rows are kept when any of TransactionNumber, Name or UnitPrice holds text.
     */
    private void displayCustomerHistoryView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("TransactionNumber").toString().equals("null") && !responseText.get(i).get("TransactionNumber").toString().equals("") ||
                    !responseText.get(i).get("Name").toString().equals("null") && !responseText.get(i).get("Name").toString().equals("") ||
                    !responseText.get(i).get("UnitPrice").toString().equals("null") && !responseText.get(i).get("UnitPrice").toString().equals("")) {
                empty_arrayList.add(responseText.get(i));
            }
        }
        myCustomerHistoryListAdapter = new MyCustomerHistoryListAdapter(getActivity(), empty_arrayList);
        my_customers_history_list.setAdapter(myCustomerHistoryListAdapter);
    }

    /**
     * Summary rows are copied as they are into a new list, so the adapter holds its own list
     * rather than the parsed one.
     */
    private void displayCustomerHistorySummeryView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            empty_arrayList.add(responseText.get(i));
        }
        myCustomerHistorySummeryListAdapter = new MyCustomerHistorySummeryListAdapter(getActivity(), empty_arrayList);
        my_customers_history_list.setAdapter(myCustomerHistorySummeryListAdapter);
    }

    /**
     * Cuts the reply into three slices by index: [0, size-24), [12, size-12) and [24, size), each
     * passed to the adapter as its own list.
     */
    private void displayCustomerHistoryComparisionView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> current_arrayList = new ArrayList<>();
        ArrayList<HashMap<String, Object>> current1_arrayList = new ArrayList<>();
        ArrayList<HashMap<String, Object>> current2_arrayList = new ArrayList<>();
        // With 36 rows the three loops take rows 0 to 11, 12 to 23 and 24 to 35, three blocks of
        // 12. With 30 rows they take 0 to 5, 12 to 17 and 24 to 29. A reply of 24 rows or fewer
        // leaves all three slices empty.
        for (int i = 0; i < responseText.size() - 24; i++) {
            current_arrayList.add(responseText.get(i));
        }
        for (int i = 12; i < responseText.size() - 12; i++) {
            current1_arrayList.add(responseText.get(i));
        }
        for (int i = 24; i < responseText.size(); i++) {
            current2_arrayList.add(responseText.get(i));
        }
        myCustomerHistoryComparisionListAdapter = new MyCustomerHistoryComparisionListAdapter(getActivity(), current_arrayList, current1_arrayList, current2_arrayList);
        my_customers_history_list.setAdapter(myCustomerHistoryComparisionListAdapter);
    }

    private void displayCustomerHistoryActivityView(ArrayList<HashMap<String, Object>> responseText) {
        System.out.println("cust_ar..." + responseText);
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            empty_arrayList.add(responseText.get(i));
        }
        myCustomerHistoryActivityListAdapter = new MyCustomerHistoryActivityListAdapter(getActivity(), empty_arrayList);
        my_customers_history_list.setAdapter(myCustomerHistoryActivityListAdapter);
    }

    /**
     * Groups open sales orders by Location in first-seen order and marks the first row of each
     * group with status "1" and the rest with "0". Rows whose Location is "null" or empty are left
     * out. Example: rows with locations A, B, A come out as A "1", A "0", B "1".
     */
    private void displayCustomerOpenSosView(ArrayList<HashMap<String, Object>> responseText) {
        ArrayList<String> filter_responseText = new ArrayList<>();
        ArrayList<HashMap<String, Object>> responseText1 = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            // Collects each distinct non-empty Location once, in the order first seen, to fix the
            // group order.
            if (!responseText.get(i).get("Location").toString().equals("null") && !responseText.get(i).get("Location").toString().equals("") && !filter_responseText.contains(responseText.get(i).get("Location").toString())) {
                filter_responseText.add(responseText.get(i).get("Location").toString());
            }
        }
        // status trails cnt until a group's first row is written. cnt is the 1-based group number,
        // and the first match raises status to cnt, so later matches in the same group see status
        // == cnt and get "0". For A, B, A: group A (cnt 1) writes "1" then "0"; group B (cnt 2)
        // writes "1".
        int cnt = 0, status = 0;
        for (int j = 0; j < filter_responseText.size(); j++) {
            cnt = cnt + 1;
            for (int i = 0; i < responseText.size(); i++) {
                if (!responseText.get(i).get("Location").toString().equals("null") && !responseText.get(i).get("Location").toString().equals("")) {
                    HashMap<String, Object> hashMap = responseText.get(i);
                    if (hashMap.get("Location").toString().equals(filter_responseText.get(j))) {
                        System.out.println("cnt" + cnt);
                        if (status == cnt) {
                            System.out.println("status" + status);
                            hashMap.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            hashMap.put("status", "1");
                            status = status + 1;
                        }
                        // The parsed row map is tagged in place and added, so the parsed list and
                        // the adapter list share these maps.
                        responseText1.add(hashMap);
                    }
                }
            }
        }
        myCustomersOpenSOsListAdapter = new MyCustomersOpenSOsListAdapter(getActivity(), responseText1);
        my_customers_sos_list.setAdapter(myCustomersOpenSOsListAdapter);
        // Tapping an order starts the print flow for its ID; the cast expects the adapter to
        // return the row map for that position.
        my_customers_sos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                String so_str = hashMap.get("ID").toString();
                // Cleared and then set again in openSOPrintPage, so printDoc reads the ID of this
                // tap.
                selected_print_id = "";
                openSOPrintPage(so_str);
            }
        });
    }

    /**
     * Stores the record ID for printDoc and asks for the Sales Order print templates.
     */
    private void openSOPrintPage(String toString) {
        selected_print_id = toString;
        getPrintsDetails("Sale", "Sales Order");

    }

    /**
     * Same grouping as the open sales orders, keyed on PrintName; the first row of each PrintName
     * group gets status "1" and rows without a PrintName are left out.
     */
    private void displayCustomerQuotesView(ArrayList<HashMap<String, Object>> responseText) {
        ArrayList<String> filter_responseText = new ArrayList<>();
        ArrayList<HashMap<String, Object>> responseText1 = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("PrintName").toString().equals("null") && !responseText.get(i).get("PrintName").toString().equals("") && !filter_responseText.contains(responseText.get(i).get("PrintName").toString())) {
                filter_responseText.add(responseText.get(i).get("PrintName").toString());
            }
        }
        int cnt = 0, status = 0;
        for (int j = 0; j < filter_responseText.size(); j++) {
            cnt = cnt + 1;
            for (int i = 0; i < responseText.size(); i++) {
                if (!responseText.get(i).get("PrintName").toString().equals("null") && !responseText.get(i).get("PrintName").toString().equals("")) {
                    HashMap<String, Object> hashMap = responseText.get(i);
                    if (hashMap.get("PrintName").toString().equals(filter_responseText.get(j))) {
                        if (status == cnt) {
                            hashMap.put("status", "0");
                        } else {
                            hashMap.put("status", "1");
                            status = status + 1;
                        }
                        responseText1.add(hashMap);
                    }
                }
            }
        }
        myCustomersQuotesListAdapter = new MyCustomersQuotesListAdapter(getActivity(), responseText1);
        my_customers_quotes_list.setAdapter(myCustomersQuotesListAdapter);
        my_customers_quotes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // Quotes are printed by ActivityID rather than ID.
                String quotes_str = hashMap.get("ActivityID").toString();
                selected_print_id = "";
                openQuotePrintPage(quotes_str);
            }
        });
    }

    /**
     * Quote prints use the Presale module with sub-module Quote.
     */
    private void openQuotePrintPage(String toString) {
        selected_print_id = toString;
        getPrintsDetails("Presale", "Quote");
    }

    /**
     * Same grouping keyed on LocationName; rows without a LocationName are left out.
     */
    private void displayCustomerHoldsView(ArrayList<HashMap<String, Object>> responseText) {
        ArrayList<String> filter_responseText = new ArrayList<>();
        ArrayList<HashMap<String, Object>> responseText1 = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            if (!responseText.get(i).get("LocationName").toString().equals("null") && !responseText.get(i).get("LocationName").toString().equals("") && !filter_responseText.contains(responseText.get(i).get("LocationName").toString())) {
                filter_responseText.add(responseText.get(i).get("LocationName").toString());
            }
        }
        int cnt = 0, status = 0;
        for (int j = 0; j < filter_responseText.size(); j++) {
            cnt = cnt + 1;
            for (int i = 0; i < responseText.size(); i++) {
                if (!responseText.get(i).get("LocationName").toString().equals("null") && !responseText.get(i).get("LocationName").toString().equals("")) {
                    HashMap<String, Object> hashMap = responseText.get(i);
                    if (hashMap.get("LocationName").toString().equals(filter_responseText.get(j))) {
                        if (status == cnt) {
                            hashMap.put("status", "0");
                        } else {
                            hashMap.put("status", "1");
                            status = status + 1;
                        }
                        responseText1.add(hashMap);
                    }
                }
            }
        }
        myCustomersHoldsListAdapter = new MyCustomersHoldsListAdapter(getActivity(), responseText1);
        my_customers_holds_list.setAdapter(myCustomersHoldsListAdapter);
        my_customers_holds_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // Holds are printed by their ID.
                String hold_str = hashMap.get("ID").toString();
                selected_print_id = "";
                openHoldPrintPage(hold_str);
            }
        });
    }

    /**
     * Hold prints use the Presale module with sub-module Hold.
     */
    private void openHoldPrintPage(String toString) {
        selected_print_id = toString;
        getPrintsDetails("Presale", "Hold");
    }

    /**
     * Special pricing rows are copied without filtering into a new list for the adapter.
     */
    private void displayCustomerSplPriceView(ArrayList<HashMap<String, Object>> responseText) {
        ArrayList<HashMap<String, Object>> empty_arrayList = new ArrayList<>();
        for (int i = 0; i < responseText.size(); i++) {
            empty_arrayList.add(responseText.get(i));
        }
        myCustomerSplPricingListAdapter = new MyCustomerSplPricingListAdapter(getActivity(), empty_arrayList);
        my_customers_spl_price_list.setAdapter(myCustomerSplPricingListAdapter);
    }

    /**
     * With more than one template it shows a list dialog and prints the tapped one; with exactly
     * one it prints at once without a dialog. Each row must contain DocID, PrintURL, SystemPrint
     * and ShowNumberInPDF, since each is read with toString.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> responseText) {
        if (responseText.size() > 1) {
            Dialog list_dialog = new Dialog(getContext());
            list_dialog.setContentView(R.layout.list_dialog);
            ListView dialog_lv = list_dialog.findViewById(R.id.dialog_lv);
            DialogListAdapter dialogListAdapter = new DialogListAdapter(getActivity(), responseText);
            dialog_lv.setAdapter(dialogListAdapter);
            dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    HashMap<String, Object> hashmap = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                    String DocID = hashmap.get("DocID").toString();
                    String PrintURL = hashmap.get("PrintURL").toString();
                    String SystemPrint = hashmap.get("SystemPrint").toString();
                    String ShowNumberInPDF = "";
                    // A ShowNumberInPDF of "" or "null" is sent as an empty parameter value.
                    if (!hashmap.get("ShowNumberInPDF").toString().equals("") && !hashmap.get("ShowNumberInPDF").toString().equals("null")) {
                        ShowNumberInPDF = hashmap.get("ShowNumberInPDF").toString();
                    }
                    // The dialog is dismissed before printDoc adds the web page fragment.
                    list_dialog.dismiss();
                    printDoc(DocID, PrintURL, ShowNumberInPDF);
                }
            });
            list_dialog.setCancelable(true);
            list_dialog.show();
        } else {
            // Single template: the same fields are read from the only row and printed straight
            // away.
            HashMap<String, Object> hashmap = responseText.get(0);
            String selected_DocID = hashmap.get("DocID").toString();
            String selected_PrintURL = hashmap.get("PrintURL").toString();
            String SystemPrint = hashmap.get("SystemPrint").toString();
            String ShowNumberInPDF = "";
            if (!hashmap.get("ShowNumberInPDF").toString().equals("") && !hashmap.get("ShowNumberInPDF").toString().equals("null")) {
                ShowNumberInPDF = hashmap.get("ShowNumberInPDF").toString();
            }
            printDoc(selected_DocID, selected_PrintURL, ShowNumberInPDF);
        }
    }

    /**
     * Builds two links to the same print page for selected_print_id and DocID, one with act=Pdf
     * and one without. The ID parameter is joined with "&" when PrintURL already has a query and
     * with "?" when it does not; e.g. "page" gives "/page?ID=…" and "page?x=1" gives
     * "/page?x=1&ID=…".
     */
    private void printDoc(String DocID, String PrintURL, String ShowNumberInPDF) {
        String str1 = "&ID=";
        if (PrintURL.contains("?")) {
            str1 = "&ID=";
        } else {
            str1 = "?ID=";
        }
        String url2 = "/" + PrintURL + str1 + selected_print_id + "&DocID=" + DocID + "&ShowNumberInPDF=" + ShowNumberInPDF + "&from=Client&UserGroupID=" + UserGroup_ID;
        String url1 = "/" + PrintURL + str1 + selected_print_id + "&DocID=" + DocID + "&ShowNumberInPDF=" + ShowNumberInPDF + "&act=Pdf&from=Client&UserGroupID=" + UserGroup_ID;
        openWebPage(url1, url2);
    }

    /**
     * Opens a host-relative path in whichever app handles ACTION_VIEW for an https URI, outside
     * this app.
     */
    private void openPrintInWeb(String url) {
        Uri uri = Uri.parse("https://" + check_user + url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Puts WebPageFragment on top of this one in nav_host_fragment. Adding rather than replacing
     * keeps this fragment and its loaded tabs alive, hide takes it out of view, and addToBackStack
     * lets back pop the web page and show this fragment again. The link with act=Pdf goes in
     * act_url_str and the other in url_str2.
     */
    private void openWebPage(String url1, String url2) {
        String act_url_str = "https://" + check_user + url1;
        String url_str2 = "https://" + check_user + url2;
        System.out.println("act_url_str..." + act_url_str);
        Fragment newFragment = new WebPageFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        int index = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url_str);
        bundle.putString("url_str2",  url_str2);
        newFragment.setArguments(bundle);
        ft.add(R.id.nav_host_fragment, newFragment, "WebPageFragment");
        ft.addToBackStack(null);
        ft.hide(this);
        ft.show(newFragment);
        ft.commit();
    }


    /**
     * Fills the header from the first row's nested CustomerDetails, CustomerBalance and
     * ConsignmentBalance JSON strings, hiding each row whose value is "null" or empty and packing
     * the remaining values into the upper rows. An empty list hides the whole header block and
     * shows AR_NAME. Both paths end by requesting contacts.
     */
    private void initializeviews(ArrayList<HashMap<String, Object>> responseText) {
        if (responseText.size() > 0) {
            detail_lyt.setVisibility(View.VISIBLE);
            // Only the first row is read; the nested sections arrive as JSON text inside it and
            // are parsed again below.
            HashMap<String, Object> responseText1 = responseText.get(0);
            HashMap<String, Object> CustomerBalance = new HashMap<>();
            HashMap<String, Object> ConsignmentBalance = new HashMap<>();
            HashMap<String, Object> CustomerDetails = new HashMap<>();
            // Each nested part is parsed in its own try, so one bad part leaves only its own map
            // at the empty default. CustomerDetails is taken without a size check, so an empty
            // array also lands in the catch and leaves the map empty. An empty CustomerDetails
            // map still reaches the get(...).toString() calls below. There get
            // returns null, and the NullPointerException leaves this method before
            // getContactDetails. The exception is reported by the catch of case 7 in
            // notifyUIThread.
            try {
                ArrayList<HashMap<String, Object>> CustomerDetails1 = JsonUtil.convertJsonToListMap(responseText1.get("CustomerDetails").toString());
                CustomerDetails = CustomerDetails1.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or unparsable CustomerBalance leaves the map empty. Its keys are then filled
            // with empty text, so the credit-limit and balance rows are hidden and the aging cells
            // stay blank.
            try {
                ArrayList<HashMap<String, Object>> CustomerBalance1 = JsonUtil.convertJsonToListMap(responseText1.get("CustomerBalance").toString());
                if (CustomerBalance1.size() > 0) {
                    CustomerBalance = CustomerBalance1.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CustomerBalance.isEmpty()) {
                for (String key : new String[]{"CreditLimit", "Period0Label", "Period1Label", "Period2Label", "Period3Label", "Period4Label",
                        "Period0Value", "Period1Value", "Period2Value", "Period3Value", "Period4Value", "Receivable", "OpenCredits", "UnappliedReceipts", "NetAR"}) {
                    CustomerBalance.put(key, "");
                }
            }
            // An empty or unparsable ConsignmentBalance leaves the map empty, and the consignment
            // block at the end is then hidden.
            try {
                ArrayList<HashMap<String, Object>> ConsignmentBalance1 = JsonUtil.convertJsonToListMap(responseText1.get("ConsignmentBalance").toString());
                if (ConsignmentBalance1.size() > 0) {
                    ConsignmentBalance = ConsignmentBalance1.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*basic details*/
            if (!CustomerDetails.get("Name").toString().equals("null") && !CustomerDetails.get("Name").toString().equals("")) {
                partyname_lbls.setText(CustomerDetails.get("Name").toString());
            } else {
                partyname_lbls.setText(AR_NAME);
            }
            // cstatus counts the contact rows filled so far; each number goes into the next free row
            if (!CustomerDetails.get("ContactName").toString().equals("null") && !CustomerDetails.get("ContactName").toString().equals("")) {
                ContactName.setText(CustomerDetails.get("ContactName").toString());
                cstatus = 1;
            } else {
                // Without a contact name the person icon is hidden, even when a phone number later
                // moves into the ContactName row.
                con_img.setVisibility(View.GONE);
            }
            // Phone1 goes to the Phone1 row when a contact name took the first row, and into the
            // ContactName row otherwise. Example: no contact name, Phone1 "555" and Mobile "777":
            // Phone1 fills the ContactName row (cstatus 1), Mobile fills the Phone1 row (cstatus
            // 2), and the Mobile and Phone2 rows are hidden at the end.
            if (!CustomerDetails.get("Phone1").toString().equals("null") && !CustomerDetails.get("Phone1").toString().equals("")) {
                if (cstatus == 1) {
                    // Two leading spaces: the ImageSpan over index 0 to 1 replaces the first with
                    // the phone icon, and the second leaves a gap before the number.
                    Phone1.setText("  " + CustomerDetails.get("Phone1").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(Phone1.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Phone1.setText(content);
                    // Kept in a local so the anonymous listener can capture it; tapping the row
                    // offers to text or call this number.
                    String phNumber = CustomerDetails.get("Phone1").toString();
                    cstatus = 2;
                    Phone1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                } else {
                    String phNumber = CustomerDetails.get("Phone1").toString();
                    ContactName.setText("  " + CustomerDetails.get("Phone1").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(ContactName.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    ContactName.setText(content);
                    ContactName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 1;
                }
            }
            // Mobile takes the next free row by cstatus: 0 the ContactName row, 1 the Phone1 row,
            // and anything higher its own Mobile row, giving cstatus 3.
            if (!CustomerDetails.get("Mobile").toString().equals("null") && !CustomerDetails.get("Mobile").toString().equals("")) {
                if (cstatus == 0) {
                    ContactName.setText("  " + CustomerDetails.get("Mobile").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.mobile_icon);
                    SpannableString content = new SpannableString(ContactName.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    ContactName.setText(content);
                    String phNumber = CustomerDetails.get("Mobile").toString();
                    ContactName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 1;
                } else if (cstatus == 1) {
                    Phone1.setText("  " + CustomerDetails.get("Mobile").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.mobile_icon);
                    SpannableString content = new SpannableString(Phone1.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Phone1.setText(content);
                    String phNumber = CustomerDetails.get("Mobile").toString();
                    Phone1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 2;
                } else {
                    Mobile.setText("  " + CustomerDetails.get("Mobile").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.mobile_icon);
                    SpannableString content = new SpannableString(Mobile.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Mobile.setText(content);
                    String phNumber = CustomerDetails.get("Mobile").toString();
                    Mobile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 3;
                }
            }
            // Phone2 also fills the next free row: 0 ContactName, 1 Phone1, 2 its own Phone2 row
            // with the unused Mobile row hidden, and 3 its own row after Mobile, giving cstatus 4.
            if (!CustomerDetails.get("Phone2").toString().equals("null") && !CustomerDetails.get("Phone2").toString().equals("")) {
                if (cstatus == 0) {
                    ContactName.setText("  " + CustomerDetails.get("Phone2").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(ContactName.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    ContactName.setText(content);
                    String phNumber = CustomerDetails.get("Phone2").toString();
                    ContactName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 1;
                } else if (cstatus == 1) {
                    Phone1.setText("  " + CustomerDetails.get("Phone2").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(Phone1.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Phone1.setText(content);
                    String phNumber = CustomerDetails.get("Phone2").toString();
                    Phone1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 2;
                } else if (cstatus == 2) {
                    Mobile.setVisibility(View.GONE);
                    Phone2.setText("  " + CustomerDetails.get("Phone2").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(Phone2.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Phone2.setText(content);
                    String phNumber = CustomerDetails.get("Phone2").toString();
                    Phone2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 3;
                } else {
                    Phone2.setText("  " + CustomerDetails.get("Phone2").toString());
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ph_icon);
                    SpannableString content = new SpannableString(Phone2.getText());
                    content.setSpan(imageSpan, 0, 1, 0);
                    Phone2.setText(content);
                    String phNumber = CustomerDetails.get("Phone2").toString();
                    Phone2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAlertDialog(phNumber);
                        }
                    });
                    cstatus = 4;
                }
            }
            // Hides the rows left empty: cstatus 0 hides all four, 1 keeps only the first, 2 keeps
            // two, and 3 or 4 hide nothing here.
            if (cstatus == 0) {
                ContactName.setVisibility(View.GONE);
                Phone1.setVisibility(View.GONE);
                Mobile.setVisibility(View.GONE);
                Phone2.setVisibility(View.GONE);
            } else if (cstatus == 1) {
                Phone1.setVisibility(View.GONE);
                Mobile.setVisibility(View.GONE);
                Phone2.setVisibility(View.GONE);
            } else if (cstatus == 2) {
                Mobile.setVisibility(View.GONE);
                Phone2.setVisibility(View.GONE);
            }
            /*address details*/
            if (!CustomerDetails.get("Address").toString().equals("null") && !CustomerDetails.get("Address").toString().equals("") && !CustomerDetails.get("Address").toString().equals("  ")) {
                Address.setText(CustomerDetails.get("Address").toString());
                // Spaces become "+" for the maps query, e.g. "1 Main St" becomes "1+Main+St". All
                // other reserved characters are percent-encoded.
                String Address_str = Uri.encode(CustomerDetails.get("Address").toString(), " ").replace(" ", "+");
                // Both the address text and its icon open the map for the encoded address.
                Address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        displayMap(Address_str);
                    }
                });
                add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        displayMap(Address_str);
                    }
                });
            } else {
                add_img.setVisibility(View.GONE);
                Address.setVisibility(View.GONE);
            }
            /*Location details*/
            if (!CustomerDetails.get("ParentLocation").toString().equals("null") && !CustomerDetails.get("ParentLocation").toString().equals("")) {
                ParentLocation.setText(" " + CustomerDetails.get("ParentLocation").toString());
                lstatus = 1;
            }
            if (!CustomerDetails.get("SalesRep").toString().equals("null") && !CustomerDetails.get("SalesRep").toString().equals("")) {
                if (lstatus == 1) {
                    SalesRep.setText(" " + CustomerDetails.get("SalesRep").toString());
                    lstatus = 2;
                } else {
                    ParentLocation.setText(" " + CustomerDetails.get("SalesRep").toString());
                    loc_img.setImageDrawable(getResources().getDrawable(R.drawable.prim_sales));
                    lstatus = 1;
                }
            }
            // lstatus 0 hides both location rows and icons, and 1 hides only the second row.
            if (lstatus == 0) {
                loc_img.setVisibility(View.GONE);
                sale_img.setVisibility(View.GONE);
                ParentLocation.setVisibility(View.GONE);
                SalesRep.setVisibility(View.GONE);
            } else if (lstatus == 1) {
                sale_img.setVisibility(View.GONE);
                SalesRep.setVisibility(View.GONE);
            }
            /*pricetype details*/
            if (!CustomerDetails.get("PriceLevel").toString().equals("null") && !CustomerDetails.get("PriceLevel").toString().equals("")) {
                PriceLevel_lbl.setText("Level:");
                PriceLevel.setText(CustomerDetails.get("PriceLevel").toString());
                pstatus = 1;
            }
            if (!CustomerDetails.get("SubType").toString().equals("null") && !CustomerDetails.get("SubType").toString().equals("")) {
                if (pstatus == 1) {
                    SubType_lbl.setText("Type:");
                    SubType.setText(CustomerDetails.get("SubType").toString());
                    pstatus = 2;
                } else {
                    PriceLevel_lbl.setText("Type:");
                    PriceLevel.setText(CustomerDetails.get("SubType").toString());
                    pstatus = 1;
                }
            }
            // pstatus 0 hides both pricing rows with their labels, and 1 hides only the second.
            if (pstatus == 0) {
                PriceLevel.setVisibility(View.GONE);
                SubType.setVisibility(View.GONE);
                PriceLevel_lbl.setVisibility(View.GONE);
                SubType_lbl.setVisibility(View.GONE);
            } else if (pstatus == 1) {
                SubType.setVisibility(View.GONE);
                SubType_lbl.setVisibility(View.GONE);
            }
            /*credit limit details*/
            if (!CustomerBalance.get("CreditLimit").toString().equals("null") && !CustomerBalance.get("CreditLimit").toString().equals("")) {
                if (pstatus == 1) {
                    SubType_lbl.setVisibility(View.VISIBLE);
                    SubType.setVisibility(View.VISIBLE);
                    SubType_lbl.setText("Limit: ");
                    SubType.setText(CustomerBalance.get("CreditLimit").toString() + "k");
                    clstatus = 1;
                } else if (pstatus == 2) {
                    CreditLimit_lbl.setVisibility(View.VISIBLE);
                    CreditLimit.setVisibility(View.VISIBLE);
                    CreditLimit_lbl.setText("Limit: ");
                    CreditLimit.setText(CustomerBalance.get("CreditLimit").toString() + "k");
                    clstatus = 2;
                } else {
                    CreditLimit_lbl.setVisibility(View.VISIBLE);
                    CreditLimit.setVisibility(View.VISIBLE);
                    CreditLimit_lbl.setText("Limit: ");
                    CreditLimit.setText(CustomerBalance.get("CreditLimit").toString() + "k");
                    clstatus = 2;
                }
            }
            // Hides the slots the limit left unused before the terms are placed; the terms step
            // below re-shows whichever slot it writes.
            if (clstatus == 0) {
                CreditLimit_lbl.setVisibility(View.GONE);
                CreditLimit.setVisibility(View.GONE);
                PaymentTerms_lbl.setVisibility(View.GONE);
                PaymentTerms.setVisibility(View.GONE);
            } else if (clstatus == 1) {
                CreditLimit_lbl.setVisibility(View.GONE);
                CreditLimit.setVisibility(View.GONE);
            } else if (clstatus == 2) {
                PaymentTerms_lbl.setVisibility(View.GONE);
                PaymentTerms.setVisibility(View.GONE);
            }
            /*payment terms details*/
            if (!CustomerDetails.get("PaymentTerms").toString().equals("null") && !CustomerDetails.get("PaymentTerms").toString().equals("")) {
                if (clstatus == 1) {
                    CreditLimit_lbl.setVisibility(View.VISIBLE);
                    CreditLimit.setVisibility(View.VISIBLE);
                    CreditLimit_lbl.setText("Terms: ");
                    CreditLimit.setText(CustomerDetails.get("PaymentTerms").toString());
                    clstatus = 2;
                } else if (clstatus == 2) {
                    PaymentTerms_lbl.setVisibility(View.VISIBLE);
                    PaymentTerms.setVisibility(View.VISIBLE);
                    PaymentTerms_lbl.setText("Terms: ");
                    PaymentTerms.setText(CustomerDetails.get("PaymentTerms").toString());
                    clstatus = 3;
                } else {
                    CreditLimit_lbl.setVisibility(View.VISIBLE);
                    CreditLimit.setVisibility(View.VISIBLE);
                    CreditLimit_lbl.setText("Terms: ");
                    CreditLimit.setText(CustomerDetails.get("PaymentTerms").toString());
                    clstatus = 2;
                }
            }
            /*Username,password details*/
            if (!CustomerDetails.get("Username").toString().equals("null") && !CustomerDetails.get("Username").toString().equals("") &&
                    !CustomerDetails.get("Password").toString().equals("null") && !CustomerDetails.get("Password").toString().equals("")) {
                Username_lbl.setVisibility(View.VISIBLE);
                Username.setVisibility(View.VISIBLE);
                Password_lbl.setVisibility(View.VISIBLE);
                Password.setVisibility(View.VISIBLE);
                Username_lbl.setText("Username: ");
                Password_lbl.setText("Password: ");
                Username.setText(CustomerDetails.get("Username").toString());
                Password.setText(CustomerDetails.get("Password").toString());
                ustatus = 1;
            } else {
                Username_lbl.setVisibility(View.GONE);
                Username.setVisibility(View.GONE);
                Password_lbl.setVisibility(View.GONE);
                Password.setVisibility(View.GONE);
            }
            System.out.println("clstatus.." + clstatus + "pstatus.." + pstatus + "ustatus.." + ustatus);
            if (ustatus == 0) {
                Username_lbl.setVisibility(View.GONE);
                Password_lbl.setVisibility(View.GONE);
                Username.setVisibility(View.GONE);
                Password.setVisibility(View.GONE);
            }
            /*alerts details*/
            if (!CustomerDetails.get("PastDueAlert").toString().equals("null") && !CustomerDetails.get("PastDueAlert").toString().equals("")) {
                PastDueAlert.setText(CustomerDetails.get("PastDueAlert").toString());
            } else {
                alert_img.setVisibility(View.GONE);
                PastDueAlert.setVisibility(View.GONE);
            }
            if (!CustomerDetails.get("LockAlert").toString().equals("null") && !CustomerDetails.get("LockAlert").toString().equals("")) {
                LockAlert.setText(CustomerDetails.get("LockAlert").toString());
            } else {
                lockalert_img.setVisibility(View.GONE);
                LockAlert.setVisibility(View.GONE);
            }
            if (!CustomerDetails.get("SPLInstructions").toString().equals("null") && !CustomerDetails.get("SPLInstructions").toString().equals("")) {
                SPLInstructions.setText(CustomerDetails.get("SPLInstructions").toString());
            } else {
                spl_img.setVisibility(View.GONE);
                SPLInstructions.setVisibility(View.GONE);
            }
            if (!CustomerDetails.get("InternalNotes").toString().equals("null") && !CustomerDetails.get("InternalNotes").toString().equals("")) {
                InternalNotes.setText(CustomerDetails.get("InternalNotes").toString());
            } else {
                notes_img.setVisibility(View.GONE);
                InternalNotes.setVisibility(View.GONE);
            }
            /*bucket details*/
            Period0Label.setText(CustomerBalance.get("Period0Label").toString());
            Period1Label.setText(CustomerBalance.get("Period1Label").toString());
            Period2Label.setText(CustomerBalance.get("Period2Label").toString());
            Period3Label.setText(CustomerBalance.get("Period3Label").toString());
            Period4Label.setText(CustomerBalance.get("Period4Label").toString());
            if (!CustomerBalance.get("Period0Value").toString().equals("null") && !CustomerBalance.get("Period0Value").toString().equals(""))
                Period0Value.setText(CustomerBalance.get("Period0Value").toString()+"k");
            if (!CustomerBalance.get("Period1Value").toString().equals("null") && !CustomerBalance.get("Period1Value").toString().equals(""))
                Period1Value.setText(CustomerBalance.get("Period1Value").toString()+"k");
            if (!CustomerBalance.get("Period2Value").toString().equals("null") && !CustomerBalance.get("Period2Value").toString().equals(""))
                Period2Value.setText(CustomerBalance.get("Period2Value").toString()+"k");
            if (!CustomerBalance.get("Period3Value").toString().equals("null") && !CustomerBalance.get("Period3Value").toString().equals(""))
                Period3Value.setText(CustomerBalance.get("Period3Value").toString()+"k");
            if (!CustomerBalance.get("Period4Value").toString().equals("null") && !CustomerBalance.get("Period4Value").toString().equals(""))
                Period4Value.setText(CustomerBalance.get("Period4Value").toString()+"k");
            /*balance details*/
            if (!CustomerBalance.get("Receivable").toString().equals("null") && !CustomerBalance.get("Receivable").toString().equals("") && !CustomerBalance.get("Receivable").toString().equals("$0") && !CustomerBalance.get("Receivable").toString().equals("- $0.0")) {
                Receivable.setText(CustomerBalance.get("Receivable").toString());
            } else {
                Receivable_hed.setVisibility(View.GONE);
                Receivable_lbl.setVisibility(View.GONE);
                Receivable.setVisibility(View.GONE);
            }
            if (!CustomerBalance.get("OpenCredits").toString().equals("null") && !CustomerBalance.get("OpenCredits").toString().equals("") && !CustomerBalance.get("OpenCredits").toString().equals("$0") && !CustomerBalance.get("OpenCredits").toString().equals("- $0.0")) {
                OpenCredits.setText(CustomerBalance.get("OpenCredits").toString());
            } else {
                OpenCredits_hed.setVisibility(View.GONE);
                OpenCredits_lbl.setVisibility(View.GONE);
                OpenCredits.setVisibility(View.GONE);
            }
            if (!CustomerBalance.get("UnappliedReceipts").toString().equals("null") && !CustomerBalance.get("UnappliedReceipts").toString().equals("") && !CustomerBalance.get("UnappliedReceipts").toString().equals("$0") && !CustomerBalance.get("UnappliedReceipts").toString().equals("- $0.0")) {
                UnappliedReceipts.setText(CustomerBalance.get("UnappliedReceipts").toString());
            } else {
                UnappliedReceipts_hed.setVisibility(View.GONE);
                UnappliedReceipts_lbl.setVisibility(View.GONE);
                UnappliedReceipts.setVisibility(View.GONE);
            }
            if (!CustomerBalance.get("NetAR").toString().equals("null") && !CustomerBalance.get("NetAR").toString().equals("") && !CustomerBalance.get("NetAR").toString().equals("$0") && !CustomerBalance.get("NetAR").toString().equals("- $0.0")) {
                NetAR.setText(CustomerBalance.get("NetAR").toString());
            } else {
                NetAR_hed.setVisibility(View.GONE);
                NetAR_lbl.setVisibility(View.GONE);
                NetAR.setVisibility(View.GONE);
            }
            //consignment details
            if (ConsignmentBalance.size() > 0) {
                if (!ConsignmentBalance.get("Receivable").toString().equals("null") && !ConsignmentBalance.get("Receivable").toString().equals("") && !ConsignmentBalance.get("Receivable").toString().equals("$0") && !ConsignmentBalance.get("Receivable").toString().equals("-$0.0")) {
                    if (!ConsignmentBalance.get("Slabs").toString().equals("null") && !ConsignmentBalance.get("Slabs").toString().equals("")) {
                        Slabs.setText("Consignment Balance\n" + ConsignmentBalance.get("Slabs").toString());
                    }
                    Con_Receivable.setText(ConsignmentBalance.get("Receivable").toString() + "k");
                } else {
                    Slabs.setVisibility(View.GONE);
                    Con_Receivable.setVisibility(View.GONE);
                }
            } else {
                Slabs.setVisibility(View.GONE);
                Con_Receivable.setVisibility(View.GONE);
            }
        } else {
            detail_lyt.setVisibility(View.GONE);
            partyname_lbls.setText(AR_NAME);
        }
        // Runs after both filled and empty details, so the contacts tab loads after the header
        // whenever this method gets this far.
        getContactDetails();
    }

    /**
     * Offers Text, Call and Cancel for one number. Choosing an item closes the list, and Cancel
     * does nothing more.
     */
    private void loadAlertDialog(String phNumber) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        CharSequence[] items = {"Text " + phNumber, "Call " + phNumber, "Cancel"};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        smsToPhNum(phNumber);
                        break;
                    case 1:
                        callToPhNum(phNumber);
                        break;
                    case 2:
                        break;
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Centres the dialog window on the screen once it is shown.
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Opens a maps URL for the already encoded address through ACTION_VIEW, so the system picks a
     * map app or a browser to handle it.
     */
    private void displayMap(String Address_str) {
        String addressText = Address_str;
        if (!TextUtils.isEmpty(addressText)) {
            String map = "http://maps.google.com/maps?q=" + addressText + "&views=traffic&directionsmode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
            // Started through the fragment's context, so the fragment must still be attached when
            // the row is tapped.
            getContext().startActivity(intent);
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed.
     */
    private void callToPhNum(String phNumber) {
        String PhoneText = phNumber;
        if (!TextUtils.isEmpty(PhoneText)) {
            String dial = "tel:" + PhoneText;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number.
     */
    private void smsToPhNum(String phNumber) {
        String PhoneText = phNumber;
        if (!TextUtils.isEmpty(PhoneText)) {
            String dial = "smsto:" + PhoneText;
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(dial)));
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens AddCRMFragment over this one in the same way openWebPage does. The bundle carries
     * crm_text and party_id plus fixed values for a new entry: event_tag "0", crm_id "0" and empty
     * event type fields.
     */
    private void displayAddOrUpdateCRM(String crm_text, String crm_id) {
        Fragment newFragment = new AddCRMFragment();
        System.out.println("crm_text......" + crm_text);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        int index = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("crm_text", crm_text);
        bundle.putString("party_id", party_id);
        bundle.putString("event_tag", "0");
        bundle.putString("event_type_id", "");
        bundle.putString("event_type_Str", "");
        bundle.putString("crm_id", "0");
        newFragment.setArguments(bundle);
        ft.add(R.id.nav_host_fragment, newFragment, "AddCRMFragment");
        // Back returns here with this fragment's state intact, because it was hidden rather than
        // replaced.
        ft.addToBackStack(null);
        ft.hide(this);
        ft.show(newFragment);
        ft.commit();
    }
}
