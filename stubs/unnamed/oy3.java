// Stands in for Play Core's InstallStateUpdatedListener (obfuscated oy3, erased to Object).
package unnamed;

public interface oy3 {
    void a(Object state);
}
