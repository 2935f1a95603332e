// Stands in for Material's Snackbar.setAction click wrapper (obfuscated ux3): runs the action, then dismisses.
package unnamed;

import android.view.View;
import com.google.android.material.snackbar.Snackbar;

public class ux3 implements View.OnClickListener {
    private final Snackbar bar;
    private final View.OnClickListener listener;

    public ux3(Snackbar bar, View.OnClickListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        vx3.b().dismiss(bar.i);
    }
}
