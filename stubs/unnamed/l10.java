// Stand-in for the Play Games listener unregistration method (turn-based match callbacks).
package unnamed;

public class l10 extends po.UnregisterListenerMethod {
    public l10(gp.Key<?> key) {
        super(key);
    }
}
