// Stand-in for Play services' GoogleSignInAccount: the signed-in player's account and token expiry.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.qv;

public class GoogleSignInAccount implements Parcelable {
    public static qv o = new qv();

    public final String id;
    public final String email;
    public final String displayName;
    public long i;

    /**
     * Takes only id, email, name and expiry, while Play services' account also carries tokens, a
     * photo URL and granted scopes.
     */
    public GoogleSignInAccount(String id, String email, String displayName, long expirationTimeSecs) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.i = expirationTimeSecs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(email);
        out.writeString(displayName);
        out.writeLong(i);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
