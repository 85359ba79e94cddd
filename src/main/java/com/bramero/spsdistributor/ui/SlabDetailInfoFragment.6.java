package com.bramero.spsdistributor.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for one slab that receives server responses through notifyUIThread and routes each by its
 * request code: 29 fills the info views, 113 handles check-in, 114 to 116 fill the lists, and 30
 * and 300 handle adding an item.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    /**
     * Passed to getSelectItems after every case 300 response. It keeps its initial value until
     * something assigns it.
     */
    String head_str = "";

    /**
     * Handles one response per call. The request code alone decides which branch runs, and
     * isSuccess is not read here.
     */
    @Override
    public void notifyUIThread(String response, boolean isSuccess, int requestCode) {
        if (response.isEmpty() && requestCode != 21 && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            try {
                switch (requestCode) {
                    // inventory info
                    case 29:
                        // An empty body and a body that parses to an empty map are handled the
                        // same way. The views are still initialized, with an empty map, and a
                        // "Details not available." toast follows.
                        if (response.length() > 0) {
                            HashMap<String, Object> response_map = JsonUtil.convertJsonToMap(response);
                            System.out.println("response0.." + response_map);
                            if (response_map.size() > 0) {

                                initializeviews(response_map);

                            } else {
                                initializeviews(new HashMap<String, Object>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            initializeviews(new HashMap<String, Object>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    // check in
                    case 113:
                        // Every path through this case ends in getSlabDetails(). The check-in
                        // result never changes what happens next; it only triggers a reload.
                        if (response.length() > 0) {
                            System.out.println("response.." + response + "test");
                            String response_str = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                            System.out.println("response_str.." + response_str + "test");

                            if (response.equals("null") || response.equals("")) {
                                getSlabDetails();
                            } else {
                                System.out.println("response111.." + response);
                                if (response.contains("Added Successfully")) {
                                    getSlabDetails();
                                } else {
                                    getSlabDetails();
                                }
                            }
                        } else {
                            getSlabDetails();
                        }

                        break;

                    // selected items
                    case 114:
                        // Cases 114, 115 and 116 share this shape. Their display method is called
                        // for every response of its code, with an empty list when the body is
                        // empty or parses to no rows.
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displaySelectItemsList(response_list);
                            } else {

                                displaySelectItemsList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displaySelectItemsList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // walkthrough
                    case 115:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displayWalkthroughList(response_list);
                            } else {

                                displayWalkthroughList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displayWalkthroughList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // lot history
                    case 116:
                        if (response.length() > 0) {
                            ArrayList<HashMap<String, Object>> response_list = JsonUtil.convertJsonToListMap(response);
                            System.out.println("response_list.." + response_list);
                            if (response_list.size() > 0) {
                                displayLotHistoryList(response_list);
                            } else {

                                displayLotHistoryList(new ArrayList<HashMap<String, Object>>());
                                Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            displayLotHistoryList(new ArrayList<HashMap<String, Object>>());
                            Toast.makeText(getContext(), "Details not available.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // add selected item, then reload the selected items
                    case 300:
                        // The literal text "null" counts as a failed add, just like an empty body.
                        // Both show the not-added toast and reload the selected items.
                        if (response.length() > 0) {
                            if (response.equals("null") || response.equals("")) {
                                Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                                getSelectItems(head_str);
                            } else {
                                // These checks run in this order, and the first marker found wins
                                // because contains matches anywhere in the body. For example, a
                                // body holding both "ONSO" and "SOLD" shows only the sale-order
                                // message. Moving a branch changes which message appears.
                                if (response.contains("MultipleRecords")) {
                                    Toast.makeText(getContext(), "Multiple products match your barcode scan. Please select one of the following to be added to the cart.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("NoRecords")) {
                                    Toast.makeText(getContext(), "No products match your barcode scan.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("ONHOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is on Hold.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("ONSO")) {
                                    Toast.makeText(getContext(), "Scanned inventory is allocated to SaleOrder.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("SOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is Sold.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("WriteOff")) {
                                    Toast.makeText(getContext(), "Scanned inventory is WriteOff..", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
                                    Toast.makeText(getContext(), "The selected inventory is allocated to another Transaction. Please search again to select the inventory.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
                                    Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.", Toast.LENGTH_SHORT).show();
                                } else if (response.contains("Added Successfully")) {
                                    Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.", Toast.LENGTH_SHORT).show();
                                }
                                // The selected items reload whatever the body said. This includes
                                // a body that matched no marker, which shows no toast.
                                getSelectItems(head_str);
                            }
                        } else {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                            getSelectItems(head_str);

                        }
                        break;

                    // add selected item, then reload the slab details
                    case 30:
                        // Shows the same messages as case 300, but each branch reloads the slab
                        // details itself. A non-empty body that matches none of the markers shows
                        // no toast and triggers no reload.
                        if (response.length() > 0) {
                            if (response.equals("null") || response.equals("")) {
                                Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                                getSlabDetails();
                            } else {
                                // Order matters here as in case 300: the first substring match
                                // decides the message.
                                if (response.contains("MultipleRecords")) {
                                    Toast.makeText(getContext(), "Multiple products match your barcode scan. Please select one of the following to be added to the cart.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("NoRecords")) {
                                    Toast.makeText(getContext(), "No products match your barcode scan.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("ONHOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is on Hold.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("ONSO")) {
                                    Toast.makeText(getContext(), "Scanned inventory is allocated to SaleOrder.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("SOLD")) {
                                    Toast.makeText(getContext(), "Scanned inventory is Sold.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("WriteOff")) {
                                    Toast.makeText(getContext(), "Scanned inventory is WriteOff..", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
                                    Toast.makeText(getContext(), "The selected inventory is allocated to another Transaction. Please search again to select the inventory.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
                                    Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                } else if (response.contains("Added Successfully")) {
                                    Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.", Toast.LENGTH_SHORT).show();
                                    getSlabDetails();
                                }

                            }
                        } else {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                            getSlabDetails();

                        }
                        break;

                    // Any other request code is ignored without a toast.
                    default:
                        break;
                }
            } catch (Exception e) {
                // An exception from parsing or display in any case ends up here. No reload or
                // reset follows, so the screen is left as far as it got, and only the generic
                // toast is shown.
                e.printStackTrace();
                Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
