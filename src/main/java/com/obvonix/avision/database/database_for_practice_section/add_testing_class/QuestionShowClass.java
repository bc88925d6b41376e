/*
 * Shows a chapter's practice questions in a ViewPager, one page per question, with a NavigationBar
 * of numbered tabs kept in step with the pager. When PracticeHome.isDownload says the set is
 * already stored, the pages come from it alone. Otherwise it POSTs the subject, chapter and test
 * ids from Const to the question-set endpoint and parses the result into PracticeQuestionsTable
 * rows, each holding its PracticeAnswersTable options. It then copies the user's earlier
 * selections from any stored set for the same subject, chapter, test and user, replaces that
 * stored set with the new one, and builds the pages from the stored set through
 * ShowQuestionAdapter. Finishing builds a JSON answer sheet from the stored set, submits it, saves
 * the adapters' static answer counters as a result row and opens PracticeResultAnalysis. Leaving
 * by back also saves that row, and onDestroy zeroes the correct and wrong counters.
 */
package com.obvonix.avision.database.database_for_practice_section.add_testing_class;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.library.NavigationBar;
import com.library.NvTab;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.PracticeResultAnalysis;
import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.AvisionFirebase;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NavigationBar.OnTabClick so that tapping a numbered tab moves the pager to that
 * question.
 */
public class QuestionShowClass extends AppCompatActivity implements NavigationBar.OnTabClick {
    Toolbar toolbar;
    private TextView finish_test;
    SwipeRefreshLayout swipe_container;
    /**
     * Public and static, so it always refers to the solution button of the most recently created
     * instance of this activity.
     */
    public static Button btn_solution;
    TextView toolbar_title;
    NavigationBar bar;
    View view;

    private Button preButton;
    private Button submitButton;
    private RecyclerView rv_exam_topic;
    private JSONObject practice_test_obj;
    private JSONArray ques_ans_array;
    private AVLoadingIndicatorView loadingIndicatorView;
    private List<PracticeChapterSetTable> practiceChapterQuestionSize;
    private ShowQuestionAdapter showPracticeQuestionAdapter;

    private ArrayList<PracticeAnswersTable> ansList;
    private TextView tryAgainText;
    private ImageView noDataImage;
    private Context context;
    private String subject_name = "";
    private String subject_id = "";
    private String chapter_id = "";
    private String test_id = "";
    private ProgressDialog progressDialog;
    private ArrayList<PracticeQuestionsTable> quesList = new ArrayList<>();
    private ViewPager viewPager;
    public static int viewPagerPosition;
    /**
     * Maps each question id to its option list and is filled while the download is parsed. Its
     * size serves as the question count for the tabs and for the Finish label. Keys are question
     * ids, so a repeated id keeps only the last list and the size counts distinct ids.
     */
    HashMap<String, ArrayList<PracticeAnswersTable>> listHashMap = new HashMap<>();
    /**
     * Index of the last question that the previously stored set marks as answered, or 0 if none
     * is. The pager opens on this page after a download.
     */
    private int view_pager_index = 0;
    /**
     * The stored set, read again when the user confirms finishing so that the answer sheet
     * reflects the selections saved in the database.
     */
    private List<PracticeChapterSetTable> previousPracticeChapterData;
    private List<PracticeResultAnalysisTable> practiceResultList;
    String quizId;

