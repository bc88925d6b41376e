/*
 * Drives the Doubts feed end to end under Robolectric against ApiTest's server, switching between
 * a student ("101") and a moderator ("102"). doubts resets shared static state, opens the feed
 * from the home tile and keeps the controller and fragment, which the other helpers use. Most
 * tests act through real clicks, start each launched screen from its recorded Intent with start,
 * and then call refresh. refresh reloads the feed, so the check reads what the server stored and
 * not only the local change. State is shared through static fields: the adapter's mPostItems list,
 * which ids reads, and Const fields that several screens write. The server's hit counts show which
 * calls were made.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obvonix.avision.Activity.CommentActivity;
import com.obvonix.avision.Activity.CommentRepliesActivity;
import com.obvonix.avision.Activity.DiscussPostApproveActivity;
import com.obvonix.avision.Activity.DiscussPostSectionCategoryActivity;
import com.obvonix.avision.Activity.DiscussPostSectionSubCategoryActivity;
import com.obvonix.avision.Activity.DiscussTopicFilterActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.NewDiscussInformationPostActivity;
import com.obvonix.avision.Activity.NewDiscussMCQPostActivity;
import com.obvonix.avision.Activity.NewDiscussPostActivity;
import com.obvonix.avision.Activity.ReplyDialogActivity;
import com.obvonix.avision.Adapters.DiscussFilterCategoryAdapter;
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.pagination_listener_discuss.BaseViewHolder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J20-J22 on the Doubts feed: paging and topics, likes, comments and replies, posting, editing, deleting, moderation. */
@RunWith(RobolectricTestRunner.class)
public class NewDiscussFragmentWithPaginationTest extends ApiTest {

    /**
     * Kept as a controller rather than an activity, so the tests can pause and resume home to
     * trigger its resume-time reloads.
     */
    private ActivityController<HomeNewActivity> home;
    /**
     * The feed fragment found in main_fragment once the first page has loaded; refresh calls it
     * directly.
     */
    private NewDiscussFragmentWithPagination feed;

