/*
 * Lists the quizzes of one topic, chapter by chapter: the topic Const.TYPE_ID with its sub-topic
 * Const.TYPE_CHILD_ID, as the home small-quiz cards, GeneralTestAdapter and the quiz-topic
 * adapters set them. TOPIC_QUIZ_DETAILS answers each quiz with its chapter, question count and
 * minutes; CustomFreeTestQuizAdapter starts one in QuizTestActivity_for_pause.
 */
package com.obvonix.avision.Activity;

import com.obvonix.avision.Adapters.CustomFreeTestQuizAdapter;
import com.obvonix.avision.Pojo.FreeTestQUiz;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class TopicTestChapterActivity extends QuizListActivity {

    @Override
    protected void load() {
        Map<String, String> params = new Hashtable<>();
        params.put("type_id", Const.TYPE_ID);
        params.put("child_type_id", Const.TYPE_CHILD_ID);
        params.put("student_id", studentId());
        list(UrlsAvision.TOPIC_QUIZ_DETAILS, params, "quiz_list", array -> {
            ArrayList<FreeTestQUiz> quizzes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject quiz = array.getJSONObject(i);
                quizzes.add(new FreeTestQUiz(quiz.getString("chapter_name"), quiz.getString("quiz_id"), quiz.getString("quiz_name"),
                        quiz.getString("tot_qus"), quiz.getString("total_time")));
            }
            return new CustomFreeTestQuizAdapter(context, quizzes);
        });
    }
}
