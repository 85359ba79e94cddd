/*
 * Drives one CRM form through a chain of server requests, each started with a request code whose
 * reply lands in the matching branch of notifyUIThread. onCreateView reads the arguments and
 * stored preferences, wires the grids and fields, and sends the first requests. Replies replace
 * the type, title and description lists and their adapters, and showGrid puts each list on screen.
 * The IDs that saveCRM sends (type_id, crm_id, party_id, sp_type, sp_sub_type, dbSourceEventID)
 * come from the arguments, from grid taps or from displayCRMDetails. The assignee and follower IDs
 * live in the two fields' view tags. A grid can only be tapped after its reply has arrived,
 * because the grid has no adapter before then.
 */
package com.bramero.spsdistributor.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.adapter.AssignedListAdapter;
import com.bramero.spsdistributor.adapter.CRMDesGridListAdapter;
import com.bramero.spsdistributor.adapter.CRMTitleGridListAdapter;
import com.bramero.spsdistributor.adapter.CRMTypeGridListAdapter;
import com.bramero.spsdistributor.adapter.FollowerListAdapter;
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
 * Form to add a CRM item (event_tag "0") or update one (event_tag "1"). The type, title and
 * description grids fill one another: picking a type loads its titles (44), picking a title loads
 * its descriptions (45). Save posts saveCRMDistributorAPP (49) and closes the form on success.
 */
