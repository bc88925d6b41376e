/*
 * Lists the sub-chapters of the General Awareness part in Const.CHAPTER_ID, titled
 * Const.CHAPTER_NAME (both set by GeneralStudyAdapter). GSChapterAdapter opens the tapped
 * sub-chapter in StudySubChapterActivity. The screen is StudyChapterActivity's, with this list.
 */
package com.obvonix.avision.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.GSChapterAdapter;
import com.obvonix.avision.Pojo.AllChaptersSetGet;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralStudySubChapterActivity extends StudyChapterActivity {

    /** The part's name, set with Const.CHAPTER_ID by GeneralStudyAdapter. */
    @Override
    protected String title() {
        return Const.CHAPTER_NAME;
    }

    @Override
    protected String url() {
        return UrlsAvision.URL_GENERAL_SUB_CHAPTER;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("chapter_id", Const.CHAPTER_ID);
    }

    @Override
    protected String listKey() {
        return "sub_chapter";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray rows) throws JSONException {
        ArrayList<AllChaptersSetGet> subChapters = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject object = rows.getJSONObject(i);
            subChapters.add(new AllChaptersSetGet(object.getString("sub_chapter_name"), object.getString("sub_chapter_id"), ""));
        }
        return new GSChapterAdapter(context, subChapters);
    }
}
