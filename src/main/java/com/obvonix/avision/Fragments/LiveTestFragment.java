/*
 * Lists the live tests available to the signed-in student. It posts the stored user id to the live
 * test endpoint, parses the live_test array into LiveTestSetGet items and shows them through a new
 * LiveTestAdapter. A load runs from onCreateView after a connectivity check, again from onStart,
 * on swipe-to-refresh, and when the try-again text or no-data image is tapped. Every load first
 * hides the empty-state views and shows the loader. A non-200 status or a network error brings the
 * empty-state views back.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.obvonix.avision.Adapters.LiveTestAdapter;
import com.obvonix.avision.Pojo.LiveTestSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTestFragment extends Fragment {

    private RecyclerView recyclerView;
    LiveTestAdapter liveTestAdapter;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;

    /**
     * Reused across loads and cleared only when a 200 response arrives, so a failed load leaves
     * the previous items in place.
     */
    ArrayList<LiveTestSetGet> liveTestTopics = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preliragment, container, false);
        recyclerView = v.findViewById(R.id.free_test_recycle);
        RecyclerView.LayoutManager mLayourManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayourManager);

        // A fixed size lets RecyclerView skip re-measuring itself when items change, and turning
        // off nested scrolling leaves scrolling to the surrounding layout.
        recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        av_courses_loader = v.findViewById(R.id.av_courses_loader);
        noDataImage = v.findViewById(R.id.no_data_image);
        tryAgainText = v.findViewById(R.id.try_again_text);
        av_courses_loader.setVisibility(View.VISIBLE);
        swipe_container = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and av_courses_loader in getLiveTest shows
                // progress instead. Unlike the tap handlers, a swipe loads without checking
                // connectivity.
                swipe_container.setRefreshing(false);
                getLiveTest();
            }
        });
        // Both retry targets check connectivity first and only show a toast when offline.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext())))
                    getLiveTest();
                else
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext())))
                    getLiveTest();
                else
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });

        if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext())))
            getLiveTest();
        else
            TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

        // getActivity() is cast to HomeNewActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        HomeNewActivity activity = (HomeNewActivity) getActivity();
        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        return v;
    }
    /**
     * On first display onStart runs after onCreateView, so two requests are queued, and each
     * return to the started state loads again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getLiveTest();
    }
    private void getLiveTest() {

        // Resets the empty state before every request, so a successful retry does not leave the
        // error views showing.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);

        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_LIVE_TEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status_code");

                            String message = object.getString("message");
                            Log.d("LiveTest", "onResponse: " + response);

                            // Any status_code other than "200" shows the empty-state views but
                            // leaves the current adapter and its items on screen.
                            if (status.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = object.getJSONArray("live_test");
                                // Clearing before the loop keeps a reload from duplicating
                                // entries.
                                liveTestTopics.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    LiveTestSetGet liveTestSetGet = new LiveTestSetGet();

                                    // All ten keys are read with getString. A missing one throws
                                    // JSONException, which skips setting the adapter and shows
                                    // the empty-state views instead.
                                    liveTestSetGet.setLive_quiz_id(obj.getString("quiz_id"));
                                    liveTestSetGet.setLive_quiz_name(obj.getString("quiz_name"));
                                    liveTestSetGet.setLive_category_name(obj.getString("category_name"));
                                    liveTestSetGet.setLive_duration(obj.getString("duration"));
                                    liveTestSetGet.setLive_correct_mark(obj.getString("correct_mark"));
                                    liveTestSetGet.setLive_negative_mark(obj.getString("negative_mark"));
                                    liveTestSetGet.setLive_from_date(obj.getString("from_date"));
                                    liveTestSetGet.setLive_to_date(obj.getString("to_date"));
                                    liveTestSetGet.setLive_no_of_qs(obj.getString("no_of_qs"));
                                    liveTestSetGet.setLive_status(obj.getString("status"));

                                    liveTestTopics.add(liveTestSetGet);
                                }

                                // A new adapter is built on each successful load over the same
                                // reused list.
                                liveTestAdapter = new LiveTestAdapter(getContext(), liveTestTopics);
                                recyclerView.setAdapter(liveTestAdapter);
                            }else {
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                            // Reached for both the 200 and the non-200 branch, but not when
                            // parsing throws.
                            av_courses_loader.hide();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            av_courses_loader.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        av_courses_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // Hashtable rejects null values, so put throws if no user_id is stored in
                // ActivityPREF.
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("LiveTestValue", "getParams: " + params);
                return params;
            }
        };

        // Each attempt waits up to 50000 ms before timing out.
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
