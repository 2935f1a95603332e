// Stand-in for the Google Mobile Ads banner view (AdView). AdMob is not rebuilt: a loaded banner is a placeholder.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;

public class hi extends FrameLayout {
    public gi size;
    public String adUnitId;
    public AdListener listener;
    public fi request;
    public boolean paused, destroyed, loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public hi(Context context) { super(context); }

    public void setAdSize(gi size) { this.size = size; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    // loadAd
    public void a(fi request) {
        this.request = request;
        boolean invalid = destroyed || request == null || size == null || adUnitId == null || adUnitId.isEmpty();
        // Only an invalid request (1) or no network (2) can fail; a connected device always loads,
        // where AdMob can also report no fill.
        final int error = invalid ? 1 : online(getContext()) ? -1 : 2;
        if (error < 0) {
            loaded = true;
            showPlaceholder();
        }
        handler.post(() -> {
            AdListener l = listener; // read now: the caller may set it after loading
            if (l == null || destroyed) return;
            if (error < 0) l.onAdLoaded(); else l.onAdFailedToLoad(error);
        });
    }

    // destroy
    public void a() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }

    // pause
    public void b() { paused = true; }

    // resume
    public void c() { paused = false; }

    private void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(view, new FrameLayout.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
    }

    @SuppressWarnings("deprecation")
    static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
