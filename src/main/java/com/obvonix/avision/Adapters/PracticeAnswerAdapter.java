/*
 * Shows the options of one practice question as RecyclerView rows, each an HTML WebView labelled
 * (A), (B) and so on, and records the user's pick. A tap on a label or body calls selectOption.
 * That method marks the option selected, publishes the question id, answer id and status through
 * static Const fields, reveals the solution WebView, asks the hosting PracticeNewQuestionActivity
 * to save and rebinds every row. On rebind the picked row is coloured by its ans_status and
 * written into the activity's static question list at q_pos, and the correct option turns green as
 * well. The context must be a PracticeNewQuestionActivity.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.PracticeNewQuestionActivity;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;

import java.util.List;

public class PracticeAnswerAdapter extends RecyclerView.Adapter<PracticeAnswerAdapter.ansViewHolder> {
    private List<PracticeAnswersTable> ansList;
    private Context context;
    private WebView wv_solution;
    private Button btn_save_next;
    /**
     * Becomes true on the first tap and never goes back to false; it switches onBindViewHolder
     * into result colouring.
     */
    private boolean give_answer = false;
    private String given_ans_id;
    private Boolean marked;
    /**
     * Adapter position of the first tapped option; it is assigned only while give_answer is still
     * false.
     */
    private int item_pos;
    private RecyclerView ans_listView;
    private  int selectedPosition = -1;
    private String question;
    private String questionId;
    private int q_pos;
    private boolean touchBlocked = false;


    public PracticeAnswerAdapter(int q_pos,RecyclerView ans_listView,String given_ans_id, Boolean marked, WebView wv_solution, Context context, List<PracticeAnswersTable> ansList, String question, String questionId,Button btn_save_next,Integer selectedPos) {
        this.q_pos = q_pos;
        this.ans_listView = ans_listView;
        this.given_ans_id = given_ans_id;
        this.wv_solution = wv_solution;
        this.marked = marked;
        this.context = context;
        this.ansList = ansList;
        this.btn_save_next = btn_save_next;
        this.question = question;
        this.questionId = questionId;

        // selectedPos is an Integer that is unboxed here, so it must not be null; -1 leaves the
        // default of -1.
        if (selectedPos!=-1){
            selectedPosition = selectedPos;
        }

        // Registers this question's option list in Const.practiceStoreHash, keyed by the question
        // text.
        Const.practiceStoreHash.put(question, ansList);
    }

    @Override
    public ansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_practice_answer_adapter, viewGroup, false);
        return new ansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ansViewHolder viewHolder, final int position) {
        // While a solution is being viewed, an interceptor that returns true for every touch is
        // added to the list, so further taps on options no longer reach the rows.
        if (Const.VIEW_SOLUTION.equals("true") && !touchBlocked) {
            touchBlocked = true;
            ans_listView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                    return true;
                }
            });
        }

        // Label from a 1-based index: position 0 gives a = 1 and char code 65, shown as "(A)";
        // position 2 gives "(C)".
        final int a = position + 1;
        //dynamically create answer options no
        viewHolder.tv_ans_no.setText("(" + (char) (a + 65 - 1) + ")");

        //load answers data with base url
        viewHolder.ans_body.loadDataWithBaseURL(null, ansList.get(position).getAnswer(), "text/html", "utf-8", null);

        //check when single tap on option no and text than mark answer
        viewHolder.tv_ans_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap records item_pos. give_answer is set right after, so later
                // taps leave item_pos unchanged.
                if (!give_answer)
                    item_pos = viewHolder.getAdapterPosition();

                give_answer = true;
                selectOption(position);
            }
        });

        //render the answer webview in software
        viewHolder.ans_body.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // A touch on the WebView body counts as a tap. give_answer is set for any touch event, but
        // selection happens only on ACTION_DOWN. Returning false lets the WebView still handle the
        // event itself.
        viewHolder.ans_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!give_answer)
                    item_pos = viewHolder.getAdapterPosition();

                give_answer = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectOption(position);
                }
                return false;
            }
        });

        // For an already answered question, rows show stored results: a status "1" option gets the
        // right style and green tint, the given wrong option gets the wrong style and red tint,
        // and any other option is plain white.
        if (marked) {
            viewHolder.itemView.setClickable(false);

            if (ansList.get(position).getAns_status().equals("1")) {
                viewHolder.card_ans.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                viewHolder.ans_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
            } else if (ansList.get(position).getAns_status().equals("0")) {
                // given_ans_id is dereferenced for every status "0" row here, so it must be
                // non-null whenever marked is true.
                if (given_ans_id.equals(ansList.get(position).getAnswer_id())) {
                    viewHolder.card_ans.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_wrong_selector));
                    viewHolder.ans_body.setBackgroundColor(Color.parseColor("#FFD5D5"));
                } else {
                    viewHolder.card_ans.setBackground(context.getResources().getDrawable(R.drawable.b));
                    viewHolder.ans_body.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            viewHolder.itemView.setClickable(true);
        }

        // After a tap, the row at item_pos is coloured by its own status, and its answer id and
        // status are stored in staticQuesList at q_pos. Any other row with status "1" is also
        // styled right, so a wrong pick is shown beside the correct option.
        if (give_answer) {
            if (position == item_pos) {
                if (ansList.get(position).getAns_status().equals("0")) {
                    PracticeNewQuestionActivity.staticQuesList.get(q_pos).setGiven_ans_id(ansList.get(position).getAnswer_id());
                    PracticeNewQuestionActivity.staticQuesList.get(q_pos).setGiven_answer_status("0");
                    viewHolder.card_ans.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_wrong_selector));
                    viewHolder.ans_body.setBackgroundColor(Color.parseColor("#FFD5D5"));
                } else {
                    PracticeNewQuestionActivity.staticQuesList.get(q_pos).setGiven_ans_id(ansList.get(position).getAnswer_id());
                    PracticeNewQuestionActivity.staticQuesList.get(q_pos).setGiven_answer_status("1");
                    viewHolder.card_ans.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                    viewHolder.ans_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
                }
            } else {
                if (ansList.get(position).getAns_status().equals("1")) {
                    viewHolder.card_ans.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                    viewHolder.ans_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
                }
            }
        }

    }

    private void selectOption(int position) {
        // Reveals the solution, and setting VIEW_SOLUTION to "true" makes later binds add the
        // touch-blocking interceptor.
        wv_solution.setVisibility(View.VISIBLE);
        Const.VIEW_SOLUTION = "true";

        // Clears every option's selected flag first, so at most one option is selected after the
        // tapped one is marked.
        for (PracticeAnswersTable data : ansList)
            data.setSelected(false);

        ansList.get(position).setSelected(true);
        // Publishes the choice in static Const fields just before saveQuiz runs on the hosting
        // activity.
        Const.CHOOSE_QUESTION_ID = questionId;
        Const.ANSWER_ID = ansList.get(position).getAnswer_id();
        Const.CHOOSE_ANSWER_STATUS = ansList.get(position).getAns_status();
        ((PracticeNewQuestionActivity) context).saveQuiz();

        // Rebinds all rows so the colouring branch runs with the new give_answer state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ansList.size();
    }


    /**
     * Holds the option's label, WebView body and card, looked up once per inflated row.
     */
    class ansViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ans_no;
        private LinearLayout ll_ans;
        private CardView card_ans;
        private WebView ans_body;

        public ansViewHolder(View view) {
            super(view);
            tv_ans_no = view.findViewById(R.id.tv_ans_no);
            ans_body = view.findViewById(R.id.ans_body);
            ll_ans = view.findViewById(R.id.ll_ans);
            card_ans = view.findViewById(R.id.card_ans);

        }
    }

}
