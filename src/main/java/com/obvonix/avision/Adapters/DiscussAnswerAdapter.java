/*
 * Shows one question's answer choices as radio buttons labelled (A), (B), (C) and so on by
 * position, with at most one checked. A tap stores the row's adapter position as the selection and
 * rebinds every row, so only that row stays checked. It then walks the whole list, showing a toast
 * for each answer and another for any answer that matches the correct one, ignoring case.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.AnswerSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class DiscussAnswerAdapter extends RecyclerView.Adapter<DiscussAnswerAdapter.discussAnsViewHolder> {

    /**
     * -1 means nothing is chosen, so no row is checked at first.
     */
    private int selectedPosition = -1;
    Context context;
    ArrayList<AnswerSetGet> ansList;

    String question, correctAns, questionId;

    public DiscussAnswerAdapter(Context context, ArrayList<AnswerSetGet> ansList, String question, String questionId, String correctAns) {
        this.context = context;
        this.ansList = ansList;
        this.question = question;
        this.questionId = questionId;
        this.correctAns = correctAns;
    }

    @Override
    public discussAnsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.discuss_answer_list_layout, parent, false);
        discussAnsViewHolder myHolder = new discussAnsViewHolder(layout);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(discussAnsViewHolder holder, final int position) {

        // Example: position 0 gives the char 0+1+65-1 = 65, which is 'A', so the third row reads
        // "(C)  " followed by its answer text. Past 26 rows, the labels run on into other ASCII
        // characters.
        holder.radioButton.setText("(" + (char) (position + 1 + 65 - 1) + ")  " + ansList.get(position).getGoal_answer());
        // Every bind sets the checked state explicitly, so a recycled button never keeps a check
        // from another row.
        holder.radioButton.setChecked(selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return ansList.size();
    }

    class discussAnsViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;
        LinearLayout ll_ans;

        public discussAnsViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.ans_radio);
            ll_ans = itemView.findViewById(R.id.ll_ans);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the choice matches the row's
                    // current place. notifyDataSetChanged then rebinds all rows, which clears the
                    // previous check.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();

                    for (int i = 0; i < ansList.size(); i++) {
                        Toast.makeText(context, "" + ansList.get(i).getGoal_answer(), Toast.LENGTH_SHORT).show();
                        if (ansList.get(i).getGoal_answer().equalsIgnoreCase(correctAns)) {
                            Toast.makeText(context, "Ans" + ansList.get(i).getGoal_answer(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
    }

    private void itemCheckChanged(View v) {
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
        Const.CHOOSE_QUESTION_ID = questionId;
        Const.answerStoreHash.put(questionId, ansList.get(selectedPosition).getGoal_answer());
        Const.answerCheckHash.put(questionId, String.valueOf(selectedPosition));
        Const.answerQuestionStoreHash.put(question, ansList.get(selectedPosition).getGoal_answer());
    }
}
