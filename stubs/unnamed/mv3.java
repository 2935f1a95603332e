// Stand-in for Play services' Task implementation: completes once, with a result or an
// exception, and runs its listeners through an executor (the main thread unless given).
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class mv3<T> extends qu3<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void b(T value) {
        finish(value, null);
    }

    public void a(Exception e) {
        finish(null, e);
    }

    private synchronized void finish(T value, Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = e;
        for (Runnable r : pending) r.run();
        pending.clear();
    }

    private synchronized qu3<T> listen(final Executor executor, final Runnable listener) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        if (complete) dispatch.run();
        else pending.add(dispatch);
        return this;
    }

    @Override
    public qu3<T> a(final pu3<? super T> listener) {
        return listen(su3.a, new Runnable() {
            @Override
            public void run() {
                if (exception == null) listener.a(result);
            }
        });
    }

    @Override
    public qu3<T> a(ou3 listener) {
        return a(su3.a, listener);
    }

    public qu3<T> a(Executor executor, final ou3 listener) {
        return listen(executor, new Runnable() {
            @Override
            public void run() {
                if (exception != null) listener.a(exception);
            }
        });
    }

    @Override
    public qu3<T> a(final nu3<T> listener) {
        return listen(su3.a, new Runnable() {
            @Override
            public void run() {
                listener.a(mv3.this);
            }
        });
    }

    @Override
    public qu3<T> a(final Activity activity, final nu3<T> listener) {
        // The activity is ignored, so the listener stays registered after the activity stops,
        // unlike Play services, which drops activity-scoped listeners on onStop.
        return a(listener);
    }

    @Override
    public <X extends Throwable> T a(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return b();
    }

    @Override
    public synchronized boolean d() {
        return complete && exception == null;
    }

    @Override
    public synchronized T b() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failure is wrapped in a plain RuntimeException, where Play services throws
        // RuntimeExecutionException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    @Override
    public synchronized Exception a() {
        return exception;
    }
}
