// Stand-in for Play services' OptionalPendingResultImpl: wraps another pending result.
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Unlike the real class, only addCallback is offered here; get and isDone are absent.
 */
public class ip<R extends Result> extends ro<R> {
    private final PendingResult<R> pending;

    public ip(PendingResult<R> pending) {
        this.pending = pending;
    }

    @Override
    public void addCallback(Callback<? super R> callback) {
        pending.addCallback(callback);
    }
}
