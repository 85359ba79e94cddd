/*
 * Shows contact rows from maps, each with an optional section header, a main label chosen from
 * Name, then Contact, then Email, an optional second email line, and a checked or unchecked image.
 * Selection lives in three parallel lists owned by the caller (party IDs, emails, row positions),
 * which stay index-aligned. Tapping a row's email area or its image adds or removes the party in
 * all three lists at once, then redraws. The adapter can also send an add-to-cart request through
 * SPSAsyncTask, whose reply comes back to notifyUIThread and is shown as a toast. It can also open
 * SlabDetailInfoFragment over the host fragment.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.bramero.spsdistributor.ui.SlabDetailInfoFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements SPSAsyncTaskNotifier so that the cart request started in addTOCart reports back to
 * notifyUIThread on this same adapter.
 */
public class EmailListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {

    Activity context;
    ArrayList<HashMap<String, Object>> email_list;
    Fragment fragment;
    /**
     * These are read when building the cart request and the fragment arguments; nothing in this
     * class assigns them.
     */
    String User_ID, UserGroup_ID, check_user, url_str, item_type, item_id;

    /**
     * Selected party IDs; membership here decides whether a row shows the checked image.
     */
    ArrayList<String> email_str;
    /**
     * Email of each selected party, at the same index as its ID in email_str.
     */
    ArrayList<String> email_det_str;
    /**
     * Row position at which each party was selected, at the same index as its ID in email_str.
     */
    ArrayList<Integer> email_pos_str;

    /**
     * The constructor stores the caller's list references rather than copies, so selection changes
     * made here are visible to the caller. The same rows list is the ArrayAdapter's backing list.
     */
    public EmailListAdapter(Activity context, ArrayList<HashMap<String, Object>> lists, Fragment fragment, ArrayList<String> email_str, ArrayList<String> email_det_str, ArrayList<Integer> email_pos_str) {
        super(context, R.layout.email_list_adapter, lists);

        this.context = context;
        this.email_list = lists;
        this.fragment = fragment;
        this.email_str = email_str;
        this.email_det_str = email_det_str;
        this.email_pos_str = email_pos_str;

    }

    /**
     * Empties the shared backing list in place, so the caller's list is cleared as well; when the
     * list is null or already empty, no refresh is sent.
     */
    public void clearData() {
        // clear the data
        if (email_list != null && !email_list.isEmpty()) {
            email_list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views in the view tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {

        LinearLayout type_lyt, email_lyt;
        TextView type_lbl, name_lbl, email_lbl;
        ImageView trans_img;

    }

    /**
     * Index into email_list of the row last acted on by addTOCart; it is reset to 0 when the
     * barcode is empty.
     */
    int selected_position = 0;

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {
            v = inflater.inflate(R.layout.email_list_adapter, null);
            final ViewHolder holder = new ViewHolder();

            holder.type_lyt = (LinearLayout) v.findViewById(R.id.type_lyt);
            holder.email_lyt = (LinearLayout) v.findViewById(R.id.email_lyt);
            holder.type_lbl = (TextView) v.findViewById(R.id.type_lbl);
            holder.trans_img = (ImageView) v.findViewById(R.id.trans_img);
            holder.name_lbl = (TextView) v.findViewById(R.id.name_lbl);
            holder.email_lbl = (TextView) v.findViewById(R.id.email_lbl);

            v.setTag(holder);
        }

        // Every view reaching here was inflated above with a ViewHolder tag, so the cast holds for
        // recycled views too.
        final ViewHolder holder = (ViewHolder) v.getTag();
        System.out.println("status_str..." + email_list.get(pos).get("status").toString());
        // A status of "1" marks the first row of a group and shows its Type as a header. Both
        // branches set visibility because a recycled view may still carry the previous row's
        // state.
        if (email_list.get(pos).get("status").toString().equals("1")) {
            holder.type_lyt.setVisibility(View.VISIBLE);
            holder.type_lbl.setVisibility(View.VISIBLE);
            holder.type_lbl.setText(email_list.get(pos).get("Type").toString());
        } else {
            holder.type_lbl.setVisibility(View.GONE);
            holder.type_lyt.setVisibility(View.GONE);
        }

        // Each row map must hold non-null ID, Name, Email and Contact values, since toString is
        // called on each of them. A value whose text is "null" or empty is treated as missing and
        // left as "".
        String party_id = "", email = "", name = "", contact = "";
        if (!email_list.get(pos).get("ID").toString().equals("null") && !email_list.get(pos).get("ID").toString().equals("")) {
            party_id = email_list.get(pos).get("ID").toString();
        }
        if (!email_list.get(pos).get("Name").toString().equals("null") && !email_list.get(pos).get("Name").toString().equals("")) {
            name = email_list.get(pos).get("Name").toString();
        }
        if (!email_list.get(pos).get("Email").toString().equals("null") && !email_list.get(pos).get("Email").toString().equals("")) {
            email = email_list.get(pos).get("Email").toString();
        }
        if (!email_list.get(pos).get("Contact").toString().equals("null") && !email_list.get(pos).get("Contact").toString().equals("")) {
            contact = email_list.get(pos).get("Contact").toString();
        }

        // Rows without an ID all test membership against "", so selecting one such row marks every
        // row that lacks an ID.
        if (email_str.contains(party_id)) {

            // The index is computed only for logging.
            int followers_strindex = email_str.indexOf(party_id);
            System.out.println("email_strindex..." + followers_strindex);
            holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));

        } else {
            holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }
        // 1 means the main label shows Name or Contact, so Email may follow as a second line. 2
        // means the main label already shows Email. 0 means the row has nothing to show. Example:
        // Name "", Contact "555", Email "a@b" gives main label "555", code 1, and second line
        // "a@b".
        int visibility = 0;
        if (!name.equals("")) {
            holder.email_lyt.setVisibility(View.VISIBLE);
            holder.trans_img.setVisibility(View.VISIBLE);
            holder.name_lbl.setVisibility(View.VISIBLE);
            holder.name_lbl.setText(name);
            visibility = 1;
        } else if (!contact.equals("")) {
            holder.email_lyt.setVisibility(View.VISIBLE);
            holder.trans_img.setVisibility(View.VISIBLE);
            holder.name_lbl.setVisibility(View.VISIBLE);
            holder.name_lbl.setText(contact);
            visibility = 1;
        } else {
            if (!email.equals("")) {
                holder.email_lyt.setVisibility(View.VISIBLE);
                holder.trans_img.setVisibility(View.VISIBLE);
                holder.name_lbl.setVisibility(View.VISIBLE);
                holder.name_lbl.setText(email);
                visibility = 2;
            } else {
                holder.trans_img.setVisibility(View.GONE);
                holder.name_lbl.setVisibility(View.GONE);
                holder.email_lyt.setVisibility(View.GONE);
                visibility = 0;

            }

        }

