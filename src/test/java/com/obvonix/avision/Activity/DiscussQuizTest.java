/*
 * Opens DiscussQuizQuestionActivity with the extras a Discuss post supplies. The test answers the
 * first question, marks the second, pauses and confirms, then opens the quiz again as Resume with
 * 290 seconds left. It reads the activity's package-visible viewPager and quesList directly rather
 * than going through views only.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9 / J20: a quiz posted in Discuss, opened as DiscussTopicWiseAdapter opens it; paused and resumed. */
@RunWith(RobolectricTestRunner.class)
public class DiscussQuizTest extends ApiTest {

    /**
     * Quiz 601 with time 5. The status and the pause time switch the screen between a fresh start,
     * as Start Quiz with 0, and a resume, as Resume with 290 seconds.
     */
    private DiscussQuizQuestionActivity open(String status, String pauseTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussQuizQuestionActivity.class);
        intent.putExtra("quiz_id", "601");
        intent.putExtra("time", "5");
        intent.putExtra("quiz_status", status);
        intent.putExtra("pause_time", pauseTime);
        DiscussQuizQuestionActivity quiz = Robolectric.buildActivity(DiscussQuizQuestionActivity.class, intent).setup().get();
        waitFor("the questions", () -> quiz.viewPager.getAdapter() != null);
        return quiz;
    }

    private static RadioButton option(DiscussQuizQuestionActivity quiz, int page, int option) {
        // Each page lists its options in a RecyclerView. An option's radio button is reached
        // through the view holder at that adapter position.
        RecyclerView answers = quiz.viewPager.findViewWithTag(page).findViewById(R.id.rv_answers);
        return answers.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.ans_radio);
    }

    @Test
    public void aPausedDiscussQuizResumesWithItsAnswersAndMarks() {
        signedInAs("101", "1");
        DiscussQuizQuestionActivity quiz = open("Start Quiz", "0");
        option(quiz, 0, 0).performClick();
        quiz.findViewById(R.id.btn_save_next).performClick();
        waitFor("the second question", () -> quiz.viewPager.getCurrentItem() == 1);
        // The second question is marked before the pause, so that the resume can show the mark
        // survived.
        quiz.findViewById(R.id.btn_mark).performClick();
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pause to be saved", () -> server.hits("pause_quiz") == 1);
        // Confirming the pause sends a single pause_quiz request and finishes the screen.
        assertTrue(quiz.isFinishing());

        DiscussQuizQuestionActivity resumed = open("Resume", "290");
        // 290 s left: 04:50, or a few seconds less once the clock has ticked.
        assertTrue(((TextView) resumed.findViewById(R.id.tv_timer)).getText().toString().matches("04:(50|4\\d)"));
        assertTrue(option(resumed, 0, 0).isChecked());
        // The mark comes back on question index 1, and on that page the mark button reads Unmark.
        assertTrue(resumed.quesList.get(1).isMarked());
        resumed.viewPager.setCurrentItem(1);
        assertEquals("Unmark", ((TextView) resumed.findViewById(R.id.btn_mark)).getText().toString());
    }
}
