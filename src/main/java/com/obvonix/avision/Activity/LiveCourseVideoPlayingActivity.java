/*
 * Plays one course video and reports how far the user got. onCreate reads video_url, video_id and
 * a stored elapsed time from the intent, converts the elapsed seconds to milliseconds, and picks a
 * player. Links with the YouTube watch prefix go to the YouTube player, which resumes at that
 * position; anything else plays in a VideoView from the start. When the activity pauses, onPause
 * reads the YouTube player's position and duration into static Const fields and starts
 * ServerCallService. The content details screen reads Const.VIDEO_SEEN_SECOND when it resumes.
 */
package com.obvonix.avision.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.ServerCallService;

import java.util.concurrent.TimeUnit;

public class LiveCourseVideoPlayingActivity extends YouTubeBaseActivity{

    private VimeoPlayerView vimeoPlayerView;

    public long video_time_millis;
    public long total_video_millis;
    private long video_seen_seconds = 0;
    private long total_video_second = 0;
    private String video_elapsed_time;
    private String video_url;
    private String video_id;
    private VideoView normal_video;
    private YouTubePlayerView youtube_video;
    private LinearLayout ll_vimeo_video;
    private VimeoPlayerView vimeo;
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    private YouTubePlayer mYouTubePlayer;
    private int video_elapsed_time_second = 0;
    private int video_elapsed_time_millis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_video_playing);

        normal_video = findViewById(R.id.normal_video);
        youtube_video = findViewById(R.id.youtube_video);
        vimeoPlayerView = findViewById(R.id.vimeoPlayer);
        ll_vimeo_video = findViewById(R.id.ll_vimeo_video);

        Bundle bundle = getIntent().getExtras();
        video_url = bundle.getString("video_url");
        video_id = bundle.getString("video_id");
        // Written to the static Const.VIDEO_ID, where it stays after this activity finishes.
        Const.VIDEO_ID = video_id;

        video_elapsed_time = bundle.getString("video_elapsed_time");
        // Without a stored position, playback starts at one second
        if (video_elapsed_time.equals("null") || video_elapsed_time.equals("0") || video_elapsed_time.equals("")){
            video_elapsed_time_second = 1;
        }
        else {
            // Any other value must be a whole number of seconds; text such as "12.5" makes
            // parseInt throw NumberFormatException.
            video_elapsed_time_second = Integer.parseInt(video_elapsed_time);
        }

        // For example, a stored "95" becomes 95000 ms, and the default of 1 second becomes 1000
        // ms.
        video_elapsed_time_millis = video_elapsed_time_second * 1000;

        if (video_url.contains("https://www.youtube.com/watch?")){
            String video_id_url = video_url.replace("https://www.youtube.com/watch?v=","");
            playYoutubeVideo(video_id_url);
        }
        else {
            // Every other URL, including other YouTube link forms, is played as a plain media
            // stream.
            playMp4Video(video_url);
        }
    }

    /**
     * The stored position is not applied here, and because mYouTubePlayer stays null on this path,
     * onPause records no progress.
     */
    private void playMp4Video(String video_url) {

        youtube_video.setVisibility(View.GONE);
        ll_vimeo_video.setVisibility(View.GONE);
        normal_video.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(video_url);
        normal_video.setMediaController(new MediaController(this));
        normal_video.setVideoURI(uri);
        normal_video.requestFocus();
        normal_video.start();
    }

    private void playYoutubeVideo(String youtube_url) {

        youtube_video.setVisibility(View.VISIBLE);
        normal_video.setVisibility(View.GONE);
        ll_vimeo_video.setVisibility(View.GONE);

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Starts at the position derived in onCreate rather than at zero.
                youTubePlayer.loadVideo(youtube_url, video_elapsed_time_millis);
                youTubePlayer.play();

                // Kept so onPause can query the position; until initialization succeeds it is
                // null, and onPause returns early.
                mYouTubePlayer = youTubePlayer;
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };

        youtube_video.initialize("YOUR_YOUTUBE_API_KEY",onInitializedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a YouTube player reports a playback position
        if (mYouTubePlayer == null) {
            return;
        }

        video_time_millis = mYouTubePlayer.getCurrentTimeMillis();
        // toSeconds truncates, so 95999 ms is recorded as 95 seconds.
        video_seen_seconds = TimeUnit.MILLISECONDS.toSeconds(video_time_millis);
        Const.VIDEO_SEEN_SECOND = video_seen_seconds;

        total_video_millis = mYouTubePlayer.getDurationMillis();
        total_video_second = TimeUnit.MILLISECONDS.toSeconds(total_video_millis);
        Const.TOTAL_VIDEO_DURATION = total_video_second;

        // Started on every pause while a YouTube player exists, after the Const values above have
        // been updated.
        Intent intent = new Intent(LiveCourseVideoPlayingActivity.this, ServerCallService.class);
        startService(intent);
    }
}
