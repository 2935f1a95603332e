// Stand-in for Play services' OnSuccessListener.
package unnamed;

public interface pu3<T> {
    void a(T result);
}
