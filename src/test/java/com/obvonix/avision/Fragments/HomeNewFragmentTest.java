/*
 * Checks the home dashboard's lists and where its cards lead. home() clears the static Const
 * fields the assertions read, signs in student 101 of course 1 and waits for home's requests.
 * watched() creates and binds a holder apart from the video list to read a row's progress bar, so
 * rows of the horizontal list need not be laid out. play() builds a player screen from the
 * recorded intent, runs the looper for a minute and takes the screen through pause, stop and
 * destroy, after which home is paused and resumed and its rows are read again.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.AssignmentActivity;
import com.obvonix.avision.Activity.FreeOnlineTestSectionActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.TopicTestChapterActivity;
import com.obvonix.avision.Activity.VideoCategoryActivity;
import com.obvonix.avision.Activity.VideoPlayListActivity;
import com.obvonix.avision.Activity.VideoViewActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J4: the home dashboard's lists and the screens its cards open. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest extends ApiTest {

    /**
     * Cleared first so waits and asserts on these statics see values set in this test, not ones
     * left by another.
     */
    private HomeNewActivity home() {
        Const.USER_ROLE_IN_APP = "";
        Const.TYPE_ID = "";
        Const.CENTER_ID = "";
        signedInAs("101", "1");
        return settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
    }

    @Test
    public void dailyPostsAndDailyCurrentAffairsKeepTheirOwnLists() {
        HomeNewActivity home = home();
        RecyclerView posts = home.findViewById(R.id.rv_topic_post);
        RecyclerView daily = home.findViewById(R.id.recyler_daily);
        waitFor("both lists and the profile", () -> posts.getAdapter() != null && daily.getAdapter() != null
                && server.hits("get_profile_data") > 0 && !Const.USER_ROLE_IN_APP.isEmpty());
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals(2, daily.getAdapter().getItemCount());
        // Both lists hold two items, and the profile gives this student the role "S".
        assertEquals("S", Const.USER_ROLE_IN_APP);
    }

    /** The progress (percent) home's video row at the position shows, bound apart from the horizontal list. */
    private static int watched(RecyclerView videos, int position) {
        // View type 0; binding a fresh holder reads the position's data directly, whatever the
        // list has laid out.
        RecyclerView.ViewHolder holder = videos.getAdapter().createViewHolder(videos, 0);
        videos.getAdapter().bindViewHolder(holder, position);
        return ((ProgressBar) holder.itemView.findViewById(R.id.pb_video_watched)).getProgress();
    }

    /** Plays the video the intent opens for a minute and leaves it. */
    private static void play(Intent intent, Class<? extends Activity> player) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(player, intent).setup();
        // idleFor advances Robolectric's clock by 60 seconds and runs every task scheduled in that
        // time before the player is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        shown.pause().stop().destroy();
    }

    @Test
    public void backFromAVideoHomeMarksOnlyItsOwnRowOfThatVideo() {
        // Student 102 in course 2 has seeded progress of 20 and 6 on home's two videos.
        signedInAs("102", "2");
        ActivityController<HomeNewActivity> home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup());
        RecyclerView videos = home.get().findViewById(R.id.rv_video);
        waitFor("home's videos", () -> videos.getAdapter() != null);
        assertEquals(20, watched(videos, 0));
        assertEquals(6, watched(videos, 1));

        // The third notification is a video; home holds two.
        home.get().findViewById(R.id.tv_notification_count).performClick();
        RecyclerView notifications = ShadowDialog.getLatestDialog().findViewById(R.id.rv_notification);
        waitFor("the notifications", () -> notifications.getAdapter() != null && notifications.getChildCount() == 3);
        // The notification dialog is dismissed after the tap so the next getLatestDialog calls do
        // not find it again.
        notifications.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        play(shadowOf(home.get()).getNextStartedActivity(), VideoViewActivity.class);
        // Resuming home after a video opened from elsewhere must leave both rows as they were,
        // checked after the second playback below.
        home.pause().resume();

        // The fourth of the latest videos.
        home.get().findViewById(R.id.viewAll_videos).performClick();
        VideoCategoryActivity category = Robolectric.buildActivity(VideoCategoryActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView latest = category.findViewById(R.id.swipe_container).findViewById(R.id.rv_video_list);
        waitFor("the latest videos", () -> latest.getAdapter() != null);
        // The fourth latest video is bound in a holder apart from the list and clicked, opening
        // the playlist player.
        RecyclerView.ViewHolder fourth = latest.getAdapter().createViewHolder(latest, 0);
        latest.getAdapter().bindViewHolder(fourth, 3);
        fourth.itemView.performClick();
        play(shadowOf(category).getNextStartedActivity(), VideoPlayListActivity.class);
        home.pause().resume();
        assertEquals(20, watched(videos, 0));
        assertEquals(6, watched(videos, 1));

        // Home's own second video.
        RecyclerView.ViewHolder second = videos.getAdapter().createViewHolder(videos, 0);
        videos.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.btn_show).performClick();
        play(shadowOf(home.get()).getNextStartedActivity(), VideoPlayListActivity.class);
        home.pause().resume();
        assertEquals(20, watched(videos, 0));
        assertNotEquals(6, watched(videos, 1));
    }

    @Test
    public void aSmallQuizCardOpensItsTopic() {
        HomeNewActivity home = home();
        // The quiz cards are filled by a request, so the first card's name text is awaited before
        // the tap.
        waitFor("the quiz cards", () -> ((TextView) home.findViewById(R.id.tv_first_exam_name)).length() > 0);
        home.findViewById(R.id.rl_first_small_quiz).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicTestChapterActivity.class.getName(), next.getComponent().getClassName());
        // The card hands its topic on through static Const fields rather than intent extras.
        assertEquals("3", Const.TYPE_ID);
        assertEquals("21", Const.TYPE_CHILD_ID);
    }

    @Test
    public void theAssignmentsTileHandsOnTheChosenCentre() {
        HomeNewActivity home = home();
        // The first opening of the dialog loads the centre list, awaited at two entries and then
        // cancelled; the second opening selects the entry at index 1.
        home.findViewById(R.id.rl_pdf).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        waitFor("the centre list", () -> ((Spinner) first.findViewById(R.id.popup_spinner)).getAdapter().getCount() == 2);
        first.findViewById(R.id.btn_cancel).performClick();

        home.findViewById(R.id.rl_pdf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.popup_spinner)).setSelection(1);
        // The wait lets the looper deliver the spinner's selection, which sets Const.CENTER_ID,
        // before OK is tapped.
        waitFor("the centre to be selected", () -> "2".equals(Const.CENTER_ID));
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AssignmentActivity.class.getName(), next.getComponent().getClassName());
        // The assignments screen gets the chosen centre's id and name as extras.
        assertEquals("2", next.getStringExtra("center_id"));
        assertEquals("Siliguri", next.getStringExtra("center_name"));
    }

    @Test
    public void aTapOnAHomeTilesLabelOpensItsScreen() {
        HomeNewActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.rv_option);
        TextView label = tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_option);
        assertEquals(home.getString(R.string.freeTest), label.getText().toString());
        assertTrue(label.isShown() && label.getHeight() > 0);
        View touched = label;
        // Walks up from the label to its first clickable ancestor, the view a real tap on the
        // label reaches; if none is clickable the loop ends at the root and the click opens
        // nothing, which the next assertion reports.
        while (!touched.isClickable() && touched.getParent() instanceof View) {
            touched = (View) touched.getParent();
        }
        touched.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a tap on the label opens nothing", next);
        assertEquals(FreeOnlineTestSectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
