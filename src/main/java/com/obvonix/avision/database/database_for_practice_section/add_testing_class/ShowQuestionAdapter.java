/*
 * Builds one ViewPager page per practice question. Each page shows the question number, the
 * question and solution HTML in WebViews, an optional collapsible direction text, and a
 * RecyclerView of answer options. Each time a page is built, the question list is re-read from the
 * practice database using the subject, chapter and test ids in Const and the user id from the
 * "ActivityPREF" preferences. Const.VIEW_SOLUTION and the question's user status decide whether
 * the solution shows and options accept touch. The chosen option comes from
 * Const.answerCheckHashPractice and is handed, with this page's views, to ShowAnswerOptionAdapter.
 */
package com.obvonix.avision.database.database_for_practice_section.add_testing_class;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import at.blogc.android.views.ExpandableTextView;

import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowQuestionAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Page count comes from the caller, not the list. instantiateItem indexes the question list
     * with positions 0..q_size-1, so q_size must not exceed the number of stored questions or
     * get(position) throws.
     */
    private int q_size;
    private List<PracticeQuestionsTable> practiceQuestionsNumber;
    private HashMap<String, ArrayList<PracticeAnswersTable>> listHashMap;
    private List<PracticeChapterSetTable> practiceChapterData;
    /**
     * These view fields are overwritten on every instantiateItem call. After the pager has built
     * neighbouring pages, they point at the most recently built page, which need not be the one on
     * screen.
     */
    public WebView wv_solution;
    private Button btn_see_solution;
    private View myView;
    private NestedScrollView nested_scroll_view;
    /**
     * Static, so it holds the count passed to the last constructed adapter and is shared by every
     * instance.
     */
    public static int total_question;
    private LinearLayout ll_solution_text;
    private RelativeLayout rl_view;
    private boolean seeAnswer=false;

    public ShowQuestionAdapter(Context context, int q_size) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.q_size = q_size;
        total_question=q_size;
    }

    @Override
    public int getCount() {
        return q_size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so comparing
        // the view with the key is enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The query runs synchronously on every page build, so answers written to the database
        // show up when a page is recreated. A missing "user_id" preference passes null, and
        // "user_id = null" in SQL matches no rows.
        practiceChapterData=PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().
                retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID,
                        Const.PRACTICE_CURRENT_CHAPTER_ID,
                        Const.PRACTICE_CURRENT_TEST_ID, context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id",null));
        // Only the first matching chapter set is used; an empty query result makes get(0) throw
        // IndexOutOfBoundsException.
        practiceQuestionsNumber=practiceChapterData.get(0).getQuestion_answers();
        myView = inflater.inflate(R.layout.item_show_question_in_practice, container, false);
        WebView questionBody = myView.findViewById(R.id.question_body);
        wv_solution = myView.findViewById(R.id.wv_solution);
        TextView questionNo = myView.findViewById(R.id.question_no);
        nested_scroll_view = myView.findViewById(R.id.nested_scroll_view);
        btn_see_solution = myView.findViewById(R.id.btn_see_solution);
        WebView tv_direction = myView.findViewById(R.id.tv_direction);
        ExpandableTextView expandableTextView = myView.findViewById(R.id.expandableTextView);
        Button btn_toggle = myView.findViewById(R.id.btn_toggle);
        rl_view = myView.findViewById(R.id.rl_view);

        // Positions are zero-based, so position 0 is labelled "Q1." and position 4 "Q5.".
        questionNo.setText("Q"+ String.valueOf((position+1))+".");
        // With a null base URL the HTML loads as about:blank, so relative paths inside the
        // question text do not resolve against any server.
        questionBody.loadDataWithBaseURL(null, practiceQuestionsNumber.get(position).getQuestion(), "text/html", "utf-8", null);
        wv_solution.loadDataWithBaseURL(null, practiceQuestionsNumber.get(position).getQuestion_solution(), "text/html", "utf-8", null);
        wv_solution.setBackground(ContextCompat.getDrawable(context, R.drawable.a));
        wv_solution.setBackgroundColor(Color.parseColor("#E2F0FF"));

        // getQues_status_by_user() must be non-null here, since equals is called on it. The
        // solution is shown when the global flag is the string "true" or the status is "1".
        if (Const.VIEW_SOLUTION.equals("true") || practiceQuestionsNumber.get(position).getQues_status_by_user().equals("1")) {
            wv_solution.setVisibility(View.VISIBLE);
        } else {
            wv_solution.setVisibility(View.GONE);

        }
        RecyclerView ansListView = myView.findViewById(R.id.ans_listView);
        ansListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // A null or empty direction hides the toggle button, the full-text WebView and the
        // collapsed text together.
        if (practiceQuestionsNumber.get(position).getQuestion_direction()!=null && !practiceQuestionsNumber.get(position).getQuestion_direction().equals("")) {
            expandableTextView.setText(Html.fromHtml(practiceQuestionsNumber.get(position).getQuestion_direction()));
            btn_toggle.setVisibility(View.VISIBLE);
            expandableTextView.setVisibility(View.VISIBLE);
        } else {
            btn_toggle.setVisibility(View.GONE);
            tv_direction.setVisibility(View.GONE);
            expandableTextView.setVisibility(View.GONE);
        }

        // The toggle reads its state from its own label. "Read More" swaps the collapsed text for
        // the full direction in the WebView and relabels the button "Read Less"; any other label
        // restores the collapsed view.
        btn_toggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (btn_toggle.getText().equals("Read More")) {
                    expandableTextView.setVisibility(View.GONE);
                    tv_direction.loadDataWithBaseURL(null, practiceQuestionsNumber.get(position).getQuestion_direction(), "text/html", "utf-8", null);
                    tv_direction.setVisibility(View.VISIBLE);
                    btn_toggle.setText("Read Less");
                } else {
                    expandableTextView.setVisibility(View.VISIBLE);
                    tv_direction.setVisibility(View.GONE);
                    btn_toggle.setText("Read More");
                }
            }
        });

        // Once the solution is shown or the question is answered, options can no longer be touched
        if (Const.VIEW_SOLUTION.equals("true") || practiceQuestionsNumber.get(position).getQues_status_by_user().equals("1")) {
            // Returning true intercepts every gesture in the list, and the listener's empty
            // onTouchEvent consumes it. Neither option taps nor the list's own scrolling reach the
            // rows.
            ansListView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return true;
                }


            });
        }
        // Keys are question ids. An empty map and a missing key both end with -1 passed as the
        // selected option.
        if (Const.answerCheckHashPractice.size() > 0) {
            if (Const.answerCheckHashPractice.containsKey(practiceQuestionsNumber.get(position).getQuestion_id())) {
                // The stored value is parsed with Integer.parseInt, so a non-numeric entry throws
                // NumberFormatException. This page's list, see-solution button and solution
                // WebView are passed along so the option adapter acts on this page's own views.
                ShowAnswerOptionAdapter showAnswerOptionAdapter = new ShowAnswerOptionAdapter(context, practiceQuestionsNumber.get(position).getAnswer_option(),  practiceQuestionsNumber.get(position).getQuestion(), practiceQuestionsNumber.get(position).getQuestion_id(),
                        Integer.parseInt(Const.answerCheckHashPractice.get(practiceQuestionsNumber.get(position).getQuestion_id())),
                        practiceQuestionsNumber.get(position).getQues_status_by_user(), ansListView, practiceQuestionsNumber.get(position).getQuestion_solution(), btn_see_solution, wv_solution, practiceQuestionsNumber.get(position).getQuestion_direction());
                ansListView.setAdapter(showAnswerOptionAdapter);
            } else {
                ShowAnswerOptionAdapter showAnswerOptionAdapter = new ShowAnswerOptionAdapter(context, practiceQuestionsNumber.get(position).getAnswer_option(), practiceQuestionsNumber.get(position).getQuestion(), practiceQuestionsNumber.get(position).getQuestion_id(), -1, practiceQuestionsNumber.get(position).getQues_status_by_user(), ansListView, practiceQuestionsNumber.get(position).getQuestion_solution(), btn_see_solution, wv_solution, practiceQuestionsNumber.get(position).getQuestion_direction());
                ansListView.setAdapter(showAnswerOptionAdapter);
            }
        } else {
            ShowAnswerOptionAdapter showAnswerOptionAdapter = new ShowAnswerOptionAdapter(context, practiceQuestionsNumber.get(position).getAnswer_option(),  practiceQuestionsNumber.get(position).getQuestion(), practiceQuestionsNumber.get(position).getQuestion_id(), -1, practiceQuestionsNumber.get(position).getQues_status_by_user(), ansListView, practiceQuestionsNumber.get(position).getQuestion_solution(), btn_see_solution, wv_solution, practiceQuestionsNumber.get(position).getQuestion_direction());
            ansListView.setAdapter(showAnswerOptionAdapter);
        }

        // The page must be attached before it is returned; the same view is the key that
        // isViewFromObject checks and destroyItem removes.
        container.addView(myView);
        return myView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged.
        // That re-runs the database query and re-reads the answer map for each page.
        return POSITION_NONE;
    }

}
