package unnamed;

/**
 * Runs on the Cocos2d-x GL thread: hands the match of the activation hint (the app was opened from
 * a notification) to the game.
 */
public class MatchPayloadRunnable implements Runnable {
    private final PlayGamesActivity activity;
    private final f00 match;
    private final String payload;
    private final int turnStatus;

    public MatchPayloadRunnable(PlayGamesActivity activity, f00 match, String payload, int turnStatus) {
        this.activity = activity;
        this.match = match;
        this.payload = payload;
        this.turnStatus = turnStatus;
    }

    @Override
    public void run() {
        activity.onMatchFinished(match.f(), match.a(activity.playerId), payload, turnStatus);
    }
}
