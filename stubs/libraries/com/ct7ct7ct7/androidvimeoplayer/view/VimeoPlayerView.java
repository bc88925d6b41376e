// Stand-in for the Android Vimeo player library (not served by any registry): only the members this app calls.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A player frame; no video is loaded into this stand-in, so pause has nothing to stop. */
public class VimeoPlayerView extends FrameLayout {
    public VimeoPlayerView(Context context) { super(context); }

    public VimeoPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void pause() { }
}