        // For code 2 this hides email_lyt again, overriding the VISIBLE set in the Email-only
        // branch above.
        if (visibility == 1) {
            if (!email.equals("")) {
                holder.email_lyt.setVisibility(View.VISIBLE);
                holder.email_lbl.setVisibility(View.VISIBLE);
                holder.email_lbl.setText(email);
            } else {
                holder.email_lbl.setVisibility(View.GONE);
                holder.email_lyt.setVisibility(View.GONE);
            }
        } else {
            holder.email_lbl.setVisibility(View.GONE);
            holder.email_lyt.setVisibility(View.GONE);
        }
        // Copies for the click listeners, which can capture only effectively final locals.
        String finalparty_id = party_id;
        String finalEmail = email;
        // The listener is reattached on every bind, so a recycled view always toggles its current
        // row. Removing at one shared index keeps the three lists aligned. Example: IDs ["4","9"],
        // tapping the row with ID "9" removes index 1 from all three lists; tapping again appends
        // "9", its email and pos.
        holder.email_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("followers_str..." + email_str);
                if (email_str.contains(finalparty_id)) {
                    int followers_strindex = email_str.indexOf(finalparty_id);
                    email_str.remove(followers_strindex);
                    email_det_str.remove(followers_strindex);
                    email_pos_str.remove(followers_strindex);
                } else {
                    email_str.add(finalparty_id);
                    email_det_str.add(finalEmail);
                    email_pos_str.add(pos);
                }
                // Rebinding all rows is what switches the image between checked and unchecked.
                notifyDataSetChanged();

            }
        });

        // The image gives the same toggle as the email area, so either tap target has the same
        // effect.
        holder.trans_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("followers_str..." + email_str);
                if (email_str.contains(finalparty_id)) {
                    int followers_strindex = email_str.indexOf(finalparty_id);
                    email_str.remove(followers_strindex);
                    email_det_str.remove(followers_strindex);
                    email_pos_str.remove(followers_strindex);
                } else {
                    email_str.add(finalparty_id);
                    email_det_str.add(finalEmail);
                    email_pos_str.add(pos);
                }
                notifyDataSetChanged();

            }
        });

        return v;
    }


    /**
     * An empty barcode only resets selected_position. A status on the blocked list shows a toast
     * and sends nothing. Otherwise the row map's Email is overwritten with "Added" and the image
     * is checked before any server reply arrives. The form-style parameters are then posted to
     * url_str, tagged CART_VALIDTION so the reply reaches notifyUIThread.
     */
    private void addTOCart(String barcode_id, int selected_position, String inventory_status, ImageView trans_img) {
        if (!barcode_id.equals("")) {
            this.selected_position = selected_position;
            if (!inventory_status.equals("ONSO") && !inventory_status.equals("ONTransfer") && !inventory_status.equals("ONHOLD") && !inventory_status.equals("Pick Ticket")
                    && !inventory_status.equals("In Cart")) {

                // The map returned is the same object held in email_list, so put already changes
                // the row, and set stores that same map back.
                HashMap item = email_list.get(selected_position);
                System.out.println("selectedItem..." + item.toString());
                item.put("Email", "Added");
                System.out.println("selectedItem111..." + item.toString());
                email_list.set(selected_position, (HashMap<String, Object>) item);
                trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                String url_post_str = "Module=SalesRep&act=addToCart&barcodeID=" + barcode_id + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;

                System.out.println(url_str + url_post_str);
                new SPSAsyncTask(getContext(), url_str, url_post_str, this, CART_VALIDTION).execute();
            } else {
                Toast.makeText(getContext(), "Selected inventory status is " + inventory_status, Toast.LENGTH_SHORT).show();
            }

        } else {
            this.selected_position = 0;
        }
    }

    /**
     * Callback for SPSAsyncTask replies; only CART_VALIDTION replies are turned into cart
     * messages.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // Only requestCode 30 produces messages. Other keys fall through silently.
        if (!response.isEmpty() || requestCode == IME_ACTION_DONE || !response.equals(null)) {

            if (requestCode == CART_VALIDTION) {

                try {
                    if (response.length() > 0) {

                        System.out.println("response.." + response + "test");
                        // The decoded text is only logged; every check below tests the raw
                        // response.
                        String response_str = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                        System.out.println("response_str.." + response_str + "test");
                        // A reply containing "null" anywhere is reported as not added, even when
                        // it also holds a success marker.
                        if (!response.equals("null") && !response.equals("") && !response.contains("null")) {
                            System.out.println("response111.." + response);
                            // Markers are tested in this order and the first match wins; for
                            // example, a reply holding both "ONSO" and "SOLD" shows the sale-order
                            // message. A reply matching none of them shows no toast.
                            if (response.contains("MultipleRecords")) {
                                Toast.makeText(getContext(), "Multiple products match your barcode scan. Please select one of the following to be added to the cart.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("NoRecords")) {
                                Toast.makeText(getContext(), "No products match your barcode scan.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("ONHOLD")) {
                                Toast.makeText(getContext(), "Scanned inventory is on Hold.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("ONSO")) {
                                Toast.makeText(getContext(), "Scanned inventory is allocated to SaleOrder.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("SOLD")) {
                                Toast.makeText(getContext(), "Scanned inventory is Sold.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("WriteOff")) {
                                Toast.makeText(getContext(), "Scanned inventory is WriteOff..", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
                                Toast.makeText(getContext(), "The selected inventory is allocated to another Transaction. Please search again to select the inventory.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
                                Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.", Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Added Successfully")) {
                                Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception thrown while handling the reply, such as from the UTF-8
                    // conversion, ends in one generic toast.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();

                }

            }
        } else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds the arguments item_id, party_id and Email, adds the detail fragment into
     * nav_host_fragment, and hides the host fragment instead of replacing it, so the host keeps
     * its state. The back stack entry lets Back remove the detail fragment and show the host
     * again. The host fragment must be attached, because its FragmentManager is used.
     */
    private void getItemSlabDetails(String party_id, String email) {
        SlabDetailInfoFragment fragInfo = new SlabDetailInfoFragment();
        FragmentTransaction ft;
        System.out.println("item_id......" + item_id + "    party_id..." + party_id + "    Email..." + email);
        FragmentManager fm = fragment.getFragmentManager();
        ft = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putString("party_id", party_id);
        bundle.putString("Email", email);
        fragInfo.setArguments(bundle);
        ft.add(R.id.nav_host_fragment, fragInfo, "SlabDetailInfoFragment");
        ft.addToBackStack(null);
        ft.hide(fragment);
        ft.show(fragInfo);
        ft.commit();
    }
}
