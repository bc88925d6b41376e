/*
 * Daily vocab under the toolbar title Const.ST_ZONE_NAME: today's dose (URL_DAILY_VOCAB_DOSE) on
 * top in hr_recyler, and every vocab post (URL_DAILY_VOCAB) below it. DailyVocabAdapter opens a
 * post in DailyVocabPdfActivity or shares the app. Pull-to-refresh, the try-again text and the
 * empty-state image load both lists again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.DailyVocabAdapter;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyVocabActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * hr_recyler holds today's dose and recyclerView holds every post; both scroll vertically.
     */
    private RecyclerView recyclerView, hr_recyler;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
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
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.class_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        hr_recyler = (RecyclerView) findViewById(R.id.hr_recyler);
        hr_recyler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // In this layout the loader view's id is av_caf_loader.
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once; the loader view shows progress for the refetch
                // instead.
                swipe_container.setRefreshing(false);
                getVocab();
            }
        });
        // The try-again text and the empty image share this listener, which checks connectivity
        // first. Pull-to-refresh calls getVocab directly.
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

    /**
     * When offline, only a toast appears and the loader hides; the lists and the empty state stay
     * as they were.
     */
    private void loadIfOnline() {
        if (InternetCheck.isInternetOn(context)) {
            getVocab();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            av_exam_loader.hide();
        }
    }

    /**
     * Both requests run side by side. Whichever answers first hides the loader, so it can vanish
     * while the other list is still loading.
     */
    private void getVocab() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        getVocabList(UrlsAvision.URL_DAILY_VOCAB_DOSE, "vocab_dose", hr_recyler);
        getVocabList(UrlsAvision.URL_DAILY_VOCAB, "vocab_list", recyclerView);
    }

    /**
     * POST with no parameters; status_code "200" fills the given list from the array named key,
     * anything else (or a missing key) empties it. The empty state shows when the list of all
     * posts fails.
     */
    private void getVocabList(String url, final String key, final RecyclerView list) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    // Read only so that a body without "message" throws and counts as a failure.
                    jsonObject.getString("message");
                    List<ClassScheduleSetterGetter> vocabList = new ArrayList<>();
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject post = jsonArray.getJSONObject(i);
                            // A post without "title" or "pdf_link" throws, and the whole list
                            // falls to the catch below.
                            vocabList.add(new ClassScheduleSetterGetter(post.getString("title"), post.getString("pdf_link")));
                        }
                    } else {
                        // A non-200 status still sets an adapter over the empty list, so old rows
                        // disappear.
                        showFailure(list);
                    }
                    list.setAdapter(new DailyVocabAdapter(context, vocabList));
                } catch (JSONException e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                    // A parse error clears the list's adapter, so no rows from an earlier load
                    // remain.
                    list.setAdapter(null);
                    showFailure(list);
                }
                av_exam_loader.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list keeps its previous adapter and rows; only the
                // all-posts list raises the empty state.
                showFailure(list);
                av_exam_loader.hide();
            }
        });
        // Waits up to 50000 ms. Rethrowing in retry() ends the request on its first failure.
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

    private void showFailure(RecyclerView list) {
        // Compares by reference: failures of the dose list change no views.
        if (list == recyclerView) {
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
        }
    }
}
