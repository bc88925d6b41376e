/*
 * Takes a timed quiz one question at a time: a GK quiz from the GK / CA tab (opened as
 * QuizTestActivity) or a sectional quiz (opened as SectionQuizActivity), with the extras quiz_id,
 * time (minutes) and, for a sectional quiz, quiz_name. onCreate starts the attempt with
 * URL_NEW_QUIZ, whose test_id is kept in Const.EXAM_TYPE_ID. GKRecycleQuizAnswerAdapter lists the
 * options and shows Save & Next once one is picked; saving posts it to SAVE_ANS and records the
 * question in hashMapSelected, which colours its cell in the GridReviewAdapter grid. Submit, or the
 * end of the time, opens ResultActivity.
 */
package com.obvonix.avision.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.GKRecycleQuizAnswerAdapter;
import com.obvonix.avision.Adapters.GridReviewAdapter;
import com.obvonix.avision.Pojo.QuestionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static hashMapSelected and the picked-option indexes in Const.answerCheckHash are shared
 * with the grid and options adapters. They are cleared when each new quiz opens.
 */
public class GKQuizTestActivity extends AppCompatActivity {
    /**
     * Ids of the questions whose answer the server has saved in this attempt.
     */
    public static HashMap<String, Boolean> hashMapSelected = new HashMap<>();

