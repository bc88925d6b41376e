/*
 * The courses screen that home's banner slider opens in R.id.main_fragment. It loads the live
 * courses (LIVE_COURSE_PRODUCT) into a list of LiveCourseProductAdapter cards, shows
 * every video course in a VideoCourseFragment strip, and loads the video course list
 * (VIDEO_COURSE_LIST) to build its tabs: the first page, VideoCourseAllCourseFragment, lists every
 * product; each further course_tab entry gets a page of its own, VideoCourseTabTwoFragment for the
 * third entry (the tab it always shows) and VideoCourseTabOneFragment for the others (the tab at
 * the pager's position). VideoCourseTabOneFragment fetches only when asked, so a page of it is
 * asked to load whenever it is selected.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Adapters.LiveCourseProductAdapter;
import com.obvonix.avision.Adapters.ViewPagerAdapter;
import com.obvonix.avision.Pojo.LiveCourseProductGetSet;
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

/**
 * Sends two independent POST requests as soon as its view is made. Both carry the saved user_id as
 * student_id, and both use the same single-attempt, 50000 ms policy from retryPolicy(). The
 * live-course reply either fills a vertical list or shows the server's message in its place. The
 * video-course reply fills videoCourseProductList and turns each course_tab entry into a titled
 * pager page, after which the tab strip is attached to the pager. The page listener registered in
 * onCreateView relies on videoCoursePagerAdapter, which exists only after that second reply has
 * been parsed.
 */
public class LiveVideoCourseFragment extends Fragment {

