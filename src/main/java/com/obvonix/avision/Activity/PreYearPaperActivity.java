/*
 * Shows the previous-year paper categories for the student's course. onCreate sets up the toolbar,
 * the retry views and pull-to-refresh, then calls getQuizTab. getQuizTab posts the stored course
 * and student ids and parses the reply. Each category becomes a TestSeriesTestListGetSet that
 * carries its own section list, and all categories appear in a three-column grid on hr_recyler.
 * The same parse also fills two partial lists that the View All / View less button swaps into that
 * grid. showSkeleton covers the screen with a shimmering placeholder while a request runs, and
 * every outcome of the request turns it off.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.EnrollTestListAdapter;
import com.obvonix.avision.Adapters.ExamPlanAdapter_dates;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreYearPaperActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, btn_ncert_more;
    private final List<MagazineSetterGetter> classList = new ArrayList<>();
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Overwritten for each category in the parse loop, so after a response it holds the name of
     * the last category.
     */
    private String sub_cat_name;
    ExamPlanAdapter_dates fullTestTopicAdapter_dates;
    public LayoutInflater inflater;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    Context context;
    /**
     * Reused as the item under construction in the parse loop, so after the loop it still refers
     * to the last category built.
     */
    private TestSeriesTestListGetSet testSeriesTestListGetSet;
    /**
     * Every category from the last successful response, in reply order; the grid's first adapter
     * is built on this list.
     */
    private final ArrayList<TestSeriesTestListGetSet> scholarshipTestList = new ArrayList<>();
    /**
     * Reassigned to a fresh list for each category, so every category keeps its own section list
     * and none is shared.
     */
    private ArrayList<TestSeriesTestListGetSet> scholarshipTestList_exam = new ArrayList<>();
    /**
     * Categories from index 6 onward of the reply; shown when the button reads View All.
     */
    private final ArrayList<TestSeriesTestListGetSet> scholarshipTestList_exam_new = new ArrayList<>();
    /**
     * The first six categories of the reply (indices 0 to 5); shown when the button reads View
     * less.
     */
    private final ArrayList<TestSeriesTestListGetSet> scholarshipTestList_exam_new_test = new ArrayList<>();
    private EnrollTestListAdapter enrollTestListAdapter;
    private int scroll_position = 0;
    private MagazineSetterGetter setterGetter;
    HashSet<TestSeriesTestListGetSet> hashSet = new HashSet<>();
    SwipeRefreshLayout swipe_container;
    private RecyclerView hr_recyler;

    /**
     * Builds the screen and starts the first load only when the device is online; an offline
     * launch shows a toast and leaves the list empty until a retry tap or a pull to refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_assignment);

        context = this;
        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        btn_ncert_more = findViewById(R.id.btn_ncert_more);
        hr_recyler = findViewById(R.id.hr_recyler);

        // Title bar
        toolbar_title.setText("Previous Year Paper");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.class_schedule_list);
        // This horizontal manager only lasts until a successful response replaces it with a
        // three-column grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        hr_recyler.setLayoutManager(linearLayoutManager);

        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container=(SwipeRefreshLayout)findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner stops at once because the skeleton shimmer acts as
                // the loading indicator during the reload.
                swipe_container.setRefreshing(false);
                // Unlike the retry taps, a pull reloads without checking connectivity, so an
                // offline pull ends in the error listener and shows the retry views.
                getQuizTab();
            }
        });

        // The retry text and the empty-state image both reload only when the device is online.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getQuizTab();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getQuizTab();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getQuizTab();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Hides the empty-state views, shows the skeleton, then queues a POST. Every path through the
     * two listeners, including the JSON catch, ends with showSkeleton(false), so the shimmer never
     * stays up after a reply or a failure.
     */
    private void getQuizTab() {
        Log.e("Get all link_prv_yer","called");
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        showSkeleton(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRE_YR_PPR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Response", response);
                    // getString throws JSONException when status_code is missing, which lands in
                    // the catch block and shows the retry views.
                    final String status_code = jsonObject.getString("status_code");
                    jsonObject.getString("message");

                    // Any status other than the text 200 (compared case-insensitively) is treated
                    // as having no data.
                    if (status_code.equalsIgnoreCase("200")) {

                        JSONArray scheduleArray = jsonObject.getJSONArray("previous_year_test_list");

                        // Cleared before parsing so that a reload replaces the previous results
                        // instead of appending to them.
                        scholarshipTestList.clear();
                        scholarshipTestList_exam_new.clear();
                        scholarshipTestList_exam_new_test.clear();
                        // For a reply of 8 categories, indices 0 to 5 go to the short list and 6
                        // to 7 to the other list, while all 8 go to scholarshipTestList.
                        for (int j = 0; j < scheduleArray.length(); j++) {

                            JSONObject jsonObject1 = scheduleArray.getJSONObject(j);
                            testSeriesTestListGetSet = new TestSeriesTestListGetSet();

                            testSeriesTestListGetSet.setSub_cat_id(jsonObject1.getString("sub_cat_id"));
                            testSeriesTestListGetSet.setSub_category_name(jsonObject1.getString("sub_category_name"));
                            sub_cat_name = jsonObject1.getString("sub_category_name");
                            testSeriesTestListGetSet.setSub_cat_img(jsonObject1.getString("sub_cat_img"));

                            // The first six items go to the short list, the rest to the full list
                            if (j < 6){
                                scholarshipTestList_exam_new_test.add(testSeriesTestListGetSet);
                            }else {
                                scholarshipTestList_exam_new.add(testSeriesTestListGetSet);
                            }

                            scholarshipTestList_exam = new ArrayList<>();
                            scholarshipTestList_exam.clear();
                            // getJSONArray throws if a category has no section_list, which aborts
                            // the whole parse and shows the retry views.
                            JSONArray scheduleArray_exam = jsonObject1.getJSONArray("section_list");
                            for (int i = 0; i < scheduleArray_exam.length(); i++) {

                                JSONObject scheduleObject_exam = scheduleArray_exam.getJSONObject(i);
                                TestSeriesTestListGetSet testSeriesTestListGetSet2 = new TestSeriesTestListGetSet();

                                testSeriesTestListGetSet2.setSection_id(scheduleObject_exam.getString("section_id"));
                                testSeriesTestListGetSet2.setSection_name(scheduleObject_exam.getString("section_name"));

                                scholarshipTestList_exam.add(testSeriesTestListGetSet2);
                            }

                            // The category gets its sections attached before it is added to the
                            // full list.
                            testSeriesTestListGetSet.setExamPlanDetailsArrayList(scholarshipTestList_exam);
                            scholarshipTestList.add(testSeriesTestListGetSet);
                        }

                        // The listener is set again on each successful load. It compares the label
                        // to the exact text View All, so any other label shows the first six. Each
                        // tap flips the label so the next tap shows the other list.
                        btn_ncert_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (btn_ncert_more.getText().toString().equals("View All")){
                                    // Every tap builds a new adapter over the chosen list instead
                                    // of updating the current one.
                                    hr_recyler.setAdapter(new ExamPlanAdapter_dates(context, scholarshipTestList_exam_new));
                                    btn_ncert_more.setText("View less");
                                }else {
                                    hr_recyler.setAdapter(new ExamPlanAdapter_dates(context, scholarshipTestList_exam_new_test));
                                    btn_ncert_more.setText("View All");
                                }
                            }
                        });

                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        // The first adapter after a load shows every category.
                        fullTestTopicAdapter_dates = new ExamPlanAdapter_dates(context, scholarshipTestList);
                        hr_recyler.setAdapter(fullTestTopicAdapter_dates);

                        hr_recyler.setHasFixedSize(true);
                        // A three-column grid replaces the horizontal manager set in onCreate.
                        hr_recyler.setLayoutManager(new GridLayoutManager(context, 3));
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                    showSkeleton(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error 1 ", e.getMessage());
                    if (hr_recyler.getAdapter() != null) {
                        hr_recyler.getAdapter().notifyDataSetChanged();
                    }
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    showSkeleton(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", String.valueOf(error.getMessage()));
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                showSkeleton(false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                params.put("course_id", sharedPreferences.getString("exam_id", null));
                params.put("student_id", sharedPreferences.getString("user_id", null));
                Log.d("VocabDose", "getParams:show_ids " + params);
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE priority lets the queue dispatch this request ahead of lower-priority
                // requests that are waiting.
                return Priority.IMMEDIATE;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // The timeout is in milliseconds, so each attempt waits up to 50 seconds.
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
        // The request goes onto the shared queue from AppWebService, which is built with the
        // application context.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * When shown, the placeholder rows are cleared and 11 are inflated (i runs 0 to 10 inclusive),
     * so repeated calls never stack rows; the shimmer then starts and the skeleton is raised above
     * the list. Hiding only stops and hides the shimmer container and leaves skeletonLayout's own
     * visibility unchanged.
     */
    public void showSkeleton(boolean isShow) {
        if (isShow) {
            skeletonLayout.removeAllViews();
            for (int i = 0; i <= 10; i++) {
                ViewGroup skeleton;
                // Inflating with no parent returns the layout's root view, which addView then
                // attaches.
                skeleton = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_magazine, null);
                skeletonLayout.addView(skeleton);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.bringToFront();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Cross-fades over one second: the given view fades from transparent to opaque while
     * skeletonLayout fades out, and when that fade ends, the end action calls showSkeleton(false).
     */
    public void animateReplaceSkeleton(View last_item) {
        last_item.setVisibility(View.VISIBLE);
        last_item.setAlpha(0f);
        last_item.animate()
                .alpha(1f)
                .setDuration(1000)
                .start();

        skeletonLayout.animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showSkeleton(false);
                    }
                })
                .start();
    }

    public int getDeviceHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Counts the rows needed to fill the screen height, rounded up; for example, a 1920 px screen
     * with a 60 px dimension gives ceil(32.0) = 32.
     */
    public int getSkeletonRowCount(Context context) {
        int deviceHeight = getDeviceHeight(context);
        int rowHeight = (int) getResources().getDimension(R.dimen.spacing_20dp);
        return (int) Math.ceil((double) deviceHeight / rowHeight);
    }
}
