// Stand-in for Play services' GoogleApi: the base of the clients, with their context, options,
// looper and API client, listener registration and read calls.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.games.GamesServer;

public class po<O> {
    public Context a_3;
    public O c;
    public Looper e;
    public qo g;

    public po(Context context, O options) {
        a_3 = context;
        c = options;
        e = Looper.getMainLooper();
        g = new qo(context);
    }

    public abstract static class TaskApiCall<T> {
        protected abstract T a(po<?> api) throws Exception;
    }

    public abstract static class RegisterListenerMethod {
        public final gp<?> holder;

        protected RegisterListenerMethod(gp<?> holder) {
            this.holder = holder;
        }
    }

    public abstract static class UnregisterListenerMethod {
        public final gp.Key<?> key;

        protected UnregisterListenerMethod(gp.Key<?> key) {
            this.key = key;
        }
    }

    public qu3<Void> a(RegisterListenerMethod register, UnregisterListenerMethod unregister) {
        GamesServer.of(a_3).listeners.add(register.holder.listener);
        return mc.d(null);
    }

    // Removes a registered listener; the task answers whether it was registered.
    protected qu3<Boolean> unregister(Object listener) {
        return mc.d(GamesServer.of(a_3).listeners.remove(listener));
    }

    public <T> qu3<T> a(int method, TaskApiCall<T> call) {
        mv3<T> task = new mv3<>();
        try {
            task.b(call.a(this));
        } catch (Exception e) {
            task.a(e);
        }
        return task;
    }
}
