/*
 * Robolectric tests that walk the mock-test screens end to end, from the lists through the
 * instructions, the timed quiz, the result and the solutions. Each hop works the same way: a view
 * is tapped, and `open`/`next` turn the Intent that the shadow recorded into a real activity built
 * with that same Intent. The `row`, `list` and `layout` helpers run a fixed 1080x1920
 * measure-and-layout pass inside `waitFor` polls, so list rows exist before a test asks for their
 * view holders. The `answer` and `choose` helpers find the page of the question on screen by its
 * "Q. n" label. Before each test the student is signed in and three static `Const` fields are
 * blanked.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Fragments.SectionTopicFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J5-J7: mock tests from their lists through instructions, the timed test, result and solutions. */
@RunWith(RobolectricTestRunner.class)
public class MockTestTest extends ApiTest {

    /**
     * The `Const` fields are static and keep values set by screens in other tests, so they are
     * cleared here to keep each flow independent of the one before.
     */
    @Before
    public void signIn() {
        signedInAs("101", "1");
        Const.STUDENT_PLAN_STATUS = "";
        Const.SCHOLARSHIP_TEST_ENABLE = "";
        Const.STUDENT_TEST_ID = "";
    }

    @Test
    public void aFreeTestIsTakenAndItsResultAndSolutionsShowTheAnswers() {
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView tiles = home.findViewById(R.id.rv_option);
        // `open` performs the tap and then builds whatever activity the home screen asked to
        // start, with its extras.
        Activity list = open(home, () -> row(home, tiles, 0).findViewById(R.id.rl_option).performClick());
        RecyclerView tests = list.findViewById(R.id.rv_free_test);
        // The poll ends once the screen has set an adapter on its list, which means the rows can
        // then be laid out and found.
        waitFor("the free tests", () -> tests.getAdapter() != null);
        Activity instructions = open(list, () -> row(list, tests, 0).findViewById(R.id.btn_start_quiz).performClick());
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        // The question count doubles as the sign that loading has finished; the quiz is used only
        // after all four questions are in `quesList`.
        waitFor("the questions", () -> quiz.quesList.size() == 4);

        answer(quiz, 2);   // 14: right
        answer(quiz, 1);   // EOG: wrong
        quiz.findViewById(R.id.btn_submit_test).performClick();
        // Submitting asks for confirmation first. The positive button of the latest AlertDialog
        // confirms it, and `next` then starts the screen the quiz fired.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResultPannelActivity result = (ResultPannelActivity) next(quiz);
        // The solutions button becoming visible is taken as the sign that the score has been
        // shown, so `tv_score` is read only after it.
        waitFor("the score", () -> result.btn_view_solution.getVisibility() == View.VISIBLE);
        assertEquals("Score 1.5 / 8", result.tv_score.getText().toString());
        assertEquals("Rank 2 of 2", result.tv_rank.getText().toString());
        waitFor("the sections", () -> result.rv_sections.getAdapter() != null && result.ll_toppers.getChildCount() == 2);
        // The section totals must add up to the score: 1.5 + 0 = 1.5.
        assertEquals("1.5", result.sectionList.get(0).getTotal_marks());
        assertEquals("0", result.sectionList.get(1).getTotal_marks());

        ViewSolutionActivity solutions = (ViewSolutionActivity) open(result, () -> result.btn_view_solution.performClick());
        waitFor("the solutions", () -> solutions.quesSolutionList.size() == 4);
        // The statuses follow the answers given: question 1 right, question 2 wrong, and question
        // 3 never answered.
        assertEquals("correct_ans", solutions.quesSolutionList.get(0).getQuestion_attempted_status());
        assertEquals("wrong_ans", solutions.quesSolutionList.get(1).getQuestion_attempted_status());
        assertEquals("not_attempted", solutions.quesSolutionList.get(2).getQuestion_attempted_status());
        // `solutionListHashMap` is keyed by question id. For "902", the option at index 1 carries
        // the student's answer "1", and index 0 carries answer status "1".
        assertEquals("1", solutions.solutionListHashMap.get("902").get(1).getSolution_student_answer());
        assertEquals("1", solutions.solutionListHashMap.get("902").get(0).getSolution_answer_status());
    }

