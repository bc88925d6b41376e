/*
 * Shows one study note: the post in Const.POST_ID, titled Const.POST_NAME, as CustomFeedAdapter
 * (the study notes on StudyActivity) and StudyFeedDetailsAdapter (a topic's notes) set them. The
 * post's HTML content comes from the feed details endpoint and is shown in a WebView, with the name
 * of its topic above it. Tapping the topic puts the topic in Const.POST_TYPE and POST_NAME and
 * lists its notes in StudyNoteTopicActivity.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.sdsmdg.tastytoast.TastyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedViewActivity extends AppCompatActivity {

    /**
     * Doubles as the context for the offline check and the toasts.
     */
    private Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private TextView tv_feed_topic;
    private WebView wv_feed;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Read from the post, so that the topic link lists the notes of this post's own topic.
     */
    private String postType = "", topicName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_view);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        // Shows the name passed in until the reply replaces it with post_title.
        toolbar_title.setText(Const.POST_NAME);
        tv_feed_topic = findViewById(R.id.tv_feed_topic);
        wv_feed = findViewById(R.id.wv_feed);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);

        tv_feed_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the shared Const values just before opening the topic list, which
                // reads them from Const.
                Const.POST_TYPE = postType;
                Const.POST_NAME = topicName;
                startActivity(new Intent(context, StudyNoteTopicActivity.class));
            }
        });
        // The no-data image and the try-again text both rerun the same load.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        load();
    }

    private void load() {
        // Offline, no request is sent; the toast and the hidden loader are the only visible
        // result.
        if (InternetCheck.isInternetOn(context)) {
            getFeedDetails();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            av_courses_loader.hide();
        }
    }

    /**
     * Fetches the post. The topic link appears only with a loaded post; another status, a
     * malformed reply or a network error shows the no-data image and the try-again text.
     */
    private void getFeedDetails() {
        // Resets the error views and the topic link before each attempt, so a retry starts from
        // the loading state.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        tv_feed_topic.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_FEED_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is hidden before parsing, so it goes away on every reply,
                        // valid or not.
                        av_courses_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                toolbar_title.setText(jsonObject.getString("post_title"));
                                // The HTML string is rendered directly rather than fetched by URL.
                                wv_feed.loadDataWithBaseURL(null, jsonObject.getString("post_content"), "text/html", "utf-8", null);
                                // Kept so the topic link opens this post's own topic, not the one
                                // passed in.
                                postType = jsonObject.getString("post_type");
                                topicName = jsonObject.getString("topic_name");
                                tv_feed_topic.setText(topicName);
                                // The link appears only here, after a 200 reply has filled its
                                // values.
                                tv_feed_topic.setVisibility(View.VISIBLE);
                            } else {
                                TastyToast.makeText(context, jsonObject.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed reply shows the same retry views as a failed status.
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error gives the same no-data state, so either cue retries.
                        av_courses_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, so it is the Const.POST_ID current at send
                // time.
                params.put("post_id", Const.POST_ID);
                return params;
            }
        };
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
                // Rethrowing means a failed request is not retried and goes straight to
                // onErrorResponse.
                throw error;
            }
        });
        // Queued with the application context rather than the activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
