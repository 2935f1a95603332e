// Stand-in for Play services' sign-in helper: the sign-in screen's Intent, reading its result,
// and the local sign-out. The screen itself belongs to Play services: a run answers it with a
// result Intent carrying "googleSignInAccount", or "googleSignInStatus" (a status code).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class bn {
    public static Logger a = new Logger();

    public static class Logger {
        public void a(String message) {
            Log.d("GoogleSignInCommon", message);
        }
    }

    public static sm a(Intent data) {
        if (data == null) return null;
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return new sm(null, new Status(data.getIntExtra("googleSignInStatus", Status.h.statusCode)));
        }
        // The screen saves the account with the options it signed in with.
        jn storage = jn.current;
        if (storage != null) {
            storage.a(account, storage.requested != null ? storage.requested : GoogleSignInOptions.p);
        }
        return new sm(account, Status.f);
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        jn.a(context).requested = options;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public static void a(Context context) {
        jn.a(context).a(null, null);
    }
}
