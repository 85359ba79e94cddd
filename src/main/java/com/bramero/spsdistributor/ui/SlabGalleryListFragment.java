/*
 * Shows the stored files of one slab in a swipe list and opens child screens to view, replace,
 * upload or email them. onCreateView reads the slab's details from the fragment arguments and the
 * server settings from SPSPreference, then asks the server for the file list. The reply fills
 * slab_ids, gallery_list and the list adapter. Swipe delete posts a delete call and then reloads
 * the list. The upload button leads through a menu dialog to the camera or gallery, and
 * onActivityResult turns the picked picture into bytes in capturedImage before opening
 * UpdateSlabImageFragment. The email button sends the loaded entries as JSON to EmailFragment.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.MonthGridListAdapter;
import com.bramero.spsdistributor.adapter.MySalesRepListAdapter;
import com.bramero.spsdistributor.adapter.QuarterGridListAdapter;
import com.bramero.spsdistributor.adapter.SaleGalleryListAdapter;
import com.bramero.spsdistributor.adapter.YearGridListAdapter;
import com.bramero.spsdistributor.ui.products.ProductViewModel;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;
import com.bramero.spsdistributor.utils.SPSUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Lists the files of one slab and handles swipe delete, viewing, replacing, uploading from the
 * camera or gallery, and emailing. Server replies and local menu actions all arrive in
 * notifyUIThread, told apart by requestCode: 117 is the file list, 32 is a delete, 33 opens the camera
 * and 34 opens the gallery.
 */
