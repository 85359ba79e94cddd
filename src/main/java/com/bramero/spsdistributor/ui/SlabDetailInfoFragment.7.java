package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail screen for one slab: header, status panel, remnant panel and size/price tables, all bound
 * in initializeviews from a single response map.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    /**
     * Static, so one ImageLoader is shared by every instance of this fragment. It must be set
     * before initializeviews loads the slab image.
     */
    static ImageLoader imageLoader;

    TextView partyname_lbls, barcode_lbl, picktic_lbl, idOne, idtwo, idthree, cst_lbl, Bill_to_val;
    TextView Ship_to_val, Bill_to_ph, Bill_to_add, loc_lbl, picktic_dt_lbl, pickticBill_to_val, pickticShip_to_val, pickticBill_to_ph, pickticship_to_ph, pickticBill_to_add, pickticship_to_add;
    TextView HoldBill_to_ph, HoldBill_to_add, HoldShip_to_val, Holdship_to_ph, Holdship_to_add, HoldBill_to_val;
    TextView Hold_lbl, Hold_dt_lbl, Transfer_lbl, Transfer_dt_lbl, TransferBill_to_val, TransferShip_to_val;
    Button his_id_one_btn, his_id_two_btn, his_id_three_btn, item_id_one_btn, item_id_two_btn, item_id_three_btn;
    TextView rem_cur_lbl, rem_cur_lbl1, rem_cur_lbl2, rem_cur_lbl3;
    TextView rem_curnorm_lbl, rem_curnorm_lbl1, rem_curnorm_lbl2, rem_curnorm_lbl3, rem_curleft_lbl, rem_curleft_lbl1, rem_curleft_lbl2, rem_curleft_lbl3, rem_curright_lbl, rem_curright_lbl1, rem_curright_lbl2;
    LinearLayout bill_ph_lyt, bill_add_lyt, Hold_lyt, Transfer_lyt, picktic_lyt;
    LinearLayout pickticship_ph_lyt, pickticbill_ph_lyt, pickticbill_add_lyt, pickticship_add_lyt, Holdbill_ph_lyt, Holdbill_add_lyt, Holdship_ph_lyt, Holdship_add_lyt;
    LinearLayout rem_cur_hed, rem_curleft_hed, rem_curright_hed, rem_curnorm_hed;
    ImageView barcode_img;
    String RemenantCreatedFromSO, RemenantCreatedBarcodeID, RemenantCreatedJobName, RemenantCreatedFromParty, RemenantCreatedDate, AvgEstCost, UOM, RemnantShape, TLineLength1, TLineWidth1, ReceivedLength1, ReceivedWidth1, CurrentSlabLength1, CurrentSlabWidth1;
    String ShipToName, ShipToAttn, ShipToAddress, ShipToAddress2, ShipToCity, ShipToState, ShipToZip, ShipToPhone1, AccountingAddress, AccountingAddress2, AccountingCity, AccountingState, AccountingZip, AccountingPhone1, ShipTo_Add_Str, BillTo_Add_Str;
    String OppAccountingAddress, OppAccountingAddress2, OppAccountingCity, OppAccountingState, OppAccountingZip, OppAccountingPhone1, OppBillTo_Add_Str;
    String TransferNumber, TransferESTDeliveryDate, TransferRequestedShipDate, TransferFrom, TransferTo, JobName, OppCustomerName, TransCustomerName, TransactionNumber, TransactionDate, ExpiryDate, TransactionSubID;
    String ItemNumber, Material, Location, Bin, UnitPrice, FOBUnitPrice, COGSUnitPrice, Extended, COGSExtended, CurrentQuantity, Inventorystatus, BarCodeID,
            LengthUnitsSymbol, FilePath, Supplier, ProductFormValue, Notes, Quantity, Category, SubCategory, ProductGroup, IDOneLabel, IDTwoLabel, IDThreeLabel, IDOne, IDTwo, IDThree;
    EditText notes_val;

    /**
     * Empty when there is no file. Otherwise it holds FilePath + "/" + the chosen file name.
     */
    String image_url = "";

    Button update_slabs, addtocart_btn;
    LinearLayout cart_layout;

    /**
     * Binds the detail response to the views, so it must run on the main thread. Text fields
     * become "" and numeric fields become 0.0 when missing, "null" or empty, so the display code
     * compares with "" and 0 instead of null. Bad numbers and short date strings are not caught
     * and reach the caller.
     */
    private void initializeviews(HashMap<String, Object> map) {
        HashMap<String, Object> sub_itemMap = new HashMap<>();
        HashMap<String, Object> sup_itemMap = new HashMap<>();
        ArrayList<HashMap<String, Object>> InfoList = new ArrayList<HashMap<String, Object>>();
        try {
            // A missing key makes get return null, and toString then throws. The catch turns that,
            // and any parse failure, into an empty list so binding continues.
            InfoList = JsonUtil.convertJsonToListMap(map.get("DetailInformation").toString());
        } catch (Exception e) {
            e.printStackTrace();
            InfoList = new ArrayList<HashMap<String, Object>>();
        }
        try {
            // Missing or unparsable file info becomes an empty list, which leads to the
            // placeholder icon below.
            FileInfo = JsonUtil.convertJsonToListMap(map.get("FileInfo").toString());
        } catch (Exception e) {
            e.printStackTrace();
            FileInfo = new ArrayList<HashMap<String, Object>>();
        }
        try {
            // Missing or unparsable supplier info becomes an empty map, which leaves Supplier
            // untouched below.
            sup_itemMap = JsonUtil.convertJsonToMap(map.get("SupplierInfo").toString());
        } catch (Exception e) {
            e.printStackTrace();
            sup_itemMap = new HashMap<String, Object>();
        }

        // Only the first detail row is used. Any further rows are ignored.
        if (InfoList.size() > 0)
            sub_itemMap = InfoList.get(0);

        if (map.containsKey("LengthUnitsSymbol")) {
            // The literal text "null" and an empty string both mean no value. This three-way rule
            // (missing key, "null", "") is repeated for every text field below, and each case
            // yields "".
            if (map.get("LengthUnitsSymbol").toString().equals("null") || map.get("LengthUnitsSymbol").toString().equals("")) {
                LengthUnitsSymbol = "";
            } else
                LengthUnitsSymbol = map.get("LengthUnitsSymbol").toString();
        } else {
            LengthUnitsSymbol = "";
        }

        if (map.containsKey("FilePath")) {
            if (map.get("FilePath").toString().equals("null") || map.get("FilePath").toString().equals("")) {
                FilePath = "";
            } else
                FilePath = map.get("FilePath").toString();
        } else {
            FilePath = "";
        }
        if (FileInfo.size() > 0) {
            String filename = "";
            for (int k = 0; k < FileInfo.size(); k++) {
                String subsource = "";
                HashMap<String, Object> filemap = FileInfo.get(k);
                if (filemap.containsKey("SubSource")) {
                    if (filemap.get("SubSource").toString().equals("null") || filemap.get("SubSource").toString().equals("")) {
                        subsource = "";
                    } else
                        subsource = filemap.get("SubSource").toString();
                } else
                    subsource = "";

                // Only these three spellings match. The loop does not stop at a match, so when
                // several files are tagged as slab, the last one wins.
                if (subsource.equals("Slab") || subsource.equals("SLAB") || subsource.equals("slab")) {
                    filename = filemap.get("ImageFileName").toString();
                }
            }
            // With no slab-tagged file, the first file is used. Its ImageFileName entry must
            // exist, or get returns null and toString throws NullPointerException outside any
            // catch.
            if (filename.equals("")) {
                filename = FileInfo.get(0).get("ImageFileName").toString();
            }
            // Joins the path and the name with a slash. An empty FilePath leaves the URL starting
            // with that slash.
            image_url = FilePath + "/" + filename;
            JsonUtil.loadImage(image_url, 0, slab_img, imageLoader);
            // The click listener is attached only when some file exists. With no files the
            // placeholder icon gets no listener here.
            slab_img.setOnClickListener(this);
        } else {
            image_url = "";
            slab_img.setImageDrawable(getResources().getDrawable(R.drawable.upload_icon));
        }

        // Supplier is assigned only when supplier info parsed to a non-empty map. Otherwise it
        // keeps whatever value it had before.
        if (sup_itemMap.size() > 0) {
            if (sup_itemMap.containsKey("dbSupplier")) {
                if (sup_itemMap.get("dbSupplier").toString().equals("null") || sup_itemMap.get("dbSupplier").toString().equals("")) {
                    Supplier = "";
                } else {
                    Supplier = sup_itemMap.get("dbSupplier").toString();
                }
            } else {
                Supplier = "";
            }
        }
        // Every detail field is assigned only inside this block. With no detail row they keep the
        // values from a previous call, and the code after the block still reads them.
        if (sub_itemMap.size() > 0) {
            if (sub_itemMap.containsKey("InventoryStatus")) {
                if (sub_itemMap.get("InventoryStatus").toString().equals("null") || sub_itemMap.get("InventoryStatus").toString().equals("")) {
                    Inventorystatus = "";
                } else {
                    Inventorystatus = sub_itemMap.get("InventoryStatus").toString();
                }
            } else {
                Inventorystatus = "";
            }

            if (sub_itemMap.containsKey("ItemNumber")) {
                if (sub_itemMap.get("ItemNumber").toString().equals("null") || sub_itemMap.get("ItemNumber").toString().equals("")) {
                    ItemNumber = "";
                } else {
                    ItemNumber = sub_itemMap.get("ItemNumber").toString();
                }
            } else {
                ItemNumber = "";
            }
            if (sub_itemMap.containsKey("Material")) {
                if (sub_itemMap.get("Material").toString().equals("null") || sub_itemMap.get("Material").toString().equals("")) {
                    Material = "";
                } else {
                    Material = sub_itemMap.get("Material").toString();
                }
            } else {
                Material = "";
            }

            if (sub_itemMap.containsKey("BarCodeID")) {

                if (sub_itemMap.get("BarCodeID").toString().equals("null") || sub_itemMap.get("BarCodeID").toString().equals("")) {
                    BarCodeID = "";
                } else {
                    BarCodeID = sub_itemMap.get("BarCodeID").toString();
                }
            } else {
                BarCodeID = "";
            }


            if (sub_itemMap.containsKey("Location")) {

                if (sub_itemMap.get("Location").toString().equals("null") || sub_itemMap.get("Location").toString().equals("")) {
                    Location = "";
                } else {
                    Location = sub_itemMap.get("Location").toString();
                }

            } else {
                Location = "";
            }

            if (sub_itemMap.containsKey("Notes")) {
                if (sub_itemMap.get("Notes").toString().equals("null") || sub_itemMap.get("Notes").toString().equals("")) {
                    Notes = "";
                } else {
                    Notes = sub_itemMap.get("Notes").toString();
                }

            } else {
                Notes = "";
            }

            if (sub_itemMap.containsKey("Bin")) {
                if (sub_itemMap.get("Bin").toString().equals("null") || sub_itemMap.get("Bin").toString().equals("")) {
                    Bin = "";
                } else {
                    Bin = sub_itemMap.get("Bin").toString();
                }
            } else {
                Bin = "";
            }

            if (sub_itemMap.containsKey("ProductFormValue")) {
                if (sub_itemMap.get("ProductFormValue").toString().equals("null") || sub_itemMap.get("ProductFormValue").toString().equals("")) {
                    ProductFormValue = "";
                } else {
                    ProductFormValue = sub_itemMap.get("ProductFormValue").toString();
                }

            } else {
                ProductFormValue = "";
            }


            if (sub_itemMap.containsKey("Category")) {
                if (sub_itemMap.get("Category").toString().equals("null") || sub_itemMap.get("Category").toString().equals("")) {
                    Category = "";
                } else {
                    Category = sub_itemMap.get("Category").toString();
                }
            } else {
                Category = "";
            }

            if (sub_itemMap.containsKey("SubCategory")) {

                if (sub_itemMap.get("SubCategory").toString().equals("null") || sub_itemMap.get("SubCategory").toString().equals("")) {
                    SubCategory = "";
                } else {
                    SubCategory = sub_itemMap.get("SubCategory").toString();
                }
            } else {
                SubCategory = "";
            }


            if (sub_itemMap.containsKey("ProductGroup")) {

                if (sub_itemMap.get("ProductGroup").toString().equals("null") || sub_itemMap.get("ProductGroup").toString().equals("")) {
                    ProductGroup = "";
                } else {
                    ProductGroup = sub_itemMap.get("ProductGroup").toString();
                }
            } else {
                ProductGroup = "";
            }


            if (sub_itemMap.containsKey("TransactionSubID")) {

                // "0" and "-0" also count as no sub ID. The hold label then shows only the
                // transaction number.
                if (sub_itemMap.get("TransactionSubID").toString().equals("null") || sub_itemMap.get("TransactionSubID").toString().equals("")
                        || sub_itemMap.get("TransactionSubID").toString().equals("0") || sub_itemMap.get("TransactionSubID").toString().equals("-0")
                ) {
                    TransactionSubID = "";
                } else {
                    TransactionSubID = sub_itemMap.get("TransactionSubID").toString();
                }
            } else {
                TransactionSubID = "";
            }

            if (sub_itemMap.containsKey("TransactionNumber")) {

                if (sub_itemMap.get("TransactionNumber").toString().equals("null") || sub_itemMap.get("TransactionNumber").toString().equals("")) {
                    TransactionNumber = "";
                } else {
                    TransactionNumber = sub_itemMap.get("TransactionNumber").toString();
                }

            } else {
                TransactionNumber = "";
            }

            if (sub_itemMap.containsKey("TransactionDate")) {

                if (sub_itemMap.get("TransactionDate").toString().equals("null") || sub_itemMap.get("TransactionDate").toString().equals("")) {
                    TransactionDate = "";
                } else {
                    String date = sub_itemMap.get("TransactionDate").toString();
                    // Keeps only what lies between the first 6 and the last 10 characters, then
                    // formats that. The raw text must be at least 16 characters long, or substring
                    // throws StringIndexOutOfBoundsException. Nothing in this method catches it,
                    // so it goes straight to the caller. Every date field below is trimmed the
                    // same way.
                    date = date.substring(6);
                    date = date.substring(0, date.length() - 10);
                    String t_date = parseDateToddMMyyyy(date);

                    System.out.println("t_date" + t_date);
                    TransactionDate = t_date;

                }

            } else {
                TransactionDate = "";
            }


            if (sub_itemMap.containsKey("ExpiryDate")) {

                if (sub_itemMap.get("ExpiryDate").toString().equals("null") || sub_itemMap.get("ExpiryDate").toString().equals("")) {
                    ExpiryDate = "";
                } else {
                    String edate = sub_itemMap.get("ExpiryDate").toString();
                    // Same trim as the transaction date: drop 6 leading and 10 trailing
                    // characters. This needs at least 16 characters of input.
                    edate = edate.substring(6);
                    edate = edate.substring(0, edate.length() - 10);
                    String e_date = parseDateToddMMyyyy(edate);
                    System.out.println("e_date" + e_date);
                    ExpiryDate = e_date;

                }

            } else {
                ExpiryDate = "";
            }

            if (sub_itemMap.containsKey("OppCustomerName")) {

                if (sub_itemMap.get("OppCustomerName").toString().equals("null") || sub_itemMap.get("OppCustomerName").toString().equals("")) {
                    OppCustomerName = "";
                } else {
                    OppCustomerName = sub_itemMap.get("OppCustomerName").toString();
                }

            } else {
                OppCustomerName = "";
            }


            if (sub_itemMap.containsKey("TransCustomerName")) {

                if (sub_itemMap.get("TransCustomerName").toString().equals("null") || sub_itemMap.get("TransCustomerName").toString().equals("")) {
                    TransCustomerName = "";
                } else {
                    TransCustomerName = sub_itemMap.get("TransCustomerName").toString();
                }

            } else {
                TransCustomerName = "";
            }


            if (sub_itemMap.containsKey("JobName")) {

                if (sub_itemMap.get("JobName").toString().equals("null") || sub_itemMap.get("JobName").toString().equals("")) {
                    JobName = "";
                } else {
                    JobName = sub_itemMap.get("JobName").toString();
                }

            } else {
                JobName = "";
            }


            if (sub_itemMap.containsKey("TransferNumber")) {

                if (sub_itemMap.get("TransferNumber").toString().equals("null") || sub_itemMap.get("TransferNumber").toString().equals("")) {
                    TransferNumber = "";
                } else {
                    TransferNumber = sub_itemMap.get("TransferNumber").toString();
                }

            } else {
                TransferNumber = "";
            }


            if (sub_itemMap.containsKey("TransferESTDeliveryDate")) {

                if (sub_itemMap.get("TransferESTDeliveryDate").toString().equals("null") || sub_itemMap.get("TransferESTDeliveryDate").toString().equals("")) {
                    TransferESTDeliveryDate = "";
                } else {
                    String tdate = sub_itemMap.get("TransferESTDeliveryDate").toString();
                    // Same 6-and-10 trim as the other dates. A shorter value throws out of this
                    // method.
                    tdate = tdate.substring(6);
                    tdate = tdate.substring(0, tdate.length() - 10);
                    String t_date = parseDateToddMMyyyy(tdate);
                    System.out.println("e_date" + t_date);
                    TransferESTDeliveryDate = t_date;

                }

            } else {
                TransferESTDeliveryDate = "";
            }   if (sub_itemMap.containsKey("TransferRequestedShipDate")) {

                if (sub_itemMap.get("TransferRequestedShipDate").toString().equals("null") || sub_itemMap.get("TransferRequestedShipDate").toString().equals("")) {
                    TransferRequestedShipDate = "";
                } else {
                    String tdate = sub_itemMap.get("TransferRequestedShipDate").toString();
                    // Same 6-and-10 trim as the other dates. A shorter value throws out of this
                    // method.
                    tdate = tdate.substring(6);
                    tdate = tdate.substring(0, tdate.length() - 10);
                    String t_date = parseDateToddMMyyyy(tdate);
                    System.out.println("e_date" + t_date);
                    TransferRequestedShipDate = t_date;

                }

            } else {
                TransferRequestedShipDate = "";
            }
            if (sub_itemMap.containsKey("TransferFrom")) {

                if (sub_itemMap.get("TransferFrom").toString().equals("null") || sub_itemMap.get("TransferFrom").toString().equals("")) {
                    TransferFrom = "";
                } else {
                    TransferFrom = sub_itemMap.get("TransferFrom").toString();
                }

            } else {
                TransferFrom = "";
            }

            if (sub_itemMap.containsKey("TransferTo")) {

                if (sub_itemMap.get("TransferTo").toString().equals("null") || sub_itemMap.get("TransferTo").toString().equals("")) {
                    TransferTo = "";
                } else {
                    TransferTo = sub_itemMap.get("TransferTo").toString();
                }

            } else {
                TransferTo = "";
            }

            if (sub_itemMap.containsKey("AccountingAddress")) {

                if (sub_itemMap.get("AccountingAddress").toString().equals("null") || sub_itemMap.get("AccountingAddress").toString().equals("")) {
                    AccountingAddress = "";
                } else {
                    AccountingAddress = sub_itemMap.get("AccountingAddress").toString();
                }

            } else {
                AccountingAddress = "";
            }

            if (sub_itemMap.containsKey("AccountingAddress2")) {

                if (sub_itemMap.get("AccountingAddress2").toString().equals("null") || sub_itemMap.get("AccountingAddress2").toString().equals("")) {
                    AccountingAddress2 = "";
                } else {
                    AccountingAddress2 = sub_itemMap.get("AccountingAddress2").toString();
                }

            } else {
                AccountingAddress2 = "";
            }
            if (sub_itemMap.containsKey("AccountingCity")) {

                if (sub_itemMap.get("AccountingCity").toString().equals("null") || sub_itemMap.get("AccountingCity").toString().equals("")) {
                    AccountingCity = "";
                } else {
                    AccountingCity = sub_itemMap.get("AccountingCity").toString();
                }

            } else {
                AccountingCity = "";
            }
            if (sub_itemMap.containsKey("AccountingState")) {

                if (sub_itemMap.get("AccountingState").toString().equals("null") || sub_itemMap.get("AccountingState").toString().equals("")) {
                    AccountingState = "";
                } else {
                    AccountingState = sub_itemMap.get("AccountingState").toString();
                }

            } else {
                AccountingState = "";
            }
            if (sub_itemMap.containsKey("AccountingZip")) {

                if (sub_itemMap.get("AccountingZip").toString().equals("null") || sub_itemMap.get("AccountingZip").toString().equals("")) {
                    AccountingZip = "";
                } else {
                    AccountingZip = sub_itemMap.get("AccountingZip").toString();
                }

            } else {
                AccountingZip = "";
            }

            if (sub_itemMap.containsKey("AccountingPhone1")) {

                if (sub_itemMap.get("AccountingPhone1").toString().equals("null") || sub_itemMap.get("AccountingPhone1").toString().equals("")) {
                    AccountingPhone1 = "";
                } else {
                    AccountingPhone1 = sub_itemMap.get("AccountingPhone1").toString();
                }

            } else {
                AccountingPhone1 = "";
            }

            if (sub_itemMap.containsKey("OppAccountingAddress")) {

                if (sub_itemMap.get("OppAccountingAddress").toString().equals("null") || sub_itemMap.get("OppAccountingAddress").toString().equals("")) {
                    OppAccountingAddress = "";
                } else {
                    OppAccountingAddress = sub_itemMap.get("OppAccountingAddress").toString();
                }

            } else {
                OppAccountingAddress = "";
            }

            if (sub_itemMap.containsKey("OppAccountingAddress2")) {

                if (sub_itemMap.get("OppAccountingAddress2").toString().equals("null") || sub_itemMap.get("OppAccountingAddress2").toString().equals("")) {
                    OppAccountingAddress2 = "";
                } else {
                    OppAccountingAddress2 = sub_itemMap.get("OppAccountingAddress2").toString();
                }

            } else {
                OppAccountingAddress2 = "";
            }
            if (sub_itemMap.containsKey("OppAccountingCity")) {

                if (sub_itemMap.get("OppAccountingCity").toString().equals("null") || sub_itemMap.get("OppAccountingCity").toString().equals("")) {
                    OppAccountingCity = "";
                } else {
                    OppAccountingCity = sub_itemMap.get("OppAccountingCity").toString();
                }

            } else {
                OppAccountingCity = "";
            }
            if (sub_itemMap.containsKey("OppAccountingState")) {

                if (sub_itemMap.get("OppAccountingState").toString().equals("null") || sub_itemMap.get("OppAccountingState").toString().equals("")) {
                    OppAccountingState = "";
                } else {
                    OppAccountingState = sub_itemMap.get("OppAccountingState").toString();
                }

            } else {
                OppAccountingState = "";
            }
            if (sub_itemMap.containsKey("OppAccountingZip")) {

                if (sub_itemMap.get("OppAccountingZip").toString().equals("null") || sub_itemMap.get("OppAccountingZip").toString().equals("")) {
                    OppAccountingZip = "";
                } else {
                    OppAccountingZip = sub_itemMap.get("OppAccountingZip").toString();
                }

            } else {
                OppAccountingZip = "";
            }

            if (sub_itemMap.containsKey("OppAccountingPhone1")) {

                if (sub_itemMap.get("OppAccountingPhone1").toString().equals("null") || sub_itemMap.get("OppAccountingPhone1").toString().equals("")) {
                    OppAccountingPhone1 = "";
                } else {
                    OppAccountingPhone1 = sub_itemMap.get("OppAccountingPhone1").toString();
                }

            } else {
                OppAccountingPhone1 = "";
            }
            if (sub_itemMap.containsKey("ShipToName")) {

                if (sub_itemMap.get("ShipToName").toString().equals("null") || sub_itemMap.get("ShipToName").toString().equals("")) {
                    ShipToName = "";
                } else {
                    ShipToName = sub_itemMap.get("ShipToName").toString();
                }

            } else {
                ShipToName = "";
            }

            if (sub_itemMap.containsKey("ShipToAttn")) {

                if (sub_itemMap.get("ShipToAttn").toString().equals("null") || sub_itemMap.get("ShipToAttn").toString().equals("")) {
                    ShipToAttn = "";
                } else {
                    ShipToAttn = sub_itemMap.get("ShipToAttn").toString();
                }

            } else {
                ShipToAttn = "";
            }
            if (sub_itemMap.containsKey("ShipToAddress")) {

                if (sub_itemMap.get("ShipToAddress").toString().equals("null") || sub_itemMap.get("ShipToAddress").toString().equals("")) {
                    ShipToAddress = "";
                } else {
                    ShipToAddress = sub_itemMap.get("ShipToAddress").toString();
                }

            } else {
                ShipToAddress = "";
            }
            if (sub_itemMap.containsKey("ShipToAddress2")) {

                if (sub_itemMap.get("ShipToAddress2").toString().equals("null") || sub_itemMap.get("ShipToAddress2").toString().equals("")) {
                    ShipToAddress2 = "";
                } else {
                    ShipToAddress2 = sub_itemMap.get("ShipToAddress2").toString();
                }

            } else {
                ShipToAddress2 = "";
            }


            if (sub_itemMap.containsKey("ShipToCity")) {

                if (sub_itemMap.get("ShipToCity").toString().equals("null") || sub_itemMap.get("ShipToCity").toString().equals("")) {
                    ShipToCity = "";
                } else {
                    ShipToCity = sub_itemMap.get("ShipToCity").toString();
                }

            } else {
                ShipToCity = "";
            }


            if (sub_itemMap.containsKey("ShipToState")) {

                if (sub_itemMap.get("ShipToState").toString().equals("null") || sub_itemMap.get("ShipToState").toString().equals("")) {
                    ShipToState = "";
                } else {
                    ShipToState = sub_itemMap.get("ShipToState").toString();
                }

            } else {
                ShipToState = "";
            }


            if (sub_itemMap.containsKey("ShipToZip")) {

                if (sub_itemMap.get("ShipToZip").toString().equals("null") || sub_itemMap.get("ShipToZip").toString().equals("")) {
                    ShipToZip = "";
                } else {
                    ShipToZip = sub_itemMap.get("ShipToZip").toString();
                }

            } else {
                ShipToZip = "";
            }

            if (sub_itemMap.containsKey("ShipToPhone1")) {

                if (sub_itemMap.get("ShipToPhone1").toString().equals("null") || sub_itemMap.get("ShipToPhone1").toString().equals("")) {
                    ShipToPhone1 = "";
                } else {
                    ShipToPhone1 = sub_itemMap.get("ShipToPhone1").toString();
                }

            } else {
                ShipToPhone1 = "";
            }


            // Joins city and state with ", " and drops the separator when one side is missing.
            // "Springfield" and "IL" give "Springfield, IL", and an empty city with "IL" gives
            // "IL".
            if (!AccountingCity.equals("") && !AccountingState.equals("")) {
                BillTo_Add_Str = AccountingCity + ", " + AccountingState;
            } else if (!AccountingCity.equals("")) {
                BillTo_Add_Str = AccountingCity;
            } else if (!AccountingState.equals("")) {
                BillTo_Add_Str = AccountingState;
            } else {
                BillTo_Add_Str = "";
            }


            // Same city/state join for the Opp accounting address used by the hold panel.
            if (!OppAccountingCity.equals("") && !OppAccountingState.equals("")) {
                OppBillTo_Add_Str = OppAccountingCity + ", " + OppAccountingState;
            } else if (!OppAccountingCity.equals("")) {
                OppBillTo_Add_Str = OppAccountingCity;
            } else if (!OppAccountingState.equals("")) {
                OppBillTo_Add_Str = OppAccountingState;
            } else {
                OppBillTo_Add_Str = "";
            }


            // Same city/state join for the ship-to address.
            if (!ShipToCity.equals("") && !ShipToState.equals("")) {
                ShipTo_Add_Str = ShipToCity + ", " + ShipToState;

            } else if (!ShipToCity.equals("")) {
                ShipTo_Add_Str = ShipToCity;
            } else if (!ShipToState.equals("")) {
                ShipTo_Add_Str = ShipToState;
            } else {
                ShipTo_Add_Str = "";
            }

            // Status matching is exact and case sensitive. Each branch shows its own panel and
            // hides the other three. Any other value, including an empty one, hides all four.
            if (Inventorystatus.equals("ONSO")) {
                Transfer_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.VISIBLE);

                if (!TransactionNumber.equals("")) {
                    so_lbl.setText("SO #: " + TransactionNumber);
                } else {
                    so_lbl.setText("SO #: ");
                }

                if (!TransactionDate.equals("")) {
                    so_dt_lbl.setText(TransactionDate);
                } else
                    so_dt_lbl.setText("");


                if (!TransCustomerName.equals("")) {
                    Bill_to_val.setVisibility(View.VISIBLE);
                    Bill_to_val.setText(TransCustomerName);
                } else
                    Bill_to_val.setVisibility(View.GONE);


                // Counts the rows above the bill-to address. It starts at 1, and becomes 2 when
                // the phone row is shown. The address then gets 1 line with a phone and 2 lines
                // without.
                int rowCount_seq = 1;
                if (!AccountingPhone1.equals("")) {
                    bill_ph_lyt.setVisibility(View.VISIBLE);
                    Bill_to_ph.setText(AccountingPhone1);
                    rowCount_seq = 2;
                } else {
                    bill_ph_lyt.setVisibility(View.GONE);
                }


                if (!BillTo_Add_Str.equals("")) {
                    bill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        Bill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            Bill_to_add.setMaxLines(2);
                        } else {
                            Bill_to_add.setMaxLines(3);
                        }
                    }
                    Bill_to_add.setText(BillTo_Add_Str);
                } else
                    bill_add_lyt.setVisibility(View.GONE);


                // Counts the ship-to rows above the address: one name row (ship-to name, else job
                // name, else attention) plus the phone row. Both shown means the address gets 1
                // line, one shown means 2, none means 3. This keeps the box at three lines of
                // text.
                int rowCount_seq1 = 0;

                if (!ShipToName.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(ShipToName);
                    rowCount_seq1 = 1;
                } else if (!JobName.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(JobName);
                    rowCount_seq1 = 1;
                } else if (!ShipToAttn.equals("")) {
                    Ship_to_val.setVisibility(View.VISIBLE);
                    Ship_to_val.setText(ShipToAttn);
                    rowCount_seq1 = 1;
                } else {
                    Ship_to_val.setVisibility(View.GONE);
                }
                // The phone adds a row on top of the name row. Without a phone the count is just
                // the name row.
                if (!ShipToPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    ship_ph_lyt.setVisibility(View.VISIBLE);
                    ship_to_ph.setText(ShipToPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    ship_ph_lyt.setVisibility(View.GONE);
                }

                if (!ShipTo_Add_Str.equals("")) {
                    ship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        ship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            ship_to_add.setMaxLines(2);
                        } else {
                            ship_to_add.setMaxLines(3);
                        }
                    }
                    ship_to_add.setText(ShipTo_Add_Str);
                } else
                    ship_add_lyt.setVisibility(View.GONE);
            } else if (Inventorystatus.equals("ONHOLD")) {
                // The hold panel fills bill-to from OppCustomerName and the Opp accounting fields,
                // not from TransCustomerName and Accounting*. Its ship-to rules are the same as
                // for ONSO.
                Transfer_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.VISIBLE);
                // The sub ID is appended only when both parts exist, giving e.g. "Hold #: 1042 -
                // 3".
                if (!TransactionNumber.equals("") && !TransactionSubID.equals("")) {
                    Hold_lbl.setText("Hold #: " + TransactionNumber + " - " + TransactionSubID);
                } else if (!TransactionNumber.equals("")) {
                    Hold_lbl.setText("Hold #: " + TransactionNumber);
                } else {
                    Hold_lbl.setText("Hold #: ");
                }
                if (!TransactionDate.equals("")) {
                    Hold_dt_lbl.setText(TransactionDate);
                } else
                    Hold_dt_lbl.setText("");


                if (!OppCustomerName.equals("")) {
                    HoldBill_to_val.setVisibility(View.VISIBLE);
                    HoldBill_to_val.setText(OppCustomerName);
                } else
                    HoldBill_to_val.setVisibility(View.GONE);

                // Same 1-or-2 line rule as the ONSO bill-to address, driven by the Opp phone.
                int rowCount_seq = 1;
                if (!OppAccountingPhone1.equals("")) {
                    Holdbill_ph_lyt.setVisibility(View.VISIBLE);
                    HoldBill_to_ph.setText(OppAccountingPhone1);
                    rowCount_seq = 2;
                } else {
                    Holdbill_ph_lyt.setVisibility(View.GONE);
                }


                if (!OppBillTo_Add_Str.equals("")) {
                    Holdbill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        HoldBill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            HoldBill_to_add.setMaxLines(2);
                        } else {
                            HoldBill_to_add.setMaxLines(3);
                        }
                    }
                    HoldBill_to_add.setText(OppBillTo_Add_Str);
                } else
                    Holdbill_add_lyt.setVisibility(View.GONE);


                // Same three-row ship-to budget as ONSO: name row, phone row, address.
                int rowCount_seq1 = 0;

                if (!ShipToName.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(ShipToName);
                    rowCount_seq1 = 1;
                } else if (!JobName.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(JobName);
                    rowCount_seq1 = 1;
                } else if (!ShipToAttn.equals("")) {
                    HoldShip_to_val.setVisibility(View.VISIBLE);
                    HoldShip_to_val.setText(ShipToAttn);
                    rowCount_seq1 = 1;
                } else {
                    HoldShip_to_val.setVisibility(View.GONE);
                }
                if (!ShipToPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    Holdship_ph_lyt.setVisibility(View.VISIBLE);
                    Holdship_to_ph.setText(ShipToPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    Holdship_ph_lyt.setVisibility(View.GONE);
                }

                if (!ShipTo_Add_Str.equals("")) {
                    System.out.println("ShipTo_Add_Str..." + ShipTo_Add_Str);
                    Holdship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        Holdship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            Holdship_to_add.setMaxLines(2);
                        } else {
                            Holdship_to_add.setMaxLines(3);
                        }
                    }
                    Holdship_to_add.setText(ShipTo_Add_Str);
                } else
                    Holdship_add_lyt.setVisibility(View.GONE);

            } else if (Inventorystatus.equals("Pick Ticket")) {
                // In the pick-ticket panel, the bill-to views take the job name, ship-to phone and
                // ship-to address. The ship-to views take the transaction customer, accounting
                // phone and bill-to address. Keep this pairing when changing either box.
                picktic_lyt.setVisibility(View.VISIBLE);
                Transfer_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                if (!TransactionNumber.equals("")) {
                    picktic_lbl.setText("Pick Ticket #: " + TransactionNumber);
                } else {
                    picktic_lbl.setText("Pick Ticket #: ");
                }
                if (!TransactionDate.equals("")) {
                    picktic_dt_lbl.setText(TransactionDate);
                } else
                    picktic_dt_lbl.setText("");


                if (!JobName.equals("")) {
                    pickticBill_to_val.setVisibility(View.VISIBLE);
                    pickticBill_to_val.setText(JobName);
                } else
                    pickticBill_to_val.setVisibility(View.GONE);

                // Same 1-or-2 line rule for the address, driven by the ship-to phone.
                int rowCount_seq = 1;
                if (!ShipToPhone1.equals("")) {
                    pickticbill_ph_lyt.setVisibility(View.VISIBLE);
                    pickticBill_to_ph.setText(ShipToPhone1);
                    rowCount_seq = 2;
                } else {
                    pickticbill_ph_lyt.setVisibility(View.GONE);
                }


                if (!ShipTo_Add_Str.equals("")) {
                    pickticbill_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq > 1) {
                        pickticBill_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq == 1) {
                            pickticBill_to_add.setMaxLines(2);
                        } else {
                            pickticBill_to_add.setMaxLines(3);
                        }
                    }
                    pickticBill_to_add.setText(ShipTo_Add_Str);
                } else
                    pickticbill_add_lyt.setVisibility(View.GONE);


                // Here the ship box counts only the customer row and the phone. Both shown means
                // the address gets 1 line, one means 2, none means 3.
                int rowCount_seq1 = 0;

                if (!TransCustomerName.equals("")) {
                    pickticShip_to_val.setVisibility(View.VISIBLE);
                    pickticShip_to_val.setText(TransCustomerName);
                    rowCount_seq1 = 1;
                } else {
                    pickticShip_to_val.setVisibility(View.GONE);
                }
                if (!AccountingPhone1.equals("")) {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 2;
                    } else {
                        rowCount_seq1 = 1;
                    }
                    pickticship_ph_lyt.setVisibility(View.VISIBLE);
                    pickticship_to_ph.setText(AccountingPhone1);
                } else {
                    if (rowCount_seq1 > 0) {
                        rowCount_seq1 = 1;
                    } else {
                        rowCount_seq1 = 0;
                    }
                    pickticship_ph_lyt.setVisibility(View.GONE);
                }

                if (!BillTo_Add_Str.equals("")) {
                    pickticship_add_lyt.setVisibility(View.VISIBLE);
                    if (rowCount_seq1 > 1) {
                        pickticship_to_add.setMaxLines(1);
                    } else {
                        if (rowCount_seq1 == 1) {
                            pickticship_to_add.setMaxLines(2);
                        } else {
                            pickticship_to_add.setMaxLines(3);
                        }
                    }
                    pickticship_to_add.setText(BillTo_Add_Str);
                } else
                    pickticship_add_lyt.setVisibility(View.GONE);

            } else if (Inventorystatus.equals("ONTransfer")) {
                picktic_lyt.setVisibility(View.GONE);
                Transfer_lyt.setVisibility(View.VISIBLE);
                Hold_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                // Transfer labels come from the Transfer* fields, not from the transaction number
                // and date.
                if (!TransferNumber.equals("")) {
                    Transfer_lbl.setText("Transfer #: " + TransferNumber);
                } else {
                    Transfer_lbl.setText("Transfer #: ");
                }

                if (!TransferESTDeliveryDate.equals("")) {
                    Transfer_dt_lbl.setText(TransferESTDeliveryDate);
                } else
                    Transfer_dt_lbl.setText("");

                if (!TransferFrom.equals("")) {
                    TransferBill_to_val.setVisibility(View.VISIBLE);
                    TransferBill_to_val.setText(TransferFrom);
                } else
                    TransferBill_to_val.setVisibility(View.GONE);

                if (!TransferTo.equals("")) {
                    TransferShip_to_val.setVisibility(View.VISIBLE);
                    TransferShip_to_val.setText(TransferTo);
                } else
                    TransferShip_to_val.setVisibility(View.GONE);

            } else {
                // Unknown or empty status: none of the four status panels is shown.
                Transfer_lyt.setVisibility(View.GONE);
                so_lyt.setVisibility(View.GONE);
                Hold_lyt.setVisibility(View.GONE);
                picktic_lyt.setVisibility(View.GONE);
            }

            if (sub_itemMap.containsKey("RemnantShape")) {

                if (sub_itemMap.get("RemnantShape").toString().equals("null") || sub_itemMap.get("RemnantShape").toString().equals("")) {
                    RemnantShape = "";
                } else {
                    RemnantShape = sub_itemMap.get("RemnantShape").toString();
                }

            } else {
                RemnantShape = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedFromSO")) {

                if (sub_itemMap.get("RemenantCreatedFromSO").toString().equals("null") || sub_itemMap.get("RemenantCreatedFromSO").toString().equals("")) {
                    RemenantCreatedFromSO = "";
                } else {
                    RemenantCreatedFromSO = sub_itemMap.get("RemenantCreatedFromSO").toString();
                }

            } else {
                RemenantCreatedFromSO = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedBarcodeID")) {

                if (sub_itemMap.get("RemenantCreatedBarcodeID").toString().equals("null") || sub_itemMap.get("RemenantCreatedBarcodeID").toString().equals("")) {
                    RemenantCreatedBarcodeID = "";
                } else {
                    RemenantCreatedBarcodeID = sub_itemMap.get("RemenantCreatedBarcodeID").toString();
                }

            } else {
                RemenantCreatedBarcodeID = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedJobName")) {

                if (sub_itemMap.get("RemenantCreatedJobName").toString().equals("null") || sub_itemMap.get("RemenantCreatedJobName").toString().equals("")) {
                    RemenantCreatedJobName = "";
                } else {
                    RemenantCreatedJobName = sub_itemMap.get("RemenantCreatedJobName").toString();
                }

            } else {
                RemenantCreatedJobName = "";
            }

            if (sub_itemMap.containsKey("RemenantCreatedFromParty")) {

                if (sub_itemMap.get("RemenantCreatedFromParty").toString().equals("null") || sub_itemMap.get("RemenantCreatedFromParty").toString().equals("")) {
                    RemenantCreatedFromParty = "";
                } else {
                    RemenantCreatedFromParty = sub_itemMap.get("RemenantCreatedFromParty").toString();
                }

            } else {
                RemenantCreatedFromParty = "";
            }



            if (sub_itemMap.containsKey("RemenantCreatedDate")) {

                if (sub_itemMap.get("RemenantCreatedDate").toString().equals("null") || sub_itemMap.get("RemenantCreatedDate").toString().equals("")) {
                    RemenantCreatedDate = "";
                } else {
                    String rdate = sub_itemMap.get("RemenantCreatedDate").toString();
                    // Same 6-and-10 trim as the other dates. A shorter value throws out of this
                    // method.
                    rdate = rdate.substring(6);
                    rdate = rdate.substring(0, rdate.length() - 10);

                    String rem_date = parseDateToddMMyyyy(rdate);

                    System.out.println("rem_date" + rem_date);
                    RemenantCreatedDate = rem_date;

                }

            } else {
                RemenantCreatedDate = "";
            }




            if (sub_itemMap.containsKey("AvgEstCost")) {

                // Only the exact spellings "0" and "0.0" count as zero here. "0.00" is parsed and
                // shown as "$0.00". Text that is not a number makes parseDouble throw
                // NumberFormatException out of this method. Example: 3.456 becomes "  Avg Est.
                // Cost/SF: $3.46", including the two leading spaces.
                if (sub_itemMap.get("AvgEstCost").toString().equals("null") || sub_itemMap.get("AvgEstCost").toString().equals("") || sub_itemMap.get("AvgEstCost").toString().equals("0") || sub_itemMap.get("AvgEstCost").toString().equals("0.0")) {
                    AvgEstCost = "";
                } else {
                    AvgEstCost = "  Avg Est. Cost/SF: $" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("AvgEstCost").toString()));
                }

            } else {
                AvgEstCost = "";
            }

            if (sub_itemMap.containsKey("UOM")) {

                if (sub_itemMap.get("UOM").toString().equals("null") || sub_itemMap.get("UOM").toString().equals("")) {
                    UOM = "";
                } else {
                    UOM = sub_itemMap.get("UOM").toString();
                }

            } else {
                UOM = "";
            }


            if (sub_itemMap.containsKey("IDOneLabel")) {

                if (sub_itemMap.get("IDOneLabel").toString().equals("null") || sub_itemMap.get("IDOneLabel").toString().equals("")) {
                    IDOneLabel = "";
                } else {
                    IDOneLabel = sub_itemMap.get("IDOneLabel").toString();
                }

            } else {
                IDOneLabel = "";
            }

            if (sub_itemMap.containsKey("IDTwoLabel")) {

                if (sub_itemMap.get("IDTwoLabel").toString().equals("null") || sub_itemMap.get("IDTwoLabel").toString().equals("")) {
                    IDTwoLabel = "";
                } else {
                    IDTwoLabel = sub_itemMap.get("IDTwoLabel").toString();
                }

            } else {
                IDTwoLabel = "";
            }

            if (sub_itemMap.containsKey("IDThreeLabel")) {

                if (sub_itemMap.get("IDThreeLabel").toString().equals("null") || sub_itemMap.get("IDThreeLabel").toString().equals("")) {
                    IDThreeLabel = "";
                } else {
                    IDThreeLabel = sub_itemMap.get("IDThreeLabel").toString();
                }

            } else {
                IDThreeLabel = "";
            }


            if (sub_itemMap.containsKey("IDOne")) {

                if (sub_itemMap.get("IDOne").toString().equals("null") || sub_itemMap.get("IDOne").toString().equals("")) {
                    IDOne = "";
                } else {
                    IDOne = sub_itemMap.get("IDOne").toString();
                }

            } else {
                IDOne = "";
            }

            if (sub_itemMap.containsKey("IDTwo")) {

                if (sub_itemMap.get("IDTwo").toString().equals("null") || sub_itemMap.get("IDTwo").toString().equals("")) {
                    IDTwo = "";
                } else {
                    IDTwo = sub_itemMap.get("IDTwo").toString();
                }

            } else {
                IDTwo = "";
            }

            if (sub_itemMap.containsKey("IDThree")) {

                if (sub_itemMap.get("IDThree").toString().equals("null") || sub_itemMap.get("IDThree").toString().equals("")) {
                    IDThree = "";
                } else {
                    IDThree = sub_itemMap.get("IDThree").toString();
                }

            } else {
                IDThree = "";
            }

            if (sub_itemMap.containsKey("TLineLength")) {

                // Missing, "null", empty, "0" and "0.0" all give 0.0 and empty text. That 0.0
                // later hides every size row gated on this length.
                if (sub_itemMap.get("TLineLength").toString().equals("null") || sub_itemMap.get("TLineLength").toString().equals("") || sub_itemMap.get("TLineLength").toString().equals("0") || sub_itemMap.get("TLineLength").toString().equals("0.0")) {
                    TLineLength = 0.0;
                    TLineLength1 = "";
                } else {
                    TLineLength = Double.parseDouble(sub_itemMap.get("TLineLength").toString());
                    // "%,.0f" rounds to a whole number with grouping: 120.6 gives "121" and 1234
                    // gives "1,234". The double keeps the unrounded value for the > 0 checks and
                    // the L-shape arithmetic.
                    TLineLength1 = String.format("%,.0f", TLineLength);
                }

            } else {
                TLineLength = 0.0;
                TLineLength1 = "";
            }

            if (sub_itemMap.containsKey("TLineWidth")) {

                if (sub_itemMap.get("TLineWidth").toString().equals("null") || sub_itemMap.get("TLineWidth").toString().equals("") || sub_itemMap.get("TLineWidth").toString().equals("0") || sub_itemMap.get("TLineWidth").toString().equals("0.0")) {
                    TLineWidth = 0.0;
                    TLineWidth1 = "";
                } else {
                    TLineWidth = Double.parseDouble(sub_itemMap.get("TLineWidth").toString());
                    // Whole-number text as for the length. An unparsable value throws
                    // NumberFormatException.
                    TLineWidth1 = String.format("%,.0f", TLineWidth);
                }

            } else {
                TLineWidth = 0.0;
                TLineWidth1 = "";
            }

            if (sub_itemMap.containsKey("ReceivedLength")) {

                if (sub_itemMap.get("ReceivedLength").toString().equals("null") || sub_itemMap.get("ReceivedLength").toString().equals("") || sub_itemMap.get("ReceivedLength").toString().equals("0") || sub_itemMap.get("ReceivedLength").toString().equals("0.0")) {
                    ReceivedLength = 0.0;
                    ReceivedLength1 = "";
                } else {
                    ReceivedLength = Double.parseDouble(sub_itemMap.get("ReceivedLength").toString());
                    // Whole-number text for the received size. The double gates the received row
                    // below.
                    ReceivedLength1 = String.format("%,.0f", ReceivedLength);
                }

            } else {
                ReceivedLength = 0.0;
                ReceivedLength1 = "";
            }

            if (sub_itemMap.containsKey("ReceivedWidth")) {

                if (sub_itemMap.get("ReceivedWidth").toString().equals("null") || sub_itemMap.get("ReceivedWidth").toString().equals("") || sub_itemMap.get("ReceivedWidth").toString().equals("0") || sub_itemMap.get("ReceivedWidth").toString().equals("0.0")) {
                    ReceivedWidth = 0.0;
                    ReceivedWidth1 = "";
                } else {
                    ReceivedWidth = Double.parseDouble(sub_itemMap.get("ReceivedWidth").toString());
                    ReceivedWidth1 = String.format("%,.0f", ReceivedWidth);
                }

            } else {
                ReceivedWidth = 0.0;
                ReceivedWidth1 = "";
            }

            if (sub_itemMap.containsKey("CurrentSlabLength")) {

                if (sub_itemMap.get("CurrentSlabLength").toString().equals("null") || sub_itemMap.get("CurrentSlabLength").toString().equals("") || sub_itemMap.get("CurrentSlabLength").toString().equals("0") || sub_itemMap.get("CurrentSlabLength").toString().equals("0.0")) {
                    CurrentSlabLength = 0.0;
                    CurrentSlabLength1 = "";
                } else {
                    CurrentSlabLength = Double.parseDouble(sub_itemMap.get("CurrentSlabLength").toString());
                    // Whole-number text for the current size. The double gates the current row and
                    // feeds the L-shape legs.
                    CurrentSlabLength1 = String.format("%,.0f", CurrentSlabLength);
                }

            } else {
                CurrentSlabLength = 0.0;
                CurrentSlabLength1 = "";
            }

            if (sub_itemMap.containsKey("CurrentSlabWidth")) {

                if (sub_itemMap.get("CurrentSlabWidth").toString().equals("null") || sub_itemMap.get("CurrentSlabWidth").toString().equals("") || sub_itemMap.get("CurrentSlabWidth").toString().equals("0") || sub_itemMap.get("CurrentSlabWidth").toString().equals("0.0")) {
                    CurrentSlabWidth = 0.0;
                    CurrentSlabWidth1 = "";
                } else {
                    CurrentSlabWidth = Double.parseDouble(sub_itemMap.get("CurrentSlabWidth").toString());
                    CurrentSlabWidth1 = String.format("%,.0f", CurrentSlabWidth);
                }

            } else {
                CurrentSlabWidth = 0.0;
                CurrentSlabWidth1 = "";
            }

            if (sub_itemMap.containsKey("Quantity")) {

                if (sub_itemMap.get("Quantity").toString().equals("null") || sub_itemMap.get("Quantity").toString().equals("") || sub_itemMap.get("Quantity").toString().equals("0") || sub_itemMap.get("Quantity").toString().equals("0.0")) {
                    Quantity = "0.0";
                    Quantity1 = 0.0;
                } else {
                    // The numeric quantity also feeds the FOB total further down.
                    Quantity1 = Double.parseDouble(sub_itemMap.get("Quantity").toString());
                    // Two decimals with grouping: 40.25 gives "40.25" and 1234.5 gives "1,234.50".
                    // When the value is missing or zero the text is "0.0", not "0.00".
                    Quantity = String.format("%,.2f", Quantity1);
                    String.format("%,.0f", Quantity1);
                }

            } else {
                Quantity = "0.0";
                Quantity1 = 0.0;
            }

            if (sub_itemMap.containsKey("CurrentQuantity")) {
                if (sub_itemMap.get("CurrentQuantity").toString().equals("null") || sub_itemMap.get("CurrentQuantity").toString().equals("") || sub_itemMap.get("CurrentQuantity").toString().equals("0") || sub_itemMap.get("CurrentQuantity").toString().equals("0.0")) {
                    // Zero or missing current quantity shows as "0.0". A parsed value gets two
                    // decimals with grouping.
                    CurrentQuantity = "0.0";
                } else {
                    CurrentQuantity = String.format("%,.2f", Double.parseDouble(sub_itemMap.get("CurrentQuantity").toString()));
                }
            } else {
                CurrentQuantity = "0.0";
            }
            if (sub_itemMap.containsKey("UnitPrice")) {
                if (sub_itemMap.get("UnitPrice").toString().equals("null") || sub_itemMap.get("UnitPrice").toString().equals("") || sub_itemMap.get("UnitPrice").toString().equals("0") || sub_itemMap.get("UnitPrice").toString().equals("0.0")) {
                    // Zero or missing prices show "$0.0". A parsed price gets two decimals with
                    // grouping, so 12.5 gives "$12.50".
                    UnitPrice = "$0.0";
                } else {
                    UnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("UnitPrice").toString()));
                }
            } else {
                UnitPrice = "$0.0";
            }
            if (sub_itemMap.containsKey("FOBUnitPrice")) {
                if (sub_itemMap.get("FOBUnitPrice").toString().equals("null") || sub_itemMap.get("FOBUnitPrice").toString().equals("") || sub_itemMap.get("FOBUnitPrice").toString().equals("0") || sub_itemMap.get("FOBUnitPrice").toString().equals("0.0")) {
                    FOBUnitPrice = "$0.0";
                } else {
                    FOBUnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("FOBUnitPrice").toString()));
                }
            } else {
                FOBUnitPrice = "$0.0";
            }


            if (sub_itemMap.containsKey("FOBUnitPrice")) {
                if (sub_itemMap.get("FOBUnitPrice").toString().equals("null") || sub_itemMap.get("FOBUnitPrice").toString().equals("") || sub_itemMap.get("FOBUnitPrice").toString().equals("0") || sub_itemMap.get("FOBUnitPrice").toString().equals("0.0")) {
                    FOBUnitPrice1 = 0.0;
                } else {
                    // Numeric FOB price, used only for the computed FOB total.
                    FOBUnitPrice1 = Double.parseDouble(sub_itemMap.get("FOBUnitPrice").toString());
                    String.format("%,.2f", FOBUnitPrice1);
                }
            } else {
                FOBUnitPrice1 = 0.0;
            }


            if (sub_itemMap.containsKey("COGSUnitPrice")) {
                if (sub_itemMap.get("COGSUnitPrice").toString().equals("null") || sub_itemMap.get("COGSUnitPrice").toString().equals("") || sub_itemMap.get("COGSUnitPrice").toString().equals("0") || sub_itemMap.get("COGSUnitPrice").toString().equals("0.0")) {
                    COGSUnitPrice = "$0.0";
                } else {
                    COGSUnitPrice = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("COGSUnitPrice").toString()));
                }
            } else {
                COGSUnitPrice = "$0.0";
            }
            if (sub_itemMap.containsKey("Extended")) {
                if (sub_itemMap.get("Extended").toString().equals("null") || sub_itemMap.get("Extended").toString().equals("") || sub_itemMap.get("Extended").toString().equals("0") || sub_itemMap.get("Extended").toString().equals("0.0")) {
                    Extended = "$0.0";
                } else {
                    Extended = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("Extended").toString()));
                }
            } else {
                Extended = "$0.0";
            }
            if (sub_itemMap.containsKey("COGSExtended")) {
                if (sub_itemMap.get("COGSExtended").toString().equals("null") || sub_itemMap.get("COGSExtended").toString().equals("") || sub_itemMap.get("COGSExtended").toString().equals("0") || sub_itemMap.get("COGSExtended").toString().equals("0.0")) {
                    COGSExtended = "$0.0";
                } else {
                    COGSExtended = "$" + String.format("%,.2f", Double.parseDouble(sub_itemMap.get("COGSExtended").toString()));
                }
            } else {
                COGSExtended = "$0.0";
            }
            if (sub_itemMap.containsKey("RemnantLength2")) {
                if (sub_itemMap.get("RemnantLength2").toString().equals("null") || sub_itemMap.get("RemnantLength2").toString().equals("") || sub_itemMap.get("RemnantLength2").toString().equals("0") || sub_itemMap.get("RemnantLength2").toString().equals("0.0")) {
                    RemnantLength2 = 0.0;
                } else {
                    // Cut-out length of the L shape. It stays 0.0 when missing or zero, and then
                    // the second leg uses the full length.
                    RemnantLength2 = Double.parseDouble(sub_itemMap.get("RemnantLength2").toString());
                    String.format("%,.0f", RemnantLength2);
                }
            } else {
                RemnantLength2 = 0.0;
            }
            if (sub_itemMap.containsKey("RemnantWidth2")) {
                if (sub_itemMap.get("RemnantWidth2").toString().equals("null") || sub_itemMap.get("RemnantWidth2").toString().equals("") || sub_itemMap.get("RemnantWidth2").toString().equals("0") || sub_itemMap.get("RemnantWidth2").toString().equals("0.0")) {
                    RemnantWidth2 = 0.0;
                } else {
                    // Cut-out width of the L shape. It stays 0.0 when missing or zero, and then
                    // the first leg uses the full width.
                    RemnantWidth2 = Double.parseDouble(sub_itemMap.get("RemnantWidth2").toString());
                    String.format("%,.0f", RemnantWidth2);
                }
            } else {
                RemnantWidth2 = 0.0;
            }
        }

        // If both item number and material are empty, the label keeps its previous text.
        if (!ItemNumber.equals("") && !Material.equals("")) {
            partyname_lbls.setText("# " + ItemNumber + " - " + Material);
        } else if (!ItemNumber.equals("")) {
            partyname_lbls.setText("# " + ItemNumber);
        } else if (!Material.equals("")) {
            partyname_lbls.setText(Material);
        }

        // Tracks how many ID rows are filled, so each present ID goes into the next free row from
        // the top. Example: with only IDTwo and IDThree present, IDTwo lands in idOne, IDThree in
        // idtwo, and idthree is hidden.
        int currentRow = 0;
        if (!BarCodeID.equals("")) {
            barcode_img.setVisibility(View.VISIBLE);
            barcode_lbl.setVisibility(View.VISIBLE);
            barcode_lbl.setText(BarCodeID);
        } else {
            barcode_img.setVisibility(View.GONE);
            barcode_lbl.setVisibility(View.GONE);
        }

        // An ID counts as present only when both its label and its value are non-empty.
        if (!IDOneLabel.equals("") && !IDOne.equals("")) {
            idOne.setVisibility(View.VISIBLE);
            idOne.setText(IDOneLabel + ": " + IDOne);
            currentRow = 1;
        } else {
            idOne.setVisibility(View.GONE);
        }
        // Without IDOne shown, IDTwo moves up into the first row.
        if (!IDTwoLabel.equals("") && !IDTwo.equals("")) {
            if (currentRow == 1) {
                idtwo.setVisibility(View.VISIBLE);
                idtwo.setText(IDTwoLabel + ": " + IDTwo);
                currentRow = 2;
            } else {
                idOne.setVisibility(View.VISIBLE);
                idtwo.setVisibility(View.GONE);
                idOne.setText(IDTwoLabel + ": " + IDTwo);
                currentRow = 1;
            }
        } else {
            // IDTwo absent: the rows already counted stay as they are, and the unused ones are
            // hidden.
            if (currentRow == 1) {
                idtwo.setVisibility(View.GONE);
            } else {
                idOne.setVisibility(View.GONE);
                idtwo.setVisibility(View.GONE);
                currentRow = 0;
            }
        }

        // IDThree goes into the first free row: the third after two rows are shown, the second
        // after one, the first after none.
        if (!IDThreeLabel.equals("") && !IDThree.equals("")) {
            if (currentRow == 2) {
                idthree.setVisibility(View.VISIBLE);
                idthree.setText(IDThreeLabel + ": " + IDThree);
            } else {
                if (currentRow == 1) {
                    idtwo.setVisibility(View.VISIBLE);
                    idthree.setVisibility(View.GONE);
                    idtwo.setText(IDThreeLabel + ": " + IDThree);
                } else {
                    idOne.setVisibility(View.VISIBLE);
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                    idOne.setText(IDThreeLabel + ": " + IDThree);
                }
            }
        } else {
            if (currentRow == 2) {
                idthree.setVisibility(View.GONE);
            } else {
                if (currentRow == 1) {
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                } else {
                    idOne.setVisibility(View.GONE);
                    idtwo.setVisibility(View.GONE);
                    idthree.setVisibility(View.GONE);
                }
            }
        }

        // Location and bin are joined with " - " when both exist. Otherwise the one that exists is
        // shown, and the label is hidden when both are empty.
        if (!Location.equals("") && !Bin.equals("")) {
            loc_lbl.setVisibility(View.VISIBLE);
            loc_lbl.setText(Location + " - " + Bin);
        } else {
            if (!Location.equals("")) {
                loc_lbl.setVisibility(View.VISIBLE);
                loc_lbl.setText(Location);
            } else if (!Bin.equals("")) {
                loc_lbl.setVisibility(View.VISIBLE);
                loc_lbl.setText(Bin);
            } else {
                loc_lbl.setVisibility(View.GONE);
            }
        }

        // An empty Notes value clears the field.
        notes_val.setText(Notes);

        // The remnant panel is considered only when a shape is present. Without a shape, the image
        // and the panel are both hidden.
        if (!RemnantShape.equals("")) {
            rem_lyt.setVisibility(View.VISIBLE);
            // mcurrentRow becomes 1 once any "created from" row is shown and never drops back to
            // 0. It decides the heading, and whether an unrecognised shape still keeps the panel.
            int mcurrentRow = 0;
            if (!RemenantCreatedFromSO.equals("")) {
                rem_so_lbl.setVisibility(View.VISIBLE);
                rem_so_lbl.setText("SO #: " + RemenantCreatedFromSO);
                mcurrentRow = 1;
            } else {

                // Resets the text before hiding, so no SO number from a previous call stays in the
                // hidden label.
                rem_so_lbl.setText("SO #: ");
                rem_so_lbl.setVisibility(View.GONE);
            }


            // The creation date is shown only next to an SO number. Without one, the date stays
            // hidden even when it exists.
            if(!RemenantCreatedDate.equals("") && mcurrentRow==1){
                rem_so_dt_lbl.setVisibility(View.VISIBLE);
                rem_so_dt_lbl.setText(RemenantCreatedDate);
                mcurrentRow = 1;
            } else {
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_so_dt_lbl.setVisibility(View.GONE);
            }

            if (!RemenantCreatedFromParty.equals("")) {
                rem_cust_lbl.setVisibility(View.VISIBLE);
                rem_cust_lbl.setText("$: " + RemenantCreatedFromParty);
                mcurrentRow = 1;
            } else{
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_cust_lbl.setVisibility(View.GONE);
            }
            if (!RemenantCreatedJobName.equals("")) {
                rem_job_lbl.setVisibility(View.VISIBLE);
                rem_job_lbl.setText("Job: " + RemenantCreatedJobName);
                mcurrentRow = 1;
            } else{
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_job_lbl.setVisibility(View.GONE);
            }
            // The heading text is set only when at least one origin row is visible. Otherwise it
            // is cleared.
            if(mcurrentRow>=1) {
                rem_head_lbl.setText("Remnant Created from:");
            }
            else {
                if(mcurrentRow>=1){
                    mcurrentRow = 1;
                } else {
                    mcurrentRow = 0;
                }
                rem_head_lbl.setText("");
            }
            // cst_lbl is always hidden whenever a shape is present.
            cst_lbl.setVisibility(View.GONE);

            // testmode decides whether rem_lyt stays visible. It is always true for the three
            // known shapes. For any other shape it is true only when an origin row is shown, and
            // even then the shape image stays hidden.
            boolean testmode = false;
            if (RemnantShape.equals("Rectangle")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_rectangle));
                testmode = true;
            } else if (RemnantShape.equals("LeftL")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_left_l));
                testmode = true;
            } else if (RemnantShape.equals("RightL")) {
                rem_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.remnant_right_l));
                testmode = true;
            } else {
                if(mcurrentRow>=1){
                    testmode = true;
                } else {
                    testmode = false;
                }
                rem_img.setImageDrawable(null);
                rem_img.setVisibility(View.GONE);
            }
            if(testmode==false)
                rem_lyt.setVisibility(View.GONE);
        } else{
            rem_img.setImageDrawable(null);
            rem_img.setVisibility(View.GONE);
            rem_lyt.setVisibility(View.GONE);
        }

        // The update button, cart button and cart layout appear only for an empty status or
        // exactly "INSTOCK". Every other status hides all three.
        if (Inventorystatus.equals("")) {
            update_slabs.setVisibility(View.VISIBLE);
            addtocart_btn.setVisibility(View.VISIBLE);
            cart_layout.setVisibility(View.VISIBLE);
        } else if(Inventorystatus.equals("INSTOCK")) {
            update_slabs.setVisibility(View.VISIBLE);
            addtocart_btn.setVisibility(View.VISIBLE);
            cart_layout.setVisibility(View.VISIBLE);
        } else {
            update_slabs.setVisibility(View.GONE);
            addtocart_btn.setVisibility(View.GONE);
            cart_layout.setVisibility(View.GONE);
        }

        // Picks the size table by shape, using the same three exact spellings as the shape image.
        // Each row is gated only on its length being above 0. The width is not checked, so a
        // missing width shows as an empty number before its inch mark, e.g. 120" x " = 40.25 SF.
        if (RemnantShape.equals("Rectangle")) {
            rem_rec_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_fob_hed.setVisibility(View.VISIBLE);
                rem_fob_lbl.setVisibility(View.VISIBLE);
                rem_fob_lbl1.setVisibility(View.VISIBLE);
                rem_fob_lbl2.setVisibility(View.VISIBLE);
                rem_fob_lbl3.setVisibility(View.VISIBLE);
                // The FOB total is computed here, not read from the response: unit price times
                // quantity, rounded half-up to two places with grouping in the default locale.
                // Example: 12.50 × 40.25 = 503.125 gives "503.13", and 1000 × 2 gives "2,000.00".
                // A missing or zero source makes its factor 0.0, so the total shows "$0.00".
                String price = String.format("%,.2f", (FOBUnitPrice1 * Quantity1));
                rem_fob_lbl1.setText(TLineLength1 + "\" x " + TLineWidth1 + "\" = " + Quantity + " " + UOM);
                rem_fob_lbl2.setText(FOBUnitPrice);
                rem_fob_lbl3.setText("$" + price);
            } else
                rem_fob_hed.setVisibility(View.GONE);
            // The received row shows the line Quantity with UnitPrice and Extended.
            if (ReceivedLength > 0) {
                rem_lan_hed.setVisibility(View.VISIBLE);
                rem_lan_lbl.setVisibility(View.VISIBLE);
                rem_lan_lbl1.setVisibility(View.VISIBLE);
                rem_lan_lbl2.setVisibility(View.VISIBLE);
                rem_lan_lbl3.setVisibility(View.VISIBLE);
                rem_lan_lbl1.setText(ReceivedLength1 + "\" x " + ReceivedWidth1 + "\" = " + Quantity + " " + UOM);
                rem_lan_lbl2.setText(UnitPrice);
                rem_lan_lbl3.setText(Extended);
            } else
                rem_lan_hed.setVisibility(View.GONE);
            // The current row uses CurrentQuantity and the COGS prices, unlike the line and
            // received rows, which share Quantity.
            if (CurrentSlabLength > 0) {
                rem_cur_hed.setVisibility(View.VISIBLE);
                rem_cur_lbl.setVisibility(View.VISIBLE);
                rem_cur_lbl1.setVisibility(View.VISIBLE);
                rem_cur_lbl2.setVisibility(View.VISIBLE);
                rem_cur_lbl3.setVisibility(View.VISIBLE);
                rem_cur_lbl1.setText(CurrentSlabLength1 + "\" x " + CurrentSlabWidth1 + "\" = " + CurrentQuantity + " " + UOM);
                rem_cur_lbl2.setText(COGSUnitPrice);
                rem_cur_lbl3.setText(COGSExtended);
            } else
                rem_cur_hed.setVisibility(View.GONE);

        } else if (RemnantShape.equals("LeftL")) {
            rem_left_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_curleft_hed.setVisibility(View.VISIBLE);
                rem_lanleft_lbl.setVisibility(View.VISIBLE);
                rem_lanleft_lbl1.setVisibility(View.VISIBLE);
                rem_lanleft_lbl2.setVisibility(View.VISIBLE);
                rem_lanleft_lbl3.setVisibility(View.VISIBLE);
                // Appends to whatever text the label already holds. Each run of this method adds
                // one more trailing line break, which gives the row the same height as the
                // two-line size text.
                rem_lanleft_lbl.setText(rem_lanleft_lbl.getText().toString() + "\n");
                // First leg of the L shape: full length times (full width minus RemnantWidth2),
                // divided by 144, with two decimals. Example: length 120, width 60, RemnantWidth2
                // 24 gives 120 × 36 / 144 = "30.00". With RemnantWidth2 at 0.0 this is the whole
                // rectangle over 144.
                Double lwidth = TLineWidth - RemnantWidth2;
                Double llength = TLineLength - RemnantLength2;
                String l_size1 = String.format("%,.2f", ((TLineLength * lwidth) / 144));
                // Second leg: full width times (full length minus RemnantLength2), over 144.
                // Example: width 60, length 120, RemnantLength2 80 gives 60 × 40 / 144 = "16.67".
                String l_size2 = String.format("%,.2f", ((TLineWidth * llength) / 144));
                // Builds two lines. The first leg carries the overall Quantity and UOM, and the
                // second leg carries none. The price columns get a trailing "\n" so their value
                // lines up with the first line.
                String l_full = TLineLength1 + "\" x " + l_size1 + "\" = " + Quantity + " " + UOM + "\n" + TLineWidth1 + "\" x " + l_size2 + "\"";
                rem_lanleft_lbl1.setText(l_full);
                rem_lanleft_lbl2.setText(UnitPrice + "\n");
                rem_lanleft_lbl3.setText(Extended + "\n");
            } else
                rem_curleft_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curleft_hed.setVisibility(View.VISIBLE);
                rem_curleft_lbl.setVisibility(View.VISIBLE);
                rem_curleft_lbl1.setVisibility(View.VISIBLE);
                rem_curleft_lbl2.setVisibility(View.VISIBLE);
                rem_curleft_lbl3.setVisibility(View.VISIBLE);
                // Appends a line break to the label's existing text, once per run of this method.
                rem_curleft_lbl.setText(rem_curleft_lbl.getText().toString() + "\n");
                // Same leg arithmetic on the current slab size. Example: current 100 × 50 with
                // RemnantWidth2 20 gives 100 × 30 / 144 = "20.83".
                Double cwidth = CurrentSlabWidth - RemnantWidth2;
                Double clength = CurrentSlabLength - RemnantLength2;
                String c_size1 = String.format("%,.2f", ((double) (CurrentSlabLength * cwidth) / 144));
                String c_size2 = String.format("%,.2f", ((double) (CurrentSlabWidth * clength) / 144));
                String c_full = CurrentSlabLength1 + "\" x " + c_size1 + "\" = " + CurrentQuantity + " " + UOM + "\n" + CurrentSlabWidth1 + "\" x " + c_size2 + "\"";
                rem_curleft_lbl1.setText(c_full);
                rem_curleft_lbl2.setText(COGSUnitPrice + "\n");
                rem_curleft_lbl3.setText(COGSExtended + "\n");
            } else
                rem_curleft_hed.setVisibility(View.GONE);

        } else if (RemnantShape.equals("RightL")) {
            rem_right_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_lanright_hed.setVisibility(View.VISIBLE);
                rem_lanright_lbl.setVisibility(View.VISIBLE);
                rem_lanright_lbl1.setVisibility(View.VISIBLE);
                rem_lanright_lbl2.setVisibility(View.VISIBLE);
                rem_lanright_lbl3.setVisibility(View.VISIBLE);
                // Appends a line break to the label's existing text, once per run of this method.
                rem_lanright_lbl.setText(rem_lanright_lbl.getText().toString() + "\n");
                // Same leg arithmetic as the LeftL branch, using the line length and width.
                Double lwidth = TLineWidth - RemnantWidth2;
                Double llength = TLineLength - RemnantLength2;
                String l_size1 = String.format("%,.2f", ((double) (TLineLength * lwidth) / 144));
                String l_size2 = String.format("%,.2f", ((double) (TLineWidth * llength) / 144));
                String l_full = TLineLength1 + "\" x " + l_size1 + "\" = " + Quantity + " " + UOM + "\n" + TLineWidth1 + "\" x " + l_size2 + "\"";
                rem_lanright_lbl1.setText(l_full);
                rem_lanright_lbl2.setText(UnitPrice + "\n");
                rem_lanright_lbl3.setText(Extended + "\n");
            } else
                rem_lanright_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curright_hed.setVisibility(View.VISIBLE);
                rem_curright_lbl.setVisibility(View.VISIBLE);
                rem_curright_lbl1.setVisibility(View.VISIBLE);
                rem_curright_lbl2.setVisibility(View.VISIBLE);
                rem_curright_lbl3.setVisibility(View.VISIBLE);
                // Appends a line break to the label's existing text, once per run of this method.
                rem_curright_lbl.setText(rem_curright_lbl.getText().toString() + "\n");
                // Same leg arithmetic as the LeftL branch, using the current slab size.
                Double cwidth = CurrentSlabWidth - RemnantWidth2;
                Double clength = CurrentSlabLength - RemnantLength2;
                String c_size1 = String.format("%,.2f", ((double) (CurrentSlabLength * cwidth) / 144));
                String c_size2 = String.format("%,.2f", ((double) (CurrentSlabWidth * clength) / 144));
                String c_full = CurrentSlabLength1 + "\" x " + c_size1 + "\" = " + CurrentQuantity + " " + UOM + "\n" + CurrentSlabWidth1 + "\" x " + c_size2 + "\"";
                rem_curright_lbl1.setText(c_full);
                rem_curright_lbl2.setText(COGSUnitPrice + "\n");
                rem_curright_lbl3.setText(COGSExtended + "\n");
            } else
                rem_curright_hed.setVisibility(View.GONE);

        } else {
            // Any shape other than the three known ones, including an empty shape, uses the plain
            // table.
            rem_norm_lyt.setVisibility(View.VISIBLE);
            if (TLineLength > 0) {
                rem_fobnorm_hed.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl1.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl2.setVisibility(View.VISIBLE);
                rem_fobnorm_lbl3.setVisibility(View.VISIBLE);
                // Same FOB total as the Rectangle branch: FOBUnitPrice1 × Quantity1 with two
                // decimals.
                String price = String.format("%,.2f", (FOBUnitPrice1 * Quantity1));
                rem_fobnorm_lbl1.setText(TLineLength1 + "\" x " + TLineWidth1 + "\" = " + Quantity + " " + UOM);
                rem_fobnorm_lbl2.setText(FOBUnitPrice);
                rem_fobnorm_lbl3.setText("$" + price);
            } else
                rem_fobnorm_hed.setVisibility(View.GONE);
            if (ReceivedLength > 0) {
                rem_lannorm_hed.setVisibility(View.VISIBLE);
                rem_lannorm_lbl.setVisibility(View.VISIBLE);
                rem_lannorm_lbl1.setVisibility(View.VISIBLE);
                rem_lannorm_lbl2.setVisibility(View.VISIBLE);
                rem_lannorm_lbl3.setVisibility(View.VISIBLE);
                rem_lannorm_lbl1.setText(ReceivedLength1 + "\" x " + ReceivedWidth1 + "\" = " + Quantity + " " + UOM);
                rem_lannorm_lbl2.setText(UnitPrice);
                rem_lannorm_lbl3.setText(Extended);
            } else
                rem_lannorm_hed.setVisibility(View.GONE);
            if (CurrentSlabLength > 0) {
                rem_curnorm_hed.setVisibility(View.VISIBLE);
                rem_curnorm_lbl.setVisibility(View.VISIBLE);
                rem_curnorm_lbl1.setVisibility(View.VISIBLE);
                rem_curnorm_lbl2.setVisibility(View.VISIBLE);
                rem_curnorm_lbl3.setVisibility(View.VISIBLE);
                rem_curnorm_lbl1.setText(CurrentSlabLength1 + "\" x " + CurrentSlabWidth1 + "\" = " + CurrentQuantity + " " + UOM);
                rem_curnorm_lbl2.setText(COGSUnitPrice);
                rem_curnorm_lbl3.setText(COGSExtended);
            } else
                rem_curnorm_hed.setVisibility(View.GONE);
        }

        // The buttons carry the ID labels as received, and stay empty when a label is missing.
        item_id_one_btn.setText(IDOneLabel);
        item_id_two_btn.setText(IDTwoLabel);
        item_id_three_btn.setText(IDThreeLabel);

        his_id_one_btn.setText(IDOneLabel);
        his_id_two_btn.setText(IDTwoLabel);
        his_id_three_btn.setText(IDThreeLabel);

        hideViews(0);

        getItemSubDetailsFromServer(0);
    }



}
