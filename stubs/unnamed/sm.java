// Stand-in for Play services' GoogleSignInResult: an account (or none) and the status.
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class sm implements Result {
    public Status b;
    public GoogleSignInAccount c;

    public sm(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }

    @Override
    public Status getStatus() {
        return b;
    }
}
