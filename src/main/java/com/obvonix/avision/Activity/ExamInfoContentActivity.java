/*
 * One exam's information ("inner_course_id", "inner_course_name" extras): a tab for each page of
 * EXAM_INFO_CONTENT, shown by InnerCourseDetailsFragment, and a last "Classroom" tab, TwoFragment,
 * which reads the exam from Const.FETCHED_SUB_COURSES_ID.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Adapters.ViewPagerAdapter;
import com.obvonix.avision.Fragments.InnerCourseDetailsFragment;
import com.obvonix.avision.Fragments.TwoFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamInfoContentActivity extends AppCompatActivity {

    private Context context;
    /**
     * Filled from the intent in onCreate before the request is sent; getParams reads it when the
     * body is built.
     */
    private String inner_course_id = "";
    private ViewPager viewpager;
    private TabLayout recycler_tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_feed_layout);
        context = this;
        inner_course_id = getIntent().getStringExtra("inner_course_id");
        // Written on every open, so the Classroom tab always sees the exam of the most recently
        // opened info screen.
        Const.FETCHED_SUB_COURSES_ID = inner_course_id;
        Const.FETCHED_SUB_COURSES_NAME = getIntent().getStringExtra("inner_course_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference only because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setTitle(Const.FETCHED_SUB_COURSES_NAME);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        viewpager = findViewById(R.id.viewpager);
        recycler_tab_layout = findViewById(R.id.recycler_tab_layout);
        fetchExamInfoContent();
    }

    /**
     * Adds one tab per content page, in reply order, with the page heading as its title, then
     * Classroom last. Two pages give three tabs, and an empty array gives Classroom alone.
     */
    private void showPages(JSONArray pages) throws JSONException {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            adapter.addFragment(new InnerCourseDetailsFragment(page.getString("page_content")), page.getString("page_heading"));
        }
        adapter.addFragment(new TwoFragment(), "Classroom");
        viewpager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter; it is called only after the adapter is set.
        recycler_tab_layout.setupWithViewPager(viewpager);
    }

    private void fetchExamInfoContent() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.EXAM_INFO_CONTENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                showPages(jsonObject.getJSONArray("content_details"));
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                showPages(new JSONArray());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field; the value is the id taken from the intent.
                params.put("inner_course_id", inner_course_id);
                return params;
            }
        };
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
                // Rethrowing stops at the first failure, so the error toast appears without
                // retries.
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
