/*
 * Lists free quizzes in a RecyclerView, with each row showing the quiz name, a first-letter badge
 * tinted by position, the question count and the time. Tapping Start opens a full-screen
 * confirmation dialog. Its Yes button calls getAllQuestion, which posts the quiz id and the stored
 * student id through the shared Volley queue. A successful response is parsed into quesList and
 * listHashMap, and those are handed to QuizTestActivity_for_pause. The two collections are adapter
 * fields shared by every row and cleared on each successful response, so the latest fetch replaces
 * earlier data. The fetch also writes the static Const.EXAM_TYPE_ID and Const.TOTAL_QUES.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Activity.QuizTestActivity_for_pause;
import com.obvonix.avision.Pojo.FreeTestQUiz;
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

public class CustomFreeTestQuizAdapter extends RecyclerView.Adapter<CustomFreeTestQuizAdapter.ViewHolder> {
private  Context context;
private ArrayList<FreeTestQUiz> names;

/**
 * A row animates when its position is greater than this value, which is then raised to that
 * position, so only rows not yet shown play the slide-up animation.
 */
private int lastPosition=-1;

SimpleDateFormat dateFormat;
Calendar calendar;

Dialog dialog;

/**
 * The adapter reads the caller's list object directly, so changes the caller makes to that list
 * show up on the next bind.
 */
public CustomFreeTestQuizAdapter(Context context,ArrayList<FreeTestQUiz> names ) {
        this.context = context;
        this.names = names;

        }

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        LayoutInflater  layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=layoutInflater.inflate(R.layout.quiz_section_view, parent,false);
        ViewHolder viewHolder =new ViewHolder(v);

        return viewHolder;
        }

private String currentTime;

/**
 * Shared by all rows: each successful fetch clears these and refills them before they are passed
 * to the quiz activity.
 */
private ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();
private ArrayList<AnswerDetailsSchema> ansList;
HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new HashMap<>();


@SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
@Override
public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textView.setText(names.get(position).quizName);
        if (position > lastPosition) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        }

        // Takes the first character of quizName, so an empty name throws
        // StringIndexOutOfBoundsException during bind.
        String letterSubName = String.valueOf(names.get(position).quizName.charAt(0));
        holder.tv_First_topic_letter.setText( letterSubName);
        // Colours cycle every five rows because position is never negative, so exactly one branch
        // runs. Position 0 and 5 take the %5==0 colours; position 6 takes the %5==1 colours.
        if (position % 5==1){

        holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(168, 50, 80), PorterDuff.Mode.SRC_ATOP);
        holder.lnr_back.setBackgroundColor(Color.parseColor("#F8E0E6"));
        }

        else if (position % 5==2){

        holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(71, 133, 166), PorterDuff.Mode.SRC_ATOP);
        holder.lnr_back.setBackgroundColor(Color.parseColor("#E0F2F7"));

        }
        else if (position % 5==3){

        holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(116, 56, 130), PorterDuff.Mode.SRC_ATOP);
        holder.lnr_back.setBackgroundColor(Color.parseColor("#F2E0F7"));
        }
        else if (position % 5==4){

        holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(179, 176, 37), PorterDuff.Mode.SRC_ATOP);
        holder.lnr_back.setBackgroundColor(Color.parseColor("#ECF8E0"));
        }
        else if (position % 5==0){
        holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(194, 91, 79), PorterDuff.Mode.SRC_ATOP);
        holder.lnr_back.setBackgroundColor(Color.parseColor("#F8ECE0"));
        }

        // For example, totQus "20" and totalTime "30" render as "20 Ques    |  30 mins".
        holder.freeText_details.setText(names.get(position).totQus+" Ques    |  "+
        names.get(position).totalTime+" mins");

        holder.tv_start_test.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        // A new dialog is built on every tap, and this local hides the unused dialog field.
        final Dialog dialog= new Dialog(context,R.style.myFullscreenAlertDialogStyle);

        dialog.setContentView(R.layout.quiz_dialog_view);
        dialog.setCancelable(true);

        ImageView noButton=(ImageView)dialog.findViewById(R.id.noButton);
        Button yesButton=(Button)dialog.findViewById(R.id.yesButton);

        TextView testTopic = (TextView) dialog.findViewById(R.id.testTopic);
        TextView testQuestions = (TextView) dialog.findViewById(R.id.testQuestions);
        TextView duration = (TextView) dialog.findViewById(R.id.duration);

        testTopic.setText(names.get(position).quizName);
        testQuestions.setText(names.get(position).totQus);
        duration.setText(names.get(position).totalTime + " min");

        noButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        dialog.dismiss();
        }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // This handler dismisses the confirmation dialog; getAllQuestion shows its own
        // progress dialog.
        dialog.dismiss();
        getAllQuestion(names.get(position).quizId);
        }
        });
        dialog.show();
        }
        });

        }

@Override
public int getItemCount() {
        return names.size();
        }

/**
 * Shows a blocking progress dialog, then posts the quiz request. The response listener parses the
 * first question_list entry into quesList and listHashMap and launches the quiz. Every response,
 * error and parse path dismisses the progress dialog.
 */
