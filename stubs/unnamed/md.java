// Stand-in for the library's simple alert helper: a titled alert showing a message resource.
package unnamed;

import android.content.Context;

public class md {
    public static void a(Context context, int messageResId, String title) {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(context, 0);
        builder.params.mTitle = title;
        builder.params.mMessage = context.getString(messageResId);
        builder.params.mPositiveButtonText = context.getString(android.R.string.ok);
        builder.create().show();
    }
}
