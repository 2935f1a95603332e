// Stand-in for the billing helper's service connection (IabHelper.startSetup's ServiceConnection).
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Unlike IabHelper's connection, only an in-process binder is accepted, so a remote one yields no
 * interface and ends in -1001, and subscription support is never checked.
 */
public class ag4 implements ServiceConnection {
    private final dg4 helper;
    private final dg4.c listener;

    public ag4(dg4 helper, dg4.c listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (helper.d) return;
        helper.c("Billing service connected.");
        helper.j = (IInAppBillingService) binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
        try {
            if (helper.j == null) throw new RemoteException("No billing interface in the bound service.");
            int code = helper.j.b(3, helper.i.getPackageName(), "inapp");
            if (code != 0) {
                if (listener != null) listener.a(new eg4(code, "Error checking for billing v3 support."));
                return;
            }
            helper.c = true;
            if (listener != null) listener.a(new eg4(0, "Setup successful."));
        } catch (RemoteException e) {
            if (listener != null) listener.a(new eg4(-1001, "RemoteException while setting up in-app billing."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.c("Billing service disconnected.");
        helper.j = null;
    }
}
