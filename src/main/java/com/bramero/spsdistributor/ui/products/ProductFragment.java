/*
 * Shows a product browser with two modes: a filter panel where the user picks type, category,
 * group and thickness from grids and types a name, and a list of matching items. Both modes fetch
 * data through SPSAsyncTask, which calls back notifyUIThread with the request code it was given.
 * ITEM_SEARCH_VALIDATION responses fill the filter grids and ITEM_VALIDATION responses fill the
 * item list. The chosen filter IDs live in fields written by the grid click handlers and read by
 * getITEMDetails when it builds the request. Tapping an item, or a stored view status at creation,
 * adds another fragment over this one and hides this one, keeping it on the back stack.
 */
package com.bramero.spsdistributor.ui.products;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.adapter.CategoryGridListAdapter;
import com.bramero.spsdistributor.adapter.GroupGridListAdapter;
import com.bramero.spsdistributor.adapter.ItemListAdapter;
import com.bramero.spsdistributor.adapter.KindGridListAdapter;
import com.bramero.spsdistributor.adapter.ThickenssGridListAdapter;
import com.bramero.spsdistributor.adapter.TypeGridListAdapter;
import com.bramero.spsdistributor.ui.HoldsFragment;
import com.bramero.spsdistributor.ui.ProductDetailsFragment;
import com.bramero.spsdistributor.ui.SaleOrdersFragment;
import com.bramero.spsdistributor.ui.TransfersFragment;
import com.bramero.spsdistributor.ui.VisitsFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;
import com.bramero.spsdistributor.utils.SPSPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Constants supplies the request codes, SPSAsyncTaskNotifier lets the async tasks started here
 * report back through notifyUIThread, and OnClickListener routes the four header and search
 * buttons through onClick.
 */
