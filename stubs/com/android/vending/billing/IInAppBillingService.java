// Stands in for Google Play's in-app billing AIDL interface (API v3); letters as the shrunk caller uses them.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // getBuyIntent
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    // isBillingSupported
    int b(int apiVersion, String packageName, String type) throws RemoteException;

    // getPurchases
    Bundle c(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    // consumePurchase
    int d(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
