/*
 * Binds each sales order, given as a string-keyed map in a caller-supplied list, into the
 * sos_adapter row layout. getView reads fixed keys and treats the text "null" and "" as absent;
 * for number fields it also treats the spellings of zero as absent. It formats fulfillment as a
 * whole percentage, the total as dollars and the transaction date through parseDateToddMMyyyy. It
 * then picks a heading and a location line from whichever values exist. clearData empties the same
 * list object the adapter was built with, so the caller's list is emptied too.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Every row map must hold non-null values for TransactionNumber, Fulfill, JobName, Total,
 * LSaleOrdersMIN_PrintName, SalesRep1, SalesRep2 and TransactionDate, since getView calls toString
 * on each without a check.
 */
public class SOListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {
	Context context;
	ArrayList<HashMap<String, Object>> so_List;
	Fragment fragment;

	public SOListAdapter(Activity context, ArrayList<HashMap<String, Object>> so_List, Fragment fragment) {
		super(context, R.layout.sos_adapter, so_List);
		this.context = context;
		this.so_List = so_List;
		this.fragment = fragment;
	}

	public void clearData() {
		if (so_List != null && !so_List.isEmpty()) {
			so_List.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated and its labels are looked up once, then the holder rides in the view's
		// tag. A reused view still shows the previous row's text, so every label below is set on
		// every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sos_adapter, null);

			ViewHolder holder = new ViewHolder();
			holder.jobname = convertView.findViewById(R.id.jobname);
			holder.loc_lbl = convertView.findViewById(R.id.loc_lbl);
			holder.dt_lbl = convertView.findViewById(R.id.dt_lbl);
			holder.fullfill_lbl = convertView.findViewById(R.id.fullfill_lbl);
			holder.amt_lbl = convertView.findViewById(R.id.amt_lbl);

			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		String transNumber = "", date = "", locUser = "", fullfill = "", jobName = "", amount = "", print_name = "", userOne = "";
		String userTwo = "";

		// A transaction number of "0" counts as absent, so the heading drops its "# " part.
		if (!so_List.get(position).get("TransactionNumber").toString().equals("null")
				&& !so_List.get(position).get("TransactionNumber").toString().equals("")
				&& !so_List.get(position).get("TransactionNumber").toString().equals("0")) {
			transNumber = so_List.get(position).get("TransactionNumber").toString();
		}

		// Zero written as "0", "0.0", "-0" or "-0.0", or no value, shows "Fullfill: 0%"; any other
		// text must parse as a double or parseDouble throws.
		if (!so_List.get(position).get("Fulfill").toString().equals("null")
				&& !so_List.get(position).get("Fulfill").toString().equals("")
				&& !so_List.get(position).get("Fulfill").toString().equals("0")
				&& !so_List.get(position).get("Fulfill").toString().equals("0.0")
				&& !so_List.get(position).get("Fulfill").toString().equals("-0")
				&& !so_List.get(position).get("Fulfill").toString().equals("-0.0")) {

			// Rounds to a whole number with the locale's grouping, then strips the minus sign. For
			// example, -87.6 gives "-88" and then "Fullfill: 88%".
			fullfill = String.format("%,.0f", Double.parseDouble(so_List.get(position).get("Fulfill").toString()));
			if (fullfill.contains("-"))
				fullfill = "Fullfill: " + fullfill.replace("-", "") + "%";
			else
				fullfill = "Fullfill: " + fullfill + "%";
		} else
			fullfill = "Fullfill: 0%";

		if (!so_List.get(position).get("JobName").toString().equals("null") && !so_List.get(position).get("JobName").toString().equals("")) {
			jobName = so_List.get(position).get("JobName").toString();
		}

		if (!so_List.get(position).get("Total").toString().equals("null") && !so_List.get(position).get("Total").toString().equals("")
				&& !so_List.get(position).get("Total").toString().equals("0") && !so_List.get(position).get("Total").toString().equals("0.0")
				&& !so_List.get(position).get("Total").toString().equals("-0") && !so_List.get(position).get("Total").toString().equals("-0.0")) {

			// Two decimals with grouping and the minus removed: -1234.5 gives "-1,234.50" and then
			// "$1,234.50"; a zero or absent total leaves amt_lbl blank.
			amount = String.format("%,.2f", Double.parseDouble(so_List.get(position).get("Total").toString()));
			if (amount.contains("-"))
				amount = "$" + amount.replace("-", "");
			else
				amount = "$" + amount;
		}

		if (!so_List.get(position).get("LSaleOrdersMIN_PrintName").toString().equals("null")
				&& !so_List.get(position).get("LSaleOrdersMIN_PrintName").toString().equals("")) {
			print_name = so_List.get(position).get("LSaleOrdersMIN_PrintName").toString();
		}

		if (!so_List.get(position).get("SalesRep1").toString().equals("null")
				&& !so_List.get(position).get("SalesRep1").toString().equals("")) {
			userOne = so_List.get(position).get("SalesRep1").toString();
		}

		if (!so_List.get(position).get("SalesRep2").toString().equals("null")
				&& !so_List.get(position).get("SalesRep2").toString().equals("")) {
			userTwo = so_List.get(position).get("SalesRep2").toString();
		}

		// Extract the epoch seconds from the serialized date value
		if (!so_List.get(position).get("TransactionDate").toString().equals("null")
				&& !so_List.get(position).get("TransactionDate").toString().equals("")) {
			// Drops the first six and last ten characters and keeps the middle. A value shorter
			// than sixteen characters makes substring throw, and a middle part that is not digits
			// makes parseLong throw.
			date = so_List.get(position).get("TransactionDate").toString().substring(6);
			date = date.substring(0, date.length() - 10);
			date = parseDateToddMMyyyy(date);
		}

		locUser = print_name;

		// The heading falls back in order: "# number - job", then job alone, then "# number", then
		// empty text so a recycled row is cleared.
		if (transNumber.length() > 0 && jobName.length() > 0) {
			holder.jobname.setText("# " + transNumber + " - " + jobName);
		} else if (jobName.length() > 0) {
			holder.jobname.setText(jobName);
		} else if (transNumber.length() > 0) {
			holder.jobname.setText("# " + transNumber);
		} else {
			holder.jobname.setText("");
		}

		holder.dt_lbl.setText(date);
		// Setting the print name first resets the label even when the branches below all fail,
		// which happens when the print name and both reps are empty.
		holder.loc_lbl.setText(locUser);

		// SalesRep1 wins over SalesRep2 and follows " / ". For example, print name "Main" with
		// reps "" and "B" reads "Main / B".
		if (locUser.length() > 0 && (userOne.length() > 0 || userTwo.length() > 0)) {
			if (userOne.length() > 0)
				holder.loc_lbl.setText(locUser + " / " + userOne);
			else
				holder.loc_lbl.setText(locUser + " / " + userTwo);
		} else if (locUser.length() > 0) {
			holder.loc_lbl.setText(locUser);
		} else if (userOne.length() > 0 || userTwo.length() > 0) {
			if (userOne.length() > 0)
				holder.loc_lbl.setText(userOne);
			else
				holder.loc_lbl.setText(userTwo);
		}

		holder.fullfill_lbl.setText(fullfill);
		holder.amt_lbl.setText(amount);

		return convertView;
	}

	class ViewHolder {
		TextView jobname, loc_lbl, dt_lbl, fullfill_lbl, amt_lbl;

	}

	/**
	 * Multiplies the epoch seconds by 1000 for the millisecond Date constructor. It formats the
	 * result in the device's time zone and locale as abbreviated month, two-digit day and
	 * two-digit year.
	 */
	public String parseDateToddMMyyyy(String time) {
		String outputPattern = "MMM dd, yy";

		long dateInLong = Long.parseLong(time);

		return DateFormat.format(outputPattern, new Date(dateInLong * 1000L)).toString();
	}
}
