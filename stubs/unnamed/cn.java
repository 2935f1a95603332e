// Stand-in for the silent sign-in call. With no token server, it signs in again only with a
// saved account whose token is still valid and whose sign-in covered the requested options.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

public class cn extends zo<sm> {
    private final Context context;
    private final GoogleSignInOptions options;

    public cn(qo client, Context context, GoogleSignInOptions options) {
        super(client);
        this.context = context;
        this.options = options;
    }

    @Override
    protected sm b() {
        jn storage = jn.a(context);
        GoogleSignInAccount account = storage.b();
        GoogleSignInOptions saved = storage.c();
        if (account != null && saved != null && GoogleSignInAccount.o.a() / 1000L < account.i
                && Objects.equals(saved.d, options.d) && saved.y0().containsAll(options.y0())) {
            return new sm(account, Status.f);
        }
        return new sm(null, new Status(4));
    }
}
