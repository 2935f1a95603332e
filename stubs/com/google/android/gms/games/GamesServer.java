// Stand-in for the Play Games server (not rebuilt): players come from the signed-in accounts;
// leaderboards, achievements, turn-based matches and listener registrations are kept in memory
// for the running application. Each call fails only by the rule its status code names.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.f00;

public class GamesServer {
    public static final int INVALID_OPERATION = 26584;
    public static final int INACTIVE_MATCH = 26591;
    public static final int OUT_OF_DATE = 26593;
    public static final int ALREADY_REMATCHED = 26595;

    private static GamesServer current;
    private final Context context;
    // leaderboard id -> player id -> best score
    public final Map<String, Map<String, Long>> scores = new HashMap<>();
    // player id -> achievement id -> steps (unlocked ones are in unlocked)
    public final Map<String, Map<String, Integer>> steps = new HashMap<>();
    public final Map<String, Set<String>> unlocked = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();
    private final Map<String, MatchState> matches = new LinkedHashMap<>();

    private GamesServer(Context context) {
        this.context = context;
    }

    public static synchronized GamesServer of(Context context) {
        Context app = context.getApplicationContext();
        // One server per application context: its state outlives activity recreation but is
        // dropped when another application context asks, while Play Games keeps it on its servers.
        if (current == null || current.context != app) current = new GamesServer(app);
        return current;
    }

    public synchronized void submitScore(String leaderboardId, String playerId, long score) {
        Map<String, Long> board = scores.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        Long best = board.get(playerId);
        // Keeps only the higher score and one all-time value per player, while Play Games
        // leaderboards can rank lower scores first and also keep daily and weekly bests.
        if (best == null || score > best) board.put(playerId, score);
    }

    // Up to max scores, best first, in a window around the player's own score.
    public synchronized List<Long> playerCenteredScores(String leaderboardId, String playerId, int max) {
        Map<String, Long> board = scores.getOrDefault(leaderboardId, Collections.emptyMap());
        List<String> players = new ArrayList<>(board.keySet());
        players.sort((x, y) -> Long.compare(board.get(y), board.get(x)));
        int from = Math.max(0, players.indexOf(playerId) - (max - 1) / 2);
        List<Long> window = new ArrayList<>();
        for (int i = from; i < players.size() && window.size() < max; i++) window.add(board.get(players.get(i)));
        return window;
    }

    public synchronized void unlock(String playerId, String achievementId) {
        unlocked.computeIfAbsent(playerId, k -> new HashSet<>()).add(achievementId);
    }

    public synchronized void increment(String playerId, String achievementId, int count) {
        // Steps are added without limit and never unlock the achievement, whereas Play Games
        // unlocks an incremental achievement once its steps reach its total.
        steps.computeIfAbsent(playerId, k -> new HashMap<>()).merge(achievementId, count, Integer::sum);
    }

    private static class MatchState {
        String id;
        List<String> players;
        int status = 1;
        String pending;
        byte[] data;
        int version;
        int autoMatchSlots;
        String rematchId;
        final Set<String> joined = new HashSet<>();
        final Map<String, Integer> seen = new HashMap<>();
    }

    public synchronized f00 create(String playerId, List<String> invitees, Bundle autoMatchCriteria) {
        MatchState m = new MatchState();
        // Ids come from the count of stored matches, as "match-1", "match-2" and so on, while Play
        // Games gives opaque match ids.
        m.id = "match-" + (matches.size() + 1);
        m.players = new ArrayList<>();
        m.players.add(playerId);
        m.players.addAll(invitees);
        m.autoMatchSlots = autoMatchCriteria == null ? 0 : autoMatchCriteria.getInt("max_automatch_players");
        m.pending = "p_1";
        m.joined.add(playerId);
        matches.put(m.id, m);
        return snapshot(m, playerId);
    }

    public synchronized f00 match(String playerId, String matchId) {
        return snapshot(matches.get(matchId), playerId);
    }

