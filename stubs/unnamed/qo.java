// Stand-in for Play services' GoogleApiClient: runs API calls against the local stand-ins.
package unnamed;

import android.content.Context;

public class qo {
    public final Context context;

    public qo(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends zo> T a(T call) {
        call.a(call.b());
        return call;
    }

    public <T extends zo> T b(T call) {
        return a(call);
    }
}
