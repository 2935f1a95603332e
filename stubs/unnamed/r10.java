// Stand-in for the Play Games listener unregistration method (invitation callbacks).
package unnamed;

public class r10 extends po.UnregisterListenerMethod {
    public r10(gp.Key<?> key) {
        super(key);
    }
}
