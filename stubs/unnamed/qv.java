// Stand-in for Play services' DefaultClock.
package unnamed;

public class qv {
    public long a() {
        return System.currentTimeMillis();
    }
}
