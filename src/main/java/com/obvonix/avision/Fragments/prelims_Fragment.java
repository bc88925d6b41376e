/*
 * Loads the subject list of the course in Const.COURSE_ID with a POST request and shows it in a
 * vertical RecyclerView through CourseCurriculumAdapter, with a progress bar during the request.
 * onCreateView sets up the list and starts getCourseCurriculumSubject only when the device is
 * online. When offline it shows a toast and the list stays empty, because nothing here retries.
 * The response callback either fills curriculumSubjectList and attaches the adapter, or shows the
 * server's message when the status is not 200.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class prelims_Fragment extends Fragment {
    private RecyclerView rv_topic_name;
    /**
     * Cleared and refilled on each successful response, so it never holds items from two
     * responses.
     */
    private ArrayList<CourseCurriculumSubjectGetSet> curriculumSubjectList = new ArrayList<>();
    private ProgressBar loading;

    public prelims_Fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_course_content, container, false);

        loading = view.findViewById(R.id.loading);
        rv_topic_name = view.findViewById(R.id.rv_topic_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_topic_name.setLayoutManager(layoutManager);

        // Connectivity is checked with the application context from FacebookSdk, not with the
        // fragment's own context.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(FacebookSdk.getApplicationContext()))) {
            getCourseCurriculumSubject();
        } else {
            TastyToast.makeText(getActivity(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        return view;
    }

    /**
     * Shows the progress bar and then queues the request; every callback path below hides it
     * again.
     */
    private void getCourseCurriculumSubject() {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.COURSE_CURRICULUM_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing so the bar also disappears when the status is
                            // not 200.
                            loading.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            // message is read before the status check, so a response without it
                            // throws even on status 200 and lands in the catch, leaving the list
                            // unchanged.
                            String message = jsonObject.getString("message");

                            // Compared as text and ignoring case; anything other than "200" shows
                            // the server message as a toast.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("subject_list");
                                curriculumSubjectList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectSubject = jsonArray.getJSONObject(i);
                                    CourseCurriculumSubjectGetSet subjectGetSet = new CourseCurriculumSubjectGetSet();
                                    subjectGetSet.setSubject_id(jsonObjectSubject.getString("subject_id"));
                                    subjectGetSet.setSubject_name(jsonObjectSubject.getString("subject_name"));
                                    subjectGetSet.setLive_class(jsonObjectSubject.getString("live_class"));
                                    curriculumSubjectList.add(subjectGetSet);
                                }

                                // A new adapter is attached on each success, replacing any earlier
                                // one.
                                CourseCurriculumAdapter adapter = new CourseCurriculumAdapter(getContext(), curriculumSubjectList);
                                rv_topic_name.setAdapter(adapter);
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // For malformed JSON, the only visible effect is the hidden progress
                            // bar.
                            loading.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure shows nothing except the progress bar disappearing; the list
                        // keeps its previous contents.
                        loading.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new Hashtable<>();
                headers.put("product_id", Const.COURSE_ID);
                return headers;
            }
        };

        // Same policy as the video list: each attempt may wait up to 50000 ms, and retry()
        // rethrows the error, so a failed attempt is not repeated.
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

        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
