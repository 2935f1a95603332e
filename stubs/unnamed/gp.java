// Stand-in for Play services' ListenerHolder: a listener, its looper and its key.
package unnamed;

import android.os.Looper;

public class gp<L> {
    public final L listener;
    public final Looper looper;
    public Key<L> c;

    public gp(Looper looper, L listener, String listenerType) {
        this.looper = looper;
        this.listener = listener;
        this.c = new Key<>(listener, listenerType);
    }

    public static class Key<L> {
        public final L listener;
        public final String type;

        public Key(L listener, String type) {
            this.listener = listener;
            this.type = type;
        }
    }
}
