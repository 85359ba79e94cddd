/*
 * Shows a checkbox list of followers with each follower's Name and SubType. Selection is held in
 * three caller-owned parallel lists: IDs, names and row positions. A tap on either of a row's two
 * layouts adds or removes that follower's entry at the same index in all three lists, and a redraw
 * then refreshes every checkbox from membership in the ID list.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowerListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    Context context;
    ArrayList<HashMap<String, Object>> followers_details;
    ArrayList<String> followers_str;
    ArrayList<String> followers_det_str;
    ArrayList<Integer> followers_pos_str;
    Fragment fragment;

    /**
     * The items list becomes the ArrayAdapter's backing list, and the three selection lists are
     * kept by reference, so the caller sees every toggle.
     */
    public FollowerListAdapter(Activity context, ArrayList<HashMap<String, Object>> items,
                               Fragment fragment, ArrayList<String> followers_str, ArrayList<String> followers_det_str, ArrayList<Integer> followers_pos_str) {
        super(context, R.layout.spinner_layout, items);
        this.context = context;
        this.fragment = fragment;
        this.followers_details = items;
        this.followers_str = followers_str;
        this.followers_det_str = followers_det_str;
        this.followers_pos_str = followers_pos_str;
    }

    ArrayList<HashMap<String, Object>> mOriginalValues;

    /**
     * Clears the shared backing list in place; when it is null or already empty, no refresh is
     * sent.
     */
    public void clearData() {
        // clear the data
        if (followers_details != null && !followers_details.isEmpty()) {
            followers_details.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Caches a row's child views in its tag so that recycled rows skip the lookups.
     */
    class ViewHolder {

        TextView text_lbl, text_lbl_admin;
        CheckBox checkBox;
        LinearLayout main_ass_lyt, det_ass_lyt;
    }


    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {

            v = inflater.inflate(R.layout.spinner_layout, null);
            final ViewHolder holder = new ViewHolder();
            holder.main_ass_lyt = (LinearLayout) v.findViewById(R.id.main_ass_lyt);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            holder.text_lbl = (TextView) v.findViewById(R.id.text_lbl);
            holder.det_ass_lyt = (LinearLayout) v.findViewById(R.id.det_ass_lyt);
            holder.text_lbl_admin = (TextView) v.findViewById(R.id.text_lbl_admin);

            v.setTag(holder);
        }


        final ViewHolder holder = (ViewHolder) v.getTag();
        // The checkbox is always set from membership in followers_str, so a recycled row never
        // keeps the previous row's check. Each row map needs non-null ID, Name and SubType values.
        if (followers_str.contains(followers_details.get(pos).get("ID").toString())) {
            // The index is computed only for logging.
            int followers_strindex = followers_str.indexOf(followers_details.get(pos).get("ID").toString());
            System.out.println("followers_strindex..." + followers_strindex);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.text_lbl.setText(followers_details.get(pos).get("Name").toString());
        holder.text_lbl_admin.setText(followers_details.get(pos).get("SubType").toString());

        // Example: followers_str is ["7"] and the row at pos 2 has ID "9". A tap makes the lists
        // ["7","9"], [.., its Name] and [.., 2]. Tapping again removes index 1 from all three,
        // keeping them aligned.
        holder.main_ass_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("followers_str..." + followers_str);
                if (followers_str.contains(followers_details.get(pos).get("ID").toString())) {
                    int followers_strindex = followers_str.indexOf(followers_details.get(pos).get("ID").toString());
                    followers_str.remove(followers_strindex);
                    followers_det_str.remove(followers_strindex);
                    followers_pos_str.remove(followers_strindex);
                } else {
                    followers_str.add(followers_details.get(pos).get("ID").toString());
                    followers_det_str.add(followers_details.get(pos).get("Name").toString());
                    followers_pos_str.add(pos);
                }
                notifyDataSetChanged();
            }
        });
        // Gives the same toggle as main_ass_lyt, so a tap on either area has the same effect.
        holder.det_ass_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("ollowers_str1..." + followers_str);
                if (followers_str.contains(followers_details.get(pos).get("ID").toString())) {
                    int followers_strindex = followers_str.indexOf(followers_details.get(pos).get("ID").toString());
                    followers_str.remove(followers_strindex);
                    followers_det_str.remove(followers_strindex);
                    followers_pos_str.remove(followers_strindex);
                } else {
                    followers_str.add(followers_details.get(pos).get("ID").toString());
                    followers_det_str.add(followers_details.get(pos).get("Name").toString());
                    followers_pos_str.add(pos);
                }
                notifyDataSetChanged();
            }
        });

        return v;
    }

}
