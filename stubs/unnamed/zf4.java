// Stand-in for the billing helper's PURCHASES_UPDATED receiver (IabBroadcastReceiver).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class zf4 extends BroadcastReceiver {
    public interface a {
        void a(); // receivedBroadcast
    }

    private final a listener;

    public zf4(a listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.a();
    }
}
