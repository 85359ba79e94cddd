// Stand-in of the business server: the acts of slab details, its tabs, the slab gallery, slab image uploads and e-mailing pictures.
package spsstub;

import java.util.Map;

public class SlabActs {

    static void register(Map<String, Handler> acts) {
    }
}
