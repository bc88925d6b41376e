/*
 * Shows the full text of one latest article. onCreate reads the post id and title from the
 * launching intent, sets up the toolbar and views, and immediately calls getLatestArticleDetails.
 * That method posts the post_id to the article details endpoint through the shared AppWebService
 * queue and renders the returned HTML in the WebView. The loader, the no-data image and the
 * try-again text form a three-state display that each path through the request switches between.
 * The try-again text re-runs the same request only when InternetCheck reports a connection.
 */
package com.obvonix.avision.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestArticleDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    private WebView webView;
    /**
     * These start as empty strings and are overwritten in onCreate; article_details keeps the HTML
     * most recently loaded into the WebView.
     */
    private String post_id = "", article_details = "", post_title = "";
    private ProgressDialog progressDialog;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private AVLoadingIndicatorView av_loader;
    private TextView tv_title;
    TextView toolbar_title;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        context = this;

        toolbar = findViewById(R.id.toolbar);

        // Expects the launching intent to carry post_id and post_title extras; with no extras at
        // all, getExtras() returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        post_id = bundle.getString("post_id");
        post_title = bundle.getString("post_title");

        setSupportActionBar(toolbar);
        // The framework title is hidden so that only the custom toolbar_title text appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        toolbar_title = findViewById(R.id.toolbar_title);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(post_title);
        toolbar_title.setText("Latest Article");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = findViewById(R.id.webView_caf);
        webView.setHorizontalScrollBarEnabled(false);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        av_loader = findViewById(R.id.av_exam_loader);
        av_loader.setVisibility(View.VISIBLE);

        // The first request is sent without a connectivity check; if it fails, the try-again text
        // appears, and its listener below does check.
        getLatestArticleDetails();

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = InternetCheck.isInternetOn(Objects.requireNonNull(context));

                if(connected){
                    getLatestArticleDetails();
                }
                else {
                    TastyToast.makeText(context,"No internet",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }
            }
        });
    }

    /**
     * Can be called repeatedly: it first hides the error views and shows the loader, so a retry
     * always starts from the loading state.
     */
    public void getLatestArticleDetails() {

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_loader.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.LATEST_ARTICLE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            av_loader.setVisibility(View.GONE);

                            JSONObject jsonObject = new JSONObject(response);

                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");

                            // The status is compared as a string; any value other than "200" shows
                            // the server's message in a toast while the error views stay hidden.
                            if (status_code.equalsIgnoreCase("200")){

                                JSONArray article_blog = jsonObject.getJSONArray("article_blog");

                                // Each entry's post_content replaces the WebView content, so with
                                // several entries the last one stays shown; an empty array leaves
                                // the WebView blank and shows no error view.
                                for (int i = 0; i < article_blog.length(); i++){

                                    JSONObject jo = article_blog.getJSONObject(i);

                                    article_details = jo.getString("post_content");

                                    // With a null base URL the page gets about:blank as its
                                    // origin, so relative links and images in post_content do not
                                    // resolve against the server.
                                    webView.loadDataWithBaseURL(null, article_details,"text/html", "utf-8", null);
                                }
                            }
                            else {
                                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e) {
                            // Malformed JSON or a missing key, including a missing post_content,
                            // ends here and switches to the no-data state with the retry text.
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            av_loader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts end in the same no-data state as a parse
                        // failure.
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        av_loader.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<>();

                // Hashtable does not accept null values, so post_id must be non-null here or
                // building the request body throws NullPointerException.
                params.put("post_id",post_id);

                Log.d("TAG", "getParams:postID "+params);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this value in milliseconds, so each attempt may wait up to 50
                // seconds.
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
        // The request goes through the app-wide AppWebService queue, and its callbacks update this
        // activity's views when they arrive.
        AppWebService.getInstance(LatestArticleDetailsActivity.this).addToRequestQueue(stringRequest);
    }
}
