/*
 * Runs a timed quiz whose questions and answers arrive ready-made in the starting Intent, so the
 * pages are built without a network call. onCreate reads the extras, wires the buttons and calls
 * getAllQuestion_for_pause, which installs the pager adapter, starts the main countdown and keeps
 * the tab bar, counter and Save label in step with the selected page. Answers are posted with ids
 * held in static Const fields. The last save, the final-submit dialog or an expired countdown
 * opens ResultActivity and closes this screen. Quitting through Back posts the time still shown on
 * the main clock to the pause endpoint before returning home.
 */
package com.obvonix.avision.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.library.NavigationBar;
import com.library.NvTab;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.QuizTestPageAdapter_for_pause;
import com.obvonix.avision.Adapters.Quiz_GRed_view;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizTestActivity_for_pause extends AppCompatActivity implements NavigationBar.OnTabClick {

    /**
     * The activity itself, assigned early in onCreate; every Toast, dialog, Intent and request
     * callback below relies on it being set.
     */
    Context context;
    ProgressBar answerLoad;
    NavigationBar bar;
    /**
     * timer, not_ans, ans_w, marked and marked_for_review are rebound each time a final-submit
     * dialog is inflated, and current_attempted writes its counts into whichever dialog was
     * inflated last.
     */
    TextView submitButton, totalQuestion, preButton,marked_for_review,timer,not_ans,ans_w,marked;
    private ViewPager viewPager;
    Button finishButton;
    /**
     * countDownTimer drives the clock inside the final-submit dialog; countDownTimers drives the
     * main textTimer clock, which Back stops and whose label the pause request sends.
     */
    CountDownTimer countDownTimer,countDownTimers;
    /**
     * Milliseconds the main clock still had at its last tick; Cancel in the quit dialog and the
     * final-submit dialogs count down from it.
     */
    private long remainingMillis;
    TextView textTimer;
    private AVLoadingIndicatorView av_caf_loader;
    /**
     * c and df are created in onCreate and replaced in onPositiveButtonClicked; the expiry
     * handlers format the instant they run at, so END_TIME there is the moment time ran out.
     */
    Calendar c;
    SimpleDateFormat df;
    private String currentTime;
    /**
     * Test length in whole minutes from the "time" extra; both countdowns multiply it by 60,000 to
     * get milliseconds.
     */
    private long duration;
    /**
     * Mark-for-review and clear-response buttons, handed to the page adapter together with
     * submitButton, the pager, the tab bar and answerLoad.
     */
    public static Button mr_review,clr_response;
    private ArrayList<AnswerDetailsSchema> ansList;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new HashMap<>();
    String quizId, quiz_name,qusX_id;
    RelativeLayout l1_top;
    LinearLayout grid_view_info;
    /**
     * Question list delivered as a Serializable extra; it feeds both the pager adapter and the
     * question grid.
     */
    ArrayList<QuestionDetailsResponseSchema> quesListX;
    /**
     * Answers grouped per question, delivered as a Serializable extra; its size is taken as the
     * number of questions for the counter, the tab bar and the last-page test.
     */
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMapX;



    /**
     * Binds views, hides Previous and Save, reads the Intent extras and only then builds the
     * pages; getAllQuestion_for_pause must come last because it needs quesListX, listHashMapX,
     * duration and every bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_test);
        context = this;
        answerLoad = (ProgressBar) findViewById(R.id.ans_load);
        textTimer = (TextView) findViewById(R.id.textTimer);
        mr_review = (Button) findViewById(R.id.mr_review);
        clr_response = (Button) findViewById(R.id.clr_response);
        bar = (NavigationBar) findViewById(R.id.navBar);
        totalQuestion = (TextView) findViewById(R.id.text_no_of_question);
        finishButton = (Button) findViewById(R.id.test_finish_button);
        submitButton = (TextView) findViewById(R.id.submit_ans);
        grid_view_info = (LinearLayout) findViewById(R.id.grid_view_info);
        preButton = (TextView) findViewById(R.id.pre_ans);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        av_caf_loader = (AVLoadingIndicatorView) findViewById(R.id.av_caf_loader);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        tryAgainText = (TextView) findViewById(R.id.try_again_text);
        // Previous stays hidden on the first page; Save starts hidden and onPageSelected hides it
        // again on every page change.
        preButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);



        // Captures the start time as a 24-hour HH:mm:ss string, for example 09:05:30.
        c = Calendar.getInstance();
        df = new SimpleDateFormat("HH:mm:ss");
        currentTime = df.format(c.getTime());
        Toast.makeText(context, "This the page", Toast.LENGTH_SHORT).show();
        // Tapping the info strip opens the question grid in a bottom sheet.
        grid_view_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

        // Tab taps reach onTabClick below.
        bar.setOnTabClick(this);
        l1_top = (RelativeLayout)findViewById(R.id.l1_top);
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves back one page and syncs the bar; on reaching page 0 Previous is hidden,
                // matching what onPageSelected does for the same page.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    bar.setCurrentPosition(viewPager.getCurrentItem());
                    if (viewPager.getCurrentItem() == 0) {
                        preButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // quiz_id is kept locally and also copied into the static Const.QUIZ_ID, shared state
        // visible outside this activity.
        Intent intent = getIntent();
        quizId = intent.getStringExtra("quiz_id");
        quiz_name = intent.getStringExtra("quiz_name");
        Const.QUIZ_ID=intent.getStringExtra("quiz_id");
        // The "time" extra must be a decimal whole number of minutes, for example "30"; a missing
        // or non-numeric value makes Long.parseLong throw and onCreate fails.
        duration=Long.parseLong(intent.getStringExtra("time"));
        // The unchecked casts assume an ArrayList and a HashMap were put under these keys; any
        // other type throws ClassCastException here.
        quesListX = (ArrayList<QuestionDetailsResponseSchema>) getIntent().getSerializableExtra("quesList");
        listHashMapX = (HashMap<String, ArrayList<AnswerDetailsSchema>>) getIntent().getSerializableExtra("listHashMap");


        // Try again rebuilds the pages only when InternetCheck reports a connection, otherwise it
        // shows an error toast. Each rebuild creates a new adapter, starts another main countdown
        // and adds another page-change listener.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getApplicationContext()))) {
                    getAllQuestion_for_pause();

                } else {
                    TastyToast.makeText(QuizTestActivity_for_pause.this.context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });




        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action, compared without case: "Save & Next" saves and
                // advances, "Save & Finish" saves and opens the results, any other label does
                // nothing. Both send question_status "1".
                if (submitButton.getText().toString().equalsIgnoreCase("Save & Next")) {
                    saveQuiz("1");
                } else if (submitButton.getText().toString().equalsIgnoreCase("Save & Finish")) {
                    saveQuiz_last("1");
                }
            }
        });
        // Builds the pages from the extras straight away; nothing is downloaded here.
        getAllQuestion_for_pause();
    }

    /**
     * Rebuilds the tab bar with one tab per question; resetCount clears the old tabs first. The
     * highlighted tab follows the pager, with a negative item clamped to 0.
     */
    private void setup(boolean resetCount, int tabCount) {
        if (resetCount) {
            bar.resetItems();
        }
        bar.setTabCount(tabCount);
        bar.animateView(3000);
        bar.setCurrentPosition(viewPager.getCurrentItem() <= 0 ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Jumps the pager to the tapped tab, then sets the bar from the pager's actual item, so the
     * two agree even if the pager adjusts the requested index.
     */
    @Override
    public void onTabClick(final int position, NvTab tabView, final NvTab lastActiveTabView) {
        viewPager.setCurrentItem(position);
        bar.setCurrentPosition(viewPager.getCurrentItem());

    }


    /**
     * Asks for confirmation in a non-cancelable dialog; Sure records the end time and opens the
     * results, the other button only closes the dialog.
     */
    public void finishTests(View v) {


        Context wrapper;
        // The Holo light dialog theme is wrapped around this context so it styles only this
        // dialog.
        wrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setCancelable(false);
        builder.setTitle("Finish Test");

        builder.setIcon(R.drawable.ic_info);

        builder.setMessage("Are you sure to finish the test?");

        // Null listeners here only make the dialog create the buttons; the real click handlers are
        // attached after show().
        builder.setPositiveButton("Sure", null);
        builder.setNegativeButton("I'm just kidding", null);

        final AlertDialog alertDialog = builder.create();
        // getButton returns the buttons only once show() has built the dialog, so show() must
        // precede the lookups below.
        alertDialog.show();

        Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        okButton.setAllCaps(false);
        // Replacing the button's click listener bypasses the builder's automatic dismiss, which is
        // why both handlers call dismiss themselves.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClicked(alertDialog);
            }
        });

        Button noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        noButton.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        noButton.setAllCaps(false);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClicked(alertDialog);
            }
        });
    }





    /**
     * Shows the final-submit summary: it inflates the dialog, starts a dialog countdown from the
     * time the main clock has left and asks the server for the answer counts. Submit ends the
     * test; the close icon dismisses the dialog and stops its countdown.
     */
    public void finishTest(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setCancelable(false);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.show_final_submit_dialog, viewGroup, false);
        builder.setView(dialogView);
        // These fields must be bound before current_attempted runs, because its response writes
        // the counts into them.
        timer = (TextView)dialogView.findViewById(R.id.timer);
        ans_w = (TextView)dialogView.findViewById(R.id.ans_w);
        not_ans = (TextView)dialogView.findViewById(R.id.not_ans);
        marked_for_review = (TextView)dialogView.findViewById(R.id.marked_for_review);
        marked = (TextView)dialogView.findViewById(R.id.marked);
        Button submit_test = (Button)dialogView.findViewById(R.id.submit_test);
        ImageView exit_ios_dialog = (ImageView)dialogView.findViewById(R.id.cancel_dialog);

        Log.d("TAG", "finishTest:duration " + duration);

        // Counts down the time the main clock has left in 500 ms ticks.
        countDownTimer = new CountDownTimer(remainingMillis, 500) {
            public void onTick(long millisUntilFinished) {


                long l = millisUntilFinished / 1000;


                // Formats as "00:MM:SS" with minutes never carried into the hours slot: 754 s left
                // gives "00:12:34", and 5,400 s gives "00:90:00".
                timer.setText("00:" + String.format("%02d", l / 60) + ":" +
                        String.format("%02d", l % 60));

                Log.d("TAG", "onFinish:textTimerx " + timer.getText().toString());
            }

            public void onFinish() {

                // The end actions run only if the last tick left the label at exactly "00:00:00";
                // with any other text the countdown just stops.
                if (timer.getText().equals("00:00:00")) {
                    timer.setText("STOP");
                    Const.END_TIME = df.format(Calendar.getInstance().getTime());
                    startActivity(new Intent(context, ResultActivity.class));
                    countDownTimer.cancel();
                    countDownTimers.cancel();
                    Const.answerStoreHash.clear();
                    Const.testquestionAnswerStoreHash.clear();
                    finish();
                }
            }
        }.start();
        // Requested after the dialog's fields are bound and before it is shown; the reply fills
        // the counters whenever it arrives.
        current_attempted();
        final AlertDialog alertDialogs = builder.create();
        alertDialogs.show();

        // Submit goes through the same path as the Sure button of finishTests.
        submit_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClicked(alertDialogs);
            }
        });

        exit_ios_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClicked(alertDialogs);
                // Stops the dialog countdown so it cannot open the results after the summary has
                // been closed.
                countDownTimer.cancel();
            }
        });

    }

    /**
     * Stops the main clock, refreshes c and df so END_TIME holds the moment of submission, opens
     * ResultActivity, closes the dialog and finishes. countDownTimer is cancelled only when one
     * exists, since finishTests can reach here before any dialog countdown was created.
     */
    private void onPositiveButtonClicked(AlertDialog alertDialog) {
        countDownTimers.cancel();
        c = Calendar.getInstance();
        df = new SimpleDateFormat("HH:mm:ss");
        Const.END_TIME = df.format(c.getTime());
        startActivity(new Intent(context, ResultActivity.class));
        alertDialog.dismiss();
        if(countDownTimer == null) {
            finish();
        }
        else {


            countDownTimer.cancel();
            finish();
        }
    }

    /**
     * Only closes the dialog; the test and the main clock keep running.
     */
    private void onNegativeButtonClicked(AlertDialog alertDialog) {

        alertDialog.dismiss();
    }


    /**
     * Posts the current answer to SAVE_ANS; a status_code of "200" hides the spinner and moves to
     * the next page. Any other status shows the server's message and a network error shows a
     * toast; in both cases the spinner stays visible.
     */
    private void saveQuiz(final String btn_respo) {

        answerLoad.setVisibility(View.VISIBLE);
        answerLoad.setClickable(false);
        answerLoad.setIndeterminate(true);

        // The reply must be JSON with string fields status_code and message; malformed JSON or a
        // missing field is caught and only logged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SAVE_ANS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String statusCode = jsonObj.getString("status_code");
                    String message = jsonObj.getString("message");

                    Log.e("Result Status", statusCode);
                    if (statusCode.equalsIgnoreCase("200")) {
                        answerLoad.setVisibility(View.GONE);
                        // Turning the page fires onPageSelected, which updates the counter, the
                        // tab bar and the Save label.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        try {


                            if (btn_respo.equals("4")) {

                            } else if (btn_respo.equals("1")) {

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a non-200 status the page does not change.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so Const.EXAM_TYPE_ID, CHOOSE_QUESTION_ID and
                // ANSWER_ID must all be set when Volley builds the body, or put throws
                // NullPointerException.
                Map<String, String> params = new Hashtable<>();

                params.put("test_id", Const.EXAM_TYPE_ID);
                params.put("qus_id", Const.CHOOSE_QUESTION_ID);
                params.put("goal_answers_id", Const.ANSWER_ID);
                // Whatever status the caller passed; the Save button always passes "1".
                params.put("question_status", btn_respo);
                Log.d("SubmitAnswerValue", "getParams:jarXSA " + params);
                return params;
            }
        };
        // getCurrentTimeout gives each attempt 50,000 ms.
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
        // The request runs on the shared AppWebService queue; its listeners are called back later,
        // after this method has returned.
        AppWebService.getInstance(QuizTestActivity_for_pause.this).addToRequestQueue(stringRequest);
    }




    /**
     * Same request as saveQuiz, but a 200 reply opens ResultActivity and finishes this activity
     * instead of turning the page; the Save button uses it on the last question.
     */
    private void saveQuiz_last(final String btn_respo) {

        answerLoad.setVisibility(View.VISIBLE);
        answerLoad.setClickable(false);
        answerLoad.setIndeterminate(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SAVE_ANS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String statusCode = jsonObj.getString("status_code");
                    String message = jsonObj.getString("message");

                    Log.e("Result Status", statusCode);
                    if (statusCode.equalsIgnoreCase("200")) {
                        answerLoad.setVisibility(View.GONE);
                        try {


                            if (btn_respo.equals("4")) {

                            } else if (btn_respo.equals("1")) {

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Results open only after the server accepts the final answer; on any
                        // failure the user stays on the last page.
                        countDownTimers.cancel();
                        startActivity(new Intent(context, ResultActivity.class));
                        finish();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();

                params.put("test_id", Const.EXAM_TYPE_ID);
                params.put("qus_id", Const.CHOOSE_QUESTION_ID);
                params.put("goal_answers_id", Const.ANSWER_ID);
                params.put("question_status", btn_respo);
                Log.d("SubmitAnswerValue", "getParams:jarXSA " + params);
                return params;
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
        AppWebService.getInstance(QuizTestActivity_for_pause.this).addToRequestQueue(stringRequest);
    }




    /**
     * Builds the test from the Intent data: installs the pager adapter, starts the main countdown,
     * sets the counter to "1/N" and one tab per question, then keeps these in step with page
     * changes.
     */
    private void getAllQuestion_for_pause() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);

        Log.d("TAG", "onCreate: FAFAF" + qusX_id);
        Log.d("TAG", "getAllQuestion_for_pause:qusX_id " + qusX_id);

        QuizTestPageAdapter_for_pause mainPagerAdapter = new QuizTestPageAdapter_for_pause(QuizTestActivity_for_pause.this,
                quesListX, listHashMapX, submitButton, viewPager, bar,clr_response,mr_review,answerLoad);
        viewPager.setAdapter(mainPagerAdapter);

        // The main clock starts from the full duration as soon as the adapter is in place.
        startTimer(duration * 60L * 1000L);

        // The counter starts at 1 of quesListX.size(), e.g. "1/10" for ten entries.
        totalQuestion.setText("1" + "/" + quesListX.size());

        setup(true, quesListX.size());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page indices start at 0, so Previous is hidden only on the first question.
                if (position == 0) {
                    preButton.setVisibility(View.GONE);
                } else {
                    preButton.setVisibility(View.VISIBLE);
                }

                // The last question sits at size - 1: with 10 questions, position 9 shows "Save &
                // Finish" and "10/10", every other position shows "Save & Next".
                if ((position + 1) == quesListX.size()) {
                    submitButton.setText("Save & Finish");
                } else {
                    submitButton.setText("Save & Next");
                }

                bar.setCurrentPosition(position);
                totalQuestion.setText((position + 1) + "/" + quesListX.size());
                // Save is hidden on every page change, so each newly selected page starts with it
                // hidden.
                submitButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs the main on-screen clock for the given milliseconds, updating textTimer every 500 ms in
     * the same "00:MM:SS" format as the dialog clock, and on finishing opens the results like the
     * dialog clock does.
     */
    private void startTimer(long millis) {
        countDownTimers = new CountDownTimer(millis, 500) {

            public void onTick(long millisUntilFinished) {

                remainingMillis = millisUntilFinished;
                long l = millisUntilFinished / 1000;

                textTimer.setText("00:" + String.format("%02d", l / 60) + ":" +
                        String.format("%02d", l % 60));

                Log.d("TAG", "onFinish:textTimer " + textTimer.getText().toString());
            }

            public void onFinish() {

                // Results open only if the label reads exactly "00:00:00" when the countdown
                // finishes.
                if (textTimer.getText().equals("00:00:00")) {
                    textTimer.setText("STOP");
                    Const.END_TIME = df.format(Calendar.getInstance().getTime());
                    startActivity(new Intent(QuizTestActivity_for_pause.this.context, ResultActivity.class));
                    countDownTimers.cancel();
                    // A final-submit dialog still counting would otherwise open the results again.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Const.answerStoreHash.clear();
                    Const.testquestionAnswerStoreHash.clear();
                    finish();
                }

            }
        }.start();
    }

    /**
     * Replaces the default back action with a non-cancelable quit dialog; the main clock is
     * stopped while it is open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizTestActivity_for_pause.this);

        builder.setTitle("Exit alert");
        builder.setMessage("Are you sure to quit the test ?");
        builder.setIcon(R.drawable.ic_info);

        builder.setCancelable(false);

        // Stopping the clock here freezes textTimer, so the pause request below sends the time
        // shown when Back was pressed.
        countDownTimers.cancel();

        builder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Quit clears three static answer stores, posts the frozen time, finishes this
                // screen and opens HomeNewActivity; both branches of the null test below call
                // finish.
                countDownTimers.cancel();
                Const.answerStoreHash.clear();
                Const.answerQuestionStoreHash.clear();
                Const.questionAnswerStoreHash.clear();
                // The pause request is queued before finish() and completes on the shared queue
                // independently of this screen.
                save_time_test_id();
                if (countDownTimers == null) {
                    finish();
                } else {
                    countDownTimers.cancel();
                    finish();
                }
                startActivity(new Intent(QuizTestActivity_for_pause.this, HomeNewActivity.class));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel starts the main countdown again from the time it had left and keeps the
                // test open.
                startTimer(remainingMillis);
                dialog.dismiss();

            }
        });

        builder.show();
    }

    // Sends the remaining time shown on the timer so the test can be resumed later
    private void save_time_test_id() {
        // The spinner is hidden on a 200 reply, on a JSON error or on a network error, and stays
        // visible for any other status.
        answerLoad.setVisibility(View.VISIBLE);
        answerLoad.setClickable(false);
        answerLoad.setIndeterminate(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SMALL_QUIZ_PAUSE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // This endpoint replies with fields status and msg, not the status_code and
                    // message read by the other requests.
                    String statusCode = jsonObj.getString("status");
                    String message = jsonObj.getString("msg");

                    Log.e("Result Status", statusCode);
                    if (statusCode.equalsIgnoreCase("200")) {
                        answerLoad.setVisibility(View.GONE);
                        Log.d("TAG", "onResponse:messageX " + message);
                    }

                } catch (JSONException e) {
                    answerLoad.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answerLoad.setVisibility(View.GONE);
                if (error instanceof TimeoutError) {
                    Toast.makeText(QuizTestActivity_for_pause.this.context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(QuizTestActivity_for_pause.this.context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();

                // test_taken_id carries Const.EXAM_TYPE_ID, the same value sent as test_id when
                // saving answers.
                params.put("test_taken_id", Const.EXAM_TYPE_ID);
                // The timer label as text, e.g. "00:12:34", read when Volley builds the body.
                params.put("pause_time", textTimer.getText().toString());
                Log.d("SubmitAnswerValue", "getParamspause_time: " + params);
                return params;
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
        AppWebService.getInstance(QuizTestActivity_for_pause.this).addToRequestQueue(stringRequest);
    }


    /**
     * Lists every question in a horizontal strip built by Quiz_GRed_view from the same lists the
     * pager uses. The close icon dismisses the sheet; Submit opens the same final-submit summary
     * as finishTest, on top of the sheet.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.quiz_grid_view);
        RecyclerView recyler_grid = dialog.findViewById(R.id.recyler_grid);
        Button submit = dialog.findViewById(R.id.submit);
        ImageView finish = dialog.findViewById(R.id.finish);
        recyler_grid.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyler_grid.setAdapter(new Quiz_GRed_view(context, quesListX, listHashMapX));

        finish.setOnClickListener( v-> {dialog.dismiss();} );

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(QuizTestActivity_for_pause.this).inflate(R.layout.show_final_submit_dialog, viewGroup, false);
                builder.setView(dialogView);
                timer = (TextView)dialogView.findViewById(R.id.timer);
                ans_w = (TextView)dialogView.findViewById(R.id.ans_w);
                not_ans = (TextView)dialogView.findViewById(R.id.not_ans);
                marked_for_review = (TextView)dialogView.findViewById(R.id.marked_for_review);
                marked = (TextView)dialogView.findViewById(R.id.marked);
                Button submit_test = (Button)dialogView.findViewById(R.id.submit_test);
                ImageView exit_ios_dialog = (ImageView)dialogView.findViewById(R.id.cancel_dialog);

                Log.d("TAG", "finishTest:duration " + duration);

                // Each Submit tap creates and starts a new dialog countdown from the time the main
                // clock has left and stores it in countDownTimer, the one the close icon and
                // onPositiveButtonClicked cancel.
                countDownTimer = new CountDownTimer(remainingMillis, 500) {
                    public void onTick(long millisUntilFinished) {


                        long l = millisUntilFinished / 1000;


                        timer.setText("00:" + String.format("%02d", l / 60) + ":" +
                                String.format("%02d", l % 60));

                        Log.d("TAG", "onFinish:textTimerx " + timer.getText().toString());
                    }

                    public void onFinish() {

                        if (timer.getText().equals("00:00:00")) {
                            timer.setText("STOP");
                            Const.END_TIME = df.format(Calendar.getInstance().getTime());
                            startActivity(new Intent(context, ResultActivity.class));
                            countDownTimer.cancel();
                            countDownTimers.cancel();
                            Const.answerStoreHash.clear();
                            Const.testquestionAnswerStoreHash.clear();
                            finish();
                        }
                    }
                }.start();
                // Fills this dialog's counters; it must follow the field binding above.
                current_attempted();
                final AlertDialog alertDialogs = builder.create();
                alertDialogs.show();

                submit_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositiveButtonClicked(alertDialogs);
                    }
                });

                exit_ios_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNegativeButtonClicked(alertDialogs);
                        countDownTimer.cancel();
                    }
                });

            }
        });

        dialog.show();
    }

    /**
     * Fetches the answer counts for Const.EXAM_TYPE_ID from CURRENT_ATTEMPTED and writes them into
     * the final-submit dialog fields, so a summary dialog must have bound those fields before the
     * reply arrives. The spinner is hidden only on a 200 reply.
     */
    private void current_attempted() {
        answerLoad.setVisibility(View.VISIBLE);
        answerLoad.setClickable(false);
        answerLoad.setIndeterminate(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.CURRENT_ATTEMPTED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String statusCode = jsonObj.getString("status_code");
                    String message = jsonObj.getString("message");

                    Log.e("Result Status", statusCode);
                    if (statusCode.equalsIgnoreCase("200")) {
                        answerLoad.setVisibility(View.GONE);
                        Log.d("TAG", "onResponse:messageX " + message);
                        // Expects an object such as
                        // {"attempted":4,"not_answerd":3,"mark":1,"mark_for_review":2}, after
                        // which ans_w shows 4, not_ans 3, marked 1 and marked_for_review 2. A
                        // missing key throws JSONException before any label is set, so all four
                        // keep their previous text.
                        JSONObject jsonObject = jsonObj.getJSONObject("final_ans_count");

                        int attempted = jsonObject.getInt("attempted");
                        int not_answerd = jsonObject.getInt("not_answerd");
                        int mark = jsonObject.getInt("mark");
                        int mark_for_review = jsonObject.getInt("mark_for_review");

                        ans_w.setText(String.valueOf(attempted));
                        not_ans.setText(String.valueOf(not_answerd));
                        marked_for_review.setText(String.valueOf(mark_for_review));
                        marked.setText(String.valueOf(mark));

                    }

                } catch (JSONException e) {
                    // A JSON error is only logged; the counters keep their previous text.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    Toast.makeText(QuizTestActivity_for_pause.this.context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(QuizTestActivity_for_pause.this.context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();

                params.put("test_taken_id", Const.EXAM_TYPE_ID);
                Log.d("SubmitAnswerValue", "getParamspause_time: " + params);
                return params;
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
        AppWebService.getInstance(QuizTestActivity_for_pause.this).addToRequestQueue(stringRequest);
    }
}
