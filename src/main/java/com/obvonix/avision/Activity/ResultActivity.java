/*
 * Shows the result of one quiz attempt: a daily small quiz, a topic, sectional, GK or Discuss quiz.
 * The screen that opens it sets Const.EXAM_TYPE_ID to the attempt's test_taken_id and
 * Const.END_TIME to the moment it ended (the home list's "View Result" sets both from
 * VIEW_ANALISYS_REPORT). onCreate ends the attempt with END_TEST, whose reply carries the score and
 * the right, wrong and skipped counts; CURRENT_ATTEMPTED gives the attempted and marked counts;
 * once the attempt is ended, URL_VIEW_QUIZ_SOLUTION fills one solution page per question. Ending an
 * attempt that has already ended only reads its result again.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Adapters.GKSolutionTestPageAdapter;
import com.obvonix.avision.Pojo.AnswerSolutionSetGet;
import com.obvonix.avision.Pojo.QuestionSolutionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity {

    Context context;
    TextView tv_score, tv_correct, tv_wrong, tv_skipped, tv_attempted, tv_marked, tryAgainText;
    ViewPager vp_solution;
    AVLoadingIndicatorView av_result_loader;
    /**
     * The attempt shown, read once from Const so a later quiz changing Const cannot change it.
     */
    String testTakenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        context = this;
        testTakenId = Const.EXAM_TYPE_ID;
        tv_score = findViewById(R.id.tv_score);
        tv_correct = findViewById(R.id.tv_correct);
        tv_wrong = findViewById(R.id.tv_wrong);
        tv_skipped = findViewById(R.id.tv_skipped);
        tv_attempted = findViewById(R.id.tv_attempted);
        tv_marked = findViewById(R.id.tv_marked);
        tryAgainText = findViewById(R.id.try_again_text);
        vp_solution = findViewById(R.id.vp_solution);
        av_result_loader = findViewById(R.id.av_result_loader);
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            Intent intent = new Intent(context, HomeNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        tryAgainText.setOnClickListener(v -> endTest());
        endTest();
    }

    /**
     * Ends the attempt and shows its score. The counts and the solutions are asked for only once
     * the server has the attempt ended.
     */
    private void endTest() {
        tryAgainText.setVisibility(View.GONE);
        av_result_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("test_taken_id", testTakenId);
        params.put("end_time", Const.END_TIME);
        send(UrlsAvision.END_TEST, params, obj -> {
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject result = obj.getJSONObject("result");
            tv_score.setText("Score : " + result.getString("score") + " / " + result.getString("total_marks"));
            tv_correct.setText("Correct : " + result.getString("correct"));
            tv_wrong.setText("Wrong : " + result.getString("wrong"));
            tv_skipped.setText("Skipped : " + result.getString("not_answered") + " of " + result.getString("total_question"));
            currentAttempted();
            getSolutions();
        });
    }

    private void currentAttempted() {
        Map<String, String> params = new Hashtable<>();
        params.put("test_taken_id", testTakenId);
        send(UrlsAvision.CURRENT_ATTEMPTED, params, obj -> {
            if (obj.getString("status_code").equalsIgnoreCase("200")) {
                JSONObject count = obj.getJSONObject("final_ans_count");
                tv_attempted.setText("Attempted : " + count.getInt("attempted") + "    Not answered : " + count.getInt("not_answerd"));
                tv_marked.setText("Answered and marked : " + count.getInt("mark") + "    Marked for review : " + count.getInt("mark_for_review"));
            }
        });
    }

    private void getSolutions() {
        Map<String, String> params = new Hashtable<>();
        params.put("test_taken_id", testTakenId);
        send(UrlsAvision.URL_VIEW_QUIZ_SOLUTION, params, obj -> {
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                return;
            }
            JSONArray solutionArray = obj.getJSONArray("solution_list");
            ArrayList<QuestionSolutionSetGet> quesSolutionList = new ArrayList<>();
            HashMap<String, ArrayList<AnswerSolutionSetGet>> solutionListHashMap = new HashMap<>();
            for (int i = 0; i < solutionArray.length(); i++) {
                JSONObject q = solutionArray.getJSONObject(i);
                QuestionSolutionSetGet question = new QuestionSolutionSetGet();
                question.setSolution_question_id(q.getString("question_id"));
                question.setSolution_question(q.getString("question"));
                question.setSolution_directions(q.getString("directions"));
                question.setSolution(q.getString("solution"));
                question.setQuestion_attempted_status(q.getString("attempted_status"));
                quesSolutionList.add(question);
                JSONArray ansArray = q.getJSONArray("ans");
                ArrayList<AnswerSolutionSetGet> answers = new ArrayList<>();
                for (int j = 0; j < ansArray.length(); j++) {
                    JSONObject a = ansArray.getJSONObject(j);
                    AnswerSolutionSetGet answer = new AnswerSolutionSetGet();
                    answer.setSolution_answer(a.getString("answer"));
                    answer.setSolution_answer_status(a.getString("answer_status"));
                    answer.setSolution_student_answer(a.getString("student_answer"));
                    answers.add(answer);
                }
                solutionListHashMap.put(question.getSolution_question_id(), answers);
            }
            vp_solution.setAdapter(new GKSolutionTestPageAdapter(context, quesSolutionList, solutionListHashMap));
        });
    }

    /**
     * Posts through QuizRequest; a failed request or an unreadable reply offers to try again.
     */
    private void send(String url, Map<String, String> params, QuizRequest.Listener listener) {
        QuizRequest.post(context, url, params, reply -> {
            av_result_loader.hide();
            listener.onResponse(reply);
        }, () -> {
            av_result_loader.hide();
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }
}
