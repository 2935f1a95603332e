// Stand-in for the Google Mobile Ads rewarded video ad (AdMob is not rebuilt): showing plays no video, it runs the callbacks.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class zi0 implements gm {
    public final Context context;
    public hm listener;
    public String adUnitId;
    public fi request;
    public int loads;       // load requests
    public boolean loading; // a load result not yet told to the listener
    public boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public zi0(Context context) { this.context = context; }

    // setRewardedVideoAdListener
    public void a(hm listener) { this.listener = listener; }

    // loadAd
    public void a(String adUnitId, fi request) {
        loads++;
        this.adUnitId = adUnitId;
        this.request = request;
        String appId = t20.a().appId;
        boolean invalid = adUnitId == null || adUnitId.isEmpty() || appId == null || appId.isEmpty();
        final int error = invalid ? 1 : hi.online(context) ? -1 : 2;
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = error < 0; // isLoaded turns true only when the load completes
            hm l = listener;
            if (l == null) return;
            if (error < 0) l.L(); else l.b(error);
        });
    }

    // isLoaded
    public boolean a() { return loaded; }

    // show
    public void b() {
        if (!loaded) return;
        loaded = false;
        hm l = listener;
        if (l == null) return;
        l.i();
        l.H();
        l.h();
        l.a(new Reward("bullet", 1)); // the reward an ad unit is configured with
        l.E();
    }

    public static final class Reward implements ui0 {
        public final String type;
        public final int amount;

        public Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        public String a() { return type; }
        public int b() { return amount; }
    }
}
