// Stand-in for Play services' sign-in storage: the saved account and the options it signed in
// with, kept in memory for the running application.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class jn {
    static jn current;
    private final Context context;
    private GoogleSignInAccount account;
    private GoogleSignInOptions options;
    GoogleSignInOptions requested;

    private jn(Context context) {
        this.context = context;
    }

    public static synchronized jn a(Context context) {
        Context app = context.getApplicationContext();
        if (current == null || current.context != app) current = new jn(app);
        return current;
    }

    public synchronized GoogleSignInAccount b() {
        return account;
    }

    public synchronized GoogleSignInOptions c() {
        return options;
    }

    public synchronized void a(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        this.options = options;
    }
}
