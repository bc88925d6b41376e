/*
 * Fetches the course list once when the screen opens and fills a SelectCourseAdapter that the
 * search box then narrows. getCourses posts to URL_COURSES through the AppWebService queue and
 * turns course_list into CoursesSetterGetter rows. It keeps the adapter in a field, which is the
 * only state the text watcher and the reply share. A non-"200" status shows the server's message
 * and a failed request shows a generic toast; in both cases the list stays empty.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.SelectCourseAdapter;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of sign-up, opened from LogInActivity: the courses of URL_COURSES in a
 * SelectCourseAdapter, narrowed by the search box; tapping one opens SignUpActivity with its
 * course_name and course_id.
 */
public class SelectCourseActivity extends AppCompatActivity {

    RecyclerView rv_select_course;
    EditText et_search_course;
    AVLoadingIndicatorView avl;
    /**
     * Null until the course list has arrived; the search watcher checks for this.
     */
    SelectCourseAdapter selectCourseAdapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course);
        context = SelectCourseActivity.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Choose your course");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        avl = findViewById(R.id.avl);
        rv_select_course = findViewById(R.id.rv_select_course);
        rv_select_course.setLayoutManager(new LinearLayoutManager(context));
        et_search_course = findViewById(R.id.et_search_course);
        et_search_course.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the courses arrive is not applied. The adapter does not exist
                // yet, and filter is only called again on the next change to the box.
                if (selectCourseAdapter != null) {
                    selectCourseAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getCourses();
    }

    private void getCourses() {
        avl.show();
        // The request carries no form fields; only the URL is posted.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_COURSES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden first on both the reply and the error path, so the loader stops
                        // whichever way the request ends.
                        avl.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("course_list");
                            ArrayList<CoursesSetterGetter> courses = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CoursesSetterGetter course = new CoursesSetterGetter();
                                // course_id and course_name are required: a missing one throws,
                                // the catch only logs it, and no adapter is set. optString turns a
                                // missing course_icon or exam_list into "" instead.
                                course.setCourse_id(object.getString("course_id"));
                                course.setCourse_name(object.getString("course_name"));
                                course.setCourse_icon(object.optString("course_icon"));
                                course.setExam_list(object.optString("exam_list"));
                                courses.add(course);
                            }
                            // Stored in the field before being set on the list, so later
                            // keystrokes can filter it.
                            selectCourseAdapter = new SelectCourseAdapter(context, courses);
                            rv_select_course.setAdapter(selectCourseAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avl.hide();
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                    }
                });
        // Waits up to 50000 ms for a reply. retry throws the error back at once, so a failed or
        // timed-out request is never sent again and goes straight to onErrorResponse; the 50000
        // from getCurrentRetryCount is only what the policy reports.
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
