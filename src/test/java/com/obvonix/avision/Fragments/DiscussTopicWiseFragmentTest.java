/*
 * Exercises the topic-wise discussion feed reached from home's daily posts. home() clears the
 * static state the app keeps between screens (the role, the adapter's static item list, the
 * fragment's refresh flag), signs in, and waits until the daily posts are listed and the profile
 * has set a role; showPosts() then opens the feed through the showPost link. The feed and home's
 * daily posts are looked up by the same view id, so dailyPosts() returns whichever list is on
 * screen. Comment and reply screens are built from the intents Robolectric records, and home is
 * paused and resumed to take up counts they changed.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvonix.avision.Activity.CommentDialogActivity;
import com.obvonix.avision.Activity.DiscussQuizQuestionActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.ReplyDialogActivity;
import com.obvonix.avision.Activity.ViewSolutionActivity;
import com.obvonix.avision.Adapters.DiscussTopicWiseAdapter;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J20 on home's daily posts and their Discuss feed ("showPost"): likes, comments, replies, quiz posts. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTopicWiseFragmentTest extends ApiTest {

    /**
     * The controller is kept rather than only the activity, so tests can pause and resume home or
     * read it again after it reloads.
     */
    private ActivityController<HomeNewActivity> home;

    private HomeNewActivity home(String userId, String examId) {
        // These statics survive from test to test in one run; clearing them keeps the waits below
        // from passing on another test's values.
        Const.USER_ROLE_IN_APP = "";
        DiscussTopicWiseAdapter.mPostItems = null;
        DiscussTopicWiseFragment.refresh_need = false;
        signedInAs(userId, examId);
        home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup());
        // A non-empty role shows the profile request has answered, on top of the daily posts list
        // having its adapter.
        waitFor("the daily posts", () -> dailyPosts().getAdapter() != null && !Const.USER_ROLE_IN_APP.isEmpty());
        return home.get();
    }

    private RecyclerView dailyPosts() {
        return home.get().findViewById(R.id.rv_topic_post);
    }

    /** Home's "showPost" link opens the Discuss feed of the daily posts. */
    private RecyclerView showPosts(String userId, String examId) {
        home(userId, examId).findViewById(R.id.showPost).performClick();
        // Waits on the adapter's static item list rather than the view, because the RecyclerView
        // already has an adapter from home's daily posts; the seeded feed holds three posts.
        waitFor("the Discuss feed", () -> DiscussTopicWiseAdapter.mPostItems != null && DiscussTopicWiseAdapter.mPostItems.size() == 3);
        return dailyPosts();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Up to 20 frames of 20 ms of looper time for the scrolled-to row to bind before the
        // holder is read.
        for (int frame = 0; frame < 20 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes an intent already recorded by the launching screen, checks its target class and builds
     * that screen from it so the extras arrive as sent.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aLikeACommentAndAReplyOnTheFeedReachHomesDailyPosts() {
        RecyclerView feed = showPosts("101", "1");
        assertEquals("Daily GK Quiz", text(row(feed, 1), R.id.tv_exam_name));
        // Here the like count changes at once on the tap, with "Like" becoming "Likes" past one,
        // and the wait then confirms exactly one like request reached the server.
        assertEquals("1 Like", text(row(feed, 1), R.id.tv_like_count));
        row(feed, 1).findViewById(R.id.iv_like).performClick();
        assertEquals("2 Likes", text(row(feed, 1), R.id.tv_like_count));
        waitFor("the like", () -> server.hits("discuss_like_post") == 1);

        assertEquals("2 Comments", text(row(feed, 1), R.id.tv_comment_count));
        row(feed, 1).findViewById(R.id.iv_comment).performClick();
        CommentDialogActivity comments = start(CommentDialogActivity.class, shadowOf(home.get()).getNextStartedActivity());
        RecyclerView list = comments.findViewById(R.id.rv_comment_list);
        waitFor("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The second comment already has one reply; the reply added below raises the text to two.
        assertEquals("1 more reply....", text(row(list, 1), R.id.tv_view_reply));
        row(list, 1).findViewById(R.id.tv_rply).performClick();
        ReplyDialogActivity reply = start(ReplyDialogActivity.class, shadowOf(comments).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("The pilot began in 2022.");
        reply.findViewById(R.id.iv_send).performClick();
        waitFor("the reply", reply::isFinishing);
        // Rebinds the comments list so the row's reply text is read from current data after the
        // reply screen closes.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("2 more reply....", text(row(list, 1), R.id.tv_view_reply));

        ((EditText) comments.findViewById(R.id.et_comment_text)).setText("Nice quiz");
        comments.findViewById(R.id.iv_send).performClick();
        waitFor("the comment", comments::isFinishing);
        // Pausing and resuming home is what the test relies on to show the new comment count on
        // the feed row.
        home.pause().resume();
        assertEquals("3 Comments", text(row(feed, 1), R.id.tv_comment_count));

        // Back on home, the daily posts count what the feed added.
        home.get().onBackPressed();
        waitFor("home's daily posts", () -> server.hits("daily_post_api") == 2 && dailyPosts().getAdapter() != null);
        assertEquals("2 Likes", text(row(dailyPosts(), 0), R.id.tv_like_count));
        assertEquals("3 Comments", text(row(dailyPosts(), 0), R.id.tv_comment_count));
    }

    @Test
    public void aQuizPostResumesTheQuizWhereTheStudentPausedIt() {
        // Student 102 in course 2 has a seeded quiz attempt in progress, so the quiz post's button
        // reads Resume and its extras carry the quiz id, time, status and pause time from that
        // attempt.
        RecyclerView feed = showPosts("102", "2");
        View quiz = row(feed, 1);
        assertEquals("Resume", text(quiz, R.id.btn_start_quiz));
        quiz.findViewById(R.id.btn_start_quiz).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DiscussQuizQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("82", next.getStringExtra("quiz_id"));
        assertEquals("10", next.getStringExtra("time"));
        assertEquals("Resume", next.getStringExtra("quiz_status"));
        assertEquals("240", next.getStringExtra("pause_time"));
        // The fragment's static refresh flag is set by starting the quiz.
        assertTrue(DiscussTopicWiseFragment.refresh_need);
    }

    @Test
    public void aFinishedQuizPostShowsTheQuizsSolutions() throws Exception {
        // Changing the second seeded attempt's status to "2" before home loads turns the button
        // into View Solution.
        store().getAsJsonArray("quiz_attempts").get(1).getAsJsonObject().addProperty("status", "2");
        View quiz = row(showPosts("102", "2"), 1);
        assertEquals("View Solution", text(quiz, R.id.btn_start_quiz));
        quiz.findViewById(R.id.btn_start_quiz).performClick();
        ViewSolutionActivity solutions = start(ViewSolutionActivity.class, shadowOf(home.get()).getNextStartedActivity());
        waitFor("the solutions", () -> ((ViewPager) solutions.findViewById(R.id.viewpager)).getAdapter() != null);
        // The solution pager starts at the first of the quiz's two questions.
        assertEquals("Question 1 of 2", text(solutions.getWindow().getDecorView(), R.id.text_no_of_question));
    }

    @Test
    public void aCommentOnAHomeDailyPostBeforeOpeningTheFeed() {
        home("101", "1");
        // Commenting from home itself: its second daily post starts with no comments and the
        // singular label.
        assertEquals("0 Comment", text(row(dailyPosts(), 1), R.id.tv_comment_count));
        row(dailyPosts(), 1).findViewById(R.id.iv_comment).performClick();
        CommentDialogActivity comments = start(CommentDialogActivity.class, shadowOf(home.get()).getNextStartedActivity());
        waitFor("the empty list", () -> ((RecyclerView) comments.findViewById(R.id.rv_comment_list)).getAdapter() != null);
        ((EditText) comments.findViewById(R.id.et_comment_text)).setText("Is it 14?");
        // Send is on screen, a control sized as one, with its word laid over it.
        View send = comments.findViewById(R.id.iv_send);
        // The send control's parent holds the "Send" word as its second child; the checks below
        // require the control to be visible, under 160 dp tall, and exactly covered by the word.
        TextView word = (TextView) ((ViewGroup) send.getParent()).getChildAt(1);
        assertTrue(send.isShown() && send.getGlobalVisibleRect(new Rect()));
        assertTrue(send.getHeight() < 160 * send.getResources().getDisplayMetrics().density);
        assertEquals("Send", word.getText().toString());
        assertTrue(word.isShown() && word.getWidth() == send.getWidth() && word.getHeight() == send.getHeight());
        send.performClick();
        waitFor("the comment", comments::isFinishing);
        assertEquals("Your comment submitted successfully.", ShadowToast.getTextOfLatestToast());

        // Building home again fetches fresh counts, so the comment just sent shows as "1 Comment".
        home("101", "1");
        assertEquals("1 Comment", text(row(dailyPosts(), 1), R.id.tv_comment_count));
    }

    @Test
    public void theFeedsLastPageTakesAwayTheLoadingRowAndAsksNoFurther() throws Exception {
        // Three copies of the second seeded post with new ids make the first page of the feed hold
        // six items.
        JsonArray posts = store().getAsJsonArray("daily_posts");
        for (String id : new String[] {"43", "44", "45"}) {
            JsonObject post = posts.get(1).getAsJsonObject().deepCopy();
            post.addProperty("post_id", id);
            posts.add(post);
        }
        home("101", "1").findViewById(R.id.showPost).performClick();
        waitFor("the first page", () -> DiscussTopicWiseAdapter.mPostItems != null && DiscussTopicWiseAdapter.mPostItems.size() == 6);
        RecyclerView feed = dailyPosts();
        // The loading row may go before a frame shows it, so scroll to it without waiting for its view.
        feed.scrollToPosition(5);
        waitFor("the end of the feed", () -> {
            // Idling inside the condition lets the scroll's layout and the next-page request run
            // while polling; the second page leaves the list one item shorter.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return server.hits("get_discuss_post_list_api") == 2 && DiscussTopicWiseAdapter.mPostItems.size() == 5;
        });
        // Binding the first and fifth rows and idling again must not ask for a third page, so the
        // request count stays at two.
        row(feed, 0);
        row(feed, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.hits("get_discuss_post_list_api"));
    }
}
