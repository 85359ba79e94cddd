/*
 * Binds a list of CRM records, each a string-keyed map, to rows that show a title, a date, a
 * description, an item name and a check icon. Tapping a row opens a menu from loadMainAlertDialog,
 * which leads to changeCheckStatus to toggle completion, UpdateCRM to open an edit screen, or
 * displayAlertDialog and then deleteCRMEvent to delete. The toggle and the delete send form-style
 * request strings through SPSAsyncTask with this adapter as the notifier, and notifyUIThread
 * handles each reply by its request code. A toggle changes the row's map and icon before the
 * server answers, while a delete removes the row only after the reply reports "Deleted".
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.AddCRMFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCRMListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {
    Context context;
    /**
     * Rows to display. Each map must hold the keys ID, EventTypeID, ReadOn, EventCategory, Title,
     * EventType, Display_Date, Description and ItemName with non-null values, because getView
     * calls toString on every one of them. A value whose text is "null" or empty counts as absent.
     */
    ArrayList<HashMap<String, Object>> my_crm_List;
    /**
     * The two IDs go into every request string, and url_str is the endpoint those requests are
     * sent to.
     */
    String UserGroup_ID, User_ID, url_str;
    String check_user;
    /**
     * Set to 1 when the menu offers "Mark Complete" and to 0 when it offers "Mark Incomplete"; it
     * is only written in the code shown here.
     */
    int selected_position = 0;
    /**
     * Written by displayAlertDialog and deleteCRMEvent with the position of the row being deleted.
     */
    int selected_item_position = 0;
    HashMap<String, Object> selected_item;
    /**
     * Host fragment: UpdateCRM uses its fragment manager and hides it while the edit screen is on
     * top.
     */
    Fragment fragment;

    /**
     * Passes the same list to the ArrayAdapter superclass and to my_crm_List, so both refer to one
     * list object.
     */
    public MyCRMListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_crm_List, String check_user, String userGroup_ID, String user_ID,
                            String url_str, Fragment fragment) {
        super(context, R.layout.my_crm_adapter, my_crm_List);
        this.context = context;
        this.my_crm_List = my_crm_List;
        this.check_user = check_user;
        this.UserGroup_ID = userGroup_ID;
        this.User_ID = user_ID;
        this.url_str = url_str;
        this.fragment = fragment;
    }

    /**
     * Caches a row's child views. It is stored as the row's tag so that a recycled row can skip
     * findViewById.
     */
    class ViewHolder {
        ImageView check_crm_btn;
        TextView mtitle_lbl, mdays_lbl, mdes_lbl, mitem_lbl;
        LinearLayout cust_img_lyt, cust_main_lyt;
    }

    /**
     * Skips the refresh when there is nothing to clear. Because the list is shared, clearing it
     * also empties the caller's list.
     */
    public void clearData() {
        if ((my_crm_List != null) && (!my_crm_List.isEmpty())) {
            my_crm_List.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Normalises the record's fields, builds the title, date, description and item texts, and then
     * sets label visibility. A row whose fields are all empty is collapsed, and only visible rows
     * get click handlers.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when no recycled view is passed in. A recycled view already
        // carries its holder in its tag.
        if (v == null) {
            v = vi.inflate(R.layout.my_crm_adapter, null);
            ViewHolder newHolder = new ViewHolder();

            newHolder.cust_img_lyt = (LinearLayout) v.findViewById(R.id.cust_img_lyt);
            newHolder.cust_main_lyt = (LinearLayout) v.findViewById(R.id.cust_main_lyt);
            newHolder.check_crm_btn = (ImageView) v.findViewById(R.id.check_crm_btn);
            newHolder.mtitle_lbl = (TextView) v.findViewById(R.id.mtitle_lbl);
            newHolder.mdays_lbl = (TextView) v.findViewById(R.id.mdays_lbl);
            newHolder.mdes_lbl = (TextView) v.findViewById(R.id.mdes_lbl);
            newHolder.mitem_lbl = (TextView) v.findViewById(R.id.mitem_lbl);
            v.setTag(newHolder);
        }

        final ViewHolder holder = (ViewHolder) v.getTag();

        final String use_event_id;
        final String event_category;
        final String event_type_id;
        final String read_on;

        // An ID that is missing, "null" or "0" becomes "0". It is passed on to the menu and into
        // the EventID of any request.
        if (my_crm_List.get(position).get("ID").toString().equals("null") || my_crm_List.get(position).get("ID").toString().equals("") ||
                my_crm_List.get(position).get("ID").toString().equals("0")) {
            use_event_id = "0";
        } else
            use_event_id = my_crm_List.get(position).get("ID").toString();

        if (my_crm_List.get(position).get("EventTypeID").toString().equals("null") || my_crm_List.get(position).get("EventTypeID").toString().equals("") ||
                my_crm_List.get(position).get("EventTypeID").toString().equals("0")) {
            event_type_id = "0";
        } else
            event_type_id = my_crm_List.get(position).get("EventTypeID").toString();

        // ReadOn marks completion: an empty or "null" value means not done, and any other value,
        // such as the "1" written by changeCheckStatus, means done.
        if (my_crm_List.get(position).get("ReadOn").toString().equals("null") || my_crm_List.get(position).get("ReadOn").toString().equals("")) {
            read_on = "";
        } else
            read_on = my_crm_List.get(position).get("ReadOn").toString();

        if (my_crm_List.get(position).get("EventCategory").toString().equals("null") || my_crm_List.get(position).get("EventCategory").toString().equals("")) {
            event_category = "";
        } else
            event_category = my_crm_List.get(position).get("EventCategory").toString();

        // The icon follows the same ReadOn rule: unchecked when it is empty or "null", checked
        // otherwise.
        if (my_crm_List.get(position).get("ReadOn").toString().equals("null") || my_crm_List.get(position).get("ReadOn").toString().equals("")) {
            holder.check_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        } else {
            holder.check_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));

        }

        // Joins Title and EventType when both are present, for example "Review" and "Task" give
        // "Review - Task". If only one is present, it is used on its own.
        String mtitle_text = "";
        if (!my_crm_List.get(position).get("Title").toString().equals("null") && !my_crm_List.get(position).get("Title").toString().equals("")
                && !my_crm_List.get(position).get("EventType").toString().equals("null") && !my_crm_List.get(position).get("EventType").toString().equals("")) {
            mtitle_text = my_crm_List.get(position).get("Title").toString() + " - " + my_crm_List.get(position).get("EventType").toString();
        } else if (!my_crm_List.get(position).get("Title").toString().equals("null") && !my_crm_List.get(position).get("Title").toString().equals("")) {
            mtitle_text = my_crm_List.get(position).get("Title").toString();
        } else if (!my_crm_List.get(position).get("EventType").toString().equals("null") && !my_crm_List.get(position).get("EventType").toString().equals("")) {
            mtitle_text = my_crm_List.get(position).get("EventType").toString();
        } else mtitle_text = "";

        String mdays_text = "";
        if (!my_crm_List.get(position).get("Display_Date").toString().equals("null") && !my_crm_List.get(position).get("Display_Date").toString().equals("")) {
            mdays_text = my_crm_List.get(position).get("Display_Date").toString();
        }

        // Turns <br> and </br> markers into line breaks, for example "a<br>b</br>" becomes
        // "a\nb\n". A text with neither marker is kept as it is.
        String mdes_text = "";
        if (!my_crm_List.get(position).get("Description").toString().equals("null") && !my_crm_List.get(position).get("Description").toString().equals("")) {
            if (my_crm_List.get(position).get("Description").toString().contains("<br>")
                    && my_crm_List.get(position).get("Description").toString().contains("</br>")) {
                mdes_text = my_crm_List.get(position).get("Description").toString().replace("<br>", "\n").replace("</br>", "\n");
            } else if (my_crm_List.get(position).get("Description").toString().contains("<br>")) {
                mdes_text = my_crm_List.get(position).get("Description").toString().replace("<br>", "\n");
            } else if (my_crm_List.get(position).get("Description").toString().contains("</br>")) {
                mdes_text = my_crm_List.get(position).get("Description").toString().replace("</br>", "\n");
            } else {
                mdes_text = my_crm_List.get(position).get("Description").toString();
            }
        } else mdes_text = "";

        String mitem_text = "";
        if (!my_crm_List.get(position).get("ItemName").toString().equals("null") && !my_crm_List.get(position).get("ItemName").toString().equals("")) {
            mitem_text = my_crm_List.get(position).get("ItemName").toString();
        }

        // flag records that a title is shown and flag1 that a date is present. flag2 decides
        // whether the row has any content to show.
        int flag = 0;
        int flag1 = 0;
        int flag2;

        if (!mtitle_text.equals("") && !mdays_text.equals("")) {
            flag = 1;
            flag1 = 1;
            holder.mtitle_lbl.setVisibility(View.VISIBLE);
            holder.mdays_lbl.setVisibility(View.VISIBLE);
            holder.mtitle_lbl.setText(mtitle_text);
            holder.mdays_lbl.setText(mdays_text);
        } else if (!mtitle_text.equals("")) {
            flag = 1;
            flag1 = 0;
            holder.mtitle_lbl.setVisibility(View.VISIBLE);
            holder.mdays_lbl.setVisibility(View.GONE);
            holder.mtitle_lbl.setText(mtitle_text);
        } else if (!mdays_text.equals("")) {
            flag = 0;
            flag1 = 1;
            holder.mtitle_lbl.setVisibility(View.VISIBLE);
            holder.mdays_lbl.setVisibility(View.GONE);
            holder.mtitle_lbl.setText(mdays_text);
        } else {
            flag = 0;
            flag1 = 0;
            holder.mtitle_lbl.setVisibility(View.GONE);
            holder.mdays_lbl.setVisibility(View.GONE);
        }

        if (!mdes_text.equals("")) {
            flag2 = 1;
            holder.mdes_lbl.setVisibility(View.VISIBLE);
            holder.mdes_lbl.setText(mdes_text);
        } else {
            flag2 = 0;
            if (flag > 0 || flag1 > 0) {
                flag2 = 1;
            }
            holder.mdes_lbl.setVisibility(View.GONE);
        }

        // An item name alone is enough to keep the row visible.
        if (!mitem_text.equals("")) {
            flag2 = 1;
            holder.mitem_lbl.setVisibility(View.VISIBLE);
            holder.mitem_lbl.setText(mitem_text);
        } else {
            holder.mitem_lbl.setVisibility(View.GONE);
        }

        // When flag2 is 0, both layouts are hidden and the row is left empty.
        if (flag2 == 0) {
            holder.cust_img_lyt.setVisibility(View.GONE);
            holder.cust_main_lyt.setVisibility(View.GONE);
        } else {
            holder.cust_img_lyt.setVisibility(View.VISIBLE);
            holder.cust_main_lyt.setVisibility(View.VISIBLE);

            // The handler reads ReadOn again at click time instead of using the read_on captured
            // at bind time, so a toggle made after binding picks the correct menu label.
            holder.cust_img_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("position111..." + position);
                    if (my_crm_List.get(position).get("ReadOn").toString().equals("null") || my_crm_List.get(position).get("ReadOn").toString().equals("")) {
                        selected_position = 1;
                        loadMainAlertDialog("Mark Complete", use_event_id, event_category, event_type_id, holder.check_crm_btn, position);
                    } else {
                        selected_position = 0;
                        loadMainAlertDialog("Mark Incomplete", use_event_id, event_category, event_type_id, holder.check_crm_btn, position);
                    }
                }
            });

            // The main layout does exactly what the image layout does, so a tap anywhere on the
            // row opens the same menu.
            holder.cust_main_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("position1112..." + position);
                    if (my_crm_List.get(position).get("ReadOn").toString().equals("null") || my_crm_List.get(position).get("ReadOn").toString().equals("")) {
                        selected_position = 1;
                        loadMainAlertDialog("Mark Complete", use_event_id, event_category, event_type_id, holder.check_crm_btn, position);
                    } else {
                        selected_position = 0;
                        loadMainAlertDialog("Mark Incomplete", use_event_id, event_category, event_type_id, holder.check_crm_btn, position);
                    }
                }
            });
        }
        return v;
    }

    /**
     * event_type_str receives the record's EventCategory. With no category the menu is [mark,
     * "Delete CRM", "Cancel"]; otherwise "Update …" is inserted at index 1, which moves Delete to
     * index 2. Cancel has no case, so choosing it runs no action.
     */
    private void loadMainAlertDialog(String mark_str, String event_id, String event_type_str,
                                     String event_type_id, ImageView check_crm_btn, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String ITEM_DIRECT_ORDER;
        String crm_text = "";
        if (event_type_str.equals("") || event_type_str.equals("null")) {
            ITEM_DIRECT_ORDER = "Delete CRM";
            String[] animals = {mark_str, ITEM_DIRECT_ORDER, "Cancel"};
            builder.setItems(animals, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            changeCheckStatus(mark_str, event_id, check_crm_btn, position);
                            dialog.dismiss();
                            break;
                        case 1:
                            displayAlertDialog(event_id, position, 1);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            // The first matching word wins in the order Task, Event, Note, Call, Visit, so "Task
            // Note" gives "Update Task". A category with none of these words gives an empty menu
            // label.
            if (event_type_str.contains("Task")) {
                crm_text = "Update Task";
            } else if (event_type_str.contains("Event")) {
                crm_text = "Update Event";
            } else if (event_type_str.contains("Note")) {
                crm_text = "Update Note";
            } else if (event_type_str.contains("Call")) {
                crm_text = "Update Call";
            } else if (event_type_str.contains("Visit")) {
                crm_text = "Update Visit";
            }
            ITEM_DIRECT_ORDER = "Delete CRM";
            String[] animals = {mark_str, crm_text, ITEM_DIRECT_ORDER, "Cancel"};
            builder.setItems(animals, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            changeCheckStatus(mark_str, event_id, check_crm_btn, position);
                            dialog.dismiss();
                            break;
                        case 1:
                            UpdateCRM(mark_str, event_id, event_type_str, event_type_id, position);
                            dialog.dismiss();
                            break;
                        case 2:
                            displayAlertDialog(event_id, position, 1);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }

        // The gravity is set after show(), on the window of the dialog that is already shown.
        final AlertDialog Dialog = builder.create();
        Dialog.show();
        Dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The local variable fragment hides the field, so LPTFragment holds the host fragment and
     * fragment is the new edit screen.
     */
    private void UpdateCRM(String mark_str, String event_id, String event_type_str, String
            event_type_id, int position) {
        Fragment LPTFragment = fragment;
        AddCRMFragment fragment = new AddCRMFragment();
        String crm_text = "";
        if (event_type_str.contains("Task")) {
            crm_text = "Update Task";
        } else if (event_type_str.contains("Event")) {
            crm_text = "Update Event";
        } else if (event_type_str.contains("Note")) {
            crm_text = "Update Note";
        } else if (event_type_str.contains("Call")) {
            crm_text = "Update Call";
        } else if (event_type_str.contains("Visit")) {
            crm_text = "Update Visit";
        }
        System.out.println("crm_text......" + crm_text);

        // The host fragment must still be attached so that getFragmentManager returns a manager to
        // start the transaction.
        FragmentManager fragmentManager = LPTFragment.getFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        int currentBackstackCount = fragmentManager.getBackStackEntryCount();

        // The arguments tell AddCRMFragment which record to edit: crm_id is the event ID,
        // event_tag is "1" and party_id is the user ID.
        Bundle args = new Bundle();
        args.putString("crm_text", crm_text);
        args.putString("party_id", User_ID);
        args.putString("event_tag", "1");
        args.putString("event_type_id", event_type_id);
        args.putString("event_type_Str", event_type_str);
        args.putString("crm_id", event_id);
        fragment.setArguments(args);
        // The edit screen is added over nav_host_fragment rather than replacing it, and the host
        // is hidden. Because the transaction is on the back stack, going back shows the host
        // again.
        fTransaction.add(R.id.nav_host_fragment, fragment, "AddCRMFragment");
        fTransaction.addToBackStack(null);
        fTransaction.hide(LPTFragment);
        fTransaction.show(fragment);
        fTransaction.commit();
    }

    /**
     * Updates the row locally before the server replies: ReadOn becomes "1" or "", and the given
     * icon is swapped at once. The map is changed in place and stored back at the same position.
     */
    private void changeCheckStatus(String mark_str, String event_id, ImageView check_crm_btn, int position) {
        String mark_action_str;
        HashMap<String, Object> selectedItem = my_crm_List.get(position);
        if (mark_str.equals("Mark Complete")) {
            System.out.println("selectedItem..." + selectedItem.toString());
            selectedItem.put("ReadOn", "1");
            System.out.println("selectedItem111..." + selectedItem.toString());
            my_crm_List.set(position, selectedItem);

            check_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            mark_action_str = "Complete";
        } else {
            System.out.println("selectedItem..." + selectedItem.toString());
            selectedItem.put("ReadOn", "");
            System.out.println("selectedItem111..." + selectedItem.toString());
            my_crm_List.set(position, selectedItem);

            check_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            mark_action_str = "InComplete";
        }
        // For example, EventID 12, group 3, user 7 and Complete give
        // "Module=SalesRep&act=ChangeCRMStatus&EventID=12&UserGroupID=3&UserID=7&MarkasAction=Complete".
        final String req_String = "Module=SalesRep&" + "act=ChangeCRMStatus" + "&EventID=" + event_id
                + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&MarkasAction=" + mark_action_str;
        System.out.println(url_str + req_String);
        // The reply comes back to notifyUIThread under EVENT_MARK_VALIDATION.
        new SPSAsyncTask(getContext(), url_str, req_String, this, EVENT_MARK_VALIDATION).execute();
    }

    /**
     * Type 1 asks the user to confirm a delete, and any other type only shows a notice. Every call
     * shown here passes 1.
     */
    private void displayAlertDialog(String EventID, int pos, int type) {
        selected_item_position = pos;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        if (type == 1) {
            builder.setMessage("Are you sure do you want to delete this record?");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is sent only from Ok. Cancel or tapping outside
                            // closes the dialog and sends nothing.
                            deleteCRMEvent(EventID, pos);
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            builder.setMessage("This feature is coming soon.");
            builder.setNegativeButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
        builder.setCancelable(true);

        AlertDialog alert11 = builder.create();

        alert11.show();
        alert11.getWindow().setGravity(Gravity.CENTER);
    }

    private void deleteCRMEvent(String EventID, int pos) {
        // selected_item holds only the latest pending deletion, taken when it is confirmed. The 42
        // response removes that row.
        selected_item_position = pos;
        selected_item = my_crm_List.get(pos);
        // For example, EventID 12, group 3 and user 7 give
        // "Module=SalesRep&act=deleteCRMEvent&EventID=12&UserGroupID=3&UserID=7".
        final String req_String = "Module=SalesRep&" + "act=deleteCRMEvent" + "&EventID=" + EventID
                + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + req_String);
        // The reply comes back to notifyUIThread under EVENT_DELETE_VALIDATION, and it alone
        // decides whether the row is removed.
        new SPSAsyncTask(getContext(), url_str, req_String, this, EVENT_DELETE_VALIDATION).execute();
    }

    /**
     * Called only from the delete reply handler, after the reply contains "Deleted". It removes
     * the row saved by deleteCRMEvent and refreshes the list.
     */
    private void deleteCRMFromList() {
        // remove(Object) drops the first map equal to the saved row, and HashMap
        // equality compares contents. Two rows with identical contents therefore lose the earlier
        // one.
        HashMap<String, Object> selectedItem = selected_item;
        my_crm_List.remove(selectedItem);
        notifyDataSetChanged();
    }

    /**
     * Receives replies from SPSAsyncTask and picks the handling by requestCode. A failure shows a
     * toast. The row change already made by changeCheckStatus is not rolled back.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        String error_message = "Error";
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                // A mark reply that is empty or contains "null" anywhere shows "Event not marked".
                // Any other reply only gets logged.
                case EVENT_MARK_VALIDATION:
                    try {
                        String text = "";
                        if (response.length() > 0) {
                            text = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            if (response.equals("null") || response.equals("") || response.contains("null")) {
                                error_message = "Event not marked";
                                Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                            } else {
                                System.out.println("response111.." + response);
                                if (response.contains("Completed")) {

                                }
                            }
                        } else {
                            error_message = "Event not marked";
                            Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error_message = "End Previous Session or Please Contact Admin.";
                        Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A delete reply that is empty or contains "null" shows "Record not deleted". Only
                // a reply containing "Deleted" removes the row, and any other reply shows nothing.
                case EVENT_DELETE_VALIDATION:
                    try {
                        String text = "";
                        if (response.length() > 0) {
                            text = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            if (response.equals("null") || response.equals("") || response.contains("null")) {
                                error_message = "Record not deleted";
                                Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                            } else {
                                System.out.println("response111.." + response);
                                if (response.contains("Deleted")) {
                                    error_message = "Record deleted successfully.";
                                    Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                                    deleteCRMFromList();
                                }
                            }
                        } else {
                            error_message = "Record not deleted";
                            Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error_message = "End Previous Session or Please Contact Admin.";
                        Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
