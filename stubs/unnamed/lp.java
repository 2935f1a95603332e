// Stand-in for Play services' StatusPendingResult.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class lp extends BasePendingResult<Status> {
    public lp(qo client) {
        super(client);
    }
}
