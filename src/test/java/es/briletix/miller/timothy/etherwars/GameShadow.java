/*
 * Robolectric shadow methods stand in for the game's entry points on MainActivity and NativeUtils,
 * and each one appends a line to one static list so tests can assert which calls arrived and with
 * what arguments. The list is shared by every test in the JVM, and GameTest clears it before each
 * one.
 */
package es.briletix.miller.timothy.etherwars;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records the calls that reach the game's native side, which is not part of this project. */
@Implements(MainActivity.class)
public class GameShadow extends ShadowActivity {
    /**
     * Each entry is the method name followed by its arguments, separated by single spaces, e.g.
     * "playMatchFromInbox match-1 p_1 d 1". Tests compare entries with contains, get or toString.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public static void updateFromNotification(String matchId, String participantId, String payload, int turn) {
        calls.add("updateFromNotification " + matchId + " " + participantId + " " + payload + " " + turn);
    }

    @Implementation
    public static void updatePVPGame(String matchId, String participantId, String payload, int turn) {
        calls.add("updatePVPGame " + matchId + " " + participantId + " " + payload + " " + turn);
    }

    @Implementation
    public static void playMatchFromInbox(String matchId, String participantId, String payload, int turn) {
        calls.add("playMatchFromInbox " + matchId + " " + participantId + " " + payload + " " + turn);
    }

    @Implementation
    public static void removeAdds() {
        calls.add("removeAdds");
    }

    @Implementation
    public static void addFreeBullet() {
        calls.add("addFreeBullet");
    }

    @Implementation
    public static void setHighScoreValue(int score) {
        calls.add("setHighScoreValue " + score);
    }

    /**
     * This shadow is a separate nested class because dialogConfirmed is on NativeUtils, not
     * MainActivity; GameTest lists both in its config.
     */
    @Implements(NativeUtils.class)
    public static class Utils {
        @Implementation
        public static void dialogConfirmed() {
            calls.add("dialogConfirmed");
        }
    }
}
