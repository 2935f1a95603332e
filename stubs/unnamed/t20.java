// Stand-in for the Google Mobile Ads MobileAds singleton (AdMob is not rebuilt): initialize and rewarded-ad lookup.
package unnamed;

import android.content.Context;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class t20 {
    private static t20 instance;
    public String appId; // null until initialized
    private final Map<Context, WeakReference<zi0>> rewarded = new WeakHashMap<>();

    public static synchronized t20 a() {
        if (instance == null) instance = new t20();
        return instance;
    }

    // initialize
    public void a(Context context, String appId) { this.appId = appId; }

    // getRewardedVideoAdInstance: one per context
    public synchronized gm a(Context context) {
        WeakReference<zi0> ref = rewarded.get(context);
        zi0 ad = ref == null ? null : ref.get();
        if (ad == null) {
            ad = new zi0(context);
            rewarded.put(context, new WeakReference<>(ad));
        }
        return ad;
    }
}
