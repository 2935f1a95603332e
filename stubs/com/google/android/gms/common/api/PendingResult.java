// Stand-in for Play services' PendingResult: a result that callbacks receive once it is set.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public interface Callback<R> {
        void onResult(R result);
    }

    public abstract void addCallback(Callback<? super R> callback);
}
