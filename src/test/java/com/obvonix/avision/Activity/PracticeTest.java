/*
 * Robolectric tests walk a signed-in student from the home screen's third option tile through the
 * practice home, a subject's chapters and a chapter's tests into a practice session and its
 * analysis, and check which tests a plan opens. Each screen is built from the Intent the previous
 * one started, using the imported next helper, and lists are read through StudyTest's loaded and
 * row helpers. Several tests write the static Const subject and chapter ids before building
 * PracticeChapterListActivity with no Intent, so those writes must come first. The page, pick and
 * firstPercentageTest helpers share the flow of opening a test, choosing an option and waiting for
 * the save.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.StudyTest.loaded;
import static com.obvonix.avision.Activity.StudyTest.next;
import static com.obvonix.avision.Activity.StudyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J13: practise a chapter online from the home "Practice" tile, and the gates of the test list. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends ApiTest {

    /**
     * The view is cast to TextView, so an id naming another view type throws ClassCastException,
     * and an id not found in root fails with a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A slice's value in a pie chart: the unattempted questions or the accuracy's remainder come first. */
    private static float slice(View root, int id, int index) {
        // The value is the raw y of the entry, not a share of the whole: with 2 of 6 questions
        // attempted, the practice home's first slice is expected to be 4.
        return ((PieChart) root.findViewById(id)).getData().getDataSet().getEntries().get(index).getY();
    }

    /** The pager's page of question n (1-based). */
    private static View page(ViewPager pager, int n) {
        // Only the pager's current children are searched, and they are matched on their "Q. n"
        // label rather than on child index, because child order need not follow page order and
        // pages beyond the offscreen limit are not children at all.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (("Q. " + n).equals(text(pager.getChildAt(i), R.id.question_no))) {
                return pager.getChildAt(i);
            }
        }
        // This is reached for a page the pager has not created yet, so callers move the pager near
        // the question before asking for it.
        throw new AssertionError("no page for question " + n);
    }

    /**
     * The question is 1-based and the option is 0-based. The method clicks the option's number
     * label on that page, then blocks until the save-and-next button is enabled, which the tests
     * take to mean the answer was saved.
     */
    private static void pick(PracticeNewQuestionActivity practice, int question, int option) {
        RecyclerView options = page(practice.viewPager, question).findViewById(R.id.ans_listView);
        row(options, option).findViewById(R.id.tv_ans_no).performClick();
        Button next = practice.findViewById(R.id.btn_save_next);
        // Waiting here keeps a following next click from running before the save has finished.
        waitFor("the answer to be saved", next::isEnabled);
    }

    @Test
    public void practiseAChapterOnlineAndSeeTheAttemptsAnalysis() {
        // User "101" with exam "1" is the same pair that SignInTest reads back as user_id and
        // exam_id.
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        // The tile at position 2 opens the practice home as a fragment in main_fragment, not as a
        // new activity, so the wait below checks the fragment manager.
        row(home.findViewById(R.id.rv_test_option), 2).findViewById(R.id.rl_card_item).performClick();
        waitFor("the practice home", () -> home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof PracticeListFragment);
        View practiceHome = home.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
        RecyclerView subjects = practiceHome.findViewById(R.id.rv_exam_topic);
        // The adapter and the total arrive separately, so both are awaited; asserting as soon as
        // the adapter appears could still see an empty total.
        waitFor("the subjects and the analysis", () -> subjects.getAdapter() != null && text(practiceHome, R.id.total_q).length() > 0);
        assertEquals("Out of 6", text(practiceHome, R.id.total_q));
        assertEquals("2", text(practiceHome, R.id.attempt_q));
        assertEquals("50%", text(practiceHome, R.id.accuracys));
        // Six questions with two attempted leave 4 as the first slice, and the accuracy chart's
        // first slice is 100 − 50 = 50.
        assertEquals(4f, slice(practiceHome, R.id.pie, 0), 0f);
        assertEquals(50f, slice(practiceHome, R.id.pie_accur, 0), 0f);
        waitFor("the topic of the day", () -> text(practiceHome, R.id.topic_of_the_day).length() > 0);
        assertEquals("Profit and Loss", text(practiceHome, R.id.topic_of_the_day));
        // Clicking practice_list starts the chapter list and also writes the static chapter id,
        // "12" here, that the chapter list reads.
        practiceHome.findViewById(R.id.practice_list).performClick();
        assertEquals(PracticeChapterListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("12", Const.PRACTICE_CURRENT_CHAPTER_ID);
        View quant = row(subjects, 0);
        // The expected row text is the attempted count with a leading space and a trailing slash.
        assertEquals(" 2/", text(quant, R.id.tv_attempted_question));
        quant.performClick();

        // The subject screen is built from the Intent the home started, so any extras the home put
        // there reach it.
        PracticeSubjectListActivity chapters = next(home, PracticeSubjectListActivity.class);
        waitFor("the subject's analysis", () -> text(chapters.getWindow().getDecorView(), R.id.total_q).length() > 0);
        assertEquals("Out of 6", text(chapters.getWindow().getDecorView(), R.id.total_q));
        assertEquals(4f, slice(chapters.getWindow().getDecorView(), R.id.pie, 0), 0f);
        row(loaded(chapters, R.id.rv_exam_topic), 0).performClick();
        PracticeChapterListActivity tests = next(chapters, PracticeChapterListActivity.class);
        assertEquals("Percentage", text(tests.getWindow().getDecorView(), R.id.toolbar_title));
        row(loaded(tests, R.id.all_chapter_recyclerView), 0).performClick();

        PracticeNewQuestionActivity practice = next(tests, PracticeNewQuestionActivity.class);
        Button next = practice.findViewById(R.id.btn_save_next);
        waitFor("the questions", () -> next.getVisibility() == View.VISIBLE);
        // Both answers take option 0. With three questions the button reads Finish on the third
        // page, so the third click ends the test with one question unanswered.
        pick(practice, 1, 0);
        next.performClick();
        pick(practice, 2, 0);
        next.performClick();
        assertEquals("Finish", next.getText().toString());
        next.performClick();

        // The analysis counts only the answered questions: 2 attempted out of 3, one right and one
        // wrong, which gives Accuracy (50%).
        Final_result_progress_report analysis = next(practice, Final_result_progress_report.class);
        waitFor("the analysis", () -> text(analysis.getWindow().getDecorView(), R.id.total_q).length() > 0);
        assertEquals("1", text(analysis.getWindow().getDecorView(), R.id.tv_correct_mark));
        assertEquals("1", text(analysis.getWindow().getDecorView(), R.id.tv_wrong_mark));
        assertEquals("Out of 3", text(analysis.getWindow().getDecorView(), R.id.total_q));
        assertEquals("2", text(analysis.getWindow().getDecorView(), R.id.attempt_q));
        assertEquals("Accuracy (50%)", text(analysis.getWindow().getDecorView(), R.id.accur_per));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theQuestionsNextButtonIsOnScreenAndMovesToTheNextQuestion() {
        PracticeNewQuestionActivity practice = firstPercentageTest();
        Button next = practice.findViewById(R.id.btn_save_next);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        assertTrue(next.isShown() && next.getHeight() > 0);
        // at[1] is the button's top in window coordinates; adding the height gives its bottom
        // edge, which must fit within the decor view of the 640 dp window.
        assertTrue("below the 640 dp window", at[1] + next.getHeight() <= practice.getWindow().getDecorView().getHeight());
        next.performClick();
        // One click moves the pager from index 0 to index 1, the second question.
        assertEquals(1, practice.viewPager.getCurrentItem());
    }

    @Test
    public void withoutAPlanOnlyTheFirstTestOpensAndTheBannerLeadsToThePlans() {
        signedInAs("101", "1");
        // The chapter list is built with no Intent, so the subject and chapter come from these
        // statics and must be written before setup.
        Const.PRACTICE_CURRENT_SUBJECT_ID = "1";
        Const.PRACTICE_CURRENT_CHAPTER_ID = "11";
        PracticeChapterListActivity tests = Robolectric.buildActivity(PracticeChapterListActivity.class).setup().get();
        RecyclerView list = loaded(tests, R.id.all_chapter_recyclerView);
        assertEquals("Percentage", text(tests.getWindow().getDecorView(), R.id.toolbar_title));
        View locked = row(list, 1);
        // User 101 has no plan, so the second row is disabled and a click on its download area
        // starts nothing.
        assertFalse(locked.isEnabled());
        locked.findViewById(R.id.ll_download).performClick();
        assertNull(shadowOf(tests).getNextStartedActivity());

        // The unlock banner sits on the first row and leads to NewPlanActivity.
        row(list, 0).findViewById(R.id.btn_unlock_test).performClick();
        assertEquals(NewPlanActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoughtPlanOpensEveryTest() throws Exception {
        // The purchase for "102" is made before signing in as "102", so the test list loaded
        // afterwards sees the plan.
        purchase("102", "601");
        signedInAs("102", "2");
        Const.PRACTICE_CURRENT_SUBJECT_ID = "1";
        Const.PRACTICE_CURRENT_CHAPTER_ID = "11";
        PracticeChapterListActivity tests = Robolectric.buildActivity(PracticeChapterListActivity.class).setup().get();
        View second = row(loaded(tests, R.id.all_chapter_recyclerView), 1);
        assertTrue(second.isEnabled());
        second.performClick();
        assertEquals(PracticeNewQuestionActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
        // Opening the second row also writes that test's id, "702", to the static that the
        // question screen reads.
        assertEquals("702", Const.PRACTICE_CURRENT_TEST_ID);
    }

    /** Opens the first test of the Percentage chapter from its test list. */
    private static PracticeNewQuestionActivity firstPercentageTest() {
        signedInAs("101", "1");
        Const.PRACTICE_CURRENT_SUBJECT_ID = "1";
        Const.PRACTICE_CURRENT_CHAPTER_ID = "11";
        PracticeChapterListActivity tests = Robolectric.buildActivity(PracticeChapterListActivity.class).setup().get();
        row(loaded(tests, R.id.all_chapter_recyclerView), 0).performClick();
        PracticeNewQuestionActivity practice = next(tests, PracticeNewQuestionActivity.class);
        // A visible save-and-next button is taken to mean the questions have loaded.
        waitFor("the questions", () -> practice.findViewById(R.id.btn_save_next).getVisibility() == View.VISIBLE);
        return practice;
    }

    @Test
    public void anAnswerGivenAfterASwipeBeforeTheFirstIsSavedJoinsTheSameAttempt() {
        PracticeNewQuestionActivity practice = firstPercentageTest();
        RecyclerView first = page(practice.viewPager, 1).findViewById(R.id.ans_listView);
        // The first answer is clicked and the pager is swiped before its save returns, so both
        // saves are in flight together.
        row(first, 0).findViewById(R.id.tv_ans_no).performClick();
        practice.viewPager.setCurrentItem(1);
        RecyclerView second = page(practice.viewPager, 2).findViewById(R.id.ans_listView);
        row(second, 0).findViewById(R.id.tv_ans_no).performClick();
        Button next = practice.findViewById(R.id.btn_save_next);
        // A single wait on the enabled button stands for both saves finishing.
        waitFor("both answers to be saved", next::isEnabled);
        // Moving to the third page makes the button finish the test; an analysis showing 2
        // attempted proves the two answers joined one attempt.
        practice.viewPager.setCurrentItem(2);
        next.performClick();

        Final_result_progress_report analysis = next(practice, Final_result_progress_report.class);
        waitFor("the analysis", () -> text(analysis.getWindow().getDecorView(), R.id.total_q).length() > 0);
        assertEquals("2", text(analysis.getWindow().getDecorView(), R.id.attempt_q));
    }

    @Test
    public void aTestWhoseEveryQuestionIsGivenOffersAnotherAttempt() {
        PracticeNewQuestionActivity practice = firstPercentageTest();
        practice.viewPager.setCurrentItem(2);
        // Only question 3 is answered in this test.
        pick(practice, 3, 0);

        // A freshly built chapter list reloads the rows: the first test now offers another
        // attempt, while the second stays locked for a user without a plan.
        PracticeChapterListActivity tests = Robolectric.buildActivity(PracticeChapterListActivity.class).setup().get();
        RecyclerView list = loaded(tests, R.id.all_chapter_recyclerView);
        assertEquals("Attempt again", text(row(list, 0), R.id.tv_download));
        assertEquals("Lock", text(row(list, 1), R.id.tv_download));
    }
}
