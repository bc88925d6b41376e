/*
 * Shows the files attached to one chapter's assignment. It reads subject, center and chapter ids
 * plus the chapter name from the launching intent, POSTs those ids to the assignment-file
 * endpoint, and lists each returned file URL in a RecyclerView. Every load, whether at startup, on
 * swipe-to-refresh or from the try-again text, goes through getAssignmentFileList. That method
 * hides the empty-state views and covers the list with a shimmering skeleton until the Volley
 * callback either fills a fresh adapter or shows the empty state. The response listener and the
 * skeleton helpers share the inflater, shimmer and skeletonLayout fields, so onCreate must bind
 * them before any load starts.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obvonix.avision.Adapters.AssignmentTopicListAdapter;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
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

public class AssignmentTopicListActivity extends AppCompatActivity {

    public LayoutInflater inflater;
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    private RecyclerView rv_subject_list;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private Toolbar toolbar;
    private TextView toolbar_title,tryAgainText;
    private Context context;
    private String subject_id ,chapter_id,chapter_name,center_id;
    private AssignmentTopicListAdapter assignmentTopicListAdapterAdapter;
    /**
     * Shared with the adapter built on each successful response; it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<AssignmentSubjectListGetSet> assignmentFileList = new ArrayList<>();
    private SwipeRefreshLayout swipe_container;
    private RelativeLayout rl_screen_holder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_alert);

        context = this;
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // first getString throws. A missing key just yields a null id, which checkParams later
        // sends as an empty string.
        Bundle bundle = getIntent().getExtras();
        subject_id = bundle.getString("subject_id");
        center_id = bundle.getString("center_id");
        chapter_id = bundle.getString("chapter_id");
        chapter_name = bundle.getString("chapter_name");

        skeletonLayout = (LinearLayout) findViewById(R.id.skeletonLayout);
        shimmer = (ShimmerLayout) findViewById(R.id.shimmerSkeleton);
        // Kept as a field because showSkeleton inflates placeholder rows with it on every load.
        inflater = (LayoutInflater) AssignmentTopicListActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(chapter_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_exam_loader);
        rv_subject_list = findViewById(R.id.exam_Noti_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_subject_list.setLayoutManager(mLayoutManager);
        rv_subject_list.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(rv_subject_list, false);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        rl_screen_holder = (RelativeLayout) findViewById(R.id.rl_screen_holder);

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is dismissed at once, and the shimmer skeleton shown
                // by getAssignmentFileList serves as the loading indicator instead. Unlike startup
                // and try-again, this path does not check connectivity first.
                swipe_container.setRefreshing(false);
                getAssignmentFileList();
            }
        });

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getAssignmentFileList();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // Without a connection no request is made, so the empty-state views stay hidden and only
        // the toast appears; pulling to refresh still starts a load.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getAssignmentFileList();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Results arrive on Volley's callback. The body must be a JSON object with string fields
     * status and msg, or parsing jumps to the catch block.
     */
    public void getAssignmentFileList() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);

        showSkeleton(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ASSIGNMENT_FILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    String statusMsg = jsonObject.getString("msg");
                    // Status is compared as text, so both a numeric 200 and the string "200"
                    // match. Any other value takes the empty-state branch and toasts the server's
                    // msg.
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("files");
                        // Clearing first keeps repeated refreshes from appending duplicates. An
                        // empty files array yields an empty list and does not show the empty-state
                        // image.
                        assignmentFileList.clear();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject data = jsonArray.getJSONObject(index);
                            AssignmentSubjectListGetSet subjectList = new AssignmentSubjectListGetSet();
                            // Only file_url is read from each entry, and it is stored through
                            // setType_id.
                            subjectList.setType_id(data.getString("file_url"));
                            assignmentFileList.add(subjectList);
                        }
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        assignmentTopicListAdapterAdapter = new AssignmentTopicListAdapter(context, assignmentFileList);
                        rv_subject_list.setAdapter(assignmentTopicListAdapterAdapter);
                    } else {
                        rl_screen_holder.setBackgroundColor(Color.parseColor("#ffffff"));
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch, so the skeleton is hidden once any parsable reply
                    // arrives.
                    showSkeleton(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body or a missing key hides the skeleton but shows neither the
                    // try-again text nor a toast; the adapter is told of the partly refilled list.
                    showSkeleton(false);
                    if (assignmentTopicListAdapterAdapter != null) assignmentTopicListAdapterAdapter.notifyDataSetChanged();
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
                Map<String, String> params = new HashMap<>();
                params.put("subject_id", subject_id);
                params.put("chapter_id", chapter_id);
                params.put("center_id", center_id);
                // A value is null when the matching intent extra was absent.
                params = checkParams(params);
                return params;
            }

            // Replaces null values with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // Overwriting an existing key is not a structural change to a HashMap, so putting
                // while iterating its entry set does not throw ConcurrentModificationException.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        // The request waits up to 50000 ms. retry rethrows the error, so a failed attempt is not
        // repeated and the error listener runs.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return (50000);
            }

            @Override
            public int getCurrentRetryCount() {
                return (50000);
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    public int getSkeletonRowCount(Context context) {
        // Divides the screen height in pixels by the dimension in pixels, for example 1920 / 40 =
        // 48 rows. The division is on ints, so the quotient is already whole before Math.ceil. A
        // dimension under one pixel would cast to 0 and throw ArithmeticException.
        int cardHeight = getDeviceHeight(context) / (int) getResources()
                .getDimension(R.dimen.spacing_20dp);
        return (int) Math.ceil(cardHeight);
    }

    public int getDeviceHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.heightPixels;
    }

    public void showSkeleton(boolean show) {

        if (show) {
            // Old rows are removed first so that repeated loads don't stack placeholders. The loop
            // then adds 11 rows, index 0 through 10 inclusive.
            skeletonLayout.removeAllViews();
            for (int index = 0; index <= 10; index++) {
                ViewGroup inflatedLayout = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_daily_vocab, null);
                skeletonLayout.addView(inflatedLayout);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            // Raised above the list so the placeholders cover any rows from a previous load.
            skeletonLayout.bringToFront();
        } else {
            // Hiding only stops and hides the shimmer. skeletonLayout keeps its rows and
            // visibility until the next showSkeleton(true) rebuilds them.
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Cross-fades over 1000 ms: the given view goes from transparent to opaque while
     * skeletonLayout fades to alpha 0. The end action then calls showSkeleton(false), which
     * stops and hides the shimmer.
     */
    public void animateReplaceSkeleton(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate()
                .alpha(1f)
                .setDuration(1000)
                .start();
        skeletonLayout.animate().alpha(0f).setDuration(1000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showSkeleton(false);
                    }
                }).start();

    }
}
