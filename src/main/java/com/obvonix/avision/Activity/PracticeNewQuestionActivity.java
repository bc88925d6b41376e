/*
 * Practises one test online: the test in Const.PRACTICE_CURRENT_TEST_ID of the subject and chapter
 * in PRACTICE_CURRENT_SUBJECT_ID and CHAPTER_ID, titled by the "subject_name" extra
 * (PracticeChapterListAdapter sets them). The questions come from the question-set endpoint and are
 * paged by PracticeQuestionAdapter, with a row of numbered indicators (IndicatorItemAdapter) above.
 * When an option is picked, PracticeAnswerAdapter shows whether it was right and calls saveQuiz,
 * which marks the question answered and saves the answer on the server; the first save starts the
 * attempt and returns its test_taken_id, and each save waits for the one before it, so that every
 * answer joins that attempt, even one given on a page reached by a swipe. The button below moves
 * to the next question, and on the last one opens the attempt's analysis in
 * Final_result_progress_report; it waits while an answer is being saved, so that the attempt is
 * known before the next answer or the analysis.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.IndicatorItemAdapter;
import com.obvonix.avision.Adapters.PracticeQuestionAdapter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;
import com.sdsmdg.tastytoast.TastyToast;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeNewQuestionActivity extends AppCompatActivity {
    /**
     * The questions on the pager, in page order; PracticeAnswerAdapter writes the picked answer of
     * a page into the entry at that page's index.
     */
    public static List<PracticeQuestionsTable> staticQuesList = new ArrayList<>();
    public ViewPager viewPager;

    private Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    private RecyclerView rv_indicator;
    private Button btn_save_next;
    private AVLoadingIndicatorView av_courses_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private ArrayList<PracticeQuestionsTable> quesList = new ArrayList<>();
    private HashMap<String, ArrayList<PracticeAnswersTable>> listHashMap = new HashMap<>();
    /**
     * Empty until the server answers the first saved answer; later answers join that attempt.
     */
    private String test_taken_id = "";
    /**
     * Saves not yet answered, oldest first; only the oldest is on its way to the server.
     */
    private final LinkedList<StringRequest> pendingSaves = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_new_question);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getIntent().getStringExtra("subject_name"));
        rv_indicator = findViewById(R.id.rv_indicator);
        rv_indicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewPager = findViewById(R.id.practice_view_pager);
        btn_save_next = findViewById(R.id.btn_save_next);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        btn_save_next.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btn_save_next.setText(position + 1 == quesList.size() ? "Finish" : "Next");
                showIndicators(position);
            }
        });
        btn_save_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() + 1 < quesList.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    Intent intent = new Intent(context, Final_result_progress_report.class);
                    intent.putExtra("test_id", Const.PRACTICE_CURRENT_TEST_ID);
                    intent.putExtra("test_taken_id", test_taken_id);
                    startActivity(intent);
                    finish();
                }
            }
        });
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        };
        tryAgainText.setOnClickListener(retry);
        noDataImage.setOnClickListener(retry);
        load();
    }

    private void load() {
        if (InternetCheck.isInternetOn(context)) {
            getQuestions();
        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private void showIndicators(int pointed) {
        rv_indicator.setAdapter(new IndicatorItemAdapter(context, quesList.size(), pointed, quesList));
    }

    /**
     * Fetches the test's questions with their options. A 200 reply builds the pages; another
     * status, a malformed reply or a network error shows the no-data image and the try-again text.
     */
    private void getQuestions() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_courses_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PRACTICE_QUESTION_SET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_courses_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                quesList.clear();
                                listHashMap.clear();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject object = result.getJSONObject(i);
                                    PracticeQuestionsTable question = new PracticeQuestionsTable();
                                    question.setQuestion_id(object.getString("question_id"));
                                    question.setQuestion(object.getString("question_text"));
                                    question.setQuestion_solution(object.getString("question_solution"));
                                    question.setQuestion_direction(object.getString("question_direction"));
                                    question.setGiven_ans_id("");
                                    question.setGiven_answer_status("");
                                    JSONArray options = object.getJSONArray("ans_option");
                                    ArrayList<PracticeAnswersTable> ansList = new ArrayList<>();
                                    for (int k = 0; k < options.length(); k++) {
                                        JSONObject option = options.getJSONObject(k);
                                        PracticeAnswersTable answer = new PracticeAnswersTable();
                                        answer.setQuestion_id(question.getQuestion_id());
                                        answer.setAnswer_id(option.getString("ans_id"));
                                        answer.setAnswer(option.getString("ans_text"));
                                        answer.setAns_status(option.getString("ans_status"));
                                        answer.setAns_status_by_user("");
                                        ansList.add(answer);
                                    }
                                    question.setAnswer_option(ansList);
                                    quesList.add(question);
                                    listHashMap.put(question.getQuestion_id(), ansList);
                                }
                                staticQuesList = quesList;
                                viewPager.setAdapter(new PracticeQuestionAdapter(context, quesList, listHashMap, btn_save_next));
                                btn_save_next.setText(quesList.size() == 1 ? "Finish" : "Next");
                                btn_save_next.setVisibility(View.VISIBLE);
                                showIndicators(0);
                            } else {
                                TastyToast.makeText(context, jsonObject.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.INFO);
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_courses_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sub_id", Const.PRACTICE_CURRENT_SUBJECT_ID);
                params.put("chap_id", Const.PRACTICE_CURRENT_CHAPTER_ID);
                params.put("test_id", Const.PRACTICE_CURRENT_TEST_ID);
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Called by PracticeAnswerAdapter right after an option is picked, with the question, the
     * answer and its status in Const.CHOOSE_QUESTION_ID, ANSWER_ID and CHOOSE_ANSWER_STATUS. The
     * question is marked answered, so its page shows the result when built again, and the answer
     * is sent to the server.
     */
    public void saveQuiz() {
        final String questionId = Const.CHOOSE_QUESTION_ID;
        final String answerId = Const.ANSWER_ID;
        for (int i = 0; i < staticQuesList.size(); i++) {
            if (staticQuesList.get(i).getQuestion_id().equals(questionId)) {
                staticQuesList.get(i).setMarked(true);
                staticQuesList.get(i).setGiven_ans_id(answerId);
                staticQuesList.get(i).setGiven_answer_status(Const.CHOOSE_ANSWER_STATUS);
            }
        }
        showIndicators(viewPager.getCurrentItem());
        btn_save_next.setEnabled(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRACTICE_ANSWER_SAVE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                test_taken_id = jsonObject.getString("test_taken_id");
                            } else {
                                TastyToast.makeText(context, "Answer not saved", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        } catch (JSONException e) {
                            TastyToast.makeText(context, "Answer not saved", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            e.printStackTrace();
                        }
                        saveAnswered();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TastyToast.makeText(context, "Answer not saved", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        saveAnswered();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", getSharedPreferences("ActivityPREF", MODE_PRIVATE).getString("user_id", ""));
                params.put("test_id", Const.PRACTICE_CURRENT_TEST_ID);
                params.put("test_taken_id", test_taken_id);
                params.put("question_id", questionId);
                params.put("answer_id", answerId);
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        pendingSaves.add(stringRequest);
        if (pendingSaves.size() == 1) {
            AppWebService.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * Drops the save that has just been answered and sends the next one, which then carries the
     * attempt's test_taken_id; the button waits until none is left.
     */
    private void saveAnswered() {
        pendingSaves.remove();
        btn_save_next.setEnabled(pendingSaves.isEmpty());
        if (!pendingSaves.isEmpty()) {
            AppWebService.getInstance(getApplicationContext()).addToRequestQueue(pendingSaves.peek());
        }
    }

    private RetryPolicy retryPolicy() {
        return new RetryPolicy() {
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
        };
    }
}
