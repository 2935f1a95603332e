/*
 * Runs the game's main screen. It sets up rewarded and banner ads, connects to the in-app billing
 * service and restores or sells the single ad-removal item. Native game code is reached through
 * static native methods and receives rewards, high scores and turn-based match data. Billing runs
 * in this order: onCreate binds the service, then SetupListener registers purchaseReceiver and
 * queries the inventory through inventoryListener. startPurchase launches the buy flow with an
 * encrypted payload, and onActivityResult parses the result and routes it to purchaseListener.
 * Both listeners check purchases with verifyPurchase and decrypt, and a verified ad-removal hides
 * the banner, sets adState to AD_REMOVED and calls removeAdds.
 */
package es.briletix.miller.timothy.etherwars;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.google.ads.mediation.admob.AdMobAdapter;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

import unnamed.ag4;
import unnamed.DialogBuilder;
import unnamed.dg4;
import unnamed.eg4;
import unnamed.fi;
import unnamed.gg4;
import unnamed.gi;
import unnamed.gm;
import unnamed.hg4;
import unnamed.hi;
import unnamed.hm;
import unnamed.ke;
import unnamed.mc;
import unnamed.pd;
import unnamed.sd;
import unnamed.t20;
import unnamed.td;
import unnamed.BannerAdListener;
import unnamed.ui0;
import unnamed.PlayGamesActivity;
import unnamed.zf4;
import unnamed.zi0;

/**
 * The overridden callbacks come from PlayGamesActivity, zf4.a and hm; this activity is also passed
 * as the listener to the rewarded ad object and to zf4.
 */
public class MainActivity extends PlayGamesActivity implements zf4.a, hm{

    //Whether to display debug messages (disable for production apps)
    private final static boolean DEBUG = false;

    // The helper object
    public dg4 billingHelper;

    /**
     * AD_OK means a rewarded ad is loaded, AD_ERROR means the last load failed or none has
     * finished, and AD_REMOVED means the premium item is owned.
     */
    public enum AdState{AD_OK, AD_REMOVED, AD_ERROR}
    /**
     * Banner view created in setupBannerAd; it stays null only if setup did not reach it, hence
     * the null checks in the lifecycle methods.
     */
    public hi bannerAd = null;
    /**
     * Registered only after billing setup succeeds and unregistered in onDestroy.
     */
    public zf4 purchaseReceiver;
    /**
     * Starts at AD_ERROR, so a showRewardedAd call before any load finishes triggers a reload.
     */
    public AdState adState = AdState.AD_ERROR;
    /**
     * Developer payload built by startPurchase; verifyPurchase compares a just-bought receipt
     * against it, so it only holds for purchases started in this activity instance.
     */
    public String payload;
    /**
     * Guarded by lock so that only one rewarded load runs at a time; the load callbacks L and b
     * clear it.
     */
    public boolean adLoading;
    public final Object lock = new Object();
    public gm rewardedAd;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NativeUtils.activity is a static field, so this activity is published to code that holds
        // no reference to it.
        setKeepScreenOn(true);
        setEnableVirtualButton(false);
        NativeUtils.activity = this;
        setupBannerAd(this);
        // The key is the concatenation of four decrypted resource strings in this fixed order, all
        // in mode 1 (built-in key, no checksum). Any part that fails becomes the text "error"
        // inside the key.
        String base64EncodedPublicKey = decrypt(getResources().getString(2131558519),1) +
                decrypt(getResources().getString(2131558518),1) +
                decrypt(getResources().getString(2131558520),1) +
                decrypt(getResources().getString(2131558516),1);

        billingHelper = new dg4(this, base64EncodedPublicKey);
        billingHelper.a();
        // This flag gates every Log.d call on billingHelper.a in this class.
        billingHelper.a = DEBUG;

