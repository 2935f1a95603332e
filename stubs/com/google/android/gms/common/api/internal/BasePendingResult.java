// Stand-in for Play services' BasePendingResult: holds the result and tells the callbacks.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

import unnamed.qo;

public class BasePendingResult<R extends Result> extends PendingResult<R> {
    private final List<Callback<? super R>> callbacks = new ArrayList<>();
    private R result;

    /**
     * The client is ignored and callbacks run at once on the calling thread, not through the
     * client's looper as in Play services.
     */
    public BasePendingResult(qo client) {
    }

    public void a(R value) {
        if (result != null) throw new IllegalStateException("Result has already been set");
        result = value;
        for (Callback<? super R> callback : callbacks) callback.onResult(value);
        callbacks.clear();
    }

    @Override
    public void addCallback(Callback<? super R> callback) {
        if (result != null) callback.onResult(result);
        else callbacks.add(callback);
    }
}