    /**
     * Wires the views and starts the download. The launching intent must carry extras with
     * "subject_name", since getExtras() is read without a null check. The three ids are taken from
     * Const static fields rather than the intent, so they must be set before this activity starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_practice_subject_list);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bar = (NavigationBar) findViewById(R.id.navBar);
        finish_test = (TextView) findViewById(R.id.finish_test);
        Bundle bundle = getIntent().getExtras();
        subject_name = bundle.getString("subject_name");
        subject_id = Const.PRACTICE_CURRENT_SUBJECT_ID;
        chapter_id = Const.PRACTICE_CURRENT_CHAPTER_ID;
        test_id = Const.PRACTICE_CURRENT_TEST_ID;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(subject_name);

        // The toolbar arrow follows the normal back path, which saves the current counts through
        // storeResultInDatabase.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv_exam_topic = (RecyclerView) findViewById(R.id.rv_exam_topic);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.alertLoad);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        submitButton = (Button) findViewById(R.id.submit_ans);
        preButton = (Button) findViewById(R.id.pre_ans);
        btn_solution = (Button) findViewById(R.id.btn_solution);
        bar.setOnTabClick(this);

        // Steps back one page unless the first page is showing, keeps the tab bar on the same
        // index, and hides itself once page 0 is reached. onPageSelected sets this visibility
        // again on every page change.
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    bar.setCurrentPosition(viewPager.getCurrentItem());
                    if (viewPager.getCurrentItem() == 0){
                        preButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Review mode is selected by comparing the string Const.VIEW_SOLUTION with "true" and
        // hides both finish controls; onPageSelected shows submitButton again only outside review
        // mode.
        if (Const.VIEW_SOLUTION.equals("true")) {
            finish_test.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            finish_test.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }

        // PracticeHome sets isDownload when the set is already stored, and the result screen sets it
        // for the solutions: the pages then come from the stored set, with no download.
        if (PracticeHome.isDownload) {
            setUpViewPagerInPractice();
        } else {
            topicDetailsName();
        }

        // The action depends on the button's current label, which onPageSelected sets. "Next"
        // advances one page and shows the back button. "Finish" asks for confirmation first. With
        // 10 questions, page index 9 gives 9 + 1 == 10, so the label reads Finish there.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitButton.getText().toString().equalsIgnoreCase("Next")) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    preButton.setVisibility(View.VISIBLE);
                    bar.setCurrentPosition(viewPager.getCurrentItem());
                } else if (submitButton.getText().toString().equalsIgnoreCase("Finish")) {
                    showFinishAlert();
                }

            }
        });

        finish_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishAlert();
            }
        });

        // This runs after topicDetailsName has already made the indicator visible, so during the
        // first download only the progress dialog is shown.
        loadingIndicatorView.setVisibility(View.GONE);

        // Retries the download only when InternetCheck reports a connection. Otherwise it shows a
        // toast and leaves the screen unchanged.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    topicDetailsName();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });


        // The no-data image acts as a second retry target. It is the only one visible after a
        // malformed or non-200 response, because those paths keep the retry text hidden.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
                    topicDetailsName();
                } else {
                    TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
    }


    /**
     * Builds the pager from the stored set alone, with no network request. It reads get(0), so a
     * stored set for the current subject, chapter, test and user must already exist. The question
     * count comes from that row, and the Finish label is driven by it.
     */
    private void setUpViewPagerInPractice() {
        practiceChapterQuestionSize = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao()
                .retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                        context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        final int q_size = practiceChapterQuestionSize.get(0).getQuestion_answers().size();
        showPracticeQuestionAdapter = new ShowQuestionAdapter(context, q_size);
        viewPager.setAdapter(showPracticeQuestionAdapter);
        bar.setVisibility(View.VISIBLE);
        setup(true, q_size);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    preButton.setVisibility(View.GONE);
                }else{
                    preButton.setVisibility(View.VISIBLE);
                }

