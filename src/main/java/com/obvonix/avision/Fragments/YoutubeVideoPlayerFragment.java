package com.obvonix.avision.Fragments;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.ServerCallService;

import java.util.concurrent.TimeUnit;

/**
 * The player part of the free-video screens (VideoPlayListActivity, VideoViewActivity). It plays
 * the host's "id" extra (the YouTube code) from its "video_elapsed_time" extra (seconds), and
 * each time it pauses it puts the position and duration into Const and starts ServerCallService,
 * which posts them for the "video_id" extra (Const.VIDEO_ID).
 */
public class YoutubeVideoPlayerFragment extends BaseYoutubeFragment {

    private YouTubePlayer youTubePlayer;
    private String video_code;
    private int video_elapsed_time_millis = 0;

    @Override
    protected int getFragmentContentView() {
        return R.layout.fragment_youtube_video_player;
    }

    @Override
    protected int getYoutubePlayerView() {
        return R.id.youtube_player_view;
    }

    @Override
    protected void assignViews() {
        Bundle bundle = getActivity().getIntent().getExtras();
        video_code = bundle.getString("id");
        Const.VIDEO_ID = bundle.getString("video_id");
        // The server sends "null" or "0" for a video the student has not watched yet.
        String video_elapsed_time = bundle.getString("video_elapsed_time");
        if (video_elapsed_time != null && !video_elapsed_time.equals("null") && !video_elapsed_time.equals("")) {
            video_elapsed_time_millis = Integer.parseInt(video_elapsed_time) * 1000;
        }
    }

    @Override
    protected void prepareViews() {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        player.loadVideo(video_code, video_elapsed_time_millis);
        player.play();
        youTubePlayer = player;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youTubePlayer == null) {
            return;
        }
        Const.VIDEO_SEEN_SECOND = TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getCurrentTimeMillis());
        Const.TOTAL_VIDEO_DURATION = TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getDurationMillis());
        getActivity().startService(new Intent(getActivity(), ServerCallService.class));
    }
}
