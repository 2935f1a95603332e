package unnamed;

import com.google.android.gms.ads.AdListener;
import es.briletix.miller.timothy.etherwars.MainActivity;

// The app's listener for the banner ad; nothing shows it does more than the AdListener defaults.
public class BannerAdListener extends AdListener {
    public BannerAdListener(MainActivity act) { }
}
