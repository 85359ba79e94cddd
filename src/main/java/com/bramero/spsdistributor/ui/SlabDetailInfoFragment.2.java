package com.bramero.spsdistributor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

/**
 * Detail screen for one slab. It binds every view in fragment_slabdetail, reads the item and
 * inventory IDs from its arguments and the user settings from SPSPreference, then loads the slab's
 * details. This class is the click listener for its own buttons and tappable rows.
 */
public class SlabDetailInfoFragment extends Fragment implements  View.OnClickListener, SPSAsyncTaskNotifier, Constants {

    ImageView barcode_img;
    /**
     * Static, so all instances share one reference. It is reassigned to the same library singleton
     * each time a view is created.
     */
    static ImageLoader imageLoader;
    TextView idOne,
            idtwo,
            idthree,
            barcode_lbl,
            loc_lbl,
            Bill_to_lbl,
            Bill_to_val,
            Bill_to_ph,
            Bill_to_add,
            Ship_to_lbl,
            Ship_to_val,
            rem_head_lbl,
            rem_cust_lbl,
            rem_job_lbl,
            cst_lbl,
            rem_fob_lbl,
            rem_fob_lbl1,
            rem_fob_lbl2,
            rem_fob_lbl3,
            rem_lan_lbl,
            rem_cur_lbl,
            rem_cur_lbl1,
            rem_cur_lbl2,
            rem_cur_lbl3,

            rem_fobnorm_lbl,
            rem_fobnorm_lbl1,
            rem_fobnorm_lbl2,
            rem_fobnorm_lbl3,

            rem_curnorm_lbl,
            rem_curnorm_lbl1,
            rem_curnorm_lbl2,
            rem_curnorm_lbl3,


            rem_curleft_lbl,
             rem_curleft_lbl1,
             rem_curleft_lbl2,
             rem_curleft_lbl3,

            rem_curright_lbl,
            rem_curright_lbl1,
            rem_curright_lbl2,
            rem_curright_lbl3;

    /**
     * The hold, pick ticket and transfer sections each repeat the bill-to and ship-to layout of
     * the main section, with their own label, value, phone and address views.
     */
    TextView HoldBill_to_lbl, HoldBill_to_val, HoldBill_to_ph, HoldBill_to_add,
            HoldShip_to_lbl, HoldShip_to_val, Holdship_to_ph, Holdship_to_add,
            pickticBill_to_lbl, pickticBill_to_val, pickticBill_to_ph, pickticBill_to_add,
            pickticShip_to_lbl, pickticShip_to_val, pickticship_to_ph, pickticship_to_add,
            TransferBill_to_lbl, TransferBill_to_val, TransferShip_to_lbl, TransferShip_to_val,
            partyname_lbls, no_text_lbl;

    ImageView billto_ph_img, Holdbillto_ph_img, Holdshipto_ph_img,
            pickticbillto_ph_img, pickticshipto_ph_img, rem_img;


    LinearLayout rem_fob_hed, rem_lan_hed, rem_cur_hed,
            rem_curleft_hed,
            rem_curright_hed,
            rem_fobnorm_hed,
            rem_curnorm_hed;

    LinearLayout bill_ph_lyt, bill_add_lyt,
            Hold_lyt,Hold_det_lyt,Holdbill_ph_lyt,Holdbill_add_lyt,Holdship_ph_lyt,Holdship_add_lyt,
            picktic_lyt,picktic_det_lyt,pickticbill_ph_lyt,pickticbill_add_lyt,pickticship_ph_lyt,pickticship_add_lyt,
            Transfer_lyt,Transfer_det_lyt;


    TextView Hold_txt_lbl, Hold_lbl, Hold_dt_lbl,
            picktic_txt_lbl, picktic_lbl, picktic_dt_lbl,
            Transfer_txt_lbl, Transfer_lbl, Transfer_dt_lbl;

    /**
     * These are filled in onCreateView from the arguments bundle and from preferences. A key that
     * is absent from the bundle leaves its field null, while an absent preference leaves it as an
     * empty string.
     */
    String slab_id,item_id, check_user, UserGroup_ID, User_ID, loc_str, Location_ID;

    ListView lotsalehistory_list;


