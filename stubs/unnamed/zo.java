// Stand-in for Play services' API method call: a pending result that the client runs.
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class zo<R extends Result> extends BasePendingResult<R> {
    public zo(qo client) {
        super(client);
    }

    protected abstract R b();
}
