/*
 * Tests for the daily quiz on the home list: starting it, answering through each page's RadioGroup
 * and the Save button, pausing and resuming it, and its timer. A test opens the first quiz row,
 * confirms the dialog, and builds QuizTestActivity_for_pause from the recorded Intent, then
 * reaches the summary and ResultActivity the same way. Time moves only when elapse idles the main
 * looper, and resultsOpened drains the recorded starts to count results. The static helpers list,
 * row and next serve any activity and list; Const.EXAM_TYPE_ID carries the attempt between the
 * quiz and home.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** J9: the daily small quiz from the home list: take it, pause and resume it, see its result. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest extends ApiTest {

    /** The home list's row for the week's first quiz, "Daily Quant Quiz" (81). */
    static View firstQuizRow(HomeNewActivity home) {
        // Waits until home's quiz list holds exactly two rows, then returns the first.
        return row(list(home, R.id.recyler_quiz, 2), 0);
    }

    /** A list of the activity once it shows the given number of rows. */
    static RecyclerView list(Activity activity, int id, int count) {
        // The wait needs the view, its adapter and exactly count items; a list that ends up with
        // more or fewer items than count times out instead of passing.
        waitFor("the list", () -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
        return activity.findViewById(id);
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views on its own. Without scrolling, measuring at 1080 by
        // 1920 and laying out, findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity activity, String what) {
        // peekNextStartedActivity waits without taking the Intent; getNextStartedActivity then
        // removes it, so the next call sees only later starts.
        waitFor(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private QuizTestActivity_for_pause startFirstQuiz() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        firstQuizRow(home).findViewById(R.id.start_quiz).performClick();
        // The start button opens a confirmation dialog, and its yes button is what starts the
        // quiz.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        Intent quiz = next(home, "the quiz to open");
        assertEquals(QuizTestActivity_for_pause.class.getName(), quiz.getComponent().getClassName());
        return Robolectric.buildActivity(QuizTestActivity_for_pause.class, quiz).setup().get();
    }

    /** Picks the option on the page shown and presses the Save button under it. */
    private static void answer(QuizTestActivity_for_pause quiz, int option) {
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // Pager pages are found by a tag equal to their index, so the page shown is the one tagged
        // with getCurrentItem().
        RadioGroup answers = pager.findViewWithTag(pager.getCurrentItem()).findViewById(R.id.rg_answers);
        ((RadioButton) answers.getChildAt(option)).setChecked(true);
        // Save stores the choice and moves the pager on, which callers wait for.
        quiz.findViewById(R.id.submit_ans).performClick();
    }

    @Test
    public void takeTheDailyQuizAndTheResultShowsTheComputedCounts() {
        QuizTestActivity_for_pause quiz = startFirstQuiz();
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // Worked run: option 1 on the first question, option 0 on the second, and the third left
        // blank. That gives 2 attempted, 1 not answered and 1 skipped; the score of 1 out of 3
        // means one of the two answers is right.
        answer(quiz, 1);
        waitFor("the second question", () -> pager.getCurrentItem() == 1);
        answer(quiz, 0);
        waitFor("the last question", () -> pager.getCurrentItem() == 2);
        // On the last page the Save button turns into Save & Finish.
        assertEquals("Save & Finish", ((TextView) quiz.findViewById(R.id.submit_ans)).getText().toString());

        // The question sheet, then its summary before submitting with the last question skipped.
        quiz.findViewById(R.id.grid_view_info).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet lists one cell per question, 3 in all.
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.recyler_grid)).getAdapter().getItemCount());
        sheet.findViewById(R.id.submit).performClick();
        AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
        TextView attempted = summary.findViewById(R.id.ans_w);
        // The summary fills its counts after it opens, so the test waits for ans_w before reading
        // not_ans.
        waitFor("the counts", () -> attempted.length() > 0);
        assertEquals("1", ((TextView) summary.findViewById(R.id.not_ans)).getText().toString());
        summary.findViewById(R.id.submit_test).performClick();
        Intent result = next(quiz, "the result");
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());

        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        TextView counts = resultActivity.findViewById(R.id.tv_attempted);
        waitFor("the result's counts", () -> counts.length() > 0);
        assertEquals("Score : 1 / 3", ((TextView) resultActivity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("Skipped : 1 of 3", ((TextView) resultActivity.findViewById(R.id.tv_skipped)).getText().toString());
        assertEquals("Attempted : 2    Not answered : 1", counts.getText().toString());
        ViewPager solutions = resultActivity.findViewById(R.id.vp_solution);
        waitFor("the solutions", () -> solutions.getAdapter() != null);
        assertEquals(3, solutions.getAdapter().getCount());

        // Back on home the finished quiz offers its result instead of a start.
        String attempt = Const.EXAM_TYPE_ID;
        // The attempt's id is kept and then blanked, so the last assertion shows that clicking
        // start_result sets it again to the same attempt.
        Const.EXAM_TYPE_ID = "";
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        View row = firstQuizRow(home);
        assertEquals(View.VISIBLE, row.findViewById(R.id.start_result).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.start_quiz).getVisibility());
        row.findViewById(R.id.start_result).performClick();
        assertEquals(ResultActivity.class.getName(), next(home, "the result again").getComponent().getClassName());
        assertEquals(attempt, Const.EXAM_TYPE_ID);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPausedQuizResumesWithItsAnswers() {
        QuizTestActivity_for_pause quiz = startFirstQuiz();
        answer(quiz, 1);
        waitFor("the second question", () -> ((ViewPager) quiz.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        // Back press followed by the positive button pauses the quiz and goes home; the pause is
        // saved by exactly one small_quiz_pause request.
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeNewActivity.class.getName(), next(quiz, "home").getComponent().getClassName());
        waitFor("the pause to be saved", () -> server.hits("small_quiz_pause") == 1);

        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        View row = firstQuizRow(home);
        assertEquals(View.VISIBLE, row.findViewById(R.id.start_continue).getVisibility());
        row.findViewById(R.id.start_continue).performClick();
        Intent resumed = next(home, "the quiz to resume");
        // The resume Intent carries the questions as a Serializable ArrayList under quesList,
        // hence the unchecked cast. The first question keeps its chosen id 8112, and the
        // unanswered second one holds an empty string.
        ArrayList<QuestionDetailsResponseSchema> questions = (ArrayList<QuestionDetailsResponseSchema>) resumed.getSerializableExtra("quesList");
        assertEquals("8112", questions.get(0).getSeleted_ans_id());
        assertEquals("", questions.get(1).getSeleted_ans_id());

        QuizTestActivity_for_pause again = Robolectric.buildActivity(QuizTestActivity_for_pause.class, resumed).setup().get();
        ViewPager pager = again.findViewById(R.id.viewpager);
        RadioGroup answers = pager.findViewWithTag(0).findViewById(R.id.rg_answers);
        // The resumed quiz checks option 1 on page 0 again from the saved answer id.
        assertTrue(((RadioButton) answers.getChildAt(1)).isChecked());
    }

    /** Runs the clocks on for the given time. */
    private static void elapse(Duration time) {
        // idleFor moves the main looper's clock forward and runs every task that falls due, so
        // timers posted there tick as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** How many times the quiz has opened the results. */
    private static int resultsOpened(QuizTestActivity_for_pause quiz) {
        int opened = 0;
        // Each getNextStartedActivity call removes what it returns. A second call therefore counts
        // only results opened after the first.
        for (Intent started; (started = shadowOf(quiz).getNextStartedActivity()) != null; ) {
            opened += ResultActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        return opened;
    }

    @Test
    public void theClockKeepsTheTimeLeftThroughQuitCancelAndTheSummaryAndStopsOnSubmit() {
        QuizTestActivity_for_pause quiz = startFirstQuiz();
        TextView clock = quiz.findViewById(R.id.textTimer);
        // After 4 minutes, cancelling the quit dialog and 1 more second, the clock must still read
        // 5 minutes and some seconds. Cancelling therefore neither resets nor stops it, and the
        // summary shows the same time.
        elapse(Duration.ofMinutes(4));
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        elapse(Duration.ofSeconds(1));
        assertTrue(clock.getText().toString(), clock.getText().toString().startsWith("00:05:"));

        quiz.findViewById(R.id.test_finish_button).performClick();
        AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
        elapse(Duration.ofSeconds(1));
        TextView summaryClock = summary.findViewById(R.id.timer);
        assertTrue(summaryClock.getText().toString(), summaryClock.getText().toString().startsWith("00:05:"));
        summary.findViewById(R.id.submit_test).performClick();
        // Submitting opens the results once. Ten minutes later nothing more has opened, so the
        // clock stopped on submit.
        assertEquals(1, resultsOpened(quiz));
        elapse(Duration.ofMinutes(10));
        assertEquals(0, resultsOpened(quiz));
    }

    @Test
    public void timeRunningOutWithTheSummaryOpenOpensTheResultsOnce() {
        QuizTestActivity_for_pause quiz = startFirstQuiz();
        elapse(Duration.ofMinutes(1));
        quiz.findViewById(R.id.test_finish_button).performClick();
        // Fifteen minutes is more than the time left. Running out while the summary is open must
        // open the results exactly once, not once from the clock and again from the summary.
        elapse(Duration.ofMinutes(15));
        assertEquals(1, resultsOpened(quiz));
    }
}
