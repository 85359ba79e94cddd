/*
 * Shows one row per inventory record, each a string-keyed map, with a status icon, serial number,
 * barcode, bin and formatted quantity. A tap on any part of a row opens a slab detail screen when
 * the adapter's item type is slab; otherwise it sends an add-to-cart request for the row's
 * barcode. An add marks the row "Added" at once and keeps its position and old status in
 * pending_position and pending_status. SPSAsyncTask posts the request and calls notifyUIThread
 * with the reply. That method shows a message and puts the old status back unless the reply
 * contains "Added Successfully". The adapter and its caller share one list object, since it is
 * handed to ArrayAdapter as its backing data.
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
 * Implements Constants so request codes such as CART_VALIDTION can be used unqualified, and
 * SPSAsyncTaskNotifier so SPSAsyncTask can deliver its reply to notifyUIThread.
 */
public class ItemInventorySeralizeListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants,
        SPSAsyncTaskNotifier {
    Activity context;
    /**
     * Backing list also given to the ArrayAdapter superclass, so changes here, such as clear() or
     * put() on a row map, are what the list view displays after notifyDataSetChanged.
     */
    ArrayList<HashMap<String, Object>> my_inventory_List;
    int selected_position =0;
    /**
     * Index of the row whose add-to-cart reply is awaited; -1 means no add has been sent yet. Only
     * one pending add is tracked, so a second add before the first reply replaces this and
     * pending_status.
     */
    int pending_position = -1;
    /**
     * Inventorystatus value the row had before it was set to "Added". It is typed Object because
     * row map values are Object, and it may be null if the row had no such key.
     */
    Object pending_status;
    String User_ID, UserGroup_ID,item_id,check_user,item_type,url_str;
    Fragment fragment;
    /**
     * item_type picks what a tap does, item_id goes to the slab detail screen, and UserGroup_ID,
     * User_ID and url_str build the add-to-cart request. fragment is the screen hidden when slab
     * details are shown.
     */
    public ItemInventorySeralizeListAdapter(Activity context, ArrayList<HashMap<String, Object>> my_inventory_List,String item_type,Fragment fragment,String item_id,String check_user,String UserGroup_ID,String User_ID,String url_str) {
        super(context, R.layout.seralize_slab_adapter, my_inventory_List);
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
     * Empties the shared backing list and refreshes the view. A null or already empty list is left
     * as is, with no refresh.
     */
    public void clearData() {
        if (my_inventory_List != null) {
            if (!my_inventory_List.isEmpty()) {
                my_inventory_List.clear();
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView isjob_loc_img,trans_img,barcode_img;
        TextView isloc_lbl,sernum_lbl,barcode_lbl,bin_lbl,qty_lbl;
        LinearLayout nxt_imgview;
        ImageView nxt_img;
    }
    /**
     * Each row map must hold non-null values for status, ID, Itemnumber, BarcodeID, Bin,
     * Inventorystatus and OnHand. It also needs Location when status is "1" and UOM when OnHand is
     * non-zero, because toString() is called on each of them.
     */
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null rowView means the list has no view to recycle, so a new row is inflated and its
        // holder is built once and stored as the tag.
        if (rowView == null) {
            rowView = inflator.inflate(R.layout.seralize_slab_adapter, null);
            holder = new ViewHolder();
            holder.isjob_loc_img = (ImageView) rowView.findViewById(R.id.isjob_loc_img);
            holder.isloc_lbl = (TextView)rowView.findViewById(R.id.isloc_lbl);
            holder.sernum_lbl = (TextView)rowView.findViewById(R.id.sernum_lbl);
            holder.barcode_img = (ImageView) rowView.findViewById(R.id.barcode_img);
            holder.barcode_lbl = (TextView)rowView.findViewById(R.id.barcode_lbl);
            holder.bin_lbl = (TextView)rowView.findViewById(R.id.bin_lbl);
            holder.qty_lbl = (TextView)rowView.findViewById(R.id.qty_lbl);
            holder.trans_img = (ImageView) rowView.findViewById(R.id.trans_img);
            holder.nxt_imgview = (LinearLayout)rowView.findViewById(R.id.nxt_imgview);
            holder.nxt_img = (ImageView) rowView.findViewById(R.id.nxt_img);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Fields start empty, so a missing value shows as blank text rather than the previous
        // row's text in a recycled view.
        String barcode_str="",bin_str="",inventorystatus_str="";
        String inventory_id_str="",sernum_str="",qty_str="";

        System.out.println("status_str..."+my_inventory_List.get(position).get("status").toString());

        // The location icon and label appear only when status is exactly the text "1"; any other
        // value hides both.
        if (my_inventory_List.get(position).get("status").toString().equals("1")) {
            holder.isjob_loc_img.setVisibility(View.VISIBLE);
            holder.isloc_lbl.setVisibility(View.VISIBLE);
            holder.isloc_lbl.setText(my_inventory_List.get(position).get("Location").toString());
        } else {
            holder.isjob_loc_img.setVisibility(View.GONE);
            holder.isloc_lbl.setVisibility(View.GONE);
        }
        // The literal text "null" is treated like an empty value, so such fields stay empty and
        // their labels show blank.
        if (!my_inventory_List.get(position).get("ID").toString().equals("null") &&
                !my_inventory_List.get(position).get("ID").toString().equals("")) {
            inventory_id_str = my_inventory_List.get(position).get("ID").toString();
        }
        if (!my_inventory_List.get(position).get("Itemnumber").toString().equals("null") &&
                !my_inventory_List.get(position).get("Itemnumber").toString().equals("")) {
            sernum_str = "# " + my_inventory_List.get(position).get("Itemnumber").toString();
        }
        if (!my_inventory_List.get(position).get("BarcodeID").toString().equals("null") &&
                !my_inventory_List.get(position).get("BarcodeID").toString().equals("")) {
            barcode_str = my_inventory_List.get(position).get("BarcodeID").toString();
        }
        if (!my_inventory_List.get(position).get("Bin").toString().equals("null") &&
                !my_inventory_List.get(position).get("Bin").toString().equals("")) {
            bin_str = my_inventory_List.get(position).get("Bin").toString();
        }
        if (!my_inventory_List.get(position).get("Inventorystatus").toString().equals("null") &&
                !my_inventory_List.get(position).get("Inventorystatus").toString().equals("")) {
            inventorystatus_str = my_inventory_List.get(position).get("Inventorystatus").toString();
        }
        // Quantity is shown only for a non-zero OnHand. "0" and "0.0" are skipped, but "0.00"
        // would still be formatted and shown. Double.parseDouble throws NumberFormatException for
        // any other non-numeric text.
        if (!my_inventory_List.get(position).get("OnHand").toString().equals("null") &&
                !my_inventory_List.get(position).get("OnHand").toString().equals("") &&
                !my_inventory_List.get(position).get("OnHand").toString().equals("0")&&
                !my_inventory_List.get(position).get("OnHand").toString().equals("0.0")) {
           // Uses the default locale with grouping and two decimals. For example, OnHand "1234.5"
           // becomes "1,234.50" in an English locale, and with an empty UOM the label reads
           // "1,234.50 SF".
           String qty = String.format("%,.2f",
                   Double.parseDouble(my_inventory_List.get(position).get("OnHand").toString()));
            String uom_str = "" ;
            if (!my_inventory_List.get(position).get("UOM").toString().equals("null") &&
                    !my_inventory_List.get(position).get("UOM").toString().equals("")) {
                uom_str = my_inventory_List.get(position).get("UOM").toString();
            }
            // A missing or "null" UOM falls back to the unit SF.
            if (!uom_str.equals("")) {
                qty_str = qty+" "+uom_str;
            }else {
                qty_str = qty+" SF";
            }
        }
        if (!qty_str.equals("")){
            qty_str = qty_str;
        } else {
            qty_str = "";
        }
        // The status icon is always visible. INSTOCK, an unrecognised status and an empty status
        // all show the unchecked icon, and "Added" shows the checked icon.
        if (!inventorystatus_str.equals("")) {
            holder.trans_img.setVisibility(View.VISIBLE);
            if (inventorystatus_str.equals("ONSO")){
               holder. trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.so_icon));
            } else if (inventorystatus_str.equals("ONTransfer")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.transfer_icon));
            } else if (inventorystatus_str.equals("INSTOCK")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            } else if (inventorystatus_str.equals("ONHOLD")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.hold_icon));
            }else if (inventorystatus_str.equals("Pick Ticket")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pick_ticket));
            }else if (inventorystatus_str.equals("In Cart")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.incart));
            } else if (inventorystatus_str.equals("Added")){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            } else {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            }
        }else{
           holder.trans_img.setVisibility(View.VISIBLE);
           holder. trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }

        // Every label and icon is set in both branches so a recycled row never keeps a previous
        // row's text or image.
        if (!sernum_str.equals("")) {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText(sernum_str);
        } else {
            holder.sernum_lbl.setVisibility(View.VISIBLE);
            holder.sernum_lbl.setText("");
        }
        if (!barcode_str.equals("")) {
            holder.barcode_img.setVisibility(View.VISIBLE);
            holder.barcode_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.barcode_icon));
            holder.barcode_lbl.setVisibility(View.VISIBLE);
            holder.barcode_lbl.setText(barcode_str);
        } else {
            // The barcode icon stays visible with no image, so it keeps its place in the layout
            // and can still take taps.
            holder.barcode_img.setVisibility(View.VISIBLE);
            holder.barcode_img.setImageDrawable(null);
            holder.barcode_lbl.setVisibility(View.VISIBLE);
            holder.barcode_lbl.setText("");
        }

        if (!bin_str.equals("")) {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText(bin_str);
        } else {
            holder.bin_lbl.setVisibility(View.VISIBLE);
            holder.bin_lbl.setText("");
        }
        if (!qty_str.equals("")) {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            holder.qty_lbl.setText(qty_str);
        } else {
            holder.qty_lbl.setVisibility(View.VISIBLE);
            holder.qty_lbl.setText("");
        }

        // Slab items open the slab details, other items are added to the cart
        ImageView trans_img = holder.trans_img;
        // Anonymous listeners can only capture effectively final locals, so the row's values are
        // copied here. Listeners are set again on every getView call, so a recycled row acts on
        // its current row's data.
        String finalInv_id = inventory_id_str;
        String finalInventorystatus = inventorystatus_str;
        String finalBarcode = barcode_str;
        holder.trans_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact spellings "SLAB", "Slab" and "slab" open slab details; any other
                // item type, such as "sLab", takes the add-to-cart path.
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,finalInventorystatus);
                }else {
                    addTOCart(finalBarcode, position, finalInventorystatus,trans_img);
                }
            }
        });
        // Holds the same value as finalInventorystatus; the listeners below use it in the same
        // way.
        String status = inventorystatus_str;
        holder.sernum_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(finalBarcode, position, status ,trans_img);
                }
            }
        });

        holder.barcode_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(finalBarcode, position, status,trans_img);
                }
            }
        });

        holder.barcode_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(finalBarcode, position, status,trans_img);
                }
            }
        });

        // Same barcode as finalBarcode, used by the bin, quantity and next-arrow listeners.
        String barcode_str1 = barcode_str;
        holder.bin_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(barcode_str1, position, status,trans_img);
                }
            }
        });

        holder.qty_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(barcode_str1, position, status ,trans_img);
                }
            }
        });
        // The next-arrow container and its image both get the same handler, so a tap on either one
        // leads to the same action.
        holder.nxt_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(barcode_str1, position, status,trans_img);
                }
            }
        });
        holder.nxt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_type.equals("SLAB") ||
                    item_type.equals("Slab") ||
                    item_type.equals("slab")){
                    getItemSlabDetails(finalInv_id,status);
                }else {
                    addTOCart(barcode_str1, position, status,trans_img);
                }
            }
        });
        return rowView;
    }

    /**
     * trans_img is the tapped row's icon, passed in so the checked image shows at once without
     * waiting for the list to redraw.
     */
    private void addTOCart(String barcode_str,int position,String status,ImageView trans_img) {
        // A row with no barcode cannot be added; selected_position is reset to 0 and no request is
        // sent.
        if (!barcode_str.equals("")){
            selected_position = position;
            // Rows already on a sales order, on transfer, on hold, on a pick ticket or in a cart
            // only get a toast naming their status. Any other status, including "Added", sends a
            // new request.
            if (status.equals("ONSO") || status.equals("ONTransfer") || status.equals("ONHOLD")
                    || status.equals("Pick Ticket") || status.equals("In Cart") ){
                Toast.makeText(getContext(),"Selected inventory status is "+status,Toast.LENGTH_SHORT).show();
            }else {
                // The row map is changed in place and the icon is set before the request is sent.
                // notifyUIThread restores the previous status unless the server confirms the add.
                HashMap hashMap = my_inventory_List.get(position);
                System.out.println("selectedItem..." + hashMap.toString());
                // Saved before the status is overwritten so notifyUIThread can put the old value
                // back if the add fails.
                pending_position = position;
                pending_status = hashMap.get("Inventorystatus");
                hashMap.put("Inventorystatus", "Added");
                System.out.println("selectedItem111..." + hashMap.toString());
                my_inventory_List.set(position, hashMap);
                trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));

                // Form-style body with the barcode, user group and user id; SPSAsyncTask posts it
                // to url_str.
                String post_data = "Module=SalesRep&act=addToCart&barcodeID=" + barcode_str
                        + "&UserGroupID=" + UserGroup_ID
                        + "&ID=" + User_ID;
                System.out.println(url_str + post_data);
                // The reply arrives later through notifyUIThread on this adapter, tagged with
                // CART_VALIDTION so it can be told apart from other request codes.
                new SPSAsyncTask(getContext(),
                        url_str, post_data, this, CART_VALIDTION).execute();
            }
        }else{
            selected_position = 0;
        }
    }

    /**
     * For CART_VALIDTION replies, the text is matched by substring and a toast explains the
     * result. Only a match on "Added Successfully" keeps the optimistic "Added" status. Replies
     * for other request codes are not handled in any branch.
     */
    @Override
    public void notifyUIThread(String response, boolean serverDown, int requestCode) {
        String response_str;
        boolean added = false;
        if (response.isEmpty() && requestCode != IME_ACTION_DONE && response.equals(null)) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CART_VALIDTION ){
            try {
                if (response.length() > 0) {
                    System.out.println("response.." + response+"test");
                    response_str = JsonUtil.
                            convertUTF8EncodedStringToNormalString(response);
                    System.out.println("response_str.." + response_str+"test");
                    // Any reply containing the text "null" anywhere counts as a failed add, even
                    // if it also contains a success message.
                    if (response.equals("null") ||
                            response.equals("") || response.contains("null")) {
                        Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();

                    } else {
                        System.out.println("response111.." + response);
                        // The checks run in order and the first match wins. For example, a reply
                        // containing both "ONSO" and "Added Successfully" shows the sales order
                        // message and the row is reverted.
                        if (response.contains("MultipleRecords")){
                            Toast.makeText(getContext(), "Multiple products match your barcode scan. Please select one of the following to be added to the cart.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("NoRecords")){
                            Toast.makeText(getContext(), "No products match your barcode scan.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("ONHOLD")){
                            Toast.makeText(getContext(), "Scanned inventory is on Hold.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("ONSO")){
                            Toast.makeText(getContext(), "Scanned inventory is allocated to SaleOrder.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("SOLD")){
                            Toast.makeText(getContext(), "Scanned inventory is Sold.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("WriteOff")){
                            Toast.makeText(getContext(), "Scanned inventory is WriteOff..", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")){
                            Toast.makeText(getContext(), "The selected inventory is allocated to another Transaction. Please search again to select the inventory.", Toast.LENGTH_SHORT).show();
                        }else  if (response.contains("Error!: Your session is expired. Please refresh the page to login.")){
                            Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.", Toast.LENGTH_SHORT).show();
                        }else if (response.contains("Added Successfully")){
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
            // Runs after the try, so exceptions and unmatched replies also revert. The bounds
            // check skips the revert when the list has shrunk, for example after clearData, since
            // the add was sent. notifyDataSetChanged redraws the icon from the restored status.
            if (!added && pending_position >= 0 && pending_position < my_inventory_List.size()) {
                my_inventory_List.get(pending_position).put("Inventorystatus", pending_status);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens a SlabDetailInfoFragment for the row and passes the adapter's item_id plus the row's
     * inventory id and status as arguments.
     */
    private void getItemSlabDetails(String inv_id,String status_str) {
        SlabDetailInfoFragment slabDetailInfoFragment = new SlabDetailInfoFragment();
        System.out.println("item_id......"+item_id+"    inv_id..."+inv_id+"    Inventorystatus..."+status_str);
        // Uses the manager the host fragment belongs to, so the detail screen is added beside the
        // host in the same container rather than nested inside it.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        fragmentManager.getBackStackEntryCount();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putString("inv_id", inv_id);
        bundle.putString("Inventorystatus", status_str);
        slabDetailInfoFragment.setArguments(bundle);
        // add rather than replace keeps the host fragment alive. It is only hidden, so its list
        // and scroll position are still there on return.
        ft.add(R.id.nav_host_fragment, slabDetailInfoFragment, "SlabDetailInfoFragment");
        // Putting the transaction on the back stack lets Back undo it, which removes the detail
        // fragment and shows the host fragment again.
        ft.addToBackStack(null);
        ft.hide(fragment);
        ft.show(slabDetailInfoFragment);
        // commit schedules the transaction; the fragment change happens on a later pass of the
        // main thread, not before this method returns.
        ft.commit();
    }
}
