/*
 * Lists exam notifications for the current course, fetched with a POST to the exam notification
 * URL and shown in a vertical RecyclerView. onCreateView wires the views and the swipe-to-refresh
 * and try-again handlers, then starts the first fetch. Each fetch hides the empty-state views and
 * shows the loader. On reply it either fills the shared list and sets a new adapter, or shows the
 * no-data image and try-again text. onStart copies the saved login details from SharedPreferences
 * into Const statics, or opens the login screen if none were recorded.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.obvonix.avision.Activity.LogInActivity;
import com.obvonix.avision.Adapters.ExamNotiAdapter;
import com.obvonix.avision.Pojo.ExamNotiSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllExamNotificationFragment extends Fragment {

    private Context context;

    /**
     * Reused across fetches. Each successful reply clears it before adding, so a refresh does not
     * duplicate rows.
     */
    private ArrayList<ExamNotiSetterGetter> examNotiSetterGetterArrayList = new ArrayList<>();
    private RecyclerView exam_Noti_recyclerView;
    private ExamNotiAdapter examNotiAdapter;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_exam_notification, container, false);
        context = getActivity();

        av_exam_loader= view.findViewById(R.id.av_exam_loader);
        exam_Noti_recyclerView = view.findViewById(R.id.exam_Noti_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        exam_Noti_recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize says the RecyclerView's size does not depend on the adapter's contents.
        // Turning nested scrolling off keeps the list out of nested scrolling with its parent.
        exam_Noti_recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(exam_Noti_recyclerView, false);

        noDataImage =view.findViewById(R.id.no_data_image);
        tryAgainText =view.findViewById(R.id.try_again_text);

        av_exam_loader.setVisibility(View.VISIBLE);
        swipe_container = view.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; progress for the new fetch is shown by
                // av_exam_loader instead.
                swipe_container.setRefreshing(false);
                getAllExamNotiDetails(); }
        });


        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the try-again text checks connectivity. A swipe fetches without checking
                // and relies on the error listener to show the empty state.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                   getAllExamNotiDetails();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        // The first fetch is queued as soon as the view is built, before onStart runs.
        getAllExamNotiDetails();

        HomeNewActivity mainActivity = (HomeNewActivity) getActivity();

        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the activity_executed flag from the private "ActivityPREF" preferences. When it is
        // true, the stored user fields fill the Const statics, each defaulting to an empty string
        // if absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        boolean activity_executed = sharedPreferences.getBoolean("activity_executed", false);
        if (activity_executed) {
            Const.USER_ID =sharedPreferences.getString("user_id","");
            Const.PROFILENAME =sharedPreferences.getString("user_name", "");
            Const.MOBILENO =sharedPreferences.getString("user_mobile", "");
            Const.EMAILID =sharedPreferences.getString("user_email", "");
            Const.PROFILE_PIC =sharedPreferences.getString("user_pic", "");
        } else {
            // Without the flag, the login activity starts on top and this fragment stays behind
            // it.
            startActivity(new Intent(context, LogInActivity.class));
        }

    }

    private void getAllExamNotiDetails() {
        // Resetting the empty-state views first means a retry starts from a clean screen even
        // after a failed fetch.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_ALL_EXAM_NOTI, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status_code = jsonObject.getString("status_code");
                    jsonObject.getString("message");

                    // status_code is read as a string, so "200" is the only success value. A
                    // missing key throws JSONException, which the catch below handles.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray resultArray = jsonObject.getJSONArray("notification_list");
                        ArrayList<ExamNotiSetterGetter> fetchedList = new ArrayList<>();
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject resultObject = resultArray.getJSONObject(i);
                            ExamNotiSetterGetter examNotiSetterGetter = new ExamNotiSetterGetter();
                            // Every entry needs id, title and img_url. A missing key makes
                            // getString throw, and the catch shows the empty state without setting
                            // an adapter.
                            examNotiSetterGetter.setExam_id(resultObject.getString("id"));
                            examNotiSetterGetter.setExam_name(resultObject.getString("title"));
                            examNotiSetterGetter.setExam_photo(resultObject.getString("img_url"));
                            fetchedList.add(examNotiSetterGetter);
                        }
                        examNotiSetterGetterArrayList.clear();
                        examNotiSetterGetterArrayList.addAll(fetchedList);
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        // A new adapter is set on every success instead of notifying the old one,
                        // so the list always shows the latest reply.
                        examNotiAdapter = new ExamNotiAdapter(context, examNotiSetterGetterArrayList);
                        exam_Noti_recyclerView.setAdapter(examNotiAdapter);

                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                    // Every outcome calls hide(): success, non-200 status, parse error and network
                    // error. The loader therefore never stays visible after a reply.
                    av_exam_loader.hide();

                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    av_exam_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The course id comes from the static Const.FETCHED_COURSES_ID, so it must be set
                // before this fragment fetches. Volley sends these pairs as the form-encoded POST
                // body.
                params.put("course_id", Const.FETCHED_COURSES_ID);
                return params;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        // Each attempt gets a 50000 ms timeout, and getCurrentRetryCount also reports 50000.
        // retry() rethrows the error, so a timeout is not retried and is passed to the error
        // listener.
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

        // Adds the request to the app-wide queue from AppWebService. The listeners above run when
        // the reply or error comes back.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);

    }
}
