// Stand-in for PendingResultUtil's converter to Void.
package unnamed;

import com.google.android.gms.common.api.Result;

public class uu implements vt.Converter<Result, Void> {
    @Override
    public Void a(Result result) {
        return null;
    }
}
