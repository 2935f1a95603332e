// Stand-in for Play services' GoogleSignInClient (implementation type 2: Play services present).
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class qm extends po<GoogleSignInOptions> {
    public static vt.Converter<sm, GoogleSignInAccount> j = new vt.Converter<sm, GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount a(sm result) {
            return result.c;
        }
    };

    public qm(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    /**
     * Fixed at 2; the real client checks installed Play services.
     */
    public int c() {
        return 2;
    }
}
