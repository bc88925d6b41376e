/*
 * The frame the quiz list screens share (TopicTestGSActivity, TopicTestChapterActivity,
 * SectionTestChapterActivity): a toolbar titled with Const.TYPE_NAME, the topic or subject the
 * caller picked, and a back arrow; the list, a loader and a "try again" line that calls load()
 * again. list() posts the form, hands the reply's array to the subclass for an adapter, and shows
 * the server's message in place of the list when the status is not "200".
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

public abstract class QuizListActivity extends AppCompatActivity {

    protected interface ListReader {
        RecyclerView.Adapter<?> read(JSONArray list) throws JSONException;
    }

    protected Context context;
    protected RecyclerView recyclerView;
    private TextView tv_list_message, tryAgainText;
    private AVLoadingIndicatorView av_quiz_loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_topic_list);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(Const.TYPE_NAME);
        recyclerView = findViewById(R.id.quiz_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tv_list_message = findViewById(R.id.tv_list_message);
        tryAgainText = findViewById(R.id.try_again_text);
        av_quiz_loader = findViewById(R.id.av_quiz_loader);
        tryAgainText.setOnClickListener(v -> load());
        load();
    }

    protected abstract void load();

    protected String studentId() {
        return getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null);
    }

    protected void list(String url, Map<String, String> params, final String key, final ListReader reader) {
        tv_list_message.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_quiz_loader.show();
        QuizRequest.post(context, url, params, obj -> {
            av_quiz_loader.hide();
            if (obj.getString("status_code").equalsIgnoreCase("200")) {
                recyclerView.setAdapter(reader.read(obj.getJSONArray(key)));
            } else {
                tv_list_message.setText(obj.getString("message"));
                tv_list_message.setVisibility(View.VISIBLE);
            }
        }, () -> {
            av_quiz_loader.hide();
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }
}
