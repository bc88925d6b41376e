/*
 * Shows a list of test topics fetched from the server for the exam id saved in shared preferences.
 * onCreateView sets up the list, loader and retry views, then calls getFullTest right away when
 * online. The retry image, the retry text, the swipe gesture and the host activity's refresh
 * callback all lead to the same getFullTest. That method posts exam_id; on a 200 status it refills
 * the shared fullTestTopics list and binds a new FullTestTopicAdapter to it, and other outcomes
 * swap the list for the no-data image. Volley runs the callbacks on the main thread, so they
 * update views directly.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.obvonix.avision.Adapters.FullTestTopicAdapter;
import com.obvonix.avision.Pojo.QuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullTestFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Reused for every load and cleared only after a 200 response, so a failed or non-200 reply
     * leaves the previous contents in place.
     */
    ArrayList<QuizTopic> fullTestTopics = new ArrayList<>();
    private AVLoadingIndicatorView av_courses_loader;
    private TextView tryAgainText;
    private ImageView noDataImage;
    SwipeRefreshLayout swipe_container;

    Context context;
    FullTestTopicAdapter fullTestTopicAdapter;
    Timer timedTask;
    Handler handler;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preliragment, container, false);
        context = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.free_test_recycle);
        swipe_container = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // false keeps items in normal top-to-bottom order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Stops the list from passing nested scroll events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        av_courses_loader = view.findViewById(R.id.av_courses_loader);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        av_courses_loader.setVisibility(View.GONE);
        pref = getActivity().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.commit();


        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again on each tap, so a retry while offline only shows a
                // toast and leaves the views as they are.
                boolean internet = InternetCheck.isInternetOn(Objects.requireNonNull(getContext()));
                if (internet) {
                    getFullTest();
                } else {

                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean internet = InternetCheck.isInternetOn(Objects.requireNonNull(getContext()));
                if (internet) {
                    getFullTest();
                } else {

                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // The first load happens here on view creation; offline, nothing is requested and the list
        // stays empty until a retry, swipe or activity refresh.
        boolean internet = InternetCheck.isInternetOn(Objects.requireNonNull(getContext()));
        if (internet) {
            getFullTest();
        } else {
            TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and av_courses_loader shows the reload's
                // progress instead; unlike the tap handlers, the swipe does not check connectivity
                // first.
                swipe_container.setRefreshing(false);
                getFullTest();

            }
        });

        // The cast requires the host to be HomeNewActivity; any other activity throws
        // ClassCastException here.
        HomeNewActivity homeActivity = (HomeNewActivity) getActivity();

        (homeActivity).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
                getFullTest();
            }
        });
        return view;
    }

    /**
     * Resets the screen to a loading state, then queues a POST whose outcome decides which of the
     * list, the no-data image and the loader stay visible. Each call builds a new request, so
     * several refreshes can overlap, and whichever answers last sets the final view state.
     */
    void getFullTest() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        av_courses_loader.show();
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_FREE_TEST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String statusCode = obj.getString("status_code");
                    // The value is discarded, but reading it still makes the field required: a
                    // reply without "message" throws JSONException before the status is checked.
                    obj.getString("message");
                    Log.e("onResponse: ", statusCode);
                    // Compared as text; for example {"status_code":"404",...} takes the else
                    // branch and shows the no-data image.
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = obj.getJSONArray("question_list");
                        fullTestTopics.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            QuizTopic quizTopic = new QuizTopic();
                            // Every field is read with getString, so an entry missing category_id,
                            // category_name or total_quiz aborts the loop into the catch block
                            // with the list only partly filled.
                            quizTopic.setCategory_id(jsonObject.getString("category_id"));
                            quizTopic.setCategory_name(jsonObject.getString("category_name"));
                            quizTopic.setTotal_quiz(jsonObject.getString("total_quiz"));
                            fullTestTopics.add(quizTopic);
                        }
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // A fresh adapter is bound each time over the same list object; a
                        // question_list with three entries shows three rows.
                        fullTestTopicAdapter = new FullTestTopicAdapter(getContext(), fullTestTopics);
                        recyclerView.setAdapter(fullTestTopicAdapter);

                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    av_courses_loader.hide();
                } catch (JSONException e) {
                    // On a parse failure the list is hidden and the clickable no-data image is shown
                    // so the user can retry.
                    e.printStackTrace();
                    if (fullTestTopicAdapter != null) {
                        fullTestTopicAdapter.notifyDataSetChanged();
                    }
                    noDataImage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    av_courses_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error, including a timeout, shows the no-data image, which
                // is clickable to retry.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                av_courses_loader.hide();
            }

        }) {
            // Volley calls this while building the POST body and form-encodes the returned map.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                SharedPreferences pref = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Hashtable rejects null values, so if no exam_id was stored, the put below throws
                // NullPointerException.
                String exam_id = pref.getString("exam_id", null);
                params.put("exam_id", exam_id);
                Log.d("FullTest", "getParams: " + params);

                return params;
            }
        };
        // In milliseconds: each attempt may wait up to 50 seconds before Volley reports a timeout.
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
