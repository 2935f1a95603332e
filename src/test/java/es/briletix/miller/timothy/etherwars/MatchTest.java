/*
 * Plays turn-based matches against the GamesServer fake after signing in as "me". A match can be
 * started through the player picker, opened from the inbox, or delivered in the launch intent. The
 * tests check what the server stores, which dialog the activity shows and which calls reach the
 * game. Each screen is answered by feeding onActivityResult the intent the activity started. Match
 * ids count up within a test as match-1, match-2 and so on.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.games.GamesServer;

import es.briletix.miller.timothy.helpers.NativeUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import unnamed.f00;

public class MatchTest extends GameTest {
    /**
     * The first payload the game receives for a new match: level 0, with p_1 as host.
     */
    static final String P = "{ \"level\":0, \"host\":\"p_1\" }";
    GamesServer server;

    @Before
    public void signInMe() {
        signIn("me");
        server = GamesServer.of(activity);
    }

    /**
     * Asserts the latest started screen's request code; the helpers below use 60002 for the player
     * picker and 60003 for the inbox.
     */
    IntentForResult screen(int requestCode) {
        idle();
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    void answer(IntentForResult r, f00 match) {
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("turn_based_match", match));
        idle();
    }

    /**
     * automatch sets both the minimum and the maximum automatch count, and the invitees are player
     * ids.
     */
    Intent start(int automatch, String... invitees) {
        NativeUtils.startTurnBasedMatch();
        IntentForResult r = screen(60002);
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("players", new ArrayList<>(Arrays.asList(invitees)))
                .putExtra("min_automatch_players", automatch).putExtra("max_automatch_players", automatch));
        idle();
        return r.intent;
    }

    void inbox(f00 match) {
        NativeUtils.viewInbox();
        answer(screen(60003), match);
    }

    // A match as the inbox hands it over: "me" is p_1, "bob" p_2.
    static f00 m(int status, int turn, String data) {
        // Fields are written in the order createFromParcel reads them back: the id "x", the player
        // ids, the participant ids, two ints, the data bytes and two trailing zeros.
        Parcel p = Parcel.obtain();
        p.writeString("x");
        p.writeStringList(Arrays.asList("me", "bob"));
        p.writeStringList(Arrays.asList("p_1", "p_2"));
        p.writeInt(status);
        p.writeInt(turn);
        p.writeByteArray(data.getBytes());
        p.writeInt(0);
        p.writeInt(0);
        // Rewinds the parcel so the creator reads from the start.
        p.setDataPosition(0);
        return GamesServer.Match.CREATOR.createFromParcel(p);
    }

    static void dialog(int resId) {
        assertEquals(text(resId), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void pickerCreatesMatchAndStoresFirstPayload() {
        Intent picker = start(2, "bob", "ann");
        // The picker allows 1 to 5 other players, with automatch on.
        assertEquals(1, picker.getIntExtra("min_players", 0));
        assertEquals(5, picker.getIntExtra("max_players", 0));
        assertTrue(picker.getBooleanExtra("allow_automatch", false));
        f00 ann = server.match("ann", "match-1");
        // ann was the second invitee, so she comes after me (p_1) and bob (p_2) as p_3.
        assertEquals("p_3", ann.a("ann"));
        assertEquals(2, ann.k());
        assertEquals(P, new String(ann.getData()));
        // The new match goes straight to the game with P and turn value 1.
        assertEquals("[playMatchFromInbox match-1 p_1 " + P + " 1]", GameShadow.calls.toString());
    }

    @Test
    public void inboxMatchReachesGameByStatus() {
        // Values 0, 3 and 4 in the first int only show a message, and 1 with empty data shows an
        // error. The rest reach the game: m(1,1,"d") gives turn value 1, m(1,2,"d") gives 0, and
        // m(2,3,"d") gives 2, as the list below asserts.
        inbox(m(0, 2, "d"));
        dialog(R.string.match_message_auto_matching);
        inbox(m(3, 3, "d"));
        dialog(R.string.match_message_expired);
        inbox(m(4, 3, "d"));
        dialog(R.string.match_message_canceled);
        inbox(m(1, 1, ""));
        dialog(R.string.match_message_error_unexpected);
        inbox(m(1, 1, "d"));
        inbox(m(1, 2, "d"));
        inbox(m(2, 3, "d"));
        // A created match with null data reaches the game with P as its payload.
        inbox(server.create("me", Arrays.asList("bob"), null));
        assertEquals("[playMatchFromInbox x p_1 d 1, playMatchFromInbox x p_1 d 0, playMatchFromInbox x p_1 d 2, "
                + "playMatchFromInbox match-1 p_1 " + P + " 1]", GameShadow.calls.toString());
    }

    @Test
    public void turnDonePassesTurn() {
        start(0, "bob");
        NativeUtils.turnDone("s1");
        idle();
        f00 bob = server.match("bob", "match-1");
        assertEquals(1, bob.q());
        assertEquals("s1", new String(bob.getData()));
        // With one automatch slot and no invitee, my copy reads status 0 after the turn, the same
        // value m(0, ...) gives the auto-matching message above.
        start(1);
        NativeUtils.turnDone("s2");
        idle();
        assertEquals(0, server.match("me", "match-2").getStatus());
        // Alone in match-3: the turn comes back to p_1, and the answer reaches the game.
        start(0);
        NativeUtils.turnDone("s3");
        idle();
        // Four calls in all: one playMatchFromInbox per start, plus the one that brings the turn
        // of match-3 back.
        assertEquals(4, GameShadow.calls.size());
        assertEquals("playMatchFromInbox match-3 p_1 s3 1", GameShadow.calls.get(3));
    }

    @Test
    public void saveGameStateKeepsTurn() throws Exception {
        start(0, "bob");
        // Saving keeps the turn; my copy keeps its q() value of 1 and holds the new data.
        NativeUtils.savePVPGameState("st");
        idle();
        assertEquals(text(R.string.send_data), ShadowToast.getTextOfLatestToast());
        f00 me = server.match("me", "match-1");
        assertEquals(1, me.q());
        assertEquals("st", new String(me.getData()));
        // Once bob has finished the match, the save is refused and the error toast shows.
        server.finish("bob", "match-1");
        NativeUtils.savePVPGameState("st2");
        idle();
        assertEquals(text(R.string.send_data_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void canRematchOnlyFinishedMatch() throws Exception {
        // Neither no current match nor an active one can be rematched.
        assertFalse(NativeUtils.canRematch());
        start(0, "bob");
        assertFalse(NativeUtils.canRematch());
        server.finish("bob", "match-1");
        // Rematch is allowed only after the finished match has been opened from the inbox.
        inbox(server.match("me", "match-1"));
        assertTrue(NativeUtils.canRematch());
    }

    @Test
    public void rematchStartsNewMatchOnce() throws Exception {
        start(0, "bob");
        NativeUtils.rematch();
        idle();
        dialog(R.string.inactive_match);
        server.finish("bob", "match-1");
        inbox(server.match("me", "match-1"));
        NativeUtils.rematch();
        idle();
        // The rematch creates match-2 with bob still p_2 and hands it to the game as the third
        // recorded call.
        assertEquals("p_2", server.match("bob", "match-2").a("bob"));
        assertEquals("playMatchFromInbox match-2 p_1 " + P + " 1", GameShadow.calls.get(2));
        // Reopening match-1 after its rematch turns canRematch false and makes rematch show
        // already_rematched, so a finished match is rematched once.
        inbox(server.match("me", "match-1"));
        assertFalse(NativeUtils.canRematch());
        NativeUtils.rematch();
        idle();
        dialog(R.string.already_rematched);
    }

    @Test
    public void cancelShowsMatchMessage() {
        start(0, "bob");
        NativeUtils.cancelTurnBasedMatch();
        idle();
        dialog(R.string.match_message_match_id);
        // Status 4 is the value the inbox case above answers with the canceled message.
        assertEquals(4, server.match("bob", "match-1").getStatus());
        NativeUtils.cancelTurnBasedMatch();
        idle();
        dialog(R.string.inactive_match);
    }

    @Test
    public void gameFinishedFinishesMatch() {
        start(0, "bob");
        NativeUtils.gameFinished("");
        idle();
        // The finished match reads status 2 on bob's side, and a later turn is refused with
        // inactive_match.
        assertEquals(2, server.match("bob", "match-1").getStatus());
        NativeUtils.turnDone("s");
        idle();
        dialog(R.string.inactive_match);
        // While the inbox is open, the finished match-2 comes back as an update of another match.
        start(0, "bob");
        NativeUtils.viewInbox();
        IntentForResult r = screen(60003);
        // gameFinished runs while the inbox screen is open, and the inbox answer then makes x
        // current. The finish of match-2 therefore reaches the game as updatePVPGame with turn
        // value 2, which MatchUpdateRunnable gives for status 2.
        NativeUtils.gameFinished("won");
        answer(r, m(1, 1, "d"));
        assertEquals("updatePVPGame match-2 p_1 " + P + " 2", GameShadow.calls.get(3));
    }

    @Test
    public void updateOfAnotherMatchKeepsCurrentMatch() {
        start(0, "bob");
        NativeUtils.viewInbox();
        IntentForResult r = screen(60003);
        NativeUtils.turnDone("s");
        // The turn for match-1 returns after the inbox has made x current, so it goes to
        // updatePVPGame with turn value 0, and currentMatch stays x.
        answer(r, m(1, 1, "d"));
        assertEquals("[playMatchFromInbox match-1 p_1 " + P + " 1, playMatchFromInbox x p_1 d 1, "
                + "updatePVPGame match-1 p_1 s 0]", GameShadow.calls.toString());
        assertEquals("x", activity.currentMatch.f());
    }

    @Test
    public void matchInLaunchIntentReachesGame() throws Exception {
        server.create("bob", Arrays.asList("me"), null);
        server.takeTurn("bob", "match-1", "hi".getBytes(), "p_2");
        // bob created match-1 and passed the turn to p_2, which is me here. The intent carries my
        // copy, and pausing then resuming lets the activity pick it up.
        activity.setIntent(new Intent().putExtra("turn_based_match", server.match("me", "match-1")));
        controller.pause().resume();
        idle();
        // The game gets my participant id p_2, the data and turn value 1, and match-1 becomes
        // current.
        assertEquals("[updateFromNotification match-1 p_2 hi 1]", GameShadow.calls.toString());
        assertEquals("match-1", activity.currentMatch.f());
    }

    @Test
    public void outOfDateAndWrongTurnShowErrors() throws Exception {
        start(0, "bob");
        NativeUtils.turnDone("s1");
        idle();
        // Sending again after the turn has passed is refused with invalid_operation.
        NativeUtils.turnDone("s2");
        idle();
        dialog(R.string.invalid_operation);
        server.match("bob", "match-1");
        // bob plays "b" and hands the turn back to p_1, so my next turnDone is out of date: the
        // game gets b and the sync dialog shows.
        server.takeTurn("bob", "match-1", "b".getBytes(), "p_1");
        NativeUtils.turnDone("s3");
        idle();
        assertEquals("playMatchFromInbox match-1 p_1 b 1", GameShadow.calls.get(1));
        dialog(R.string.turn_based_sync_match);
        // Signed in as ann, who is not in match-1: the turn is not sent.
        signIn("ann");
        NativeUtils.turnDone("s4");
        idle();
        dialog(R.string.turn_based_send_error);
        // The stored data stays b, so nothing was written for ann.
        assertEquals("b", new String(server.match("me", "match-1").getData()));
    }
}
