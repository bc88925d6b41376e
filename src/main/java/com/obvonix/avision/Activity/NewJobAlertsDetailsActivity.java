/*
 * One job alert in full (URL_NEW_JOB_ALERTS_DETAILS for the "job_id" extra): its title, its
 * notice as HTML with the last date to apply.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one alert's details on create and on each try-again tap, showing the title in a TextView
 * and the notice body in a WebView.
 */
public class NewJobAlertsDetailsActivity extends AppCompatActivity {

    private Context context;
    /**
     * Set once from the launching Intent and posted as the only request parameter.
     */
    private String job_id = "";
    private WebView webView;
    private TextView tv_title;
    private AVLoadingIndicatorView av_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        context = this;
        // getExtras() must not be null here, so the screen has to be started with an Intent
        // carrying extras; if the "job_id" key is absent, job_id becomes null.
        job_id = getIntent().getExtras().getString("job_id");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Job Alert");

        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView_caf);
        av_loader = findViewById(R.id.av_exam_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        // A retry reruns the full request, which hides the failure views again before loading.
        tryAgainText.setOnClickListener(v -> getJobAlertDetails());
        getJobAlertDetails();
    }

    /**
     * POSTs job_id and renders the first entry of "job_details". A "200" status fills the title
     * and the page. Any other status shows the no-data image and the server message. Bad JSON or a
     * network error also offers try again.
     */
    private void getJobAlertDetails() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NEW_JOB_ALERTS_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Only index 0 is used; an empty array throws JSONException and
                                // lands in the catch branch, which offers a retry.
                                JSONObject job = jsonObject.getJSONArray("job_details").getJSONObject(0);
                                tv_title.setText(job.getString("job_title"));
                                // The server's HTML is kept as is and a paragraph is appended,
                                // e.g. content "<p>Notice</p>" and last_date "D" give
                                // "<p>Notice</p><p>Last date to apply: D</p>".
                                String details = job.getString("job_content") + "<p>Last date to apply: " + job.getString("last_date") + "</p>";
                                // With a null base URL, relative links or images in the content
                                // have no site to resolve against; the text is handed over as
                                // UTF-8 HTML.
                                webView.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            // Volley calls this when it builds the POST body, so job_id is read at send time and
            // sent form-encoded.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("job_id", job_id);
                return params;
            }
        };
        // Each attempt waits up to 50000 ms; retry() rethrows, so a failed or timed-out attempt is
        // not repeated and goes to the error listener.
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
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