    @Test
    public void aPausedTestResumesWithItsAnswersAndTimeLeft() {
        // The list is built directly, without the home screen, because only its rows are needed.
        FreeOnlineTestSectionActivity list = Robolectric.buildActivity(FreeOnlineTestSectionActivity.class).setup().get();
        RecyclerView tests = list.findViewById(R.id.rv_free_test);
        waitFor("the free tests", () -> tests.getAdapter() != null);
        Activity instructions = open(list, () -> row(list, tests, 1).findViewById(R.id.btn_start_quiz).performClick());
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        // The cast above works for this class too, and the exact-class check proves that row 1
        // opened the variant whose answers cannot be changed.
        assertEquals(FullNotChangeTestQuizActivity.class, quiz.getClass());
        waitFor("the questions", () -> quiz.quesList.size() == 3);
        answer(quiz, 1);   // RBI
        // Advancing the main looper by 90 seconds lets the countdown tick. `millis` parses the
        // timer text back into milliseconds, and 510000 ms is 8 min 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        long left = FullTestQuizActivity.millis(quiz.tv_timer.getText().toString());
        assertTrue(left < 510000);
        // The back press asks whether to pause, and confirming it finishes the quiz; `isFinishing`
        // is polled until that has happened.
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pause", quiz::isFinishing);

        // A fresh list instance must learn about the pause on its own and show the resume button
        // on row 1.
        FreeOnlineTestSectionActivity again = Robolectric.buildActivity(FreeOnlineTestSectionActivity.class).setup().get();
        RecyclerView reopened = again.findViewById(R.id.rv_free_test);
        waitFor("the free tests", () -> reopened.getAdapter() != null);
        View resume = row(again, reopened, 1).findViewById(R.id.btn_resume_quiz);
        assertEquals(View.VISIBLE, resume.getVisibility());
        FullTestQuizActivity resumed = (FullTestQuizActivity) open(again, resume::performClick);
        waitFor("the questions", () -> resumed.quesList.size() == 3);
        // The resumed time may not exceed what was left, and may be at most 5 seconds less, which
        // allows for ticks spent pausing and reloading.
        assertTrue("resumes from the time left", resumed.remainingMillis <= left && resumed.remainingMillis > left - 5000);
        // The first answer comes back both as the saved option id and as the selected flag on
        // option index 1. The second question stays unanswered.
        assertEquals("9052", resumed.quesList.get(0).getSeleted_ans_id());
        assertTrue(resumed.quesList.get(0).getAnswerDetails().get(1).isSelected());
        assertFalse(resumed.quesList.get(1).isAnswered());
    }

    @Test
    public void aSavedAnswerStaysWhereAnswersCannotChange() {
        // The quiz is built straight from an Intent, so the `Const` values that the list and
        // instructions would set are filled in here by hand. "changable" "0" asks for the screen
        // where answers cannot be changed.
        Const.TEST_ID = "302";
        Const.END_TIME_STATUS = "1";
        FullTestQuizActivity quiz = Robolectric.buildActivity(FullNotChangeTestQuizActivity.class, new Intent()
                .putExtra("quiz_id", "302").putExtra("was_paused", false).putExtra("quiz_name", "Free Mock Test 2")
                .putExtra("time", "10").putExtra("changable", "0").putExtra("total_quiz_question", "3")).setup().get();
        waitFor("the questions", () -> quiz.quesList.size() == 3);
        answer(quiz, 1);   // RBI, right
        quiz.btn_previous.performClick();
        // Option 0 is chosen and saved over the earlier answer, yet the saved id must still be
        // "9052".
        choose(quiz, 0);
        quiz.btn_save_next.performClick();
        assertEquals("9052", quiz.quesList.get(0).getSeleted_ans_id());

        page(quiz).findViewById(R.id.clear_ans).performClick();
        // The test waits until the answer-saving endpoint has been called twice, then checks that
        // option index 1 is still the selected one.
        waitFor("the clear to be refused", () -> server.hits("save_student_full_question_answer") == 2);
        quiz.viewPager.setCurrentItem(1);
        assertTrue(quiz.quesList.get(0).getAnswerDetails().get(1).isSelected());

        quiz.findViewById(R.id.btn_submit_test).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResultPannelActivity result = (ResultPannelActivity) next(quiz);
        waitFor("the score", () -> result.btn_view_solution.getVisibility() == View.VISIBLE);
        // One right answer out of three questions gives 1 / 3.
        assertEquals("Score 1 / 3", result.tv_score.getText().toString());
    }

