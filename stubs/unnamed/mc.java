// Stand-in for a set of Play services and billing helpers that the build merged into one class:
// preconditions, status to exception, immediate pending results, completed tasks and the
// billing signature check.
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class mc {
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static ApiException a(Status status) {
        return new ApiException(status);
    }

    public static ro a(sm result, qo client) {
        BasePendingResult<sm> pending = new BasePendingResult<>(client);
        pending.a(result);
        return new ip<>(pending);
    }

    public static <T> qu3<T> d(T result) {
        mv3<T> task = new mv3<>();
        task.b(result);
        return task;
    }

    // True only when the signature of the purchase data verifies with the base64 RSA public key.
    public static boolean a(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
