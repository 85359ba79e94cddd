/*
 * Presents a user's customer-relationship records in three switchable panels: entries filtered by
 * category, scheduled entries, and reports. Each panel is loaded from one server page whose host
 * is read from stored preferences. onCreateView binds the widgets, copies the user, group and
 * location values into fields, and starts the first fetch. Each tap handled in onClick recolours
 * the tab and category controls, picks the visible panel through hideViews, then starts an
 * SPSAsyncTask whose result returns to notifyUIThread with a request code that selects the target
 * list. Other paths place AddCRMFragment or WebPageFragment over this fragment on the back stack.
 */
package com.bramero.spsdistributor.ui.crm;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.bramero.spsdistributor.adapter.CRMReportsListAdapter;
import com.bramero.spsdistributor.adapter.DeliveryScheduleListAdapter;
import com.bramero.spsdistributor.adapter.MyCRMListAdapter;
import com.bramero.spsdistributor.adapter.ScheduledCRMListAdapter;
import com.bramero.spsdistributor.ui.AddCRMFragment;
import com.bramero.spsdistributor.ui.WebPageFragment;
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
 * Implementing Constants is what lets MY_CRM_VALIDATION and CRM_REPORTS_VALIDATION appear
 * unqualified. Implementing SPSAsyncTaskNotifier lets each request pass this fragment as the
 * receiver of notifyUIThread. One instance handles every click through the single onClick, so
 * adding a control means registering this as its listener and adding a case for its id.
 */
public class CRMFragment extends Fragment implements View.OnClickListener, SPSAsyncTaskNotifier, Constants {
    /**
     * Set by casting the host activity in onCreateView, so this fragment can only be hosted by a
     * TabBarActivity; any other host makes that cast throw ClassCastException.
     */
    public TabBarActivity tabBarActivity;

    // Check User URL
    String check_user;
    /**
     * Base endpoint ending in a slash. Every request passes it unchanged to SPSAsyncTask together
     * with a separate parameter string, and the same value is handed to each list adapter.
     */
    String url_str;
    /**
     * Copied from preferences once in onCreateView and then spliced into every parameter string,
     * so a change to the stored values only takes effect when the view is recreated. loc_str holds
     * the stored value with its last character removed.
     */
    String User_ID,UserGroup_ID,loc_str,Location_ID;

    //Customer Relation Management
    Button crm_btn,schedule_btn,reports_btn;
    /**
     * The three panel containers; in each of its six modes hideViews keeps one of them visible and
     * sets the other two to GONE.
     */
    LinearLayout crm_list_view,schedule_view,reports_view;
    /**
     * my_schedule_list receives either a MyCRMListAdapter or a DeliveryScheduleListAdapter,
     * depending on which method filled it last.
     */
    ListView my_crm_list,my_schedule_list,my_reports_list;
    /**
     * Replaced with a new instance on each CRM or schedule load, so it refers to whichever of
     * those two lists was filled last.
     */
    MyCRMListAdapter myCRMListAdapter;
    ScheduledCRMListAdapter scheduledCRMListAdapter;
    CRMReportsListAdapter crmReportsListAdapter;
    /**
     * Assigned only in displayDeliveryScheduleView, where it is built from the grouped truck rows.
     */
    DeliveryScheduleListAdapter deliveryScheduleListAdapter;

    /**
     * Task_Btn to Visit_Btn are the text halves of the category controls on the CRM panel.
     * add_ev_Btn carries the label later passed to AddCRMFragment. no_txt_lbl and no_txt_schedule
     * are the empty-state labels that hideViews shows in modes 3 and 4.
     */
    TextView Task_Btn,Event_Btn,Call_Btn,Notes_Btn,Visit_Btn,all_crm_Btn,add_ev_Btn,no_txt_lbl,no_txt_schedule;
    /**
     * Icon halves of the CRM panel's category controls, each paired with the text view of the same
     * category; tapping either member of a pair runs the same steps in onClick.
     */
    ImageView Task_Btn1,Event_Btn1,Call_Btn1,Notes_Btn1,Visit_Btn1;
    /**
     * Icon halves of the schedule panel's category controls, paired with the Btn3 text views
     * below; the change*Sch*Colors helpers recolour each pair together.
     */
    ImageView Task_Btn2,Event_Btn2,Call_Btn2,Notes_Btn2,Visit_Btn2;
    TextView Task_Btn3,Event_Btn3,Call_Btn3,Notes_Btn3,Visit_Btn3;
    ImageView calender_btn;
    /**
     * Receives the "dd MMM, yyyy" text written by getDeliveryScheduledDetails and
     * getDateFromCalender.
     */
    TextView calender_txtfld;

