/*
 * Robolectric tests for the my-page tab and the drawer's transaction lists. The dashboard tests
 * follow a KPI into its monthly breakdown across three years. The sales tests switch summaries
 * between customers and sales reps. Other tests run the password-change form to a new login, and
 * search and print visits, holds, sale orders and transfers. The last test checks the messages
 * shown when replies are empty or a row has no print document. The tests log in through AppDriver,
 * wait for lists to load, and check row text, toasts, stored preferences and the print URLs the
 * web page loads.
 */
package com.bramero.spsdistributor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.bramero.spsdistributor.utils.SPSPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyPageTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so a password changed in one test does not carry over.
        AppDriver.reset();
    }

    @Test
    public void dashboardAndOneLabelOverThreeYears() {
        TabBarActivity main = AppDriver.loginAndOpenTab("alice", "alice123", "acme", R.id.navigation_mypage);
        main.findViewById(R.id.menu_btn).performClick();
        // The menu button opens the drawer with an animation, which has to finish before the open
        // state is read.
        AppDriver.finishDrawerSlide(main);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.Dashboard).performClick();
        View dashboard = AppDriver.screen(main, "DashboardDetailsFragment");
        ListView kpis = AppDriver.loadedList(dashboard, R.id.dashboard_list);
        assertEquals(3, kpis.getAdapter().getCount());
        // The year comes from LocalDate.now, so the header follows the clock. Each KPI row then
        // ends with three values, one per year.
        assertTrue(AppDriver.rowText(kpis, 0).contains("Sales\n" + LocalDate.now().getYear()));
        assertTrue(AppDriver.rowText(kpis, 0).endsWith("$38 k\n$41 k\n$36 k\n"));
        assertTrue(AppDriver.rowText(kpis, 1).endsWith("1,100 SF\n1,320 SF\n940 SF\n"));
        assertTrue(AppDriver.rowText(kpis, 2).startsWith("Orders\n"));

        AppDriver.tapItem(kpis, 0);
        View detail = AppDriver.screen(main, "SaleDashboardDetailsFragment");
        ListView months = AppDriver.loadedList(detail, R.id.sale_dahsboard_list);
        int year = LocalDate.now().getYear();
        // The detail header lists the current year and the two before it in descending order.
        assertTrue(AppDriver.screenText(detail).startsWith("Sales\n" + year + "\n" + (year - 1) + "\n" + (year - 2) + "\n"));
        assertEquals(3, months.getAdapter().getCount());
        // Each month row holds three values, one for each year in the header.
        assertEquals("January\n$12 k\n$11 k\n$9 k\n", AppDriver.rowText(months, 0));

        detail.findViewById(R.id.resetpwd_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the detail must leave the dashboard screen visible again.
        assertTrue(AppDriver.screens(main).findFragmentByTag("DashboardDetailsFragment").isVisible());
    }

    @Test
    public void mySalesTilesSummaryByCustomerAndBySalesRep() {
        TabBarActivity main = AppDriver.loginAndOpenTab("alice", "alice123", "acme", R.id.navigation_mypage);
        main.findViewById(R.id.my_sales).performClick();
        View sales = AppDriver.screen(main, "MyPageDetailsFragment");
        AppDriver.loadedList(sales, R.id.yearGridView);
        // The three tile grids are month, quarter and year, each with two periods listed in order.
        assertTrue(AppDriver.screenText(sales).endsWith("Month\nJanuary 2025\nFebruary 2025\nQuarter\nQ4 2024\nQ1 2025\nYear\n2024\n2025\n"));

        // Tapping the first month fills the summary list with one customer row, and the header
        // gives the month's first and last day.
        AppDriver.tapItem(sales.findViewById(R.id.monthGridView), 0);
        ListView summary = AppDriver.loadedList(sales, R.id.my_sales_list);
        assertTrue(AppDriver.screenText(sales).contains("Sales Summary by Customer \nFrom: Jan 01, 2025\nTo: Jan 31, 2025\n"));
        assertEquals(1, summary.getAdapter().getCount());
        assertTrue(AppDriver.rowText(summary, 0).contains("Granite House\nSales\n$15,000\nCost\n$10,400\nMargin %\n31%"));

        // Switching to sales reps refills the same summary list with two rows. Switching back
        // restores one customer row.
        sales.findViewById(R.id.by_salesrep_btn).performClick();
        AppDriver.waitUntil(() -> header(sales).startsWith("Sales Summary by Sales Rep"));
        assertEquals(2, summary.getAdapter().getCount());
        assertEquals("Bob Baker\n$3,000\n$2,400\n20%\n", AppDriver.rowText(summary, 1));
        sales.findViewById(R.id.by_cust_btn).performClick();
        AppDriver.waitUntil(() -> header(sales).startsWith("Sales Summary by Customer"));
        assertEquals(1, summary.getAdapter().getCount());

        // The msales button loads a three-row summary over a range that spans several months and
        // crosses a year boundary.
        sales.findViewById(R.id.msales_btn).performClick();
        AppDriver.waitUntil(() -> summary.getAdapter().getCount() == 3);
        assertTrue(AppDriver.screenText(sales).contains("From: Nov 05, 2024\nTo: Feb 10, 2025\n"));
        sales.findViewById(R.id.msearch_btn).performClick();
        AppDriver.waitUntil(() -> sales.findViewById(R.id.sale_lyt).getVisibility() == View.VISIBLE);
        sales.findViewById(R.id.mback_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back leaves the sales screen, and the tab's primary fragment shows again.
        assertTrue(AppDriver.screens(main).getPrimaryNavigationFragment().isVisible());
    }

    @Test
    public void passwordChangeRefusalsThenTheNextLoginTakesTheNewOne() {
        TabBarActivity main = AppDriver.loginAndOpenTab("erin", "erin123", "acme", R.id.navigation_mypage);
        main.findViewById(R.id.reset_pwd).performClick();
        View form = AppDriver.screen(main, "ResetPasswordFragment");
        // The form opens with the logged-in user name and current password already filled in.
        assertEquals("erin|erin123", field(form, R.id.username_lbl) + "|" + field(form, R.id.pwd_lbl));
        // The first two refusals are checked right after the click, so those checks run in the
        // form without waiting for a reply. The wrong old password is refused only after a reply,
        // hence waitForToast.
        submit(form, "erin123", "stone7", "");
        assertEquals("Please Enter UserName/Password", ShadowToast.getTextOfLatestToast());
        submit(form, "erin123", "stone7", "stone8");
        assertEquals("Please enter new password and confirm password as same.", ShadowToast.getTextOfLatestToast());
        submit(form, "wrong", "stone7", "stone7");
        String refused = "The old password you entered does not match your existing password, please check and retry.";
        AppDriver.waitForToast(refused);

        submit(form, "erin123", "stone7", "stone7");
        AppDriver.waitForToast("Password updated Successfully!");
        // On success the password field takes the new value, the new-password field is emptied and
        // the stored password updates.
        assertEquals("stone7|", field(form, R.id.pwd_lbl) + "|" + field(form, R.id.new_pwdlbl));
        assertEquals("stone7", SPSPreference.getInstance(main).getStringValue("&password=", ""));

        main.findViewById(R.id.logout_btn).performClick();
        MainActivity login = AppDriver.follow(main, MainActivity.class);
        assertEquals("stone7", field(login.getWindow().getDecorView(), R.id.password));
        // The login form is pre-filled with the new password, and logging in with it has to go
        // through.
        AppDriver.submitLogin(login);
    }

    @Test
    public void visitsSearchCheckoutAndPrint() throws Exception {
        TabBarActivity main = AppDriver.login("alice", "alice123", "acme");
        main.findViewById(R.id.nav_visit).performClick();
        View visits = AppDriver.screen(main, "VisitsFragment");
        ListView rows = AppDriver.loadedList(visits, R.id.my_visit_list);
        assertEquals(3, rows.getAdapter().getCount());
        ((EditText) visits.findViewById(R.id.visitsearchView)).setText("12");
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(AppDriver.rowText(rows, 0).startsWith("# 1012 - Stone Age Kitchens\n"));
        assertTrue(AppDriver.rowText(rows, 0).endsWith("Checkout\nand Email\n"));

        // The row's email action checks the visit out. The row's last lines change from the action
        // text to a time stamp.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.visit_email).performClick();
        AppDriver.waitUntil(() -> !AppDriver.rowText(rows, 0).endsWith("and Email\n"));
        // (?s) lets the dot match newlines, so the pattern reaches the last line. That line must
        // be a two-digit month and day, four-digit year and 12-hour time with AM or PM.
        assertTrue(AppDriver.rowText(rows, 0).matches("(?s).*Checkout\n\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M\n"));
        visits.findViewById(R.id.visitcancel_btn).performClick();
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 3);

        AppDriver.tapItem(rows, 0);
        // Tapping a visit opens a document picker with two choices.
        ListView docs = AppDriver.listInShownDialog(R.id.dialog_lv);
        assertEquals("Selection Sheet\nSelection Sheet with Prices\n", AppDriver.rowText(docs, 0) + AppDriver.rowText(docs, 1));
        AppDriver.tapItem(docs, 0);
        String url = printed(main, "https://acme.distributor-check.example/Print/PrintDocument.aspx?ID=5001&DocID=91"
                + "&ShowNumberInPDF=1&act=Pdf&from=Client&UserGroupID=11", "1001");
        AppDriver.screen(main, "WebPageFragment").findViewById(R.id.print_lbl).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string, so one assert checks both parts of the
        // browser intent.
        assertEquals(Intent.ACTION_VIEW + " " + url.replace("&act=Pdf", ""), browser.getAction() + " " + browser.getDataString());
        AppDriver.screen(main, "WebPageFragment").findViewById(R.id.web_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.screens(main).findFragmentByTag("VisitsFragment").isVisible());
    }

    @Test
    public void holdsSaleOrdersAndTransfersSearchAndPrint() throws Exception {
        TabBarActivity main = AppDriver.login("alice", "alice123", "acme");
        // The screens take their titles from the labels that the transaction types reply stores.
        AppDriver.waitUntil(() -> !SPSPreference.getInstance(main).getStringValue("transfer_str", "").isEmpty());
        // These arrays are parallel. Index i gives the drawer row, screen tag, list, search field,
        // expected header text and print URL query for one screen.
        int[] drawerRows = {R.id.nav_hold, R.id.nav_job, R.id.nav_transfer};
        String[] tags = {"HoldsFragment", "SaleOrdersFragment", "TransfersFragment"};
        int[] lists = {R.id.my_hold_list, R.id.my_so_list, R.id.my_transfer_list};
        int[] searches = {R.id.holdsearchView, R.id.sosearchView, R.id.transfersearchView};
        String[] titles = {"Holds\n[12]\n# 2012 - Lobby floor\nInitiated - Jan 20, 25\nExp - Feb 17, 25\n",
                "Sale Orders\n[12]\n# 3012 - Marble Works lobby\nNorth Showroom / Bob Baker\nJan 28, 25\nFullfill: 100%\n$8,400.00\n",
                "Transfers\n[12]\nTransfer# 4012 (In Transit)\n02/17/2025\nFrom:\nNorth Showroom\n"};
        String[] prints = {"ID=6002&DocID=4&ShowNumberInPDF=", "ID=7002&DocID=1&ShowNumberInPDF=1",
                "ID=8002&DocID=8&ShowNumberInPDF="};
        for (int i = 0; i < 3; i++) {
            main.findViewById(drawerRows[i]).performClick();
            View screen = AppDriver.screen(main, tags[i]);
            ListView rows = AppDriver.loadedList(screen, lists[i]);
            assertEquals(2, rows.getAdapter().getCount());
            ((EditText) screen.findViewById(searches[i])).setText("12");
            AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1);
            // The screen text starts with its title and the count shown in brackets, then the one
            // remaining row.
            assertTrue(AppDriver.screenText(screen).startsWith(titles[i]));
            AppDriver.tapItem(rows, 0);
            // Only sale orders open a document picker. Holds and transfers go straight to their
            // print page.
            if (i == 1) {
                AppDriver.tapItem(AppDriver.listInShownDialog(R.id.dialog_lv), 0);
            }
            printed(main, "https://acme.distributor-check.example/Print/PrintDocument.aspx?" + prints[i]
                    + "&act=Pdf&from=Client&UserGroupID=11", "12");
            // Back from the web page returns before the next drawer row is tapped.
            AppDriver.screen(main, "WebPageFragment").findViewById(R.id.web_back_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void emptyRepliesAndNoPrintDocument() {
        TabBarActivity main = AppDriver.loginAndOpenTab("dave", "dave123", "acme", R.id.navigation_mypage);
        main.findViewById(R.id.dashboard_img).performClick();
        View dashboard = AppDriver.screen(main, "DashboardDetailsFragment");
        // For this user the dashboard reply is empty, so a toast shows and the layout holds only
        // the placeholder line.
        AppDriver.waitForToast("Dashboard Details not found.");
        assertEquals("No DashboardDetails.\n", AppDriver.screenText(dashboard.findViewById(R.id.dashboard_layout)));
        dashboard.findViewById(R.id.resetpwd_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.mysales_img).performClick();
        View sales = AppDriver.screen(main, "MyPageDetailsFragment");
        // The quarter grid is an AdapterView but not a ListView, so the wider type is used.
        AdapterView<?> quarters = AppDriver.loadedList(sales, R.id.quarterGridView);
        AppDriver.tapItem(quarters, 0);
        AppDriver.waitUntil(() -> sales.findViewById(R.id.act_header).getVisibility() == View.VISIBLE);
        // An empty summary reply shows a header message in place of the list.
        assertEquals("No Sales Summery by Customer.", ((TextView) sales.findViewById(R.id.act_header)).getText().toString());

        main.findViewById(R.id.nav_hold).performClick();
        AppDriver.screen(main, "HoldsFragment");
        // The holds reply is empty, which shows a toast. Tapping a visit then finds no document to
        // print.
        AppDriver.waitForToast("Details not available.");
        main.findViewById(R.id.nav_visit).performClick();
        ListView visits = AppDriver.loadedList(AppDriver.screen(main, "VisitsFragment"), R.id.my_visit_list);
        AppDriver.tapItem(visits, 0);
        AppDriver.waitForToast("Print not available.");
    }

    /** Waits for the print page of the chosen document, checks its URL and that the stand-in serves it for the row. */
    private static String printed(TabBarActivity main, String url, String number) throws Exception {
        // The loaded URL must match exactly, and the fetched page must contain the given number.
        // The URL is returned so callers can build on it.
        assertEquals(url, AppDriver.loadedUrl(AppDriver.screen(main, "WebPageFragment")));
        String page = AppDriver.pageText(url);
        assertTrue(page, page.contains(number));
        return url;
    }

    /**
     * All three fields are set before submitting, so each call replaces whatever the last attempt
     * left there.
     */
    private static void submit(View form, String old, String fresh, String confirm) {
        ((EditText) form.findViewById(R.id.pwd_lbl)).setText(old);
        ((EditText) form.findViewById(R.id.new_pwdlbl)).setText(fresh);
        ((EditText) form.findViewById(R.id.cnf_pwdlbl)).setText(confirm);
        form.findViewById(R.id.submit_btn).performClick();
    }

    private static String field(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String header(View sales) {
        return field(sales, R.id.cust_sales_header);
    }
}
