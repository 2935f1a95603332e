// Stand-in for Play Games' AchievementsClient, backed by the local GamesServer.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.GamesServer;

public class fx extends po<jx.GamesOptions> {
    public fx(Context context, jx.GamesOptions options) {
        super(context, options);
    }

    public void a(String id) {
        GamesServer.of(a_3).unlock(c.account.id, id);
    }

    public void a(String id, int steps) {
        GamesServer.of(a_3).increment(c.account.id, id, steps);
    }

    /**
     * Completes at once with a bare Intent, not one from the service.
     */
    public qu3<Intent> c() {
        return mc.d(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
