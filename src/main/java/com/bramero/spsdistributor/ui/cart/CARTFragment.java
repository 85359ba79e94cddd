/*
 * Shows the user's cart from a remote endpoint and lets items be removed one at a time by swiping,
 * or all at once. onCreateView reads the host and user IDs from SPSPreference, builds the endpoint
 * URL and starts getCartDetails. SPSAsyncTask reports back through notifyUIThread, whose request
 * code picks the handling. A cart response rebinds the list through sendDataToCARTList, which also
 * stores the rows in cart_list_arr for bulk delete. A delete response always triggers a fresh
 * getCartDetails, so the list and tab count follow the server. Every deletion path goes through
 * displayAlert, whose Ok button sends clearCartDetails.
 */
package com.bramero.spsdistributor.ui.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.CartListAdapter;
import com.bramero.spsdistributor.ui.BarcodeFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CARTFragment extends Fragment implements View.OnClickListener, SPSAsyncTaskNotifier,Constants {


    SwipeMenuListView my_cart_list;
    View sep_view;
    Button delete_from_cart;
    TextView no_cart_lbl;
    public TabBarActivity tabBarActivity;
    CartListAdapter cartListAdapter;
    /**
     * Starts empty, so pressing delete before the first cart response finds no IDs and shows the
     * "select item" message. It is replaced by each list passed to sendDataToCARTList.
     */
    ArrayList<HashMap<String, Object>> cart_list_arr = new ArrayList<>();

    String check_user, url_str;
    String UserGroup_ID, User_ID, loc_str, Location_ID;

    private List<ApplicationInfo> mAppList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The host activity must be a TabBarActivity or this cast throws; the reference is later
        // used for the menu button and the cart count badge.
        tabBarActivity = (TabBarActivity) getActivity();

        View root = inflater.inflate(R.layout.fragment_cart, container, false);

        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(this);

        ImageView barcode_btn = (ImageView) root.findViewById(R.id.barcode_btn);
        barcode_btn.setOnClickListener(this);

        my_cart_list = (SwipeMenuListView) root.findViewById(R.id.my_cart_list);
        sep_view = (View) root.findViewById(R.id.sep_view);
        delete_from_cart = (Button) root.findViewById(R.id.delete_from_cart);
        no_cart_lbl = (TextView) root.findViewById(R.id.no_cart_lbl);

        SPSPreference mobileSharedPreferences = SPSPreference.getInstance(getContext());
        check_user = mobileSharedPreferences.getStringValue("CHECK_USER_URL", "");
        // The stored host name is the only varying part; every request in this fragment posts to
        // this one URL and differs only in its parameter string.
        url_str =  "https://" + check_user + "/Components/DeliveryModule/DashboardTesting.aspx/" ;

        UserGroup_ID = mobileSharedPreferences.getStringValue("UserGroupID", "");
        User_ID = mobileSharedPreferences.getStringValue("&ID=", "");
        // Drops the last character of the stored array string, for example "3,4," becomes "3,4".
        loc_str = removeLastChar(mobileSharedPreferences.getStringValue("&LocationAccessArray=", ""));
        Location_ID = mobileSharedPreferences.getStringValue("&LocationID=", "");

        delete_from_cart.setOnClickListener(this);

        // Runs after all views are bound, because the response handler changes their visibility
        // and adapter.
        getCartDetails();

        return root;
    }


    /**
     * Returns null or an empty string unchanged instead of calling substring with -1.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0) ? s : (s.substring(0, s.length() - 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.delete_from_cart:
                System.out.println("This is delete page");
                deleteItemDetailsFromCart();
                break;
            case R.id.barcode_btn:
                System.out.println("This is Cart page");
                displayBarcodeFragment();
                break;

            case R.id.menu_btn:
                System.out.println("This is Cart page");
                tabBarActivity.onrMenuItemClicked(0);
                break;

        }
    }



    /**
     * Adds BarcodeFragment to the same container and records the transaction on the back stack, so
     * Back reverses it and shows this cart again.
     */
    private void displayBarcodeFragment() {

        Fragment fragment = null;
        fragment = new BarcodeFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        transaction.add(R.id.nav_host_fragment, fragment, "BarcodeFragment");
        transaction.addToBackStack(null);
        // This fragment is hidden, not removed, so its views and current list survive while the
        // barcode screen is open.
        transaction.hide(this);
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Asks the server for the user's cart rows; the reply comes back to notifyUIThread under
     * GET_CART_VALIDTION.
     */
    private void getCartDetails() {
        String params_str = "Module=SalesRep" +
                "&act=getCartItems" +
                "&UserGroupID=" + UserGroup_ID +
                "&ID=" + User_ID;

        System.out.println(url_str + params_str);

        new SPSAsyncTask(getContext(), url_str, params_str, this, GET_CART_VALIDTION).execute(new String[0]);

    }

    /**
     * Sends a single LineID with act=deleteFromCart; its reply is handled by the same
     * DELETE_CART_VALIDTION branch as clearCartDetails.
     */
    private void deleteCartDetails(String line_id_str) {
        String params_str = "Module=SalesRep" +
                "&act=deleteFromCart" +
                "&UserGroupID=" + UserGroup_ID +
                "&ID=" + User_ID
                + "&LineID=" + line_id_str;

        System.out.println(url_str + params_str);

        new SPSAsyncTask(getContext(), url_str, params_str, this, DELETE_CART_VALIDTION).execute(new String[0]);

    }

    /**
     * Sends a comma-joined list of line IDs, such as "5,7,9", as LineIDs. The swipe path and the
     * bulk-delete path both come here, so a swipe sends a list of one ID.
     */
    private void clearCartDetails(String line_id_str) {
        String params_str = "Module=SalesRep" +
                "&act=clearCart" +
                "&UserGroupID=" + UserGroup_ID +
                "&ID=" + User_ID
                + "&LineIDs=" + line_id_str;

        System.out.println(url_str + params_str);

        new SPSAsyncTask(getContext(), url_str, params_str, this, DELETE_CART_VALIDTION).execute(new String[0]);

    }


    /**
     * Callback from SPSAsyncTask; requestCode is the code passed when that task was created and
     * selects how the response is read.
     */
    @Override
    public void notifyUIThread(final String response, boolean serverDown, int requestCode) {

        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {

            hideViews(1);

            Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();

        } else {

            switch (requestCode) {

                case GET_CART_VALIDTION:

                    try {
                        if (response.length() > 0) {

                            // The response is expected to be a JSON array of row objects, each
                            // holding at least an "ID" key used for deletion.
                            ArrayList<HashMap<String, Object>> jsonArr = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.."+jsonArr);

                            if(jsonArr.size()>0){

                                hideViews(0);

                                sendDataToCARTList(jsonArr);

                            }else {

                                // An empty array is still bound, so the old adapter is replaced
                                // and the tab count becomes 0.
                                ArrayList<HashMap<String, Object>> jsonArr1 = new ArrayList<HashMap<String, Object>>();
                                hideViews(1);

                                sendDataToCARTList(jsonArr1);

                                Toast.makeText(getContext(),"Inventory not available on Cart.",Toast.LENGTH_SHORT).show();

                            }



                        } else {

                            // A blank response is treated like an empty cart: the list is cleared
                            // and the tab count is set to 0.
                            ArrayList<HashMap<String, Object>> jsonArr = new ArrayList<HashMap<String, Object>>();
                            hideViews(1);

                            sendDataToCARTList(jsonArr);

                            Toast.makeText(getContext(),"Inventory not available on Cart.",Toast.LENGTH_SHORT).show();

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // The list is not rebound here, so cart_list_arr keeps the rows from the
                        // last successful load.
                        hideViews(1);

                        Toast.makeText(getContext(),"End Previous Session or Please Contact Admin.",Toast.LENGTH_SHORT).show();
                    }


                    break;

                case DELETE_CART_VALIDTION:

                try {
                    if (response.length() > 0) {

                        System.out.println("response..".concat(response));

                        // Success is recognised only by the text "Deleted" appearing without
                        // "null". Both outcomes keep the list visible, because the reload below
                        // decides what is really shown.
                        if(response.contains("null") || response.equals("null") || response.equals("") || !response.contains("Deleted")){

                            Toast.makeText(getContext(),"Item not deleted from from cart",Toast.LENGTH_SHORT).show();
                            hideViews(0);

                        }else {

                            hideViews(0);

                        }

                        // Reloads the cart after any non-blank delete reply, so a partial or
                        // failed delete still leaves the list matching the server.
                        getCartDetails();

                    } else {

                        hideViews(1);
                        Toast.makeText(getContext(),"Inventory not available on Cart.",Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    hideViews(1);

                    Toast.makeText(getContext(),"End Previous Session or Please Contact Admin.",Toast.LENGTH_SHORT).show();
                }

                    break;
            }

        }

    }

    /**
     * Status 0 shows the list and hides the empty label, and 1 does the reverse. Any other value
     * leaves visibility as it is.
     */
    private void hideViews(int status) {

        if(status == 0){

            my_cart_list.setVisibility(View.VISIBLE);
            sep_view.setVisibility(View.VISIBLE);
            delete_from_cart.setVisibility(View.VISIBLE);
            no_cart_lbl.setVisibility(View.GONE);

        }else if(status == 1){

            my_cart_list.setVisibility(View.GONE);
            sep_view.setVisibility(View.GONE);
            delete_from_cart.setVisibility(View.GONE);
            no_cart_lbl.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Replaces the adapter on every load rather than updating it, and reinstalls the swipe menu
     * and its listeners each time.
     */
    private void sendDataToCARTList(ArrayList<HashMap<String, Object>> jsonArr) {

        cart_list_arr = jsonArr;
        cartListAdapter = new CartListAdapter(getActivity(), jsonArr,this);
        my_cart_list.setAdapter(cartListAdapter);

        // Pushes the row count to the tab bar, for example 3 rows gives the badge text "3".
        tabBarActivity.displayCartCount(String.valueOf(jsonArr.size()));


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title color
                openItem.setTitleColor(getContext().getResources().getColor(R.color.colorWhite));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title
                openItem.setTitle("Delete");
                // add to menu
                menu.addMenuItem(openItem);

            }
        };

// set creator
        my_cart_list.setMenuCreator(creator);

        my_cart_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // jsonArr is the list captured when this listener was set; this works because each
                // reload installs a new listener together with the new adapter. The swipe menu has
                // one item, so index 0 is Delete.
                String id_str = ((HashMap)jsonArr.get(position)).get("ID").toString();

                switch (index) {
                    case 0:
                        displayAlert(id_str,"Are you sure do yoy want to delete\nselected items from cart.",1);
                        break;
                }
                return false;
            }
        });

// set SwipeListener
        my_cart_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

// set MenuStateChangeListener
        my_cart_list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

    }


    /**
     * Converts dp to pixels using the screen density and truncates the result, so 90 dp at density
     * 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Joins the ID of every row in cart_list_arr into one comma-separated string, so IDs 5, 7 and
     * 9 give "5,7,9".
     */
    private void deleteItemDetailsFromCart() {


        String line_id_str = "";
        if(cart_list_arr.size()>0){
            for (int i = 0; i < cart_list_arr.size(); i++) {
                HashMap arrValues = new HashMap(cart_list_arr.get(i));
                String id_str = arrValues.get("ID").toString();


                if (i == 0) {
                    line_id_str = id_str;
                }else {
                    line_id_str = line_id_str + "," + id_str;
                }

            }
        }


        System.out.println("line_id_str..."+line_id_str);

        // An empty string means there were no rows, so the dialog offers only an Ok button and
        // nothing is sent.
        if(line_id_str.length()>0){

            displayAlert(line_id_str,"Are you sure do yoy want to delete\nselected items from cart.",1);

        }else{

            displayAlert(line_id_str,"Please Select Item in cart.",0);

        }


    }

    /**
     * When delete_cnt is 1 the dialog asks for confirmation, and its Ok button sends
     * clearCartDetails with line_id_str. Any other value shows msg_str with a single button that
     * only closes the dialog.
     */
    private void displayAlert(final String line_id_str,final String msg_str, final int delete_cnt) {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        alertDialogBuilder.setTitle("SPS Core Control");

        if(delete_cnt == 1){

            alertDialogBuilder.setMessage(msg_str);
            alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int id) {

                    // The delete request starts before the dialog closes; its reply refreshes the
                    // list through notifyUIThread.
                    clearCartDetails(line_id_str);
                    dialog.cancel();

                }
            });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });


        }else{

            alertDialogBuilder.setMessage(msg_str);
            alertDialogBuilder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int id) {
                    dialog.cancel();
                }
            });

        }

        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The gravity is set after show(), on the window the dialog has just created.
        alertDialog.getWindow().setGravity( Gravity.CENTER ) ;

    }


}
