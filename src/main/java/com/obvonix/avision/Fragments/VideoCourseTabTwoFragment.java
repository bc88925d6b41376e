/*
 * Shows the video-course products for one fixed tab, the third entry of the server's course_tab
 * list. onCreateView sets up a vertical RecyclerView and always starts getAllVideoCourseProducts,
 * which posts the stored student id to the course-list endpoint. The response handler takes
 * course_tab[2].course_id as tab_id, parses every product and its exam names from result, and
 * keeps the products whose video_tab_id matches. The loading and no-data views are switched for
 * success, a server-reported failure, a parse failure and a network error.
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

public class VideoCourseTabTwoFragment extends Fragment {

    /**
     * Cleared on each successful parse and passed by reference to a new adapter.
     */
    private ArrayList<VideoCourseProductGetSet> tabProductList = new ArrayList<VideoCourseProductGetSet>();
    private RecyclerView rv_video_course;
    private TextView tv_no_data;
    private ContentLoadingProgressBar loading;
    /**
     * The course_id of course_tab[2]; each product's video_tab_id is compared against it.
     */
    private String tab_id;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_course, container, false);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        loading = view.findViewById(R.id.loading);
        rv_video_course = view.findViewById(R.id.rv_live_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_video_course.setLayoutManager(layoutManager);
        // Unlike a visibility-gated fetch, this request is sent every time the view is created.
        getAllVideoCourseProducts();
        return view;
    }

    void getAllVideoCourseProducts() {
        // Shown here and hidden again on every path through both listeners.
        loading.setVisibility(View.VISIBLE);
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            loading.setVisibility(View.GONE);
                            object = new JSONObject(response);
                            // A missing status_code or message key throws JSONException, and the
                            // catch block then shows the no-data view.
                            String status_code = object.getString("status_code");
                            String message = object.getString("message");
                            // Android's getString turns a numeric status into text, so 200 and
                            // "200" both pass.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray course_tab_array = object.getJSONArray("course_tab");
                                // The index is fixed at 2 and does not depend on the pager. A
                                // response with fewer than three tabs throws here and ends in the
                                // catch block.
                                JSONObject third_tab_object = course_tab_array.getJSONObject(2);
                                tab_id = third_tab_object.getString("course_id");

                                JSONArray course_head_arr = object.getJSONArray("result");
                                // Cleared only after tab_id has been read, so an out-of-range tab
                                // leaves the old products in place.
                                tabProductList.clear();
                                for (int i = 0; i < course_head_arr.length(); i++) {
                                    JSONObject courseObj = course_head_arr.getJSONObject(i);
                                    VideoCourseProductGetSet videoCourseProductGetSet = new VideoCourseProductGetSet();
                                    videoCourseProductGetSet.setCourse_id(courseObj.getString("course_id"));
                                    videoCourseProductGetSet.setPayment_status(courseObj.getString("payment_status"));
                                    videoCourseProductGetSet.setCourse_title(courseObj.getString("course_title"));
                                    videoCourseProductGetSet.setCourse_image(courseObj.getString("course_image"));
                                    videoCourseProductGetSet.setProduct_desc(courseObj.getString("product_desc"));
                                    videoCourseProductGetSet.setCourse_new_image(courseObj.getString("course_new_image"));
                                    videoCourseProductGetSet.setOriginal_price(courseObj.getString("original_price"));
                                    videoCourseProductGetSet.setOffer_price(courseObj.getString("offer_price"));
                                    videoCourseProductGetSet.setVideo_tab_id(courseObj.getString("video_tab_id"));
                                    // Required on every product; a missing array stops the whole
                                    // parse.
                                    JSONArray exam_list_arr = courseObj.getJSONArray("exam_list_arr");
                                    ArrayList<VideoCourseExamListGetSet> examListGetSetArrayList = new ArrayList<>();
                                    examListGetSetArrayList.clear();
                                    for (int j = 0; j < exam_list_arr.length(); j++) {
                                        JSONObject courseExamObj = exam_list_arr.getJSONObject(j);
                                        VideoCourseExamListGetSet videoCourseExamListGetSet = new VideoCourseExamListGetSet();
                                        videoCourseExamListGetSet.setExam_name(courseExamObj.getString("exam_name"));
                                        examListGetSetArrayList.add(videoCourseExamListGetSet);
                                    }
                                    videoCourseProductGetSet.setExam_list_arr(examListGetSetArrayList);

                                    // The filter keeps products whose video_tab_id string exactly
                                    // matches tab_id. For example, with tab_id "12", a product
                                    // tagged "12" is kept and one tagged "012" is not.
                                    if (tab_id.equals(videoCourseProductGetSet.getVideo_tab_id())) {
                                        tabProductList.add(videoCourseProductGetSet);
                                    }
                                }

                                // Hidden even if no product matched, so an empty result shows an
                                // empty list instead of the message.
                                tv_no_data.setVisibility(View.GONE);
                                // A new adapter is created for each response.
                                VideoCourseProductAdapter videoCourseProductAdapter = new VideoCourseProductAdapter(getContext(), tabProductList);
                                rv_video_course.setAdapter(videoCourseProductAdapter);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                // The server-supplied message is shown inline and also as a long
                                // toast.
                                tv_no_data.setText(message);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only the visibility changes, so the text from any earlier server
                            // message remains.
                            loading.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Network errors show the no-data view with its existing text.
                        loading.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
        ) {

            // Runs when Volley builds the body and reads user_id from ActivityPREF at that moment.
            protected Map<String, String> getParams() {
                // Hashtable throws NullPointerException on a null value, so user_id must already
                // be stored.
                Map<String, String> params = new Hashtable<String, String>();
                SharedPreferences pref = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String student_id = pref.getString("user_id",null);
                params.put("student_id",student_id);
                Log.d("FullTest", "getParams: "+params);
                return params;
            }
};

        // Reports a fixed 50000 ms timeout. retry rethrows the error, so a failed attempt is not
        // repeated.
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
        // Sent through the shared AppWebService queue; the listeners run later on the main thread.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
