// Stand-in for the billing helper's inventory (Inventory): owned purchases keyed by sku.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class hg4 {
    public Map<String, gg4> j = new HashMap<>();

    // hasPurchase
    public boolean a(String sku) {
        return j.containsKey(sku);
    }

    // erasePurchase
    public void b(String sku) {
        j.remove(sku);
    }
}
