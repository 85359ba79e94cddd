// Stand-in of the business server: the acts of the Products tab, item details and its tabs, item images.
package spsstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductActs {

    /** Answers /cPicture.aspx act=delete requests that are not item images (set by the slab area). */
    public static Handler otherPictureDelete;

    static void register(Map<String, Handler> acts) {
        acts.put("getProductSearchInfo", ProductActs::getProductSearchInfo);
        acts.put("getItems", ProductActs::getItems);
        acts.put("getItemDetail", ProductActs::getItemDetail);
        acts.put("getItemInventory", ProductActs::getItemInventory);
        acts.put("getInventoryIntransit", p -> tab("InTransit", p.get("ItemID"), p));
        acts.put("getItemPOs", p -> tab("PO", p.get("ID"), p));
        acts.put("getItemQuotes", p -> tab("Quote", p.get("ID"), p));
        acts.put("getItemHolds", p -> tab("Hold", p.get("ID"), p));
        acts.put("getItemSOs", p -> tab("SO", p.get("ID"), p));
        acts.put("getItemSPLPricing", p -> tab("SplPrice", p.get("ID"), p));
        StubServer.PATHS.put("/cpicture.aspx", ProductActs::picture);
        for (Map<String, Object> item : Data.table("items")) {
            if (!item.get("FileName").equals("")) {
                StubServer.servePicture("ItemImages", "item_images", String.valueOf(item.get("FileName")), null);
            }
        }
    }

    /** [{Type, Category, Group, Thickness, Kind}], each a list of {Name, ID} taken from the items. */
    static String getProductSearchInfo(Map<String, String> p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Type", names("TypeID", "Itemtype"));
        row.put("Category", names("CategoryID", "Category"));
        row.put("Group", names("GroupID", "ItemGroup"));
        row.put("Thickness", names("ThicknessID", "Thickness"));
        row.put("Kind", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return Data.json(rows);
    }

    static List<Map<String, Object>> names(String idKey, String nameKey) {
        Map<Object, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, Object> item : Data.table("items")) {
            if (!item.get(nameKey).equals("")) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("Name", item.get(nameKey));
                entry.put("ID", item.get(idKey));
                found.put(String.valueOf(item.get(idKey)), entry);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** Items whose name or SKU holds dbName and whose ids match dbProductForm, dbCategory, dbGroup, dbThickness (when given). */
    static String getItems(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : Data.table("items")) {
            String name = (item.get("Item") + " " + item.get("SKU")).toLowerCase();
            if (name.contains(p.get("dbName").toLowerCase()) && matches(item, "TypeID", p.get("dbProductForm"))
                    && matches(item, "CategoryID", p.get("dbCategory")) && matches(item, "GroupID", p.get("dbGroup"))
                    && matches(item, "ThicknessID", p.get("dbThickness"))) {
                Map<String, Object> row = Data.pick(item, "ItemId", "Item", "SKU", "Itemtype", "IsNotTrackedbylot", "Category",
                        "UOM", "AlternateUOM1Value");
                List<Map<String, Object>> available = pieces(item, "Available", null);
                row.put("AvailableSlabs", available.size());
                row.put("AvailableQty", sum(available, "OnHand"));
                row.put("AlternateUOM1Qty", available.size());
                row.put("InTransitQty", sum(Data.select("item_transactions", "Tab", "InTransit", "ItemID", id(item)), "Quantity"));
                row.put("POQuantity", sum(Data.select("item_transactions", "Tab", "PO", "ItemID", id(item)), "Quantity"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    static boolean matches(Map<String, Object> item, String key, String value) {
        return value.equals("") || String.valueOf(item.get(key)).equals(value);
    }

    static String id(Map<String, Object> item) {
        return String.valueOf(item.get("ItemId"));
    }

    /** The item's pieces with that status (null: all) in those locations (null: all). */
    static List<Map<String, Object>> pieces(Map<String, Object> item, String status, String locations) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> piece : Data.select("inventory", "ItemID", id(item))) {
            if ((status == null || CartActs.status(piece).equals(status))
                    && (locations == null || Arrays.asList(locations.split(",")).contains(String.valueOf(piece.get("LocationID"))))) {
                found.add(piece);
            }
        }
        return found;
    }

    static double sum(List<Map<String, Object>> rows, String key) {
        double total = 0;
        for (Map<String, Object> row : rows) {
            total += Double.parseDouble(String.valueOf(row.get(key)));
        }
        return total;
    }

    /** ItemID: [{ItemDetail, InventoryBalance, ItemPrices, CustomerPrices, SupplierCosts}], or [] when unknown. */
    static String getItemDetail(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> item = Data.first("items", "ItemId", p.get("ItemID"));
        if (item == null) {
            return Data.json(rows);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("dbName", item.get("Item"));
        detail.put("dbSKU", item.get("SKU"));
        detail.put("dbItemType", item.get("Itemtype"));
        detail.put("dbIsNotTrackedbylot", item.get("IsNotTrackedbylot"));
        detail.put("dbIsIndivisibleItem", item.get("IsIndivisibleItem"));
        detail.put("dbCategoryName", item.get("Category"));
        detail.put("dbSubCategory", item.get("SubCategory"));
        detail.put("dbItemGroup", item.get("ItemGroup"));
        detail.put("dbOrigin", item.get("Origin"));
        detail.put("dbSellingUnitsValue", item.get("UOM"));
        detail.put("dbFileID", item.get("FileID"));
        detail.put("dbFileName", item.get("FileName"));
        detail.put("dbFileURL", item.get("FileName").equals("") ? "" : "https://" + p.get("_host") + "/ItemImages");
        List<Map<String, Object>> prices = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            detail.put("dbPrice" + i, item.get("Price" + i));
            detail.put("dbPrice" + i + "Label", item.get("Price" + i + "Label"));
            if (!item.get("Price" + i).equals("0")) {
                prices.add(Data.pick(item, "Price" + i, "Price" + i + "Label"));
            }
        }
        Map<String, Object> balance = new LinkedHashMap<>();
        balance(balance, "InStock", pieces(item, null, null));
        balance(balance, "SO", pieces(item, "ONSO", null));
        balance(balance, "Hold", pieces(item, "ONHOLD", null));
        balance(balance, "Available", pieces(item, "Available", null));
        List<Map<String, Object>> inTransit = Data.select("item_transactions", "Tab", "InTransit", "ItemID", id(item));
        balance.put("dbIntransitSlabs", inTransit.size());
        balance.put("dbIntransitQty", sum(inTransit, "Quantity"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ItemDetail", detail);
        row.put("InventoryBalance", balance);
        row.put("ItemPrices", prices);
        row.put("CustomerPrices", Data.select("item_transactions", "Tab", "SplPrice", "ItemID", id(item)));
        row.put("SupplierCosts", Data.select("item_transactions", "Tab", "PO", "ItemID", id(item)));
        rows.add(row);
        return Data.json(rows);
    }

    static void balance(Map<String, Object> balance, String name, List<Map<String, Object>> pieces) {
        balance.put("db" + name + "Slabs", pieces.size());
        balance.put("db" + name + "Qty", sum(pieces, "OnHand"));
    }

    /** ID: the item's pieces in LocationAccessArray, as Detail lines, with their cart-aware status. */
    static String getItemInventory(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> item = Data.first("items", "ItemId", p.get("ID"));
        if (item == null) {
            return Data.json(rows);
        }
        for (Map<String, Object> piece : pieces(item, null, p.get("LocationAccessArray"))) {
            Map<String, Object> row = Data.pick(piece, "ID", "Location", "Itemnumber", "BarcodeID", "Bin", "RemnantShape",
                    "CurrentSlabLength", "CurrentSlabWidth", "OnHand");
            String status = CartActs.status(piece);
            row.put("Linetype", "Detail");
            row.put("Inventorystatus", status);
            row.put("UOM", item.get("UOM"));
            row.put("SOQty", status.equals("ONSO") ? piece.get("OnHand") : "0");
            row.put("POQty", "0");
            row.put("AvailableQty", status.equals("Available") ? piece.get("OnHand") : "0");
            rows.add(row);
        }
        return Data.json(rows);
    }

    /** The item's rows of one tab of item_transactions, in LocationAccessArray when they have a location. */
    static String tab(String tab, String itemId, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Data.select("item_transactions", "Tab", tab, "ItemID", itemId)) {
            if (row.get("LocationID") == null
                    || Arrays.asList(p.get("LocationAccessArray").split(",")).contains(String.valueOf(row.get("LocationID")))) {
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** /cPicture.aspx: act=uploadimage (multipart) stores an item image; act=delete removes one. */
    static void picture(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        StubServer.split(exchange.getRequestURI().getRawQuery(), query);
        if ("uploadimage".equals(query.get("act"))) {
            StubServer.Multipart form = StubServer.multipart(exchange);
            StubServer.servePicture("ItemImages", "item_images", form.fileName, form.file);
            Map<String, Object> item = Data.first("items", "ItemId", query.get("ItemID"));
            if (query.get("ID").equals("0")) {
                int fileId = 800;
                for (Map<String, Object> other : Data.table("items")) {
                    fileId = Math.max(fileId, Integer.parseInt(String.valueOf(other.get("FileID"))));
                }
                item.put("FileID", fileId + 1);
            }
            item.put("FileName", form.fileName);
            StubServer.reply(exchange, 200, form.fileName);
            return;
        }
        Map<String, String> p = StubServer.params(exchange);
        if ("ItemImg".equals(p.get("FileType"))) {
            Map<String, Object> item = Data.first("items", "ItemId", p.get("ItemID"), "FileID", p.get("ID"));
            if (item == null) {
                StubServer.reply(exchange, 200, "File not found");
            } else {
                StubServer.reply(exchange, 200, String.valueOf(item.get("FileName")));
                item.put("FileID", 0);
                item.put("FileName", "");
            }
        } else {
            StubServer.reply(exchange, 200, otherPictureDelete == null ? "" : otherPictureDelete.handle(p));
        }
    }
}
