/*
 * Shows the detail screen for one inventory slab and the three tabbed lists below it. onCreateView
 * binds the views, reads the item and slab ids from the arguments and the session values from
 * SPSPreference, then fires the detail request. Every server call goes through SPSAsyncTask and
 * comes back to notifyUIThread, which picks a branch by request code. The detail branch hands the
 * parsed map to initializeviews, which copies each value into a String or Double field, fills the
 * header, status, remnant and dimension sections, and then opens the Select Items tab and requests
 * its rows. Taps arrive in onClick, which starts further requests, opens dialer, messaging or map
 * intents, or pushes the gallery fragment. The fields filled by the last detail load, head_str and
 * inv_ids are the state these paths share.
 */
package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.SelectItemsListAdapter;
import com.bramero.spsdistributor.adapter.SlabSaleHistoryListAdapter;
import com.bramero.spsdistributor.adapter.WalkthroughListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.SPSPreference;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Date;

/**
 * One onClick serves every clickable view and one notifyUIThread receives every server reply. The
 * request code handed to each SPSAsyncTask (SLAB_VALIDTION, CART_VALIDTION and the rest, taken
 * from Constants) is the only thing that routes a reply to its handler, so a new request needs
 * both a new code and a new case in notifyUIThread.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    /**
     * Sub-option buttons of the Select Items tab. hideItemSubViews rewrites their captions and
     * content descriptions to match the ID labels the slab has, so a button's field name does not
     * say which option it sends.
     */
    Button item_id_one_btn, item_id_two_btn, item_id_three_btn, item_bin_btn, item_sipl_btn;
    /**
     * Sub-option buttons of the Lot History tab, followed by the tab and action buttons;
     * onCreateView makes this fragment the click listener of each one it wires.
     */
    Button his_sipl_btn, his_id_one_btn, his_id_two_btn, his_id_three_btn, his_bin_btn,
            update_slabs, walk_thr_btn, sale_his_btn, addtocart_btn, add_inv_btn, sel_item_btn;
    View item_empty_btn, his_empty_btn;
    LinearLayout his_lyt, his_lyt1, his_sub_btns_lyt, items_lyt1, cart_layout, rem_lyt, so_lyt, picktic_lyt,
            Transfer_lyt, Hold_lyt, so_det_lyt, picktic_det_lyt,
            Transfer_det_lyt, Hold_det_lyt, item_sub_btns_lyt, items_lyt, rem_norm_lyt, rem_left_lyt, rem_right_lyt,
            ship_add_lyt, bill_add_lyt, ship_ph_lyt, bill_ph_lyt, pickticship_add_lyt, pickticbill_add_lyt,
            pickticship_ph_lyt, pickticbill_ph_lyt, Transfership_add_lyt, Transferbill_add_lyt, Transfership_ph_lyt,
            Transferbill_ph_lyt, Holdship_add_lyt, Holdbill_add_lyt, Holdship_ph_lyt, Holdbill_ph_lyt,
            rem_rec_lyt, rem_cur_hed, rem_curnorm_hed, rem_curleft_hed, rem_curright_hed, rem_lan_hed,
            rem_lannorm_hed, rem_lanleft_hed, rem_lanright_hed,rem_fob_hed,
            rem_fobnorm_hed;
    /**
     * Static, so every instance of this fragment shares one loader; onCreateView calls init on it
     * each time a view is created, ahead of initializeviews using it to fetch the slab image.
     */
    static ImageLoader imageLoader;
    /**
     * slab_id goes into every request body; check_user is the host name read from preferences that
     * url_str is built from, and it is also handed to SelectItemsListAdapter.
     */
    String slab_id, check_user, party_id;
    ImageView shipto_add_img, shipto_ph_img, billto_add_img, billto_ph_img, save_notes, pickticshipto_add_img,
            pickticshipto_ph_img, pickticbillto_add_img, pickticbillto_ph_img,
            Holdshipto_add_img, Holdshipto_ph_img, Holdbillto_add_img, Holdbillto_ph_img;
    TextView category, subcat, group, cst_lbl, rem_cur_lbl, supplier_lbl, idOne, idtwo, idthree, barcode_lbl, so_lbl, picktic_lbl,
            rem_cur_lbl1, rem_so_lbl, loc_lbl, rem_lan_lbl, rem_cur_lbl2, rem_so_dt_lbl, partyname_lbls, Transfer_lbl,
            rem_lan_lbl1, rem_cur_lbl3, rem_lan_lbl2, rem_curnorm_lbl, rem_curleft_lbl, rem_curright_lbl,
            rem_curnorm_lbl1, rem_curleft_lbl1, rem_curright_lbl1, rem_curnorm_lbl2, rem_curleft_lbl2, rem_curright_lbl2, rem_lannorm_lbl,
            rem_lanleft_lbl, rem_lanright_lbl, rem_lannorm_lbl1, rem_lanleft_lbl1, rem_lanright_lbl1,
            rem_lannorm_lbl2, rem_lanleft_lbl2, rem_lanright_lbl2, rem_lannorm_lbl3, rem_lanleft_lbl3, rem_lanright_lbl3,
            Transfer_txt_lbl, Transfer_dt_lbl, Transfership_to_add, Transfership_to_ph,
            TransferShip_to_lbl, TransferShip_to_val, TransfercBill_to_ph, TransferBill_to_lbl, TransferBill_to_add,
            TransferBill_to_val, Holdship_to_add, Holdship_to_ph, HoldShip_to_lbl,
            Hold_lbl, Hold_txt_lbl, so_txt_lbl, Hold_dt_lbl, picktic_dt_lbl, so_dt_lbl, HoldShip_to_val, HoldBill_to_lbl, HoldBill_to_add,
            HoldBill_to_ph, HoldBill_to_val, picktic_txt_lbl, pickticship_to_add, pickticship_to_ph,
            pickticShip_to_lbl, pickticShip_to_val,
            pickticBill_to_ph, pickticBill_to_lbl, pickticBill_to_add, pickticBill_to_val, Ship_to_lbl, Ship_to_val,
            ship_to_add, ship_to_ph, Bill_to_val, Bill_to_lbl, no_text_lbl,
            rem_lan_lbl3, rem_curnorm_lbl3, rem_curleft_lbl3,
            rem_curright_lbl3, Bill_to_add, Bill_to_ph, rem_fob_lbl, rem_fob_lbl1, rem_fob_lbl2, rem_fob_lbl3,
            rem_fobnorm_lbl, rem_fobnorm_lbl1, rem_fobnorm_lbl2, rem_fobnorm_lbl3,
            itemnum, productval, rem_cust_lbl, rem_head_lbl, rem_job_lbl;
    ImageView slab_img, barcode_img, supplier_img, loc_img, rem_img;
    EditText notes_val;
    /**
     * Values copied out of the last detail response. initializeviews stores an empty string for a
     * key that is missing, empty or holds the text null, so the code below tests for the empty
     * string rather than for null. The *_Add_Str fields are built from the city and state pairs.
     */
    String url_str, loc_str, Notes, AccountingAddress, AccountingAddress2, AccountingCity, AccountingState,
            AccountingZip, AccountingPhone1, ShipToAttn, ShipToAddress, ShipToAddress2, ShipToCity, ShipToState, ShipToZip, ShipToName, ShipToPhone1,
            ShipTo_Add_Str, BillTo_Add_Str, JobName, RemenantCreatedJobName, RemenantCreatedFromParty, OppAccountingPhone1,
            OppAccountingAddress, OppAccountingAddress2, OppAccountingCity, OppAccountingState, OppAccountingZip, TransactionNumber,
            OppBillTo_Add_Str, OppCustomerName, TransactionDate, RemenantCreatedFromSO, RemenantCreatedDate, RemenantCreatedBarcodeID;
    /**
     * One list per tab. hideViews and hideDetailViews show at most one of them at a time, and the
     * placeholder no_text_lbl stands in when none is shown.
     */
    ListView select_items_list, walkthrough_list, lotsalehistory_list;
    SelectItemsListAdapter selectItemsListAdapter;
    WalkthroughListAdapter walkthroughListAdapter;
    SlabSaleHistoryListAdapter slabSaleHistoryListAdapter;
    String dbSOSlabs, dbItemType, dbSOQty, dbInStockSlabs, dbInStockQty,
            dbHoldSlabs, dbHoldQty, dbIntransitSlabs, dbIntransitQty, dbAvailableSlabs, dbAvailableQty;
    /**
     * Option value of the last Select Items or Lot History request. Both
     * getItemSubDetailsFromServer and getHisSubDetailsFromServer overwrite it, and the
     * add-inventory reply reuses it to reload the Select Items list with whichever option was
     * stored last.
     */
    String head_str = "";
    int cstatus = 0, lstatus = 0, pstatus = 0, clstatus = 0, ustatus = 0;
    /**
     * Further values from the detail row. Numeric ones such as TLineLength1 or Quantity are kept
     * here already formatted for display. IDOneLabel, IDTwoLabel and IDThreeLabel also decide
     * which sub-option buttons exist; they stay null until the first detail row arrives, and every
     * method that calls equals on them depends on that load having happened.
     */
    String User_ID, UserGroup_ID, ProductFormValue, ExpiryDate, TLineLength1, TLineWidth1, ReceivedLength1, ReceivedWidth1,
            CurrentSlabLength1, CurrentSlabWidth1, RemnantShape, TransferNumber, UOM, LengthUnitsSymbol, TransactionSubID, Bin,
            TransferFrom, Material, TransferTo, TransferESTDeliveryDate, TransferRequestedShipDate, BarCodeID,
            CurrentQuantity, Quantity, Category, Extended, SubCategory, FilePath, ItemNumber, IDOne, IDOneLabel, IDTwo, IDTwoLabel,
            IDThree, IDThreeLabel, FOBUnitPrice,
            Location, AvgEstCost, UnitPrice, COGSUnitPrice, COGSExtended, Inventorystatus, ar_status, ProductGroup, Supplier,item_id,
            TransCustomerName,
            IsNotDivisible, Location_ID, IsNotTrackedbylot, dbPrice1Label, dbPrice2Label, dbPrice3Label,
            dbPrice4Label, dbPrice5Label, dbPrice6Label, image_url;
    /**
     * Raw numbers behind the formatted strings. They start at zero, initializeviews resets them to
     * zero for missing, empty, "0" or "0.0" values, and the dimension tables show a row only when
     * its length is above zero, so zero doubles as not present.
     */
    Double TLineLength = 0.00d, TLineWidth = 0.00d, ReceivedLength = 0.00d, ReceivedWidth = 0.00d, CurrentSlabLength = 0.00d, CurrentSlabWidth = 0.00d,
            RemnantLength2 = 0.00d, RemnantWidth2 = 0.00d, Quantity1 = 0.00d, FOBUnitPrice1 = 0.00d;
    /**
     * File records from the detail response, replaced on every load; an empty list means no slab
     * image, and only a non-empty list gives slab_img its click listener.
     */
    ArrayList<HashMap<String, Object>> FileInfo = new ArrayList();
    ScrollView slab_det_scrl_view;
    /**
     * The only public field. All the others are package-private and visible to every class in
     * com.bramero.spsdistributor.ui.
     */
    public TabBarActivity tabBarActivity;
    /**
     * Line ids chosen in the Select Items list. The same list object is passed to
     * SelectItemsListAdapter, and displaySelectItemsList only clears it rather than replacing it,
     * so the adapter's reference stays the one that add_inv_btn reads.
     */
    ArrayList<String> inv_ids = new ArrayList();

    /**
     * Builds and wires the whole screen, then starts the first request. Everything the later
     * handlers read, from the views to url_str and the session ids, is assigned here, so
     * getSlabDetails has to stay the last step before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The host activity has to be a TabBarActivity; the cast throws ClassCastException
         // otherwise.
         tabBarActivity = (TabBarActivity) getActivity();
        View vw = inflater.inflate(R.layout.fragment_slabdetail, container, false);
        // The shared loader is set up here, ahead of the detail request, because initializeviews
        // passes it to JsonUtil.loadImage when the response arrives.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        ((ImageView) vw.findViewById(R.id.back_btn)).setOnClickListener(this);

        // Title line of the screen; initializeviews fills it from ItemNumber and Material.
        partyname_lbls = (TextView) vw.findViewById(R.id.partyname_lbls);

        // The fragment has to be created with arguments carrying item_id and inv_id. Without an
        // arguments bundle this dereferences null, and a missing key leaves its id null, which
        // string concatenation then sends as the text null in every request body.
        final Bundle bundle = this.getArguments();
        item_id = bundle.getString("item_id");
        slab_id = bundle.getString("inv_id");


        slab_det_scrl_view = (ScrollView) vw.findViewById(R.id.slab_det_scrl_view);
        slab_img = (ImageView) vw.findViewById(R.id.slab_img);


        // The cart row and its two buttons; initializeviews later shows them only while the
        // inventory status is empty or INSTOCK.
        cart_layout = (LinearLayout) vw.findViewById(R.id.cart_layout);
        addtocart_btn = (Button) vw.findViewById(R.id.addtocart_btn);
        update_slabs = (Button) vw.findViewById(R.id.update_slabs);
        addtocart_btn.setOnClickListener(this);
        update_slabs.setOnClickListener(this);


        // Header views for the barcode and the three ID lines; initializeviews packs the present
        // IDs into idOne, idtwo and idthree in that order.
        barcode_img = (ImageView) vw.findViewById(R.id.barcode_img);
        barcode_lbl = (TextView) vw.findViewById(R.id.barcode_lbl);
        idOne = (TextView) vw.findViewById(R.id.idOne);
        idtwo = (TextView) vw.findViewById(R.id.idtwo);
        idthree = (TextView) vw.findViewById(R.id.idthree);


        loc_lbl = (TextView) vw.findViewById(R.id.loc_lbl);

        // Sales-order section, shown when Inventorystatus is ONSO.
        so_lyt = (LinearLayout) vw.findViewById(R.id.so_lyt);
        so_det_lyt = (LinearLayout) vw.findViewById(R.id.so_det_lyt);

        so_txt_lbl = (TextView) vw.findViewById(R.id.so_txt_lbl);
        so_lbl = (TextView) vw.findViewById(R.id.so_lbl);
        so_dt_lbl = (TextView) vw.findViewById(R.id.so_dt_lbl);

        // Bill-to block of the sales-order section: customer name, a phone row and an address row.
        Bill_to_lbl = (TextView) vw.findViewById(R.id.Bill_to_lbl);
        Bill_to_val = (TextView) vw.findViewById(R.id.Bill_to_val);
        Bill_to_ph = (TextView) vw.findViewById(R.id.Bill_to_ph);
        Bill_to_add = (TextView) vw.findViewById(R.id.Bill_to_add);
        bill_ph_lyt = (LinearLayout) vw.findViewById(R.id.bill_ph_lyt);
        bill_add_lyt = (LinearLayout) vw.findViewById(R.id.bill_add_lyt);
        billto_ph_img = (ImageView) vw.findViewById(R.id.billto_ph_img);

        // Ship-to block of the sales-order section, with the same three parts as the bill-to
        // block.
        Ship_to_lbl = (TextView) vw.findViewById(R.id.Ship_to_lbl);
        Ship_to_val = (TextView) vw.findViewById(R.id.Ship_to_val);
        ship_to_ph = (TextView) vw.findViewById(R.id.ship_to_ph);
        ship_to_add = (TextView) vw.findViewById(R.id.ship_to_add);
        ship_ph_lyt = (LinearLayout) vw.findViewById(R.id.ship_ph_lyt);
        ship_add_lyt = (LinearLayout) vw.findViewById(R.id.ship_add_lyt);
        shipto_ph_img = (ImageView) vw.findViewById(R.id.shipto_ph_img);


        // Tapping a phone row opens the text-or-call dialog and tapping an address row opens a map
        // search, in both cases with the text currently shown in that row (see onClick).
        bill_ph_lyt.setOnClickListener(this);
        ship_ph_lyt.setOnClickListener(this);
        bill_add_lyt.setOnClickListener(this);
        ship_add_lyt.setOnClickListener(this);

        ///hold
        Hold_lyt = (LinearLayout) vw.findViewById(R.id.Hold_lyt);
        // Hold section, shown when Inventorystatus is ONHOLD; its views mirror the sales-order
        // ones.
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

        // Same phone and address handling as above, for the Hold section.
        Holdbill_ph_lyt.setOnClickListener(this);
        Holdship_ph_lyt.setOnClickListener(this);
        Holdbill_add_lyt.setOnClickListener(this);
        Holdship_add_lyt.setOnClickListener(this);
        //end hold


        //pick tic
        picktic_lyt = (LinearLayout) vw.findViewById(R.id.picktic_lyt);
        // Pick Ticket section, shown when Inventorystatus is Pick Ticket.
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

        // Same phone and address handling as above, for the Pick Ticket section.
        pickticbill_ph_lyt.setOnClickListener(this);
        pickticship_ph_lyt.setOnClickListener(this);
        pickticbill_add_lyt.setOnClickListener(this);
        pickticship_add_lyt.setOnClickListener(this);
        ///end pick tic


        // Transfer
        Transfer_lyt = (LinearLayout) vw.findViewById(R.id.Transfer_lyt);
        // The Transfer section only shows the transfer number, a date and the two party names, so
        // none of its views get a click listener.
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
        // Remnant source lines (SO number and date, customer, job) and the heading above them; the
        // whole group sits in rem_lyt.
        rem_head_lbl = (TextView) vw.findViewById(R.id.rem_head_lbl);
        rem_so_lbl = (TextView) vw.findViewById(R.id.rem_so_lbl);
        rem_so_dt_lbl = (TextView) vw.findViewById(R.id.rem_so_dt_lbl);
        rem_cust_lbl = (TextView) vw.findViewById(R.id.rem_cust_lbl);
        rem_job_lbl = (TextView) vw.findViewById(R.id.rem_job_lbl);
        rem_img = (ImageView) vw.findViewById(R.id.rem_img);
        // cst_lbl is hidden by initializeviews whenever a remnant shape is present.
        cst_lbl = (TextView) vw.findViewById(R.id.cst_lbl);



        // Rectangle remnant table: the fob row is driven by TLineLength, the lan row by
        // ReceivedLength and the cur row by CurrentSlabLength (see the end of initializeviews).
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

        // Left-L remnant table, which has no row for the received size.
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



        // Right-L remnant table, built the same way as the left-L one.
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
        // Table used when the remnant shape is empty or not one of Rectangle, LeftL and RightL.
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

        // Notes are edited in place and sent only when save_notes is tapped; after the save, the
        // reload puts the server's stored notes back into this field.
        notes_val = (EditText) vw.findViewById(R.id.notes_val);
        save_notes = (ImageView) vw.findViewById(R.id.save_notes);
        save_notes.setOnClickListener(this);





        // The three tab buttons: Select Items, Walkthrough and Lot History.
        sel_item_btn = (Button) vw.findViewById(R.id.sel_item_btn);
        walk_thr_btn = (Button) vw.findViewById(R.id.walk_thr_btn);
        sale_his_btn = (Button) vw.findViewById(R.id.sale_his_btn);

        sel_item_btn.setOnClickListener(this);
        walk_thr_btn.setOnClickListener(this);
        sale_his_btn.setOnClickListener(this);


        // Select Items sub-options. Their captions and content descriptions are replaced by
        // hideItemSubViews, which runs at the end of every detail load.
        item_sub_btns_lyt =  (LinearLayout) vw.findViewById(R.id.item_sub_btns_lyt);
        items_lyt = (LinearLayout) vw.findViewById(R.id.items_lyt);
        items_lyt1 = (LinearLayout) vw.findViewById(R.id.items_lyt1);
        item_sipl_btn = (Button) vw.findViewById(R.id.item_sipl_btn);
        item_id_one_btn = (Button) vw.findViewById(R.id.item_id_one_btn);
        item_id_two_btn = (Button) vw.findViewById(R.id.item_id_two_btn);
        item_id_three_btn = (Button) vw.findViewById(R.id.item_id_three_btn);
        item_bin_btn = (Button) vw.findViewById(R.id.item_bin_btn);
        item_empty_btn = (View) vw.findViewById(R.id.item_empty_btn);
        item_sipl_btn.setOnClickListener(this);
        item_id_one_btn.setOnClickListener(this);
        item_id_two_btn.setOnClickListener(this);
        item_id_three_btn.setOnClickListener(this);
        item_bin_btn.setOnClickListener(this);

        // Sends the line ids collected in inv_ids; onClick ignores the tap while that list is
        // empty.
        add_inv_btn = (Button) vw.findViewById(R.id.add_inv_btn);
        add_inv_btn.setOnClickListener(this);

        // Lot History sub-options, relabelled by hideHistorySubViews each time that tab is opened.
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



        // no_text_lbl is the shared placeholder shown in place of the lists when a tab has no rows
        // or is still waiting for its reply.
        select_items_list = (ListView) vw.findViewById(R.id.select_items_list);
        walkthrough_list = (ListView) vw.findViewById(R.id.walkthrough_list);

        lotsalehistory_list = (ListView) vw.findViewById(R.id.lotsalehistory_list);

        no_text_lbl = (TextView) vw.findViewById(R.id.no_text_lbl);

        // Session values saved in preferences; each defaults to the empty string when absent, so a
        // missing value is sent as an empty parameter rather than failing here.
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());

        check_user = spsPreference.getStringValue("CHECK_USER_URL", "");
        // Every request in this class posts to this one endpoint; only the body differs, with
        // Module=SalesRep and an act name selecting the operation.
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";

        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // The preference keys are the literal strings written here, such as &ID=, and must match
        // the keys used when the values were saved.
        User_ID = spsPreference.getStringValue("&ID=", "");
        loc_str = spsPreference.getStringValue("&LocationAccessArray=", "");
        // Drops the last character of the stored location list, e.g. "3,7," becomes "3,7", before
        // it is sent as LocationAccessArray.
        loc_str = removeLastChar(loc_str);
        Location_ID = spsPreference.getStringValue("&LocationID=", "");

        // First request of the screen; its reply reaches notifyUIThread under SLAB_VALIDTION and
        // drives initializeviews, which in turn opens Select Items.
        getSlabDetails();



        return vw;
    }

    /**
     * Routes taps by view id. A tab button first resets the tab area with hideViews and then
     * requests data; a sub-option button first repaints its row and then requests that option, so
     * the highlight changes before the reply arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Pops the back stack, undoing the transaction that pushed this fragment.
            case R.id.back_btn:
                removeFragment();

                break;

            // hideViews(0) also relabels and highlights the sub-option row, so
            // getItemSubDetailsFromServer(0) reads the SIPL option from the content description it
            // has just set.
            case R.id.sel_item_btn:
                hideViews(0);
                getItemSubDetailsFromServer(0);
                break;

            // Walkthrough has no sub-options: the tab area is reset and the walkthrough list is
            // requested directly.
            case R.id.walk_thr_btn:
                hideViews(1);
                getWalkthroughDetailsFromServer();
                break;

            // Lot History always opens on its first option; hideViews(2) relabels the history row
            // before the option is read from it.
            case R.id.sale_his_btn:
                hideViews(2);
                getHisSubDetailsFromServer(0);
                break;

            // The index selects a button position, not an option: getItemSubDetailsFromServer
            // reads the option from that button's content description, which hideItemSubViews set
            // according to the ID labels present. With only IDTwoLabel set, for example,
            // item_id_one_btn carries IDTwo and item_id_two_btn carries Bin.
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

            // History sub-options follow the same position-to-content-description rule as the item
            // ones.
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

            // Adds the slab itself by the BarCodeID of the last detail load; the reply arrives
            // under CART_VALIDTION and reloads the details.
            case R.id.addtocart_btn:
                addTOCart();

                break;

            // Skipping an empty list matters because addInventoryTOCart cuts the last character
            // off the joined ids and would fail on an empty string.
            case R.id.add_inv_btn:
                if (inv_ids.size() > 0)
                    addInventoryTOCart();

                break;

            // Only shows a notice; no request is sent.
            case R.id.update_slabs:
                Toast.makeText(getContext(), "Update Slab Option Coming Soon.", Toast.LENGTH_SHORT).show();
                break;

            // Address and phone rows pass on the text currently displayed, so what is searched,
            // texted or called is exactly what initializeviews put on screen, such as the city and
            // state pair in BillTo_Add_Str.
            case R.id.bill_add_lyt:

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

            // Saving notes sends the edited text; every reply to it triggers a full reload (see
            // SLAB_NOTES_VALIDATION).
            case R.id.save_notes:

                changeSlabNotes();

                break;

            // slab_img only has this listener after a detail load that found at least one file
            // record.
            case R.id.slab_img:
                displaySlabGalleryView();

                break;

        }

    }


    /**
     * Maps a button position to the option string held in that button's content description and
     * requests that option. Position 4 exists only when all three ID labels are present; a
     * position outside 0 to 4 leaves head_str empty, which is then sent as an empty OptionValue.
     */
    private void getItemSubDetailsFromServer(int option) {
        head_str = "";

        if (option == 0) {
            // The content description, not the caption, is what gets sent; the caption may be the
            // label text from the detail row, while the description holds the key SIPL, IDOne,
            // IDTwo, IDThree or Bin.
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

        // head_str is both passed on and kept in the field, so a later add-inventory reply can
        // reload the list with the same option.
        getSelectItems(head_str);

    }

    /**
     * The parameter shadows the field of the same name, so the body uses exactly the value passed
     * in. The reply is handled under SELECT_ITEMS_VALIDATION and ends in displaySelectItemsList.
     */
    private void getSelectItems(String head_str) {

        // Values are joined into the body as they are, without URL encoding; the user id travels
        // as UserID here.
        String post_data_str = "Module=SalesRep&act=getSearchItems&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&OptionValue=" + head_str + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);

        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, SELECT_ITEMS_VALIDATION);
        execute.execute();
    }

    private void getWalkthroughDetailsFromServer() {
        // Unlike the other list requests, this body carries no OptionValue and names the user
        // parameter ID rather than UserID.
        String post_data_str = "Module=SalesRep&act=getWalkThrough&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);
        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, WALKTHROUGH_VALIDATION);
        execute.execute();
    }

    /**
     * Same pattern as getItemSubDetailsFromServer for the Lot History sub-options, which have no
     * Bin position, so positions run from 0 to 3. It writes the shared head_str field as well.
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

        // Same body as the Select Items request except for the act name getSaleItems.
        String post_data_str = "Module=SalesRep&act=getSaleItems&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id + "&OptionValue=" + head_str + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + post_data_str);

        // The reply is handled under LOT_HISTORY_VALIDATION and ends in displayLotHistoryList.
        SPSAsyncTask execute = new SPSAsyncTask(getContext(), url_str, post_data_str, this, LOT_HISTORY_VALIDATION);
        execute.execute();

    }


    /**
     * Resets the tab area when a tab button is pressed: position 0 is Select Items, 1 Walkthrough
     * and 2 Lot History. All lists are hidden and no_text_lbl shows that tab's empty message until
     * the reply arrives and hideDetailViews swaps the list in. The chosen tab button gets tint_clr
     * text on back_color, the other two back_color text on colorWhite.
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
            // Relabels the sub-option row before repainting it; setItemSubViewsColors branches on
            // the same label combination hideItemSubViews just used, and onClick reads options
            // from the content descriptions set here.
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
            // The history row is relabelled and its highlight reset to SIPL each time the tab
            // opens, matching getHisSubDetailsFromServer(0) in onClick.
            hideHistorySubViews();
            setHisSubViewsColors(0);
        }

    }

    /**
     * Sets visibility once a reply has been parsed, without touching button colours. Positions 0
     * to 2 are the empty states of the three tabs and match hideViews; positions 3 to 5 show the
     * Select Items, Walkthrough and Lot History list, hide the placeholder and keep that tab's
     * sub-option row visible.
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
     * Fits the Select Items sub-option buttons to the ID labels present. SIPL always comes first,
     * then the present labels in the order One, Two, Three, then Bin; unused trailing buttons are
     * emptied, made transparent and unclickable. Each button's content description becomes the
     * option key sent to the server, so the position tapped and the option sent are linked only
     * through this method.
     */
    private void hideItemSubViews() {

        //        IDOne available
        //        IDTwo available
        //        ID3 available

        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {

            // All three labels present: five buttons, each with its own option, with Bin on
            // item_bin_btn.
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

            // Content descriptions carry the option keys SIPL, IDOne, IDTwo, IDThree and Bin,
            // which getItemSubDetailsFromServer sends as OptionValue.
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

            // Two labels move Bin onto item_id_three_btn and blank out item_bin_btn.
            // setClickable(false) runs after onCreateView set the click listener, so taps on the
            // blank button no longer reach onClick.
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
            // A single label needs only SIPL, that label and Bin, so item_id_two_btn becomes the
            // Bin option and items_lyt1 is hidden.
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
            // No labels at all: item_id_one_btn becomes Bin and item_id_two_btn is blanked.
            // setItemSubViewsColors matches this case by painting only SIPL and the first button.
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

    /**
     * Counterpart of hideItemSubViews for the Lot History row, which has no Bin option. Present
     * labels are packed from his_id_one_btn onward in the order One, Two, Three, and each button's
     * content description is the option key that getHisSubDetailsFromServer sends. With fewer than
     * three labels his_lyt1 is hidden.
     */
    private void hideHistorySubViews() {

        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            his_lyt1.setVisibility(View.VISIBLE);
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText(IDTwoLabel);
            his_id_three_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("IDTwo");
            his_id_three_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);
            his_id_three_btn.setClickable(true);


        } else if (!IDOneLabel.equals("") && !IDTwoLabel.equals("")) {
            // Two labels fill the first two ID buttons; his_id_three_btn keeps whatever caption
            // and description it had before.
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText(IDTwoLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("IDTwo");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDOneLabel.equals("") && !IDThreeLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDTwoLabel);
            his_id_two_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDTwo");
            his_id_two_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDOneLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            // A single label leaves his_id_two_btn empty, transparent and unclickable.
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));


            his_lyt1.setVisibility(View.GONE);

        } else if (!IDTwoLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDTwoLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDTwo");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDThreeLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDThreeLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDThree");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);
        } else {
            // No labels: only SIPL keeps an option, both other ID buttons are blanked and made
            // unclickable, and setHisSubViewsColors paints only SIPL in this case.
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText("");
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(false);
            his_id_two_btn.setClickable(false);
            his_id_one_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the Select Items sub-option at position i and paints the other buttons of the
     * current label combination as unselected. The branches mirror hideItemSubViews: positions 0
     * to 4 with three labels, 0 to 3 with two, 0 to 2 with one and 0 to 1 with none; a larger
     * position changes nothing. Buttons blanked by hideItemSubViews are not repainted here, so
     * they keep their transparent background.
     */
    private void setItemSubViewsColors(int i) {

        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 4) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("") && !IDTwoLabel.equals("")) {

            // With two labels item_bin_btn is blank, so only SIPL and the three ID buttons are
            // painted.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("") && !IDThreeLabel.equals("")) {

            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("")) {
            // With one label only SIPL, the label button and the Bin button on item_id_two_btn are
            // painted.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDTwoLabel.equals("")) {

            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDThreeLabel.equals("")) {
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else {
            // With no labels only SIPL and the Bin button on item_id_one_btn are painted.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }
        }
    }

    /**
     * History counterpart of setItemSubViewsColors: positions 0 to 3 with three labels, 0 to 2
     * with two, 0 to 1 with one, and only 0 with none. In the one-label cases his_id_two_btn is
     * not painted, so it keeps the transparent background set by hideHistorySubViews.
     */
    private void setHisSubViewsColors(int type) {
        if ((!IDOneLabel.equals("")) && (!IDTwoLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 3) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals("")) && (!IDTwoLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDTwoLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDTwoLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        }
    }

    /**
     * Each of these setters takes the text colour first and the background second; selected
     * buttons receive tint_clr and back_color, unselected ones back_color and colorWhite.
     */
    private void setMultipleItemsBtnColor(int text,int back) {
        sel_item_btn.setTextColor(text);
        sel_item_btn.setBackgroundColor(back);
    }

    private void setWalkthroughBtnColor(int text,int back){
        walk_thr_btn.setTextColor(text);
        walk_thr_btn.setBackgroundColor(back);
    }

    private void setLotHisBtnColor(int text,int back){
        sale_his_btn.setTextColor(text);
        sale_his_btn.setBackgroundColor(back);
    }

    /**
     * The sub-option setters below follow the same text-then-background order.
     */
    private void setSIPLItemsBtnColor(int text,int back){
        item_sipl_btn.setTextColor(text);
        item_sipl_btn.setBackgroundColor(back);
    }

    private void setIDOneItemsBtnColor(int text,int back){
        item_id_one_btn.setTextColor(text);
        item_id_one_btn.setBackgroundColor(back);
    }

    private void setIDTwoItemsBtnColor(int text,int back){
        item_id_two_btn.setTextColor(text);
        item_id_two_btn.setBackgroundColor(back);
    }

    private void setIDThreeItemsBtnColor(int text,int back){
        item_id_three_btn.setTextColor(text);
        item_id_three_btn.setBackgroundColor(back);
    }

    private void setBinItemsBtnColor(int text,int back){
        item_bin_btn.setTextColor(text);
        item_bin_btn.setBackgroundColor(back);
    }

    private void setSIPLHisBtnColor(int text,int back){
        his_sipl_btn.setTextColor(text);
        his_sipl_btn.setBackgroundColor(back);
    }

    private void setIDOneHisBtnColor(int text,int back){
        his_id_one_btn.setTextColor(text);
        his_id_one_btn.setBackgroundColor(back);
    }

    private void setIDTwoHisBtnColor(int text,int back){
        his_id_two_btn.setTextColor(text);
        his_id_two_btn.setBackgroundColor(back);
    }

    private void setIDThreeHisBtnColor(int text,int back){
        his_id_three_btn.setTextColor(text);
        his_id_three_btn.setBackgroundColor(back);
    }

    /**
     * Builds the search text for displayMap. Uri.encode leaves spaces and commas untouched so that
     * the replace can turn each space into a plus sign; for example "X Y, Z" becomes "X+Y,+Z".
     */
    private void openGoogleMaps(String loc_val) {
        // Spaces become '+' before the location is passed on, so "a b c" becomes "a+b+c". Other
        // reserved characters but commas are percent-encoded.
        loc_val=Uri.encode(loc_val, " ,").replace(" ","+");
        String map_loc=loc_val;
        displayMap(map_loc);
    }

    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Requests the slab detail. Besides onCreateView it runs after every notes save and after
     * every add-to-cart reply that matched an outcome, and each reply runs initializeviews in
     * full, which also resets the tabs to Select Items.
     */
    private void getSlabDetails() {
        // This body carries neither the location ids nor an option, unlike the list requests.
        String params = "Module=SalesRep&act=getDetailInformation" + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id;
        System.out.println(url_str + params);
        // The reply arrives in notifyUIThread under SLAB_VALIDTION.
        new SPSAsyncTask(getContext(), url_str, params, this, SLAB_VALIDTION).execute();
    }

    /**
     * Adds the slab by barcode; BarCodeID is empty when the detail row had none, and the request
     * is sent regardless.
     */
    private void addTOCart() {
        String params = "Module=SalesRep&act=addToCart" + "&barcodeID=" + BarCodeID + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
        System.out.println(url_str + params);
        new SPSAsyncTask(getContext(), url_str, params, this, CART_VALIDTION).execute();
    }

    /**
     * Joins the selected line ids into one comma-separated value: ["12", "40"] gives "12,40," and
     * then "12,40". The list has to hold at least one id, which onClick checks. The reply arrives
     * under INV_CART_VALIDTION and reloads the Select Items list.
     */
    private void addInventoryTOCart() {
        StringBuilder sb=new StringBuilder();
        for(String s:inv_ids) {
            sb.append(s);
            sb.append(",");
        }
        // drop the trailing comma
        String line_ids=sb.toString().substring(0, sb.toString().length()-1);
        System.out.println("line_ids..."+line_ids);
        // The joined string is sent as it is, e.g. LineIDs=12,40.
        String params = "Module=SalesRep&act=AddInventoryToCart" + "&LineIDs=" + line_ids + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
        System.out.println(url_str + params);
        new SPSAsyncTask(getContext(), url_str, params, this, INV_CART_VALIDTION).execute();
    }

    /**
     * Sends the current text of notes_val for this slab; the slab id travels as ID here, not as
     * SlabID.
     */
    private void changeSlabNotes(){
        String params="Module=SalesRep&act=changeSlabNotes"+"&Notes="+Uri.encode(notes_val.getText().toString())+"&ID="+slab_id+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str + params);
        // Request code 113 marks the notes-change response. The notes typed in notes_val are
        // URL-encoded so they arrive as typed.
        new SPSAsyncTask(getContext(), url_str, params, this, SLAB_NOTES_VALIDATION).execute();
    }

    /**
     * Clears inv_ids before showing a new list, since earlier selections belong to rows that are
     * being replaced; clearing instead of reassigning keeps the list shared with the adapter.
     */
    private void displaySelectItemsList(ArrayList<HashMap<String, Object>> mul_items_list) {
        if(inv_ids.size()>0){
            inv_ids.clear();
        }
        // A non-empty list shows the sub-options and the list (hideDetailViews(3)); an empty one
        // shows the Select Items empty message. The adapter is replaced only in the non-empty
        // case, so an empty reply leaves the previous adapter attached but hidden.
        if (mul_items_list.size() > 0) {
            hideDetailViews(3);
            // The adapter gets the rows together with the session values, url_str,
            // LengthUnitsSymbol from the last detail load and the shared inv_ids list.
            selectItemsListAdapter = new SelectItemsListAdapter(getActivity(), mul_items_list,dbItemType,this,item_id,check_user,UserGroup_ID,User_ID,url_str,LengthUnitsSymbol,inv_ids);
            select_items_list.setAdapter(selectItemsListAdapter);
        } else {
            hideDetailViews(0);
        }
    }

    /**
     * Same pattern for the walkthrough list: position 4 shows the list, 1 shows the empty message.
     */
    private void displayWalkthroughList(ArrayList<HashMap<String, Object>> walkth_list) {
        if (walkth_list.size() > 0) {
            hideDetailViews(4);
            walkthroughListAdapter = new WalkthroughListAdapter(getActivity(), walkth_list);
            walkthrough_list.setAdapter(walkthroughListAdapter);
        } else {
            hideDetailViews(1);
        }
    }

    /**
     * Same pattern for the lot history list: position 5 shows it with the history sub-options, 2
     * shows the empty message.
     */
    private void displayLotHistoryList(ArrayList<HashMap<String, Object>> sab_his_list) {
        if (sab_his_list.size() > 0) {
            hideDetailViews(5);
            slabSaleHistoryListAdapter = new SlabSaleHistoryListAdapter(getActivity(), sab_his_list);
            lotsalehistory_list.setAdapter(slabSaleHistoryListAdapter);
        } else {
            hideDetailViews(2);
        }
    }

    /**
     * Returns s without its last character; null and the empty string come back unchanged. "5,"
     * gives "5", and "5" gives "".
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length()-1);
    }

    /**
     * Handles one response per call. The request code alone decides which branch runs, and
     * serverDown is not read here.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // response.isEmpty() is evaluated first, so response must not be null when this is called.
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            // Any exception thrown while parsing or building views, including those from
            // initializeviews and the display methods, ends in the catch below with one generic
            // toast; the screen keeps whatever state it had reached.
            try {
                switch (requestCode) {
                    // inventory info
                    case SLAB_VALIDTION:
                        // An empty body, or JSON that parses to an empty map, still runs
                        // initializeviews with an empty map. That resets the image and file data;
                        // on the first load it then stops early, and on a later load it redraws
                        // the sections from the values kept from the previous load.
                        if (response.length() > 0) {
                            // The reply is read as a JSON object whose DetailInformation, FileInfo
                            // and SupplierInfo entries are parsed again from their text form
                            // inside initializeviews.
                            HashMap<String, Object> response_map = JsonUtil.convertJsonToMap(response);
                            System.out.println("response0.." + response_map);
                            if (response_map.size() > 0) {

                                initializeviews(response_map);

                            } else {
                                initializeviews(new HashMap<String, Object>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            initializeviews(new HashMap<String, Object>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    // check in
                    case SLAB_NOTES_VALIDATION:
                        // Every outcome of a notes save, empty, "null", success or any other text,
                        // ends in the same getSlabDetails reload, which rereads the notes from the
                        // server.
                        if (response.length() > 0) {
                            System.out.println("response.." + response + "test");
                            String response_str = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            System.out.println("response_str.." + response_str + "test");

                            if (response.equals("null") || response.equals("")) {
                                getSlabDetails();
                            } else {
                                System.out.println("response111.." + response);
                                if (response.contains("Added Successfully")) {
                                    getSlabDetails();
                                } else {
                                    getSlabDetails();
                                }
                            }
                        } else {
                            getSlabDetails();
                        }

                        break;

                    // selected items
                    case SELECT_ITEMS_VALIDATION:
                        // Parses the reply as a JSON array of objects; an empty array and an empty
                        // body both end in the empty Select Items state plus a toast.
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displaySelectItemsList(response_list);
                            } else {

                                displaySelectItemsList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displaySelectItemsList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // walkthrough
                    case WALKTHROUGH_VALIDATION:
                        // Same handling for the walkthrough reply.
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displayWalkthroughList(response_list);
                            } else {

                                displayWalkthroughList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displayWalkthroughList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // lot history
                    case LOT_HISTORY_VALIDATION:
                        // Same handling for the lot history reply.
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displayLotHistoryList(response_list);
                            } else {

                                displayLotHistoryList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displayLotHistoryList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // add selected item, then reload the selected items
                    case INV_CART_VALIDTION:
                        // Reply to adding selected lines. The markers are checked in this order
                        // and only the first one found gets its toast, so a body containing both
                        // ONSO and SOLD reports ONSO. Every path then reloads Select Items with
                        // the option in head_str, so rows whose state changed are refreshed.
                        if (response.length() > 0) {
                            if (response.equals("null") || response.equals("")) {
                                Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                                getSelectItems(head_str);
                            } else {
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
                                getSelectItems(head_str);
                            }
                        } else {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                            getSelectItems(head_str);

                        }
                        break;

                    // add selected item, then reload the slab details
                    case CART_VALIDTION:
                        // Reply to adding the slab itself, with the same markers in the same
                        // order. Here the reload sits inside each branch, so a non-empty body
                        // matching none of the markers shows no toast and triggers no reload.
                        if (response.length() > 0) {
                            if (response.equals("null") || response.equals("")) {
                                Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                                getSlabDetails();
                            } else {
                                if (response.contains("MultipleRecords")) {
                                    Toast.makeText(getContext(), "Multiple products match your barcode scan. Please select one of the following to be added to the cart.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("NoRecords")) {
                                    Toast.makeText(getContext(), "No products match your barcode scan.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("ONHOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is on Hold.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("ONSO")) {
                                    Toast.makeText(getContext(), "Scanned inventory is allocated to SaleOrder.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("SOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is Sold.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("WriteOff")) {
                                    Toast.makeText(getContext(), "Scanned inventory is WriteOff..", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
                                    Toast.makeText(getContext(), "The selected inventory is allocated to another Transaction. Please search again to select the inventory.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
                                    Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Added Successfully")) {
                                    Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                }

                            }
                        } else {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                            getSlabDetails();

                        }
                        break;

                    // Request codes not listed above are ignored.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Turns the detail response into fields and fills the upper part of the screen.
     * DetailInformation is parsed as a list and only its first row is used, FileInfo picks the
     * slab image, and SupplierInfo is parsed as one object. Each value is read with the same rule,
     * a missing key, the text null or an empty value becoming "", and dates and amounts are
     * formatted here once. Sections are then shown by Inventorystatus and RemnantShape, and the
     * method ends by opening Select Items and requesting it.
     */
    private void initializeviews(HashMap<String, Object> map) {
        HashMap<String, Object> sub_itemMap = new HashMap<>();
        HashMap<String, Object> sup_itemMap = new HashMap<>();
        ArrayList<HashMap<String, Object>> InfoList = new ArrayList<HashMap<String, Object>>();
        // Each nested block is parsed in its own try so that a missing or malformed block only
        // leaves that part empty instead of stopping the whole load; a missing key makes toString
        // throw here and lands in the catch.
        try {
            InfoList = JsonUtil.convertJsonToListMap(map.get("DetailInformation").toString());
        } catch (Exception e) {
            e.printStackTrace();
            InfoList = new ArrayList<HashMap<String, Object>>();
        }
        try {
            // FileInfo is a field and is replaced on every call, so the image choice and the
            // gallery listener follow the latest response.
            FileInfo = JsonUtil.convertJsonToListMap(map.get("FileInfo").toString());
        } catch (Exception e) {
            e.printStackTrace();
            FileInfo = new ArrayList<HashMap<String, Object>>();
        }
        try {
            sup_itemMap = JsonUtil.convertJsonToMap(map.get("SupplierInfo").toString());
        } catch (Exception e) {
            e.printStackTrace();
            sup_itemMap = new HashMap<String, Object>();
        }

        // Rows after the first are ignored; with no rows sub_itemMap stays empty and none of the
        // detail fields below is reassigned.
        if (InfoList.size() > 0)
            sub_itemMap = InfoList.get(0);

        // LengthUnitsSymbol and FilePath are read from the top level of the response, not from the
        // detail row, so they are reset on every call even when the row is missing.
        if (map.containsKey("LengthUnitsSymbol")) {
            if (map.get("LengthUnitsSymbol").toString().equals("null") || map.get("LengthUnitsSymbol").toString().equals("")) {
                LengthUnitsSymbol = "";
            } else
                LengthUnitsSymbol = map.get("LengthUnitsSymbol").toString();
        } else {
            LengthUnitsSymbol = "";
        }

        if (map.containsKey("FilePath")) {
            if (map.get("FilePath").toString().equals("null") || map.get("FilePath").toString().equals("")) {
                FilePath = "";
            } else
                FilePath = map.get("FilePath").toString();
        } else {
            FilePath = "";
        }
        if (FileInfo.size() > 0) {
            String filename = "";
            // Picks the slab image: every record whose SubSource is Slab, SLAB or slab overwrites
            // filename, so the last such record wins; with none, the first record is used. For
            // records a (Other), b (slab) and c (SLAB) the file is c, and image_url becomes
            // FilePath + "/c".
            for (int k = 0; k < FileInfo.size(); k++) {
                String subsource = "";
                HashMap<String, Object> filemap = FileInfo.get(k);
                if (filemap.containsKey("SubSource")) {
                    if (filemap.get("SubSource").toString().equals("null") || filemap.get("SubSource").toString().equals("")) {
                        subsource = "";
                    } else
                        subsource = filemap.get("SubSource").toString();
                } else
                    subsource = "";

                if (subsource.equals("Slab") || subsource.equals("SLAB") || subsource.equals("slab")) {
                    // Records picked here and the first record need an ImageFileName key; toString
                    // on a missing one throws, and the load ends in the generic toast of
                    // notifyUIThread.
                    filename = filemap.get("ImageFileName").toString();
                }
            }
            if (filename.equals("")) {
                filename = FileInfo.get(0).get("ImageFileName").toString();
            }
            image_url = FilePath + "/" + filename;
            // Loading is handed to JsonUtil with the shared loader; the click listener is attached
            // only on this path, so the gallery is reachable once a slab with files has been
            // loaded.
            JsonUtil.loadImage(image_url, 0, slab_img, imageLoader);
            slab_img.setOnClickListener(this);
        } else {
            image_url = "";
            // No file records: image_url is cleared and the upload icon is shown.
            slab_img.setImageDrawable(getResources().getDrawable(R.drawable.upload_icon));
        }

        if (sup_itemMap.size() > 0) {
            if (sup_itemMap.containsKey("dbSupplier")) {
                if (sup_itemMap.get("dbSupplier").toString().equals("null") || sup_itemMap.get("dbSupplier").toString().equals("")) {
                    Supplier = "";
                } else {
                    Supplier = sup_itemMap.get("dbSupplier").toString();
                }
            } else {
                Supplier = "";
            }
        }
        // All detail assignments below run only when a detail row exists, so on an empty response
        // the previous values stay in place.
        if (sub_itemMap.size() > 0) {
            // Inventorystatus selects the status section and whether the cart row is shown; it is
            // compared as exact, case-sensitive text.
            if (sub_itemMap.containsKey("InventoryStatus")) {
                if (sub_itemMap.get("InventoryStatus").toString().equals("null") || sub_itemMap.get("InventoryStatus").toString().equals("")) {
                    Inventorystatus = "";
                } else {
                    Inventorystatus = sub_itemMap.get("InventoryStatus").toString();
                }
            } else {
                Inventorystatus = "";
            }

            // ItemNumber also marks whether a load has ever produced a row: it stays null until
            // then, which the early return below checks.
            if (sub_itemMap.containsKey("ItemNumber")) {
                if (sub_itemMap.get("ItemNumber").toString().equals("null") || sub_itemMap.get("ItemNumber").toString().equals("")) {
                    ItemNumber = "";
                } else {
                    ItemNumber = sub_itemMap.get("ItemNumber").toString();
                }
            } else {
                ItemNumber = "";
            }
            // Material is used in the title line and passed to the gallery as item_name.
            if (sub_itemMap.containsKey("Material")) {
                if (sub_itemMap.get("Material").toString().equals("null") || sub_itemMap.get("Material").toString().equals("")) {
                    Material = "";
                } else {
                    Material = sub_itemMap.get("Material").toString();
                }
            } else {
                Material = "";
            }

            // BarCodeID is also what add-to-cart sends.
            if (sub_itemMap.containsKey("BarCodeID")) {

                if (sub_itemMap.get("BarCodeID").toString().equals("null") || sub_itemMap.get("BarCodeID").toString().equals("")) {
                    BarCodeID = "";
                } else {
                    BarCodeID = sub_itemMap.get("BarCodeID").toString();
                }
            } else {
                BarCodeID = "";
            }


            if (sub_itemMap.containsKey("Location")) {

                if (sub_itemMap.get("Location").toString().equals("null") || sub_itemMap.get("Location").toString().equals("")) {
                    Location = "";
                } else {
                    Location = sub_itemMap.get("Location").toString();
                }

            } else {
                Location = "";
            }

            // Notes end up in notes_val, replacing any unsaved text there.
            if (sub_itemMap.containsKey("Notes")) {
                if (sub_itemMap.get("Notes").toString().equals("null") || sub_itemMap.get("Notes").toString().equals("")) {
                    Notes = "";
                } else {
                    Notes = sub_itemMap.get("Notes").toString();
                }

            } else {
                Notes = "";
            }

            if (sub_itemMap.containsKey("Bin")) {
                if (sub_itemMap.get("Bin").toString().equals("null") || sub_itemMap.get("Bin").toString().equals("")) {
                    Bin = "";
                } else {
                    Bin = sub_itemMap.get("Bin").toString();
                }
            } else {
                Bin = "";
            }

            if (sub_itemMap.containsKey("ProductFormValue")) {
                if (sub_itemMap.get("ProductFormValue").toString().equals("null") || sub_itemMap.get("ProductFormValue").toString().equals("")) {
                    ProductFormValue = "";
                } else {
                    ProductFormValue = sub_itemMap.get("ProductFormValue").toString();
                }

            } else {
                ProductFormValue = "";
            }


            if (sub_itemMap.containsKey("Category")) {
                if (sub_itemMap.get("Category").toString().equals("null") || sub_itemMap.get("Category").toString().equals("")) {
                    Category = "";
                } else {
                    Category = sub_itemMap.get("Category").toString();
                }
            } else {
                Category = "";
            }

            if (sub_itemMap.containsKey("SubCategory")) {

                if (sub_itemMap.get("SubCategory").toString().equals("null") || sub_itemMap.get("SubCategory").toString().equals("")) {
                    SubCategory = "";
                } else {
                    SubCategory = sub_itemMap.get("SubCategory").toString();
                }
            } else {
                SubCategory = "";
            }


            if (sub_itemMap.containsKey("ProductGroup")) {

                if (sub_itemMap.get("ProductGroup").toString().equals("null") || sub_itemMap.get("ProductGroup").toString().equals("")) {
                    ProductGroup = "";
                } else {
                    ProductGroup = sub_itemMap.get("ProductGroup").toString();
                }
            } else {
                ProductGroup = "";
            }


            if (sub_itemMap.containsKey("TransactionSubID")) {

                // A TransactionSubID of 0 or -0 counts as absent, so the Hold number then shows
                // without its " - " suffix.
                if (sub_itemMap.get("TransactionSubID").toString().equals("null") || sub_itemMap.get("TransactionSubID").toString().equals("")
                        || sub_itemMap.get("TransactionSubID").toString().equals("0") || sub_itemMap.get("TransactionSubID").toString().equals("-0")
                ) {
                    TransactionSubID = "";
                } else {
                    TransactionSubID = sub_itemMap.get("TransactionSubID").toString();
                }
            } else {
                TransactionSubID = "";
            }

            if (sub_itemMap.containsKey("TransactionNumber")) {

                if (sub_itemMap.get("TransactionNumber").toString().equals("null") || sub_itemMap.get("TransactionNumber").toString().equals("")) {
                    TransactionNumber = "";
                } else {
                    TransactionNumber = sub_itemMap.get("TransactionNumber").toString();
                }

            } else {
                TransactionNumber = "";
            }

            if (sub_itemMap.containsKey("TransactionDate")) {

                if (sub_itemMap.get("TransactionDate").toString().equals("null") || sub_itemMap.get("TransactionDate").toString().equals("")) {
                    TransactionDate = "";
                } else {
                    // Cuts the raw value down to the part parseDateToddMMyyyy reads: the first six
                    // and the last ten characters are dropped, and what is left must be a whole
                    // number of seconds that Long.parseLong accepts. A value of sixteen characters
                    // or fewer, or one with anything else in that middle, throws, and the load
                    // falls to the catch in notifyUIThread. The same cut is used for every date
                    // read below.
                    String date = sub_itemMap.get("TransactionDate").toString();
                    date = date.substring(6);
                    date = date.substring(0, date.length() - 10);
                    String t_date = parseDateToddMMyyyy(date);

                    System.out.println("t_date" + t_date);
                    TransactionDate = t_date;

                }

            } else {
                TransactionDate = "";
            }


            if (sub_itemMap.containsKey("ExpiryDate")) {

                if (sub_itemMap.get("ExpiryDate").toString().equals("null") || sub_itemMap.get("ExpiryDate").toString().equals("")) {
                    ExpiryDate = "";
                } else {
                    String edate = sub_itemMap.get("ExpiryDate").toString();
                    edate = edate.substring(6);
                    edate = edate.substring(0, edate.length() - 10);
                    String e_date = parseDateToddMMyyyy(edate);
                    System.out.println("e_date" + e_date);
                    ExpiryDate = e_date;

                }

            } else {
                ExpiryDate = "";
            }

            if (sub_itemMap.containsKey("OppCustomerName")) {

                if (sub_itemMap.get("OppCustomerName").toString().equals("null") || sub_itemMap.get("OppCustomerName").toString().equals("")) {
                    OppCustomerName = "";
                } else {
                    OppCustomerName = sub_itemMap.get("OppCustomerName").toString();
                }

            } else {
                OppCustomerName = "";
            }


            if (sub_itemMap.containsKey("TransCustomerName")) {

                if (sub_itemMap.get("TransCustomerName").toString().equals("null") || sub_itemMap.get("TransCustomerName").toString().equals("")) {
                    TransCustomerName = "";
                } else {
                    TransCustomerName = sub_itemMap.get("TransCustomerName").toString();
                }

            } else {
                TransCustomerName = "";
            }


            if (sub_itemMap.containsKey("JobName")) {

                if (sub_itemMap.get("JobName").toString().equals("null") || sub_itemMap.get("JobName").toString().equals("")) {
                    JobName = "";
                } else {
                    JobName = sub_itemMap.get("JobName").toString();
                }

            } else {
                JobName = "";
            }


            // TransferNumber and the transfer dates and parties below are shown only in the
            // ONTransfer section.
            if (sub_itemMap.containsKey("TransferNumber")) {

                if (sub_itemMap.get("TransferNumber").toString().equals("null") || sub_itemMap.get("TransferNumber").toString().equals("")) {
                    TransferNumber = "";
                } else {
                    TransferNumber = sub_itemMap.get("TransferNumber").toString();
                }

            } else {
                TransferNumber = "";
            }


            if (sub_itemMap.containsKey("TransferESTDeliveryDate")) {

                if (sub_itemMap.get("TransferESTDeliveryDate").toString().equals("null") || sub_itemMap.get("TransferESTDeliveryDate").toString().equals("")) {
                    TransferESTDeliveryDate = "";
                } else {
                    // Same six-and-ten cut as TransactionDate; this date becomes the date shown in
                    // the Transfer section.
                    String tdate = sub_itemMap.get("TransferESTDeliveryDate").toString();
                    tdate = tdate.substring(6);
                    tdate = tdate.substring(0, tdate.length() - 10);
                    String t_date = parseDateToddMMyyyy(tdate);
                    System.out.println("e_date" + t_date);
                    TransferESTDeliveryDate = t_date;

                }

            } else {
                TransferESTDeliveryDate = "";
            }   if (sub_itemMap.containsKey("TransferRequestedShipDate")) {

                if (sub_itemMap.get("TransferRequestedShipDate").toString().equals("null") || sub_itemMap.get("TransferRequestedShipDate").toString().equals("")) {
                    TransferRequestedShipDate = "";
                } else {
                    String tdate = sub_itemMap.get("TransferRequestedShipDate").toString();
                    tdate = tdate.substring(6);
                    tdate = tdate.substring(0, tdate.length() - 10);
                    String t_date = parseDateToddMMyyyy(tdate);
                    System.out.println("e_date" + t_date);
                    TransferRequestedShipDate = t_date;

                }

            } else {
                TransferRequestedShipDate = "";
            }
            if (sub_itemMap.containsKey("TransferFrom")) {

                if (sub_itemMap.get("TransferFrom").toString().equals("null") || sub_itemMap.get("TransferFrom").toString().equals("")) {
                    TransferFrom = "";
                } else {
                    TransferFrom = sub_itemMap.get("TransferFrom").toString();
                }

            } else {
                TransferFrom = "";
            }

            if (sub_itemMap.containsKey("TransferTo")) {

                if (sub_itemMap.get("TransferTo").toString().equals("null") || sub_itemMap.get("TransferTo").toString().equals("")) {
                    TransferTo = "";
                } else {
                    TransferTo = sub_itemMap.get("TransferTo").toString();
                }

            } else {
                TransferTo = "";
            }

            // Accounting values feed the sales-order bill-to block and the pick-ticket ship-to
            // block.
            if (sub_itemMap.containsKey("AccountingAddress")) {

                if (sub_itemMap.get("AccountingAddress").toString().equals("null") || sub_itemMap.get("AccountingAddress").toString().equals("")) {
                    AccountingAddress = "";
                } else {
                    AccountingAddress = sub_itemMap.get("AccountingAddress").toString();
                }

            } else {
                AccountingAddress = "";
            }

            if (sub_itemMap.containsKey("AccountingAddress2")) {

                if (sub_itemMap.get("AccountingAddress2").toString().equals("null") || sub_itemMap.get("AccountingAddress2").toString().equals("")) {
                    AccountingAddress2 = "";
                } else {
                    AccountingAddress2 = sub_itemMap.get("AccountingAddress2").toString();
                }

            } else {
                AccountingAddress2 = "";
            }
            if (sub_itemMap.containsKey("AccountingCity")) {

                if (sub_itemMap.get("AccountingCity").toString().equals("null") || sub_itemMap.get("AccountingCity").toString().equals("")) {
                    AccountingCity = "";
                } else {
                    AccountingCity = sub_itemMap.get("AccountingCity").toString();
                }

            } else {
                AccountingCity = "";
            }
            if (sub_itemMap.containsKey("AccountingState")) {

                if (sub_itemMap.get("AccountingState").toString().equals("null") || sub_itemMap.get("AccountingState").toString().equals("")) {
                    AccountingState = "";
                } else {
                    AccountingState = sub_itemMap.get("AccountingState").toString();
                }

            } else {
                AccountingState = "";
            }
            if (sub_itemMap.containsKey("AccountingZip")) {

                if (sub_itemMap.get("AccountingZip").toString().equals("null") || sub_itemMap.get("AccountingZip").toString().equals("")) {
                    AccountingZip = "";
                } else {
                    AccountingZip = sub_itemMap.get("AccountingZip").toString();
                }

            } else {
                AccountingZip = "";
            }

            if (sub_itemMap.containsKey("AccountingPhone1")) {

                if (sub_itemMap.get("AccountingPhone1").toString().equals("null") || sub_itemMap.get("AccountingPhone1").toString().equals("")) {
                    AccountingPhone1 = "";
                } else {
                    AccountingPhone1 = sub_itemMap.get("AccountingPhone1").toString();
                }

            } else {
                AccountingPhone1 = "";
            }

            // The Opp values are used only in the Hold section's bill-to block.
            if (sub_itemMap.containsKey("OppAccountingAddress")) {

                if (sub_itemMap.get("OppAccountingAddress").toString().equals("null") || sub_itemMap.get("OppAccountingAddress").toString().equals("")) {
                    OppAccountingAddress = "";
                } else {
                    OppAccountingAddress = sub_itemMap.get("OppAccountingAddress").toString();
                }

            } else {
                OppAccountingAddress = "";
            }

            if (sub_itemMap.containsKey("OppAccountingAddress2")) {

                if (sub_itemMap.get("OppAccountingAddress2").toString().equals("null") || sub_itemMap.get("OppAccountingAddress2").toString().equals("")) {
                    OppAccountingAddress2 = "";
                } else {
                    OppAccountingAddress2 = sub_itemMap.get("OppAccountingAddress2").toString();
                }

            } else {
                OppAccountingAddress2 = "";
            }
            if (sub_itemMap.containsKey("OppAccountingCity")) {

                if (sub_itemMap.get("OppAccountingCity").toString().equals("null") || sub_itemMap.get("OppAccountingCity").toString().equals("")) {
                    OppAccountingCity = "";
                } else {
                    OppAccountingCity = sub_itemMap.get("OppAccountingCity").toString();
                }

            } else {
                OppAccountingCity = "";
            }
            if (sub_itemMap.containsKey("OppAccountingState")) {

                if (sub_itemMap.get("OppAccountingState").toString().equals("null") || sub_itemMap.get("OppAccountingState").toString().equals("")) {
                    OppAccountingState = "";
                } else {
                    OppAccountingState = sub_itemMap.get("OppAccountingState").toString();
                }

            } else {
                OppAccountingState = "";
            }
            if (sub_itemMap.containsKey("OppAccountingZip")) {

                if (sub_itemMap.get("OppAccountingZip").toString().equals("null") || sub_itemMap.get("OppAccountingZip").toString().equals("")) {
                    OppAccountingZip = "";
                } else {
                    OppAccountingZip = sub_itemMap.get("OppAccountingZip").toString();
                }

            } else {
                OppAccountingZip = "";
            }

            if (sub_itemMap.containsKey("OppAccountingPhone1")) {

                if (sub_itemMap.get("OppAccountingPhone1").toString().equals("null") || sub_itemMap.get("OppAccountingPhone1").toString().equals("")) {
                    OppAccountingPhone1 = "";
                } else {
                    OppAccountingPhone1 = sub_itemMap.get("OppAccountingPhone1").toString();
                }

            } else {
                OppAccountingPhone1 = "";
            }
            // ShipTo values feed the ship-to blocks of the sales-order and Hold sections and the
            // bill-to block of the Pick Ticket section.
            if (sub_itemMap.containsKey("ShipToName")) {

                if (sub_itemMap.get("ShipToName").toString().equals("null") || sub_itemMap.get("ShipToName").toString().equals("")) {
                    ShipToName = "";
                } else {
                    ShipToName = sub_itemMap.get("ShipToName").toString();
                }

            } else {
                ShipToName = "";
            }

            if (sub_itemMap.containsKey("ShipToAttn")) {

                if (sub_itemMap.get("ShipToAttn").toString().equals("null") || sub_itemMap.get("ShipToAttn").toString().equals("")) {
                    ShipToAttn = "";
                } else {
                    ShipToAttn = sub_itemMap.get("ShipToAttn").toString();
                }

            } else {
                ShipToAttn = "";
            }
            if (sub_itemMap.containsKey("ShipToAddress")) {

                if (sub_itemMap.get("ShipToAddress").toString().equals("null") || sub_itemMap.get("ShipToAddress").toString().equals("")) {
                    ShipToAddress = "";
                } else {
                    ShipToAddress = sub_itemMap.get("ShipToAddress").toString();
                }

            } else {
                ShipToAddress = "";
            }
            if (sub_itemMap.containsKey("ShipToAddress2")) {

                if (sub_itemMap.get("ShipToAddress2").toString().equals("null") || sub_itemMap.get("ShipToAddress2").toString().equals("")) {
                    ShipToAddress2 = "";
                } else {
                    ShipToAddress2 = sub_itemMap.get("ShipToAddress2").toString();
                }

            } else {
                ShipToAddress2 = "";
            }


            if (sub_itemMap.containsKey("ShipToCity")) {

                if (sub_itemMap.get("ShipToCity").toString().equals("null") || sub_itemMap.get("ShipToCity").toString().equals("")) {
                    ShipToCity = "";
                } else {
                    ShipToCity = sub_itemMap.get("ShipToCity").toString();
                }

            } else {
                ShipToCity = "";
            }


            if (sub_itemMap.containsKey("ShipToState")) {

                if (sub_itemMap.get("ShipToState").toString().equals("null") || sub_itemMap.get("ShipToState").toString().equals("")) {
                    ShipToState = "";
                } else {
                    ShipToState = sub_itemMap.get("ShipToState").toString();
                }

            } else {
                ShipToState = "";
            }


            if (sub_itemMap.containsKey("ShipToZip")) {

                if (sub_itemMap.get("ShipToZip").toString().equals("null") || sub_itemMap.get("ShipToZip").toString().equals("")) {
                    ShipToZip = "";
                } else {
                    ShipToZip = sub_itemMap.get("ShipToZip").toString();
                }

            } else {
                ShipToZip = "";
            }

            if (sub_itemMap.containsKey("ShipToPhone1")) {

                if (sub_itemMap.get("ShipToPhone1").toString().equals("null") || sub_itemMap.get("ShipToPhone1").toString().equals("")) {
                    ShipToPhone1 = "";
                } else {
                    ShipToPhone1 = sub_itemMap.get("ShipToPhone1").toString();
                }

            } else {
                ShipToPhone1 = "";
            }


            // Joins city and state for display and map search: both give "X, Y", one alone gives
            // just that one, none gives "". The Opp and ShipTo strings below are built the same
            // way.
            if (!AccountingCity.equals("") && !AccountingState.equals("")) {
                BillTo_Add_Str = AccountingCity + ", " + AccountingState;
            } else if (!AccountingCity.equals("")) {
                BillTo_Add_Str = AccountingCity;
            } else if (!AccountingState.equals("")) {
                BillTo_Add_Str = AccountingState;
            } else {
                BillTo_Add_Str = "";
            }


            if (!OppAccountingCity.equals("") && !OppAccountingState.equals("")) {
                OppBillTo_Add_Str = OppAccountingCity + ", " + OppAccountingState;
            } else if (!OppAccountingCity.equals("")) {
                OppBillTo_Add_Str = OppAccountingCity;
            } else if (!OppAccountingState.equals("")) {
                OppBillTo_Add_Str = OppAccountingState;
            } else {
                OppBillTo_Add_Str = "";
            }


            if (!ShipToCity.equals("") && !ShipToState.equals("")) {
                ShipTo_Add_Str = ShipToCity + ", " + ShipToState;

            } else if (!ShipToCity.equals("")) {
                ShipTo_Add_Str = ShipToCity;
            } else if (!ShipToState.equals("")) {
                ShipTo_Add_Str = ShipToState;
            } else {
                ShipTo_Add_Str = "";
            }

            // At most one of the four status sections is shown per load, picked by
            // Inventorystatus: ONSO, ONHOLD, Pick Ticket or ONTransfer; any other value, including
            // empty, hides all four.
            if (Inventorystatus.equals("ONSO")) {
                Transfer_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.VISIBLE);

                if (!TransactionNumber.equals("")) {
                    so_lbl.setText("SO #: " + TransactionNumber);
                } else {
                    so_lbl.setText("SO #: ");
                }

                if (!TransactionDate.equals("")) {
                    so_dt_lbl.setText(TransactionDate);
                } else
                    so_dt_lbl.setText("");


                // The sales-order bill-to block uses TransCustomerName, AccountingPhone1 and
                // BillTo_Add_Str.
                if (!TransCustomerName.equals("")) {
                    Bill_to_val.setVisibility(View.VISIBLE);
                    Bill_to_val.setText(TransCustomerName);
                } else
                    Bill_to_val.setVisibility(View.GONE);


                // Gives the address more lines when the phone row is absent: rowCount_seq starts
                // at 1 and becomes 2 with a phone, so the address gets two lines without a phone
                // and one line with it.
                int rowCount_seq = 1;
                if (!AccountingPhone1.equals("")) {
                    bill_ph_lyt.setVisibility(View.VISIBLE);
                    Bill_to_ph.setText(AccountingPhone1);
                    rowCount_seq = 2;
                } else {
                    bill_ph_lyt.setVisibility(View.GONE);
                }


                if (!BillTo_Add_Str.equals("")) {
                    bill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        Bill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            Bill_to_add.setMaxLines(2);
                        } else {
                            Bill_to_add.setMaxLines(3);
                        }
                    }
                    Bill_to_add.setText(BillTo_Add_Str);
                } else
                    bill_add_lyt.setVisibility(View.GONE);


                // rowCount_seq1 counts the rows above the ship-to address, a name line and a phone
                // line, and the address gets three minus that count as its line limit: name and
                // phone give one line, either alone two lines, neither three lines. The name line
                // falls back from ShipToName to JobName to ShipToAttn.
                int rowCount_seq1 = 0;

                if (!ShipToName.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(ShipToName);
                    rowCount_seq1 = 1;
                } else if (!JobName.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(JobName);
                    rowCount_seq1 = 1;
                } else if (!ShipToAttn.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(ShipToAttn);
                    rowCount_seq1 = 1;
                } else {
                    Ship_to_val.setVisibility(View.GONE);
                }
                if (!ShipToPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    ship_ph_lyt.setVisibility(View.VISIBLE);
                    ship_to_ph.setText(ShipToPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    ship_ph_lyt.setVisibility(View.GONE);
                }

                if (!ShipTo_Add_Str.equals("")) {
                    ship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        ship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            ship_to_add.setMaxLines(2);
                        } else {
                            ship_to_add.setMaxLines(3);
                        }
                    }
                    ship_to_add.setText(ShipTo_Add_Str);
                } else
                    ship_add_lyt.setVisibility(View.GONE);
            } else if (Inventorystatus.equals("ONHOLD")) {
                // Hold takes its bill-to name, phone and address from OppCustomerName and the Opp
                // values, while its ship-to block follows the same rules as the sales-order one.
                Transfer_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.VISIBLE);
                // Number and sub id are joined as "Hold #: N - S" when both are present.
                if (!TransactionNumber.equals("") && !TransactionSubID.equals("")) {
                    Hold_lbl.setText("Hold #: " + TransactionNumber + " - " + TransactionSubID);
                } else if (!TransactionNumber.equals("")) {
                    Hold_lbl.setText("Hold #: " + TransactionNumber);
                } else {
                    Hold_lbl.setText("Hold #: ");
                }
                if (!TransactionDate.equals("")) {
                    Hold_dt_lbl.setText(TransactionDate);
                } else
                    Hold_dt_lbl.setText("");


                if (!OppCustomerName.equals("")) {
                    HoldBill_to_val.setVisibility(View.VISIBLE);
                    HoldBill_to_val.setText(OppCustomerName);
                } else
                    HoldBill_to_val.setVisibility(View.GONE);

                // Same line-limit rule as the sales-order bill-to block: one address line with a
                // phone row, two without.
                int rowCount_seq = 1;
                if (!OppAccountingPhone1.equals("")) {
                    Holdbill_ph_lyt.setVisibility(View.VISIBLE);
                    HoldBill_to_ph.setText(OppAccountingPhone1);
                    rowCount_seq = 2;
                } else {
                    Holdbill_ph_lyt.setVisibility(View.GONE);
                }


                if (!OppBillTo_Add_Str.equals("")) {
                    Holdbill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        HoldBill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            HoldBill_to_add.setMaxLines(2);
                        } else {
                            HoldBill_to_add.setMaxLines(3);
                        }
                    }
                    HoldBill_to_add.setText(OppBillTo_Add_Str);
                } else
                    Holdbill_add_lyt.setVisibility(View.GONE);


                int rowCount_seq1 = 0;

                if (!ShipToName.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(ShipToName);
                    rowCount_seq1 = 1;
                } else if (!JobName.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(JobName);
                    rowCount_seq1 = 1;
                } else if (!ShipToAttn.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(ShipToAttn);
                    rowCount_seq1 = 1;
                } else {
                    HoldShip_to_val.setVisibility(View.GONE);
                }
                if (!ShipToPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    Holdship_ph_lyt.setVisibility(View.VISIBLE);
                    Holdship_to_ph.setText(ShipToPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    Holdship_ph_lyt.setVisibility(View.GONE);
                }

                if (!ShipTo_Add_Str.equals("")) {
                    System.out.println("ShipTo_Add_Str..." + ShipTo_Add_Str);
                    Holdship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        Holdship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            Holdship_to_add.setMaxLines(2);
                        } else {
                            Holdship_to_add.setMaxLines(3);
                        }
                    }
                    Holdship_to_add.setText(ShipTo_Add_Str);
                } else
                    Holdship_add_lyt.setVisibility(View.GONE);

            } else if (Inventorystatus.equals("Pick Ticket")) {
                // The Pick Ticket section crosses the sources compared with the sales-order one:
                // its bill-to block shows JobName, ShipToPhone1 and ShipTo_Add_Str, and its
                // ship-to block shows TransCustomerName, AccountingPhone1 and BillTo_Add_Str.
                picktic_lyt.setVisibility(View.VISIBLE);
                Transfer_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                if (!TransactionNumber.equals("")) {
                    picktic_lbl.setText("Pick Ticket #: " + TransactionNumber);
                } else {
                    picktic_lbl.setText("Pick Ticket #: ");
                }
                if (!TransactionDate.equals("")) {
                    picktic_dt_lbl.setText(TransactionDate);
                } else
                    picktic_dt_lbl.setText("");


                if (!JobName.equals("")) {
                    pickticBill_to_val.setVisibility(View.VISIBLE);
                    pickticBill_to_val.setText(JobName);
                } else
                    pickticBill_to_val.setVisibility(View.GONE);

                int rowCount_seq = 1;
                if (!ShipToPhone1.equals("")) {
                    pickticbill_ph_lyt.setVisibility(View.VISIBLE);
                    pickticBill_to_ph.setText(ShipToPhone1);
                    rowCount_seq = 2;
                } else {
                    pickticbill_ph_lyt.setVisibility(View.GONE);
                }


                if (!ShipTo_Add_Str.equals("")) {
                    pickticbill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        pickticBill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            pickticBill_to_add.setMaxLines(2);
                        } else {
                            pickticBill_to_add.setMaxLines(3);
                        }
                    }
                    pickticBill_to_add.setText(ShipTo_Add_Str);
                } else
                    pickticbill_add_lyt.setVisibility(View.GONE);


                // The count starts from TransCustomerName alone here, so the address line limit is
                // again one, two or three as in the sales-order ship-to block.
                int rowCount_seq1 = 0;

                if (!TransCustomerName.equals("")) {
                    pickticShip_to_val.setVisibility(View.VISIBLE);
                    pickticShip_to_val.setText(TransCustomerName);
                    rowCount_seq1 = 1;
                } else {
                    pickticShip_to_val.setVisibility(View.GONE);
                }
                if (!AccountingPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    pickticship_ph_lyt.setVisibility(View.VISIBLE);
                    pickticship_to_ph.setText(AccountingPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    pickticship_ph_lyt.setVisibility(View.GONE);
                }

                if (!BillTo_Add_Str.equals("")) {
                    pickticship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        pickticship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            pickticship_to_add.setMaxLines(2);
                        } else {
                            pickticship_to_add.setMaxLines(3);
                        }
                    }
                    pickticship_to_add.setText(BillTo_Add_Str);
                } else
                    pickticship_add_lyt.setVisibility(View.GONE);

            } else if (Inventorystatus.equals("ONTransfer")) {
                // Transfer shows the transfer number, the estimated delivery date and the from and
                // to names, with no phone or address rows.
                picktic_lyt.setVisibility(View.GONE);
                Transfer_lyt.setVisibility(View.VISIBLE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                if (!TransferNumber.equals("")) {
                    Transfer_lbl.setText("Transfer #: " + TransferNumber);
                } else {
                    Transfer_lbl.setText("Transfer #: ");
                }

                // The date shown here is TransferESTDeliveryDate, not TransactionDate.
                if (!TransferESTDeliveryDate.equals("")) {
                    Transfer_dt_lbl.setText(TransferESTDeliveryDate);
                } else
                    Transfer_dt_lbl.setText("");

                if (!TransferFrom.equals("")) {
                    TransferBill_to_val.setVisibility(View.VISIBLE);
                    TransferBill_to_val.setText(TransferFrom);
                } else
                    TransferBill_to_val.setVisibility(View.GONE);

                if (!TransferTo.equals("")) {
                    TransferShip_to_val.setVisibility(View.VISIBLE);
                    TransferShip_to_val.setText(TransferTo);
                } else
                    TransferShip_to_val.setVisibility(View.GONE);

            } else {
                // Any other status, empty included, hides every status section.
                Transfer_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
            }

            // RemnantShape decides whether the remnant block appears and which dimension table is
            // used; it is compared below against Rectangle, LeftL and RightL.
            if (sub_itemMap.containsKey("RemnantShape")) {

                if (sub_itemMap.get("RemnantShape").toString().equals("null") || sub_itemMap.get("RemnantShape").toString().equals("")) {
                    RemnantShape = "";
                } else {
                    RemnantShape = sub_itemMap.get("RemnantShape").toString();
                }

            } else {
                RemnantShape = "";
            }

            // Source of the remnant; each value defaults to "" and only the shown ones count
            // towards the remnant heading.
            if (sub_itemMap.containsKey("RemenantCreatedFromSO")) {

                if (sub_itemMap.get("RemenantCreatedFromSO").toString().equals("null") || sub_itemMap.get("RemenantCreatedFromSO").toString().equals("")) {
                    RemenantCreatedFromSO = "";
                } else {
                    RemenantCreatedFromSO = sub_itemMap.get("RemenantCreatedFromSO").toString();
                }

            } else {
                RemenantCreatedFromSO = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedBarcodeID")) {

                if (sub_itemMap.get("RemenantCreatedBarcodeID").toString().equals("null") || sub_itemMap.get("RemenantCreatedBarcodeID").toString().equals("")) {
                    RemenantCreatedBarcodeID = "";
                } else {
                    RemenantCreatedBarcodeID = sub_itemMap.get("RemenantCreatedBarcodeID").toString();
                }

            } else {
                RemenantCreatedBarcodeID = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedJobName")) {

                if (sub_itemMap.get("RemenantCreatedJobName").toString().equals("null") || sub_itemMap.get("RemenantCreatedJobName").toString().equals("")) {
                    RemenantCreatedJobName = "";
                } else {
                    RemenantCreatedJobName = sub_itemMap.get("RemenantCreatedJobName").toString();
                }

            } else {
                RemenantCreatedJobName = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedFromParty")) {

                if (sub_itemMap.get("RemenantCreatedFromParty").toString().equals("null") || sub_itemMap.get("RemenantCreatedFromParty").toString().equals("")) {
                    RemenantCreatedFromParty = "";
                } else {
                    RemenantCreatedFromParty = sub_itemMap.get("RemenantCreatedFromParty").toString();
                }

            } else {
                RemenantCreatedFromParty = "";
            }



            if (sub_itemMap.containsKey("RemenantCreatedDate")) {

                if (sub_itemMap.get("RemenantCreatedDate").toString().equals("null") || sub_itemMap.get("RemenantCreatedDate").toString().equals("")) {
                    RemenantCreatedDate = "";
                } else {
                    // Same six-and-ten cut as the other dates.
                    String rdate = sub_itemMap.get("RemenantCreatedDate").toString();
                    rdate = rdate.substring(6);
                    rdate = rdate.substring(0, rdate.length() - 10);

                    String rem_date = parseDateToddMMyyyy(rdate);

                    System.out.println("rem_date" + rem_date);
                    RemenantCreatedDate = rem_date;

                }

            } else {
                RemenantCreatedDate = "";
            }




            if (sub_itemMap.containsKey("AvgEstCost")) {

                if (sub_itemMap.get("AvgEstCost").toString().equals("null") || sub_itemMap.get("AvgEstCost").toString().equals("") || sub_itemMap.get("AvgEstCost").toString().equals("0") || sub_itemMap.get("AvgEstCost").toString().equals("0.0")) {
                    AvgEstCost = "";
                } else {
                    AvgEstCost = "  Avg Est. Cost/SF: $" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("AvgEstCost").toString()));
                }

            } else {
                AvgEstCost = "";
            }

            // UOM is appended after each quantity in the dimension rows.
            if (sub_itemMap.containsKey("UOM")) {

                if (sub_itemMap.get("UOM").toString().equals("null") || sub_itemMap.get("UOM").toString().equals("")) {
                    UOM = "";
                } else {
                    UOM = sub_itemMap.get("UOM").toString();
                }

            } else {
                UOM = "";
            }


            // These labels drive the sub-option buttons as well as the ID lines in the header.
            if (sub_itemMap.containsKey("IDOneLabel")) {

                if (sub_itemMap.get("IDOneLabel").toString().equals("null") || sub_itemMap.get("IDOneLabel").toString().equals("")) {
                    IDOneLabel = "";
                } else {
                    IDOneLabel = sub_itemMap.get("IDOneLabel").toString();
                }

            } else {
                IDOneLabel = "";
            }

            if (sub_itemMap.containsKey("IDTwoLabel")) {

                if (sub_itemMap.get("IDTwoLabel").toString().equals("null") || sub_itemMap.get("IDTwoLabel").toString().equals("")) {
                    IDTwoLabel = "";
                } else {
                    IDTwoLabel = sub_itemMap.get("IDTwoLabel").toString();
                }

            } else {
                IDTwoLabel = "";
            }

            if (sub_itemMap.containsKey("IDThreeLabel")) {

                if (sub_itemMap.get("IDThreeLabel").toString().equals("null") || sub_itemMap.get("IDThreeLabel").toString().equals("")) {
                    IDThreeLabel = "";
                } else {
                    IDThreeLabel = sub_itemMap.get("IDThreeLabel").toString();
                }

            } else {
                IDThreeLabel = "";
            }


            // An ID line in the header needs both its label and its value.
            if (sub_itemMap.containsKey("IDOne")) {

                if (sub_itemMap.get("IDOne").toString().equals("null") || sub_itemMap.get("IDOne").toString().equals("")) {
                    IDOne = "";
                } else {
                    IDOne = sub_itemMap.get("IDOne").toString();
                }

            } else {
                IDOne = "";
            }

            if (sub_itemMap.containsKey("IDTwo")) {

                if (sub_itemMap.get("IDTwo").toString().equals("null") || sub_itemMap.get("IDTwo").toString().equals("")) {
                    IDTwo = "";
                } else {
                    IDTwo = sub_itemMap.get("IDTwo").toString();
                }

            } else {
                IDTwo = "";
            }

            if (sub_itemMap.containsKey("IDThree")) {

                if (sub_itemMap.get("IDThree").toString().equals("null") || sub_itemMap.get("IDThree").toString().equals("")) {
                    IDThree = "";
                } else {
                    IDThree = sub_itemMap.get("IDThree").toString();
                }

            } else {
                IDThree = "";
            }

            // Each size keeps a number for the checks and arithmetic and a text rounded to whole
            // units with grouping in the default locale: 1234.6 is kept as 1234.6 and shown as
            // "1,235". A value Double.parseDouble rejects throws and ends the load in the generic
            // toast.
            if (sub_itemMap.containsKey("TLineLength")) {

                if (sub_itemMap.get("TLineLength").toString().equals("null") || sub_itemMap.get("TLineLength").toString().equals("") || sub_itemMap.get("TLineLength").toString().equals("0") || sub_itemMap.get("TLineLength").toString().equals("0.0")) {
                    TLineLength = 0.0;
                    TLineLength1 = "";
                } else {
                    TLineLength = Double.parseDouble(sub_itemMap.get("TLineLength").toString());
                    TLineLength1 = String.format("%,.0f", TLineLength);
                }

            } else {
                TLineLength = 0.0;
                TLineLength1 = "";
            }

            if (sub_itemMap.containsKey("TLineWidth")) {

                if (sub_itemMap.get("TLineWidth").toString().equals("null") || sub_itemMap.get("TLineWidth").toString().equals("") || sub_itemMap.get("TLineWidth").toString().equals("0") || sub_itemMap.get("TLineWidth").toString().equals("0.0")) {
                    TLineWidth = 0.0;
                    TLineWidth1 = "";
                } else {
                    TLineWidth = Double.parseDouble(sub_itemMap.get("TLineWidth").toString());
                    TLineWidth1 = String.format("%,.0f", TLineWidth);
                }

            } else {
                TLineWidth = 0.0;
                TLineWidth1 = "";
            }

            if (sub_itemMap.containsKey("ReceivedLength")) {

                if (sub_itemMap.get("ReceivedLength").toString().equals("null") || sub_itemMap.get("ReceivedLength").toString().equals("") || sub_itemMap.get("ReceivedLength").toString().equals("0") || sub_itemMap.get("ReceivedLength").toString().equals("0.0")) {
                    ReceivedLength = 0.0;
                    ReceivedLength1 = "";
                } else {
                    ReceivedLength = Double.parseDouble(sub_itemMap.get("ReceivedLength").toString());
                    ReceivedLength1 = String.format("%,.0f", ReceivedLength);
                }

            } else {
                ReceivedLength = 0.0;
                ReceivedLength1 = "";
            }

            if (sub_itemMap.containsKey("ReceivedWidth")) {

                if (sub_itemMap.get("ReceivedWidth").toString().equals("null") || sub_itemMap.get("ReceivedWidth").toString().equals("") || sub_itemMap.get("ReceivedWidth").toString().equals("0") || sub_itemMap.get("ReceivedWidth").toString().equals("0.0")) {
                    ReceivedWidth = 0.0;
                    ReceivedWidth1 = "";
                } else {
                    ReceivedWidth = Double.parseDouble(sub_itemMap.get("ReceivedWidth").toString());
                    ReceivedWidth1 = String.format("%,.0f", ReceivedWidth);
                }

            } else {
                ReceivedWidth = 0.0;
                ReceivedWidth1 = "";
            }

            // The current size drives the cur rows of every table and the current-size legs of the
            // L shapes.
            if (sub_itemMap.containsKey("CurrentSlabLength")) {

                if (sub_itemMap.get("CurrentSlabLength").toString().equals("null") || sub_itemMap.get("CurrentSlabLength").toString().equals("") || sub_itemMap.get("CurrentSlabLength").toString().equals("0") || sub_itemMap.get("CurrentSlabLength").toString().equals("0.0")) {
                    CurrentSlabLength = 0.0;
                    CurrentSlabLength1 = "";
                } else {
                    CurrentSlabLength = Double.parseDouble(sub_itemMap.get("CurrentSlabLength").toString());
                    CurrentSlabLength1 = String.format("%,.0f", CurrentSlabLength);
                }

            } else {
                CurrentSlabLength = 0.0;
                CurrentSlabLength1 = "";
            }

            if (sub_itemMap.containsKey("CurrentSlabWidth")) {

                if (sub_itemMap.get("CurrentSlabWidth").toString().equals("null") || sub_itemMap.get("CurrentSlabWidth").toString().equals("") || sub_itemMap.get("CurrentSlabWidth").toString().equals("0") || sub_itemMap.get("CurrentSlabWidth").toString().equals("0.0")) {
                    CurrentSlabWidth = 0.0;
                    CurrentSlabWidth1 = "";
                } else {
                    CurrentSlabWidth = Double.parseDouble(sub_itemMap.get("CurrentSlabWidth").toString());
                    CurrentSlabWidth1 = String.format("%,.0f", CurrentSlabWidth);
                }

            } else {
                CurrentSlabWidth = 0.0;
                CurrentSlabWidth1 = "";
            }

            // Quantity is shown with two decimals, e.g. 1234.5 gives "1,234.50", and its number
            // Quantity1 feeds the FOB total; a missing or zero value gives the text "0.0" and the
            // number 0.
            if (sub_itemMap.containsKey("Quantity")) {

                if (sub_itemMap.get("Quantity").toString().equals("null") || sub_itemMap.get("Quantity").toString().equals("") || sub_itemMap.get("Quantity").toString().equals("0") || sub_itemMap.get("Quantity").toString().equals("0.0")) {
                    Quantity = "0.0";
                    Quantity1 = 0.0;
                } else {
                    Quantity1 = Double.parseDouble(sub_itemMap.get("Quantity").toString());
                    Quantity = String.format("%,.2f", Quantity1);
                    String.format("%,.0f", Quantity1);
                }

            } else {
                Quantity = "0.0";
                Quantity1 = 0.0;
            }

            // CurrentQuantity is the quantity shown next to the current size, formatted like
            // Quantity.
            if (sub_itemMap.containsKey("CurrentQuantity")) {
                if (sub_itemMap.get("CurrentQuantity").toString().equals("null") || sub_itemMap.get("CurrentQuantity").toString().equals("") || sub_itemMap.get("CurrentQuantity").toString().equals("0") || sub_itemMap.get("CurrentQuantity").toString().equals("0.0")) {
                    CurrentQuantity = "0.0";
                } else {
                    CurrentQuantity = String.format("%,.2f", Double.parseDouble(sub_itemMap.get("CurrentQuantity").toString()));
                }
            } else {
                CurrentQuantity = "0.0";
            }
            // Money values are prefixed with $ and formatted with grouping and two decimals:
            // 1234.5 gives "$1,234.50", and a missing or zero value shows as "$0.0".
            if (sub_itemMap.containsKey("UnitPrice")) {
                if (sub_itemMap.get("UnitPrice").toString().equals("null") || sub_itemMap.get("UnitPrice").toString().equals("") || sub_itemMap.get("UnitPrice").toString().equals("0") || sub_itemMap.get("UnitPrice").toString().equals("0.0")) {
                    UnitPrice = "$0.0";
                } else {
                    UnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("UnitPrice").toString()));
                }
            } else {
                UnitPrice = "$0.0";
            }
            if (sub_itemMap.containsKey("FOBUnitPrice")) {
                if (sub_itemMap.get("FOBUnitPrice").toString().equals("null") || sub_itemMap.get("FOBUnitPrice").toString().equals("") || sub_itemMap.get("FOBUnitPrice").toString().equals("0") || sub_itemMap.get("FOBUnitPrice").toString().equals("0.0")) {
                    FOBUnitPrice = "$0.0";
                } else {
                    FOBUnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("FOBUnitPrice").toString()));
                }
            } else {
                FOBUnitPrice = "$0.0";
            }


            // Reads FOBUnitPrice again as a number, for the FOB total computed in the dimension
            // table.
            if (sub_itemMap.containsKey("FOBUnitPrice")) {
                if (sub_itemMap.get("FOBUnitPrice").toString().equals("null") || sub_itemMap.get("FOBUnitPrice").toString().equals("") || sub_itemMap.get("FOBUnitPrice").toString().equals("0") || sub_itemMap.get("FOBUnitPrice").toString().equals("0.0")) {
                    FOBUnitPrice1 = 0.0;
                } else {
                    FOBUnitPrice1 = Double.parseDouble(sub_itemMap.get("FOBUnitPrice").toString());
                    String.format("%,.2f", FOBUnitPrice1);
                }
            } else {
                FOBUnitPrice1 = 0.0;
            }


            if (sub_itemMap.containsKey("COGSUnitPrice")) {
                if (sub_itemMap.get("COGSUnitPrice").toString().equals("null") || sub_itemMap.get("COGSUnitPrice").toString().equals("") || sub_itemMap.get("COGSUnitPrice").toString().equals("0") || sub_itemMap.get("COGSUnitPrice").toString().equals("0.0")) {
                    COGSUnitPrice = "$0.0";
                } else {
                    COGSUnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("COGSUnitPrice").toString()));
                }
            } else {
                COGSUnitPrice = "$0.0";
            }
            // Extended goes with UnitPrice in the received-size rows, COGSExtended with
            // COGSUnitPrice in the current-size rows.
            if (sub_itemMap.containsKey("Extended")) {
                if (sub_itemMap.get("Extended").toString().equals("null") || sub_itemMap.get("Extended").toString().equals("") || sub_itemMap.get("Extended").toString().equals("0") || sub_itemMap.get("Extended").toString().equals("0.0")) {
                    Extended = "$0.0";
                } else {
                    Extended = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("Extended").toString()));
                }
            } else {
                Extended = "$0.0";
            }
            if (sub_itemMap.containsKey("COGSExtended")) {
                if (sub_itemMap.get("COGSExtended").toString().equals("null") || sub_itemMap.get("COGSExtended").toString().equals("") || sub_itemMap.get("COGSExtended").toString().equals("0") || sub_itemMap.get("COGSExtended").toString().equals("0.0")) {
                    COGSExtended = "$0.0";
                } else {
                    COGSExtended = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("COGSExtended").toString()));
                }
            } else {
                COGSExtended = "$0.0";
            }
            // RemnantLength2 and RemnantWidth2 are the amounts subtracted from the sides in the
            // L-shape rows; zero when missing.
            if (sub_itemMap.containsKey("RemnantLength2")) {
                if (sub_itemMap.get("RemnantLength2").toString().equals("null") || sub_itemMap.get("RemnantLength2").toString().equals("") || sub_itemMap.get("RemnantLength2").toString().equals("0") || sub_itemMap.get("RemnantLength2").toString().equals("0.0")) {
                    RemnantLength2 = 0.0;
                } else {
                    RemnantLength2 = Double.parseDouble(sub_itemMap.get("RemnantLength2").toString());
                    String.format("%,.0f", RemnantLength2);
                }
            } else {
                RemnantLength2 = 0.0;
            }
            if (sub_itemMap.containsKey("RemnantWidth2")) {
                if (sub_itemMap.get("RemnantWidth2").toString().equals("null") || sub_itemMap.get("RemnantWidth2").toString().equals("") || sub_itemMap.get("RemnantWidth2").toString().equals("0") || sub_itemMap.get("RemnantWidth2").toString().equals("0.0")) {
                    RemnantWidth2 = 0.0;
                } else {
                    RemnantWidth2 = Double.parseDouble(sub_itemMap.get("RemnantWidth2").toString());
                    String.format("%,.0f", RemnantWidth2);
                }
            } else {
                RemnantWidth2 = 0.0;
            }
        }

        // No detail row has ever been loaded, so there is nothing to show.
        if (sub_itemMap.size() == 0 && ItemNumber == null)
            return;

        // Title line: "# N - M" with both item number and material, otherwise whichever one is
        // present; with neither, the previous title stays.
        if (!ItemNumber.equals("") && !Material.equals("")) {
            partyname_lbls.setText("# " + ItemNumber + " - " + Material);
        } else if (!ItemNumber.equals("")) {
            partyname_lbls.setText("# " + ItemNumber);
        } else if (!Material.equals("")) {
            partyname_lbls.setText(Material);
        }

        // Packs up to three ID lines into the first free views. currentRow counts how many of
        // idOne and idtwo are filled so far, and each present ID goes into the next free view, so
        // empty ones leave no gap. With only IDTwo and IDThree set, idOne shows IDTwo, idtwo shows
        // IDThree and idthree is hidden.
        int currentRow = 0;
        // The barcode icon and text appear together, and only when BarCodeID is set.
        if (!BarCodeID.equals("")) {
            barcode_img.setVisibility(View.VISIBLE);
            barcode_lbl.setVisibility(View.VISIBLE);
            barcode_lbl.setText(BarCodeID);
        } else {
            barcode_img.setVisibility(View.GONE);
            barcode_lbl.setVisibility(View.GONE);
        }

        if (!IDOneLabel.equals("") && !IDOne.equals("")) {
            idOne.setVisibility(View.VISIBLE);
            idOne.setText(IDOneLabel + ": " + IDOne);
            currentRow = 1;
        } else {
            idOne.setVisibility(View.GONE);
        }
        // IDTwo moves up into idOne when IDOne was not shown.
        if (!IDTwoLabel.equals("") && !IDTwo.equals("")) {
            if (currentRow == 1) {
                idtwo.setVisibility(View.VISIBLE);
                idtwo.setText(IDTwoLabel + ": " + IDTwo);
                currentRow = 2;
            } else {
                idOne.setVisibility(View.VISIBLE);
                idtwo.setVisibility(View.GONE);
                idOne.setText(IDTwoLabel + ": " + IDTwo);
                currentRow = 1;
            }
        } else {
            if (currentRow == 1) {
                idtwo.setVisibility(View.GONE);
            } else {
                idOne.setVisibility(View.GONE);
                idtwo.setVisibility(View.GONE);
                currentRow = 0;
            }
        }

        // IDThree goes into the first free view: idthree after two lines, idtwo after one, idOne
        // after none.
        if (!IDThreeLabel.equals("") && !IDThree.equals("")) {
            if (currentRow == 2) {
                idthree.setVisibility(View.VISIBLE);
                idthree.setText(IDThreeLabel + ": " + IDThree);
            } else {
                if (currentRow == 1) {
                    idtwo.setVisibility(View.VISIBLE);
                    idthree.setVisibility(View.GONE);
                    idtwo.setText(IDThreeLabel + ": " + IDThree);
                } else {
                    idOne.setVisibility(View.VISIBLE);
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                    idOne.setText(IDThreeLabel + ": " + IDThree);
                }
            }
        } else {
            if (currentRow == 2) {
                idthree.setVisibility(View.GONE);
            } else {
                if (currentRow == 1) {
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                } else {
                    idOne.setVisibility(View.GONE);
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                }
            }
        }

        // Location and bin are joined as "L - B", or either alone is shown; with neither the line
        // is hidden.
        if (!Location.equals("") && !Bin.equals("")) {
            loc_lbl.setVisibility(View.VISIBLE);
            loc_lbl.setText(Location + " - " + Bin);
        } else {
            if (!Location.equals("")) {
                loc_lbl.setVisibility(View.VISIBLE);
                loc_lbl.setText(Location);
            } else if (!Bin.equals("")) {
                loc_lbl.setVisibility(View.VISIBLE);
                loc_lbl.setText(Bin);
            } else {
                loc_lbl.setVisibility(View.GONE);
            }
        }

        // Overwrites anything typed but not saved with the stored notes.
        notes_val.setText(Notes);

        // The remnant block is shown only for slabs with a RemnantShape. mcurrentRow ends at 1
        // when any source line (SO number, customer or job) is shown, and only then does the
        // heading read Remnant Created from.
        if (!RemnantShape.equals("")) {
            rem_lyt.setVisibility(View.VISIBLE);
            int mcurrentRow = 0;
            if (!RemenantCreatedFromSO.equals("")) {
                rem_so_lbl.setVisibility(View.VISIBLE);
                rem_so_lbl.setText("SO #: " + RemenantCreatedFromSO);
                mcurrentRow = 1;
            } else {

                rem_so_lbl.setText("SO #: ");
                rem_so_lbl.setVisibility(View.GONE);
            }


            // The date line needs the SO line, so a date without an SO number stays hidden.
            if(!RemenantCreatedDate.equals("") && mcurrentRow==1){
                rem_so_dt_lbl.setVisibility(View.VISIBLE);
                rem_so_dt_lbl.setText(RemenantCreatedDate);
                mcurrentRow = 1;
            } else {
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_so_dt_lbl.setVisibility(View.GONE);
            }

            // The party line is prefixed "$: " and, like the job line, counts as a source line on
            // its own.
            if (!RemenantCreatedFromParty.equals("")) {
                rem_cust_lbl.setVisibility(View.VISIBLE);
                rem_cust_lbl.setText("$: " + RemenantCreatedFromParty);
                mcurrentRow = 1;
            } else{
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_cust_lbl.setVisibility(View.GONE);
            }
            if (!RemenantCreatedJobName.equals("")) {
                rem_job_lbl.setVisibility(View.VISIBLE);
                rem_job_lbl.setText("Job: " + RemenantCreatedJobName);
                mcurrentRow = 1;
            } else{
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_job_lbl.setVisibility(View.GONE);
            }
            if(mcurrentRow>=1) {
                rem_head_lbl.setText("Remnant Created from:");
            }
            else {
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_head_lbl.setText("");
            }
            cst_lbl.setVisibility(View.GONE);

            // testmode decides whether the block stays: a known shape keeps it with its drawing,
            // while an unknown shape hides the drawing and keeps the block only when a source line
            // was shown. For a shape such as Other with no SO, customer or job, rem_lyt is hidden.
            boolean testmode = false;
            if (RemnantShape.equals("Rectangle")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_rectangle));
                testmode = true;
            } else if (RemnantShape.equals("LeftL")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_left_l));
                testmode = true;
            } else if (RemnantShape.equals("RightL")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_right_l));
                testmode = true;
            } else {
                if(mcurrentRow>=1){
                    testmode = true;
                } else {
                    testmode = false;
                }
                rem_img.setImageDrawable(null);
                rem_img.setVisibility(View.GONE);
            }
            if(testmode==false)
                rem_lyt.setVisibility(View.GONE);
        } else{
            // Without a shape the whole remnant block and its drawing are hidden.
            rem_img.setImageDrawable(null);
            rem_img.setVisibility(View.GONE);
            rem_lyt.setVisibility(View.GONE);
        }

        // The cart row and both its buttons are shown only for an empty status or INSTOCK; any
        // other status, including ONSO, ONHOLD, Pick Ticket and ONTransfer, hides them.
        if (Inventorystatus.equals("")) {
            update_slabs.setVisibility(View.VISIBLE);
            addtocart_btn.setVisibility(View.VISIBLE);
            cart_layout.setVisibility(View.VISIBLE);
        } else if(Inventorystatus.equals("INSTOCK")) {
            update_slabs.setVisibility(View.VISIBLE);
            addtocart_btn.setVisibility(View.VISIBLE);
            cart_layout.setVisibility(View.VISIBLE);
        } else {
            update_slabs.setVisibility(View.GONE);
            addtocart_btn.setVisibility(View.GONE);
            cart_layout.setVisibility(View.GONE);
        }

        // Chooses the dimension table by shape: Rectangle, LeftL, RightL, or the normal table for
        // anything else, an empty shape included. In each table a row appears only when its length
        // value is above zero.
        if (RemnantShape.equals("Rectangle")) {
            rem_rec_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_fob_hed.setVisibility(View.VISIBLE);
                rem_fob_lbl.setVisibility(View.VISIBLE);
                rem_fob_lbl1.setVisibility(View.VISIBLE);
                rem_fob_lbl2.setVisibility(View.VISIBLE);
                rem_fob_lbl3.setVisibility(View.VISIBLE);
                // The FOB total is the raw unit price times the raw quantity: 12.50 x 40.0 gives
                // "500.00", shown as "$500.00". The size text then reads like 120" x 60" = 40.00
                // followed by UOM.
                String price = String.format("%,.2f", (FOBUnitPrice1 * Quantity1));
                rem_fob_lbl1.setText(TLineLength1 + "\" x " + TLineWidth1 + "\" = " + Quantity + " " + UOM);
                rem_fob_lbl2.setText(FOBUnitPrice);
                rem_fob_lbl3.setText("$" + price);
            } else
                rem_fob_hed.setVisibility(View.GONE);
            // The received-size row uses UnitPrice and Extended; the current-size row below uses
            // CurrentQuantity with the COGS amounts.
            if (ReceivedLength > 0) {
                rem_lan_hed.setVisibility(View.VISIBLE);
                rem_lan_lbl.setVisibility(View.VISIBLE);
                rem_lan_lbl1.setVisibility(View.VISIBLE);
                rem_lan_lbl2.setVisibility(View.VISIBLE);
                rem_lan_lbl3.setVisibility(View.VISIBLE);
                rem_lan_lbl1.setText(ReceivedLength1 + "\" x " + ReceivedWidth1 + "\" = " + Quantity + " " + UOM);
                rem_lan_lbl2.setText(UnitPrice);
                rem_lan_lbl3.setText(Extended);
            } else
                rem_lan_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_cur_hed.setVisibility(View.VISIBLE);
                rem_cur_lbl.setVisibility(View.VISIBLE);
                rem_cur_lbl1.setVisibility(View.VISIBLE);
                rem_cur_lbl2.setVisibility(View.VISIBLE);
                rem_cur_lbl3.setVisibility(View.VISIBLE);
                rem_cur_lbl1.setText(CurrentSlabLength1 + "\" x " + CurrentSlabWidth1 + "\" = " + CurrentQuantity + " " + UOM);
                rem_cur_lbl2.setText(COGSUnitPrice);
                rem_cur_lbl3.setText(COGSExtended);
            } else
                rem_cur_hed.setVisibility(View.GONE);

        } else if (RemnantShape.equals("LeftL")) {
            rem_left_lyt.setVisibility(View.VISIBLE);
            // The LeftL table has no received-size row. In the rows below, trim() removes the
            // newline left on the caption by an earlier load before a new one is appended, so
            // repeated reloads never stack blank lines.
            if (TLineLength > 0) {
                rem_lanleft_hed.setVisibility(View.VISIBLE);
                rem_lanleft_lbl.setVisibility(View.VISIBLE);
                rem_lanleft_lbl1.setVisibility(View.VISIBLE);
                rem_lanleft_lbl2.setVisibility(View.VISIBLE);
                rem_lanleft_lbl3.setVisibility(View.VISIBLE);
                // Ends the caption with one line break, which gives the row the same height as the
                // two-line size text.
                rem_lanleft_lbl.setText(rem_lanleft_lbl.getText().toString().trim() + "\n");
                // Each leg of the L is one full side times the other side minus the cut-out
                // amount, divided by 144. With TLineLength 120, TLineWidth 60, RemnantWidth2 24
                // and RemnantLength2 40: lwidth is 36 and 120 x 36 / 144 = 30.00; llength is 80
                // and 60 x 80 / 144 = 33.33.
                Double lwidth = TLineWidth - RemnantWidth2;
                Double llength = TLineLength - RemnantLength2;
                String l_size1 = String.format("%,.2f", ((TLineLength * lwidth) / 144));
                String l_size2 = String.format("%,.2f", ((TLineWidth * llength) / 144));
                // Two lines: the first leg with the total quantity, then the second leg, e.g. 120"
                // x 30.00" = 40.00 UOM on the first and 60" x 33.33" on the second.
                String l_full = TLineLength1 + "\" x " + l_size1 + "\" = " + Quantity + " " + UOM + "\n" + TLineWidth1 + "\" x " + l_size2 + "\"";
                rem_lanleft_lbl1.setText(l_full);
                // Price and total get a trailing newline so they line up with the two-line size
                // text.
                rem_lanleft_lbl2.setText(UnitPrice + "\n");
                rem_lanleft_lbl3.setText(Extended + "\n");
            } else
                rem_lanleft_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curleft_hed.setVisibility(View.VISIBLE);
                rem_curleft_lbl.setVisibility(View.VISIBLE);
                rem_curleft_lbl1.setVisibility(View.VISIBLE);
                rem_curleft_lbl2.setVisibility(View.VISIBLE);
                rem_curleft_lbl3.setVisibility(View.VISIBLE);
                // Ends the caption with one line break.
                rem_curleft_lbl.setText(rem_curleft_lbl.getText().toString().trim() + "\n");
                // Same arithmetic on the current size, subtracting the same RemnantWidth2 and
                // RemnantLength2 as the row above.
                Double cwidth = CurrentSlabWidth - RemnantWidth2;
                Double clength = CurrentSlabLength - RemnantLength2;
                String c_size1 = String.format("%,.2f", ((double) (CurrentSlabLength * cwidth) / 144));
                String c_size2 = String.format("%,.2f", ((double) (CurrentSlabWidth * clength) / 144));
                String c_full = CurrentSlabLength1 + "\" x " + c_size1 + "\" = " + CurrentQuantity + " " + UOM + "\n" + CurrentSlabWidth1 + "\" x " + c_size2 + "\"";
                rem_curleft_lbl1.setText(c_full);
                rem_curleft_lbl2.setText(COGSUnitPrice + "\n");
                rem_curleft_lbl3.setText(COGSExtended + "\n");
            } else
                rem_curleft_hed.setVisibility(View.GONE);

        } else if (RemnantShape.equals("RightL")) {
            // RightL is computed exactly as LeftL; only the drawing chosen earlier and the table
            // views differ.
            rem_right_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_lanright_hed.setVisibility(View.VISIBLE);
                rem_lanright_lbl.setVisibility(View.VISIBLE);
                rem_lanright_lbl1.setVisibility(View.VISIBLE);
                rem_lanright_lbl2.setVisibility(View.VISIBLE);
                rem_lanright_lbl3.setVisibility(View.VISIBLE);
                // Ends the caption with one line break.
                rem_lanright_lbl.setText(rem_lanright_lbl.getText().toString().trim() + "\n");
                Double lwidth = TLineWidth - RemnantWidth2;
                Double llength = TLineLength - RemnantLength2;
                String l_size1 = String.format("%,.2f", ((double) (TLineLength * lwidth) / 144));
                String l_size2 = String.format("%,.2f", ((double) (TLineWidth * llength) / 144));
                String l_full = TLineLength1 + "\" x " + l_size1 + "\" = " + Quantity + " " + UOM + "\n" + TLineWidth1 + "\" x " + l_size2 + "\"";
                rem_lanright_lbl1.setText(l_full);
                rem_lanright_lbl2.setText(UnitPrice + "\n");
                rem_lanright_lbl3.setText(Extended + "\n");
            } else
                rem_lanright_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curright_hed.setVisibility(View.VISIBLE);
                rem_curright_lbl.setVisibility(View.VISIBLE);
                rem_curright_lbl1.setVisibility(View.VISIBLE);
                rem_curright_lbl2.setVisibility(View.VISIBLE);
                rem_curright_lbl3.setVisibility(View.VISIBLE);
                // Ends the caption with one line break.
                rem_curright_lbl.setText(rem_curright_lbl.getText().toString().trim() + "\n");
                Double cwidth = CurrentSlabWidth - RemnantWidth2;
                Double clength = CurrentSlabLength - RemnantLength2;
                String c_size1 = String.format("%,.2f", ((double) (CurrentSlabLength * cwidth) / 144));
                String c_size2 = String.format("%,.2f", ((double) (CurrentSlabWidth * clength) / 144));
                String c_full = CurrentSlabLength1 + "\" x " + c_size1 + "\" = " + CurrentQuantity + " " + UOM + "\n" + CurrentSlabWidth1 + "\" x " + c_size2 + "\"";
                rem_curright_lbl1.setText(c_full);
                rem_curright_lbl2.setText(COGSUnitPrice + "\n");
                rem_curright_lbl3.setText(COGSExtended + "\n");
            } else
                rem_curright_hed.setVisibility(View.GONE);

        } else {
            // Normal table: the same three rows as the rectangle table, used for an empty or
            // unrecognised shape.
            rem_norm_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_fobnorm_hed.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl1.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl2.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl3.setVisibility(View.VISIBLE);
                // Same FOB total as in the rectangle table.
                String price = String.format("%,.2f", (FOBUnitPrice1 * Quantity1));
                rem_fobnorm_lbl1.setText(TLineLength1 + "\" x " + TLineWidth1 + "\" = " + Quantity + " " + UOM);
                rem_fobnorm_lbl2.setText(FOBUnitPrice);
                rem_fobnorm_lbl3.setText("$" + price);
            } else
                rem_fobnorm_hed.setVisibility(View.GONE);
            if (ReceivedLength > 0) {
                rem_lannorm_hed.setVisibility(View.VISIBLE);
                rem_lannorm_lbl.setVisibility(View.VISIBLE);
                rem_lannorm_lbl1.setVisibility(View.VISIBLE);
                rem_lannorm_lbl2.setVisibility(View.VISIBLE);
                rem_lannorm_lbl3.setVisibility(View.VISIBLE);
                rem_lannorm_lbl1.setText(ReceivedLength1 + "\" x " + ReceivedWidth1 + "\" = " + Quantity + " " + UOM);
                rem_lannorm_lbl2.setText(UnitPrice);
                rem_lannorm_lbl3.setText(Extended);
            } else
                rem_lannorm_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curnorm_hed.setVisibility(View.VISIBLE);
                rem_curnorm_lbl.setVisibility(View.VISIBLE);
                rem_curnorm_lbl1.setVisibility(View.VISIBLE);
                rem_curnorm_lbl2.setVisibility(View.VISIBLE);
                rem_curnorm_lbl3.setVisibility(View.VISIBLE);
                rem_curnorm_lbl1.setText(CurrentSlabLength1 + "\" x " + CurrentSlabWidth1 + "\" = " + CurrentQuantity + " " + UOM);
                rem_curnorm_lbl2.setText(COGSUnitPrice);
                rem_curnorm_lbl3.setText(COGSExtended);
            } else
                rem_curnorm_hed.setVisibility(View.GONE);
        }

        // Puts the raw labels on the sub-option buttons. hideViews(0) below at once recaptions the
        // Select Items buttons, so these texts last only on the Lot History buttons, until that
        // tab is opened and hideHistorySubViews recaptions them.
        item_id_one_btn.setText(IDOneLabel);
        item_id_two_btn.setText(IDTwoLabel);
        item_id_three_btn.setText(IDThreeLabel);

        his_id_one_btn.setText(IDOneLabel);
        his_id_two_btn.setText(IDTwoLabel);
        his_id_three_btn.setText(IDThreeLabel);

        // Every detail load, including the reloads after saving notes or adding to the cart, ends
        // by resetting to the Select Items tab with SIPL highlighted and requesting that list;
        // this has to come after the ID labels are set, since both steps read them.
        hideViews(0);

        // Reads item_sipl_btn's content description, which hideViews(0) has just set to SIPL.
        getItemSubDetailsFromServer(0);
    }

        /**
         * Offers to text or call the number shown in a phone row. The order of the items fixes
         * which: 0 texts, 1 calls and 2 cancels, so reordering the array means reordering the
         * switch.
         */
        private void loadAlertDialog(final String ph_number) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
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
                        case 2:
                            break;
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Centres the dialog on screen after it is shown.
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
         * needed and the user still places the call; an empty number shows a toast instead.
         */
        private void callToPhNum(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String dial = "tel:" + phoneNumber;
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
            } else {
                Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to the number.
         */
        private void smsToPhNum(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String toSms = "smsto:" + phoneNumber;
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(toSms)));
            } else {
                Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens a map search through an ACTION_VIEW intent on a web maps link. The location is
         * inserted into the link as it is, so it has to be encoded already, which openGoogleMaps
         * does.
         */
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
        // Multiplies by 1000 because Date takes milliseconds, e.g. 90 becomes 90000 ms after the
        // epoch; the result is formatted as abbreviated month, two-digit day and four-digit year
        // in the device's locale and time zone. Text that Long.parseLong rejects throws
        // NumberFormatException to the caller.
        long val = Long.parseLong(time);

        Date dateReMade=new Date(val*1000);
        String text = DateFormat.format("MMM dd, yyyy",dateReMade).toString();

        return text;


    }





        /**
         * Opens the gallery for this slab on top of the current screen. The gallery fragment is
         * added to nav_host_fragment while this one is hidden rather than replaced, and the
         * transaction goes on the back stack, so going back removes the gallery and shows this
         * fragment again with its views and fields intact.
         */
        private void displaySlabGalleryView() {

        SlabGalleryListFragment slabGalleryListFragment = new SlabGalleryListFragment();
            System.out.println("item_id......" + item_id);
            FragmentManager fm = getFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            fm.getBackStackEntryCount();

            // The gallery receives the slab id, item number, material, the three ID labels and
            // values and the file path from the last detail load; ItemNumber travels under the key
            // Serial_num and Material under item_name.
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


            // Added under the tag SlabGalleryListFragment so it can be found by that tag later.
            transaction.add(R.id.nav_host_fragment, slabGalleryListFragment, "SlabGalleryListFragment");
            transaction.addToBackStack(null);
            transaction.hide(this);
            transaction.show(slabGalleryListFragment);
            transaction.commit();

        }

}
