// Stand-in for Play services' OptionalPendingResult.
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public abstract class ro<R extends Result> extends PendingResult<R> {
}
