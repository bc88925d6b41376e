/*
 * Shows the logged-in student's tests, fetched from UrlsAvision.SCHOLARSHIP_TEST_LIST, in a
 * vertical list. onCreate only builds the toolbar and the list. The fetch runs from onResume, so
 * the list reloads each time the screen comes back to the front, provided InternetCheck reports a
 * connection. getScholarshipTestList posts the student id from SharedPreferences, parses the reply
 * into scholarshipTestList and sets a new EnrollTestListAdapter over it, with pb_loading shown
 * while the call is running.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.EnrollTestListAdapter;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrolledTestListActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView rv_test_list;
    /**
     * Reused across fetches and cleared before each successful parse, so repeated onResume calls
     * do not stack duplicate rows.
     */
    private ArrayList<TestSeriesTestListGetSet> scholarshipTestList = new ArrayList<>();
    private EnrollTestListAdapter enrollTestListAdapter;
    private ProgressBar pb_loading;
    Toolbar toolbar;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_test_list);

        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Test Name");
        // Back navigation always opens HomeNewActivity and finishes this screen, instead of
        // returning to whatever screen was below it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HomeNewActivity.class));
                EnrolledTestListActivity.this.finish();
            }
        });

        rv_test_list = findViewById(R.id.rv_test_list);
        rv_test_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        pb_loading = findViewById(R.id.pb_loading);
    }

    /**
     * Public so it can be called again. Each call queues a new POST on the shared AppWebService
     * queue.
     */
    public void getScholarshipTestList() {
        pb_loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SCHOLARSHIP_TEST_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing, so the spinner disappears for both the
                            // success branch and the message branch; the catch hides it again for
                            // the parse-failure path.
                            pb_loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // getString returns the value as text, so both "200" and a numeric 200
                            // in the JSON pass this check. Any other code shows the server's
                            // message as a toast.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("test_list");
                                scholarshipTestList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject innerObject = jsonArray.getJSONObject(i);

                                    TestSeriesTestListGetSet testListGetSet = new TestSeriesTestListGetSet();
                                    testListGetSet.setQuiz_id(innerObject.getString("quiz_id"));
                                    testListGetSet.setQuiz_name(innerObject.getString("quiz_name"));
                                    testListGetSet.setNo_of_qs(innerObject.getString("no_of_qs"));
                                    testListGetSet.setDuration(innerObject.getString("duration"));
                                    testListGetSet.setChangable(innerObject.getString("changable"));
                                    // Every test is given a correct mark of "1" here rather than a
                                    // value from the reply.
                                    testListGetSet.setCorrect_mark("1");
                                    // The integer "status" field drives the row's button state. A
                                    // missing or non-integer value throws JSONException, which
                                    // stops the parse at this test.
                                    testListGetSet.setBtn_status_new(innerObject.getInt("status"));

                                    scholarshipTestList.add(testListGetSet);
                                }
                                // A new adapter is built on every successful fetch rather than
                                // notifying the old one.
                                enrollTestListAdapter = new EnrollTestListAdapter(context, scholarshipTestList);
                                rv_test_list.setAdapter(enrollTestListAdapter);

                            } else {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb_loading.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb_loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable refuses null values, so a "user_id" must already be stored in the
                // "ActivityPREF" preferences; without it, put throws.
                SharedPreferences prefs = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = prefs.getString("user_id", null);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("student_id", user_id);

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
                throw error;

            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen refreshes the list. Without a connection, only a toast is shown and the old list
        // stays.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getScholarshipTestList();
        } else {
            TastyToast.makeText(context, "No internet", Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
