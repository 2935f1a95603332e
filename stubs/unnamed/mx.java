// Stand-in for Play Games' LeaderboardsClient, backed by the local GamesServer.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.GamesServer;

public class mx extends po<jx.GamesOptions> {
    public mx(Context context, jx.GamesOptions options) {
        super(context, options);
    }

    // The loaded scores.
    public static class a {
        public mz b;

        a(mz scores) {
            b = scores;
        }
    }

    public qu3<Intent> a(String leaderboardId) {
        return mc.d(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public qu3<Intent> c() {
        return mc.d(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public void a(String leaderboardId, long score) {
        GamesServer.of(a_3).submitScore(leaderboardId, c.account.id, score);
    }

    // Player-centered scores (the time span and collection are not modelled).
    public qu3<gx<a>> a(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        // forceReload is ignored too; scores are read from the local server on each call.
        mz scores = new mz(GamesServer.of(a_3).playerCenteredScores(leaderboardId, c.account.id, maxResults));
        return mc.d(new gx<>(new a(scores)));
    }
}
