/*
 * Shows a practice test's result analysis. On creation it reads the test and attempt ids from the
 * launching Intent and POSTs them to the subject-wise analysis endpoint through the shared Volley
 * queue. The response listener parses the correct, wrong, total, attempted and accuracy counts
 * into fields and fills the text views and progress bars. It then calls set_upchart and
 * set_upchart_acc, which read those same fields to draw a correct-versus-wrong pie and an accuracy
 * pie. Both chart methods depend on the fields being parsed first, and the listener ensures this
 * by calling them last.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Final_result_progress_report extends AppCompatActivity {

    private Button btn_view_solution;
    public static int skip_ans = -1;
    public static int total_number;
    public static int w_ans;
    public static int c_ans;
    private String total_question;
    private String correct_ans;
    private String wrong_ans;
    TextView tv_correct_mark;
    TextView tv_wrong_mark;
    TextView tv_skip_mark;
    Toolbar toolbar;
    TextView toolbar_title;
    Button continue_to;
    Button exit_to;
    ProgressBar progressBar_refresh;
    ProgressBar progressBar_correct;
    ProgressBar progressBar_wrong;
    ProgressBar progressBar_skip;
    private List<PracticeResultAnalysisTable> practiceResultList;
    private Context context;
    private PieChart pie;
    TextView total_q;
    TextView attempt_q;
    private PieChart pie_accur;
    TextView accur_per;
    private String subject_name = "";
    private ArrayList<PracticeSubjectNameGetSet> practiceSubjectList = new ArrayList<>();
    List<PieEntry> value;
    /**
     * Counts parsed from the server response and read later by the chart methods. acc_percen_total
     * stays at 100 and is the whole from which the accuracy remainder is taken.
     */
    int arr_total = 0, arr_attemptl = 0, ass_percen = 0, acc_percen_total = 100, correct = 0, wrong = 0;
    /**
     * The remainder of 100 after subtracting the accuracy. It is filled in the response listener
     * before set_upchart_acc reads it.
     */
    int acc_percen_total_new = 0;
    /**
     * Both ids come from the launching Intent's extras and are posted as test_id and test_taken_id
     * in getParams.
     */
    private String TEST_TAKEN_ID = null;
    private String TEST_ID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_result_progress_report);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        tv_correct_mark = findViewById(R.id.tv_correct_mark);
        tv_wrong_mark = findViewById(R.id.tv_wrong_mark);
        tv_skip_mark = findViewById(R.id.tv_skip_mark);
        progressBar_correct = findViewById(R.id.progressBar_correct);
        progressBar_wrong = findViewById(R.id.progressBar_wrong);
        progressBar_skip = findViewById(R.id.progressBar_skip);
        btn_view_solution = findViewById(R.id.btn_view_solution);
        total_q = findViewById(R.id.total_q);
        continue_to = findViewById(R.id.continue_to);
        exit_to = findViewById(R.id.exit_to);

        attempt_q = findViewById(R.id.attempt_q);
        pie = findViewById(R.id.pie);
        accur_per = findViewById(R.id.accur_per);
        pie_accur = findViewById(R.id.pie_accur);
        // getExtras() returns null when the activity was started with no extras. The catch lets
        // onCreate go on, so the buttons are still wired and the request is still sent.
        try {
            TEST_ID = getIntent().getExtras().getString("test_id");
            TEST_TAKEN_ID = getIntent().getExtras().getString("test_taken_id");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Continue and exit both leave this screen. Continue finishes directly, and exit goes
        // through the back-press path.
        continue_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exit_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This is started last so that every view the response listener writes to is already
        // bound.
        getAnalysis_report();

    }

    /**
     * Builds and queues one POST request. The result arrives later through the listener, which is
     * the only place the views and chart fields are updated.
     */
    private void getAnalysis_report() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRACTICE_SUBJECT_WISE_ANALYSIS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String results = jObj.optString("status");
                    JSONObject jsonObject;
                    // The list is cleared on each response, but the parsed values go into a local
                    // object instead.
                    practiceSubjectList.clear();
                    // Only a status of "200" updates the screen. Any other status leaves the views
                    // as they were laid out.
                    if (results.equalsIgnoreCase("200")) {
                        jsonObject = jObj.getJSONObject("practice_testwise_analysis");
                        PracticeSubjectNameGetSet practiceSubjectNameGetSet = new PracticeSubjectNameGetSet();
                        practiceSubjectNameGetSet.setTotal_question_attempted(jsonObject.optString("total_question_attempted"));
                        practiceSubjectNameGetSet.setTotal_question(jsonObject.optString("total_question"));
                        practiceSubjectNameGetSet.setAccuracy(jsonObject.optString("accuracy"));
                        practiceSubjectNameGetSet.setCorrect(jsonObject.optString("correct"));
                        practiceSubjectNameGetSet.setWrong(jsonObject.optString("wrong"));
                        Log.d("TAG", "onResponse:practiceSubjectNameGetSet " + practiceSubjectNameGetSet.getTotal_question());
                        String total_question = practiceSubjectNameGetSet.getTotal_question();
                        String total_attempt_q = practiceSubjectNameGetSet.getTotal_question_attempted();
                        String accurcy = practiceSubjectNameGetSet.getAccuracy();
                        // All five parses run before any view is touched. If a field is missing,
                        // optString gives an empty string, and a missing or non-numeric field
                        // throws NumberFormatException here. The catch then leaves the screen
                        // untouched.
                        correct = Integer.parseInt(practiceSubjectNameGetSet.getCorrect());
                        wrong = Integer.parseInt(practiceSubjectNameGetSet.getWrong());
                        arr_total = Integer.parseInt(practiceSubjectNameGetSet.getTotal_question());
                        arr_attemptl = Integer.parseInt(practiceSubjectNameGetSet.getTotal_question_attempted());
                        ass_percen = Integer.parseInt(practiceSubjectNameGetSet.getAccuracy());
                        progressBar_correct.setProgress(correct);
                        progressBar_wrong.setProgress(wrong);
                        tv_correct_mark.setText(String.valueOf(correct));
                        tv_wrong_mark.setText(String.valueOf(wrong));
                        total_q.setText("Out of " + total_question);
                        attempt_q.setText(total_attempt_q);
                        // For example, an accuracy of 80 gives 100 - 80 = 20, which is the
                        // unfilled share of the accuracy pie.
                        acc_percen_total_new = acc_percen_total - ass_percen;
                        accur_per.setText("Accuracy (" + String.valueOf(ass_percen) + "%)");
                        // Both chart setups read the fields assigned just above, so they must come
                        // after them.
                        set_upchart();
                        set_upchart_acc();


                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null keys and values, so both ids must be set by the time
                // Volley calls this.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("test_taken_id", TEST_TAKEN_ID);
                params.put("test_id", TEST_ID);
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE puts this request ahead of lower-priority requests waiting in the same
                // Volley queue.
                return Priority.IMMEDIATE;
            }
        };
        // Each attempt may take up to 50 seconds. retry rethrows the error, so Volley makes no
        // further attempt and passes the failure to the error listener.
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
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Draws the correct-versus-wrong pie from the correct and wrong fields set by the response
     * listener.
     */
    private void set_upchart() {
        // In percent mode, slices are labelled by their share of the total rather than by their
        // raw values.
        pie.setUsePercentValues(true);
        Description Description = new Description();
        Description.setText("Reports");
        Description.setTextColor(Color.WHITE);
        pie.setDescription(Description);
        pie.setHoleRadius(50f);
        pie.setTransparentCircleRadius(50f);

        value = new ArrayList<>();
        // Both slices are doubled, which leaves their ratio unchanged because the chart shows
        // percentages. For example, 3 correct and 1 wrong give 6 and 2, which draw as 75% and 25%.
        value.add(new PieEntry(correct + correct));
        value.add(new PieEntry(wrong + wrong));
        PieDataSet dataSet = new PieDataSet(value, "");

        PieData data = new PieData(dataSet);
        pie.setData(data);
        // Colours apply to slices in entry order, so green marks correct and red marks wrong.
        int[] colors = {Color.rgb(34, 204, 0), Color.rgb(255, 0, 43)};
        ArrayList<Integer> textColors = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            textColors.add(colors[i]);
        }
        dataSet.setColors(textColors);
        pie.animateXY(1000, 1000);

        pie.setRotationEnabled(false);
        // Zero text sizes hide both the value labels and the entry labels, so only the coloured
        // slices are visible.
        data.setValueTextSize(0f);
        pie.setEntryLabelColor(Color.WHITE);
        pie.setEntryLabelTextSize(0f);
        pie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (h.getX() == 0f || h.getX() == 2f) {


                } else if (h.getX() == 1f) {

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Draws the accuracy pie from acc_percen_total_new and ass_percen, which the response listener
     * sets before calling this.
     */
    void set_upchart_acc() {
        pie_accur.setUsePercentValues(true);
        Description Description = new Description();
        Description.setText("Reports");
        Description.setTextColor(Color.WHITE);
        pie_accur.setDescription(Description);
        pie_accur.setHoleRadius(50f);
        pie_accur.setTransparentCircleRadius(50f);

        // Reuses the value field and replaces the list that set_upchart stored there.
        value = new ArrayList<>();
        // The first slice is the remainder and the second is the accuracy. Doubling both keeps the
        // split: 80% accuracy gives 40 and 160, which draw as 20% and 80%.
        value.add(new PieEntry(acc_percen_total_new + acc_percen_total_new));
        value.add(new PieEntry(ass_percen + ass_percen));
        Log.d("TAG", "set_upchart_acc:ass_percen " + ass_percen);
        PieDataSet dataSet = new PieDataSet(value, "");

        PieData data = new PieData(dataSet);
        pie_accur.setData(data);
        // The light blue colours the remainder slice and the darker blue colours the accuracy
        // slice, following entry order.
        int[] colors = {Color.rgb(204, 247, 255), Color.rgb(0, 115, 230)};
        ArrayList<Integer> textColors = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            textColors.add(colors[i]);
        }
        dataSet.setColors(textColors);
        pie_accur.animateXY(1000, 1000);

        pie_accur.setRotationEnabled(false);
        data.setValueTextSize(0f);

        pie_accur.setEntryLabelColor(Color.WHITE);
        pie_accur.setEntryLabelTextSize(0f);
        pie_accur.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (h.getX() == 0f || h.getX() == 2f) {


                } else if (h.getX() == 1f) {

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
