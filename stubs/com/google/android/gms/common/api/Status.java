// Stand-in for Play services' Status: the outcome code of a call.
package com.google.android.gms.common.api;

public class Status implements Result {
    public static Status f = new Status(0);
    public static Status h = new Status(8);
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean y0() {
        return statusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
