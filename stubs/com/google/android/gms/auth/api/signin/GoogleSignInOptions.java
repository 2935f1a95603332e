// Stand-in for Play services' GoogleSignInOptions: the account, scopes and tokens a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class GoogleSignInOptions {
    // The games sign-in: the games scope, no id token, no server auth code.
    public static GoogleSignInOptions p = new GoogleSignInOptions(null, false, false, null,
            Arrays.asList("https://www.googleapis.com/auth/games_lite"));

    public Account d;
    public boolean e;
    public boolean f;
    public String h;
    private final ArrayList<String> scopes;

    public GoogleSignInOptions(Account account, boolean idTokenRequested, boolean serverAuthCodeRequested,
                               String serverClientId, Collection<String> scopes) {
        this.d = account;
        this.e = idTokenRequested;
        this.f = serverAuthCodeRequested;
        this.h = serverClientId;
        this.scopes = new ArrayList<>(scopes);
    }

    public Collection<String> y0() {
        return new ArrayList<>(scopes);
    }

    public static class a {
        private final GoogleSignInOptions source;

        public a(GoogleSignInOptions options) {
            source = options;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(source.d, source.e, source.f, source.h, source.scopes);
        }
    }
}
