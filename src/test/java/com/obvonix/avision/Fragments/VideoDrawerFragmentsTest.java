/*
 * Robolectric tests that open three items of the home screen's drawer menu and follow what each
 * screen starts or requests. The open helper signs in as user 102, builds and settles
 * HomeNewActivity, and clicks the drawer group whose label matches. The free-videos test lays out
 * the list by hand so that it can click the second row. It then reads the extras of the
 * VideoPlayListActivity intent. The live-classes test feeds a YouTube link to the page's
 * WebViewClient and builds the player from the intent that follows.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.LiveClassYoutubeVideoActivity;
import com.obvonix.avision.Activity.VideoPlayListActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: the drawer's video screens (free videos, live classes, video lessons) and what they open. */
@RunWith(RobolectricTestRunner.class)
public class VideoDrawerFragmentsTest extends ApiTest {

    /**
     * The loop compares each group label to item and has no end test of its own, so item must be
     * one of the drawer's group labels.
     */
    private static HomeNewActivity open(String item) {
        signedInAs("102", "2");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        ExpandableListView menu = home.findViewById(R.id.expandable_menu);
        int group = 0;
        while (!item.equals(menu.getExpandableListAdapter().getGroup(group))) {
            group++;
        }
        // While no group above it is expanded, a group's flat list position equals its group
        // index, so the third group is clicked at position 2.
        menu.performItemClick(null, group, group);
        return home;
    }

    @Test
    public void freeVideosOpenAtTheStudentsProgress() {
        HomeNewActivity home = open("Free Videos");
        waitFor("the video list", () -> home.findViewById(R.id.recyclerView_videoList) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_videoList)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.recyclerView_videoList);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition(1) would give null. At 1080 by 4000 pixels
        // there is room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayListActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("yt-reason-02", play.getStringExtra("id"));
        assertEquals("30", play.getStringExtra("video_elapsed_time"));
        assertEquals("2", play.getStringExtra("subject_id"));
    }

    @Test
    public void aLiveClassLinkPlaysInTheLiveClassPlayer() {
        HomeNewActivity home = open("Live Classes");
        waitFor("the live classes page", () -> home.findViewById(R.id.sale_webview) != null);
        WebView page = home.findViewById(R.id.sale_webview);
        assertEquals(UrlsAvision.URL_LIVE_VIDEOS, shadowOf(page).getLastLoadedUrl());
        // Calling shouldOverrideUrlLoading directly acts as a tap on a link inside the
        // live-classes page. The test expects the client to start LiveClassYoutubeVideoActivity
        // for it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.youtube.com/watch?v=live-class-11");
        LiveClassYoutubeVideoActivity player = Robolectric.buildActivity(LiveClassYoutubeVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView label = (TextView) ((YouTubePlayerView) player.findViewById(R.id.video)).getChildAt(0);
        waitFor("the player", () -> label.length() > 0);
        assertEquals("YouTube video live-class-11", label.getText().toString());
    }

    @Test
    public void videoLessonsAskTheVideoAddress() {
        open("Video Lessons");
        // Opening Video Lessons is expected to send exactly one video_in_details request. Nothing
        // on the screen is checked.
        waitFor("the video lessons request", () -> server.hits("video_in_details") == 1);
    }
}
