/*
 * Shows a list of CRM entries, each held as a map of string fields, and lets the user act on a row
 * through a popup menu. getView turns each map's values into display text and treats the literal
 * string "null" like an empty value. Tapping a row opens a menu to mark the entry complete or
 * incomplete, to edit it in AddCRMFragment, or to delete it after a confirmation. Mark and delete
 * requests run through SPSAsyncTask, and the replies come back to notifyUIThread. A row is removed
 * from the list only after the server's reply to a delete request contains "Deleted".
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

/**
 * Serves as the SPSAsyncTask callback and gets the EVENT_MARK_VALIDATION and
 * EVENT_DELETE_VALIDATION request codes by implementing Constants.
 */
public class MyCustomersCRMListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {
    Context context;
    /**
     * The same list object is handed to the ArrayAdapter base, so clearing or removing through
     * this field changes what the adapter counts and shows.
     */
    ArrayList<HashMap<String, Object>> my_crm_List;
    /**
     * Set to 0 when a tap offers "Mark Incomplete" and to 1 when it offers "Mark Complete".
     */
    int selected_position = 0;
    String url_str, UserGroup_ID, User_ID, check_user;
    /**
     * The fragment hosting this list. UpdateCRM uses its fragment manager and hides it while the
     * edit screen is shown.
     */
    Fragment fragment;
    int selected_item_position = 0;
    /**
     * The map chosen for deletion, saved when the delete request is sent so the reply handler
     * knows which row to drop. Only one pending delete is tracked, so a second delete sent before
     * the first reply replaces it.
     */
    HashMap<String, Object> selected_row;

