/*
 * Binds each test of a test series to a card showing its name, question count, marks and duration.
 * It turns the row's btn_status and any locally saved quiz state into one of five controls: Coming
 * Soon, Start Test, View Analysis, Resume or Unlock. Click handlers write the chosen test into
 * shared Const fields (TEST_ID, STUDENT_TEST_ID, END_TIME_STATUS) before starting the matching
 * activity. The start button's handler picks its action from the button's current text, so the
 * label set during binding is what routes the click. callResumeTestAPI posts to the resume
 * endpoint, fills Const with the paused time, section and answers, then opens the quiz screen that
 * matches the changable flag.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.FullNotChangeTestQuizActivity;
import com.obvonix.avision.Activity.FullTestQuizActivity;
import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.ResultPannelActivity;
import com.obvonix.avision.Activity.TestInstructionActivity;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.AvisionFirebase;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.data_save_offline.AppPreferenceManager;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TestSeriesTestListAdapter extends RecyclerView.Adapter<TestSeriesTestListAdapter.ViewHolder> {

    /**
     * Used to inflate rows and popups, read resources and start every activity launched from this
     * adapter.
     */
    Context context;
    /**
     * Re-read on every bind from the "testModeValue" preferences file; the editor below is shared
     * by all rows, so it belongs to whichever bind ran last.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Reset on every bind: a row whose correct mark is missing shows an empty string.
     */
    String marks = "";
    /**
     * The most recent Unlock popup; its Back and plan buttons dismiss it through this field.
     */
    PopupWindow popupWindow;
    /**
     * Set to true by the resume click and to false by the start click, then sent as the
     * "was_paused" extra to the next screen.
     */
    boolean wasPaused;

    /**
     * The caller's list is held by reference, so later edits to it are what getItemCount and
     * onBindViewHolder see.
     */
    ArrayList<TestSeriesTestListGetSet> testSeriesTestReceiveList;



    public TestSeriesTestListAdapter(Context context, ArrayList<TestSeriesTestListGetSet> testSeriesTestReceiveList) {
        this.context = context;
        this.testSeriesTestReceiveList = testSeriesTestReceiveList;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View view = inflater.inflate(R.layout.custom_free_test_view, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        pref = context.getSharedPreferences("testModeValue", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.apply();

        final TestSeriesTestListGetSet list = testSeriesTestReceiveList.get(position);

        holder.exam_name.setText(list.getQuiz_name());

        // Marks are the per-question correct mark times the question count; for example "2" and
        // "25" give "50". The literal string "null" counts as missing, and a value that is not an
        // integer throws NumberFormatException.
        marks = "";
        if (list.getCorrect_mark() != null && !list.getCorrect_mark().equals("null")) {
            int correct = Integer.parseInt(list.getCorrect_mark());
            int total = Integer.parseInt(list.getNo_of_qs());
            int n = correct * total;
            marks = String.valueOf(n);

            // Overwritten on every bind that has a correct mark, so it holds the count of the last
            // such row bound, not of the row later clicked.
            Const.TOTAL_NUMBER_OF_QUESTION = total;
        }
        // For example, 25 questions, 50 marks and 60 minutes give "25 Questions  50 Marks  60
        // minutes".
        holder.exam_details.setText(list.getNo_of_qs() + " Questions " + " " + marks + " Marks " + " " + list.getDuration() + " minutes");

        holder.ques.setText(list.getNo_of_qs());
        holder.mark.setText(marks);
        holder.time.setText(list.getDuration() + " " + "minutes");

        // Recycled holders may still show the resume button from an earlier row, so both buttons
        // are reset before the status branches run.
        holder.btn_resume_quiz.setVisibility(View.GONE);
        holder.btn_start_quiz.setVisibility(View.VISIBLE);

         // Requires a non-null btn_status; each branch sets the lock icon, label and background
         // that the click handler later reads back.
         if (list.getBtn_status().equalsIgnoreCase("1")) {
            // btn_status 1 for coming soon
            holder.iv_lock.setBackgroundResource(R.drawable.ic_lock_icon);
            holder.btn_start_quiz.setText("Coming Soon");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.resume_test_unlock_back_color));
        } else if (list.getBtn_status().equalsIgnoreCase("0")) {
            // btn_status 0 for Start Test button
            holder.iv_lock.setBackgroundResource(R.drawable.ic_unlock_icon);
            holder.btn_start_quiz.setText("Start Test");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));
        } else if (list.getBtn_status().equalsIgnoreCase("2")) {
            // btn_status 2 for View Analysis button
            holder.iv_lock.setBackgroundResource(R.drawable.ic_unlock_icon);
            holder.btn_start_quiz.setText("View Analysis");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.unlock_back_color));
        } else if (list.getBtn_status().equalsIgnoreCase("3")) {
            // If already start the test then show only resume button else start test button
            if (AppPreferenceManager.isQuizStateExists(list.getQuiz_id())) {
                // A quiz already started on this device shows only the resume button.
                holder.btn_resume_quiz.setVisibility(View.VISIBLE);
                holder.btn_start_quiz.setVisibility(View.GONE);
            } else {
                holder.btn_resume_quiz.setVisibility(View.GONE);
                holder.btn_start_quiz.setVisibility(View.VISIBLE);
                // Status 3 with no saved state gets the Start Test label, so the start handler
                // treats it as a fresh start.
                holder.btn_start_quiz.setText("Start Test");
                holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
                holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));
            }
        }else {
            // Any other btn_status shows Unlock; clicking it opens a popup leading to the plans
            holder.iv_lock.setBackgroundResource(R.drawable.ic_lock_icon);
            // Any status other than 0 to 3 shows Unlock, which the start handler sends to the plan
            // popup.
            holder.btn_start_quiz.setText("Unlock");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.plan_button_selector));
        }

        // If already start the test then show only resume button else start test button
        if (AppPreferenceManager.isQuizStateExists(list.getQuiz_id())){
            // This check runs after every status branch and sets visibility for all of them. A row
            // with saved quiz state therefore shows only Resume, whatever its status, even Coming
            // Soon.
            holder.btn_resume_quiz.setVisibility(View.VISIBLE);
            holder.btn_start_quiz.setVisibility(View.GONE);
        }else {
            holder.btn_resume_quiz.setVisibility(View.GONE);
            holder.btn_start_quiz.setVisibility(View.VISIBLE);
        }

        holder.btn_resume_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Resume sets the Const fields the quiz screen reads and passes the full duration
                // as "time"; it does not call the resume API.
                TestSeriesTestListAdapter.this.wasPaused = true;

                Const.STUDENT_TEST_ID = list.getTest_taken_id();
                Const.TEST_ID = list.getQuiz_id();
                Const.END_TIME_STATUS = "1";


                // A changable value of "1" opens FullTestQuizActivity, and any other value opens
                // FullNotChangeTestQuizActivity. Both get the same extras, and mode_change records
                // which mode was chosen.
                if (list.getChangable().equalsIgnoreCase("1")) {
                    Intent i = new Intent(context, FullTestQuizActivity.class);
                    i.setFlags(FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("quiz_id", list.getQuiz_id());
                    i.putExtra("was_paused",TestSeriesTestListAdapter.this.wasPaused);
                    i.putExtra("quiz_name", list.getQuiz_name());
                    i.putExtra("time", list.getDuration());
                    i.putExtra("changable", list.getChangable());
                    i.putExtra("total_quiz_question", list.getNo_of_qs());
                    context.startActivity(i);
                    editor.putString("mode_change", "modeChangable");
                    editor.apply();
                } else {
                    Intent i = new Intent(context, FullNotChangeTestQuizActivity.class);
                    i.setFlags(FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("quiz_id", list.getQuiz_id());
                    i.putExtra("was_paused",TestSeriesTestListAdapter.this.wasPaused);
                    i.putExtra("quiz_name", list.getQuiz_name());
                    i.putExtra("time", list.getDuration());
                    i.putExtra("changable", list.getChangable());
                    i.putExtra("total_quiz_question", list.getNo_of_qs());
                    context.startActivity(i);
                    editor.putString("mode_change", "modeNotchangable");
                    editor.apply();
                }
            }

        });

        holder.btn_start_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestSeriesTestListAdapter.this.wasPaused = false;
                Const.STUDENT_TEST_ID = list.getTest_taken_id();
                // Dispatch uses the displayed label, trimmed and matched case-insensitively, so it
                // must match the text set in onBindViewHolder. Any other label, including Unlock,
                // falls through to the popup branch.
                if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("Coming Soon")) {
                    TastyToast.makeText(context, "Coming soon", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                } else if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("Start Test")) {

                    // A fresh start goes through the instruction screen, with an empty remain_time
                    // and direction. total_marks carries the question count.
                    Intent i = new Intent(context, TestInstructionActivity.class);
                    i.setFlags(FLAG_ACTIVITY_NEW_TASK);
                    Const.TEST_ID = list.getQuiz_id();
                    Const.END_TIME_STATUS = "1";
                    i.putExtra("quiz_id", list.getQuiz_id());
                    i.putExtra("was_paused",TestSeriesTestListAdapter.this.wasPaused);
                    i.putExtra("quiz_name", list.getQuiz_name());
                    i.putExtra("total_time", list.getDuration());
                    i.putExtra("remain_time", "");
                    i.putExtra("changable", list.getChangable());
                    i.putExtra("total_question", list.getNo_of_qs());
                    i.putExtra("direction", "");
                    i.putExtra("total_marks", list.getNo_of_qs());

                    context.startActivity(i);


                } else if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("View Analysis")) {

                    // Unlike the other launches, this intent has no FLAG_ACTIVITY_NEW_TASK, so it
                    // relies on context being an Activity.
                    Intent i = new Intent(context, ResultPannelActivity.class);
                    Const.TEST_ID = list.getQuiz_id();
                    // END_TIME_STATUS is "0" for analysis and "1" for start and resume.
                    Const.END_TIME_STATUS = "0";

                    context.startActivity(i);

                } else {

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null root because the PopupWindow, not a parent view, hosts
                    // it.
                    @SuppressLint("InflateParams") final View customView = inflater.inflate(R.layout.unlock_test_popup_view, null, false);
                    popupWindow = new PopupWindow(customView, WRAP_CONTENT, WRAP_CONTENT);
                    Button btnBack, btnStart;
                    btnBack = customView.findViewById(R.id.btn_back);
                    btnStart = customView.findViewById(R.id.btn_start);

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    // A non-null background lets outside touches dismiss the popup. It also makes
                    // dimBehind take its deeper-container branch.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    // The popup must be showing before dimBehind runs, because its window layout
                    // params exist only after it is shown.
                    popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(context, NewPlanActivity.class);
                            i.setFlags(FLAG_ACTIVITY_NEW_TASK);
                            // The popup is dismissed before the plan screen starts, so it does not
                            // stay over the list on return.
                            popupWindow.dismiss();

                            context.startActivity(i);

                        }
                    });
                    dimBehind(popupWindow);
                }
            }
        });

    }


    /**
     * Finds the popup's root window view and makes it dim what is behind it. A background adds one
     * wrapper level, and from Android M another level is added. For example, with a background on
     * API 23 or later, the root is content.getParent().getParent().
     */
    private static void dimBehind(PopupWindow popupWindow) {
        View container;
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND is added to the window's existing flags; 0.3
        // darkens the screen behind to 30%.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        // Applies the changed params to the live popup window.
        wm.updateViewLayout(container, p);
    }

    /**
     * Precondition: Const.TEST_ID must already be set, because getParams sends it, not quiz_id.
     * editor must exist from an earlier bind. The spinner cannot be cancelled and stays until the
     * success, JSON-error or network-error path hides it.
     */
    public void callResumeTestAPI(String quiz_id, String quiz_name, String changable, String no_of_qs) {

        //Displaying Progress Bar
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.RESUME_TEST_API,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String resStatus = obj.getString("status");
                        // "msg" is read only to require it; if it is absent, getString throws and
                        // the catch hides the dialog.
                        obj.getString("msg");

                        // Only status "200" resumes; any other status just hides the dialog.
                        if (resStatus.equals("200")) {
                            JSONObject jsonObject = obj.getJSONObject("data_given_test");

                            Const.STUDENT_TEST_ID = jsonObject.getString("test_taken_id");
                            Const.TEST_RESUME_TIME = jsonObject.getString("pause_time");
                            Const.PAUSE_SECTION_ID = jsonObject.getString("pause_section_id");

                            JSONArray jsonArray = jsonObject.getJSONArray("given_ans_arr");
                            // Cleared before refilling, so answers from an earlier resume do not
                            // mix with this test's answers.
                            Const.pauseAnsList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                AnswerDetailsSchema answerDetailsSchema = new AnswerDetailsSchema();
                                answerDetailsSchema.setQuestionId(jsonObject1.getString("test_question_id"));
                                // The key must match the response exactly as written here.
                                answerDetailsSchema.setAnswerId(jsonObject1.getString("asnwer_id"));
                                Const.pauseAnsList.add(answerDetailsSchema);
                            }

                            if (changable.equalsIgnoreCase("1")) {

                                Intent i = new Intent(context, FullTestQuizActivity.class);
                                i.putExtra("quiz_id", quiz_id);
                                i.putExtra("was_paused",TestSeriesTestListAdapter.this.wasPaused);
                                i.putExtra("quiz_name", quiz_name);
                                // Here "time" is the server's pause_time, not the full duration
                                // the row's resume button sends. These intents carry no
                                // FLAG_ACTIVITY_NEW_TASK.
                                i.putExtra("time", Const.TEST_RESUME_TIME);
                                i.putExtra("changable", changable);
                                i.putExtra("total_quiz_question", no_of_qs);
                                context.startActivity(i);
                                editor.putString("mode_change", "modeChangable");

                            } else {
                                Intent i = new Intent(context, FullNotChangeTestQuizActivity.class);
                                i.putExtra("quiz_id", quiz_id);
                                i.putExtra("was_paused",TestSeriesTestListAdapter.this.wasPaused);
                                i.putExtra("quiz_name", quiz_name);
                                i.putExtra("time", Const.TEST_RESUME_TIME);
                                i.putExtra("changable", changable);
                                i.putExtra("total_quiz_question", no_of_qs);
                                context.startActivity(i);
                                editor.putString("mode_change", "modeNotchangable");
                            }
                            editor.apply();

                        }
                        // Reached on any parsed status, so the dialog hides even when nothing is
                        // launched.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }, error -> progressDialog.dismiss()) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a missing TEST_ID or a stored user_id of null
                // throws NullPointerException here.
                Map<String, String> param = new Hashtable<>();
                param.put("test_id", Const.TEST_ID);
                SharedPreferences pref = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String student_id = pref.getString("user_id", null);
                param.put("student_id", student_id);
                Log.d("SubmitFullAnswerValue", "getParams: " + param);

                return param;
            }
        };

        // Each attempt may wait up to 50000 ms (50 seconds).
        int socketTimeout = 50000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return socketTimeout;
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
        stringRequest.setRetryPolicy(policy);
        // Queued on the application-wide singleton queue rather than one tied to this adapter's
        // context.
        AppWebService.getInstance(AvisionFirebase.getAppInstance()).addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        return testSeriesTestReceiveList.size();
    }

    /**
     * Caches the row's views once per inflation so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView exam_name, exam_details, ques, mark, time;
        Button btn_resume_quiz, btn_start_quiz;
        ImageView iv_lock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            exam_name = itemView.findViewById(R.id.freeText);
            exam_details = itemView.findViewById(R.id.freeText_details);
            btn_start_quiz = itemView.findViewById(R.id.btn_start_quiz);
            btn_resume_quiz = itemView.findViewById(R.id.btn_resume_quiz);
            iv_lock = itemView.findViewById(R.id.iv_lock);
            ques = itemView.findViewById(R.id.ques);
            mark = itemView.findViewById(R.id.mark);
            time = itemView.findViewById(R.id.time);

        }
    }

    /**
     * Holds the dialog from the latest callResumeTestAPI call; both response callbacks hide it
     * through this field.
     */
    private ProgressDialog progressDialog;
}
