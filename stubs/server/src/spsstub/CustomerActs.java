// Stand-in of the business server: the acts of the Customers tab and customer details (AR, customers, contacts, history, orders, quotes, holds, pricing) and printing.
package spsstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomerActs {

    static final String[] MONTHS = new DateFormatSymbols(Locale.US).getShortMonths();

    static void register(Map<String, Handler> acts) {
        acts.put("getARList", CustomerActs::getARList);
        acts.put("getListCustomers", CustomerActs::getListCustomers);
        acts.put("getCustomerDetail", CustomerActs::getCustomerDetail);
        acts.put("getPartyContacts", p -> partyRows("customer_contacts", p,
                "Name", "Email", "Phone1", "Phone2", "City", "State", "Address"));
        acts.put("getCustomerARDetail", p -> partyRows("customer_ar", p,
                "JobName", "InvoiceNumber", "DaysPast", "TransactionType", "SubType", "BalanceDue"));
        acts.put("getLastPrices", p -> partyRows("customer_last_prices", p, "TransactionNumber", "Name", "TransactionDate",
                "SlabCount", "SaleQuantity", "UOM", "UnitPrice", "Extended", "TotalCost", "Margin", "MarginPercent"));
        acts.put("getCurrentSaleSummary", CustomerActs::getCurrentSaleSummary);
        acts.put("getCurrentSaleSummaryComparision", CustomerActs::getCurrentSaleSummaryComparision);
        acts.put("getCurrentSalesActivity", CustomerActs::getCurrentSalesActivity);
        acts.put("getCustomerSOS", p -> partyRows("customer_sos", p,
                "ID", "Location", "JobName", "SONumber", "Total", "DeliveryType", "SODate"));
        acts.put("getCustomerQuotes", p -> partyRows("customer_quotes", p, "ActivityID", "PrintName", "JobName",
                "TransactionNumber", "Total", "ISNULL_OP_TransactionStage_CA__EMPTY__CP_", "Days", "ProbabilityToClose"));
        acts.put("getCustomerHolds", p -> partyRows("customer_holds", p, "ID", "LocationName", "JobName",
                "TransactionNumber", "DaysAgo", "SalesRep1Name", "DisplayExpiryDate"));
        acts.put("getCustomerSPLPricing", p -> partyRows("customer_spl_pricing", p, "ProductType", "SpecialType",
                "SpecialPriceItemSKU", "SpecialPriceItemName", "Price", "PartyProductName", "Display_EffectiveDate",
                "Display_ExpiryDate"));
        acts.put("getPrintDocID", CustomerActs::getPrintDocID);
        StubServer.PATHS.put("/print/printdocument.aspx", CustomerActs::printPage);
    }

    /** The customer's rows of a table (PartyID = ID), with the given keys. */
    static String partyRows(String table, Map<String, String> p, String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Data.select(table, "PartyID", p.get("ID"))) {
            rows.add(Data.pick(row, keys));
        }
        return Data.json(rows);
    }

    static boolean contains(Object value, String part) {
        return String.valueOf(value).toLowerCase().contains(part.toLowerCase());
    }

    static double balance(Object partyId) {
        double sum = 0;
        for (Map<String, Object> ar : Data.select("customer_ar", "PartyID", String.valueOf(partyId))) {
            sum += Double.parseDouble(String.valueOf(ar.get("BalanceDue")));
        }
        return sum;
    }

    /** The user's customers (SalesRepID = UserID) whose name holds CustomerName, with balance and open counts. */
    static String getARList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Data.select("customers", "SalesRepID", p.get("UserID"))) {
            if (contains(c.get("CustomerName"), p.get("CustomerName"))) {
                String id = String.valueOf(c.get("ID"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PartyID", c.get("ID"));
                row.put("PartyName", c.get("CustomerName"));
                row.put("BalanceDue", String.format(Locale.US, "%.2f", balance(id)));
                row.put("OpenHolds", Data.select("customer_holds", "PartyID", id).size());
                row.put("OpenSOs", Data.select("customer_sos", "PartyID", id).size());
                row.put("ContactName", c.get("ContactName"));
                row.put("City", c.get("BCity"));
                row.put("State", c.get("BState"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /**
     * Customers of the user's locations filtered by name, address, state and zone (parts of the text), only the
     * user's own with ShowMyCustomerOnly=1, only locked ones with LockAlert=1; CartCount counts the user's cart rows.
     */
    static String getListCustomers(Map<String, String> p) {
        List<String> locations = Arrays.asList(p.get("LocationAccessArray").split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Data.table("customers")) {
            if (locations.contains(String.valueOf(c.get("LocationID")))
                    && contains(c.get("CustomerName"), p.get("CustomerName"))
                    && contains(c.get("Address") + " " + c.get("BCity"), p.get("Address"))
                    && contains(c.get("BState"), p.get("State"))
                    && contains(c.get("Zone"), p.get("Zone"))
                    && (!"1".equals(p.get("ShowMyCustomerOnly")) || String.valueOf(c.get("SalesRepID")).equals(p.get("UserID")))
                    && (!"1".equals(p.get("LockAlert")) || !"".equals(c.get("LockAlert")))) {
                rows.add(Data.pick(c, "ID", "CustomerName", "SaleAmount", "ContactName", "BCity", "BState"));
            }
        }
        int cart = 0;
        if (Files.exists(Paths.get(System.getProperty("sps.stub.data", "stubs/data"), "cart.json"))) {
            cart = Data.select("cart", "UserID", p.get("UserID")).size();
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ListCustomers", rows);
        reply.put("CartCount", String.valueOf(cart));
        return Data.json(reply);
    }

    /** Money as the header shows it: "$12,346", or "- $500.0" for a credit. */
    static String money(double amount) {
        return amount < 0 ? String.format(Locale.US, "- $%,.1f", -amount) : String.format(Locale.US, "$%,.0f", Math.abs(amount));
    }

    /** [{CustomerDetails: [..], CustomerBalance: [..], ConsignmentBalance: [..]}] for customer ID, or []. */
    static String getCustomerDetail(Map<String, String> p) {
        List<Map<String, Object>> reply = new ArrayList<>();
        Map<String, Object> c = Data.first("customers", "ID", p.get("ID"));
        if (c == null) {
            return Data.json(reply);
        }
        Map<String, Object> details = Data.pick(c, "ContactName", "Phone1", "Mobile", "Phone2", "Address",
                "ParentLocation", "PriceLevel", "SubType", "PaymentTerms", "Username", "Password", "PastDueAlert",
                "LockAlert", "SPLInstructions", "InternalNotes");
        details.put("Name", c.get("CustomerName"));
        Map<String, Object> rep = Data.first("users", "ID", String.valueOf(c.get("SalesRepID")));
        details.put("SalesRep", rep == null ? "" : rep.get("Name"));

        // Aging buckets by days past due: current, 1-30, 31-60, 61-90, over 90.
        String[] labels = {"Current", "1-30", "31-60", "61-90", "90+"};
        double[] buckets = new double[5];
        double receivable = 0, credits = 0;
        for (Map<String, Object> ar : Data.select("customer_ar", "PartyID", p.get("ID"))) {
            double due = Double.parseDouble(String.valueOf(ar.get("BalanceDue")));
            int days = Integer.parseInt(String.valueOf(ar.get("DaysPast")));
            buckets[days <= 0 ? 0 : days <= 30 ? 1 : days <= 60 ? 2 : days <= 90 ? 3 : 4] += due;
            if (due < 0) {
                credits += due;
            } else {
                receivable += due;
            }
        }
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("CreditLimit", c.get("CreditLimit"));
        for (int i = 0; i < 5; i++) {
            balance.put("Period" + i + "Label", labels[i]);
            balance.put("Period" + i + "Value", String.format(Locale.US, "%.1f", buckets[i] / 1000));
        }
        double unapplied = Double.parseDouble(String.valueOf(c.get("UnappliedReceipts")));
        balance.put("Receivable", money(receivable));
        balance.put("OpenCredits", money(credits));
        balance.put("UnappliedReceipts", money(-unapplied));
        balance.put("NetAR", money(receivable + credits - unapplied));

        List<Map<String, Object>> consignment = new ArrayList<>();
        if (!"".equals(c.get("ConsignmentSlabs"))) {
            Map<String, Object> con = new LinkedHashMap<>();
            con.put("Receivable", c.get("ConsignmentReceivable"));
            con.put("Slabs", c.get("ConsignmentSlabs"));
            consignment.add(con);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CustomerDetails", Arrays.asList(details));
        row.put("CustomerBalance", Arrays.asList(balance));
        row.put("ConsignmentBalance", consignment);
        reply.add(row);
        return Data.json(reply);
    }

    /** The customer's monthly sales row of (years ago, month 1-12), or null. */
    static Map<String, Object> month(String partyId, int yearsAgo, int month) {
        return Data.first("customer_monthly_sales", "PartyID", partyId, "YearsAgo", String.valueOf(yearsAgo),
                "Month", String.valueOf(month));
    }

    static String monthName(int yearsAgo, int month) {
        return MONTHS[month - 1] + " " + (Calendar.getInstance().get(Calendar.YEAR) - yearsAgo);
    }

    /** This year's months with sales: dbMonth "Jan 2025", slabs, quantity, sales, cost, margin and margin %. */
    static String getCurrentSaleSummary(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            Map<String, Object> s = month(p.get("ID"), 0, m);
            if (s != null) {
                double sales = Double.parseDouble(String.valueOf(s.get("Extended")));
                double cost = Double.parseDouble(String.valueOf(s.get("TotalCost")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dbMonth", monthName(0, m));
                row.put("dbSlabCount", s.get("SlabCount"));
                row.put("dbSaleQuantity", s.get("SaleQuantity"));
                row.put("dbExtended", s.get("Extended"));
                row.put("dbTotalCost", s.get("TotalCost"));
                row.put("dbMargin", String.format(Locale.US, "%.2f", sales - cost));
                row.put("dbMarginPercentage", String.format(Locale.US, "%.2f", sales == 0 ? 0 : (sales - cost) * 100 / sales));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** 36 rows: the twelve months of this year, then of last year, then of the year before, with their sales. */
    static String getCurrentSaleSummaryComparision(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int y = 0; y < 3; y++) {
            for (int m = 1; m <= 12; m++) {
                Map<String, Object> s = month(p.get("ID"), y, m);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dbMonth", monthName(y, m));
                row.put("dbExtended", s == null ? "0" : s.get("Extended"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** This year's months with activity: opportunities, visits, quotes, holds, invoices and returns. */
    static String getCurrentSalesActivity(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            Map<String, Object> s = month(p.get("ID"), 0, m);
            if (s != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dbMonth", monthName(0, m));
                for (String key : new String[]{"Opportunities", "Visits", "Quotes", "Holds", "Invoices"}) {
                    row.put("db" + key, s.get(key));
                }
                row.put("dbRetruns", s.get("Returns"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** The print documents of the module, sub-module and user group. */
    static String getPrintDocID(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : Data.select("print_docs", "PrintModule", p.get("PrintModule"),
                "PrintSubModule", p.get("PrintSubModule"), "UserGroupID", p.get("UserGroupID"))) {
            rows.add(Data.pick(doc, "DocID", "PrintLinkName", "PrintURL", "SystemPrint", "ShowNumberInPDF"));
        }
        return Data.json(rows);
    }

    /** The print page: document DocID of transaction ID, looked up in the tables the document's Source names. */
    static void printPage(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange);
        Map<String, Object> doc = Data.first("print_docs", "DocID", p.get("DocID"));
        Map<String, Object> row = null;
        if (doc != null) {
            for (String source : String.valueOf(doc.get("Source")).split(" ")) {
                int dot = source.indexOf('.');
                if (row == null && dot > 0) {
                    row = Data.first(source.substring(0, dot), source.substring(dot + 1), p.get("ID"));
                }
            }
        }
        if (row == null) {
            StubServer.reply(exchange, 404, "");
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>" + doc.get("PrintLinkName") + "</title></head><body>");
        html.append("<h1>").append(doc.get("PrintLinkName")).append("</h1><p>").append(doc.get("PrintSubModule"))
                .append(" ").append(p.get("ID")).append("</p><table>");
        for (Map.Entry<String, Object> field : row.entrySet()) {
            html.append("<tr><td>").append(field.getKey()).append("</td><td>").append(field.getValue()).append("</td></tr>");
        }
        html.append("</table></body></html>");
        byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