    /**
     * showDatePicker stores today's year, month and day here to seed the dialog; the month is
     * zero-based, as Calendar returns it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    long currentDate;

    /**
     * Builds the view, wires the listeners and reads the connection values. The preference reads
     * must come before getMYCRMDetails, because the parameter string it builds reads those fields
     * at call time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast result is kept for the menu button case in onClick.
        tabBarActivity = (TabBarActivity) getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_crm, container, false);

        ImageView menu_btn = (ImageView)root.findViewById(R.id.cmenu_btn);
        crm_btn=(Button)root.findViewById(R.id.crm_btn);
        schedule_btn=(Button)root.findViewById(R.id.schedule_btn);
        reports_btn=(Button)root.findViewById(R.id.reports_btn);
        // Every control below uses this fragment as its listener, so onClick needs a case for each
        // id registered here; an id without a case is silently ignored.
        menu_btn.setOnClickListener(this);
        crm_btn.setOnClickListener(this);
        schedule_btn.setOnClickListener(this);
        reports_btn.setOnClickListener(this);

        crm_list_view=(LinearLayout)root.findViewById(R.id.crm_list_view);
        my_crm_list=(ListView)root.findViewById(R.id.my_crm_list);

        schedule_view=(LinearLayout)root.findViewById(R.id.schedule_view);
        my_schedule_list=(ListView)root.findViewById(R.id.my_schedule_list);

        reports_view=(LinearLayout)root.findViewById(R.id.reports_view);
        my_reports_list=(ListView)root.findViewById(R.id.my_reports_list);

        Task_Btn1=(ImageView)root.findViewById(R.id.Task_Btn1);
        Event_Btn1=(ImageView)root.findViewById(R.id.Event_Btn1);
        Call_Btn1=(ImageView)root.findViewById(R.id.Call_Btn1);
        Notes_Btn1=(ImageView)root.findViewById(R.id.Notes_Btn1);
        Visit_Btn1=(ImageView)root.findViewById(R.id.Visit_Btn1);
        Task_Btn=(TextView)root.findViewById(R.id.Task_Btn);
        Event_Btn=(TextView)root.findViewById(R.id.Event_Btn);
        Call_Btn=(TextView)root.findViewById(R.id.Call_Btn);
        Notes_Btn=(TextView)root.findViewById(R.id.Notes_Btn);
        Visit_Btn=(TextView)root.findViewById(R.id.Visit_Btn);

        Task_Btn2=(ImageView)root.findViewById(R.id.Task_Btn2);
        Event_Btn2=(ImageView)root.findViewById(R.id.Event_Btn2);
        Call_Btn2=(ImageView)root.findViewById(R.id.Call_Btn2);
        Notes_Btn2=(ImageView)root.findViewById(R.id.Notes_Btn2);
        Visit_Btn2=(ImageView)root.findViewById(R.id.Visit_Btn2);
        Task_Btn3=(TextView) root.findViewById(R.id.Task_Btn3);
        Event_Btn3=(TextView)root.findViewById(R.id.Event_Btn3);
        Call_Btn3=(TextView)root.findViewById(R.id.Call_Btn3);
        Notes_Btn3=(TextView)root.findViewById(R.id.Notes_Btn3);
        Visit_Btn3=(TextView)root.findViewById(R.id.Visit_Btn3);

        all_crm_Btn=(TextView)root.findViewById(R.id.all_crm_Btn);
        add_ev_Btn=(TextView)root.findViewById(R.id.add_ev_Btn);

        Task_Btn1.setOnClickListener(this);
        Event_Btn1.setOnClickListener(this);
        Call_Btn1.setOnClickListener(this);
        Notes_Btn1.setOnClickListener(this);
        Visit_Btn1.setOnClickListener(this);
        Task_Btn.setOnClickListener(this);
        Event_Btn.setOnClickListener(this);
        Call_Btn.setOnClickListener(this);
        Notes_Btn.setOnClickListener(this);
        Visit_Btn.setOnClickListener(this);

        Task_Btn2.setOnClickListener(this);
        Event_Btn2.setOnClickListener(this);
        Call_Btn2.setOnClickListener(this);
        Notes_Btn2.setOnClickListener(this);
        Visit_Btn2.setOnClickListener(this);
        Task_Btn3.setOnClickListener(this);
        Event_Btn3.setOnClickListener(this);
        Call_Btn3.setOnClickListener(this);
        Notes_Btn3.setOnClickListener(this);
        Visit_Btn3.setOnClickListener(this);

        all_crm_Btn.setOnClickListener(this);
        add_ev_Btn.setOnClickListener(this);

        no_txt_lbl=(TextView)root.findViewById(R.id.no_txt_lbl);
        no_txt_schedule=(TextView)root.findViewById(R.id.no_txt_schedule);

        SPSPreference preference= SPSPreference.getInstance(getContext());
        //Check User URL
        check_user = preference.getStringValue("CHECK_USER_URL", "");
        // The host comes from the "CHECK_USER_URL" preference. Requests append their parameter
        // string after the trailing slash, and openWebPage builds its URLs from the same host.
        url_str = "https://"+check_user+"/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID= preference.getStringValue("UserGroupID", "");
        // The preference keys include the leading ampersand and trailing equals sign exactly as
        // written; reading with any other spelling returns the "" default.
        User_ID= preference.getStringValue("&ID=", "");
        loc_str= preference.getStringValue("&LocationAccessArray=", "");
        // Drops one trailing character from the stored location list; for a stored value of "3,7,"
        // the requests send LocationAccessArray=3,7.
        loc_str = removeLastChar(loc_str);
        Location_ID= preference.getStringValue("&LocationID=", "");

        // Opens on the Task category. No colour helper runs here, so the initial highlight is
        // whatever the layout declares.
        getMYCRMDetails("Task");

        return root;
    }

    /**
     * Returns null or an empty string unchanged, otherwise a copy without its final character; "a"
     * becomes "" and "ab," becomes "ab".
     */
    public String removeLastChar(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }
        return (s.substring(0, s.length()-1));
    }

    /**
     * The category cases follow the same order: recolour the main tabs, set the category
     * highlight, adjust add_ev_Btn, then fetch. The category string passed to the fetch is what
     * the server filters by, and it is separate from the label shown to the user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cmenu_btn:
                // Index 0 is forwarded unchanged to the host activity's menu handler.
                tabBarActivity.onrMenuItemClicked(0);
                break;

            case R.id.crm_btn:
                changeBtnColors(0);
                // This label is more than display text. The add_ev_Btn case passes add_ev_Btn's
                // current text to displayAddOrUpdateCRM as crm_text, so this string is what
                // AddCRMFragment receives.
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Task");
                break;

            // Opening the schedule tab always resets its category highlight to Task and reloads;
            // add_ev_Btn is not touched here.
            case R.id.schedule_btn:
                changeBtnColors(1);
                changeCRMSchTaskColors(1);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Task");
                break;

            // Reports take no category, so no category helper runs.
            case R.id.reports_btn:
                changeBtnColors(2);
                getCRMReportsDetails();
                break;

            // The main tab, the Task text control and the Task icon all run this same sequence, so
            // a change to one should be copied to the other two.
            case R.id.Task_Btn:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Task");
                break;

            case R.id.Event_Btn:
                    changeBtnColors(0);
                    add_ev_Btn.setVisibility(View.VISIBLE);
                    add_ev_Btn.setText("Add Event");
                    changeCRMTaskColors(0);
                    changeCRMEventColors(1);
                    changeCRMNotesColors(0);
                    changeCRMCallColors(0);
                    changeCRMVisitColors(0);
                    changeAllCRMBtnColors(0);
                    getMYCRMDetails("Event");
                break;

            case R.id.Notes_Btn:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Notes");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(1);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                // The category sent is the singular "Note" while the label reads "Add Notes"; the
                // two strings are independent.
                getMYCRMDetails("Note");
                break;

            case R.id.Call_Btn:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Log a Call");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(1);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Call");
                break;

            case R.id.Visit_Btn:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Log a Visit");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(1);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Visit");
                break;

            // Icon twins of the text cases above; keep each pair identical when changing one.
            case R.id.Task_Btn1:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Task");
                changeCRMTaskColors(1);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Task");
                break;

            case R.id.Event_Btn1:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Event");
                changeCRMTaskColors(0);
                changeCRMEventColors(1);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Event");
                break;

            case R.id.Notes_Btn1:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Add Notes");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(1);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Note");
                break;

            case R.id.Call_Btn1:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Log a Call");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(1);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Call");
                break;

            case R.id.Visit_Btn1:
                changeBtnColors(0);
                add_ev_Btn.setVisibility(View.VISIBLE);
                add_ev_Btn.setText("Log a Visit");
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(1);
                changeAllCRMBtnColors(0);
                getMYCRMDetails("Visit");
                break;

            case R.id.all_crm_Btn:
                changeBtnColors(0);
                // The label is cleared and the button made INVISIBLE, which keeps its space in the
                // layout, unlike GONE.
                add_ev_Btn.setText("");
                add_ev_Btn.setVisibility(View.INVISIBLE);
                changeCRMTaskColors(0);
                changeCRMEventColors(0);
                changeCRMNotesColors(0);
                changeCRMCallColors(0);
                changeCRMVisitColors(0);
                changeAllCRMBtnColors(1);
                // "All" requests every category; all five category highlights are switched off and
                // only all_crm_Btn is highlighted.
                getMYCRMDetails("All");
                break;


            case R.id.add_ev_Btn:
                    // Opens the add form with the current label as crm_text, "0" for the entry id,
                    // the event type text and the event type id, and 0 for mode.
                    displayAddOrUpdateCRM(add_ev_Btn.getText().toString(), "0","0", "0", 0);
                break;

            // Schedule panel cases use the Sch colour helpers and getMYCRMScheduleDetails; the
            // main tab is set with mode 1 so the Schedule tab stays highlighted.
            case R.id.Task_Btn2:
                changeBtnColors(1);
                changeCRMSchTaskColors(1);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Task");
                break;

            case R.id.Event_Btn2:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(1);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Event");
                break;

            case R.id.Notes_Btn2:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(1);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Note");
                break;

            case R.id.Call_Btn2:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(1);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Call");
                break;

            case R.id.Visit_Btn2:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(1);
                getMYCRMScheduleDetails("Visit");
                break;

            // Text twins of the schedule icon cases above, running identical steps.
            case R.id.Task_Btn3:
                changeBtnColors(1);
                changeCRMSchTaskColors(1);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Task");
                break;

            case R.id.Event_Btn3:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(1);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Event");
                break;

            case R.id.Notes_Btn3:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(1);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Note");
                break;

            case R.id.Call_Btn3:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(1);
                changeCRMSchVisitColors(0);
                getMYCRMScheduleDetails("Call");
                break;

            case R.id.Visit_Btn3:
                changeBtnColors(1);
                changeCRMSchTaskColors(0);
                changeCRMSchEventColors(0);
                changeCRMSchNotesColors(0);
                changeCRMSchCallColors(0);
                changeCRMSchVisitColors(1);
                getMYCRMScheduleDetails("Visit");
                break;
        }
    }

    /**
     * Seeds the dialog with today's date. The chosen date is turned into "M/d/yyyy" text and
     * passed to getDateFromCalender, which parses it again.
     */
    private void showDatePicker(View textdate) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; month index 2 and day 5
                        // give "3/5/" followed by the year.
                        String selectedDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                        getDateFromCalender(selectedDate);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * hideViews(0) runs before the request so the CRM list panel is already showing when the reply
     * arrives; the reply comes back through notifyUIThread under MY_CRM_VALIDATION.
     */
    private void getMYCRMDetails(String EventCategory) {
        hideViews(0);
        // Values are concatenated as they are. onClick and onCreateView only pass Task, Event,
        // Note, Call, Visit or All as EventCategory.
        String params = "Module=SalesRep&act=getUserCRMByEventCategory&EventCategory="+EventCategory+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID+"&LocationAccessArray="+loc_str+"&LocationID="+Location_ID+"&Type=Customer";
        // Prints the full request to standard output, which on Android appears in logcat.
        System.out.println(url_str + params);
        // A new SPSAsyncTask is built for every request and executed once; the last argument is
        // the request code that notifyUIThread uses to route the reply.
        SPSAsyncTask getCustomerTask = new SPSAsyncTask(getContext(), url_str, params, this, MY_CRM_VALIDATION);
        getCustomerTask.execute();
    }

    /**
     * The empty q1 and q2 values and completed=off are sent on every call; only the category
     * changes between calls.
     */
    private void getMYCRMScheduleDetails(String EventCategory) {
        hideViews(1);
        String params = "Module=SalesRep&act=getScheduledUserCRM&EventCategory="+EventCategory+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID+"&LocationAccessArray="+loc_str+"&LocationID="+Location_ID+"&Type=Customer&q1=&q2=&completed=off";
        System.out.println(url_str + params);
        // Request code 17 is written literally here, in getDeliveryTruckDetailsByDate and in
        // notifyUIThread, and all of them must keep the same value for the reply to reach the
        // schedule branch.
        SPSAsyncTask getCustomerTask = new SPSAsyncTask(getContext(), url_str, params, this, 17);
        getCustomerTask.execute();
    }

    /**
     * Reports load with no category; the reply comes back under CRM_REPORTS_VALIDATION and fills
     * my_reports_list.
     */
    private void getCRMReportsDetails() {
        hideViews(2);
        String params = "Module=SalesRep&act=getCRMReports&UserGroupID="+UserGroup_ID+"&UserID="+User_ID+"&LocationAccessArray="+loc_str+"&LocationID="+Location_ID+"&q1=&q2=";
        System.out.println(url_str + params);
        SPSAsyncTask getCustomerTask = new SPSAsyncTask(getContext(), url_str, params, this, CRM_REPORTS_VALIDATION);
        getCustomerTask.execute();
    }

    //Get Delivery Scheduled Details
    private void getDeliveryScheduledDetails() {
        // Formats the current time twice, "dd MMM, yyyy" for display and "MM/dd/yyyy" for the
        // request, so both describe the same instant.
        String finalDate;
        //Get System Date
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        //Create a new SimpleDateFormat
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
        //Format the date and store it in a String
        String formattedDate = formatter.format(currentTime);

        // The request form is zero-padded. The display pattern uses the device's default locale
        // for the month abbreviation.
        SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");
        finalDate = formatDate.format(currentTime);
        System.out.println("dateString..."+ finalDate);
        calender_txtfld.setText(formattedDate);

        getDeliveryTruckDetailsByDate(finalDate);
    }

    //Get Date From Calender
    private void getDateFromCalender(String selectedDate) {
        // Parses the "M/d/yyyy" text from the picker again; the single-letter pattern accepts both
        // "3/5/" and "03/05/" forms.
        System.out.println("selectedDate..." + selectedDate);

        //Date selected from Calender
        String str_date = "M/d/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(str_date);
        Date date1 = null;
        // A parse failure is only printed, which leaves date1 null for the format calls that
        // follow.
        try {
            date1 = (Date) formatter.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM, yyyy");
        String formatted_Date = formatter1.format(date1);
        SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy");
        // Pads the request date, so "3/5/" plus the year becomes "03/05/" plus the year, matching
        // the form getDeliveryScheduledDetails sends.
        String finalDate = formatter2.format(date1);

        System.out.println("finalDate..."+ finalDate);

        calender_txtfld.setText(formatted_Date);
        getDeliveryTruckDetailsByDate(finalDate);
    }

    //Get Delivery Truck Details by Date
    private void getDeliveryTruckDetailsByDate(String Delivery_Date) {
        // Shares request code 17 with getMYCRMScheduleDetails, so truck-run replies go through the
        // schedule branch of notifyUIThread and into sendDataToScheduledCRMList, not
        // displayDeliveryScheduleView.
        hideViews(1);
        // Date is sent as MM/dd/yyyy, the form both callers produce.
        String params = "Module=SalesRep&act=getTruckRuns&UserGroupID="+UserGroup_ID+"&UserID="+User_ID+"&LocationAccessArray="+loc_str+"&LocationID="+Location_ID+"&Date="+Delivery_Date;
        System.out.println(url_str + params);
        SPSAsyncTask getCustomerTask = new SPSAsyncTask(getContext(), url_str, params, this, 17);
        getCustomerTask.execute();
    }

    //Change Tab Btn Colors
    private void changeBtnColors(int mode) {
        // Mode 0, 1 or 2 selects CRM, Schedule or Reports. The chosen tab gets a tint_clr
        // background with back_color text and the other two get the inverse; any other mode
        // changes nothing.
        if (mode==0){
            //Change Tab Colors
            crm_btn.setTextColor(getResources().getColor(R.color.back_color));
            schedule_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            reports_btn.setTextColor(getResources().getColor(R.color.tint_clr));

            crm_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            schedule_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            reports_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        }else if (mode==1){
            //Change Tab Colors
            crm_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            schedule_btn.setTextColor(getResources().getColor(R.color.back_color));
            reports_btn.setTextColor(getResources().getColor(R.color.tint_clr));

            crm_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            schedule_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            reports_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
        }else if (mode==2){
            //Change Tab Colors
            crm_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            schedule_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            reports_btn.setTextColor(getResources().getColor(R.color.back_color));

            crm_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            schedule_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            reports_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
        }
    }

    //Change CRM Task Colors
    private void changeCRMTaskColors(int mode) {
        // Mode 1 shows the selected look: colorPrimary background, the select drawable and white
        // text. Every other value, including 0, shows the unselected look. The icon and the text
        // control are always recoloured together, so the pair never disagrees.
        if (mode==1){
            Task_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Task_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.taskselect));
            Task_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Task_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Task_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Task_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.taskunselect));
            Task_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Task_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change CRM Event Colors
    private void changeCRMEventColors(int mode) {
        // Same selected and unselected scheme as the Task helper, applied to the Event icon and
        // text.
        if (mode==1){
            Event_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Event_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.eventselect));
            Event_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Event_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Event_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Event_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.eventunselect));
            Event_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Event_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change CRM Notes Colors
    private void changeCRMNotesColors(int mode) {
        // Same scheme for the Notes pair.
        if (mode==1){
            Notes_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Notes_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.noteselect));
            Notes_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Notes_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Notes_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Notes_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.noteunselect));
            Notes_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Notes_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change CRM Call Colors
    private void changeCRMCallColors(int mode) {
        // Same scheme for the Call pair.
        if (mode==1){
            Call_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Call_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.callselect));
            Call_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Call_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Call_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Call_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.callunselect));
            Call_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Call_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change CRM Visit Colors
    private void changeCRMVisitColors(int mode) {
        // Same scheme for the Visit pair.
        if (mode==1){
            Visit_Btn1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Visit_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.visitselect));
            Visit_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            Visit_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Visit_Btn1.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Visit_Btn1.setImageDrawable(getResources().getDrawable(R.drawable.visitunselect));
            Visit_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            Visit_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change Scheduled CRM Task Colors
    private void changeCRMSchTaskColors(int mode) {
        // Same scheme applied to the schedule panel's Task pair, Task_Btn2 icon and Task_Btn3
        // text. Each schedule case in onClick calls the five schedule helpers with exactly one of
        // them in mode 1.
        if (mode==1){
            Task_Btn2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Task_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.taskselect));
            Task_Btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            Task_Btn3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Task_Btn2.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Task_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.taskunselect));
            Task_Btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
            Task_Btn3.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change Scheduled CRM Event Colors
    private void changeCRMSchEventColors(int mode) {
        // Schedule Event pair, same scheme.
        if (mode==1){
            Event_Btn2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Event_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.eventselect));
            Event_Btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            Event_Btn3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Event_Btn2.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Event_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.eventunselect));
            Event_Btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
            Event_Btn3.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change Scheduled CRM Notes Colors
    private void changeCRMSchNotesColors(int mode) {
        // Schedule Notes pair, same scheme.
        if (mode==1){
            Notes_Btn2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Notes_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.noteselect));
            Notes_Btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            Notes_Btn3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Notes_Btn2.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Notes_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.noteunselect));
            Notes_Btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
            Notes_Btn3.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change Scheduled CRM Call Colors
    private void changeCRMSchCallColors(int mode) {
        // Schedule Call pair, same scheme.
        if (mode==1){
            Call_Btn2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Call_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.callselect));
            Call_Btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            Call_Btn3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Call_Btn2.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Call_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.callunselect));
            Call_Btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
            Call_Btn3.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change Scheduled CRM Visit Colors
    private void changeCRMSchVisitColors(int mode) {
        // Schedule Visit pair, same scheme.
        if (mode==1){
            Visit_Btn2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Visit_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.visitselect));
            Visit_Btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            Visit_Btn3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            Visit_Btn2.setBackgroundColor(getResources().getColor(R.color.delivery_background));
            Visit_Btn2.setImageDrawable(getResources().getDrawable(R.drawable.visitunselect));
            Visit_Btn3.setTextColor(getResources().getColor(R.color.colorPrimary));
            Visit_Btn3.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    //Change All CRM Colors
    private void changeAllCRMBtnColors(int mode) {
        // Text-only control, so only text and background change; only the all_crm_Btn case sets it
        // to 1.
        if (mode==1){
            all_crm_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
            all_crm_Btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else {
            all_crm_Btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            all_crm_Btn.setBackgroundColor(getResources().getColor(R.color.delivery_background));
        }
    }

    /**
     * Receives the raw reply, a server-down flag and the request code given to SPSAsyncTask. A
     * non-null reply with the flag off is parsed. An empty string or an empty list shows that
     * section's empty state and a toast, and any exception during parsing or adapter setup shows
     * the empty state with a session message. A null reply or the server-down flag shows the empty
     * state and "Error". A valid reply with an unknown code changes nothing.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response != null && !serverDown) {
            try {
                if (requestCode == MY_CRM_VALIDATION) {
                    //Validating json response for my CRM
                    if (response.length() > 0) {
                        // JsonUtil turns the reply into one map per record; these maps are the
                        // rows the adapters read.
                        ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                        System.out.println("response0.." + response0);
                        if (response0.size() > 0) {
                            sendDataToCRMList(response0);
                        } else {
                            //Hide Views
                            hideViews(3);

                            // An empty adapter replaces the previous one, so rows from the last
                            // category disappear. The schedule and report branches do not do this
                            // and keep their old adapter, hidden behind the empty state.
                            ArrayList<HashMap<String, Object>> response0_empty=new ArrayList<>();
                            sendDataToCRMList(response0_empty);

                            //Error Toast Message
                            Toast.makeText(getContext(), "My CRM Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Hide Views
                        hideViews(3);

                        ArrayList<HashMap<String, Object>> response0_failed=new ArrayList<>();
                        sendDataToCRMList(response0_failed);

                        //Error Toast Message
                        Toast.makeText(getContext(), "My CRM Details not available.", Toast.LENGTH_SHORT).show();
                    }
                }else if (requestCode == 17) {
                    //Validating json response for my Scheduled CRM
                    if (response.length() > 0) {
                        ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                        System.out.println("response0.." + response0);
                        if (response0.size() > 0) {
                            sendDataToScheduledCRMList(response0);
                        } else {
                            //Hide Views
                            if (schedule_view.getVisibility() == View.VISIBLE) { hideViews(4); }

                            //Error Toast Message
                            Toast.makeText(getContext(), "Schedule Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Hide Views
                        if (schedule_view.getVisibility() == View.VISIBLE) { hideViews(4); }

                        //Error Toast Message
                        Toast.makeText(getContext(), "Schedule Details not available.", Toast.LENGTH_SHORT).show();
                    }
                }else if (requestCode == CRM_REPORTS_VALIDATION) {
                    //Validating json response for My CRM Reports
                    if (response.length() > 0) {
                        ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                        System.out.println("response0.." + response0);
                        if (response0.size() > 0) {
                            sendDataToCRMReportsList(response0);
                        } else {
                            //Hide Views
                            hideViews(5);

                            //Error Toast Message
                            Toast.makeText(getContext(), "Reports Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Hide Views
                        hideViews(5);

                        //Error Toast Message
                        Toast.makeText(getContext(), "Reports Details not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // The catch branch for code 17 calls hideViews(4) without the visibility check
                // used above, so an exception there always shows the schedule panel.
                e.printStackTrace();

                if (requestCode == MY_CRM_VALIDATION) {
                    //Hide Views
                    hideViews(3);
                }else if (requestCode == 17) {
                    //Hide Views
                    hideViews(4);
                } else if (requestCode == CRM_REPORTS_VALIDATION) {
                    //Hide Views
                    hideViews(5);
                }

                //Error Toast Message
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Same mapping as the catch branch: 3 for CRM, 4 for schedule, 5 for reports.
            if (requestCode == MY_CRM_VALIDATION) {
                //Hide Views
                hideViews(3);
            } else if (requestCode == 17) {
                //Hide Views
                hideViews(4);
            } else if (requestCode == CRM_REPORTS_VALIDATION) {
                //Hide Views
                hideViews(5);
            }
            //Error Toast Message
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter is built on every load; it receives the connection values and this fragment
     * along with the rows.
     */
    private void sendDataToCRMList(ArrayList<HashMap<String, Object>> response) {
        myCRMListAdapter = new MyCRMListAdapter(getActivity(), response,check_user,UserGroup_ID,User_ID,url_str,this);
        my_crm_list.setAdapter(myCRMListAdapter);
    }

    private void sendDataToScheduledCRMList(ArrayList<HashMap<String, Object>> response) {
        // The schedule list uses the same adapter class as the CRM list and overwrites the
        // myCRMListAdapter field.
        myCRMListAdapter = new MyCRMListAdapter(getActivity(), response,check_user,UserGroup_ID,User_ID,url_str,this);
        my_schedule_list.setAdapter(myCRMListAdapter);
    }

    private void sendDataToCRMReportsList(ArrayList<HashMap<String, Object>> response) {
        // Reports use their own adapter class, given the same connection values.
        crmReportsListAdapter = new CRMReportsListAdapter(getActivity(), response,check_user,UserGroup_ID,User_ID,url_str,this);
        my_reports_list.setAdapter(crmReportsListAdapter);
    }

    //Display Delivery Schedule
    private void displayDeliveryScheduleView(ArrayList<HashMap<String, Object>> response) {
        // Groups truck-run rows by FieldScheduleID in two passes. The first collects each
        // schedule's id, slab total and joined address; the second emits the rows again in group
        // order with those totals attached. Every row must carry FieldScheduleID, and each row
        // with an id must also carry PartyAddress, PartyCity, PartyState and NoOfSlabs, because
        // toString on a missing key throws a NullPointerException that nothing here catches.
        ArrayList<String> groups=new ArrayList<>();
        // Index into groups, noofslabsArray and address of the group added most recently; the
        // running totals in the else branch below are written there.
        int preRow = -1;
        ArrayList<String> noofslabsArray=new ArrayList<>();
        ArrayList<String> address=new ArrayList<>();
        int Truckrun_slabs=0;
        String add_string = "";
        ArrayList<HashMap<String, Object>> Grouped_Truck_Array=new ArrayList<>();
        // The text "null" and the empty string both count as absent here and in every check below;
        // rows without a schedule id are skipped in both passes.
        for (int c = 0; c < response.size(); c++) {

            //Only rows with a Schedule ID are grouped
            if (!response.get(c).get("FieldScheduleID").toString().equals("null") && !response.get(c).get("FieldScheduleID").toString().equals("")){

                //Get Address Details
                if((!response.get(c).get("PartyAddress").toString().equals("null") && !response.get(c).get("PartyAddress").toString().equals("")) && (!response.get(c).get("PartyCity").toString().equals("null") && !response.get(c).get("PartyCity").toString().equals("")) && (!response.get(c).get("PartyState").toString().equals("null") && !response.get(c).get("PartyState").toString().equals(""))){
                    // Address text uses the first combination that is fully present: address, city
                    // and state; address and city; address and state; address alone; city and
                    // state; otherwise "". With address "A", city "C" and an empty state the
                    // result is "A, C"; with only a city it is "".
                    add_string = response.get(c).get("PartyAddress").toString()+ ", "+response.get(c).get("PartyCity").toString()+ ", "+response.get(c).get("PartyState").toString();
                }
                else if((!response.get(c).get("PartyAddress").toString().equals("null") && !response.get(c).get("PartyAddress").toString().equals("")) && (!response.get(c).get("PartyCity").toString().equals("null") && !response.get(c).get("PartyCity").toString().equals(""))){
                    add_string = response.get(c).get("PartyAddress").toString()+ ", "+response.get(c).get("PartyCity").toString();
                }
                else if((!response.get(c).get("PartyAddress").toString().equals("null") && !response.get(c).get("PartyAddress").toString().equals("")) && (!response.get(c).get("PartyState").toString().equals("null") && !response.get(c).get("PartyState").toString().equals(""))) {
                    add_string = response.get(c).get("PartyAddress").toString() + ", " + response.get(c).get("PartyState").toString();
                }
                else if((!response.get(c).get("PartyAddress").toString().equals("null") && !response.get(c).get("PartyAddress").toString().equals(""))) {
                    add_string = response.get(c).get("PartyAddress").toString();
                }
                else if((!response.get(c).get("PartyCity").toString().equals("null") && !response.get(c).get("PartyCity").toString().equals("")) && (!response.get(c).get("PartyState").toString().equals("null") && !response.get(c).get("PartyState").toString().equals(""))){
                    add_string = response.get(c).get("PartyCity").toString()+ ", "+response.get(c).get("PartyState").toString();
                }else {
                    add_string="";
                }

                //Getting No.of Slabs
                if(!groups.contains(response.get(c).get("FieldScheduleID").toString())) {
                    groups.add(response.get(c).get("FieldScheduleID").toString());
                    preRow = groups.size() - 1;
                    // "0" and "-0" are treated as zero without parsing. Any other non-integer
                    // text, such as "2.5", makes Integer.valueOf throw NumberFormatException.
                    if (!response.get(c).get("NoOfSlabs").toString().equals("null") && !response.get(c).get("NoOfSlabs").toString().equals("") && !response.get(c).get("NoOfSlabs").toString().equals("0") && !response.get(c).get("NoOfSlabs").toString().equals("-0")){
                        Truckrun_slabs=0 + Integer.valueOf(response.get(c).get("NoOfSlabs").toString());
                    }else {
                        Truckrun_slabs=0;
                    }

                    noofslabsArray.add(String.valueOf(Truckrun_slabs));
                    address.add(add_string);
                } else {
                    // A repeated id adds to the running total and updates the group at preRow, the
                    // one added most recently, so rows of one schedule have to be contiguous for
                    // each total to stay with its own id. With slabs 2, "null" and 3 in one group,
                    // the stored total is "5".
                    if (!response.get(c).get("NoOfSlabs").toString().equals("null") && !response.get(c).get("NoOfSlabs").toString().equals("") && !response.get(c).get("NoOfSlabs").toString().equals("0") && !response.get(c).get("NoOfSlabs").toString().equals("-0")) {
                        Truckrun_slabs = Truckrun_slabs + Integer.valueOf(response.get(c).get("NoOfSlabs").toString());
                    }else {
                        Truckrun_slabs=Truckrun_slabs + 0;
                    }

                    noofslabsArray.set(preRow, String.valueOf(Truckrun_slabs));
                    if (!address.get(preRow).toString().equals("")) {
                        // Later addresses are appended with ",+to:" as the separator, so "A" then
                        // "B" gives "A,+to:B"; an empty first address is replaced rather than
                        // joined.
                        address.set(preRow, address.get(preRow).toString() + ",+to:" + add_string);
                    } else {
                        address.set(preRow, add_string);
                    }
                }
            }
        }

        // count is the 1-based group number and val counts groups already emitted. The first row
        // of a group finds val one below count, gets status "1" and raises val; later rows in that
        // group find val equal to count and get "0". With groups of three and two rows the
        // statuses are 1,0,0,1,0. This holds because every group has at least the row that created
        // it.
        int count=0;
        int val=0;
        for (int c1 = 0; c1 < groups.size(); c1++) {
            count++;
            for (int c2 = 0; c2 < response.size(); c2++) {
                //Only rows with a Schedule ID are grouped
                if (!response.get(c2).get("FieldScheduleID").toString().equals("null") && !response.get(c2).get("FieldScheduleID").toString().equals("")){
                    if (response.get(c2).get("FieldScheduleID").toString().equals(groups.get(c1))){
                        // The row map is the same object held in response, so the added status,
                        // noofSlabs and add_str keys also appear on the input rows.
                        HashMap<String, Object> map = response.get(c2);
                        System.out.println("cnt" + count);
                        if (val == count) {
                            System.out.println("status" + val);
                            map.put("status", "0");
                            map.put("noofSlabs", noofslabsArray.get(c1));
                            map.put("add_str", address.get(c1));
                        } else {
                            System.out.println("status..." + val);
                            map.put("status", "1");
                            map.put("noofSlabs", noofslabsArray.get(c1));
                            map.put("add_str", address.get(c1));
                            val++;
                        }
                        Grouped_Truck_Array.add(map);
                    }
                }
            }
        }

        // The grouped rows replace whatever adapter my_schedule_list held.
        deliveryScheduleListAdapter = new DeliveryScheduleListAdapter(getActivity(), Grouped_Truck_Array,this,check_user,UserGroup_ID,User_ID,url_str);
        my_schedule_list.setAdapter(deliveryScheduleListAdapter);
    }

    //Open New Web Page
    private void openWebPage(String mobileUrl, String tabletUrl) {
        String act_url_str="https://"+check_user+""+mobileUrl;
        String url_str2="https://"+check_user+""+tabletUrl;
        System.out.println("act_url_str..."+act_url_str);

        // WebPageFragment receives both URLs, under the keys act_url_str and url_str2.
        WebPageFragment myFragment = new WebPageFragment();
        FragmentManager fragManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
        fragManager.getBackStackEntryCount();
        Bundle args = new Bundle();
        args.putString("act_url_str", act_url_str);
        args.putString("url_str2", url_str2);
        myFragment.setArguments(args);
        // The new fragment is added over nav_host_fragment, and this one is hidden rather than
        // removed. Because the transaction goes on the back stack, Back pops it and shows this
        // fragment again with its lists as they were.
        fragmentTransaction.add(R.id.nav_host_fragment, myFragment, "WebPageFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.show(myFragment);
        fragmentTransaction.commit();
    }

    //Display AddOrUpdateCRM
    private void displayAddOrUpdateCRM(String crm_text,String crm_id,String event_type_text,String event_type_id, int mode) {
        // Gives the add form its arguments: crm_text from the caller, User_ID as party_id, a fixed
        // event_tag of "0", and the entry and event type values passed in.
        AddCRMFragment myFragment = new AddCRMFragment();
        System.out.println("crm_text......" + crm_text);
        FragmentManager fragManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
        fragManager.getBackStackEntryCount();
        Bundle args = new Bundle();
        args.putString("crm_text", crm_text);
        // party_id carries the user id read from the "&ID=" preference.
        args.putString("party_id", User_ID);
        args.putString("event_tag", "0");
        args.putString("event_type_id", event_type_id);
        args.putString("event_type_Str", event_type_text);
        args.putString("crm_id", crm_id);
        myFragment.setArguments(args);
        // Same add, hide and back-stack sequence as openWebPage, so Back returns here.
        fragmentTransaction.add(R.id.nav_host_fragment, myFragment, "AddCRMFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.show(myFragment);
        fragmentTransaction.commit();
    }

    //Hide Views Function
    private void hideViews(int mode) {
        //MY CRM Show
        if (mode == 0) {
            //Card Views
            crm_list_view.setVisibility(View.VISIBLE);
            // Modes 0, 1 and 2 show the CRM, schedule and reports panels with their list visible
            // while a load runs. Modes 3, 4 and 5 show the same panels with the list hidden and,
            // for 3 and 4, the empty-state label shown. Views a mode leaves untouched keep their
            // old state inside a GONE panel, and the next mode that shows that panel resets them.
            // Any other mode changes nothing.
            my_crm_list.setVisibility(View.VISIBLE);
            schedule_view.setVisibility(View.GONE);
            no_txt_lbl.setVisibility(View.GONE);
            reports_view.setVisibility(View.GONE);
        } else if (mode == 1) {
            //Card Views
            crm_list_view.setVisibility(View.GONE);
            my_crm_list.setVisibility(View.GONE);
            // Mode 1 is used both by schedule loads and by truck-run loads, since both fill
            // my_schedule_list.
            schedule_view.setVisibility(View.VISIBLE);
            my_schedule_list.setVisibility(View.VISIBLE);
            no_txt_schedule.setVisibility(View.GONE);
            no_txt_lbl.setVisibility(View.GONE);
            reports_view.setVisibility(View.GONE);
        } else if (mode == 2) {
            //Card Views
            crm_list_view.setVisibility(View.GONE);
            my_crm_list.setVisibility(View.GONE);
            schedule_view.setVisibility(View.GONE);
            my_schedule_list.setVisibility(View.GONE);
            no_txt_schedule.setVisibility(View.GONE);
            no_txt_lbl.setVisibility(View.GONE);
            reports_view.setVisibility(View.VISIBLE);
            my_reports_list.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            //Card Views
            crm_list_view.setVisibility(View.VISIBLE);
            // Mode 3 is the CRM empty state: the panel stays visible while its list gives way to
            // no_txt_lbl.
            my_crm_list.setVisibility(View.GONE);
            schedule_view.setVisibility(View.GONE);
            no_txt_lbl.setVisibility(View.VISIBLE);
            reports_view.setVisibility(View.GONE);
        } else if (mode == 4) {
            //Card Views
            crm_list_view.setVisibility(View.GONE);
            my_crm_list.setVisibility(View.GONE);
            schedule_view.setVisibility(View.VISIBLE);
            my_schedule_list.setVisibility(View.GONE);
            // Mode 4 is the schedule empty state; notifyUIThread applies it on an empty or failed
            // schedule reply.
            no_txt_schedule.setVisibility(View.VISIBLE);
            no_txt_lbl.setVisibility(View.GONE);
            reports_view.setVisibility(View.GONE);
        }  else if (mode == 5) {
            //Card Views
            crm_list_view.setVisibility(View.GONE);
            my_crm_list.setVisibility(View.GONE);
            schedule_view.setVisibility(View.GONE);
            my_schedule_list.setVisibility(View.GONE);
            no_txt_schedule.setVisibility(View.GONE);
            no_txt_lbl.setVisibility(View.GONE);
            reports_view.setVisibility(View.VISIBLE);
            // Mode 5 hides the reports list and shows no label, leaving the reports panel with
            // only its other contents.
            my_reports_list.setVisibility(View.GONE);
        }
    }
}
