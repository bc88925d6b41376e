/*
 * Loads the capsule list with a Volley GET, fills a vertical RecyclerView with one row per
 * capsule, and shows a shimmering skeleton while the request runs. onCreate wires the views and
 * starts the first fetch. Swipe-to-refresh and the try-again text both call getNewJobAlerts, which
 * rebuilds the shared capsule list and sets a fresh adapter on each success. showSkeleton(true)
 * runs before every request, and each path through the response and error listeners ends with
 * showSkeleton(false), so the shimmer stops once an answer or error arrives.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.CapsuleListAdapter;
import com.obvonix.avision.Pojo.CapsuleListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapsuleListActivity extends AppCompatActivity {
    private Context context;
    private ImageView noDataImage;
    private AVLoadingIndicatorView av_exam_loader;
    private CapsuleListAdapter capsuleListAdapter;
    private RecyclerView exam_Noti_recyclerView;
    /**
     * Shared across fetches: it is cleared and refilled on each successful response and handed to
     * the new adapter, so after a success it holds only that response's capsules.
     */
    private ArrayList<CapsuleListGetSet> capsuleListGetSetsList = new ArrayList<>();
    private TextView tryAgainText;
    private StringRequest capsuleRequest;
    TextView toolbar_title;
    Toolbar toolbar;
    SwipeRefreshLayout swipe_container;
    /**
     * These three are set in onCreate and used by showSkeleton, so showSkeleton must not run
     * before onCreate has assigned them.
     */
    public LayoutInflater inflater;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_alert);
        context = this;
        skeletonLayout = (LinearLayout) findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        // Must be assigned before the getNewJobAlerts call at the end of onCreate, because
        // showSkeleton inflates its placeholder rows with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above. Its own
        // title is hidden because toolbar_title shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Capsules");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapsuleListActivity.this.finish();
            }
        });
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_exam_loader);
        exam_Noti_recyclerView = (RecyclerView) findViewById(R.id.exam_Noti_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        exam_Noti_recyclerView.setLayoutManager(linearLayoutManager);
        exam_Noti_recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(exam_Noti_recyclerView, false);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The built-in refresh spinner is dismissed at once because the skeleton shimmer
                // that getNewJobAlerts starts serves as the loading indicator.
                swipe_container.setRefreshing(false);
                getNewJobAlerts();
            }
        });
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path checks connectivity first. Swipe refresh and the first load in
                // onCreate send the request regardless and leave failures to the error listener.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getNewJobAlerts();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        getNewJobAlerts();


    }

    /**
     * Hides the empty-state views, shows the skeleton, then queues a GET to URL_CAPSULE_LIST. The
     * listeners run later on the main thread, as Volley delivers them, and update the views
     * directly.
     */
    public void getNewJobAlerts() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        showSkeleton(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_CAPSULE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("message");
                    // Success needs a status_code whose text is 200, compared ignoring case. Any
                    // other value shows the empty image, the try-again text and the server's
                    // message as a toast.
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray examArray = jsonObject.getJSONArray("capsules");
                        // Cleared before the loop so a refresh replaces the rows rather than
                        // appending. An empty capsules array leaves an empty list, and the
                        // empty-state image stays hidden.
                        capsuleListGetSetsList.clear();
                        for (int i = 0; i < examArray.length(); i++) {
                            JSONObject finalObject = examArray.getJSONObject(i);
                            CapsuleListGetSet examNotificationObject = new CapsuleListGetSet();
                            // title, content, image and link must all be present, or getString
                            // throws. The catch then hides the skeleton without showing the
                            // try-again text.
                            examNotificationObject.setTitle(finalObject.getString("title"));
                            examNotificationObject.setContent(finalObject.getString("content"));
                            examNotificationObject.setImage(finalObject.getString("image"));
                            examNotificationObject.setLink(finalObject.getString("link"));
                            capsuleListGetSetsList.add(examNotificationObject);
                        }
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        // A new adapter is built on every success instead of notifying the old
                        // one, so the RecyclerView always binds the freshly parsed list.
                        capsuleListAdapter = new CapsuleListAdapter(context, capsuleListGetSetsList);
                        exam_Noti_recyclerView.setAdapter(capsuleListAdapter);
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Reached after either branch, so the shimmer stops whether the server
                    // reported success or not.
                    showSkeleton(false);
                } catch (JSONException e) {
                    // A malformed body stops the shimmer and brings the list's adapter up to date
                    // with the partly refilled list. The empty-state image and try-again text stay
                    // hidden, leaving swipe refresh as the way to reload.
                    e.printStackTrace();
                    showSkeleton(false);
                    if (capsuleListAdapter != null) capsuleListAdapter.notifyDataSetChanged();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                showSkeleton(false);

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // The map starts empty, so checkParams returns it unchanged here.
                Map<String, String> param = new HashMap<>();
                return checkParams(param);
            }

            // Replaces null parameter values with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // put on a key that already exists only replaces its value and does not change the
                // map's structure, so the loop over entrySet is not disturbed.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        // getCurrentTimeout gives each attempt 50000 ms before Volley treats it as timed out.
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
        if (capsuleRequest != null) {
            capsuleRequest.cancel();
        }
        capsuleRequest = stringRequest;
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * With true, clears skeletonLayout, inflates 11 placeholder rows (i runs from 0 to 10
     * inclusive), starts and shows the shimmer, and brings the skeleton above its siblings.
     * Clearing first stops repeated calls from stacking rows. With false, it only stops and hides
     * the shimmer and leaves skeletonLayout and its rows as they are.
     */
    public void showSkeleton(boolean isShow) {
        if (isShow) {
            skeletonLayout.removeAllViews();
            for (int i = 0; i <= 10; i++) {

                // Inflated with a null root, so the row is not attached here and is added to
                // skeletonLayout on the next line.
                ViewGroup skeletonGroup = (ViewGroup) this.inflater.inflate(R.layout.skeleton_layout_for_daily_vocab, null);

                skeletonLayout.addView(skeletonGroup);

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
     * Fades actualView in and skeletonLayout out over 1000 ms each. When the skeleton fade ends,
     * it calls showSkeleton(false).
     */
    public void animateReplaceSkeleton(View actualView) {
        actualView.setVisibility(View.VISIBLE);
        actualView.setAlpha(0);
        actualView.animate().alpha(1).setDuration(1000).start();
        skeletonLayout.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(false);

            }
        }).start();
    }

    /**
     * Divides the screen height in pixels by the spacing_20dp dimension in pixels, using int
     * division that drops any remainder. For example, 1920 / 60 gives 32 rows and 2000 / 60 gives
     * 33.
     */
    public int getSkeletonRowCount(Context contextx) {
        int deviceHeight = getDeviceHeight(contextx);
        int height = (int) getResources().getDimension(R.dimen.spacing_20dp);
        int rowCount = (int) Math.ceil((deviceHeight / height));
        return rowCount;
    }

    public int getDeviceHeight(Context contextx) {
        DisplayMetrics displayMetrics = contextx.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    @Override
    protected void onDestroy() {
        if (capsuleRequest != null) {
            capsuleRequest.cancel();
        }
        super.onDestroy();
    }
}
