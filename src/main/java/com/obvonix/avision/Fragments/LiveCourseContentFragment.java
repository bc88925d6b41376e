/*
 * Lists the curriculum subjects of the course whose id is held in Const.COURSE_ID. onCreateView
 * sets up a vertical list and, when online, calls getCourseCurriculumSubject once. There is no
 * swipe or retry path, so starting offline leaves the list empty until the fragment is recreated.
 * The request posts product_id; on a 200 status it fills curriculumSubjectList and binds a
 * CourseCurriculumAdapter, and any other status shows the server's message in a toast.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.CourseCurriculumAdapter;
import com.obvonix.avision.Pojo.CourseCurriculumSubjectGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseContentFragment extends Fragment {

    private RecyclerView rv_topic_name;
    /**
     * Cleared only on a 200 status, so a failed load keeps whatever the list held before.
     */
    private ArrayList<CourseCurriculumSubjectGetSet> curriculumSubjectList = new ArrayList<>();
    private ProgressBar loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_course_content, container, false);

        loading = view.findViewById(R.id.loading);
        rv_topic_name = (RecyclerView) view.findViewById(R.id.rv_topic_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_topic_name.setLayoutManager(layoutManager);

        // Connectivity is checked with the application context from FacebookSdk rather than with
        // this fragment's context.
        boolean internet = InternetCheck.isInternetOn(Objects.requireNonNull(FacebookSdk.getApplicationContext()));
        if (internet) {

            getCourseCurriculumSubject();

        } else {

            TastyToast.makeText(getActivity(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }


        return view;
    }

    /**
     * Shows the progress bar, then queues the POST; every outcome below hides the bar again.
     */
    private void getCourseCurriculumSubject() {

        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.COURSE_CURRICULUM_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing so the bar goes away even if the JSON is
                            // malformed.
                            loading.setVisibility(View.GONE);
                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            // Read before the status check, so "message" is required even on
                            // success; without it the whole reply falls into the catch block.
                            String message = obj.getString("message");

                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = obj.getJSONArray("subject_list");
                                curriculumSubjectList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CourseCurriculumSubjectGetSet subjectGetSet = new CourseCurriculumSubjectGetSet();

                                    // Each subject needs three string fields; a missing one aborts
                                    // parsing, leaving the list partly filled and no adapter bound
                                    // for this load.
                                    subjectGetSet.setSubject_id(jsonObject.getString("subject_id"));
                                    subjectGetSet.setSubject_name(jsonObject.getString("subject_name"));
                                    subjectGetSet.setLive_class(jsonObject.getString("live_class"));

                                    curriculumSubjectList.add(subjectGetSet);

                                }
                                CourseCurriculumAdapter curriculumSubjectAdapter = new CourseCurriculumAdapter(getContext(), curriculumSubjectList);
                                rv_topic_name.setAdapter(curriculumSubjectAdapter);

                            } else {

                                // For a non-200 reply the user sees the server's own message text,
                                // and the list keeps its previous adapter.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only hide the bar; no message is shown.
                loading.setVisibility(View.GONE);

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();

                // Read when Volley builds the body, so Const.COURSE_ID must be set by then; a null
                // id makes Hashtable.put throw NullPointerException.
                params.put("product_id", Const.COURSE_ID);

                Log.d("TAG", "getParams: Const.COURSE_ID" + Const.COURSE_ID);


                return params;
            }
        };

        // In milliseconds: each attempt waits up to 50 seconds before timing out.
        int socketTimeout = 50000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);


    }

}
