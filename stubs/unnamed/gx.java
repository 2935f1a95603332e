// Stand-in for Play Games' AnnotatedData.
package unnamed;

public class gx<T> {
    public T a;

    public gx(T value) {
        a = value;
    }
}
