/*
 * Shows the quiz's questions as a strip of numbered cells for the question sheet, coloured like
 * BigGridReviewAdapter's grid: answered, marked for review, both, or neither. A question counts as
 * answered when an answer was picked in this session (Const.answerStoreHash) or when its resumed
 * selected answer id is one of its answers in listHashMap.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps references to the caller's question list and answer map, so a rebound cell
 * shows the current marked flags and answers.
 */
public class Quiz_GRed_view extends RecyclerView.Adapter<Quiz_GRed_view.ViewHolder> {

    Context context;
    ArrayList<QuestionDetailsResponseSchema> quesList;
    HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap;

    /**
     * listHashMap maps a question id to its answer options and may have no entry for some
     * questions.
     */
    public Quiz_GRed_view(Context context, ArrayList<QuestionDetailsResponseSchema> quesList, HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap) {
        this.context = context;
        this.quesList = quesList;
        this.listHashMap = listHashMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_quiz_grid_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuestionDetailsResponseSchema question = quesList.get(position);
        // Cell numbers are 1-based, so position 0 shows "1".
        holder.tv_no_ques.setText(String.valueOf(position + 1));

        // Picks from this session are checked first, and the loop runs only when there is none.
        // For example, a resumed question with seleted_ans_id "17" counts as answered only if one
        // of its options has answer id "17".
        boolean answered = Const.answerStoreHash.containsKey(question.getQuestionId());
        // These null checks treat a question with no resumed answer, or with no option list, as
        // unanswered instead of throwing.
        if (!answered && question.getSeleted_ans_id() != null && listHashMap.get(question.getQuestionId()) != null) {
            for (AnswerDetailsSchema answer : listHashMap.get(question.getQuestionId())) {
                if (question.getSeleted_ans_id().equals(answer.getAnswerId())) {
                    answered = true;
                }
            }
        }

        // Being answered outranks being marked alone: answered and marked gets mark_answered_bg,
        // answered only gets answered_bg, and both show white numbers.
        if (answered) {
            holder.rl_option.setBackground(ContextCompat.getDrawable(context, question.isMarked() ? R.drawable.mark_answered_bg : R.drawable.answered_bg));
            holder.tv_no_ques.setTextColor(context.getResources().getColor(R.color.white));
        } else if (question.isMarked()) {
            holder.rl_option.setBackground(ContextCompat.getDrawable(context, R.drawable.marked_bg));
            holder.tv_no_ques.setTextColor(context.getResources().getColor(R.color.answeredColor));
        } else {
            holder.rl_option.setBackground(ContextCompat.getDrawable(context, R.drawable.not_visit_bg));
            holder.tv_no_ques.setTextColor(context.getResources().getColor(R.color.md_black_1000));
        }
    }

    @Override
    public int getItemCount() {
        return quesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_option;
        TextView tv_no_ques;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_option = itemView.findViewById(R.id.rl_option);
            tv_no_ques = itemView.findViewById(R.id.tv_no_ques);
        }
    }
}
