// Stand-in of the business server: the acts of the Products tab, item details and its tabs, item images.
package spsstub;

import java.util.Map;

public class ProductActs {

    static void register(Map<String, Handler> acts) {
    }
}
