/*
 * Lists the magazines (URL_MAGAZINE) with cover, title and date under the toolbar title
 * Const.ST_ZONE_NAME. A tapped magazine opens its PDF through MagazineAdapter. Pull-to-refresh,
 * the try-again text and the empty-state image load the list again.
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
import com.obvonix.avision.Adapters.MagazineAdapter;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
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

/**
 * Switches between three states: the loader while fetching, the filled list, or the empty-state
 * image with its try-again text.
 */
public class MagazineActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_exam_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
    /**
     * The same list instance is cleared and refilled on each load and handed to a new
     * MagazineAdapter each time.
     */
    private List<MagazineSetterGetter> magazineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the class-assignment layout; the toolbar, list, loader, empty-state and swipe
        // views below are looked up by that layout's ids.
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
        av_exam_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progress shows through av_exam_loader
                // instead. Pull-to-refresh calls getMagazines directly, without the connection
                // check that loadIfOnline makes.
                swipe_container.setRefreshing(false);
                getMagazines();
            }
        });
        // One listener serves both the image and the text, so tapping either repeats the full
        // connection check and load.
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
     * Offline, only a toast appears and the loader is hidden; the empty state and the list are
     * left as they were.
     */
    private void loadIfOnline() {
        if (InternetCheck.isInternetOn(context)) {
            getMagazines();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            av_exam_loader.hide();
        }
    }

    /**
     * POST with no parameters; status_code "200" fills the list from magazine_list, anything else
     * (or a missing key) shows the empty state.
     */
    private void getMagazines() {
        // Clears a previous empty state before the new request, so it cannot stay beside fresh
        // results.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_exam_loader.setVisibility(View.VISIBLE);
        // No getParams override, so the POST body carries no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_MAGAZINE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    // getString throws when message is absent, so such a body ends in the catch
                    // and shows the empty state even with status 200.
                    jsonObject.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("magazine_list");
                        // Parsing into a separate list first means a bad entry throws before
                        // magazineList is touched, so the list already shown stays.
                        List<MagazineSetterGetter> parsedList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject magazine = jsonArray.getJSONObject(i);
                            MagazineSetterGetter setterGetter = new MagazineSetterGetter();
                            // Each entry needs all four keys exactly as spelled here; one missing
                            // key throws JSONException for the whole response.
                            setterGetter.setTitle(magazine.getString("magagine_title"));
                            setterGetter.setDownloadLink(magazine.getString("magagine_link"));
                            setterGetter.setMagagine_date(magazine.getString("magagine_date"));
                            setterGetter.setMagagine_img(magazine.getString("magagine_img"));
                            parsedList.add(setterGetter);
                        }
                        magazineList.clear();
                        magazineList.addAll(parsedList);
                        // A 200 answer with an empty magazine_list yields an empty list, with no
                        // empty-state image or try-again text.
                        recyclerView.setAdapter(new MagazineAdapter(context, magazineList));
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                }
                // Runs after both the success and the failure branch, since the catch does not
                // return.
                av_exam_loader.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show the same empty state as a bad response.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_exam_loader.hide();
            }
        });
        // 50-second timeout. retry rethrows, so the first failure reaches the error listener
        // without a resend.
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
        // Queued with the application context rather than the activity.
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