        // Receives the outcome of binding to the billing service. A nonzero code shows the
        // unavailable alert. Otherwise it registers purchaseReceiver and starts the first
        // inventory query.
        class SetupListener implements dg4.c {
            public void a(eg4 result) {
                if (result.a != 0) {
                    // Oh noes, there was a problem.
                    MainActivity.this.showAlertDialog(getResources().getString(R.string.store_title),getResources().getString(R.string.billing_unavailable));
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;

                purchaseReceiver = new zf4(MainActivity.this);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchaseReceiver, filter);
                billingHelper.a(inventoryListener);
            }
        }
        SetupListener setupListener = new SetupListener();

        // Bind to the billing service, or report it as unavailable
        billingHelper.a();
        // Field c marks completed setup; onDestroy clears it, and a second setup on a live helper
        // throws.
        if (billingHelper.c) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        if (billingHelper.a) {
            Log.d(billingHelper.b, "Starting in-app billing setup.");
        }
        // The ag4 connection is given setupListener and is also the object later unbound in
        // onDestroy.
        billingHelper.k = new ag4(billingHelper, setupListener);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = billingHelper.i.getPackageManager().queryIntentServices(serviceIntent, 0);
        // If nothing on the device handles the bind intent, the listener receives code 3 right
        // away and skips the service connection.
        if (services != null && !services.isEmpty()) {
            billingHelper.i.bindService(serviceIntent, billingHelper.k, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.a(new eg4(3, "Billing service unavailable on device."));
        }
    }