    public synchronized f00 takeTurn(String playerId, String matchId, byte[] data, String pendingParticipantId)
            throws ApiException {
        MatchState m = active(matches.get(matchId));
        Integer seen = m.seen.get(playerId);
        if (seen == null || seen != m.version) {
            throw new TurnBasedMultiplayerClient.MatchOutOfDateApiException(
                    new Status(OUT_OF_DATE), snapshot(m, playerId));
        }
        boolean known = pendingParticipantId == null ? m.autoMatchSlots > 0
                : participantIndex(pendingParticipantId) < m.players.size();
        if (!participantId(m, playerId).equals(m.pending) || !known) {
            throw new ApiException(new Status(INVALID_OPERATION));
        }
        m.data = data;
        m.pending = pendingParticipantId;
        m.status = pendingParticipantId == null ? 0 : 1;
        m.joined.add(playerId);
        m.version++;
        return snapshot(m, playerId);
    }

    public synchronized f00 finish(String playerId, String matchId) throws ApiException {
        MatchState m = active(matches.get(matchId));
        m.status = 2;
        m.pending = null;
        m.version++;
        return snapshot(m, playerId);
    }

    public synchronized String cancel(String playerId, String matchId) throws ApiException {
        MatchState m = active(matches.get(matchId));
        m.status = 4;
        m.version++;
        return m.id;
    }

    public synchronized f00 rematch(String playerId, String matchId) throws ApiException {
        MatchState m = matches.get(matchId);
        if (m.status != 2) throw new ApiException(new Status(INACTIVE_MATCH));
        if (m.rematchId != null) throw new ApiException(new Status(ALREADY_REMATCHED));
        List<String> others = new ArrayList<>(m.players);
        others.remove(playerId);
        f00 next = create(playerId, others, null);
        m.rematchId = next.f();
        m.version++;
        return next;
    }

    private static MatchState active(MatchState m) throws ApiException {
        if (m.status != 0 && m.status != 1) throw new ApiException(new Status(INACTIVE_MATCH));
        return m;
    }

    private static String participantId(MatchState m, String playerId) {
        int index = m.players.indexOf(playerId);
        return index < 0 ? null : "p_" + (index + 1);
    }

    private static int participantIndex(String participantId) {
        try {
            return Integer.parseInt(participantId.substring(2)) - 1;
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private Match snapshot(MatchState m, String viewer) {
        m.seen.put(viewer, m.version);
        String me = participantId(m, viewer);
        int turn = m.status >= 2 ? 3 : me != null && me.equals(m.pending) ? 1 : m.joined.contains(viewer) ? 2 : 0;
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < m.players.size(); i++) ids.add("p_" + (i + 1));
        return new Match(m.id, new ArrayList<>(m.players), ids, m.status, turn,
                m.data == null ? null : m.data.clone(), m.status == 2 && m.rematchId == null, m.autoMatchSlots);
    }

    // A match as one player sees it.
    public static class Match implements f00 {
        private final String id;
        private final ArrayList<String> players;
        private final ArrayList<String> participantIds;
        private final int status;
        private final int turnStatus;
        private final byte[] data;
        private final boolean canRematch;
        private final int autoMatchSlots;

        Match(String id, ArrayList<String> players, ArrayList<String> participantIds, int status, int turnStatus,
              byte[] data, boolean canRematch, int autoMatchSlots) {
            this.id = id;
            this.players = players;
            this.participantIds = participantIds;
            this.status = status;
            this.turnStatus = turnStatus;
            this.data = data;
            this.canRematch = canRematch;
            this.autoMatchSlots = autoMatchSlots;
        }

        @Override public byte[] getData() { return data; }
        @Override public int getStatus() { return status; }
        @Override public int q() { return turnStatus; }
        @Override public String f() { return id; }
        @Override public boolean p() { return canRematch; }
        @Override public ArrayList<String> C() { return participantIds; }
        @Override public int k() { return autoMatchSlots; }

        @Override
        public String a(String playerId) {
            int index = players.indexOf(playerId);
            return index < 0 ? null : participantIds.get(index);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeStringList(players);
            out.writeStringList(participantIds);
            out.writeInt(status);
            out.writeInt(turnStatus);
            out.writeByteArray(data);
            out.writeInt(canRematch ? 1 : 0);
            out.writeInt(autoMatchSlots);
        }

        public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
            @Override
            public Match createFromParcel(Parcel in) {
                return new Match(in.readString(), in.createStringArrayList(), in.createStringArrayList(),
                        in.readInt(), in.readInt(), in.createByteArray(), in.readInt() == 1, in.readInt());
            }

            @Override
            public Match[] newArray(int size) {
                return new Match[size];
            }
        };
    }
}
