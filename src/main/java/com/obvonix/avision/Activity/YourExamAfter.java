/*
 * Takes the course id and name from the launching intent, uses the name as the toolbar title and
 * posts the id to fetch that course's exams. Each exam_list entry becomes an ExamModel holding
 * only a name and an optional image, and the list goes to a new YourExamAfterAdapter. The
 * empty-state text appears when no exams come back or the reply can't be parsed; a network failure
 * hides the loader and shows a toast.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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
import com.obvonix.avision.Adapters.YourExamAfterAdapter;
import com.obvonix.avision.Pojo.ExamModel;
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

/**
 * The exams of one course (extras course_id, course_name from a YourExams row), as
 * YOUR_EXAM_AFTER lists them, in a YourExamAfterAdapter.
 */
public class YourExamAfter extends AppCompatActivity {

    RecyclerView rv_exam_after;
    TextView tv_no_exam;
    /**
     * Shown when the request starts and hidden at the top of both callbacks.
     */
    AVLoadingIndicatorView avl;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_exam_after);
        context = YourExamAfter.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is not installed as the action bar, so its title and navigation are set on
        // it directly.
        toolbar.setTitle(getIntent().getStringExtra("course_name"));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        avl = findViewById(R.id.avl);
        tv_no_exam = findViewById(R.id.tv_no_exam);
        rv_exam_after = findViewById(R.id.rv_exam_after);
        rv_exam_after.setLayoutManager(new LinearLayoutManager(context));
        // The course_id extra goes straight into the request parameters.
        getExams(getIntent().getStringExtra("course_id"));
    }

    private void getExams(final String course_id) {
        avl.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.YOUR_EXAM_AFTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        avl.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // No status check: the reply is read for exam_list directly, and a
                            // reply without it goes to the catch and shows the empty text.
                            JSONArray jsonArray = jsonObject.getJSONArray("exam_list");
                            // A new local list for each reply; nothing is kept between requests.
                            ArrayList<ExamModel> exams = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ExamModel exam = new ExamModel();
                                exam.setSub_category_name(object.getString("sub_category_name"));
                                // optString gives "" for a missing image, while a missing name
                                // throws and ends the parse.
                                exam.setSub_category_image(object.optString("sub_category_image"));
                                exams.add(exam);
                            }
                            tv_no_exam.setVisibility(exams.isEmpty() ? View.VISIBLE : View.GONE);
                            rv_exam_after.setAdapter(new YourExamAfterAdapter(context, exams));
                        } catch (JSONException e) {
                            // The loader is already hidden here; the failure is not logged.
                            tv_no_exam.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avl.hide();
                        // The empty-state text keeps whatever visibility it had before.
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                // Hashtable rejects null values, so the course_id extra must be present for the
                // request to be built.
                params.put("course_id", course_id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 50000 ms, a 50-second wait per attempt.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Has no effect on retrying, which retry() below decides.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing means no resend: the first failure goes to the error listener.
                throw error;
            }
        });
        // Queued on the app-wide queue from AppWebService.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
