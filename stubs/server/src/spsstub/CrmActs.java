// Stand-in of the business server: the acts of CRM lists, CRM entries (add, update, mark, delete) and CRM reports.
package spsstub;

import java.util.Map;

public class CrmActs {

    static void register(Map<String, Handler> acts) {
    }
}
