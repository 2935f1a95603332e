// Stands in for Play Core's Task (never named in the obfuscated code): a finished task with a result.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class PlayCoreTask<T> {
    private final T result;
    private final boolean successful;

    PlayCoreTask(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    // addOnSuccessListener: the listener runs later on the main looper, only if the task succeeded.
    public PlayCoreTask<T> a(final lz3<? super T> listener) {
        if (successful) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(result));
        }
        return this;
    }
}
