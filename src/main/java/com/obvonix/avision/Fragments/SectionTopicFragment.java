/*
 * Shows the list of tests for one section. A factory stores the section name, section id and
 * category id on a new instance, and onCreateView only wires up the list, the loader and the
 * empty-state views. Every onResume posts those ids, the year filter held by
 * FreeTestChapterActivity and the stored user and course ids to the test endpoint. A 200 reply is
 * parsed from question_list into TestQuizSetGet items that replace freeTests and feed a fresh
 * adapter. Any other status hides the list and shows the no-data image, while parse and network
 * failures only hide the loader.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Activity.FreeTestChapterActivity;
import com.obvonix.avision.Adapters.FullTestQuizAdapter;
import com.obvonix.avision.Pojo.TestQuizSetGet;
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

public class SectionTopicFragment extends Fragment {
    View view;
    public RecyclerView recyclerView;
    public FullTestQuizAdapter testAdapter;
    LinearLayoutManager linearLayoutManager;
    public ArrayList<TestQuizSetGet> freeTests = new ArrayList<>();
    public ImageView noDataImage;
    /**
     * Default to empty strings, so an instance not made through createInstance posts empty ids.
     */
    String section_name="",section_id="",category_id="";
    private TextView tryAgainText;
    private AVLoadingIndicatorView av_courses_loader;

    /**
     * The values are kept in plain fields and read by onResume each time the fetch runs.
     */
    public static SectionTopicFragment createInstance(String section_name, String section_id, String category_id) {
        SectionTopicFragment fragment = new SectionTopicFragment();
        fragment.section_name = section_name;
        fragment.section_id = section_id;
        fragment.category_id = category_id;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_section_topic, container, false);
        recyclerView = view.findViewById(R.id.free_test_recycle);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        av_courses_loader = view.findViewById(R.id.av_courses_loader);
        return view;
    }
    /**
     * The parameters shadow the fields of the same names, so getParams sends whatever onResume
     * passed in.
     */
    private void getFullTest(String category_id,String section_id) {
        // Shown before the request; every outcome below ends with hide().
        av_courses_loader.show();
        final Context appContext = getContext().getApplicationContext();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlsAvision.URL_TEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status_code = obj.getString("status_code");
                    String msg = obj.getString("message");
                    Log.e("onResponse: ", status_code);
                    // "200" is compared as text, ignoring case. A missing status_code or message
                    // key throws and is caught below.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = obj.getJSONArray("question_list");
                        // Parsed into a separate list and copied into freeTests after the loop,
                        // so a re-fetch on resume replaces the rows instead of appending to them.
                        ArrayList<TestQuizSetGet> parsedTests = new ArrayList<>();
                        noDataImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject testObj = jsonArray.getJSONObject(i);
                            TestQuizSetGet testQuizSetGet = new TestQuizSetGet();
                            // Every entry must carry all eight keys read here. One missing key
                            // throws JSONException, so only the loader is hidden and the adapter
                            // is not replaced.
                            testQuizSetGet.setTest_quiz_id(testObj.getString("quiz_id"));
                            testQuizSetGet.setTest_quiz_name(testObj.getString("quiz_name"));
                            testQuizSetGet.setTest_no_of_qs(testObj.getString("no_of_qs"));
                            testQuizSetGet.setTest_time(testObj.getString("time"));
                            testQuizSetGet.setTest_total_marks(testObj.getString("total_marks"));
                            testQuizSetGet.setTest_changable(testObj.getString("changable"));
                            testQuizSetGet.setTest_status(testObj.getString("status"));
                            testQuizSetGet.setStudent_test_taken_id(testObj.getString("student_test_taken_id"));
                            parsedTests.add(testQuizSetGet);

                        }
                        freeTests.clear();
                        freeTests.addAll(parsedTests);
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        testAdapter = new FullTestQuizAdapter(getContext(), freeTests);
                        recyclerView.setAdapter(testAdapter);
                    } else {
                        // A non-200 reply hides the list and shows the no-data image, keeping the
                        // try-again text hidden.
                        recyclerView.setVisibility(View.GONE);
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.GONE);
                    }
                    av_courses_loader.hide();
                } catch (JSONException e) {
                    // A parse failure leaves every view as it was, except that the loader is
                    // hidden.
                    e.printStackTrace();
                    av_courses_loader.hide();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error likewise only hides the loader, with no empty state shown.
                av_courses_loader.hide();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // category_id and section_id come from the method arguments, while
                // question_year_stat is a static field read at the moment the body is built.
                params.put("category_id", category_id);
                params.put("section_id", section_id);
                params.put("question_year_stat", FreeTestChapterActivity.question_year_stat);
                params.put("limit", "0");
                // user_id and exam_id are read from the ActivityPREF preferences; if a key is
                // absent, getString returns the null default given here.
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                params.put("course_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("exam_id", null));
                Log.d("FreeTestFragment", "getParams: " + params);
                return params;
            }
        };
        // Each attempt gets a 50000 ms timeout.
        sr.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(getActivity())
                .addToRequestQueue(sr);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so the views getFullTest uses exist. The list is
        // fetched again every time the fragment resumes.
        getFullTest(category_id,section_id);
    }
}
