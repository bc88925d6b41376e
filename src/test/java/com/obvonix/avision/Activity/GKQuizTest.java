/*
 * Follows a GK quiz that starts from home. The third home option opens the GK / CA tabs, and the
 * pager's second page holds a CurrentGKQuizFragment. That fragment's first quiz is started through
 * a confirmation dialog, and the resulting quiz activity is answered question by question and then
 * submitted to ResultActivity. The row, list and next helpers come from DailyQuizTest. The answer
 * helper relies on the static GKQuizTestActivity.hashMapSelected map gaining one entry per saved
 * answer, which ties each answer call to its place in the order.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.DailyQuizTest.list;
import static com.obvonix.avision.Activity.DailyQuizTest.next;
import static com.obvonix.avision.Activity.DailyQuizTest.row;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Fragments.CurrentGKQuizFragment;
import com.obvonix.avision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J10: a GK quiz from the home GK / CA tile's quiz tab, answered and submitted. */
@RunWith(RobolectricTestRunner.class)
public class GKQuizTest extends ApiTest {

    /**
     * Selects the given option in the answers list and saves it. It then waits until the shared
     * selection map holds one entry, or two when the label is "the last answer", so the label must
     * match the call's position in the quiz.
     */
    private static void answer(GKQuizTestActivity quiz, int option, String then) {
        row(quiz.findViewById(R.id.rv_answers), option).findViewById(R.id.ans_radio).performClick();
        quiz.findViewById(R.id.btn_save_next).performClick();
        // For example, the first call passes "the first answer" and waits for a size of 1, and the
        // second passes "the last answer" and waits for a size of 2.
        waitFor(then, () -> GKQuizTestActivity.hashMapSelected.size() == (then.equals("the last answer") ? 2 : 1));
    }

    @Test
    public void aGKQuizFromTheGkCaTileIsTakenToItsResult() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        // Row index 2 is the third option row. The tabs it opens appear inside home's own layout,
        // so they are waited for on home rather than on a newly started activity.
        row(home.findViewById(R.id.rv_option), 2).findViewById(R.id.rl_option).performClick();
        waitFor("the GK / CA tabs", () -> home.findViewById(R.id.recycler_tab_layout) != null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The pager adds its child fragments later, so the quiz fragment is waited for before it
        // is looked up.
        waitFor("the quiz tab", () -> tabs.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CurrentGKQuizFragment));
        Fragment quizTab = tabs.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CurrentGKQuizFragment).findFirst().get();
        RecyclerView quizzes = list(quizTab.getActivity(), R.id.class_schedule_list, 2);
        row(quizzes, 0).findViewById(R.id.btn_start_quiz).performClick();
        // The start button only shows a dialog, and that dialog's yes button is what starts the
        // quiz.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        Intent start = next(home, "the quiz");
        assertEquals(QuizTestActivity.class.getName(), start.getComponent().getClassName());

        QuizTestActivity quiz = Robolectric.buildActivity(QuizTestActivity.class, start).setup().get();
        TextView number = quiz.findViewById(R.id.tv_question_no);
        waitFor("the first question", () -> number.length() > 0);
        // The quiz has two questions, which is why answer expects map sizes of 1 and then 2.
        assertEquals("Question 1 of 2", number.getText().toString());
        answer(quiz, 1, "the first answer");
        assertEquals("Question 2 of 2", number.getText().toString());
        answer(quiz, 0, "the last answer");
        quiz.findViewById(R.id.btn_submit).performClick();
        // Submitting goes through a confirmation AlertDialog, and its positive button is what
        // leads to the result screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent result = next(quiz, "the result");
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());

        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        TextView score = resultActivity.findViewById(R.id.tv_score);
        waitFor("the score", () -> score.length() > 0);
        // Choosing option 1 for the first question and option 0 for the second gives one correct
        // answer out of two.
        assertEquals("Score : 1 / 2", score.getText().toString());
    }
}
