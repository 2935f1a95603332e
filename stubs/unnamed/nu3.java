// Stand-in for Play services' OnCompleteListener.
package unnamed;

public interface nu3<T> {
    void a(qu3<T> task);
}
