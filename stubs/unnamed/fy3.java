// Stands in for Play Core's AppUpdateManager implementation (obfuscated fy3).
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

public class fy3 implements dy3 {
    public static final String ACTION_UPDATE = "com.google.android.play.core.install.UPDATE";

    public hy3 a;
    public Context c;

    public fy3(hy3 service, Context ctx) {
        this.a = service;
        this.c = ctx;
    }

    // registerListener
    public void a(oy3 listener) {
        hy3.register(listener);
    }

    // unregisterListener
    public void b(oy3 listener) {
        hy3.unregister(listener);
    }

    // startUpdateFlowForResult: launches the update flow, then the accepted flexible update downloads.
    public boolean a(cy3 info, int appUpdateType, Activity act, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.a(appUpdateType)) {
            return false;
        }
        Intent intent = new Intent(ACTION_UPDATE)
                .putExtra("package", info.packageName)
                .putExtra("versionCode", info.versionCode)
                .putExtra("updateType", appUpdateType);
        PendingIntent pi = PendingIntent.getActivity(act, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        act.startIntentSenderForResult(pi.getIntentSender(), requestCode, null, 0, 0, 0);
        // Reports a download at once, whatever the user answers or the update type; Play Core
        // downloads only an accepted flexible update.
        hy3.download();
        return true;
    }
}
