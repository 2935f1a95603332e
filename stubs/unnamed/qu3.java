// Stand-in for Play services' Task: the result of an asynchronous call (mv3 is its one implementation).
package unnamed;

import android.app.Activity;

public abstract class qu3<T> {
    public abstract qu3<T> a(pu3<? super T> listener);

    public abstract qu3<T> a(ou3 listener);

    public abstract qu3<T> a(nu3<T> listener);

    public abstract qu3<T> a(Activity activity, nu3<T> listener);

    public abstract <X extends Throwable> T a(Class<X> exceptionType) throws X;

    public abstract boolean d();

    public abstract T b();

    public abstract Exception a();
}
