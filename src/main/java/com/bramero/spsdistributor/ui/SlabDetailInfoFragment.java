package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.SelectItemsListAdapter;
import com.bramero.spsdistributor.adapter.SlabSaleHistoryListAdapter;
import com.bramero.spsdistributor.adapter.WalkthroughListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing Constants brings that interface's constants into scope here without qualification.
 * Implementing View.OnClickListener lets this fragment itself serve as the click listener for its
 * views.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    Button item_id_one_btn, item_id_two_btn, item_id_three_btn, item_bin_btn, item_sipl_btn;
    Button his_sipl_btn, his_id_one_btn, his_id_two_btn, his_id_three_btn, his_bin_btn,
            update_slabs, walk_thr_btn, sale_his_btn, addtocart_btn, add_inv_btn, sel_item_btn;
    /**
     * These two are typed as plain View rather than Button, so only View methods are available on
     * them without a cast.
     */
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
     * Static, so one ImageLoader reference is shared by every instance of this fragment and
     * outlives any single instance.
     */
    static ImageLoader imageLoader;
    /**
     * Like every String field here except head_str, these start as null until assigned, so reading
     * them first needs a null check.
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
    String url_str, loc_str, Notes, AccountingAddress, AccountingAddress2, AccountingCity, AccountingState,
            AccountingZip, AccountingPhone1, ShipToAttn, ShipToAddress, ShipToAddress2, ShipToCity, ShipToState, ShipToZip, ShipToName, ShipToPhone1,
            ShipTo_Add_Str, BillTo_Add_Str, JobName, RemenantCreatedJobName, RemenantCreatedFromParty, OppAccountingPhone1,
            OppAccountingAddress, OppAccountingAddress2, OppAccountingCity, OppAccountingState, OppAccountingZip, TransactionNumber,
            OppBillTo_Add_Str, OppCustomerName, TransactionDate, RemenantCreatedFromSO, RemenantCreatedDate, RemenantCreatedBarcodeID;
    ListView select_items_list, walkthrough_list, lotsalehistory_list;
    SelectItemsListAdapter selectItemsListAdapter;
    WalkthroughListAdapter walkthroughListAdapter;
    SlabSaleHistoryListAdapter slabSaleHistoryListAdapter;
    String dbSOSlabs, dbItemType, dbSOQty, dbInStockSlabs, dbInStockQty,
            dbHoldSlabs, dbHoldQty, dbIntransitSlabs, dbIntransitQty, dbAvailableSlabs, dbAvailableQty;
    /**
     * Starts as an empty string rather than null, so it can be appended to or compared before
     * anything assigns it.
     */
    String head_str = "";
    /**
     * These counters start at zero, which is also the default for int fields.
     */
    int cstatus = 0, lstatus = 0, pstatus = 0, clstatus = 0, ustatus = 0;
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
     * Boxed Doubles start at 0.0, so unboxing them in arithmetic before assignment does not throw.
     * If null is ever stored in one, the next unboxing throws NullPointerException.
     */
    Double TLineLength = 0.00d, TLineWidth = 0.00d, ReceivedLength = 0.00d, ReceivedWidth = 0.00d, CurrentSlabLength = 0.00d, CurrentSlabWidth = 0.00d,
            RemnantLength2 = 0.00d, RemnantWidth2 = 0.00d, Quantity1 = 0.00d, FOBUnitPrice1 = 0.00d;
    /**
     * Starts as an empty list rather than null, so it can be iterated or sized before being
     * filled.
     */
    ArrayList<HashMap<String, Object>> FileInfo = new ArrayList();
    ScrollView slab_det_scrl_view;
    /**
     * The only public field. All the others are package-private and visible to every class in
     * com.bramero.spsdistributor.ui.
     */
    public TabBarActivity tabBarActivity;
    /**
     * Starts empty, never null.
     */
    ArrayList<String> inv_ids = new ArrayList();

}
