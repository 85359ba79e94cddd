// Stand-in of the business server: the acts of slab details, its tabs, the slab gallery, slab image uploads and e-mailing pictures.
package spsstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SlabActs {

    /** The keys of a detail row that slabs.json may leave out (sent as ""). */
    static final String[] DETAIL_KEYS = {"TransactionSubID", "TransactionNumber", "TransactionDate", "ExpiryDate",
            "OppCustomerName", "TransCustomerName", "JobName", "TransferNumber", "TransferESTDeliveryDate",
            "TransferRequestedShipDate", "TransferFrom", "TransferTo", "AccountingAddress", "AccountingAddress2",
            "AccountingCity", "AccountingState", "AccountingZip", "AccountingPhone1", "OppAccountingAddress",
            "OppAccountingAddress2", "OppAccountingCity", "OppAccountingState", "OppAccountingZip", "OppAccountingPhone1",
            "ShipToName", "ShipToAttn", "ShipToAddress", "ShipToAddress2", "ShipToCity", "ShipToState", "ShipToZip",
            "ShipToPhone1", "RemenantCreatedFromSO", "RemenantCreatedBarcodeID", "RemenantCreatedJobName",
            "RemenantCreatedFromParty", "RemenantCreatedDate", "AvgEstCost", "TLineLength", "TLineWidth", "ReceivedLength",
            "ReceivedWidth", "Quantity", "UnitPrice", "FOBUnitPrice", "COGSUnitPrice", "Extended", "COGSExtended",
            "RemnantLength2", "RemnantWidth2", "Notes"};
    /** The sub-tab option values and the inventory column each one matches on (SIPL is in slabs.json). */
    static final Map<String, String> OPTIONS = Map.of("IDOne", "LotNumber", "IDTwo", "BundleNumber",
            "IDThree", "SupplierReference", "Bin", "Bin");

    static void register(Map<String, Handler> acts) {
        acts.put("getDetailInformation", SlabActs::getDetailInformation);
        acts.put("changeSlabNotes", SlabActs::changeSlabNotes);
        acts.put("getSearchItems", SlabActs::getSearchItems);
        acts.put("AddInventoryToCart", SlabActs::addInventoryToCart);
        acts.put("getWalkThrough", SlabActs::getWalkThrough);
        acts.put("getSaleItems", SlabActs::getSaleItems);
        acts.put("getSlabFiles", SlabActs::getSlabFiles);
        acts.put("getEmailBody", SlabActs::getEmailBody);
        acts.put("getEmailList", SlabActs::getEmailList);
        ProductActs.otherPictureDelete = SlabActs::deletePicture;
        StubServer.PATHS.put("/fileupload/cuploadinventoryimages.aspx", SlabActs::inventoryImages);
        StubServer.PATHS.put("/fileupload/handler.ashx", SlabActs::upload);
        for (Map<String, Object> file : Data.table("slab_files")) {
            StubServer.servePicture("SlabImages", "slab_images", String.valueOf(file.get("ImageFileName")), null);
        }
    }

    /** SlabID (an inventory ID) and ItemID: {DetailInformation, FileInfo, SupplierInfo, LengthUnitsSymbol, FilePath}, {} when unknown. */
    static String getDetailInformation(Map<String, String> p) {
        Map<String, Object> piece = Data.first("inventory", "ID", p.get("SlabID"), "ItemID", p.get("ItemID"));
        Map<String, Object> slab = Data.first("slabs", "ID", p.get("SlabID"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (piece == null || slab == null) {
            return Data.json(reply);
        }
        Map<String, Object> item = Data.first("items", "ItemId", p.get("ItemID"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("InventoryStatus", status(piece));
        row.put("ItemNumber", piece.get("Itemnumber"));
        row.put("Material", item.get("Item"));
        row.put("BarCodeID", piece.get("BarcodeID"));
        row.put("Location", piece.get("Location"));
        row.put("Bin", piece.get("Bin"));
        row.put("ProductFormValue", item.get("Itemtype"));
        row.put("Category", item.get("Category"));
        row.put("SubCategory", item.get("SubCategory"));
        row.put("ProductGroup", item.get("ItemGroup"));
        row.put("UOM", item.get("UOM"));
        row.put("RemnantShape", piece.get("RemnantShape"));
        row.put("IDOneLabel", "Lot");
        row.put("IDTwoLabel", "Bundle");
        row.put("IDThreeLabel", "Supplier Ref");
        row.put("IDOne", piece.get("LotNumber"));
        row.put("IDTwo", piece.get("BundleNumber"));
        row.put("IDThree", piece.get("SupplierReference"));
        row.put("CurrentSlabLength", piece.get("CurrentSlabLength"));
        row.put("CurrentSlabWidth", piece.get("CurrentSlabWidth"));
        row.put("CurrentQuantity", piece.get("OnHand"));
        for (String key : DETAIL_KEYS) {
            row.put(key, slab.getOrDefault(key, ""));
        }
        Map<String, Object> supplier = new LinkedHashMap<>();
        supplier.put("dbSupplier", slab.get("Supplier"));
        reply.put("DetailInformation", Arrays.asList(row));
        reply.put("FileInfo", files(piece));
        reply.put("SupplierInfo", supplier);
        reply.put("LengthUnitsSymbol", piece.get("LengthUnitsSymbol"));
        reply.put("FilePath", "https://" + p.get("_host") + "/SlabImages");
        return Data.json(reply);
    }

    /** The piece's status as the slab screens name it: INSTOCK for an available piece in no cart. */
    static String status(Map<String, Object> piece) {
        String status = CartActs.status(piece);
        return status.equals("Available") ? "INSTOCK" : status;
    }

    /** ID = the slab's inventory ID: its Notes become the given text. */
    static String changeSlabNotes(Map<String, String> p) {
        Map<String, Object> slab = Data.first("slabs", "ID", p.get("ID"));
        if (slab == null) {
            return "NoRecords";
        }
        slab.put("Notes", p.get("Notes"));
        return "Updated Successfully";
    }

    /** The value of the slab's piece that a sub-tab option (SIPL, IDOne, IDTwo, IDThree, Bin) matches on. */
    static String optionValue(Map<String, Object> piece, String option) {
        if (option.equals("SIPL")) {
            Map<String, Object> slab = Data.first("slabs", "ID", String.valueOf(piece.get("ID")));
            return slab == null ? "" : String.valueOf(slab.get("SIPL"));
        }
        return OPTIONS.containsKey(option) ? String.valueOf(piece.get(OPTIONS.get(option))) : "";
    }

    static boolean inLocations(Object locationId, Map<String, String> p) {
        return Arrays.asList(p.get("LocationAccessArray").split(",")).contains(String.valueOf(locationId));
    }

    /** The pieces of the slab's item in LocationAccessArray that share its OptionValue (SIPL, lot, bundle, ...). */
    static String getSearchItems(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> slab = Data.first("inventory", "ID", p.get("SlabID"));
        String value = slab == null ? "" : optionValue(slab, p.get("OptionValue"));
        Map<String, Object> item = Data.first("items", "ItemId", p.get("ItemID"));
        for (Map<String, Object> piece : Data.select("inventory", "ItemID", p.get("ItemID"))) {
            if (!value.equals("") && value.equals(optionValue(piece, p.get("OptionValue"))) && inLocations(piece.get("LocationID"), p)) {
                Map<String, Object> row = Data.pick(piece, "ID", "Bin", "CurrentSlabLength", "CurrentSlabWidth");
                row.put("FullSerialNumber", piece.get("BarcodeID") + " (" + piece.get("Itemnumber") + ")");
                row.put("UOM", item.get("UOM"));
                row.put("InventoryStatus", status(piece));
                row.put("CurrentAvailabeQty", piece.get("OnHand"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** LineIDs (inventory IDs) into the user's (ID) cart: one reply marker per line. */
    static String addInventoryToCart(Map<String, String> p) {
        List<String> markers = new ArrayList<>();
        for (String id : p.get("LineIDs").split(",")) {
            Map<String, Object> piece = Data.first("inventory", "ID", id);
            markers.add(piece == null ? "NoRecords" : CartActs.addPiece(p.get("ID"), piece));
        }
        return String.join("\n", markers);
    }

    /** The slab's movements (SlabID) in LocationAccessArray. */
    static String getWalkThrough(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> move : Data.select("slab_walkthrough", "InventoryID", p.get("SlabID"))) {
            if (inLocations(move.get("LocationID"), p)) {
                rows.add(move);
            }
        }
        return Data.json(rows);
    }

    /** Sales of pieces of the slab's item that shared its OptionValue (SIPL, IDOne, IDTwo, IDThree), in LocationAccessArray. */
    static String getSaleItems(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> slab = Data.first("inventory", "ID", p.get("SlabID"));
        String value = slab == null ? "" : optionValue(slab, p.get("OptionValue"));
        for (Map<String, Object> sale : Data.select("slab_sales", "ItemID", p.get("ItemID"))) {
            if (!value.equals("") && value.equals(sale.get(p.get("OptionValue"))) && inLocations(sale.get("LocationID"), p)) {
                rows.add(sale);
            }
        }
        return Data.json(rows);
    }

    /** The piece's pictures: its exact ones and the common ones of its lot, bundle or supplier reference. */
    static List<Map<String, Object>> files(Map<String, Object> piece) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> file : Data.select("slab_files", "ItemID", String.valueOf(piece.get("ItemID")))) {
            boolean exact = file.get("SubSource").equals("Slab");
            if (exact ? String.valueOf(file.get("InventoryID")).equals(String.valueOf(piece.get("ID")))
                    : common(file, "Lot", piece.get("LotNumber")) || common(file, "IDTwo", piece.get("BundleNumber"))
                    || common(file, "IDThree", piece.get("SupplierReference"))) {
                rows.add(file);
            }
        }
        return rows;
    }

    static boolean common(Map<String, Object> file, String key, Object value) {
        return !file.get(key).equals("") && file.get(key).equals(value);
    }

    /** SlabID: its pictures, [] when the slab is unknown or outside LocationAccessArray. */
    static String getSlabFiles(Map<String, String> p) {
        Map<String, Object> piece = Data.first("inventory", "ID", p.get("SlabID"));
        if (piece == null || !inLocations(piece.get("LocationID"), p)) {
            return "[]";
        }
        return Data.json(files(piece));
    }

    /** cPicture.aspx act=delete: ID = the picture's ID, file = its ImageFileName. */
    static String deletePicture(Map<String, String> p) {
        Map<String, Object> file = Data.first("slab_files", "ID", p.get("ID"), "ImageFileName", p.get("file"));
        if (file == null) {
            return "File not found";
        }
        Data.table("slab_files").remove(file);
        return "Deleted " + p.get("file");
    }

    /** TransactionLineDetailID = the slab: {SlabTileInfo, EmailBody}, the body being the user group's. */
    static String getEmailBody(Map<String, String> p) {
        Map<String, Object> piece = Data.first("inventory", "ID", p.get("TransactionLineDetailID"));
        Map<String, Object> body = Data.first("email_bodies", "UserGroupID", p.get("UserGroupID"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (piece == null) {
            return Data.json(reply);
        }
        Map<String, Object> item = Data.first("items", "ItemId", String.valueOf(piece.get("ItemID")));
        reply.put("SlabTileInfo", item.get("Item") + " - Serial# " + piece.get("Itemnumber") + ", Lot " + piece.get("LotNumber")
                + ", " + piece.get("CurrentSlabLength") + " x " + piece.get("CurrentSlabWidth") + "\n");
        reply.put("EmailBody", body == null ? "" : body.get("EmailBody"));
        return Data.json(reply);
    }

    /** The contacts whose Name, Email, Contact or Type holds name (all when name is empty). */
    static String getEmailList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> contact : Data.table("email_contacts")) {
            String text = (contact.get("Name") + " " + contact.get("Email") + " " + contact.get("Contact") + " " + contact.get("Type")).toLowerCase();
            if (text.contains(p.get("name").toLowerCase())) {
                rows.add(contact);
            }
        }
        return Data.json(rows);
    }

    /** /Fileupload/cUploadInventoryImages.aspx: action=setLot re-tags a picture, action=emailpics mails pictures. */
    static void inventoryImages(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange);
        String reply = "";
        if ("setLot".equals(p.get("action"))) {
            Map<String, Object> file = Data.first("slab_files", "ID", p.get("IID"));
            if (file == null) {
                reply = "null";
            } else {
                file.put("SubSource", p.get("uniq").equals("on") ? "Slab" : "");
                file.put("InventoryID", p.get("Inv"));
                file.put("Lot", p.get("Lot"));
                file.put("IDTwo", p.get("IDTwo"));
                file.put("IDThree", p.get("IDThree"));
                file.put("Notes", p.get("notes"));
                file.put("InventoryImageType", p.get("imgtype"));
                reply = "Picture " + p.get("IID") + " updated.";
            }
        } else if ("emailpics".equals(p.get("action"))) {
            Map<String, Object> mail = Data.pick(new HashMap<>(p), "ImageID", "UserID", "Email", "Subject", "Body");
            Data.table("slab_emails").add(mail);
            reply = "Email sent to " + p.get("Email") + " with " + p.get("ImageID").split(",").length + " picture(s).";
        }
        StubServer.reply(exchange, 200, reply);
    }

    /** /fileupload/Handler.ashx?act=fileupload: a multipart picture of the slab Inv, listed in its gallery afterwards. */
    static void upload(HttpExchange exchange) throws IOException {
        StubServer.Multipart form = StubServer.multipart(exchange);
        Map<String, String> fields = form.fields;
        Map<String, Object> piece = Data.first("inventory", "ID", fields.get("Inv"));
        if (piece == null || form.file == null) {
            StubServer.reply(exchange, 200, "null");
            return;
        }
        int id = 0;
        for (Map<String, Object> file : Data.table("slab_files")) {
            id = Math.max(id, Integer.parseInt(String.valueOf(file.get("ID"))));
        }
        Map<String, Object> user = Data.first("users", "ID", fields.get("UserID"));
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("ID", id + 1);
        file.put("ItemID", piece.get("ItemID"));
        file.put("InventoryID", piece.get("ID"));
        file.put("SubSource", fields.get("uniq").equals("on") ? "Slab" : "");
        file.put("Lot", fields.get("Lot"));
        file.put("IDTwo", fields.get("IDTwo"));
        file.put("IDThree", fields.get("IDThree"));
        file.put("BarcodeID", piece.get("BarcodeID"));
        file.put("ImageFileName", "Slab_" + (id + 1) + ".jpg");
        file.put("InventoryImageType", fields.get("imgtype"));
        file.put("Notes", fields.get("notes"));
        file.put("UploadedBy", user == null ? "" : user.get("Name"));
        file.put("UploadedDate", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date()));
        Data.table("slab_files").add(file);
        StubServer.servePicture("SlabImages", "slab_images", String.valueOf(file.get("ImageFileName")), form.file);
        StubServer.reply(exchange, 200, "Uploaded " + file.get("ImageFileName"));
    }
}
