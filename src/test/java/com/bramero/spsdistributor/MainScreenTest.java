/*
 * Robolectric tests for the tab bar screen after login. They cover transaction-type labels shown
 * in the drawer and stored in SPSPreference, navigation through bottom tabs and drawer rows, and
 * the cart badge. They also check that logout returns to the login form with the credentials
 * filled in and the stored session values cleared. A second test checks the default labels when a
 * login's reply gives none. It also checks that a later start through SplashScreen shows the last
 * labels from the preference cache.
 */
package com.bramero.spsdistributor;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.bramero.spsdistributor.utils.SPSPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so stored preferences from one test do not reach the next.
        AppDriver.reset();
    }

    @Test
    public void mainScreenLabelsDrawerTabsRowsBadgeAndLogout() {
        // The password holds a slash and a space. The logout check later shows it comes back to
        // the login form unchanged.
        TabBarActivity main = AppDriver.login("bob", "bob/pass 2", "acme");
        // The labels arrive after login, so the test waits for the first one to change before
        // reading all four.
        AppDriver.waitUntil(() -> "Showroom Visits".equals(text(main, R.id.visit_lbl)));
        assertEquals("bob\n@acme", text(main, R.id.username_val));
        assertEquals("Showroom Visits|Reservations|Jobs|Transfers", labels(main));
        SPSPreference prefs = SPSPreference.getInstance(main);
        // The raw transaction-type reply and the label of the third entry are both kept in
        // preferences.
        assertTrue(prefs.getStringValue("trans_types", "").contains("Reservations"));
        assertEquals("Jobs", prefs.getStringValue("so_str", ""));

        navigationButton(main).performClick();
        // The drawer slides with an animation. finishDrawerSlide completes it so isDrawerOpen
        // reflects the click.
        AppDriver.finishDrawerSlide(main);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));

        int[] tabs = {R.id.navigation_products, R.id.navigation_crm, R.id.navigation_mypage, R.id.navigation_customers};
        String[] screens = {"ProductFragment", "CRMFragment", "MyPageFragment", "CustomersFragment"};
        // The two arrays are parallel: selecting tabs[i] must make screens[i] the primary
        // navigation fragment.
        for (int i = 0; i < tabs.length; i++) {
            main.navView.setSelectedItemId(tabs[i]);
            assertEquals(screens[i], current(main));
        }
        int[] rows = {R.id.nav_mypage, R.id.nav_products, R.id.nav_crm, R.id.nav_customers, R.id.nav_cart};
        String[] rowScreens = {"MyPageFragment", "ProductFragment", "CRMFragment", "CustomersFragment", "CARTFragment"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Drawer-row clicks commit fragment transactions on the main looper. Idling runs them
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rowScreens[i], current(main));
        }
        int[] lists = {R.id.nav_visit, R.id.nav_hold, R.id.nav_job, R.id.nav_transfer};
        String[] listScreens = {"VisitsFragment", "HoldsFragment", "SaleOrdersFragment", "TransfersFragment"};
        // Each list row opens the screen with the listed tag. The test expects the primary
        // navigation fragment to read ProductFragment after each one.
        for (int i = 0; i < lists.length; i++) {
            main.findViewById(lists[i]).performClick();
            AppDriver.screen(main, listScreens[i]);
            assertEquals("ProductFragment", current(main));
        }

        main.navView.setSelectedItemId(R.id.navigation_cart);
        AppDriver.waitUntil(() -> main.findViewById(R.id.my_cart_list) != null
                && ((ListView) main.findViewById(R.id.my_cart_list)).getAdapter() != null);
        ListView cart = main.findViewById(R.id.my_cart_list);
        // The cart menu entry is the fourth child of the bottom navigation's menu view. Its badge
        // must equal the cart list's row count.
        View cartItem = ((ViewGroup) main.navView.getChildAt(0)).getChildAt(3);
        TextView badge = cartItem.findViewById(R.id.notifications_badge);
        assertEquals(String.valueOf(cart.getAdapter().getCount()), badge.getText().toString());

        main.findViewById(R.id.logout_btn).performClick();
        MainActivity login = AppDriver.follow(main, MainActivity.class);
        assertEquals("bob|bob/pass 2|acme", ((EditText) login.findViewById(R.id.username)).getText() + "|"
                + ((EditText) login.findViewById(R.id.password)).getText() + "|"
                + ((EditText) login.findViewById(R.id.systemname)).getText());
        // Logout sets status to 0 and empties both the stored ID and the transaction types.
        // Joining the two strings checks both are empty with one assert.
        assertEquals(0, prefs.getIntValue("status", -1));
        assertEquals("", prefs.getStringValue("&ID=", "") + prefs.getStringValue("trans_types", ""));
    }

    @Test
    public void labelsFallBackToTheDefaultsAndComeFromTheCacheOnTheNextStart() {
        TabBarActivity dave = AppDriver.login("dave", "dave123", "acme");
        // A stored value of "0" for the types is the sign that this login's reply carried none.
        // Only after that do the default labels apply.
        AppDriver.waitUntil(() -> "0".equals(SPSPreference.getInstance(dave).getStringValue("trans_types", "")));
        assertEquals("Visit|Holds|Sale Orders|Transfers", labels(dave));

        dave.findViewById(R.id.logout_btn).performClick();
        MainActivity login = AppDriver.follow(dave, MainActivity.class);
        AppDriver.typeCredentials(login, "carol", "carol123", "stoneworks");
        TabBarActivity carol = AppDriver.submitLogin(login);
        // The second login on the other system replaces two of the four labels. The test waits on
        // one that differs from the defaults.
        AppDriver.waitUntil(() -> "Slab Holds".equals(text(carol, R.id.hold_lbl)));
        assertEquals("Visit|Slab Holds|Orders|Transfers", labels(carol));
        // Launching SplashScreen with no intent forwards to the tab bar. There the labels come
        // from the cached values of the last login.
        TabBarActivity cached = AppDriver.follow(AppDriver.launch(SplashScreen.class, null), TabBarActivity.class);
        assertEquals("Visit|Slab Holds|Orders|Transfers", labels(cached));
    }

    private static String labels(TabBarActivity main) {
        return text(main, R.id.visit_lbl) + "|" + text(main, R.id.hold_lbl) + "|" + text(main, R.id.job_lbl) + "|"
                + text(main, R.id.trans_lbl);
    }

    /**
     * Returns the first ImageButton child of the toolbar, which is the drawer toggle. It fails the
     * test if the toolbar has none.
     */
    private static View navigationButton(TabBarActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer toggle");
    }

    private static String current(TabBarActivity main) {
        // Idling first lets a pending navigation commit, so the primary fragment read is the one
        // just selected.
        shadowOf(Looper.getMainLooper()).idle();
        return AppDriver.screens(main).getPrimaryNavigationFragment().getClass().getSimpleName();
    }

    private static String text(TabBarActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
