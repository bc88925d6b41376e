/*
 * Lists the sub-topics of a general-studies quiz topic (Const.TYPE_ID, named Const.TYPE_NAME; the
 * topics whose status is "1") from URL_GENERAL_TEST, each with its number of quizzes.
 * GeneralTestAdapter opens TopicTestChapterActivity for the sub-topic tapped.
 */
package com.obvonix.avision.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obvonix.avision.Adapters.GeneralTestAdapter;
import com.obvonix.avision.Pojo.GeneralTestTopic;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class TopicTestGSActivity extends QuizListActivity {

    @Override
    protected void load() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        Map<String, String> params = new Hashtable<>();
        params.put("type_id", Const.TYPE_ID);
        params.put("student_id", studentId());
        list(UrlsAvision.URL_GENERAL_TEST, params, "sub_topic_list", array -> {
            ArrayList<GeneralTestTopic> topics = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject topic = array.getJSONObject(i);
                topics.add(new GeneralTestTopic(topic.getString("type_id"), topic.getString("name"), topic.getString("no_quiz"),
                        topic.getString("child_type_id")));
            }
            return new GeneralTestAdapter(context, topics);
        });
    }
}
