/*
 * Lists the chapters of the subject in Const.SUBJECT_ID (set by CustomStudyAdapter for any subject but
 * General Awareness), titled Const.CONCEPT_NAME. AllChapterAdapter opens the tapped chapter in
 * StudySubChapterActivity. The try-again text, the no-data image and pull-to-refresh load the list
 * again. GeneralStudyChapterActivity lists General Awareness's parts, and GeneralStudySubChapterActivity
 * a part's sub-chapters, the same way, through the hooks title, url, putParams, listKey and adapter.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.AllChapterAdapter;
import com.obvonix.avision.Pojo.AllChaptersSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.sdsmdg.tastytoast.TastyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyChapterActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can build their adapters with it; onCreate sets it before the first
     * load.
     */
    protected Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView all_chapter_recyclerView;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_chapter);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        // The title is read once, at creation, so a later change to the hook's source does not
        // retitle an open screen.
        toolbar_title.setText(title());
        av_courses_loader = findViewById(R.id.av_courses_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        all_chapter_recyclerView = findViewById(R.id.all_chapter_recyclerView);
        all_chapter_recyclerView.setLayoutManager(new LinearLayoutManager(context));

        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_container.setRefreshing(false);
                load();
            }
        });
        // onCreate only starts the list load. Subclasses change what is fetched through the hooks,
        // not this sequence of steps.
        load();
    }

    /** The subject name, set with Const.SUBJECT_ID by CustomStudyAdapter. */
    protected String title() {
        return Const.CONCEPT_NAME;
    }

    /**
     * The endpoint the list is posted to. Subclasses override it to fetch a different list.
     */
    protected String url() {
        return UrlsAvision.ALL_CHAPTER;
    }

    /**
     * Fills the POST body and is called from getParams. The subject comes from the static
     * Const.SUBJECT_ID, so it is whatever value was stored there last.
     */
    protected void putParams(Map<String, String> params) {
        params.put("subject_id", Const.SUBJECT_ID);
    }

    /**
     * The key of the array in the reply. If the reply lacks it, getJSONArray throws and the screen
     * shows the no-data views, as for a malformed reply.
     */
    protected String listKey() {
        return "chapter";
    }

    /** The list's adapter, over the rows of the reply's array under listKey(). */
    protected RecyclerView.Adapter<?> adapter(JSONArray rows) throws JSONException {
        // A row without chapter_name or chapter_id throws out of this method. getChapters catches
        // the exception, so no partial list is attached.
        ArrayList<AllChaptersSetGet> chapters = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject object = rows.getJSONObject(i);
            // The third AllChaptersSetGet value is left empty for chapters.
            chapters.add(new AllChaptersSetGet(object.getString("chapter_name"), object.getString("chapter_id"), ""));
        }
        return new AllChapterAdapter(context, chapters);
    }

    private void load() {
        // Offline, only a toast appears; no request is sent and the screen keeps its current
        // state.
        if (InternetCheck.isInternetOn(context)) {
            getChapters();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Fetches the list (the subject's chapters here). A 200 reply rebuilds it; another status, a malformed reply or a network
     * error shows the no-data image and the try-again text.
     */
    private void getChapters() {
        // Clears the failure views from an earlier attempt before the new request.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_courses_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                // Each 200 reply builds a fresh adapter through the hook,
                                // replacing any list already shown.
                                all_chapter_recyclerView.setAdapter(adapter(jsonObject.getJSONArray(listKey())));
                            } else {
                                // The server's message is shown before the failure views. If the
                                // reply has no message, getString throws and the catch shows the
                                // no-data views without a toast.
                                TastyToast.makeText(context, jsonObject.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or timeout, the loader is hidden and the retry views
                        // appear.
                        av_courses_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Each request starts from an empty map, so fields from one load never carry into
                // the next.
                putParams(params);
                return params;
            }
        };
        // Uses a 50,000 ms timeout. retry rethrows, so a timed-out or failed request is not resent
        // and goes to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