    Context context;
    String quizId;
    /**
     * Quiz length in minutes, taken from the "time" extra. It must be a whole number or parsing
     * throws.
     */
    long duration;
    TextView tv_timer, tv_question_no, tv_question, tryAgainText;
    RecyclerView rv_answers;
    Button btn_previous, btn_next, btn_save_next;
    GridView gv_review;
    AVLoadingIndicatorView av_quiz_loader;
    ArrayList<QuestionSetGet> quesList = new ArrayList<>();
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new HashMap<>();
    GridReviewAdapter gridReviewAdapter;
    CountDownTimer countDownTimer;
    /**
     * Index in quesList of the question on screen.
     */
    int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_quiz_test);
        context = this;
        quizId = getIntent().getStringExtra("quiz_id");
        duration = Long.parseLong(getIntent().getStringExtra("time"));
        String quizName = getIntent().getStringExtra("quiz_name");
        ((TextView) findViewById(R.id.toolbar_title)).setText(quizName != null ? quizName : "GK Quiz");
        tv_timer = findViewById(R.id.tv_timer);
        tv_question_no = findViewById(R.id.tv_question_no);
        tv_question = findViewById(R.id.tv_question);
        tryAgainText = findViewById(R.id.try_again_text);
        rv_answers = findViewById(R.id.rv_answers);
        rv_answers.setLayoutManager(new LinearLayoutManager(context));
        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);
        btn_save_next = findViewById(R.id.btn_save_next);
        gv_review = findViewById(R.id.gv_review);
        av_quiz_loader = findViewById(R.id.av_quiz_loader);

        // A new attempt starts with nothing picked or saved.
        hashMapSelected.clear();
        Const.answerStoreHash.clear();
        Const.answerCheckHash.clear();

        // showQuestion ignores positions outside the list, so Previous and Next need no bounds
        // check of their own.
        btn_previous.setOnClickListener(v -> showQuestion(current - 1));
        btn_next.setOnClickListener(v -> showQuestion(current + 1));
        btn_save_next.setOnClickListener(v -> saveAnswer());
        findViewById(R.id.btn_submit).setOnClickListener(v -> confirmSubmit());
        gv_review.setOnItemClickListener((parent, view, position, id) -> showQuestion(position));
        // Retrying runs URL_NEW_QUIZ again, which opens a new attempt with a new start time.
        tryAgainText.setOnClickListener(v -> getQuestions());
        getQuestions();
    }

    private void getQuestions() {
        tryAgainText.setVisibility(View.GONE);
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("quiz_id", quizId);
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        // The start time is the device's local clock as "HH:mm:ss", the same form submit uses for
        // the end time.
        params.put("start_time", new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime()));
        QuizRequest.post(context, UrlsAvision.URL_NEW_QUIZ, params, obj -> {
            av_quiz_loader.hide();
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Only the first entry of question_list is used.
            JSONObject quiz = obj.getJSONArray("question_list").getJSONObject(0);
            // The attempt id goes into Const and is sent with every save in saveAnswer.
            Const.EXAM_TYPE_ID = quiz.getString("test_id");
            JSONArray questionArray = quiz.getJSONArray("question_dtls");
            quesList.clear();
            listHashMap.clear();
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject q = questionArray.getJSONObject(i);
                QuestionSetGet question = new QuestionSetGet();
                question.setQus_id(q.getString("question_id"));
                question.setGoal_question(q.getString("question"));
                quesList.add(question);
                JSONArray ansArray = q.getJSONArray("ans");
                ArrayList<AnswerDetailsSchema> ansList = new ArrayList<>();
                for (int j = 0; j < ansArray.length(); j++) {
                    AnswerDetailsSchema answer = new AnswerDetailsSchema();
                    answer.setAnswerId(ansArray.getJSONObject(j).getString("answer_id"));
                    answer.setAnswer(ansArray.getJSONObject(j).getString("answer"));
                    ansList.add(answer);
                }
                listHashMap.put(question.getQus_id(), ansList);
            }
            // The grid reads quesList, and its cell colours read hashMapSelected.
            gridReviewAdapter = new GridReviewAdapter(context, quesList);
            gv_review.setAdapter(gridReviewAdapter);
            showQuestion(0);
            // The timer starts only after the questions show, so loading time does not count
            // against the quiz.
            startTimer();
        }, () -> {
            av_quiz_loader.hide();
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Shows the question at the position with its options, the one picked before checked again.
     * Save & Next stays hidden until an option is picked on this page.
     */
    private void showQuestion(int position) {
        if (position < 0 || position >= quesList.size()) {
            return;
        }
        current = position;
        QuestionSetGet question = quesList.get(position);
        tv_question_no.setText("Question " + (position + 1) + " of " + quesList.size());
        tv_question.setText(Html.fromHtml(question.getGoal_question()));
        // The picked option is kept as an index string. -1 tells the adapter that nothing is
        // picked.
        String picked = Const.answerCheckHash.get(question.getQus_id());
        rv_answers.setAdapter(new GKRecycleQuizAnswerAdapter(context, listHashMap.get(question.getQus_id()), question.getGoal_question(),
                question.getQus_id(), btn_save_next, picked != null ? Integer.parseInt(picked) : -1));
        btn_save_next.setVisibility(View.GONE);
        btn_previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        btn_next.setVisibility(position + 1 == quesList.size() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Saves the picked option of the question shown; on the server's "200" it is marked answered
     * in the grid and the next question shows.
     */
    private void saveAnswer() {
        // The id is captured before the request, so the reply marks the question that was actually
        // saved.
        final String questionId = Const.CHOOSE_QUESTION_ID;
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("test_id", Const.EXAM_TYPE_ID);
        params.put("qus_id", questionId);
        params.put("goal_answers_id", Const.ANSWER_ID);
        // This save always sends status "1".
        params.put("question_status", "1");
        QuizRequest.post(context, UrlsAvision.SAVE_ANS, params, obj -> {
            av_quiz_loader.hide();
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            hashMapSelected.put(questionId, true);
            gridReviewAdapter.notifyDataSetChanged();
            // After the last question the view stays put and Save & Next hides, since there is no
            // next question to move to.
            if (current + 1 < quesList.size()) {
                showQuestion(current + 1);
            } else {
                btn_save_next.setVisibility(View.GONE);
                Toast.makeText(context, "That was the last question: submit the quiz when you are ready", Toast.LENGTH_LONG).show();
            }
        }, () -> {
            av_quiz_loader.hide();
            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
        });
    }

    private void startTimer() {
        // A 20-minute quiz counts down 1,200,000 ms. The label is minutes and seconds without
        // hours, so 90 minutes shows "90:00".
        countDownTimer = new CountDownTimer(duration * 60L * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                tv_timer.setText(String.format("%02d:%02d", l / 60, l % 60));
            }

            public void onFinish() {
                // When time runs out, the quiz is submitted without confirmation.
                submit();
            }
        }.start();
    }

    private void confirmSubmit() {
        // Before the questions load there is nothing to submit.
        if (quesList.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Submit Quiz")
                .setMessage("Saved " + hashMapSelected.size() + " of " + quesList.size() + " answers. Are you sure to submit the quiz?")
                .setPositiveButton("Submit", (dialog, which) -> submit())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Ends the quiz: the time of the end goes to ResultActivity in Const.END_TIME.
     */
    private void submit() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // No request is sent here. The result screen reads the end time from Const.
        Const.END_TIME = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        startActivity(new Intent(context, ResultActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a running countdown from submitting after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