                // With q_size 5, position 4 is the last page and gets Finish, while positions 0 to
                // 3 get Next.
                if (position + 1 == q_size) {
                    submitButton.setText("Finish");
                } else {
                    submitButton.setText("Next");
                }
                bar.setCurrentPosition(position);
                if (!Const.VIEW_SOLUTION.equals("true")) {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, hides the no-data views and POSTs the
     * three ids as form parameters. Volley delivers the listeners on the main thread, so the
     * response handler updates the views and the database and then rebuilds the pager and the tab
     * bar.
     */
    private void topicDetailsName() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("downloading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        loadingIndicatorView.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                UrlsAvision.URL_PRACTICE_QUESTION_SET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // dismiss() removes the dialog. Every exit path of this handler dismisses
                        // it again, so calling dismiss more than once has no further effect.
                        progressDialog.dismiss();
                        bar.setVisibility(View.VISIBLE);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String statusCode = obj.getString("status_code");

                            // Success is decided only by the string status_code matching "200",
                            // ignoring case. Any other value shows the no-data image without the
                            // retry text.
                            if (statusCode.equalsIgnoreCase("200")) {
                                JSONArray result = obj.getJSONArray("result");
                                PracticeChapterSetTable practiceChapterSetTable = new PracticeChapterSetTable();
                                // This local list shadows the field of the same name, so the field
                                // is not touched by the download.
                                ArrayList<PracticeQuestionsTable> quesList = new ArrayList<>();
                                quesList.clear();

                                // Each result entry becomes one question. Its user status starts
                                // empty, and each ans_option entry becomes an option that carries
                                // the parent question_id, the server's ans_status and an empty
                                // user status.
                                for (int j = 0; j < result.length(); j++) {
                                    JSONObject object = result.getJSONObject(j);
                                    PracticeQuestionsTable practiceQuestionsTable = new PracticeQuestionsTable();
                                    practiceQuestionsTable.setQuestion_id(object.getString("question_id"));
                                    practiceQuestionsTable.setQuestion(object.getString("question_text"));
                                    practiceQuestionsTable.setQuestion_solution(object.getString("question_solution"));
                                    practiceQuestionsTable.setQuestion_direction(object.getString("question_direction"));
                                    practiceQuestionsTable.setQues_status_by_user("");

                                    JSONArray ansJsonArray = object.getJSONArray("ans_option");
                                    ArrayList<PracticeAnswersTable> ansList = new ArrayList<>();
                                    ansList.clear();
                                    for (int k = 0; k < ansJsonArray.length(); k++) {
                                        JSONObject ansObj = ansJsonArray.getJSONObject(k);
                                        PracticeAnswersTable practiceAnswersTable = new PracticeAnswersTable();
                                        practiceAnswersTable.setQuestion_id(object.getString("question_id"));
                                        practiceAnswersTable.setAnswer_id(ansObj.getString("ans_id"));
                                        practiceAnswersTable.setAnswer(ansObj.getString("ans_text"));
                                        practiceAnswersTable.setAns_status(ansObj.getString("ans_status"));
                                        practiceAnswersTable.setAns_status_by_user("");
                                        ansList.add(practiceAnswersTable);
                                        // The call sits inside the option loop, so a question with
                                        // no ans_option entries never has its option list set.
                                        // Otherwise it is set to the same list on every pass.
                                        practiceQuestionsTable.setAnswer_option(ansList);
                                    }
                                    quesList.add(practiceQuestionsTable);
                                    listHashMap.put(practiceQuestionsTable.getQuestion_id(), ansList);
                                }

                                // Looks up the previously stored set by the current ids and the
                                // user_id saved in the "ActivityPREF" preferences.
                                practiceChapterQuestionSize = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao()
                                        .retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                                                context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

                                // Carry the user's answers over from the previously saved set, then replace it
                                if (practiceChapterQuestionSize.size() > 0) {
                                    // Selections are carried over by list position, not by
                                    // question id. This assumes the fresh download has the same
                                    // questions in the same order, with at least as many questions
                                    // and options as the stored set. If stored questions 0 and 3
                                    // were answered, both get status "1" again and
                                    // view_pager_index ends at 3.
                                    for (int i = 0; i < practiceChapterQuestionSize.get(0).getQuestion_answers().size(); i++) {

                                        if (practiceChapterQuestionSize.get(0).getQuestion_answers().get(i).getQues_status_by_user().equals("1")) {
                                            view_pager_index = i;
                                            quesList.get(i).setQues_status_by_user("1");
                                            for (int p = 0; p < practiceChapterQuestionSize.get(0).getQuestion_answers().get(i).getAnswer_option().size(); p++) {
                                                if (practiceChapterQuestionSize.get(0).getQuestion_answers().get(i).getAnswer_option().get(p).getAns_status_by_user().equals("1")) {
                                                    quesList.get(i).getAnswer_option().get(p).setAns_status_by_user("1");
                                                }
                                            }
                                        }
                                    }
                                    // The old row is deleted before the new one is added, which
                                    // leaves one stored set per subject, chapter, test and user.
                                    PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().deletePracticeChapterSet(practiceChapterQuestionSize.get(0));
                                }
                                practiceChapterSetTable.setQuestion_answers(quesList);
                                practiceChapterSetTable.setChapter_id(Const.PRACTICE_CURRENT_CHAPTER_ID);
                                practiceChapterSetTable.setSubject_id(Const.PRACTICE_CURRENT_SUBJECT_ID);
                                practiceChapterSetTable.setTest_id(Const.PRACTICE_CURRENT_TEST_ID);
                                practiceChapterSetTable.setUser_id(context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                                PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().addPracticeChapterSet(practiceChapterSetTable);
                                noDataImage.setVisibility(View.GONE);
                                tryAgainText.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                // Read back from the database so the pager is sized from exactly
                                // what was stored.
                                practiceChapterQuestionSize = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao()
                                        .retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                                                context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

                                int quesSize = practiceChapterQuestionSize.get(0).getQuestion_answers().size();
                                showPracticeQuestionAdapter = new ShowQuestionAdapter(QuestionShowClass.this.context, quesSize);
                                viewPager.setAdapter(showPracticeQuestionAdapter);
                                // The tab count comes from the number of distinct question ids,
                                // while the pager's page count comes from the stored list.
                                setup(true, listHashMap.size());

                                // Opens the pager on the last page that was answered before, or on
                                // page 0 for a fresh test.
                                viewPager.setCurrentItem(view_pager_index);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        // Moves the highlighted tab while the user is still
                                        // dragging, before a page is settled.
                                        bar.setCurrentPosition(position);
                                    }
                                    @Override
                                    public void onPageSelected(int position) {
                                        if (position == 0) {
                                            preButton.setVisibility(View.GONE);
                                        }else{
                                            preButton.setVisibility(View.VISIBLE);
                                        }

                                        // Compares the position with the number of distinct
                                        // question ids to decide whether this is the last page.
                                        if (position + 1 == listHashMap.size()) {
                                            submitButton.setText("Finish");
                                        } else {
                                            submitButton.setText("Next");
                                        }
                                        bar.setCurrentPosition(position);
                                        submitButton.setVisibility(View.VISIBLE);
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });
                                loadingIndicatorView.hide();
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.GONE);
                            }
                            loadingIndicatorView.hide();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            loadingIndicatorView.hide();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or server error shows both the image and the retry text, and both of them
            // retry on tap.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                loadingIndicatorView.hide();
            }
        }) {

            // StringRequest sends these as form fields. Hashtable does not accept null values, so
            // all three ids must be non-null when the request body is built.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("sub_id", subject_id);
                params.put("chap_id", chapter_id);
                params.put("test_id", test_id);
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        // Each attempt waits up to 50000 ms before it times out.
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
        // Queued on the shared AppWebService request queue, so the response may arrive after the
        // user has already changed pages.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds the tab strip for totalItems tabs when isReset is true, passes 3000 to animateView,
     * and highlights the pager's current page, clamped to 0.
     */
    private void setup(boolean isReset, int totalItems) {
        if (isReset) {
            bar.resetItems();
        }
        bar.setTabCount(totalItems);
        bar.animateView(3000);
        bar.setCurrentPosition(viewPager.getCurrentItem() <= 0 ? 0 : viewPager.getCurrentItem());
    }


    /**
     * Sets the bar from the pager's actual item rather than the tapped position, so the two stay
     * in agreement even if the pager adjusts the requested index.
     */
    @Override
    public void onTabClick(int position, NvTab name, NvTab index) {
        viewPager.setCurrentItem(position);
        bar.setCurrentPosition(viewPager.getCurrentItem());
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by tapping outside it. Cancel only
     * closes it. Yes submits the answers, saves the counts and switches to the result screen.
     */
    private void showFinishAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuestionShowClass.this);
        alertDialog.setTitle("Exit alert");
        alertDialog.setMessage("Are you sure to finish this practice test?");
        alertDialog.setIcon(R.drawable.ic_info);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                previousPracticeChapterData = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao()
                        .retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                                context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                if (previousPracticeChapterData.isEmpty()) {
                    return;
                }
                practice_test_obj = new JSONObject();
                ques_ans_array = new JSONArray();
                // Builds one entry per question. An answered question gets the answer_id of the
                // option whose user status is "1", with skip_status "0". If several options are
                // marked, the last one wins, and if none is marked only question_id is sent. An
                // unanswered question gets an empty answer_id with skip_status "1".
                for (int i = 0; i < previousPracticeChapterData.get(0).getQuestion_answers().size(); i++) {
                    JSONObject question_ans = new JSONObject();
                    try {
                        question_ans.put("question_id", previousPracticeChapterData.get(0).getQuestion_answers().get(i).getQuestion_id());
                        if (previousPracticeChapterData.get(0).getQuestion_answers().get(i).getQues_status_by_user().equals("1")) {
                            for (int j = 0; j < previousPracticeChapterData.get(0).getQuestion_answers().get(i).getAnswer_option().size(); j++) {
                                if (previousPracticeChapterData.get(0).getQuestion_answers().get(i).getAnswer_option().get(j).getAns_status_by_user().equals("1")) {
                                    question_ans.put("answer_id", previousPracticeChapterData.get(0).getQuestion_answers().get(i).getAnswer_option().get(j).getAnswer_id());
                                    question_ans.put("skip_status", "0");
                                }
                            }
                        } else {
                            question_ans.put("answer_id", "");
                            question_ans.put("skip_status", "1");
                        }
                        ques_ans_array.put(question_ans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // test_status "1" marks the test as finished. The envelope repeats the ids and
                    // the user id next to the per-question array.
                    practice_test_obj.put("test_status", "1");
                    practice_test_obj.put("test_id", Const.PRACTICE_CURRENT_TEST_ID);
                    practice_test_obj.put("chap_id", Const.PRACTICE_CURRENT_CHAPTER_ID);
                    practice_test_obj.put("sub_id", Const.PRACTICE_CURRENT_SUBJECT_ID);
                    practice_test_obj.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                    practice_test_obj.put("ques_ans_array", ques_ans_array);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The submit request is only queued here, and the result row is saved right away
                // without waiting for the server. finish() runs before onDestroy clears the
                // counters, so storeResultInDatabase still reads this session's totals.
                callSubmitAnswerAPI();
                storeResultInDatabase();

                Intent intent = new Intent(QuestionShowClass.this, PracticeResultAnalysis.class);
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subject_name);
                intent.putExtras(bundle);
                finish();
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Every back press adds a result row from the current counters before the normal back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        storeResultInDatabase();
        super.onBackPressed();
    }

    /**
     * Sends practice_test_obj as a JSON body, so showFinishAlert must have built that object
     * first. The response fields are read but not used, and an error shows a toast.
     */
    public void callSubmitAnswerAPI() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                UrlsAvision.URL_SAVE_PRACTICE_QUES_ANS,
                practice_test_obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        response.optString("status_code");
                        response.optString("message");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TastyToast.makeText(AvisionFirebase.getAppInstance(), "Answers could not be submitted", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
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
        // The request is queued with the application instance instead of this activity, because
        // the activity finishes right after the request is queued.
        AppWebService.getInstance(AvisionFirebase.getAppInstance()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Takes a snapshot of the static counters as strings. The correct and wrong counts come from
     * ShowAnswerOptionAdapter and the total from ShowQuestionAdapter, each keyed by the current
     * ids and user id.
     */
    private void storeResultInDatabase() {
        PracticeResultAnalysisTable practiceResultAnalysisTable = new PracticeResultAnalysisTable();

        practiceResultAnalysisTable.setChapter_id(Const.PRACTICE_CURRENT_CHAPTER_ID);
        practiceResultAnalysisTable.setSubject_id(Const.PRACTICE_CURRENT_SUBJECT_ID);
        practiceResultAnalysisTable.setTest_id(Const.PRACTICE_CURRENT_TEST_ID);
        practiceResultAnalysisTable.setUser_id(context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        practiceResultAnalysisTable.setCorrect_ans(String.valueOf(ShowAnswerOptionAdapter.correct_ans));
        practiceResultAnalysisTable.setWrong_ans(String.valueOf(ShowAnswerOptionAdapter.wrong_ans));
        practiceResultAnalysisTable.setTotal_question(String.valueOf(ShowQuestionAdapter.total_question));
        PracticeListFragment.practiceDatabaseAnswer.practiceResultDao().addPracticeResult(practiceResultAnalysisTable);
    }


    /**
     * Fetches the result rows for the current subject, chapter, test and user and deletes each row
     * of the current chapter.
     */
    private void deletePreviousResult() {
        practiceResultList = PracticeListFragment.practiceDatabaseAnswer.practiceResultDao()
                .retrivePracticeResult(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                        context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

        if(practiceResultList.size() > 0){
            for(int i = 0; i < practiceResultList.size(); i++){
                if(practiceResultList.get(i).getChapter_id().equals(Const.PRACTICE_CURRENT_CHAPTER_ID)){
                    PracticeListFragment.practiceDatabaseAnswer.practiceResultDao().deletePracticeResult(practiceResultList.get(i));
                }
            }
        }
    }

    /**
     * Fetches the stored sets for the current ids and user and deletes each set that matches the
     * current subject, chapter and test.
     */
    private void deleteSavedQuestionAnswer(){
        practiceChapterQuestionSize = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao()
                .retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                        context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

        if(practiceChapterQuestionSize.size() > 0){
            for(int i = 0; i < practiceChapterQuestionSize.size(); i++){
                if(practiceChapterQuestionSize.get(i).getSubject_id().equals(Const.PRACTICE_CURRENT_SUBJECT_ID)){
                    if(practiceChapterQuestionSize.get(i).getChapter_id().equals(Const.PRACTICE_CURRENT_CHAPTER_ID)){
                        if(practiceChapterQuestionSize.get(i).getTest_id().equals(Const.PRACTICE_CURRENT_TEST_ID)){
                            PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().deletePracticeChapterSet(practiceChapterQuestionSize.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroes the static correct and wrong counters so the next test starts counting from zero.
     * ShowQuestionAdapter.total_question is not reset here.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        ShowAnswerOptionAdapter.correct_ans = 0;
        ShowAnswerOptionAdapter.wrong_ans = 0;
    }


}
