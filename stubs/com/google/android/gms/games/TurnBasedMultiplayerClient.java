// Stand-in for Play Games' turn-based multiplayer client: its calls go to the local GamesServer
// as the signed-in player; the inbox and the opponent picker are screens a run answers.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import unnamed.f00;
import unnamed.h00;
import unnamed.j00;
import unnamed.jx;
import unnamed.po;
import unnamed.qu3;

/**
 * Unlike Play Games' client, which calls Play Games services, each match call here runs against
 * the local GamesServer with c.account.id as the acting player, and both Intents are built in
 * place from fixed action strings.
 */
public class TurnBasedMultiplayerClient extends po<jx.GamesOptions> {
    public TurnBasedMultiplayerClient(Context context, jx.GamesOptions options) {
        super(context, options);
    }

    public static class MatchOutOfDateApiException extends ApiException {
        private final f00 match;

        public MatchOutOfDateApiException(Status status, f00 match) {
            super(status);
            this.match = match;
        }

        public f00 b() {
            return match;
        }
    }

    private interface ServerCall<T> {
        T run(GamesServer server, String playerId) throws Exception;
    }

    private <T> qu3<T> call(final ServerCall<T> call) {
        return a(1, new TaskApiCall<T>() {
            @Override
            protected T a(po<?> api) throws Exception {
                return call.run(GamesServer.of(a_3), c.account.id);
            }
        });
    }

    public qu3<f00> a(final h00 config) {
        return call((server, me) -> server.create(me, config.a, config.b));
    }

    public qu3<f00> a(final String matchId, final byte[] data, final String pendingParticipantId) {
        return call((server, me) -> server.takeTurn(me, matchId, data, pendingParticipantId));
    }

    public qu3<f00> b(final String matchId) {
        return call((server, me) -> server.finish(me, matchId));
    }

    public qu3<f00> c(final String matchId) {
        return call((server, me) -> server.rematch(me, matchId));
    }

    public qu3<String> a(final String matchId) {
        return call((server, me) -> server.cancel(me, matchId));
    }

    public qu3<Intent> c() {
        return call((server, me) -> new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX"));
    }

    public qu3<Intent> a(final int minPlayers, final int maxPlayers, final boolean allowAutomatch) {
        return call((server, me) -> new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_players", minPlayers)
                .putExtra("max_players", maxPlayers)
                .putExtra("allow_automatch", allowAutomatch));
    }

    public qu3<Boolean> a(j00 callback) {
        return unregister(callback);
    }
}
