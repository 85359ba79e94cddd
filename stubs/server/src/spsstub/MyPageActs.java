// Stand-in of the business server: the acts of My Page (dashboards, sales, password) and the visit, hold, sale order and transfer lists.
package spsstub;

import java.util.Map;

public class MyPageActs {

    static void register(Map<String, Handler> acts) {
    }
}
