// Stand-in for the billing helper's purchase record (Purchase), parsed from the purchase JSON.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class gg4 {
    public String a; // item type
    public String b; // sku
    public String c; // developer payload
    public String d; // purchase token
    public String e; // original JSON
    public String f; // signature

    public gg4(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        a = itemType;
        b = o.optString("productId");
        c = o.optString("developerPayload");
        d = o.optString("purchaseToken", o.optString("token"));
        e = json;
        f = signature;
    }
}
