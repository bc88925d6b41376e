/*
 * The solutions of a finished test attempt (its test_taken_id in Const.EXAM_TYPE_ID): one page per
 * question with its options, the right one and the one the student gave marked, and the
 * solution (GKSolutionTestPageAdapter), plus a grid of the question numbers coloured right, wrong
 * or not attempted (BigSolutionGridReviewAdapter) that jumps to a question.
 */
package com.obvonix.avision.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Adapters.BigSolutionGridReviewAdapter;
import com.obvonix.avision.Adapters.GKSolutionTestPageAdapter;
import com.obvonix.avision.Pojo.AnswerSolutionSetGet;
import com.obvonix.avision.Pojo.QuestionSolutionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * onCreate wires the pager, buttons and grid, and getSolutions fills the two collections once;
 * showPosition and the grid dialog read them after that.
 */
public class ViewSolutionActivity extends AppCompatActivity {

    private Context context;
    ViewPager viewPager;
    private TextView text_no_of_question;
    private ProgressBar pb_loading;
    /**
     * Index in this list = pager page = grid cell position, which is how the grid jumps to a
     * question.
     */
    ArrayList<QuestionSolutionSetGet> quesSolutionList = new ArrayList<>();
    /**
     * Maps each question_id to its options in response order; a repeated question_id replaces the
     * earlier options.
     */
    HashMap<String, ArrayList<AnswerSolutionSetGet>> solutionListHashMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_solution);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just run; the built-in title is hidden in
        // favour of toolbar_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Solutions");

        text_no_of_question = findViewById(R.id.text_no_of_question);
        pb_loading = findViewById(R.id.pb_loading);
        viewPager = findViewById(R.id.viewpager);
        // Fires for swipes and for the previous/next buttons, so the counter follows every page
        // change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        // ViewPager clamps the index into range, so previous on the first page or next on the last
        // leaves the page unchanged.
        findViewById(R.id.btn_previous).setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
        findViewById(R.id.btn_question_grid).setOnClickListener(v -> showQuestionGrid());

        getSolutions();
    }

    private void showPosition() {
        // Before the solutions load, the counter keeps its layout text; on page index 2 of 20 it
        // reads "Question 3 of 20".
        if (!quesSolutionList.isEmpty()) {
            text_no_of_question.setText("Question " + (viewPager.getCurrentItem() + 1) + " of " + quesSolutionList.size());
        }
    }

    private void showQuestionGrid() {
        GridView grid = new GridView(context);
        // Five cells per row: 12 questions fill rows of 5, 5 and 2.
        grid.setNumColumns(5);
        // Built fresh from the current list on every open, so opening it before the load finishes
        // shows an empty grid.
        grid.setAdapter(new BigSolutionGridReviewAdapter(context, quesSolutionList));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Questions").setView(grid)
                .setNegativeButton("Close", null).create();
        // The listener is set after create() so the lambda can dismiss the dialog; the tapped
        // position is the page index.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            viewPager.setCurrentItem(position);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void getSolutions() {
        // A mock test's result hands on its solutions' address; a Discuss quiz (DiscussTopicWiseAdapter) hands none.
        String url = getIntent().getStringExtra("solution_url");
        // The test id is read from the static Const.EXAM_TYPE_ID, so it must be set before this
        // screen opens.
        QuizRequest.post(context, url != null ? url : UrlsAvision.URL_VIEW_QUIZ_SOLUTION,
                FullTestQuizActivity.params("test_taken_id", Const.EXAM_TYPE_ID), obj -> {
            // Hidden first, so the loader goes away on both success and a non-200 reply.
            pb_loading.setVisibility(View.GONE);
            // A non-200 reply shows the server's message and leaves the pager without an adapter.
            if (!obj.getString("status_code").equals("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Both collections are cleared together so the list and the map keep describing the
            // same questions.
            quesSolutionList.clear();
            solutionListHashMap.clear();
            JSONArray solutions = obj.getJSONArray("solution_list");
            for (int i = 0; i < solutions.length(); i++) {
                JSONObject item = solutions.getJSONObject(i);
                QuestionSolutionSetGet question = new QuestionSolutionSetGet();
                question.setSolution_question_id(item.getString("question_id"));
                question.setSolution_question(item.getString("question"));
                question.setSolution_directions(item.getString("directions"));
                question.setSolution(item.getString("solution"));
                question.setQuestion_attempted_status(item.getString("attempted_status"));
                ArrayList<AnswerSolutionSetGet> answers = new ArrayList<>();
                JSONArray options = item.getJSONArray("ans");
                for (int a = 0; a < options.length(); a++) {
                    AnswerSolutionSetGet answer = new AnswerSolutionSetGet();
                    answer.setSolution_answer(options.getJSONObject(a).getString("answer"));
                    // Each option carries whether it is correct and the student's answer, which
                    // the page adapter uses to mark it.
                    answer.setSolution_answer_status(options.getJSONObject(a).getString("answer_status"));
                    answer.setSolution_student_answer(options.getJSONObject(a).getString("student_answer"));
                    answers.add(answer);
                }
                quesSolutionList.add(question);
                // Keyed by the id just read, so every question in the list has an entry in the
                // map.
                solutionListHashMap.put(question.getSolution_question_id(), answers);
            }
            // The adapter is set only after both collections are complete.
            viewPager.setAdapter(new GKSolutionTestPageAdapter(context, quesSolutionList, solutionListHashMap));
            // Shows "Question 1 of N" straight away instead of waiting for a page change.
            showPosition();
        }, () -> {
            // A request failure leaves the pager empty and the counter unchanged.
            pb_loading.setVisibility(View.GONE);
            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
        });
    }
}