public class AddCRMFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    GridView crm_type_grid, crm_title_grid, crm_des_grid;
    EditText crm_title_lbl, crm_des_lbl, assigned_lbl, followers_lbl;
    TextView sch_date_lbl, sch_time_lbl;
    CRMTypeGridListAdapter crmTypeGridListAdapter;
    CRMTitleGridListAdapter crmTitleGridListAdapter;
    CRMDesGridListAdapter crmDesGridListAdapter;
    /**
     * Each list is replaced whole on every reply, and the grid click listeners index it by the
     * tapped position, so its order must match the adapter built from it.
     */
    ArrayList<HashMap<String, Object>> type_list = new ArrayList<>();
    ArrayList<HashMap<String, Object>> title_list = new ArrayList<>();
    ArrayList<HashMap<String, Object>> des_list = new ArrayList<>();
    /**
     * These three lists stay index-aligned, with entry i of each describing one picked follower.
     * They are handed by reference to FollowerListAdapter and are also filled by
     * displayCRMDetails.
     */
    ArrayList<String> followers_str = new ArrayList<>();
    ArrayList<String> followers_det_str = new ArrayList<>();
    ArrayList<Integer> followers_pos_str = new ArrayList<>();
    /**
     * url_str serves every lookup request and url_str1 serves the save. UserGroup_ID and User_ID
     * are appended to every request.
     */
    String url_str, url_str1, UserGroup_ID, User_ID;
    /**
     * These defaults hold only until onCreateView reads the arguments. In add mode type_id stays
     * empty until a type is tapped, and saveCRM sends it as EventTypeID.
     */
    String crm_text = "", type_id = "", event_cat = "", party_id = "", event_tag = "", crm_id = "0";
    /**
     * These stay empty in add mode. Only displayCRMDetails fills them, from the stored entry in
     * update mode.
     */
    String sp_type = "", sp_sub_type = "", dbSourceEventID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_crm, container, false);
        ImageView back_btn = (ImageView) root.findViewById(R.id.resetpwd_back_btn);
        TextView header_title = (TextView) root.findViewById(R.id.resetpwd_header);
        crm_type_grid = (GridView) root.findViewById(R.id.crm_type_grid);
        crm_title_grid = (GridView) root.findViewById(R.id.crm_title_grid);
        crm_des_grid = (GridView) root.findViewById(R.id.crm_des_grid);
        crm_title_lbl = (EditText) root.findViewById(R.id.crm_title_lbl);
        crm_des_lbl = (EditText) root.findViewById(R.id.crm_des_lbl);
        sch_date_lbl = (TextView) root.findViewById(R.id.sch_date_lbl);
        sch_time_lbl = (TextView) root.findViewById(R.id.sch_time_lbl);
        assigned_lbl = (EditText) root.findViewById(R.id.assigned_lbl);
        followers_lbl = (EditText) root.findViewById(R.id.followers_lbl);
        Button save_crm_btn = (Button) root.findViewById(R.id.save_crm_btn);
        back_btn.setOnClickListener(this);
        sch_date_lbl.setOnClickListener(this);
        sch_time_lbl.setOnClickListener(this);
        assigned_lbl.setOnClickListener(this);
        followers_lbl.setOnClickListener(this);
        save_crm_btn.setOnClickListener(this);
        // The tags hold the IDs that are sent; the texts show the names.
        assigned_lbl.setTag("");
        followers_lbl.setTag("");

        // The caller must supply event_tag, because the update check calls equals on it. crm_text
        // serves both as the header text and as the category source for getCRMTypeDetails.
        crm_text = getArguments().getString("crm_text");
        party_id = getArguments().getString("party_id");
        event_tag = getArguments().getString("event_tag");
        crm_id = getArguments().getString("crm_id");
        header_title.setText(crm_text);

        SPSPreference preferences = SPSPreference.getInstance(getContext());
        String check_user_url_str = preferences.getStringValue("CHECK_USER_URL", "");
        // Both URLs are built from the same stored host. url_str1 is used only by saveCRM.
        url_str ="https://"+ check_user_url_str + "/Components/DeliveryModule/DashboardTesting.aspx/";
        url_str1 = "https://"+ check_user_url_str + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = preferences.getStringValue("UserGroupID", "");
        User_ID = preferences.getStringValue("&ID=", "");

        // Tapping a type records its ID for the save and requests that type's titles. The
        // description grid keeps its old rows until a title is tapped.
        crm_type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                crmTypeGridListAdapter.makeAllUnselect(position);
                crmTypeGridListAdapter.notifyDataSetChanged();
                type_id = type_list.get(position).get("ID").toString();
                getCRMTitleDetails(type_id);
            }
        });
        // The tapped title is copied into the editable field, and that field's text, not the list
        // entry, is sent to fetch descriptions. The user can still edit it before saving.
        crm_title_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                crmTitleGridListAdapter.makeAllUnselect(position);
                crmTitleGridListAdapter.notifyDataSetChanged();
                crm_title_lbl.setText(title_list.get(position).get("Title").toString());
                getCRMdescriptionDetails(crm_title_lbl.getText().toString());
            }
        });
        // Tapping a description only fills the editable description field. No request follows.
        crm_des_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                crmDesGridListAdapter.makeAllUnselect(position);
                crmDesGridListAdapter.notifyDataSetChanged();
                crm_des_lbl.setText(des_list.get(position).get("Description").toString());
            }
        });

        // Update mode loads the entry (101) and keeps the row's type; both modes load the types (43).
        if (event_tag.equals("1")) {
            // type_id is set before either request goes out, so the type list reply can mark the
            // stored type as selected.
            type_id = getArguments().getString("event_type_id");
            getCRMTypeDetails(crm_text, 1);
        }
        getCRMTypeDetails(crm_text, 0);
        return root;
    }
    /**
     * The first keyword found wins, checked in the order Task, Event, Note, Call, Visit. If none
     * is found, event_cat keeps its earlier value. Mode 0 requests the type list (code 43). Any
     * other mode requests updated details for crm_id (code 101).
     */
    public void getCRMTypeDetails(String event_category,int cals_mode) {
        // contains is case-sensitive and the first match wins. For example, "Add Call Note" gives
        // "Note", because Note is checked before Call.
        if(event_category.contains("Task")){
            event_cat = "Task";
        }else if(event_category.contains("Event")){
            event_cat = "Event";
        }else if(event_category.contains("Note")){
            event_cat = "Note";
        }else if(event_category.contains("Call")){
            event_cat = "Call";
        }else if(event_category.contains("Visit")){
            event_cat = "Visit";
        }
        if (cals_mode == 0) {
            // event_cat is appended without encoding. It is always one of the five keyword values
            // or its earlier value.
            String parameters1 = "Module=SalesRep&act=getCRMEventTypes&" + "EventCategory=" + event_cat +
                    "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
            System.out.println(url_str + parameters1);
            new SPSAsyncTask(getContext(), url_str, parameters1, this, EVENT_TYPE_VALIDATION).execute();
        }else{
            String parameters1 = "Module=SalesRep&act=getUpdatedCRMDetails&" + "EventTypeID=" + crm_id +
                    "&EventCategory=" + event_cat + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
            System.out.println(url_str + parameters1);
            new SPSAsyncTask(getContext(), url_str, parameters1, this, UPDATE_EVENT_TYPE_VALIDATION).execute();
        }
    }
    /**
     * The assignee list is fetched again on every tap of the field, and the dialog opens only once
     * the reply arrives.
     */
    public void getAssigneeDetails(){
        String parameters = "Module=SalesRep&act=getCRMAssignees&"+"UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str+parameters);
        new SPSAsyncTask(getContext(), url_str, parameters, this, ASSIGNEE_VALIDATION).execute();

    }
    /**
     * Like the assignees, followers are fetched on every tap. Picks already held in followers_str
     * survive between dialogs.
     */
    public void getFollowersDetails(){
        String parameters = "Module=SalesRep&act=getCRMFollowers&"+"UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str+parameters);
        new SPSAsyncTask(getContext(), url_str, parameters, this, FOLLOWERS_VALIDATION).execute();

    }
    /**
     * Turns a 12-hour "h:mm a" time into 24-hour "HH:mm" before sending. For example, "00:30 AM"
     * is first rewritten to "12:30 AM" and becomes "00:30", and "03:15 PM" becomes "15:15". The
     * AM/PM marker is parsed in the default locale. Any parse failure sends "00:00".
     */
    public void saveCRM(String type_id,String crm_id,String sp_type,String sp_sub_type,
                               String party_id,String source_event_id,String title,
                               String desc,String date,String time,
                               String assignee_id,String follower_id){
        String final_time = "";
        String pre_time = time;
        if (time.contains("00:")) {
            pre_time = time.replace("00:", "12:");
            final_time = pre_time;
        }else{
            final_time = time;
        }
        SimpleDateFormat formatTimeSent = new SimpleDateFormat("h:mm a");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date date_new = null;
        String final_time_str = "";
        try {
            date_new = formatTimeSent.parse(final_time);
            final_time_str = timeFormat.format(date_new);
            System.out.println("Time Display: " + timeFormat.format(date_new));
        } catch (ParseException e) {
            e.printStackTrace();
            final_time_str = "00:00";
        }
        // Only Title and Desc go through Uri.encode, because they are free text. SchDate is sent
        // exactly as shown in its field ("MM/dd/yyyy" from the picker). Followers is the
        // comma-joined ID string from the tag, and User_ID is sent both as ID and as UserID.
        String parameters1 = "Module=SalesRep&act=saveCRMDistributorAPP&" + "EventTypeID=" + type_id + "&CRMID=" + crm_id + "&SPType=" + sp_type +
        "&SPSubType=" + sp_sub_type +"&PartyID=" + party_id+"&SourceEventID=" + source_event_id+"&Title=" + Uri.encode(title)+"&Desc=" + Uri.encode(desc) +
        "&SchDate=" + date+"&SchTime=" + final_time_str+"&AssignedTo=" + assignee_id+"&ID=" + User_ID +"&UserGroupID=" + UserGroup_ID +
        "&UserID=" + User_ID+"&Followers="+follower_id;
        System.out.println(url_str1+parameters1);
        new SPSAsyncTask(getContext(), url_str1, parameters1, this, CRM_ADD_VALIDATION).execute();
    }
    /**
     * The type ID is appended raw. Its reply refills only the title grid.
     */
    public void getCRMTitleDetails(String event_type_id){
        String parameters1 = "Module=SalesRep&act=getCRMEventTitles&"+"EventTypeID="+event_type_id+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str+parameters1);
        new SPSAsyncTask(getContext(), url_str, parameters1, this, EVENT_TITLE_VALIDATION).execute();
    }
    /**
     * The title is encoded, because it comes from an editable field and may hold spaces or '&'.
     */
    public void getCRMdescriptionDetails(String title){
        String parameters1 = "Module=SalesRep&act=getCRMEventDescriptions&"+"Title="+Uri.encode(title)+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str+parameters1);
        new SPSAsyncTask(getContext(), url_str, parameters1, this, EVENT_DES_VALIDATION).execute();
    }
    /**
     * Sizes the grid from the height of its first item, so every item is taken to be that tall,
     * and the adapter must hold at least one item. With 5 items this gives 3 rows, and the height
     * is 3 × item height + 3 × vertical spacing. With 2 or fewer items the height is one item and
     * no spacing is added.
     */
    private void setDynamicHeight(GridView gridView, int noOfColumns) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows = 0;

        // measure(0, 0) passes an UNSPECIFIED spec for both sides, so the first row view reports
        // its natural height.
        View listItem = gridViewAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;

        // two items per row; an odd count needs one more row
        if( items > 2 ){
            // items/2 is integer division, so 5 gives 2.0, not 2.5, and the odd check below adds
            // the missing row.
            x = items/2;
            rows = (int) (items % 2 != 0 ? x + 1 : x);
            totalHeight *= rows;
            totalHeight += gridView.getVerticalSpacing() * rows;

        }

        // Fixing the layout height makes the grid occupy exactly totalHeight pixels, whatever its
        // layout declares.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
        gridView.requestLayout();

    }

    private void saveCRMDetails() {
        // All values are read from the views at save time. The assignee and follower IDs come from
        // the tags, which start as "" and are sent empty if nothing was picked. For example, with
        // no follower chosen the request ends in "&Followers=".
        saveCRM(type_id, crm_id, sp_type, sp_sub_type, party_id, dbSourceEventID,
                crm_title_lbl.getText().toString(), crm_des_lbl.getText().toString(),
                sch_date_lbl.getText().toString(), sch_time_lbl.getText().toString(),
                assigned_lbl.getTag().toString(), followers_lbl.getTag().toString());
    }

    private void showDatePicker() {
        // The picker opens on the current date.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        // monthOfYear is zero-based, like Calendar's month, so it passes through
                        // unchanged. The field is then shown as month/day/year.
                        sch_date_lbl.setText(new SimpleDateFormat("MM/dd/yyyy").format(c.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Shows the time as "h:mm a", the form saveCRM converts to "HH:mm".
     */
    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        // The final false asks for a 12-hour dialog, matching the "h:mm a" text written back.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        // For example, hour 15 and minute 5 give "3:05 PM".
                        sch_time_lbl.setText(new SimpleDateFormat("h:mm a").format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Shows the grid when the list has items (setDynamicHeight needs at least one), else hides it.
     */
    private void showGrid(GridView gridView, ListAdapter adapter, int count) {
        // The adapter is set even for an empty list, so rows from an earlier reply are dropped
        // when the grid is hidden.
        gridView.setAdapter(adapter);
        if (count > 0) {
            gridView.setVisibility(View.VISIBLE);
            setDynamicHeight(gridView, 2);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * A row tap in AssignedListAdapter sets assigned_lbl's text and tag and closes the dialog.
     */
    private void openAssigneeDialog(ArrayList<HashMap<String, Object>> assignee_list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ListView listView = new ListView(getContext());
        builder.setView(listView);
        // The dialog is created before the adapter, so the adapter can be given the dialog and
        // close it after a pick.
        AlertDialog alertDialog = builder.create();
        listView.setAdapter(new AssignedListAdapter(getActivity(), assignee_list, AddCRMFragment.this,
                assigned_lbl.getTag().toString(), assigned_lbl, alertDialog));
        alertDialog.show();
    }

    /**
     * FollowerListAdapter toggles picks in followers_str, followers_det_str and followers_pos_str.
     * Ok joins the names into the field's text and the IDs into its tag.
     */
    private void openFollowersDialog(ArrayList<HashMap<String, Object>> followers_list) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
        // The followers_row layout is reused with its search box and its own cancel button hidden.
        final View view = getLayoutInflater().inflate(R.layout.followers_row, null);
        ((TextView) view.findViewById(R.id.follower_hea)).setText("Followers");
        view.findViewById(R.id.followersearchView).setVisibility(View.GONE);
        view.findViewById(R.id.followercancel_btn).setVisibility(View.GONE);
        ListView listView = (ListView) view.findViewById(R.id.followers_listView);
        listView.setAdapter(new FollowerListAdapter(getActivity(), followers_list, AddCRMFragment.this,
                followers_str, followers_det_str, followers_pos_str));
        alertadd.setView(view);
        final AlertDialog alertDialog = alertadd.create();
        alertDialog.show();
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        // Cancel and followerrem only close the dialog. Any picks toggled in the three lists stay
        // there and reach the field on a later Ok.
        view.findViewById(R.id.cancel_btn).setOnClickListener(dismiss);
        view.findViewById(R.id.followerrem_btn).setOnClickListener(dismiss);
        view.findViewById(R.id.crm_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names become the visible text and the IDs the tag that saveCRM sends. For
                // example, IDs 7 and 9 give the tag "7,9".
                followers_lbl.setText(TextUtils.join(",", followers_det_str));
                followers_lbl.setTag(TextUtils.join(",", followers_str));
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Fills the form from the getUpdatedCRMDetails entry. SchTime comes as "HH:mm" and is shown
     * as "h:mm a"; Followers and FollowerNames are comma-joined in the same order.
     */
    private void displayCRMDetails(HashMap<String, Object> crm_dict) {
        crm_title_lbl.setText(crm_dict.get("Title").toString());
        crm_des_lbl.setText(crm_dict.get("Description").toString());
        sch_date_lbl.setText(crm_dict.get("SchDate").toString());
        try {
            // For example, "14:30" is shown as "2:30 PM". If parsing fails the field is left
            // empty, and a later save then sends "00:00" through saveCRM's parse fallback.
            Date time = new SimpleDateFormat("HH:mm").parse(crm_dict.get("SchTime").toString());
            sch_time_lbl.setText(new SimpleDateFormat("h:mm a").format(time));
        } catch (ParseException e) {
            sch_time_lbl.setText("");
        }
        assigned_lbl.setText(crm_dict.get("AssignedToName").toString());
        assigned_lbl.setTag(crm_dict.get("AssignedTo").toString());
        followers_lbl.setText(crm_dict.get("FollowerNames").toString());
        followers_lbl.setTag(crm_dict.get("Followers").toString());
        // An empty Followers string is skipped, because "".split(",") yields one empty element and
        // would add a blank follower.
        if (!crm_dict.get("Followers").toString().isEmpty()) {
            String[] ids = crm_dict.get("Followers").toString().split(",");
            String[] names = crm_dict.get("FollowerNames").toString().split(",");
            // names is read at each index of ids, so FollowerNames must list at least as many
            // entries as Followers, in the same order.
            for (int i = 0; i < ids.length; i++) {
                followers_str.add(ids[i]);
                followers_det_str.add(names[i]);
                // Loaded followers are stored with position -1.
                followers_pos_str.add(-1);
            }
        }
        // The stored row's party ID replaces the one passed in the arguments, so the save sends
        // the entry's own party.
        party_id = crm_dict.get("PartyID").toString();
        sp_type = crm_dict.get("SPType").toString();
        sp_sub_type = crm_dict.get("SPSubType").toString();
        dbSourceEventID = crm_dict.get("SourceEventID").toString();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // Any exception in any branch, including a reply that does not parse, ends up in the one
        // catch below and shows the same toast.
        try {
            switch (requestCode) {
                case EVENT_TYPE_VALIDATION:
                    type_list = JsonUtil.convertJsonToListMap(response);
                    crmTypeGridListAdapter = new CRMTypeGridListAdapter(getActivity(), type_list);
                    // The matching index is passed to makeAllUnselect, just as a tap would pass
                    // it. In add mode type_id starts empty, so a row is marked only if a type was
                    // tapped before this reply arrived.
                    for (int i = 0; i < type_list.size(); i++) {
                        if (type_list.get(i).get("ID").toString().equals(type_id)) {
                            crmTypeGridListAdapter.makeAllUnselect(i);
                        }
                    }
                    showGrid(crm_type_grid, crmTypeGridListAdapter, type_list.size());
                    // Only an empty type list gets a toast. Empty title or description lists just
                    // hide their grid.
                    if (type_list.size() == 0) {
                        Toast.makeText(getContext(), "Type details not available.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case EVENT_TITLE_VALIDATION:
                    title_list = JsonUtil.convertJsonToListMap(response);
                    crmTitleGridListAdapter = new CRMTitleGridListAdapter(getActivity(), title_list);
                    showGrid(crm_title_grid, crmTitleGridListAdapter, title_list.size());
                    break;
                case EVENT_DES_VALIDATION:
                    des_list = JsonUtil.convertJsonToListMap(response);
                    crmDesGridListAdapter = new CRMDesGridListAdapter(getActivity(), des_list);
                    showGrid(crm_des_grid, crmDesGridListAdapter, des_list.size());
                    break;
                case ASSIGNEE_VALIDATION:
                    ArrayList<HashMap<String, Object>> assignee_list = JsonUtil.convertJsonToListMap(response);
                    if (assignee_list.size() > 0) {
                        openAssigneeDialog(assignee_list);
                    } else {
                        Toast.makeText(getContext(), "Assignee details not available.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FOLLOWERS_VALIDATION:
                    ArrayList<HashMap<String, Object>> followers_list = JsonUtil.convertJsonToListMap(response);
                    if (followers_list.size() > 0) {
                        openFollowersDialog(followers_list);
                    } else {
                        Toast.makeText(getContext(), "Followers details not available.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CRM_ADD_VALIDATION:
                    // Success needs the text "Saved" and no "null" anywhere in the reply. A reply
                    // holding both counts as not saved, and the form stays open.
                    if (response.contains("Saved") && !response.contains("null")) {
                        Toast.makeText(getContext(), "CRM saved successfully.", Toast.LENGTH_SHORT).show();
                        removeFragment();
                    } else {
                        Toast.makeText(getContext(), "CRM not saved", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UPDATE_EVENT_TYPE_VALIDATION:
                    // Only the first entry is used. An empty list throws at get(0) and reaches the
                    // catch's toast.
                    displayCRMDetails(JsonUtil.convertJsonToListMap(response).get(0));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resetpwd_back_btn:
                removeFragment();
                break;
            case R.id.sch_date_lbl:
                showDatePicker();
                break;
            case R.id.sch_time_lbl:
                showTimePicker();
                break;
            case R.id.assigned_lbl:
                getAssigneeDetails();
                break;
            case R.id.followers_lbl:
                getFollowersDetails();
                break;
            case R.id.save_crm_btn:
                saveCRMDetails();
                break;
        }
    }

    private void removeFragment() {
        // Closing pops the fragment back stack. If the stack is empty, nothing changes.
        getFragmentManager().popBackStack();
    }
}