    /** Home as the given student, then the Doubts feed from the home "Doubts" tile. */
    private HomeNewActivity doubts(String userId, String examId) {
        // These are static fields that outlive a single test. They are blanked here, before
        // signing in, so a role, edit flag, chosen topic or post count left by an earlier test
        // cannot change this run.
        Const.USER_ROLE_IN_APP = "";
        Const.FROM_EDIT_POST = "";
        Const.WITHOUT_SELECT_CATEGORY = "";
        Const.TEXT_BY_USER = "";
        Const.filterTopicList.clear();
        DiscussFilterCategoryAdapter.jsonTopicArray = null;
        NewDiscussPostActivity.count = 0;
        signedInAs(userId, examId);
        home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup());
        // Waits until the profile call has filled in the role before the Doubts tile is opened.
        waitFor("the profile", () -> !Const.USER_ROLE_IN_APP.isEmpty());
        // The sixth option row of home is the Doubts tile, and its inner layout carries the click
        // listener.
        row(home.get().findViewById(R.id.rv_option), 5).findViewById(R.id.rl_option).performClick();
        // The first page of the feed holds five posts; settling afterwards runs any work the load
        // posted before the fragment is read.
        waitFor("the first page", () -> ids().size() == 5);
        settled(home);
        feed = (NewDiscussFragmentWithPagination) home.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        return home.get();
    }

    /**
     * Reads the adapter's static item list in order and skips entries with a null post id, so any
     * row that is not a post is left out of comparisons.
     */
    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (DiscussPostInfoSetGet post : NewDiscussPostAdapterWithPagination.mPostItems) {
            if (post.getPost_id() != null) {
                ids.add(post.getPost_id());
            }
        }
        return ids;
    }

    /** The row at the position, scrolled into view and laid out (frames run as the clock moves). */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; the view holder appears after a layout frame.
        // The clock is advanced 20 ms at a time, up to 20 times (400 ms). If the row is still
        // missing, the final line throws.
        list.scrollToPosition(position);
        for (int frame = 0; frame < 20 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View post(String postId) {
        // The index in ids() equals the adapter position only while no entry with a null id comes
        // before the post.
        return row(home.get().findViewById(R.id.rv_post), ids().indexOf(postId));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void refresh() {
        // The hit count is taken before the refresh, so the wait needs both a new fetch and the
        // progress dialog closing before the rebuilt list is read.
        int loads = server.hits("discuss_data_fetch2");
        feed.onRefresh();
        waitFor("the feed again", () -> server.hits("discuss_data_fetch2") > loads && !feed.discussProgressDialog.isShowing());
    }

    private void menu(String postId, int item) {
        // The menu's click listener is called directly with the chosen item, since the popup is
        // not tapped through a window here.
        post(postId).findViewById(R.id.tv_three_dots).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Checks that the Intent targets the expected screen, then creates, starts and resumes
        // that screen with the Intent, as the system would.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The post-kind chooser of the feed's button, then the chosen kind's screen. */
    private Intent write(int kind) {
        // The floating button opens a chooser dialog, and the given view id in it picks the post
        // kind; the Intent of the screen it opens is returned.
        home.get().findViewById(R.id.fab_floating_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void feedPagesToItsSecondPageAndFiltersByTopic() {
        HomeNewActivity activity = doubts("101", "1");
        // For a student the button to the approval queue is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_approve_posts).getVisibility());
        RecyclerView posts = activity.findViewById(R.id.rv_post);
        // Scrolling to the last row asks for the next page; eight posts in all, newest first.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> ids().size() == 8);
        // The post still waiting for approval (309) is not in the feed.
        assertEquals(Arrays.asList("308", "307", "306", "305", "304", "303", "302", "301"), ids());

        RecyclerView topics = activity.findViewById(R.id.rv_topic_filter);
        waitFor("the topics", () -> topics.getAdapter().getItemCount() == 2);
        assertEquals("Banking", text(row(topics, 0), R.id.tv_category_name));
        int loads = server.hits("discuss_data_fetch2");
        row(topics, 0).performClick();
        waitFor("the Banking posts", () -> ids().equals(Arrays.asList("308", "305", "304", "303")));
        settled(home);
        // Four posts fill one page: no loading row follows them and no second page is asked for.
        assertEquals(4, posts.getAdapter().getItemCount());
        // The topic tap makes exactly one fetch, and four posts do not fill a page, so no second
        // page is requested.
        assertEquals(loads + 1, server.hits("discuss_data_fetch2"));

        activity.findViewById(R.id.tv_no_of_filter).performClick();
        // The filter count opens the topic chooser; both topics are checked and applied, which
        // closes the chooser.
        DiscussTopicFilterActivity filter = start(DiscussTopicFilterActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView choices = filter.findViewById(R.id.rv_filter_topic);
        row(choices, 0).findViewById(R.id.cb_check_box).performClick();
        row(choices, 1).findViewById(R.id.cb_check_box).performClick();
        filter.findViewById(R.id.rl_apply).performClick();
        assertTrue(filter.isFinishing());
        // The new topics take effect when home resumes, as it would on returning from the chooser.
        settled(home).pause().resume();
        waitFor("the SSC posts", () -> ids().equals(Arrays.asList("307", "306", "302")));
    }

    @Test
    public void aLikeCountsOnceForTheStudentAndUnlikingTakesItBack() {
        doubts("101", "1");
        assertEquals("1 Like", text(post("308"), R.id.tv_like_count));
        // The count changes on the row at once, before the like request reaches the server; the
        // refresh then shows the server kept it.
        post("308").findViewById(R.id.ll_for_like).performClick();
        assertEquals("2 Likes", text(post("308"), R.id.tv_like_count));
        waitFor("the like", () -> server.hits("post_like") == 1);
        refresh();
        assertEquals("2 Likes", text(post("308"), R.id.tv_like_count));

        // A second tap on the same post unlikes it, making a second call to the same endpoint, and
        // the refreshed count drops back.
        post("308").findViewById(R.id.ll_for_like).performClick();
        waitFor("the unlike", () -> server.hits("post_like") == 2);
        refresh();
        assertEquals("1 Like", text(post("308"), R.id.tv_like_count));
    }

    @Test
    public void aCommentAndAReplyShowWithTheirCounts() {
        HomeNewActivity activity = doubts("101", "1");
        assertEquals("1 Comment", text(post("308"), R.id.tv_comment_count));
        post("308").findViewById(R.id.ll_for_comment).performClick();
        CommentActivity comments = start(CommentActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) comments.findViewById(R.id.et_comment_text)).setText("Write 95 as 4 x 23 + 3.");
        comments.findViewById(R.id.iv_send).performClick();
        waitFor("the comment to be sent", comments::isFinishing);
        // Resuming home shows the new comment count without a refresh.
        home.pause().resume();
        assertEquals("2 Comments", text(post("308"), R.id.tv_comment_count));

        refresh();
        assertEquals("2 Comments", text(post("308"), R.id.tv_comment_count));
        post("308").findViewById(R.id.ll_for_comment).performClick();
        CommentActivity again = start(CommentActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView list = again.findViewById(R.id.rv_comment);
        // Post 308 now has the existing comment plus the new one; the first comment already has
        // one reply.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1 more reply....", text(first, R.id.tv_view_reply));
        first.findViewById(R.id.tv_rply).performClick();
        ReplyDialogActivity reply = start(ReplyDialogActivity.class, shadowOf(again).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("And 7^3 ends in 3.");
        reply.findViewById(R.id.iv_send).performClick();
        waitFor("the reply to be sent", reply::isFinishing);
        // Rebinding the list after the reply dialog closes shows the raised reply count, which is
        // read from the list's current data.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("2 more reply....", text(row(list, 0), R.id.tv_view_reply));

        refresh();
        // After a refresh, 308 is the first post; its first comment's replies come back in order,
        // the older reply first and then the new one.
        assertEquals("So 95 = 4 x 23 + 3 gives 3.", NewDiscussPostAdapterWithPagination.mPostItems.get(0).getCommentList().get(0).getReplyList().get(0).getReply_text());
        assertEquals("And 7^3 ends in 3.", NewDiscussPostAdapterWithPagination.mPostItems.get(0).getCommentList().get(0).getReplyList().get(1).getReply_text());

        // A comment's text opens the comment on its own page.
        row(list, 1).findViewById(R.id.tv_comment_text).performClick();
        CommentRepliesActivity page = start(CommentRepliesActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals("Write 95 as 4 x 23 + 3.", text(page.getWindow().getDecorView(), R.id.tv_comment_text));
    }

    @Test
    public void aPostWithOnlyAFileShowsTheFileOnItsCommentPage() throws Exception {
        // The server's stored post 308 is changed before the feed loads, so it has no text and
        // only an attachment link.
        for (JsonElement post : store().getAsJsonArray("discuss_posts")) {
            if (post.getAsJsonObject().get("post_id").getAsString().equals("308")) {
                post.getAsJsonObject().addProperty("text", "");
                post.getAsJsonObject().addProperty("attachement", "https://media.example/discuss/reading-list.pdf");
            }
        }
        HomeNewActivity activity = doubts("101", "1");
        post("308").findViewById(R.id.ll_for_comment).performClick();
        CommentActivity comments = start(CommentActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("https://media.example/discuss/reading-list.pdf", text(comments.getWindow().getDecorView(), R.id.tv_place_of_file));
    }

    @Test
    public void aTextPostShowsNoOptionRows() {
        doubts("101", "1");
        // isShown checks that a view and its parents are visible; the MCQ option is also checked
        // for a laid-out height, since being shown alone would not prove it was laid out.
        assertFalse(post("308").findViewById(R.id.et_answer_option1).isShown());
        View mcq = post("307").findViewById(R.id.et_answer_option1);
        assertTrue(mcq.isShown() && mcq.getHeight() > 0);
        assertEquals("Article 280", ((TextView) mcq).getText().toString());
    }

    @Test
    public void aStudentsQueryWithAPictureWaitsForApproval() {
        HomeNewActivity activity = doubts("101", "1");
        Intent intent = write(R.id.rl_post_query);
        assertEquals("Query Post", Const.FROM_SCREEN);
        NewDiscussPostActivity writer = start(NewDiscussPostActivity.class, intent);
        ((EditText) writer.findViewById(R.id.et_written_text)).setText("Which book has the best reasoning puzzles?");
        writer.findViewById(R.id.tv_add_attachment).performClick();
        // The picker is started for a result. The next started Intent is popped as well, so that
        // later reads of started activities return the screens opened after the picker.
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        shadowOf(writer).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picked/puzzle.png");
        // Registers bytes for the picked URI so the screen can read the file when it uploads it,
        // and receiveResult delivers the pick as onActivityResult.
        shadowOf(writer.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        writer.findViewById(R.id.tv_next).performClick();
        waitFor("the picture to be sent", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The upload's returned link is kept in Const.IMAGE_OR_ATTACHMENT; the negative answer
        // sends the query without choosing a category.
        assertEquals("https://media.example/discuss/uploads/2.png", Const.IMAGE_OR_ATTACHMENT);
        answer(DialogInterface.BUTTON_NEGATIVE);
        start(DiscussPostSectionSubCategoryActivity.class, shadowOf(writer).getNextStartedActivity());
        waitFor("the post to be sent", () -> "Your Post will visible after approval.".equals(ShadowToast.getTextOfLatestToast()));

        refresh();
        // A student's new post (310) waits for approval and so is missing from the refreshed feed.
        assertFalse(ids().contains("310"));
        // Signed in as the moderator, the queue holds the older waiting post and this one, with
        // the new one first and its picture shown.
        signedInAs("102", "2");
        DiscussPostApproveActivity waiting = Robolectric.buildActivity(DiscussPostApproveActivity.class).setup().get();
        RecyclerView list = waiting.findViewById(R.id.rv_post_approve);
        waitFor("the waiting posts", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Which book has the best reasoning puzzles?", text(row(list, 0), R.id.tv_post_text));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_post_image).getVisibility());
    }

    @Test
    public void anInformationPostCarriesADocument() {
        doubts("102", "2");
        Intent intent = write(R.id.rl_post_info);
        assertEquals(NewDiscussInformationPostActivity.class.getName(), intent.getComponent().getClassName());
        NewDiscussInformationPostActivity writer = Robolectric.buildActivity(NewDiscussInformationPostActivity.class, intent).setup().get();
        assertEquals("Information Post", text(writer.getWindow().getDecorView(), R.id.tv_header_text));
        ((EditText) writer.findViewById(R.id.et_written_text)).setText("The SSC CGL 2027 syllabus");
        writer.findViewById(R.id.tv_add_attachment).performClick();
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        shadowOf(writer).getNextStartedActivity();
        // For an information post the picker asks for any type of file, and the document is read
        // from the registered stream.
        assertEquals("*/*", pick.getType());
        Uri document = Uri.parse("content://downloads/picked/syllabus.pdf");
        shadowOf(writer.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        writer.findViewById(R.id.tv_next).performClick();
        waitFor("the document to be sent", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        DiscussPostSectionSubCategoryActivity sender = start(DiscussPostSectionSubCategoryActivity.class, shadowOf(writer).getNextStartedActivity());
        waitFor("the post to be sent", sender::isFinishing);

        refresh();
        DiscussPostInfoSetGet top = NewDiscussPostAdapterWithPagination.mPostItems.get(0);
        // After the refresh the moderator's information post is at the top with type status "3"
        // and its uploaded link shown in the attachment area.
        assertEquals("3", top.getPost_type_status());
        assertEquals("https://media.example/discuss/uploads/2.pdf", text(post("310"), R.id.tv_place_of_file));
        assertEquals(View.VISIBLE, post("310").findViewById(R.id.rl_attachment).getVisibility());
    }

    @Test
    public void aModeratorsMcqInTheChosenCategoryShowsAtOnce() {
        HomeNewActivity activity = doubts("102", "2");
        Intent intent = write(R.id.rl_post_mcq);
        NewDiscussMCQPostActivity writer = start(NewDiscussMCQPostActivity.class, intent);
        // The writer fills the user name from a profile call, so the test waits for it before
        // typing.
        waitFor("the profile", () -> text(writer.getWindow().getDecorView(), R.id.tv_user_name).equals("Ravi Das"));
        ((EditText) writer.findViewById(R.id.et_written_text)).setText("Which river is called the Sorrow of Bengal?");
        ((EditText) writer.findViewById(R.id.et_answer_option1)).setText("Damodar");
        ((EditText) writer.findViewById(R.id.et_answer_option2)).setText("Hooghly");
        // Marks option A as the correct answer; the positive answer to the dialog leads to
        // choosing a course and then a section.
        writer.findViewById(R.id.ll_correct_answer_a).performClick();
        writer.findViewById(R.id.tv_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        DiscussPostSectionCategoryActivity categories = start(DiscussPostSectionCategoryActivity.class, shadowOf(writer).getNextStartedActivity());
        RecyclerView courses = categories.findViewById(R.id.rv_post_section_category);
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        row(courses, 1).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        // The second course carries category id "2" to the section screen.
        assertEquals("2", next.getStringExtra("category_id"));
        DiscussPostSectionSubCategoryActivity sections = start(DiscussPostSectionSubCategoryActivity.class, next);
        RecyclerView list = sections.findViewById(R.id.rv_post_section_category);
        waitFor("the sections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        sections.findViewById(R.id.tv_next).performClick();
        waitFor("the post to be sent", sections::isFinishing);
        // A moderator's post is accepted at once and appears as 310 at the top after the refresh,
        // with its section and option A stored as correct.
        assertEquals("Your Post submitted successfully.", ShadowToast.getTextOfLatestToast());

        refresh();
        DiscussPostInfoSetGet top = NewDiscussPostAdapterWithPagination.mPostItems.get(0);
        assertEquals("310", top.getPost_id());
        assertEquals("General Awareness", top.getSection_name());
        assertEquals("Which river is called the Sorrow of Bengal?", text(post("310"), R.id.tv_post_text));
        assertEquals("Damodar", text(post("310"), R.id.et_answer_option1));
        assertEquals("1", top.getQuestionList().get(0).getAnswerOptionList().get(0).getAns_status());
    }

    @Test
    public void addOptionShowsTheThirdOption() {
        doubts("102", "2");
        NewDiscussMCQPostActivity writer = start(NewDiscussMCQPostActivity.class, write(R.id.rl_post_mcq));
        View third = writer.findViewById(R.id.et_answer_option3);
        // The third option row starts hidden; "add more" reveals it along with the control that
        // removes it.
        assertFalse(third.isShown());
        writer.findViewById(R.id.tv_add_more).performClick();
        assertTrue(third.isShown());
        assertTrue(writer.findViewById(R.id.tv_remove_option).isShown());
    }

    @Test
    public void afterAPostWithoutCategoryTheNextWaitsForItsSection() {
        doubts("102", "2");
        ActivityController<NewDiscussPostActivity> writing = Robolectric.buildActivity(NewDiscussPostActivity.class, write(R.id.rl_post_query)).setup();
        NewDiscussPostActivity first = writing.get();
        ((EditText) first.findViewById(R.id.et_written_text)).setText("Any tips for the essay paper?");
        first.findViewById(R.id.tv_next).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        start(DiscussPostSectionSubCategoryActivity.class, shadowOf(first).getNextStartedActivity());
        waitFor("the first post", () -> "Your Post submitted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Resuming the first writer lets it react to the finished send before the second post is
        // written.
        writing.pause().resume();

        NewDiscussPostActivity second = start(NewDiscussPostActivity.class, write(R.id.rl_post_query));
        ((EditText) second.findViewById(R.id.et_written_text)).setText("How many mocks a week?");
        second.findViewById(R.id.tv_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        DiscussPostSectionCategoryActivity categories = start(DiscussPostSectionCategoryActivity.class, shadowOf(second).getNextStartedActivity());
        RecyclerView courses = categories.findViewById(R.id.rv_post_section_category);
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        row(courses, 0).performClick();
        DiscussPostSectionSubCategoryActivity sections = start(DiscussPostSectionSubCategoryActivity.class, shadowOf(categories).getNextStartedActivity());
        RecyclerView list = sections.findViewById(R.id.rv_post_section_category);
        waitFor("the sections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // One call to this endpoint is counted before the second post is sent.
        assertEquals(1, server.hits("query_post_edit"));
        sections.findViewById(R.id.tv_next).performClick();
        // Sending without choosing a section is refused with a toast, and the post is sent only
        // after a row is picked.
        assertEquals("Please select a category.", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        sections.findViewById(R.id.tv_next).performClick();
        waitFor("the second post", sections::isFinishing);

        refresh();
        assertEquals("How many mocks a week?", NewDiscussPostAdapterWithPagination.mPostItems.get(0).getText());
        assertEquals("Quantitative Aptitude", NewDiscussPostAdapterWithPagination.mPostItems.get(0).getSection_name());
        // The newest post has the chosen section, and the earlier one, sent without a category,
        // shows "General".
        assertEquals("General", NewDiscussPostAdapterWithPagination.mPostItems.get(1).getSection_name());
    }

    @Test
    public void editingYourPostSendsItBackForApproval() {
        HomeNewActivity activity = doubts("101", "1");
        menu("308", R.id.edit_post);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The edit menu opens the query editor with the post's id and section, and the editor is
        // filled with the current text.
        assertEquals("308", intent.getStringExtra("post_id"));
        assertEquals("Quantitative Aptitude", intent.getStringExtra("post_section_name"));
        ActivityController<NewDiscussPostActivity> editing = Robolectric.buildActivity(NewDiscussPostActivity.class, intent).setup();
        NewDiscussPostActivity editor = editing.get();
        EditText text = editor.findViewById(R.id.et_written_text);
        assertEquals("How do I find the unit digit of 7^95?", text.getText().toString());
        text.setText("How do I find the unit digit of 7^95 quickly?");
        editor.findViewById(R.id.tv_next).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        DiscussPostSectionSubCategoryActivity sender = start(DiscussPostSectionSubCategoryActivity.class, shadowOf(editor).getNextStartedActivity());
        waitFor("the edit to be sent", sender::isFinishing);
        assertEquals("Your Post will visible after approval.", ShadowToast.getTextOfLatestToast());
        // A student's edited post leaves the feed at once and comes back only in the approval
        // queue, here as its second row.
        assertFalse(ids().contains("308"));
        // On resume the editor finishes itself after the edit has been sent.
        editing.pause().resume();
        assertTrue(editor.isFinishing());

        refresh();
        assertFalse(ids().contains("308"));
        signedInAs("102", "2");
        DiscussPostApproveActivity waiting = Robolectric.buildActivity(DiscussPostApproveActivity.class).setup().get();
        RecyclerView list = waiting.findViewById(R.id.rv_post_approve);
        waitFor("the waiting posts", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("How do I find the unit digit of 7^95 quickly?", text(row(list, 1), R.id.tv_post_text));
    }

    @Test
    public void youDeleteYourOwnPostButNotAnothers() {
        doubts("101", "1");
        menu("306", R.id.delete_post);
        waitFor("the delete", () -> !ids().contains("306"));
        // Deleting another user's post shows a toast and makes no server call, so the delete
        // endpoint's count stays at one.
        menu("307", R.id.delete_post);
        assertEquals("You cannot delete other user's post", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.hits("del_post_api"));
        refresh();
        assertEquals(Arrays.asList("308", "307", "305", "304", "303"), ids());
    }

    @Test
    public void aModeratorApprovesAWaitingPost() {
        HomeNewActivity activity = doubts("102", "2");
        activity.findViewById(R.id.tv_approve_posts).performClick();
        DiscussPostApproveActivity approval = start(DiscussPostApproveActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView list = approval.findViewById(R.id.rv_post_approve);
        waitFor("the waiting post", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Asha Verma", text(row(list, 0), R.id.tv_user_name));
        row(list, 0).findViewById(R.id.btn_post_approve).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the list without it", () -> list.getAdapter().getItemCount() == 0 && server.hits("discuss_approv") == 2);
        assertEquals("The post is approved", ShadowToast.getTextOfLatestToast());
        // Once the approved post leaves the queue, the "no data" view is shown, and after a
        // refresh the post leads the feed.
        assertEquals(View.VISIBLE, approval.findViewById(R.id.tv_no_data).getVisibility());

        refresh();
        assertEquals("309", ids().get(0));
    }

    @Test
    public void anEditedMcqKeepsItsCorrectAnswerAndWaitsForItsSection() throws Exception {
        HomeNewActivity activity = doubts("102", "2");
        // Sets the screen marker that an earlier query post would leave behind, to check that the
        // MCQ edit still takes its own path.
        Const.FROM_SCREEN = "Query Post"; // as a query post written before leaves it
        menu("307", R.id.edit_post);
        NewDiscussMCQPostActivity editor = start(NewDiscussMCQPostActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor("the profile", () -> text(editor.getWindow().getDecorView(), R.id.tv_user_name).equals("Ravi Das"));
        editor.findViewById(R.id.tv_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Const.ANSWER_ARRAY holds the options as JSON; the first option, marked correct in the
        // stored post, keeps status "1".
        JSONArray answers = new JSONArray(Const.ANSWER_ARRAY);
        assertEquals("1", answers.getJSONObject(0).getString("answer_status"));
        assertEquals("0", answers.getJSONObject(1).getString("answer_status"));

        DiscussPostSectionCategoryActivity categories = start(DiscussPostSectionCategoryActivity.class, shadowOf(editor).getNextStartedActivity());
        RecyclerView courses = categories.findViewById(R.id.rv_post_section_category);
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        row(courses, 1).performClick();
        DiscussPostSectionSubCategoryActivity sections = start(DiscussPostSectionSubCategoryActivity.class, shadowOf(categories).getNextStartedActivity());
        RecyclerView list = sections.findViewById(R.id.rv_post_section_category);
        waitFor("the sections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        sections.findViewById(R.id.tv_next).performClick();
        assertEquals("Please select a category.", ShadowToast.getTextOfLatestToast());
        // Without a section the edit is not sent, so the MCQ edit endpoint is called only after a
        // row is chosen.
        assertEquals(0, server.hits("mcq_query_post_edit"));
        row(list, 1).performClick();
        sections.findViewById(R.id.tv_next).performClick();
        waitFor("the edit to be sent", sections::isFinishing);
        assertEquals(1, server.hits("mcq_query_post_edit"));
    }

    /** The colour an option row of a post is painted, if any. */
    private static Integer paint(View row, int option) {
        // Returns null when the option has no background; a background that is not a ColorDrawable
        // would fail the cast.
        ColorDrawable background = (ColorDrawable) row.findViewById(option).getBackground();
        return background == null ? null : background.getColor();
    }

    @Test
    public void aRowReusedForAnotherAnsweredMcqShowsOnlyThatPostsColours() throws Exception {
        HomeNewActivity activity = doubts("102", "2");
        int right = activity.getResources().getColor(R.color.answeredColor);
        // Tapping the second option of 307 paints the right answer (the first option) in the
        // answered colour and the tapped one in the wrong-answer colour.
        post("307").findViewById(R.id.rl_second_option).performClick();
        View row = post("307");
        assertEquals(Integer.valueOf(right), paint(row, R.id.rl_first_option));
        assertEquals(Integer.valueOf(activity.getResources().getColor(R.color.wrongAnswerCode)), paint(row, R.id.rl_second_option));

        // The same row is bound to another answered question, whose right answer is the third.
        int at = ids().indexOf("307");
        // Copies the post by serialising it, so its answer statuses can be changed without
        // touching the object the row was first bound to.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(NewDiscussPostAdapterWithPagination.mPostItems.get(at));
        DiscussPostInfoSetGet other = (DiscussPostInfoSetGet) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        other.getQuestionList().get(0).getAnswerOptionList().get(0).setAns_status("0");
        other.getQuestionList().get(0).getAnswerOptionList().get(2).setAns_status("1");
        // The copy is swapped into the shared list and bound to the same holder, as happens when a
        // row is reused while scrolling.
        NewDiscussPostAdapterWithPagination.mPostItems.set(at, other);
        RecyclerView list = activity.findViewById(R.id.rv_post);
        ((NewDiscussPostAdapterWithPagination) list.getAdapter()).onBindViewHolder((BaseViewHolder) list.findContainingViewHolder(row), at);
        // Colours from the earlier binding must be cleared: only the copy's right answer, the
        // third option, is painted.
        assertNull(paint(row, R.id.rl_first_option));
        assertNull(paint(row, R.id.rl_second_option));
        assertEquals(Integer.valueOf(right), paint(row, R.id.rl_third_option));
    }
}
