// Stand-in for the Play Games listener registration method (invitation callbacks).
package unnamed;

public class s10 extends po.RegisterListenerMethod {
    public s10(gp<?> holder, gp<?> unused) {
        super(holder);
    }
}
