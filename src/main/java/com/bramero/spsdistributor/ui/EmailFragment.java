/*
 * Lets the user email chosen gallery pictures of one inventory item to recipients picked from a
 * server-side list. onCreateView reads the item's identifiers and a JSON list of pictures from the
 * fragment arguments, builds the request base URL from saved preferences, asks for a default email
 * body and fills the picture list. The search button fetches the recipient list and opens a
 * dialog. Typing in that dialog re-queries the server, and the dialog's OK button copies the
 * selections kept in the shared lists into the email field. Send joins the picture IDs and posts
 * them with recipients, subject and body, and every response comes back through notifyUIThread.
 */
package com.bramero.spsdistributor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.bramero.spsdistributor.adapter.EmailGalleryListAdapter;
import com.bramero.spsdistributor.adapter.EmailListAdapter;
import com.bramero.spsdistributor.ui.products.ProductViewModel;
import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for emailing the chosen gallery pictures of one item. Every server call goes through
 * SPSAsyncTask with a request code, and notifyUIThread dispatches on that code: 118 is the email
 * body, 119 is the send result, and 120, 121 and 122 are email list lookups.
 */
public class EmailFragment extends Fragment implements Constants, SPSAsyncTaskNotifier,View.OnClickListener{

    LinearLayout send_email_layout,search_lyt;
    EditText email_lbl,subject_lbl,email_body_lbl;
    Button add_crm_btn,send_email_btn;
    ImageView btn_search;
    /**
     * Written by fieldsValidation and by the text watchers it attaches, so its value reflects
     * whichever ran last.
     */
    boolean isAllFieldsValid;
    ScrollView search_email;
    /**
     * currentField is the field fieldsValidation stopped on; its watcher reads this field when
     * text changes, not a captured copy. followersearchView is the search box of the open
     * recipient dialog.
     */
    EditText currentField,followersearchView;
    /**
     * Filled by prapareLists with the email field first and the body field second, which is the
     * order fieldsValidation checks them.
     */
    List<EditText> mandatoryFields;
    ConnectionDetector connectionDetector;
    ListView listView,slab_gallery_list;
    EmailListAdapter emailListAdapter;
    EmailGalleryListAdapter emailGalleryListAdapter;
    /**
     * url_str is the dashboard endpoint base ending in "/", so query parameters are appended
     * directly after it; loc_str is the saved location access list with its last character
     * dropped.
     */
    String url_str,UserGroup_ID,User_ID,loc_str,Location_ID,url_str1;
    String db_name = "",schedule_time = "",final_date = "",assignee_id = "",type_id = "";
    String title_id = "",des_id = "",cat_id = "",sub_cat_id = "",group_id = "";
    String thickness_id = "",kind_id = "",event_cat = "",party_id = "";
    String event_tag = "",event_type_id = "",event_type_Str = "", crm_id = "0";
    String Slab_ID,Serial_num,item_name,EmailBody,SlabTileInfo;
    String IDOneLabel,IDTwoLabel,IDThreeLabel,FilePath,selected_gallery_str;
    /**
     * These three lists are handed by reference to every EmailListAdapter built in
     * displayEmailSearchDetails, so selections made there survive new searches and reopened
     * dialogs; the dialog's OK button reads email_str and email_det_str.
     */
    ArrayList<String> email_str = new ArrayList<>();
    ArrayList<String> email_det_str = new ArrayList<>();
    ArrayList<Integer> email_pos_str = new ArrayList<>();
    /**
     * Parsed from selected_gallery_str in displayGalleryList; each entry must carry an "ID" key.
     */
    ArrayList<HashMap<String,Object>> gallery_list = new ArrayList<>();
    /**
     * Picture IDs rebuilt from gallery_list and passed by reference to the gallery adapter;
     * sendPictureToEmail joins whatever it holds at send time.
     */
    ArrayList<String> slab_ids = new ArrayList<>();
    String dbSourceEventID = "";
    private ProductViewModel productViewModel;
    /**
     * The host activity, cast in onCreateView.
     */
    public TabBarActivity tabBarActivity;

