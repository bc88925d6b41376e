/*
 * Home's "view all" job alerts: every job alert (URL_NEW_JOB_ALERTS) in a list drawn by
 * NewJobAlertsListAdapter, whose rows open NewJobAlertsDetailsActivity.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.NewJobAlertsListAdapter;
import com.obvonix.avision.Pojo.JobAlertsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the whole list once on create and again on each tap of the try-again text; every
 * successful answer replaces the rows rather than adding to them.
 */
public class NewJobAlertsAllListActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView rv_job_alerts;
    private AVLoadingIndicatorView av_list_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Final and reused across fetches: each successful answer clears and refills it, and the new
     * adapter is handed this same list object.
     */
    private final ArrayList<JobAlertsGetSet> jobAlertsGetSetArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_list);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back arrow only finishes this screen, returning to whatever started it.
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Job Alerts");

        av_list_loader = findViewById(R.id.av_list_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        // Tapping the try-again text reruns the whole fetch, which first hides this text and the
        // no-data image again.
        tryAgainText.setOnClickListener(v -> getJobAlerts());
        rv_job_alerts = findViewById(R.id.rv_updates_list);
        // Vertical and not reversed, so rows appear in the order of the server's array.
        rv_job_alerts.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        getJobAlerts();
    }

    /**
     * GETs the alert list and fills the RecyclerView. The loader shows while waiting. A "200"
     * status fills the list. Any other status shows the no-data image and a toast of the server
     * message. Unparseable JSON or a network error shows the no-data image and the try-again text.
     */
    private void getJobAlerts() {
        // Both failure views are reset first, so a retry starts from the loading state only.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_list_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_NEW_JOB_ALERTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        av_list_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Both keys are read before the status check, so a reply without
                            // "message" ends in the JSONException branch even when the status is
                            // "200".
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // The status arrives as a string and is compared as text; anything but
                            // "200" counts as no data and gives no try-again option, only the
                            // server's message.
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("job_alert");
                                // Cleared first so a repeated fetch does not append a second copy
                                // of every alert.
                                jobAlertsGetSetArrayList.clear();
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    JobAlertsGetSet jobAlertsGetSet = new JobAlertsGetSet();
                                    // All four keys must be present on every item; one missing key
                                    // aborts the loop into the catch branch, and no adapter is set
                                    // for that answer.
                                    jobAlertsGetSet.setJob_id(jobject.getString("job_id"));
                                    jobAlertsGetSet.setJob_title(jobject.getString("job_title"));
                                    jobAlertsGetSet.setJob_img(jobject.getString("job_img"));
                                    jobAlertsGetSet.setLink(jobject.getString("link"));
                                    jobAlertsGetSetArrayList.add(jobAlertsGetSet);
                                }
                                // An empty "job_alert" array still takes this path, giving an
                                // empty list while the no-data image stays hidden.
                                rv_job_alerts.setAdapter(new NewJobAlertsListAdapter(context, jobAlertsGetSetArrayList));
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure is handled like a network failure: the user is
                            // offered a retry.
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        av_list_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                });
        // Each attempt waits up to 50000 ms (50 s). retry() rethrows at once, so Volley makes no
        // second attempt and the error goes straight to the error listener; the returned retry
        // count is only reported.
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
        // Enqueued on the app-wide queue that AppWebService holds; the listeners run later on the
        // main thread, after onCreate has returned.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
