/*
 * Shows a list of tests for the subcategory and section passed in the launching Intent, fetched
 * from UrlsAvision.PRV_TEST_LIST. onCreate reads the two extras and builds the toolbar and the
 * list. onResume starts the fetch whenever a connection is reported, so the list reloads each time
 * the screen returns to the front. getScholarshipTestList posts sub_cat_id, section_id and the
 * stored student id, turns the "previous_year_quiz_list" array into TestSeriesTestListGetSet rows
 * and shows them through a new EnrollTestListAdapter.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

public class EnrolledTestListActivity_prev extends AppCompatActivity {

    private Context context;
    private RecyclerView rv_test_list;
    private ArrayList<TestSeriesTestListGetSet> scholarshipTestList = new ArrayList<>();
    private EnrollTestListAdapter enrollTestListAdapter;
    private ProgressBar pb_loading;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Both ids are read once in onCreate and sent unchanged with every fetch.
     */
    String sub_catId;
    String section_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_test_list);

        context = this;

        // The launching Intent must carry extras, because getExtras() returns null otherwise and
        // this line throws. A missing key just leaves the id null.
        sub_catId = getIntent().getExtras().getString("sub_catId");
        section_id = getIntent().getExtras().getString("section_id");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Test Name");
        // Back navigation always opens HomeNewActivity and finishes this screen, rather than going
        // back to the screen that launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HomeNewActivity.class));
                EnrolledTestListActivity_prev.this.finish();
            }
        });

        rv_test_list = findViewById(R.id.rv_test_list);
        rv_test_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        pb_loading = findViewById(R.id.pb_loading);
    }


    /**
     * Each call queues a fresh POST on the shared AppWebService queue and shows pb_loading until a
     * reply or an error arrives.
     */
    public void getScholarshipTestList() {
        pb_loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRV_TEST_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pb_loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // The status is compared as text, so a numeric or a string 200 both
                            // count as success. Anything else shows the server's message in a
                            // toast.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("previous_year_quiz_list");
                                // Cleared first so that a reload replaces the rows rather than
                                // appending to the ones from the last resume.
                                scholarshipTestList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject innerObject = jsonArray.getJSONObject(i);

                                    TestSeriesTestListGetSet testListGetSet = new TestSeriesTestListGetSet();
                                    testListGetSet.setQuiz_id(innerObject.getString("quiz_id"));
                                    testListGetSet.setQuiz_name(innerObject.getString("quiz_name"));
                                    testListGetSet.setNo_of_qs(innerObject.getString("no_of_qs"));
                                    testListGetSet.setDuration(innerObject.getString("duration"));
                                    testListGetSet.setChangable(innerObject.getString("changable"));
                                    // The correct mark is fixed at "1" for every test, not taken
                                    // from the reply.
                                    testListGetSet.setCorrect_mark("1");
                                    // Button state comes from "exam_status" here. A missing or
                                    // non-integer value throws JSONException, which the catch
                                    // below logs after hiding the spinner.
                                    testListGetSet.setBtn_status_new(innerObject.getInt("exam_status"));

                                    scholarshipTestList.add(testListGetSet);
                                }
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
                Toast.makeText(getApplicationContext(), "Unable to load tests", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so sub_catId, section_id and the stored "user_id"
                // must all be present, or put throws.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("sub_cat_id", sub_catId);
                params.put("section_id", section_id);
                SharedPreferences prefs = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = prefs.getString("user_id", null);
                params.put("student_id", user_id);
                // Logs the full request parameters, including the student id, on every call.
                Log.d("TAG", "getParams:params_prev " + params);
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
        // Runs on every resume, including the first one, so each return to this screen reloads the
        // list. When offline, only a toast appears.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getScholarshipTestList();
        } else {
            TastyToast.makeText(context, "No internet", Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
