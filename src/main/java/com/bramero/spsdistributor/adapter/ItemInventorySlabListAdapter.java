/*
 * Binds a list of inventory rows, each a map from string keys to values, to list rows that show
 * item number, barcode, bin, on-hand quantity, a status icon, a remnant-shape icon and, for some
 * rows, a location. Every tappable view in a row runs the same action. For slab item types it
 * opens a slab detail fragment over the host fragment; otherwise it tries to add the row's barcode
 * to the cart through an asynchronous request. The adapter is also that request's callback target:
 * addTOCart marks the row "Added" at once and stores the row and its earlier status in fields, and
 * notifyUIThread reads those fields to roll the mark back when the server does not confirm the
 * add.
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

/**
 * The adapter implements SPSAsyncTaskNotifier, so it can pass itself to SPSAsyncTask and receive
 * cart responses in notifyUIThread. The request code CART_VALIDTION used below is referenced
 * unqualified, so it comes from an inherited type.
 */
public class ItemInventorySlabListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {
    /**
     * addTOCart sets this to the tapped row, or resets it to 0 when that row has no barcode.
     */
    int selected_position = 0;
    // Row and status to restore if the pending add-to-cart is not accepted.
    int cart_position = -1;
    /**
     * Holds the raw map value rather than the cleaned string that getView passes along. A rollback
     * therefore puts back exactly what the row held, including a literal "null" text that getView
     * would have shown as an empty status.
     */
    Object cart_previous_status;

    Activity context;
    Fragment fragment;
    /**
     * item_type chooses between the detail path and the cart path. item_id goes into the detail
     * fragment's arguments, UserGroup_ID and User_ID go into the cart query, and url_str is the
     * base address handed to SPSAsyncTask.
     */
    String item_type, item_id, check_user, UserGroup_ID, User_ID, url_str;
    /**
     * This is the same list object given to the ArrayAdapter superclass, so changing it in place
     * changes what the adapter shows.
     */
    ArrayList<HashMap<String, Object>> my_inventory_List;


