/*
 * A test that asserts nothing. It starts MainActivity through the full lifecycle and prints
 * whether NativeUtils holds the activity, any dialog still showing, the view tree under the
 * content view, and the sign-in, rewarded-ad and update-flow state. It then walks the activity
 * through pause, resume and destroy. It lists no shadows of its own.
 */
package es.briletix.miller.timothy.etherwars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import es.briletix.miller.timothy.helpers.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, under Robolectric (the host), and prints what the screen holds:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        System.out.println("NativeUtils.activity set: " + (NativeUtils.activity == activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only a showing one is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("Signed in: " + activity.isOnlineSignedIn() + ", turn-based client: " + activity.turnBasedClient);
        System.out.println("Rewarded ad state: " + activity.adState);
        // A recorded intent-sender request means the activity started a flow through
        // startIntentSenderForResult.
        System.out.println("Update flow started: " + (shadowOf(activity).getLastIntentSenderRequest() != null));
        controller.pause().resume().pause().stop().destroy();
        System.out.println("Paused, resumed and destroyed.");
    }

    /**
     * Prints depth first: each view's class name, then its children two spaces deeper.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
