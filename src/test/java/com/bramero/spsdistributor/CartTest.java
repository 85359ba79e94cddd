/*
 * Exercises the Cart tab end to end through AppDriver. Each test resets the server and singletons,
 * logs in as a given user, opens the Cart tab and then acts through taps, swipes, dialog buttons
 * and simulated camera frames. cart() sets the main field that the scanner helpers and the badge
 * checks read, so every test calls it first. A scan is simulated by drawing the code as a CODE_128
 * image into a camera preview frame, and dialogs are found by their exact message text.
 */
package com.bramero.spsdistributor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramero.spsdistributor.ui.BarcodeFragment;
import com.bramero.spsdistributor.ui.barcode_reader.BarcodeReaderFragment;
import com.bramero.spsdistributor.ui.cart.CARTFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CartTest {

    /**
     * Set by cart(); scan, frame and the badge and permission checks read it, so it is null until
     * cart() runs.
     */
    private TabBarActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that preferences and connection state from an earlier test's
        // application are not reused.
        AppDriver.reset();
    }

    /** Logs in and opens the Cart tab; returns its view once the list has loaded. */
    private View cart(String user, String password, String system) {
        main = AppDriver.login(user, password, system);
        return cartTab();
    }

    private View cartTab() {
        main.navView.setSelectedItemId(R.id.navigation_cart);
        // The tab switch is idled inside screenOfClass, so the CARTFragment exists here; the call
        // then blocks until the cart list has an adapter, which means the server's reply has
        // arrived.
        View v = AppDriver.screenOfClass(main, CARTFragment.class).getView();
        AppDriver.loadedList(v, R.id.my_cart_list);
        return v;
    }

    /** Waits for the AlertDialog with this message and presses its button. */
    private void answer(String message, int button) {
        // shown() blocks until the latest AlertDialog carries exactly this message; idling
        // afterwards runs whatever the button's click posts, such as closing the scanner.
        shown(message).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog shown(String message) {
        // Matching on the message text, and not just on any dialog, skips dialogs left over from
        // earlier steps in the same test.
        AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int count(View cart) {
        // Counts adapter items, not laid-out rows, so it also counts lines scrolled out of view.
        return ((ListView) cart.findViewById(R.id.my_cart_list)).getAdapter().getCount();
    }

    /** Opens the scanner from the cart and shows it a frame holding the code. */
    private void scan(View cart, String code) throws Exception {
        // Granted before the tap so the scanner opens directly and no permission prompt is
        // involved.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cart.findViewById(R.id.barcode_btn).performClick();
        frame(code);
    }

    /** Shows the open scanner a frame holding the code. */
    private void frame(String code) throws Exception {
        BarcodeFragment scanner = AppDriver.screenOfClass(main, BarcodeFragment.class);
        // The reader keeps its Camera in a private field named camera; the field is read from the
        // fragment hosted in barcode_fragment inside the BarcodeFragment's child manager.
        Field field = BarcodeReaderFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getChildFragmentManager().findFragmentById(R.id.barcode_fragment));
        BitMatrix bits = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 640, 480);
        // NV21 is a 640x480 luma plane followed by half as many interleaved chroma bytes: 307200 +
        // 153600 = 460800. Filling everything with 128 first leaves the chroma neutral, so the
        // image is grey-scale.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 640 * 480; i++) {
            // Byte i is pixel (i % 640, i / 640). For example i = 641 is x 1, y 1. A bar bit
            // becomes black (0) and a gap becomes white (255).
            nv21[i] = (byte) (bits.get(i % 640, i / 640) ? 0 : 255);
        }
        // Delivers the frame to the preview callback as if the camera had produced it, which
        // starts the barcode decode.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    public void cartListsTheUsersLinesAndCountsThemOnTheBadge() {
        View v = cart("bob", "bob/pass 2", "acme");
        // bob's cart has two lines, and the badge on the bottom bar shows the same count.
        assertEquals(2, count(v));
        assertEquals("2", ((TextView) main.findViewById(R.id.notifications_badge)).getText().toString());
        String text = AppDriver.screenText(v);
        // screenText puts one text per line, so this checks that the name, yard/slot, quantity and
        // lot of one row appear together and in this order.
        assertTrue(text, text.contains("AB2005 - Absolute Black Tile (2005)\nSouth Yard - S1\n8.00 SF\nL-42"));
        assertTrue(text.contains("AB2007 - Absolute Black Tile (2007)"));
    }

    @Test
    public void swipeDeleteRemovesThatLine() {
        View v = cart("alice", "alice123", "acme");
        ListView list = v.findViewById(R.id.my_cart_list);
        int before = count(v);
        // The first shown row's name is read before the delete so the test can check afterwards
        // that exactly this line went away.
        String line = ((TextView) list.getChildAt(0).findViewById(R.id.item_namelbl)).getText().toString();
        AppDriver.swipeDelete(list, 0);
        answer("Are you sure do yoy want to delete\nselected items from cart.", DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil(() -> count(v) == before - 1);
        assertFalse(AppDriver.screenText(v).contains(line));
    }

    @Test
    public void deleteAllEmptiesTheCart() {
        View v = cart("carol", "carol123", "stoneworks");
        // carol's cart starts with one line, so deleting all of them leaves zero.
        assertEquals(1, count(v));
        v.findViewById(R.id.delete_from_cart).performClick();
        answer("Are you sure do yoy want to delete\nselected items from cart.", DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil(() -> count(v) == 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_cart_lbl).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.delete_from_cart).getVisibility());
        assertEquals("Inventory not available on Cart.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) main.findViewById(R.id.notifications_badge)).getText().toString());
    }

    @Test
    public void scannedPieceIsAddedToTheCart() throws Exception {
        View v = cart("alice", "alice123", "acme");
        scan(v, "AB2004");
        // The negative button closes the success dialog; after that the scanner screen must be
        // gone and the cart visible again.
        answer("The selected inventory is Added Successfully to Cart.", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, AppDriver.screenOfClass(main, BarcodeFragment.class));
        assertTrue(AppDriver.screenOfClass(main, CARTFragment.class).isVisible());
        // Switching to another tab and back makes the cart reload, so the added piece is seen
        // through the server's reply.
        main.navView.setSelectedItemId(R.id.navigation_products);
        View again = cartTab();
        assertTrue(AppDriver.screenText(again).contains("AB2004 - Absolute Black Tile (2004)"));
    }

    @Test
    public void anAnswerDismissedWithBackLetsTheNextScanThrough() throws Exception {
        View v = cart("alice", "alice123", "acme");
        scan(v, "CG1002");
        AlertDialog dismissed = shown("Scanned inventory is on Hold.");
        // cancel() dismisses the dialog the way Back does, so no button handler runs.
        dismissed.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        frame("CG1002");
        // A second dialog object shows that the scanner accepted the same code again after the
        // first answer was dismissed.
        assertNotSame(dismissed, shown("Scanned inventory is on Hold."));
    }

    @Test
    public void scanOfAPieceOnHoldIsRefusedAndDeniedCameraIsTold() throws Exception {
        View v = cart("bob", "bob/pass 2", "acme");
        scan(v, "CG1002");
        answer("Scanned inventory is on Hold.", DialogInterface.BUTTON_NEGATIVE);
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        v.findViewById(R.id.barcode_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The denial result is delivered to the activity by hand, using the request code it asked
        // with, because requesting a permission does not call the activity back here.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied!", ShadowToast.getTextOfLatestToast());
    }
}
