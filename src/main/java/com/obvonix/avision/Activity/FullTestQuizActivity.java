/*
 * The timed full-length mock test. It loads the test's questions by section (in English or Hindi)
 * for the student's attempt, pages through them with FullNotChangeTestAdapter, whose answer rows
 * (PampaTestAnswerAdapter) show Save & Next once an option is chosen, and saves each answer to the
 * attempt (SAVE_FULL_ANS). Questions can be marked for review and reached from a grid of their
 * numbers. Back pauses the test on the server with the time left and the section shown, and keeps
 * the quiz state on the device so the lists offer Resume; a resumed test (was_paused) fetches the
 * paused attempt and shows its answers again. Submit, or the end of the time, ends the test and
 * opens its result. Whether a saved answer may be changed follows "changable" and the
 * "testModeValue" preference; FullNotChangeTestQuizActivity never lets it change.
 */
package com.obvonix.avision.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Adapters.BigGridReviewAdapter;
import com.obvonix.avision.Adapters.FullNotChangeTestAdapter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.data_save_offline.AppPreferenceManager;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The subclass overrides only answersCanChange. Everything else is shared, including the attempt
 * state kept in Const: STUDENT_TEST_ID, answerCheckHash, pauseAnsList and PAUSE_SECTION_ID.
 */
public class FullTestQuizActivity extends AppCompatActivity {

