/*
 * Shows the video-course products for the tab the host ViewPager is on when a fetch starts.
 * onCreateView sets up a vertical RecyclerView. It may then call getAllVideoCourseProducts, which
 * saves the pager's current index into tab_position and posts the stored student id to the
 * course-list endpoint through the shared AppWebService queue. The response handler reads the
 * course_tab entry at tab_position to get a course_id, parses every entry of result into product
 * objects with their exam names, and keeps only the products whose video_tab_id equals that id.
 * The progress bar is hidden on every outcome, and the no-data text is switched to match the
 * result.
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
import androidx.viewpager.widget.ViewPager;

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

public class VideoCourseTabOneFragment extends Fragment {

    /**
     * Reused across responses: it is cleared before each parse and passed directly to a new
     * adapter, so the adapter shows this same list instance.
     */
    private ArrayList<VideoCourseProductGetSet> tabOneProductList = new ArrayList<VideoCourseProductGetSet>();
    private RecyclerView rv_video_course;
    private TextView tv_no_data;
    private ContentLoadingProgressBar loading;
    /**
     * Kept so onCreateView can read which page is current; nothing else in this class reads the
     * pager.
     */
    private ViewPager mViewPager;
    /**
     * The course_id of the course_tab entry at tab_position. It is set on each successful response
     * and compared against each product's video_tab_id.
     */
    private String tab_one_id;
    /**
     * Index into the response's course_tab array. It is taken from the pager's current item when
     * a fetch starts, not from this fragment's own page.
     */
    private int tab_position;
    private ArrayList<String> tab_id_list;

    /**
     * Takes no arguments, which the framework needs when it recreates the fragment.
     */
    public VideoCourseTabOneFragment() {

    }

    /**
     * Both arguments are kept as references and used later.
     */
    public VideoCourseTabOneFragment(ViewPager mViewPager, ArrayList<String> tab_id_list) {
        this.mViewPager = mViewPager;
        this.tab_id_list = tab_id_list;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_course, container, false);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        loading = view.findViewById(R.id.loading);
        rv_video_course = view.findViewById(R.id.rv_live_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_video_course.setLayoutManager(layoutManager);

        // The fetch starts here only when isVisible() returns true at this point; otherwise
        // onCreateView sends no request.
        if (isVisible()){
            getAllVideoCourseProducts();
        }
        return view;
    }

    void getAllVideoCourseProducts() {
        // Read when the fetch starts, so the response handler uses the page shown then. For
        // example, if the pager shows page 1, course_tab[1] decides which products are kept.
        tab_position = this.mViewPager.getCurrentItem();
        // Shown before the request is queued; every path in both listeners hides it again.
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
                            // getString throws JSONException when a key is missing. Control then
                            // goes to the catch below, which shows the no-data view.
                            String status_code = object.getString("status_code");
                            String message = object.getString("message");
                            // Compared as text. Android's getString converts a numeric 200 to
                            // "200", so either form matches.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray course_tab_array = object.getJSONArray("course_tab");
                                // getJSONObject throws JSONException when tab_position is past the
                                // end of course_tab, for example index 3 with three tabs. That
                                // case goes to the catch block.
                                JSONObject first_tab_object = course_tab_array.getJSONObject(tab_position);
                                tab_one_id = first_tab_object.getString("course_id");

                                JSONArray course_head_arr = object.getJSONArray("result");
                                // The list is only cleared after the tab id has parsed, so a
                                // failure before this point leaves the previous products in place.
                                tabOneProductList.clear();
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
                                    // Every product must carry an exam_list_arr array, even an
                                    // empty one. A missing key stops the whole parse.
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

                                    // Every product is parsed, but only those whose video_tab_id
                                    // string equals tab_one_id are kept. For example, with tab id
                                    // "7", products tagged "7" stay and products tagged "8" are
                                    // dropped.
                                    if (tab_one_id.equals(videoCourseProductGetSet.getVideo_tab_id())) {
                                        tabOneProductList.add(videoCourseProductGetSet);
                                    }
                                }

                                // Hidden even when the filter keeps zero products, so an empty tab
                                // shows an empty list instead of the message.
                                tv_no_data.setVisibility(View.GONE);
                                // A new adapter is built for each response rather than notifying
                                // an existing one.
                                VideoCourseProductAdapter videoCourseProductAdapter = new VideoCourseProductAdapter(getContext(), tabOneProductList);
                                rv_video_course.setAdapter(videoCourseProductAdapter);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText(message);
                                // The server's message is shown both in the inline text and as a
                                // long toast.
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only visibility changes here, so tv_no_data keeps whatever text it
                            // last had.
                            loading.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Network and server errors show the no-data view without changing its
                        // text.
                        loading.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
        ) {

            // Volley calls this when it builds the request body. It reads user_id from the
            // ActivityPREF preferences each time.
            protected Map<String, String> getParams() {
                // Hashtable throws NullPointerException on a null value, so the put below depends
                // on user_id having been stored before the request is built.
                Map<String, String> params = new Hashtable<String, String>();
                SharedPreferences pref = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String student_id = pref.getString("user_id",null);
                params.put("student_id",student_id);
                Log.d("FullTest", "getParams: "+params);
                return params;
            }
        };

        // getCurrentTimeout gives Volley a 50000 ms timeout. retry rethrows the error, so a failed
        // attempt is not repeated.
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
        // Queued on the app-wide AppWebService queue. Volley delivers the listener callbacks later
        // on the main thread.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
