// Stand-in for Play services' Result: anything a pending call ends with carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
