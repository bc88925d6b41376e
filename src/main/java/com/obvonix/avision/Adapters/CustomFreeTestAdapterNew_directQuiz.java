/*
 * Shows the daily short quizzes as cards, each showing at most one action button chosen by the
 * quiz's status string: start, continue or view result. Starting asks for confirmation and then
 * POSTs to the new-quiz endpoint, while continuing POSTs to the pause endpoint. Both parse the
 * returned questions into quesList and listHashMap, which hold each question's answers keyed by
 * question id, and open QuizTestActivity_for_pause with them as extras. Viewing a result POSTs for
 * the analysis report, writes its ids and times into static Const fields, and opens
 * ResultActivity. Every request reads the student id from the "ActivityPREF" shared preferences.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Activity.QuizTestActivity_for_pause;
import com.obvonix.avision.Activity.ResultActivity;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.Pojo.ShortQuizSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFreeTestAdapterNew_directQuiz extends RecyclerView.Adapter<CustomFreeTestAdapterNew_directQuiz.ViewHolder> {
    /**
     * Highest position animated so far; only items beyond it slide in, so scrolling back up does
     * not replay the animation. Starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    Context context;
    /**
     * Replaced by a fresh list for every parsed question, so each listHashMap entry owns its own
     * list rather than sharing one.
     */
    private ArrayList<AnswerDetailsSchema> ansList;
    /**
     * Shared by both question loaders and cleared at the start of each successful parse before
     * being sent as an Intent extra.
     */
    private ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new HashMap<>();
    SimpleDateFormat df;
    /**
     * Set from the pause response as start_time / 60 using integer division, so 185 becomes 3.
     */
    long min_time_final;
    ArrayList<ShortQuizSetGet> shortQuizSetGets;
    /**
     * currentTime is rewritten on every bind with the clock time in HH:mm:ss; getAllQuestion
     * formats the clock time afresh when Volley builds its parameters.
     */
    private String Start_TiMe,quizsId,currentTime;
    Calendar c;
    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list show up on the
     * next bind or count query.
     */
    public CustomFreeTestAdapterNew_directQuiz(Context context, ArrayList<ShortQuizSetGet> shortQuizSetGets) {
        this.context=context;
        this.shortQuizSetGets=shortQuizSetGets;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.free_test_gridview_new_updated, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(shortQuizSetGets.get(position).getQuiz_name());
        holder.tv_no_quiz.setText(Const.EXAM_NAME+" এর Daily Dose");

        ColorGenerator generator = ColorGenerator.MATERIAL;
        quizsId = shortQuizSetGets.get(position).getQuiz_id();
        // A new Calendar and formatter on each bind capture the current 24-hour time, for example
        // 14:05:09.
        c = Calendar.getInstance();
        df = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        currentTime = formattedDate;
        generator.getColor(position);
        // Positions reached for the first time animate once; rebinding an earlier position skips
        // this.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        // Status "0" shows start, "1" shows continue, "2" shows result, and any other string hides
        // all three. A null status skips the block, so the buttons keep whatever visibility the
        // holder already had.
        if (shortQuizSetGets.get(position).getStatus() != null) {
            if (shortQuizSetGets.get(position).getStatus().equals("0")) {
                holder.start_quiz.setVisibility(View.VISIBLE);
                holder.start_continue.setVisibility(View.GONE);
                holder.start_result.setVisibility(View.GONE);
            } else if (shortQuizSetGets.get(position).getStatus().equals("1")) {
                holder.start_quiz.setVisibility(View.GONE);
                holder.start_continue.setVisibility(View.VISIBLE);
                holder.start_result.setVisibility(View.GONE);

                // The continue and result listeners are set only in their own branches; each one
                // captures this position's quiz id when clicked.
                holder.start_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllQuestion_for_pause(shortQuizSetGets.get(position).getQuiz_id());
                    }
                });
            } else if (shortQuizSetGets.get(position).getStatus().equals("2")) {
                holder.start_quiz.setVisibility(View.GONE);
                holder.start_continue.setVisibility(View.GONE);
                holder.start_result.setVisibility(View.VISIBLE);

                holder.start_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAnalysis(shortQuizSetGets.get(position).getQuiz_id());
                    }
                });
            } else {
                holder.start_quiz.setVisibility(View.GONE);
                holder.start_continue.setVisibility(View.GONE);
                holder.start_result.setVisibility(View.GONE);

            }
        }


        // This listener is attached whatever the status is; the button is only reachable when the
        // status branch above made it visible.
        holder.start_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.myFullscreenAlertDialogStyle);
                dialog.setContentView(R.layout.quiz_dialog_view);
                dialog.setCancelable(true);
                final ImageView noButton = dialog.findViewById(R.id.noButton);
                final Button yesButton = dialog.findViewById(R.id.yesButton);
                TextView testTopic = dialog.findViewById(R.id.testTopic);
                TextView testQuestions = dialog.findViewById(R.id.testQuestions);
                TextView duration = dialog.findViewById(R.id.duration);
                testTopic.setText(shortQuizSetGets.get(position).getQuiz_name());
                // The question count shown is the fixed text "10", not a value from the quiz data.
                testQuestions.setText("10");
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirming closes this dialog and hands the quiz id to getAllQuestion, which
                // shows its own progress dialog.
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getAllQuestion(shortQuizSetGets.get(position).getQuiz_id());
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shortQuizSetGets.size();
    }

    /**
     * Caches the row's views once per holder, so binding avoids repeated findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, tv_no_quiz;
        CardView cardView;
        Button start_quiz, start_continue, start_result;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.free_text);
            cardView = (CardView) itemView.findViewById(R.id.free_card);
            tv_no_quiz = itemView.findViewById(R.id.tv_no_quiz);
            start_quiz = itemView.findViewById(R.id.start_quiz);
            start_continue = itemView.findViewById(R.id.start_continue);
            start_result = itemView.findViewById(R.id.start_result);
        }
    }

    /**
     * getSTU_ID is the quiz id and is sent as quiz_id. A blocking progress dialog is shown until
     * the response is handled.
     */
    private void getAllQuestion(final String getSTU_ID) {
        // Progress Dailogue
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.full_screen_progress_for_free_test);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the user cannot back out of the progress dialog; the calls to dismiss
        // in onResponse close it.
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NEW_QUIZ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonResponse = new JSONObject(response);
                            // Both keys are required; a missing one throws JSONException, which
                            // the catch below handles by closing the dialog.
                            String status_code = jsonResponse.getString("status_code");
                            String message = jsonResponse.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                dialog.dismiss();
                                JSONArray jsonarray = jsonResponse.getJSONArray("question_list");
                                // Only the first element of question_list is used; an empty array
                                // throws JSONException here.
                                JSONObject obj = jsonarray.getJSONObject(0);
                                // Stored in a static Const field rather than the Intent, so later
                                // screens see the latest loaded test id.
                                Const.EXAM_TYPE_ID = obj.getString("test_id");
                                JSONArray queationArray = obj.getJSONArray("question_dtls");
                                // Clearing first stops questions from an earlier load mixing with
                                // this one.
                                quesList.clear();
                                listHashMap.clear();
                                for (int i = 0; i < queationArray.length(); i++) {
                                    JSONObject questionObject = queationArray.getJSONObject(i);
                                    QuestionDetailsResponseSchema questionSchema = new QuestionDetailsResponseSchema();
                                    questionSchema.setQuestion(questionObject.getString("question"));
                                    questionSchema.setQuestionId(questionObject.getString("question_id"));
                                    questionSchema.setDirections(questionObject.getString("directions"));
                                    questionSchema.setQno(questionObject.getString("Qno"));
                                    quesList.add(questionSchema);
                                    JSONArray ansArray = questionObject.getJSONArray("ans");
                                    ansList = new ArrayList<>();
                                    for (int e = 0; e < ansArray.length(); e++) {
                                        JSONObject answerObject = ansArray.getJSONObject(e);
                                        AnswerDetailsSchema answerSchema = new AnswerDetailsSchema();
                                        answerSchema.setAnswerId(answerObject.getString("answer_id"));
                                        answerSchema.setAnswer(answerObject.getString("answer"));
                                        ansList.add(answerSchema);
                                    }
                                    // If two questions share a question_id, the later answer list
                                    // replaces the earlier one in the map, while quesList keeps
                                    // both questions.
                                    listHashMap.put(questionSchema.getQuestionId(), ansList);
                                }
                                // The quiz screen opens only when at least one question came back.
                                // A new quiz always gets the fixed time "10", unlike the resumed
                                // path.
                                if (queationArray.length() > 0) {
                                    Intent intent = new Intent(context, QuizTestActivity_for_pause.class);
                                    intent.putExtra("quiz_id", getSTU_ID);
                                    intent.putExtra("time", "10");
                                    intent.putExtra("listHashMap", listHashMap);
                                    intent.putExtra("quesList", quesList);
                                    context.startActivity(intent);
                                }
                                // Set even for an empty question array, where it becomes "0".
                                Const.TOTAL_QUES = String.valueOf(queationArray.length());
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                            // This closing call is reached after both the 200 branch and the Toast
                            // branch, so every non-exception path ends with the dialog closed.
                            dialog.dismiss();
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeouts are logged; the progress dialog is closed for every error.
                dialog.dismiss();
                if (error instanceof TimeoutError) {
                    Log.e("Time Out ", "error");
                }

            }
        }) {
            // Volley calls this when it builds the POST body. If no user_id is stored, getString
            // returns null, and Hashtable.put then throws NullPointerException because Hashtable
            // rejects null values.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("quiz_id", getSTU_ID);
                params.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                // start_time is the HH:mm:ss clock time when the parameters are built.
                params.put("start_time", new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime()));
                Log.d("GOALTime", "getParams:XYZ " + params);
                return params;
            }

        };

        // Gives each attempt a 50000 ms timeout. retry() rethrows the error, so Volley stops
        // instead of retrying; the 50000 retry count is only reported.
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

        AppWebService.getInstance(context).addToRequestQueue(stringRequest);


    }

    /**
     * Resumes a paused quiz. It differs from getAllQuestion in its endpoint, its response key, two
     * extra per-question fields and a time value taken from the server, and it sends no
     * start_time.
     */
    private void getAllQuestion_for_pause(final String getSTU_ID) {
        // Progress Dailogue
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.full_screen_progress_bar);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PAUSE_QUIZ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonResponse = new JSONObject(response);
                            String status_code = jsonResponse.getString("status_code");
                            String message = jsonResponse.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                dialog.dismiss();
                                // The pause endpoint nests the quiz under small_quiz_question_arr
                                // instead of question_list; only its first element is read.
                                JSONArray jsonArray = jsonResponse.getJSONArray("small_quiz_question_arr");
                                JSONObject obj = jsonArray.getJSONObject(0);
                                Const.EXAM_TYPE_ID = obj.getString("test_id");
                                JSONArray queationArray = obj.getJSONArray("question_dtls");
                                // start_time must be an int; getInt throws JSONException for a
                                // missing or non-numeric value, which closes the dialog.
                                int START_TIME = obj.getInt("start_time");
                                min_time_final = START_TIME / 60;
                                // This value, for example "3", is stored globally and also passed
                                // as the "time" extra below.
                                Const.TEST_START_TIME = String.valueOf(min_time_final);
                                Log.d("TAG", "onResponse:Const.TEST_START_TIMEd " + START_TIME);
                                quesList.clear();
                                listHashMap.clear();
                                for (int i = 0; i < queationArray.length(); i++) {
                                    JSONObject questionObject = queationArray.getJSONObject(i);
                                    QuestionDetailsResponseSchema questionSchema = new QuestionDetailsResponseSchema();
                                    questionSchema.setQuestion(questionObject.getString("question"));
                                    // given_qn_stst and seleted_ans_id are copied with their keys
                                    // exactly as spelled, so the resumed quiz screen receives each
                                    // question's earlier answer state.
                                    questionSchema.setGiven_qn_stst(questionObject.getString("given_qn_stst"));
                                    questionSchema.setQuestionId(questionObject.getString("question_id"));
                                    questionSchema.setSeleted_ans_id(questionObject.getString("seleted_ans_id"));
                                    questionSchema.setQno(questionObject.getString("Qno"));
                                    questionSchema.setDirections(questionObject.getString("directions"));
                                    quesList.add(questionSchema);
                                    JSONArray ansArray = questionObject.getJSONArray("ans");
                                    ansList = new ArrayList<>();
                                    for (int e = 0; e < ansArray.length(); e++) {
                                        JSONObject answerObject = ansArray.getJSONObject(e);
                                        AnswerDetailsSchema answerSchema = new AnswerDetailsSchema();
                                        answerSchema.setAnswerId(answerObject.getString("answer_id"));
                                        answerSchema.setAnswer(answerObject.getString("answer"));
                                        ansList.add(answerSchema);
                                    }
                                    listHashMap.put(questionSchema.getQuestionId(), ansList);
                                }
                                if (queationArray.length() > 0) {
                                    Intent intent = new Intent(context, QuizTestActivity_for_pause.class);
                                    intent.putExtra("quiz_id", getSTU_ID);
                                    // Unlike a new quiz, the time comes from the server's
                                    // start_time after the division above.
                                    intent.putExtra("time", Const.TEST_START_TIME);
                                    intent.putExtra("listHashMap", listHashMap);
                                    intent.putExtra("quesList", quesList);
                                    context.startActivity(intent);
                                }
                                // Set whether or not the activity was started, so an empty quiz
                                // leaves "0" here.
                                Const.TOTAL_QUES = String.valueOf(queationArray.length());
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                            dialog.dismiss();
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                if (error instanceof TimeoutError) {
                    Log.e("Time Out ", "error");
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("quiz_id", getSTU_ID);
                params.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("GOALTime", "getParams:XYZTest " + params);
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

        AppWebService.getInstance(context).addToRequestQueue(stringRequest);


    }
    /**
     * Fetches a finished quiz's report with no progress dialog. This endpoint reports with
     * "status" and "msg" rather than "status_code" and "message".
     */
    private void getAnalysis(final String qzID) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.VIEW_ANALISYS_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // The value is discarded, but getString still throws if "msg" is absent, so
                    // that response is treated as a parse failure.
                    jsonObject.getString("msg");
                    // A non-200 status does nothing visible: no Toast and no navigation.
                    if (status.equalsIgnoreCase("200")) {
                        JSONObject quizResult = jsonObject.getJSONObject("small_quiz_result");
                        PracticeSubjectNameGetSet subNameGetSet = new PracticeSubjectNameGetSet();
                        subNameGetSet.setTest_taken_id(quizResult.optString("test_taken_id"));
                        subNameGetSet.setStart_time(quizResult.optString("start_time"));
                        subNameGetSet.setEnd_time(quizResult.optString("end_time"));
                        // getString requires all three keys, so a missing key throws JSONException
                        // before any Const field changes.
                        final String TEST_TAKEN_ID = quizResult.getString("test_taken_id");
                        final String START_TIME = quizResult.getString("start_time");
                        final String END_TIME = quizResult.getString("end_time");
                        // The intent carries no extras; the result data reaches the next screen
                        // only through these static Const fields, written before startActivity.
                        Const.EXAM_TYPE_ID = TEST_TAKEN_ID;
                        Const.END_TIME = END_TIME;
                        Const.DISCUSS_QUIZ_TIME = START_TIME;
                        Const.QUIZ_ID=qzID;
                        Intent intent = new Intent(context, ResultActivity.class);
                        context.startActivity(intent);
                        Log.d("TAG", "onResponse: test_taken_idXS" + Const.DISCUSS_QUIZ_TIME);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures show a short message, so the button gives feedback.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Could not load the result, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("quiz_id", qzID);
                params.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("TAG", "getParams:analysis_report " + params);
                return params;
            }

            // IMMEDIATE lets Volley's queue take this request ahead of queued lower-priority
            // requests.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        // Same 50000 ms timeout policy as the question loaders.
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
        // Queued on the shared AppWebService instance; the listeners run when the response is
        // delivered.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
