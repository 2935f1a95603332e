/*
 * Exercises the leaderboard and achievement calls of NativeUtils against the in-memory GamesServer
 * stub, checking results only after idle(). Signed in as "p1", scores and achievement steps land
 * in the server, the best score reaches the game as a setHighScoreValue call, and the screen calls
 * start activities for result with request code 60000. Signed out, score and achievement writes
 * show error dialogs instead, and reads and screens do nothing.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.android.gms.games.GamesServer;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ScoresTest extends GameTest {
    /**
     * Takes the next activity started for result and checks that it carries 60000, the request
     * code every screen call in these tests must use.
     */
    private ShadowActivity.IntentForResult screen() {
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(60000, request.requestCode);
        return request;
    }

    @Test
    public void submitScoreKeepsBest() {
        signIn("p1");
        NativeUtils.submitScore("board", 42);
        // 30 is below the stored 42, so the board for "p1" must still hold 42.
        NativeUtils.submitScore("board", 30);
        idle();
        assertEquals(Collections.singletonMap("p1", 42L), GamesServer.of(activity).scores.get("board"));
    }

    @Test
    public void highScoreReachesGame() {
        signIn("p1");
        NativeUtils.submitScore("board", 42);
        // The "empty" board has no scores, so this lookup must not reach the game, and only the
        // "board" lookup adds a call.
        NativeUtils.getHighScoreOfLeaderboard("empty");
        NativeUtils.getHighScoreOfLeaderboard("board");
        idle();
        assertEquals(Collections.singletonList("setHighScoreValue 42"), GameShadow.calls);
    }

    @Test
    public void leaderboardScreens() {
        signIn("p1");
        NativeUtils.showLeaderboard("board");
        assertEquals("board", screen().intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        NativeUtils.showLeaderboards();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", screen().intent.getAction());
    }

    @Test
    public void achievementsStored() {
        signIn("p1");
        NativeUtils.unlockAchievement("a1");
        NativeUtils.incrementAchievement("a2", 2);
        // Increments add up: 2 then 3 leave 5 steps for "a2".
        NativeUtils.incrementAchievement("a2", 3);
        idle();
        GamesServer server = GamesServer.of(activity);
        assertEquals(Collections.singleton("a1"), server.unlocked.get("p1"));
        assertEquals(Integer.valueOf(5), server.steps.get("p1").get("a2"));
    }

    @Test
    public void achievementsScreen() {
        signIn("p1");
        NativeUtils.showAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen().intent.getAction());
    }

    @Test
    public void notSignedIn() {
        // The expected message is the submit-score text with its {score} placeholder replaced by
        // the score, 1200 here.
        NativeUtils.submitScore("board", 1200);
        idle();
        assertEquals(text(R.string.leaderboard_submit_score).replace("{score}", "1200"),
                shadowOf(latestDialog()).getMessage().toString());
        NativeUtils.unlockAchievement("a1");
        idle();
        AlertDialog before = latestDialog();
        assertEquals(text(R.string.achievements_unlock_mgr_error), shadowOf(before).getMessage().toString());
        NativeUtils.incrementAchievement("a2", 1);
        idle();
        // Each failed achievement call opens its own dialog, so the second dialog is a different
        // object.
        assertNotSame(before, latestDialog());
        assertEquals(text(R.string.achievements_unlock_mgr_error), shadowOf(latestDialog()).getMessage().toString());
        before = latestDialog();
        NativeUtils.getHighScoreOfLeaderboard("board");
        NativeUtils.showLeaderboard("board");
        NativeUtils.showLeaderboards();
        NativeUtils.showAchievements();
        idle();
        // Reads and screens while signed out show no new dialog, start no screen, send nothing to
        // the game and leave the server empty.
        assertSame(before, latestDialog());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(GameShadow.calls.isEmpty());
        assertTrue(GamesServer.of(activity).scores.isEmpty());
        assertTrue(GamesServer.of(activity).unlocked.isEmpty());
        assertTrue(GamesServer.of(activity).steps.isEmpty());
    }
}
