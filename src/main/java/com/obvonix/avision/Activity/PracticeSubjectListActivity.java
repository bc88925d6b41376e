/*
 * Lists a subject's practice chapters fetched from the server and draws two pie charts
 * summarising the user's practice analysis. onCreate binds the views, reads subject_id and
 * subject_name from the launching intent and requests the analysis once. onResume and every
 * swipe-to-refresh call topicDetailsName, which posts the subject and user ids and rebuilds the
 * list adapter from the reply. getAnalysis_report fills the summary texts and the int fields that
 * set_upchart and set_upchart_acc read, so those fields must be parsed before either chart is
 * built.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.graphics.Color;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.PracticeSubjectListAdapter;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeSubjectListActivity extends AppCompatActivity {
    SwipeRefreshLayout swipe_container;

    private Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView rv_exam_topic;
    private ArrayList<String> notificationList = new ArrayList<>();
    /**
     * Chapter rows for the list; cleared and refilled on each successful reply so repeated
     * refreshes never add duplicates.
     */
    private ArrayList<PracticeSubjectNameGetSet> practiceExamTopicList = new ArrayList<>();
    private ArrayList<PracticeSubjectNameGetSet> practiceSubjectList = new ArrayList<>();
    private PracticeSubjectListAdapter practiceSubjectListAdapter;
    private AVLoadingIndicatorView loadingIndicatorView;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Taken from the intent in onCreate, then sent as "sub_id" and handed to each new adapter.
     */
    private String subject_id = "";
    private String subject_name = "";
    private PieChart pie, pie_accur;
    TextView accuracys, total_q, attempt_q;

    /**
     * Inputs for the two charts: question totals and accuracy are parsed from the analysis reply,
     * and acc_percen_total stays fixed at 100, the whole that the accuracy slice is cut from.
     */
    int arr_total = 0, arr_attemptl = 0, ass_percen = 0, acc_percen_total = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_chapter_list);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        // getExtras() is read with no null check, so the launching intent must carry both
        // subject_id and subject_name.
        Bundle bundle = getIntent().getExtras();
        subject_id = bundle.getString("subject_id");
        subject_name = bundle.getString("subject_name");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(subject_name);
        pie = findViewById(R.id.pie);
        pie_accur = findViewById(R.id.pie_accur);
        accuracys = findViewById(R.id.accuracys);
        total_q = findViewById(R.id.total_q);
        attempt_q = findViewById(R.id.attempt_q);

        // The back arrow only finishes this activity, returning to whatever screen sits below it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_exam_topic = findViewById(R.id.rv_exam_topic);
        loadingIndicatorView = findViewById(R.id.alertLoad);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        loadingIndicatorView.setVisibility(View.GONE);

        rv_exam_topic.setLayoutManager(new LinearLayoutManager(context));
        getAnalysis_report();

        swipe_container = findViewById(R.id.swipe_container);
        // Swipe-to-refresh re-runs the same request used in onResume.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because topicDetailsName shows its own
                // loading indicator.
                swipe_container.setRefreshing(false);
                swipe_container.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.BLUE);
                topicDetailsName();

            }
        });

    }

    /**
     * Posts the subject id and user id and rebuilds the chapter list from the reply. Success shows
     * the list; a non-200 status or unparseable JSON shows only the no-data image; a network
     * failure shows the no-data image plus the try-again text.
     */
    private void topicDetailsName() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        // Any earlier empty or error state is hidden before the loading indicator appears.
        loadingIndicatorView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_PRACTICE_CHAPTER_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when "status_code" is absent, which
                            // sends control to the catch block and its no-data state.
                            String statusCode = obj.getString("status_code");
                            practiceExamTopicList.clear();
                            if (statusCode.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = obj.getJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonArrayResult = jsonArray.getJSONObject(i);
                                    PracticeSubjectNameGetSet practiceSubjectNameGetSet = new PracticeSubjectNameGetSet();
                                    practiceSubjectNameGetSet.setSubject_id(jsonArrayResult.getString("subject_id"));
                                    practiceSubjectNameGetSet.setSubject_name(jsonArrayResult.getString("subject_name"));
                                    practiceSubjectNameGetSet.setCount(jsonArrayResult.getString("count"));
                                    practiceSubjectNameGetSet.setGiven_qn_count(jsonArrayResult.getString("given_qn_count"));
                                    practiceExamTopicList.add(practiceSubjectNameGetSet);
                                }
                                noDataImage.setVisibility(View.GONE);
                                tryAgainText.setVisibility(View.GONE);
                                // A fresh adapter is built on every successful reply instead of
                                // the old one being notified of changes.
                                practiceSubjectListAdapter = new PracticeSubjectListAdapter(context, practiceExamTopicList, subject_id);
                                rv_exam_topic.setAdapter(practiceSubjectListAdapter);
                                loadingIndicatorView.hide();
                            } else {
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
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        loadingIndicatorView.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable accepts no null values, so a missing user_id in preferences makes
                // map.put throw NullPointerException.
                Map<String, String> map = new Hashtable<>();
                //Adding parameters
                map.put("sub_id", subject_id);
                map.put("student_id", getApplicationContext().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("TAG", "getParams:student_idASAS" + map);
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        // Each attempt waits up to 50000 ms before timing out.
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

        // The request goes through the queue that AppWebService keeps for this context.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Requests the user's overall practice analysis by user id, fills the attempted, total and
     * accuracy texts, then builds both pie charts from the parsed numbers.
     */
    private void getAnalysis_report() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRACTICE_SUBJECT_WISE_ANALYSIS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // optString returns an empty string when "status" is missing, so such
                            // a reply fails the "200" check and leaves the texts and charts
                            // unchanged.
                            String status_code = obj.optString("status");
                            practiceSubjectList.clear();
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONObject jsonObject = obj.getJSONObject("practice_testwise_analysis");
                                PracticeSubjectNameGetSet ps = new PracticeSubjectNameGetSet();
                                ps.setTotal_question_attempted(jsonObject.optString("total_question_attempted"));
                                ps.setTotal_question(jsonObject.optString("total_question"));
                                ps.setAccuracy(jsonObject.optString("accuracy"));
                                Log.d("TAG", "onResponse:practiceSubjectNameGetSet " + ps.getTotal_question());

                                String total_questions = ps.getTotal_question();
                                String total_question_attemptedss = ps.getTotal_question_attempted();
                                String accuracyss = ps.getAccuracy();
                                // total_question, total_question_attempted and accuracy must be
                                // whole-number strings; a decimal or empty value makes parseInt
                                // throw NumberFormatException, which the catch below handles
                                // by skipping the texts and charts.
                                arr_total = Integer.parseInt(ps.getTotal_question());
                                arr_attemptl = Integer.parseInt(ps.getTotal_question_attempted());
                                ass_percen = Integer.parseInt(ps.getAccuracy());
                                total_q.setText("Out of " + total_questions);
                                attempt_q.setText(total_question_attemptedss);
                                accuracys.setText(accuracyss + "%");

                                // Both chart builders read the int fields just assigned, so they
                                // must run after the parsing above.
                                set_upchart();
                                set_upchart_acc();


                            }

                            // The indicator is hidden on every parsed reply, whatever its status.
                            loadingIndicatorView.hide();

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // The analysis request keys on "user_id" from the same preferences, unlike the
                // chapter request, which sends "student_id".
                Map<String, String> map = new Hashtable<>();
                map.put("user_id", PracticeSubjectListActivity.this.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
                throw error;
            }
        });

        //Adding request to the queue
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Shared by both chart builders; each builder replaces it with a new list before adding
     * entries.
     */
    List<PieEntry> value;
    View view;

    void set_upchart() {
        // With percent values on, each slice is drawn as its share of the entry sum.
        pie.setUsePercentValues(true);
        Description description = new Description();
        description.setText("Reports");
        description.setTextColor(Color.WHITE);
        pie.setDescription(description);
        pie.setHoleRadius(50f);
        pie.setTransparentCircleRadius(50f);
        value = new ArrayList<>();
        // The slices are the unattempted and the attempted questions; e.g. total 40 and
        // attempted 10 give entries 30 and 10, drawn as 75% and 25%.
        value.add(new PieEntry(arr_total - arr_attemptl));
        value.add(new PieEntry(arr_attemptl));


        PieDataSet pieDataSet = new PieDataSet(value, "");
        PieData pieData = new PieData(pieDataSet);
        pie.setData(pieData);
        // Colours are applied by entry order: the light colour marks the unattempted slice and
        // the red one the attempted slice.
        int[] color = new int[]{Color.rgb(204, 247, 255), Color.rgb(255, 0, 43)};

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : color) {
            colors.add(c);
        }

        pieDataSet.setColors(colors);
        pie.animateXY(1000, 1000);
        pie.setRotationEnabled(false);
        // A text size of 0 hides both the slice values and the entry labels, leaving only the
        // coloured slices.
        pieData.setValueTextSize(0f);
        pie.setEntryLabelColor(Color.WHITE);
        pie.setEntryLabelTextSize(0f);

        pie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (h.getX() == 0 || h.getX() == 2) {

                } else {
                    float as = h.getX();
                }


            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Draws accuracy against a fixed 100 reference; e.g. accuracy 60 gives entries 40 and 60,
     * drawn as 40% and 60%.
     */
    void set_upchart_acc() {
        pie_accur.setUsePercentValues(true);
        Description description = new Description();
        description.setText("Reports");
        description.setTextColor(Color.WHITE);
        pie_accur.setDescription(description);
        pie_accur.setHoleRadius(50f);
        pie_accur.setTransparentCircleRadius(50f);
        value = new ArrayList<>();
        value.add(new PieEntry(acc_percen_total - ass_percen));
        value.add(new PieEntry(ass_percen));
        Log.d("TAG", "set_upchart_acc:ass_percen " + ass_percen);

        PieDataSet pieDataSet = new PieDataSet(value, "");
        PieData pieData = new PieData(pieDataSet);
        pie_accur.setData(pieData);
        // The light colour marks the 100 reference slice and the green one the accuracy slice.
        int[] color = new int[]{Color.rgb(204, 247, 255), Color.rgb(38, 230, 0)};

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : color) {
            colors.add(c);
        }

        pieDataSet.setColors(colors);
        pie_accur.animateXY(1000, 1000);
        pie_accur.setRotationEnabled(false);
        pieData.setValueTextSize(0f);
        pie_accur.setEntryLabelColor(Color.WHITE);
        pie_accur.setEntryLabelTextSize(0f);

        pie_accur.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (h.getX() == 0 || h.getX() == 2) {

                } else {
                    float as = h.getX();
                }


            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chapter list is reloaded on every resume, including on return from a chapter screen;
        // with no connection only an error toast is shown and the current list stays on screen.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            topicDetailsName();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
