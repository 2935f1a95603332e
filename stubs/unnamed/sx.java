// Stand-in for Play Games' PlayersClient: the current player is the signed-in account.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class sx extends po<jx.GamesOptions> {
    public sx(Context context, jx.GamesOptions options) {
        super(context, options);
    }

    /**
     * Completes at once; the player id is just the account id.
     */
    public qu3<nx> c() {
        final GoogleSignInAccount account = c.account;
        return mc.d((nx) new nx() {
            @Override
            public String getDisplayName() {
                return account.displayName;
            }

            @Override
            public String i0() {
                return account.id;
            }
        });
    }
}
