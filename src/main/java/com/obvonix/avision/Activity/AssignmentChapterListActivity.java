/*
 * The chapters of one subject at one centre (extras center_id, subject_id, subject_name) from
 * CENTER_WISE_CHAPTER_LIST. AssignmentChapterListAdapter opens a chapter's assignment files.
 * The screen is AssignmentActivity's, with this list.
 */
package com.obvonix.avision.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.AssignmentChapterListAdapter;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentChapterListActivity extends AssignmentActivity {

    @Override
    protected String title() {
        return getIntent().getExtras().getString("subject_name");
    }

    @Override
    protected String url() {
        return UrlsAvision.CENTER_WISE_CHAPTER_LIST;
    }

    /** The centre and the subject. */
    @Override
    protected void putParams(Map<String, String> params) {
        // super adds center_id first, so the request carries both center_id and subject_id.
        super.putParams(params);
        params.put("subject_id", subjectId());
    }

    @Override
    protected String listKey() {
        return "chapters";
    }

    @Override
    protected AssignmentSubjectListGetSet read(JSONObject object) throws JSONException {
        AssignmentSubjectListGetSet setGet = new AssignmentSubjectListGetSet();
        setGet.setType_id(object.getString("chapter_id"));
        setGet.setType_name(object.getString("chapter_name"));
        return setGet;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ArrayList<AssignmentSubjectListGetSet> list) {
        // center_id is the superclass field set in onCreate before the first load, so it is filled
        // by the time any reply builds this adapter.
        return new AssignmentChapterListAdapter(context, list, center_id, subjectId());
    }

    private String subjectId() {
        // Read from the extras on each call, so the launching intent must carry subject_id.
        return getIntent().getExtras().getString("subject_id");
    }
}
