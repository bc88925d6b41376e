/*
 * Takes a quiz posted in Discuss, as DiscussTopicWiseAdapter opens it: quiz_id, time (minutes),
 * quiz_status ("Start Quiz" or "Resume") and pause_time (the seconds left when it was paused, "0"
 * for the whole time). DISCUSS_QUIZ_DETAILS starts or resumes the attempt and gives its questions
 * with the answers saved so far. One page per question, answered through
 * GKRecycleQuizAnswerAdapter and saved to SAVE_ANS; QuizIndicatorAdapter numbers the pages and
 * moves viewPager. The questions, the chosen answers and the marks for review are kept in the
 * local quiz store (QuizDatabase, keyed by quiz and attempt), so a resumed attempt finds its marks
 * again. Back pauses the quiz with PAUSE_QUIZ; Submit, or the end of the time, opens ResultActivity.
 */
package com.obvonix.avision.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Adapters.GKRecycleQuizAnswerAdapter;
import com.obvonix.avision.Adapters.QuizIndicatorAdapter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database.QuestionDAO;
import com.obvonix.avision.database.QuizDatabase;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Volley's error listener below runs with no retries, because `retry` rethrows the error it is
 * given.
 */
public class DiscussQuizQuestionActivity extends AppCompatActivity {
    public ViewPager viewPager;

