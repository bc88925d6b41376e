/*
 * The result of a finished mock test (Const.TEST_ID; the attempt in Const.STUDENT_TEST_ID when the
 * list knows it, else the student's latest finished one): the score and rank, the right, wrong and
 * skipped answers, the overall analysis, the analysis by section and the toppers. View Solution
 * opens the attempt's solutions (Const.EXAM_TYPE_ID = its test_taken_id, as the Discuss feed does).
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.ResultSectionAdapter;
import com.obvonix.avision.Pojo.ResultSectionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows a finished mock test's result from four requests that onCreate sends together. Each
 * request fills its own views when its reply arrives, in whatever order the replies come.
 */
public class ResultPannelActivity extends AppCompatActivity {

    private Context context;
    TextView tv_score, tv_rank, tv_answer_counts, tv_overall;
    RecyclerView rv_sections;
    LinearLayout ll_toppers;
    Button btn_view_solution;
    /**
     * Hidden by the score reply or by any failure; the other three replies leave it alone.
     */
    private ProgressBar pb_loading;
    /**
     * Set from the score reply and "" until then, which is why the View Solution button stays
     * hidden until getScore succeeds.
     */
    String testTakenId = "";
    /**
     * Filled by getSectionalAnalysis and handed to ResultSectionAdapter; it is cleared before each
     * fill so a second reply cannot double the rows.
     */
    ArrayList<ResultSectionSetGet> sectionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_pannel);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Result");

        tv_score = findViewById(R.id.tv_score);
        tv_rank = findViewById(R.id.tv_rank);
        tv_answer_counts = findViewById(R.id.tv_answer_counts);
        tv_overall = findViewById(R.id.tv_overall);
        ll_toppers = findViewById(R.id.ll_toppers);
        pb_loading = findViewById(R.id.pb_loading);
        rv_sections = findViewById(R.id.rv_sections);
        rv_sections.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        btn_view_solution = findViewById(R.id.btn_view_solution);
        // Stays hidden until getScore has stored testTakenId, so a tap never passes the empty
        // starting value on.
        btn_view_solution.setVisibility(View.GONE);
        btn_view_solution.setOnClickListener(v -> {
            // Const.EXAM_TYPE_ID carries the attempt to the next screen and is written on each
            // tap, so it holds this screen's attempt even if another screen changed it meanwhile.
            Const.EXAM_TYPE_ID = testTakenId;
            startActivity(new Intent(context, ViewSolutionActivity.class).putExtra("solution_url", UrlsAvision.URL_VIEW_FULL_QUIZ_SOLUTION));
        });

        // The four requests go out at once and do not wait on one another; each builds its form
        // fresh from resultParams.
        getScore();
        getSectionalAnalysis();
        getOverallAnalysis();
        getTopRankers();
    }

    /**
     * Builds the form that all four requests share from key/value pairs through
     * FullTestQuizActivity.params; the student id falls back to "" when none is stored.
     */
    private Map<String, String> resultParams() {
        String student_id = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", "");
        return FullTestQuizActivity.params("test_id", Const.TEST_ID, "student_id", student_id, "test_taken_id", Const.STUDENT_TEST_ID);
    }

    /**
     * Shared failure path for all four requests: each one that fails hides the progress bar and
     * shows its own toast, so two failures show two toasts.
     */
    private void failed() {
        pb_loading.setVisibility(View.GONE);
        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
    }

    private void getScore() {
        QuizRequest.post(context, UrlsAvision.URL_RESULT_ANALYSIS_SCORE, resultParams(), obj -> {
            pb_loading.setVisibility(View.GONE);
            // Any status other than "200" puts the server's message in the score line; rank,
            // counts and the solution button then stay as they were.
            if (!obj.getString("status_code").equals("200")) {
                tv_score.setText(obj.getString("message"));
                return;
            }
            // The attempt id is taken from the reply rather than from Const, so the solutions open
            // for the attempt the server scored.
            testTakenId = obj.getString("test_taken_id");
            tv_score.setText("Score " + obj.getString("marks_scored") + " / " + obj.getString("total_marks"));
            tv_rank.setText("Rank " + obj.getString("rank") + " of " + obj.getString("total_students"));
            // For example, correct 40, wrong 10, skipped 50 and total_question 100 give "Right 40
            // Wrong 10  Skipped 50  of 100 questions".
            tv_answer_counts.setText("Right " + obj.getString("correct") + "  Wrong " + obj.getString("wrong")
                    + "  Skipped " + obj.getString("skipped") + "  of " + obj.getString("total_question") + " questions");
            btn_view_solution.setVisibility(View.VISIBLE);
        }, this::failed);
    }

    private void getSectionalAnalysis() {
        QuizRequest.post(context, UrlsAvision.URL_SECTIONAL_ANALYSIS, resultParams(), obj -> {
            // A status other than "200" leaves the section list as it was and shows no message.
            if (obj.getString("status_code").equals("200")) {
                JSONArray sections = obj.getJSONArray("section_result");
                sectionList.clear();
                for (int i = 0; i < sections.length(); i++) {
                    JSONObject item = sections.getJSONObject(i);
                    ResultSectionSetGet section = new ResultSectionSetGet();
                    section.setResult_sectional_id(item.getString("section_id"));
                    section.setResult_sectional_name(item.getString("section_name"));
                    section.setCorrect(item.getString("correct"));
                    section.setWrong(item.getString("wrong"));
                    section.setSkipped(item.getString("skipped"));
                    section.setTotal_marks(item.getString("total_marks"));
                    sectionList.add(section);
                }
                // A new adapter over the same list field is set on each successful reply.
                rv_sections.setAdapter(new ResultSectionAdapter(context, sectionList));
            }
        }, this::failed);
    }

    private void getOverallAnalysis() {
        QuizRequest.post(context, UrlsAvision.URL_OVERALL_ANALYSIS, resultParams(), obj -> {
            if (obj.getString("status_code").equals("200")) {
                JSONObject overall = obj.getJSONObject("overall");
                // For example, attempted "60", accuracy "75", percentage "45" and percentile "90"
                // give "Attempted 60  Accuracy 75%  Marks 45%  Percentile 90"; the values are
                // shown as sent.
                tv_overall.setText("Attempted " + overall.getString("attempted") + "  Accuracy " + overall.getString("accuracy")
                        + "%  Marks " + overall.getString("percentage") + "%  Percentile " + overall.getString("percentile"));
            }
        }, this::failed);
    }

    private void getTopRankers() {
        QuizRequest.post(context, UrlsAvision.URL_TOP_RANKER, resultParams(), obj -> {
            if (obj.getString("status_code").equals("200")) {
                JSONArray toppers = obj.getJSONArray("top_rankers");
                // Old rows are removed first, so a repeated reply replaces the toppers rather than
                // adding to them.
                ll_toppers.removeAllViews();
                for (int i = 0; i < toppers.length(); i++) {
                    JSONObject topper = toppers.getJSONObject(i);
                    // Each topper is one plain TextView built in code; for example, rank "1" and
                    // marks_scored "88" give "1.  <student_name>  88".
                    TextView row = new TextView(context);
                    row.setTextColor(getResources().getColor(R.color.md_black_1000));
                    row.setText(topper.getString("rank") + ".  " + topper.getString("student_name") + "  " + topper.getString("marks_scored"));
                    ll_toppers.addView(row);
                }
            }
        }, this::failed);
    }
}
