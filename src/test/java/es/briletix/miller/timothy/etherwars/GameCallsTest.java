/*
 * Calls NativeUtils as the game does and checks what reaches the screen or comes back to the game:
 * confirm dialogs, keyed toasts, the share chooser for a score, vibration patterns and logged
 * events. Each call is followed by idle(), so work queued on the main looper has run before the
 * Robolectric shadows are read. Calls back into the game show up in GameShadow.calls.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.app.AlertDialog.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.*;
import android.os.*;
import es.briletix.miller.timothy.helpers.NativeUtils;
import org.junit.Test;
import org.robolectric.shadows.*;

public class GameCallsTest extends GameTest {
    @Test
    public void confirmDialogOkCallsGame() {
        // Both arguments are keys for string resources; the dialog shows their text with the alert
        // icon and OK and Cancel buttons.
        NativeUtils.showConfirmDialog("ERASE_DATA_TITLE", "ERASE_DATA_TEXT");
        idle();
        AlertDialog d = latestDialog();
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(d).getIconId());
        assertEquals(text(R.string.erase_data_title), shadowOf(d).getTitle());
        assertEquals(text(R.string.erase_data_text), shadowOf(d).getMessage());
        assertEquals("OK Cancel", d.getButton(BUTTON_POSITIVE).getText() + " "
                + d.getButton(BUTTON_NEGATIVE).getText());
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        // Only the positive button leads to NativeUtils.dialogConfirmed, which the shadow records.
        assertTrue(GameShadow.calls.contains("dialogConfirmed"));
    }

    @Test
    public void confirmDialogUnknownKeysCancelAndBack() {
        NativeUtils.showConfirmDialog("X", "Y");
        idle();
        AlertDialog d = latestDialog();
        // Unknown keys give an empty title and message rather than an error.
        assertEquals("", shadowOf(d).getTitle().toString() + shadowOf(d).getMessage());
        d.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        NativeUtils.showConfirmDialog("ERASE_DATA_TITLE", "ERASE_DATA_TEXT");
        idle();
        // Back closes the dialog just as Cancel does, and neither path reaches the game.
        latestDialog().onBackPressed();
        idle();
        assertFalse(latestDialog().isShowing());
        assertFalse(GameShadow.calls.contains("dialogConfirmed"));
    }

    @Test
    public void toastShowsEachKeyLongOrShort() {
        // Pairs of toast key and expected resource name, split on spaces: even indexes hold keys
        // and odd indexes hold resource names.
        String[] k = ("SAVE_TOAST_OK save_ok SAVE_TOAST_FAIL save_ko TURN_COMPLETED_OTHER_WIN message_opponent_completed_win"
                + " TURN_COMPLETED_OTHER message_opponent_completed TURN_UPDATE_WIN message_opponent_update_win"
                + " TURN_UPDATE message_opponent_update EXPLAIN_BUTTONS explain_on_buttons EXPLAIN_TOUCH explain_on_touch"
                + " EXPLAIN_HYBRID explain_on_hybrid EXPLAIN_CCW_RIGHT explain_counter_clockwise_right"
                + " EXPLAIN_CW_RIGHT explain_clockwise_right EXTRA_BULLET notification_extra_bullet").split(" ");
        for (int i = 0; i < k.length; i += 2) {
            // Every second pair (i = 0, 4, 8, ...) asks for a long toast. For i = 0 the duration
            // is 1 (Toast.LENGTH_LONG); for i = 2 it is 0 (LENGTH_SHORT).
            NativeUtils.showToast(k[i], i % 4 == 0);
            idle();
            // The expected text is looked up by resource name, so the check follows the resource
            // files.
            assertEquals(text(activity.getResources().getIdentifier(k[i + 1], "string", activity.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(i % 4 == 0 ? 1 : 0, ShadowToast.getLatestToast().getDuration());
        }
    }

    @Test
    public void toastUnknownKeyIsEmpty() {
        NativeUtils.showToast("NO_SUCH_KEY", false);
        idle();
        // An unknown key still shows a toast, with empty text.
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScoreBuildsChooser() {
        // Seven fake targets for a plain-text ACTION_SEND. The one-letter package gets a class
        // name ending in SendTweet; the others end in Send.
        String[] a = {"com.twitter.android", "com.facebook.katana", "com.android.mms", "google.android.talk", "x",
                "other", "com.android.email"};
        for (String p : a) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = p;
            ri.activityInfo.name = p + (p.length() == 1 ? ".SendTweet" : ".Send");
            ri.nonLocalizedLabel = p;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
        }
        NativeUtils.shareScore(1200);
        idle();
        // The started activity is a chooser whose main intent is a mail intent for the email
        // package, with a subject resource and the score written into a sentence.
        Intent c = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent mail = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("com.android.email", mail.getPackage());
        assertEquals(text(R.string.share_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 1200 points. Can you beat it?", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // Five initial intents, which must be the first five targets in the order they were
        // registered; the sixth and the email target are not among them.
        Parcelable[] t = c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        int[] msg = {R.string.share_twitter_message, R.string.share_facebook_message, R.string.share_sms_message, 0, 0};
        assertEquals(5, t.length);
        for (int i = 0; i < 5; i++) {
            LabeledIntent li = (LabeledIntent) t[i];
            assertEquals(a[i], li.getComponent().getPackageName());
            assertEquals(a[i], li.getNonLocalizedLabel());
            // The first three carry their own share message with {score} replaced, e.g. by 1200;
            // the last two carry no EXTRA_TEXT.
            assertEquals(msg[i] == 0 ? null : text(msg[i]).replace("{score}", "1200"), li.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void vibratePlaysPatterns() {
        ShadowVibrator v = shadowOf(activity.getSystemService(Vibrator.class));
        assertTrue(NativeUtils.canVibrate());
        // An id of 9 starts no vibration, while id 1 is a single 10 ms buzz.
        NativeUtils.vibrate(9);
        assertFalse(v.isVibrating());
        NativeUtils.vibrate(1);
        assertEquals(10, v.getMilliseconds());
        // Expected patterns for ids 2 to 8, indexed by id minus 2. Each starts with a zero delay
        // and then alternates on and off times in milliseconds.
        long[][] p = {{0,100,1000,300,200,100,500,200,100},{0,150,200,50,200,50,100,150},{0,10,70,10},
                {0,160,80,160,80,125,100,100,160,125,240,75,300,50,350,10,100,10,100,10,100,10},
                {0,40,100,10},{0,30,585,30,585,30,585,30,400,30},
                {0,10,100,10,100,10,100,10,100,10,125,10,150,10,200,10,250,10,300,10,400,10}};
        for (int i = 2; i <= 8; i++) {
            NativeUtils.vibrate(i);
            assertArrayEquals(p[i - 2], v.getPattern());
        }
    }

    @Test
    public void logEventAndLevelEndAreLogged() {
        NativeUtils.logEvent("start");
        NativeUtils.logLevelEnd(12);
        idle();
        // The event is read at index 1 of its tag's log, so one entry comes before it there. The
        // level end is logged with the score inside a map.
        assertEquals("start", ShadowLog.getLogsForTag("Crashlytics").get(1).msg);
        assertEquals("Level end {score=12}", ShadowLog.getLogsForTag("Answers").get(0).msg);
    }
}
