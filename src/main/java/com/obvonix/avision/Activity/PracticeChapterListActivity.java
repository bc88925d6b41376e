/*
 * Lists the practice tests of one chapter, the one in Const.PRACTICE_CURRENT_SUBJECT_ID and
 * PRACTICE_CURRENT_CHAPTER_ID as its callers set them (the practice chapter list, the topic of the
 * day, a study sub-chapter's quiz card and the practice result). PracticeChapterListAdapter shows
 * each test with its answered and total questions: a tap practises the test online, its download
 * control practises it offline, and without a bought plan only the first test is open. The title
 * is the "subject_name" extra when the caller gives one, else the chapter's name from the reply.
 * onResume loads the list again, so the counts follow the answers just given.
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
import com.obvonix.avision.Adapters.PracticeChapterListAdapter;
import com.obvonix.avision.Pojo.PracticeTestNameSetGet;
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

public class PracticeChapterListActivity extends AppCompatActivity {

    private Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView all_chapter_recyclerView;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
    private String subject_name;
    /**
     * Each 200 reply clears this same list and refills it in place, and a new adapter is then
     * built over it, so the list object outlives every reload.
     */
    private ArrayList<PracticeTestNameSetGet> practiceTestList = new ArrayList<>();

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
        // When the caller passes no extra, this is null, and setText(null) leaves the title empty
        // until the reply arrives; the null check in onResponse depends on the field keeping that
        // value.
        subject_name = getIntent().getStringExtra("subject_name");
        toolbar_title.setText(subject_name);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        all_chapter_recyclerView = findViewById(R.id.all_chapter_recyclerView);
        all_chapter_recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // A single listener serves both the no-data image and the try-again text, so a tap on
        // either one runs the same internet check and fetch as onResume.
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
                // The swipe spinner is cleared at once, because av_courses_loader shows the
                // progress of the fetch that load starts.
                swipe_container.setRefreshing(false);
                load();
            }
        });
    }

    /**
     * onResume also runs right after onCreate on first start, so the list loads once on opening
     * without a call in onCreate. It loads again on each return from a test, which refreshes the
     * answered counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // When offline, only a toast appears; load leaves the views alone, so rows or error views
        // already on screen stay as they were.
        if (InternetCheck.isInternetOn(context)) {
            getPracticeTests();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Fetches the chapter's tests with the student's counts and plan status. A 200 reply rebuilds
     * the list; another status, a malformed reply or a network error shows the no-data image and
     * the try-again text.
     */
    private void getPracticeTests() {
        // The error views are hidden before every request, so a retry starts from a clean state;
        // both listeners then hide the loader.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PRACTICE_TEST_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_courses_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when chapter_name is missing, so
                            // the title goes blank and no exception is thrown.
                            if (subject_name == null) {
                                toolbar_title.setText(jsonObject.optString("chapter_name"));
                            }
                            // A missing status_code, or a missing result or message below, throws
                            // JSONException, which the catch turns into the no-data image and the
                            // try-again text.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // The list is cleared only after a 200 status, so a failed reload
                                // leaves the rows already shown in place.
                                practiceTestList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Any item without one of the five keys aborts the loop into
                                    // the catch, and no new adapter is set in that pass.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    PracticeTestNameSetGet test = new PracticeTestNameSetGet();
                                    test.setTest_id(object.getString("test_id"));
                                    test.setSubject_name(object.getString("subject_name"));
                                    test.setCount(object.getString("count"));
                                    test.setBuy_plan_status(object.getString("buy_plan_status"));
                                    // given_count and count stay strings, because the adapter
                                    // shows them as answered out of total for each test.
                                    test.setGiven_count(object.getString("given_count"));
                                    practiceTestList.add(test);
                                }
                                all_chapter_recyclerView.setAdapter(new PracticeChapterListAdapter(context, practiceTestList));
                            } else {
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
                        av_courses_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sub_id", Const.PRACTICE_CURRENT_SUBJECT_ID);
                params.put("chap_id", Const.PRACTICE_CURRENT_CHAPTER_ID);
                // The student id is read from the "ActivityPREF" preferences under "user_id", and
                // it is sent as an empty string when nothing is stored.
                params.put("student_id", getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        // Each attempt may wait 50000 ms. Because retry rethrows the error, Volley gives up after
        // the first timeout or failure and calls onErrorResponse, and the retry count returned
        // here is only reported.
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
        // The request goes into the request queue that AppWebService shares across the app, and it
        // is built with the application context so that the queue does not hold this activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
