// Stand-in for the Fabric Answers kit (Fabric is not rebuilt): events are logged, not sent.
package unnamed;

import android.util.Log;

public class sd {
    private static sd instance;

    public static synchronized sd n() {
        if (instance == null) instance = new sd();
        return instance;
    }

    // logLevelEnd
    public void a(ke event) { Log.i("Answers", "Level end " + event.c.b); }
}
