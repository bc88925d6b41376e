/*
 * Lists the chapters and topics of one subject in a live course and keeps the list in step with
 * what the user has watched. onCreate reads subject_name and subject_id from the intent. If a
 * connection is available, getCourseCurriculumDetails posts the course, subject and student ids.
 * It turns subject_details into LiveCourseContentGetSet chapters, each owning a list of
 * LiveCourseContentDetailsGetSet topics, and then attaches a LiveCourseContentAdapter. When the
 * screen returns, onResume copies the watched position from static Const values, which
 * LiveCourseVideoPlayingActivity writes in onPause, into the selected topic and redraws the list.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.LiveCourseContentAdapter;
import com.obvonix.avision.Pojo.LiveCourseContentDetailsGetSet;
import com.obvonix.avision.Pojo.LiveCourseContentGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseContentDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbar_title;

    private Context context;
    private String subject_name;
    private String subject_id;
    private ProgressBar loading;
    private RecyclerView rv_topic_name;
    private LiveCourseContentAdapter courseContentAdapter;
    /**
     * The outer list of chapters; it stays null until the first 200 response is parsed, and
     * onResume relies on that to skip its update.
     */
    private ArrayList<LiveCourseContentGetSet> contentList;
    private SwipeRefreshLayout swipe_container;
    /**
     * Reassigned for each chapter while parsing, so after a load it refers to the last chapter's
     * topics.
     */
    private ArrayList<LiveCourseContentDetailsGetSet> contentDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_content_details);

        context = this;

        Bundle bundle = getIntent().getExtras();
        subject_name = bundle.getString("subject_name");
        subject_id = bundle.getString("subject_id");

        swipe_container = findViewById(R.id.swipe_container);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title =  findViewById(R.id.toolbar_title);
        toolbar_title.setText(subject_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loading =  findViewById(R.id.loading);
        rv_topic_name =  findViewById(R.id.rv_topic_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv_topic_name.setLayoutManager(linearLayoutManager);

        // The list loads only if a connection is found at creation; without one a toast is shown
        // and nothing retries later.
        boolean connected = InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()));

        if (connected) {
            getCourseCurriculumDetails();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the indicator; the list is not requested again.
                swipe_container.setRefreshing(false);
            }
        });
    }

    private void getCourseCurriculumDetails() {

        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.COURSE_CURRICULUM_SUBJECT_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    loading.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);

                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");

                    // For any status other than "200", the server's message is shown and the
                    // existing list, if any, is kept.
                    if(status_code.equalsIgnoreCase("200")){

                        JSONArray subject_details = jsonObject.getJSONArray("subject_details");

                        // A new list is made for each response, so the adapter built below holds
                        // only this response's chapters.
                        contentList = new ArrayList<>();
                        contentList.clear();
                        for (int i = 0; i < subject_details.length(); i++) {
                            JSONObject chapter = subject_details.getJSONObject(i);

                            LiveCourseContentGetSet contentGetSet = new LiveCourseContentGetSet();
                            contentGetSet.setChapter_id(chapter.getString("chapter_id"));
                            contentGetSet.setChapter_name(chapter.getString("chapter_name"));

                            // Every chapter must carry a topic array; a missing one raises
                            // JSONException and abandons the whole response.
                            JSONArray topicArray = chapter.getJSONArray("topic");

                            contentDetailsList = new ArrayList<>();
                            contentDetailsList.clear();

                            for (int j = 0; j < topicArray.length(); j++) {
                                JSONObject jsonObject1 = topicArray.getJSONObject(j);

                                LiveCourseContentDetailsGetSet contentDetailsGetSet = new LiveCourseContentDetailsGetSet();

                                contentDetailsGetSet.setTopic_id(jsonObject1.getString("topic_id"));
                                contentDetailsGetSet.setTopic_name(jsonObject1.getString("topic_name"));
                                contentDetailsGetSet.setDate(jsonObject1.getString("date"));
                                contentDetailsGetSet.setTime(jsonObject1.getString("time"));
                                contentDetailsGetSet.setVdo_url(jsonObject1.getString("vdo_url"));
                                // The video id is filled from topic_id, so both fields hold the
                                // same value.
                                contentDetailsGetSet.setVideo_id(jsonObject1.getString("topic_id"));
                                contentDetailsGetSet.setSeen_status(jsonObject1.getString("seen_status"));
                                contentDetailsGetSet.setEllapsed_time(jsonObject1.getString("ellapsed_time"));
                                contentDetailsGetSet.setTotal_duration(jsonObject1.getString("total_duration"));

                                contentDetailsList.add(contentDetailsGetSet);
                            }

                            contentGetSet.setTopic(contentDetailsList);
                            contentList.add(contentGetSet);
                        }

                        // The adapter is attached only after every chapter parses; if parsing
                        // throws midway, nothing from this response is shown.
                        courseContentAdapter = new LiveCourseContentAdapter(context, contentList);
                        rv_topic_name.setAdapter(courseContentAdapter);
                    }
                    else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    // On malformed JSON only the progress bar is hidden; no message is shown to
                    // the user.
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts likewise just hide the progress bar.
                loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();

                // product_id comes from the static Const.COURSE_ID, not from the intent.
                params.put("product_id", Const.COURSE_ID);
                params.put("subject_id", subject_id);

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Requires a stored user_id in the ActivityPREF preferences: the default here is
                // null, and Hashtable throws NullPointerException on a null value.
                params.put("student_id", sharedPreferences.getString("user_id", null));

                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads the timeout in milliseconds, so each attempt may wait up to 50
                // seconds.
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
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Also runs right after onCreate, before the request has answered, when contentList is still
     * null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Mark the last played topic as seen, with the position reached in the player. Only a
        // topic of this list at those positions whose video the player last showed is marked:
        // other screens set the same positions, and this one resumes from other screens too. For
        // example, with SELECT_DAY_POSITION 1, PLAYING_VIDEO_POSITION 2 and VIDEO_SEEN_SECOND 95,
        // the third topic of the second chapter gets elapsed time "95".
        if (contentList != null && Const.SELECT_DAY_POSITION < contentList.size()
                && Const.PLAYING_VIDEO_POSITION < contentList.get(Const.SELECT_DAY_POSITION).getTopic().size()
                && contentList.get(Const.SELECT_DAY_POSITION).getTopic().get(Const.PLAYING_VIDEO_POSITION).getVideo_id().equals(Const.VIDEO_ID)){
            contentList.get(Const.SELECT_DAY_POSITION).getTopic().get(Const.PLAYING_VIDEO_POSITION).setEllapsed_time(String.valueOf(Const.VIDEO_SEEN_SECOND));
            contentList.get(Const.SELECT_DAY_POSITION).getTopic().get(Const.PLAYING_VIDEO_POSITION).setSeen_status("1");

            // Redraws every row so the updated topic shows its new seen state and position.
            courseContentAdapter.notifyDataSetChanged();
        }
    }
}
