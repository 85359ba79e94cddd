/*
 * Fills one row of a customer receivables list from a map of values read as text. A row shows the
 * balance due in thousands, counts of open holds and sales orders with icons, the party name, and
 * contact and location lines. Fields whose text is "null" or empty are left blank. The list passed
 * in is shared with the base adapter, so clearData empties the displayed rows. Each row also
 * stores the party ID as the tag of its name view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MyArListAdapter extends ArrayAdapter<HashMap<String, Object>>
		implements Constants {

	ArrayList<HashMap<String, Object>> my_ar_List;
	Context context;

	public MyArListAdapter(Activity context,
                           ArrayList<HashMap<String, Object>> my_ar_List) {
		super(context, R.layout.my_ar_adapter, my_ar_List);
		this.context = context;
		this.my_ar_List = my_ar_List;
	}

	/**
	 * Empties the shared list in place, and notifies only if it had rows.
	 */
	public void clearData() {
		if (my_ar_List != null && !my_ar_List.isEmpty()) {
			my_ar_List.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_ar_adapter, null);
			holder = new ViewHolder();
			holder.ar = (TextView) convertView.findViewById(R.id.ar);
			holder.hold = (TextView) convertView.findViewById(R.id.hold);
			holder.orders = (TextView) convertView.findViewById(R.id.orders);
			holder.customername = (TextView) convertView
					.findViewById(R.id.customername);
			holder.contactperson = (TextView) convertView
					.findViewById(R.id.contactperson);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Every field is blanked first because a recycled row keeps the text of the row it showed
		// before, and several branches below set nothing.
		holder.ar.setText("");
		holder.hold.setText("");
		holder.orders.setText("");
		holder.customername.setText("");
		holder.contactperson.setText("");
		holder.address.setText("");


		if (!my_ar_List.get(position).get("BalanceDue").toString()
				.equals("null")
				&& !my_ar_List.get(position).get("BalanceDue").toString()
						.equals(""))
		{ 
				// Balance shown in thousands, e.g. "$12K"
				String arn = "$"
						+ String.format(
								"%.0f",
								(Double.valueOf(Double.parseDouble(my_ar_List
										.get(position).get("BalanceDue")
										.toString())) / 1000.0))
						+ "K";

				// Negative balances are shown as "< $1K"
				if (arn.contains("-") == true) {
					if (arn.replace("-", "") != null) {
						holder.ar.setText("< $1K");
						// In "< $1K", index 2 is the "$", which is kept at full size, and the
						// final "K" is drawn at 80%. For example, a balance of -2500 formats as
						// "$-3K" and lands here.
						Spannable span = new SpannableString(holder.ar.getText());
						span.setSpan(new RelativeSizeSpan((float) 1.0), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span.setSpan(new RelativeSizeSpan((float) 0.8), holder.ar.getText().length()-1,holder.ar.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.ar.setText(span);
					}

				} else {
					// The balance is divided by 1000 and %.0f rounds half up, so 12500 gives
					// "$13K" and 400 gives "$0K". The spans keep "$" at full size and shrink the
					// trailing "K" to 80%.
					holder.ar.setText(arn);
					Spannable span = new SpannableString(holder.ar.getText());
					span.setSpan(new RelativeSizeSpan((float) 1.0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new RelativeSizeSpan((float) 0.8), holder.ar.getText().length()-1,holder.ar.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.ar.setText(span);
				}

		}

		// Text that is not a whole number fails parsing and leaves the count at 0, which hides the
		// icon below.
		int holds = 0;
		try {
			holds = Integer
					.parseInt(my_ar_List.get(position).get("OpenHolds")
							.toString());
		} catch (NumberFormatException e) {

		}

		int orders = 0;
		try {
			orders = Integer.parseInt(my_ar_List.get(position).get("OpenSOs")
					.toString());
		} catch (NumberFormatException e) {

		}
		if (holds > 0) {
			// The trailing space is the slot the image span replaces, so 2 holds shows as "2"
			// followed by the hold icon.
			String holds_string = String.valueOf(holds) + " ";
			holder.hold.setText(holds_string);
			ImageSpan ispan = new ImageSpan(getContext(), R.drawable.hold_icon);
			SpannableString aSpanText = new SpannableString(
					holds_string);
			aSpanText.setSpan(ispan, holds_string.length() - 1,
					holds_string.length(), 0);
			holder.hold.setText(aSpanText);
		}

		if (orders > 0) {
			// Same layout as holds: the count, then the sales-order icon drawn over the trailing
			// space.
			String orders_text=String.valueOf(orders) + " ";
			holder.orders.setText(orders_text);
			ImageSpan ispan = new ImageSpan(getContext(), R.drawable.so_icon);
			SpannableString aSpanText = new SpannableString(
					orders_text);
			aSpanText.setSpan(ispan, orders_text.length() - 1,
					orders_text.length(), 0);
			holder.orders.setText(aSpanText);

		}

		if (!my_ar_List.get(position).get("PartyName").toString()
				.equals("null")
				&& !my_ar_List.get(position).get("PartyName").toString()
						.equals(""))
			holder.customername.setText((String) my_ar_List.get(position).get(
					"PartyName"));

		// Each of the three parts becomes "" when its text is "null" or empty, so the length
		// checks below decide the layout.
		String cn = "", c = "", s = "";

		cn = (!my_ar_List.get(position).get("ContactName").toString()
				.equals("null"))
				&& !my_ar_List.get(position).get("ContactName").toString()
						.equals("") ? my_ar_List.get(position)
				.get("ContactName").toString() : "";

		c = (!my_ar_List.get(position).get("City").toString().equals("null"))
				&& !my_ar_List.get(position).get("City").toString().equals("") ? my_ar_List
				.get(position).get("City").toString() : "";

		s = (!my_ar_List.get(position).get("State").toString().equals("null"))
				&& !my_ar_List.get(position).get("State").toString().equals("") ? my_ar_List
				.get(position).get("State").toString() : "";


        if (cn.length() > 0) {

            // The first of the two leading spaces is replaced by the contact icon, leaving one
            // space before the name.
            String cn_text=  "  " + cn;
            holder.contactperson.setText(cn_text);

            ImageSpan ispan = new ImageSpan(getContext(),
                    R.drawable.contact_per_icon);

            SpannableString aSpanText = new SpannableString(
                    cn_text);
            aSpanText.setSpan(ispan, 0, 1, 0);
            holder.contactperson.setText(aSpanText);

            // City and state are joined as "City, State" when both exist; otherwise whichever one
            // is present is shown alone.
            if (c.length() > 0 && s.length() > 0) {
                holder.address.setText(c + ", " + s);
            } else if (c.length() > 0) {
                holder.address.setText(c);
            } else if (s.length() > 0) {
                holder.address.setText(s);
            }

        } else if (c.length() > 0 || s.length() > 0) {

            // Without a contact name the location moves up into the contact line
            if (c.length() > 0 && s.length() > 0) {
                holder.contactperson.setText(c + ", " + s);
            } else if (c.length() > 0) {
                holder.contactperson.setText(c);
            } else if (s.length() > 0) {
                holder.contactperson.setText(s);
            }

            // The address line is cleared so the location is not shown twice. With no name, city
            // or state, both lines stay blank from the reset above.
            holder.address.setText("");

        }

        // The tag lets code holding the name view recover this row's PartyID text without knowing
        // the row position.
        String customerId = my_ar_List.get(position).get("PartyID").toString();
        holder.customername.setTag(customerId);

		return convertView;
	}

	class ViewHolder {
		TextView ar;
		TextView hold;
		TextView orders;
		TextView customername;
		TextView contactperson;
		TextView address;

	}
}
