/*
 * Pages through test questions in a ViewPager, one question per page. Each page shows the question
 * HTML in a WebView and optional directions as short text with a Read More toggle. The answer
 * options sit in a nested list driven by PampaTestAnswerAdapter, which is given the saved choice
 * from Const.answerCheckHash. The page count comes from quesList, and page content is read
 * from quesList by position. The view fields are overwritten by each page built, so they refer to
 * the most recently built page.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.blogc.android.views.ExpandableTextView;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;
import java.util.HashMap;

public class FullNotChangeTestAdapter extends PagerAdapter {

    PampaTestAnswerAdapter answerAdapter;
    Context context;
    TextView question_no;
    WebView question_body;
    /**
     * Static and reassigned on every instantiateItem, so it points at the marker of the latest
     * page built, not necessarily the visible one.
     */
    public static ImageView iv_marked;
    Button clear_ans;
    private LayoutInflater inflater;
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap;
    ArrayList<QuestionDetailsResponseSchema> quesList;
    Button submitButton;

    /**
     * The submit button is passed on to each page's answer adapter together with that page's clear
     * button.
     */
    public FullNotChangeTestAdapter(Context applicationContext, ArrayList<QuestionDetailsResponseSchema> quesList, HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap, Button submitButton) {
        this.context = applicationContext;
        this.quesList = quesList;
        this.listHashMap = listHashMap;
        this.submitButton = submitButton;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from quesList, which instantiateItem indexes by position.
        return quesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes the page view that instantiateItem added and returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.full_freetest_layout, container, false);
        question_no = inflate.findViewById(R.id.question_no);
        question_body = inflate.findViewById(R.id.question_body);
        iv_marked = inflate.findViewById(R.id.iv_marked);
        clear_ans = inflate.findViewById(R.id.clear_ans);
        ExpandableTextView tv_direction = inflate.findViewById(R.id.tv_direction);
        WebView expandableTextView = inflate.findViewById(R.id.expandableTextView);
        Button btn_toggle = inflate.findViewById(R.id.btn_toggle);
        // Set for every page built. Because ViewPager also builds neighbouring pages ahead, this
        // can hold the number of a page next to the visible one.
        Const.QUES_NO = position + 1;
        question_no.setText("Q. " + (position + 1));
        Spanned dir = Html.fromHtml(quesList.get(position).getDirections());
        RecyclerView ans_listView = inflate.findViewById(R.id.ans_listView);

        // The saved choice is stored as text and parsed to an int; -1 tells the answer adapter
        // nothing is chosen.
        if (Const.answerCheckHash.size() > 0 && Const.answerCheckHash.containsKey(quesList.get(position).getQuestionId())) {
            answerAdapter = new PampaTestAnswerAdapter(context, quesList.get(position).getAnswerDetails(), quesList.get(position).getQuestion(), quesList.get(position).getQuestionId(), submitButton, clear_ans, Integer.parseInt(Const.answerCheckHash.get(quesList.get(position).getQuestionId())));
        } else {
            answerAdapter = new PampaTestAnswerAdapter(context, quesList.get(position).getAnswerDetails(), quesList.get(position).getQuestion(), quesList.get(position).getQuestionId(), submitButton, clear_ans, -1);
        }

        question_body.loadDataWithBaseURL(null, quesList.get(position).getQuestion(), "text/html", "utf-8", null);
        // Empty or single-space directions hide all three direction views.
        if (!quesList.get(position).getDirections().equalsIgnoreCase("") && !quesList.get(position).getDirections().equalsIgnoreCase(" ")) {
            // Directions start collapsed: the short Spanned text shows and the full HTML WebView
            // stays hidden.
            expandableTextView.setVisibility(View.GONE);
            btn_toggle.setVisibility(View.VISIBLE);
            expandableTextView.loadDataWithBaseURL(null, quesList.get(position).getDirections(), "text/html", "utf-8", null);
            tv_direction.setVisibility(View.VISIBLE);
            tv_direction.setText(dir);
        } else {
            expandableTextView.setVisibility(View.GONE);
            btn_toggle.setVisibility(View.GONE);
            tv_direction.setVisibility(View.GONE);
        }

        btn_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expanding happens only when the button reads "Read More" ignoring case, so the
                // readMore string resource must have that text. Any other label collapses back to
                // the short text.
                if (btn_toggle.getText().toString().equalsIgnoreCase("Read More")) {
                    if (tv_direction.getVisibility() == View.VISIBLE) {
                        btn_toggle.setText(R.string.readMore);
                        expandableTextView.setVisibility(View.VISIBLE);
                        tv_direction.setVisibility(View.GONE);
                        expandableTextView.loadDataWithBaseURL(null, quesList.get(position).getDirections(), "text/html", "utf-8", null);
                        if (expandableTextView.getVisibility() == View.VISIBLE) {
                            btn_toggle.setText(R.string.readLess);
                            tv_direction.setVisibility(View.GONE);
                        }
                    }
                } else {
                    expandableTextView.setVisibility(View.GONE);
                    btn_toggle.setText(R.string.readMore);
                    tv_direction.setVisibility(View.VISIBLE);
                }
            }
        });

        ans_listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ans_listView.setAdapter(answerAdapter);

        // The page is added to the pager and the same view is returned as the key, which
        // isViewFromObject compares by identity.
        ViewPager vp = (ViewPager) container;
        vp.addView(inflate);
        return inflate;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page rather than
        // reuse them.
        return POSITION_NONE;
    }
}
