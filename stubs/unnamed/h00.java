// Stand-in for Play Games' TurnBasedMatchConfig: the invited players and the auto-match criteria.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class h00 {
    public ArrayList<String> a;
    public Bundle b;

    public static class a {
        public ArrayList<String> b = new ArrayList<>();
        public Bundle c;

        public a(Object unused) {
        }
    }
}
