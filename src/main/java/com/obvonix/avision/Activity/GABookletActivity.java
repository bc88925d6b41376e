/*
 * Loads a list of booklet entries from a web service and shows them in a vertical RecyclerView
 * through MagazineAdapter. onCreate wires the views and starts the first load if the device is
 * online; swipe-to-refresh, the try-again text and the no-data image all call getGAbooklet again.
 * getGAbooklet shows a shimmer skeleton, posts a Volley request and, on a 200 status, rebuilds
 * classList from the JSON and attaches a fresh adapter. A non-200 status, a JSON parse failure or
 * a network error instead shows the no-data image and try-again text, and every outcome hides the
 * skeleton.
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
import com.android.volley.Response;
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

public class GABookletActivity extends AppCompatActivity
{
    Toolbar toolbar;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    public LayoutInflater inflater;

    TextView toolbar_title;
    Context context;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipe_container;
    /**
     * Reused for each parsed item; every entry added to classList is a new instance.
     */
    private MagazineSetterGetter setterGetter;
    /**
     * This same list object is passed to each new MagazineAdapter, so it is cleared and refilled
     * in place on every successful load.
     */
    private List<MagazineSetterGetter> classList = new ArrayList<>();
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gabooklet);

        context = this;
        toolbar = findViewById(R.id.toolbar);
        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbar_title TextView shows
        // Const.ST_ZONE_NAME instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(Const.ST_ZONE_NAME);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        recyclerView = findViewById(R.id.class_schedule_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling so the list does not run its own nested scroll inside the
        // surrounding swipe layout.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        av_exam_loader = findViewById(R.id.av_caf_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);

        swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the shimmer skeleton that getGAbooklet
                // shows is the only loading indicator.
                swipe_container.setRefreshing(false);
                getGAbooklet();
            }
        });
        tryAgainText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Both retry controls check connectivity first and only toast when offline,
                // leaving the current views as they are.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getGAbooklet();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getGAbooklet();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        // The initial load happens only when online; offline, the list stays empty and the retry
        // controls are not made visible.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context)))
        {
            getGAbooklet();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * With show true, clears any previous placeholders and inflates 11 skeleton rows (x runs 0
     * through 10 inclusive), then starts the shimmer; removeAllViews keeps repeated calls from
     * stacking rows. With false it only stops and hides the shimmer container.
     */
    public void showSkeleton(final boolean show) {
        if (show) {
            skeletonLayout.removeAllViews();
            for (int x = 0; x <= 10; x++) {
                ViewGroup skeletonView =
                        (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_magazine, null);
                skeletonLayout.addView(skeletonView);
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
     * Fades the given view in over 1000 ms while the skeleton fades out over the same time, then
     * calls showSkeleton(false), which removes the placeholder rows.
     */
    public void animateReplaceSkeleton(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0);
        v.animate().alpha(1).setDuration(1000).start();
        skeletonLayout.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(false);
            }
        }).start();
    }
    /**
     * Divides the display height in pixels by the spacing_20dp dimension, which getDimension
     * returns already converted to pixels.
     */
    public int getSkeletonRowCount(Context context) {
        int deviceHeight = getDeviceHeight(context);
        int cardSize = (int) getResources().getDimension(R.dimen.spacing_20dp);
        return (int) Math.ceil(deviceHeight / cardSize);
    }
    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    private void getGAbooklet()
    {
        Log.e("Get all link", "called");
        // Retry controls are hidden before the skeleton appears so a previous failure state does
        // not show through during the new request.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        showSkeleton(true);
        // A POST with no overridden parameters or body; Volley delivers both callbacks on the main
        // thread, so they can update views directly.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.GA_BOOKLET,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response",response);
                            // getString throws JSONException if status_code or message is absent,
                            // sending control to the catch branch and the retry controls.
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // The status is compared as text, so "200" in the JSON matches whether
                            // it was sent as a string or a number.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("ga_booklet");
                                // Items are parsed into a separate list first, so classList is
                                // only replaced once every item has been read.
                                List<MagazineSetterGetter> parsedList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Every item must have title, pdf_url, created_date and
                                    // image_url; one missing key aborts the whole parse, and
                                    // classList keeps the previous load's items.
                                    JSONObject actor = jsonArray.getJSONObject(i);
                                    setterGetter = new MagazineSetterGetter();
                                    setterGetter.setTitle(actor.getString("title"));
                                    setterGetter.setDownloadLink(actor.getString("pdf_url"));
                                    setterGetter.setMagagine_date(actor.getString("created_date"));
                                    setterGetter.setMagagine_img(actor.getString("image_url"));
                                    parsedList.add(setterGetter);
                                }
                                // A 200 response with an empty ga_booklet array still lands here,
                                // giving an empty list with no no-data image.
                                noDataImage.setVisibility(View.GONE);
                                tryAgainText.setVisibility(View.GONE);
                                // A new adapter is built on every successful load instead of
                                // notifying an existing one.
                                classList.clear();
                                classList.addAll(parsedList);
                                MagazineAdapter magazineAdapter = new MagazineAdapter(context, classList);
                                recyclerView.setAdapter(magazineAdapter);
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                            // Runs after both the success and non-200 branches, so the skeleton is
                            // hidden whichever status came back.
                            showSkeleton(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Error 1 ", e.getMessage());
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            showSkeleton(false);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf guards the log call, since the error message may be null.
                Log.e("Error", String.valueOf(error.getMessage()));
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                showSkeleton(false);
            }
        });
        // Each attempt gets a 50000 ms timeout, and retry rethrows the error, so a failed attempt
        // goes to the error listener.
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
        // The request goes onto the shared queue from AppWebService, obtained with the application
        // context rather than the activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