    public MyCustomersCRMListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_crm_List, String check_user, String UserGroup_ID, String User_ID, String url_str, Fragment dashboardFragment) {
        super(context, R.layout.my_customers_crm_adapter, my_crm_List);
        this.context = context;
        this.my_crm_List = my_crm_List;
        this.check_user = check_user;
        this.UserGroup_ID = UserGroup_ID;
        this.User_ID = User_ID;
        this.url_str = url_str;
        this.fragment = dashboardFragment;
    }

    /**
     * Empties the shared list in place. It notifies observers only when rows were actually
     * removed, so calling it on a null or empty list does nothing.
     */
    public void clearData() {
        if (my_crm_List != null && !my_crm_List.isEmpty()) {
            my_crm_List.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with its ViewHolder already set as the tag, so inflation and view
        // lookups happen only for new rows.
        View vi = convertView;

        String finalEventId, finalEventTypeID, finalEventType;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            vi = inflater.inflate(R.layout.my_customers_crm_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.img_lyt = (LinearLayout) vi.findViewById(R.id.img_lyt);
            holder.main_lyt = (LinearLayout) vi.findViewById(R.id.main_lyt);
            holder.check_cust_crm_btn = (ImageView) vi.findViewById(R.id.check_cust_crm_btn);

            holder.title_lbl = vi.findViewById(R.id.title_lbl);
            holder.days_lbl = vi.findViewById(R.id.days_lbl);
            holder.des_lbl = vi.findViewById(R.id.des_lbl);
            holder.item_lbl = vi.findViewById(R.id.item_lbl);

            vi.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) vi.getTag();

        // Each map must hold every key read here with a non-null value, because toString is called
        // on each one. ID values of "null", "" or "0" all become "0".
        if (!my_crm_List.get(position).get("ID").toString().equals("null") && !my_crm_List.get(position).get("ID").toString().equals("") && !my_crm_List.get(position).get("ID").toString().equals("0")) {
            finalEventId = my_crm_List.get(position).get("ID").toString();
        } else {
            finalEventId = "0";
        }

        if (!my_crm_List.get(position).get("EventTypeID").toString().equals("null") && !my_crm_List.get(position).get("EventTypeID").toString().equals("") && !my_crm_List.get(position).get("EventTypeID").toString().equals("0")) {
            finalEventTypeID = my_crm_List.get(position).get("EventTypeID").toString();
        } else {
            finalEventTypeID = "0";
        }

        // ReadOn counts as set when it is neither empty nor "null". That is the same test used
        // below for the checked icon and for choosing which mark action to offer.
        if (!my_crm_List.get(position).get("ReadOn").toString().equals("null") && !my_crm_List.get(position).get("ReadOn").toString().equals("")) {
            my_crm_List.get(position).get("ReadOn").toString();
        }
        // An empty category leads loadMainAlertDialog to leave the Update item out of the menu.
        if (!my_crm_List.get(position).get("EventCategory").toString().equals("null") && !my_crm_List.get(position).get("EventCategory").toString().equals("")) {
            finalEventType = my_crm_List.get(position).get("EventCategory").toString();
        } else {
            finalEventType = "";
        }

        String title_str;
        // Title and EventType are joined when both exist. For example, "Follow up" and "Call" give
        // "Follow up - Call". Otherwise whichever one is present is used alone.
        if (!my_crm_List.get(position).get("Title").toString().equals("null") && !my_crm_List.get(position).get("Title").toString().equals("") && !my_crm_List.get(position).get("EventType").toString().equals("null") && !my_crm_List.get(position).get("EventType").toString().equals("")) {
            title_str = my_crm_List.get(position).get("Title").toString() + " - " + my_crm_List.get(position).get("EventType").toString();
        } else if (!my_crm_List.get(position).get("Title").toString().equals("null") && !my_crm_List.get(position).get("Title").toString().equals("")) {
            title_str = my_crm_List.get(position).get("Title").toString();
        } else if (!my_crm_List.get(position).get("EventType").toString().equals("null") && !my_crm_List.get(position).get("EventType").toString().equals("")) {
            title_str = my_crm_List.get(position).get("EventType").toString();
        } else {
            title_str = "";
        }

        String days_str;
        if (!my_crm_List.get(position).get("Display_Date").toString().equals("null") && !my_crm_List.get(position).get("Display_Date").toString().equals("")) {
            days_str = my_crm_List.get(position).get("Display_Date").toString();
        } else {
            days_str = "";
        }

        String des_str;
        if (!my_crm_List.get(position).get("Description").toString().equals("null") && !my_crm_List.get(position).get("Description").toString().equals("")) {
            // The nested checks replace whichever of the two tags appear with newlines. For
            // example, "a<br>b</br>c" becomes "a\nb\nc" and "x<br>y" becomes "x\ny".
            if (my_crm_List.get(position).get("Description").toString().contains("<br>") && my_crm_List.get(position).get("Description").toString().contains("</br>")) {
                des_str = my_crm_List.get(position).get("Description").toString().replace("<br>", "\n").replace("</br>", "\n");
            } else {
                if (my_crm_List.get(position).get("Description").toString().contains("<br>")) {
                    des_str = my_crm_List.get(position).get("Description").toString().replace("<br>", "\n");
                } else {
                    if (my_crm_List.get(position).get("Description").toString().contains("</br>")) {
                        des_str = my_crm_List.get(position).get("Description").toString().replace("</br>", "\n");
                    } else {
                        des_str = my_crm_List.get(position).get("Description").toString();
                    }
                }
            }
        } else {
            des_str = "";
        }


        String item_str;
        if (!my_crm_List.get(position).get("ItemName").toString().equals("null") && !my_crm_List.get(position).get("ItemName").toString().equals("")) {
            item_str = my_crm_List.get(position).get("ItemName").toString();
        } else {
            item_str = "";
        }


        // The icon is set on every bind, because a recycled view may still show the previous row's
        // state.
        if (!my_crm_List.get(position).get("ReadOn").toString().equals("null") && !my_crm_List.get(position).get("ReadOn").toString().equals("")) {
            holder.check_cust_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
        } else {
            holder.check_cust_crm_btn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }

        // The row is hidden only when title, description and item are all empty
        boolean isTitleVisible = false, isDescVisible = false, isItemVisible = false;
        // The visibility flags cascade: description and item each inherit the previous flag when
        // their own text is empty. So the row is also kept when only the date is present. When the
        // title is empty, the date is shown in the title label and the days label is hidden.
        if (!title_str.equals("") && !days_str.equals("")) {
            holder.title_lbl.setVisibility(View.VISIBLE);
            holder.days_lbl.setVisibility(View.VISIBLE);

            holder.title_lbl.setText(title_str);
            holder.days_lbl.setText(days_str);

            isTitleVisible = true;
        } else {
            if (!title_str.equals("")) {
                holder.title_lbl.setVisibility(View.VISIBLE);
                holder.days_lbl.setVisibility(View.GONE);
                holder.title_lbl.setText(title_str);

                isTitleVisible = true;
            } else {
                if (days_str.equals("")) {
                    holder.title_lbl.setVisibility(View.GONE);
                    holder.days_lbl.setVisibility(View.GONE);
                } else {
                    holder.title_lbl.setVisibility(View.VISIBLE);
                    holder.days_lbl.setVisibility(View.GONE);
                    holder.title_lbl.setText(days_str);

                    isTitleVisible = true;
                }
            }
        }

        if (!des_str.equals("")) {
            holder.des_lbl.setVisibility(View.VISIBLE);
            holder.des_lbl.setText(des_str);

            isDescVisible = true;
        } else {
            isDescVisible = isTitleVisible;
            holder.des_lbl.setVisibility(View.GONE);
        }


        if (!item_str.equals("")) {
            holder.item_lbl.setVisibility(View.VISIBLE);
            holder.item_lbl.setText(item_str);

            isItemVisible = true;
        } else {
            isItemVisible = isDescVisible;
            holder.item_lbl.setVisibility(View.GONE);
        }

        // When the row is hidden, no listeners are attached here. A recycled view keeps whatever
        // listeners its earlier binding set.
        if (!isItemVisible) {
            holder.img_lyt.setVisibility(View.GONE);
            holder.main_lyt.setVisibility(View.GONE);
        } else {
            holder.img_lyt.setVisibility(View.VISIBLE);
            holder.main_lyt.setVisibility(View.VISIBLE);

            // Listeners are replaced on each bind so that they capture this bind's position and
            // the normalized ID, category and type ID. They read ReadOn at tap time, so a mark
            // made from the menu is reflected by the next tap.
            holder.img_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("position111..." + position);
                    if (!my_crm_List.get(position).get("ReadOn").toString().equals("null") && !my_crm_List.get(position).get("ReadOn").toString().equals("")) {
                        selected_position = 0;
                        loadMainAlertDialog("Mark Incomplete", finalEventId, finalEventType, finalEventTypeID, holder.check_cust_crm_btn, position);
                    } else {
                        selected_position = 1;
                        loadMainAlertDialog("Mark Complete", finalEventId, finalEventType, finalEventTypeID, holder.check_cust_crm_btn, position);
                    }
                }
            });

            // Tapping the text area opens the same menu as tapping the icon area.
            holder.main_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("position1112..." + position);
                    if (!my_crm_List.get(position).get("ReadOn").toString().equals("null") && !my_crm_List.get(position).get("ReadOn").toString().equals("")) {
                        selected_position = 0;
                        loadMainAlertDialog("Mark Incomplete", finalEventId, finalEventType, finalEventTypeID, holder.check_cust_crm_btn, position);
                    } else {
                        selected_position = 1;
                        loadMainAlertDialog("Mark Complete", finalEventId, finalEventType, finalEventTypeID, holder.check_cust_crm_btn, position);
                    }
                }
            });
        }

        return vi;
    }

    /**
     * Builds a list dialog whose item order sets the meaning of "which". Without a category the
     * menu has three items (mark, delete, cancel). With a category an Update item is added at
     * index 1, which shifts delete to index 2. "Cancel" matches no case, so it starts no action.
     */
    private void loadMainAlertDialog(final String mark_str, final String id, final String event_type, final String event_type_id, final ImageView imageView, final int position) {
        String[] menu_list = new String[0];
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
        // Callers pass "" for a missing category, and the "null" check covers a raw value passed
        // directly.
        if (event_type.equals("") || event_type.equals("null")) {
            menu_list = new String[]{mark_str, "Delete CRM", "Cancel"};

            builderSingle.setItems(menu_list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            changeCheckStatus(mark_str, id, imageView, position);
                            dialog.dismiss();
                            break;
                        case 1:
                            displayAlertDialog(id, position, 1);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            String crm_text = "";
            // The checks run in order, so the first keyword found decides. "Task Event" gives
            // "Update Task", and "Phone Call" gives "Update Call". A category with none of the
            // keywords leaves the label empty.
            if (event_type.contains("Task")) {
                crm_text = "Update Task";
            } else if (event_type.contains("Event")) {
                crm_text = "Update Event";
            } else if (event_type.contains("Note")) {
                crm_text = "Update Note";
            } else if (event_type.contains("Call")) {
                crm_text = "Update Call";
            } else if (event_type.contains("Visit")) {
                crm_text = "Update Visit";
            }

            menu_list = new String[]{mark_str, crm_text, "Delete CRM", "Cancel"};
            builderSingle.setItems(menu_list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            changeCheckStatus(mark_str, id, imageView, position);
                            dialog.dismiss();
                            break;
                        case 1:
                            UpdateCRM(mark_str, id, event_type, event_type_id, position);
                            dialog.dismiss();
                            break;
                        case 2:
                            displayAlertDialog(id, position, 1);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }

        AlertDialog dialog = builderSingle.create();
        dialog.show();
        // The gravity is set after show(), once the dialog's window exists.
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Repeats the keyword-to-label mapping from loadMainAlertDialog, so the two must be changed
     * together. It then opens AddCRMFragment over the list with the entry's IDs in its arguments.
     */
    private void UpdateCRM(String mark_str, String id, String event_type, String event_type_id, int position) {
        String crm_text = "";
        if (event_type.contains("Task")) {
            crm_text = "Update Task";
        } else if (event_type.contains("Event")) {
            crm_text = "Update Event";
        } else if (event_type.contains("Note")) {
            crm_text = "Update Note";
        } else if (event_type.contains("Call")) {
            crm_text = "Update Call";
        } else if (event_type.contains("Visit")) {
            crm_text = "Update Visit";
        }

        AddCRMFragment fragment = new AddCRMFragment();
        System.out.println("crm_text......" + crm_text);
        Bundle bundle = new Bundle();

        FragmentManager manager = this.fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        manager.getBackStackEntryCount();

        bundle.putString("crm_text", crm_text);
        // The current user's ID is sent as party_id.
        bundle.putString("party_id", User_ID);
        bundle.putString("event_tag", "1");
        bundle.putString("event_type_id", event_type_id);
        bundle.putString("event_type_Str", event_type);
        bundle.putString("crm_id", id);
        fragment.setArguments(bundle);
        // The edit screen is added on top rather than replacing the host. Together with
        // addToBackStack and hide, this lets Back pop the transaction and show the list fragment
        // again.
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "AddCRMFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(this.fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Updates the row locally before the server answers. ReadOn becomes "1" or "" and the icon
     * changes right away. notifyUIThread only shows a toast on failure, so the local change stays
     * whatever the reply is.
     */
    private void changeCheckStatus(String mark_str, String id, ImageView imageView, int position) {
        HashMap<String, Object> selected_item = my_crm_List.get(position);

        String mark_action;
        // Any label other than "Mark Complete" is treated as marking incomplete. The server
        // receives "Complete" or "InComplete".
        if (mark_str.equals("Mark Complete")) {
            System.out.println("selectedItem..." + selected_item.toString());
            selected_item.put("ReadOn", "1");
            System.out.println("selectedItem111..." + selected_item.toString());
            my_crm_List.set(position, selected_item);

            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            mark_action = "Complete";
        } else {
            System.out.println("selectedItem..." + selected_item.toString());
            selected_item.put("ReadOn", "");
            System.out.println("selectedItem111..." + selected_item.toString());
            my_crm_List.set(position, selected_item);

            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            mark_action = "InComplete";
        }

        // The query text is built by plain concatenation. When the row's ID was missing, getView
        // passed "0" as the EventID.
        String url = "Module=SalesRep&act=ChangeCRMStatus&EventID=" + id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&MarkasAction=" + mark_action;
        System.out.println(url_str + url);
        // This adapter is passed as the notifier, and the request code lets notifyUIThread tell a
        // mark reply from a delete reply.
        new SPSAsyncTask(getContext(), url_str, url, MyCustomersCRMListAdapter.this, EVENT_MARK_VALIDATION).
                execute();
    }

    /**
     * Type 1 asks for confirmation before deleting. Any other type only shows a notice, and every
     * caller here passes 1. Nothing is sent until the user presses Ok.
     */
    private void displayAlertDialog(final String EventID, int pos, int type) {
        selected_item_position = pos;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (type == 1) {
            builder.setMessage("Are you sure do you want to delete this record?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteCRMEvent(EventID, pos);
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        } else {
            builder.setMessage("This feature is coming soon.");
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Saves the row's map now, because the reply arrives later and deleteCRMFromList needs to know
     * which entry to remove.
     */
    private void deleteCRMEvent(String eventID, int selected_item_position) {
        this.selected_item_position = selected_item_position;
        selected_row = my_crm_List.get(selected_item_position);
        // Same query layout as the status change, with the deleteCRMEvent action and no mark
        // field.
        String url = "Module=SalesRep&act=deleteCRMEvent&EventID=" + eventID + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + url);
        new SPSAsyncTask(getContext(), url_str, url, MyCustomersCRMListAdapter.this, EVENT_DELETE_VALIDATION).
                execute();
    }

    /**
     * Removes the row taken when the delete was confirmed. remove(Object) drops the first map
     * equal in content, which is that row unless an earlier row holds identical entries.
     */
    private void deleteCRMFromList() {
        HashMap<String, Object> selected_item = selected_row;
        // The list is changed only here, after the server confirms the delete. A failed delete
        // leaves the row in place.
        my_crm_List.remove(selected_item);

        notifyDataSetChanged();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            // Any other request code falls through the switch without action.
            switch (requestCode) {
                case EVENT_MARK_VALIDATION:
                    try {
                        if (response.length() > 0) {
                            JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            // A reply containing "null" anywhere is treated as a failure and gets
                            // the "not marked" toast.
                            if (!response.equals("null") && !response.equals("") && !response.contains("null")) {
                                System.out.println("response111.." + response);
                                if (response.contains("Completed")) {

                                }
                            } else {
                                Toast.makeText(getContext(), "Event not marked", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Event not marked", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case EVENT_DELETE_VALIDATION:
                    try {
                        if (response.length() > 0) {
                            JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            // Same failure test as above. A non-empty reply without "Deleted"
                            // shows no toast and keeps the row.
                            if (!response.equals("null") && !response.equals("") && !response.contains("null")) {
                                System.out.println("response111.." + response);
                                if (response.contains("Deleted")) {
                                    Toast.makeText(getContext(), "Record deleted successfully.", Toast.LENGTH_SHORT).show();
                                    deleteCRMFromList();
                                }
                            } else {
                                Toast.makeText(getContext(), "Record not deleted", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Record not deleted", Toast.LENGTH_SHORT).show();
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
     * Holds the views found once per inflated row, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        LinearLayout img_lyt, main_lyt;
        ImageView check_cust_crm_btn;
        TextView title_lbl, days_lbl, des_lbl, item_lbl;
    }
}
