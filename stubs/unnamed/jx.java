// Stand-in for Play Games' Games entry point: the achievements client and the options of the
// signed-in account.
package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class jx {
    public static class GamesOptions {
        public final GoogleSignInAccount account;

        GamesOptions(GoogleSignInAccount account) {
            this.account = account;
        }
    }

    public static fx a(Activity activity, GoogleSignInAccount account) {
        return new fx(activity, a(account));
    }

    public static GamesOptions a(GoogleSignInAccount account) {
        return new GamesOptions(account);
    }
}
