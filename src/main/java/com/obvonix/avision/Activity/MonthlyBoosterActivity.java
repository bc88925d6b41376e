/*
 * Shows a vertical list of magazine entries fetched from a POST endpoint, with a shimmering
 * placeholder while loading and a tappable no-data image plus retry text on failure. onCreate
 * binds the toolbar, list, pull-to-refresh and both retry views, then fetches once if the device
 * is online. getMagazineLink hides the failure views and shows the skeleton before queuing a
 * Volley request. Its callbacks parse the JSON into classList, attach a fresh MagazineAdapter and
 * stop the shimmer. Every path touches the shared view fields, so onCreate must bind them before
 * any fetch runs.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.MagazineAdapter;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyBoosterActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    public LinearLayout skeletonLayout;
    public ShimmerLayout shimmer;
    public LayoutInflater inflater;

    /**
     * Reused across fetches and cleared only after a 200 status is parsed, so a failed refresh
     * leaves the earlier rows in place.
     */
    private List<MagazineSetterGetter> classList = new ArrayList<>();
    /**
     * Reassigned to a new object for each array item; it holds no state between fetches.
     */
    private MagazineSetterGetter setterGetter;
    SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_assignment);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        // showSkeleton uses this inflater to build the placeholder rows, so it must be set before
        // the first fetch.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The title is read from a static value once, at creation; later changes to it are not
        // shown.
        toolbar_title.setText(Const.ST_ZONE_NAME);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.class_schedule_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);

        //pull to refresh
        swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off at once because the skeleton serves as the loading
                // indicator. Unlike the two retry views, this path fetches without checking for a
                // connection.
                swipe_container.setRefreshing(false);
                getMagazineLink();
            }
        });

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is assigned at the top of onCreate, so requireNonNull only guards
                // against that order changing.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getMagazineLink();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getMagazineLink();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // The first load runs only when online; offline, just the toast appears and the list stays
        // empty until the user taps retry or pulls to refresh.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getMagazineLink();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private void getMagazineLink() {

        Log.e("Get all link", "called");

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        // The failure views are hidden before the skeleton appears, so a retry never shows both at
        // once.
        showSkeleton(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.MONTHLY_BOOSTER,
                response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("Response", response);
                        // getString throws JSONException when a key is missing, and the unused
                        // message lookup below does too, so a response without "message" ends in
                        // the catch block even when the status is 200.
                        String status = jsonObject.getString("status_code");
                        jsonObject.getString("message");
                        // The status arrives as a string; any value other than "200" shows the
                        // failure views and keeps the old list.
                        if (status.equalsIgnoreCase("200")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("booster_list");
                            // Items are parsed into a separate list first, so classList is only
                            // replaced once every item has been read.
                            List<MagazineSetterGetter> parsedList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject allmeeting = jsonArray.getJSONObject(i);

                                setterGetter = new MagazineSetterGetter();

                                // The keys must match the server's spelling exactly; one missing
                                // field in any item aborts the whole parse.
                                setterGetter.setTitle(allmeeting.getString("magagine_title"));
                                setterGetter.setDownloadLink(allmeeting.getString("magagine_link"));
                                setterGetter.setMagagine_date(allmeeting.getString("magagine_date"));
                                setterGetter.setMagagine_img(allmeeting.getString("magagine_img"));

                                parsedList.add(setterGetter);
                            }
                            classList.clear();
                            classList.addAll(parsedList);

                            noDataImage.setVisibility(View.GONE);
                            tryAgainText.setVisibility(View.GONE);

                            // A new adapter is set on each success. An empty booster_list gives an
                            // empty list with the failure views still hidden.
                            MagazineAdapter adapter = new MagazineAdapter(context, classList);
                            recyclerView.setAdapter(adapter);

                        } else {
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                        // The shimmer is stopped on every exit: success, non-200 status, parse
                        // error and network error.
                        showSkeleton(false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error 1 ", e.getMessage());
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        showSkeleton(false);
                    }

                },
                error -> {
                    // String.valueOf turns a null error message into the text "null" rather than
                    // passing null to the log.
                    Log.e("Error", String.valueOf(error.getMessage()));
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    showSkeleton(false);
                });
        // Volley reads the timeout in milliseconds, so each attempt waits up to 50 seconds.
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

        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    public void showSkeleton(boolean show) {
        if (show) {

            // Old rows are removed first, so repeated calls do not stack placeholders.
            skeletonLayout.removeAllViews();
            // The bound is inclusive, so 11 rows are inflated (i = 0 to 10), not the count from
            // getSkeletonRowCount.
            for (int i = 0; i <= 10; i++) {
                ViewGroup holder = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_magazine, null);
                skeletonLayout.addView(holder);
            }

            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            // bringToFront draws the placeholders above the list while loading.
            skeletonLayout.bringToFront();
        } else {
            // Hiding only stops and hides the shimmer; skeletonLayout's own visibility and alpha
            // are left as they were.
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Fades newView in while skeletonLayout fades to alpha 0 over the same 1000 ms.
     */
    public void animateReplaceSkeleton(final View newView) {
        newView.setVisibility(View.VISIBLE);
        newView.setAlpha(0f);
        // Animate the new view
        newView.animate()
                .alpha(1f)
                .setDuration(1000)
                .start();
        // Animate the skeleton layout
        skeletonLayout.animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction(new Runnable() {
                    // When the fade ends, this calls showSkeleton(false), which removes the
                    // skeleton.
                    @Override
                    public void run() {
                        showSkeleton(false);

                    }
                })
                .start();
    }

    /**
     * Returns how many rows of the spacing dimension fill the screen height, rounding up so a
     * partial row still counts. For example, with a height of 1920 px and a spacing of 60 px, the
     * result is ceil(32.0) = 32; with 1900 px it is ceil(31.67) = 32.
     */
    public int getSkeletonRowCount(Context context) {
        int deviceHeight = getDeviceHeight(context);
        int spacing = (int) getResources().getDimension(R.dimen.spacing_20dp);
        return (int) Math.ceil((double) deviceHeight / spacing);
    }

    /**
     * The height comes from the display metrics in pixels, so it is given in the same units as the
     * pixel spacing above.
     */
    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