    private ProgressBar pb_live_courses;
    private TextView tv_no_live_course;
    private RecyclerView rv_live_course_products;
    private TabLayout tab_video_courses;
    private ViewPager vp_video_courses;
    /**
     * Assigned only inside the video-course reply handler. The page listener reads it, which works
     * because a page can only be selected after setAdapter has run with it.
     */
    private ViewPagerAdapter videoCoursePagerAdapter;
    private ArrayList<LiveCourseProductGetSet> liveCourseProductList = new ArrayList<>();
    /**
     * Filled completely before any tab page is made, so the first page gets the full product list.
     */
    private ArrayList<VideoCourseProductGetSet> videoCourseProductList = new ArrayList<>();
    /**
     * Holds one course_id per course_tab entry, in tab order. This one list instance goes to every
     * VideoCourseTabOneFragment page and is cleared and refilled in place.
     */
    private ArrayList<String> tab_id_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_and_video_courses, container, false);
        pb_live_courses = view.findViewById(R.id.pb_live_courses);
        tv_no_live_course = view.findViewById(R.id.tv_no_live_course);
        rv_live_course_products = view.findViewById(R.id.rv_live_course_products);
        rv_live_course_products.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        tab_video_courses = view.findViewById(R.id.tab_video_courses);
        vp_video_courses = view.findViewById(R.id.vp_video_courses);
        vp_video_courses.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Asks the adapter for the page at the newly selected position. The listener fires
                // only after the pager has an adapter, and by then this field is set.
                Fragment page = videoCoursePagerAdapter.getItem(position);
                // The all-courses and TabTwo pages are never reloaded here. A TabOne page whose
                // view is still null has not been laid out yet and is skipped.
                if (page instanceof VideoCourseTabOneFragment && page.getView() != null) {
                    ((VideoCourseTabOneFragment) page).getAllVideoCourseProducts();
                }
            }
        });

        // Added through the child fragment manager into this view's container, so the strip is
        // tied to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_video_course_strip, new VideoCourseFragment()).commit();
        // Both requests are queued at once and update separate views, so their replies may arrive
        // in either order.
        getLiveCourseProducts();
        getVideoCourseTabs();
        return view;
    }

    private void getLiveCourseProducts() {
        pb_live_courses.setVisibility(View.VISIBLE);
        // Taken now for getParams, which Volley calls later when it builds the body. By then
        // getContext() may already be returning null.
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.LIVE_COURSE_PRODUCT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing so the bar disappears even when the parse
                            // below fails.
                            pb_live_courses.setVisibility(View.GONE);
                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            // message is required: a reply that lacks it throws into the catch
                            // even with status 200.
                            String message = obj.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray result = obj.getJSONArray("result");
                                // Cleared only on a 200 reply, then refilled and wrapped in a new
                                // adapter.
                                liveCourseProductList.clear();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject course = result.getJSONObject(i);
                                    LiveCourseProductGetSet liveCourse = new LiveCourseProductGetSet();
                                    liveCourse.setCourse_id(course.getString("course_id"));
                                    liveCourse.setCourse_title(course.getString("course_title"));
                                    liveCourse.setCourse_image(course.getString("course_image"));
                                    liveCourse.setCourse_start_date(course.getString("course_start_date"));
                                    liveCourse.setCourse_price(course.getString("course_price"));
                                    liveCourse.setCourse_offer_price(course.getString("course_offer_price"));
                                    liveCourse.setValidity(course.getString("validity"));
                                    liveCourse.setProduct_type(course.getString("product_type"));
                                    liveCourse.setLive_class(course.getString("live_class"));
                                    liveCourse.setMock_test(course.getString("mock_test"));
                                    liveCourse.setPdf_notes(course.getString("pdf_notes"));
                                    liveCourse.setPractice_question(course.getString("practice_question"));
                                    liveCourseProductList.add(liveCourse);
                                }
                                // Hides a no-course message left over from an earlier reply.
                                tv_no_live_course.setVisibility(View.GONE);
                                rv_live_course_products.setAdapter(new LiveCourseProductAdapter(getContext(), liveCourseProductList));
                            } else {
                                // A non-200 reply shows the server's message text in place of the
                                // list.
                                tv_no_live_course.setText(message);
                                tv_no_live_course.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb_live_courses.setVisibility(View.GONE);
                            // On a parse failure or a network failure the view appears with
                            // whatever text it already holds, because no server message is
                            // available on these paths.
                            tv_no_live_course.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb_live_courses.setVisibility(View.GONE);
                tv_no_live_course.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // Hashtable refuses null values, so the null default for a missing user_id makes
                // put throw NullPointerException.
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("LiveCourse", "getParams: " + params);
                return params;
            }
        };
        // retryPolicy() builds a fresh policy object for each request.
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the video course products and their tabs, then builds the tab pages.
     */
    private void getVideoCourseTabs() {
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIDEO_COURSE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            // message is required here too. Without it, the catch shows the
                            // generic toast and no pages are built.
                            String message = obj.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray course_tab = obj.getJSONArray("course_tab");
                                // Both arrays are required. The result array is parsed into
                                // products before any page is built.
                                JSONArray result = obj.getJSONArray("result");
                                videoCourseProductList.clear();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject courseObj = result.getJSONObject(i);
                                    VideoCourseProductGetSet product = new VideoCourseProductGetSet();
                                    product.setCourse_id(courseObj.getString("course_id"));
                                    product.setPayment_status(courseObj.getString("payment_status"));
                                    product.setCourse_title(courseObj.getString("course_title"));
                                    product.setCourse_image(courseObj.getString("course_image"));
                                    product.setCourse_new_image(courseObj.getString("course_new_image"));
                                    product.setProduct_desc(courseObj.getString("product_desc"));
                                    product.setOriginal_price(courseObj.getString("original_price"));
                                    product.setOffer_price(courseObj.getString("offer_price"));
                                    product.setVideo_tab_id(courseObj.getString("video_tab_id"));
                                    // Only exam_name is taken from each exam entry. An empty
                                    // exam_list_arr gives the product an empty list.
                                    JSONArray exam_list_arr = courseObj.getJSONArray("exam_list_arr");
                                    ArrayList<VideoCourseExamListGetSet> examList = new ArrayList<>();
                                    for (int j = 0; j < exam_list_arr.length(); j++) {
                                        VideoCourseExamListGetSet exam = new VideoCourseExamListGetSet();
                                        exam.setExam_name(exam_list_arr.getJSONObject(j).getString("exam_name"));
                                        examList.add(exam);
                                    }
                                    product.setExam_list_arr(examList);
                                    videoCourseProductList.add(product);
                                }

                                // A new adapter on the child fragment manager is made for each
                                // successful reply, and every page is built before the adapter is
                                // attached.
                                videoCoursePagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                                tab_id_list.clear();
                                for (int i = 0; i < course_tab.length(); i++) {
                                    JSONObject tab = course_tab.getJSONObject(i);
                                    // course_id is required for each tab. The title below uses
                                    // optString, so a tab without course_name gets a blank title
                                    // instead of an exception.
                                    tab_id_list.add(tab.getString("course_id"));
                                    Fragment page;
                                    // The page type depends only on the index. With four tabs,
                                    // index 0 gets the all-courses page, index 2 a TabTwo page,
                                    // and indexes 1 and 3 a TabOne page each. With two tabs, no
                                    // TabTwo page exists.
                                    if (i == 0) {
                                        page = new VideoCourseAllCourseFragment(videoCourseProductList);
                                    } else if (i == 2) {
                                        page = new VideoCourseTabTwoFragment();
                                    } else {
                                        // Every TabOne page receives the pager and the whole
                                        // shared tab id list, not just its own id.
                                        page = new VideoCourseTabOneFragment(vp_video_courses, tab_id_list);
                                    }
                                    videoCoursePagerAdapter.addFragment(page, tab.optString("course_name"));
                                }
                                // Attached only after every tab has parsed. An exception partway
                                // through leaves the pager without an adapter and the tab strip
                                // empty.
                                vp_video_courses.setAdapter(videoCoursePagerAdapter);
                                // setupWithViewPager makes one tab for each adapter page and
                                // replaces any tabs already in the strip.
                                tab_video_courses.setupWithViewPager(vp_video_courses);
                            } else {
                                // The server's message appears as a toast, and the pager is left
                                // as it was.
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // appContext keeps the toast usable if the fragment was detached
                            // before the reply arrived.
                            Toast.makeText(appContext, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs on a network failure or a timeout after the single attempt, and no
                // pages are built.
                Toast.makeText(appContext, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("VideoCourse", "getParams: " + params);
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Each attempt may take up to 50000 ms, and the reported retry count is fixed. retry()
     * rethrows the error, so Volley makes no second attempt and calls the error listener after the
     * first failure.
     */
    private RetryPolicy retryPolicy() {
        return new RetryPolicy() {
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
        };
    }
}
