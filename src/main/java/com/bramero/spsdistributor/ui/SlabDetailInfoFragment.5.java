package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.adapter.SelectItemsListAdapter;
import com.bramero.spsdistributor.adapter.SlabSaleHistoryListAdapter;
import com.bramero.spsdistributor.adapter.WalkthroughListAdapter;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment is passed as the notifier to every SPSAsyncTask it starts. The request codes 29,
 * 30, 300 and 113 are what tell the responses apart, so each must stay unique and match the
 * handling side.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {
    ListView select_items_list, lotsalehistory_list, walkthrough_list;
    EditText notes_val;
    Button walk_thr_btn, sel_item_btn;
    Button his_id_one_btn, his_id_two_btn, his_id_three_btn, his_sipl_btn;
    Button item_id_one_btn, item_id_two_btn, item_id_three_btn, item_sipl_btn,item_bin_btn;
    Button sale_his_btn;
    SlabSaleHistoryListAdapter slabSaleHistoryListAdapter;
    WalkthroughListAdapter walkthroughListAdapter;
    SelectItemsListAdapter selectItemsListAdapter;

    String check_user;
    String dbItemType;
    String User_ID;
    String UserGroup_ID;
    String url_str;
    String LengthUnitsSymbol;

    String slab_id;
    String item_id;
    String BarCodeID;

    ArrayList<String> inv_ids;

    String IDOneLabel, IDTwoLabel, IDThreeLabel;

    /**
     * Highlights one history tab. Type 0 is the SIPL button, and 1 to 3 are ID buttons by
     * position. The selected button gets tint_clr text on back_color, the others back_color text
     * on white. Types outside the handled range leave every colour unchanged. getResources needs
     * the fragment attached to a context.
     */
    private void setHisSubViewsColors(int type) {
        // All three labels must be non-null, since equals is called on each of them. An empty
        // string means that ID is absent.
        if ((!IDOneLabel.equals("")) && (!IDTwoLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDThreeHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 3) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDThreeHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals("")) && (!IDTwoLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDTwoLabel.equals("")) && (!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDTwoHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 2) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDTwoHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDOneLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDTwoLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else if ((!IDThreeLabel.equals(""))) {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
                setIDOneHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
            } else if (type == 1) {
                setSIPLHisBtnColor(getResources().getColor(R.color.back_color),getResources().getColor(R.color.colorWhite));
                setIDOneHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        } else {
            if (type == 0) {
                setSIPLHisBtnColor(getResources().getColor(R.color.tint_clr),getResources().getColor(R.color.back_color));
            }
        }
    }

    /**
     * Every colour setter takes the text colour first and the background colour second. Swapping
     * the arguments inverts the selected and unselected look.
     */
    private void setMultipleItemsBtnColor(int text,int back) {
        sel_item_btn.setTextColor(text);
        sel_item_btn.setBackgroundColor(back);
    }

    private void setWalkthroughBtnColor(int text,int back){
        walk_thr_btn.setTextColor(text);
        walk_thr_btn.setBackgroundColor(back);
    }

    private void setLotHisBtnColor(int text,int back){
        sale_his_btn.setTextColor(text);
        sale_his_btn.setBackgroundColor(back);
    }

    private void setSIPLItemsBtnColor(int text,int back){
        item_sipl_btn.setTextColor(text);
        item_sipl_btn.setBackgroundColor(back);
    }

    private void setIDOneItemsBtnColor(int text,int back){
        item_id_one_btn.setTextColor(text);
        item_id_one_btn.setBackgroundColor(back);
    }

    private void setIDTwoItemsBtnColor(int text,int back){
        item_id_two_btn.setTextColor(text);
        item_id_two_btn.setBackgroundColor(back);
    }

    private void setIDThreeItemsBtnColor(int text,int back){
        item_id_three_btn.setTextColor(text);
        item_id_three_btn.setBackgroundColor(back);
    }

    private void setBinItemsBtnColor(int text,int back){
        item_bin_btn.setTextColor(text);
        item_bin_btn.setBackgroundColor(back);
    }

    private void setSIPLHisBtnColor(int text,int back){
        his_sipl_btn.setTextColor(text);
        his_sipl_btn.setBackgroundColor(back);
    }

    private void setIDOneHisBtnColor(int text,int back){
        his_id_one_btn.setTextColor(text);
        his_id_one_btn.setBackgroundColor(back);
    }

    private void setIDTwoHisBtnColor(int text,int back){
        his_id_two_btn.setTextColor(text);
        his_id_two_btn.setBackgroundColor(back);
    }

    private void setIDThreeHisBtnColor(int text,int back){
        his_id_three_btn.setTextColor(text);
        his_id_three_btn.setBackgroundColor(back);
    }

    private void openGoogleMaps(String loc_val) {
        // Spaces become '+' before the location is passed on, so "a b c" becomes "a+b+c". Other
        // characters are left as they are.
        loc_val=loc_val.replace(" ","+");
        String map_loc=loc_val;
        displayMap(map_loc);
    }

    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    private void getSlabDetails() {
        String params = "Module=SalesRep&act=getDetailInformation" + "&UserGroupID=" + UserGroup_ID + "&UserID=" + User_ID + "&SlabID=" + slab_id + "&ItemID=" + item_id;
        System.out.println(url_str + params);
        // Request code 29 marks the detail-information response.
        new SPSAsyncTask(getContext(), url_str, params, this, 29).execute();
    }

    private void addTOCart() {
        String params = "Module=SalesRep&act=addToCart" + "&barcodeID=" + BarCodeID + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
        System.out.println(url_str + params);
        // Request code 30 marks the single-barcode add-to-cart response.
        new SPSAsyncTask(getContext(), url_str, params, this, 30).execute();
    }

    private void addInventoryTOCart() {
        // inv_ids must hold at least one id. For ["4","7"] the builder holds "4,7," and the
        // trimmed value is "4,7". With no ids it holds "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        StringBuilder sb=new StringBuilder();
        for(String s:inv_ids) {
            sb.append(s);
            sb.append(",");
        }
        // drop the trailing comma
        String line_ids=sb.toString().substring(0, sb.toString().length()-1);
        System.out.println("line_ids..."+line_ids);
        String params = "Module=SalesRep&act=AddInventoryToCart" + "&LineIDs=" + line_ids + "&UserGroupID=" + UserGroup_ID + "&ID=" + User_ID;
        System.out.println(url_str + params);
        // Request code 300 marks the multi-line inventory add-to-cart response, separate from code
        // 30.
        new SPSAsyncTask(getContext(), url_str, params, this, 300).execute();
    }

    private void changeSlabNotes(){
        String params="Module=SalesRep&act=changeSlabNotes"+"&Notes="+notes_val.getText().toString()+"&ID="+slab_id+"&UserGroupID="+UserGroup_ID+"&UserID="+User_ID;
        System.out.println(url_str + params);
        // Request code 113 marks the notes-change response. The notes are sent exactly as typed in
        // notes_val.
        new SPSAsyncTask(getContext(), url_str, params, this, 113).execute();
    }

    private void displaySelectItemsList(ArrayList<HashMap<String, Object>> mul_items_list) {
        // The list is emptied in place rather than replaced, so the instance handed to the adapter
        // below is the same one addInventoryTOCart later reads.
        if(inv_ids.size()>0){
            inv_ids.clear();
        }
        // The hideDetailViews codes pair up per list: select items uses 3 when rows exist and 0
        // when empty, walkthrough uses 4 and 1, and sale history uses 5 and 2.
        if (mul_items_list.size() > 0) {
            hideDetailViews(3);
            selectItemsListAdapter = new SelectItemsListAdapter(getActivity(), mul_items_list,dbItemType,this,item_id,check_user,UserGroup_ID,User_ID,url_str,LengthUnitsSymbol,inv_ids);
            select_items_list.setAdapter(selectItemsListAdapter);
        } else {
            hideDetailViews(0);
        }
    }

    private void displayWalkthroughList(ArrayList<HashMap<String, Object>> walkth_list) {
        // An empty list takes the empty-state code 1 and builds no adapter, so walkthrough_list
        // keeps whatever adapter it had before.
        if (walkth_list.size() > 0) {
            hideDetailViews(4);
            walkthroughListAdapter = new WalkthroughListAdapter(getActivity(), walkth_list);
            walkthrough_list.setAdapter(walkthroughListAdapter);
        } else {
            hideDetailViews(1);
        }
    }

    private void displayLotHistoryList(ArrayList<HashMap<String, Object>> sab_his_list) {
        // An empty list takes the empty-state code 2 and leaves lotsalehistory_list's previous
        // adapter in place.
        if (sab_his_list.size() > 0) {
            hideDetailViews(5);
            slabSaleHistoryListAdapter = new SlabSaleHistoryListAdapter(getActivity(), sab_his_list);
            lotsalehistory_list.setAdapter(slabSaleHistoryListAdapter);
        } else {
            hideDetailViews(2);
        }
    }

    /**
     * Null and empty input are returned unchanged. Otherwise exactly one character is dropped, so
     * "abc" becomes "ab".
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length()-1);
    }

}
