// Stand-in of the business server: the acts of CRM lists, CRM entries (add, update, mark, delete) and CRM reports.
package spsstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrmActs {

    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    static void register(Map<String, Handler> acts) {
        acts.put("getUserCRMByEventCategory", p -> entries(p, false));
        acts.put("getScheduledUserCRM", p -> entries(p, true));
        acts.put("getCustomerCRMByEventCategory", p -> entries(p, false));
        acts.put("ChangeCRMStatus", CrmActs::changeStatus);
        acts.put("deleteCRMEvent", p -> Data.table("crm_entries").remove(entry(p.get("EventID"))) ? "Deleted" : "null");
        acts.put("getCRMEventTypes", p -> rows(Data.select("crm_types", "EventCategory", p.get("EventCategory")), "ID", "Name"));
        acts.put("getCRMEventTitles", CrmActs::titles);
        acts.put("getCRMEventDescriptions", p -> rows(Data.select("crm_titles", "Title", p.get("Title")), "Description"));
        acts.put("getCRMAssignees", CrmActs::users);
        acts.put("getCRMFollowers", CrmActs::users);
        acts.put("getUpdatedCRMDetails", CrmActs::updatedDetails);
        acts.put("saveCRMDistributorAPP", CrmActs::save);
        acts.put("getCRMReports", CrmActs::reports);
        acts.put("getCustomerCRMReports", CrmActs::customerReports);
    }

    static String rows(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            picked.add(Data.pick(row, keys));
        }
        return Data.json(picked);
    }

    static Map<String, Object> entry(String id) {
        return Data.first("crm_entries", "ID", id);
    }

    static String category(Map<String, Object> entry) {
        return text(Data.first("crm_types", "ID", text(entry.get("EventTypeID"))).get("EventCategory"));
    }

    static String text(Object value) {
        return String.valueOf(value);
    }

    /**
     * EventCategory (Task, Event, Note, Call, Visit or All) of a party (ID, the customer's CRM tab) or of the user
     * (UserID: the entries they own or are assigned); scheduled = only open entries with a SchDate.
     */
    static String entries(Map<String, String> p, boolean scheduled) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : Data.table("crm_entries")) {
            boolean mine = p.containsKey("ID") ? text(e.get("PartyID")).equals(p.get("ID"))
                    : text(e.get("UserID")).equals(p.get("UserID")) || text(e.get("AssignedTo")).equals(p.get("UserID"));
            String category = category(e);
            if (mine && (p.get("EventCategory").equals("All") || category.equals(p.get("EventCategory")))
                    && (!scheduled || !text(e.get("SchDate")).isEmpty() && text(e.get("ReadOn")).isEmpty())) {
                Map<String, Object> row = Data.pick(e, "ID", "EventTypeID", "ReadOn", "Title", "Description", "ItemName", "CreatedDate");
                row.put("EventCategory", category);
                row.put("EventType", Data.first("crm_types", "ID", text(e.get("EventTypeID"))).get("Name"));
                row.put("Display_Date", text(e.get("SchDate")).isEmpty() ? e.get("CreatedDate") : e.get("SchDate") + " " + e.get("SchTime"));
                rows.add(row);
            }
        }
        return Data.json(rows);
    }

    /** MarkasAction Complete sets ReadOn to today's date, InComplete clears it. */
    static String changeStatus(Map<String, String> p) {
        Map<String, Object> e = entry(p.get("EventID"));
        if (e == null) {
            return "null";
        }
        boolean complete = p.get("MarkasAction").equals("Complete");
        e.put("ReadOn", complete ? new SimpleDateFormat("MM/dd/yyyy").format(new Date()) : "");
        return complete ? "Completed" : "InCompleted";
    }

    /** The distinct titles of a type (EventTypeID). */
    static String titles(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> t : Data.select("crm_titles", "EventTypeID", p.get("EventTypeID"))) {
            if (!seen.contains(t.get("Title"))) {
                seen.add(t.get("Title"));
                rows.add(Data.pick(t, "Title"));
            }
        }
        return Data.json(rows);
    }

    /** The users of the requesting user's system: ID, Name, SubType. */
    static String users(Map<String, String> p) {
        Object system = Data.first("users", "ID", p.get("UserID")).get("SystemName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : Data.select("users", "SystemName", text(system))) {
            Map<String, Object> row = Data.pick(u, "ID", "Name");
            row.put("SubType", u.get("LoginUserType"));
            rows.add(row);
        }
        return Data.json(rows);
    }

    static String names(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> u = Data.first("users", "ID", id);
            if (u != null) {
                names.add(text(u.get("Name")));
            }
        }
        return String.join(",", names);
    }

    /** The entry whose ID the app sends as EventTypeID, with the names of its assignee and followers. */
    static String updatedDetails(Map<String, String> p) {
        Map<String, Object> e = entry(p.get("EventTypeID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (e != null) {
            Map<String, Object> row = Data.pick(e, "Title", "Description", "SchDate", "SchTime", "AssignedTo",
                    "Followers", "PartyID", "SPType", "SPSubType", "SourceEventID");
            row.put("AssignedToName", names(text(e.get("AssignedTo"))));
            row.put("FollowerNames", names(text(e.get("Followers"))));
            rows.add(row);
        }
        return Data.json(rows);
    }

    /** CRMID "0" adds an entry of the user (UserID), another CRMID updates that entry; the type must exist. */
    static String save(Map<String, String> p) {
        if (Data.first("crm_types", "ID", p.get("EventTypeID")) == null) {
            return "Event type required";
        }
        Map<String, Object> e = entry(p.get("CRMID"));
        if (e == null) {
            int id = 0;
            for (Map<String, Object> row : Data.table("crm_entries")) {
                id = Math.max(id, Integer.parseInt(text(row.get("ID"))));
            }
            e = new LinkedHashMap<>();
            e.put("ID", String.valueOf(id + 1));
            e.put("UserID", p.get("UserID"));
            e.put("ItemName", "");
            e.put("CreatedDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
            e.put("ReadOn", "");
            Data.table("crm_entries").add(e);
        }
        e.put("PartyID", p.get("PartyID"));
        e.put("EventTypeID", p.get("EventTypeID"));
        e.put("Title", p.get("Title"));
        e.put("Description", p.get("Desc"));
        e.put("SchDate", p.get("SchDate"));
        e.put("SchTime", p.get("SchDate").isEmpty() ? "" : p.get("SchTime"));
        e.put("AssignedTo", p.get("AssignedTo"));
        e.put("Followers", p.get("Followers"));
        e.put("SPType", p.get("SPType"));
        e.put("SPSubType", p.get("SPSubType"));
        e.put("SourceEventID", p.get("SourceEventID"));
        return "Saved";
    }

    /** Counts by category of the given entries, under the keys Tasks, Events, Notes, Calls, Visits. */
    static Map<String, Object> counts(List<Map<String, Object>> entries) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String c : new String[]{"Task", "Event", "Note", "Call", "Visit"}) {
            int n = 0;
            for (Map<String, Object> e : entries) {
                n += category(e).equals(c) ? 1 : 0;
            }
            row.put(c + "s", n);
        }
        return row;
    }

    /** One row per party of the user's (UserID) entries: PartyID, PartyName (the customer's, else "") and the counts. */
    static String reports(Map<String, String> p) {
        Map<Object, List<Map<String, Object>>> byParty = new LinkedHashMap<>();
        for (Map<String, Object> e : Data.select("crm_entries", "UserID", p.get("UserID"))) {
            byParty.computeIfAbsent(text(e.get("PartyID")), k -> new ArrayList<>()).add(e);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Map<String, Object>> entries : byParty.values()) {
            Map<String, Object> row = Data.pick(entries.get(0), "PartyID");
            Map<String, Object> customer = Data.first("customers", "ID", text(row.get("PartyID")));
            row.put("PartyName", customer == null ? "" : customer.get("CustomerName"));
            row.putAll(counts(entries));
            rows.add(row);
        }
        return Data.json(rows);
    }

    /**
     * A party's (PartyID) entries by month of CreatedDate for this year and the two before: 36 arrays of one
     * object each (MonthName, YearName and the counts), this year's months first; [] when the party has none.
     */
    static String customerReports(Map<String, String> p) {
        List<Map<String, Object>> entries = Data.select("crm_entries", "PartyID", p.get("PartyID"));
        List<List<Map<String, Object>>> rows = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = year; y > year - 3 && !entries.isEmpty(); y--) {
            for (int m = 1; m <= 12; m++) {
                List<Map<String, Object>> inMonth = new ArrayList<>();
                for (Map<String, Object> e : entries) {
                    if (text(e.get("CreatedDate")).matches(String.format("%02d/\\d\\d/%d", m, y))) {
                        inMonth.add(e);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MonthName", MONTHS[m - 1]);
                row.put("YearName", y);
                row.putAll(counts(inMonth));
                List<Map<String, Object>> one = new ArrayList<>();
                one.add(row);
                rows.add(one);
            }
        }
        return Data.json(rows);
    }
}
