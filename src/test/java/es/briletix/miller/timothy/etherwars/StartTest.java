package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import es.briletix.miller.timothy.helpers.NativeUtils;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void startShowsFrameBannerAndStoreUnavailable() {
        assertSame(activity, NativeUtils.activity);
        // No billing service on this device: the store-unavailable alert.
        assertTrue(latestDialog().isShowing());
        assertEquals(text(0x7f0d002f), shadowOf(latestDialog()).getTitle().toString());
        assertEquals(text(0x7f0d0050), shadowOf(latestDialog()).getMessage().toString());
        // The banner sits at the bottom of the frame, and the rewarded ad has loaded.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RelativeLayout holder = (RelativeLayout) frame.getChildAt(0);
        assertSame(activity.bannerAd, holder.getChildAt(0));
        assertTrue(activity.bannerAd.loaded);
        assertEquals(MainActivity.AdState.AD_OK, activity.adState);
        // No saved account: the silent sign-in leaves the clients unset.
        assertNull(activity.turnBasedClient);
        controller.pause().resume().pause().stop().destroy();
    }
}
