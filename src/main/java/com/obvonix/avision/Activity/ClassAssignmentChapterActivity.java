/*
 * Lists the PDFs of the class assignment chosen in ClassAssignmentActivity (Const.CHAPTER_ID,
 * titled Const.CHAPTER_NAME) from URL_CLASS_ASSIGNMENT_PDF. ClassAssignmentChapterAdapter opens
 * them, or the plans screen for locked ones. The screen is ClassScheduleActivity's, with this list.
 */
package com.obvonix.avision.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.ClassAssignmentChapterAdapter;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAssignmentChapterActivity extends ClassScheduleActivity {

    @Override
    protected String title() {
        return Const.CHAPTER_NAME;
    }

    @Override
    protected String url() {
        return UrlsAvision.URL_CLASS_ASSIGNMENT_PDF;
    }

    /** The chapter and the student's user_id. */
    @Override
    protected void putParams(Map<String, String> params) {
        params.put("chapter_id", Const.CHAPTER_ID);
        params.put("user_id", getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", ""));
    }

    /** Stores the reply's student_status in Const.STUDENT_STATUS ("301" opens every PDF). */
    @Override
    protected JSONArray rows(JSONObject reply) throws JSONException {
        Const.STUDENT_STATUS = reply.getString("student_status");
        return reply.getJSONArray("assignment_pdf");
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<ClassScheduleSetterGetter> list) {
        return new ClassAssignmentChapterAdapter(context, list);
    }
}
