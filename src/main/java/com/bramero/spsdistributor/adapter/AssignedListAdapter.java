/*
 * Shows a dialog list of people who can be assigned, each row with a name, a SubType label and a
 * checkbox that is ticked on the row whose ID matches assignee_id. Tapping either clickable area
 * of a row does the same things: it copies that row's Name into the caller's EditText text and its
 * ID into the EditText's tag, records the row position, redraws the list and dismisses the dialog.
 * Every row map must hold ID, Name and SubType values, because each one is read with toString.
 */
package com.bramero.spsdistributor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignedListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
    Fragment fragment;
    /**
     * This is the backing list handed to ArrayAdapter, and it is the same list object the caller
     * passed in, so any change made here is also seen by the caller.
     */
    ArrayList<HashMap<String, Object>> assigned_to_details;
    Context context;
    public int assignee_selection=-1;
    /**
     * Holds the currently chosen ID, and each tap rewrites it. The next redraw then ticks the
     * newly chosen row and unticks all the others.
     */
    String assignee_id="";
    EditText assigned_lbl;
    AlertDialog dialog;

    public AssignedListAdapter(Activity context, ArrayList<HashMap<String, Object>> assigned_to_details, Fragment fragment, String assignee_id, EditText assigned_lbl,AlertDialog dialog) {
        super(context, R.layout.spinner_layout, assigned_to_details);
        this.context = context;
        this.fragment=fragment;
        this.assigned_to_details = assigned_to_details;
        this.assignee_id = assignee_id;
        this.assigned_lbl = assigned_lbl;
        this.dialog = dialog;

    }

    /**
     * Empties the shared list and refreshes the adapter, but only when there was something to
     * remove. A null or empty list is left as it is.
     */
    public void clearData() {
        // clear the data
        if (assigned_to_details != null && !assigned_to_details.isEmpty()) {
            assigned_to_details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the tapped position in assignee_selection. It does not change any checkbox
     * itself.
     */
    public void makeAllUnselect(int sstsrt) {
        assignee_selection = sstsrt;
    }

    /**
     * Keeps a row's views in that row's tag, so a recycled row does not repeat the findViewById
     * lookups.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView text_lbl;
        TextView text_lbl_admin;
        LinearLayout main_ass_lyt;
        LinearLayout det_ass_lyt;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = convertView;
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle, so a new row is inflated and given
        // a holder. Otherwise the holder is read back from the tag.
        if (customView == null) {
            customView = inflate.inflate(R.layout.spinner_layout, null);
            holder = new ViewHolder();
            holder.main_ass_lyt = customView.findViewById(R.id.main_ass_lyt);
            holder.checkBox = customView.findViewById(R.id.checkbox);
            holder.text_lbl = customView.findViewById(R.id.text_lbl);
            holder.det_ass_lyt = customView.findViewById(R.id.det_ass_lyt);
            holder.text_lbl_admin = customView.findViewById(R.id.text_lbl_admin);


            customView.setTag(holder);
        } else {
            holder = (ViewHolder) customView.getTag();
        }
        // The check is an equality test of the row's ID text against assignee_id.
        if ((assignee_id).equals(assigned_to_details.get(position).get("ID").toString())) {
            int followers_strindex = assigned_to_details.indexOf(assignee_id);
            System.out.println("followers_strindex..." + followers_strindex);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.text_lbl.setText(assigned_to_details.get(position).get("Name").toString());
        holder.text_lbl_admin.setText(assigned_to_details.get(position).get("SubType").toString());




        // The listeners are set again on every bind. A recycled row would otherwise keep a
        // listener that captured an earlier position and would act on the wrong row.
        holder.main_ass_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignee_id = assigned_to_details.get(position).get("ID").toString();
                assigned_lbl.setText(assigned_to_details.get(position).get("Name").toString());
                assigned_lbl.setTag(assigned_to_details.get(position).get("ID").toString());
                makeAllUnselect(position);
                // The refresh comes before the dialog is dismissed, so the rebind reads the new
                // assignee_id. For example, after a tap on position 3 only row 3 is ticked on
                // redraw.
                notifyDataSetChanged();
                dialog.dismiss();

            }
        });
        // This second area repeats the main area's steps, so a tap on either part of the row gives
        // the same result.
        holder.det_ass_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignee_id = assigned_to_details.get(position).get("ID").toString();
                assigned_lbl.setTag(assigned_to_details.get(position).get("ID").toString());

                assigned_lbl.setText(assigned_to_details.get(position).get("Name").toString());
                makeAllUnselect(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });






        return customView;

    }
}
