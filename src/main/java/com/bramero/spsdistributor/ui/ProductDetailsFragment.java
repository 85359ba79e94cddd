/*
 * Shows one inventory item to a sales user. onCreateView reads the item id, user and location
 * values, then posts an item detail request; that reply fills the header, the image, six price
 * rows and the stock balance rows, and then requests the inventory list. Requests go out through
 * SPSAsyncTask with this fragment as notifier and a request code, and the image menu buttons call
 * notifyUIThread directly, so one switch there decides how each reply or menu choice is shown. The
 * tab buttons each fire one request, and the display methods show a single list or the
 * empty-message panel. Tapping a row in the in-transit, PO, quote, hold or SO list stores its id
 * in selected_print_id, asks for print documents and opens the chosen one in WebPageFragment. A
 * picked picture is shown and posted by ProfileTask, and a delete reloads the item details.
 */
package com.bramero.spsdistributor.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.DialogListAdapter;
import com.bramero.spsdistributor.adapter.InTransitListAdapter;
import com.bramero.spsdistributor.adapter.ItemHoldsListAdapter;
import com.bramero.spsdistributor.adapter.ItemInventoryNonSeralizeListAdapter;
import com.bramero.spsdistributor.adapter.ItemInventorySeralizeListAdapter;
import com.bramero.spsdistributor.adapter.ItemInventorySlabListAdapter;
import com.bramero.spsdistributor.adapter.ItemOpenSOsListAdapter;
import com.bramero.spsdistributor.adapter.ItemPOListAdapter;
import com.bramero.spsdistributor.adapter.ItemQuotesListAdapter;
import com.bramero.spsdistributor.adapter.ItemSplPricingListAdapter;
import com.bramero.spsdistributor.ui.cart.CARTViewModel;
import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;
import com.bramero.spsdistributor.utils.SPSUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements Constants, whose request and menu codes such as ITEM_DET_VALIDTION, MENU_CAMERA and
 * IME_ACTION_DONE appear unqualified here. It implements SPSAsyncTaskNotifier so the fragment can
 * be handed to SPSAsyncTask, and to its own menu buttons, as the receiver of notifyUIThread. It
 * implements View.OnClickListener for the back button, the item image and the tab buttons bound in
 * onCreateView.
 */
