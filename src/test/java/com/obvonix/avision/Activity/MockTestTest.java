package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** J5-J7: mock tests from their lists through instructions, the timed test, result and solutions. */
@RunWith(RobolectricTestRunner.class)
public class MockTestTest extends ApiTest {

    @Before
    public void signIn() {
        signedInAs("101", "1");
        Const.STUDENT_PLAN_STATUS = "";
        Const.SCHOLARSHIP_TEST_ENABLE = "";
        Const.STUDENT_TEST_ID = "";
    }

    @Test
    public void aFreeTestIsTakenAndItsResultAndSolutionsShowTheAnswers() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_option);
        Activity list = open(home, () -> row(home, tiles, 0).findViewById(R.id.rl_option).performClick());
        RecyclerView tests = list.findViewById(R.id.rv_free_test);
        waitFor("the free tests", () -> tests.getAdapter() != null);
        Activity instructions = open(list, () -> row(list, tests, 0).findViewById(R.id.btn_start_quiz).performClick());
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        waitFor("the questions", () -> quiz.quesList.size() == 4);

        answer(quiz, 2);   // 14: right
        answer(quiz, 1);   // EOG: wrong
        quiz.findViewById(R.id.btn_submit_test).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResultPannelActivity result = (ResultPannelActivity) next(quiz);
        waitFor("the score", () -> result.btn_view_solution.getVisibility() == View.VISIBLE);
        assertEquals("Score 1.5 / 8", result.tv_score.getText().toString());
        assertEquals("Rank 2 of 2", result.tv_rank.getText().toString());
        waitFor("the sections", () -> result.rv_sections.getAdapter() != null && result.ll_toppers.getChildCount() == 2);
        assertEquals("1.5", result.sectionList.get(0).getTotal_marks());
        assertEquals("0", result.sectionList.get(1).getTotal_marks());

        ViewSolutionActivity solutions = (ViewSolutionActivity) open(result, () -> result.btn_view_solution.performClick());
        waitFor("the solutions", () -> solutions.quesSolutionList.size() == 4);
        assertEquals("correct_ans", solutions.quesSolutionList.get(0).getQuestion_attempted_status());
        assertEquals("wrong_ans", solutions.quesSolutionList.get(1).getQuestion_attempted_status());
        assertEquals("not_attempted", solutions.quesSolutionList.get(2).getQuestion_attempted_status());
        assertEquals("1", solutions.solutionListHashMap.get("902").get(1).getSolution_student_answer());
        assertEquals("1", solutions.solutionListHashMap.get("902").get(0).getSolution_answer_status());
    }

    @Test
    public void aPausedTestResumesWithItsAnswersAndTimeLeft() {
        FreeOnlineTestSectionActivity list = Robolectric.buildActivity(FreeOnlineTestSectionActivity.class).setup().get();
        RecyclerView tests = list.findViewById(R.id.rv_free_test);
        waitFor("the free tests", () -> tests.getAdapter() != null);
        Activity instructions = open(list, () -> row(list, tests, 1).findViewById(R.id.btn_start_quiz).performClick());
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        assertEquals(FullNotChangeTestQuizActivity.class, quiz.getClass());
        waitFor("the questions", () -> quiz.quesList.size() == 3);
        answer(quiz, 1);   // RBI
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        long left = FullTestQuizActivity.millis(quiz.tv_timer.getText().toString());
        assertTrue(left < 510000);
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pause", quiz::isFinishing);

        FreeOnlineTestSectionActivity again = Robolectric.buildActivity(FreeOnlineTestSectionActivity.class).setup().get();
        RecyclerView reopened = again.findViewById(R.id.rv_free_test);
        waitFor("the free tests", () -> reopened.getAdapter() != null);
        View resume = row(again, reopened, 1).findViewById(R.id.btn_resume_quiz);
        assertEquals(View.VISIBLE, resume.getVisibility());
        FullTestQuizActivity resumed = (FullTestQuizActivity) open(again, resume::performClick);
        waitFor("the questions", () -> resumed.quesList.size() == 3);
        assertTrue("resumes from the time left", resumed.remainingMillis <= left && resumed.remainingMillis > left - 5000);
        assertEquals("9052", resumed.quesList.get(0).getSeleted_ans_id());
        assertTrue(resumed.quesList.get(0).getAnswerDetails().get(1).isSelected());
        assertFalse(resumed.quesList.get(1).isAnswered());
    }

    /** Chooses an option of the question shown and saves it. */
    private static void answer(FullTestQuizActivity quiz, int option) {
        int shown = quiz.viewPager.getCurrentItem();
        layout(quiz);
        View page = null;
        for (int i = 0; i < quiz.viewPager.getChildCount(); i++) {
            TextView number = quiz.viewPager.getChildAt(i).findViewById(R.id.question_no);
            if (number.getText().toString().equals("Q. " + (shown + 1))) {
                page = quiz.viewPager.getChildAt(i);
            }
        }
        assertNotNull("page " + shown, page);
        RecyclerView options = page.findViewById(R.id.ans_listView);
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.card_ans).performClick();
        quiz.btn_save_next.performClick();
        waitFor("the answer to be saved", () -> quiz.quesList.get(shown).isAnswered());
    }

    /** The row at a position of a list, once it is laid out. */
    private static View row(Activity activity, RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            layout(activity);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Runs a tap and starts the screen it opens, with the Intent it was given. */
    private static Activity open(Activity from, Runnable tap) {
        tap.run();
        return next(from);
    }

    private static Activity next(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
