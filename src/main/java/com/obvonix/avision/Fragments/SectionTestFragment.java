/*
 * Loads a subject list from the server and shows it as a vertical list. When the view is created,
 * a POST to the subject endpoint is sent if the device is online. The same fetch runs on
 * pull-to-refresh and when the user taps the no-data image or the try-again text. A 200 reply is
 * parsed from subject_list into SubjectsGetSet items that rebuild the shared classList and feed a
 * fresh adapter. Any other status, a parse failure or a network error shows the no-data image and
 * try-again text instead, and the loader is hidden on every outcome.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Adapters.SectionTestAdapter;
import com.obvonix.avision.Pojo.SubjectsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionTestFragment extends Fragment {
private RecyclerView recyclerView;
private AVLoadingIndicatorView av_exam_loader;
private ImageView noDataImage;
private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
SectionTestAdapter sectionTestAdapter;
    /**
     * Reused across fetches and cleared before each refill, so a repeated fetch never duplicates
     * rows.
     */
    private List<SubjectsGetSet> classList = new ArrayList<>();


    public SectionTestFragment() {


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section_test, container, false);
        recyclerView = rootView.findViewById(R.id.class_schedule_list);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        av_exam_loader = rootView.findViewById(R.id.av_caf_loader);
        noDataImage = rootView.findViewById(R.id.no_data_image);tryAgainText = rootView.findViewById(R.id.try_again_text);
        // Shown at once because the first fetch starts inside onCreateView. If the device is
        // offline there, no fetch runs and the loader stays up until a later fetch hides it.
        av_exam_loader.setVisibility(View.VISIBLE);
        swipe_container = (SwipeRefreshLayout)rootView. findViewById(R.id.swipe_container);
        // Both retry targets run the same online check as the first load. A tap while offline only
        // shows a toast and leaves the error views in place.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                    getSectionTestLink();
                }else{
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                    getSectionTestLink();
                }else{
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
            getSectionTestLink();
        }else{
            TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped straight away; progress for the new fetch is shown
                // by av_exam_loader instead.
                swipe_container.setRefreshing(false);
                getSectionTestLink();
            }
        });



        HomeNewActivity homeNewActivity = ((HomeNewActivity)getActivity());
        ((HomeNewActivity)getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        return rootView;
    }
    /**
     * Sends the subject request and drives the loading and error views. It is private and called
     * only from onCreateView and its listeners, so the views it touches are already inflated.
     */
    private void getSectionTestLink() {
        Log.e("Get all link","called");
        // Hiding the error views first keeps them from showing under the loader during a retry.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, UrlsAvision.URL_SUBJECT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Log.e("Response", response);
                    String status_code = obj.getString("status_code");
                    String message = obj.getString("message");
                    // status_code is read as text and compared with "200", ignoring case; any
                    // other value, such as "404", takes the else branch. A missing status_code or
                    // message key throws JSONException and ends in the catch.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = obj.getJSONArray("subject_list");
                        classList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subjectObj = jsonArray.getJSONObject(i);
                            // Each entry must have both type_id and type_name. One missing key
                            // aborts the loop, leaving classList partly filled, the adapter
                            // unchanged and the error views shown.
                            SubjectsGetSet subject = new SubjectsGetSet(subjectObj.getString("type_id"),subjectObj.getString("type_name"));
                            classList.add(subject);
                        }
                            noDataImage.setVisibility(View.GONE);
                            tryAgainText.setVisibility(View.GONE);
                        // A new adapter is built on every success instead of notifying the old
                        // one, so the list always reflects the freshly filled classList.
                        sectionTestAdapter = new SectionTestAdapter(getContext(), classList);
                        recyclerView.setAdapter(sectionTestAdapter);
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                    // Placed after both branches so the loader disappears whether or not data
                    // arrived.
                    av_exam_loader.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error 1 ", e.getMessage());
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    av_exam_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts included, show the same retry views as a non-200
                // status.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request carries no form fields, so the endpoint gets an empty POST body.
                Map<String, String> params = new Hashtable<String, String>();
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
        // Added to the app-wide request queue; the listeners above run when it completes.
        AppWebService.getInstance(getContext())
                .addToRequestQueue(sr);
    }
}
