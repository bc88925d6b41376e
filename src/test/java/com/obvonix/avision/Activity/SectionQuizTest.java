/*
 * Tests sectional quizzes reached from home's second option tile: a subject list appears inside
 * home, a subject opens its tests, a confirmed start opens the quiz, and an answer is saved before
 * the next question. The list, row and next helpers come from DailyQuizTest; its next takes a
 * description and returns the started Intent, so each screen here is built from that Intent. The
 * paid-quiz test writes Const.TYPE_ID and TYPE_NAME itself, because it builds the tests screen
 * with no Intent.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.DailyQuizTest.list;
import static com.obvonix.avision.Activity.DailyQuizTest.next;
import static com.obvonix.avision.Activity.DailyQuizTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J8: sectional quizzes by subject from the home "Topic Test" tile, and the plan gate on a paid one. */
@RunWith(RobolectricTestRunner.class)
public class SectionQuizTest extends ApiTest {

    @Test
    public void aSectionalQuizFromTheTopicTestTileIsAnswered() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView tiles = home.findViewById(R.id.rv_option);
        // The tile at position 1 fills home's class_schedule_list with subjects instead of
        // starting a screen.
        row(tiles, 1).findViewById(R.id.rl_option).performClick();
        RecyclerView subjects = list(home, R.id.class_schedule_list, 2);
        row(subjects, 0).findViewById(R.id.card_class_name).performClick();
        Intent subject = next(home, "the subject's tests");
        // Choosing the first subject writes the static type id "3" before the tests screen opens.
        assertEquals("3", Const.TYPE_ID);

        SectionTestChapterActivity tests = Robolectric.buildActivity(SectionTestChapterActivity.class, subject).setup().get();
        RecyclerView testList = list(tests, R.id.quiz_list, 2);
        row(testList, 0).findViewById(R.id.btn_start_quiz).performClick();
        // Start asks for confirmation in a dialog, and only the yes button starts the quiz.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        Intent start = next(tests, "the quiz");
        assertEquals(SectionQuizActivity.class.getName(), start.getComponent().getClassName());

        SectionQuizActivity quiz = Robolectric.buildActivity(SectionQuizActivity.class, start).setup().get();
        TextView number = quiz.findViewById(R.id.tv_question_no);
        // The question number stays empty until the first question arrives.
        waitFor("the first question", () -> number.length() > 0);
        assertEquals("Quant Sectional Test 1", ((TextView) quiz.findViewById(R.id.toolbar_title)).getText().toString());
        // The answer at position 1 is selected.
        row(quiz.findViewById(R.id.rv_answers), 1).findViewById(R.id.ans_radio).performClick();
        quiz.findViewById(R.id.btn_save_next).performClick();
        waitFor("the next question", () -> number.getText().toString().equals("Question 2 of 2"));
        // The selection lives in a static map owned by GKQuizTestActivity, keyed by question id,
        // so it outlives the quiz screen.
        assertTrue(GKQuizTestActivity.hashMapSelected.containsKey("4011"));
    }

    @Test
    public void aPaidSectionalQuizOpensOnlyForItsBuyers() throws Exception {
        Const.TYPE_ID = "3";
        Const.TYPE_NAME = "Quantitative Aptitude";
        signedInAs("101", "1");
        SectionTestChapterActivity tests = Robolectric.buildActivity(SectionTestChapterActivity.class).setup().get();
        Button locked = row(list(tests, R.id.quiz_list, 2), 1).findViewById(R.id.btn_start_quiz);
        // User 101 has no plan, so the second quiz shows Unlock and its click leads to the plans.
        assertEquals("Unlock", locked.getText().toString());
        locked.performClick();
        assertEquals(NewPlanActivity.class.getName(), next(tests, "the plans").getComponent().getClassName());

        purchase("102", "601");
        signedInAs("102", "2");
        // A newly built screen is needed for user 102; the first one keeps the rows it loaded
        // earlier.
        SectionTestChapterActivity bought = Robolectric.buildActivity(SectionTestChapterActivity.class).setup().get();
        Button open = row(list(bought, R.id.quiz_list, 2), 1).findViewById(R.id.btn_start_quiz);
        assertEquals("Start Test", open.getText().toString());
    }
}
