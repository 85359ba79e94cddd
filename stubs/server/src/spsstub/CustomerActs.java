// Stand-in of the business server: the acts of the Customers tab and customer details (AR, customers, contacts, history, orders, quotes, holds, pricing) and printing.
package spsstub;

import java.util.Map;

public class CustomerActs {

    static void register(Map<String, Handler> acts) {
    }
}
