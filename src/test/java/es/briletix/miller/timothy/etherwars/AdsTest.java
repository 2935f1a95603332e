/*
 * Checks the rewarded ad and the banner as the game reaches them through NativeUtils. A loaded
 * rewarded ad is shown, pays out a free bullet and starts the next load, while an unloaded or
 * failed one only toasts. The banner is built with a child-directed request and follows the
 * activity's pause, resume and destroy. Each test starts from the activity GameTest has set up and
 * idled, and calls idle() again wherever a load result is queued on the main looper.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

import es.briletix.miller.timothy.helpers.NativeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.gi;
import unnamed.hi;
import unnamed.t20;
import unnamed.zi0;

public class AdsTest extends GameTest {
    @Test
    public void loadedAdIsShownRewardedAndReloaded() {
        // By the time the test body runs, the activity started by GameTest has already made one
        // load.
        zi0 ad = (zi0) activity.rewardedAd;
        assertEquals(1, ad.loads);
        NativeUtils.showRewardedAd();
        assertEquals(text(0x7f0d008f), ShadowToast.getTextOfLatestToast());
        assertTrue(GameShadow.calls.contains("addFreeBullet"));
        // Showing the ad starts the second load at once, but the ad reports loaded only after the
        // queued result runs during idle().
        assertEquals(2, ad.loads);
        assertFalse(ad.loaded);
        idle();
        assertTrue(ad.loaded);
        // Ads removed: nothing.
        activity.adState = MainActivity.AdState.AD_REMOVED;
        NativeUtils.showRewardedAd();
        // The toast count stays at the one from the earlier show and loads stays 2, so with ads
        // removed the call neither toasts nor loads.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, ad.loads);
    }

    @Test
    public void notYetLoadedAdToastsWithoutSecondLoad() {
        // This activity is only created, not set up or idled, so its first load is still pending:
        // the not-yet-loaded case.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        zi0 ad = (zi0) activity.rewardedAd;
        assertTrue(ad.loading);
        NativeUtils.showRewardedAd();
        assertEquals(text(0x7f0d008e), ShadowToast.getTextOfLatestToast());
        // The pending load is not duplicated, since loads stays at 1.
        assertEquals(1, ad.loads);
        assertFalse(GameShadow.calls.contains("addFreeBullet"));
    }

    @Test
    public void failedLoadStartsNewLoadOnShow() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, any load that runs from here fails once the looper drains, which
        // moves adState to AD_ERROR.
        shadowOf(cm).setActiveNetworkInfo(null);
        zi0 ad = (zi0) activity.rewardedAd;
        NativeUtils.showRewardedAd();
        idle();
        assertEquals(MainActivity.AdState.AD_ERROR, activity.adState);
        NativeUtils.showRewardedAd();
        assertEquals(text(0x7f0d008e), ShadowToast.getTextOfLatestToast());
        // Three loads in all: the one at startup, the reload after the first show (which fails
        // offline), and the new one the second show starts after the error.
        assertEquals(3, ad.loads);
    }

    @Test
    public void bannerSetUpAtBottomAndFollowsLifecycle() {
        hi banner = activity.bannerAd;
        // The app id and the banner unit id are compared with string resources, not literals.
        assertEquals(text(0x7f0d0027), t20.a().appId);
        assertSame(gi.d, banner.size);
        assertEquals(text(0x7f0d0028), banner.adUnitId);
        // The request carries two test devices and the child-directed flag, and its AdMob extras
        // ask for the G content rating and under-age treatment.
        assertEquals(2, banner.request.testDevices.size());
        assertTrue(banner.request.childDirected);
        Bundle extras = banner.request.networkExtras.get(AdMobAdapter.class);
        assertEquals("G", extras.getString("max_ad_content_rating"));
        assertEquals("true", extras.getString("tag_for_under_age_of_consent"));
        RelativeLayout holder = (RelativeLayout) banner.getParent();
        // The banner sits in its own RelativeLayout, pinned to the bottom, and that holder is
        // added to the first child of the content view.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertSame(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), holder.getParent());
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        // Destroy is reached through pause and stop, the order a real activity goes through.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