    @Test
    public void aTestSeriesOpensFromItsCourseAndStartsItsFirstTest() {
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        openMenu(home, "Test Series");
        RecyclerView courses = list(home, R.id.rv_test_courses);
        // Tapping a course fills `rv_test_series` on the same home screen instead of opening an
        // activity, so `list` waits on `home` again.
        row(home, courses, 0).findViewById(R.id.testList_Layout).performClick();
        RecyclerView series = list(home, R.id.rv_test_series);
        Activity page = open(home, () -> row(home, series, 0).findViewById(R.id.rl_test_logo_name).performClick());
        // The series id is put into the static `Const` by the tap itself, before the page is
        // built.
        assertEquals("501", Const.TEST_SERIES_ID);
        Activity byKind = open(page, () -> page.findViewById(R.id.tv_full_test).performClick());
        assertEquals("Full Length Test", byKind.getIntent().getStringExtra("test_type_name"));
        ViewPager sections = byKind.findViewById(R.id.viewpager);
        waitFor("the sections' tabs", () -> sections.getAdapter() != null);
        assertEquals(2, sections.getAdapter().getCount());
        // `getNextStartedActivity` removes the Intent it returns, so this second `open` from the
        // same page sees only the Intent started by the new tap.
        Activity list = open(page, () -> page.findViewById(R.id.btn_all_tests).performClick());
        RecyclerView tests = list.findViewById(R.id.free_test_section);
        waitFor("the series' tests", () -> {
            // The layout runs inside the poll because the rows appear only after a measure and
            // layout pass.
            layout(list.getWindow().getDecorView());
            return tests.getAdapter() != null && tests.getAdapter().getItemCount() == 4;
        });
        TestInstructionActivity instructions = (TestInstructionActivity) open(list,
                () -> row(list, tests, 0).findViewById(R.id.btn_start_quiz).performClick());
        // Starting a test stores its id in `Const.TEST_ID`, which later screens read from there.
        assertEquals("311", Const.TEST_ID);
        waitFor("the sections", () -> instructions.sectionList.size() == 2);
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        waitFor("the questions", () -> quiz.quesList.size() == 4);
        assertEquals(2, quiz.tabs_section.getTabCount());
        // Switching the language reloads the questions. The poll waits until the first question's
        // text contains the expected Hindi word.
        quiz.findViewById(R.id.tv_language).performClick();
        waitFor("the questions in Hindi", () -> quiz.quesList.size() == 4 && quiz.quesList.get(0).getQuestion().contains("विषम"));
    }

