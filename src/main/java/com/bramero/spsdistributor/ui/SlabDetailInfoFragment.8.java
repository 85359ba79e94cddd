package com.bramero.spsdistributor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import java.util.Date;

public class SlabDetailInfoFragment extends Fragment implements Constants,SPSAsyncTaskNotifier,View.OnClickListener {

        String Material, ItemNumber, IDOneLabel, IDTwoLabel,IDThreeLabel, IDOne, IDTwo, IDThree, FilePath;
        String item_id, slab_id;

        private void loadAlertDialog(final String ph_number) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The positions here must match the cases in the switch below, so reordering the items
            // means updating both.
            CharSequence[] items = {"Text " + ph_number, "Call " + ph_number, "Cancel"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            smsToPhNum(ph_number);
                            break;
                        case 1:
                            callToPhNum(ph_number);
                            break;
                        // Cancel needs no action because a list dialog closes itself after any
                        // item is tapped.
                        case 2:
                            break;
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        private void callToPhNum(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String dial = "tel:" + phoneNumber;
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
            } else {
                Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
            }
        }

        private void smsToPhNum(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String toSms = "smsto:" + phoneNumber;
                // The smsto: scheme with ACTION_SENDTO sends the intent only to messaging apps.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(toSms)));
            } else {
                Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
            }
        }

        private void displayMap(String location) {
            if (!TextUtils.isEmpty(location)) {
                String finalURL = "http://maps.google.com/maps?q=" + location + "&views=traffic&directionsmode=driving";
                Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
                getContext().startActivity(geoIntent);
            } else {
                Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
            }

        }

    // The input is a Unix timestamp in seconds.
    public String parseDateToddMMyyyy(String time) {
        long val = Long.parseLong(time);

        // Converts seconds to milliseconds, e.g. "1700" gives 1,700,000 ms; a null or non-numeric
        // input makes parseLong throw NumberFormatException.
        Date dateReMade=new Date(val*1000);
        // Formatting uses the device's default time zone, so the same timestamp can show a
        // different day on different devices.
        String text = DateFormat.format("MMM dd, yyyy",dateReMade).toString();

        return text;


    }





        private void displaySlabGalleryView() {

        SlabGalleryListFragment slabGalleryListFragment = new SlabGalleryListFragment();
            System.out.println("item_id......" + item_id);
            FragmentManager fm = getFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            fm.getBackStackEntryCount();

            // Any of these fields may still be null; the Bundle stores null as is.
            Bundle bundle = new Bundle();
            bundle.putString("Slab_ID", slab_id);
            bundle.putString("Serial_num", ItemNumber);
            bundle.putString("item_name", Material);
            bundle.putString("IDOneLabel", IDOneLabel);
            bundle.putString("IDTwoLabel", IDTwoLabel);
            bundle.putString("IDThreeLabel", IDThreeLabel);
            bundle.putString("IDOne", IDOne);
            bundle.putString("IDTwo", IDTwo);
            bundle.putString("IDThree", IDThree);
            bundle.putString("FilePath",FilePath);

            slabGalleryListFragment.setArguments(bundle);


            // add plus hide, rather than replace, keeps this fragment and its fields alive
            // underneath the gallery.
            transaction.add(R.id.nav_host_fragment, slabGalleryListFragment, "SlabGalleryListFragment");
            // Back pops this whole transaction, which removes the gallery and shows this fragment
            // again.
            transaction.addToBackStack(null);
            transaction.hide(this);
            transaction.show(slabGalleryListFragment);
            transaction.commit();

        }
    }
