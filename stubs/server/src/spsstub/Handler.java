// Stand-in of the business server: one act of DashboardTesting.aspx, taking the request's
// parameters and returning the reply text.
package spsstub;

import java.util.Map;

public interface Handler {
    String handle(Map<String, String> params);
}
