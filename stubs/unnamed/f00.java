// Stand-in for Play Games' TurnBasedMatch, as one player sees it.
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;

public interface f00 extends Parcelable {
    byte[] getData();

    int getStatus();

    // Turn status: 0 invited, 1 my turn, 2 their turn, 3 complete.
    int q();

    String f();

    String a(String playerId);

    // Whether the finished match can still be rematched.
    boolean p();

    ArrayList<String> C();

    int k();
}
