// Stand-in for Play Games' LeaderboardScoreBuffer.
package unnamed;

import java.util.List;

public class mz {
    public interface Score {
        long B0();
    }

    private final List<Long> scores;

    public mz(List<Long> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public Score get(int i) {
        final long raw = scores.get(i);
        return new Score() {
            @Override
            public long B0() {
                return raw;
            }
        };
    }
}
