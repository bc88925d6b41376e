/*
 * Drives the home screen's discussion tab under Robolectric against the test API server.
 * questions() signs in and opens the tab, shown() polls until the list holds the expected number
 * of rows, and row() scrolls a RecyclerView until the holder for a position is bound. Answers
 * arrive on the main looper, so every check waits for the app's requests before it asserts. The
 * posting tests take the writer screen from the intent home started, let it finish, and refresh
 * home so the new question appears as the first row.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.AddMcqPostActivity;
import com.obvonix.avision.Activity.AddNormalPostActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;

/** J23: the question of the day, its likes and comments, and posting new ones. */
@RunWith(RobolectricTestRunner.class)
public class DiscussFragmentTest extends ApiTest {

    /**
     * Set by questions(); shown(), start() and the tests all read views from this activity, so
     * questions() has to run first.
     */
    private HomeNewActivity home;

    /** Home's bottom bar opens the question of the day for the student's course. */
    private RecyclerView questions(int count) {
        // The rows the tests expect come from the server's seeded records for this student and
        // course pair.
        signedInAs("101", "1");
        // settled() lets home's first requests finish before the tab tap replaces the fragment,
        // because those requests read their parameters from the fragment when they are sent.
        home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        home.findViewById(R.id.tv_nav_discuss).performClick();
        return shown(count);
    }

    private RecyclerView shown(int count) {
        // A null list or a null adapter both count as "not yet", since either can be missing until
        // the tab's request answers.
        waitFor("the questions", () -> {
            RecyclerView list = home.findViewById(R.id.rv_discuss_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // Settling again lets any requests started while the rows bind finish before the caller
        // taps anything.
        return settled(home.findViewById(R.id.rv_discuss_list));
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Gives layout up to 20 frames of 20 ms of looper time to bind the scrolled-to row; after
        // that the lookup is made once more whatever the outcome.
        for (int frame = 0; frame < 20 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the button launched exactly the expected screen, then builds that screen from
     * the same intent so it gets the extras the app put there.
     */
    private <T extends Activity> T start(Class<T> screen, int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aStudentLikesUnlikesAndCommentsOnTheQuestionOfTheDay() {
        // The seed gives this course three questions, and the first has one like.
        RecyclerView list = questions(3);
        assertEquals("If 3x + 5 = 20, what is x?", text(row(list, 0), R.id.ques_body));
        assertEquals("1", text(row(list, 0), R.id.like_count));
        // The count may change only after the request round-trip, so each tap is followed by a
        // wait, going from 1 to 2 and back to 1.
        row(list, 0).findViewById(R.id.like).performClick();
        waitFor("the like", () -> text(row(list, 0), R.id.like_count).equals("2"));
        row(list, 0).findViewById(R.id.like).performClick();
        waitFor("the unlike", () -> text(row(list, 0), R.id.like_count).equals("1"));

        row(list, 0).findViewById(R.id.comment_image).performClick();
        // The comment icon opens a dialog rather than an activity, so the test takes it from
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView comments = dialog.findViewById(R.id.comment_list);
        // One seeded comment; posting below brings the dialog's list to two.
        waitFor("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        ((EditText) dialog.findViewById(R.id.comment)).setText("x is 5");
        dialog.findViewById(R.id.comment_post_bn).performClick();
        waitFor("the new comment", () -> comments.getAdapter().getCount() == 2);
        // The row's comment count is checked after home's refresh button reloads the list.
        home.findViewById(R.id.iv_refresh).performClick();
        waitFor("the count", () -> text(row(list, 0), R.id.comment_count).equals("2"));

        // A PDF question opens in the PDF screen.
        row(list, 1).findViewById(R.id.ll_read_pdf).performClick();
        // Row 1 is a PDF question; the file's URL is checked on the static Const.CONCEPT_PDF, not
        // on the intent.
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://media.example/day_questions/502.pdf", Const.CONCEPT_PDF);
    }

    @Test
    public void anMcqQuestionOfTheDayIsPostedWithItsAnswers() {
        questions(3);
        AddMcqPostActivity writer = start(AddMcqPostActivity.class, R.id.fab_mcq_post);
        ((EditText) writer.findViewById(R.id.et_question)).setText("What is 15% of 200?");
        ((EditText) writer.findViewById(R.id.et_answer_a)).setText("20");
        ((EditText) writer.findViewById(R.id.et_answer_b)).setText("30");
        ((EditText) writer.findViewById(R.id.et_answer_c)).setText("35");
        ((RadioButton) writer.findViewById(R.id.rb_answer_b)).setChecked(true);
        writer.findViewById(R.id.tv_post).performClick();
        // The writer closing itself is the signal that the post request came back.
        waitFor("the question to be posted", writer::isFinishing);

        home.findViewById(R.id.iv_refresh).performClick();
        // Refreshed, the list holds four rows and the new question is the first.
        RecyclerView list = shown(4);
        assertEquals("What is 15% of 200?", text(row(list, 0), R.id.ques_body));
        // The question's options form a nested list: three answers, the second labelled with its
        // letter and two spaces.
        RecyclerView answers = row(list, 0).findViewById(R.id.ans_list);
        assertEquals(3, answers.getAdapter().getItemCount());
        assertEquals("(B)  30", text(row(answers, 1), R.id.ans_radio));
    }

    @Test
    public void aPdfQuestionOfTheDayIsPostedWithItsFile() {
        questions(3);
        AddNormalPostActivity writer = start(AddNormalPostActivity.class, R.id.fab_normal_post);
        ((EditText) writer.findViewById(R.id.et_question)).setText("Read this week's banking summary.");
        // The attach tap starts a picker for a result; the test registers bytes for a content URI
        // in the shadow resolver and returns that URI as the picker's answer, so the app can read
        // the file.
        writer.findViewById(R.id.tv_add_attachment).performClick();
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://downloads/picked/banking-summary.pdf");
        shadowOf(writer.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        writer.findViewById(R.id.tv_post).performClick();
        waitFor("the question to be posted", writer::isFinishing);

        home.findViewById(R.id.iv_refresh).performClick();
        RecyclerView list = shown(4);
        assertEquals("Read this week's banking summary.", text(row(list, 0), R.id.ques_body));
        row(list, 0).findViewById(R.id.ll_read_pdf).performClick();
        // The started PdfActivity intent is only consumed; the assertion is on the URL the server
        // gave the uploaded file.
        shadowOf(home).getNextStartedActivity();
        assertEquals("https://media.example/day_questions/uploads/2.pdf", Const.CONCEPT_PDF);
    }
}
