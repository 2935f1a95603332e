// Stand-in for androidx AlertDialog.Builder: builds an android.app.AlertDialog from its params.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Unlike the androidx builder, create gives a framework android.app.AlertDialog and copies only
 * the icon, title, message, three buttons and cancelability from params; any other params are
 * dropped.
 */
public class DialogBuilder {
    public static class Builder {
        public final AlertController.AlertParams params = new AlertController.AlertParams();
        private final Context context;
        private final int theme;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.theme = themeResId;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
            if (params.mIconId != 0) builder.setIcon(params.mIconId);
            if (params.mTitle != null) builder.setTitle(params.mTitle);
            if (params.mMessage != null) builder.setMessage(params.mMessage);
            if (params.mPositiveButtonText != null)
                builder.setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener);
            if (params.mNegativeButtonText != null)
                builder.setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener);
            if (params.mNeutralButtonText != null)
                builder.setNeutralButton(params.mNeutralButtonText, params.mNeutralButtonListener);
            builder.setCancelable(params.mCancelable);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            return dialog;
        }
    }
}