    /**
     * Reads the arguments and preferences, wires the views, then starts the body request and shows
     * the pictures; views must be found before any of the three calls at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        tabBarActivity = (TabBarActivity) getActivity();
        ViewModelProviders.of(this).get(ProductViewModel.class);
        View root = inflater.inflate(R.layout.fragment_send_email, container, false);
        connectionDetector =ConnectionDetector.getInstance(getActivity());
        // getArguments must not be null here; any key missing from the bundle just leaves that
        // field null.
        Slab_ID = getArguments().getString("Slab_ID");
        Serial_num = getArguments().getString("Serial_num");
        item_name = getArguments().getString("item_name");
        IDOneLabel = getArguments().getString("IDOneLabel");
        IDTwoLabel = getArguments().getString("IDTwoLabel");
        IDThreeLabel = getArguments().getString("IDThreeLabel");
        FilePath = getArguments().getString("FilePath");
        selected_gallery_str = getArguments().getString("selected_gallery_str");
        ImageView back_btn = (ImageView)root.findViewById(R.id.resetpwd_back_btn);
        TextView header_title = root.findViewById(R.id.resetpwd_header);
        // String concatenation prints "null" for a missing serial number or item name.
        header_title.setText("Email - # "+Serial_num+" - "+item_name);
        back_btn.setOnClickListener(this);
        send_email_layout = (LinearLayout)root.findViewById(R.id.send_email_layout);
        search_email = (ScrollView)root.findViewById(R.id.search_email);
        email_lbl = (EditText)root.findViewById(R.id.email_lbl);
        search_lyt = (LinearLayout)root.findViewById(R.id.search_lyt);
        btn_search = (ImageView) root.findViewById(R.id.btn_search);
        subject_lbl = (EditText)root.findViewById(R.id.subject_lbl);
        email_body_lbl = (EditText)root.findViewById(R.id.email_body_lbl);
        send_email_btn = (Button)root.findViewById(R.id.send_email_btn);
        slab_gallery_list= (ListView)root.findViewById(R.id.slab_gallery_list);
        search_lyt.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        send_email_btn.setOnClickListener(this);
        SPSPreference preferences = SPSPreference.getInstance(getContext());
        String check_user_url_str = preferences.getStringValue("CHECK_USER_URL", "");
        url_str ="https://"+ check_user_url_str + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = preferences.getStringValue("UserGroupID", "");

        // The preference keys are stored with their query-string punctuation, so they are read by
        // those exact strings.
        User_ID = preferences.getStringValue("&ID=", "");
        String loc_acc_arr_str = preferences.getStringValue("&LocationAccessArray=", "");
        // A saved value "1,2," becomes "1,2"; an empty or null value is returned unchanged.
        loc_str = removeLastChar(loc_acc_arr_str);
        Location_ID = preferences.getStringValue("&LocationID=", "");
        mandatoryFields = new ArrayList<>();
        // The mandatory list is filled before anything can validate; the body request is
        // asynchronous, so the body editor stays empty until its response reaches
        // displayEmailBody.
        prapareLists();
        getEmialBody();
        displayGalleryList();
        return root;
    }
    /**
     * Order matters: fieldsValidation reports the email field before the body when both are empty.
     */
    private void prapareLists() {

        mandatoryFields.add(email_lbl);
        mandatoryFields.add(email_body_lbl);
    }
    /**
     * Walks mandatoryFields in order and stops at the first field that is empty after trimming,
     * leaving isAllFieldsValid false and attaching a watcher to it. Example: email "a@b" and body
     * "  " pass the first check, fail the second, and end with false. Each call on an empty field
     * attaches another watcher.
     */
    public void fieldsValidation() {
        isAllFieldsValid = false;
        for(int i = 0; i < mandatoryFields.size(); i++){
            currentField = mandatoryFields.get(i);
            if (TextUtils.isEmpty(currentField.getText().toString().trim())) {
                isAllFieldsValid = false;
                currentField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,int count,int after){

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start,int before,int count) {

                        // The watcher tests untrimmed length, so typing spaces alone clears the
                        // error and sets the flag to true.
                        if (s.length() > 0) {
                            currentField.setError(null);
                            isAllFieldsValid = true;
                        }else{
                            isAllFieldsValid = false;
                        }

                    }
                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Only the first empty field gets a watcher per call.
                break;
            } else {
                isAllFieldsValid = true;
            }
        }
    }
    /**
     * Sends Slab_ID as TransactionLineDetailID; the reply arrives in notifyUIThread under the body
     * request code and is shown by displayEmailBody. These values are appended without encoding.
     */
    private void getEmialBody() {
        String parameters="Module=SalesRep&act=getEmailBody&"+"UserGroupID="+UserGroup_ID+"&ID="+User_ID+"&TransactionLineDetailID="+Slab_ID;
        System.out.println(url_str+parameters);
        new SPSAsyncTask(getContext(), url_str, parameters, this, EMAIL_BODY_VALIDATION).execute();
    }
    /**
     * Requires at least one picture ID and a non-empty email field; both failures show the same
     * alert.
     */
    private void sendPictureToEmail() {
        if(slab_ids.size()>0) {
            if (email_lbl.getText().toString().length() > 0) {
                StringBuilder slab_str = new StringBuilder();
                for (String line_id : slab_ids) {
                    slab_str.append(line_id).append(",");
                }
                // Drops the trailing comma: IDs ["12","15"] build "12,15," and become "12,15".
                String line_ids = slab_str.toString().substring(0, slab_str.toString().length() - 1);
                System.out.println("line_ids..." + line_ids);
                String final_body = "";
                // SlabTileInfo, kept by displayEmailBody, goes directly in front of the typed body
                // with no separator; it stays null until the body response arrives, and then the
                // typed body is sent alone.
                if (SlabTileInfo != null && SlabTileInfo.length() > 0) {
                    final_body = SlabTileInfo + email_body_lbl.getText().toString();
                } else {
                    final_body = email_body_lbl.getText().toString();
                }
                SPSPreference preferences = SPSPreference.getInstance(getContext());
                String check_user_url_str = preferences.getStringValue("CHECK_USER_URL", "");
                // The upload endpoint already carries a query, so the parameters below start with
                // "&".
                String sub = "/Fileupload/cUploadInventoryImages.aspx?action=emailpics";
                String urlstr = "https://" + check_user_url_str + sub;
                // Email, subject and body go through Uri.encode; the email field may hold several
                // comma-joined addresses set by the dialog's OK button.
                String parameters = "&ImageID=" + line_ids + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&Email=" + Uri.encode(email_lbl.getText().toString()) + "&Subject=" + Uri.encode(subject_lbl.getText().toString()) + "&Body=" +
                        Uri.encode(final_body) + "&MobileUpload=Test";
                System.out.println(urlstr + parameters);
                new SPSAsyncTask(getContext(), urlstr, parameters, this, EMAIL_VALIDATION).execute();
            } else {
                displayAlert("Please fill Email Field", 0);
            }
        }else{
            displayAlert("Please fill Email Field", 0);
        }

    }
    /**
     * cal_mode picks the request code that routes the reply: 0 opens the recipient dialog, 1 is
     * the search-as-you-type lookup, and any other value (2 from the dialog's clear button) is the
     * detail lookup. Modes 1 and 2 both end in displayEmailSearchDetails.
     */
    private void getEmailList(String name_str,int cal_mode) {
        String parameters1 = "Module=SalesRep&act=getEmailList&" + "name=" + Uri.encode(name_str) +
                "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + parameters1);
        if (cal_mode == 0){
            new SPSAsyncTask(getContext(), url_str, parameters1, this, EMAIL_LIST_VALIDATION).execute();
        }else if(cal_mode == 1){
            new SPSAsyncTask(getContext(), url_str, parameters1, this, EMAIL_SERCH_VALIDATION).execute();
        }else{
            new SPSAsyncTask(getContext(), url_str, parameters1, this, EMAIL_DET_VALIDATION).execute();
        }
    }
    /**
     * pos 1 shows Ok and Cancel, any other value a single Ok placed on the negative button; every
     * button only closes the dialog.
     */
    private void displayAlert(String msg,int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("SPS Core Control");
        if(pos == 1) {
            builder.setMessage(msg);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }else{
            builder.setMessage(msg);
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window exists once show has been called, so gravity can be set here.
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }
    /**
     * Treats SlabTileInfo and EmailBody alike: a missing key, the text "null" or an empty value
     * all become "". Only EmailBody goes into the editor; SlabTileInfo is kept to be prepended
     * when sending.
     */
    public void displayEmailBody(HashMap<String,Object> json_dict){
        if (json_dict.containsKey("SlabTileInfo")) {
            if (!json_dict.get("SlabTileInfo").toString().equals("null") && !json_dict.get("SlabTileInfo").toString().equals("")) {
                SlabTileInfo = json_dict.get("SlabTileInfo").toString();
            }else{
                SlabTileInfo = "";
            }
        } else {
            SlabTileInfo = "";
        }
        if (json_dict.containsKey("EmailBody")) {
            if (!json_dict.get("EmailBody").toString().equals("null") && !json_dict.get("EmailBody").toString().equals("")) {
                EmailBody = json_dict.get("EmailBody").toString();
            }else{
                EmailBody = "";
            }
        } else {
            EmailBody = "";
        }
        email_body_lbl.setText(EmailBody);
    }
    /**
     * Shown when OK is pressed in the recipient dialog with nothing selected.
     */
    private void displayToast(){
        Toast.makeText(getContext(),"Type details not available.",Toast.LENGTH_SHORT).show();
    }
    /**
     * Null or empty input is returned as is; otherwise the last character is cut, e.g. "ab," gives
     * "ab".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }
    /**
     * Parses the picture list passed in the arguments, rebuilds slab_ids from each entry's "ID"
     * and binds a new gallery adapter.
     */
    private void displayGalleryList() {
        try {
            // On a parse exception the trace is printed and gallery_list keeps its earlier value,
            // which starts as an empty list.
            gallery_list = JsonUtil.convertJsonToListMap(selected_gallery_str);
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("slab_gallry_list..."+gallery_list);
        String check_user_url_str = SPSPreference.getInstance(getContext()).getStringValue("CHECK_USER_URL", "");
        // Clearing first keeps repeated calls from duplicating IDs.
        if(slab_ids.size()>0){
            slab_ids.clear();
        }
        for(int i=0;i<gallery_list.size();i++){
            // An entry without "ID" throws a NullPointerException here, which is not caught.
            String accessory_id = gallery_list.get(i).get("ID").toString();
            slab_ids.add(accessory_id);
        }
        // slab_ids is passed as the same list object, so it is shared with the adapter.
        emailGalleryListAdapter = new EmailGalleryListAdapter(getActivity(),gallery_list,Slab_ID,
                EmailFragment.this,check_user_url_str,UserGroup_ID,User_ID,url_str,
                slab_ids,Serial_num,IDOneLabel,IDTwoLabel,IDThreeLabel,FilePath);
        slab_gallery_list.setAdapter(emailGalleryListAdapter);
    }
    /**
     * The serverDown flag is not consulted; only the request code decides how the response is handled.
     * Any exception thrown while parsing or displaying shows the session toast instead.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
        } else {
            try {
                switch (requestCode) {
                    // An empty reply is still handed to the JSON parser; if parsing or display
                    // throws, the catch below shows the session toast.
                    case EMAIL_BODY_VALIDATION:
                        if (response.length() > 0) {
                            HashMap<String, Object> json_dict = JsonUtil.convertJsonToMap(response);
                            System.out.println("json_dict.." + json_dict);
                            if (json_dict.size() > 0) {
                                displayEmailBody(json_dict);
                            } else {
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                                HashMap<String, Object> json_dict1 = JsonUtil.convertJsonToMap(response);
                                displayEmailBody(json_dict);
                            }
                        }else{
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            HashMap<String, Object> json_dict1 = JsonUtil.convertJsonToMap(response);
                            displayEmailBody(json_dict1);
                        }
                        break;
                    // The server's reply text is shown verbatim in the alert.
                    case EMAIL_VALIDATION:
                        if (response.length() > 0) {
                            System.out.println("response0.." + response);
                            displayAlert(response, 0);
                        } else {
                            displayAlert("Please try after some time.", 0);
                        }
                        break;
                    // An empty result still reaches openEmailListDialog, which does nothing for an
                    // empty list, so only the toast appears.
                    case EMAIL_LIST_VALIDATION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> json_arr = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + json_arr);
                            if (json_arr.size() > 0) {
                                openEmailListDialog(json_arr);
                            } else {
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                                ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                                openEmailListDialog(json_dict);
                            }
                        }else{
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                            openEmailListDialog(json_dict);
                        }
                        break;
                    // The detail and search cases redraw the list inside the open recipient
                    // dialog; they depend on listView having been set by openEmailListDialog, and
                    // an empty result binds an empty list.
                    case EMAIL_DET_VALIDATION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> json_arr = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + json_arr);
                            if (json_arr.size() > 0) {
                                displayEmailSearchDetails(json_arr);
                            } else {
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                                ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                                displayEmailSearchDetails(json_dict);
                            }
                        }else{
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                            displayEmailSearchDetails(json_dict);
                        }
                        break;
                    case EMAIL_SERCH_VALIDATION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> json_arr = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + json_arr);
                            if (json_arr.size() > 0) {
                                displayEmailSearchDetails(json_arr);
                            } else {
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                                ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                                displayEmailSearchDetails(json_dict);
                            }
                        }else{
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            ArrayList<HashMap<String, Object>> json_dict = new ArrayList<>();
                            displayEmailSearchDetails(json_dict);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Does nothing for an empty list. Otherwise it inflates the dialog, points listView and
     * followersearchView at its views so later search replies redraw this dialog, fills the list
     * and shows it.
     */
    public void openEmailListDialog(ArrayList<HashMap<String,Object>> to_Email_transloc_arr){
        System.out.println("test...");
        if (to_Email_transloc_arr.size()>0){
            android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(getActivity());
            LayoutInflater factory = getLayoutInflater();
            final View view = factory.inflate(R.layout.followers_row, null);
            ImageView followerrem_btn = (ImageView)view.findViewById(R.id.followerrem_btn);
            TextView name = (TextView) view.findViewById(R.id.follower_hea);
            name.setText("  ");
            followersearchView = (EditText)view.findViewById(R.id.followersearchView);
            followersearchView.setHint("Name / Email / Contact / Type");
            followersearchView.setFocusable(true);
            ImageView followercancel_btn = (ImageView)view.findViewById(R.id.followercancel_btn);
            listView = (ListView)view.findViewById(R.id.followers_listView);
            // Binds the first results before the dialog is shown.
            displayEmailSearchDetails(to_Email_transloc_arr);
            alertadd.setView(view);
            final android.app.AlertDialog alertDialog = alertadd.create();
            alertDialog.show();
            final Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);
            Button ok_btn = (Button)view.findViewById(R.id.crm_ok_button);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins email_str into the field's tag and email_det_str into its text;
                    // selections ["a@x","b@y"] give the text "a@x,b@y". With no selection, both
                    // text and tag are cleared and a toast explains why.
                    if (email_str.size() > 0) {
                        StringBuilder postcode_id_str1 = new StringBuilder();
                        StringBuilder postcode_str1 = new StringBuilder();
                        for (String id : email_str) {
                            postcode_id_str1.append(id).append(",");
                        }
                        for (String name : email_det_str) {
                            postcode_str1.append(name).append(",");
                        }
                        email_lbl.setText(postcode_str1.toString().substring(0, postcode_str1.toString().length() - 1));
                        email_lbl.setTag(postcode_id_str1.toString().substring(0, postcode_id_str1.toString().length() - 1));
                        alertDialog.dismiss();
                    }else{
                        email_lbl.setText("");
                        email_lbl.setTag("");
                        displayToast();
                        alertDialog.dismiss();
                    }
                }
            });
            followerrem_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            followersearchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,int count,int after){

                }
                @Override
                public void onTextChanged(CharSequence s, int start,int before,int count) {
                    // Each text change sends a new lookup with the whole current text, using mode
                    // 1.
                    getEmailList(followersearchView.getText().toString(),1);

                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            followercancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText also fires the watcher above, so a mode 1 lookup with "" goes out
                    // before the mode 2 lookup below.
                    followersearchView.setText("");
                    getEmailList(followersearchView.getText().toString(),2);
                }
            });
        }

    }
    /**
     * Groups entries by Type in first-seen order and drops entries whose Type is the text "null"
     * or empty. The first entry of each group gets status "1" and the rest "0": types [A,B,A] give
     * A(1), A(0), B(1). The status is written into the original maps.
     */
    public void displayEmailSearchDetails(ArrayList<HashMap<String,Object>> to_Email_transloc_arr){
        ArrayList<String> type_arr= new ArrayList<String>();
        ArrayList<HashMap<String,Object>> to_Email_transloc_arr1 = new ArrayList<HashMap<String,Object>>();
        for(int p = 0; p < to_Email_transloc_arr.size(); p++){
            // An entry without a "Type" key throws here.
            if(!(to_Email_transloc_arr.get(p).get("Type").toString().equals("null")) && !(to_Email_transloc_arr.get(p).get("Type").toString().equals(""))) {
                if (!type_arr.contains(to_Email_transloc_arr.get(p).get("Type").toString())) {
                    type_arr.add(to_Email_transloc_arr.get(p).get("Type").toString());
                }
            }
        }
        int pos = 0,cnt = 0;
        for (int r = 0; r < type_arr.size(); r++){
            cnt = cnt +1;
            for(int a =0; a < to_Email_transloc_arr.size();a++){
                if(!(to_Email_transloc_arr.get(a).get("Type").toString().equals("null")) && !(to_Email_transloc_arr.get(a).get("Type").toString().equals(""))) {
                    HashMap<String,Object> json_dict = to_Email_transloc_arr.get(a);
                    if (json_dict.get("Type").toString().equals(type_arr.get(r))) {
                        System.out.println("cnt"+cnt);
                        // pos counts the groups that already have a status-"1" entry and cnt is
                        // the current group number, so they differ only until a group's first
                        // entry is marked.
                        if (pos == cnt) {
                            System.out.println("status"+pos);
                            json_dict.put("status", "0");
                        } else {
                            System.out.println("status..."+pos);
                            json_dict.put("status", "1");
                            pos = pos + 1;
                        }
                        to_Email_transloc_arr1.add(json_dict);
                    }
                }
            }
        }
        // A new adapter is built each time, but it shares the selection lists, so earlier picks
        // are kept.
        emailListAdapter = new EmailListAdapter(EmailFragment.this.getActivity(), to_Email_transloc_arr1, EmailFragment.this,
                email_str, email_det_str,email_pos_str);
        listView.setAdapter(emailListAdapter);
        emailListAdapter.notifyDataSetChanged();
    }
    /**
     * Only pops the back stack, like the back button.
     */
    private void getCRMTypes() {
        removeFragment();
    }
    /**
     * search_lyt is registered as a listener in onCreateView but has no case here, so taps on it
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                getEmailList("",0);
                break;
            case R.id.resetpwd_back_btn:
                System.out.println("This is customers page");
                removeFragment();
                break;
            case R.id.send_email_btn:
                sendPictureToEmail();
                break;
        }
    }

    /**
     * Pops the top back stack entry, returning to the screen that opened this one.
     */
    private void removeFragment() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
    }
    /**
     * Adds ProductDetailsFragment on top of this one, passing the first argument as item_id and
     * the second as IsNotTrackedbylot.
     */
    private void displayEmailView(String stock_on_hand,String selected_is_track_lot_str){
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        System.out.println("item_id......"+stock_on_hand);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fm.getBackStackEntryCount();
        Bundle args = new Bundle();
        args.putString("item_id", stock_on_hand);
        args.putString("IsNotTrackedbylot", selected_is_track_lot_str);
        fragment.setArguments(args);
        // The transaction is added to the back stack, so pressing back undoes the add and the hide
        // and shows this fragment again.
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "ProductDetailsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
    private void saveCRMModule(){
    }
    public void displaySelectTypeSearchDetails(ArrayList<HashMap<String,Object>> select_type_array){

    }

}