public class SlabGalleryListFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    public TabBarActivity tabBarActivity;
    SwipeMenuListView slab_gallery_list;
    SaleGalleryListAdapter saleGalleryListAdapter;
    ProgressDialog progressDialog;
    MySalesRepListAdapter mySalesRepListAdapter;
    MonthGridListAdapter monthGridListAdapter;
    QuarterGridListAdapter quarterGridListAdapter;
    YearGridListAdapter yearGridListAdapter;
    EditText prodname_search_lbl;
    LinearLayout slab_gallery_lyt,sale_gallery_layout,btn_view, btn_view1;
    ScrollView sales_lyt;
    LinearLayout my_sales_list_lyt;
    /**
     * Slab details are copied from the fragment arguments, and the server path, user and location
     * values from preferences, all in onCreateView; later requests and child fragment bundles
     * reuse them from here.
     */
    String db_name = "", type_id = "", cat_id = "", sub_cat_id = "", group_id = "", thickness_id = "", kind_id = "",
            selected_str = "", Slab_ID,Serial_num, item_name,IDOneLabel,IDTwoLabel,IDThreeLabel,IDOne,IDTwo,IDThree,FilePath,
            url_str, loc_str, UserGroup_ID, User_ID, Location_ID;
    private int month_selected = -1, quarter_selection = -1, year_selection = -1;
    private ProductViewModel productViewModel;
    GridView monthGridView, yearGridView, quarterGridView;
    TextView resetpwd_header;
    /**
     * File IDs of the current list, in the same order as gallery_list; sendDataToDashboardView
     * refills both together, and displayEmailView matches entries against this list.
     */
    ArrayList<String> slab_ids = new ArrayList<>();
    /**
     * The row maps of the last non-empty file list, kept so the email screen can be given the
     * entries without another request.
     */
    ArrayList<HashMap<String, Object>> gallery_list = new ArrayList<>();

    Button upload_image_btn, email_btn;
    /**
     * RESULT_OK holds -1, the value Activity.RESULT_OK has; REQUEST_CODE marks a camera return and
     * REQUEST_GALLERY a gallery return in onActivityResult.
     */
    File newfile;
    int RESULT_OK = -1, REQUEST_CODE = 1, REQUEST_GALLERY = 2;
    /**
     * JPEG bytes of the last picture taken or picked, set in onActivityResult and handed to
     * UpdateSlabImageFragment only when that screen is opened with status "0".
     */
    byte[] capturedImage;
    Bitmap yourSelectedImage;
    /**
     * When true, a successful camera or gallery result goes straight on to the update screen; the
     * upload button sets it to true each time it shows the menu.
     */
    boolean isItemImg = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        View root = inflater.inflate(R.layout.fragment_slab_gallery_list, container, false);
        progressDialog = new ProgressDialog(getContext());

        ImageView backbtn = root.findViewById(R.id.resetpwd_back_btn);
        resetpwd_header = root.findViewById(R.id.resetpwd_header);
        backbtn.setOnClickListener(this);
        sale_gallery_layout = root.findViewById(R.id.sale_gallery_layout);
        upload_image_btn = root.findViewById(R.id.upload_image_btn);
        email_btn = root.findViewById(R.id.email_btn);
        upload_image_btn.setOnClickListener(this);
        email_btn.setOnClickListener(this);
        slab_gallery_lyt = root.findViewById(R.id.slab_gallery_lyt);
        slab_gallery_list = root.findViewById(R.id.slab_gallery_list);


        Slab_ID = getArguments().getString("Slab_ID");
        Serial_num = getArguments().getString("Serial_num");
        item_name = getArguments().getString("item_name");
        IDOneLabel = getArguments().getString("IDOneLabel");
        IDTwoLabel = getArguments().getString("IDTwoLabel");
        IDThreeLabel = getArguments().getString("IDThreeLabel");
        IDOne = getArguments().getString("IDOne");
        IDTwo = getArguments().getString("IDTwo");
        IDThree = getArguments().getString("IDThree");
        FilePath = getArguments().getString("FilePath");


        resetpwd_header.setText("Gallery" + " - " + "# " + Serial_num + " - " + item_name);
        SPSPreference spsPreference = SPSPreference.getInstance(getContext());
        String checkUserUrl = spsPreference.getStringValue("CHECK_USER_URL", "");
        // Base address of the dashboard service; each request below appends its query string to
        // it, and notifyUIThread tells the replies apart by request code.
        url_str = "https://" + checkUserUrl + "/Components/DeliveryModule/DashboardTesting.aspx/";
        UserGroup_ID = spsPreference.getStringValue("UserGroupID", "");
        // Preference keys such as "&ID=" are looked up exactly as written; an unset key yields ""
        // and that empty value is sent in every request.
        User_ID = spsPreference.getStringValue("&ID=", "");
        String str = spsPreference.getStringValue("&LocationAccessArray=", "");
        // Drops the stored location list's final character, for example "12,34," becomes "12,34".
        loc_str = removeLastChar(str);
        Location_ID = spsPreference.getStringValue("&LocationID=", "");
        // Starts the list load each time the view is created, so coming back to a rebuilt view
        // always refreshes the files from the server.
        getGalleryDetails();
        return root;
    }

    /**
     * Returns null or "" unchanged, so only a non-empty string loses its last character.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    @Override
    public void onClick(View view) {
        // One listener serves the header back button, both footer buttons and the menu IDs,
        // switching on the view ID.
        switch (view.getId()) {
            case R.id.resetpwd_back_btn:
                removeFragment();
                break;
            case R.id.upload_image_btn:
                // From Android 6.0 on, only the write-storage permission is checked; if it is
                // missing, the three permissions are requested with code 1 and this click shows no
                // menu, so the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    } else {
                        displayMenuAlert(getContext());
                        // Setting the flag after showing the dialog is enough, because it is only
                        // read in onActivityResult, after the user picks an option.
                        isItemImg = true;
                    }
                } else {
                    displayMenuAlert(getContext());
                    isItemImg = true;
                }
                break;
            case R.id.email_btn:
                displayEmailView();
                break;
            case MENU_CAMERA:
                openCamera();
                break;
            case MENU_GALLERY:
                openGallery();
                break;
            case MENU_IMAGE_VIEW:
                openImageInWebView();
                break;
        }
    }

    private void openCamera(){
        System.out.println("test");
        // With no output file given, the camera app returns only a small thumbnail Bitmap in the
        // "data" extra, which onActivityResult reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_CODE);
    }

    private void openGallery(){
        // The chooser's result comes back with REQUEST_GALLERY and gives a content URI in
        // data.getData().
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), REQUEST_GALLERY);
    }

    private void openImageInWebView() {
    }

    /**
     * Query string for the getSlabFiles action; the reply comes back on notifyUIThread with
     * SLAB_FILES_VALIDATION.
     */
    private void getGalleryDetails() {

        String str_parm = "Module=SalesRep&act=getSlabFiles&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID
                + "&SlabID=" + Slab_ID + "&LocationAccessArray=" + loc_str + "&LocationID=" + Location_ID;
        System.out.println(url_str + str_parm);
        // The task calls back into this fragment, so the reply is handled after the request
        // finishes, not here.
        new SPSAsyncTask(getContext(), url_str, str_parm, this, SLAB_FILES_VALIDATION).execute();
    }

    /**
     * Builds a delete call for one file, with the picture ID in the address and the file name in
     * the parameters, and uses request code 32 so notifyUIThread routes the reply to the delete
     * branch.
     */
    private void clearCartDetails(String Pic_ID, String item_id) {
        String url_str = "https://" + SPSPreference.getInstance(getContext()).getStringValue("CHECK_USER_URL", "") + "/cPicture.aspx?ID=" + Pic_ID + "&act=delete";
        String str_parm = "&PartyID=0&file=" + item_id + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + str_parm);
        new SPSAsyncTask(getContext(), url_str, str_parm, this, 32).execute();
    }

    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        // equals(null) is always false, so empty results fall through to the handlers below
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                // A non-empty reply is parsed into row maps; an empty reply or an empty array both
                // show "not found" and clear the list through the empty branch of
                // sendDataToDashboardView. A parse failure, or a row without an "ID" key, ends in
                // the catch below.
                case SLAB_FILES_VALIDATION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> reports_arr = JsonUtil.convertJsonToListMap(response);
                            System.out.println("dashboard_arr.." + reports_arr);
                            if (reports_arr.size() > 0) {
                                sendDataToDashboardView(reports_arr, 0);
                            } else {
                                Toast.makeText(getContext(), "Slab Gallery Details not found.", Toast.LENGTH_SHORT).show();
                                ArrayList<HashMap<String, Object>> reports_arr1 = new ArrayList<>();
                                sendDataToDashboardView(reports_arr1, 1);
                            }
                        } else {
                            Toast.makeText(getContext(), "Slab Gallery Details not found.", Toast.LENGTH_SHORT).show();
                            ArrayList<HashMap<String, Object>> reports_arr = new ArrayList<>();
                            sendDataToDashboardView(reports_arr, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Every delete reply reloads the list, so the screen matches the server whether or
                // not the delete worked. For example, "Deleted" reloads without a toast, "Deleted
                // null" matches the first test and still shows the failure toast, and an empty
                // reply reloads and shows the cart message.
                case 32:
                    try {
                        if (response.length() > 0) {
                            System.out.println("response.." + response);
                            if (response.contains("null") || response.equals("null") || response.equals("")) {
                                Toast.makeText(getContext(), "Item not deleted from from cart", Toast.LENGTH_SHORT).show();
                                getGalleryDetails();
                            } else if (response.contains("Deleted")) {
                                getGalleryDetails();
                            } else {
                                Toast.makeText(getContext(), "Item not deleted from from cart", Toast.LENGTH_SHORT).show();
                                getGalleryDetails();
                            }
                        } else {
                            getGalleryDetails();
                            Toast.makeText(getContext(), "Inventory not available on Cart.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reached from the menu dialog, which calls notifyUIThread directly with an empty
                // response; the test above is false for that call, so the switch runs.
                case MENU_CAMERA:
                    try {
                        openCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MENU_GALLERY:
                    try {
                        openGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * The status argument plays no part here; only the list size picks between filling the list
     * and hiding it.
     */
    private void sendDataToDashboardView(ArrayList<HashMap<String, Object>> reports_arr, int status) {
        if (reports_arr.size() > 0) {
            System.out.println("slab_gallry_list..." + reports_arr);
            String spsBaseURL = SPSPreference.getInstance(getContext()).getStringValue("CHECK_USER_URL", "");
            // Both lists are cleared before refilling so a reload does not append to the previous
            // list; each row's "ID" is read with toString(), so a row without it throws and the
            // caller's catch shows the session toast.
            if (slab_ids.size() > 0) {
                slab_ids.clear();
            }
            if (gallery_list.size() > 0) {
                gallery_list.clear();
            }
            for (int i = 0; i < reports_arr.size(); i++) {
                HashMap<String, Object> gallery_map = reports_arr.get(i);
                String Fabricator_ID = gallery_map.get("ID").toString();
                slab_ids.add(Fabricator_ID);
                gallery_list.add(gallery_map);
            }
            // A new adapter gets the raw reply list plus the slab, user and path values it needs
            // for its rows.
            saleGalleryListAdapter = new SaleGalleryListAdapter(getActivity(), reports_arr, Slab_ID,
                    this, spsBaseURL, UserGroup_ID, User_ID, url_str, slab_ids,
                    Serial_num,IDOneLabel,IDTwoLabel,IDThreeLabel,FilePath);
            slab_gallery_list.setAdapter(saleGalleryListAdapter);
            slab_gallery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked row's map goes to the view and update dialog, so that dialog
                    // always works on the server's row data.
                    HashMap<String, Object> myList = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                    displayViewImageAlert(getContext(), myList);
                }
            });
            String str = String.valueOf(reports_arr.size());
            // Passes the file count as text to the activity, for example 3 rows gives "3".
            tabBarActivity.displayCartCount(str);
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getContext());
                    // Every row gets one red-orange "Delete" item 90 dp wide; dp2px turns 90 into
                    // 180 pixels on a screen with density 2.0.
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitleColor(getContext().getResources().getColor(R.color.colorWhite));
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitle("Delete");
                    menu.addMenuItem(deleteItem);
                }
            };
            slab_gallery_list.setMenuCreator(creator);
            slab_gallery_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Position indexes the same reply list given to the adapter, so the row and
                    // its map stay in step; index 0 is the only menu item, the delete.
                    HashMap<String, Object> itemMap = reports_arr.get(position);
                    String Pic_ID = itemMap.get("ID").toString();
                    String item_name = itemMap.get("ImageFileName").toString();
                    switch (index) {
                        case 0:
                            clearCartDetails(Pic_ID, item_name);
                            break;
                    }
                    // Returning false lets the library close the swipe menu after the tap.
                    return false;
                }
            });
            slab_gallery_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                @Override
                public void onSwipeStart(int position) {

                }

                @Override
                public void onSwipeEnd(int position) {

                }
            });
            // set MenuStateChangeListener
            slab_gallery_list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
                @Override
                public void onMenuOpen(int position) {

                }

                @Override
                public void onMenuClose(int position) {

                }
            });
        } else {
            // An empty result empties both lists and hides the list layout, so displayEmailView
            // then finds nothing to send.
            slab_ids.clear();
            gallery_list.clear();
            hideViews(1);
        }
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to whole pixels for this screen; the fraction is cut
        // off by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds the title "SPS Core Control" dialog from sales_urlStr; status 1 adds Ok and Cancel
     * buttons that both only close it, and any other status shows a single Ok.
     */
    private void displayAlert(String order_status, String slab_id, String sales_urlStr, int status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("SPS Core Control");
        if (status == 1) {
            alertDialog.setMessage(sales_urlStr);
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialog.setMessage(sales_urlStr);
            alertDialog
                    .setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
        }
        alertDialog.setCancelable(true);
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Parses inputDate with the pattern passed in as time and reformats it as "MMM dd, yyyy"; if
     * parsing fails the input is returned unchanged.
     */
    public String parseDateToddMMyyyy(String inputDate, String time) {
        String outputDate = inputDate;
        SimpleDateFormat df_input = new SimpleDateFormat(time);
        SimpleDateFormat df_output = new SimpleDateFormat("MMM dd, yyyy");
        try {
            Date date = df_input.parse(inputDate);
            outputDate = df_output.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Collects each gallery entry once for every matching ID in slab_ids; because both lists are
     * filled together, an entry whose ID appears once is sent once. With no loaded files the alert
     * is shown instead of the email screen.
     */
    private void displayEmailView() {
        if (slab_ids.size() > 0) {
            ArrayList<HashMap<String, Object>> str_list = new ArrayList<>();
            for (int i = 0; i < gallery_list.size(); i++) {
                HashMap<String, Object> gallery_map = gallery_list.get(i);
                String Fabricator_ID = gallery_map.get("ID").toString();
                int index = slab_ids.indexOf(Fabricator_ID);
                for (int j = 0; j < slab_ids.size(); j++) {
                    if (slab_ids.get(j).equals(Fabricator_ID)) {
                        str_list.add(gallery_map);
                    }
                }
            }
            if (str_list.size() > 0) {
                sendDetailToEmailView(str_list);
            } else {
                displayAlert("Please select check boxes in list for send Email.", 0);
            }
        } else {
            displayAlert("Please select check boxes in list for send Email.", 0);
        }
    }

    /**
     * Same dialog as the four-argument form, with the message passed in directly; this is the form
     * displayEmailView uses with status 0, a single Ok button.
     */
    private void displayAlert(String message, int status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("SPS Core Control");
        if (status == 1) {
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialog.setMessage(message);
            alertDialog
                    .setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
        }
        alertDialog.setCancelable(true);
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.CENTER);
    }

    private void sendDetailToEmailView(ArrayList<HashMap<String, Object>> str_list) {
        // The selected entries go to the email screen as one JSON string under
        // "selected_gallery_str", along with the slab details.
        String gallery_list_str = JsonUtil.ArrayListToJson(str_list);
        EmailFragment myOrdersFragment = new EmailFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction nav_host_fragment = manager.beginTransaction();
        int count = manager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("Slab_ID", Slab_ID);
        bundle.putString("Serial_num", Serial_num);
        bundle.putString("item_name", item_name);
        bundle.putString("IDOneLabel", IDOneLabel);
        bundle.putString("IDTwoLabel", IDTwoLabel);
        bundle.putString("IDThreeLabel", IDThreeLabel);
        bundle.putString("FilePath", FilePath);
        bundle.putString("selected_gallery_str", gallery_list_str);
        myOrdersFragment.setArguments(bundle);
        // The email screen is added over this one and this one is hidden rather than replaced, so
        // popping the back stack shows this list again with its state.
        nav_host_fragment.add(R.id.nav_host_fragment, myOrdersFragment, "EmailFragment"); // give your fragment container id in first parameter
        nav_host_fragment.addToBackStack(null);
        nav_host_fragment.hide(SlabGalleryListFragment.this);
        nav_host_fragment.show(myOrdersFragment);
        nav_host_fragment.commit();
    }

    /**
     * Pops the latest back stack entry, which returns to the screen this fragment was added over.
     */
    private void removeFragment() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
    }

    /**
     * Status 0 shows the list layout and 1 hides it; any other value changes nothing.
     */
    private void hideViews(int status) {
        if (status == 0) {
            slab_gallery_lyt.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            slab_gallery_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the upload dialog layout and relabels its two main buttons: the camera button becomes
     * "View Image" and the gallery button "Update". The view and delete buttons and their
     * separators are hidden. The window fills the screen's pixel size, sits at the bottom and uses
     * the business_opacity color as its background.
     */
    public void displayViewImageAlert(Context mContext, HashMap<String, Object> myList) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.uploadimage_alert_dialog);
        Button camera_btn = (Button) dialog.findViewById(R.id.camera_btn);
        Button gallery_btn = (Button) dialog.findViewById(R.id.gallery_btn);
        Button view_image_btn = (Button) dialog.findViewById(R.id.view_image_btn);
        Button del_image_btn = (Button) dialog.findViewById(R.id.del_image_btn);
        View view_bar = (View) dialog.findViewById(R.id.view_image_lbl);
        View del_bar = (View) dialog.findViewById(R.id.del_image_lbl);
        view_image_btn.setVisibility(View.GONE);
        del_image_btn.setVisibility(View.GONE);
        view_bar.setVisibility(View.GONE);
        del_bar.setVisibility(View.GONE);

        camera_btn.setText("View Image");
        gallery_btn.setText("Update");

        Button cancel_alert_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel_alert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openImageInWebView(myList);
            }
        });
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Status "1" opens the update screen for this existing row without image bytes.
                displayUpdateSlabImageView(myList, "1");
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Resources resource = mContext.getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        int ww =  displayMetrics.widthPixels * 1;
        int hh = displayMetrics.heightPixels * 1;
        dialog.getWindow().setLayout(ww, hh);
        int color = resource.getColor(R.color.business_opacity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        dialog.show();
    }

    /**
     * Opens FilePath plus "/" plus the row's file name in whatever app handles the address; a
     * missing, empty or "null" file name leaves image_name empty, so nothing opens.
     */
    private void openImageInWebView(HashMap<String, Object> myList) {
        String image_name = "";
        if (myList.containsKey("ImageFileName")) {
            if (!myList.get("ImageFileName").toString().equals("") && !myList.get("ImageFileName").toString().equals("null")) {
                image_name = myList.get("ImageFileName").toString();
            }
        }
        if (!image_name.equals("")) {
            String url = FilePath + "/" + image_name;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Slab_ID goes into the bundle under the key "TransactionLineDetailID". The row map goes as
     * JSON, and status "0" adds the captured image bytes. Like the email screen, the new fragment
     * is added over this one, which is hidden and reachable again by popping the back stack.
     */
    private void displayUpdateSlabImageView(HashMap<String, Object> myList, String status) {
        String gallery_list_str = JsonUtil.hashMapToJson(myList);
        UpdateSlabImageFragment myOrdersFragment = new UpdateSlabImageFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction nav_host_fragment = manager.beginTransaction();
        int count = manager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("view_status", status);
        bundle.putString("TransactionLineDetailID", Slab_ID);
        bundle.putString("FilePath",FilePath);
        bundle.putString("Serial_num", Serial_num);
        bundle.putString("item_name", item_name);
        bundle.putString("IDOneLabel",IDOneLabel);
        bundle.putString("IDTwoLabel",IDTwoLabel);
        bundle.putString("IDThreeLabel", IDThreeLabel);
        bundle.putString("IDOne", IDOne);
        bundle.putString("IDTwo", IDTwo);
        bundle.putString("IDThree", IDThree);
        bundle.putString("FilePath", FilePath);
        bundle.putString("selected_gallery_str", gallery_list_str);
        if (status.equals("0")) {
            bundle.putByteArray("capturedImage", capturedImage);
        }
        myOrdersFragment.setArguments(bundle);
        nav_host_fragment.add(R.id.nav_host_fragment, myOrdersFragment, "UpdateSlabImageFragment"); // give your fragment container id in first parameter
        nav_host_fragment.addToBackStack(null);
        nav_host_fragment.hide(SlabGalleryListFragment.this);
        nav_host_fragment.show(myOrdersFragment);
        nav_host_fragment.commit();
    }

    /**
     * Same bottom, full-screen dialog as the row dialog, but the two main buttons keep their
     * camera and gallery roles; each closes the dialog, then goes through notifyUIThread to open
     * the chosen picker.
     */
    public void displayMenuAlert(Context mContext) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.uploadimage_alert_dialog);
        Button camera_btn = (Button) dialog.findViewById(R.id.camera_btn);
        Button gallery_btn = (Button) dialog.findViewById(R.id.gallery_btn);
        Button view_image_btn = (Button) dialog.findViewById(R.id.view_image_btn);
        Button del_image_btn = (Button) dialog.findViewById(R.id.del_image_btn);
        View view_bar = (View) dialog.findViewById(R.id.view_image_lbl);
        View del_bar = (View) dialog.findViewById(R.id.del_image_lbl);
        view_image_btn.setVisibility(View.GONE);
        del_image_btn.setVisibility(View.GONE);
        view_bar.setVisibility(View.GONE);
        del_bar.setVisibility(View.GONE);
        Button cancel_alert_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel_alert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyUIThread("", false, MENU_CAMERA);
            }
        });
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyUIThread("", false, MENU_GALLERY);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Resources resource = mContext.getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        int ww =  displayMetrics.widthPixels * 1;
        int hh = displayMetrics.heightPixels * 1;
        dialog.getWindow().setLayout(ww, hh);
        int color = resource.getColor(R.color.business_opacity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        dialog.show();
    }



    /**
     * Only RESULT_OK returns are handled, so a cancelled picker changes nothing and keeps the
     * earlier capturedImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                try {
                    // The camera thumbnail is saved to the media store first so it gets a URI and
                    // a file path. The file is then decoded at inSampleSize 2, which halves each
                    // side, so an 800x600 image loads as 400x300 before being turned into bytes.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(getContext().getApplicationContext(), photo);
                    String realImagePath = getRealPathFromURI(tempUri);

                    try (InputStream imageStream = getContext().getContentResolver().openInputStream(tempUri)) {
                        yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bmImg = BitmapFactory.decodeFile(realImagePath, options);
                    capturedImage = SPSUtilities.getBytesFromBitmap(bmImg);

                    // The catch below also covers a missing extra, a null path or a failed decode,
                    // and shows the load-error toast instead of going on.
                    if (isItemImg) {
                        sendItemImgToServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                try {
                    System.out.println("sai:  click  =========" + requestCode);
                    // The file path comes from the media store's DATA column for the picked URI;
                    // the cursor is closed in finally even if reading the column fails.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContext().getContentResolver().query(selectedImage, filePath, null, null, null);
                    String imagePath;
                    try {
                        cursor.moveToFirst();
                        imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    } finally {
                        cursor.close();
                    }
                    try (InputStream imageStream = getContext().getContentResolver().openInputStream(selectedImage)) {
                        yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    // As in the camera branch, the file is decoded at half size per side and
                    // stored in capturedImage before the update screen opens.
                    Bitmap bmImg = BitmapFactory.decodeFile(imagePath, options);
                    capturedImage = SPSUtilities.getBytesFromBitmap(bmImg);

                    if (isItemImg) {
                        sendItemImgToServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Looks up the DATA column of the first row for the URI; a null cursor or a missing column
     * ends in an exception that the caller's catch handles.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the bitmap into the device's media store under the title "Title" and returns the
     * content URI string it gives back, parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Opens the update screen with an empty row map and status "0", so the screen receives only
     * capturedImage and the slab details.
     */
    public void sendItemImgToServer() {
        HashMap<String, Object> map = new HashMap<>();
        displayUpdateSlabImageView(map, "0");
    }

}
