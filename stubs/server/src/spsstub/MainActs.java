// Stand-in of the business server: the acts of the start, the login and the main screen
// (system lookup, user check, transaction type labels).
package spsstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActs {

    static void register(Map<String, Handler> acts) {
        acts.put("getSystemDetails", MainActs::getSystemDetails);
        acts.put("CheckUser", MainActs::checkUser);
        acts.put("getTransactionTypes", MainActs::getTransactionTypes);
    }

    /** AppString = system name: [{SystemName, SPSURL}], or a row without SPSURL when unknown. */
    static String getSystemDetails(Map<String, String> p) {
        Map<String, Object> system = Data.first("systems", "SystemName", p.get("AppString"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("SystemName", p.get("AppString"));
        if (system != null) {
            row.put("SPSURL", system.get("Host") + ".distributor-main.example");
        } else {
            row.put("Status", "Invalid System");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return Data.json(rows);
    }

    /** UName + password of a user of the system whose check host was asked; {} when none. */
    static String checkUser(Map<String, String> p) {
        for (Map<String, Object> system : Data.table("systems")) {
            if ((system.get("Host") + ".distributor-check.example").equals(p.get("_host"))) {
                Map<String, Object> user = Data.first("users", "SystemName", String.valueOf(system.get("SystemName")),
                        "UName", p.get("UName"), "password", p.get("password"));
                if (user != null) {
                    return Data.json(Data.pick(user, "ID", "LocationID", "LocationAccessArray", "LoginUserType",
                            "DefaultTaskID", "ChildResourceIDs", "IsFabricator", "SystemName",
                            "AllowResourceTimeSheetEntry", "UserGroupID", "Validate", "Name"));
                }
            }
        }
        return "{}";
    }

    /** The user group's transaction types: [{Systemname, PluralLabel}]. */
    static String getTransactionTypes(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> type : Data.select("transaction_types", "UserGroupID", p.get("UserGroupID"))) {
            rows.add(Data.pick(type, "Systemname", "PluralLabel"));
        }
        return Data.json(rows);
    }
}
