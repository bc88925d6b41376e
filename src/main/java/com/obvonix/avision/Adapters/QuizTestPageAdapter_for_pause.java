/*
 * Pages through the questions of a (possibly resumed) quiz, one question per page: number, HTML
 * question, optional directions and the answer options as radio buttons. A resumed question starts
 * with its seleted_ans_id checked. Picking an option stores it in Const (CHOOSE_QUESTION_ID,
 * ANSWER_ID and the answer hashes) and shows the activity's Save button, which posts it. The
 * activity's Clear Response button unchecks the current page; Mark for Review posts the current
 * question to SAVE_ANS with question_status "4" and moves to the next page. Each page view is
 * tagged with its position so the current one can be found in the pager.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.library.NavigationBar;
import com.obvonix.avision.Activity.QuizTestActivity_for_pause;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QuizTestPageAdapter_for_pause extends PagerAdapter {

    Context context;
    ArrayList<QuestionDetailsResponseSchema> quesList;
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap;
    TextView submitButton;
    ViewPager viewPager;
    NavigationBar bar;
    ProgressBar answerLoad;

    public QuizTestPageAdapter_for_pause(QuizTestActivity_for_pause context, ArrayList<QuestionDetailsResponseSchema> quesList,
                                         HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap, TextView submitButton, ViewPager viewPager,
                                         NavigationBar bar, Button clr_response, Button mr_review, ProgressBar answerLoad) {
        this.context = context;
        this.quesList = quesList;
        this.listHashMap = listHashMap;
        this.submitButton = submitButton;
        this.viewPager = viewPager;
        this.bar = bar;
        this.answerLoad = answerLoad;
        // Picks of an earlier quiz, or of the session before a pause, are not this session's.
        Const.answerCheckHash.clear();

        clr_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResponse();
            }
        });
        mr_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markForReview();
            }
        });
    }

    @Override
    public int getCount() {
        return quesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = inflater.inflate(R.layout.item_quiz_test_page_for_pause, container, false);
        page.setTag(position);
        TextView question_no = page.findViewById(R.id.question_no);
        WebView question_body = page.findViewById(R.id.question_body);
        TextView tv_direction = page.findViewById(R.id.tv_direction);
        RadioGroup rg_answers = page.findViewById(R.id.rg_answers);

        final QuestionDetailsResponseSchema question = quesList.get(position);
        final String questionId = question.getQuestionId();
        final ArrayList<AnswerDetailsSchema> ansList = listHashMap.get(questionId);

        question_no.setText("Q. " + (position + 1));
        question_body.loadDataWithBaseURL(null, question.getQuestion(), "text/html", "utf-8", null);
        if (question.getDirections() != null && !question.getDirections().trim().equals("")) {
            tv_direction.setVisibility(View.VISIBLE);
            tv_direction.setText(Html.fromHtml(question.getDirections()));
        } else {
            tv_direction.setVisibility(View.GONE);
        }

        // An answer picked in this session wins over the one saved before the pause.
        String checkedIndex = Const.answerCheckHash.get(questionId);
        for (int i = 0; i < ansList.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(View.generateViewId());
            radioButton.setText("(" + (char) (i + 65) + ")  " + Html.fromHtml(ansList.get(i).getAnswer()));
            radioButton.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            rg_answers.addView(radioButton);
            if (checkedIndex != null ? checkedIndex.equals(String.valueOf(i)) : ansList.get(i).getAnswerId().equals(question.getSeleted_ans_id())) {
                radioButton.setChecked(true);
            }
        }

        rg_answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports -1, which is handled by clearResponse.
                if (checkedId == -1) {
                    return;
                }
                int index = group.indexOfChild(group.findViewById(checkedId));
                Const.CHOOSE_QUESTION_ID = questionId;
                Const.ANSWER_ID = ansList.get(index).getAnswerId();
                Const.answerStoreHash.put(questionId, ansList.get(index).getAnswer());
                Const.answerCheckHash.put(questionId, String.valueOf(index));
                Const.answerQuestionStoreHash.put(question.getQuestion(), ansList.get(index).getAnswer());
                submitButton.setVisibility(View.VISIBLE);
            }
        });

        container.addView(page);
        return page;
    }

    /**
     * Unchecks the current page's options and forgets its answer, including the one saved before
     * the pause, so the Save button hides again.
     */
    private void clearResponse() {
        int current = viewPager.getCurrentItem();
        View page = viewPager.findViewWithTag(current);
        if (page != null) {
            ((RadioGroup) page.findViewById(R.id.rg_answers)).clearCheck();
        }
        String questionId = quesList.get(current).getQuestionId();
        Const.answerStoreHash.remove(questionId);
        Const.answerCheckHash.remove(questionId);
        quesList.get(current).setSeleted_ans_id("");
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Posts the current question with status "4" and the answer picked for it, if any. A "200"
     * reply marks the question and turns to the next page; any other reply shows its message.
     */
    private void markForReview() {
        final int current = viewPager.getCurrentItem();
        final String questionId = quesList.get(current).getQuestionId();
        String checkedIndex = Const.answerCheckHash.get(questionId);
        String pickedId = checkedIndex != null ? listHashMap.get(questionId).get(Integer.parseInt(checkedIndex)).getAnswerId() : quesList.get(current).getSeleted_ans_id();
        final String answerId = pickedId != null ? pickedId : "";
        answerLoad.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.SAVE_ANS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                answerLoad.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String statusCode = jsonObj.getString("status_code");
                    String message = jsonObj.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        quesList.get(current).setMarked(true);
                        if (current + 1 < getCount()) {
                            viewPager.setCurrentItem(current + 1);
                            bar.setCurrentPosition(viewPager.getCurrentItem());
                        }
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
                answerLoad.setVisibility(View.GONE);
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("test_id", Const.EXAM_TYPE_ID);
                params.put("qus_id", questionId);
                params.put("goal_answers_id", answerId);
                params.put("question_status", "4");
                return params;
            }
        };
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
