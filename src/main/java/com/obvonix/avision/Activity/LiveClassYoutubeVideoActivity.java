/*
 * Plays one YouTube video: onCreate reads the video_url extra and starts initializing the player
 * view with this activity as its listener, and onInitializationSuccess then passes that value to
 * loadVideo, which takes a YouTube video ID rather than a full link.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.obvonix.avision.R;

public class LiveClassYoutubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener{

    private String video_url;
    private YouTubePlayerView youTubePlayerView;
    private String video_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        Bundle bundle = getIntent().getExtras();
        video_url = bundle.getString("video_url");

        youTubePlayerView = findViewById(R.id.video);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {

        // Runs only after initialize succeeds, by which time onCreate has set video_url; playback
        // starts at the beginning.
        player.loadVideo(video_url);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }
}
