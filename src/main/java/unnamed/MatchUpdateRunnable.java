package unnamed;

/**
 * Runs on the Cocos2d-x GL thread: hands the update of a match other than currentMatch to the
 * game, leaving currentMatch as it is.
 */
public class MatchUpdateRunnable implements Runnable {
    private final PlayGamesActivity activity;
    private final f00 match;
    private final String payload;

    public MatchUpdateRunnable(PlayGamesActivity activity, f00 match, String payload) {
        this.activity = activity;
        this.match = match;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The same turn numbers as initClients: 2 complete, 1 my turn, else 0.
        int turn = match.getStatus() == 2 ? 2 : match.q() == 1 ? 1 : 0;
        activity.onTurnSubmitted(match.f(), match.a(activity.playerId), payload, turn);
    }
}
