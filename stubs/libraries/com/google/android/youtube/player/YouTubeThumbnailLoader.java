// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/** Reports each video set as loaded (no image is fetched) to the listener set by then. */
public final class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) { this.view = view; }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) { this.listener = listener; }

    public void setVideo(String videoId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released && listener != null) listener.onThumbnailLoaded(view, videoId);
        });
    }

    public void release() { released = true; }

    public enum ErrorReason {
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);
        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }
}
