/*
 * Shows a list of free online tests fetched from the server, with a banner image above it and a
 * shimmering placeholder list while loading. onCreate sets up the toolbar and RecyclerView, then
 * calls getFreeTestList only if the device reports a connection; pull-to-refresh repeats the
 * request. getFreeTestList posts the stored user_id and, on a "200" status, rebuilds freeTestList
 * from the JSON "result" array and attaches a new FreeOnlineTestSectionAdapter. showSkeleton turns
 * the placeholder on when a request starts and off on every outcome, and onDestroy stops the
 * adapter's timer when timer_created is set.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.FreeOnlineTestSectionAdapter;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeOnlineTestSectionActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this screen and outlives any one of
     * them; onDestroy checks it before touching the adapter's timer.
     */
    public static boolean timer_created = false;
    private Context context;
    private RecyclerView rv_free_test;
    /**
     * Backing list passed to the adapter; each successful response clears and refills it, so a
     * refresh replaces rows instead of appending them.
     */
    private ArrayList<TestSeriesTestListGetSet> freeTestList = new ArrayList<>();
    private FreeOnlineTestSectionAdapter freeOnlineTestSectionAdapter;
    private ProgressBar progress_bar;
    private TextView toolbar_title;
    private Toolbar toolbar;
    private ImageView iv_banner;
    private SwipeRefreshLayout swipe_container;

    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    public LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_online_test_section);

        context = this;
        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        // Kept for showSkeleton, which inflates placeholder rows with it each time loading starts.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        swipe_container = findViewById(R.id.swipe_container);
        iv_banner = findViewById(R.id.iv_banner);


        progress_bar = findViewById(R.id.progress_bar);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText("Free Test");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rv_free_test = findViewById(R.id.rv_free_test);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_free_test.setLayoutManager(linearLayoutManager);

        //Calling async API for getting Free test list
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getFreeTestList();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        //Pull to refresh method
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is dismissed at once, because the shimmer placeholder serves
                // as the loading indicator for the new request.
                swipe_container.setRefreshing(false);
                getFreeTestList();
            }
        });
    }

    public void getFreeTestList() {

        // The placeholder appears before the request is queued; the success, parse-failure and
        // error paths below all call showSkeleton(false).
        showSkeleton(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FREE_TEST_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    showSkeleton(false);
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    // The banner is read and loaded before the status check, so it updates even
                    // when the server reports a non-200 status. getString throws if any of these
                    // three keys is missing, which ends in the catch below.
                    String result = jsonObject.getString("banner");

                    // skipMemoryCache makes Picasso fetch again rather than reuse an in-memory
                    // copy, so a refresh picks up a changed banner; a failed load shows the
                    // placeholder drawable.
                    Picasso.with(context).load(result).skipMemoryCache().error(R.drawable.placeholder).into(iv_banner);

                    // The status is compared as text, ignoring case: "200" builds the list, while
                    // for example "404" shows the server's message in a toast.
                    if (statusCode.equalsIgnoreCase("200")){
                        freeTestList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            if(jObject != null){
                                TestSeriesTestListGetSet testSeriesTestListGetSet = new TestSeriesTestListGetSet();
                                testSeriesTestListGetSet.setQuiz_id(jObject.getString("quiz_id"));
                                testSeriesTestListGetSet.setQuiz_name(jObject.getString("quiz_name"));
                                testSeriesTestListGetSet.setNo_of_qs(jObject.getString("no_of_qs"));
                                testSeriesTestListGetSet.setChangable(jObject.getString("changable"));
                                testSeriesTestListGetSet.setDuration(jObject.getString("duration"));
                                testSeriesTestListGetSet.setCorrect_mark(jObject.getString("correct_mark"));
                                testSeriesTestListGetSet.setBtn_status(jObject.getString("btn_status"));
                                // The JSON key "test_taken" fills test_taken_id, and "end_date"
                                // fills test_end_date.
                                testSeriesTestListGetSet.setTest_taken_id(jObject.getString("test_taken"));
                                testSeriesTestListGetSet.setTest_end_date(jObject.getString("end_date"));

                                freeTestList.add(testSeriesTestListGetSet);
                            }
                        }
                        // A new adapter is built on every success, so onDestroy only reaches the
                        // timer of the most recent adapter.
                        freeOnlineTestSectionAdapter = new FreeOnlineTestSectionAdapter(context, freeTestList);
                        rv_free_test.setAdapter(freeOnlineTestSectionAdapter);

                    }else{
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showSkeleton(false);
                    if (freeOnlineTestSectionAdapter != null) freeOnlineTestSectionAdapter.notifyDataSetChanged();
                    TastyToast.makeText(context, "Something went wrong", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors hide the placeholder and show a message; any list already shown stays.
                showSkeleton(false);
                TastyToast.makeText(context, "Something went wrong", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new Hashtable<String, String>();

                // The user_id stored under "ActivityPREF" is sent as the student_id field of the
                // POST body.
                SharedPreferences sp = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = sp.getString("user_id",null);

                map.put("student_id",user_id);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms before it times out.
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
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the static flag is set, the adapter's updateTimer is cancelled so it stops running
        // after this screen is gone.
        if (timer_created){
            //Cancelling timer thread on activity destroy
            if (freeOnlineTestSectionAdapter.updateTimer != null){
                freeOnlineTestSectionAdapter.updateTimer.cancel();
            }
        }
    }

    public void showSkeleton(boolean show) {

        if (show) {

            // Existing rows are removed first, so repeated refreshes do not stack placeholders.
            skeletonLayout.removeAllViews();

            // The loop runs for i from 0 through 10 inclusive, so it adds 11 placeholder rows.
            for (int i = 0; i <= 10; i++) {
                View skeletonView = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_free_test, null);

                skeletonLayout.addView(skeletonView);
            }

            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();

            skeletonLayout.setVisibility(View.VISIBLE);
            // bringToFront draws the placeholder above its sibling views while loading.
            skeletonLayout.bringToFront();

        } else {

            // Only the shimmer container is stopped and set to GONE; skeletonLayout keeps its
            // inflated rows and its own visibility.
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
     }

    /**
     * Fades the given view in from fully transparent over one second while skeletonLayout fades
     * out over the same second; when that fade ends, showSkeleton(false) is called.
     */
    public void animateReplaceSkeleton(View view) {

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate().alpha(1.0f).setDuration(1000).start();

        skeletonLayout.animate().alpha(0.0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(false);
            }
        }).start();
    }

    /**
     * Divides the screen height in pixels by the spacing_20dp dimension cut to whole pixels; for
     * example, a 1920 px screen with a 60 px dimension gives 1920 / 60 = 32 rows.
     */
    public int getSkeletonRowCount(Context context) {

        return (int) Math.ceil(getDeviceHeight(context) / (int) getResources()
                .getDimension(R.dimen.spacing_20dp));
    }

    /**
     * The height comes from the passed context's display metrics and is measured in pixels.
     */
    public int getDeviceHeight(Context context) {

        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
