// Stands in for Play Core's Task OnSuccessListener (obfuscated lz3).
package unnamed;

public interface lz3<T> {
    void a(T result);
}
