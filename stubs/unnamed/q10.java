// Stand-in for Play Games' activation hint call: the extras of the Intent that launched the
// activity (a notification's match among them).
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class q10 extends po.TaskApiCall<Bundle> {
    @Override
    protected Bundle a(po<?> api) {
        return api.a_3 instanceof Activity ? ((Activity) api.a_3).getIntent().getExtras() : null;
    }
}