private void getAllQuestion(final String QUIZ_ID){

        final Dialog dialog= new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.full_screen_progress_for_free_test);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the user can't leave the progress screen while the request is
        // pending; only the callbacks below close it.
        dialog.setCancelable(false);
        dialog.show();


        StringRequest stringRequest =new StringRequest(Request.Method.POST, UrlsAvision.URL_NEW_QUIZ, new Response.Listener<String>() {

@Override
public void onResponse(String response) {

        try {
        JSONObject obj = new JSONObject(response);

        // Both keys are required: a missing key throws JSONException, which the catch below turns
        // into a dismiss with no other feedback.
        String STATUS_CODE = obj.getString("status_code");
        String MESSAGE = obj.getString("message");

        if (STATUS_CODE.equalsIgnoreCase("200")) {
        dialog.dismiss();
        JSONArray jsonArray = obj.getJSONArray("question_list");

        // Only the first entry of question_list is used; an empty array throws JSONException and
        // ends up in the catch.
        JSONObject jsonObject = jsonArray.getJSONObject(0);

        Const.EXAM_TYPE_ID = jsonObject.getString("test_id");

        //exam List
        JSONArray quesListArray = jsonObject.getJSONArray("question_dtls");

        // Clearing is needed because these fields persist across taps; without it, questions from
        // an earlier quiz would be merged into this one.
        quesList.clear();
        listHashMap.clear();

        for (int i = 0; i < quesListArray.length(); i++) {
        JSONObject quesListArrayObject = quesListArray.getJSONObject(i);
        QuestionDetailsResponseSchema prepareResponseModel = new QuestionDetailsResponseSchema();
        prepareResponseModel.setQuestion(quesListArrayObject.getString("question"));
        prepareResponseModel.setQuestionId(quesListArrayObject.getString("question_id"));
        prepareResponseModel.setDirections(quesListArrayObject.getString("directions"));
        quesList.add(prepareResponseModel);

        JSONArray answerList = quesListArrayObject.getJSONArray("ans");
        // A fresh list per question gives each map entry its own answers; reusing one list would
        // make every key point at the same list.
        ansList = new ArrayList<>();
        for (int j=0;j< answerList.length();j++){
        JSONObject answer = answerList.getJSONObject(j);
        AnswerDetailsSchema submitResponseModel = new AnswerDetailsSchema();
        submitResponseModel.setAnswerId(answer.getString("answer_id"));
        submitResponseModel.setAnswer(answer.getString("answer"));
        ansList.add(submitResponseModel);
        }
        // Keyed by question_id. A duplicate id overwrites the earlier answer list, while quesList
        // still keeps both questions.
        listHashMap.put(prepareResponseModel.getQuestionId(), ansList);
        }

        // start the quiz once, with all questions parsed
        if (quesListArray.length() > 0) {
        Intent intent = new Intent(context, QuizTestActivity_for_pause.class);
        intent.putExtra("quiz_id", QUIZ_ID);
        intent.putExtra("time","10");
        // Both collections travel as Serializable extras, so their element types must be
        // Serializable at runtime or startActivity fails.
        intent.putExtra("listHashMap", listHashMap);
        intent.putExtra("quesList", quesList);

        context.startActivity(intent);
        }

        // Setting this after startActivity still works because the launch is only queued; the new
        // activity's onCreate runs after this callback returns.
        Const.TOTAL_QUES = String.valueOf(quesListArray.length());

        dialog.dismiss();

        }
        else {
        // Any status other than "200" shows the server's message and starts nothing.
        Toast.makeText(context, MESSAGE, Toast.LENGTH_LONG).show();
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
        // Every error dismisses the dialog and shows a message; only timeouts are logged.
        if (error instanceof TimeoutError) {
        Log.e("Time Out ", "error");
        }
        Toast.makeText(context, "Unable to load quiz, please try again", Toast.LENGTH_LONG).show();
        }
        }) {
@Override
protected Map<String, String> getParams() {

        // Hashtable rejects null values, so if "user_id" is absent from ActivityPREF, put throws
        // NullPointerException when Volley builds the body.
        Map<String, String> params = new Hashtable<>();
        params.put("quiz_id", QUIZ_ID);
        params.put("student_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        params.put("start_time", "10");

        Log.d("GOALTime", "getParams:XYZASA "+params);

        return params;
        }
        };
        // Each attempt waits up to 50000 ms, which is Volley's timeout unit of milliseconds.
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

        // The request goes onto the app-wide queue, and Volley delivers both listeners on the main
        // thread, so they can touch views and dialogs directly.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);

        }



/**
 * Non-static inner class that looks up each row's views once, so binds don't repeat findViewById.
 */
class ViewHolder extends RecyclerView.ViewHolder{

    TextView textView, tv_start_test, freeText_details, tv_First_topic_letter;

    LinearLayout linearLayout, lnr_back;
    ImageView iv_lock;

        public ViewHolder(@NonNull View itemView) {
                super(itemView);

                textView=(TextView)itemView.findViewById(R.id.freeText);
                linearLayout=(LinearLayout)itemView.findViewById(R.id.linearLayout);

                tv_start_test = (TextView) itemView.findViewById(R.id.tv_start_test);
                lnr_back = (LinearLayout) itemView.findViewById(R.id.lnr_back);
                freeText_details = (TextView) itemView.findViewById(R.id.freeText_details);
                tv_First_topic_letter = (TextView) itemView.findViewById(R.id.tv_First_topic_letter);


        }
}
}