    /**
     * Stores the caller's list by reference rather than a copy, so later changes the caller makes
     * to that list show up here, and clearData empties the caller's list as well.
     */
    public ItemInventorySlabListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_inventory_List, String item_type, Fragment fragment, String item_id, String check_user, String UserGroup_ID, String User_ID, String url_str) {
        super(context, R.layout.inventory_slab_adapter, my_inventory_List);
        this.context = context;
        this.my_inventory_List = my_inventory_List;
        this.fragment = fragment;
        this.item_id = item_id;
        this.check_user = check_user;
        this.UserGroup_ID = UserGroup_ID;
        this.User_ID = User_ID;
        this.url_str = url_str;
        this.item_type = item_type;

    }

    /**
     * Does nothing when the list is null or already empty. In that case no redraw is requested.
     */
    public void clearData() {
        // clear the data
        if (my_inventory_List != null && !my_inventory_List.isEmpty()) {
            my_inventory_List.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView trans_img, barcode_img, remenent_img,
                rem_nxt_img, isjob_loc_img;
        TextView sernum_lbl, barcode_lbl, bin_lbl, isloc_lbl,
                qty_lbl;
        LinearLayout rem_nxt_imgview;
    }

    /**
     * Each row map must contain the keys status, ID, Itemnumber, BarcodeID, Bin, Inventorystatus,
     * RemnantShape, CurrentSlabLength, CurrentSlabWidth, OnHand and UOM, plus Location when status
     * is "1". Each value is read with toString, so a missing key throws. Values equal to the text
     * "null" or to "" are treated as absent.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ItemInventorySlabListAdapter.ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = convertView;
        // A recycled convertView keeps whatever the previous row left on its views. Every view
        // below is therefore set in both branches of each check, never in just one.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.inventory_slab_adapter, null);
            // configure view holder
            holder = new ViewHolder();

            holder.isjob_loc_img = rowView.findViewById(R.id.isjob_loc_img);
            holder.isloc_lbl = rowView.findViewById(R.id.isloc_lbl);
            holder.sernum_lbl = rowView.findViewById(R.id.sernum_lbl);
            holder.barcode_img = rowView.findViewById(R.id.barcode_img);
            holder.barcode_lbl = rowView.findViewById(R.id.barcode_lbl);
            holder.bin_lbl = rowView.findViewById(R.id.bin_lbl);
            holder.remenent_img = rowView.findViewById(R.id.remenent_img);
            holder.qty_lbl = rowView.findViewById(R.id.qty_lbl);
            holder.trans_img = rowView.findViewById(R.id.trans_img);
            holder.rem_nxt_imgview = rowView.findViewById(R.id.rem_nxt_imgview);
            holder.rem_nxt_img = rowView.findViewById(R.id.rem_nxt_img);
            rowView.setTag(holder);
        } else {
            holder = (ItemInventorySlabListAdapter.ViewHolder) rowView.getTag();
        }


        // The value is compared through its string form, so both an Integer 1 and the text "1"
        // show the location icon and label.
        if (my_inventory_List.get(position).get("status").toString().equals("1")) {
            holder.isjob_loc_img.setVisibility(View.VISIBLE);
            holder.isloc_lbl.setVisibility(View.VISIBLE);

            holder.isloc_lbl.setText(my_inventory_List.get(position).get("Location").toString());
        } else {
            holder.isjob_loc_img.setVisibility(View.GONE);
            holder.isloc_lbl.setVisibility(View.GONE);
        }
        // An empty string means absent. Every later display decision tests these locals against ""
        // rather than reading the map again.
        String barcode_id = "", inv_id = "", Inventorystatus = "", item_number = "", remnant_shape = "", bin = "", onhand = "", uom = "";

        if (!my_inventory_List.get(position).get("ID").toString().equals("null") && !my_inventory_List.get(position).get("ID").toString().equals("")) {
            inv_id = my_inventory_List.get(position).get("ID").toString();
        }
        if (!my_inventory_List.get(position).get("Itemnumber").toString().equals("null") && !my_inventory_List.get(position).get("Itemnumber").toString().equals("")) {
            // The "# " prefix is added here. For example, Itemnumber 4521 becomes "# 4521".
            item_number = "# " + my_inventory_List.get(position).get("Itemnumber").toString();
        }
        if (!my_inventory_List.get(position).get("BarcodeID").toString().equals("null") && !my_inventory_List.get(position).get("BarcodeID").toString().equals("")) {
            barcode_id = my_inventory_List.get(position).get("BarcodeID").toString();

        }
        if (!my_inventory_List.get(position).get("Bin").toString().equals("null") && !my_inventory_List.get(position).get("Bin").toString().equals("")) {
            bin = my_inventory_List.get(position).get("Bin").toString();
        }
        if (!my_inventory_List.get(position).get("Inventorystatus").toString().equals("null") && !my_inventory_List.get(position).get("Inventorystatus").toString().equals("")) {
            Inventorystatus = my_inventory_List.get(position).get("Inventorystatus").toString();
        }
        if (!my_inventory_List.get(position).get("RemnantShape").toString().equals("null") && !my_inventory_List.get(position).get("RemnantShape").toString().equals("")) {
            remnant_shape = my_inventory_List.get(position).get("RemnantShape").toString();
        }

        // Length and width are formatted but not shown
        if (!my_inventory_List.get(position).get("CurrentSlabLength").toString().equals("null") && !my_inventory_List.get(position).get("CurrentSlabLength").toString().equals("")
                && !my_inventory_List.get(position).get("CurrentSlabLength").toString().equals("0") && !my_inventory_List.get(position).get("CurrentSlabLength").toString().equals("0.0")) {
            String.format("%,.2f", Double.parseDouble(my_inventory_List.get(position).get("CurrentSlabLength").toString()));
        }

        if (!my_inventory_List.get(position).get("CurrentSlabWidth").toString().equals("null") && !my_inventory_List.get(position).get("CurrentSlabWidth").toString().equals("")
                && !my_inventory_List.get(position).get("CurrentSlabWidth").toString().equals("0") && !my_inventory_List.get(position).get("CurrentSlabWidth").toString().equals("0.0")) {
            String.format("%,.2f", Double.parseDouble(my_inventory_List.get(position).get("CurrentSlabWidth").toString()));
        }

        // Zero written as "0" or "0.0" counts as absent and leaves the quantity blank, but "0.00"
        // still shows. Text that is not numeric makes parseDouble throw. The format uses the
        // default locale, two decimals and a grouping separator: OnHand 1234.5 with an empty UOM
        // gives "1,234.50 SF".
        if (!my_inventory_List.get(position).get("OnHand").toString().equals("null") && !my_inventory_List.get(position).get("OnHand").toString().equals("")
                && !my_inventory_List.get(position).get("OnHand").toString().equals("0") && !my_inventory_List.get(position).get("OnHand").toString().equals("0.0")) {
            String as2 = String.format("%,.2f", Double.parseDouble(my_inventory_List.get(position).get("OnHand").toString()));
            if (!my_inventory_List.get(position).get("UOM").toString().equals("null") && !my_inventory_List.get(position).get("UOM").toString().equals("")) {
                uom = my_inventory_List.get(position).get("UOM").toString();
            }
            if (!uom.equals("")) {
                onhand = as2 + " " + uom;
            } else {
                onhand = as2 + " " + "SF";
            }
        }

        if (onhand.equals("")) {
            onhand = "";
        }

        // The icon stays visible in every case. INSTOCK, any unlisted status and a missing status
        // all share the unchecked icon, so they look the same as a row the user can still add.
        if (!Inventorystatus.equals("")) {
            holder.trans_img.setVisibility(View.VISIBLE);
            if (Inventorystatus.equals("ONSO")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.so_icon));
            } else if (Inventorystatus.equals("ONTransfer")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.transfer_icon));

            } else if (Inventorystatus.equals("INSTOCK")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            } else if (Inventorystatus.equals("ONHOLD")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hold_icon));
            } else if (Inventorystatus.equals("Pick Ticket")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pick_ticket));

            } else if (Inventorystatus.equals("In Cart")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.incart));

            } else if (Inventorystatus.equals("Added")) {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            } else {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            }
        } else {
            holder.trans_img.setVisibility(View.VISIBLE);
            holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }


        // Both branches keep the view visible and overwrite its content, which clears stale text
        // from a recycled row. The barcode, bin, remnant and quantity blocks below follow the same
        // rule.
        if (!item_number.equals("")) {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText(item_number);
        } else {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText("");
        }

        if (!barcode_id.equals("")) {
            holder.barcode_img.setVisibility(View.VISIBLE);
            holder.barcode_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.barcode_icon));
            holder.barcode_lbl.setVisibility(View.VISIBLE);
            holder.barcode_lbl.setText(barcode_id);
        } else {
            holder.barcode_img.setVisibility(View.VISIBLE);
            holder.barcode_img.setImageDrawable(null);
            holder.barcode_lbl.setVisibility(View.VISIBLE);
            holder.barcode_lbl.setText("");
        }
        if (!bin.equals("")) {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText(bin);
        } else {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText("");
        }
        // Only "Rectangle", "LeftL" and "RightL" get an icon; any other shape name clears the
        // image.
        if (!remnant_shape.equals("")) {
            holder.remenent_img.setVisibility(View.VISIBLE);
            if (remnant_shape.equals("Rectangle")) {
                holder.remenent_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_rectangle));
            } else if (remnant_shape.equals("LeftL")) {
                holder.remenent_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_left_l));
            } else if (remnant_shape.equals("RightL")) {
                holder.remenent_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_right_l));
            } else {
                holder.remenent_img.setImageDrawable(null);
            }
        } else {
            holder.remenent_img.setVisibility(View.VISIBLE);
            holder.remenent_img.setImageDrawable(null);
        }

        if (!onhand.equals("")) {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            holder.qty_lbl.setText(onhand);
        } else {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            holder.qty_lbl.setText("");
        }

        // These copies are effectively final so the anonymous listeners can capture them. They are
        // captured at bind time, and each rebind sets new listeners, which replace the old ones.
        String finalInv_id = inv_id;
        String finalBarcode_id = barcode_id;
        String finalInventorystatus = Inventorystatus;
        // All nine views in a row get this same handler. The slab test is case-sensitive and
        // accepts only "SLAB", "Slab" and "slab"; a value such as "sLab" takes the cart path.
        holder.trans_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    // The row's status icon is passed in so addTOCart can switch it to checked at
                    // once, without waiting for a redraw.
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });

        holder.sernum_lbl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });

        holder.barcode_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });

        holder.barcode_lbl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });
        holder.bin_lbl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });
        holder.remenent_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });
        holder.qty_lbl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });
        // Nothing in this adapter sets content on rem_nxt_imgview or rem_nxt_img; they only
        // receive the shared click handler.
        holder.rem_nxt_imgview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });
        holder.rem_nxt_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (item_type.equals("SLAB") || item_type.equals("Slab") || item_type.equals("slab")) {
                    getItemSlabDetails(finalInv_id, finalInventorystatus);
                } else {
                    addTOCart(finalBarcode_id, position, finalInventorystatus, holder.trans_img);
                }
            }
        });

        return rowView;
    }


    /**
     * Adds a row to the cart only when it has a barcode and its status is not ONSO, ONTransfer,
     * ONHOLD, Pick Ticket, In Cart or Added. The row is marked "Added" and the checked icon is
     * shown before the request returns. notifyUIThread restores the earlier status unless the
     * server reports the item Added Successfully. Once the add is confirmed, a later tap on the
     * row takes the "Added" branch and sends no second request.
     */
    private void addTOCart(String barcode_id, int position, String Inventorystatus, ImageView trans_img) {
        // A row without a barcode sends no request and shows no toast.
        if (!barcode_id.equals("")) {
            selected_position = position;
            // Statuses that reach the request are an empty status, INSTOCK and any status not
            // named in this list.
            if (!Inventorystatus.equals("ONSO") && !Inventorystatus.equals("ONTransfer") && !Inventorystatus.equals("ONHOLD") && !Inventorystatus.equals("Pick Ticket") && !Inventorystatus.equals("In Cart") && !Inventorystatus.equals("Added")) {
                HashMap<String, Object> map_OrderLists = my_inventory_List.get(position);
                System.out.println("selectedItem..." + map_OrderLists.toString());

                cart_position = position;
                // The status must be saved before the put below overwrites it, or notifyUIThread
                // would have nothing to restore.
                cart_previous_status = map_OrderLists.get("Inventorystatus");
                map_OrderLists.put("Inventorystatus", "Added");
                System.out.println("selectedItem111..." + map_OrderLists.toString());
                my_inventory_List.set(position, map_OrderLists);
                // Only the icon is updated here, with no notifyDataSetChanged. The map already
                // says "Added", so the next bind of this row also shows the checked icon.
                trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                // With barcode B77, group 3 and user 12, the query becomes
                // "Module=SalesRep&act=addToCart&barcodeID=B77&UserGroupID=3&ID=12". The values
                // are joined as they are, with no encoding.
                String urlstring = "Module=SalesRep&act=addToCart" + "&barcodeID=" + barcode_id + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
                System.out.println(url_str + urlstring);
                final int taskId = CART_VALIDTION;
                // The adapter passes itself as the notifier, so the result comes back through
                // notifyUIThread with CART_VALIDTION as the request code.
                SPSAsyncTask task = new SPSAsyncTask(getContext(), url_str, urlstring, this, taskId);
                task.execute();

            } else if (Inventorystatus.equals("Added")) {
                // The row has already been marked by an earlier add on this screen, and the
                // message reports it as In Cart.
                Toast.makeText(getContext(), "Selected inventory status is In Cart", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Selected inventory status is " + Inventorystatus, Toast.LENGTH_SHORT).show();
            }
        } else {
            selected_position = 0;
        }
    }


    /**
     * Only CART_VALIDTION responses are handled. Markers are tested with contains, in order, and
     * the first match decides the toast. A response with both "ONHOLD" and "Added Successfully"
     * shows the hold message and counts as not added.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {

            if (requestCode == CART_VALIDTION) {
                // This flag becomes true only on "Added Successfully". Every other outcome,
                // including text that matches no marker and so shows no toast, leads to the
                // rollback below.
                boolean added = false;
                try {
                    if (response.length() > 0) {
                        System.out.println("response.." + response + "test");
                        String response_str = JsonUtil
                                .convertUTF8EncodedStringToNormalString(response);
                        System.out.println("response_str.." + response_str + "test");

                        // This check runs before the marker checks, so any response that contains
                        // the text "null" anywhere is treated as a failure.
                        if (response.equals("null") || response.equals("") || response.contains("null")) {
                            Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                        } else {
                            System.out.println("response111.." + response);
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
                                added = true;
                                Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.", Toast.LENGTH_SHORT).show();
                }
                // Only one pending add is tracked. A second add started before the first response
                // overwrites cart_position and cart_previous_status, so the response is applied to
                // the row tapped last. The bounds check covers a list that was cleared or shrank
                // meanwhile. The "Added" test keeps the rollback from overwriting a status that
                // changed since the tap.
                if (!added && cart_position >= 0 && cart_position < my_inventory_List.size()
                        && "Added".equals(my_inventory_List.get(cart_position).get("Inventorystatus"))) {
                    my_inventory_List.get(cart_position).put("Inventorystatus", cart_previous_status);
                    // A redraw is needed because the icon was set directly on the view. Without
                    // it, the checked icon would stay until the row was rebound.
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds the detail fragment into nav_host_fragment instead of replacing the host, and hides the
     * host fragment. The host keeps its view and list state, and since the transaction is on the
     * back stack, going back removes the detail fragment and shows the host again.
     */
    private void getItemSlabDetails(String inv_id, String Inventorystatus) {
        SlabDetailInfoFragment slabDetailInfoFragment = new SlabDetailInfoFragment();
        System.out.println("item_id......" + item_id + "    inv_id..." + inv_id+ "    Inventorystatus..." + Inventorystatus);

        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.getBackStackEntryCount();
        // These are the argument keys the detail fragment receives: the adapter's item_id, plus
        // this row's ID and cleaned status, where an absent value arrives as "".
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putString("inv_id", inv_id);
        bundle.putString("Inventorystatus", Inventorystatus);

        slabDetailInfoFragment.setArguments(bundle);
        // The tag lets other code find this fragment by name through the fragment manager.
        fragmentTransaction.add(R.id.nav_host_fragment, slabDetailInfoFragment, "SlabDetailInfoFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(fragment);
        fragmentTransaction.show(slabDetailInfoFragment);
        fragmentTransaction.commit();
    }
}
