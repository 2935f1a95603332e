/*
 * Tests the activity's in-app update flow. Every test except noUpdateShowsNothing calls
 * hy3.offer(7), which must start an update request with code 60004 carrying versionCode 7. The
 * download then shows a short toast and a restart snackbar in the frame's second child, and
 * pressing its action clears that snackbar. Resuming without pressing it shows the snackbar again.
 */
package es.briletix.miller.timothy.etherwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import org.junit.*;
import org.junit.rules.TestName;
import org.robolectric.shadows.*;
import unnamed.hy3;

public class UpdateTest extends GameTest {
    @Rule public TestName name = new TestName();
    ViewGroup frame;

    @Override
    protected void beforeStart() {
        // Only test names starting with "no" skip the offer, which is how noUpdateShowsNothing
        // gets a start with no update.
        if (!name.getMethodName().startsWith("no")) hy3.offer(7);
    }

    @Before
    public void findFrame() {
        frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void updateFlowStartsAndFailureIsLogged() {
        assertEquals(60004, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(7, shadowOf(activity.getApplication()).getNextStartedActivity().getIntExtra("versionCode", 0));
        int n = ShadowLog.getLogsForTag("Crashlytics").size();
        // Only a result other than OK or canceled is logged under the Crashlytics tag, as 1 shows
        // below.
        activity.onActivityResult(60004, -1, null); // OK
        activity.onActivityResult(60004, 0, null); // canceled
        assertEquals(n, ShadowLog.getLogsForTag("Crashlytics").size());
        activity.onActivityResult(60004, 1, null);
        assertEquals("Error obtaining Google Play Update Request", ShadowLog.getLogsForTag("Crashlytics").get(n).msg);
    }

    @Test
    public void downloadShowsToastThenRestartSnackbar() {
        assertEquals(text(R.string.update_msg), ShadowToast.getTextOfLatestToast());
        // 0 is Toast.LENGTH_SHORT.
        assertEquals(0, ShadowToast.getLatestToast().getDuration());
        // Child 0 of the frame holds the banner and child 1 holds the snackbar.
        ViewGroup holder = (ViewGroup) frame.getChildAt(1);
        SnackbarContentLayout bar = (SnackbarContentLayout) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
        assertEquals(text(R.string.snackbar_label), bar.getMessageView().getText());
        TextView action = bar.getActionView();
        assertTrue(action.isShown());
        assertEquals(text(R.string.snackbar_action), action.getText());
        assertEquals(activity.getColor(R.color.colorWhite), action.getCurrentTextColor());
        action.performClick();
        idle();
        // Pressing the action removes the snackbar from its holder, but the holder stays in the
        // frame.
        assertEquals(0, holder.getChildCount());
        // installed: no snackbar on resume
        controller.pause().resume();
        idle();
        assertEquals(2, frame.getChildCount());
    }

    @Test
    public void resumeShowsDownloadedUpdateAgain() {
        controller.pause().resume();
        idle();
        assertEquals(2, frame.getChildCount());
        // Without pressing the action, the resume puts the snackbar back, as one child in the
        // holder.
        assertEquals(1, ((ViewGroup) frame.getChildAt(1)).getChildCount());
    }

    @Test
    public void noUpdateShowsNothing() {
        controller.pause().resume();
        idle();
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertNull(ShadowToast.getLatestToast());
        // With no update, the frame keeps only its first child, and no snackbar holder is added.
        assertEquals(1, frame.getChildCount());
    }
}