    Context context;
    String quizId, quizName, changable, totalQuestion;
    boolean wasPaused, hindi;
    TextView tv_timer, tv_language, text_no_of_question;
    ViewPager viewPager;
    TabLayout tabs_section;
    Button btn_previous, btn_mark_review, btn_save_next, btn_question_grid, btn_submit_test;
    ProgressBar pb_loading;
    CountDownTimer countDownTimer;
    /**
     * Time left in milliseconds. It starts from the "time" extra, is replaced by the paused time
     * on resume, and is updated on every tick. pauseTest sends this value.
     */
    long remainingMillis;
    /**
     * Questions of all sections in one flat list, in section order. A page index is an index into
     * this list.
     */
    ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();
    /**
     * Each question id maps to its option list. That list is the same ArrayList object the
     * question holds, so an option selected through the adapter shows up in chosenOption.
     */
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new LinkedHashMap<>();
    ArrayList<String> sectionIds = new ArrayList<>();
    ArrayList<String> sectionNames = new ArrayList<>();
    /**
     * Index in quesList of each section's first question, kept parallel to sectionIds and
     * sectionNames. Sections of 25, 25 and 50 questions give [0, 25, 50].
     */
    ArrayList<Integer> sectionStarts = new ArrayList<>();
    int shownPage;
    /**
     * True while this code itself changes the tabs. It stops onTabSelected from moving the pager.
     * Without it, showing question 30 would select tab 1 and jump back to question 26, that
     * section's start.
     */
    private boolean syncingTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_test_quiz);
        context = this;

        Intent intent = getIntent();
        quizId = intent.getStringExtra("quiz_id");
        quizName = intent.getStringExtra("quiz_name");
        changable = intent.getStringExtra("changable");
        totalQuestion = intent.getStringExtra("total_quiz_question");
        wasPaused = intent.getBooleanExtra("was_paused", false);
        // A plain number is read as minutes, so "20" gives 1,200,000 ms.
        remainingMillis = millis(intent.getStringExtra("time"));
        Const.QUIZ_ID = quizId;
        Const.TEST_ID = quizId;

        ((TextView) findViewById(R.id.toolbar_title)).setText(quizName);
        tv_timer = findViewById(R.id.tv_timer);
        tv_language = findViewById(R.id.tv_language);
        text_no_of_question = findViewById(R.id.text_no_of_question);
        viewPager = findViewById(R.id.viewpager);
        tabs_section = findViewById(R.id.tabs_section);
        btn_previous = findViewById(R.id.btn_previous);
        btn_mark_review = findViewById(R.id.btn_mark_review);
        btn_save_next = findViewById(R.id.btn_save_next);
        btn_question_grid = findViewById(R.id.btn_question_grid);
        btn_submit_test = findViewById(R.id.btn_submit_test);
        pb_loading = findViewById(R.id.pb_loading);
        // The answer rows show Save & Next once an option is chosen.
        btn_save_next.setVisibility(View.GONE);
        // The starting time shows before the timer's first tick.
        tv_timer.setText(label(remainingMillis));

        // Answer stores left by an earlier attempt are emptied before any question loads.
        Const.answerCheckHash.clear();
        Const.testquestionAnswerStoreHash.clear();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old page is settled before shownPage moves on. If the order were swapped,
                // leavePage would act on the new question.
                leavePage(shownPage);
                shownPage = position;
                showPosition();
            }
        });
        tabs_section.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a tab tapped by the user jumps to that section's first question.
                if (!syncingTabs) {
                    viewPager.setCurrentItem(sectionStarts.get(tab.getPosition()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Previous is hidden on the first question by showPosition.
        btn_previous.setOnClickListener(v -> viewPager.setCurrentItem(shownPage - 1));
        btn_save_next.setOnClickListener(v -> saveAnswer());
        btn_mark_review.setOnClickListener(v -> markForReview());
        btn_question_grid.setOnClickListener(v -> showQuestionGrid());
        btn_submit_test.setOnClickListener(v -> confirmSubmit());
        // Switching language reloads the same attempt id. Because quesList is not empty,
        // getQuestions carries the shown answers and marks over, and the running timer is kept.
        tv_language.setOnClickListener(v -> {
            hindi = !hindi;
            tv_language.setText(hindi ? "English" : "हिंदी");
            getQuestions(Const.STUDENT_TEST_ID);
        });

        // A fresh start clears any pause state, so the first section opens and no answer is
        // preselected. The empty id asks the server for a new attempt.
        if (wasPaused) {
            resumeTest();
        } else {
            Const.pauseAnsList.clear();
            Const.PAUSE_SECTION_ID = "";
            getQuestions("");
        }
    }

    /** Whether a saved answer may still be changed or cleared. */
    boolean answersCanChange() {
        SharedPreferences pref = getSharedPreferences("testModeValue", Context.MODE_PRIVATE);
        // Changes are allowed only when the test's "changable" is "1" and the stored mode is not
        // "modeNotchangable". A missing preference reads as "", which allows changes.
        return "1".equals(changable) && !"modeNotchangable".equals(pref.getString("mode_change", ""));
    }

    /** Fetches the paused attempt: its id, time left, section and the answers given so far. */
    private void resumeTest() {
        send(UrlsAvision.RESUME_TEST_API, params("test_id", quizId, "student_id", studentId()), obj -> {
            // This reply uses the keys "status" and "msg", not "status_code" and "message" like
            // the other calls.
            if (obj.getString("status").equals("200")) {
                JSONObject given = obj.getJSONObject("data_given_test");
                Const.STUDENT_TEST_ID = given.getString("test_taken_id");
                Const.TEST_RESUME_TIME = given.getString("pause_time");
                Const.PAUSE_SECTION_ID = given.getString("pause_section_id");
                Const.pauseAnsList.clear();
                JSONArray answers = given.getJSONArray("given_ans_arr");
                for (int i = 0; i < answers.length(); i++) {
                    AnswerDetailsSchema answer = new AnswerDetailsSchema();
                    answer.setQuestionId(answers.getJSONObject(i).getString("test_question_id"));
                    answer.setAnswerId(answers.getJSONObject(i).getString("asnwer_id"));
                    Const.pauseAnsList.add(answer);
                }
                // An empty pause_time leaves the time taken from the intent.
                if (!Const.TEST_RESUME_TIME.isEmpty()) {
                    remainingMillis = millis(Const.TEST_RESUME_TIME);
                }
                // quesList is still empty here, so getQuestions takes the first-load path and
                // reads the answers from Const.pauseAnsList.
                getQuestions(Const.STUDENT_TEST_ID);
            } else {
                // Nothing left to resume (the attempt ended elsewhere): the test starts afresh.
                Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_LONG).show();
                // The local pause record is dropped so the lists stop offering Resume for this
                // quiz.
                AppPreferenceManager.clearQuizState(quizId);
                Const.pauseAnsList.clear();
                Const.PAUSE_SECTION_ID = "";
                getQuestions("");
            }
        });
    }

    /**
     * Loads the questions of the attempt ("" starts a new one). The answers and marks shown before
     * (a language switch) or given before the pause are selected again.
     */
    private void getQuestions(String testTakenId) {
        HashMap<String, String> given = new HashMap<>();
        HashSet<String> marked = new HashSet<>();
        // First load means nothing has been shown yet. That is a new or resumed test, as opposed
        // to a language reload.
        boolean firstLoad = quesList.isEmpty();
        if (firstLoad) {
            // On first load only answers are restored, since the pause data carries no marks, so
            // no question starts marked.
            for (AnswerDetailsSchema answer : Const.pauseAnsList) {
                given.put(answer.getQuestionId(), answer.getAnswerId());
            }
        } else {
            for (QuestionDetailsResponseSchema question : quesList) {
                if (question.isAnswered()) {
                    given.put(question.getQuestionId(), question.getSeleted_ans_id());
                }
                if (question.isMarked()) {
                    marked.add(question.getQuestionId());
                }
            }
        }
        String url = hindi ? UrlsAvision.URL_FULL_LENGTH_QUIZ_ALL_QUES_HINDI : UrlsAvision.URL_FULL_LENGTH_QUIZ_ALL_QUES;
        send(url, params("quiz_id", quizId, "student_id", studentId(), "test_taken_id", testTakenId), obj -> {
            // A failed load closes the screen, because there is nothing to show.
            if (!obj.getString("status_code").equals("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // A new attempt gets its id here, and every later save, pause and end uses it.
            Const.STUDENT_TEST_ID = obj.getString("test_taken_id");
            quesList.clear();
            listHashMap.clear();
            sectionIds.clear();
            sectionNames.clear();
            sectionStarts.clear();
            Const.answerCheckHash.clear();
            JSONArray sections = obj.getJSONArray("section_arr");
            for (int s = 0; s < sections.length(); s++) {
                JSONObject section = sections.getJSONObject(s);
                sectionIds.add(section.getString("section_id"));
                sectionNames.add(section.getString("section_name"));
                // The start is taken before the section's questions are added, so it is the index
                // of its first question.
                sectionStarts.add(quesList.size());
                JSONArray questions = section.getJSONArray("question_arr");
                for (int q = 0; q < questions.length(); q++) {
                    JSONObject item = questions.getJSONObject(q);
                    QuestionDetailsResponseSchema question = new QuestionDetailsResponseSchema();
                    String questionId = item.getString("question_id");
                    question.setQuestionId(questionId);
                    question.setQuizId(quizId);
                    question.setTopicId(section.getString("section_id"));
                    // Numbers run on across sections, starting at 1.
                    question.setQno(String.valueOf(quesList.size() + 1));
                    question.setQuestion(item.getString("question"));
                    question.setDirections(item.getString("directions"));
                    question.setSeleted_ans_id("");
                    question.setMarked(marked.contains(questionId));
                    ArrayList<AnswerDetailsSchema> answers = new ArrayList<>();
                    JSONArray options = item.getJSONArray("ans");
                    for (int a = 0; a < options.length(); a++) {
                        AnswerDetailsSchema answer = new AnswerDetailsSchema();
                        answer.setQuestionId(questionId);
                        answer.setAnswerId(options.getJSONObject(a).getString("answer_id"));
                        answer.setAnswer(options.getJSONObject(a).getString("answer"));
                        // given.get returns null for an unanswered question, and then nothing
                        // matches. A match records the option's index as a string, so the third
                        // option gives "2".
                        if (answer.getAnswerId().equals(given.get(questionId))) {
                            answer.setSelected(true);
                            question.setAnswered(true);
                            question.setSeleted_ans_id(answer.getAnswerId());
                            Const.answerCheckHash.put(questionId, String.valueOf(a));
                        }
                        answers.add(answer);
                    }
                    question.setAnswerDetails(answers);
                    quesList.add(question);
                    listHashMap.put(questionId, answers);
                }
            }
            // Adding the first tab selects it. The guard keeps that selection from moving the
            // pager, which has no new adapter yet.
            syncingTabs = true;
            tabs_section.removeAllTabs();
            for (String name : sectionNames) {
                tabs_section.addTab(tabs_section.newTab().setText(name));
            }
            syncingTabs = false;
            // A reload keeps the current question. If the list shrank it is clamped to the last
            // index, so page 60 of a 50-question list becomes 49.
            int page = firstLoad ? 0 : Math.min(shownPage, quesList.size() - 1);
            // A resumed test opens at the first question of the section it was paused in.
            if (firstLoad && sectionIds.contains(Const.PAUSE_SECTION_ID)) {
                page = sectionStarts.get(sectionIds.indexOf(Const.PAUSE_SECTION_ID));
            }
            viewPager.setAdapter(new FullNotChangeTestAdapter(context, quesList, listHashMap, btn_save_next));
            // shownPage is set first because setCurrentItem reports no change when the page is
            // already current, for example page 0. For that reason showPosition is called
            // directly.
            shownPage = page;
            viewPager.setCurrentItem(page, false);
            showPosition();
            // The timer starts only once. A language reload leaves the running countdown alone.
            if (firstLoad && countDownTimer == null) {
                startTimer();
            }
        });
    }

    /** The counter, the section tab and the buttons for the question shown. */
    private void showPosition() {
        // Nothing has loaded yet, so there is no question to describe.
        if (quesList.isEmpty()) {
            return;
        }
        int section = sectionOf(shownPage);
        // For shownPage 29 of 100 questions this reads "Question 30 of 100" followed by the
        // section name.
        text_no_of_question.setText("Question " + (shownPage + 1) + " of " + quesList.size() + "  " + sectionNames.get(section));
        // Hidden on every page change, and shown again only when an option is chosen on the new
        // page.
        btn_save_next.setVisibility(View.GONE);
        btn_previous.setVisibility(shownPage > 0 ? View.VISIBLE : View.INVISIBLE);
        btn_mark_review.setText(quesList.get(shownPage).isMarked() ? "Unmark Review" : "Mark for Review");
        syncingTabs = true;
        TabLayout.Tab tab = tabs_section.getTabAt(section);
        if (tab != null) {
            tab.select();
        }
        syncingTabs = false;
    }

    /**
     * Returns the last section whose start is at or below the page. Starts [0, 25, 50] and page 30
     * give 1. When a section has no questions it shares a start with the next section, and the
     * later one wins.
     */
    private int sectionOf(int page) {
        int section = 0;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= page) {
                section = i;
            }
        }
        return section;
    }

    /**
     * Index of the first selected option, or -1 if none is selected.
     */
    private int chosenOption(QuestionDetailsResponseSchema question) {
        for (int i = 0; i < question.getAnswerDetails().size(); i++) {
            if (question.getAnswerDetails().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * On leaving a question: a response cleared on its page (the clear button saves that itself)
     * is no longer answered where answers may change; otherwise an option chosen but not saved
     * gives way to the saved answer again.
     */
    private void leavePage(int page) {
        // This guards against a page index from before a reload that now lies past the list.
        if (page >= quesList.size()) {
            return;
        }
        QuestionDetailsResponseSchema question = quesList.get(page);
        // An answered question with no option selected means the response was cleared on its page.
        if (answersCanChange() && question.isAnswered() && chosenOption(question) < 0) {
            question.setAnswered(false);
            question.setSeleted_ans_id("");
            Const.answerCheckHash.remove(question.getQuestionId());
        } else {
            showSavedAnswer(question);
        }
    }

    private void showSavedAnswer(QuestionDetailsResponseSchema question) {
        boolean changed = false;
        for (AnswerDetailsSchema answer : question.getAnswerDetails()) {
            // Each option's selection is made to match the saved answer. With nothing saved ("")
            // no option stays selected.
            boolean saved = answer.getAnswerId().equals(question.getSeleted_ans_id());
            changed |= answer.isSelected() != saved;
            answer.setSelected(saved);
        }
        // The pages are redrawn only if a flag changed. The redraw is posted so it runs after the
        // current callback.
        if (changed && viewPager.getAdapter() != null) {
            viewPager.post(() -> viewPager.getAdapter().notifyDataSetChanged());
        }
    }

    private void saveAnswer() {
        QuestionDetailsResponseSchema question = quesList.get(shownPage);
        int chosen = chosenOption(question);
        if (chosen < 0) {
            Toast.makeText(context, "Choose an answer first", Toast.LENGTH_SHORT).show();
            return;
        }
        String answerId = question.getAnswerDetails().get(chosen).getAnswerId();
        // In a fixed-answer test only a different option on an already answered question is
        // refused. Saving the same option again, or a first answer, goes through.
        if (!answersCanChange() && question.isAnswered() && !answerId.equals(question.getSeleted_ans_id())) {
            Toast.makeText(context, "An answer cannot be changed in this test", Toast.LENGTH_SHORT).show();
            showSavedAnswer(question);
            btn_save_next.setVisibility(View.GONE);
            return;
        }
        // Status "4" keeps an existing mark and "2" saves without one. Either way the view then
        // moves on to the next question.
        submitAnswer(question, answerId, question.isMarked() ? "4" : "2", true);
    }

    private void markForReview() {
        QuestionDetailsResponseSchema question = quesList.get(shownPage);
        boolean mark = !question.isMarked();
        // An unanswered question being marked gets "3". An answered one being unmarked gets "2".
        // The saved answer id goes along, which is "" if none. Marking moves on to the next
        // question; unmarking stays.
        String status = question.isAnswered() ? (mark ? "4" : "2") : (mark ? "3" : "1");
        submitAnswer(question, question.getSeleted_ans_id(), status, mark);
    }

    /**
     * Saves a question's state to the attempt. Statuses: 1 not answered, 2 answered, 3 marked for
     * review, 4 answered and marked.
     */
    private void submitAnswer(QuestionDetailsResponseSchema question, String answerId, String status, boolean next) {
        send(UrlsAvision.SAVE_FULL_ANS, params("test_id", Const.STUDENT_TEST_ID, "qus_id", question.getQuestionId(),
                "answers_id", answerId, "question_status", status), obj -> {
            // A refused save puts the screen back to the answer last saved. Local state is changed
            // only after a "200".
            if (!obj.getString("status_code").equals("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                showSavedAnswer(question);
                return;
            }
            boolean answered = status.equals("2") || status.equals("4");
            question.setAnswered(answered);
            question.setSeleted_ans_id(answered ? answerId : "");
            // Only statuses "3" and "4" count as marked.
            question.setMarked(status.equals("3") || status.equals("4"));
            if (answered) {
                for (int i = 0; i < question.getAnswerDetails().size(); i++) {
                    if (question.getAnswerDetails().get(i).getAnswerId().equals(answerId)) {
                        // The saved option's index is stored as a string, like the indexes stored
                        // in getQuestions.
                        Const.answerCheckHash.put(question.getQuestionId(), String.valueOf(i));
                    }
                }
            } else {
                Const.answerCheckHash.remove(question.getQuestionId());
            }
            // On the last question the view stays put, and only the counter and buttons refresh.
            if (next && shownPage < quesList.size() - 1) {
                viewPager.setCurrentItem(shownPage + 1);
            } else {
                showPosition();
            }
        });
    }

    private void showQuestionGrid() {
        GridView grid = new GridView(context);
        grid.setNumColumns(5);
        grid.setAdapter(new BigGridReviewAdapter(context, quesList));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Questions").setView(grid)
                .setNegativeButton("Close", null).create();
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Jumping through the pager fires onPageSelected, so the page being left is settled as
            // with any move.
            viewPager.setCurrentItem(position);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void confirmSubmit() {
        // Counts for the confirmation come from local state, which follows the server's last "200"
        // replies.
        int answered = 0, marked = 0;
        for (QuestionDetailsResponseSchema question : quesList) {
            answered += question.isAnswered() ? 1 : 0;
            marked += question.isMarked() ? 1 : 0;
        }
        new AlertDialog.Builder(context).setTitle("Submit Test")
                .setMessage("Answered: " + answered + "\nNot answered: " + (quesList.size() - answered)
                        + "\nMarked for review: " + marked + "\n\nSubmit the test now?")
                .setPositiveButton("Submit", (dialog, which) -> endTest())
                .setNegativeButton("Cancel", null).show();
    }

    /** Ends the attempt; its result opens once the server has it. */
    private void endTest() {
        send(UrlsAvision.FULL_END_TEST, params("test_taken_id", Const.STUDENT_TEST_ID, "test_id", quizId, "student_id", studentId()), obj -> {
            // If ending fails the test stays open, and the timer keeps running unless it has
            // already finished.
            if (!obj.getString("status_code").equals("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Dropping the pause record stops the lists from offering Resume for a finished test.
            AppPreferenceManager.clearQuizState(quizId);
            Const.TEST_ID = quizId;
            Const.END_TIME_STATUS = "0";
            clearAnswerStores();
            // The result screen gets no extras, so the attempt is identified only through Const.
            startActivity(new Intent(context, ResultPannelActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(context).setTitle("Pause Test")
                .setMessage("Pause the test now? Resume it later from the test list with your answers kept.")
                .setPositiveButton("Pause", (dialog, which) -> pauseTest())
                .setNegativeButton("Continue", null).show();
    }

    /** Stores the time left and the section on the attempt, and the quiz state on the device. */
    private void pauseTest() {
        // If no attempt or no questions exist yet, there is nothing to pause, so the screen just
        // closes.
        if (Const.STUDENT_TEST_ID.isEmpty() || quesList.isEmpty()) {
            finish();
            return;
        }
        // The time is sent as "HH:MM:SS", which millis() reads back on resume. For example 750,000
        // ms gives "00:12:30".
        String pauseTime = label(remainingMillis);
        send(UrlsAvision.URL_PAUSE_TEST, params("test_taken_id", Const.STUDENT_TEST_ID, "pause_time", pauseTime,
                "pause_section_id", sectionIds.get(sectionOf(shownPage)), "test_id", quizId, "student_id", studentId()), obj -> {
            if (!obj.getString("status_code").equals("200")) {
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            AppPreferenceManager.saveQuizState(quizId, pauseTime);
            clearAnswerStores();
            finish();
        });
    }

    private void clearAnswerStores() {
        Const.answerCheckHash.clear();
        Const.testquestionAnswerStoreHash.clear();
        Const.pauseAnsList.clear();
    }

    private void startTimer() {
        // Ticks come once a second and keep remainingMillis current for a pause.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                tv_timer.setText(label(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                tv_timer.setText(label(0));
                Toast.makeText(context, "Time is up", Toast.LENGTH_LONG).show();
                // When time is up, the test is ended without asking.
                endTest();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching a screen that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /** "HH:MM:SS" of a time left. */
    static String label(long millis) {
        long seconds = millis / 1000;
        // For example 750,000 ms is 750 s, which gives 0 hours, 12 minutes and 30 seconds,
        // "00:12:30". Hours do not wrap at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The "time" the lists hand over: whole minutes ("20"), or a paused time left ("00:12:30"). */
    static long millis(String time) {
        // A missing time gives 0 ms, and a countdown of 0 finishes at once.
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        if (!time.contains(":")) {
            return Long.parseLong(time.trim()) * 60000L;
        }
        long seconds = 0;
        // Each part is folded in as base 60. "01:05:00" gives (1 × 60 + 5) × 60 = 3,900 s, and
        // "12:30" gives 750 s. A non-numeric part throws NumberFormatException.
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds * 1000L;
    }

    private String studentId() {
        return getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /**
     * Takes alternating keys and values, so it needs an even count. Hashtable accepts no null key
     * or value, so every value must be non-null.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new Hashtable<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * The loader covers every call. On a failed request reply is never called, so the caller's
     * state stays as it was.
     */
    private void send(String url, Map<String, String> params, QuizRequest.Listener reply) {
        pb_loading.setVisibility(View.VISIBLE);
        QuizRequest.post(context, url, params, obj -> {
            pb_loading.setVisibility(View.GONE);
            reply.onResponse(obj);
        }, () -> {
            pb_loading.setVisibility(View.GONE);
            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
        });
    }
}
