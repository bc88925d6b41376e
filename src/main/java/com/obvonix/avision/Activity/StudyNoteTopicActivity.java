/*
 * Shows a single-column list of study feed posts for the post type held in Const, fetched from the
 * server with a Volley POST. onCreate sets the toolbar title to Const.POST_NAME, prepares the list
 * and starts the first fetch. The retry text, the no-data image and pull-to-refresh all call
 * getStudyFeedDetailsUpdates again. That method hides the empty-state views and shows the spinner.
 * When the server replies, it rebuilds updateNotifications and a fresh adapter from the "message"
 * array, or falls back to the no-data image.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.StudyFeedDetailsAdapter;
import com.obvonix.avision.Pojo.StudyFeedDetails;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyNoteTopicActivity extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView loadingIndicatorView;
    StudyFeedDetailsAdapter adapter;
    SwipeRefreshLayout swipe_container;
    TextView toolbar_title;
    private ArrayList<String> notificationList = new ArrayList<>();
    /**
     * Holds the rows parsed from the latest reply. It is cleared at the start of every reply, so a
     * refresh replaces the rows rather than appending to them.
     */
    private ArrayList<StudyFeedDetails> updateNotifications = new ArrayList<>();
    private ImageView noDataImage;
    private TextView tryAgainText;
    private TextView dataFound;
    private SwipeRefreshLayout swipeContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_note_topic);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action-bar title is turned off so that only the custom toolbar_title view shows the
        // post name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(Const.POST_NAME);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        recyclerView = findViewById(R.id.alert_recyclerView);
        loadingIndicatorView = findViewById(R.id.alertLoad);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);

        // The spinner shows at once because the first fetch starts further down in onCreate.
        loadingIndicatorView.setVisibility(View.VISIBLE);

        // Tapping the retry text fetches again only when a connection exists; otherwise a long
        // error toast appears and the views stay as they are.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(InternetCheck.isInternetOn(Objects.requireNonNull(context))){
                    getStudyFeedDetailsUpdates();
                }else {
                    TastyToast.makeText(context,"No internet",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }

            }
        });
        // The no-data image is a second retry target and uses the same internet check.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(InternetCheck.isInternetOn(Objects.requireNonNull(context))){
                    getStudyFeedDetailsUpdates();
                }else {
                    TastyToast.makeText(context,"No internet",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }

            }
        });

        // A span count of 1 lays the items out in a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setHasFixedSize(true);
        getStudyFeedDetailsUpdates();


        swipe_container = findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped straight away; progress is shown by
                // loadingIndicatorView, which the fetch makes visible.
                swipe_container.setRefreshing(false);
                getStudyFeedDetailsUpdates();
            }
        });


    }


    /**
     * Each call queues a new request, so overlapping calls each replace the adapter when their
     * reply arrives.
     */
    private void getStudyFeedDetailsUpdates() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        loadingIndicatorView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_STUDY_NOTE_DETAILS,
                new Response.Listener<String>() {
                    public void onResponse(final String response) {
                        try {
                            JSONObject feedDetailResponse = new JSONObject(response);
                            // If the key is missing, getString throws JSONException, which the
                            // catch block below treats as having no data.
                            String status_code = feedDetailResponse.getString("status_code");
                            // Both lists are cleared before the status check, so every reply
                            // starts from empty whatever its status.
                            notificationList.clear();
                            updateNotifications.clear();
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray feedDetails = feedDetailResponse.getJSONArray("message");
                                // Every element needs post_id, post_title and status. One missing
                                // key throws and jumps to the catch block before a new adapter is
                                // set.
                                for (int i = 0; i < feedDetails.length(); i++) {
                                    JSONObject row = feedDetails.getJSONObject(i);
                                    StudyFeedDetails studyFeedDetails = new StudyFeedDetails();
                                    studyFeedDetails.setStudy_feed_id(row.getString("post_id"));
                                    studyFeedDetails.setStudy_feed_title(row.getString("post_title"));
                                    studyFeedDetails.setStudy_feed_status(row.getString("status"));
                                    updateNotifications.add(studyFeedDetails);
                                }
                                noDataImage.setVisibility(View.GONE);
                                tryAgainText.setVisibility(View.GONE);
                                // A new adapter is built on every reply, so the list shows exactly
                                // the rows just parsed. An empty array such as "message":[] runs
                                // the loop zero times and ends here with an empty list, and the
                                // no-data image stays hidden.
                                adapter = new StudyFeedDetailsAdapter(context, updateNotifications);
                                recyclerView.setAdapter(adapter);
                                loadingIndicatorView.hide();

                            } else {
                                // A non-200 status shows only the image and keeps the retry text
                                // hidden; tapping the image still fetches again.
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.GONE);
                            }
                            loadingIndicatorView.hide();
                        } catch (JSONException e) {
                            loadingIndicatorView.hide();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error is the only case that shows both the image and
                        // the retry text.
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        loadingIndicatorView.hide();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new Hashtable<>();
                // post_type is the only form field sent, and its value comes from Const.POST_TYPE.
                params.put("post_type", Const.POST_TYPE);

                //returning parameter

                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley take this request from the queue ahead of requests with
                // lower priority.
                return Priority.IMMEDIATE;
            }

        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // The timeout is in milliseconds: 50000 gives each attempt 50 seconds.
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
        //Adding request to the queue
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);

    }


}
