// Stand-in for the PushDownAnim library (not served by any registry): only the members this app calls.
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

/** Shrinks the view while it is pressed and grows it back on release; clicks pass through. */
public class PushDownAnim {
    private final View view;
    private float scale = 0.97f;

    private PushDownAnim(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) animateTo(scale);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) animateTo(1f);
            return false;
        });
    }

    private void animateTo(float s) {
        view.animate().scaleX(s).scaleY(s).setDuration(50).start();
    }

    public static PushDownAnim setPushDownAnimTo(View view) { return new PushDownAnim(view); }

    /** mode 0 (the only one this app uses): scale is the factor the view is pressed down to. */
    public PushDownAnim setScale(int mode, float scale) { this.scale = scale; return this; }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
