// Stand-in for Play services' OnFailureListener.
package unnamed;

public interface ou3 {
    void a(Exception e);
}
