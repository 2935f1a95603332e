// Stand-in for Google Play's in-app billing service (com.android.vending, API v3), which is not rebuilt.
// Unpaid by default; setPurchase records a purchase signed with the stand-in's own RSA key (not Google's).
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Binder implements IInAppBillingService {
    private static final int PKG = 0, SKU = 1, DATA = 2, SIG = 3, TOKEN = 4;
    private final Context context;
    private final KeyPair keys;
    private final List<String[]> owned = new ArrayList<>(); // {package, sku, data, signature, token}
    private final List<Intent> pending = new ArrayList<>();  // buy requests not answered yet
    private int serial;

    public InAppBillingService(Context context) {
        attachInterface(this, DESCRIPTOR);
        this.context = context;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keys = gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Records an owned purchase of sku for packageName (replacing an earlier one of the same sku).
    public synchronized void setPurchase(String packageName, String sku, String developerPayload) {
        try {
            String token = UUID.randomUUID().toString();
            String data = new JSONObject()
                    .put("orderId", String.format("GPA.%04d-%s", ++serial, token.substring(0, 8)))
                    .put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            int old = find(packageName, sku);
            if (old >= 0) owned.remove(old);
            owned.add(new String[]{packageName, sku, data, signature, token});
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // Plays the purchase screen for a buy Intent issued by a(...): RESULT_OK with the purchase when one is
    // recorded for its sku, RESULT_CANCELED (RESPONSE_CODE 1) otherwise, or 5 if no such request is pending.
    public synchronized Instrumentation.ActivityResult answer(Intent buyIntent) {
        String pkg = buyIntent.getStringExtra("packageName"), sku = buyIntent.getStringExtra("sku");
        Intent request = null;
        for (Intent p : pending) {
            if (Objects.equals(pkg, p.getStringExtra("packageName")) && Objects.equals(sku, p.getStringExtra("sku"))
                    && Objects.equals(buyIntent.getStringExtra("type"), p.getStringExtra("type"))
                    && Objects.equals(buyIntent.getStringExtra("developerPayload"), p.getStringExtra("developerPayload"))) {
                request = p;
                break;
            }
        }
        if (request == null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 5));
        }
        pending.remove(request);
        int i = find(pkg, sku);
        if (i < 0) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        }
        String[] p = owned.get(i);
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", p[DATA]).putExtra("INAPP_DATA_SIGNATURE", p[SIG]));
    }

    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        int code = b(apiVersion, packageName, type);
        if (code == 0 && find(packageName, sku) >= 0) code = 7;
        result.putInt("RESPONSE_CODE", code);
        if (code == 0) {
            Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("packageName", packageName)
                    .putExtra("sku", sku).putExtra("type", type).putExtra("developerPayload", developerPayload);
            pending.add(buy);
            result.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(context, ++serial, buy, PendingIntent.FLAG_IMMUTABLE));
        }
        return result;
    }

    @Override
    public int b(int apiVersion, String packageName, String type) {
        // The package name is ignored and only the "inapp" type is accepted, while Play's billing
        // service checks the calling package and also accepts "subs" for subscriptions.
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle c(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        int code = b(apiVersion, packageName, type);
        result.putInt("RESPONSE_CODE", code);
        if (code != 0) return result;
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String[] p : owned) {
            if (p[PKG].equals(packageName)) {
                skus.add(p[SKU]);
                data.add(p[DATA]);
                signatures.add(p[SIG]);
            }
        }
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int d(int apiVersion, String packageName, String purchaseToken) {
        if (apiVersion < 3) return 3;
        for (int i = 0; i < owned.size(); i++) {
            String[] p = owned.get(i);
            if (p[PKG].equals(packageName) && p[TOKEN].equals(purchaseToken)) {
                owned.remove(i);
                return 0;
            }
        }
        return 8;
    }

    private int find(String packageName, String sku) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i)[PKG].equals(packageName) && owned.get(i)[SKU].equals(sku)) return i;
        }
        return -1;
    }
}
