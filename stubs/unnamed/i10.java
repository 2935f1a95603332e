// Stand-in for the Play Games listener registration method (turn-based match callbacks).
package unnamed;

public class i10 extends po.RegisterListenerMethod {
    public i10(gp<?> holder, gp<?> unused) {
        super(holder);
    }
}
