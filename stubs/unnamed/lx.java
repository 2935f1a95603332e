// Stand-in for Play Games' InvitationsClient.
package unnamed;

import android.content.Context;

public class lx extends po<jx.GamesOptions> {
    public lx(Context context, jx.GamesOptions options) {
        super(context, options);
    }

    public qu3<Boolean> a(wz callback) {
        return unregister(callback);
    }
}
