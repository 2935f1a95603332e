// Stands in for Material's SnackbarManager (obfuscated vx3): one shown snackbar, timed dismissal.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class vx3 {
    // SnackbarManager.Callback
    public interface a {
        void a();   // show

        void b();   // dismiss
    }

    private static vx3 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a current;
    private Runnable timeout;

    public static vx3 b() {
        if (instance == null) {
            instance = new vx3();
        }
        return instance;
    }

    // show: dismisses the previously shown snackbar, shows cb, and times it out unless indefinite (-2).
    public void a(int duration, final a cb) {
        if (current != null && current != cb) {
            dismiss(current);
        }
        cancelTimeout();
        current = cb;
        cb.a();
        if (duration != -2) {
            long ms = duration == -1 ? 1500 : duration == 0 ? 2750 : duration;
            timeout = () -> dismiss(cb);
            handler.postDelayed(timeout, ms);
        }
    }

    public void dismiss(a cb) {
        if (cb != current) {
            return;
        }
        cancelTimeout();
        current = null;
        cb.b();
    }

    private void cancelTimeout() {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }
}
