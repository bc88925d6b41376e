/*
 * Lists the parts of General Awareness (the subject in Const.SUBJECT_ID, titled Const.CONCEPT_NAME),
 * such as History or Polity, each with its topic, concept and video counts. GeneralStudyAdapter opens
 * the sub-chapters of the tapped part in GeneralStudySubChapterActivity. The screen is
 * StudyChapterActivity's, with this list.
 */
package com.obvonix.avision.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.GeneralStudyAdapter;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralStudyChapterActivity extends StudyChapterActivity {

    @Override
    protected String url() {
        return UrlsAvision.URL_GENERAL_STUDY;
    }

    @Override
    protected String listKey() {
        return "gs_subject";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray rows) throws JSONException {
        ArrayList<NotificationSetGet> parts = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject object = rows.getJSONObject(i);
            NotificationSetGet part = new NotificationSetGet();
            part.setNotification_id(object.getString("chapter_id"));
            part.setNotification_course_name(object.getString("chapter_name"));
            part.setNotification_all_test_count(object.getString("sub_chapter_count"));
            part.setNotification_full_length_test(object.getString("concept_count"));
            part.setNotification_sectional_test(object.getString("video_count"));
            parts.add(part);
        }
        return new GeneralStudyAdapter(context, parts);
    }
}
