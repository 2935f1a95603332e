// Stand-in for the in-app billing helper (the IabHelper concept of Google's old billing sample, API v3).
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Unlike IabHelper, whose async calls do their service work on a new thread and post the listener
 * to a handler made on the calling thread, the inventory query and the consume here run the
 * service calls on the caller's thread and post the listener to the main looper.
 */
public class dg4 {
    private static final String[] SERVICE_DESC = {"OK", "User Canceled", "Service Unavailable",
            "Billing Unavailable", "Item Unavailable", "Developer Error", "Error", "Item Already Owned",
            "Item Not Owned"};
    private static final String[] HELPER_DESC = {"Helper Error", "Remote Exception", "Bad Response",
            "Signature Verification Failed", "Send Intent Failed", "User cancelled", "Unknown Purchase Response",
            "Missing Token", "Unknown Error", "Subscriptions Unavailable", "Invalid Consumption",
            "Subscription Update Unavailable"};

    public boolean a;              // debug logging
    public String b = "IabHelper"; // log tag
    public boolean c;              // setup done
    public boolean d;              // disposed
    private boolean g;             // async operation in progress
    private String h = "";         // its name
    public Context i;
    public IInAppBillingService j;
    public ServiceConnection k;
    public int l;                  // purchase request code
    public String m;               // purchasing item type
    public String n;               // base64 public key
    public b o;                    // purchase listener

    public interface a { void a(gg4 purchase, eg4 result); }      // consume finished

    public interface b { void a(eg4 result, gg4 info); }          // purchase finished

    public interface c { void a(eg4 result); }                    // setup finished

    public interface d { void a(eg4 result, hg4 inventory); }     // inventory query finished

    public dg4(Context ctx, String base64PublicKey) {
        i = ctx.getApplicationContext();
        n = base64PublicKey;
    }

    // checkNotDisposed
    public void a() {
        if (d) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    // checkSetupDone
    public void a(String op) {
        if (!c) {
            d("Illegal state for operation (" + op + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + op);
        }
    }

    // flagStartAsync
    public void b(String op) {
        if (g) throw new IllegalStateException("Can't start async operation (" + op
                + ") because another async operation (" + h + ") is in progress.");
        g = true;
        h = op;
        c("Starting async operation: " + op);
    }

    // flagEndAsync
    public void b() {
        c("Ending async operation: " + h);
        g = false;
        h = "";
    }

    public void c(String msg) {
        if (a) Log.d(b, msg);
    }

    public void d(String msg) {
        Log.e(b, "In-app billing error: " + msg);
    }

    // queryInventoryAsync: owned "inapp" purchases whose signature verifies; the listener runs on the main looper.
    public void a(final d listener) {
        a();
        a("queryInventory");
        b("refresh inventory");
        final hg4 inventory = new hg4();
        eg4 result;
        try {
            if (j == null) throw new RemoteException("Billing service is not connected.");
            boolean failed = false;
            int code = 0;
            String token = null;
            do {
                c("Calling getPurchases with continuation token: " + token);
                Bundle owned = j.c(3, i.getPackageName(), "inapp", token);
                code = a(owned);
                if (code != 0) break;
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (!owned.containsKey("INAPP_PURCHASE_ITEM_LIST") || data == null || signatures == null) {
                    d("getPurchases() response is missing required fields.");
                    code = -1002;
                    break;
                }
                for (int p = 0; p < data.size(); p++) {
                    if (mc.a(n, data.get(p), signatures.get(p))) {
                        gg4 purchase = new gg4("inapp", data.get(p), signatures.get(p));
                        inventory.j.put(purchase.b, purchase);
                    } else {
                        d("Purchase signature verification FAILED. Not adding item: " + data.get(p));
                        failed = true;
                    }
                }
                token = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (token != null && !token.isEmpty());
            if (code != 0) {
                d("getPurchases() failed: " + a(code));
                result = new eg4(code, "Error refreshing inventory (querying owned items).");
            } else if (failed) {
                result = new eg4(-1003, "Purchase signature verification failed while refreshing inventory.");
            } else {
                result = new eg4(0, "Inventory refresh successful.");
            }
        } catch (RemoteException e) {
            result = new eg4(-1001, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            result = new eg4(-1002, "Error parsing JSON response while refreshing inventory.");
        }
        b();
        final eg4 done = result;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.a(done, inventory));
    }

    // consumeAsync: the listener runs on the main looper.
    public void a(final gg4 purchase, final a listener) {
        a();
        a("consume");
        b("consume");
        eg4 result;
        try {
            if (!"inapp".equals(purchase.a)) {
                result = new eg4(-1010, "Items of type '" + purchase.a + "' can't be consumed.");
            } else if (purchase.d == null || purchase.d.isEmpty()) {
                d("Can't consume " + purchase.b + ": no token.");
                result = new eg4(-1007, "Purchase is missing its token for sku " + purchase.b);
            } else {
                if (j == null) throw new RemoteException("Billing service is not connected.");
                c("Consuming sku: " + purchase.b + ", token: " + purchase.d);
                int code = j.d(3, i.getPackageName(), purchase.d);
                result = code == 0 ? new eg4(0, "Successful consume of sku " + purchase.b)
                        : new eg4(code, "Error consuming sku " + purchase.b);
            }
        } catch (RemoteException e) {
            result = new eg4(-1001, "Remote exception while consuming sku " + purchase.b);
        }
        b();
        final eg4 done = result;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.a(purchase, done));
    }

    // getResponseDesc
    public static String a(int code) {
        if (code >= 0 && code < SERVICE_DESC.length) return code + ":" + SERVICE_DESC[code];
        if (code <= -1000 && code > -1000 - HELPER_DESC.length) return code + ":" + HELPER_DESC[-1000 - code];
        return code + ":Unknown";
    }

    // getResponseCodeFromBundle
    public int a(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            c("Bundle with null response code, assuming OK (known issue)");
            return 0;
        }
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return (int) ((Long) code).longValue();
        d("Unexpected type for bundle response code: " + code.getClass().getName());
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }
}
