// Stand-in for Fabric.with (Fabric is not rebuilt): logs which kits were started for which app.
package unnamed;

import android.content.Context;
import android.util.Log;

public class ng4 {
    public static void a(Context context, pd... kits) {
        StringBuilder names = new StringBuilder();
        for (pd kit : kits) names.append(names.length() == 0 ? "" : ", ").append(kit.getClass().getName());
        Log.i("Fabric", "Started " + kits.length + " kit(s) for " + context.getPackageName() + ": " + names);
    }
}