    Context context;
    /**
     * Set from the DISCUSS_QUIZ_DETAILS reply and null until then. onBackPressed uses the null to
     * tell a quiz that never loaded from one it can pause. The value is also the attempt id sent
     * with each saved answer and with the pause.
     */
    String quizId, testTakenId;
    /**
     * Whole seconds left. onTick updates it every second, so it is both the start of a countdown
     * and the value sent to PAUSE_QUIZ when pausing.
     */
    long secondsLeft;
    QuestionDAO questionDAO;
    /**
     * Index equals ViewPager position; the pager, the indicator and the mark button all read this
     * one list. It is cleared and rebuilt on every successful load.
     */
    ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();
    RecyclerView rv_indicator;
    Button btn_mark, btn_save_next;
    TextView tv_timer, tryAgainText;
    AVLoadingIndicatorView av_quiz_loader;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_quiz_question);
        context = this;
        quizId = getIntent().getStringExtra("quiz_id");
        String pauseTime = getIntent().getStringExtra("pause_time");
        // A pause_time of "0" means a fresh start, so the minutes in "time" are turned into
        // seconds: "15" gives 900. Any other value is taken as the seconds already left, for
        // example "412". Whichever extra is used must parse as a long, or Long.parseLong throws.
        secondsLeft = "0".equals(pauseTime) ? Long.parseLong(getIntent().getStringExtra("time")) * 60 : Long.parseLong(pauseTime);
        questionDAO = QuizDatabase.getDatabase(context).getQuestionDAO();
        viewPager = findViewById(R.id.viewpager);
        rv_indicator = findViewById(R.id.rv_indicator);
        rv_indicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        btn_mark = findViewById(R.id.btn_mark);
        btn_save_next = findViewById(R.id.btn_save_next);
        tv_timer = findViewById(R.id.tv_timer);
        tryAgainText = findViewById(R.id.try_again_text);
        av_quiz_loader = findViewById(R.id.av_quiz_loader);
        // These Const maps are static and outlive earlier quizzes. Clearing them before
        // getQuestions refills them keeps another quiz's picks off these pages.
        Const.answerStoreHash.clear();
        Const.answerCheckHash.clear();

        btn_mark.setOnClickListener(v -> toggleMark());
        btn_save_next.setOnClickListener(v -> saveAnswer());
        findViewById(R.id.btn_submit).setOnClickListener(v -> confirmSubmit());
        tryAgainText.setOnClickListener(v -> getQuestions());
        // onPageSelected refreshes the indicator and the mark label for every page change, whether
        // by swipe, by the indicator or by Save & Next.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        getQuestions();
    }

    private void getQuestions() {
        tryAgainText.setVisibility(View.GONE);
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("quiz_id", quizId);
        // Hashtable refuses null values, so user_id, quiz_id and quiz_status must all be present
        // or put throws.
        params.put("student_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        params.put("quiz_status", getIntent().getStringExtra("quiz_status"));
        QuizRequest.post(context, UrlsAvision.DISCUSS_QUIZ_DETAILS, params, obj -> {
            av_quiz_loader.hide();
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Must be set before the questions are built, since each row and the marked lookup are
            // keyed by it.
            testTakenId = obj.getString("test_taken_id");
            // The marks kept for this attempt; storing the questions again replaces any rows of an
            // earlier attempt.
            Set<String> marked = new HashSet<>();
            // Read before insertQuestions at 156 stores fresh objects for this attempt, so the
            // kept marks can be copied onto them.
            for (QuestionDetailsResponseSchema q : questionDAO.getMarkedQuestions(quizId, testTakenId)) {
                marked.add(q.getQuestionId());
            }
            JSONArray questionArray = obj.getJSONArray("question_list");
            quesList.clear();
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject q = questionArray.getJSONObject(i);
                QuestionDetailsResponseSchema question = new QuestionDetailsResponseSchema();
                question.setQuestionId(q.getString("question_id"));
                question.setQuizId(quizId);
                // The attempt id is stored in the topic id field; that is how local rows are tied
                // to this attempt.
                question.setTopicId(testTakenId);
                question.setQno(q.getString("Qno"));
                question.setQuestion(q.getString("question"));
                question.setDirections(q.getString("directions"));
                question.setSeleted_ans_id(q.getString("seleted_ans_id"));
                question.setGiven_qn_stst(q.getString("given_qn_stst"));
                // An empty seleted_ans_id means no saved answer; any other value counts as
                // answered.
                question.setAnswered(!question.getSeleted_ans_id().isEmpty());
                question.setMarked(marked.contains(question.getQuestionId()));
                JSONArray ansArray = q.getJSONArray("ans");
                List<AnswerDetailsSchema> answers = new ArrayList<>();
                for (int j = 0; j < ansArray.length(); j++) {
                    AnswerDetailsSchema answer = new AnswerDetailsSchema();
                    answer.setAnswerId(ansArray.getJSONObject(j).getString("answer_id"));
                    answer.setQuestionId(question.getQuestionId());
                    answer.setAnswer(ansArray.getJSONObject(j).getString("answer"));
                    answers.add(answer);
                    // The saved option is recorded twice: its text under the question id, and its
                    // zero-based index as a string. A saved third option gives "2", which
                    // instantiateItem turns back into the checked index.
                    if (answer.getAnswerId().equals(question.getSeleted_ans_id())) {
                        Const.answerStoreHash.put(question.getQuestionId(), answer.getAnswer());
                        Const.answerCheckHash.put(question.getQuestionId(), String.valueOf(j));
                    }
                }
                question.setAnswerDetails(answers);
                quesList.add(question);
            }
            questionDAO.insertQuestions(quesList);
            // The adapter is set only after quesList is complete. showPosition(0) is called by
            // hand because setting an adapter does not fire onPageSelected for the first page. The
            // timer starts only once the questions are on screen.
            viewPager.setAdapter(new QuestionPagerAdapter());
            showPosition(0);
            startTimer();
        }, () -> {
            av_quiz_loader.hide();
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Brings the indicator and the mark button in step with the page shown; Save & Next waits for
     * an option to be picked on it.
     */
    private void showPosition(int position) {
        // A fresh indicator adapter is built with the current position each time, so the
        // highlighted number follows the page.
        rv_indicator.setAdapter(new QuizIndicatorAdapter(context, quesList.size(), position, quesList));
        btn_mark.setText(quesList.get(position).isMarked() ? "Unmark" : "Mark for Review");
        btn_save_next.setVisibility(View.GONE);
    }

    private void toggleMark() {
        if (quesList.isEmpty()) {
            return;
        }
        // Flips the current page's flag and writes that single row, so a resumed attempt finds the
        // mark. The redraw updates the button label.
        QuestionDetailsResponseSchema question = quesList.get(viewPager.getCurrentItem());
        question.setMarked(!question.isMarked());
        questionDAO.insertQuestions(Collections.singletonList(question));
        showPosition(viewPager.getCurrentItem());
    }

    private void saveAnswer() {
        // Position and answer id are captured before the request. A page change or another pick
        // while it runs cannot alter what the callback records.
        final int position = viewPager.getCurrentItem();
        final String answerId = Const.ANSWER_ID;
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        params.put("test_id", testTakenId);
        params.put("qus_id", quesList.get(position).getQuestionId());
        params.put("goal_answers_id", answerId);
        params.put("question_status", "1");
        QuizRequest.post(context, UrlsAvision.SAVE_ANS, params, obj -> {
            av_quiz_loader.hide();
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            QuestionDetailsResponseSchema question = quesList.get(position);
            question.setSeleted_ans_id(answerId);
            question.setAnswered(true);
            questionDAO.insertQuestions(Collections.singletonList(question));
            // Moving to the next page fires onPageSelected, which hides Save & Next again. On the
            // last page the button is only hidden; submitting stays a separate action.
            if (position + 1 < quesList.size()) {
                viewPager.setCurrentItem(position + 1);
            } else {
                btn_save_next.setVisibility(View.GONE);
            }
        }, () -> {
            av_quiz_loader.hide();
            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
        });
    }

    private void startTimer() {
        // The duration is in milliseconds with one tick per second; 412 seconds gives 412000 ms.
        countDownTimer = new CountDownTimer(secondsLeft * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 59999 ms left shows 59. The display for 412 seconds
                // is "06:52". Minutes are not capped at two digits: 6000 seconds shows "100:00".
                secondsLeft = millisUntilFinished / 1000;
                tv_timer.setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
            }

            public void onFinish() {
                // Running out of time submits straight away, without the confirm dialog.
                submit();
            }
        }.start();
    }

    private void confirmSubmit() {
        if (quesList.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Submit Quiz")
                .setMessage("Are you sure to submit the quiz?")
                .setPositiveButton("Submit", (dialog, which) -> submit())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Ends the quiz: ResultActivity reads the attempt and its end from Const. The local rows of a
     * finished attempt are no longer needed.
     */
    private void submit() {
        // Cancelling stops a later onFinish from submitting a second time after a button submit.
        // The field is null only if the questions never loaded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Deletes by quizId alone, not by attempt.
        questionDAO.deleteQuizRecord(quizId);
        Const.EXAM_TYPE_ID = testTakenId;
        // 24-hour local time, for example "14:05:09".
        Const.END_TIME = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        startActivity(new Intent(context, ResultActivity.class));
        finish();
    }

    /**
     * Back pauses the quiz with the seconds left, to be resumed from the Discuss feed.
     */
    @Override
    public void onBackPressed() {
        // Before the questions load there is no attempt to pause, so Back simply leaves.
        if (testTakenId == null) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Pause Quiz")
                .setMessage("Pause the quiz and resume it later from the post?")
                .setPositiveButton("Pause", (dialog, which) -> {
                    // Not null here: testTakenId and the timer are both set in the same success
                    // callback.
                    countDownTimer.cancel();
                    Map<String, String> params = new Hashtable<>();
                    params.put("test_taken_id", testTakenId);
                    // The remaining seconds become pause_time; when the quiz is reopened, onCreate
                    // starts the timer from that value, for example 412 resumes at 06:52.
                    params.put("pause_time", String.valueOf(secondsLeft));
                    // The reply is ignored on success. finish() runs at once, without waiting for
                    // the request.
                    QuizRequest.post(context, UrlsAvision.PAUSE_QUIZ, params, obj -> {
                    }, () -> Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show());
                    finish();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks on a destroyed screen. It also keeps onFinish from opening ResultActivity
        // after the user has left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One page per question: its number, text and options, the saved option checked.
     */
    class QuestionPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return quesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(context).inflate(R.layout.item_discuss_quiz_page, container, false);
            page.setTag(position);
            QuestionDetailsResponseSchema question = quesList.get(position);
            ((TextView) page.findViewById(R.id.tv_question)).setText(Html.fromHtml("Q" + (position + 1) + ". " + question.getQuestion()));
            RecyclerView rv_answers = page.findViewById(R.id.rv_answers);
            rv_answers.setLayoutManager(new LinearLayoutManager(context));
            // The stored index string is parsed back to an int. When no answer was saved, -1 is
            // passed instead.
            String picked = Const.answerCheckHash.get(question.getQuestionId());
            rv_answers.setAdapter(new GKRecycleQuizAnswerAdapter(context, question.getAnswerDetails(), question.getQuestion(),
                    question.getQuestionId(), btn_save_next, picked != null ? Integer.parseInt(picked) : -1));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are inflated again when revisited, so a page always reads the current
            // answerCheckHash.
            container.removeView((View) object);
        }
    }
}
