/*
 * Base class for the app's Robolectric tests. Before each test it clears the recorded game calls,
 * calls hy3.reset() and gives a subclass a hook. It then builds MainActivity through the full
 * startup lifecycle and drains the main looper. Helpers sign in through the activity's real
 * sign-in flow, fetch the latest alert dialog and read string resources.
 */
package es.briletix.miller.timothy.etherwars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import es.briletix.miller.timothy.helpers.NativeUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.hy3;

/** Starts MainActivity under Robolectric as Android does; the game is reached through NativeUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameShadow.class, GameShadow.Utils.class})
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        GameShadow.calls.clear();
        hy3.reset();
        // Subclasses install services here, so they are in place when the activity starts and
        // looks for them.
        beforeStart();
        // setup() runs create, start, postCreate, resume and visible, in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Runs before the activity is created (e.g. to install a service). */
    protected void beforeStart() {
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Signs in the way the game does: the sign-in screen answers with this account. */
    protected GoogleSignInAccount signIn(String playerId) {
        // The account expires one hour from now, counted in seconds since the epoch.
        GoogleSignInAccount account = new GoogleSignInAccount(playerId, playerId + "@example.com",
                "Player " + playerId, System.currentTimeMillis() / 1000 + 3600);
        NativeUtils.gameServicesSignIn();
        idle();
        // The started sign-in request is answered with RESULT_OK and the account under the
        // googleSignInAccount extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        idle();
        return account;
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String text(int resId) {
        // The string is read from the application rather than the activity, so it works even
        // before the activity exists.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId);
    }
}