    Button add_inv_btn, item_bin_btn;

    EditText notes_val;

    LinearLayout items_lyt, items_lyt1, item_sub_btns_lyt,
            his_lyt, his_lyt1, his_sub_btns_lyt;

    Button item_sipl_btn, item_id_one_btn,
            item_id_two_btn,
            item_id_three_btn,
            his_sipl_btn,
            his_id_one_btn,
            his_id_two_btn,
            his_id_three_btn;

    View item_empty_btn, his_empty_btn;

    Button addtocart_btn;
    LinearLayout cart_layout;

    /**
     * Fields are assigned in one pass here before getSlabDetails runs, so the loading step and the
     * click handler can use any bound view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The cast throws ClassCastException if this fragment is hosted by any activity other
         // than TabBarActivity.
         tabBarActivity = (TabBarActivity) getActivity();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing the container still lets the layout's root parameters resolve
        // against it.
        View vw = inflater.inflate(R.layout.fragment_slabdetail, container, false);
        // Universal Image Loader keeps one process-wide instance, so the static field always
        // points at the same object.
        imageLoader = ImageLoader.getInstance();
        // This runs on every view creation. The library ignores init on an instance that is
        // already initialized, so only the first configuration takes effect. getContext() is
        // non-null here because the fragment is attached while its view is created.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        ((ImageView) vw.findViewById(R.id.back_btn)).setOnClickListener(this);

        partyname_lbls = (TextView) vw.findViewById(R.id.partyname_lbls);

        // The fragment must be created with an arguments bundle. If there is none,
        // bundle.getString throws NullPointerException.
        final Bundle bundle = this.getArguments();
        item_id = bundle.getString("item_id");
        // The slab ID is read from the "inv_id" key, not a "slab_id" key. Callers have to store it
        // under "inv_id".
        slab_id = bundle.getString("inv_id");


        slab_det_scrl_view = (ScrollView) vw.findViewById(R.id.slab_det_scrl_view);
        slab_img = (ImageView) vw.findViewById(R.id.slab_img);


        cart_layout = (LinearLayout) vw.findViewById(R.id.cart_layout);
        addtocart_btn = (Button) vw.findViewById(R.id.addtocart_btn);
        update_slabs = (Button) vw.findViewById(R.id.update_slabs);
        addtocart_btn.setOnClickListener(this);
        update_slabs.setOnClickListener(this);


        barcode_img = (ImageView) vw.findViewById(R.id.barcode_img);
        barcode_lbl = (TextView) vw.findViewById(R.id.barcode_lbl);
        idOne = (TextView) vw.findViewById(R.id.idOne);
        idtwo = (TextView) vw.findViewById(R.id.idtwo);
        idthree = (TextView) vw.findViewById(R.id.idthree);


        loc_lbl = (TextView) vw.findViewById(R.id.loc_lbl);

        so_lyt = (LinearLayout) vw.findViewById(R.id.so_lyt);
        so_det_lyt = (LinearLayout) vw.findViewById(R.id.so_det_lyt);

        so_txt_lbl = (TextView) vw.findViewById(R.id.so_txt_lbl);
        so_lbl = (TextView) vw.findViewById(R.id.so_lbl);
        so_dt_lbl = (TextView) vw.findViewById(R.id.so_dt_lbl);

        Bill_to_lbl = (TextView) vw.findViewById(R.id.Bill_to_lbl);
        Bill_to_val = (TextView) vw.findViewById(R.id.Bill_to_val);
        Bill_to_ph = (TextView) vw.findViewById(R.id.Bill_to_ph);
        Bill_to_add = (TextView) vw.findViewById(R.id.Bill_to_add);
        bill_ph_lyt = (LinearLayout) vw.findViewById(R.id.bill_ph_lyt);
        bill_add_lyt = (LinearLayout) vw.findViewById(R.id.bill_add_lyt);
        billto_ph_img = (ImageView) vw.findViewById(R.id.billto_ph_img);

        Ship_to_lbl = (TextView) vw.findViewById(R.id.Ship_to_lbl);
        Ship_to_val = (TextView) vw.findViewById(R.id.Ship_to_val);
        ship_to_ph = (TextView) vw.findViewById(R.id.ship_to_ph);
        ship_to_add = (TextView) vw.findViewById(R.id.ship_to_add);
        ship_ph_lyt = (LinearLayout) vw.findViewById(R.id.ship_ph_lyt);
        ship_add_lyt = (LinearLayout) vw.findViewById(R.id.ship_add_lyt);
        shipto_ph_img = (ImageView) vw.findViewById(R.id.shipto_ph_img);


        // The whole row layouts are clickable, not just the text inside them, so a tap anywhere on
        // a phone or address row reaches onClick.
        bill_ph_lyt.setOnClickListener(this);
        ship_ph_lyt.setOnClickListener(this);
        bill_add_lyt.setOnClickListener(this);
        ship_add_lyt.setOnClickListener(this);

        ///hold
        Hold_lyt = (LinearLayout) vw.findViewById(R.id.Hold_lyt);
        Hold_det_lyt = (LinearLayout) vw.findViewById(R.id.Hold_det_lyt);


        Hold_txt_lbl = (TextView) vw.findViewById(R.id.Hold_txt_lbl);
        Hold_lbl = (TextView) vw.findViewById(R.id.Hold_lbl);
        Hold_dt_lbl = (TextView) vw.findViewById(R.id.Hold_dt_lbl);

        HoldBill_to_lbl = (TextView) vw.findViewById(R.id.HoldBill_to_lbl);
        HoldBill_to_val = (TextView) vw.findViewById(R.id.HoldBill_to_val);
        HoldBill_to_ph = (TextView) vw.findViewById(R.id.HoldBill_to_ph);
        HoldBill_to_add = (TextView) vw.findViewById(R.id.HoldBill_to_add);
        Holdbill_ph_lyt = (LinearLayout) vw.findViewById(R.id.Holdbill_ph_lyt);
        Holdbill_add_lyt = (LinearLayout) vw.findViewById(R.id.Holdbill_add_lyt);
        Holdbillto_ph_img = (ImageView) vw.findViewById(R.id.Holdbillto_ph_img);

        HoldShip_to_lbl = (TextView) vw.findViewById(R.id.HoldShip_to_lbl);
        HoldShip_to_val = (TextView) vw.findViewById(R.id.HoldShip_to_val);
        Holdship_to_ph = (TextView) vw.findViewById(R.id.Holdship_to_ph);
        Holdship_to_add = (TextView) vw.findViewById(R.id.Holdship_to_add);
        Holdship_ph_lyt = (LinearLayout) vw.findViewById(R.id.Holdship_ph_lyt);
        Holdship_add_lyt = (LinearLayout) vw.findViewById(R.id.Holdship_add_lyt);
        Holdshipto_ph_img = (ImageView) vw.findViewById(R.id.Holdshipto_ph_img);

        // The hold section's phone and address rows share the same click handler as the main
        // bill-to and ship-to rows. onClick tells them apart by the view that was clicked.
        Holdbill_ph_lyt.setOnClickListener(this);
        Holdship_ph_lyt.setOnClickListener(this);
        Holdbill_add_lyt.setOnClickListener(this);
        Holdship_add_lyt.setOnClickListener(this);
        //end hold


        //pick tic
        picktic_lyt = (LinearLayout) vw.findViewById(R.id.picktic_lyt);
        picktic_det_lyt = (LinearLayout) vw.findViewById(R.id.picktic_det_lyt);

        picktic_txt_lbl = (TextView) vw.findViewById(R.id.picktic_txt_lbl);
        picktic_lbl = (TextView) vw.findViewById(R.id.picktic_lbl);
        picktic_dt_lbl = (TextView) vw.findViewById(R.id.picktic_dt_lbl);

        pickticBill_to_lbl = (TextView) vw.findViewById(R.id.pickticBill_to_lbl);
        pickticBill_to_val = (TextView) vw.findViewById(R.id.pickticBill_to_val);
        pickticBill_to_ph = (TextView) vw.findViewById(R.id.pickticBill_to_ph);
        pickticBill_to_add = (TextView) vw.findViewById(R.id.pickticBill_to_add);
        pickticbill_ph_lyt = (LinearLayout) vw.findViewById(R.id.pickticbill_ph_lyt);
        pickticbill_add_lyt = (LinearLayout) vw.findViewById(R.id.pickticbill_add_lyt);
        pickticbillto_ph_img = (ImageView) vw.findViewById(R.id.pickticbillto_ph_img);

        pickticShip_to_lbl = (TextView) vw.findViewById(R.id.pickticShip_to_lbl);
        pickticShip_to_val = (TextView) vw.findViewById(R.id.pickticShip_to_val);
        pickticship_to_ph = (TextView) vw.findViewById(R.id.pickticship_to_ph);
        pickticship_to_add = (TextView) vw.findViewById(R.id.pickticship_to_add);
        pickticship_ph_lyt = (LinearLayout) vw.findViewById(R.id.pickticship_ph_lyt);
        pickticship_add_lyt = (LinearLayout) vw.findViewById(R.id.pickticship_add_lyt);
        pickticshipto_ph_img = (ImageView) vw.findViewById(R.id.pickticshipto_ph_img);

        ///end pick tic


        // Transfer
        Transfer_lyt = (LinearLayout) vw.findViewById(R.id.Transfer_lyt);
        Transfer_det_lyt = (LinearLayout) vw.findViewById(R.id.Transfer_det_lyt);

        Transfer_txt_lbl = (TextView) vw.findViewById(R.id.Transfer_txt_lbl);
        Transfer_lbl = (TextView) vw.findViewById(R.id.Transfer_lbl);
        Transfer_dt_lbl = (TextView) vw.findViewById(R.id.Transfer_dt_lbl);

        TransferBill_to_lbl = (TextView) vw.findViewById(R.id.TransferBill_to_lbl);
        TransferBill_to_val = (TextView) vw.findViewById(R.id.TransferBill_to_val);
        TransferShip_to_lbl = (TextView) vw.findViewById(R.id.TransferShip_to_lbl);
        TransferShip_to_val = (TextView) vw.findViewById(R.id.TransferShip_to_val);
        //end transfer

        rem_lyt = (LinearLayout) vw.findViewById(R.id.rem_lyt);
        rem_head_lbl = (TextView) vw.findViewById(R.id.rem_head_lbl);
        rem_so_lbl = (TextView) vw.findViewById(R.id.rem_so_lbl);
        rem_so_dt_lbl = (TextView) vw.findViewById(R.id.rem_so_dt_lbl);
        rem_cust_lbl = (TextView) vw.findViewById(R.id.rem_cust_lbl);
        rem_job_lbl = (TextView) vw.findViewById(R.id.rem_job_lbl);
        rem_img = (ImageView) vw.findViewById(R.id.rem_img);
        cst_lbl = (TextView) vw.findViewById(R.id.cst_lbl);



        rem_rec_lyt = (LinearLayout) vw.findViewById(R.id.rem_rec_lyt);
        rem_fob_hed = (LinearLayout) vw.findViewById(R.id.rem_fob_hed);
        rem_lan_hed = (LinearLayout) vw.findViewById(R.id.rem_lan_hed);
        rem_cur_hed = (LinearLayout) vw.findViewById(R.id.rem_cur_hed);
        rem_fob_lbl = (TextView) vw.findViewById(R.id.rem_fob_lbl);
        rem_fob_lbl1 = (TextView) vw.findViewById(R.id.rem_fob_lbl1);
        rem_fob_lbl2 = (TextView) vw.findViewById(R.id.rem_fob_lbl2);
        rem_fob_lbl3 = (TextView) vw.findViewById(R.id.rem_fob_lbl3);

        rem_lan_lbl = (TextView) vw.findViewById(R.id.rem_lan_lbl);
        rem_lan_lbl1 = (TextView) vw.findViewById(R.id.rem_lan_lbl1);
        rem_lan_lbl2 = (TextView) vw.findViewById(R.id.rem_lan_lbl2);
        rem_lan_lbl3 = (TextView) vw.findViewById(R.id.rem_lan_lbl3);

        rem_cur_lbl = (TextView) vw.findViewById(R.id.rem_cur_lbl);
        rem_cur_lbl1 = (TextView) vw.findViewById(R.id.rem_cur_lbl1);
        rem_cur_lbl2 = (TextView) vw.findViewById(R.id.rem_cur_lbl2);
        rem_cur_lbl3 = (TextView) vw.findViewById(R.id.rem_cur_lbl3);

        rem_left_lyt = (LinearLayout) vw.findViewById(R.id.rem_left_lyt);
        rem_lanleft_hed = (LinearLayout) vw.findViewById(R.id.rem_lanleft_hed);
        rem_curleft_hed = (LinearLayout) vw.findViewById(R.id.rem_curleft_hed);
        rem_lanleft_lbl = (TextView) vw.findViewById(R.id.rem_lanleft_lbl);
        rem_lanleft_lbl1 = (TextView) vw.findViewById(R.id.rem_lanleft_lbl1);
        rem_lanleft_lbl2 = (TextView) vw.findViewById(R.id.rem_lanleft_lbl2);
        rem_lanleft_lbl3 = (TextView) vw.findViewById(R.id.rem_lanleft_lbl3);
        rem_curleft_lbl = (TextView) vw.findViewById(R.id.rem_curleft_lbl);
        rem_curleft_lbl1 = (TextView) vw.findViewById(R.id.rem_curleft_lbl1);
        rem_curleft_lbl2 = (TextView) vw.findViewById(R.id.rem_curleft_lbl2);
        rem_curleft_lbl3 = (TextView) vw.findViewById(R.id.rem_curleft_lbl3);



        rem_right_lyt = (LinearLayout) vw.findViewById(R.id.rem_right_lyt);
        rem_lanright_hed = (LinearLayout) vw.findViewById(R.id.rem_lanright_hed);
        rem_curright_hed = (LinearLayout) vw.findViewById(R.id.rem_curright_hed);
        rem_lanright_lbl = (TextView) vw.findViewById(R.id.rem_lanright_lbl);
        rem_lanright_lbl1 = (TextView) vw.findViewById(R.id.rem_lanright_lbl1);
        rem_lanright_lbl2 = (TextView) vw.findViewById(R.id.rem_lanright_lbl2);
        rem_lanright_lbl3 = (TextView) vw.findViewById(R.id.rem_lanright_lbl3);
        rem_curright_lbl = (TextView) vw.findViewById(R.id.rem_curright_lbl);
        rem_curright_lbl1 = (TextView) vw.findViewById(R.id.rem_curright_lbl1);
        rem_curright_lbl2 = (TextView) vw.findViewById(R.id.rem_curright_lbl2);
        rem_curright_lbl3 = (TextView) vw.findViewById(R.id.rem_curright_lbl3);
        //for normal
        rem_norm_lyt = (LinearLayout) vw.findViewById(R.id.rem_norm_lyt);
        rem_fobnorm_hed = (LinearLayout) vw.findViewById(R.id.rem_fobnorm_hed);
        rem_lannorm_hed = (LinearLayout) vw.findViewById(R.id.rem_lannorm_hed);
        rem_curnorm_hed = (LinearLayout) vw.findViewById(R.id.rem_curnorm_hed);
        rem_fobnorm_lbl = (TextView) vw.findViewById(R.id.rem_fobnorm_lbl);
        rem_fobnorm_lbl1 = (TextView) vw.findViewById(R.id.rem_fobnorm_lbl1);
        rem_fobnorm_lbl2 = (TextView) vw.findViewById(R.id.rem_fobnorm_lbl2);
        rem_fobnorm_lbl3 = (TextView) vw.findViewById(R.id.rem_fobnorm_lbl3);
        rem_lannorm_lbl = (TextView) vw.findViewById(R.id.rem_lannorm_lbl);
        rem_lannorm_lbl1 = (TextView) vw.findViewById(R.id.rem_lannorm_lbl1);
        rem_lannorm_lbl2 = (TextView) vw.findViewById(R.id.rem_lannorm_lbl2);
        rem_lannorm_lbl3 = (TextView) vw.findViewById(R.id.rem_lannorm_lbl3);
        rem_curnorm_lbl = (TextView) vw.findViewById(R.id.rem_curnorm_lbl);
        rem_curnorm_lbl1 = (TextView) vw.findViewById(R.id.rem_curnorm_lbl1);
        rem_curnorm_lbl2 = (TextView) vw.findViewById(R.id.rem_curnorm_lbl2);
        rem_curnorm_lbl3 = (TextView) vw.findViewById(R.id.rem_curnorm_lbl3);

        notes_val = (EditText) vw.findViewById(R.id.notes_val);
        save_notes = (ImageView) vw.findViewById(R.id.save_notes);
        save_notes.setOnClickListener(this);





        sel_item_btn = (Button) vw.findViewById(R.id.sel_item_btn);
        walk_thr_btn = (Button) vw.findViewById(R.id.walk_thr_btn);
        sale_his_btn = (Button) vw.findViewById(R.id.sale_his_btn);

        sel_item_btn.setOnClickListener(this);
        walk_thr_btn.setOnClickListener(this);
        sale_his_btn.setOnClickListener(this);


        item_sub_btns_lyt =  (LinearLayout) vw.findViewById(R.id.item_sub_btns_lyt);
        items_lyt = (LinearLayout) vw.findViewById(R.id.items_lyt);
        items_lyt1 = (LinearLayout) vw.findViewById(R.id.items_lyt1);
        item_sipl_btn = (Button) vw.findViewById(R.id.item_sipl_btn);
        item_id_one_btn = (Button) vw.findViewById(R.id.item_id_one_btn);
        item_id_two_btn = (Button) vw.findViewById(R.id.item_id_two_btn);
        item_id_three_btn = (Button) vw.findViewById(R.id.item_id_three_btn);
        item_bin_btn = (Button) vw.findViewById(R.id.item_bin_btn);
        // This is kept as a plain View, so the layout element with this ID can be any widget type
        // without breaking the cast.
        item_empty_btn = (View) vw.findViewById(R.id.item_empty_btn);
        item_sipl_btn.setOnClickListener(this);
        item_id_one_btn.setOnClickListener(this);
        item_id_two_btn.setOnClickListener(this);
        item_id_three_btn.setOnClickListener(this);
        item_bin_btn.setOnClickListener(this);

        add_inv_btn = (Button) vw.findViewById(R.id.add_inv_btn);
        add_inv_btn.setOnClickListener(this);

        his_sub_btns_lyt =  (LinearLayout) vw.findViewById(R.id.his_sub_btns_lyt);
        his_lyt = (LinearLayout) vw.findViewById(R.id.his_lyt);
        his_lyt1 = (LinearLayout) vw.findViewById(R.id.his_lyt1);
        his_sipl_btn = (Button) vw.findViewById(R.id.his_sipl_btn);
        his_id_one_btn = (Button) vw.findViewById(R.id.his_id_one_btn);
        his_id_two_btn = (Button) vw.findViewById(R.id.his_id_two_btn);
        his_id_three_btn = (Button) vw.findViewById(R.id.his_id_three_btn);
        his_empty_btn = (View) vw.findViewById(R.id.his_empty_btn);
        his_sipl_btn.setOnClickListener(this);
        his_id_one_btn.setOnClickListener(this);
        his_id_two_btn.setOnClickListener(this);
        his_id_three_btn.setOnClickListener(this);



        select_items_list = (ListView) vw.findViewById(R.id.select_items_list);
        walkthrough_list = (ListView) vw.findViewById(R.id.walkthrough_list);

        lotsalehistory_list = (ListView) vw.findViewById(R.id.lotsalehistory_list);

        no_text_lbl = (TextView) vw.findViewById(R.id.no_text_lbl);

        // Every value below uses "" as its default, so a missing preference yields an empty string
        // rather than null.
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());

        check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";

        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // The preference keys include the literal "&" and "=" characters. Reads must use these
        // exact strings to match the stored entries.
        User_ID = spsPreference.getStringValue("&ID=", "");
        loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        // This is applied only to the location access list. Location_ID is used as stored. When
        // the preference is absent, removeLastChar receives an empty string and has to handle it.
        loc_str = removeLastChar(loc_str);
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        // This is called last, after every view, listener, argument and preference value above has
        // been assigned. Moving it earlier would let it see unset fields.
        getSlabDetails();



        return vw;
    }

}
