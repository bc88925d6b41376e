// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Hosts a player that streams nothing: it shows the loaded video id and keeps the playback
 * position from the time elapsed since play started.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;

    public YouTubePlayerView(Context context) { this(context, null); }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands the listener a player, after the caller returns. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private class Player implements YouTubePlayer {
        private long positionAtStart, startedAt, furthest;
        private boolean playing;

        @Override public void loadVideo(String videoId) { loadVideo(videoId, 0); }

        @Override public void loadVideo(String videoId, int startMillis) {
            label.setText("YouTube video " + videoId);
            positionAtStart = startMillis;
            furthest = startMillis;
            playing = false;
            play();
        }

        @Override public void play() {
            if (playing) return;
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
        }

        @Override public int getCurrentTimeMillis() {
            long now = positionAtStart + (playing ? SystemClock.elapsedRealtime() - startedAt : 0);
            furthest = Math.max(furthest, now);
            return (int) now;
        }

        /** The real length is unknown here: the furthest position reached stands for it. */
        @Override public int getDurationMillis() {
            getCurrentTimeMillis();
            return (int) furthest;
        }
    }
}
