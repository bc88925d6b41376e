/*
 * Shows a vertical list of video-course products. The one-argument constructor supplies
 * productList, and onCreateView binds it to the RecyclerView, showing the coming-soon text when
 * the list is empty. getAllVideoCourseProducts is a separate path: it shows a shimmer skeleton and
 * POSTs the stored student id. It keeps only the products whose video_tab_id matches the first
 * course tab, then swaps in an adapter over that filtered list. showSkeleton fills and animates
 * the placeholder rows, and animateReplaceSkeleton cross-fades a content view against them.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseAllCourseFragment extends Fragment {
    private ViewPager mViewPager;
    private String tab_id, tab_name;
    private int tab_position;
    public LayoutInflater inflater;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    private RecyclerView rv_video_course;
    private ContentLoadingProgressBar loading;
    private ArrayList<String> tab_id_list;
    private TextView tv_coming_soon, tv_no_data, tv_text;
    private String tab_one_id;
    private ArrayList<VideoCourseProductGetSet> productList;
    /**
     * This list is reused across fetches and cleared before each parse; it holds only the products
     * of the first tab.
     */
    private ArrayList<VideoCourseProductGetSet> tabOneProductList = new ArrayList<>();

    public VideoCourseAllCourseFragment() {
        this.productList = new ArrayList<>();
    }

    // Constructor to accept data through a constructor
    public VideoCourseAllCourseFragment(ArrayList<VideoCourseProductGetSet> productList) {
        // The list is kept by reference, not copied. onCreateView requires it to be non-null;
        // the no-argument constructor provides an empty list.
        this.productList = productList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_course, container, false);

        tv_coming_soon = view.findViewById(R.id.tv_coming_soon);

        // An empty list shows the coming-soon text; productList must not be null here, because
        // size() is called on it directly.
        if (productList.size() > 0) {
            tv_coming_soon.setVisibility(View.GONE);
        } else {
            tv_coming_soon.setVisibility(View.VISIBLE);
        }

        tv_no_data = view.findViewById(R.id.tv_no_data);
        // The progress bar is hidden again only in the fetch failure paths; nothing in the fetch
        // shows it.
        loading = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
        rv_video_course = view.findViewById(R.id.rv_live_course);
        skeletonLayout = view.findViewById(R.id.skeletonLayout);
        shimmer = view.findViewById(R.id.shimmerSkeleton);
        // The inflater is stored for showSkeleton, which inflates placeholder rows outside
        // onCreateView.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_video_course.setLayoutManager(layoutManager);
        rv_video_course.setHasFixedSize(true);

        // The no-data text is hidden up front; only a failed fetch or a non-200 reply shows it.
        tv_no_data.setVisibility(View.GONE);
        // The first adapter shows the constructor's list; a successful getAllVideoCourseProducts
        // later replaces it.
        VideoCourseProductAdapter videoCourseProductAdapter = new VideoCourseProductAdapter(getContext(), productList);
        rv_video_course.setAdapter(videoCourseProductAdapter);


        return view;
    }


    /**
     * This method is package-private and is not invoked within this class. Callers must run it
     * after onCreateView, because it and its listeners use views found there. It shows the
     * skeleton, queues the request and returns at once.
     */
    void getAllVideoCourseProducts() {
        // call shimmer layout
        showSkeleton(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // hide shimmer skeleton
                            showSkeleton(false);
                            JSONObject result_json = new JSONObject(response);
                            String success = result_json.getString("status_code");
                            String message = result_json.getString("message");
                            if (success.equalsIgnoreCase("200")) {

                                JSONArray course_tab = result_json.getJSONArray("course_tab");
                                // Only the first tab's course_id is used. An empty course_tab
                                // array makes getJSONObject(0) throw, which ends in the catch
                                // below with the no-data text.
                                JSONObject tabOneObj = course_tab.getJSONObject(0);
                                tab_one_id = tabOneObj.getString("course_id");

                                JSONArray jsonArray = result_json.getJSONArray("result");
                                tabOneProductList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject singleProductObject = jsonArray.getJSONObject(i);
                                    VideoCourseProductGetSet videoCourseProductGetSet = new VideoCourseProductGetSet();
                                    videoCourseProductGetSet.setCourse_id(singleProductObject.getString("course_id"));
                                    videoCourseProductGetSet.setPayment_status(singleProductObject.getString("payment_status"));
                                    videoCourseProductGetSet.setCourse_title(singleProductObject.getString("course_title"));
                                    videoCourseProductGetSet.setCourse_image(singleProductObject.getString("course_image"));
                                    videoCourseProductGetSet.setCourse_new_image(singleProductObject.getString("course_new_image"));
                                    videoCourseProductGetSet.setProduct_desc(singleProductObject.getString("product_desc"));
                                    videoCourseProductGetSet.setOriginal_price(singleProductObject.getString("original_price"));
                                    videoCourseProductGetSet.setOffer_price(singleProductObject.getString("offer_price"));
                                    videoCourseProductGetSet.setVideo_tab_id(singleProductObject.getString("video_tab_id"));

                                    // Each product carries its own exam list, built fresh per
                                    // product so entries do not leak from one product to the next.
                                    JSONArray JsonExaminArray = singleProductObject.getJSONArray("exam_list_arr");
                                    ArrayList<VideoCourseExamListGetSet> videoCourseExamListGetSetList = new ArrayList<>();
                                    videoCourseExamListGetSetList.clear();
                                    for (int j = 0; j < JsonExaminArray.length(); j++) {
                                        JSONObject singleExamObject = JsonExaminArray.getJSONObject(j);
                                        VideoCourseExamListGetSet videoCourseExamListGetSet = new VideoCourseExamListGetSet();
                                        videoCourseExamListGetSet.setExam_name(singleExamObject.getString("exam_name"));
                                        videoCourseExamListGetSetList.add(videoCourseExamListGetSet);
                                    }
                                    videoCourseProductGetSet.setExam_list_arr(videoCourseExamListGetSetList);

                                    // This is the filter step, using exact string equality. For
                                    // example, if course_tab[0].course_id is "3" and the products
                                    // carry video_tab_id "3", "5" and "3", the first and third are
                                    // kept and the second is dropped.
                                    if (tab_one_id.equals(videoCourseProductGetSet.getVideo_tab_id())) {
                                        tabOneProductList.add(videoCourseProductGetSet);
                                    }
                                }

                                tv_no_data.setVisibility(View.GONE);
                                VideoCourseProductAdapter videoCourseProductAdapter = new VideoCourseProductAdapter(getContext(), tabOneProductList);
                                // This replaces the adapter set in onCreateView, so the
                                // constructor's list is no longer shown after a successful fetch.
                                rv_video_course.setAdapter(videoCourseProductAdapter);
                            } else {
                                // On a non-200 status, the server message goes both into the
                                // no-data text and into a long toast.
                                tv_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText(message);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON gets the same empty state as a network error:
                            // skeleton stopped, progress bar hidden, no-data text shown.
                            showSkeleton(false);
                            loading.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showSkeleton(false);
                        loading.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                // A Hashtable rejects null values, so a user_id must already be stored under
                // ActivityPREF; with the null default, put would throw a NullPointerException.
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", getContext().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE)
                        .getString("user_id", null));

                // The logged map includes the student id that is sent.
                Log.d("FullTest", "getParams: " + params);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as the per-attempt timeout in milliseconds, so each attempt
                // can wait up to 50 seconds.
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

    // call this function to show Shimmer Skeleton
    public void showSkeleton(boolean isAnimate) {
        // On true, the method clears old rows and inflates eleven fresh ones (i runs from 0 to 10
        // inclusive), so repeated calls never stack rows. On false, only the shimmer container is
        // stopped and hidden; skeletonLayout keeps its rows and its own visibility.
        if (isAnimate) {
            skeletonLayout.removeAllViews();
            for (int i = 0; i <= 10; i++) {
                // The local name shadows the field: this.skeletonLayout on the next line is the
                // container, and the local is the new row. The row is inflated with a null parent,
                // so its root layout attributes are not applied when it is added.
                ViewGroup skeletonLayout = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_video_course, null);
                this.skeletonLayout.addView(skeletonLayout);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            // After the loop the name refers to the field again, so this shows the container
            // itself and raises it above its siblings.
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.bringToFront();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs two 1000 ms fades in parallel: the given view goes from transparent to opaque, and
     * skeletonLayout goes from its current alpha to 0. When the fade-out ends, showSkeleton(false)
     * removes the placeholder rows.
     */
    public void animateReplaceSkeleton(View view) {

        // Smoothly show existing Fragment View
        view.setVisibility(View.VISIBLE);
        // Alpha is set to 0 first so the fade always starts from fully transparent, even if the
        // view was already visible.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(1000).start();

        // Find Skeleton View(parent layout) and reference it
        LinearLayout skeleton = skeletonLayout;

        // Smoothly hide Skeleton View
        skeleton.animate().alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                // After the fade out, remove the skeleton
                showSkeleton(false);
            }
        }).start();
    }

    // Get number of required item(skeleton layout) for displaying full block in device screen
    public int getSkeletonRowCount(Context context) {
        // getDimension returns pixels for the current screen density, and the cast drops any
        // fraction.
        int blockHeight = (int) getResources().getDimension(R.dimen.spacing_20dp); // margin height between each skeleton layout

        // For example, a 1920-pixel screen with a 60-pixel block gives 32 rows.
        int rowCount = (int) Math.ceil((double) getDeviceHeight(context) / blockHeight);
        return rowCount;
    }

    public int getDeviceHeight(Context context) {
        // This is the full display height in pixels from the display metrics, not the height of
        // the fragment's own view.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
