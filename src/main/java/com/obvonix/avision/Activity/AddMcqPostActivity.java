/*
 * Posts a multiple-choice question of the day for the student's course (DiscussFragment's MCQ
 * button): the question, up to four answers and the one marked correct go to URL_MCQ_POST as
 * content type "3", the type DiscussFragment shows with its answer choices. Returning to
 * DiscussFragment reloads its list.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvonix.avision.R;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;

public class AddMcqPostActivity extends AppCompatActivity {

    private Context context;
    private EditText et_question;
    private EditText[] et_answers;
    private RadioGroup rg_correct_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mcq_post);
        context = this;
        et_question = findViewById(R.id.et_question);
        et_answers = new EditText[]{findViewById(R.id.et_answer_a), findViewById(R.id.et_answer_b),
                findViewById(R.id.et_answer_c), findViewById(R.id.et_answer_d)};
        rg_correct_answer = findViewById(R.id.rg_correct_answer);

        findViewById(R.id.iv_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQuestion();
            }
        });
    }

    /**
     * Sends the question when it has text, at least two answers and a correct one that is filled
     * in; otherwise says what is missing.
     */
    private void postQuestion() {
        final String question = et_question.getText().toString().trim();
        final JSONArray answers = new JSONArray();
        for (EditText et_answer : et_answers) {
            if (!et_answer.getText().toString().trim().equals("")) {
                answers.put(et_answer.getText().toString().trim());
            }
        }
        int[] buttons = {R.id.rb_answer_a, R.id.rb_answer_b, R.id.rb_answer_c, R.id.rb_answer_d};
        String correct = "";
        for (int i = 0; i < buttons.length; i++) {
            if (rg_correct_answer.getCheckedRadioButtonId() == buttons[i]) {
                correct = et_answers[i].getText().toString().trim();
            }
        }
        final String corr_ans = correct;
        if (question.equals("")) {
            Toast.makeText(context, "Please add your question.", Toast.LENGTH_SHORT).show();
            return;
        } else if (answers.length() < 2) {
            Toast.makeText(context, "Please add at least two answers.", Toast.LENGTH_SHORT).show();
            return;
        } else if (corr_ans.equals("")) {
            Toast.makeText(context, "Please mark the correct answer.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> fields = new Hashtable<String, String>();
        fields.put("question", question);
        fields.put("content_type", "3");
        fields.put("answers", answers.toString());
        fields.put("corr_ans", corr_ans);
        AddNormalPostActivity.send(this, fields);
    }
}
