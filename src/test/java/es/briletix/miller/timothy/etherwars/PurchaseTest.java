/*
 * Runs in-app billing against the InAppBillingService fake, bound in place of the store's billing
 * service. At setup the activity should bind it and register its receivers. A purchase of the
 * no-ads item then starts through upgradeApp. Cancelled, failed and unverified purchases must all
 * leave ads on. beforeStart installs the service before the activity exists, and results are
 * passed back through onActivityResult with request code 70001.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.*;

import com.android.vending.billing.InAppBillingService;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.dg4;

public class PurchaseTest extends GameTest {
    static final String PKG = "com.android.vending", SVC = PKG + ".billing.InAppBillingService",
            UPDATED = PKG + ".billing.PURCHASES_UPDATED", SKU = "premium_no_adds.hdweikt";
    Application app;
    InAppBillingService svc;

    @Override
    protected void beforeStart() {
        app = RuntimeEnvironment.getApplication();
        svc = new InAppBillingService(app);
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = new ServiceInfo();
        ri.serviceInfo.packageName = PKG;
        ri.serviceInfo.name = SVC;
        ri.serviceInfo.applicationInfo = new ApplicationInfo();
        ri.serviceInfo.applicationInfo.packageName = PKG;
        // The resolve info lets the .BIND intent for PKG resolve, and the component mapping makes
        // bindService hand back svc.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(SVC + ".BIND").setPackage(PKG), ri);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PKG, SVC), svc);
    }

    List<?> receivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(UPDATED));
    }

    /**
     * Starts a purchase and checks the progress dialog, the request code 70001 on the helper, and
     * the SKU in the started store intent. The intent is returned so the fake service can answer
     * it.
     */
    Intent buy() {
        NativeUtils.upgradeApp();
        idle();
        assertTrue(activity.progressDialog.isShowing());
        assertEquals(text(0x7f0d008c), shadowOf(activity.progressDialog).getMessage().toString());
        assertEquals(70001, activity.billingHelper.l);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SKU, intent.getStringExtra("sku"));
        return intent;
    }

    /**
     * A failed purchase closes the progress dialog, shows the failed dialog and never reaches
     * removeAdds.
     */
    void assertFailedDialog() {
        assertNull(activity.progressDialog);
        assertTrue(latestDialog().isShowing());
        assertEquals(text(0x7f0d002f), shadowOf(latestDialog()).getTitle().toString());
        assertEquals(text(0x7f0d004f), shadowOf(latestDialog()).getMessage().toString());
        assertFalse(GameShadow.calls.contains("removeAdds"));
    }

    @Test
    public void setupRegistersReceiverAndFindsNoPurchase() {
        assertTrue(activity.billingHelper.c);
        assertSame(svc, activity.billingHelper.j);
        assertTrue(receivers().contains(activity.purchaseReceiver));
        assertNull(latestDialog());
        assertEquals(MainActivity.AdState.AD_OK, activity.adState);
        assertNotNull(activity.bannerAd.getParent());
    }

    @Test
    public void canceledPurchaseShowsNothing() {
        // With no purchase stored, the fake's answer closes the progress dialog and leaves no
        // dialog showing.
        Instrumentation.ActivityResult r = svc.answer(buy());
        activity.onActivityResult(70001, r.getResultCode(), r.getResultData());
        idle();
        assertNull(activity.progressDialog);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void errorResponseShowsPurchaseFailed() {
        buy();
        // RESPONSE_CODE 6 ends as a failed purchase.
        activity.onActivityResult(70001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6));
        idle();
        assertFailedDialog();
    }

    @Test
    public void paidPurchaseIsRefusedBySignatureCheck() {
        Intent intent = buy();
        // Even with the activity's own payload, this purchase ends in the failed dialog.
        svc.setPurchase(app.getPackageName(), SKU, activity.payload);
        Instrumentation.ActivityResult r = svc.answer(intent);
        activity.onActivityResult(70001, r.getResultCode(), r.getResultData());
        idle();
        assertFailedDialog();
    }

    @Test
    public void inventoryWithUnverifiedPurchaseShowsStoreError() {
        // A purchases-updated broadcast with no purchase shows nothing; after an unverified
        // purchase is stored, the same broadcast shows the store error.
        app.sendBroadcast(new Intent(UPDATED));
        idle();
        assertNull(latestDialog());
        svc.setPurchase(app.getPackageName(), SKU, "");
        app.sendBroadcast(new Intent(UPDATED));
        idle();
        assertStoreError();
        // The same on setup of a new start.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertStoreError();
        assertEquals(MainActivity.AdState.AD_OK, second.adState);
        assertFalse(GameShadow.calls.contains("removeAdds"));
    }

    void assertStoreError() {
        assertTrue(latestDialog().isShowing());
        assertEquals(text(R.string.StoreError), shadowOf(latestDialog()).getTitle().toString());
        assertEquals(text(R.string.ProblemInMarket), shadowOf(latestDialog()).getMessage().toString());
        latestDialog().dismiss();
    }

    @Test
    public void lifecycleRegistersReceiversAndDestroyUnbinds() {
        // The inventory receiver is registered only while the activity is resumed, while the
        // purchase receiver stays until destroy.
        assertTrue(receivers().contains(activity.inventoryReceiver));
        controller.pause();
        assertFalse(receivers().contains(activity.inventoryReceiver));
        controller.resume();
        assertTrue(receivers().contains(activity.inventoryReceiver));
        dg4 helper = activity.billingHelper;
        Object conn = helper.k;
        controller.pause().stop().destroy();
        // After destroy, the helper's d is true, the activity drops its helper, and the connection
        // captured beforehand is among the unbound ones.
        assertTrue(helper.d);
        assertNull(activity.billingHelper);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(conn));
        assertFalse(receivers().contains(activity.purchaseReceiver));
    }
}
