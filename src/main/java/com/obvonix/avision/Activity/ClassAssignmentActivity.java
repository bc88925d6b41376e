/*
 * Lists class assignments fetched by a Volley POST, one RecyclerView row each, under a toolbar
 * title taken from Const.ST_ZONE_NAME. onCreate sets up the views and calls getAssignmentLink only
 * when a connection is found. Swipe-to-refresh, the try-again text and the empty-state image call
 * it again. Each successful call rebuilds classList from the assignment_list array and sets a new
 * ClassAssignmentAdapter, while the response and error listeners switch between the rows, the
 * loader and the empty state.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.obvonix.avision.Adapters.ClassAssignmentAdapter;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAssignmentActivity extends AppCompatActivity {
    Context context;
    private RecyclerView recyclerView;
    private ImageView noDataImage;
    private AVLoadingIndicatorView av_exam_loader;
    /**
     * Reused across loads: it is cleared just before each successful parse, so a reload replaces
     * the rows rather than adding to them.
     */
    private List<ClassScheduleSetterGetter> classList = new ArrayList<>();
    /**
     * Holds only the last item built in the parse loop; each row's own object lives in classList.
     */
    private ClassScheduleSetterGetter setterGetter;
    private TextView tryAgainText;
    Toolbar toolbar;
    TextView toolbar_title;
    SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_assignment);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(Const.ST_ZONE_NAME);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassAssignmentActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.class_schedule_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        // The loader is made visible before any request so the screen shows progress from the
        // start.
        av_exam_loader.setVisibility(View.VISIBLE);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The built-in spinner is dismissed at once; av_exam_loader, shown by
                // getAssignmentLink, marks the load instead.
                swipe_container.setRefreshing(false);
                getAssignmentLink();
            }
        });
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getAssignmentLink();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        // The empty-state image also works as a retry button, with the same connection check as
        // the try-again text.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    getAssignmentLink();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // Without a connection no request is sent; a toast is shown and the loader hidden.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getAssignmentLink();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            av_exam_loader.hide();
        }
    }

    /**
     * Posts to URL_CLASS_ASSIGNMENT with no body parameters, after hiding the empty state and
     * showing the loader. Volley runs the listeners on the main thread, where they fill the list
     * or show the empty state.
     */
    private void getAssignmentLink() {
        Log.e("Get all link", "called");
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_CLASS_ASSIGNMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Response", response);
                    String statusCode = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("message");
                    // Only a status_code whose text is 200, compared ignoring case, fills the
                    // list. Any other value shows the empty image and try-again text, with no
                    // message.
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("assignment_list");
                        classList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each item needs post_title and ID, passed to the constructor in that
                            // order. A missing key throws and the catch below shows the empty
                            // state.
                            setterGetter = new ClassScheduleSetterGetter(jsonObject1.getString("post_title"), jsonObject1.getString("ID"));
                            classList.add(setterGetter);
                        }
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        // A new adapter per load binds the freshly rebuilt classList.
                        ClassAssignmentAdapter adapter = new ClassAssignmentAdapter(context, classList);
                        recyclerView.setAdapter(adapter);

                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                    // Runs after either branch, so the loader is hidden whether or not the server
                    // reported success.
                    av_exam_loader.hide();
                } catch (JSONException e) {
                    // A malformed body or missing key shows the empty state, so the user can retry
                    // from the image or the try-again text.
                    e.printStackTrace();
                    Log.e("Error 1 ", e.getMessage());
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    av_exam_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf keeps Log.e from receiving a null message, since a VolleyError
                // such as a timeout may carry none.
                Log.e("Error", String.valueOf(error.getMessage()));
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }

        });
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
        // The request is added to the shared queue from AppWebService, obtained here with the
        // application context.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
