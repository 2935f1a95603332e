// Stand-in for the Fabric Crashlytics kit (Fabric is not rebuilt): log lines and exceptions go to android.util.Log.
package unnamed;

import android.util.Log;

public class pd {
    public pd() { }

    public static void a(String msg) { Log.i("Crashlytics", String.valueOf(msg)); }

    public static void a(Throwable t) { Log.e("Crashlytics", "Logged exception", t); }
}
