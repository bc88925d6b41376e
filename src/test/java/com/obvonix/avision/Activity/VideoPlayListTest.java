/*
 * Robolectric tests for free video lists and the players they start, where the first child of a
 * YouTubePlayerView is read as text naming the video it was given. Lists are opened from the home
 * screen, or built directly from a subject_id extra, and taps are turned into the started intent
 * that the next player is built from. Progress is checked in two ways: through Const.VIDEO_ID and
 * Const.VIDEO_SEEN_SECOND after pausing a player, and through the video_elapsed_time extra on a
 * later tap, once ServerCallService has run. assertPlayedFrom bounds a reported position using the
 * Robolectric clock, so the checks do not need exact timing.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.SignUpTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.ServerCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** J15: free videos by subject, latest and trending; play one, keep its progress, play the next. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayListTest extends ApiTest {

    /** The video the player stand-in was given. */
    static String playing(Activity player, int playerView) {
        YouTubePlayerView view = player.findViewById(playerView);
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    /** The row at the position, bound apart from the list (a horizontal list lays out only the first). */
    private static View bound(RecyclerView list, int position) {
        // The view type comes from the adapter for this position, so the holder gets the matching
        // layout. The holder is a fresh copy never attached to the list, and clicks on it reach
        // only the listeners bound to it.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) bound(list, position).findViewById(R.id.tv_video_name)).getText().toString();
    }

    private static Intent tap(Activity screen, RecyclerView list, int position) {
        // row is SignUpTest's helper. The click's started intent is removed and returned, so each
        // tap on a list yields its own intent.
        row(list, position).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Checks that a position the player reported (seconds) lies between the start it was given and
     * that start plus the time the test clock moved since the reading taken before playing.
     */
    private static void assertPlayedFrom(long start, long clockBefore, long reported) {
        // Elapsed milliseconds are integer-divided into whole seconds. For example, start 120 with
        // 1500 ms moved gives moved 1, so 120 and 121 pass and 119 fails.
        long moved = (SystemClock.elapsedRealtime() - clockBefore) / 1000;
        assertTrue(reported + " s is not within " + moved + " s after " + start, reported >= start && reported <= start + moved);
    }

    /**
     * FROM_STUDY_VIDEO_SECTION is set to the string false, and the subject list is opened directly
     * by its subject_id extra. The controller is returned so the test can pause, stop and restart
     * that screen.
     */
    private static ActivityController<YoutubeVideoActivity> subject(String subjectId) {
        Const.FROM_STUDY_VIDEO_SECTION = "false";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeVideoActivity.class);
        intent.putExtra("subject_id", subjectId);
        return Robolectric.buildActivity(YoutubeVideoActivity.class, intent).setup();
    }

    @Test
    public void aSubjectsVideoPlaysFromTheStoredTime() {
        signedInAs("102", "2");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView options = home.findViewById(R.id.rv_option);
        waitFor("the home tiles", () -> options.getAdapter() != null && options.getAdapter().getItemCount() > 0);
        // The Videos tile is found by its label rather than a fixed position, binding each row in
        // turn starting from 0.
        int tile = 0;
        while (!"Videos".contentEquals(((TextView) bound(options, tile).findViewById(R.id.tv_option)).getText())) {
            tile++;
        }
        bound(options, tile).findViewById(R.id.rl_option).performClick();
        VideoCategoryActivity videos = Robolectric.buildActivity(VideoCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView subjects = videos.findViewById(R.id.rv_subject_list);
        waitFor("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 3);
        // Subject row 0's view-all opens that subject's full list in YoutubeVideoActivity.
        row(subjects, 0).findViewById(R.id.tv_view_all).performClick();

        YoutubeVideoActivity subject = Robolectric.buildActivity(YoutubeVideoActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();
        RecyclerView list = subject.findViewById(R.id.rv_video_list);
        waitFor("the subject's videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Intent play = tap(subject, list, 0);
        // The clock is read just before the player starts, so assertPlayedFrom can allow for the
        // time that setup and waiting take.
        long clock = SystemClock.elapsedRealtime();
        ActivityController<VideoPlayListActivity> player = Robolectric.buildActivity(VideoPlayListActivity.class, play).setup();
        RecyclerView playList = player.get().findViewById(R.id.rv_play_list);
        waitFor("the playlist", () -> playList.getAdapter() != null);

        assertEquals("YouTube video yt-quant-01", playing(player.get(), R.id.youtube_player_view));
        assertEquals(2, playList.getAdapter().getItemCount());
        // Pausing the player stores the video's id and seen position in Const; for user 102 that
        // is video 901, resumed from 120 s.
        player.pause();
        assertEquals("901", Const.VIDEO_ID);
        assertPlayedFrom(120, clock, Const.VIDEO_SEEN_SECOND);
    }

    @Test
    public void leavingAVideoStoresItsProgressForTheNextList() {
        signedInAs("101", "1");
        ActivityController<YoutubeVideoActivity> subject = subject("2");
        RecyclerView list = subject.get().findViewById(R.id.rv_video_list);
        waitFor("the subject's videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Intent first = tap(subject.get(), list, 0);
        // For user 101, subject 2's first video carries elapsed time 0, so any later non-zero
        // value must come from this test's playback.
        assertEquals("0", first.getStringExtra("video_elapsed_time"));
        // The list is paused and stopped, as when the player covers it, so that restarting it
        // later reloads the list.
        subject.pause().stop();

        long clock = SystemClock.elapsedRealtime();
        ActivityController<VideoPlayListActivity> player = Robolectric.buildActivity(VideoPlayListActivity.class, first).setup();
        // Advancing the main looper's clock by 45 s lets the video play that long before the
        // player is paused, stopped and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        player.pause().stop().destroy();
        // Tearing the player down starts ServerCallService. The test builds the service from that
        // intent, runs one start command, and waits until it stops itself before reloading the
        // list.
        ServiceController<ServerCallService> post = Robolectric.buildService(ServerCallService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor("the progress to be posted", () -> shadowOf(post.get()).isStoppedBySelf());

        // After restart and resume, the wait keeps tapping row 0 until its intent carries a time
        // other than 0; a final tap then reads that time.
        subject.restart().resume();
        waitFor("the list with the new progress", () -> !"0".equals(tap(subject.get(), list, 0).getStringExtra("video_elapsed_time")));
        // The time must be at least 45 and at most 45 plus the whole seconds moved since clock,
        // which include the 45 s idle.
        assertPlayedFrom(45, clock, Long.parseLong(tap(subject.get(), list, 0).getStringExtra("video_elapsed_time")));
    }

    @Test
    public void aPlaylistVideoReplacesTheOneShown() {
        signedInAs("102", "2");
        // PLAYING_VIDEO_POSITION is set to 0 because a tap changes it; tapping playlist row 1
        // below sets it to 1.
        Const.PLAYING_VIDEO_POSITION = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayListActivity.class);
        intent.putExtra("id", "yt-quant-01");
        intent.putExtra("video_id", "901");
        intent.putExtra("video_name", "Simplification tricks");
        intent.putExtra("video_elapsed_time", "120");
        intent.putExtra("subject_id", "1");
        VideoPlayListActivity player = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup().get();
        RecyclerView playList = player.findViewById(R.id.rv_play_list);
        waitFor("the playlist", () -> playList.getAdapter() != null);
        assertEquals("Percentages in one sitting", ((TextView) row(playList, 0).findViewById(R.id.youtube_name)).getText());

        Intent next = tap(player, playList, 1);
        assertEquals(VideoPlayListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yt-quant-04", next.getStringExtra("id"));
        assertEquals("904", next.getStringExtra("video_id"));
        assertEquals("1", next.getStringExtra("subject_id"));
        assertEquals(1, Const.PLAYING_VIDEO_POSITION);
        // Tapping a playlist row finishes the current player and starts a new one for the tapped
        // video, with the same subject_id.
        assertTrue(player.isFinishing());

        VideoPlayListActivity shown = Robolectric.buildActivity(VideoPlayListActivity.class, next).setup().get();
        RecyclerView others = shown.findViewById(R.id.rv_play_list);
        waitFor("its playlist", () -> others.getAdapter() != null);
        assertEquals("YouTube video yt-quant-04", playing(shown, R.id.youtube_player_view));
        assertEquals("Profit and loss shortcuts", ((TextView) shown.findViewById(R.id.tv_video_name)).getText());
        // In the new player, the previously shown video, Simplification tricks, heads the
        // playlist.
        assertEquals("Simplification tricks", ((TextView) row(others, 0).findViewById(R.id.youtube_name)).getText());
    }

    @Test
    public void aNotificationsVideoPlaysFromItsElapsedTime() {
        signedInAs("102", "2");
        Const.PLAYING_VIDEO_POSITION = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("id", "yt-reason-02");
        intent.putExtra("video_id", "902");
        intent.putExtra("video_elapsed_time", "30");
        long clock = SystemClock.elapsedRealtime();
        ActivityController<VideoViewActivity> player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        // Idling the main looper runs the player's queued work, so its view names the video before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YouTube video yt-reason-02", playing(player.get(), R.id.youtube_player_view));
        player.pause();
        assertEquals("902", Const.VIDEO_ID);
        assertPlayedFrom(30, clock, Const.VIDEO_SEEN_SECOND);
        // Pausing this player also starts ServerCallService; only the service's class is checked,
        // and the service is not run.
        assertEquals(ServerCallService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void latestAndTrendingListsShowTheirOwnVideos() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        home.findViewById(R.id.viewAll_videos).performClick();
        VideoCategoryActivity videos = Robolectric.buildActivity(VideoCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The latest list is found inside swipe_container, so the search is limited to that part
        // of the screen.
        RecyclerView latest = videos.findViewById(R.id.swipe_container).findViewById(R.id.rv_video_list);
        RecyclerView trending = videos.findViewById(R.id.rv_trending_list);
        waitFor("both lists", () -> latest.getAdapter() != null && trending.getAdapter() != null);
        // name binds rows apart from the list, so both positions can be read even if only the
        // first was laid out.
        assertEquals("Reading comprehension strategy", name(latest, 0));
        assertEquals("Syllogism with Venn diagrams", name(latest, 1));
        assertEquals("Percentages in one sitting", name(trending, 0));
        assertEquals("Seating arrangement basics", name(trending, 1));
    }
}
