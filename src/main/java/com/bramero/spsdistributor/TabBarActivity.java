/*
 * Builds the main screen: a toolbar with a side drawer whose header holds clickable rows, plus a
 * bottom navigation bar, all routing through one NavController. Several entries go through
 * displayProductViews, which writes a "viewstatus" code into SPSPreference before opening the
 * products destination, so that preference carries the choice to the products screen. At creation
 * the four transaction labels in the drawer come either from a cached "trans_types" JSON string
 * or, when it is missing or "0", from a server request. The reply arrives in notifyUIThread and is
 * turned into labels by displayTransTypes and displayHeaders. Logout clears preferences except the
 * login fields and starts MainActivity as a fresh task.
 */
package com.bramero.spsdistributor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves as the drawer menu listener, the click listener for every header row and the
 * callback for SPSAsyncTask replies.
 */
public class TabBarActivity extends AppCompatActivity implements Constants, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SPSAsyncTaskNotifier {


    View root;
    TextView notifications_badge;
    public BottomNavigationView navView;
    Fragment fragment;

    NavController navController;

    NavigationView navigationView;
    public DrawerLayout drawer;
    private Toolbar toolbar;
    ActionBarDrawerToggle mDrawerToggle;
    TextView nav_textView;
    /**
     * The header rows are LinearLayouts; nav_header_textView is also a LinearLayout, the one
     * holding the username_val label.
     */
    LinearLayout nav_customers,nav_products,nav_visit,nav_hold,nav_job,nav_transfer,nav_crm,nav_cart,nav_mypage,nav_header_textView,logout_btn;
    TextView visit_lbl,hold_lbl,job_lbl,trans_lbl;
    /**
     * Label texts currently shown on the four transaction rows; displayHeaders and
     * displayTransTypes also copy them into preferences under keys of the same names.
     */
    String visit_str,hold_str,so_str,transfer_str;
    NavigationView nav_draw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar);

        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navdraw_view);
        // Raises the drawer above its sibling views so its rows get touches instead of the content
        // beneath.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        // All drawer rows live in header view 0 rather than in the menu, so their taps reach
        // onClick and not onNavigationItemSelected.
        View header = navigationView.getHeaderView(0);

        nav_textView = header.findViewById(R.id.nav_textView);
        nav_header_textView = header.findViewById(R.id.nav_header_textView);

        SPSPreference preference = SPSPreference.getInstance(TabBarActivity.this);
        String user_name_val = preference.getStringValue("&UName=","");
        String user_pwd = preference.getStringValue("&password=","");
        String sys_name = preference.getStringValue("Systemname","");
        TextView user_name_lbl = nav_header_textView.findViewById(R.id.username_val);
        // The header shows the stored user name, then "@" and the system name on a second line;
        // both are empty strings if never stored.
        user_name_lbl.setText(user_name_val + "\n@"+ sys_name);

        nav_mypage = header.findViewById(R.id.nav_mypage);
        logout_btn = header.findViewById(R.id.logout_btn);
        nav_customers = header.findViewById(R.id.nav_customers);
        nav_products = header.findViewById(R.id.nav_products);
        nav_visit= header.findViewById(R.id.nav_visit);
        nav_hold = header.findViewById(R.id.nav_hold);
        nav_job = header.findViewById(R.id.nav_job);
        nav_transfer = header.findViewById(R.id.nav_transfer);
        nav_crm = header.findViewById(R.id.nav_crm);
        nav_cart = header.findViewById(R.id.nav_cart);
        visit_lbl = nav_visit.findViewById(R.id.visit_lbl);
        hold_lbl = nav_hold.findViewById(R.id.hold_lbl);
        job_lbl = nav_job.findViewById(R.id.job_lbl);
        trans_lbl = nav_transfer.findViewById(R.id.trans_lbl);
        nav_textView.setOnClickListener(this);
        nav_header_textView.setOnClickListener(this);
        nav_mypage.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        nav_customers.setOnClickListener(this);
        nav_products.setOnClickListener(this);
        nav_visit.setOnClickListener(this);
        nav_hold.setOnClickListener(this);
        nav_job.setOnClickListener(this);
        nav_transfer.setOnClickListener(this);
        nav_crm.setOnClickListener(this);
        nav_cart.setOnClickListener(this);

        // "trans_types" holds either the JSON of transaction types or the marker "0" that
        // displayTransTypes writes when no types were available; the marker and a missing key both
        // trigger a fresh request on every creation.
        if (preference.preferences.contains("trans_types")) {
            String trans_types = preference.getStringValue("trans_types", "");
            if (!trans_types.equals("0")) {
                displayHeaders(trans_types);
            } else {
                getTransDetails();
            }
        } else {
            getTransDetails();
        }



        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match whether the drawer is currently open.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        navView = findViewById(R.id.nav_view);

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_customers, R.id.navigation_products, R.id.navigation_crm,
                R.id.navigation_cart, R.id.navigation_mypage)
                .build();

        // Every navigation handler below uses navController, so it must be set before the
        // listeners can fire.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        // Bottom bar handler; products goes through displayProductViews with "0" so a code "1" to
        // "4" left by a drawer row is overwritten before navigating.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_customers:
                        navController.navigate(R.id.navigation_customers);
                        break;
                    case R.id.navigation_mypage:
                        navController.navigate(R.id.navigation_mypage);
                        break;
                    case R.id.navigation_cart:
                        navController.navigate(R.id.navigation_cart);
                        break;
                    case R.id.navigation_crm:
                        navController.navigate(R.id.navigation_crm);
                        break;
                    case R.id.navigation_products:
                        System.out.println("Test");
                        displayProductViews("0");
                        break;
                }
                // Returning true lets the bar show the tapped item as selected, including ids not
                // listed in the switch.
                return true;
            }
        });
        // Reaches into the bottom bar's view tree: child 0 is the menu view and its child 3 is the
        // fourth item, so the badge follows whatever item sits fourth in the menu.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        // Passing true attaches the inflated badge directly to the item view, and the returned
        // view is that item, so the badge text is found inside it.
        View badge_view = LayoutInflater.from(TabBarActivity.this).inflate(R.layout.notification_badge, itemView, true);
        notifications_badge = badge_view.findViewById(R.id.notifications_badge);
        displayCartCount("0");
    }

    /**
     * Shows the given text as is; no formatting is applied and "0" is displayed rather than
     * hidden.
     */
    public void displayCartCount(String crt_count) {
        notifications_badge.setText(crt_count);
    }

    /**
     * Re-syncs the toggle icon after restored state has been applied, which may have reopened the
     * drawer.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the change lets the toggle refresh its icon for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        System.out.println(item.getItemId());
        // The toggle consumes taps on the drawer icon to open or close the drawer; any other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles items of the drawer's own menu with the same mapping as onClick, and closes the
     * drawer after any item, matched or not.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_customers:
                navController.navigate(R.id.navigation_customers);
                break;
            case R.id.nav_mypage:
                navController.navigate(R.id.navigation_mypage);
                break;
            case R.id.nav_cart:
                navController.navigate(R.id.navigation_cart);
                break;
            case R.id.nav_products:
                System.out.println("Test");
                displayProductViews("0");
                break;
            case R.id.nav_crm:
                navController.navigate(R.id.navigation_crm);

                break;
            case R.id.logout_btn:
                showHomeScreen();
                break;
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void displayToast() {
        Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
    }

    /**
     * The three login values are read before clear() because clear wipes them; they are written
     * back with status 0, so only cached types, labels and viewstatus are lost.
     */
    private void showHomeScreen() {

        SPSPreference preference = SPSPreference.getInstance(TabBarActivity.this);
        String user_name_val = preference.getStringValue("&UName=","");
        String user_pwd = preference.getStringValue("&password=","");
        String sys_name = preference.getStringValue("Systemname","");

        preference.clear();

        // The instance is fetched again after clear() and used for the rewrites.
        preference = SPSPreference.getInstance(TabBarActivity.this);
        preference.setIntValue("status", 0);
        preference.setStringValue("&UName=",user_name_val);
        preference.setStringValue("&password=",user_pwd);
        preference.setStringValue("Systemname",sys_name);

        Intent nextScreen = new Intent(TabBarActivity.this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes this activity and its back stack, so Back from the
        // login screen cannot return here.
        nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextScreen);
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * Back only closes an open drawer; with the drawer closed the press is consumed and the screen
     * stays.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Opens the drawer from the start edge whatever position is passed.
     */
    public void onrMenuItemClicked(int position) {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Header row taps: the four transaction rows store codes "1" to "4", for example the hold row
     * stores "2" and opens products. The drawer closes after every click, including views like
     * nav_textView that match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_customers:
                navController.navigate(R.id.navigation_customers);
                break;
            case R.id.nav_mypage:
                navController.navigate(R.id.navigation_mypage);
                break;
            case R.id.nav_cart:
                navController.navigate(R.id.navigation_cart);
                break;
            case R.id.nav_products:
                System.out.println("Test");
                displayProductViews("0");
                break;
            case R.id.nav_crm:
                navController.navigate(R.id.navigation_crm);
                break;
            case R.id.nav_visit:
                System.out.println("test");
                displayProductViews("1");
                break;
            case R.id.nav_hold:
                System.out.println("test");
                displayProductViews("2");
                break;
            case R.id.nav_job:
                System.out.println("test");
                displayProductViews("3");
                break;
            case R.id.nav_transfer:
                System.out.println("test");
                displayProductViews("4");
                break;
            case R.id.logout_btn:
                showHomeScreen();
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
    }
    /**
     * The code is written before navigating so it is already stored when the products destination
     * is created; calling it again with the same code still navigates.
     */
    public void displayProductViews(String status) {
        System.out.println("status.." + status);
        SPSPreference preference = SPSPreference.getInstance(TabBarActivity.this);
        preference.setStringValue("viewstatus", status);
        navController.navigate(R.id.navigation_products);
    }

    /**
     * Builds the request from the stored host, group id and user id; the reply comes back
     * asynchronously to notifyUIThread tagged MY_TRANS_VALIDATION.
     */
    private  void  getTransDetails(){
        SPSPreference preference = SPSPreference.getInstance(this);
        String hiden_url = preference.getStringValue("CHECK_USER_URL","");
        String server_url = "https://" + hiden_url + "/Components/DeliveryModule/DashboardTesting.aspx/";
        String user_group_id = preference.getStringValue("UserGroupID","");
        String user_id_value = preference.getStringValue("&ID=","");
        String user_name_val = preference.getStringValue("&UName=","");

        // Empty stored values give empty parameters rather than skipping the request.
        String login_param = "Module=SalesRep&act=getTransactionTypes&UserGroupID=" + user_group_id + "&ID=" + user_id_value;
        System.out.println(server_url + login_param);
        new SPSAsyncTask(TabBarActivity.this,server_url, login_param, TabBarActivity.this, MY_TRANS_VALIDATION).execute();

    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if ((response.isEmpty()) && requestCode != IME_ACTION_DONE && response.equals(null)) {
            System.out.println("Error");
        } else {
            // For MY_TRANS_VALIDATION every path ends in displayTransTypes: a parsed list, an
            // empty list, an empty response and a parse failure, so the labels are always set;
            // other request codes are ignored.
            ArrayList<HashMap<String, Object>> list;
            switch (requestCode) {
                case MY_TRANS_VALIDATION:
                    try {

                        if (response.length() > 0) {
                            list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + list);
                            if (list.size() > 0) {
                                displayTransTypes(list);
                            } else {
                                list = new ArrayList<>();
                                displayTransTypes(list);
                            }
                        } else {
                            list = new ArrayList<>();
                            displayTransTypes(list);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        System.out.println("End Previous Session or Please Contact Admin.");
                        displayTransTypes(new ArrayList<>());
                    }

                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Three cases: a non-empty list is serialised, cached as "trans_types" and shown; an empty
     * list with a cached value other than "0" reuses that cache, so a failed refresh after an
     * earlier success keeps the old labels; otherwise the "0" marker and default labels are stored
     * and shown.
     */
    private void displayTransTypes(ArrayList<HashMap<String, Object>> list) {
        SPSPreference preference =  SPSPreference.getInstance(this);
        if (list.size() > 0) {
            String new_trans_json_str = JsonUtil.ArrayListToJson(list);
            preference.setStringValue("trans_types",new_trans_json_str);
            displayHeaders(new_trans_json_str);
        } else if (preference.preferences.contains("trans_types")) {
            String trans_json_str = preference.getStringValue("trans_types","");
            if (!trans_json_str.equals("0")) {
                displayHeaders(trans_json_str);
            } else {
                // default labels
                preference.setStringValue("trans_types","0");
                visit_str = "Visit";
                hold_str = "Holds";
                so_str = "Sale Orders";
                transfer_str = "Transfers";

                preference.setStringValue("visit_str",visit_str);
                preference.setStringValue("hold_str",hold_str);
                preference.setStringValue("so_str",so_str);
                preference.setStringValue("transfer_str",transfer_str);

                visit_lbl.setText(visit_str);
                hold_lbl.setText(hold_str);
                job_lbl.setText(so_str);
                trans_lbl.setText(transfer_str);
            }
        } else {
            // default labels
            preference.setStringValue("trans_types","0");
            visit_str = "Visit";
            hold_str = "Holds";
            so_str = "Sale Orders";
            transfer_str = "Transfers";

            preference.setStringValue("visit_str",visit_str);
            preference.setStringValue("hold_str",hold_str);
            preference.setStringValue("so_str",so_str);
            preference.setStringValue("transfer_str",transfer_str);

            visit_lbl.setText(visit_str);
            hold_lbl.setText(hold_str);
            job_lbl.setText(so_str);
            trans_lbl.setText(transfer_str);
        }
    }

    /**
     * Parses the cached JSON, treating unparsable text as an empty list, then starts from the
     * default labels and overrides them per entry.
     */
    private void displayHeaders(String trans_json_str) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        try {
            list = JsonUtil.convertJsonToListMap(trans_json_str);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        // The transfer label is never read from the data and always ends as "Transfers".
        transfer_str = "Transfers";
        visit_str = "Visit";
        hold_str = "Holds";
        so_str = "Sale Orders";

        if (list.size() > 0) {
            // Matching is by substring of Systemname: "SelectionSheet" sets the visit label,
            // "Hold" the hold label and "SaleOrder" the sale order label. PluralLabel is used
            // unless it is "" or "null". For example, an entry with Systemname "HoldTrans" and
            // PluralLabel "Reserves" shows "Reserves" on the hold row. A later matching entry
            // overrides an earlier one.
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> data_dict = new HashMap<>(list.get(i));
                String system_name = data_dict.get("Systemname").toString();
                String plural_label = data_dict.get("PluralLabel").toString();
                // The three checks are independent ifs, so one Systemname containing two of the
                // substrings sets both labels.
                if (system_name.contains("SelectionSheet")) {
                    if (!plural_label.equals("") && !plural_label.equals("null")) {
                        visit_str = plural_label;
                    } else {
                        visit_str = "Visit";
                    }
                }
                if (system_name.contains("Hold")) {
                    if (!plural_label.equals("") && !plural_label.equals("null")) {
                        hold_str = plural_label;
                    } else {
                        hold_str = "Holds";
                    }
                }
                if (system_name.contains("SaleOrder")) {
                    if (!plural_label.equals("") && !plural_label.equals("null")) {
                        so_str = plural_label;
                    } else {
                        so_str = "Sale Orders";
                    }
                }
            }
        } else {
            visit_str = "Visit";
            hold_str = "Holds";
            so_str = "Sale Orders";
            transfer_str = "Transfers";
        }
        // Labels are stored before being shown, so the preference copies match what the drawer
        // displays.
        SPSPreference preference = SPSPreference.getInstance(this);
        preference.setStringValue("visit_str",visit_str);
        preference.setStringValue("hold_str",hold_str);
        preference.setStringValue("so_str",so_str);
        preference.setStringValue("transfer_str",transfer_str);
        visit_lbl.setText(visit_str);
        hold_lbl.setText(hold_str);
        job_lbl.setText(so_str);
        trans_lbl.setText(transfer_str);
    }
}
