/*
 * Lists the class schedules (URL_CLASS_SCHEDULE) under the toolbar title Const.ST_ZONE_NAME.
 * ClassScheduleAdapter opens a schedule as a PDF or downloads its file. Pull-to-refresh, the
 * try-again text and the empty-state image load the list again. ClassAssignmentChapterActivity
 * lists a class assignment's PDFs the same way, through the hooks title, url, putParams, rows and
 * adapter.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.ClassScheduleAdapter;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses change only the hooks. The reply is read through status_code and message, and each
 * row becomes a pair of title and pdf_link.
 */
public class ClassScheduleActivity extends AppCompatActivity {

    protected Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
    /**
     * Cleared and refilled on each 200 reply. This same list object is handed to every new
     * adapter.
     */
    private List<ClassScheduleSetterGetter> scheduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_assignment);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The title hook runs during onCreate. The static values it reads, Const.ST_ZONE_NAME here
        // and Const.CHAPTER_NAME in the subclass, must be set before the screen opens.
        toolbar_title.setText(title());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.class_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once, and av_exam_loader shows progress instead. A
                // pull skips the connectivity check that loadIfOnline makes.
                swipe_container.setRefreshing(false);
                getClassSchedules();
            }
        });
        // One listener serves both empty-state views, and it goes through the connectivity check.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIfOnline();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        loadIfOnline();
    }

    protected String title() {
        return Const.ST_ZONE_NAME;
    }

    protected String url() {
        return UrlsAvision.URL_CLASS_SCHEDULE;
    }

    /** The schedules are asked for with no parameters. */
    protected void putParams(Map<String, String> params) {
    }

    /** The rows of a 200 reply. */
    protected JSONArray rows(JSONObject reply) throws JSONException {
        // A reply without time_table throws here, and the caller turns that into the empty state.
        return reply.getJSONArray("time_table");
    }

    protected RecyclerView.Adapter<?> adapter(List<ClassScheduleSetterGetter> list) {
        return new ClassScheduleAdapter(context, list);
    }

    private void loadIfOnline() {
        if (InternetCheck.isInternetOn(context)) {
            getClassSchedules();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            // When offline, only the loader is hidden; the empty-state views keep whatever
            // visibility they had.
            av_exam_loader.hide();
        }
    }

    /**
     * POST with putParams (none here); status_code "200" fills the list from rows (time_table
     * here), anything else (or a missing key) shows the empty state.
     */
    private void getClassSchedules() {
        // The empty state is hidden before each request. Every failure path below shows it again.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    // The value is not used, but getString throws when message is absent, so such
                    // a reply shows the empty state even with status 200.
                    jsonObject.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        // rows is a hook. ClassAssignmentChapterActivity's version also stores
                        // student_status, so there a 200 reply without that key shows the empty
                        // state.
                        JSONArray jsonArray = rows(jsonObject);
                        scheduleList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject schedule = jsonArray.getJSONObject(i);
                            // Every row needs title and pdf_link. One row missing either ends the
                            // load in the empty state, after the list was already cleared.
                            scheduleList.add(new ClassScheduleSetterGetter(schedule.getString("title"), schedule.getString("pdf_link")));
                        }
                        recyclerView.setAdapter(adapter(scheduleList));
                    } else {
                        // A non-200 status shows the empty state with no toast; the server's
                        // message is not shown.
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                }
                av_exam_loader.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built anew each time Volley asks for it. Here putParams adds nothing, while the
                // subclass adds chapter_id and user_id.
                Map<String, String> params = new HashMap<>();
                putParams(params);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms. retry rethrows the error, so a failure goes
                // straight to the error listener.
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
