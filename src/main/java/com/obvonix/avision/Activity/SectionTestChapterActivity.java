/*
 * Lists the sectional tests of the subject SectionTestAdapter picked (Const.TYPE_ID, named
 * Const.TYPE_NAME) from URL_SECTION_TEST, with their question count, minutes, marks and whether
 * the student may take them. SectionTestQuizAdapter starts an open one in SectionQuizActivity and
 * sends a locked one to NewPlanActivity.
 */
package com.obvonix.avision.Activity;

import com.obvonix.avision.Adapters.SectionTestQuizAdapter;
import com.obvonix.avision.Pojo.SectionTestTopic;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class SectionTestChapterActivity extends QuizListActivity {

    @Override
    protected void load() {
        Map<String, String> params = new Hashtable<>();
        params.put("type_id", Const.TYPE_ID);
        params.put("student_id", studentId());
        list(UrlsAvision.URL_SECTION_TEST, params, "section_test", array -> {
            ArrayList<SectionTestTopic> tests = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject test = array.getJSONObject(i);
                SectionTestTopic topic = new SectionTestTopic();
                topic.setSection_quiz_id(test.getString("section_quiz_id"));
                topic.setSection_quiz_name(test.getString("section_quiz_name"));
                topic.setSection_no_of_qs(test.getString("section_no_of_qs"));
                topic.setSection_duration(test.getString("section_duration"));
                topic.setSection_correct_mark(test.getString("section_correct_mark"));
                topic.setSection_negative_mark(test.getString("section_negative_mark"));
                topic.setSection_status(test.getString("section_status"));
                tests.add(topic);
            }
            return new SectionTestQuizAdapter(context, tests);
        });
    }
}