public class ProductFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    /**
     * Host activity, cast in onCreateView; creating this fragment in any other activity throws
     * ClassCastException there. The menu button uses it.
     */
    public TabBarActivity tabBarActivity;
    private ProductViewModel productViewModel;
    LinearLayout product_layout, search_prod;
    /**
     * Base request address and user identifiers, read from preferences on each onCreateView and
     * concatenated into every request's query data.
     */
    String url_str, loc_str, UserGroup_ID, User_ID, Location_ID;
    ScrollView search_product;
    Button search_prod_btn, list_btn, search_prods_btn;
    EditText prodname_search_lbl;
    /**
     * Current filter values; an empty string means no filter for that field, and the key is still
     * sent with an empty value.
     */
    String db_name = "", type_id = "", cat_id = "", sub_cat_id = "", group_id = "", thickness_id = "", kind_id = "";
    GridView typeGridView, categoryGridView, groupGridView, thicknessGridView, kindGridView;
    TypeGridListAdapter typeGridListAdapter;
    CategoryGridListAdapter categoryGridListAdapter;
    GroupGridListAdapter groupGridListAdapter;
    ThickenssGridListAdapter thickenssGridListAdapter;
    KindGridListAdapter kindGridListAdapter;
    LinearLayout type_lyt, cat_lyt, grp_lyt, thick_lyt, kind_lyt;
    TextView type_header, cat_header, group_header, thickenss_header;
    ListView my_items_list;
    ItemListAdapter itemListAdapter;
    /**
     * Grid position of the selected cell in each filter grid, or -1 when nothing is selected; it
     * is kept in step with the matching ID field by the click handlers.
     */
    private int type_selection = -1,
            category_selection = -1,
            group_selection = -1,
            thickness_selection = -1,
            kind_selection = -1;

    /**
     * Binds the views, reads the session values from preferences, then uses the stored view status
     * to decide what to show first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        productViewModel =
                ViewModelProviders.of(this).get(ProductViewModel.class);
        View root = inflater.inflate(R.layout.fragment_product, container, false);

        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);

        search_prod_btn = (Button) root.findViewById(R.id.search_prod_btn);
        list_btn = (Button) root.findViewById(R.id.list_btn);


        menu_btn.setOnClickListener(this);

        search_prod_btn.setOnClickListener(this);
        list_btn.setOnClickListener(this);

        product_layout = (LinearLayout) root.findViewById(R.id.product_layout);

        search_prod = (LinearLayout) root.findViewById(R.id.search_prod);
        search_product = (ScrollView) root.findViewById(R.id.search_product);

        prodname_search_lbl = (EditText) root.findViewById(R.id.prodname_search_lbl);

        type_lyt = (LinearLayout) root.findViewById(R.id.type_lyt);
        cat_lyt = (LinearLayout) root.findViewById(R.id.cat_lyt);
        grp_lyt = (LinearLayout) root.findViewById(R.id.grp_lyt);
        thick_lyt = (LinearLayout) root.findViewById(R.id.thick_lyt);


        type_header = (TextView) root.findViewById(R.id.type_header);
        cat_header = (TextView) root.findViewById(R.id.cat_header);
        group_header = (TextView) root.findViewById(R.id.group_header);
        thickenss_header = (TextView) root.findViewById(R.id.thickness_header);

        typeGridView = (GridView) root.findViewById(R.id.typeGridView);
        categoryGridView = (GridView) root.findViewById(R.id.categoryGridView);
        groupGridView = (GridView) root.findViewById(R.id.groupGridView);
        thicknessGridView = (GridView) root.findViewById(R.id.thicknessGridView);

        search_prods_btn = (Button) root.findViewById(R.id.search_prods_btn);

        search_prods_btn.setOnClickListener(this);

        my_items_list = (ListView) root.findViewById(R.id.my_items_list);

        // Defaults to an empty string, which matches none of the branches below, so nothing is
        // loaded and no other screen is pushed.
        String view_status = SPSPreference.getInstance(getContext()).getStringValue("viewstatus", "");

        // The host part comes from preferences and the path is fixed; the method name is sent
        // inside url_data as the act parameter, not in this address.
        url_str = "https://" + SPSPreference.getInstance(getContext()).getStringValue("CHECK_USER_URL", "")
                + "/Components/DeliveryModule/DashboardTesting.aspx/";

        UserGroup_ID = SPSPreference.getInstance(getContext()).getStringValue("UserGroupID", "");
        User_ID = SPSPreference.getInstance(getContext()).getStringValue("&ID=", "");
        // The stored value has its final character removed, for example "abc" becomes "ab"; null
        // or empty values pass through unchanged.
        loc_str = removeLastChar(SPSPreference.getInstance(getContext()).getStringValue("&LocationAccessArray=", ""));
        Location_ID = SPSPreference.getInstance(getContext()).getStringValue("&LocationID=", "");


        System.out.println("view_status..." + view_status);
        // "0" loads the filter options into this screen; "1" to "4" each push a different fragment
        // on top and hide this one.
        if (view_status.equals("0")) {
            getSEARCHDetails();
        } else if (view_status.equals("1")) {
            showVisitScreen();
        } else if (view_status.equals("2")) {
            showHoldScreen();
        } else if (view_status.equals("3")) {
            showSOScreen();
        } else if (view_status.equals("4")) {
            showTransferScreen();
        }

        return root;
    }

    /**
     * Returns the input without its last character, or the input itself when it is null or empty,
     * so the substring call never gets a negative end index.
     */
    public String removeLastChar(String s) {
        return s == null || s.length() == 0 ? s : s.substring(0, s.length() - 1);
    }

    /**
     * Switches to the filter panel and asks the server for the option lists. All filter IDs are
     * cleared first, so selections from an earlier pass are not sent with the next item search.
     */
    private void getSEARCHDetails() {
        hideViews(0);
        String RequestMethod = "getProductSearchInfo";
        db_name = "";
        type_id = "";
        cat_id = "";
        sub_cat_id = "";
        group_id = "";
        thickness_id = "";
        kind_id = "";
        String url_data = "Module=SalesRep" + "&act=" + RequestMethod +
                "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID;
        System.out.println(url_str + url_data);
        // ITEM_SEARCH_VALIDATION comes back as requestCode in notifyUIThread, which sends the
        // response to getItemSearchInfo.
        SPSAsyncTask mAsyncTask = new SPSAsyncTask(getContext(), url_str, url_data, this, ITEM_SEARCH_VALIDATION);
        mAsyncTask.execute();
    }

    /**
     * Switches to the item list and requests items. select 0 asks for every item by clearing all
     * filters and the typed name; any other value sends the typed name plus whatever IDs the grid
     * taps left in the fields.
     */
    private void getITEMDetails(int select) {
        hideViews(1);
        String RequestMethod = "getItems";

        if (select == 0) {
            db_name = "";
            type_id = "";
            cat_id = "";
            sub_cat_id = "";
            group_id = "";
            thickness_id = "";
            kind_id = "";
            prodname_search_lbl.setText("");
        } else {
            // An empty text box leaves db_name empty, which the request sends as an empty dbName
            // value.
            if (!prodname_search_lbl.getText().toString().equals("")) {
                db_name = prodname_search_lbl.getText().toString();
            } else {
                db_name = "";
            }

            // The sub-category value is always cleared here, so the request never filters by it.
            sub_cat_id = "";
            System.out.println("db_name..." + db_name);
            System.out.println("type_id..." + type_id);
            System.out.println("cat_id..." + cat_id);
            System.out.println("sub_cat_id..." + sub_cat_id);
            System.out.println("group_id..." + group_id);
            System.out.println("thickness_id..." + thickness_id);
            System.out.println("kind_id..." + kind_id);

        }


        // The typed name is URL-encoded and the other parameter values are appended as plain
        // text. An empty ID still sends the key with an empty value.
        String url_data = "Module=SalesRep" + "&act=" + RequestMethod +
                "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID +
                "&dbName=" + Uri.encode(db_name) + "&dbProductForm=" + type_id +
                "&dbCategory=" + cat_id + "&dbSub_category=" + sub_cat_id +
                "&dbGroup=" + group_id + "&dbThickness=" + thickness_id;

        System.out.println(url_str + url_data);
        // ITEM_VALIDATION routes the reply to the item-list branch of notifyUIThread.
        SPSAsyncTask mAsyncTask = new SPSAsyncTask(getContext(), url_str, url_data, this, ITEM_VALIDATION);
        mAsyncTask.execute();
    }

    /**
     * Receives every async reply from this fragment and dispatches on requestCode; request codes
     * not handled below are ignored.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null))
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        else {
            switch (requestCode) {
                // The filter reply must be a non-empty JSON list; its first entry carries all
                // option lists. A parse failure shows the session message instead of changing the
                // grids.
                case ITEM_SEARCH_VALIDATION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                getItemSearchInfo(response0);
                            } else {
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Item replies fill the list. An empty body or an empty array still installs an
                // empty adapter, so items from the previous search do not stay on screen.
                case ITEM_VALIDATION:
                    try {
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response0 = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response0.." + response0);
                            if (response0.size() > 0) {
                                sendDataToITEMList(response0);
                            } else {
                                Toast.makeText(getContext(), "Item Details not available.", Toast.LENGTH_SHORT).show();
                                sendDataToITEMList(new ArrayList<HashMap<String, Object>>());
                            }
                        } else {
                            Toast.makeText(getContext(), "Item Details not available.", Toast.LENGTH_SHORT).show();
                            sendDataToITEMList(new ArrayList<HashMap<String, Object>>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first element of the reply is read. Each option list is stored under its own key as
     * a JSON string and parsed on its own.
     */
    private void getItemSearchInfo(ArrayList<HashMap<String, Object>> response0) {

        HashMap<String, Object> map = response0.get(0);

        ArrayList<HashMap<String, Object>> Type_List = new ArrayList<>();
        ArrayList<HashMap<String, Object>> Category_List = new ArrayList<>();
        ArrayList<HashMap<String, Object>> Group_List = new ArrayList<>();
        ArrayList<HashMap<String, Object>> Thickness_List = new ArrayList<>();
        ArrayList<HashMap<String, Object>> Kind_List = new ArrayList<>();

        // Each list is parsed in its own try block: a missing key throws on toString, a malformed
        // value throws in the parser, and either way only that list stays empty while the others
        // are still shown.
        try {
            Type_List = JsonUtil.convertJsonToListMap(map.get("Type").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Category_List = JsonUtil.convertJsonToListMap(map.get("Category").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Group_List = JsonUtil.convertJsonToListMap(map.get("Group").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Thickness_List = JsonUtil.convertJsonToListMap(map.get("Thickness").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Kind_List = JsonUtil.convertJsonToListMap(map.get("Kind").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A section whose list is empty is hidden together with its header instead of showing an
        // empty grid.
        if (Type_List.size() > 0) {
            type_lyt.setVisibility(View.VISIBLE);
            type_header.setVisibility(View.VISIBLE);
            displayTypeView(Type_List);
        } else {
            type_lyt.setVisibility(View.GONE);
            type_header.setVisibility(View.GONE);
        }

        if (Category_List.size() > 0) {
            cat_lyt.setVisibility(View.VISIBLE);
            cat_header.setVisibility(View.VISIBLE);
            displayCategoryView(Category_List);
        } else {
            cat_lyt.setVisibility(View.GONE);
            cat_header.setVisibility(View.GONE);
        }

        if (Group_List.size() > 0) {
            grp_lyt.setVisibility(View.VISIBLE);
            group_header.setVisibility(View.VISIBLE);
            displayGroupView(Group_List);
        } else {
            grp_lyt.setVisibility(View.GONE);
            group_header.setVisibility(View.GONE);
        }

        if (Thickness_List.size() > 0) {
            thick_lyt.setVisibility(View.VISIBLE);
            thickenss_header.setVisibility(View.VISIBLE);
            displayThickenssView(Thickness_List);
        } else {
            thick_lyt.setVisibility(View.GONE);
            thickenss_header.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the type grid and makes a tap toggle the type filter. Entries whose Name is empty or
     * the text "null" are dropped first, so positions in the grid refer to the filtered list.
     */
    private void displayTypeView(ArrayList<HashMap<String, Object>> Type_List) {
        System.out.println("type..." + Type_List);

        ArrayList<HashMap<String, Object>> Test_List = new ArrayList<>();

        for (int i = 0; i < Type_List.size(); i++) {
            if (!Type_List.get(i).get("Name").toString().equals("null") &&
                    !Type_List.get(i).get("Name").toString().equals("")) {
                Test_List.add(Type_List.get(i));
            }
        }

        // A new adapter replaces the old one on every reload, so the click listener below always
        // refers to the current list.
        typeGridListAdapter = new TypeGridListAdapter(getActivity(), Test_List);
        typeGridView.setAdapter(typeGridListAdapter);

        int mItemsInColumn = Test_List.size() / 3;
        setDynamicHeight(typeGridView, mItemsInColumn);

        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                // Tapping a different cell selects it and replaces type_id; tapping the already
                // selected cell clears type_id to "" and the position to -1. Example: tap ID 7,
                // then tap ID 7 again, and type_id ends up empty.
                if (!type_id.equals(map.get("ID").toString())) {
                    type_id = map.get("ID").toString();
                    type_selection = position;
                } else {
                    type_id = "";
                    type_selection = -1;
                }

                // The adapter receives the new position, or -1 for none, and is then refreshed to
                // redraw the cells.
                typeGridListAdapter.makeAllUnselect(type_selection);
                typeGridListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same filtering and toggle rule as displayTypeView, applied to the category grid with cat_id
     * and category_selection.
     */
    private void displayCategoryView(ArrayList<HashMap<String, Object>> Category_List) {
        System.out.println("Category_List..." + Category_List);
        ArrayList<HashMap<String, Object>> Test_List = new ArrayList<>();

        for (int i = 0; i < Category_List.size(); i++) {
            if (!Category_List.get(i).get("Name").toString().equals("null") &&
                    !Category_List.get(i).get("Name").toString().equals("")) {
                Test_List.add(Category_List.get(i));
            }
        }

        categoryGridListAdapter = new CategoryGridListAdapter(getActivity(), Test_List);
        categoryGridView.setAdapter(categoryGridListAdapter);

        int mItemsInColumn = Test_List.size() / 3;
        setDynamicHeight(categoryGridView, mItemsInColumn);

        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (!cat_id.equals(map.get("ID").toString())) {
                    cat_id = map.get("ID").toString();
                    category_selection = position;
                } else {
                    cat_id = "";
                    category_selection = -1;
                }

                categoryGridListAdapter.makeAllUnselect(category_selection);
                categoryGridListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same filtering and toggle rule as displayTypeView, applied to the group grid with group_id
     * and group_selection.
     */
    private void displayGroupView(ArrayList<HashMap<String, Object>> Group_List) {
        System.out.println("Group_List..." + Group_List);
        ArrayList<HashMap<String, Object>> Test_List = new ArrayList<>();

        for (int i = 0; i < Group_List.size(); i++) {
            if (!Group_List.get(i).get("Name").toString().equals("null") &&
                    !Group_List.get(i).get("Name").toString().equals("")) {
                Test_List.add(Group_List.get(i));
            }
        }

        groupGridListAdapter = new GroupGridListAdapter(getActivity(), Test_List);
        groupGridView.setAdapter(groupGridListAdapter);

        int mItemsInColumn = Test_List.size() / 3;
        setDynamicHeight(groupGridView, mItemsInColumn);

        groupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (!group_id.equals(map.get("ID").toString())) {
                    group_id = map.get("ID").toString();
                    group_selection = position;
                } else {
                    group_id = "";
                    group_selection = -1;
                }

                groupGridListAdapter.makeAllUnselect(group_selection);
                groupGridListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same filtering and toggle rule as displayTypeView, applied to the thickness grid with
     * thickness_id and thickness_selection.
     */
    private void displayThickenssView(ArrayList<HashMap<String, Object>> Thickness_List) {
        System.out.println("Thickness_List..." + Thickness_List);
        ArrayList<HashMap<String, Object>> Test_List = new ArrayList<>();

        for (int i = 0; i < Thickness_List.size(); i++) {
            if (!Thickness_List.get(i).get("Name").toString().equals("null") &&
                    !Thickness_List.get(i).get("Name").toString().equals("")) {
                Test_List.add(Thickness_List.get(i));
            }
        }

        thickenssGridListAdapter = new ThickenssGridListAdapter(getActivity(), Test_List);
        thicknessGridView.setAdapter(thickenssGridListAdapter);

        int mItemsInColumn = Test_List.size() / 3;
        setDynamicHeight(thicknessGridView, mItemsInColumn);

        thicknessGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (!thickness_id.equals(map.get("ID").toString())) {
                    thickness_id = map.get("ID").toString();
                    thickness_selection = position;
                } else {
                    thickness_id = "";
                    thickness_selection = -1;
                }

                thickenssGridListAdapter.makeAllUnselect(thickness_selection);
                thickenssGridListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the grid's height to fit all of its rows, three cells per row, so the grid shows
     * everything inside the outer ScrollView instead of scrolling by itself.
     */
    private void setDynamicHeight(GridView gridView, int mItemsInColumn) {
        View view;
        int totalHeight = 0;
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }

        int items = gridViewAdapter.getCount();
        int rows = 0;

        // The first cell is measured unconstrained and its height is used for every row.
        view = gridViewAdapter.getView(0, null, gridView);
        view.measure(0, 0);
        totalHeight = view.getMeasuredHeight();


        // Up to three items fit in one row: the height is one cell with no spacing added. Above
        // three, the row count rounds up, e.g. 7 items gives 7/3 = 2 plus 1 for the remainder, so
        // 3 rows, and the height becomes 3 × cell height + 3 × vertical spacing.
        if (items > 3) {
            float x = items / 3;
            if (items % 3 != 0) {
                x = x + 1;
            }
            rows = (int) (x);
            totalHeight *= rows;

            // Adjusting heights after all rows
            totalHeight += gridView.getVerticalSpacing() * rows;
        }

        // Writing the height back through the layout params makes the parent lay the grid out at
        // the new height.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Shows the given item rows, an empty list included, in the list view and opens the detail
     * screen for a tapped row.
     */
    private void sendDataToITEMList(ArrayList<HashMap<String, Object>> response0) {

        ArrayList<HashMap<String, Object>> notifications_list = new ArrayList<HashMap<String, Object>>();

        itemListAdapter = new ItemListAdapter(getActivity(), response0);
        my_items_list.setAdapter(itemListAdapter);

        my_items_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                // Each row must carry ItemId and IsNotTrackedbylot; both are passed on as strings
                // to the detail screen.
                String item_id = map.get("ItemId").toString();
                String istracked = map.get("IsNotTrackedbylot").toString();
                System.out.println("ItemId..." + item_id);

                getProductDetails(item_id, istracked);

            }
        });
    }

    /**
     * The search and list buttons act as two tabs: each sets the colors and then loads its mode.
     * The search button inside the filter panel uses the list styling because it leads to the item
     * list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_btn:
                System.out.println("This is customers page");
                tabBarActivity.onrMenuItemClicked(0);
                break;
            case R.id.search_prod_btn:
                System.out.println("This is customers page");
                changeBtnColors(0);
                getSEARCHDetails();
                break;
            case R.id.list_btn:
                System.out.println("This is customers page");
                changeBtnColors(1);
                // The list tab always shows the unfiltered item list and clears the filter state.
                getITEMDetails(0);
                break;
            case R.id.search_prods_btn:
                System.out.println("This is customers page");
                changeBtnColors(1);
                // The filtered search keeps the grid selections and the typed name and sends them
                // with the request.
                getITEMDetails(1);
                break;
            default:
                break;
        }
    }

    /**
     * 0 shows the filter panel, empties the name box and hides the list; 1 hides the panel and
     * shows the list; other values change nothing.
     */
    private void hideViews(int select) {
        if (select == 0) {

            search_prod.setVisibility(View.VISIBLE);
            prodname_search_lbl.setText("");
            my_items_list.setVisibility(View.GONE);
        } else if (select == 1) {
            search_prod.setVisibility(View.GONE);
            my_items_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the two colors between the two tab buttons: the active tab gets the tint background
     * with back_color text, and the other gets the reverse.
     */
    private void changeBtnColors(int select) {
        if (select == 0) {
            search_prod_btn.setTextColor(getResources().getColor(R.color.back_color));
            search_prod_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));
            list_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            list_btn.setBackgroundColor(getResources().getColor(R.color.back_color));

        } else if (select == 1) {
            search_prod_btn.setTextColor(getResources().getColor(R.color.tint_clr));
            search_prod_btn.setBackgroundColor(getResources().getColor(R.color.back_color));
            list_btn.setTextColor(getResources().getColor(R.color.back_color));
            list_btn.setBackgroundColor(getResources().getColor(R.color.tint_clr));

        }
    }

    /**
     * Opens the product detail screen for one item, passing the item ID and the IsNotTrackedbylot
     * flag as string arguments.
     */
    private void getProductDetails(String item_id, String istracked) {
        final ProductDetailsFragment fragment = new ProductDetailsFragment();
        System.out.println("item_id......" + item_id);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putString("IsNotTrackedbylot", istracked);
        fragment.setArguments(bundle);
        // The detail screen is added to the container rather than replacing this fragment.
        // Together with hide and the back stack entry, Back removes it and shows this fragment
        // again with its views, list and filters as they were.
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "ProductDetailsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Pushes the visits screen over this one in the same way as getProductDetails, with no
     * arguments.
     */
    private void showVisitScreen() {
        final VisitsFragment fragment = new VisitsFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "VisitsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();

    }

    /**
     * Pushes the holds screen over this one in the same way as getProductDetails, with no
     * arguments.
     */
    private void showHoldScreen() {
        final HoldsFragment fragment = new HoldsFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "HoldsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();

    }

    /**
     * Pushes the sale orders screen over this one in the same way as getProductDetails, with no
     * arguments.
     */
    private void showSOScreen() {
        final SaleOrdersFragment fragment = new SaleOrdersFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "SaleOrdersFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();

    }

    /**
     * Pushes the transfers screen over this one in the same way as getProductDetails, with no
     * arguments.
     */
    private void showTransferScreen() {
        final TransfersFragment fragment = new TransfersFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        int count = fm.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment, "TransfersFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(ProductFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();

    }
}