public class ProductDetailsFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    ImageView item_img, origin_img;
    Button Inventory_Btn, InTransit_Btn, OpenPo_Btn, Quotes_Btn, OpenQuotes_Btn, OpenHolds_Btn, OpenSos_Btn, SplPri_Btn;
    TextView Category, SubCategory, Itemtype, ItemGroup, Origin, partyname_lbls;
    LinearLayout Price1_hed, Price2_hed, Price3_hed, Price4_hed, Price5_hed, Price6_hed, bal_lyt, bal_lyt1, bal_lyt2, bal_lyt3, bal_lyt4, item_bal_lyt;
    TextView cust_tab_head, Price1_lbl, Price2_lbl, Price3_lbl, Price4_lbl, Price5_lbl, Price6_lbl;
    TextView item_bal_head, bal_head;
    TextView Price1_val, Price2_val, Price3_val, Price4_val, Price5_val, Price6_val, more_pri_val, cust_spl_pri_val, supp_cost_val;
    TextView InStock_Lbl, Instock_Slabs_Lbl, Instock_Qty_Lbl, OnSo_Lbl, OnSo_Slabs_Lbl, OnSo_Qty_Lbl, OnHold_Lbl, OnHold_Slabs_Lbl, OnHold_Qty_Lbl, Available_Lbl, Available_Slabs_Lbl, Available_Qty_Lbl, InTransit_Lbl,
            InTransit_Slabs_Lbl, InTransit_Qty_Lbl;
    ListView inventory_list, inTransit_list, openPos_list, OpenQuotes_list, OpenHolds_list, open_sos_list, item_spl_price_list;
    LinearLayout quote_btn_view;
    ScrollView item_tab_scrlview;
    InTransitListAdapter inTransitListAdapter;
    ItemInventorySlabListAdapter itemInventorySlabListAdapter;
    ItemInventorySeralizeListAdapter itemInventorySeralizeListAdapter;
    ItemInventoryNonSeralizeListAdapter itemInventoryNonSeralizeListAdapter;
    ItemPOListAdapter itemPOListAdapter;
    ItemQuotesListAdapter itemQuotesListAdapter;
    ItemHoldsListAdapter itemHoldsListAdapter;
    ItemOpenSOsListAdapter itemOpenSOsListAdapter;
    ItemSplPricingListAdapter itemSplPricingListAdapter;
    /**
     * Set in onCreateView by casting getActivity(), so hosting this fragment in any activity other
     * than a TabBarActivity makes that cast throw ClassCastException.
     */
    public TabBarActivity tabBarActivity;
    private CARTViewModel cartViewModel;
    ProgressDialog progressDialog;
    /**
     * Static, so every instance shares one reference. Each onCreateView fetches the ImageLoader
     * singleton and calls init on it again. initializeviews passes it to JsonUtil.loadImage for
     * the item picture.
     */
    static ImageLoader imageLoader;
    /**
     * check_user is the host name read from preferences, and each https address built in this
     * class starts with it. url_str is the dashboard endpoint the request builders post to.
     * image_url is null before the first initializeviews run, then either "" or dbFileURL + "/" +
     * dbFileName; displayMenuAlert checks it to decide whether to offer view and delete.
     */
    String check_user, dbIntransitQty, dbIntransitSlabs, url_str, image_url, dbAvailableQty, dbAvailableSlabs, UserGroup_ID, User_ID, party_id, Location_ID, loc_str;
    /**
     * pstatus ends at 6 after any full run of initializeviews, because both Price6 branches assign
     * it. cstatus keeps the number of the last balance row made visible, or its earlier value when
     * no row is shown.
     */
    int cstatus = 0, lstatus = 0, pstatus = 0, clstatus = 0, ustatus = 0;
    /**
     * Display strings built by initializeviews. Prices become "$" plus a grouped whole number,
     * slab counts get a " Slabs" suffix, and quantities get the selling unit; "0" marks an absent
     * or zero value so the later visibility tests can compare against it. dbItemType keeps the raw
     * type and is read later by displayInventoryView to choose the slab adapter.
     */
    String dbInStockQty, dbInStockSlabs, dbSOQty, dbSOSlabs, dbHoldQty, dbHoldSlabs, item_id, dbFileURL, dbFileName,
            dbPrice1, dbPrice2, dbPrice3, dbPrice4, dbPrice5, dbPrice6, dbPrice1Label, dbPrice2Label, dbPrice3Label, dbPrice4Label, dbPrice5Label, dbPrice6Label, ar_status, dbItemType;
    /**
     * Gates the preview and upload in onActivityResult. It starts true, and onClick sets it true
     * again each time the image menu opens.
     */
    boolean isItemImg = true;
    /**
     * Bytes of the bitmap on item_img. sendItemImgToServer fills it just before ProfileTask
     * starts, and that task reads it on its background thread.
     */
    byte[] capturedImage;
    private Uri imageUri;
    /**
     * Same value as Activity.RESULT_OK. onActivityResult compares resultCode with it, so a
     * cancelled camera or picker leaves the image untouched.
     */
    int RESULT_OK = -1;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses REQUEST_CODE for the
     * camera result and REQUEST_GALLERY for the picker result.
     */
    int REQUEST_CODE = 1;
    int REQUEST_GALLERY = 2;
    /**
     * IsNotTrackedbylot starts as the value from the fragment arguments and is replaced by
     * initializeviews from dbIsNotTrackedbylot. selected_print_id is set by the open*PrintPage
     * helpers and read by printDoc when the print list reply arrives, so it must hold the row id
     * before getPrintsDetails goes out.
     */
    String IsNotTrackedbylot, selected_print_id = "";
    /**
     * Server id of the item's current image, or "0" when the item has none. deleteProductImage and
     * ProfileTask both send it as ID.
     */
    String dbFileID = "0";
    /**
     * Filled from dbIsIndivisibleItem by initializeviews. displayInventoryView compares it with
     * "on" and "" to choose an adapter, so it must be set before an inventory reply is handled.
     */
    String IsNotDivisible;
    /**
     * Full-resolution decode of the picture from onActivityResult; ProfileTask.onPostExecute sets
     * it back to null after the upload.
     */
    Bitmap yourSelectedImage;
    File newfile;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        // Inflates with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_productdetails, container, false);

        // Created here so ProfileTask.onPostExecute can dismiss it; dismissing a dialog that is
        // not showing does nothing.
        progressDialog = new ProgressDialog(getContext());

        ((ImageView) view.findViewById(R.id.back_btn)).setOnClickListener(this);

        // The shared loader is initialised before any reply can reach initializeviews, which hands
        // it to JsonUtil.loadImage. getItemDetails at the end of this method starts that chain, so
        // this call must stay above it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        // Every view field is bound here before getItemDetails runs at the end. initializeviews
        // and the display methods write into these views without null checks.
        partyname_lbls = (TextView) view.findViewById(R.id.partyname_lbls);
        item_img = (ImageView) view.findViewById(R.id.item_img);
        Category = (TextView) view.findViewById(R.id.Category);
        SubCategory = (TextView) view.findViewById(R.id.SubCategory);
        Itemtype = (TextView) view.findViewById(R.id.Itemtype);
        ItemGroup = (TextView) view.findViewById(R.id.ItemGroup);
        Origin = (TextView) view.findViewById(R.id.Origin);
        origin_img = (ImageView) view.findViewById(R.id.origin_img);

        item_bal_lyt = (LinearLayout) view.findViewById(R.id.item_bal_lyt);

        Price1_hed = (LinearLayout) view.findViewById(R.id.Price1_hed);
        Price2_hed = (LinearLayout) view.findViewById(R.id.Price2_hed);
        Price3_hed = (LinearLayout) view.findViewById(R.id.Price3_hed);
        Price4_hed = (LinearLayout) view.findViewById(R.id.Price4_hed);
        Price5_hed = (LinearLayout) view.findViewById(R.id.Price5_hed);
        Price6_hed = (LinearLayout) view.findViewById(R.id.Price6_hed);
        Price1_lbl = (TextView) view.findViewById(R.id.Price1_lbl);
        Price2_lbl = (TextView) view.findViewById(R.id.Price2_lbl);
        Price3_lbl = (TextView) view.findViewById(R.id.Price3_lbl);
        Price4_lbl = (TextView) view.findViewById(R.id.Price4_lbl);
        Price5_lbl = (TextView) view.findViewById(R.id.Price5_lbl);
        Price6_lbl = (TextView) view.findViewById(R.id.Price6_lbl);
        Price1_val = (TextView) view.findViewById(R.id.Price1_val);
        Price2_val = (TextView) view.findViewById(R.id.Price2_val);
        Price3_val = (TextView) view.findViewById(R.id.Price3_val);
        Price4_val = (TextView) view.findViewById(R.id.Price4_val);
        Price5_val = (TextView) view.findViewById(R.id.Price5_val);
        Price6_val = (TextView) view.findViewById(R.id.Price6_val);
        more_pri_val = (TextView) view.findViewById(R.id.more_pri_val);
        cust_spl_pri_val = (TextView) view.findViewById(R.id.cust_spl_pri_val);
        supp_cost_val = (TextView) view.findViewById(R.id.supp_cost_val);
        bal_lyt = (LinearLayout) view.findViewById(R.id.bal_lyt);
        bal_lyt1 = (LinearLayout) view.findViewById(R.id.bal_lyt1);
        bal_lyt2 = (LinearLayout) view.findViewById(R.id.bal_lyt2);
        bal_lyt3 = (LinearLayout) view.findViewById(R.id.bal_lyt3);
        bal_lyt4 = (LinearLayout) view.findViewById(R.id.bal_lyt4);
        InStock_Lbl = (TextView) view.findViewById(R.id.InStock_Lbl);
        Instock_Slabs_Lbl = (TextView) view.findViewById(R.id.Instock_Slabs_Lbl);
        Instock_Qty_Lbl = (TextView) view.findViewById(R.id.Instock_Qty_Lbl);
        OnSo_Lbl = (TextView) view.findViewById(R.id.OnSo_Lbl);
        OnSo_Slabs_Lbl = (TextView) view.findViewById(R.id.OnSo_Slabs_Lbl);
        OnSo_Qty_Lbl = (TextView) view.findViewById(R.id.OnSo_Qty_Lbl);
        OnHold_Lbl = (TextView) view.findViewById(R.id.OnHold_Lbl);
        OnHold_Slabs_Lbl = (TextView) view.findViewById(R.id.OnHold_Slabs_Lbl);
        OnHold_Qty_Lbl = (TextView) view.findViewById(R.id.OnHold_Qty_Lbl);
        Available_Lbl = (TextView) view.findViewById(R.id.Available_Lbl);
        Available_Slabs_Lbl = (TextView) view.findViewById(R.id.Available_Slabs_Lbl);
        Available_Qty_Lbl = (TextView) view.findViewById(R.id.Available_Qty_Lbl);
        InTransit_Lbl = (TextView) view.findViewById(R.id.InTransit_Lbl);
        InTransit_Slabs_Lbl = (TextView) view.findViewById(R.id.InTransit_Slabs_Lbl);
        InTransit_Qty_Lbl = (TextView) view.findViewById(R.id.InTransit_Qty_Lbl);

        // quote_btn_view is the bar holding the Open Quotes and Open Holds sub-tabs.
        // displayQuotesViews, displayHoldsViews and displayQuoteOtherViews show it; the other
        // display methods hide it.
        quote_btn_view = (LinearLayout) view.findViewById(R.id.quote_btn_view);
        Inventory_Btn = (Button) view.findViewById(R.id.Inventory_Btn);
        InTransit_Btn = (Button) view.findViewById(R.id.InTransit_Btn);
        OpenPo_Btn = (Button) view.findViewById(R.id.OpenPo_Btn);
        Quotes_Btn = (Button) view.findViewById(R.id.Quotes_Btn);
        OpenQuotes_Btn = (Button) view.findViewById(R.id.OpenQuotes_Btn);
        OpenHolds_Btn = (Button) view.findViewById(R.id.OpenHolds_Btn);
        OpenSos_Btn = (Button) view.findViewById(R.id.OpenSos_Btn);
        SplPri_Btn = (Button) view.findViewById(R.id.SplPri_Btn);

        // All of these route to onClick, which dispatches on the view id.
        item_img.setOnClickListener(this);
        Inventory_Btn.setOnClickListener(this);
        InTransit_Btn.setOnClickListener(this);
        OpenPo_Btn.setOnClickListener(this);
        Quotes_Btn.setOnClickListener(this);
        OpenQuotes_Btn.setOnClickListener(this);
        OpenHolds_Btn.setOnClickListener(this);
        OpenSos_Btn.setOnClickListener(this);
        SplPri_Btn.setOnClickListener(this);

        // The arguments bundle must carry item_id, or getArguments() is null and this line throws.
        // item_id goes into each item request and the upload URL. IsNotTrackedbylot from the
        // arguments is only a starting value until the item detail reply replaces it.
        item_id = getArguments().getString("item_id");
        IsNotTrackedbylot = getArguments().getString("IsNotTrackedbylot");
        inventory_list = (ListView) view.findViewById(R.id.inventory_list);
        inTransit_list = (ListView) view.findViewById(R.id.inTransit_list);
        openPos_list = (ListView) view.findViewById(R.id.openPos_list);

        quote_btn_view = (LinearLayout) view.findViewById(R.id.quote_btn_view);
        OpenQuotes_Btn = (Button) view.findViewById(R.id.OpenQuotes_Btn);
        OpenHolds_Btn = (Button) view.findViewById(R.id.OpenHolds_Btn);

        OpenQuotes_Btn.setOnClickListener(this);
        OpenHolds_Btn.setOnClickListener(this);

        OpenQuotes_list = (ListView) view.findViewById(R.id.OpenQuotes_list);
        OpenHolds_list = (ListView) view.findViewById(R.id.OpenHolds_list);
        open_sos_list = (ListView) view.findViewById(R.id.open_sos_list);
        item_spl_price_list = (ListView) view.findViewById(R.id.item_spl_price_list);
        item_tab_scrlview = (ScrollView) view.findViewById(R.id.item_tab_scrlview);
        cust_tab_head = (TextView) view.findViewById(R.id.cust_tab_head);

        // Reads the host, user group, user id, location list and current location. The keys are
        // used as they are stored, including the ones that begin with "&".
        SPSPreference preference = SPSPreference.getInstance(getContext());
        check_user = preference.getStringValue("CHECK_USER_URL", "");
        url_str = "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = preference.getStringValue("UserGroupID", "");
        User_ID = preference.getStringValue("&ID=", "");
        // Drops the last character of the stored location list before it is sent as
        // LocationAccessArray; an empty value stays empty.
        loc_str = removeLastChar(preference.getStringValue("&LocationAccessArray=", ""));
        Location_ID = preference.getStringValue("&LocationID=", "");

        // Started last so that every view and preference field above is in place before the reply
        // is handled.
        getItemDetails();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each tab case recolours the buttons first and then starts its request. The list content
        // changes only when notifyUIThread handles the reply, so until then the previous list
        // stays under the new highlight.
        int id = view.getId();
        switch (id) {
            case R.id.Inventory_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(0);
                getInventoryDetails();
                break;
            case R.id.InTransit_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(1);
                getIntransitDetails();
                break;
            case R.id.OpenPo_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(2);
                getOpenPOsDetails();
                break;
            // Quotes_Btn and OpenQuotes_Btn behave the same: they highlight the Quotes tab, select
            // the Open Quotes sub-tab and load quotes.
            case R.id.Quotes_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(3);
                changeQuoteBtnColors(0);
                getQuoteDetails();
                break;
            case R.id.OpenQuotes_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(3);
                changeQuoteBtnColors(0);
                getQuoteDetails();
                break;
            // Holds are a sub-tab of Quotes, so the main highlight stays on index 3 and only the
            // sub-tab colours change.
            case R.id.OpenHolds_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(3);
                changeQuoteBtnColors(1);
                getHoldDetails();
                break;
            case R.id.OpenSos_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(4);
                getOpenSOSDetails();
                break;
            case R.id.SplPri_Btn:
                System.out.println("This is customerdetails page");
                changeBtnColors(5);
                getSPriceDetails();
                break;
            // Pops this screen off the back stack.
            case R.id.back_btn:
                System.out.println("This is customerdetails page");
                removeFragment();
                break;
            case R.id.item_img:
                // On API 23 and later, write storage permission has to be granted at run time
                // before the image menu opens.
                if (Build.VERSION.SDK_INT >= 23) {
                    int writepermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writepermission != PackageManager.PERMISSION_GRANTED) {
                        // Asks the host activity for storage write, storage read and camera with
                        // request code 1. On this tap the menu is not shown; it appears on a later
                        // tap once write permission is granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    } else {
                        displayMenuAlert(getContext());
                        isItemImg = true;
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the menu opens
                    // directly.
                    displayMenuAlert(getContext());
                    isItemImg = true;
                }
                break;
        }
    }

    /**
     * Shows the image action sheet. Each action button dismisses the dialog and then calls
     * notifyUIThread with an empty response and a MENU_* code, so these choices pass through the
     * same switch as server replies. View and delete are wired only when an image url is known.
     */
    public void displayMenuAlert(Context context) {
        Button camera_btn, gallery_btn, view_image_btn, del_image_btn, cancel_btn;
        View view_image_lbl, del_image_lbl;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.uploadimage_alert_dialog);

        camera_btn = (Button) dialog.findViewById(R.id.camera_btn);
        gallery_btn = (Button) dialog.findViewById(R.id.gallery_btn);
        view_image_btn = (Button) dialog.findViewById(R.id.view_image_btn);
        del_image_btn = (Button) dialog.findViewById(R.id.del_image_btn);
        cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        view_image_lbl = (View) dialog.findViewById(R.id.view_image_lbl);
        del_image_lbl = (View) dialog.findViewById(R.id.del_image_lbl);

        // image_url is assigned only in initializeviews and stays null until the item details
        // have loaded. When image_url is null or "", view and delete are hidden and only camera,
        // gallery and cancel remain.
        if (image_url != null && !image_url.equals("")) {
            view_image_btn.setVisibility(View.VISIBLE);
            del_image_btn.setVisibility(View.VISIBLE);
            view_image_lbl.setVisibility(View.VISIBLE);
            del_image_lbl.setVisibility(View.VISIBLE);

            // The anonymous listeners need a final reference to the fragment so they can reach
            // notifyUIThread.
            final ProductDetailsFragment notifier = this;
            view_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    notifier.notifyUIThread("", false, MENU_IMAGE_VIEW);
                }
            });
            del_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    notifier.notifyUIThread("", false, MENU_IMAGE_DELETE);
                }
            });

        } else {
            view_image_btn.setVisibility(View.GONE);
            del_image_btn.setVisibility(View.GONE);
            view_image_lbl.setVisibility(View.GONE);
            del_image_lbl.setVisibility(View.GONE);
        }

        // Cancel only dismisses the dialog and sends no code.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Camera and gallery are offered whether or not an image exists, because uploading
        // replaces the image identified by dbFileID.
        final ProductDetailsFragment notifier = this;
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                notifier.notifyUIThread("", false, MENU_CAMERA);
            }
        });
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                notifier.notifyUIThread("", false, MENU_GALLERY);
            }
        });

        // The window is anchored to the bottom, sized to the full display (1 times the width and
        // height in pixels) and tinted with the business_opacity colour. These window calls come
        // after setContentView and before show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 1);
        int height = (int) (metrics.heightPixels * 1);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.business_opacity)));
        dialog.show();
    }

    /**
     * Highlights one of the six main tabs: 0 Inventory, 1 In Transit, 2 Open POs, 3 Quotes, 4 Open
     * SOs, 5 Special Pricing. The selected button gets tint_clr text on a back_color background,
     * and the other five get the reverse. For example, pos 4 gives OpenSos_Btn tint_clr text and
     * every other tab back_color text. Any other pos leaves all colours as they were.
     */
    private void changeBtnColors(int pos) {

        if (pos == 0) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        } else if (pos == 1) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        } else if (pos == 2) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        } else if (pos == 3) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        } else if (pos == 4) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.back_color));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        } else if (pos == 5) {
            Inventory_Btn.setTextColor(getResources().getColor(R.color.back_color));
            InTransit_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenPo_Btn.setTextColor(getResources().getColor(R.color.back_color));
            Quotes_Btn.setTextColor(getResources().getColor(R.color.back_color));
            OpenSos_Btn.setTextColor(getResources().getColor(R.color.back_color));
            SplPri_Btn.setTextColor(getResources().getColor(R.color.tint_clr));

            Inventory_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            InTransit_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenPo_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            Quotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenSos_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            SplPri_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));

        }

    }

    /**
     * Applies the same colour swap to the two quote sub-tabs: 0 selects Open Quotes and 1 selects
     * Open Holds. Any other value changes nothing.
     */
    private void changeQuoteBtnColors(int pos) {

        if (pos == 0) {
            OpenQuotes_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            OpenQuotes_Btn.setTextColor(getResources().getColor(R.color.tint_clr));

            OpenHolds_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenHolds_Btn.setTextColor(getResources().getColor(R.color.back_color));


        } else if (pos == 1) {
            OpenQuotes_Btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            OpenQuotes_Btn.setTextColor(getResources().getColor(R.color.back_color));

            OpenHolds_Btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            OpenHolds_Btn.setTextColor(getResources().getColor(R.color.tint_clr));

        }

    }

    /**
     * Pops the most recent back stack entry of the fragment manager, returning to whatever was
     * shown before that entry was pushed.
     */
    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Requests the item header, balances and prices. With item_id "15", group "G" and user "U",
     * the body is "Module=SalesRep&act=getItemDetail&ItemID=15&UserGroupID=G&UserID=U". The
     * ITEM_DET_VALIDTION case of notifyUIThread hands the reply to initializeviews.
     */
    private void getItemDetails() {
        // Values are joined as they are, without URL encoding, so any value that contains & or =
        // would split into extra fields.
        String post_data = "Module=SalesRep&act=getItemDetail&ItemID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, ITEM_DET_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests the item's stock lines across the user's locations. This act takes the item as ID,
     * whereas getItemDetail and getInventoryIntransit use ItemID. IsNonSerial carries the current
     * IsNotTrackedbylot, so when initializeviews calls this it sends the value just read from the
     * item detail. The INVENTORY_VALIDTION case builds the inventory list from the reply.
     */
    private void getInventoryDetails() {
        String post_data = "Module=SalesRep&act=getItemInventory&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str+"&IsNonSerial="+IsNotTrackedbylot;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, INVENTORY_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests in-transit lines for the item, keyed as ItemID; the INTRANSIT_VALIDTION case groups
     * the reply by LocationName.
     */
    private void getIntransitDetails() {
        String post_data = "Module=SalesRep&act=getInventoryIntransit&ItemID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, INTRANSIT_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests open purchase orders for the item; the OPENPOS_VALIDTION case lists them in reply
     * order.
     */
    private void getOpenPOsDetails() {
        String post_data = "Module=SalesRep&act=getItemPOs&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, OPENPOS_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests open quotes for the item; the QUOTES_VALIDTION case groups them by location under
     * the quote sub-tab bar.
     */
    private void getQuoteDetails() {
        String post_data = "Module=SalesRep&act=getItemQuotes&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, QUOTES_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests holds for the item; the HOLDS_VALIDTION case fills the Open Holds sub-tab list.
     */
    private void getHoldDetails() {
        String post_data = "Module=SalesRep&act=getItemHolds&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, HOLDS_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests open sales orders for the item; the SOS_VALIDTION case groups them by location.
     */
    private void getOpenSOSDetails() {
        String post_data = "Module=SalesRep&act=getItemSOs&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, SOS_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Requests special price lines for the item; the SPLPRICE_VALIDTION case lists them without
     * grouping.
     */
    private void getSPriceDetails() {
        String post_data = "Module=SalesRep&act=getItemSPLPricing&ID=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&LocationAccessArray=" + loc_str;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, SPLPRICE_VALIDTION);
        spsAsyncTask.execute();
    }

    /**
     * Asks which print documents exist for a module and sub-module pair, for example "Presale" and
     * "Quote". The reply comes back under request code 37, and case 37 of notifyUIThread passes it
     * to openPrintDropDown. selected_print_id has to be set before this call, because printDoc
     * reads it when the reply is handled.
     */
    private void getPrintsDetails(String print_module, String print_sub_module) {
        String post_data = "Module=SalesRep&act=getPrintDocID&PrintModule=" + print_module + "&PrintSubModule=" + print_sub_module + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, 37);
        spsAsyncTask.execute();
    }


    /**
     * Deletes the item image on the server. This local url_str hides the field and points at
     * cPicture.aspx instead of the dashboard endpoint. When the item has no stored image, dbFileID
     * is "0". The DELETE_IMAGE_VALIDATION case reloads the item details whatever the reply.
     */
    private void deleteProductImage() {
        String url_str = "https://" + check_user + "/cPicture.aspx?";

        String post_data = "ID=" + dbFileID + "&PartyID=0&ItemID=" + item_id + "&FileType=ItemImg&Source=listItems&act=delete&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.print("party_id..." + party_id);
        System.out.println(url_str + post_data);

        SPSAsyncTask spsAsyncTask = new SPSAsyncTask(getContext(), url_str, post_data, ProductDetailsFragment.this, DELETE_IMAGE_VALIDATION);
        spsAsyncTask.execute();
    }

    /**
     * Returns the string without its last character, for example "abc" becomes "ab". null and ""
     * come back unchanged.
     */
    public String removeLastChar(String str) {
        if (str != null && str.length() != 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Single dispatch point for SPSAsyncTask replies and image menu choices, keyed by requestCode.
     * Any exception thrown inside a case is caught below and reported with one toast, so a bad
     * reply does not close the screen. This covers JSON parse errors, missing keys read with
     * toString and number format errors in the display methods.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // The last test is true for any string, so an empty response still reaches the switch; the
        // MENU_* cases rely on that, because displayMenuAlert passes "". A null response throws at
        // isEmpty, before the try.
        if (!response.isEmpty() || requestCode == IME_ACTION_DONE || !response.equals(null)) {
            try {
                switch (requestCode) {
                    // Both empty outcomes still call initializeviews with an empty list. That
                    // resets the image state to "no image" and still requests inventory, so the
                    // lower panel is never left blank.
                    case ITEM_DET_VALIDTION:
                        if (response.length() > 0) {
                            // The list size decides between showing data and the empty path; a
                            // reply that is not valid JSON for convertJsonToListMap ends in the
                            // catch below.
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                initializeviews(response0);
                            } else {
                                initializeviews(new ArrayList<>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            initializeviews(new ArrayList<>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // displayInventoryViews runs first and makes the list visible.
                    // displayInventoryView can still switch to the empty panel when the item flags
                    // match no adapter.
                    case INVENTORY_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displayInventoryViews();
                                displayInventoryView(response0);
                            } else {
                                Toast.makeText(getContext(), "Inventory Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Inventory");
                            }
                        } else {
                            Toast.makeText(getContext(), "Inventory Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Inventory");
                        }
                        break;
                    case INTRANSIT_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displayInTransitViews();
                                displayInTransitView(response0);
                            } else {
                                Toast.makeText(getContext(), "InTransit Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No InTransit");
                            }
                        } else {
                            Toast.makeText(getContext(), "InTransit Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No InTransit");
                        }
                        break;
                    case OPENPOS_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displayOpenPOsViews();
                                displayOpenPOsView(response0);
                            } else {
                                Toast.makeText(getContext(), "OpenPO's not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No OpenPO's");
                            }
                        } else {
                            Toast.makeText(getContext(), "OpenPO's not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No OpenPO's");
                        }
                        break;
                    // Empty quotes use displayQuoteOtherViews rather than displayCustomOtherViews,
                    // so the sub-tab bar stays visible and the user can switch to holds.
                    case QUOTES_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> responsequotes = JsonUtil.convertJsonToListMap(response);
                            System.out.println("responsequotes.." + responsequotes);
                            if (responsequotes.size() > 0) {
                                displayQuotesViews();
                                displayOpenQuotesView(responsequotes);
                            } else {
                                Toast.makeText(getContext(), "Quotes not available.", Toast.LENGTH_SHORT).show();
                                displayQuoteOtherViews("No Quotes");
                            }
                        } else {
                            Toast.makeText(getContext(), "Quotes not available.", Toast.LENGTH_SHORT).show();
                            displayQuoteOtherViews("No Quotes");
                        }
                        break;
                    // Empty holds also keep the quote sub-tab bar visible, for the same reason as
                    // empty quotes.
                    case HOLDS_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displayHoldsViews();
                                displayOpenHoldsView(response0);
                            } else {
                                Toast.makeText(getContext(), "Holds not available.", Toast.LENGTH_SHORT).show();
                                displayQuoteOtherViews("No Holds");
                            }
                        } else {
                            Toast.makeText(getContext(), "Holds not available.", Toast.LENGTH_SHORT).show();
                            displayQuoteOtherViews("No Holds");
                        }
                        break;
                    // Empty open SOs use the plain empty panel, which hides the quote sub-tab bar.
                    case SOS_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displayOpenSosViews();
                                displayOpenSOsView(response0);
                            } else {
                                Toast.makeText(getContext(), "OpenSO's not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No OpenSO's");
                            }
                        } else {
                            Toast.makeText(getContext(), "OpenSO's not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No OpenSO's");
                        }
                        break;
                    case SPLPRICE_VALIDTION:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                displaySplPriceViews();
                                displaySplPriceView(response0);
                            } else {
                                Toast.makeText(getContext(), "Spl.Price Details not available.", Toast.LENGTH_SHORT).show();
                                displayCustomOtherViews("No Spl.Price");
                            }
                        } else {
                            Toast.makeText(getContext(), "Spl.Price Details not available.", Toast.LENGTH_SHORT).show();
                            displayCustomOtherViews("No Spl.Price");
                        }
                        break;

                    // Menu codes ignore response; they only start the camera or the picker, whose
                    // result arrives later in onActivityResult.
                    case MENU_CAMERA:
                        openCamera();
                        break;
                    case MENU_GALLERY:
                        openGallery();
                        break;
                    // Print list reply from getPrintsDetails. Any non-empty list goes to
                    // openPrintDropDown, which either asks the user to choose or prints the single
                    // entry directly.
                    case 37:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("SO_PRINT_VALIDTION.." + response0);
                            if (response0.size() > 0) {
                                openPrintDropDown(response0);
                            } else {
                                Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Print not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Every outcome reloads the item details, so the image, dbFileID and image_url
                    // match the server again. Only a reply containing "Photo_" is reported as a
                    // successful delete; the text "null", an empty reply or any other text count
                    // as not deleted.
                    case DELETE_IMAGE_VALIDATION:
                        if (response.length() > 0) {
                            if (!response.equals("null") && !response.equals("")) {
                                if (response.contains("Photo_")) {
                                    getItemDetails();
                                    Toast.makeText(getContext(), "File deleted successfully.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getItemDetails();
                                    Toast.makeText(getContext(), "File not deleted.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                getItemDetails();
                                Toast.makeText(getContext(), "File not deleted.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            getItemDetails();
                            Toast.makeText(getContext(), "File not deleted.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Menu choices from displayMenuAlert; view and delete are offered only when
                    // image_url was non-empty.
                    case MENU_IMAGE_VIEW:
                        openImageInWebView();
                        break;
                    case MENU_IMAGE_DELETE:
                        deleteProductImage();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No output uri is passed, so the camera returns its picture in the result intent's extras.
     * Starting it from the fragment routes the result to this fragment's onActivityResult under
     * REQUEST_CODE.
     */
    private void openCamera() {
        String filename = "Photo_0_" + item_id + ".png";
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
    }

    /**
     * Picks from external images through a chooser titled "Select File"; the chosen content uri
     * comes back to onActivityResult under REQUEST_GALLERY.
     */
    private void openGallery() {
        Intent Photoinitent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Photoinitent1.setType("image/*");
        startActivityForResult(Intent.createChooser(Photoinitent1, "Select File"), REQUEST_GALLERY);
    }

    /**
     * Creates an empty file in the public Pictures directory named "JPEG_" plus a yyyyMMdd_HHmmss
     * timestamp and "_". File.createTempFile inserts a unique part before ".jpg", so two calls
     * within the same second still get different files. It throws IOException if the directory
     * cannot be written.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Each display*Views method makes exactly one result area visible and hides the rest,
     * including the empty-message scroll view. This one is for inventory and also hides the quote
     * sub-tab bar.
     */
    private void displayInventoryViews() {
        inventory_list.setVisibility(View.VISIBLE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows only the in-transit list.
     */
    private void displayInTransitViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.VISIBLE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows only the open PO list.
     */
    private void displayOpenPOsViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.VISIBLE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows the quote sub-tab bar and the open quotes list and hides every other list.
     */
    private void displayQuotesViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.VISIBLE);
        OpenQuotes_list.setVisibility(View.VISIBLE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows the quote sub-tab bar and the holds list in place of the quotes list.
     */
    private void displayHoldsViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.VISIBLE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.VISIBLE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows only the open SO list.
     */
    private void displayOpenSosViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.VISIBLE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Shows only the special price list.
     */
    private void displaySplPriceViews() {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.VISIBLE);
        item_tab_scrlview.setVisibility(View.GONE);
    }

    /**
     * Empty panel for the quote and hold sub-tabs. It keeps quote_btn_view visible so the other
     * sub-tab can still be chosen, and writes text into cust_tab_head.
     */
    private void displayQuoteOtherViews(String text) {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.VISIBLE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.VISIBLE);
        cust_tab_head.setText(text);
    }

    /**
     * Empty panel for the other tabs. It hides every list and the sub-tab bar and shows text such
     * as "No Inventory" in cust_tab_head.
     */
    private void displayCustomOtherViews(String text) {
        inventory_list.setVisibility(View.GONE);
        inTransit_list.setVisibility(View.GONE);
        openPos_list.setVisibility(View.GONE);
        quote_btn_view.setVisibility(View.GONE);
        OpenQuotes_list.setVisibility(View.GONE);
        OpenHolds_list.setVisibility(View.GONE);
        open_sos_list.setVisibility(View.GONE);
        item_spl_price_list.setVisibility(View.GONE);
        item_tab_scrlview.setVisibility(View.VISIBLE);
        cust_tab_head.setText(text);
    }

    /**
     * Builds the inventory rows grouped by Location and marks the first row of each group. The
     * grouping keeps first-seen location order. Rows at A, B, A come out as A(row 0, status "1"),
     * A(row 2, status "0"), B(row 1, status "1"). The adapter then depends on the item flags set
     * by initializeviews.
     */
    private void displayInventoryView(ArrayList<HashMap<String, Object>> list) {
        int cnt = 0, status = 0;
        ArrayList<String> inventory_list_title = new ArrayList<>();
        ArrayList<HashMap<String, Object>> my_inventory_list_details = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Keeps only rows with a real Location and a Linetype of exactly "Detail"; every row
            // must carry both keys, or toString throws and notifyUIThread's catch takes over.
            if (!list.get(i).get("Location").toString().equals("null") && !list.get(i).get("Location").toString().equals("") && !list.get(i).get("Linetype").toString().equals("null")
                    && !list.get(i).get("Linetype").toString().equals("") && list.get(i).get("Linetype").toString().equals("Detail")) {
                if (!inventory_list_title.contains(list.get(i).get("Location").toString())) {
                    inventory_list_title.add(list.get(i).get("Location").toString());
                }
            }
        }
        // cnt is the 1-based index of the current location. status trails it until the first row
        // of that location is met, then catches up.
        for (int j = 0; j < inventory_list_title.size(); j++) {
            cnt = cnt + 1;
            for (int k = 0; k < list.size(); k++) {
                if (!list.get(k).get("Location").toString().equals("null") && !list.get(k).get("Location").toString().equals("") && !list.get(k).get("Linetype").toString().equals("null")
                        && !list.get(k).get("Linetype").toString().equals("") && list.get(k).get("Linetype").toString().equals("Detail")) {
                    HashMap<String, Object> inventory_list_map = list.get(k);
                    if (inventory_list_map.get("Location").toString().equals(inventory_list_title.get(j))) {
                        System.out.println("cnt" + cnt);

                        // For the first row of location 1, status 0 differs from cnt 1, so the row
                        // gets "1" and status becomes 1. Later rows of location 1 find status
                        // equal to cnt and get "0". Location 2 starts again with status 1 against
                        // cnt 2.
                        if (status == cnt) {
                            System.out.println("status" + status);
                            inventory_list_map.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            inventory_list_map.put("status", "1");
                            status = status + 1;
                        }

                        // Adds the reply's own map object, so the "status" key is also written
                        // into the caller's list.
                        my_inventory_list_details.add(inventory_list_map);
                    }
                }
            }
        }
        // The slab adapter is used when the type is SLAB or BLOCK in upper, title or lower case,
        // the item is indivisible ("on") and lot tracking is on ("" for IsNotTrackedbylot). For
        // example, "Slab", "on" and "" pick it, while "Granite" with the same flags falls to the
        // serialised adapter.
        if ((dbItemType.equals("SLAB") || dbItemType.equals("Slab") || dbItemType.equals("slab") || dbItemType.equals("BLOCK") || dbItemType.equals("Block") || dbItemType.equals("block"))
                && IsNotDivisible.equals("on") && IsNotTrackedbylot.equals("")) {
            System.out.println("my_inventory_list_details..." + my_inventory_list_details);
            itemInventorySlabListAdapter = new ItemInventorySlabListAdapter(getActivity(), my_inventory_list_details, dbItemType, ProductDetailsFragment.this, item_id, check_user, UserGroup_ID, User_ID, url_str);
            inventory_list.setAdapter(itemInventorySlabListAdapter);
        } else if (IsNotDivisible.equals("") && IsNotTrackedbylot.equals("on") || IsNotDivisible.equals("on") && IsNotTrackedbylot.equals("on")) {
            itemInventoryNonSeralizeListAdapter = new ItemInventoryNonSeralizeListAdapter(getActivity(), my_inventory_list_details);
            inventory_list.setAdapter(itemInventoryNonSeralizeListAdapter);
        } else if (IsNotDivisible.equals("on") && IsNotTrackedbylot.equals("") || IsNotDivisible.equals("") && IsNotTrackedbylot.equals("")) {
            itemInventorySeralizeListAdapter = new ItemInventorySeralizeListAdapter(getActivity(), my_inventory_list_details, dbItemType, ProductDetailsFragment.this, item_id, check_user, UserGroup_ID, User_ID, url_str);
            inventory_list.setAdapter(itemInventorySeralizeListAdapter);
        } else {
            displayCustomOtherViews("No Inventory");
        }
    }

    /**
     * Groups in-transit rows by LocationName with the same first-row status marking as the
     * inventory list, without a Linetype filter. Rows whose LocationName is "null" or "" are
     * dropped.
     */
    private void displayInTransitView(ArrayList<HashMap<String, Object>> list) {
        int cnt = 0, status = 0;
        ArrayList<String> intransit_list_title = new ArrayList<>();
        ArrayList<HashMap<String, Object>> intransit_list_details = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).get("LocationName").toString().equals("null") && !list.get(i).get("LocationName").toString().equals("")) {
                if (!intransit_list_title.contains(list.get(i).get("LocationName").toString())) {
                    intransit_list_title.add(list.get(i).get("LocationName").toString());
                }
            }
        }
        for (int j = 0; j < intransit_list_title.size(); j++) {
            cnt = cnt + 1;
            for (int k = 0; k < list.size(); k++) {
                if (!list.get(k).get("LocationName").toString().equals("null") && !list.get(k).get("LocationName").toString().equals("")) {
                    HashMap<String, Object> intransit_list_map = list.get(k);
                    if (intransit_list_map.get("LocationName").toString().equals(intransit_list_title.get(j))) {
                        System.out.println("cnt" + cnt);

                        if (status == cnt) {
                            System.out.println("status" + status);
                            intransit_list_map.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            intransit_list_map.put("status", "1");
                            status = status + 1;
                        }

                        intransit_list_details.add(intransit_list_map);
                    }
                }
            }
        }
        System.out.println("intransit_list_details..." + intransit_list_details);
        inTransitListAdapter = new InTransitListAdapter(getActivity(), intransit_list_details);
        inTransit_list.setAdapter(inTransitListAdapter);
        // A row tap opens the purchase print for that row. The cast expects the adapter's getItem
        // to return the row map.
        inTransit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // Ignores rows whose PurchaseID is "null", "", "0" or "-0". selected_print_id is
                // cleared and then set again by openIntransitPrintPage before the print list
                // request.
                if (!map.get("PurchaseID").toString().equals("null") && !map.get("PurchaseID").toString().equals("") && !map.get("PurchaseID").toString().equals("0") && !map.get("PurchaseID").toString().equals("-0")) {
                    selected_print_id = "";
                    openIntransitPrintPage(map.get("PurchaseID").toString());
                }
            }
        });
    }

    /**
     * Open POs are shown in reply order without grouping or status marks; the copy gives the
     * adapter its own list of the same map objects.
     */
    private void displayOpenPOsView(ArrayList<HashMap<String, Object>> list) {
        ArrayList<HashMap<String, Object>> openpo_list_details = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            openpo_list_details.add(list.get(i));
        }
        itemPOListAdapter = new ItemPOListAdapter(getActivity(), openpo_list_details);
        openPos_list.setAdapter(itemPOListAdapter);
        openPos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // A TransactionID of "null", "", "0" or "-0" is ignored; any other value becomes
                // the print id for a Purchase Order print.
                if (!map.get("TransactionID").toString().equals("null") && !map.get("TransactionID").toString().equals("") && !map.get("TransactionID").toString().equals("0") && !map.get("TransactionID").toString().equals("-0")) {
                    selected_print_id = "";
                    openPOPrintPage(map.get("TransactionID").toString());
                }
            }
        });
    }

    /**
     * Groups quote rows by LocationName with the first-row status marking described at
     * displayInventoryView.
     */
    private void displayOpenQuotesView(ArrayList<HashMap<String, Object>> list) {
        int cnt = 0, status = 0;
        ArrayList<String> quote_list_title = new ArrayList<>();
        ArrayList<HashMap<String, Object>> quote_list_details = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).get("LocationName").toString().equals("null") && !list.get(i).get("LocationName").toString().equals("")) {
                if (!quote_list_title.contains(list.get(i).get("LocationName").toString())) {
                    quote_list_title.add(list.get(i).get("LocationName").toString());
                }
            }
        }
        for (int j = 0; j < quote_list_title.size(); j++) {
            cnt = cnt + 1;
            for (int k = 0; k < list.size(); k++) {
                if (!list.get(k).get("LocationName").toString().equals("null") && !list.get(k).get("LocationName").toString().equals("")) {
                    HashMap<String, Object> quote_list_map = list.get(k);
                    if (quote_list_map.get("LocationName").toString().equals(quote_list_title.get(j))) {
                        System.out.println("cnt" + cnt);

                        if (status == cnt) {
                            System.out.println("status" + status);
                            quote_list_map.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            quote_list_map.put("status", "1");
                            status = status + 1;
                        }

                        quote_list_details.add(quote_list_map);
                    }
                }
            }
        }
        System.out.println("quote_list_details" + quote_list_details);
        itemQuotesListAdapter = new ItemQuotesListAdapter(getActivity(), quote_list_details);
        OpenQuotes_list.setAdapter(itemQuotesListAdapter);
        OpenQuotes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // Quote rows print by TID; "null", "", "0" and "-0" are ignored.
                if (!map.get("TID").toString().equals("null") && !map.get("TID").toString().equals("") && !map.get("TID").toString().equals("0") && !map.get("TID").toString().equals("-0")) {
                    selected_print_id = "";
                    openQuotePrintPage(map.get("TID").toString());
                }
            }
        });
    }

    /**
     * Groups hold rows by LocationName like the quote list. Here selected_print_id is cleared
     * while titles are collected, not on tap.
     */
    private void displayOpenHoldsView(ArrayList<HashMap<String, Object>> list) {
        int cnt = 0, status = 0;
        ArrayList<String> Hold_list_title = new ArrayList<>();
        ArrayList<HashMap<String, Object>> Hold_list_details = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).get("LocationName").toString().equals("null") && !list.get(i).get("LocationName").toString().equals("")) {
                if (!Hold_list_title.contains(list.get(i).get("LocationName").toString())) {
                    selected_print_id = "";
                    Hold_list_title.add(list.get(i).get("LocationName").toString());
                }
            }
        }
        for (int j = 0; j < Hold_list_title.size(); j++) {
            cnt = cnt + 1;
            for (int k = 0; k < list.size(); k++) {
                if (!list.get(k).get("LocationName").toString().equals("null") && !list.get(k).get("LocationName").toString().equals("")) {
                    HashMap<String, Object> Hold_list_map = list.get(k);
                    if (Hold_list_map.get("LocationName").toString().equals(Hold_list_title.get(j))) {
                        System.out.println("cnt" + cnt);

                        if (status == cnt) {
                            System.out.println("status" + status);
                            Hold_list_map.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            Hold_list_map.put("status", "1");
                            status = status + 1;
                        }

                        Hold_list_details.add(Hold_list_map);
                    }
                }
            }
        }
        itemHoldsListAdapter = new ItemHoldsListAdapter(getActivity(), Hold_list_details);
        OpenHolds_list.setAdapter(itemHoldsListAdapter);
        OpenHolds_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                // openHoldPrintPage sets selected_print_id itself, so the row's TID is used even
                // without a reset here.
                if (!map.get("TID").toString().equals("null") && !map.get("TID").toString().equals("") && !map.get("TID").toString().equals("0") && !map.get("TID").toString().equals("-0")) {
                    openHoldPrintPage(map.get("TID").toString());
                }
            }
        });
    }

    /**
     * Groups open SO rows by LocationName with the same status marking; a tap prints by the row's
     * ID.
     */
    private void displayOpenSOsView(ArrayList<HashMap<String, Object>> list) {
        int cnt = 0, status = 0;
        ArrayList<String> sos_list_title = new ArrayList<>();
        ArrayList<HashMap<String, Object>> sos_list_details = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).get("LocationName").toString().equals("null") && !list.get(i).get("LocationName").toString().equals("")) {
                if (!sos_list_title.contains(list.get(i).get("LocationName").toString())) {
                    sos_list_title.add(list.get(i).get("LocationName").toString());
                }
            }
        }
        for (int j = 0; j < sos_list_title.size(); j++) {
            cnt = cnt + 1;
            for (int k = 0; k < list.size(); k++) {
                if (!list.get(k).get("LocationName").toString().equals("null") && !list.get(k).get("LocationName").toString().equals("")) {
                    HashMap<String, Object> sos_list_map = list.get(k);
                    if (sos_list_map.get("LocationName").toString().equals(sos_list_title.get(j))) {
                        System.out.println("cnt" + cnt);

                        if (status == cnt) {
                            System.out.println("status" + status);
                            sos_list_map.put("status", "0");
                        } else {
                            System.out.println("status..." + status);
                            sos_list_map.put("status", "1");
                            status = status + 1;
                        }

                        sos_list_details.add(sos_list_map);
                    }
                }
            }
        }
        itemOpenSOsListAdapter = new ItemOpenSOsListAdapter(getActivity(), sos_list_details);
        open_sos_list.setAdapter(itemOpenSOsListAdapter);
        open_sos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                if (!map.get("ID").toString().equals("null") && !map.get("ID").toString().equals("") && !map.get("ID").toString().equals("0") && !map.get("ID").toString().equals("-0")) {
                    selected_print_id = "";
                    // SO rows are sent with the "Presale" and "Hold Expiry" pair to
                    // getPrintsDetails.
                    openSOsPrintPage(map.get("ID").toString());
                }
            }
        });
    }

    /**
     * Special prices are listed in reply order; no tap listener is set, so rows here open nothing.
     */
    private void displaySplPriceView(ArrayList<HashMap<String, Object>> list) {
        ArrayList<HashMap<String, Object>> splpricing_list_details = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            splpricing_list_details.add(list.get(i));
        }
        itemSplPricingListAdapter = new ItemSplPricingListAdapter(getActivity(), splpricing_list_details);
        item_spl_price_list.setAdapter(itemSplPricingListAdapter);
    }

    /**
     * Pushes SlabDetailInfoFragment over this one with the item id, inventory id and inventory
     * status. It adds rather than replaces and hides this fragment, so back returns here with its
     * views and loaded data intact.
     */
    private void getItemSlabDetails(String inv_id, String inv_status) {
        SlabDetailInfoFragment slabDetailInfoFragment = new SlabDetailInfoFragment();
        System.out.println("item_id......" + item_id + "    inv_id..." + inv_id + "    Inventorystatus..." + inv_status);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putString("inv_id", inv_id);
        bundle.putString("Inventorystatus", inv_status);
        slabDetailInfoFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.nav_host_fragment, slabDetailInfoFragment, "SlabDetailInfoFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductDetailsFragment.this);
        fragmentTransaction.show(slabDetailInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Each open*PrintPage helper stores the row id and then asks for documents of one module pair;
     * the store must come first, because printDoc reads the field when the reply arrives.
     */
    private void openIntransitPrintPage(String id) {
        selected_print_id = id;
        getPrintsDetails("Purchase", "SIPL");
    }

    private void openPOPrintPage(String id) {
        selected_print_id = id;
        getPrintsDetails("Purchase", "Purchase Order");
    }

    private void openQuotePrintPage(String id) {
        selected_print_id = id;
        getPrintsDetails("Presale", "Quote");
    }

    private void openHoldPrintPage(String id) {
        selected_print_id = id;
        getPrintsDetails("Presale", "Hold");
    }

    private void openSOsPrintPage(String id) {
        selected_print_id = id;
        getPrintsDetails("Presale", "Hold Expiry");
    }

    /**
     * With two or more documents a list dialog lets the user choose; otherwise the first entry
     * prints directly. An empty list never arrives here, because case 37 checks the size first.
     */
    private void openPrintDropDown(ArrayList<HashMap<String, Object>> printdetails) {
        if (printdetails.size() > 1) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.list_dialog);
            ListView list = dialog.findViewById(R.id.dialog_lv);
            DialogListAdapter dialogListAdapter = new DialogListAdapter(getActivity(), printdetails);
            list.setAdapter(dialogListAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                    String docID = map.get("DocID").toString();
                    String print_url_str = map.get("PrintURL").toString();

                    // The value is not kept, but a row without SystemPrint makes toString throw.
                    // On the single-entry path that ends in notifyUIThread's catch.
                    map.get("SystemPrint").toString();
                    String showNumberInPDF;
                    // "null" or "" becomes "", so the URL carries ShowNumberInPDF= with no value.
                    if (map.get("ShowNumberInPDF").toString().equals("") || map.get("ShowNumberInPDF").toString().equals("null")) {
                        showNumberInPDF = "";
                    } else {
                        showNumberInPDF = map.get("ShowNumberInPDF").toString();
                    }
                    dialog.dismiss();
                    printDoc(docID, print_url_str, showNumberInPDF);
                }
            });
            dialog.setCancelable(true);
            dialog.show();

        } else {
            // Runs while notifyUIThread is still in its try block, so a missing DocID or PrintURL
            // shows the generic error toast.
            HashMap<String, Object> map = printdetails.get(0);
            String docID = map.get("DocID").toString();
            String print_url_str = map.get("PrintURL").toString();
            map.get("SystemPrint").toString();
            String showNumberInPDF;
            if (map.get("ShowNumberInPDF").toString().equals("") || map.get("ShowNumberInPDF").toString().equals("null")) {
                showNumberInPDF = "";
            } else {
                showNumberInPDF = map.get("ShowNumberInPDF").toString();
            }

            printDoc(docID, print_url_str, showNumberInPDF);
        }
    }

    /**
     * Builds two server-relative paths for the same document, one plain and one with act=Pdf.
     * Example: PrintURL "p.aspx", selected_print_id "42", DocID "7" and ShowNumberInPDF "" give
     * "/p.aspx?ID=42&DocID=7&ShowNumberInPDF=&from=Client&UserGroupID=G". The act=Pdf path has
     * "&act=Pdf" just before "&from".
     */
    private void printDoc(String docID, String print_url_str, String showNumberInPDF) {
        String url_str2 = "", add_lbl = "";
        add_lbl = "&ID=";
        // A PrintURL that already has a query string gets "&ID=", and any other gets "?ID=", so
        // the parameters always form one valid query.
        if (print_url_str.contains("?")) {
        } else {
            add_lbl = "?ID=";
        }
        url_str2 = "/" + print_url_str + add_lbl + selected_print_id + "&DocID=" + docID + "&ShowNumberInPDF=" + showNumberInPDF + "&from=Client&UserGroupID=" + UserGroup_ID;
        // The act=Pdf path goes to openWebPage as its first argument and becomes act_url_str
        // there.
        print_url_str = "/" + print_url_str + add_lbl + selected_print_id + "&DocID=" + docID + "&ShowNumberInPDF=" + showNumberInPDF + "&act=Pdf&from=Client&UserGroupID=" + UserGroup_ID;
        openWebPage(print_url_str, url_str2);
    }

    /**
     * Hands the image address to any app that handles ACTION_VIEW. It is called from
     * notifyUIThread, so an ActivityNotFoundException when no app can open it ends in that
     * method's catch.
     */
    private void openImageInWebView() {
        Uri imgWeb = Uri.parse(image_url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, imgWeb);
        startActivity(browserIntent);
    }


    /**
     * Prefixes both paths with https and the host, then pushes WebPageFragment over this one with
     * the act=Pdf address as act_url_str and the plain address under "url_str2". Like the slab
     * screen, it adds and hides rather than replaces, so back returns to this fragment as it was.
     */
    private void openWebPage(String print_url_str, String url_str2) {
        String act_url_str = "https://" + check_user + print_url_str;
        String url_str = "https://" + check_user + url_str2;
        System.out.println("act_url_str..." + act_url_str);

        WebPageFragment slabDetailInfoFragment = new WebPageFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("act_url_str", act_url_str);
        bundle.putString("url_str2", url_str);
        slabDetailInfoFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.nav_host_fragment, slabDetailInfoFragment, "WebPageFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductDetailsFragment.this);
        fragmentTransaction.show(slabDetailInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Fills the header from the first element of the item detail reply and then requests
     * inventory. Each nested JSON value is parsed on its own, so one broken part leaves only that
     * map or list empty. The image and inventory flags are set even for an empty reply; an empty
     * reply stops after requesting inventory and leaves the header texts untouched.
     */
    private void initializeviews(ArrayList<HashMap<String, Object>> inventory_list_details) {
        // An empty list is replaced by an empty map. Every map.get below then returns null,
        // toString throws, and each try leaves its default empty collection.
        HashMap<String, Object> map = inventory_list_details.isEmpty() ? new HashMap<String, Object>() : inventory_list_details.get(0);
        HashMap<String, Object> item_det_map = new HashMap<>();
        HashMap<String, Object> item_bal_map = new HashMap<>();
        HashMap<String, Object> item_price_map = new HashMap<>();
        ArrayList<HashMap<String, Object>> cust_price = new ArrayList<>();
        ArrayList<HashMap<String, Object>> supp_cost = new ArrayList<>();
        try {
            item_det_map = JsonUtil.convertJsonToMap(map.get("ItemDetail").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            item_bal_map = JsonUtil.convertJsonToMap(map.get("InventoryBalance").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only the first ItemPrices entry is kept; its presence is the only thing checked
            // later.
            ArrayList<HashMap<String, Object>> item_price_det = JsonUtil.convertJsonToListMap(map.get("ItemPrices").toString());
            if (item_price_det.size() > 0) {
                item_price_map = item_price_det.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cust_price = JsonUtil.convertJsonToListMap(map.get("CustomerPrices").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            supp_cost = JsonUtil.convertJsonToListMap(map.get("SupplierCosts").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing key, "null" or "" all give dbFileName ""; the same pattern with fallbacks
        // follows for the type, the two flags, the file id and the file URL.
        if (item_det_map.containsKey("dbFileName")) {
            if (!item_det_map.get("dbFileName").toString().equals("null") && !item_det_map.get("dbFileName").toString().equals("")) {
                dbFileName = item_det_map.get("dbFileName").toString();
            } else {
                dbFileName = "";
            }
        } else {
            dbFileName = "";
        }

        // Unlike the file fields, "" is kept as "", and only the text "null" is normalised.
        if (item_det_map.containsKey("dbItemType")) {
            if (!item_det_map.get("dbItemType").toString().equals("null")) {
                dbItemType = item_det_map.get("dbItemType").toString();
            } else {
                dbItemType = "";
            }
        } else {
            dbItemType = "";
        }


        if (item_det_map.containsKey("dbIsNotTrackedbylot")) {
            if (!item_det_map.get("dbIsNotTrackedbylot").toString().equals("null")) {
                IsNotTrackedbylot = item_det_map.get("dbIsNotTrackedbylot").toString();
            } else {
                IsNotTrackedbylot = "";
            }
        } else {
            IsNotTrackedbylot = "";
        }

        if (item_det_map.containsKey("dbIsIndivisibleItem")) {
            if (!item_det_map.get("dbIsIndivisibleItem").toString().equals("null")) {
                IsNotDivisible = item_det_map.get("dbIsIndivisibleItem").toString();
            } else {
                IsNotDivisible = "";
            }
        } else {
            IsNotDivisible = "";
        }

        // "0" is treated like a missing id, so delete and upload send ID=0 when the item has no
        // image.
        if (item_det_map.containsKey("dbFileID")) {
            if (!item_det_map.get("dbFileID").toString().equals("null") && !item_det_map.get("dbFileID").toString().equals("") && !item_det_map.get("dbFileID").toString().equals("0")) {
                dbFileID = item_det_map.get("dbFileID").toString();
            } else {
                dbFileID = "0";
            }
        } else {
            dbFileID = "0";
        }


        if (item_det_map.containsKey("dbFileURL")) {
            if (!item_det_map.get("dbFileURL").toString().equals("null") && !item_det_map.get("dbFileURL").toString().equals("")) {
                dbFileURL = item_det_map.get("dbFileURL").toString();
            } else {
                dbFileURL = "";
            }
        } else {
            dbFileURL = "";
        }

        if (dbFileName.equals("") || dbFileURL.equals("")) {
            image_url = "";
            item_img.setImageDrawable(getResources().getDrawable(R.drawable.upload_icon));
        } else {
            image_url = dbFileURL + "/" + dbFileName;
            if (!TextUtils.isEmpty(dbFileName)) {
                // The picture is fetched only when ConnectionDetector reports a connection;
                // offline, image_url is still set, so view and delete remain available.
                if ((ConnectionDetector.getInstance(getContext())).isConnectedToInternet()) {
                    JsonUtil.loadImage(image_url, 0, item_img, imageLoader);
                }
            }
        }

        // An empty reply ends here after requesting inventory. The flags above are already
        // normalised, so the inventory reply can still choose an adapter.
        if (inventory_list_details.isEmpty()) {
            getInventoryDetails();
            return;
        }

        // From here on, the detail and balance keys are read without containsKey. A reply lacking
        // one of them makes toString throw, and notifyUIThread's catch shows its toast; the rest
        // of this method, including the inventory request at the end, is then skipped.
        if (!item_det_map.get("dbName").toString().equals("null") && !item_det_map.get("dbName").toString().equals("")) {
            partyname_lbls.setText(item_det_map.get("dbName").toString());
        }
        if (!item_det_map.get("dbSKU").toString().equals("null") && !item_det_map.get("dbSKU").toString().equals("")) {
            Category.setVisibility(View.VISIBLE);
            Category.setText("SKU: " + item_det_map.get("dbSKU").toString());
        } else {
            Category.setVisibility(View.GONE);
        }
        if (!item_det_map.get("dbItemType").toString().equals("null") && !item_det_map.get("dbItemType").toString().equals("")) {
            SubCategory.setVisibility(View.VISIBLE);
            SubCategory.setText(item_det_map.get("dbItemType").toString());
        } else {
            SubCategory.setVisibility(View.GONE);
        }

        // Both present give "Cat - Sub"; only one gives that text alone; neither hides the line.
        // For example, dbCategoryName "Tile" with dbSubCategory "null" shows just "Tile".
        if (!item_det_map.get("dbCategoryName").toString().equals("null") && !item_det_map.get("dbCategoryName").toString().equals("") && !item_det_map.get("dbSubCategory").toString().equals("null") && !item_det_map.get("dbSubCategory").toString().equals("")) {
            Itemtype.setVisibility(View.VISIBLE);
            Itemtype.setText(item_det_map.get("dbCategoryName").toString() + " - " + item_det_map.get("dbSubCategory").toString());
        } else {
            if (!item_det_map.get("dbCategoryName").toString().equals("null") && !item_det_map.get("dbCategoryName").toString().equals("")) {
                Itemtype.setVisibility(View.VISIBLE);
                Itemtype.setText(item_det_map.get("dbCategoryName").toString());
            } else {
                if (!item_det_map.get("dbSubCategory").toString().equals("null") && !item_det_map.get("dbSubCategory").toString().equals("")) {
                    Itemtype.setVisibility(View.VISIBLE);
                    Itemtype.setText(item_det_map.get("dbSubCategory").toString());
                } else {
                    Itemtype.setVisibility(View.GONE);
                }
            }
        }

        if (!item_det_map.get("dbItemGroup").toString().equals("null") && !item_det_map.get("dbItemGroup").toString().equals("")) {
            ItemGroup.setVisibility(View.VISIBLE);
            ItemGroup.setText(item_det_map.get("dbItemGroup").toString());
        } else {
            ItemGroup.setVisibility(View.GONE);
        }

        // "Unknown" and "unknown" count as no origin, so the text and the map icon are hidden for
        // them. Otherwise a tap on either opens displayMap with the shown text.
        if (!item_det_map.get("dbOrigin").toString().equals("null") && !item_det_map.get("dbOrigin").toString().equals("") && !item_det_map.get("dbOrigin").toString().equals("Unknown") && !item_det_map.get("dbOrigin").toString().equals("unknown")) {
            origin_img.setVisibility(View.VISIBLE);
            Origin.setVisibility(View.VISIBLE);
            Origin.setText(item_det_map.get("dbOrigin").toString());
            Origin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayMap(Origin.getText().toString());
                }
            });
            origin_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayMap(Origin.getText().toString());
                }
            });
        } else {
            origin_img.setVisibility(View.GONE);
            Origin.setVisibility(View.GONE);
        }

        // A non-zero price is rounded half-up to a whole number and grouped in the default locale,
        // for example "1234.5678" becomes "$1,235". "null", "", "0", "-0" and "0.0000" become "0";
        // "0.00" passes the test and shows "$0". A value that is not a number throws
        // NumberFormatException into notifyUIThread's catch.
        if (!item_det_map.get("dbPrice1").toString().equals("null") && !item_det_map.get("dbPrice1").toString().equals("") && !item_det_map.get("dbPrice1").toString().equals("0") && !item_det_map.get("dbPrice1").toString().equals("-0") && !item_det_map.get("dbPrice1").toString().equals("0.0000")) {
            dbPrice1 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice1").toString()));
        } else {
            dbPrice1 = "0";
        }
        if (!item_det_map.get("dbPrice2").toString().equals("null") && !item_det_map.get("dbPrice2").toString().equals("") && !item_det_map.get("dbPrice2").toString().equals("0") && !item_det_map.get("dbPrice2").toString().equals("-0") && !item_det_map.get("dbPrice2").toString().equals("0.0000")) {
            dbPrice2 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice2").toString()));
        } else {
            dbPrice2 = "0";
        }
        if (!item_det_map.get("dbPrice3").toString().equals("null") && !item_det_map.get("dbPrice3").toString().equals("") && !item_det_map.get("dbPrice3").toString().equals("0") && !item_det_map.get("dbPrice3").toString().equals("-0") && !item_det_map.get("dbPrice3").toString().equals("0.0000")) {
            dbPrice3 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice3").toString()));
        } else {
            dbPrice3 = "0";
        }
        if (!item_det_map.get("dbPrice4").toString().equals("null") && !item_det_map.get("dbPrice4").toString().equals("") && !item_det_map.get("dbPrice4").toString().equals("0") && !item_det_map.get("dbPrice4").toString().equals("-0") && !item_det_map.get("dbPrice4").toString().equals("0.0000")) {
            dbPrice4 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice4").toString()));
        } else {
            dbPrice4 = "0";
        }
        if (!item_det_map.get("dbPrice5").toString().equals("null") && !item_det_map.get("dbPrice5").toString().equals("") && !item_det_map.get("dbPrice5").toString().equals("0") && !item_det_map.get("dbPrice5").toString().equals("-0") && !item_det_map.get("dbPrice5").toString().equals("0.0000")) {
            dbPrice5 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice5").toString()));
        } else {
            dbPrice5 = "0";
        }
        if (!item_det_map.get("dbPrice6").toString().equals("null") && !item_det_map.get("dbPrice6").toString().equals("") && !item_det_map.get("dbPrice6").toString().equals("0") && !item_det_map.get("dbPrice6").toString().equals("-0") && !item_det_map.get("dbPrice6").toString().equals("0.0000")) {
            dbPrice6 = "$" + String.format("%,.0f", Double.parseDouble(item_det_map.get("dbPrice6").toString()));
        } else {
            dbPrice6 = "0";
        }
        // A present label becomes "P1 - " plus its text. A label that is present but "null" or ""
        // becomes "0", and an absent key leaves just "P1"; the same rule holds for labels 2 to 6.
        if (item_det_map.containsKey("dbPrice1Label")) {
            if (!item_det_map.get("dbPrice1Label").toString().equals("null") && !item_det_map.get("dbPrice1Label").toString().equals("")) {
                dbPrice1Label = "P1 - " + item_det_map.get("dbPrice1Label").toString();
            } else {
                dbPrice1Label = "0";
            }
        } else {
            dbPrice1Label = "P1";
        }
        if (item_det_map.containsKey("dbPrice2Label")) {
            if (!item_det_map.get("dbPrice2Label").toString().equals("null") && !item_det_map.get("dbPrice2Label").toString().equals("")) {
                dbPrice2Label = "P2 - " + item_det_map.get("dbPrice2Label").toString();
            } else {
                dbPrice2Label = "0";
            }
        } else {
            dbPrice2Label = "P2";
        }
        if (item_det_map.containsKey("dbPrice3Label")) {
            if (!item_det_map.get("dbPrice3Label").toString().equals("null") && !item_det_map.get("dbPrice3Label").toString().equals("")) {
                dbPrice3Label = "P3 - " + item_det_map.get("dbPrice3Label").toString();
            } else {
                dbPrice3Label = "0";
            }
        } else {
            dbPrice3Label = "P3";
        }
        if (item_det_map.containsKey("dbPrice4Label")) {
            if (!item_det_map.get("dbPrice4Label").toString().equals("null") && !item_det_map.get("dbPrice4Label").toString().equals("")) {
                dbPrice4Label = "P4 - " + item_det_map.get("dbPrice4Label").toString();
            } else {
                dbPrice4Label = "0";
            }
        } else {
            dbPrice4Label = "P4";
        }
        if (item_det_map.containsKey("dbPrice5Label")) {
            if (!item_det_map.get("dbPrice5Label").toString().equals("null") && !item_det_map.get("dbPrice5Label").toString().equals("")) {
                dbPrice5Label = "P5 - " + item_det_map.get("dbPrice5Label").toString();
            } else {
                dbPrice5Label = "0";
            }
        } else {
            dbPrice5Label = "P5";
        }
        if (item_det_map.containsKey("dbPrice6Label")) {
            if (!item_det_map.get("dbPrice6Label").toString().equals("null") && !item_det_map.get("dbPrice6Label").toString().equals("")) {
                dbPrice6Label = "P6 - " + item_det_map.get("dbPrice6Label").toString();
            } else {
                dbPrice6Label = "0";
            }
        } else {
            dbPrice6Label = "P6";
        }
        // All six price rows are made visible whatever the value. The value text is set only for a
        // non-zero price, so a zero price keeps whatever text its view already had from the layout
        // or an earlier load.
        if (!dbPrice1.equals("0")) {
            pstatus = 1;
            Price1_hed.setVisibility(View.VISIBLE);
            Price1_lbl.setVisibility(View.VISIBLE);
            Price1_val.setVisibility(View.VISIBLE);
            Price1_lbl.setText(dbPrice1Label);
            Price1_val.setText(dbPrice1);
        } else {
            pstatus = 1;
            Price1_hed.setVisibility(View.VISIBLE);
            Price1_lbl.setVisibility(View.VISIBLE);
            Price1_val.setVisibility(View.VISIBLE);
            Price1_lbl.setText(dbPrice1Label);
        }
        if (!dbPrice2.equals("0")) {
            pstatus = 2;
            Price2_hed.setVisibility(View.VISIBLE);
            Price2_lbl.setVisibility(View.VISIBLE);
            Price2_val.setVisibility(View.VISIBLE);
            Price2_lbl.setText(dbPrice2Label);
            Price2_val.setText(dbPrice2);
        } else {
            pstatus = 2;
            Price2_hed.setVisibility(View.VISIBLE);
            Price2_lbl.setVisibility(View.VISIBLE);
            Price2_val.setVisibility(View.VISIBLE);
            Price2_lbl.setText(dbPrice2Label);
        }
        if (!dbPrice3.equals("0")) {
            pstatus = 3;
            Price3_hed.setVisibility(View.VISIBLE);
            Price3_lbl.setVisibility(View.VISIBLE);
            Price3_val.setVisibility(View.VISIBLE);
            Price3_lbl.setText(dbPrice3Label);
            Price3_val.setText(dbPrice3);
        } else {
            pstatus = 3;
            Price3_hed.setVisibility(View.VISIBLE);
            Price3_lbl.setVisibility(View.VISIBLE);
            Price3_val.setVisibility(View.VISIBLE);
            Price3_lbl.setText(dbPrice3Label);
        }
        if (!dbPrice4.equals("0")) {
            pstatus = 4;
            Price4_hed.setVisibility(View.VISIBLE);
            Price4_lbl.setVisibility(View.VISIBLE);
            Price4_val.setVisibility(View.VISIBLE);
            Price4_lbl.setText(dbPrice4Label);
            Price4_val.setText(dbPrice4);
        } else {
            pstatus = 4;
            Price4_hed.setVisibility(View.VISIBLE);
            Price4_lbl.setVisibility(View.VISIBLE);
            Price4_val.setVisibility(View.VISIBLE);
            Price4_lbl.setText(dbPrice4Label);
        }
        if (!dbPrice5.equals("0")) {
            pstatus = 5;
            Price5_hed.setVisibility(View.VISIBLE);
            Price5_lbl.setVisibility(View.VISIBLE);
            Price5_val.setVisibility(View.VISIBLE);
            Price5_lbl.setText(dbPrice5Label);
            Price5_val.setText(dbPrice5);
        } else {
            Price5_hed.setVisibility(View.VISIBLE);
            Price5_lbl.setVisibility(View.VISIBLE);
            Price5_val.setVisibility(View.VISIBLE);
            Price5_lbl.setText(dbPrice5Label);
        }
        if (!dbPrice6.equals("0")) {
            pstatus = 6;
            Price6_hed.setVisibility(View.VISIBLE);
            Price6_lbl.setVisibility(View.VISIBLE);
            Price6_val.setVisibility(View.VISIBLE);
            Price6_lbl.setText(dbPrice6Label);
            Price6_val.setText(dbPrice6);
        } else {
            pstatus = 6;
            Price6_hed.setVisibility(View.VISIBLE);
            Price6_lbl.setVisibility(View.VISIBLE);
            Price6_val.setVisibility(View.VISIBLE);
            Price6_lbl.setText(dbPrice6Label);
        }

        // Any ItemPrices entry clears more_pri_val; with none, the layout text stays.
        if (item_price_map.size() > 0) {
            more_pri_val.setText("");
        }
        // The count is the number of CustomerPrices entries, for example 3 entries show "3
        // customer special prices". With none, the text is left as it was.
        if (cust_price.size() > 0) {
            int cnt = cust_price.size();
            cust_spl_pri_val.setText(String.valueOf(cnt) + " customer special prices");
        }
        if (supp_cost.size() > 0) {
            int cnt = supp_cost.size();
            supp_cost_val.setText(String.valueOf(cnt) + " supplier costs");
        }

        // The selling unit is appended to every quantity below; when absent, quantities end with a
        // trailing space.
        String dbSellingUnitsValue = "";
        if (item_det_map.containsKey("dbSellingUnitsValue")) {
            if (!item_det_map.get("dbSellingUnitsValue").toString().equals("null") && !item_det_map.get("dbSellingUnitsValue").toString().equals("")) {
                dbSellingUnitsValue = item_det_map.get("dbSellingUnitsValue").toString();
            } else {
                dbSellingUnitsValue = "";
            }
        } else {
            dbSellingUnitsValue = "";
        }


        // A non-zero slab count gets " Slabs", for example "12" becomes "12 Slabs". "null", "" and
        // "0" give "0", which hides that balance row below; "0.0" is not matched and shows "0.0
        // Slabs".
        if (item_bal_map.containsKey("dbInStockSlabs")) {
            if (!item_bal_map.get("dbInStockSlabs").toString().equals("null") && !item_bal_map.get("dbInStockSlabs").toString().equals("") && !item_bal_map.get("dbInStockSlabs").toString().equals("0")) {
                dbInStockSlabs = item_bal_map.get("dbInStockSlabs").toString() + " Slabs";
            } else {
                dbInStockSlabs = "0";
            }
        } else {
            dbInStockSlabs = "0";
        }

        if (item_bal_map.containsKey("dbSOSlabs")) {
            if (!item_bal_map.get("dbSOSlabs").toString().equals("null") && !item_bal_map.get("dbSOSlabs").toString().equals("") && !item_bal_map.get("dbSOSlabs").toString().equals("0")) {
                dbSOSlabs = item_bal_map.get("dbSOSlabs").toString() + " Slabs";
            } else {
                dbSOSlabs = "0";
            }
        } else {
            dbSOSlabs = "0";
        }

        if (item_bal_map.containsKey("dbHoldSlabs")) {
            if (!item_bal_map.get("dbHoldSlabs").toString().equals("null") && !item_bal_map.get("dbHoldSlabs").toString().equals("") && !item_bal_map.get("dbHoldSlabs").toString().equals("0")) {
                dbHoldSlabs = item_bal_map.get("dbHoldSlabs").toString() + " Slabs";
            } else {
                dbHoldSlabs = "0";
            }
        } else {
            dbHoldSlabs = "0";
        }
        if (item_bal_map.containsKey("dbAvailableSlabs")) {
            if (!item_bal_map.get("dbAvailableSlabs").toString().equals("null") && !item_bal_map.get("dbAvailableSlabs").toString().equals("") && !item_bal_map.get("dbAvailableSlabs").toString().equals("0")) {
                dbAvailableSlabs = item_bal_map.get("dbAvailableSlabs").toString() + " Slabs";
            } else {
                dbAvailableSlabs = "0";
            }
        } else {
            dbAvailableSlabs = "0";
        }

        if (item_bal_map.containsKey("dbIntransitSlabs")) {
            if (!item_bal_map.get("dbIntransitSlabs").toString().equals("null") && !item_bal_map.get("dbIntransitSlabs").toString().equals("") && !item_bal_map.get("dbIntransitSlabs").toString().equals("0")) {
                dbIntransitSlabs = item_bal_map.get("dbIntransitSlabs").toString() + " Slabs";
            } else {
                dbIntransitSlabs = "0";
            }
        } else {
            dbIntransitSlabs = "0";
        }


        // Quantities use the same rounding and grouping as prices, followed by a space and the
        // unit. For example "1500.25" with unit "X" becomes "1,500 X".
        if (!item_bal_map.get("dbInStockQty").toString().equals("null") && !item_bal_map.get("dbInStockQty").toString().equals("") && !item_bal_map.get("dbInStockQty").toString().equals("0") && !item_bal_map.get("dbInStockQty").toString().equals("-0") && !item_bal_map.get("dbInStockQty").toString().equals("0.0000")) {
            dbInStockQty = String.format("%,.0f", Double.parseDouble(item_bal_map.get("dbInStockQty").toString())) + " " + dbSellingUnitsValue;
        } else {
            dbInStockQty = "0";
        }
        if (!item_bal_map.get("dbSOQty").toString().equals("null") && !item_bal_map.get("dbSOQty").toString().equals("") && !item_bal_map.get("dbSOQty").toString().equals("0") && !item_bal_map.get("dbSOQty").toString().equals("-0") && !item_bal_map.get("dbSOQty").toString().equals("0.0000")) {
            dbSOQty = String.format("%,.0f", Double.parseDouble(item_bal_map.get("dbSOQty").toString())) + " " + dbSellingUnitsValue;
        } else {
            dbSOQty = "0";
        }
        if (!item_bal_map.get("dbHoldQty").toString().equals("null") && !item_bal_map.get("dbHoldQty").toString().equals("") && !item_bal_map.get("dbHoldQty").toString().equals("0") && !item_bal_map.get("dbHoldQty").toString().equals("-0") && !item_bal_map.get("dbHoldQty").toString().equals("0.0000")) {
            dbHoldQty = String.format("%,.0f", Double.parseDouble(item_bal_map.get("dbHoldQty").toString())) + " " + dbSellingUnitsValue;
        } else {
            dbHoldQty = "0";
        }
        if (!item_bal_map.get("dbAvailableQty").toString().equals("null") && !item_bal_map.get("dbAvailableQty").toString().equals("") && !item_bal_map.get("dbAvailableQty").toString().equals("0") && !item_bal_map.get("dbAvailableQty").toString().equals("-0") && !item_bal_map.get("dbAvailableQty").toString().equals("0.0000")) {
            dbAvailableQty = String.format("%,.0f", Double.parseDouble(item_bal_map.get("dbAvailableQty").toString())) + " " + dbSellingUnitsValue;
        } else {
            dbAvailableQty = "0";
        }
        if (!item_bal_map.get("dbIntransitQty").toString().equals("null") && !item_bal_map.get("dbIntransitQty").toString().equals("") && !item_bal_map.get("dbIntransitQty").toString().equals("0") && !item_bal_map.get("dbIntransitQty").toString().equals("-0") && !item_bal_map.get("dbIntransitQty").toString().equals("0.0000")) {
            dbIntransitQty = String.format("%,.0f", Double.parseDouble(item_bal_map.get("dbIntransitQty").toString())) + " " + dbSellingUnitsValue;
        } else {
            dbIntransitQty = "0";
        }

        // Each balance row is shown only when its slab count is not "0". An item with zero slabs
        // but a positive quantity therefore has that row hidden, and its quantity is not
        // displayed.
        if (!dbInStockSlabs.equals("0")) {
            cstatus = 1;
            bal_lyt.setVisibility(View.VISIBLE);
            InStock_Lbl.setVisibility(View.VISIBLE);
            Instock_Slabs_Lbl.setVisibility(View.VISIBLE);
            Instock_Qty_Lbl.setVisibility(View.VISIBLE);
            Instock_Slabs_Lbl.setText(dbInStockSlabs);
            Instock_Qty_Lbl.setText(dbInStockQty);
        } else {
            bal_lyt.setVisibility(View.GONE);
            InStock_Lbl.setVisibility(View.GONE);
            Instock_Slabs_Lbl.setVisibility(View.GONE);
            Instock_Qty_Lbl.setVisibility(View.GONE);
        }


        if (!dbSOSlabs.equals("0")) {
            cstatus = 2;
            bal_lyt1.setVisibility(View.VISIBLE);
            OnSo_Lbl.setVisibility(View.VISIBLE);
            OnSo_Slabs_Lbl.setVisibility(View.VISIBLE);
            OnSo_Qty_Lbl.setVisibility(View.VISIBLE);
            OnSo_Slabs_Lbl.setText(dbSOSlabs);
            OnSo_Qty_Lbl.setText(dbSOQty);
        } else {
            bal_lyt1.setVisibility(View.GONE);
            OnSo_Lbl.setVisibility(View.GONE);
            OnSo_Slabs_Lbl.setVisibility(View.GONE);
            OnSo_Qty_Lbl.setVisibility(View.GONE);
        }

        if (!dbHoldSlabs.equals("0")) {
            cstatus = 3;
            bal_lyt2.setVisibility(View.VISIBLE);
            OnHold_Lbl.setVisibility(View.VISIBLE);
            OnHold_Slabs_Lbl.setVisibility(View.VISIBLE);
            OnHold_Qty_Lbl.setVisibility(View.VISIBLE);
            OnHold_Slabs_Lbl.setText(dbHoldSlabs);
            OnHold_Qty_Lbl.setText(dbHoldQty);
        } else {
            bal_lyt2.setVisibility(View.GONE);
            OnHold_Lbl.setVisibility(View.GONE);
            OnHold_Slabs_Lbl.setVisibility(View.GONE);
            OnHold_Qty_Lbl.setVisibility(View.GONE);
        }

        if (!dbAvailableSlabs.equals("0")) {
            cstatus = 4;
            bal_lyt3.setVisibility(View.VISIBLE);
            Available_Lbl.setVisibility(View.VISIBLE);
            Available_Slabs_Lbl.setVisibility(View.VISIBLE);
            Available_Qty_Lbl.setVisibility(View.VISIBLE);
            Available_Slabs_Lbl.setText(dbAvailableSlabs);
            Available_Qty_Lbl.setText(dbAvailableQty);
        } else {
            bal_lyt3.setVisibility(View.GONE);
            Available_Lbl.setVisibility(View.GONE);
            Available_Slabs_Lbl.setVisibility(View.GONE);
            Available_Qty_Lbl.setVisibility(View.GONE);
        }

        if (!dbIntransitSlabs.equals("0")) {
            cstatus = 5;
            bal_lyt4.setVisibility(View.VISIBLE);
            InTransit_Lbl.setVisibility(View.VISIBLE);
            InTransit_Slabs_Lbl.setVisibility(View.VISIBLE);
            InTransit_Qty_Lbl.setVisibility(View.VISIBLE);
            InTransit_Slabs_Lbl.setText(dbIntransitSlabs);
            InTransit_Qty_Lbl.setText(dbIntransitQty);
        } else {
            bal_lyt4.setVisibility(View.GONE);
            InTransit_Lbl.setVisibility(View.GONE);
            InTransit_Slabs_Lbl.setVisibility(View.GONE);
            InTransit_Qty_Lbl.setVisibility(View.GONE);
        }
        // Inventory is requested here, after the fields above are set. displayInventoryView
        // chooses its adapter from dbItemType, IsNotDivisible and IsNotTrackedbylot, and the
        // request sends IsNotTrackedbylot as IsNonSerial. If this call moved before those
        // assignments, the request would carry the value from the fragment arguments, and the
        // fields could still be null when the response arrives.
        getInventoryDetails();
    }


    /**
     * Opens a map search for the origin text, whose reserved characters but spaces and commas are
     * percent-encoded in the query. This is reached only from the origin views, and those are
     * shown only when there is an origin.
     */
    private void displayMap(String address) {
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        } else {
            // The traffic and driving-mode parameters follow the encoded address; any installed
            // app that handles the maps web address can open it.
            String uri = "http://maps.google.com/maps?q=" + Uri.encode(address, " ,") + "&views=traffic&directionsmode=driving";
            Intent mapCall = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            getContext().startActivity(mapCall);
        }
    }

    /**
     * Offers Text, Call and Cancel for one number. Choosing Cancel (index 2) matches no case, and
     * picking any item closes the dialog. The gravity is applied after show, on the window that
     * show created.
     */
    private void loadAlertDialog(String phno) {
        final String ph_number = phno;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setItems(new String[]{"Text " + ph_number, "Call " + ph_number, "Cancel"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        smsToPhNum(ph_number);
                        break;
                    case 1:
                        callToPhNum(ph_number);
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so it needs no
     * call permission. An empty number only shows a toast.
     */
    private void callToPhNum(String ph_number) {
        if (TextUtils.isEmpty(ph_number)) {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();

        } else {
            String uri = "tel:" + ph_number;
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(callIntent);

        }
    }

    /**
     * ACTION_SENDTO with an smsto: address opens a messaging app addressed to the number; an empty
     * number only shows a toast.
     */
    private void smsToPhNum(String ph_number) {
        if (TextUtils.isEmpty(ph_number)) {
            Toast.makeText(getContext(), "Enter a phone number", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
            String uri = "smsto:" + ph_number;
            shareIntent.setData(Uri.parse(uri));
            startActivity(shareIntent);
        }
    }

    /**
     * Returns the file path in the DATA column of the first row for a content uri. The cursor is
     * closed in finally even when reading fails. A null cursor or an empty result throws, and the
     * caller's catch handles it.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the bitmap into the media store with the title "Title" and returns the new content
     * uri. When the insert fails, insertImage returns null and Uri.parse throws
     * NullPointerException.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Handles the camera and gallery results. Both paths end by showing a half-resolution decode
     * on item_img and uploading it. Any failure is printed and otherwise ignored, so the old image
     * stays on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                try {
                    // the camera returns only a thumbnail; store it in the media store to get a readable uri
                    Bitmap bp = (Bitmap) data.getExtras().get("data");
                    // The thumbnail has to go through the media store first, because
                    // getRealPathFromURI needs a content uri that has a file path behind it.
                    Uri tempUri = getImageUri(getContext().getApplicationContext(), bp);
                    String filePath = getRealPathFromURI(tempUri);

                    // The stream is closed in finally even when decoding throws.
                    InputStream in = getContext().getContentResolver().openInputStream(tempUri);
                    try {
                        yourSelectedImage = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) in.close();
                    }
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, blob);

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    // decode at half resolution
                    options1.inSampleSize = 2;
                    // The half-resolution decode from the file is what is displayed and, through
                    // item_img, uploaded; yourSelectedImage is not what gets sent.
                    Bitmap b = BitmapFactory.decodeFile(filePath, options1);
                    // setImageBitmap must run before sendItemImgToServer, which reads the bitmap
                    // back from item_img. A null decode leaves no drawable there, so that read
                    // throws and the catch below takes it.
                    if (isItemImg) {
                        item_img.setImageBitmap(b);
                        item_img.setScaleType(ImageView.ScaleType.FIT_START);
                        sendItemImgToServer();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                try {
                    System.out.println("sai:  click  =========" + requestCode);
                    // Resolves the picked content uri to a file path through the DATA column, so
                    // decodeFile can read it at half resolution as in the camera path.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // A null cursor or an empty result throws here, and the catch ends the
                    // handling without a message.
                    Cursor c = getContext().getContentResolver().query(selectedImage, filePath, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    InputStream in = getContext().getContentResolver().openInputStream(selectedImage);
                    try {
                        yourSelectedImage = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) in.close();
                    }
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, blob);

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    // decode at half resolution
                    options1.inSampleSize = 2;
                    Bitmap b = BitmapFactory.decodeFile(picturePath, options1);
                    if (isItemImg) {
                        item_img.setImageBitmap(b);
                        item_img.setScaleType(ImageView.ScaleType.FIT_START);
                        sendItemImgToServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Converts the bitmap currently shown on item_img into bytes and starts the upload. The
     * drawable must be a BitmapDrawable, which holds after setImageBitmap in onActivityResult.
     */
    public void sendItemImgToServer() {
        capturedImage = SPSUtilities.getBytesFromBitmap(((BitmapDrawable) item_img.getDrawable()).getBitmap());
        (new ProfileTask()).execute(new Void[0]);
    }

    /**
     * Uploads capturedImage to cPicture.aspx off the main thread. It sends dbFileID as ID, so an
     * existing image id goes to the server with the new picture, and "0" goes when there is none.
     * It does not reload the item details, so image_url and dbFileID keep their values from the
     * last details load.
     */
    public class ProfileTask extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                System.out.println("sai: ProfileTask doInBackground === ");
                // The query names the item, the file type ItemImg, the source listItems and
                // act=uploadimage; the same item and user values are also passed to postFile.
                String url = "https://" + check_user + "/cPicture.aspx?" +
                        "ID=" + dbFileID + "&PartyID=0&ItemID=" + item_id + "&FileType=ItemImg&Source=listItems&act=uploadimage";
                String result = SPSUtilities.postFile(getContext().getApplicationContext(), url, capturedImage, 0, 0, item_id, "ItemImg", "listItems", User_ID, UserGroup_ID);
                return result;

            } catch (NullPointerException e) {
                e.printStackTrace();
                System.out.println("sai: NullPointerException========= " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("sai: Exception 1111========= " + e.getMessage());
            }

            // Any failure, including a null context after the fragment detaches, returns "", which
            // onPostExecute reports as not uploaded.
            return "";
        }

        /**
         * Runs on the main thread after the upload. It dismisses the progress dialog, drops the
         * decoded picture and shows a toast only when the result is null or empty.
         */
        @Override
        protected void onPostExecute(String result) {
            System.out.println("sai: onPostExecute path  =========" + result);
            try {
                progressDialog.dismiss();
                yourSelectedImage = null;
                if (result == null || result.equals("")) {
                    Toast.makeText(getContext(), "Image not uploaded.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
