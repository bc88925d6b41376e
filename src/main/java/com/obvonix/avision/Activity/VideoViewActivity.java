package com.obvonix.avision.Activity;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.obvonix.avision.R;

/**
 * Plays the video a notification points to: the YouTube code in "id" from "video_elapsed_time",
 * in YoutubeVideoPlayerFragment, which posts the watch progress for "video_id" when it pauses.
 */
public class VideoViewActivity extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_player);
    }
}
