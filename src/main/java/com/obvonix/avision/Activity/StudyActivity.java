/*
 * The study home, opened from the home "Study" tile. It lists the subjects of the student's course
 * (the ActivityPREF exam_id), each with its chapter, concept and video counts, through
 * CustomStudyAdapter, which opens the chapters of the tapped subject. Below them it lists the
 * latest study notes through CustomFeedAdapter, which opens the tapped note in FeedViewActivity.
 * Both lists come from Volley POSTs; the try-again text, the no-data image and pull-to-refresh
 * load the subjects again.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.obvonix.avision.Adapters.CustomFeedAdapter;
import com.obvonix.avision.Adapters.CustomStudyAdapter;
import com.obvonix.avision.Pojo.FeedForYou;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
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

public class StudyActivity extends AppCompatActivity {

    private Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView study_recycle, rv_study_notes;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText, tv_study_notes;
    SwipeRefreshLayout swipe_container;
    SharedPreferences pref;
    /**
     * Holds the subjects of the latest good reply. getSubjects clears and refills it, so a reload
     * replaces the rows instead of adding to them.
     */
    private ArrayList<NotificationSetGet> subjectList = new ArrayList<>();
    /**
     * Holds the study notes of the latest 200 reply. getStudyNotes clears and refills it in the
     * same way.
     */
    private ArrayList<FeedForYou> studyNoteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        context = this;
        // Both requests take exam_id and user_id from this preferences file, and a key that is
        // absent is sent as an empty string.
        pref = getSharedPreferences("ActivityPREF", MODE_PRIVATE);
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
        toolbar_title.setText(R.string.study);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        tv_study_notes = findViewById(R.id.tv_study_notes);
        study_recycle = findViewById(R.id.study_recycle);
        study_recycle.setLayoutManager(new LinearLayoutManager(context));
        rv_study_notes = findViewById(R.id.rv_study_notes);
        rv_study_notes.setLayoutManager(new LinearLayoutManager(context));

        // One listener serves both the try-again text and the no-data image, since getSubjects
        // shows and hides the two together.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSubjects();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is dismissed at once and av_courses_loader shows
                // progress instead. Only the subjects reload here; the study notes stay as they
                // were.
                swipe_container.setRefreshing(false);
                loadSubjects();
            }
        });
        // Only the subjects go through the internet check; the notes request is queued directly.
        // The two replies fill separate lists, so they may arrive in either order.
        loadSubjects();
        getStudyNotes();
    }

    private void loadSubjects() {
        // Offline, the only result is a toast: no request is made, and the list, the loader and
        // the no-data views keep whatever state they had.
        if (InternetCheck.isInternetOn(context)) {
            getSubjects();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Fetches the subjects of the student's course. A 200 reply rebuilds the list; another status,
     * a malformed reply or a network error shows the no-data image and the try-again text.
     */
    private void getSubjects() {
        // Hides the failure views from an earlier attempt, so they come back only if this request
        // fails too.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ALL_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_courses_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status keeps the adapter and rows from an earlier load and
                            // shows the no-data image and try-again text beside them.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("subject");
                                // The list is cleared only after a 200 reply has parsed. A missing
                                // key in any row then throws, skips setAdapter and lands in the
                                // catch, with the list holding only the rows read so far.
                                subjectList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each subject is carried in a NotificationSetGet. subject_id
                                    // goes into the notification id and the name into the course
                                    // name. The chapter, concept and video counts go into the
                                    // all-test, full-length and sectional fields, in that order.
                                    NotificationSetGet subject = new NotificationSetGet();
                                    subject.setNotification_id(object.getString("subject_id"));
                                    subject.setNotification_course_name(object.getString("subject_name"));
                                    subject.setNotification_all_test_count(object.getString("chapter_count"));
                                    subject.setNotification_full_length_test(object.getString("concept_count"));
                                    subject.setNotification_sectional_test(object.getString("video_count"));
                                    subjectList.add(subject);
                                }
                                // Each successful reply attaches a new adapter rather than
                                // notifying the old one.
                                study_recycle.setAdapter(new CustomStudyAdapter(context, subjectList));
                            } else {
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
                // exam_id selects the student's course, and student_id is filled from the user_id
                // preference.
                params.put("exam_id", pref.getString("exam_id", ""));
                params.put("student_id", pref.getString("user_id", ""));
                return params;
            }
        };
        // Both requests in this screen build their policy through the same method.
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the latest study notes. Without any, the heading and the list stay hidden.
     */
    private void getStudyNotes() {
        // The heading starts hidden and becomes visible only once a 200 reply has parsed
        // completely. A non-200 status, a malformed reply or a network error leaves it hidden and
        // the list unchanged. A 200 reply with an empty feed array still shows the heading, over
        // an empty list.
        tv_study_notes.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FEED_STUDY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("feed");
                                studyNoteList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // FeedForYou takes the six values by position: post_id, title,
                                    // content, type, date, link. Swapping two keys here swaps them
                                    // in the item.
                                    studyNoteList.add(new FeedForYou(object.getString("post_id"), object.getString("post_title"),
                                            object.getString("post_content"), object.getString("post_type"),
                                            object.getString("post_date"), object.getString("post_link")));
                                }
                                tv_study_notes.setVisibility(View.VISIBLE);
                                // The adapter receives rv_study_notes as well as the list.
                                rv_study_notes.setAdapter(new CustomFeedAdapter(context, studyNoteList, rv_study_notes));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network error leaves the screen as it is. The notes are requested only
                    // from onCreate, so they load again only when the activity is created again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Notes are requested for the student alone, without the exam_id that selects the
                // subjects.
                params.put("user_id", pref.getString("user_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Each call returns a new policy with a 50,000 ms timeout. retry rethrows every error, so
     * Volley never resends: a slow or failed request goes straight to the error listener. The
     * reported retry count of 50000 therefore never leads to a resend.
     */
    private RetryPolicy retryPolicy() {
        return new RetryPolicy() {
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
        };
    }
}
