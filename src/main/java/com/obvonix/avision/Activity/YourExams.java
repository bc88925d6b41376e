/*
 * Fetches the student's courses on creation and again on each intent sent to the running screen,
 * then shows them in a filterable list. Each reply builds a new adapter, and the search box's
 * watcher filters whichever adapter is current as the text changes. While parsing, the course with
 * priority "1" is stored in ActivityPREF exam_id and exam_name and in Const.EXAM_NAME, so screens
 * that read those get the latest primary course.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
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
import com.obvonix.avision.Adapters.YourExamAdapter_updated;
import com.obvonix.avision.Pojo.ExamSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's target courses from URL_EXAMCHOOSER, most wanted first, in
 * YourExamAdapter_updated: a row opens YourExamAfter, its check makes that course the primary one
 * (COURSE_PRIORITY) and opens this list again. The primary course (priority "1") becomes
 * ActivityPREF exam_id, which the test, practice and previous-year screens send.
 */
public class YourExams extends AppCompatActivity {

    RecyclerView rv_your_exams;
    EditText et_search_exam;
    AVLoadingIndicatorView avl;
    /**
     * Null until the first successful reply; a reload swaps in a new, unfiltered adapter until the
     * search text changes again.
     */
    YourExamAdapter_updated yourExamAdapter;
    /**
     * Set to this activity in onCreate and used by the callbacks for toasts and the adapter.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_exams);
        context = YourExams.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Your Exams");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        avl = findViewById(R.id.avl);
        rv_your_exams = findViewById(R.id.rv_your_exams);
        rv_your_exams.setLayoutManager(new LinearLayoutManager(context));
        et_search_exam = findViewById(R.id.et_search_exam);
        et_search_exam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first reply arrives does nothing, because there is no adapter
                // to filter yet.
                if (yourExamAdapter != null) {
                    // Runs on every character change with the box's full current text.
                    yourExamAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getYourExams();
    }

    /** Declared singleTop: the adapter's check opens this screen again, which reloads the list. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The running screen receives the new intent here instead of being recreated, so the list
        // is refetched in place.
        getYourExams();
    }

    private void getYourExams() {
        // Shown for each load, including reloads from onNewIntent.
        avl.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_EXAMCHOOSER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        avl.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-200 reply shows the server's message and keeps any earlier
                            // adapter.
                            if (!jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("course_list");
                            ArrayList<ExamSetterGetter> exams = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ExamSetterGetter exam = new ExamSetterGetter();
                                exam.setCourses_id(object.getString("course_id"));
                                exam.setCourses_name(object.getString("course_name"));
                                // The icon and exam list are optional and default to "";
                                // course_id, course_name and priority are required, and a missing
                                // one ends the parse.
                                exam.setCourses_icon(object.optString("course_icon"));
                                exam.setExamList(object.optString("exam_list"));
                                exam.setPriority(object.getString("priority"));
                                // Compared as a string, so only exactly "1" counts; if several
                                // rows have "1", each overwrites the stored values and the last
                                // such row in the reply wins.
                                if (exam.getPriority().equals("1")) {
                                    // apply() saves in the background; the values are visible to
                                    // later reads of ActivityPREF at once.
                                    getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).edit()
                                            .putString("exam_id", exam.getCourses_id())
                                            .putString("exam_name", exam.getCourses_name()).apply();
                                    // A static field, so every screen reading Const.EXAM_NAME sees
                                    // the change in this process.
                                    Const.EXAM_NAME = exam.getCourses_name();
                                }
                                exams.add(exam);
                            }
                            yourExamAdapter = new YourExamAdapter_updated(context, exams);
                            rv_your_exams.setAdapter(yourExamAdapter);
                        } catch (JSONException e) {
                            // A parse failure is only logged; the loader is already hidden and the
                            // old list stays.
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
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                // Falls back to "" when no user_id is stored.
                params.put("user_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 50000 ms per attempt.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Has no effect on retrying, which retry() below decides.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing ends the request at its first failure and goes to the error listener.
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
