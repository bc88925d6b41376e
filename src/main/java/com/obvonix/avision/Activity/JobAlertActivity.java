/*
 * The jobs of one course, chosen in home's course grid (JobAlertAdapter): the exam notifications
 * of Const.FETCHED_COURSES_ID (URL_ALL_EXAM_NOTI) under the course's name, Const.FETCHED_JOB_NAME,
 * drawn by ExamNotiAdapter.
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
import com.obvonix.avision.Adapters.ExamNotiAdapter;
import com.obvonix.avision.Pojo.ExamNotiSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exam notification list is filled only by getCourseNotifications, which runs on open, on
 * swipe refresh and from the Try again text.
 */
public class JobAlertActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView exam_Noti_recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * The activity keeps one list for its whole life, and each response clears it before
     * refilling. A refresh or retry therefore replaces the rows instead of adding to them.
     */
    private final ArrayList<ExamNotiSetterGetter> examNotiSetterGetterArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_alert);
        // The callbacks below need a Context for the adapter and the request queue.
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the separate toolbar_title view shows the course
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(Const.FETCHED_JOB_NAME);

        av_exam_loader = findViewById(R.id.av_exam_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        // Try again repeats the same load; it becomes visible only after a JSON or network
        // failure.
        tryAgainText.setOnClickListener(v -> getCourseNotifications());
        exam_Noti_recyclerView = findViewById(R.id.exam_Noti_recyclerView);
        exam_Noti_recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        SwipeRefreshLayout swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(() -> {
            // The swipe spinner stops at once because av_exam_loader shows progress during the
            // load.
            swipe_container.setRefreshing(false);
            getCourseNotifications();
        });
        getCourseNotifications();
    }

    /**
     * Hides the no-data image and Try again text, shows the loader, then posts course_id. A
     * non-200 status shows only the no-data image, over an empty list. A JSON failure or a network
     * error also shows Try again. The error path leaves the previous adapter in place.
     */
    private void getCourseNotifications() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_ALL_EXAM_NOTI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_exam_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            // The list is cleared before the status check, so a non-200 reply also
                            // empties the screen.
                            examNotiSetterGetterArrayList.clear();
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray resultArray = jsonObject.getJSONArray("notification_list");
                                // Each item needs id, title and img_url. A missing key throws and
                                // jumps to the catch, so no new adapter is set for that response.
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject resultObject = resultArray.getJSONObject(i);
                                    ExamNotiSetterGetter examNotiSetterGetter = new ExamNotiSetterGetter();
                                    examNotiSetterGetter.setExam_id(resultObject.getString("id"));
                                    examNotiSetterGetter.setExam_name(resultObject.getString("title"));
                                    examNotiSetterGetter.setExam_photo(resultObject.getString("img_url"));
                                    examNotiSetterGetterArrayList.add(examNotiSetterGetter);
                                }
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is set even when the list is empty. So a 200 reply
                            // with no notifications shows no rows and no no-data image.
                            exam_Noti_recyclerView.setAdapter(new ExamNotiAdapter(context, examNotiSetterGetterArrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_exam_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The course id comes from the static Const field, so it must be set before this
                // screen opens.
                params.put("course_id", Const.FETCHED_COURSES_ID);
                return params;
            }
        };
        // Each attempt may take up to 50 seconds. retry rethrows the error, so Volley gives up
        // after the first failure whatever the retry count reports.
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
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
