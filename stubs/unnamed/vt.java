// Stand-in for Play services' PendingResultUtil: turns a pending result into a Task.
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class vt {
    public interface Converter<R, T> {
        T a(R result);
    }

    public static <R extends Result, T> qu3<T> a(PendingResult<R> pending, final Converter<R, T> converter) {
        final mv3<T> task = new mv3<>();
        pending.addCallback(new PendingResult.Callback<R>() {
            @Override
            public void onResult(R result) {
                if (result.getStatus().y0()) task.b(converter.a(result));
                else task.a(mc.a(result.getStatus()));
            }
        });
        return task;
    }
}
