/*
 * Assignments of the centre chosen in home's centre picker (extras center_id, center_name): its
 * subjects from CENTER_WISE_SUBJECT_LIST. AssignmentSubjectListAdapter opens a subject's chapters.
 * Pull-to-refresh, the try-again text and the empty-state image load the list again.
 * AssignmentChapterListActivity lists a subject's chapters the same way, through the hooks title,
 * url, putParams, listKey, read and adapter.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obvonix.avision.Adapters.AssignmentSubjectListAdapter;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses change only the hooks. onCreate, loading, the retry wiring and the empty state stay
 * here.
 */
public class AssignmentActivity extends AppCompatActivity {

    protected Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
    private ArrayList<AssignmentSubjectListGetSet> subjectList = new ArrayList<>();
    /**
     * Set from the extras in onCreate before the first request. Subclasses read it when building
     * parameters and adapters.
     */
    protected String center_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_alert);
        context = this;
        // getExtras returns null when the launching intent carries none, and this line then fails.
        center_id = getIntent().getExtras().getString("center_id");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The title hook runs during onCreate. Here it prefixes the centre name with
        // Const.ST_ZONE_NAME; the chapter subclass shows the subject name instead.
        toolbar_title.setText(title());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.exam_Noti_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_exam_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once, and av_exam_loader shows progress instead. A
                // pull calls getSubjects directly, without loadIfOnline's connectivity check.
                swipe_container.setRefreshing(false);
                getSubjects();
            }
        });
        // One listener serves both empty-state views, and it goes through the connectivity check.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIfOnline();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        loadIfOnline();
    }

    protected String title() {
        return Const.ST_ZONE_NAME + ": " + getIntent().getExtras().getString("center_name");
    }

    protected String url() {
        return UrlsAvision.CENTER_WISE_SUBJECT_LIST;
    }

    protected void putParams(Map<String, String> params) {
        params.put("center_id", center_id);
    }

    protected String listKey() {
        return "subjects";
    }

    protected AssignmentSubjectListGetSet read(JSONObject object) throws JSONException {
        AssignmentSubjectListGetSet setGet = new AssignmentSubjectListGetSet();
        setGet.setType_id(object.getString("subject_id"));
        setGet.setType_name(object.getString("subject_name"));
        return setGet;
    }

    protected RecyclerView.Adapter<?> adapter(ArrayList<AssignmentSubjectListGetSet> list) {
        return new AssignmentSubjectListAdapter(context, list, center_id);
    }

    private void loadIfOnline() {
        if (InternetCheck.isInternetOn(context)) {
            getSubjects();
        } else {
            // When offline, only the loader is hidden; the empty-state views keep whatever
            // visibility they had.
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            av_exam_loader.hide();
        }
    }

    /**
     * POST with putParams (center_id here); status "200" fills the list from listKey (subjects
     * here), anything else shows the empty state with the server's msg, and a missing key shows
     * the empty state.
     */
    private void getSubjects() {
        // The empty state is hidden before each request. Every failure path below shows it again.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    // msg is read before the status check, so a reply without msg falls into the
                    // catch even when the status is 200.
                    String statusMsg = jsonObject.getString("msg");
                    if (statusCode.equalsIgnoreCase("200")) {
                        // A 200 reply without the listKey array throws here, before the old list
                        // is cleared.
                        JSONArray jsonArray = jsonObject.getJSONArray(listKey());
                        subjectList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            subjectList.add(read(jsonArray.getJSONObject(i)));
                        }
                        // Each success sets a new adapter from the hook. An empty array gives an
                        // empty list, with no empty-state image.
                        recyclerView.setAdapter(adapter(subjectList));
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        // Only this path shows the server's message. JSON failures and network
                        // failures show the empty state without a message.
                        Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                }
                // Runs after either branch and after a caught JSONException, so the loader hides
                // once a reply has been handled.
                av_exam_loader.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built anew each time Volley asks for it, so an override of putParams adds its
                // keys to this same map.
                Map<String, String> params = new HashMap<>();
                putParams(params);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms. retry rethrows the error, so a failure goes
                // straight to the error listener.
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
}
