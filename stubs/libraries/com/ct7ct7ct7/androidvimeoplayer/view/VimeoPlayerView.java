// Stand-in for the Android Vimeo player library (not served by any registry): only the members this app calls.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A player frame that streams nothing: it shows the id of the video it was given. */
public class VimeoPlayerView extends FrameLayout {
    private final TextView label;

    public VimeoPlayerView(Context context) { this(context, null); }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the video into the frame. */
    public void initialize(boolean hideControlsOnStart, int videoId) {
        label.setText("Vimeo video " + videoId);
    }

    /** Nothing streams, so there is nothing to stop. */
    public void pause() { }
}
