/*
 * Pages through practice questions in a ViewPager, one page per question. Each page shows the
 * question number, the question HTML in a WebView, a solution WebView, and a list of options
 * driven by PracticeAnswerAdapter. Options come from listHashMap by question id, and a stored
 * choice comes from the shared Const.answerCheckHash map. Building a page also writes
 * Const.VIEW_SOLUTION and Const.QUES_NO, so those static values reflect the page built last.
 * Because ViewPager preloads neighbouring pages, that need not be the page on screen.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.ArrayList;
import java.util.HashMap;

public class PracticeQuestionAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by pager position; each entry's question id is the key into listHashMap and
     * Const.answerCheckHash.
     */
    private ArrayList<PracticeQuestionsTable> quesList;
    /**
     * Maps a question id to its list of answer options.
     */
    private HashMap<String, ArrayList<PracticeAnswersTable>> listHashMap;
    /**
     * Handed unchanged to every PracticeAnswerAdapter this pager creates.
     */
    private Button submitButton;

    public PracticeQuestionAdapter(Context context, ArrayList<PracticeQuestionsTable> quesList,
                                   HashMap<String, ArrayList<PracticeAnswersTable>> listHashMap, Button submitButton) {
        this.context = context;
        this.quesList = quesList;
        this.listHashMap = listHashMap;
        this.submitButton = submitButton;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count comes from quesList, which instantiateItem indexes by position.
        return quesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page View itself serves as the key that instantiateItem returns.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removes the page added in instantiateItem, so the container does not keep growing as the
        // user swipes.
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = inflater.inflate(R.layout.item_practice_question_adapter, container, false);

        TextView questionNo = (TextView) view.findViewById(R.id.question_no);
        WebView questionBody = (WebView) view.findViewById(R.id.question_body);
        final WebView solution = (WebView) view.findViewById(R.id.wv_solution);
        final RecyclerView answersList = (RecyclerView) view.findViewById(R.id.ans_listView);

        // A marked question opens with its solution already visible; otherwise the solution stays
        // hidden.
        if (quesList.get(position).isMarked()) {
            solution.setVisibility(View.VISIBLE);
            Const.VIEW_SOLUTION = "true";
        } else {
            solution.setVisibility(View.GONE);
            Const.VIEW_SOLUTION = "false";
        }

        // One-based, so position 0 shows "Q. 1".
        Const.QUES_NO = position + 1;
        questionNo.setText("Q. " + Const.QUES_NO);


        PracticeAnswerAdapter answerAdapter;

        // The branches differ only in the last argument. If answerCheckHash holds this question
        // id, its string is parsed, so "2" becomes 2; otherwise -1 is passed. The size check only
        // skips the lookup on an empty map, and both fallbacks build the same adapter.
        if (Const.answerCheckHash.size() > 0) {
            if (Const.answerCheckHash.containsKey(quesList.get(position).getQuestion_id())) {
                answerAdapter = new PracticeAnswerAdapter(position, answersList, quesList.get(position).getGiven_ans_id(),
                        quesList.get(position).isMarked(),
                        solution,
                        context,
                        listHashMap.get(quesList.get(position).getQuestion_id()),
                        quesList.get(position).getQuestion(),
                        quesList.get(position).getQuestion_id(),
                        submitButton,
                        Integer.parseInt(Const.answerCheckHash.get(quesList.get(position).getQuestion_id())));
            } else {
                answerAdapter = new PracticeAnswerAdapter(position, answersList, quesList.get(position).getGiven_ans_id(),
                        quesList.get(position).isMarked(),
                        solution,
                        context,
                        listHashMap.get(quesList.get(position).getQuestion_id()),
                        quesList.get(position).getQuestion(),
                        quesList.get(position).getQuestion_id(),
                        submitButton, -1);
            }
        } else {
            answerAdapter = new PracticeAnswerAdapter(position, answersList, quesList.get(position).getGiven_ans_id(),
                    quesList.get(position).isMarked(),
                    solution,
                    context,
                    listHashMap.get(quesList.get(position).getQuestion_id()),
                    quesList.get(position).getQuestion(),
                    quesList.get(position).getQuestion_id(),
                    submitButton, -1);
        }

        // Question and solution HTML are rendered straight from the strings as UTF-8, with no base
        // URL.
        questionBody.loadDataWithBaseURL(null,
                quesList.get(position).getQuestion(),
                "text/html",
                "utf-8",
                null);

        solution.loadDataWithBaseURL(null,
                quesList.get(position).getQuestion_solution(),
                "text/html",
                "utf-8",
                null);

        // Each page needs its own layout manager, because a RecyclerView cannot share one with
        // another.
        answersList.setLayoutManager(new LinearLayoutManager(context));
        answersList.setAdapter(answerAdapter);

        // PagerAdapter leaves adding the page to the container to this method, and the returned
        // view becomes the key checked in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as stale makes notifyDataSetChanged rebuild all pages, so changes in
        // marks or stored answers show up.
        return POSITION_NONE;
    }
}
