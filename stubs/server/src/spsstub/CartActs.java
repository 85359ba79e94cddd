// Stand-in of the business server: the acts of the cart (lines, adding inventory, clearing, barcode scans).
package spsstub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartActs {

    static final String ALLOCATED = "Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.";

    static void register(Map<String, Handler> acts) {
        acts.put("getCartItems", CartActs::getCartItems);
        acts.put("clearCart", CartActs::clearCart);
        acts.put("addToCart", CartActs::addToCart);
        acts.put("getTransactionIDS", CartActs::addToCart);
    }

    /** The user's (ID) cart lines, each joined with its inventory piece and item. */
    static String getCartItems(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> line : Data.select("cart", "UserID", p.get("ID"))) {
            Map<String, Object> piece = Data.first("inventory", "ID", String.valueOf(line.get("InventoryID")));
            Map<String, Object> item = Data.first("items", "ItemId", String.valueOf(piece.get("ItemID")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", line.get("ID"));
            row.put("ItemNumber", piece.get("Itemnumber"));
            row.put("Item", item.get("Item"));
            row.put("BarCodeID", piece.get("BarcodeID"));
            row.put("LocationName", piece.get("Location"));
            row.putAll(Data.pick(piece, "Bin", "LotNumber", "BundleNumber", "SupplierReference", "LengthUnitsSymbol",
                    "CurrentSlabWidth", "CurrentSlabLength"));
            row.put("Quantity", piece.get("OnHand"));
            row.put("SellingUnitsValue", item.get("UOM"));
            rows.add(row);
        }
        return Data.json(rows);
    }

    /** Removes the user's (ID) lines named in LineIDs ("9001" or "9001,9002"). */
    static String clearCart(Map<String, String> p) {
        List<String> ids = Arrays.asList(p.get("LineIDs").split(","));
        boolean removed = Data.table("cart").removeIf(line -> String.valueOf(line.get("UserID")).equals(p.get("ID"))
                && ids.contains(String.valueOf(line.get("ID"))));
        return removed ? "Deleted" : "NoRecords";
    }

    /** barcodeID = a piece's BarcodeID (or, failing that, its inventory ID): adds it to the user's (ID) cart. */
    static String addToCart(Map<String, String> p) {
        List<Map<String, Object>> found = Data.select("inventory", "BarcodeID", p.get("barcodeID"));
        if (found.isEmpty()) {
            found = Data.select("inventory", "ID", p.get("barcodeID"));
        }
        if (found.isEmpty()) {
            return "NoRecords";
        }
        if (found.size() > 1) {
            return "MultipleRecords";
        }
        return addPiece(p.get("ID"), found.get(0));
    }

    /** The piece's status: "In Cart" while a cart line holds it, else its Inventorystatus. */
    public static String status(Map<String, Object> piece) {
        if (Data.first("cart", "InventoryID", String.valueOf(piece.get("ID"))) != null) {
            return "In Cart";
        }
        return String.valueOf(piece.get("Inventorystatus"));
    }

    /**
     * Adds an inventory row (a row of inventory.json) to the user's cart when it is Available and in no cart;
     * returns the reply marker the app looks for.
     */
    public static String addPiece(String userId, Map<String, Object> piece) {
        String status = status(piece);
        if (status.equals("ONHOLD") || status.equals("ONSO") || status.equals("SOLD") || status.equals("WriteOff")) {
            return status;
        }
        if (!status.equals("Available")) {
            return ALLOCATED;
        }
        int id = 0;
        for (Map<String, Object> line : Data.table("cart")) {
            id = Math.max(id, Integer.parseInt(String.valueOf(line.get("ID"))));
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("ID", id + 1);
        line.put("UserID", userId);
        line.put("InventoryID", piece.get("ID"));
        Data.table("cart").add(line);
        return "Added Successfully";
    }
}
