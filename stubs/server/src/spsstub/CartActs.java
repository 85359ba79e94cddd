// Stand-in of the business server: the acts of the cart (lines, adding inventory, clearing, barcode scans).
package spsstub;

import java.util.Map;

public class CartActs {

    static void register(Map<String, Handler> acts) {
    }
}
