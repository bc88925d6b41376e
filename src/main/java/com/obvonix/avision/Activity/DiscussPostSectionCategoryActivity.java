/*
 * Shows a vertical list of courses fetched from the server as the category step of making a
 * discussion post. onCreate sets up the views and calls getSectionTopic. getSectionTopic posts an
 * empty form to the course endpoint. On a 200 status it rebuilds the shared static courseList and
 * attaches a new adapter over it, and pull-to-refresh runs the same fetch again. onResume reads
 * the static NewDiscussPostActivity.count, so once a later screen has posted and set it, this
 * screen closes as well.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.DiscussPostSectionCategoryAdapter;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussPostSectionCategoryActivity extends AppCompatActivity {

    private RecyclerView rv_post_section_category;
    private SwipeRefreshLayout swipe_container;
    private AVLoadingIndicatorView av_courses_loader;
    /**
     * Static and public, so the list outlives this activity and is the same instance given to
     * every adapter built here; each successful fetch clears and refills it in place.
     */
    public static ArrayList<CoursesSetterGetter> courseList = new ArrayList<>();
    private DiscussPostSectionCategoryAdapter discussPostSectionCategoryAdapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    private TextView tv_next;
    private ImageView iv_back_arrow;
    private Bundle bundle_in_category;
    private String post_text;
    private String image_or_attachment;
    private String user_name;
    private String user_profile_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_section_category_name);

        context = this;

        rv_post_section_category = findViewById(R.id.rv_post_section_category);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_post_section_category.setLayoutManager(layoutManager);
        iv_back_arrow = findViewById(R.id.iv_back_arrow);
        swipe_container = findViewById(R.id.swipe_container);
        av_courses_loader = findViewById(R.id.av_courses_loader);

        tv_next = findViewById(R.id.tv_next);
        // The shared layout has a Next action, but this screen sets no listener for it, so it is
        // hidden.
        tv_next.setVisibility(View.GONE);

        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Fetch CourseSection values from server
        getSectionTopic();

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the response arrives, so a pull
                // only starts the reload and never waits for it.
                swipe_container.setRefreshing(false);
                getSectionTopic();
            }

        });
    }

    //Section topic or category list from server
    private void getSectionTopic() {

        // The form body is empty (see getParams); Volley delivers the response to this listener on
        // the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_COURSE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("FullResponse", "onResponse: " + response);
                            String status_code = jsonObject.optString("status_code");
                            String message = jsonObject.optString("message");

                            // Only a status_code of 200 rebuilds the list; any other value leaves
                            // courseList and the current adapter as they were. optString returns
                            // an empty string for an absent key, which also fails this check.
                            if (status_code.equalsIgnoreCase("200")) {

                                final JSONArray courseArray = jsonObject.getJSONArray("Courses");
                                CoursesSetterGetter coursesSetterGetter;

                                // Clearing before the loop keeps a refresh from appending
                                // duplicates: two loads that each return 3 courses still leave 3
                                // entries, not 6.
                                courseList.clear();

                                for (int i = 0; i < courseArray.length(); i++) {

                                    JSONObject object = courseArray.getJSONObject(i);
                                    coursesSetterGetter = new CoursesSetterGetter();

                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the catch below with courseList holding only the
                                    // entries read so far.
                                    coursesSetterGetter.setCourse_id(object.getString("course_id"));
                                    coursesSetterGetter.setCourse_name(object.getString("course_name"));

                                    courseList.add(coursesSetterGetter);

                                }

                                // A new adapter is attached on every successful load instead of
                                // notifying the old one.
                                discussPostSectionCategoryAdapter = new DiscussPostSectionCategoryAdapter(context, courseList);
                                rv_post_section_category.setAdapter(discussPostSectionCategoryAdapter);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Priority getPriority() {
                // Volley orders its queue by priority, so IMMEDIATE sends this fetch ahead of
                // pending lower-priority requests.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();

                return params;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as milliseconds, so each attempt may wait up to 50 seconds.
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

    @Override
    protected void onResume() {
        super.onResume();

        // count is static state shared with the posting screens. The sub-category screen sets it
        // to 2 after a successful post and backs out, so this screen then resumes with a positive
        // value, sets it to 1 and closes too, unwinding the post flow.
        if (NewDiscussPostActivity.count > 0) {
            NewDiscussPostActivity.count = 1;
            onBackPressed();
        }

    }

}
