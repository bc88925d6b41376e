/*
 * Renders the answer choices of one test question as HTML rows labelled (A), (B), … and keeps a
 * single selection across them. Tapping any part of a row calls selectOption. That marks the row
 * selected, copies the question and answer ids into static Const fields, shows the shared save
 * button and rebinds every row so the highlight follows. The shared clear button deselects every
 * row, hides the save button and posts the answer with status "1" to the save-answer endpoint. The
 * test id is read back from the "ActivityPREF" preferences that each bind writes, and the answer
 * list is published in Const.testquestionAnswerStoreHash under the question text.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.AvisionFirebase;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.QuizDatabaseHelper;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PampaTestAnswerAdapter extends RecyclerView.Adapter<PampaTestAnswerAdapter.ansViewHolder> {

    /**
     * The caller's list is stored without a copy, so isSelected changes made here show up in every
     * holder of that list, including the static map.
     */
    private List<AnswerDetailsSchema> ansList;
    private Context context;
    /**
     * Both buttons belong to the hosting screen rather than to a row; this adapter only toggles
     * their visibility or sets their listener.
     */
    private Button btn_save_next;
    private int selectedPosition = -1;
    private QuizDatabaseHelper db;
    /**
     * editor and pref are reassigned on every bind and used there to store the current test id.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor edt;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    private String question;
    private String questionId;
    private Button clear_ans;

    /**
     * questionId is the id copied into Const.CHOOSE_QUESTION_ID on select or clear; question is
     * the text used as the key in the static answer map.
     */
    public PampaTestAnswerAdapter(Context context, List<AnswerDetailsSchema> ansList, String question, String questionId, Button btn_save_next, Button clear_ans, Integer selectedPos) {
        this.context = context;
        this.ansList = ansList;
        this.btn_save_next = btn_save_next;
        this.clear_ans = clear_ans;
        this.question = question;
        this.questionId = questionId;

        if (selectedPos != -1) {
            selectedPosition = selectedPos;
        }

        // Putting the list reference into a static map keyed by question text means a second
        // adapter built for the same text replaces the earlier entry.
        Const.testquestionAnswerStoreHash.put(question, ansList);
    }

    @NonNull
    @Override
    public ansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row is inflated from custom_free_test_answer_view. Its WebView, label, layout and
        // card are found once in ansViewHolder.
        View listItem = inflater.inflate(R.layout.custom_free_test_answer_view, parent, false);
        return new ansViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ansViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Labels the options (A), (B), (C), ...
        holder.tv_ans_no.setText("(" + (char) (position + 65) + ")");
        // The answer is treated as HTML with a null base URL, so markup in getAnswer is rendered
        // rather than shown as text.
        holder.ans_body.loadDataWithBaseURL(null, ansList.get(position).getAnswer(), "text/html", "utf-8", null);

        pref = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Every bind rewrites "test_taken_id" with the current Const.STUDENT_TEST_ID, and the
        // clear handler reads it back before posting.
        editor.putString("test_taken_id", Const.STUDENT_TEST_ID);
        editor.apply();

        // The card, the inner layout and the WebView all route to selectOption, so a tap anywhere
        // on the row selects it.
        holder.card_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(position);
            }
        });
        holder.rl_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(position);
            }
        });

        //select the option
        holder.ans_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(position);
            }
        } );

        holder.ans_body.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Lifting a finger from the WebView schedules selectOption 50 ms later instead of calling it at once.
        holder.ans_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectOption(position);
                        }
                    }, 50);
                }
                // Returning false leaves the touch unconsumed, so the WebView and any click
                // listener still receive it; a tap can therefore call selectOption more than once,
                // which has the same result.
                return false;
            }
        });

        // clear_ans is one button shared by all rows, so each bind replaces its listener; the
        // captured position is that of the row bound most recently.
        PushDownAnim.setPushDownAnimTo(clear_ans).setScale(0,0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption_clear(position);

                SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String ansStatus = "1";
                String saveTestTakenId = sharedPreferences.getString("test_taken_id", null);
                // The post sends that row's question and answer ids with status "1" and the saved
                // test id, which is null if nothing was ever stored.
                callSubmitAnswerAPI(saveTestTakenId,ansList.get(position).getQuestionId(),ansList.get(position).getAnswerId(), ansStatus);

            }
        });



        // The look comes only from the isSelected flag, so rows reused by RecyclerView always
        // match the model after notifyDataSetChanged.
        if (ansList.get(position).isSelected()) {
            holder.card_ans.setBackground(context.getResources().getDrawable(R.drawable.a));

            holder.ans_body.setBackgroundColor(Color.parseColor("#E2F0FF"));

        } else {
            holder.card_ans.setBackground(context.getResources().getDrawable(R.drawable.b));
            holder.ans_body.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    /**
     * Clearing every flag first keeps at most one answer selected. For example, tapping (C) after
     * (A) leaves only index 2 true.
     */
    private void selectOption(int position) {
        for (AnswerDetailsSchema answerDetailsSchema : ansList) {
            answerDetailsSchema.setSelected(false);
        }
        ansList.get(position).setSelected(true);

        Const.CHOOSE_QUESTION_ID = questionId;
        // These static fields are how the hosting screen learns the chosen answer; they always
        // hold the last choice made in any adapter.
        Const.ANSWER_ID = ansList.get(position).getAnswerId();


        btn_save_next.setVisibility(View.VISIBLE);

        // A full rebind is needed because the old selection may be any row.
        notifyDataSetChanged();
    }

    /**
     * Leaves no row selected, yet still writes this position's answer id into Const.ANSWER_ID.
     */
    private void selectOption_clear(int position) {
        for (AnswerDetailsSchema answerDetailsSchema : ansList) {
            answerDetailsSchema.setSelected(false);
        }
        ansList.get(position).setSelected(false);

        Const.CHOOSE_QUESTION_ID = questionId;
        Const.ANSWER_ID = ansList.get(position).getAnswerId();

        // Hiding the save button ties "nothing selected" to "cannot save" until selectOption shows
        // it again.
        btn_save_next.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ansList.size();
    }

    class ansViewHolder extends RecyclerView.ViewHolder {

        WebView ans_body;
        TextView tv_ans_no;
        LinearLayout rl_ans;
        CardView card_ans;

        public ansViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_ans_no = itemView.findViewById(R.id.tv_ans_no);
            ans_body = itemView.findViewById(R.id.ans_body);

            rl_ans = itemView.findViewById(R.id.rl_ans);
            card_ans = itemView.findViewById(R.id.card_ans);
        }
    }


    /**
     * Queues a form POST to UrlsAvision.SAVE_FULL_ANS on the app-wide queue and returns at once;
     * the result arrives later in the listeners.
     */
    public void callSubmitAnswerAPI(String saveTestTakenId,String Question_id,String Answer_id,String ansStatus) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SAVE_FULL_ANS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both "status_code" and "message" must exist in the JSON, or
                            // getString throws and the JSONException branch only prints the stack
                            // trace.
                            final String result = jsonObject.getString("status_code");
                            final String res_message = jsonObject.getString("message");
                            Log.e("Result Status",result);

                            // Only a "200" status shows the server message; other codes are logged
                            // and otherwise ignored.
                            if (result.equalsIgnoreCase("200")) {
                                Toast.makeText(context, res_message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so a failed post leaves no trace in the UI.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a null test id or question id makes put throw
                // when Volley builds the body.
                Map<String, String> params = new Hashtable<String, String>();

                String questionId = Question_id;
                String answersId = Answer_id;
                params.put("test_id", saveTestTakenId);
                params.put("qus_id", questionId);
                params.put("answers_id", answersId);
                params.put("question_status", ansStatus);


                Log.d("SubmitFullAnswerValue", "getParams:JOHNDOE " + params);
                return params;
            }

        };

        // The timeout is in milliseconds, so 50000 gives each attempt up to 50 seconds.
        int socketTimeout = 50000; // 50 seconds
        RetryPolicy retryPolicy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt is given the full 50 seconds.
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy); // this line will set retry policy

        // The request goes on the queue from AppWebService, obtained with the application instance
        // rather than this adapter's context.
        AppWebService.getInstance(AvisionFirebase.getAppInstance()).addToRequestQueue(stringRequest);
    }

}
