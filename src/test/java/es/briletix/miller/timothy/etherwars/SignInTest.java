/*
 * Tests sign-in, silent sign-in on resume and sign-out of the activity's Play Games clients, with
 * the GamesServer stub and Robolectric shadows standing in for Play services and the network. A
 * sign-in builds the achievements, leaderboards, players, turn-based and invitations clients,
 * reads the player's name and id, and registers the invitation and match listeners, which pause
 * removes and resume restores. Whether an account is stored through jn.a(activity) and whether the
 * network is connected decide whether isSignedIn, resume and sign-out keep or clear that session.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.GamesServer;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import unnamed.jn;

public class SignInTest extends GameTest {
    /**
     * Starts a sign-in, answers its request (code 60001) with result code 0 and the given data,
     * and checks that the failed sign-in left the clients unset.
     */
    private void answerSignIn(Intent data) {
        NativeUtils.gameServicesSignIn();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(60001, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, 0, data);
        idle();
        assertNull(activity.leaderboardsClient);
        assertNull(activity.turnBasedClient);
    }

    private void resume() {
        controller.pause().resume();
        idle();
    }

    private void network(State state) {
        // Changes the state of the current active network in place, so isSignedIn sees it on its
        // next call.
        shadowOf(activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(state);
    }

    @Test
    public void signInBuildsClientsAndListeners() {
        signIn("p1");
        assertNotNull(activity.achievementsClient);
        assertNotNull(activity.leaderboardsClient);
        assertNotNull(activity.playersClient);
        assertNotNull(activity.turnBasedClient);
        assertNotNull(activity.invitationsClient);
        assertEquals("Player p1", activity.playerName);
        assertEquals("p1", activity.playerId);
        GamesServer server = GamesServer.of(activity);
        // Listeners are registered in this order, invitations first; pause removes both and resume
        // adds them back.
        assertEquals(Arrays.asList(activity.invitationCallback, activity.matchListener), server.listeners);
        controller.pause();
        assertTrue(server.listeners.isEmpty());
        controller.resume();
        idle();
        assertEquals(2, server.listeners.size());
    }

    @Test
    public void failedSignInShowsStatusDialog() {
        // A status code in the result data gives the try-again title with the no-implementation
        // message; no data at all gives the internal-error message instead.
        answerSignIn(new Intent().putExtra("googleSignInStatus", 12501));
        assertEquals(text(R.string.turn_based_try_again), shadowOf(latestDialog()).getTitle().toString());
        assertEquals(text(R.string.error_no_implementation_failed), shadowOf(latestDialog()).getMessage().toString());
        answerSignIn(null);
        assertEquals(text(R.string.internal_error), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void isSignedInNeedsAccountAndNetwork() {
        assertFalse(NativeUtils.isSignedIn());
        signIn("p1");
        assertTrue(NativeUtils.isSignedIn());
        // A signed-in account is not enough: a disconnected network, or no active network at all,
        // makes isSignedIn false.
        network(State.DISCONNECTED);
        assertFalse(NativeUtils.isSignedIn());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NativeUtils.isSignedIn());
    }

    @Test
    public void silentSignInOnResume() {
        signIn("p1");
        // Clearing the client first shows that the resume rebuilt it.
        activity.turnBasedClient = null;
        resume();
        assertNotNull(activity.turnBasedClient);
        // Options whose only scope is "x" make the next resume leave the client null, as a null
        // account does below.
        jn.a(activity).a(jn.a(activity).b(), new GoogleSignInOptions(null, false, false, null, Arrays.asList("x")));
        resume();
        assertNull(activity.turnBasedClient);
        signIn("p1");
        jn.a(activity).a(null, null);
        resume();
        assertNull(activity.turnBasedClient);
    }

    @Test
    public void expiredSavedAccountClearsSession() {
        signIn("p1");
        // An expiry one second in the past, counted in seconds since the epoch, makes resume clear
        // the clients.
        jn.a(activity).a(new GoogleSignInAccount("p1", "", "", System.currentTimeMillis() / 1000 - 1), jn.a(activity).c());
        resume();
        assertNull(activity.achievementsClient);
        assertNull(activity.invitationsClient);
    }

    @Test
    public void signOutOnlineWithSavedAccount() {
        GoogleSignInAccount account = signIn("p1");
        network(State.DISCONNECTED);
        // Offline, sign-out changes nothing, and the same account object is still returned.
        NativeUtils.gameServicesSignOut();
        idle();
        assertSame(account, jn.a(activity).b());
        network(State.CONNECTED);
        NativeUtils.gameServicesSignOut();
        idle();
        assertNull(jn.a(activity).b());
        assertNull(activity.turnBasedClient);
        assertFalse(NativeUtils.isSignedIn());
        // With no saved account, nothing is cleared.
        signIn("p1");
        jn.a(activity).a(null, null);
        NativeUtils.gameServicesSignOut();
        idle();
        assertNotNull(activity.turnBasedClient);
        jn.a(activity).a(account, null);
        // Destroying the activity clears both the account and the clients, even though no sign-out
        // was called.
        controller.pause().stop().destroy();
        idle();
        assertNull(jn.a(activity).b());
        assertNull(activity.turnBasedClient);
    }
}
