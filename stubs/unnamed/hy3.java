// Stands in for Play Core's AppUpdateService (obfuscated hy3). The Play store's state is one per
// device, so it is static; no update is offered unless a test calls offer().
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class hy3 {
    private static int availability = 1;
    private static int versionCode;
    private static int installStatus;
    private static final List<oy3> listeners = new ArrayList<>();

    public hy3(Context context) {
    }

    public static void offer(int code) {
        availability = 2;
        versionCode = code;
        installStatus = 0;
    }

    public static void reset() {
        availability = 1;
        versionCode = 0;
        installStatus = 0;
        listeners.clear();
    }

    // requestUpdateInfo
    public PlayCoreTask<cy3> a(String packageName) {
        return new PlayCoreTask<>(new cy3(packageName, availability, installStatus, versionCode), true);
    }

    // completeUpdate: installs a downloaded update; fails when nothing was downloaded.
    public PlayCoreTask<Void> b(String packageName) {
        if (installStatus != 11) {
            return new PlayCoreTask<>(null, false);
        }
        availability = 1;
        versionCode = 0;
        report(4);
        return new PlayCoreTask<>(null, true);
    }

    static void register(oy3 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    static void unregister(oy3 listener) {
        listeners.remove(listener);
    }

    // The accepted flexible update downloads: DOWNLOADING now, DOWNLOADED on a later main-looper turn.
    static void download() {
        report(2);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (installStatus == 2) {
                report(11);
            }
        });
    }

    private static void report(int status) {
        installStatus = status;
        Handler main = new Handler(Looper.getMainLooper());
        for (final oy3 l : new ArrayList<>(listeners)) {
            final ny3 state = new ny3(status);
            main.post(() -> l.a(state));
        }
    }
}
