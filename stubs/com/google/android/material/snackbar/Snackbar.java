// Stands in for Material's Snackbar (obfuscated members): builds its view and adds/removes it, no animation.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import unnamed.vx3;

/**
 * Unlike Material's Snackbar, the view is added and removed at once with no animation, and the
 * stored duration never dismisses it.
 */
public class Snackbar {
    public Context b;
    public ViewGroup c;
    public vx3.a i;
    public boolean n;

    private final ViewGroup parent;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.b = parent.getContext();
        this.duration = duration;
        SnackbarContentLayout content = new SnackbarContentLayout(b);
        content.getMessageView().setText(text);
        c = new FrameLayout(b);
        c.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        i = new vx3.a() {
            @Override
            public void a() {
                show();
            }

            @Override
            public void b() {
                hide();
            }
        };
    }

    // make: -2 LENGTH_INDEFINITE, -1 LENGTH_SHORT, 0 LENGTH_LONG, or a time in ms
    public static Snackbar a(View v, int resId, int duration) {
        ViewGroup parent = findParent(v);
        if (parent == null) {
            throw new IllegalArgumentException("No CoordinatorLayout or FrameLayout parent for the snackbar");
        }
        return new Snackbar(parent, parent.getContext().getText(resId), duration);
    }

    public int c() {
        return duration;
    }

    /**
     * Stops at the first CoordinatorLayout or FrameLayout, while Material keeps climbing past a
     * FrameLayout other than the content view to find a CoordinatorLayout.
     */
    private static ViewGroup findParent(View v) {
        while (v != null) {
            if (v instanceof CoordinatorLayout || v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return null;
    }

    private void show() {
        if (c.getParent() != null) {
            return;
        }
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            parent.addView(c, lp);
        } else {
            parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void hide() {
        ViewParent p = c.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(c);
        }
    }
}
