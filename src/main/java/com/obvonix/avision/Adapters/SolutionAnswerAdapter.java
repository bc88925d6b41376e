/*
 * Lists the answer options of one solved question as "(A) answer" rows. The correct option
 * (solution_answer_status "1") gets the right-answer background; an option the student chose
 * (solution_student_answer "1") that is not correct gets the wrong-answer background.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.AnswerSolutionSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class SolutionAnswerAdapter extends RecyclerView.Adapter<SolutionAnswerAdapter.ViewHolder> {

    Context context;
    ArrayList<AnswerSolutionSetGet> ansList;

    /**
     * Rows appear in list order, and that order decides each option's letter.
     */
    public SolutionAnswerAdapter(Context context, ArrayList<AnswerSolutionSetGet> ansList, String question, String questionId) {
        this.context = context;
        this.ansList = ansList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_solution_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnswerSolutionSetGet list = ansList.get(position);
        // The letter comes from the position plus 65: position 0 gives 'A' and position 2 gives
        // 'C'.
        char ans_no = (char) (position + 65);
        // The letter prefix and the answer text are parsed together as HTML, so markup inside the
        // answer renders.
        holder.tv_answer.setText(Html.fromHtml("(" + ans_no + ")  " + list.getSolution_answer()));

        // The correct-answer check comes first, so a student's correct pick shows the right-answer
        // background and never the wrong one. Comparing with "1".equals treats a null status as
        // not correct instead of throwing.
        if ("1".equals(list.getSolution_answer_status())) {
            holder.ll_answer.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
        } else if ("1".equals(list.getSolution_student_answer())) {
            holder.ll_answer.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_wrong_selector));
        } else {
            // Options that are neither correct nor chosen get the grey border set explicitly,
            // which resets rows recycled from a coloured option.
            holder.ll_answer.setBackground(ContextCompat.getDrawable(context, R.drawable.border_grey));
        }
    }

    @Override
    public int getItemCount() {
        return ansList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_answer;
        TextView tv_answer;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_answer = itemView.findViewById(R.id.ll_answer);
            tv_answer = itemView.findViewById(R.id.tv_answer);
        }
    }
}
