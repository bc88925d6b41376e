/*
 * Builds one page per question for a swipeable solution review. Each page shows the 1-based
 * question number, the question HTML and, when present, the solution HTML in WebViews. It also
 * shows a list of answers that SolutionAnswerAdapter draws from solutionListHashMap, looked up
 * under the question's id. The page view itself is the key the pager passes back to
 * isViewFromObject and destroyItem.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.obvonix.avision.Pojo.AnswerSolutionSetGet;
import com.obvonix.avision.Pojo.QuestionSolutionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class GKSolutionTestPageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    Context context;
    HashMap<String,ArrayList<AnswerSolutionSetGet>> solutionListHashMap;
    ArrayList<QuestionSolutionSetGet> quesSolutionList;


    public GKSolutionTestPageAdapter(Context context, ArrayList<QuestionSolutionSetGet> quesSolutionList,HashMap<String,ArrayList<AnswerSolutionSetGet>> solutionListHashMap) {

        this.context = context;
        this.quesSolutionList = quesSolutionList;
        this.solutionListHashMap = solutionListHashMap;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count comes from quesSolutionList, which pages read by position.
        return quesSolutionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so a key matches only its own view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View myImageLayout = inflater.inflate(R.layout.custom_freetest_solution_layout, container, false);

        TextView tv_question_number = (TextView) myImageLayout.findViewById(R.id.question_no);
        WebView webView_question = (WebView) myImageLayout.findViewById(R.id.question_body);
        WebView webView_solution = (WebView) myImageLayout.findViewById(R.id.tv_solution);

        // The pager also builds the pages next to the visible one, so this shared value holds the
        // number of the page built last.
        Const.QUES_NO = position+1;


        tv_question_number.setText("Q. "+Const.QUES_NO);

        // Answers for this page are found in the map by the question's id, and the question text
        // and id are passed along with them.
        SolutionAnswerAdapter adapter = new SolutionAnswerAdapter(context, solutionListHashMap.get(quesSolutionList.get(position).getSolution_question_id()),
                quesSolutionList.get(position).getSolution_question(),
                quesSolutionList.get(position).getSolution_question_id());


        webView_question.loadDataWithBaseURL(null, quesSolutionList.get(position).getSolution_question(), "text/html", "utf-8", null);

        // An empty solution string hides the solution view instead of showing an empty WebView.
        if(!quesSolutionList.get(position).getSolution().equalsIgnoreCase("")){
            webView_solution.setVisibility(View.VISIBLE);
            webView_solution.loadDataWithBaseURL(null, "Solution:\n"+quesSolutionList.get(position).getSolution(), "text/html", "utf-8", null);
        }else {
            webView_solution.setVisibility(View.GONE);
        }

        RecyclerView ans_listView = (RecyclerView)myImageLayout.findViewById(R.id.ans_listView);
        ans_listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ans_listView.setAdapter(adapter);


        // The page must be added to the container before it is returned, and destroyItem removes
        // the same view.
        container.addView(myImageLayout);

        return myImageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping the pages it has already built.
        return POSITION_NONE;
    }

}
