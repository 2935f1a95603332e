// Stands in for Play Core's InstallState (obfuscated ny3): carries one install status.
package unnamed;

public class ny3 {
    private final int status;

    public ny3(int status) {
        this.status = status;
    }

    public int a() {
        return status;
    }
}
