/*
 * Exercises the slab detail screen reached from the Products tab. It covers the panels for hold,
 * sale order, pick ticket, transfer and remnant slabs, and contact rows that dial, send a text or
 * open a map. It also covers notes, adding to the cart, the lower list tabs, and the picture
 * gallery with its update, upload and email screens. setUp only resets AppDriver, and each test
 * logs in through inventory(), which assigns main, so helpers that use main must run after it.
 * Navigation is checked through top() after the main looper is idled, and pieces put in the cart
 * are taken out again with uncart.
 */
package com.bramero.spsdistributor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.ui.EmailFragment;
import com.bramero.spsdistributor.ui.ProductDetailsFragment;
import com.bramero.spsdistributor.ui.SlabDetailInfoFragment;
import com.bramero.spsdistributor.ui.SlabGalleryListFragment;
import com.bramero.spsdistributor.ui.UpdateSlabImageFragment;
import com.bramero.spsdistributor.ui.cart.CARTFragment;
import com.bramero.spsdistributor.ui.products.ProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the same fixed screen qualifiers as the products tests, so layouts and list children are
 * built at one size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SlabTest {

    /**
     * Set by inventory() and null until then; every test therefore starts with slab() or
     * inventory().
     */
    private TabBarActivity main;

    @Before
    public void setUp() throws Exception {
        // There is no login here; each test logs in through inventory().
        AppDriver.reset();
    }

    private Fragment top() {
        // Idling first lets pending fragment transactions apply; the last fragment in the list is
        // taken as the one on screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> all = AppDriver.screens(main).getFragments();
        return all.get(all.size() - 1);
    }

    private String text(View v) {
        // Idling before reading lets posted view updates land before their text is collected.
        shadowOf(Looper.getMainLooper()).idle();
        return AppDriver.screenText(v);
    }

    /** Logs in as alice and opens the slab item (Products tab, search, item row): its inventory list. */
    private ListView inventory() {
        main = AppDriver.loginAndOpenTab("alice", "alice123", "acme", R.id.navigation_products);
        View products = top().getView();
        // Each wait also checks top(), so it cannot pass on a screen left over from before the
        // transition.
        AppDriver.waitUntil(() -> top() instanceof ProductFragment && ((GridView) products.findViewById(R.id.typeGridView)).getAdapter() != null);
        ((EditText) products.findViewById(R.id.prodname_search_lbl)).setText("Calacatta");
        products.findViewById(R.id.search_prods_btn).performClick();
        ListView items = products.findViewById(R.id.my_items_list);
        AppDriver.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        AppDriver.tapItem(items, 0);
        AppDriver.waitUntil(() -> top() instanceof ProductDetailsFragment);
        return AppDriver.loadedList(top().getView(), R.id.inventory_list);
    }

    /** Taps the inventory row of that serial number: the slab detail, once its Select Items tab has loaded. */
    private View open(ListView inv, String serial) {
        // Every row whose serial label contains the text gets clicked, through the label of a
        // freshly built row view. Matching is by contains, so 1002 would also match a label
        // holding 10020.
        for (int i = 0; i < inv.getAdapter().getCount(); i++) {
            View row = inv.getAdapter().getView(i, null, inv);
            if (((TextView) row.findViewById(R.id.sernum_lbl)).getText().toString().contains(serial)) {
                row.findViewById(R.id.sernum_lbl).performClick();
            }
        }
        AppDriver.waitUntil(() -> top() instanceof SlabDetailInfoFragment);
        View v = top().getView();
        // The Select Items list is the last part to load, so its adapter marks the detail as
        // ready.
        AppDriver.loadedList(v, R.id.select_items_list);
        return v;
    }

    private View slab(String serial) {
        return open(inventory(), serial);
    }

    /** Taps the slab's image: the gallery list once loaded. */
    private ListView gallery(View detail) {
        detail.findViewById(R.id.slab_img).performClick();
        AppDriver.waitUntil(() -> top() instanceof SlabGalleryListFragment);
        ListView list = AppDriver.loadedList(top().getView(), R.id.slab_gallery_list);
        // The extra idle lets posted work finish before tests read the list's child views.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Closes the screens above the slab detail and opens its gallery again. */
    private ListView galleryAgain() {
        // Every screen above the detail must have a back button with the id resetpwd_back_btn,
        // because the loop presses it until the detail is on top.
        while (!(top() instanceof SlabDetailInfoFragment)) {
            top().getView().findViewById(R.id.resetpwd_back_btn).performClick();
        }
        return gallery(top().getView());
    }

    /** Taps the row of this list whose text holds that text (a fresh row view, as ListView.performItemClick). */
    private void tapRow(ListView list, int rowLayout, String text) {
        // rowLayout is the id of the view inside the row to click, such as the whole row layout or
        // its tick icon.
        AppDriver.rowWithText(list, text).findViewById(rowLayout).performClick();
    }

    /** Takes the piece with that barcode out of the cart again (Cart tab, swipe, Delete), as the other tabs' tests expect it free. */
    private void uncart(String barcode) {
        main.navView.setSelectedItemId(R.id.navigation_cart);
        AppDriver.waitUntil(() -> top() instanceof CARTFragment);
        ListView cart = top().getView().findViewById(R.id.my_cart_list);
        AppDriver.waitUntil(() -> cart.getAdapter() != null && text(cart).contains(barcode));
        // The count is taken first, so the wait below detects the removal: with 3 cart rows it
        // waits for 2.
        int n = cart.getAdapter().getCount();
        // Only attached children are searched, so the row must be on screen; the single confirm
        // below assumes exactly one matching row.
        for (int i = 0; i < cart.getChildCount(); i++) {
            if (text(cart.getChildAt(i)).contains(barcode)) {
                AppDriver.swipeDelete(cart, i);
            }
        }
        // Swipe delete asks for confirmation, and the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> cart.getAdapter().getCount() == n - 1);
    }

    private Intent started() {
        // Idling first ensures that an activity started from posted work is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void holdSlabShowsItsDetailAndItsPhoneAndAddressRowsTextCallAndMap() {
        View v = slab("1002");
        String shown = text(v);
        // The hold slab's price line works out as 118 x 64 inches = 52.44 SF, and 52.44 SF x
        // $35.00 = $1,835.40.
        assertTrue(shown, shown.startsWith("# 1002 - Calacatta Gold\nCG1002\nLot: L-17\nBundle: B-3\nSupplier Ref: SR-900\n"
                + "Main Yard - A1\nHold\nHold #: 4512 - 2\nNov 14, 2023\nBill To\nStone Age Kitchens\n555-0101\nSpringfield, IL\n"
                + "Ship To\nMiller Residence\n555-0199\nDecatur, IL\nFOB\n118\" x 64\" = 52.44 SF\n$35.00\n$1,835.40\n"));
        // A slab on hold offers no Add to cart.
        assertEquals(View.GONE, v.findViewById(R.id.addtocart_btn).getVisibility());

        // A phone row opens a list dialog whose item 1 is the call entry; choosing it starts
        // ACTION_DIAL with a tel URI.
        v.findViewById(R.id.Holdbill_ph_lyt).performClick();
        assertEquals("Call 555-0101", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL + " tel:555-0101", dial.getAction() + " " + dial.getData());
        // Item 0 of the same dialog sends a text, via ACTION_SENDTO with an smsto URI.
        v.findViewById(R.id.Holdship_ph_lyt).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO + " smsto:555-0199", sms.getAction() + " " + sms.getData());
        // An address row opens a maps URL in which the address's spaces are encoded as plus signs.
        v.findViewById(R.id.Holdbill_add_lyt).performClick();
        assertEquals("http://maps.google.com/maps?q=Springfield,+IL&views=traffic&directionsmode=driving", started().getDataString());

        v.findViewById(R.id.back_btn).performClick();
        assertTrue(top() instanceof ProductDetailsFragment);
    }

    @Test
    public void soPickTicketAndTransferSlabsShowTheirPanelAndTheLShapedTables() {
        // The inventory list is kept, so each slab is opened from it after back, with no new
        // login.
        ListView inv = inventory();
        View v = open(inv, "1005");
        assertEquals("Sale Order\nSO #: 5120\nNov 21, 2023\nBill To\nGranite Works\n555-0142\nPeoria, IL\nShip To\nLake House\n"
                + "Peoria, IL\n", text(v.findViewById(R.id.so_lyt)));
        v.findViewById(R.id.back_btn).performClick();
        v = open(inv, "1006");
        assertEquals("Pick Ticket\nPick Ticket #: 6230\nNov 28, 2023\nShip To\nHill Kitchen\n555-0177\nBloomington, IL\nBill To\n"
                + "Stone Age Kitchens\n555-0101\nSpringfield, IL\n", text(v.findViewById(R.id.picktic_lyt)));
        // The L-shaped table gives each state's dimensions, area and price; the current total is
        // 23.61 SF x $20.00 = $472.20.
        assertEquals("Current\n\n80\" x 16.67\" = 23.61 SF\n50\" x 17.36\"\n$20.00\n\n$472.20\n\n", text(v.findViewById(R.id.rem_left_lyt)));
        v.findViewById(R.id.back_btn).performClick();
        v = open(inv, "1007");
        assertEquals("Transfer\nTransfer #: 310\nDec 05, 2023\nFrom\nMain Yard\nTo\nNorth Yard\n", text(v.findViewById(R.id.Transfer_lyt)));
        // The landed total is 54.17 SF x $40.00 = $2,166.80, and the current total is 34.72 SF x
        // $30.00 = $1,041.60.
        assertEquals("Landed\n\n120\" x 33.33\" = 54.17 SF\n65\" x 36.11\"\n$40.00\n\n$2,166.80\n\n"
                + "Current\n\n100\" x 24.31\" = 34.72 SF\n60\" x 25.00\"\n$30.00\n\n$1,041.60\n\n", text(v.findViewById(R.id.rem_right_lyt)));
    }

    @Test
    public void pickTicketPhoneRowDialsAndTheLCaptionStaysTheSameOnReload() {
        View v = slab("1006");
        v.findViewById(R.id.pickticbill_ph_lyt).performClick();
        assertEquals("Call 555-0177", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL + " tel:555-0177", dial.getAction() + " " + dial.getData());

        // Saving reloads the select list, which is detected by a new adapter object; the L caption
        // must read the same afterwards.
        TextView caption = v.findViewById(R.id.rem_curleft_lbl);
        String before = caption.getText().toString();
        ListView select = v.findViewById(R.id.select_items_list);
        Object adapter = select.getAdapter();
        v.findViewById(R.id.save_notes).performClick();
        AppDriver.waitUntil(() -> select.getAdapter() != adapter);
        assertEquals(before, caption.getText().toString());
    }

    @Test
    public void remnantInStockShowsWhereItCameFromAndItsSizesAndCanBeAddedToTheCart() {
        View v = slab("1003");
        String shown = text(v);
        // The size rows work out as 120 x 65 inches = 54.17 SF, which at $35.00 gives $1,895.95,
        // and 60 x 30 inches = 12.50 SF, which at $20.00 gives $250.00.
        assertTrue(shown, shown.contains("North Yard - C4\nRemnant Created from:\nSO #: 880\nOct 31, 2023\n$: Granite Works\nJob: Lake House\n"
                + "FOB\n120\" x 65\" = 54.17 SF\n$35.00\n$1,895.95\nLanded\n120\" x 65\" = 54.17 SF\n$40.00\n$2,166.80\n"
                + "Current\n60\" x 30\" = 12.50 SF\n$20.00\n$250.00\n[Remnant, polished edge on the long side]\n"));
        // A remnant in stock can be added to the cart and has no hold panel.
        assertEquals(View.VISIBLE, v.findViewById(R.id.addtocart_btn).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.Hold_lyt).getVisibility());
    }

    /** Saves the notes on slab 1001, goes back and returns the notes shown when it is opened again. */
    private String notesShownAfterSaving(String notes) {
        ListView inv = inventory();
        View v = open(inv, "1001");
        ((EditText) v.findViewById(R.id.notes_val)).setText(notes);
        ListView select = v.findViewById(R.id.select_items_list);
        Object before = select.getAdapter();
        v.findViewById(R.id.save_notes).performClick();
        // The save is taken as done once the select list gets a new adapter; the slab is then
        // reopened from the same inventory list and its notes field read.
        AppDriver.waitUntil(() -> select.getAdapter() != before);
        v.findViewById(R.id.back_btn).performClick();
        return ((EditText) open(inv, "1001").findViewById(R.id.notes_val)).getText().toString();
    }

    @Test
    public void savedNotesAreShownWhenTheSlabIsOpenedAgain() {
        assertEquals("Chipped corner, keep for Miller", notesShownAfterSaving("Chipped corner, keep for Miller"));
    }

    @Test
    public void notesWithAnAmpersandEqualsAndPlusAreSavedWhole() {
        // &, = and + all have meaning in URL-encoded form data, and the notes must come back with
        // all three intact.
        assertEquals("Chip & crack = 2+1", notesShownAfterSaving("Chip & crack = 2+1"));
    }

    @Test
    public void thisSlabIsAddedToTheCartAndThenShownInCart() {
        View v = slab("1004");
        v.findViewById(R.id.addtocart_btn).performClick();
        AppDriver.waitForToast("The selected inventory is Added Successfully to Cart.");
        // After adding, the button hides; uncart then frees CG1004 for other tests.
        AppDriver.waitUntil(() -> v.findViewById(R.id.addtocart_btn).getVisibility() == View.GONE);
        uncart("CG1004");
    }

    @Test
    public void lowerTabsListTheSlabsSelectItemsWalkthroughAndLotHistoryBySubTab() {
        View v = slab("1002");
        ListView select = v.findViewById(R.id.select_items_list);
        // Select Items starts with 3 slabs, and the bin button narrows it to 2.
        assertTrue(text(select), text(select).startsWith("CG1001 (1001)\nA1\n120\" x 65\" = 54.17 SF\nCG1002 (1002)\nA1\n"));
        assertEquals(3, select.getAdapter().getCount());
        v.findViewById(R.id.item_bin_btn).performClick();
        AppDriver.waitUntil(() -> select.getAdapter().getCount() == 2);

        // Walkthrough lists the slab's receipt and then its hold, each with area, date and
        // location.
        v.findViewById(R.id.walk_thr_btn).performClick();
        ListView walk = v.findViewById(R.id.walkthrough_list);
        AppDriver.waitUntil(() -> walk.getVisibility() == View.VISIBLE);
        assertEquals("Receipt # 3001 - Marmi Importers\n52.44 SF\nOct 02, 23\nMain Yard (A1)\n"
                + "Hold # 4512 - Stone Age Kitchens\n52.44 SF\nNov 14, 23\nMain Yard (A1)\n", text(walk));

        // Lot history lists 2 sales, and the second sub-tab narrows it to 1.
        v.findViewById(R.id.sale_his_btn).performClick();
        ListView lots = v.findViewById(R.id.lotsalehistory_list);
        AppDriver.waitUntil(() -> lots.getVisibility() == View.VISIBLE);
        assertEquals("# 870 - Stone Age Kitchens (0998)\nL-17 - B-3 - SR-900\n54.17\n"
                + "# 874 - Granite Works (0999)\nL-17 - B-4 - SR-900\n53.8\n", text(lots));
        v.findViewById(R.id.his_id_two_btn).performClick();
        AppDriver.waitUntil(() -> lots.getAdapter().getCount() == 1);
    }

    @Test
    public void anEmptyTabSaysThereIsNothingInIt() {
        View v = slab("1003");
        // A tab with no rows shows a toast, hides its list and shows the empty caption instead.
        v.findViewById(R.id.sale_his_btn).performClick();
        AppDriver.waitForToast("Details not available.");
        assertEquals("Nothing in Lot History", ((TextView) v.findViewById(R.id.no_text_lbl)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.lotsalehistory_list).getVisibility());
    }

    @Test
    public void tickedSelectItemsAreAddedToTheCart() {
        View v = slab("1002");
        ListView select = v.findViewById(R.id.select_items_list);
        // Tapping the row layouts ticks both slabs before the add button is pressed.
        tapRow(select, R.id.select_items_lyt, "CG1002");
        tapRow(select, R.id.select_items_lyt, "CG1001");
        v.findViewById(R.id.add_inv_btn).performClick();
        AppDriver.waitForToast("The selected inventory is Added Successfully to Cart.");
        // Child 0 turns to the in-cart icon while child 1, the slab on hold, keeps the hold icon,
        // so only CG1001 needs to leave the cart.
        AppDriver.waitUntil(() -> shadowOf(((ImageView) select.getChildAt(0).findViewById(R.id.trans_img)).getDrawable())
                .getCreatedFromResId() == R.drawable.incart);
        assertEquals(R.drawable.hold_icon, shadowOf(((ImageView) select.getChildAt(1).findViewById(R.id.trans_img)).getDrawable()).getCreatedFromResId());
        uncart("CG1001");
    }

    @Test
    public void galleryListsTheSlabsPicturesAndViewOpensOne() {
        ListView list = gallery(slab("1001"));
        // Each gallery row shows the picture's kind, size label, upload date and uploader.
        assertEquals("Exact slab picture for Serial# 1001\nFull size\nUploaded On: Oct 03, 2023\nBy: Alice Archer\n"
                + "Common picture for all slabs in Lot# L-17\nClose Up\nUploaded On: Oct 04, 2023\nBy: Bob Baker\n", text(list));
        // Clicking row 0 opens a menu whose camera_btn id holds the view option; it starts
        // ACTION_VIEW on the picture's URL.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((TextView) menu.findViewById(R.id.camera_btn)).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW + " https://acme.distributor-check.example/SlabImages/Slab_8101.jpg", view.getAction() + " " + view.getData());
    }

    @Test
    public void swipeDeleteRemovesAPictureFromTheGallery() {
        // Deleting row 1 of 2 leaves only the lot picture.
        ListView list = gallery(slab("1004"));
        assertEquals(2, list.getAdapter().getCount());
        AppDriver.swipeDelete(list, 1);
        AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Common picture for all slabs in Lot# L-17\nClose Up\nUploaded On: Oct 04, 2023\nBy: Bob Baker\n", text(list));
    }

    @Test
    public void onceEveryPictureIsDeletedEmailHasNoneToSend() {
        // Slab 1007 has one picture; once it is deleted the gallery layout hides, Email is refused
        // with the no-selection alert, and the gallery stays on top.
        ListView list = gallery(slab("1007"));
        AppDriver.swipeDelete(list, 0);
        AppDriver.waitUntil(() -> top().getView().findViewById(R.id.slab_gallery_lyt).getVisibility() == View.GONE);
        list.getRootView().findViewById(R.id.email_btn).performClick();
        assertEquals("Please select check boxes in list for send Email.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top() instanceof SlabGalleryListFragment);
    }

    @Test
    public void updateSavesSizeCommonSupplierRefAndNotesOfAPicture() {
        ListView list = gallery(slab("1003"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // In the row menu, gallery_btn opens the update screen for that picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
        AppDriver.waitUntil(() -> top() instanceof UpdateSlabImageFragment);
        View u = top().getView();
        // With close up and common chosen, the id buttons show the lot and the supplier ref;
        // picking the second makes the picture common to supplier ref SR-77.
        u.findViewById(R.id.closeup_btn).performClick();
        u.findViewById(R.id.common_btn).performClick();
        assertEquals("L-18 SR-77", ((TextView) u.findViewById(R.id.id_one_btn)).getText() + " "
                + ((TextView) u.findViewById(R.id.id_two_btn)).getText());
        u.findViewById(R.id.id_two_btn).performClick();
        ((EditText) u.findViewById(R.id.notes_lbl)).setText("Whole lot");
        u.findViewById(R.id.submit_btn).performClick();
        AppDriver.waitForToast("Image Added / Updated Successfully.");
        assertTrue(top() instanceof SlabGalleryListFragment);
        // The gallery is reopened so that its list comes from a fresh load.
        ListView again = galleryAgain();
        assertTrue(text(again), text(again).startsWith("Common picture for all slabs in Supplier Ref# SR-77\nClose Up\n"));
    }

    /** The phone's media store as far as a camera shot (insertImage) and a gallery pick need it: one picture file. */
    public static class Media extends ContentProvider {
        /**
         * Static, because the provider instance is created by Robolectric; it must be set before
         * any query, since query reads its path.
         */
        static File file;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        /**
         * Selection, columns and order are ignored; the cursor always has one row whose DATA
         * column is the picture file's path.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        /**
         * Every update reports one row changed.
         */
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 1;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        /**
         * Every URI is typed as a JPEG picture.
         */
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Taps Upload Image, then Camera or Gallery, answers the started app with that result and saves the picture. */
    private void upload(int button, Intent result) {
        // The storage permission must be granted and the streams set before this runs.
        top().getView().findViewById(R.id.upload_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        AppDriver.waitUntil(() -> top() instanceof UpdateSlabImageFragment);
        // The toast count is taken just before submitting, so the wait needs a new toast rather
        // than one left by an earlier upload.
        int toasts = ShadowToast.shownToastCount();
        top().getView().findViewById(R.id.submit_btn).performClick();
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > toasts && top() instanceof SlabGalleryListFragment);
        assertEquals("Image Added / Updated Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraShotAndGalleryPickAreUploadedAndListedInTheGallery() throws Exception {
        ListView list = gallery(slab("1002"));
        int before = list.getAdapter().getCount();
        // Without the storage permission, the tap only requests it and no upload menu opens; the
        // latest dialog has no camera_btn.
        list.getRootView().findViewById(R.id.upload_image_btn).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.file = File.createTempFile("shot", ".jpg");
        Robolectric.setupContentProvider(Media.class, "media");
        Uri shot = Uri.parse("content://media/external/images/media/1");
        // Each supplier opens a new stream on the same temp file, so the written camera shot can
        // be read back. The pick that returns the same URI reads that file too.
        // UncheckedIOException carries the checked exception out of the supplier lambda.
        shadowOf(main.getContentResolver()).registerOutputStreamSupplier(shot, () -> {
            try {
                return new FileOutputStream(Media.file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(shot, () -> {
            try {
                return new FileInputStream(Media.file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // The camera answers with a 64 x 40 bitmap, and the gallery answers with the shot URI as
        // its data.
        upload(R.id.camera_btn, new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
        upload(R.id.gallery_btn, new Intent().setData(shot));
        ListView again = galleryAgain();
        // The two uploads add two rows to the count taken before them.
        assertEquals(before + 2, again.getAdapter().getCount());
        assertTrue(text(again).contains("Exact slab picture for Serial# 1002\nFull size\nUploaded On: "));
    }

    @Test
    public void picturesAreEmailedToTheRecipientsPicked() {
        ListView list = gallery(slab("1001"));
        list.getRootView().findViewById(R.id.email_btn).performClick();
        // The email screen counts as ready once its body has been prefilled.
        AppDriver.waitUntil(() -> top() instanceof EmailFragment
                && ((EditText) top().getView().findViewById(R.id.email_body_lbl)).length() > 0);
        View e = top().getView();
        assertTrue(text(e), text(e).startsWith("Email - # 1001 - Calacatta Gold\n[Email]\n[Subject]\n"
                + "[Please find the pictures of the slab you asked about.\nKind regards]\nSend Email\n"
                + "Exact slab picture for Serial# 1001\nCommon picture for all slabs in Lot# L-17\n"));
        // Sending with the address field empty shows an alert and sends nothing.
        e.findViewById(R.id.send_email_btn).performClick();
        assertEquals("Please fill Email Field", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The search button opens a picker of 4 contacts; typing a fragment narrows it to 1, and
        // ticking it and pressing OK fills the address field.
        e.findViewById(R.id.btn_search).performClick();
        ListView people = AppDriver.listInShownDialog(R.id.followers_listView);
        Dialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, people.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.followersearchView)).setText("gran");
        AppDriver.waitUntil(() -> people.getAdapter().getCount() == 1);
        tapRow(people, R.id.trans_img, "Granite Works");
        picker.findViewById(R.id.crm_ok_button).performClick();
        assertEquals("buy@graniteworks.example", ((EditText) e.findViewById(R.id.email_lbl)).getText().toString());
        ((EditText) e.findViewById(R.id.subject_lbl)).setText("Slab 1001");
        e.findViewById(R.id.send_email_btn).performClick();
        // The success alert names the address and the 2 pictures.
        AppDriver.waitUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Email sent to buy@graniteworks.example with 2 picture(s).\n"));
    }

    @Test
    public void emailWithNoPictureTickedIsRefused() {
        ListView list = gallery(slab("1001"));
        // Both pictures start ticked, since the email test sends 2 without ticking any; tapping
        // each icon unticks it, so Email is refused.
        tapRow(list, R.id.trans_img, "Exact");
        tapRow(list, R.id.trans_img, "Common");
        list.getRootView().findViewById(R.id.email_btn).performClick();
        assertEquals("Please select check boxes in list for send Email.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top() instanceof SlabGalleryListFragment);
    }
}
