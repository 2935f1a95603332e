// Stand-in for the Google Mobile Ads AdRequest and its Builder (AdMob is not rebuilt): keeps what was asked for.
package unnamed;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class fi {
    public final Set<String> testDevices;
    public final Map<Class<?>, Bundle> networkExtras;
    public final Boolean childDirected; // null: not tagged

    private fi(a builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.a.ids));
        networkExtras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras));
        childDirected = builder.childDirected;
    }

    public static class TestDevices {
        final Set<String> ids = new LinkedHashSet<>();

        public void a(String deviceId) { ids.add(deviceId); }
    }

    public static class a {
        public final TestDevices a = new TestDevices();
        final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();
        Boolean childDirected;

        public a() { }

        public a a(Class<?> adapterClass, Bundle extras) {
            this.extras.put(adapterClass, extras);
            return this;
        }

        public a a(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public fi a() { return new fi(this); }
    }
}
