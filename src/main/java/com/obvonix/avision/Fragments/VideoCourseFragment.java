/*
 * Lists every video course product for the signed-in student in a horizontal list. onCreateView
 * wires up the views and immediately calls getAllVideoCourseProducts. That method POSTs the
 * student id read from the "ActivityPREF" shared preferences and parses "result" into
 * VideoCourseProductGetSet objects, each carrying its own list of exam names. On success the
 * no-data text is hidden and a fresh VideoCourseProductAdapter is bound; a non-200 status,
 * malformed JSON or a network error shows the no-data view instead.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.VideoCourseProductAdapter;
import com.obvonix.avision.Pojo.VideoCourseExamListGetSet;
import com.obvonix.avision.Pojo.VideoCourseProductGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseFragment extends Fragment {

    private RecyclerView rv_video_course;
    private TextView tv_no_data;
    /**
     * Toggled through setVisibility rather than ContentLoadingProgressBar's show and hide.
     */
    private ContentLoadingProgressBar loading;

    /**
     * Reused across responses and cleared before each refill, so a second load replaces products
     * rather than appending them.
     */
    private ArrayList<VideoCourseProductGetSet> videoCourseProductList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_course, container, false);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        loading = view.findViewById(R.id.loading);

        // The list id and layout are the ones from fragment_live_video_course, inflated above.
        rv_video_course = view.findViewById(R.id.rv_live_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_video_course.setLayoutManager(layoutManager);

        // Runs on every view creation with no connectivity check; without a network the request
        // fails into the error listener, which shows the no-data view.
        getAllVideoCourseProducts();
        return view;
    }

    /**
     * Builds the product list from the VIDEO_COURSE_LIST response and binds it to rv_video_course,
     * switching tv_no_data to match the outcome.
     */
    void getAllVideoCourseProducts() {
        loading.setVisibility(View.VISIBLE);
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden first so the loader is gone on both status branches and
                            // before any parse error.
                            loading.setVisibility(View.GONE);

                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            String message = obj.getString("message");
                            // Any status_code other than "200", compared ignoring case, is treated
                            // as no data and reported with the server message.
                            if (status_code.equalsIgnoreCase("200")) {

                                JSONArray result = obj.getJSONArray("result");
                                /*product POJO list*/
                                videoCourseProductList.clear();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject sideJson = result.getJSONObject(i);

                                    VideoCourseProductGetSet videoCourseProductGetSet = new VideoCourseProductGetSet();
                                    videoCourseProductGetSet.setCourse_id(sideJson.getString("course_id"));
                                    videoCourseProductGetSet.setCourse_title(sideJson.getString("course_title"));
                                    videoCourseProductGetSet.setCourse_image(sideJson.getString("course_image"));
                                    videoCourseProductGetSet.setCourse_new_image(sideJson.getString("course_new_image"));
                                    videoCourseProductGetSet.setPayment_status(sideJson.getString("payment_status"));
                                    videoCourseProductGetSet.setProduct_desc(sideJson.getString("product_desc"));
                                    videoCourseProductGetSet.setOriginal_price(sideJson.getString("original_price"));
                                    videoCourseProductGetSet.setOffer_price(sideJson.getString("offer_price"));

                                    /*exam list json array*/
                                    JSONArray side_menu = sideJson.getJSONArray("exam_list_arr");

                                    /*exam list POJO list*/
                                    ArrayList<VideoCourseExamListGetSet> videoCourseExamListGetSets = new ArrayList<>();
                                    // The list is created fresh for each product, so every product
                                    // owns its exam names; for example, two exams in the array
                                    // give a list of size two.
                                    videoCourseExamListGetSets.clear();
                                    for (int x = 0; x < side_menu.length(); x++) {
                                        JSONObject sideMenuJson = side_menu.getJSONObject(x);

                                        VideoCourseExamListGetSet videoCourseExamListGetSet = new VideoCourseExamListGetSet();
                                        videoCourseExamListGetSet.setExam_name(sideMenuJson.getString("exam_name"));

                                        videoCourseExamListGetSets.add(videoCourseExamListGetSet);
                                    }
                                    /*Set exam list POJO into product POJO*/
                                    videoCourseProductGetSet.setExam_list_arr(videoCourseExamListGetSets);

                                    /*Add product POJO into product POJO array list*/
                                    videoCourseProductList.add(videoCourseProductGetSet);

                                }

                                // Put ArrayList inside ArrayList into recyclerview
                                tv_no_data.setVisibility(View.GONE);
                                // An empty result still hides the no-data text and binds an empty
                                // adapter, leaving a blank list.
                                VideoCourseProductAdapter videoCourseProductAdapter = new VideoCourseProductAdapter(getContext(), videoCourseProductList);
                                rv_video_course.setAdapter(videoCourseProductAdapter);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                // The server message is shown twice: as the no-data text and as a
                                // toast.
                                tv_no_data.setText(message);

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                            // The no-data view becomes visible but keeps whatever text it last
                            // had.
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.GONE);
                // Network errors show the no-data view with its existing text and no toast.
                tv_no_data.setVisibility(View.VISIBLE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // Preferences are read when Volley builds the request body, not when the request
                // is queued, through the application context captured beforehand.
                SharedPreferences preferences1 = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Returns null when no user_id was saved, and Hashtable.put below then throws a
                // NullPointerException.
                String userId = preferences1.getString("user_id", null);

                params.put("student_id", userId);

                Log.d("FullTest", "getParams: " + params);
                return params;
            }

        };

        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt gets a 50000 ms socket timeout.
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
        };
        stringRequest.setRetryPolicy(policy);
        // Queued on the shared AppWebService queue, whose responses Volley delivers on the main
        // thread.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
