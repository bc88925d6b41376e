/*
 * Lists the concept PDFs of one sub-chapter. onCreate sets the toolbar title from
 * Const.SUB_CHAPTER_NAME and, when online, calls fetchAllConceptsList, which posts the chapter,
 * subject and sub-chapter ids held in Const to the concept endpoint. Each entry of the returned
 * pdf array becomes a CoursesSetterGetter holding a name and its concept_data, shown through a new
 * CustomConceptsAdapter. The try-again text, the no-data image and pull-to-refresh all rerun the
 * same fetch. The loader and the two no-data views report progress and failure.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.appbar.AppBarLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.CustomConceptsAdapter;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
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

public class ConceptActivity extends AppCompatActivity {
    private Context context;
    //Widgets
    private RecyclerView all_concepts_recyclerView;
    /**
     * Reused across fetches: cleared and refilled on each successful response, then handed to a
     * new adapter.
     */
    private ArrayList<CoursesSetterGetter> conceptSetGetArrayList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager_all_concepts;
    private CustomConceptsAdapter conceptsListAdapter;
    private ImageView concept_icon;
    private TextView toolbar_title;
    AVLoadingIndicatorView av_courses_loader;
    ImageView noDataImage;
    TextView tryAgainText;
    SwipeRefreshLayout swipe_container;
    TextView textView_choosen_Subject, textView_Subject;
    LinearLayout ll_no_chapter;
    AppBarLayout mAppBarLayout;
    Toolbar toolbar;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chapter screen layout, so the list view here has the id
        // all_chapter_recyclerView.
        setContentView(R.layout.activity_study_chapter);
        context = ConceptActivity.this;
        //region Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        // Visible from the start, so progress shows before the first request is made.
        av_courses_loader.setVisibility(View.VISIBLE);
        pref = context.getSharedPreferences("ActivityPREF", MODE_PRIVATE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConceptActivity.this.finish();
            }
        });
//region Choose Chapter RecyclerView
        toolbar_title.setText(Const.SUB_CHAPTER_NAME);
        all_concepts_recyclerView = findViewById(R.id.all_chapter_recyclerView);
        layoutManager_all_concepts = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        all_concepts_recyclerView.setLayoutManager(layoutManager_all_concepts);
        // Fixed size tells RecyclerView that content changes do not resize it, and nested
        // scrolling is off so the list does not take part in a parent's nested scroll.
        all_concepts_recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(all_concepts_recyclerView, false);
        // Offline, a toast and the retry views are shown and no request is made.
        if (InternetCheck.isInternetOn(context)) {
            fetchAllConceptsList();
        } else {
            TastyToast.makeText(context, "No Internet", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
            av_courses_loader.hide();
        }
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {

                    fetchAllConceptsList();


                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    fetchAllConceptsList();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }

            }
        });

        swipe_container = findViewById(R.id.swipe_container);
        // The swipe spinner is stopped at once; the loader shown by fetchAllConceptsList reports
        // progress instead.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_container.setRefreshing(false);
                fetchAllConceptsList();

            }
        });

    }
//endregion

    private void fetchAllConceptsList() {
        // Each fetch first hides the failure views and shows the loader, so a retry starts from
        // the loading state.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_STUDY_CONCEPT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    JSONArray jsonArray;

                    Log.e("status", status_code);

                    // Any status other than 200 shows the server's message and the retry views;
                    // the adapter from the last success stays in place.
                    if (status_code.equalsIgnoreCase("200")) {
                        jsonArray = jsonObject.getJSONArray("pdf");
                        Log.e("MODULES_JASON_ARRAY", jsonArray.toString());
                        // Cleared only after the pdf array was read, so a response without it
                        // throws before the old rows are dropped.
                        conceptSetGetArrayList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chapter_jsnObj = jsonArray.getJSONObject(i);
                            CoursesSetterGetter mSetGet = new CoursesSetterGetter();
                            mSetGet.setCourse_name(chapter_jsnObj.getString("pdf_concept_name"));
                            // concept_data is stored as the item's study PDF; getString throws if
                            // either key is missing, which ends parsing for the whole response.
                            mSetGet.setStudy_pdf(chapter_jsnObj.getString("concept_data"));
                            conceptSetGetArrayList.add(mSetGet);
                        }
                        // A new adapter on each success, so the list matches the latest response.
                        conceptsListAdapter = new CustomConceptsAdapter(context, conceptSetGetArrayList);
                        all_concepts_recyclerView.setAdapter(conceptsListAdapter);
                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);

                    }
                    av_courses_loader.hide();
                } catch (JSONException e) {
                    // A parse error prints the stack trace and shows the retry views.
                    e.printStackTrace();
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);
                    av_courses_loader.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows the retry views without a message.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                av_courses_loader.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The ids come from global Const values; checkParams posts a null id as an empty
                // string.
                params.put("chapter_id", Const.CHAPTER_ID);
                params.put("subject_id", Const.SUBJECT_ID);
                params.put("sub_chapter_id", Const.CHOOSE_SUB_CHAPTER_ID);
                Log.d("Concepts Value", "getParams: " + params);
                return checkParams(params);
            }

            // Replaces each null value with an empty string so the key is still sent; for example,
            // sub_chapter_id=null is posted as sub_chapter_id=.
            private Map<String, String> checkParams(Map<String, String> map) {
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Milliseconds for Volley, so each attempt waits up to 50 seconds.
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
        })
        ;
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


}
