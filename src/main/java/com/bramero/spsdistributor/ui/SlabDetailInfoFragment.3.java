package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;

/**
 * Slab detail screen with select items, walkthrough and lot sale history tabs. It passes itself as
 * the SPSAsyncTaskNotifier for its requests and as the click listener for its buttons and address
 * and phone rows.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    String User_ID, UserGroup_ID, url_str, Location_ID, loc_str, slab_id, item_id, IDOneLabel, IDTwoLabel, IDThreeLabel;
    String head_str = "";
    Button item_sipl_btn, item_id_one_btn, item_id_two_btn, item_id_three_btn, item_bin_btn, his_sipl_btn, his_id_one_btn, his_id_two_btn, his_id_three_btn;
    LinearLayout item_sub_btns_lyt, his_sub_btns_lyt, items_lyt1;
    TextView no_text_lbl, ship_to_ph, ship_to_add, Bill_to_add, Bill_to_ph, Holdship_to_add, Holdship_to_ph, HoldBill_to_add, HoldBill_to_ph;

    ListView select_items_list, walkthrough_list, lotsalehistory_list;

    ArrayList<String> inv_ids;
    TextView pickticBill_to_ph, pickticBill_to_add, pickticship_to_ph, pickticship_to_add;

    @Override
    public void onClick(View view) {
        // Each top tab resets views and colours first, then requests its data for sub-tab 0. The
        // sub-tab cases only recolour and refetch, leaving the top tab and its visibility as they
        // are.
        switch (view.getId()) {
            case R.id.back_btn:
                removeFragment();

                break;

            case R.id.sel_item_btn:
                hideViews(0);
                getItemSubDetailsFromServer(0);
                break;

            case R.id.walk_thr_btn:
                hideViews(1);
                getWalkthroughDetailsFromServer();
                break;

            case R.id.sale_his_btn:
                hideViews(2);
                getHisSubDetailsFromServer(0);
                break;

            case R.id.item_sipl_btn:
                setItemSubViewsColors(0);
                getItemSubDetailsFromServer(0);
                break;

            case R.id.item_id_one_btn:
                setItemSubViewsColors(1);
                getItemSubDetailsFromServer(1);
                break;

            case R.id.item_id_two_btn:
                setItemSubViewsColors(2);
                getItemSubDetailsFromServer(2);
                break;

            case R.id.item_id_three_btn:
                setItemSubViewsColors(3);
                getItemSubDetailsFromServer(3);
                break;

            case R.id.item_bin_btn:
                setItemSubViewsColors(4);
                getItemSubDetailsFromServer(4);
                break;

            case R.id.his_sipl_btn:
                setHisSubViewsColors(0);
                getHisSubDetailsFromServer(0);
                break;

            case R.id.his_id_one_btn:
                setHisSubViewsColors(1);
                getHisSubDetailsFromServer(1);
                break;

            case R.id.his_id_two_btn:
                setHisSubViewsColors(2);
                getHisSubDetailsFromServer(2);
                break;

            case R.id.his_id_three_btn:
                setHisSubViewsColors(3);
                getHisSubDetailsFromServer(3);
                break;

            case R.id.addtocart_btn:
                addTOCart();

                break;

            case R.id.add_inv_btn:
                // Nothing is sent when no inventory is selected. inv_ids must be non-null by the
                // time this button can be clicked.
                if (inv_ids.size() > 0)
                    addInventoryTOCart();

                break;

            case R.id.update_slabs:
                Toast.makeText(getContext(), "Update Slab Option Coming Soon.", Toast.LENGTH_SHORT).show();
                break;

            case R.id.bill_add_lyt:

                // The address and phone rows pass the text currently shown in their TextView, so
                // they act on whatever was last displayed, including an empty string.
                openGoogleMaps(Bill_to_add.getText().toString());

                break;

            case R.id.ship_add_lyt:

                openGoogleMaps(ship_to_add.getText().toString());

                break;

            case R.id.ship_ph_lyt:
                loadAlertDialog(ship_to_ph.getText().toString());

                break;

            case R.id.bill_ph_lyt:
                loadAlertDialog(Bill_to_ph.getText().toString());

                break;

            case R.id.Holdship_add_lyt:

                openGoogleMaps(Holdship_to_add.getText().toString());

                break;
            case R.id.Holdship_ph_lyt:
                loadAlertDialog(Holdship_to_ph.getText().toString());

                break;

            case R.id.Holdbill_add_lyt:

                openGoogleMaps(HoldBill_to_add.getText().toString());

                break;

            case R.id.Holdbill_ph_lyt:
                loadAlertDialog(HoldBill_to_ph.getText().toString());

                break;

            case R.id.pickticbill_add_lyt:
                openGoogleMaps(pickticBill_to_add.getText().toString());

                break;

            case R.id.pickticbill_ph_lyt:

                loadAlertDialog(pickticBill_to_ph.getText().toString());
                break;


            case R.id.pickticship_add_lyt:
                openGoogleMaps(pickticship_to_add.getText().toString());

                break;

            case R.id.pickticship_ph_lyt:
                loadAlertDialog(pickticship_to_ph.getText().toString());
                break;

            case R.id.save_notes:

                changeSlabNotes();

                break;

            case R.id.slab_img:
                displaySlabGalleryView();

                break;

        }

    }


    /**
     * Maps a slot position (0 = SIPL, 1 to 3 = ID slots, 4 = last slot) to the content description
     * of that slot's button. The value depends on the slot, not the label's own name. For example,
     * with only IDTwo and IDThree set, option 1 sends "IDTwo" and option 3 sends "Bin".
     */
    private void getItemSubDetailsFromServer(int option) {
        // Reset first so an option outside 0 to 4 sends an empty OptionValue instead of the
        // previous tab's value.
        head_str = "";

        if (option == 0) {
            head_str = item_sipl_btn.getContentDescription().toString();

        } else if (option == 1) {
            head_str = item_id_one_btn.getContentDescription().toString();

        } else if (option == 2) {
            head_str = item_id_two_btn.getContentDescription().toString();

        } else if (option == 3) {
            head_str = item_id_three_btn.getContentDescription().toString();

        } else if (option == 4) {
            head_str = item_bin_btn.getContentDescription().toString();
        }

        System.out.println("head_str..." + head_str);

        getSelectItems(head_str);

    }

    private void getSelectItems(String head_str) {

        String post_data_str = "Module=SalesRep&act=getSearchItems&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&OptionValue=" + head_str + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);

        // Request code 114 lets the notifier callback tell select-item results apart from
        // walkthrough (115) and sale history (116) results.
        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, 114);
        execute.execute();
    }

    private void getWalkthroughDetailsFromServer() {
        String post_data_str = "Module=SalesRep&act=getWalkThrough&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);
        // Request code 115 marks the response as walkthrough data for the notifier callback.
        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, 115);
        execute.execute();
    }

    /**
     * History sub-tabs have no Bin slot, so only options 0 to 3 are mapped. Any other option sends
     * an empty OptionValue, because head_str is reset first.
     */
    private void getHisSubDetailsFromServer(int option) {
        head_str = "";

        if (option == 0) {
            head_str = his_sipl_btn.getContentDescription().toString();

        } else if (option == 1) {
            head_str = his_id_one_btn.getContentDescription().toString();
        } else if (option == 2) {
            head_str = his_id_two_btn.getContentDescription().toString();

        } else if (option == 3) {
            head_str = his_id_three_btn.getContentDescription().toString();
        }

        System.out.println("head_str..." + head_str);

        String post_data_str = "Module=SalesRep&act=getSaleItems&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&OptionValue=" + head_str + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);

        // Request code 116 marks the response as sale history for the notifier callback.
        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, 116);
        execute.execute();

    }


    /**
     * Switches the top-level tab: 0 is select items, 1 is walkthrough, 2 is lot sale history. All
     * three lists are hidden and the tab's "Nothing in ..." label is shown, so the previous tab's
     * list never stays visible under the new tab. The selected tab gets tint_clr and the others
     * back_color. Any other position changes nothing.
     */
    private void hideViews(int position) {

        if (position == 0) {
            item_sub_btns_lyt.setVisibility(View.VISIBLE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Select Items.");
            setMultipleItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            setWalkthroughBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            setLotHisBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            // This must run before the fetch that onClick sends next, because that fetch reads the
            // content descriptions set here. Highlighting slot 0 matches the option 0 request that
            // follows.
            hideItemSubViews();
            setItemSubViewsColors(0);

        } else if (position == 1) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Walkthrough");
            setMultipleItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            setWalkthroughBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            setLotHisBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

        } else if (position == 2) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.VISIBLE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Lot History");
            setMultipleItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            setWalkthroughBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            setLotHisBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            // The history sub-tabs are reset and slot 0 is highlighted, matching the option 0
            // history request that onClick sends next.
            hideHistorySubViews();
            setHisSubViewsColors(0);
        }

    }

    /**
     * Positions 0 to 2 give the same empty states as hideViews but leave tab colours and sub-tabs
     * alone. Positions 3 to 5 show the list of the matching tab (3 select items, 4 walkthrough, 5
     * lot sale history) and hide the empty label. Any other position changes nothing.
     */
    private void hideDetailViews(int position) {

        if (position == 0) {
            item_sub_btns_lyt.setVisibility(View.VISIBLE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Select Items.");

        } else if (position == 1) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Walkthrough");

        } else if (position == 2) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.VISIBLE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.VISIBLE);
            no_text_lbl.setText("Nothing in Lot History");

        } else if (position == 3) {
            item_sub_btns_lyt.setVisibility(View.VISIBLE);
            select_items_list.setVisibility(View.VISIBLE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.GONE);
        } else if (position == 4) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.VISIBLE);
            his_sub_btns_lyt.setVisibility(View.GONE);
            lotsalehistory_list.setVisibility(View.GONE);
            no_text_lbl.setVisibility(View.GONE);
        } else if (position == 5) {
            item_sub_btns_lyt.setVisibility(View.GONE);
            select_items_list.setVisibility(View.GONE);
            walkthrough_list.setVisibility(View.GONE);
            his_sub_btns_lyt.setVisibility(View.VISIBLE);
            lotsalehistory_list.setVisibility(View.VISIBLE);
            no_text_lbl.setVisibility(View.GONE);
        }

    }

    /**
     * Repacks the item sub-tabs to the left so a missing ID label leaves no gap. A button's text
     * and its content description can differ. The description is what getItemSubDetailsFromServer
     * sends as OptionValue, so a slot button may carry "IDTwo", "IDThree" or "Bin" depending on
     * which labels exist. IDOneLabel, IDTwoLabel and IDThreeLabel must be non-null, since each is
     * compared with equals.
     */
    private void hideItemSubViews() {

        //        IDOne available
        //        IDTwo available
        //        ID3 available

        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {

            // All three labels are present, so all five sub-tabs stay in their natural order. This
            // case must be tested before the pair cases below, because each pair test would also
            // match it.
            items_lyt1.setVisibility(View.VISIBLE);
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);
            item_id_three_btn.setVisibility(View.VISIBLE);
            item_bin_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDOneLabel);
            item_id_two_btn.setText(IDTwoLabel);
            item_id_three_btn.setText(IDThreeLabel);
            item_bin_btn.setText("Bin");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDOne");
            item_id_two_btn.setContentDescription("IDTwo");
            item_id_three_btn.setContentDescription("IDThree");
            item_bin_btn.setContentDescription("Bin");

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            item_id_three_btn.setClickable(true);
            item_bin_btn.setClickable(true);


        }  // IDOne available
        //        IDTwo available
        //        Bin

        else if (!IDOneLabel.equals("") && !IDTwoLabel.equals("")) {

            // With two labels, Bin moves into the third slot. The last button is blanked, made
            // transparent and unclickable, so it cannot send an empty OptionValue.
            items_lyt1.setVisibility(View.VISIBLE);
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);
            item_id_three_btn.setVisibility(View.VISIBLE);
            item_bin_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDOneLabel);
            item_id_two_btn.setText(IDTwoLabel);
            item_id_three_btn.setText("Bin");
            item_bin_btn.setText("");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDOne");
            item_id_two_btn.setContentDescription("IDTwo");
            item_id_three_btn.setContentDescription("Bin");
            item_bin_btn.setContentDescription("");

            item_bin_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            item_id_three_btn.setClickable(true);
            item_bin_btn.setClickable(false);
        }

        //        IDOne available
        //        ID3 available
        //        Bin
        else if (!IDOneLabel.equals("") && !IDThreeLabel.equals("")) {

            items_lyt1.setVisibility(View.VISIBLE);
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);
            item_id_three_btn.setVisibility(View.VISIBLE);
            item_bin_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDOneLabel);
            item_id_two_btn.setText(IDThreeLabel);
            item_id_three_btn.setText("Bin");
            item_bin_btn.setText("");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDOne");
            item_id_two_btn.setContentDescription("IDThree");
            item_id_three_btn.setContentDescription("Bin");
            item_bin_btn.setContentDescription("");

            item_bin_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            item_id_three_btn.setClickable(true);
            item_bin_btn.setClickable(false);
        }

        //        IDTwo available
        //        ID3 available
        //        Bin
        else if (!IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {

            items_lyt1.setVisibility(View.VISIBLE);
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);
            item_id_three_btn.setVisibility(View.VISIBLE);
            item_bin_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDTwoLabel);
            item_id_two_btn.setText(IDThreeLabel);
            item_id_three_btn.setText("Bin");
            item_bin_btn.setText("");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDTwo");
            item_id_two_btn.setContentDescription("IDThree");
            item_id_three_btn.setContentDescription("Bin");
            item_bin_btn.setContentDescription("");

            item_bin_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            item_id_three_btn.setClickable(true);
            item_bin_btn.setClickable(false);
        }

        //        IDOne available
        //        Bin
        else if (!IDOneLabel.equals("")) {
            // With one label, only SIPL, the label and Bin are used. items_lyt1 is hidden instead
            // of the third and last slots being changed here.
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDOneLabel);
            item_id_two_btn.setText("Bin");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDOne");
            item_id_two_btn.setContentDescription("Bin");

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            items_lyt1.setVisibility(View.GONE);

        }

        //        IDTwo available
        //        Bin
        else if (!IDTwoLabel.equals("")) {
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDTwoLabel);
            item_id_two_btn.setText("Bin");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDTwo");
            item_id_two_btn.setContentDescription("Bin");

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            items_lyt1.setVisibility(View.GONE);
        }

        //        ID3 available
        //        Bin
        else if (!IDThreeLabel.equals("")) {

            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText(IDThreeLabel);
            item_id_two_btn.setText("Bin");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("IDThree");
            item_id_two_btn.setContentDescription("Bin");

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(true);
            items_lyt1.setVisibility(View.GONE);
        }

        //        Bin
        else {
            // With no labels, Bin takes the first ID slot. The second slot is blanked, made
            // transparent and unclickable.
            item_id_one_btn.setVisibility(View.VISIBLE);
            item_id_two_btn.setVisibility(View.VISIBLE);

            item_sipl_btn.setText("SIPL");
            item_id_one_btn.setText("Bin");
            item_id_two_btn.setText("");

            item_sipl_btn.setContentDescription("SIPL");
            item_id_one_btn.setContentDescription("Bin");
            item_id_two_btn.setContentDescription("");

            item_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            item_id_one_btn.setClickable(true);
            item_id_two_btn.setClickable(false);
            items_lyt1.setVisibility(View.GONE);
        }
    }


}
