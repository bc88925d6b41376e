/*
 * Lists centers, each with a title and an address, fetched by a GET request when the screen opens
 * or when the user taps the try-again text or the empty-state image. fetchCenters shows a loading
 * indicator and hides the empty-state views. The Volley callback then either rebuilds the adapter
 * from centers_details or reveals those views again. Both the toolbar back arrow and the hardware
 * back key start HomeNewActivity before finishing, so leaving this way lands on that activity
 * rather than on whatever was below it.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.CenterAdapter;
import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvisionCenterActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Refilled in place on each successful response and handed to a new CenterAdapter every time.
     */
    private ArrayList<CurrentAffairsSetterGetter> centerArrayList = new ArrayList<>();
    private CenterAdapter centerAdapter;
    private RecyclerView caf_recyclerView;
    private AVLoadingIndicatorView av_caf_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avision_center);

        // set Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.center);

        // context
        context = this;

        caf_recyclerView = (RecyclerView) findViewById(R.id.caf_recyclerView);
        av_caf_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        // Most calls here use the application context; context, the activity itself, is used only
        // to build the adapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        caf_recyclerView.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(caf_recyclerView, false);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);

        // Shown before the connectivity check; without a connection it is hidden again beside the
        // toast and the retry views.
        av_caf_loader.setVisibility(View.VISIBLE);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()))) {
                    fetchCenters();
                } else {
                    TastyToast.makeText(getApplicationContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // The empty-state image is a second retry target, with the same connectivity check as the
        // text.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()))) {
                    fetchCenters();
                } else {
                    TastyToast.makeText(getApplicationContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AvisionCenterActivity.this, HomeNewActivity.class));
                finish();
            }
        });

        if (InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()))) {
            fetchCenters();
        } else {
            TastyToast.makeText(getApplicationContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
            av_caf_loader.hide();
        }
    }

    /**
     * The request carries no body parameters, so the center list depends only on the endpoint URL.
     */
    private void fetchCenters() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_caf_loader.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_CENTERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status_code, message and centers_details are all read before the status is
                    // checked, so a reply missing any of them, even an error reply, goes to the
                    // catch block. message is fetched only to require that it is present.
                    String statusCode = jsonObject.getString("status_code");
                    jsonObject.getString("message");
                    JSONArray jsonArrayCaf = jsonObject.getJSONArray("centers_details");
                    // A status other than "200" (compared as text, ignoring case) keeps the old
                    // list and adapter and shows the retry views.
                    if (statusCode.equalsIgnoreCase("200")) {
                        centerArrayList.clear();
                        for (int index = 0; index < jsonArrayCaf.length(); index++) {
                            JSONObject cafData = jsonArrayCaf.getJSONObject(index);
                            CurrentAffairsSetterGetter cafSetGetter = new CurrentAffairsSetterGetter();
                            cafSetGetter.setCaf_title(cafData.getString("title"));
                            cafSetGetter.setCaf_title_details(cafData.getString("address"));
                            centerArrayList.add(cafSetGetter);
                        }
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);
                        centerAdapter = new CenterAdapter(context, centerArrayList);
                        caf_recyclerView.setAdapter(centerAdapter);
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                    // Reached only after a parsable reply; a JSONException shows the retry views
                    // and hides the indicator in the catch block.
                    av_caf_loader.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    av_caf_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts bring up the same retry views as a non-200 status,
                // with no toast.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_caf_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each attempt waits up to 50000 ms, and retry rethrows the error, so a failed attempt
        // is not repeated and the error listener runs.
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
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is redirected to HomeNewActivity. super is still called afterward, so the default
        // back handling runs on an activity that is already finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(AvisionCenterActivity.this, HomeNewActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
