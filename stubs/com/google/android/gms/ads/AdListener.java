// Stand-in for the Google Mobile Ads AdListener (AdMob is not rebuilt): callbacks default to doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdOpened() { }
    public void onAdClosed() { }
}
