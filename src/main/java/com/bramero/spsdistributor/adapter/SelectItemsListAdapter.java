/*
 * Shows inventory rows, each a map of string fields, as selectable list items and tracks which
 * ones the user picks. getView reads each row's map, treats missing-looking values as empty,
 * formats dimensions and quantity into one label, and picks a status icon. Tapping the row or its
 * icon switches the row map's status between "Added" and "INSTOCK", adds or removes its ID in the
 * caller's slab_ids list, then redraws. Two more paths are defined: a cart request through
 * SPSAsyncTask, whose reply comes back to notifyUIThread, and one that opens
 * SlabDetailInfoFragment over the hosting fragment. Both the row list and slab_ids are the
 * caller's own lists, changed in place.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.SlabDetailInfoFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectItemsListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {
    Activity context;
    /**
     * Same list object handed to the ArrayAdapter superclass, so changes to it change what the
     * adapter counts and shows.
     */
    ArrayList<HashMap<String, Object>> search_items_List;
    String UserGroup_ID, User_ID, url_str, check_user, item_id, item_type, LengthUnitsSymbol;
    Fragment fragment;
    /**
     * slab_ids is the caller's list of selected inventory IDs, edited in place by the toggles.
     * inv_ids gains one code each time getView binds a row that has a status: "2" for the blocked
     * statuses and "Added", "0" for INSTOCK or an unknown status.
     */
    ArrayList<String> slab_ids, inv_ids = new ArrayList<>();
    /**
     * Set by addTOCart to the row it acts on, or reset to 0 when that call gets an empty ID.
     */
    int selected_position = 0;

    public SelectItemsListAdapter(Activity context, ArrayList<HashMap<String, Object>> searchinv_List, String item_type,
                                Fragment fragment, String item_id, String check_user, String groupID, String userID, String orgurl,
                                  String LengthUnitsSymbol, ArrayList<String> slab_ids) {
        // The list passed here drives getCount and getItem, so it must be the same list kept in
        // search_items_List.
        super(context, R.layout.select_items_adapter, searchinv_List);
        this.context = context;
        this.search_items_List = searchinv_List;
        this.fragment = fragment;
        this.item_id = item_id;
        this.check_user = check_user;
        this.UserGroup_ID = groupID;
        this.User_ID = userID;
        this.url_str = orgurl;
        this.item_type = item_type;
        this.LengthUnitsSymbol = LengthUnitsSymbol;
        this.slab_ids = slab_ids;
    }

    /**
     * Clears the shared list in place, which also empties the caller's list and the adapter.
     * notifyDataSetChanged runs only when something was actually removed.
     */
    public void clearData() {
        if(search_items_List!=null && !search_items_List.isEmpty()) {
            search_items_List.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // An empty string marks a field as absent, and every display branch below tests for "".
        String product_str = "", aval_qty = "", length = "", width = "",
                uom = "", bin = "", inv_id = "", tot_sqft_str = "",
                inventory_status = "";
        final ViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Standard view recycling: the layout is inflated and its children looked up once, then
        // cached in a ViewHolder stored as the view's tag. A reused view may still show another
        // row's data, which is why each label below is set on both branches.
        if (view == null) {
            view = inflator.inflate(R.layout.select_items_adapter, null);
            holder = new ViewHolder();
            holder.select_items_lyt = view.findViewById(R.id.select_items_lyt);
            holder.trans_img = view.findViewById(R.id.trans_img);
            holder.sernum_lbl = view.findViewById(R.id.sernum_lbl);
            holder.bin_lbl = view.findViewById(R.id.bin_lbl);
            holder.qty_lbl = view.findViewById(R.id.qty_lbl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every key read here must exist in the row map with a non-null value, or toString throws
        // NullPointerException. The text "null", as found in JSON-derived data, counts as missing.
        // For ID, "0" also counts as missing.
        if (!search_items_List.get(position).get("ID").toString().equals("null") && !search_items_List.get(position).get("ID").toString().equals("") &&
                !search_items_List.get(position).get("ID").toString().equals("0")) {
            inv_id = search_items_List.get(position).get("ID").toString();
        }
        if (!search_items_List.get(position).get("FullSerialNumber").toString().equals("null") &&
                !search_items_List.get(position).get("FullSerialNumber").toString().equals("")) {
            product_str = search_items_List.get(position).get("FullSerialNumber").toString();
        }
        if (!search_items_List.get(position).get("UOM").toString().equals("null") &&
                !search_items_List.get(position).get("UOM").toString().equals("")) {
            uom = search_items_List.get(position).get("UOM").toString();
        }
        if (!search_items_List.get(position).get("Bin").toString().equals("null") &&
                !search_items_List.get(position).get("Bin").toString().equals("")) {
            bin = search_items_List.get(position).get("Bin").toString();
        }
        if (!search_items_List.get(position).get("InventoryStatus").toString().equals("null") &&
                !search_items_List.get(position).get("InventoryStatus").toString().equals("")) {
            inventory_status = search_items_List.get(position).get("InventoryStatus").toString();
        }

        // For length, width and quantity, "0" and "0.0" also count as missing. Any other text must
        // parse as a double, or parseDouble throws NumberFormatException. In an English locale,
        // "%,.0f" turns 1234.4 into "1,234".
        if (!search_items_List.get(position).get("CurrentSlabLength").toString().equals("null") &&
                !search_items_List.get(position).get("CurrentSlabLength").toString().equals("") &&
                !search_items_List.get(position).get("CurrentSlabLength").toString().equals("0") &&
                !search_items_List.get(position).get("CurrentSlabLength").toString().equals("0.0")) {
            double d = Double.parseDouble(search_items_List.get(position).get("CurrentSlabLength").toString());
            length = String.format("%,.0f", d);
        }
        if (!search_items_List.get(position).get("CurrentSlabWidth").toString().equals("null") &&
                !search_items_List.get(position).get("CurrentSlabWidth").toString().equals("") &&
                !search_items_List.get(position).get("CurrentSlabWidth").toString().equals("0") &&
                !search_items_List.get(position).get("CurrentSlabWidth").toString().equals("0.0")) {
            double d = Double.parseDouble(search_items_List.get(position).get("CurrentSlabWidth").toString());
            width = String.format("%,.0f", d);
        }
        // The quantity keeps two decimals: 1250.5 becomes "1,250.50" in an English locale.
        if (!search_items_List.get(position).get("CurrentAvailabeQty").toString().equals("null") &&
                !search_items_List.get(position).get("CurrentAvailabeQty").toString().equals("") &&
                !search_items_List.get(position).get("CurrentAvailabeQty").toString().equals("0") &&
                !search_items_List.get(position).get("CurrentAvailabeQty").toString().equals("0.0")) {
            double d = Double.parseDouble(search_items_List.get(position).get("CurrentAvailabeQty").toString());
            aval_qty = String.format("%,.2f", d);
        }

        // Each known status has its own icon. INSTOCK and any unrecognised status show the
        // unchecked box, and "Added" shows the checked box. An empty status also shows the
        // unchecked box but adds nothing to inv_ids.
        if (!inventory_status.equals("")){
            holder.trans_img.setVisibility(View.VISIBLE);
            if (inventory_status.equals("ONSO")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.so_icon));
            } else if (inventory_status.equals("ONTransfer")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.transfer_icon));
            } else if (inventory_status.equals("INSTOCK")) {
                inv_ids.add("0");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            } else if (inventory_status.equals("ONHOLD")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hold_icon));
            } else if (inventory_status.equals("Pick Ticket")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pick_ticket));
            } else if (inventory_status.equals("In Cart")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.incart));
            } else if (inventory_status.equals("Added")) {
                inv_ids.add("2");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            } else {
                inv_ids.add("0");
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            }

        }else {
            holder.trans_img.setVisibility(View.VISIBLE);
            holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }


        // Visibility and text are set on both branches so a recycled view never keeps a previous
        // row's text.
        if (!product_str.equals("")) {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText(product_str);
        } else {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText("");
        }

        if (!bin.equals("")) {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText(bin);
        } else {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText("");
        }

        // The label shows dimensions only when length, width and quantity are all present. For
        // example, length 120, width 60, quantity 50.00, no UOM and a non-cm symbol give 120" x
        // 60" = 50.00 SF. With "cm", 300 x 150 and 4.50 give 300 cm x 150 cm = 4.50 Sqm. With a
        // dimension missing, only "50.00 SF" shows. When no quantity is present, the label is
        // blank.
        if (!aval_qty.equals("")) {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            if(!length.equals("") && !width.equals("") && !aval_qty.equals("")) {
                // LengthUnitsSymbol must not be null. Only the spellings CM, Cm and cm choose the
                // metric wording, and any other value gets inch marks with SF as the default unit.
                if (!LengthUnitsSymbol.equals("CM") && !LengthUnitsSymbol.equals("Cm") && !LengthUnitsSymbol.equals("cm")) {
                    if (!uom.equals(""))
                        tot_sqft_str = length + "\" x " + width + "\" = " + aval_qty + " " + uom;
                    else
                        tot_sqft_str = length + "\" x " + width + "\" = " + aval_qty + " SF";
                } else {
                    if (!uom.equals(""))
                        tot_sqft_str = length + " " + LengthUnitsSymbol + " x " + width + " " + LengthUnitsSymbol + " = " + aval_qty + " " + uom;
                    else
                        tot_sqft_str = length + " " + LengthUnitsSymbol + " x " + width + " " + LengthUnitsSymbol + " = " + aval_qty + " Sqm";
                }
            }else if(!aval_qty.equals("")) {
                if (!LengthUnitsSymbol.equals("CM") && !LengthUnitsSymbol.equals("Cm") && !LengthUnitsSymbol.equals("cm")) {
                    if (!uom.equals(""))
                        tot_sqft_str = aval_qty + " " + uom;
                    else
                        tot_sqft_str = aval_qty + " SF";
                } else {
                    if (!uom.equals(""))
                        tot_sqft_str = aval_qty + " " + uom;
                    else
                        tot_sqft_str = aval_qty + " Sqm";
                }
            }
            holder.qty_lbl.setText(tot_sqft_str);
        } else {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            holder.qty_lbl.setText("");
        }

        System.out.println("InvID..." + inventory_status);
        // The listeners capture the ID and status as they were at bind time. The redraw after each
        // toggle binds the row again, so the next tap sees the new status.
        final String finalInvID = inv_id;
        final String finalInventoryStatus = inventory_status;

        // Tapping a row whose status is ONSO, ONTransfer, Pick Ticket, In Cart or ONHOLD does
        // nothing. Any other status, including empty, can be toggled.
        holder.select_items_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finalInventoryStatus.equals("ONSO") && !finalInventoryStatus.equals("ONTransfer") &&
                        !finalInventoryStatus.equals("Pick Ticket") && !finalInventoryStatus.equals("In Cart") &&
                        !finalInventoryStatus.equals("ONHOLD")) {
                    // "Added" goes back to INSTOCK and the ID is removed from slab_ids. Every
                    // other allowed status becomes "Added" and the ID is appended. The map is
                    // edited in place, so set() stores the same object again.
                    if(finalInventoryStatus.equals("Added")){
                        HashMap<String, Object> selectedItem = search_items_List.get(position);
                        selectedItem.put("InventoryStatus", "INSTOCK");
                        search_items_List.set(position, selectedItem);
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
                        addInvIDs(finalInvID, 0);
                    }else {
                        HashMap<String, Object> selectedItem = search_items_List.get(position);
                        selectedItem.put("InventoryStatus", "Added");
                        search_items_List.set(position, selectedItem);
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                        addInvIDs(finalInvID, 1);
                    }
                    // Redraws every visible row, which rebinds this row's listeners with the
                    // updated status and inv_id.
                    notifyDataSetChanged();
                }
            }
        });

        // Tapping the icon runs the same toggle as tapping the row, so both targets behave the
        // same.
        holder.trans_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finalInventoryStatus.equals("ONSO") && !finalInventoryStatus.equals("ONTransfer") &&
                        !finalInventoryStatus.equals("Pick Ticket") && !finalInventoryStatus.equals("In Cart") &&
                        !finalInventoryStatus.equals("ONHOLD")) {
                    if(finalInventoryStatus.equals("Added")){
                        HashMap<String, Object> selectedItem = search_items_List.get(position);
                        selectedItem.put("InventoryStatus", "INSTOCK");
                        search_items_List.set(position, selectedItem);
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
                        addInvIDs(finalInvID, 0);
                    }else {
                        HashMap<String, Object> selectedItem = search_items_List.get(position);
                        selectedItem.put("InventoryStatus", "Added");
                        search_items_List.set(position, selectedItem);
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                        addInvIDs(finalInvID, 1);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    // i == 0 removes the id from the selected slabs, any other value adds it
    private void addInvIDs(String inv_id, int i) {
        // remove(int) removes by index, so the ID has to be present for this to work. Normally an
        // earlier toggle to "Added" has appended it, and only the first match is removed.
        if(i == 0){
            int position = slab_ids.indexOf(inv_id);
            slab_ids.remove(position);
        }else {
            // Appends without checking, so an ID already in the list is added a second time.
            slab_ids.add(inv_id);
        }
    }

    /**
     * With a non-empty ID and an allowed status, this marks the row "Added", shows the checked
     * icon and sends an addToCart request. A blocked status only shows a toast naming it, and an
     * empty ID only resets selected_position to 0.
     */
    private void addTOCart(String inv_id, int position , String inventoryStatus, ImageView trans_img) {
        if(!inv_id.equals("")) {
            this.selected_position = position;
            if (!inventoryStatus.equals("ONSO") && !inventoryStatus.equals("ONTransfer") && !inventoryStatus.equals("ONHOLD") &&
                    !inventoryStatus.equals("Pick Ticket") && !inventoryStatus.equals("In Cart")) {
                HashMap<String, Object> selectedItem = search_items_List.get(position);
                System.out.println("selectedItem..." + selectedItem.toString());
                selectedItem.put("InventoryStatus", "Added");
                System.out.println("selectedItem111..." + selectedItem.toString());
                search_items_List.set(position, selectedItem);
                trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                // SPSAsyncTask receives the base URL and these parameters separately; the joined
                // string is only printed.
                String urlParams = "Module=SalesRep&act=addToCart&barcodeID=" + inv_id +
                        "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
                System.out.println(url_str + urlParams);
                // The adapter itself is the notifier, so the server reply comes back to
                // notifyUIThread tagged with CART_VALIDTION.
                new SPSAsyncTask(getContext(), url_str, urlParams, SelectItemsListAdapter.this, CART_VALIDTION).execute();
            }else {
                Toast.makeText(getContext(),"Selected inventory status is " + inventoryStatus, Toast.LENGTH_SHORT).show();
            }
        }else {
            this.selected_position = 0;
        }
    }

    /**
     * Only CART_VALIDTION replies are handled here. Inside, a blank reply, or one containing
     * "null" anywhere, shows the not-added message. Otherwise the first phrase matched below picks
     * the message, and a reply that matches none of them shows nothing.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (!response.isEmpty() || requestCode == IME_ACTION_DONE || !response.equals(null)) {
            if (requestCode == CART_VALIDTION) {
                try {
                    if (response.length() > 0) {
                        System.out.println("response.." + response + "test");
                        String response_str = JsonUtil.convertUTF8EncodedStringToNormalString(response);
                        System.out.println("response_str.." + response_str + "test");
                        if (!response.equals("null") && !response.equals("") && !response.contains("null")) {
                            System.out.println("response111.." + response);
                            // Order decides the message. A reply containing both ONHOLD and ONSO
                            // shows the hold message, because that check runs first.
                            if (response.contains("MultipleRecords")) {
                                Toast.makeText(getContext(),"Multiple products match your barcode scan. Please select one of the following to be added to the cart.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("NoRecords")) {
                                Toast.makeText(getContext(),"No products match your barcode scan.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("ONHOLD")) {
                                Toast.makeText(getContext(),"Scanned inventory is on Hold.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("ONSO")) {
                                Toast.makeText(getContext(),"Scanned inventory is allocated to SaleOrder.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("SOLD")) {
                                Toast.makeText(getContext(),"Scanned inventory is Sold.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("WriteOff")) {
                                Toast.makeText(getContext(),"Scanned inventory is WriteOff..",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
                                Toast.makeText(getContext(),"The selected inventory is allocated to another Transaction. Please search again to select the inventory.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
                                Toast.makeText(getContext(),"Your session is expired. Please refresh the page to login.",Toast.LENGTH_SHORT).show();
                            } else if (response.contains("Added Successfully")) {
                                Toast.makeText(getContext(),"The selected inventory is Added Successfully to Cart.",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(),"The selected inventory is not added to Cart.",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(),"The selected inventory is not added to Cart.",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(),"End Previous Session or Please Contact Admin.",Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a detail screen for one inventory item. The item ID, inventory ID and status go to it
     * as arguments. The new fragment is added to the nav_host_fragment container and the hosting
     * fragment is hidden, not replaced, so its state survives. The hosting fragment must be
     * attached, or its fragment manager is unavailable.
     */
    private void getItemSlabDetails(String inv_id, String inventoryStatus) {
        SlabDetailInfoFragment slab_detail_fragment = new SlabDetailInfoFragment();
        System.out.println("item_id......"+item_id + "    inv_id..."+inv_id + "    InventoryStatus..."+inventoryStatus);
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.getBackStackEntryCount();
        Bundle args = new Bundle();
        args.putString("item_id", item_id);
        args.putString("inv_id", inv_id);
        args.putString("InventoryStatus", inventoryStatus);
        slab_detail_fragment.setArguments(args);
        fragmentTransaction.add(R.id.nav_host_fragment, slab_detail_fragment, "SlabDetailInfoFragment");
        // Putting the add and hide on the back stack lets Back undo both in one step, removing the
        // detail screen and showing the list again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(fragment);
        fragmentTransaction.show(slab_detail_fragment);
        fragmentTransaction.commit();
    }

    //ViewHolder
    class ViewHolder{
        LinearLayout select_items_lyt;
        ImageView trans_img;
        TextView sernum_lbl, bin_lbl, qty_lbl;
    }
}