    @Test
    public void aLockedTestLeadsToThePlans() {
        // The list is built directly, so the series values the series page would leave in `Const`
        // are set first.
        Const.TEST_SERIES_ID = "501";
        Const.TEST_SERIES_SECTION_NAME = "IBPS PO Prelims";
        TestSeriesTestListActivity list = Robolectric.buildActivity(TestSeriesTestListActivity.class, new Intent()
                .putExtra("test_series_id", "501").putExtra("test_series_section_name", "IBPS PO Prelims")).setup().get();
        RecyclerView tests = list.findViewById(R.id.free_test_section);
        waitFor("the series' tests", () -> {
            layout(list.getWindow().getDecorView());
            return tests.getAdapter() != null && tests.getAdapter().getItemCount() == 4;
        });
        // The locked row's start button reads "Unlock". Tapping it starts nothing, and instead
        // shows a popup whose start button opens the plans screen.
        TextView locked = row(list, tests, 1).findViewById(R.id.btn_start_quiz);
        assertEquals("Unlock", locked.getText().toString());
        locked.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_start).performClick();
        assertEquals(NewPlanActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFullLengthTestOpensFromItsCategoryWithItsQuestions() {
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        openMenu(home, "Full Length Tests");
        RecyclerView categories = list(home, R.id.free_test_recycle);
        // The category row itself is the tap target, not a button inside it.
        Activity chapter = open(home, () -> row(home, categories, 0).performClick());
        assertEquals("3 Tests", ((TextView) row(home, categories, 0).findViewById(R.id.tv_total_quiz)).getText().toString());
        ViewPager sections = chapter.findViewById(R.id.vp_sections);
        waitFor("the sections", () -> sections.getAdapter() != null);
        // `instantiateItem` hands back the fragment of page 0, whose own test list is then polled.
        SectionTopicFragment fullLength = (SectionTopicFragment) sections.getAdapter().instantiateItem(sections, 0);
        waitFor("the section's tests", () -> fullLength.freeTests.size() == 1);
        RecyclerView tests = fullLength.getView().findViewById(R.id.free_test_recycle);
        Activity instructions = open(chapter, () -> row(chapter, tests, 0).findViewById(R.id.btn_start_test).performClick());
        assertEquals("701", instructions.getIntent().getStringExtra("quiz_id"));
        FullTestQuizActivity quiz = (FullTestQuizActivity) open(instructions,
                () -> instructions.findViewById(R.id.btn_start_test).performClick());
        waitFor("the questions", () -> quiz.quesList.size() == 4);
    }

    @Test
    public void liveTestsOpenWhileTheirWindowIsOpen() {
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        openMenu(home, "Live Tests");
        RecyclerView tests = list(home, R.id.free_test_recycle);
        // The row whose window is not open yet reads "Coming Soon". Row 0, whose window is open,
        // starts its instructions.
        assertEquals("Coming Soon", ((TextView) row(home, tests, 1).findViewById(R.id.btn_start_test)).getText().toString());
        Activity instructions = open(home, () -> row(home, tests, 0).findViewById(R.id.btn_start_test).performClick());
        assertEquals("351", instructions.getIntent().getStringExtra("quiz_id"));
    }

    @Test
    public void aPreviousYearPaperOpensItsTestList() {
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        Activity papers = open(home, () -> home.findViewById(R.id.rl_pre_year).performClick());
        RecyclerView list = papers.findViewById(R.id.hr_recyler);
        waitFor("the papers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The paper row opens a Dialog rather than an activity. Its list is laid out from the
        // dialog's own decor view, which is why the `View` overload of `row` is used.
        row(papers, list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sections = dialog.findViewById(R.id.show_pre_mains);
        View section = row(dialog.getWindow().getDecorView(), sections, 0);
        // The dialog belongs to `papers`, so the started Intent is looked up on that activity.
        Activity tests = open(papers, () -> section.findViewById(R.id.tv_test_name).performClick());
        assertEquals("61", tests.getIntent().getStringExtra("sub_catId"));
        RecyclerView testList = tests.findViewById(R.id.rv_test_list);
        waitFor("the paper's tests", () -> testList.getAdapter() != null);
        assertEquals(1, testList.getAdapter().getItemCount());
    }

    @Test
    public void enrollingOpensTheScholarshipTests() {
        // This test signs in again, over the sign-in from `@Before`, so the enrollment is made as
        // a different student.
        signedInAs("102", "2");
        TestEnrollActivity enroll = Robolectric.buildActivity(TestEnrollActivity.class).setup().get();
        Activity tests = open(enroll, () -> enroll.findViewById(R.id.btn_enroll).performClick());
        assertEquals("1", Const.TEST_ENROLL_STATUS);
        RecyclerView list = tests.findViewById(R.id.rv_test_list);
        waitFor("the scholarship tests", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The page of the question shown. */
    private static View page(FullTestQuizActivity quiz) {
        // The current item is read first, then the pager is laid out so that its page children
        // exist. Pages are labelled from 1, so item 0 matches "Q. 1". The label is compared
        // instead of trusting the child index.
        int shown = quiz.viewPager.getCurrentItem();
        layout(quiz.getWindow().getDecorView());
        for (int i = 0; i < quiz.viewPager.getChildCount(); i++) {
            TextView number = quiz.viewPager.getChildAt(i).findViewById(R.id.question_no);
            if (number.getText().toString().equals("Q. " + (shown + 1))) {
                return quiz.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for question " + (shown + 1));
    }

    /**
     * `choose` only taps the option card; saving is left to the caller.
     */
    private static void choose(FullTestQuizActivity quiz, int option) {
        RecyclerView options = page(quiz).findViewById(R.id.ans_listView);
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.card_ans).performClick();
    }

    /** Chooses an option of the question shown and saves it. */
    private static void answer(FullTestQuizActivity quiz, int option) {
        // `btn_save_next` moves the pager on, so the index of the question being answered is read
        // before the tap, and the wait checks that index.
        int shown = quiz.viewPager.getCurrentItem();
        choose(quiz, option);
        quiz.btn_save_next.performClick();
        waitFor("the answer to be saved", () -> quiz.quesList.get(shown).isAnswered());
    }

    /** A list of the screen once it is shown and filled. */
    private static RecyclerView list(Activity activity, int id) {
        // The view may not exist yet while the screen is still filling, so the poll checks both
        // that the view is there and that it has an adapter. The resource entry name makes a
        // timeout message readable.
        waitFor("list " + activity.getResources().getResourceEntryName(id), () -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** The row at a position of a list, once it is laid out. */
    private static View row(Activity activity, RecyclerView list, int position) {
        return row(activity.getWindow().getDecorView(), list, position);
    }

    private static View row(View root, RecyclerView list, int position) {
        // Each poll lays out the root again, so the RecyclerView binds holders for the positions
        // that fit on screen.
        waitFor("row " + position, () -> {
            layout(root);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View root) {
        // Exact specs force a fixed phone-sized window whatever the views ask for.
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
        // `peekNextStartedActivity` leaves the Intent in place, while `getNextStartedActivity`
        // removes it, so later calls see only later Intents. `setup` runs the new activity through
        // create, start and resume with the same Intent and extras.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // An Intent naming an unknown class fails the test as an AssertionError instead of a
            // checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
