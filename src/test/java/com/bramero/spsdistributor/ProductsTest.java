/*
 * Drives the Products tab of a logged-in session under Robolectric. The tests cover the filter
 * grids, the item list, an item's detail screen and its transaction tabs, the cart, and the item
 * image menu. setUp gives each test a fresh AppDriver state and login. Screens are reached through
 * helpers that build on each other: products() selects the tab, search() runs one search on it,
 * and details() chains both and opens a row. Checks read rendered text, toasts, started intents
 * and loaded URLs, so they depend on the fixed data the logged-in session sees.
 */
package com.bramero.spsdistributor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramero.spsdistributor.adapter.ItemInventoryNonSeralizeListAdapter;
import com.bramero.spsdistributor.adapter.ItemInventorySeralizeListAdapter;
import com.bramero.spsdistributor.adapter.ItemInventorySlabListAdapter;
import com.bramero.spsdistributor.ui.ProductDetailsFragment;
import com.bramero.spsdistributor.ui.WebPageFragment;
import com.bramero.spsdistributor.ui.cart.CARTFragment;
import com.bramero.spsdistributor.ui.products.ProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen size, so layouts and list children are built the same way in every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProductsTest {

    /**
     * Activity returned by the login in setUp; the helpers switch tabs through its navView and
     * look up fragments with it.
     */
    private TabBarActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset runs before login, so each test begins from AppDriver's initial state rather than
        // from what an earlier test left.
        AppDriver.reset();
        main = AppDriver.login("alice", "alice123", "acme");
    }

    /** The Products tab, once its filter grids have loaded. */
    private View products() {
        main.navView.setSelectedItemId(R.id.navigation_products);
        View v = AppDriver.screenOfClass(main, ProductFragment.class).getView();
        // A loaded type grid is taken as the sign that the filter screen is ready; the filter test
        // reads the other grids' counts directly after this.
        AppDriver.loadedList(v, R.id.typeGridView);
        return v;
    }

    /**
     * Runs one search with the given button, either list-all or filtered, and returns the result
     * list once a new adapter is set.
     */
    private ListView search(View products, int button) {
        ListView items = products.findViewById(R.id.my_items_list);
        // The toast log and the adapter are cleared first, so the wait below only passes on the
        // adapter this click sets, and a later toast check sees only this search's toasts.
        ShadowToast.reset();
        items.setAdapter(null);
        products.findViewById(button).performClick();
        AppDriver.waitUntil(() -> items.getAdapter() != null);
        return items;
    }

    /** Lists all items and opens the details of the given row, once its inventory has loaded. */
    private View details(int row) {
        // Rows follow the list-all order: in these tests row 0 is the slab item, row 1 the
        // serialized item and row 2 the non-serialized one.
        AppDriver.tapItem(search(products(), R.id.list_btn), row);
        View v = AppDriver.screenOfClass(main, ProductDetailsFragment.class).getView();
        AppDriver.loadedList(v, R.id.inventory_list);
        return v;
    }

    /**
     * A filter cell counts as selected when its type_name text is drawn in tint_clr; the cell is
     * built fresh through getView, so it reflects the adapter's current state.
     */
    private static boolean selected(GridView grid, int cell) {
        TextView text = grid.getAdapter().getView(cell, null, grid).findViewById(R.id.type_name);
        return text.getCurrentTextColor() == ContextCompat.getColor(grid.getContext(), R.color.tint_clr);
    }

    @Test
    public void filtersToggleAndNarrowTheSearch() {
        View v = products();
        GridView types = v.findViewById(R.id.typeGridView);
        GridView groups = v.findViewById(R.id.groupGridView);
        GridView thickness = v.findViewById(R.id.thicknessGridView);
        // Before any filter is chosen, there are three types, three categories, two groups and two
        // thicknesses.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals(3, ((GridView) v.findViewById(R.id.categoryGridView)).getAdapter().getCount());
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(2, thickness.getAdapter().getCount());
        // Tapping the same type twice turns it on and then off, so only the group and thickness
        // picks below narrow the search.
        AppDriver.tapItem(types, 0);
        assertTrue(selected(types, 0));
        AppDriver.tapItem(types, 0);
        assertFalse(selected(types, 0));
        AppDriver.tapItem(groups, 1);
        AppDriver.tapItem(thickness, 1);
        // Group 1 together with thickness 1 narrows the result to a single tile item.
        ListView items = search(v, R.id.search_prods_btn);
        assertEquals(1, items.getAdapter().getCount());
        assertTrue(AppDriver.screenText(items).startsWith("Absolute Black Tile\n"));
    }

    @Test
    public void listAllShowsEveryItemAndANameWithoutMatchSaysSo() {
        View v = products();
        // List all returns all three items; the name field stays hidden until its button is
        // tapped.
        assertEquals(3, search(v, R.id.list_btn).getAdapter().getCount());
        v.findViewById(R.id.search_prod_btn).performClick();
        AppDriver.waitUntil(() -> v.findViewById(R.id.search_prod).getVisibility() == View.VISIBLE);
        ((EditText) v.findViewById(R.id.prodname_search_lbl)).setText("Onyx");
        // A name with no match gives an empty list and a not-available toast.
        assertEquals(0, search(v, R.id.search_prods_btn).getAdapter().getCount());
        assertEquals("Item Details not available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowTheHeaderAndTheInventoryListOfTheItemsKind() {
        View v = details(0);
        String text = AppDriver.screenText(v);
        // The header runs from name and SKU through kind, category, grade, origin and price level
        // to the price.
        assertTrue(text, text.startsWith("Calacatta Gold\nSKU: CG-3CM\nSLAB\nMarble - Italian\nPremium\nCarrara, Italy\nP1 - Retail\n$46\n"));
        // Inventory totals are grouped by status, each with a slab count and an area; the 7 slabs
        // in stock match the 7 rows the slab adapter lists below.
        assertTrue(text, text.contains("In Stock\n7 Slabs\n286 SF\nOn SO\n1 Slabs\n54 SF\nOn Hold\n1 Slabs\n52 SF\n") && text.contains("In Transit\n1 Slabs\n540 SF"));
        ImageView image = v.findViewById(R.id.item_img);
        // getCreatedFromResId returns -1 once the drawable no longer comes from a resource,
        // meaning the item's picture has replaced the placeholder.
        AppDriver.waitUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
        ListView inventory = v.findViewById(R.id.inventory_list);
        // The adapter class follows the item's kind. Back is pressed between rows so that
        // details() starts again from the Products tab.
        assertTrue(inventory.getAdapter() instanceof ItemInventorySlabListAdapter);
        assertEquals(7, inventory.getAdapter().getCount());
        v.findViewById(R.id.back_btn).performClick();
        v = details(1);
        assertTrue(((ListView) v.findViewById(R.id.inventory_list)).getAdapter() instanceof ItemInventorySeralizeListAdapter);
        v.findViewById(R.id.back_btn).performClick();
        assertTrue(((ListView) details(2).findViewById(R.id.inventory_list)).getAdapter() instanceof ItemInventoryNonSeralizeListAdapter);
    }

    /** Taps a tab button and returns the text of the list it fills. */
    private static String tab(View details, int button, int list) {
        // The list is looked up before the click, and the wait requires it to be both visible and
        // filled, because each tab button shows its own list.
        ListView rows = details.findViewById(list);
        details.findViewById(button).performClick();
        AppDriver.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null);
        return AppDriver.screenText(rows);
    }

    @Test
    public void tabsListTheItemsTransactionsAndARowPrints() {
        View v = details(0);
        // Open quotes is checked in full; the other tabs are matched by a fragment of their text.
        assertEquals("Main Yard\n# Q-5101 - Lakeside Homes - Kitchen\n5d ago\nAlice Archer\n54 SF x $46 = $2,457\n",
                tab(v, R.id.Quotes_Btn, R.id.OpenQuotes_list));
        assertTrue(tab(v, R.id.OpenHolds_Btn, R.id.OpenHolds_list).contains("# H-5201 - Hillside Builders - Lobby\n3d to go"));
        assertTrue(tab(v, R.id.OpenSos_Btn, R.id.open_sos_list).contains("SO-6101"));
        assertTrue(tab(v, R.id.SplPri_Btn, R.id.item_spl_price_list).contains("Lakeside Homes\n$41.25\n"));
        assertTrue(tab(v, R.id.OpenPo_Btn, R.id.openPos_list).contains("# PO-4102 - Marmi Apuani\n10 Slabs - 540 SF\nNov 20, 23"));
        assertEquals("Main Yard\n# PO-4101 - Marmi Apuani\n540 SF\nNov 14, 23\n", tab(v, R.id.InTransit_Btn, R.id.inTransit_list));
        // Tapping an in-transit row opens the web page screen; its last loaded URL is a print URL
        // that carries the row's ID 4101 as a query parameter.
        AppDriver.tapItem(v.findViewById(R.id.inTransit_list), 0);
        AppDriver.waitUntil(() -> AppDriver.screenOfClass(main, WebPageFragment.class) != null);
        WebView web = AppDriver.screenOfClass(main, WebPageFragment.class).getView().findViewById(R.id.myWebView);
        assertEquals("https://acme.distributor-check.example/Print/PrintDocument.aspx?ID=4101&DocID=7&ShowNumberInPDF=&act=Pdf&from=Client&UserGroupID=11",
                shadowOf(web).getLastLoadedUrl());
    }

    /** The barcode cell of the inventory row of that piece. */
    private static View piece(ListView inventory, String barcode) {
        // The loop has no end condition of its own, so the barcode must be in the list. Each row
        // is inflated fresh through getView, so clicking the cell runs the row's own click
        // handler.
        for (int i = 0; ; i++) {
            View cell = inventory.getAdapter().getView(i, null, inventory).findViewById(R.id.barcode_lbl);
            if (((TextView) cell).getText().toString().equals(barcode)) {
                return cell;
            }
        }
    }

    @Test
    public void aPieceOfANonSlabItemGoesToTheCartUnlessItIsTaken() {
        ListView inventory = details(1).findViewById(R.id.inventory_list);
        // AB2002 is on a sales order and AB2007 is already in a cart, so both are refused with a
        // status toast.
        piece(inventory, "AB2002").performClick();
        assertEquals("Selected inventory status is ONSO", ShadowToast.getTextOfLatestToast());
        piece(inventory, "AB2007").performClick();
        assertEquals("Selected inventory status is In Cart", ShadowToast.getTextOfLatestToast());
        // Only the free piece AB2001 is added, and it is then found on the Cart tab.
        piece(inventory, "AB2001").performClick();
        AppDriver.waitForToast("The selected inventory is Added Successfully to Cart.");
        main.navView.setSelectedItemId(R.id.navigation_cart);
        ListView cart = AppDriver.loadedList(AppDriver.screenOfClass(main, CARTFragment.class).getView(), R.id.my_cart_list);
        assertTrue(AppDriver.screenText(cart).contains("AB2001 - Absolute Black Tile (2001)"));
    }

    @Test
    public void aPieceAnotherUserTookMeanwhileIsRefusedAndStaysUnticked() throws Exception {
        ListView inventory = details(1).findViewById(R.id.inventory_list);
        // This request marks AB2008 as taken by another transaction after the inventory list has
        // loaded, so the list still offers the piece when it is tapped.
        AppDriver.pageText("https://acme.distributor-check.example/Components/DeliveryModule/DashboardTesting.aspx/"
                + "?Module=SalesRep&act=addToCart&barcodeID=AB2008&ID=131");
        piece(inventory, "AB2008").performClick();
        AppDriver.waitForToast("The selected inventory is allocated to another Transaction. Please search again to select the inventory.");
        // The piece is looked up again so the icon comes from a freshly built row; it must still
        // be the unchecked drawable.
        ImageView icon = piece(inventory, "AB2008").getRootView().findViewById(R.id.trans_img);
        assertEquals(R.drawable.unchecked, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void originOpensTheMap() {
        // Tapping the origin starts an ACTION_VIEW activity with a maps query built from the
        // item's origin text, with traffic and driving options appended.
        details(0).findViewById(R.id.Origin).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=Carrara, Italy&views=traffic&directionsmode=driving", map.getDataString());
    }

    /** Taps the item image (the storage and camera permissions granted) and returns the image menu. */
    private Dialog imageMenu(View details) {
        // The three permissions are granted before the tap, so the image menu opens instead of a
        // permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        details.findViewById(R.id.item_img).performClick();
        // getLatestDialog returns the dialog shown most recently, so each call returns the menu
        // just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the phone's (fake) media store read and write the picture at uri; uploads run at once. */
    private void mediaStoreServes(Uri uri) {
        // The output stream receives the written picture, and an empty input stream is enough for
        // the upload to read the entry back.
        shadowOf(main.getContentResolver()).registerOutputStream(uri, new ByteArrayOutputStream());
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]));
        // Runnable::run executes each AsyncTask's work inside the call that starts it, instead of
        // on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void aCameraShotIsUploadedThenViewedAndDeleted() throws Exception {
        View v = details(2);
        // Without granted permissions, the first tap only requests the storage and camera
        // permissions, in this order.
        v.findViewById(R.id.item_img).performClick();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        Dialog menu = imageMenu(v);
        // The item has no picture yet, so the View option is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.view_image_btn).getVisibility());
        // The streams are set on the media store entry with id 1, which is where the camera shot
        // is written.
        mediaStoreServes(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        menu.findViewById(R.id.camera_btn).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 40 x 30 bitmap in the data extra, the form in which an
        // ACTION_IMAGE_CAPTURE result returns a thumbnail.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // Reopening the details reloads the item, so the View option now opens the uploaded
        // picture's URL.
        v.findViewById(R.id.back_btn).performClick();
        v = details(2);
        imageMenu(v).findViewById(R.id.view_image_btn).performClick();
        assertEquals("https://acme.distributor-check.example/ItemImages/Photo_503.jpg", shadowOf(main).getNextStartedActivity().getDataString());
        // After the delete toast, a freshly opened menu hides View again.
        imageMenu(v).findViewById(R.id.del_image_btn).performClick();
        AppDriver.waitForToast("File deleted successfully.");
        assertEquals(View.GONE, imageMenu(v).findViewById(R.id.view_image_btn).getVisibility());
    }

    @Test
    public void aGalleryPickIsUploaded() throws Exception {
        View v = details(1);
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.jpg");
        // Inserting into the media store yields a content URI for the gallery pick to return, and
        // mediaStoreServes lets the upload read it.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        mediaStoreServes(picked);
        imageMenu(v).findViewById(R.id.gallery_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The gallery button starts a chooser whose EXTRA_INTENT holds the ACTION_PICK intent; the
        // result is delivered for the chooser intent itself.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        v.findViewById(R.id.back_btn).performClick();
        // After the upload and a reload, the menu offers View.
        assertEquals(View.VISIBLE, imageMenu(details(1)).findViewById(R.id.view_image_btn).getVisibility());
    }
}
