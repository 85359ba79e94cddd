/*
 * Drives the CRM screens of the app through AppDriver, logged in as alice at acme before every
 * test. Tests switch categories by tapping filter buttons and reading the list's rows; tap() and
 * await() detect each reload by waiting for a new adapter instance. Row actions go through the
 * AlertDialog menus a row opens, and adding or updating goes through the form fragment tagged
 * AddCRMFragment. The checks compare visible text gathered by AppDriver.screenText, so expected
 * strings are lines joined with newlines, and form fields appear in square brackets.
 */
package com.bramero.spsdistributor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CrmTest {

    /**
     * Shared by every helper below; findViewById is always resolved on the whole activity, so ids
     * must be unique among the views currently shown.
     */
    TabBarActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        main = AppDriver.login("alice", "alice123", "acme");
    }

    @Test
    public void myCrmByCategory() {
        // The CRM tab opens on the task category, so calls (Check-in) and items such as Credit
        // check are absent until another filter is chosen.
        String task = AppDriver.rowsText(openCrm());
        assertTrue(task, task.contains("Quote follow-up - Follow-up\n12/22/2026 10:00\nAsk about the open quote\nCall before noon"));
        assertFalse(task, task.contains("Check-in") || task.contains("Credit check"));
        // The expected date is built with the current calendar year, so the check holds whatever
        // year the test runs in.
        assertTrue(AppDriver.rowsText(tap(R.id.Call_Btn, R.id.my_crm_list)).contains("Check-in - Outbound\n10/05/" + Calendar.getInstance().get(Calendar.YEAR)));
        String all = AppDriver.rowsText(tap(R.id.all_crm_Btn, R.id.my_crm_list));
        assertTrue(all, all.contains("Quote follow-up") && all.contains("Check-in") && all.contains("Kitchen remodel"));
        // The Visit filter has no records; the empty result shows a toast and the no_txt_lbl
        // label, and the adapter holds zero items.
        assertEquals(0, tap(R.id.Visit_Btn, R.id.my_crm_list).getAdapter().getCount());
        assertEquals("My CRM Details not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_txt_lbl).getVisibility());
    }

    @Test
    public void scheduleByCategory() {
        openCrm();
        String task = AppDriver.rowsText(tap(R.id.schedule_btn, R.id.my_schedule_list));
        assertTrue(task, task.contains("Quote follow-up - Follow-up\n12/22/2026 10:00"));
        assertFalse(task, task.contains("Kitchen remodel") || task.contains("Delete test"));
        assertTrue(AppDriver.rowsText(tap(R.id.Event_Btn2, R.id.my_schedule_list)).contains("Spring open house - Open house\n03/20/2027 14:30"));
        // Clearing earlier toasts makes sure the wait below is satisfied only by a toast raised
        // after this tap.
        ShadowToast.reset();
        main.findViewById(R.id.Notes_Btn3).performClick();
        AppDriver.waitForToast("Schedule Details not available.");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_txt_schedule).getVisibility());
    }

    @Test
    public void markCompleteThenIncomplete() {
        openCrm();
        // Opens the schedule list, opens the row menu by tapping the row's cust_main_lyt part, and
        // marks the record complete; completed records then leave the schedule's task list.
        choose(menu(tap(R.id.schedule_btn, R.id.my_schedule_list), "Mark test", R.id.cust_main_lyt), "Mark Complete");
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppDriver.rowsText(tap(R.id.Task_Btn3, R.id.my_schedule_list)).contains("Mark test"));
        // In the CRM list the same record's menu, opened from the image part, offers Mark
        // Incomplete, which puts it back on the schedule.
        choose(menu(tap(R.id.crm_btn, R.id.my_crm_list), "Mark test", R.id.cust_img_lyt), "Mark Incomplete");
        AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.rowsText(tap(R.id.schedule_btn, R.id.my_schedule_list)).contains("Mark test"));
    }

    @Test
    public void deleteAfterConfirmation() {
        ListView list = openCrm();
        choose(menu(list, "Delete test", R.id.cust_main_lyt), "Delete CRM");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete first asks for confirmation; nothing is removed until the positive button is
        // pressed.
        assertEquals("Are you sure do you want to delete this record?", messageOf(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitForToast("Record deleted successfully.");
        // The list captured before the delete is refreshed in place, and switching to the Task
        // filter also omits the record.
        assertFalse(AppDriver.rowsText(list).contains("Delete test"));
        assertFalse(AppDriver.rowsText(tap(R.id.Task_Btn, R.id.my_crm_list)).contains("Delete test"));
    }

    @Test
    public void addTaskFromCrmTab() {
        openCrm();
        main.findViewById(R.id.add_ev_Btn).performClick();
        View form = form("Add Task");
        // Saving the empty form is refused with "CRM not saved", which shows that the required
        // fields are checked before anything is sent.
        click(form, R.id.save_crm_btn);
        AppDriver.waitForToast("CRM not saved");
        pick(form, R.id.crm_type_grid, "Follow-up");
        pick(form, R.id.crm_title_grid, "Payment reminder");
        pick(form, R.id.crm_des_grid, "Past due invoice");
        click(form, R.id.assigned_lbl);
        // The assignee dialog's list has no id available here, so it is searched for in the
        // dialog's view tree; the wait ends once that list exists.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        AppDriver.rowWithText(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Bob Baker").performClick();
        click(form, R.id.followers_lbl);
        ListView followerList = AppDriver.listInShownDialog(R.id.followers_listView);
        AlertDialog followers = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.rowWithText(followerList, "Erin Ellis").performClick();
        // The followers dialog keeps selections until its own OK button is pressed.
        followers.findViewById(R.id.crm_ok_button).performClick();
        click(form, R.id.sch_date_lbl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2027, 1, 3) is 3 February 2027, shown as
        // 02/03/2027.
        date.updateDate(2027, 1, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.sch_time_lbl);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:45 shows on the form as "3:45 PM", while the saved row shows it in 24-hour form as
        // 15:45.
        time.updateTime(15, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> !time.isShowing());
        // The form ends with the description, date, time, assignee, follower and the Save button
        // text, in that order.
        assertTrue(AppDriver.screenText(form).endsWith("[Past due invoice]\n02/03/2027\n3:45 PM\n[Bob Baker]\n[Erin Ellis]\nSave\n"));
        click(form, R.id.save_crm_btn);
        AppDriver.waitForToast("CRM saved successfully.");
        closed();
        String task = AppDriver.rowsText(tap(R.id.Task_Btn, R.id.my_crm_list));
        assertTrue(task, task.contains("Payment reminder - Follow-up\n02/03/2027 15:45\nPast due invoice"));
    }

    @Test
    public void updateFromRowMenu() {
        openCrm();
        choose(menu(tap(R.id.Event_Btn1, R.id.my_crm_list), "Update test", R.id.cust_main_lyt), "Update Event");
        View form = form("Update Event");
        EditText title = form.findViewById(R.id.crm_title_lbl);
        // The form fills its fields from a server reply after it opens, so the title is awaited
        // before it is read or edited.
        AppDriver.waitUntil(() -> title.getText().length() > 0);
        // Every field of the existing record is prefilled: title, description, date, time,
        // assignee and follower.
        assertTrue(AppDriver.screenText(form).contains("[Update test]\n[Trade show]\n01/10/2027\n8:15 AM\n[Alice Archer]\n[Bob Baker]\n"));
        title.setText("Updated test");
        click(form, R.id.save_crm_btn);
        closed();
        String event = AppDriver.rowsText(tap(R.id.Event_Btn1, R.id.my_crm_list));
        assertTrue(event, event.contains("Updated test - Open house\n01/10/2027 08:15\nTrade show"));
    }

    @Test
    public void reportsAndOnePartysDetails() {
        openCrm();
        ListView reports = tap(R.id.reports_btn, R.id.my_reports_list);
        View row = AppDriver.rowWithText(reports, "Granite Galaxy Inc");
        // A report row shows the party's name followed by three counts, each 1 here.
        assertEquals("Granite Galaxy Inc\n1\n1\n1\n", AppDriver.screenText(row));
        row.findViewById(R.id.crm_reports_lyt).performClick();
        ListView details = await(R.id.reports_list, null);
        assertEquals("Granite Galaxy Inc", ((TextView) main.findViewById(R.id.resetpwd_header)).getText().toString());
        // The details list holds one row per month, so twelve rows; position 10 is November and
        // position 5 is June.
        assertEquals(12, details.getAdapter().getCount());
        View nov = details.getAdapter().getView(10, null, details);
        View jun = details.getAdapter().getView(5, null, details);
        // Column ids carry a suffix for years back, so column(jun, "note_name", 2) reads the view
        // with id note_name2, and an empty string means nothing was recorded.
        assertEquals("1", column(nov, "task_name", 0));
        assertEquals("1", column(jun, "note_name", 2));
        assertEquals("", column(jun, "task_name", 2));
    }

    @Test
    public void customerCrmTabByCategory() {
        String task = AppDriver.rowsText(openCustomerCrm("Granite Galaxy Inc"));
        assertTrue(task, task.contains("Quote follow-up - Follow-up") && task.contains("Credit check - Follow-up"));
        assertFalse(task, task.contains("Mark test") || task.contains("Check-in"));
        assertTrue(AppDriver.rowsText(tap(R.id.Cust_Call_Btn, R.id.my_customers_crm_list)).contains("Check-in - Outbound"));
        ShadowToast.reset();
        // Toasts are cleared just before this tap so that only this tap's empty result satisfies
        // the wait.
        main.findViewById(R.id.Cust_Visit_Btn1).performClick();
        AppDriver.waitForToast("CRM Details not available.");
        // With no records for a filter, the customer tab header reads "No CRM." instead of listing
        // records.
        assertEquals("No CRM.", ((TextView) main.findViewById(R.id.cust_tab_head)).getText().toString());
    }

    @Test
    public void customerCrmMarkAndDelete() {
        ListView list = openCustomerCrm("Marble Masters LLC");
        choose(menu(list, "Customer mark test", R.id.main_lyt), "Mark Incomplete");
        AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        list = tap(R.id.Cust_Task_Btn, R.id.my_customers_crm_list);
        choose(menu(list, "Customer delete test", R.id.img_lyt), "Delete CRM");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitForToast("Record deleted successfully.");
        assertFalse(AppDriver.rowsText(list).contains("Customer delete test"));
        list = tap(R.id.Cust_Task_Btn1, R.id.my_customers_crm_list);
        assertFalse(AppDriver.rowsText(list).contains("Customer delete test"));
        AlertDialog menu = menu(list, "Customer mark test", R.id.main_lyt);
        // After the record is marked incomplete, its menu offers Mark Complete as the first entry.
        assertEquals("Mark Complete", menu.getListView().getAdapter().getItem(0));
        choose(menu, "Update Task");
        EditText title = form("Update Task").findViewById(R.id.crm_title_lbl);
        // The update form is opened from the customer tab and must come up holding the record's
        // own title.
        AppDriver.waitUntil(() -> title.getText().toString().equals("Customer mark test"));
    }

    @Test
    public void addFromCustomerCrmTab() {
        openCustomerCrm("Marble Masters LLC");
        tap(R.id.Cust_Event_Btn, R.id.my_customers_crm_list);
        main.findViewById(R.id.Cust_add_ev_Btn).performClick();
        View form = form("Add Event");
        pick(form, R.id.crm_type_grid, "Open house");
        pick(form, R.id.crm_title_grid, "Spring open house");
        ((EditText) form.findViewById(R.id.crm_des_lbl)).setText("Bring the catalogue");
        click(form, R.id.save_crm_btn);
        closed();
        String event = AppDriver.rowsText(tap(R.id.Cust_Event_Btn, R.id.my_customers_crm_list));
        // No date is picked, so the saved event carries today's date in MM/dd/yyyy.
        assertTrue(event, event.contains("Spring open house - Open house\n" + new SimpleDateFormat("MM/dd/yyyy").format(new Date()) + "\nBring the catalogue"));
    }

    /** Opens a customer from the AR list of the Customers tab, then its CRM tab (Task). */
    private ListView openCustomerCrm(String customer) {
        // The Customers tab is the one shown right after login, and its AR list has to have loaded
        // before a customer can be picked.
        ListView ar = await(R.id.my_ar_list, null);
        View row = AppDriver.rowWithText(ar, customer);
        int i = 0;
        // rowWithText returns a new row view without its position, so the position is recovered as
        // the first row whose texts are equal to it.
        while (!AppDriver.rowText(ar, i).equals(AppDriver.screenText(row))) {
            i++;
        }
        // The row's index is passed as both position and id, as a real tap on that row would
        // report.
        ar.performItemClick(row, i, i);
        // The customer's details screen is ready once its CRM button is actually shown.
        AppDriver.waitUntil(() -> main.findViewById(R.id.CRM_Btn) != null && main.findViewById(R.id.CRM_Btn).isShown());
        return tap(R.id.CRM_Btn, R.id.my_customers_crm_list);
    }

    private ListView openCrm() {
        main.navView.setSelectedItemId(R.id.navigation_crm);
        return await(R.id.my_crm_list, null);
    }

    /** Taps a button and waits for the list's next adapter. */
    private ListView tap(int button, int list) {
        // The adapter in place before the tap is remembered so that await can tell a reload apart
        // from the list that is already there; it is null when the list is not yet on screen.
        ListView old = main.findViewById(list);
        ListAdapter before = old == null ? null : old.getAdapter();
        main.findViewById(button).performClick();
        return await(list, before);
    }

    private ListView await(int list, ListAdapter before) {
        // Adapters are compared by reference, so the wait ends only once the screen has set a new
        // adapter after the reply.
        AppDriver.waitUntil(() -> main.findViewById(list) != null
                && ((ListView) main.findViewById(list)).getAdapter() != null
                && ((ListView) main.findViewById(list)).getAdapter() != before);
        return main.findViewById(list);
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a part of a CRM row and returns the menu it opens. */
    private static AlertDialog menu(ListView list, String title, int part) {
        // The latest AlertDialog is taken right after the click, so this assumes the tap opens the
        // menu at once without a server round trip.
        AppDriver.rowWithText(list, title).findViewById(part).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(AlertDialog menu, String entry) {
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched on the text of the menu item; if none matches, the test fails
            // with the entry's name.
            if (entry.equals(items.getAdapter().getItem(i).toString())) {
                AppDriver.tapItem(items, i);
                return;
            }
        }
        fail(entry);
    }

    private static String messageOf(AlertDialog dialog) {
        // Reads the platform message view, so it returns the text as the dialog actually shows it.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The AddCRMFragment form, once open with its header and its types. */
    private View form(String header) {
        FragmentManager fm = AppDriver.screens(main);
        // The form counts as open only when its type grid has an adapter, meaning the types have
        // been fetched.
        AppDriver.waitUntil(() -> fm.findFragmentByTag("AddCRMFragment") != null
                && ((AdapterView<?>) fm.findFragmentByTag("AddCRMFragment").getView().findViewById(R.id.crm_type_grid)).getAdapter() != null);
        Fragment form = fm.findFragmentByTag("AddCRMFragment");
        assertEquals(header, ((TextView) form.getView().findViewById(R.id.resetpwd_header)).getText().toString());
        return form.getView();
    }

    /** Waits until the AddCRMFragment form has closed. */
    private void closed() {
        FragmentManager fm = AppDriver.screens(main);
        // The form fragment is removed after a successful save, so its absence shows the save
        // finished.
        AppDriver.waitUntil(() -> fm.findFragmentByTag("AddCRMFragment") == null);
    }

    private static void click(View form, int id) {
        // Clearing toasts before each click means a later waitForToast only matches toasts caused
        // by this click.
        ShadowToast.reset();
        form.findViewById(id).performClick();
    }

    /** Picks a grid cell by its text once the grid has items. */
    private static void pick(View form, int grid, String text) {
        AdapterView<?> g = form.findViewById(grid);
        AppDriver.waitUntil(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View cell = g.getAdapter().getView(i, null, g);
            // A cell must show exactly this one text, so "Follow-up" does not match a cell that
            // also holds other visible texts.
            if (AppDriver.screenText(cell).equals(text + "\n")) {
                g.performItemClick(cell, i, i);
                return;
            }
        }
        fail(text);
    }

    /** A year column of a report month row: 0 this year, 1 last year, 2 the year before. */
    private String column(View row, String name, int yearsBack) {
        // This year's column has no suffix, and earlier years add 1 or 2; the id is looked up by
        // name in the app's own package.
        int id = main.getResources().getIdentifier(name + (yearsBack == 0 ? "" : yearsBack), "id", main.getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
