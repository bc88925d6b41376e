/*
 * Robolectric tests for chapter-wise topic quizzes, reached from two home entry points. They use
 * list, next and row from DailyQuizTest; that next takes a label and returns the started intent,
 * so each test builds the next activity itself and checks its class separately. The first test
 * answers one question and checks that the server counted one save. The second walks topics,
 * sub-topics and chapter quizzes and checks the Const type ids stored by each click.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.DailyQuizTest.list;
import static com.obvonix.avision.Activity.DailyQuizTest.next;
import static com.obvonix.avision.Activity.DailyQuizTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9: topic quizzes by chapter, from the home small-quiz cards and from the home quiz section's topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicQuizTest extends ApiTest {

    private HomeNewActivity home() {
        signedInAs("101", "1");
        return settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
    }

    @Test
    public void aSmallQuizCardOpensItsChapterQuizzesAndOneIsAnswered() {
        HomeNewActivity home = home();
        waitFor("the quiz cards", () -> ((TextView) home.findViewById(R.id.tv_first_exam_name)).length() > 0);
        home.findViewById(R.id.rl_first_small_quiz).performClick();
        // Here next takes a description, not a class, and returns the intent; the intent is handed
        // to buildActivity to open the chapter quiz screen.
        TopicTestChapterActivity chapters = Robolectric.buildActivity(TopicTestChapterActivity.class, next(home, "the chapter quizzes")).setup().get();
        assertEquals("Quantitative Aptitude", ((TextView) chapters.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView quizzes = list(chapters, R.id.quiz_list, 2);
        assertEquals("BODMAS Quiz 1", ((TextView) row(quizzes, 0).findViewById(R.id.freeText)).getText().toString());

        row(quizzes, 0).findViewById(R.id.tv_start_test).performClick();
        // Starting a quiz first asks for confirmation; the quiz screen is started only by clicking
        // yes in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        Intent start = next(chapters, "the quiz");
        assertEquals(QuizTestActivity_for_pause.class.getName(), start.getComponent().getClassName());
        QuizTestActivity_for_pause quiz = Robolectric.buildActivity(QuizTestActivity_for_pause.class, start).setup().get();
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        ((RadioButton) ((RadioGroup) pager.findViewWithTag(0).findViewById(R.id.rg_answers)).getChildAt(0)).setChecked(true);
        // The first option on the page tagged 0 was checked above. Submitting it saves the answer,
        // and the test waits for the pager to move to item 1 before counting exactly one save
        // request.
        quiz.findViewById(R.id.submit_ans).performClick();
        waitFor("the answer to be saved", () -> pager.getCurrentItem() == 1);
        assertEquals(1, server.hits("save_student_topic_question_answer"));
    }

    @Test
    public void theQuizSectionLeadsThroughSubTopicsToTheirQuizzes() {
        HomeNewActivity home = home();
        // View-more fills class_schedule_list on the home screen itself with topics, which is why
        // the list is read from home.
        home.findViewById(R.id.tv_view_more_exam).performClick();
        RecyclerView topics = list(home, R.id.class_schedule_list, 2);
        row(topics, 0).findViewById(R.id.free_card).performClick();
        Intent gs = next(home, "the sub-topics");
        assertEquals(TopicTestGSActivity.class.getName(), gs.getComponent().getClassName());
        // Clicking topic row 0 stores its type id, 3, in Const.TYPE_ID.
        assertEquals("3", Const.TYPE_ID);

        TopicTestGSActivity subTopics = Robolectric.buildActivity(TopicTestGSActivity.class, gs).setup().get();
        RecyclerView subTopicList = list(subTopics, R.id.quiz_list, 2);
        // Row 1 is used rather than row 0; its count text reads one test, and its click stores
        // child type 23.
        assertEquals("Total Tests : 1", ((TextView) row(subTopicList, 1).findViewById(R.id.tv_no_quiz)).getText().toString());
        row(subTopicList, 1).findViewById(R.id.free_card).performClick();
        Intent chapter = next(subTopics, "the chapter quizzes");
        assertEquals("23", Const.TYPE_CHILD_ID);

        TopicTestChapterActivity chapters = Robolectric.buildActivity(TopicTestChapterActivity.class, chapter).setup().get();
        // This sub-topic has a single quiz, so the chapter screen expects one row.
        RecyclerView quizzes = list(chapters, R.id.quiz_list, 1);
        assertEquals("Missing Number Quiz 1", ((TextView) row(quizzes, 0).findViewById(R.id.freeText)).getText().toString());
    }
}
