/*
 * Covers the offline practice flow end to end. A set is downloaded from the first chapter test and
 * two of its questions are answered. The test then finishes and confirms, and the answer sheet is
 * uploaded once. The result screen must show one correct, one wrong and one skipped answer, also
 * after it is recreated. The solutions view must come from a single practiceSetQuestion request
 * and mark the picked option. The chapter list must afterwards report 3/3 questions. The helpers
 * find an option row through the "Q<n>." label of its pager page and select it by touch.
 */
package com.obvonix.avision.database.database_for_practice_section.add_testing_class;

import static com.obvonix.avision.Activity.StudyTest.loaded;
import static com.obvonix.avision.Activity.StudyTest.next;
import static com.obvonix.avision.Activity.StudyTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Activity.PracticeChapterListActivity;
import com.obvonix.avision.Activity.PracticeResultAnalysis;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J14: download a practice set, answer it offline, see the result and the solutions from the practice database. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePracticeTest extends ApiTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The option row of question n (1-based) on the practice pager. */
    private static View option(QuestionShowClass practice, int question, int option) {
        ViewPager pager = practice.findViewById(R.id.viewpager);
        pager.setCurrentItem(question - 1);
        // A ViewPager keeps neighbouring pages as children in no fixed order, so the child index
        // does not match the question. Each child is checked by its "Q<n>." label. If no page
        // matches, an AssertionError ends the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (("Q" + question + ".").equals(text(pager.getChildAt(i), R.id.question_no))) {
                return row((RecyclerView) pager.getChildAt(i).findViewById(R.id.ans_listView), option);
            }
        }
        throw new AssertionError("no page for question " + question);
    }

    private static void touch(View optionRow) {
        // Only ACTION_DOWN is sent, with no ACTION_UP after it, so the test relies on the option
        // reacting to the down event alone.
        optionRow.findViewById(R.id.answer_body).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row((RecyclerView) optionRow.getParent(), 0);
    }

    private static PracticeChapterListActivity chapterTests() {
        // These static ids are set before the activity is built, so that they pick subject 1 and
        // chapter 11 when it starts. Each call resets them.
        Const.PRACTICE_CURRENT_SUBJECT_ID = "1";
        Const.PRACTICE_CURRENT_CHAPTER_ID = "11";
        return Robolectric.buildActivity(PracticeChapterListActivity.class).setup().get();
    }

    @Test
    public void downloadAnswerThenResultAndSolutionsFromTheDatabase() {
        signedInAs("101", "1");
        PracticeChapterListActivity tests = chapterTests();
        row(loaded(tests, R.id.all_chapter_recyclerView), 0).findViewById(R.id.ll_download).performClick();
        PracticeHome home = next(tests, PracticeHome.class);
        assertEquals("Download", text(home, R.id.tv_download));
        home.findViewById(R.id.ll_download).performClick();

        QuestionShowClass practice = next(home, QuestionShowClass.class);
        waitFor("the downloaded set", () -> ((ViewPager) practice.findViewById(R.id.viewpager)).getAdapter() != null);
        // Question 1 gets option 1 and question 3 gets option 0. Question 2 is never touched,
        // which gives the expected skip count of 1. The two answered questions give one correct
        // and one wrong.
        touch(option(practice, 1, 1));
        // Rebinding the answered question, as a scroll or a layout pass does, counts its answer once.
        RecyclerView answered = (RecyclerView) option(practice, 1, 1).getParent();
        answered.getAdapter().notifyDataSetChanged();
        row(answered, 0);
        touch(option(practice, 3, 0));
        practice.findViewById(R.id.finish_test).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the answer sheet", () -> server.hits("save_practice_qns_ans") == 1);

        Intent resultIntent = shadowOf(practice).getNextStartedActivity();
        ActivityController<PracticeResultAnalysis> result = Robolectric.buildActivity(PracticeResultAnalysis.class, resultIntent).setup();
        // Recreating the result activity checks that the three counts are still shown when the
        // screen is rebuilt.
        result.recreate();
        assertEquals("1", text(result.get(), R.id.tv_correct_mark));
        assertEquals("1", text(result.get(), R.id.tv_wrong_mark));
        assertEquals("1", text(result.get(), R.id.tv_skip_mark));
        result.get().findViewById(R.id.btn_view_solution).performClick();

        QuestionShowClass solutions = next(result.get(), QuestionShowClass.class);
        View picked = option(solutions, 1, 1);
        assertEquals(1, server.hits("practiceSetQuestion"));
        assertEquals(Color.parseColor("#FFD5D5"), shadowOf((WebView) picked.findViewById(R.id.answer_body)).getBackgroundColor());

        // The chapter list is rebuilt from scratch. Its first row must now read exactly " 3/3
        // Questions", including the leading space.
        assertEquals(" 3/3 Questions", text(row(loaded(chapterTests(), R.id.all_chapter_recyclerView), 0), R.id.tv_total_question));
    }
}
