/*
 * Gives YouTube player fragments a fixed setup order. onCreateView inflates the subclass's layout,
 * finds the player by the subclass's id and starts its initialization with this fragment as
 * listener. onViewCreated then calls assignViews before prepareViews.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

public abstract class BaseYoutubeFragment extends YouTubePlayerFragment
        implements YouTubePlayer.OnInitializedListener {

    protected View fragmentView = null;
    protected YouTubePlayerView youTubePlayerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(getFragmentContentView(), container, false);
        // The id from getYoutubePlayerView must name a YouTubePlayerView in that layout; otherwise
        // the cast or the initialize call throws.
        youTubePlayerView = (YouTubePlayerView) fragmentView.findViewById(getYoutubePlayerView());
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        return fragmentView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.assignViews();
        this.prepareViews();
    }

    protected abstract int getFragmentContentView();

    protected abstract int getYoutubePlayerView();

    protected abstract void assignViews();

    protected abstract void prepareViews();


}
