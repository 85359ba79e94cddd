/*
 * Robolectric tests that drive the customers tab: the AR list with search-as-you-type and cancel,
 * the search form and the my-customers list, and the customer details screen with its tabs,
 * contact actions and print flow. The tests check the text of list rows, toasts, dialogs and
 * started intents. Each test logs in through AppDriver, which returns the TabBarActivity kept in
 * main. The helpers then read the primary navigation fragment's view and wait for a list to reach
 * an exact row count before reading it. Steps must run in order: a list has to finish loading
 * before a row is tapped, and a detail screen has to be looked up after the tap that opens it.
 */
package com.bramero.spsdistributor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix a 411 by 891 dp screen, so layouts resolve the same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CustomersTest {

    /**
     * This is null until a test logs in, either directly or through openFromAR. customersTab and
     * every screen lookup read it, so it must be set first.
     */
    private TabBarActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test depends on the one before it.
        AppDriver.reset();
    }

    private View customersTab() {
        // After login the customers tab is the primary navigation fragment. The view is looked up
        // again on each call rather than kept, so a caller always gets the tab's current view.
        return AppDriver.screens(main).getPrimaryNavigationFragment().getView();
    }

    /** Waits until the list shows the given number of rows and returns the rows' texts. */
    private String rows(View root, int listId, int count) {
        ListView list = root.findViewById(listId);
        // All three conditions are needed. A hidden list or one with no adapter yet cannot be
        // read, and the exact count keeps a half-loaded list from passing. A count of 0 waits for
        // an empty adapter, not a missing one.
        AppDriver.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() == count);
        return AppDriver.rowsText(list);
    }

    /** Logs in and opens the details of the customer at row i of the AR list of n rows. */
    private View openFromAR(String user, String password, String system, int n, int i) {
        main = AppDriver.login(user, password, system);
        // Waiting for all n rows first makes the tap at index i land on a loaded row.
        rows(customersTab(), R.id.my_ar_list, n);
        AppDriver.tapItem(customersTab().findViewById(R.id.my_ar_list), i);
        // The tap pushes the details screen, which is found by its fragment tag.
        return AppDriver.screen(main, "CustomerDetailsFragment");
    }

    @Test
    public void arListLoadsOnOpenSearchesAsYouTypeAndCancelReloads() {
        main = AppDriver.login("alice", "alice123", "acme");
        View tab = customersTab();
        // Onyx Outlet owes $300, under the $1K that the list shows.
        String all = rows(tab, R.id.my_ar_list, 2);
        // The joined row text is the assertion message, so a failure shows what the list held.
        assertTrue(all, all.contains("$12K") && all.contains("Granite Galaxy Inc") && all.contains("Gina Gray")
                && all.contains("Austin, TX") && all.contains("$9K") && all.contains("Marble Masters LLC"));

        EditText search = tab.findViewById(R.id.arsearchView);
        search.setText("marble");
        // The lowercase query still matches the capitalised name. Exactly one row remains, with
        // name, city, rounded amount and a trailing count line.
        assertEquals("Marble Masters LLC\nDallas, TX\n$9K\n1 \n", rows(tab, R.id.my_ar_list, 1));
        search.setText("zzz");
        // A query with no match raises a toast, and the list then drops to zero rows rather than
        // keeping the previous ones.
        AppDriver.waitForToast("My AR Details not available.");
        rows(tab, R.id.my_ar_list, 0);

        // Cancel must both reload the full two rows and empty the search field. Both are checked.
        tab.findViewById(R.id.arcancel_btn).performClick();
        rows(tab, R.id.my_ar_list, 2);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void searchFormFiltersAndMyCustomersListSetsTheCartBadge() {
        main = AppDriver.login("alice", "alice123", "acme");
        View tab = customersTab();
        rows(tab, R.id.my_ar_list, 2);
        // The search button swaps in the search form, which must be visible before its fields are
        // filled.
        tab.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.search_list).getVisibility());
        ((EditText) tab.findViewById(R.id.state_search_lbl)).setText("tx");
        ((EditText) tab.findViewById(R.id.zone_search_lbl)).setText("South");
        // Quartz Corner is in the south too, but it is Bob's.
        tab.findViewById(R.id.check_cust_btn).performClick();
        // The state "tx" and zone "South", together with the own-customers check, leave exactly
        // one row showing the year-to-date total.
        tab.findViewById(R.id.search_cust_btn).performClick();
        assertEquals("Marble Masters LLC\nDallas, TX\nYTD: $49K\n", rows(tab, R.id.my_customers_list, 1));

        // The form is reopened and the lock checkbox is added to the same filters. The result
        // grows to two rows.
        tab.findViewById(R.id.search_btn).performClick();
        tab.findViewById(R.id.check_lock_checkbox).performClick();
        tab.findViewById(R.id.search_cust_btn).performClick();
        String locked = rows(tab, R.id.my_customers_list, 2);
        assertTrue(locked, locked.contains("Marble Masters LLC") && locked.contains("Onyx Outlet"));

        // This button lists every customer regardless of the earlier filters, giving four rows.
        // The last row is the one tapped below.
        tab.findViewById(R.id.my_custmors_btn).performClick();
        String all = rows(tab, R.id.my_customers_list, 4);
        assertTrue(all, all.contains("Granite Galaxy Inc\n  Gina Gray\nAustin, TX\nYTD: $125K\n") && all.contains("Quartz Corner")
                && all.contains("Onyx Outlet\nRound Rock, TX\n"));
        // The badge starts at "0"; the reply's CartCount is the number of rows in Alice's cart.
        String badge = ((TextView) main.findViewById(R.id.notifications_badge)).getText().toString();
        // The regex requires a positive integer with no leading zero, so the badge must have moved
        // off its starting value.
        assertTrue(badge, badge.matches("[1-9][0-9]*"));

        // Index 3 is the fourth row. The wait checks that the details header shows that customer,
        // so the screen opened from this list and not from the AR list.
        AppDriver.tapItem(tab.findViewById(R.id.my_customers_list), 3);
        View details = AppDriver.screen(main, "CustomerDetailsFragment");
        AppDriver.waitUntil(() -> "Onyx Outlet".contentEquals(((TextView) details.findViewById(R.id.partyname_lbls)).getText()));
    }

    @Test
    public void mailWithNoEmailAppSaysSo() {
        View details = openFromAR("alice", "alice123", "acme", 2, 0);
        rows(details, R.id.my_contacts_list, 2);
        ListView contactList = details.findViewById(R.id.my_contacts_list);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent. That sends the mail tap down the app's no-email-app path.
        shadowOf(main.getApplication()).checkActivities(true);
        // getView builds a fresh row through the adapter instead of reading an on-screen child.
        // The row's click listeners are still attached.
        contactList.getAdapter().getView(0, null, contactList).findViewById(R.id.mail_img).performClick();
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowHeaderAndContactsAndOpenPhoneMapsAndMail() {
        View details = openFromAR("alice", "alice123", "acme", 2, 0);
        String contacts = rows(details, R.id.my_contacts_list, 2);
        assertTrue(contacts, contacts.contains("Gina Gray\n512-555-0101\n512-555-0109\nAustin, TX\n")
                && contacts.contains("ap@granitegalaxy.example"));
        // screenText covers the whole details header. The checks cover the contact block, limit
        // and terms, one aging bucket, the receivable-minus-credits line and the consignment
        // balance.
        String header = AppDriver.screenText(details);
        assertTrue(header, header.contains("Gina Gray\n  512-555-0101\n  512-555-0102\n12 Quarry Rd Austin TX\n")
                && header.contains("Limit: \n50k\nTerms: \nNet 30\n") && header.contains("31-60\n10.5k\n")
                && header.contains("Receivable\n$12,846\nOpen Credits\n- $500.0\nNet AR\n$12,346\n")
                && header.contains("Consignment Balance\n4 Slabs\n3.2k\n"));

        details.findViewById(R.id.Phone1).performClick();
        // Tapping the first phone opens a list dialog. Its first entry is the text-message choice
        // for that number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Text 512-555-0101", dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog).clickOnItem(0);
        // Choosing that entry starts an ACTION_SENDTO intent with an smsto: URI for the same
        // number.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:512-555-0101", sms.getDataString());

        details.findViewById(R.id.Address).performClick();
        // The address tap starts a maps query. In it the street address has its spaces turned into
        // plus signs.
        assertEquals("http://maps.google.com/maps?q=12+Quarry+Rd+Austin+TX&views=traffic&directionsmode=driving",
                shadowOf(main).getNextStartedActivity().getDataString());

        ListView contactList = details.findViewById(R.id.my_contacts_list);
        View contact = contactList.getAdapter().getView(0, null, contactList);
        contact.findViewById(R.id.mail_img).performClick();
        assertEquals("mailto:gina@granitegalaxy.example", shadowOf(main).getNextStartedActivity().getDataString());
        // The contact row's phone label also opens a choice dialog. Item 1 is the dial choice,
        // which gives ACTION_DIAL with a tel: URI.
        contact.findViewById(R.id.ph_lbl1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:512-555-0109", dial.getDataString());

        details.findViewById(R.id.back_btn).performClick();
        // Back pops the details fragment. The test waits for its tag to vanish before checking
        // that the AR list is shown again.
        AppDriver.waitUntil(() -> AppDriver.screens(main).findFragmentByTag("CustomerDetailsFragment") == null);
        assertEquals(View.VISIBLE, customersTab().findViewById(R.id.my_ar_list).getVisibility());
    }

    /** Taps a tab and waits until its list shows n new rows; returns their texts. */
    private String tab(View d, int button, int listId, int n) {
        ListView list = d.findViewById(listId);
        // The old adapter is captured before the click. Several tab buttons fill the same list id,
        // so waiting for a new adapter stops rows from accepting the previous tab's list when the
        // counts happen to match.
        Object old = list.getAdapter();
        d.findViewById(button).performClick();
        AppDriver.waitUntil(() -> list.getAdapter() != old);
        return rows(d, listId, n);
    }

    @Test
    public void tabsShowTheCustomersRows() {
        View d = openFromAR("alice", "alice123", "acme", 2, 0);
        rows(d, R.id.my_contacts_list, 2);
        assertTrue(tab(d, R.id.AR_Btn, R.id.my_customers_ar_list, 3).startsWith(
                "# 7001 - Kitchen Remodel\n1m ago\nInvoice / Standard\n$10,500\n# 7002 - Lobby Floor\n1w to go\n"));
        // History, summary, comparison and activity all reuse the history list id. This is why tab
        // waits on the adapter changing and not only on the count.
        assertTrue(tab(d, R.id.HISTORY_Btn, R.id.my_customers_history_list, 2).startsWith(
                "# 5521 - Calacatta Gold 3cm\nJan 01, 25\n2 Slabs - 110.50 SF x $45.50 = \n$5,027.75\n"));
        assertTrue(tab(d, R.id.his_summary_Btn, R.id.my_customers_history_list, 2).contains(
                "Sales\n$12,400\nCost\n$8,000\nMargin %\n35%\n"));
        // Twelve months, each with this year's, last year's and the year before's sales.
        String comparison = tab(d, R.id.his_comparision_Btn, R.id.my_customers_history_list, 12);
        assertTrue(comparison, comparison.contains("$12,400\n") && comparison.contains("$9,800\n")
                && comparison.contains("Feb\n$6,100\n$2,500\nMar\n"));
        assertTrue(tab(d, R.id.his_activity_Btn, R.id.my_customers_history_list, 2).contains(
                "Opps\n2\nVisits\n3\n"));
        // The list has three rows for three orders. Each yard name appears inside the row text
        // ahead of that yard's first order, not as a row of its own.
        assertEquals("Austin Yard\n# 5521 - Kitchen Remodel\n$10,500\nDelivery\nJan 01, 25\n"
                        + "# 5522 - Lobby Floor\n$2,346\nDelivery\nJan 03, 25\n"
                        + "Dallas Yard\n# 5530 - Office Bar\n$3,250\nPick Up\nJan 08, 25\n",
                tab(d, R.id.OPENSO_Btn, R.id.my_customers_sos_list, 3));
        assertTrue(tab(d, R.id.Quotes_Btn, R.id.my_customers_quotes_list, 2).startsWith(
                "Quote\n# 1042 - Kitchen Island\n$4,800\n1w ago\nProbability to Close - 75%\nEstimate\n"));
        assertTrue(tab(d, R.id.Holds_Btn, R.id.my_customers_holds_list, 2).startsWith(
                "Austin Yard\n# 123 - Kitchen Remodel\n"));
        assertTrue(tab(d, R.id.SplPri_Btn, R.id.my_customers_spl_price_list, 2).startsWith(
                "P: Calacatta Gold 3cm\n$45.50\nSKU: CAL-GOLD-3CM\n"));
    }

    @Test
    public void tabsWithNothingShowNotAvailable() {
        main = AppDriver.login("alice", "alice123", "acme");
        View tab = customersTab();
        // The details screen is opened from the my-customers list here. Its fourth row is a
        // customer with no contacts, history or holds.
        tab.findViewById(R.id.my_custmors_btn).performClick();
        rows(tab, R.id.my_customers_list, 4);
        AppDriver.tapItem(tab.findViewById(R.id.my_customers_list), 3);
        View d = AppDriver.screen(main, "CustomerDetailsFragment");
        // One placeholder view is reused across tabs. Its text changes with each tab whose reply
        // is empty.
        TextView placeholder = d.findViewById(R.id.cust_tab_head);
        AppDriver.waitForToast("Contact Details not available.");
        assertEquals("Onyx Outlet", ((TextView) d.findViewById(R.id.partyname_lbls)).getText().toString());
        assertEquals("No Contacts", placeholder.getText().toString());
        d.findViewById(R.id.HISTORY_Btn).performClick();
        AppDriver.waitForToast("History Details not available.");
        assertEquals("No History Detail", placeholder.getText().toString());
        // The history sub-buttons stay visible on the history tab even when it is empty, and
        // switching to holds hides them.
        assertEquals(View.VISIBLE, d.findViewById(R.id.his_btn_view).getVisibility());
        d.findViewById(R.id.Holds_Btn).performClick();
        AppDriver.waitForToast("Hold Details not available.");
        assertEquals("No Holds.", placeholder.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.his_btn_view).getVisibility());
    }

    @Test
    public void printFromAnOrderOffersItsDocumentsAndAQuotePrintsAtOnce() throws Exception {
        View d = openFromAR("alice", "alice123", "acme", 2, 0);
        rows(d, R.id.my_contacts_list, 2);
        tab(d, R.id.OPENSO_Btn, R.id.my_customers_sos_list, 3);
        // Tapping a sales order opens a dialog that lists the documents it can print, instead of
        // printing at once.
        AppDriver.tapItem(d.findViewById(R.id.my_customers_sos_list), 0);
        // getRootView climbs from the dialog's list to the dialog window's root, so rows can
        // search that root for the list.
        View pickerView = AppDriver.listInShownDialog(R.id.dialog_lv).getRootView();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("Sales Order\nPick Ticket\n", rows(pickerView, R.id.dialog_lv, 2));
        AppDriver.tapItem(pickerView.findViewById(R.id.dialog_lv), 1);
        // Picking a document must dismiss the picker before the web page opens.
        assertFalse(picker.isShowing());

        View web = AppDriver.screen(main, "WebPageFragment");
        String url = "https://acme.distributor-check.example/Print/PrintDocument.aspx?Copy=1&ID=9001&DocID=2"
                + "&ShowNumberInPDF=&act=Pdf&from=Client&UserGroupID=11";
        assertEquals(url, AppDriver.loadedUrl(web));
        // The page is fetched for the same URL, and its HTML must carry the chosen document's
        // title and the order's number.
        String html = AppDriver.pageText(url);
        assertTrue(html, html.contains("<h1>Pick Ticket</h1>") && html.contains("Sales Order 9001")
                && html.contains("<td>SONumber</td><td>5521</td>"));
        web.findViewById(R.id.print_lbl).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The print label hands the same URL, without the act=Pdf parameter, to an ACTION_VIEW
        // intent.
        assertEquals(url.replace("&act=Pdf", ""), browser.getDataString());
        web.findViewById(R.id.web_back_btn).performClick();
        AppDriver.screen(main, "CustomerDetailsFragment");

        tab(d, R.id.Quotes_Btn, R.id.my_customers_quotes_list, 2);
        // Tapping a quote skips the picker and loads its print page directly.
        AppDriver.tapItem(d.findViewById(R.id.my_customers_quotes_list), 0);
        assertEquals("https://acme.distributor-check.example/Print/PrintDocument.aspx?ID=3001&DocID=3"
                + "&ShowNumberInPDF=1&act=Pdf&from=Client&UserGroupID=11",
                AppDriver.loadedUrl(AppDriver.screen(main, "WebPageFragment")));
    }

    @Test
    public void printWithNoDocumentForTheUserGroupIsNotAvailable() {
        // This user's system has one AR row, one contact and one hold. Tapping the hold finds no
        // document for the user's group, so a toast shows and no web page is added.
        View d = openFromAR("carol", "carol123", "stoneworks", 1, 0);
        rows(d, R.id.my_contacts_list, 1);
        tab(d, R.id.Holds_Btn, R.id.my_customers_holds_list, 1);
        AppDriver.tapItem(d.findViewById(R.id.my_customers_holds_list), 0);
        AppDriver.waitForToast("Print not available.");
        assertNull(AppDriver.screens(main).findFragmentByTag("WebPageFragment"));
    }
}
