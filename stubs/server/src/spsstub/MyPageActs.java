// Stand-in of the business server: the acts of My Page (dashboards, sales, password) and the visit, hold, sale order and transfer lists.
package spsstub;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class MyPageActs {

    static void register(Map<String, Handler> acts) {
        acts.put("getKPIDashboard", MyPageActs::getKPIDashboard);
        acts.put("getKPILabelDetail", MyPageActs::getKPILabelDetail);
        acts.put("SalesRepDateRanges", MyPageActs::salesRepDateRanges);
        acts.put("getSalesSummery", MyPageActs::getSalesSummery);
        acts.put("changepwd", MyPageActs::changepwd);
        acts.put("getSelectionSheetList", MyPageActs::getSelectionSheetList);
        acts.put("getMyHoldList", MyPageActs::getMyHoldList);
        acts.put("getMySaleOrders", MyPageActs::getMySaleOrders);
        acts.put("getTransfers", MyPageActs::getTransfers);
        // The selection sheet's print documents are print_docs rows (Presale / Selection Sheet), as for getPrintDocID.
        acts.put("getSelectionSheetPrintDocID", CustomerActs::getPrintDocID);
        StubServer.PATHS.put("/listopportunities.aspx", exchange -> {
            Map<String, String> p = StubServer.params(exchange);
            StubServer.reply(exchange, 200, "checkout".equals(p.get("act")) ? checkout(p) : "");
        });
    }

    /** The user's (ID) KPI rows, with the month labels of the current quarter. */
    static String getKPIDashboard(Map<String, String> p) {
        int first = (LocalDate.now().getMonthValue() - 1) / 3 * 3 + 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> kpi : Data.select("kpi_dashboard", "UserID", p.get("ID"))) {
            Map<String, Object> row = Data.pick(kpi, "CustomerType", "Des", "Label", "CurrentMonth", "CurrentMonth1",
                    "CurrentMonth2", "LastYearMonth", "LastYearMonth1", "LastYearMonth2");
            row.put("CurrentMonthLabel", monthName(first));
            row.put("CurrentMonth1Label", monthName(first + 1));
            row.put("CurrentMonth2Label", monthName(first + 2));
            rows.add(row);
        }
        return Data.json(rows);
    }

    /** Label = a KPI's Des: one [{YearName, Label, MonthName, CurrentMonth}] per month and year (this year, Y0, and the two before). */
    static String getKPILabelDetail(Map<String, String> p) {
        int year = LocalDate.now().getYear();
        List<List<Map<String, Object>>> rows = new ArrayList<>();
        for (int ago = 0; ago < 3; ago++) {
            for (Map<String, Object> month : Data.select("kpi_label_detail", "UserID", p.get("ID"), "Des", p.get("Label"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("YearName", year - ago);
                row.put("Label", month.get("Label"));
                row.put("MonthName", month.get("MonthName"));
                row.put("CurrentMonth", month.get("Y" + ago));
                rows.add(Arrays.asList(row));
            }
        }
        return Data.json(rows);
    }

    /** {MonthList, QuarterList, YearList}, each range a tail "&q1=<from>&q2=<to>" for getSalesSummery. */
    static String salesRepDateRanges(Map<String, String> p) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String list : new String[]{"Month", "Quarter", "Year"}) {
            String key = list.toLowerCase();
            List<Map<String, Object>> tiles = new ArrayList<>();
            for (Map<String, Object> range : Data.select("sales_date_ranges", "List", list)) {
                Map<String, Object> tile = new LinkedHashMap<>();
                tile.put(key, range.get("Label"));
                tile.put(key.equals("month") ? "dateRange" : key + "Range", "&q1=" + range.get("From") + "&q2=" + range.get("To"));
                tiles.add(tile);
            }
            reply.put(list + "List", tiles);
        }
        return Data.json(reply);
    }

    /**
     * Sales of the user's locations between q1 and q2 (yyyy-MM-dd, all when blank), summed by Customer or by
     * SalesPerson (q): {dateSummery: {Startdate, Enddate}, SaleSummery: [...]}.
     */
    static String getSalesSummery(Map<String, String> p) {
        String from = p.getOrDefault("q1", "");
        String to = p.getOrDefault("q2", "");
        String by = "SalesRep".equals(p.get("q")) ? "SalesPerson" : "Customer";
        List<String> locations = locations(p);
        Map<String, double[]> sums = new TreeMap<>();
        String first = "";
        String last = "";
        for (Map<String, Object> sale : Data.table("rep_sales")) {
            String date = String.valueOf(sale.get("Date"));
            if (locations.contains(String.valueOf(sale.get("LocationID")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                double[] sum = sums.computeIfAbsent(String.valueOf(sale.get(by)), k -> new double[2]);
                sum[0] += Double.parseDouble(String.valueOf(sale.get("Extended")));
                sum[1] += Double.parseDouble(String.valueOf(sale.get("TotalCost")));
                first = first.isEmpty() || date.compareTo(first) < 0 ? date : first;
                last = date.compareTo(last) > 0 ? date : last;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> sum : sums.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            double margin = sum.getValue()[0] - sum.getValue()[1];
            row.put(by, sum.getKey());
            row.put("Extended", sum.getValue()[0]);
            row.put("TotalCost", sum.getValue()[1]);
            row.put("Margin", margin);
            row.put("MarginPercentage", Math.round(margin * 10000 / sum.getValue()[0]) / 100.0);
            rows.add(row);
        }
        Map<String, Object> dates = new LinkedHashMap<>();
        dates.put("Startdate", from.isEmpty() ? first : from);
        dates.put("Enddate", to.isEmpty() ? last : to);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("dateSummery", dates);
        reply.put("SaleSummery", rows);
        return Data.json(reply);
    }

    /** Sets the user's (ID, UserGroupID) password to newpwd when oldpwd is the current one. */
    static String changepwd(Map<String, String> p) {
        Map<String, Object> user = Data.first("users", "ID", p.get("ID"), "UserGroupID", p.get("UserGroupID"));
        if (user == null || !String.valueOf(user.get("password")).equals(p.get("oldpwd"))) {
            return "The old password you entered does not match your existing password, please check and retry.";
        }
        user.put("password", p.get("newpwd"));
        return "Password updated Successfully!";
    }

    /** The user's (UserID) selection sheets in the user's locations whose TransactionNumber contains the search text. */
    static String getSelectionSheetList(Map<String, String> p) {
        return Data.json(list("selection_sheets", p.get("UserID"), p, "ActivityID", "TransactionNumber", "TransactionDate",
                "JobName", "Phone1", "ISNULL_OP_LocationShortName_COMMA_PrintName_CP_", "SalesPersonName", "CheckoutTime"));
    }

    static String getMyHoldList(Map<String, String> p) {
        return Data.json(list("rep_holds", p.get("ID"), p, "ID", "TransactionNumber", "DaysAgo", "JobName", "BilltoName",
                "LocationName", "SalesRep1Name", "InitiatedOn", "ExpiryDate"));
    }

    static String getMySaleOrders(Map<String, String> p) {
        return Data.json(list("rep_sale_orders", p.get("ID"), p, "ID", "TransactionNumber", "Fulfill", "JobName", "Total",
                "LSaleOrdersMIN_PrintName", "SalesRep1", "SalesRep2", "TransactionDate"));
    }

    /** Transfers from or to one of the user's locations whose TransactionNumber contains the search text. */
    static String getTransfers(Map<String, String> p) {
        List<String> locations = locations(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> transfer : Data.table("transfers")) {
            if ((locations.contains(String.valueOf(transfer.get("FromLocationID")))
                    || locations.contains(String.valueOf(transfer.get("ToLocationID"))))
                    && String.valueOf(transfer.get("TransactionNumber")).contains(p.getOrDefault("TransactionNumber", ""))) {
                rows.add(Data.pick(transfer, "ID", "TransactionNumber", "TransactionStatus", "DisplayTransactionDate", "DaysAgo",
                        "ISNULL_OP_LocationTo_PrintName_COMMA_LocationTo_Name_CP_",
                        "ISNULL_OP_LocationFrom_PrintName_COMMA_LocationFrom_Name_CP_", "InitiatedOn", "InventoryreceivedDate"));
            }
        }
        return Data.json(rows);
    }

    /** listOpportunities.aspx?act=checkout, ID = a selection sheet's ActivityID: stamps its CheckoutTime. */
    static String checkout(Map<String, String> p) {
        Map<String, Object> sheet = Data.first("selection_sheets", "ActivityID", p.get("ID"));
        if (sheet == null) {
            return "No selection sheet " + p.get("ID");
        }
        sheet.put("CheckoutTime", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date()));
        return "Uploaded Successfully";
    }

    /** Rows of the table whose UserID is the user, in one of the user's locations, whose TransactionNumber contains the search text. */
    static List<Map<String, Object>> list(String table, String userId, Map<String, String> p, String... keys) {
        List<String> locations = locations(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Data.select(table, "UserID", userId)) {
            if (locations.contains(String.valueOf(row.get("LocationID")))
                    && String.valueOf(row.get("TransactionNumber")).contains(p.getOrDefault("TransactionNumber", ""))) {
                rows.add(Data.pick(row, keys));
            }
        }
        return rows;
    }

    static List<String> locations(Map<String, String> p) {
        return Arrays.asList(p.getOrDefault("LocationAccessArray", "").split(","));
    }

    static String monthName(int month) {
        return java.time.Month.of(month).getDisplayName(TextStyle.FULL, Locale.US);
    }
}
