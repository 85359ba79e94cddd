/*
 * Binds each contact row, a map of string fields, into a recycled list item showing a name or
 * email headline, up to two phone numbers and a city/state line, and turns taps into outside
 * actions. getView sorts the row's fields into small state codes and sets visibility and listeners
 * for each state. Taps go to private helpers: a phone tap opens a Text/Call/Cancel dialog that
 * leads to an SMS or dialer intent, an email tap opens a mailto intent, and an address tap opens a
 * Google Maps search. clearData empties the shared backing list and refreshes the list view.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.CustomerDetailsFragment;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are HashMaps keyed by field name, and every lookup here calls toString on the value. So
 * each row must hold non-null values under Name, Email, Phone1, Phone2, City, State and Address,
 * with the text "null" or an empty string meaning absent.
 */
public class MyContactsListAdapter extends ArrayAdapter<HashMap<String, Object>>
        implements Constants {

    Context context;
    /**
     * This is the same list instance handed to ArrayAdapter in the constructor, so changing it
     * here also changes what the adapter serves.
     */
    ArrayList<HashMap<String, Object>> my_con_List;
    String party_name;
    CustomerDetailsFragment customerDetailsFragment;

    /**
     * The layout id given to super matches the one getView inflates. The context is kept
     * separately because getView uses it to obtain the layout inflater.
     */
    public MyContactsListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_con_List,
                                 String party_name) {
        super(context, R.layout.my_contacts_adapter, my_con_List);

        this.context = context;
        this.my_con_List = my_con_List;
        this.party_name = party_name;
    }

    /**
     * Clears the shared list in place and notifies the list view. A null or already empty list is
     * left alone and no redraw is triggered.
     */
    public void clearData() {
        if (my_con_List != null && !my_con_List.isEmpty()) {
            this.my_con_List.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once, then cached on the view's
        // tag; recycled rows skip straight to the tag lookup. Because rows are reused, the
        // branches below set visibility and listeners explicitly so a previous contact's state
        // does not show through.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_contacts_adapter, null);
            holder = new ViewHolder();
            holder.con_name = (TextView) convertView.findViewById(R.id.con_name);

            holder.ph_lbl = (TextView) convertView.findViewById(R.id.ph_lbl);
            holder.ph_lbl1 = (TextView) convertView.findViewById(R.id.ph_lbl1);
            holder.add_lbl = (TextView) convertView.findViewById(R.id.add_lbl);

            holder.con_img1 = (ImageView) convertView.findViewById(R.id.con_img1);
            holder.mail_img = (ImageView) convertView.findViewById(R.id.mail_img);
            holder.ph_img = (ImageView) convertView.findViewById(R.id.ph_img);
            holder.ph_img1 = (ImageView) convertView.findViewById(R.id.ph_img1);
            holder.loc_img1 = (ImageView) convertView.findViewById(R.id.loc_img1);

            convertView.setTag(holder);

        }

        holder = (ViewHolder) convertView.getTag();

        // 0 = nothing, 1 = name only, 2 = name and email, 3 = email only
        int count_a = 0;
        // Name takes the headline when present. If Email also exists, the email moves to the
        // separate mail button instead, giving state 2.
        if ((!my_con_List.get(position).get("Name").toString().equals("null")) &&
                (!my_con_List.get(position).get("Name").toString().equals("")))        {
            holder.con_name.setText((String) my_con_List.get(position).get("Name"));
            count_a = 1;
        }

        if ((!my_con_List.get(position).get("Email").toString().equals("null")) &&
                (!my_con_List.get(position).get("Email").toString().equals("")))        {
            if (count_a == 1) {
                count_a = 2;
            } else {
                // With no name, the email itself becomes the headline, and tapping it composes a
                // mail to that address.
                holder.con_name.setText((String) my_con_List.get(position).get("Email"));
                final String email = my_con_List.get(position).get("Email").toString();
                holder.con_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmail(email);
                    }
                });
                count_a = 3;
            }
        }

        // State 3: the headline is the email, so the avatar slot shows a mail icon and the
        // separate mail button is hidden.
        if(count_a==3)  {
            holder.mail_img.setVisibility(View.GONE);
            holder.con_img1.setVisibility(View.VISIBLE);
            holder.con_name.setVisibility(View.VISIBLE);
            Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.mail_icon);
            holder.con_img1.setImageDrawable(iconDrawable);
            final String email = my_con_List.get(position).get("Email").toString();
            holder.mail_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail(email);
                }
            });
        }   else if((count_a==0) )   {
            holder.mail_img.setVisibility(View.GONE);
            holder.con_img1.setVisibility(View.GONE);
            holder.con_name.setVisibility(View.GONE);

        }   else if(count_a==1) {
            // State 1, name only: the headline's click listener is cleared so a recycled row that
            // last showed an email cannot still open a mail app.
            holder.mail_img.setVisibility(View.GONE);
            holder.con_img1.setVisibility(View.VISIBLE);
            holder.con_name.setVisibility(View.VISIBLE);
            holder.con_name.setOnClickListener(null);
            holder.con_img1.setImageDrawable(getContext().getResources().getDrawable(R.drawable.avatar));


        }   else    {
            // State 2: the name is in the headline with the avatar beside it, and the mail button
            // is visible and wired to this row's email.
            holder.mail_img.setVisibility(View.VISIBLE);
            holder.con_img1.setVisibility(View.VISIBLE);
            holder.con_name.setVisibility(View.VISIBLE);
            holder.con_name.setOnClickListener(null);
            Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.avatar);
            holder.con_img1.setImageDrawable(iconDrawable);

            Drawable iconDrawable1 = getContext().getResources().getDrawable(R.drawable.mail_icon);
            holder.mail_img.setImageDrawable(iconDrawable1);

            final String email = my_con_List.get(position).get("Email").toString();
            holder.mail_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail(email);
                }
            });


        }

        // 0 = no phone, 1 = Phone1 only, 2 = both, 3 = Phone2 only
        int count_p=0;

        // Phone1 fills the first label, and tapping it opens the Text/Call dialog. The label's
        // visibility is decided only after Phone2 has been checked.
        if ((!my_con_List.get(position).get("Phone1").toString().equals("null")) &&
                (!my_con_List.get(position).get("Phone1").toString().equals("")))        {

            holder.ph_lbl.setText((String) my_con_List.get(position).get("Phone1"));
            final String ph1 = my_con_List.get(position).get("Phone1").toString();
            holder.ph_lbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadAlertDialog(ph1);

                }
            });
            count_p=1;
        }

        if ((!my_con_List.get(position).get("Phone2").toString().equals("null")) &&
                (!my_con_List.get(position).get("Phone2").toString().equals("")))        {
            // Both branches put Phone2 in the second label. They differ only in the state code: 2
            // when Phone1 is also present, 3 when Phone2 is the only number.
            if (count_p == 1) {
                count_p = 2;

                holder.ph_lbl1.setText((String) my_con_List.get(position).get("Phone2"));
                final String ph1 = my_con_List.get(position).get("Phone2").toString();
                holder.ph_lbl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAlertDialog(ph1);

                    }
                });
            } else {
                holder.ph_lbl1.setText((String) my_con_List.get(position).get("Phone2"));
                final String ph1 = my_con_List.get(position).get("Phone2").toString();
                holder.ph_lbl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAlertDialog(ph1);

                    }
                });

                count_p = 3;
            }
        }



        // Only Phone2 is present, so the first line is hidden. For example, an empty Phone1 with a
        // set Phone2 gives state 3 and one visible number line.
        if(count_p==3)  {

            holder.ph_img.setVisibility(View.GONE);
            holder.ph_lbl.setVisibility(View.GONE);
            holder.ph_img1.setVisibility(View.VISIBLE);
            holder.ph_lbl1.setVisibility(View.VISIBLE);

        }   else if((count_p==0) )   {

            holder.ph_img.setVisibility(View.GONE);
            holder.ph_lbl.setVisibility(View.GONE);
            holder.ph_img1.setVisibility(View.GONE);
            holder.ph_lbl1.setVisibility(View.GONE);

        }   else if(count_p==1) {

            holder.ph_img.setVisibility(View.VISIBLE);
            holder.ph_lbl.setVisibility(View.VISIBLE);
            holder.ph_img1.setVisibility(View.GONE);
            holder.ph_lbl1.setVisibility(View.GONE);

        }   else    {

            holder.ph_img.setVisibility(View.VISIBLE);
            holder.ph_lbl.setVisibility(View.VISIBLE);
            holder.ph_img1.setVisibility(View.VISIBLE);
            holder.ph_lbl1.setVisibility(View.VISIBLE);


        }



        // The visible label uses City and State, but the map query prefers the full Address when
        // one exists and falls back to the same City/State text.
        String Address_str = "";
        if ((!my_con_List.get(position).get("City").toString().equals("null")) &&
                (!my_con_List.get(position).get("City").toString().equals("")) &&
                (!my_con_List.get(position).get("State").toString().equals("null")) &&
                (!my_con_List.get(position).get("State").toString().equals("")))        {

            holder.loc_img1.setVisibility(View.VISIBLE);
            holder.add_lbl.setVisibility(View.VISIBLE);
            holder.add_lbl.setText(my_con_List.get(position).get("City").toString() + ", "
                    + my_con_List.get(position).get("State").toString());


            if ((!my_con_List.get(position).get("Address").toString().equals("null")) &&
                    (!my_con_List.get(position).get("Address").toString().equals("")))        {

                Address_str = my_con_List.get(position).get("Address").toString();

            }   else    {
                Address_str = my_con_List.get(position).get("City").toString() + ", "
                        + my_con_List.get(position).get("State").toString();

            }

            // Spaces become plus signs so the query reads as separate words in the map URL. For
            // example, "12 Main St" becomes "12+Main+St".
            Address_str = Address_str.replace(" ", "+");

            final String Address_str1 = Address_str;
            holder.add_lbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayMap(Address_str1);

                }
            });
            holder.loc_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    displayMap(Address_str1);

                }
            });

        }   else if((!my_con_List.get(position).get("City").toString().equals("null")) &&
                (!my_con_List.get(position).get("City").toString().equals(""))) {

            // City without State: both the label and the fallback query use the city alone.
            holder.loc_img1.setVisibility(View.VISIBLE);
            holder.add_lbl.setVisibility(View.VISIBLE);
            holder.add_lbl.setText(my_con_List.get(position).get("City").toString());

            if ((!my_con_List.get(position).get("Address").toString().equals("null")) &&
                    (!my_con_List.get(position).get("Address").toString().equals("")))        {

                Address_str = my_con_List.get(position).get("Address").toString();

            }   else    {
                Address_str = my_con_List.get(position).get("City").toString();

            }

            Address_str = Address_str.replace(" ", "+");
            final String Address_str1 = Address_str;
            holder.add_lbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayMap(Address_str1);

                }
            });

            holder.loc_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayMap(Address_str1);

                }
            });

        }  else if((!my_con_List.get(position).get("State").toString().equals("null")) &&
                (!my_con_List.get(position).get("State").toString().equals("")))     {

            // State without City: both the label and the fallback query use the state alone.
            holder.loc_img1.setVisibility(View.VISIBLE);
            holder.add_lbl.setVisibility(View.VISIBLE);
            holder.add_lbl.setText(my_con_List.get(position).get("State").toString());

            if ((!my_con_List.get(position).get("Address").toString().equals("null")) &&
                    (!my_con_List.get(position).get("Address").toString().equals("")))        {

                Address_str = my_con_List.get(position).get("Address").toString();

            }   else    {
                Address_str = my_con_List.get(position).get("State").toString();

            }

            Address_str = Address_str.replace(" ", "+");

            final String Address_str1 = Address_str;
            holder.add_lbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayMap(Address_str1);

                }
            });

            holder.loc_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayMap(Address_str1);

                }
            });

        }  else     {

            // With neither city nor state, the whole address row is hidden, even if Address has
            // text.
            holder.loc_img1.setVisibility(View.GONE);
            holder.add_lbl.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Shows a three-item chooser docked at the bottom of the screen. Index 0 sends a text and
     * index 1 opens the dialer; Cancel at index 2 matches no case, so choosing it only dismisses
     * the list.
     */
    private void loadAlertDialog(final String phNo) {
        final CharSequence[] grorup = {"Text " + phNo, "Call " + phNo, "Cancel"};

        AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
        alertbox.setItems(grorup, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        smsToPhNum(phNo);

                        break;

                    case 1:
                        callToPhNum(phNo);
                        break;
                }
            }
        });

        AlertDialog alert = alertbox.create();

        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds a tel: URI and opens the dialer with the number filled in. ACTION_DIAL does not place
     * the call, so the user still confirms it.
     */
    private void callToPhNum(String phno) {
        if (!TextUtils.isEmpty(phno)) {
            String dial = "tel:" + phno;
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a Google Maps search from the plus-joined address. Uri.encode is told to leave '+'
     * unencoded so the separators from getView survive, while other reserved characters such as
     * commas are percent-encoded.
     */
    private void displayMap(String address) {

        if (!TextUtils.isEmpty(address)) {
            String dial = "http://maps.google.com/maps?q="+Uri.encode(address, "+")+"&views=traffic&directionsmode=driving";
            Intent gmmIntentUriNavigate = new Intent(Intent.ACTION_VIEW, Uri.parse(dial));
            getContext().startActivity(gmmIntentUriNavigate);
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a messaging app addressed to the number, using an smsto: URI with ACTION_SENDTO.
     */
    private void smsToPhNum(String phno) {
        if (!TextUtils.isEmpty(phno)) {
            String dial = "smsto:" + phno;
            getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(dial)));
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens an email composer through a mailto: URI. If no app handles ACTION_SENDTO, the
     * exception is caught and a toast is shown instead.
     */
    private void sendEmail(String toEmail) {
        if (!TextUtils.isEmpty(toEmail)) {
            String dial = "mailto:" + toEmail;
            try {
                getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(dial)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No email app found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Caches the child views of one inflated row so findViewById runs only when that row is first
     * created.
     */
    class ViewHolder {
        TextView con_name, ph_lbl, ph_lbl1, email_lbl, add_lbl;
        ImageView con_img1, ph_img, ph_img1, mail_img, loc_img1;

    }

}