    @Override
    public void onDestroy()
    {
        if(bannerAd!=null)
            bannerAd.a();
        if(purchaseReceiver != null)
            unregisterReceiver(purchaseReceiver);
        if (billingHelper != null) {
            // Dispose of the billing helper and unbind from the service
            if (billingHelper.a) {
                Log.d(billingHelper.b, "Disposing.");
            }
            // Tears the helper down field by field: it unbinds the connection, then drops the
            // context, service, connection and pending purchase listener. Nulling billingHelper
            // makes every listener return early afterwards.
            billingHelper.c = false;
            if (billingHelper.k != null) {
                if (billingHelper.a) {
                    Log.d(billingHelper.b, "Unbinding from service.");
                }
                Context context = billingHelper.i;
                if (context != null) {
                    context.unbindService(billingHelper.k);
                }
            }
            billingHelper.d = true;
            billingHelper.i = null;
            billingHelper.k = null;
            billingHelper.j = null;
            billingHelper.o = null;
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(bannerAd!=null)
            bannerAd.b();
        // Native progress is saved on every pause, before the receiver is unregistered.
        saveProgress();

        // Pairs with the registration in onResume; the field initialiser makes the receiver
        // non-null, so both branches normally run.
        if(inventoryReceiver != null) {
            unregisterReceiver(inventoryReceiver);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(bannerAd!=null)
            bannerAd.c();

        if(inventoryReceiver != null) {
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            registerReceiver(inventoryReceiver, filter);
        }
    }

    public static void setupBannerAd(final MainActivity act)
    {
        String appId = act.getResources().getString(R.string.ad_app_id);
        // The SDK is initialised with the app id before the rewarded ad object is obtained, its
        // listener is set to this activity and the first load starts.
        t20.a().a(act, appId);
        act.rewardedAd = t20.a().a(act);
        ((zi0) act.rewardedAd).a(act);
        act.loadRewardedAd();
        act.bannerAd = new hi(act);
        act.bannerAd.setAdSize(gi.d);
        act.bannerAd.setAdUnitId(act.getResources().getString(R.string.ad_banner_unit_id));
        Bundle extras = new Bundle();
        // Extras ask for G-rated content and mark requests as under the age of consent; they are
        // attached through the AdMob adapter.
        extras.putString("max_ad_content_rating", "G");
        extras.putString("tag_for_under_age_of_consent", "true");
        fi.a builder = new fi.a();
        builder.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.a.a("CF92BD04E8387C9B0D6ADD32826676BD");
        builder.a(AdMobAdapter.class, extras);
        builder.a(true);
        fi adRequest = builder.a();
        act.bannerAd.a(adRequest);
        act.bannerAd.setAdListener(new BannerAdListener(act));

        // The banner is wrapped in its own RelativeLayout at bottom centre. The purchase listeners
        // remove it through this wrapper, found with bannerAd.getParent().
        RelativeLayout layout = new RelativeLayout(act);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(act.bannerAd, params);
        act.mFrameLayout.addView(layout);
    }

    @Override
    public void i()
    {

    }

    @Override
    public void b(int i)
    {
        synchronized (lock)
        {
            // Load failure: the flag is cleared under lock so loadRewardedAd can try again, and
            // AD_ERROR makes showRewardedAd request a reload.
            adLoading = false;
        }
        adState = AdState.AD_ERROR;
    }

    @Override
    public void H() {

    }

    @Override
    public void G()
    {

    }

    /**
     * Only starts a request when none is in flight. The check and the set run under lock so two
     * callers cannot both start a load.
     */
    public final void loadRewardedAd()
    {
        synchronized (lock)
        {
            if (!adLoading)
            {
                adLoading = true;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                fi.a builder = new fi.a();
                builder.a(AdMobAdapter.class, extras);
                fi adRequest = builder.a();
                ((zi0) rewardedAd).a(getResources().getString(R.string.ad_rewarded_unit_id), adRequest);
            }
        }
    }

    /**
     * Implemented in native game code; arguments pass positionally, so the Java parameter names
     * need not match the callers' meanings.
     */
    public static native void updateFromNotification(String message, String sender, String avatarUrl, int gameID);
    public static native void updatePVPGame(String message, String sender, String avatarUrl, int turn);
    public static native void playMatchFromInbox(String message, String sender, String avatarUrl, int numBullets);
    public static native void saveProgress();
    public static native void removeAdds();
    public static native void addFreeBullet();
    public static native void setHighScoreValue(int score);

    // Listener that's called when we finish querying the items and subscriptions we own
    public dg4.d inventoryListener = new dg4.d() {
        public void a(eg4 result, hg4 inventory) {
            if (billingHelper == null) return;

            if (result.a()) {
                showMessageDialog(getResources().getString(R.string.StoreError),getResources().getString(R.string.ProblemInMarket));
                return;
            }
            // Starts true when the inventory reports the premium SKU as owned.
            boolean removeAds = inventory.a("premium_no_adds.hdweikt");
            // Drains inventory.j one entry at a time. The loop ends only because
            // inventory.b(query.b) removes the entry just handled.
            while(true)
            {
                if (inventory.j.size() == 0)
                    break;
                gg4 query = inventory.j.values().iterator().next();
                // A verified purchase sets removeAds the first time; when removeAds is already
                // true it is passed to consume instead. An unverified purchase is always consumed.
                if(verifyPurchase(query, false))
                {
                    if(removeAds)
                        billingHelper.a(query, consumeListener);
                    else
                    {
                        removeAds = true;
                    }
                }
                else
                {
                    billingHelper.a(query, consumeListener);
                }
                inventory.b(query.b);

            }
            // Do we have premium
            if (removeAds)
            {
                // The banner is detached from its wrapper, and the wrapper from mFrameLayout. The
                // wrapper is fetched before the first removal, because afterwards getParent() no
                // longer returns it.
                if(bannerAd!=null) {
                    ((RelativeLayout)bannerAd.getParent()).removeView(bannerAd);
                    mFrameLayout.removeView(((RelativeLayout) bannerAd.getParent()));
                }
                adState = AdState.AD_REMOVED;

                removeAdds();
            }

        }

    };

    // Listener that's called when we finish a purchase flow
    public dg4.b purchaseListener
            = new dg4.b() {
        public void a(eg4 result, gg4 info) {
            if (billingHelper == null) return;

            if (result.a()) {
                // -1005: the user cancelled the purchase
                if(!result.toString().contains(String.valueOf(-1005)))
                    MainActivity.this.showAlertDialog(getResources().getString(2131558447),getResources().getString(2131558479));
                showProgress(false);
                return;
            }

            // A purchase that fails verification shows an error and is consumed right away.
            if (!verifyPurchase(info, true)) {
                MainActivity.this.showAlertDialog(getResources().getString(2131558447), getResources().getString(2131558478));
                billingHelper.a(info, consumeListener);
                showProgress(false);
                return;
            }

            // Only the premium SKU grants ad removal; it reuses the same banner teardown as
            // inventoryListener.
            if (info.b.equals("premium_no_adds.hdweikt")) {
                // bought premium, so mark premium as valid
                showMessageDialog(getResources().getString(2131558448),getResources().getString(2131558513));
                if(bannerAd!=null) {
                    ((RelativeLayout)bannerAd.getParent()).removeView(bannerAd);
                    mFrameLayout.removeView(((RelativeLayout) bannerAd.getParent()));
                }
                adState = AdState.AD_REMOVED;

                removeAdds();
                showProgress(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the in-app billing purchase flow
        if (requestCode == 70001 && billingHelper != null && requestCode == billingHelper.l) {
            billingHelper.a();
            billingHelper.a("handleActivityResult");
            billingHelper.b();
            // Each failure below is reported to billingHelper.o, the purchaseListener stored by
            // startPurchase, with a negative local code such as -1002 for missing data.
            if (data == null) {
                billingHelper.d("Null data in IAB activity result.");
                eg4 result = new eg4(-1002, "Null data in IAB result");
                if (billingHelper.o != null) {
                    billingHelper.o.a(result, null);
                }
                return;
            }
            // The response code may arrive as Integer or Long and is narrowed to int; a missing
            // code counts as 0, and any other type throws.
            Object responseObject = data.getExtras().get("RESPONSE_CODE");
            int responseCode;
            if (responseObject == null) {
                billingHelper.d("Intent with no response code, assuming OK (known issue)");
                responseCode = 0;
            } else if (responseObject instanceof Integer) {
                responseCode = (Integer) responseObject;
            } else if (responseObject instanceof Long) {
                responseCode = (int) ((Long) responseObject).longValue();
            } else {
                billingHelper.d("Unexpected type for intent response code.");
                billingHelper.d(responseObject.getClass().getName());
                throw new RuntimeException("Unexpected type for intent response code: "
                        + responseObject.getClass().getName());
            }
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // Success needs both RESULT_OK and response 0. RESULT_OK with a nonzero response
            // reports that response, cancel reports -1005 and anything else reports -1006.
            if (resultCode == RESULT_OK && responseCode == 0) {
                if (billingHelper.a) {
                    Log.d(billingHelper.b, "Successful resultcode from purchase activity.");
                }
                billingHelper.c("Purchase data: " + purchaseData);
                billingHelper.c("Data signature: " + dataSignature);
                billingHelper.c("Extras: " + data.getExtras());
                billingHelper.c("Expected item type: " + billingHelper.m);
                if (purchaseData != null && dataSignature != null) {
                    gg4 purchase;
                    try {
                        purchase = new gg4(billingHelper.m, purchaseData, dataSignature);
                        String sku = purchase.b;
                        // The purchase data is checked against the store key in billingHelper.n
                        // before anything is reported; a mismatch yields -1003.
                        if (!mc.a(billingHelper.n, purchaseData, dataSignature)) {
                            billingHelper.d("Purchase signature verification FAILED for sku " + sku);
                            eg4 result = new eg4(-1003, "Signature verification failed for sku " + sku);
                            if (billingHelper.o != null) {
                                billingHelper.o.a(result, purchase);
                            }
                            return;
                        }
                        if (billingHelper.a) {
                            Log.d(billingHelper.b, "Purchase signature successfully verified.");
                        }
                    } catch (JSONException e) {
                        billingHelper.d("Failed to parse purchase data.");
                        e.printStackTrace();
                        eg4 result = new eg4(-1002, "Failed to parse purchase data.");
                        if (billingHelper.o != null) {
                            billingHelper.o.a(result, null);
                        }
                        return;
                    }
                    if (billingHelper.o != null) {
                        eg4 result = new eg4(0, "Success");
                        billingHelper.o.a(result, purchase);
                    }
                } else {
                    billingHelper.d("BUG: either purchaseData or dataSignature is null.");
                    billingHelper.c("Extras: " + data.getExtras().toString());
                    eg4 result = new eg4(-1008, "IAB returned null purchaseData or dataSignature");
                    if (billingHelper.o != null) {
                        billingHelper.o.a(result, null);
                    }
                }
            } else if (resultCode == RESULT_OK) {
                billingHelper.c("Result code was OK but in-app billing response was not OK: " + dg4.a(responseCode));
                if (billingHelper.o != null) {
                    eg4 result = new eg4(responseCode, "Problem purchashing item.");
                    billingHelper.o.a(result, null);
                }
            } else if (resultCode == RESULT_CANCELED) {
                billingHelper.c("Purchase canceled - Response: " + dg4.a(responseCode));
                eg4 result = new eg4(-1005, "User canceled.");
                if (billingHelper.o != null) {
                    billingHelper.o.a(result, null);
                }
            } else {
                billingHelper.d("Purchase failed. Result code: " + Integer.toString(resultCode)
                        + ". Response: " + dg4.a(responseCode));
                eg4 result = new eg4(-1006, "Unknown purchase response.");
                if (billingHelper.o != null) {
                    billingHelper.o.a(result, null);
                }
            }
        }
    }

    // Re-queries the inventory when the purchases change
    public BroadcastReceiver inventoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // Queries again only while the helper exists, since it is nulled on destroy.
            if (billingHelper != null) {
                billingHelper.a(inventoryListener);
            }
        }
    };

    // Callback for when a consumption is finished
    public dg4.a consumeListener =
            new dg4.a() {
                public void a(gg4 purchase, eg4 result) {
                }
            };

    /**
     * Puts the score into the event's attributes under the key "score" only when the checks on
     * attributes.a return false and the key is not already in attributes.b, then hands the event
     * to the shared tracker.
     */
    public void saveScore(int score) {
        sd tracker = sd.n();
        ke event = new ke();
        Integer value = score;
        td attributes = event.c;
        if (!attributes.a.a("score", "key") && !attributes.a.a(value, "value")) {
            String key = attributes.a.a("score");
            if (!attributes.a.a(attributes.b, key)) {
                attributes.b.put(key, value);
            }
        }
        tracker.a(event);
    }
    /**
     * Forwards the event name unchanged to pd.a.
     */
    public void logEvent(String name) {
        pd.a(name);
    }
    // Mode 2 uses the resource key and checks the trailing checksum, mode 1 the built-in key; both decrypt
    public final String decrypt(final String id, final int mode) {
        if (id != null && id.length() >= 39) {
            String key;
            String cipherText;
            if(mode == Cipher.DECRYPT_MODE) {
                // Characters 6 to 27 of the resource string plus "==" form a 24-character Base64
                // value, which decodes to a 16-byte AES key.
                key = getResources().getString(2131558517).substring(6, 28) + "==";
                // Removes the last 39 characters, the 36 filler plus 3 checksum, so only the
                // base-32 ciphertext remains.
                String cipherTextBase32 = id.substring(0, id.length() - 39);
                cipherText = cipherTextBase32;
            }
            else if(mode == Cipher.ENCRYPT_MODE) {
                key = "JAORAIkgF7qmHz1s/DN9wQ==";
                cipherText = id;
            }
            else {
                return "error";
            }
            try {
                // The checksum covers everything but its own last 3 characters. For example, if
                // those characters' codes add up to 5000, the tail must read "4s8" in base 32
                // (4·1024 + 28·32 + 8).
                String hash = id.substring(0, id.length() - 3);
                int strTotal = 0;
                for (int i = 0; i < hash.length(); i++) {
                    strTotal += hash.charAt(i);
                }
                if(mode==Cipher.DECRYPT_MODE) {
                    int controlTotal = new BigInteger(id.substring(id.length() - 3, id.length()), 32).intValue();
                    if (strTotal != controlTotal)
                        return "error";
                }
                Cipher cipher = Cipher.getInstance("AES");
                SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                // The ciphertext is read as a base-32 number and turned back into bytes for AES.
                // In mode 1, id is used whole as the ciphertext.
                byte bytes[] = new BigInteger(cipherText, 32).toByteArray();
                byte[] data = cipher.doFinal(bytes);
                return new String(data);
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }
        return "error";
    }

    /**
     * An empty string in info.c is accepted for the premium SKU alone. A just-bought purchase must
     * carry this session's payload, and that payload must decrypt to the premium SKU. Older
     * purchases need the premium SKU and a receipt that decrypts to it.
     */
    public boolean verifyPurchase(gg4 info, boolean justBought) {
        String receipt = info.c;
        if(receipt.isEmpty())
        {
            return info.b.equals("premium_no_adds.hdweikt");
        }
        else if(justBought)
        {
            return receipt.equals(payload) && decrypt(receipt, Cipher.DECRYPT_MODE).equals("premium_no_adds.hdweikt");
        }
        return info.b.equals("premium_no_adds.hdweikt") && decrypt(receipt, Cipher.DECRYPT_MODE).equals("premium_no_adds.hdweikt");
    }

    @Override
    public void a(ui0 unusedReward)
    {
        Toast.makeText(this, getResources().getString(R.string.rewarded_granted) , Toast.LENGTH_LONG).show();
        MainActivity.addFreeBullet();
    }

    @Override
    public void E() {
        loadRewardedAd();
    }

    @Override
    public String buildPayload(String host) {
        return "{ \"level\":0, \"host\":\"" + host + "\" }";
    }

    @Override
    public void onHighScoreLoaded(final int score) {
        // The native setter is called from the GL thread queue, not from the thread that loaded
        // the score.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.setHighScoreValue(score);
            }
        });
    }

    @Override
    public void onMatchFinished(String matchId, String participantId, String payload, int turnStatus)
    {
        updateFromNotification(matchId, participantId, payload, turnStatus);
    }

    @Override
    public void onTurnSubmitted(String matchId, String participantId, String payload, int turnStatus) {
        updatePVPGame(matchId, participantId, payload, turnStatus);
    }

    @Override
    public void h() {

    }

    @Override
    public void a() {
        billingHelper.a(inventoryListener);
    }

    @Override
    public void onMatchStarted(String matchId, String participantId, String payload, int turnStatus) {
        playMatchFromInbox(matchId, participantId, payload, turnStatus);
    }

    @Override
    public void L() {
        synchronized (lock)
        {
            adLoading = false;
        }
        adState = AdState.AD_OK;
    }

    /**
     * With AD_OK the ad is shown only if the ad object reports it ready. With AD_ERROR a reload
     * starts and the user is told it is not ready. With AD_REMOVED nothing happens.
     */
    public void showRewardedAd() {
        if (adState == AdState.AD_OK) {
            if (((zi0) rewardedAd).a()) {
                ((zi0) rewardedAd).b();
            }
        } else {
            if (adState == AdState.AD_ERROR) {
                loadRewardedAd();
                Toast.makeText(this, getResources().getString(R.string.rewarded_not_ready), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Showing progress bar while processing transaction
    public final void showProgress(boolean show) {
        if(show) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.purchase_processing));
            progressDialog.show();
        }
        else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    /**
     * Runs the whole purchase of the premium SKU: checks the device, builds the payload, asks the
     * billing service for a buy intent and launches it with request code 70001.
     */
    public void startPurchase() {

        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // If a package with this name is installed, no purchase starts and the error alert at
            // the end is shown.
            pm.getPackageInfo("com.android.vending.billing.InAppBillingService.LACK", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        if (!installed) {
            showProgress(true);

            // Uses the same resource-derived key as decrypt mode 2, so verifyPurchase can later
            // decrypt this payload.
            String key = getResources().getString(2131558517).substring(6, 28) + "==";
            String cipherTextBase32 = null;
            try {
                Cipher cipher = Cipher.getInstance("AES");
                SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                // The encrypted SKU bytes are read as a signed number and written in base 32, the
                // form that decrypt reads back.
                cipherTextBase32 = new BigInteger(cipher.doFinal(
                        "premium_no_adds.hdweikt".getBytes(Charset.defaultCharset())))
                        .toString(32);
            } catch (Exception e) {
                cipherTextBase32 = null;
            }
            if (cipherTextBase32 == null) {
                payload = "error";
            } else {
                // Encrypted SKU, random part and a checksum of both
                String key2 = cipherTextBase32 + new BigInteger(196, new SecureRandom()).toString(32).substring(0, 36);
                int strTotal2 = 0;
                for (int i = 0; i < key2.length(); i++) {
                    strTotal2 += key2.charAt(i);
                }
                // The checksum is the character-code sum of key2 in base 32. For example, a sum of
                // 5000 gives "4s8", and decrypt re-adds the same characters to compare.
                payload = key2 + new BigInteger(String.valueOf(strTotal2)).toString(32);
            }

            // Launch the purchase flow
            billingHelper.a();
            billingHelper.a("launchPurchaseFlow");
            billingHelper.b("launchPurchaseFlow");
            try {
                billingHelper.c("Constructing buy intent for " + "premium_no_adds.hdweikt" + ", item type: " + "inapp");
                String packageName = billingHelper.i.getPackageName();
                // Requests a buy intent for the in-app SKU from the bound service, passing the
                // payload as the developer payload.
                Bundle buyIntentBundle = billingHelper.j.a(3, packageName, "premium_no_adds.hdweikt", "inapp", payload);
                int response = billingHelper.a(buyIntentBundle);
                if (response != 0) {
                    billingHelper.d("Unable to buy item, Error response: " + dg4.a(response));
                    billingHelper.b();
                    eg4 result = new eg4(response, "Unable to buy item");
                    if (purchaseListener != null) {
                        purchaseListener.a(result, null);
                    }
                    return;
                }
                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                billingHelper.c("Launching buy intent for " + "premium_no_adds.hdweikt" + ". Request code: " + 70001);
                // The request code, listener and item type are stored on the helper before launch,
                // because onActivityResult reads all three.
                billingHelper.l = 70001;
                billingHelper.o = purchaseListener;
                billingHelper.m = "inapp";
                startIntentSenderForResult(pendingIntent.getIntentSender(), 70001, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                billingHelper.d("SendIntentException while launching purchase flow for sku " + "premium_no_adds.hdweikt");
                e.printStackTrace();
                billingHelper.b();
                eg4 result = new eg4(-1004, "Failed to send intent.");
                if (purchaseListener != null) {
                    purchaseListener.a(result, null);
                }
            } catch (RemoteException e) {
                billingHelper.d("RemoteException while launching purchase flow for sku " + "premium_no_adds.hdweikt");
                e.printStackTrace();
                billingHelper.b();
                eg4 result = new eg4(-1001, "Remote exception while starting purchase flow");
                if (purchaseListener != null) {
                    purchaseListener.a(result, null);
                }
            }
        } else {
            showAlertDialog(getResources().getString(2131558447), getResources().getString(2131558478));
        }


    }

    /**
     * Builds an alert with a warning icon, the given title and message, and one OK button that
     * only dismisses it.
     */
    public final void showMessageDialog(String title, String message)
    {
        DialogBuilder.Builder alert = new DialogBuilder.Builder(this, R.style.AppCompatAlertDialogStyle);
        AlertController.AlertParams params = alert.params;

        params.mIconId = android.R.drawable.ic_dialog_alert;
        params.mTitle = title;
        params.mMessage = message;
        String okText = getResources().getString(R.string.dialog_ok);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                };
        params.mPositiveButtonText = okText;
        params.mPositiveButtonListener = dismissListener;

        alert.create().show();
    }
}
