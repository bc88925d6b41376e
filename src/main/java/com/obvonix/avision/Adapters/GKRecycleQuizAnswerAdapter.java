/*
 * Lists the answer options of one quiz question as radio buttons and records the chosen answer in
 * shared maps on Const. The constructor stores the option list under the question text and can
 * restore an earlier choice. onBindViewHolder labels each row with a letter and checks the row at
 * selectedPosition. A click either selects a row through itemCheckChanged, which writes the answer
 * into the maps and shows the save button, or deselects it and drops the stored answer for this
 * question.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;

import java.util.List;

public class GKRecycleQuizAnswerAdapter extends RecyclerView.Adapter<GKRecycleQuizAnswerAdapter.ansViewHolder> {

    /**
     * Index of the checked option in ansList; -1 means no option is chosen.
     */
    private int selectedPosition = -1;

    private Context context;
    private List<AnswerDetailsSchema> ansList;

    private Button btn_save_next;

    private String questionId;
    private String question;

    public GKRecycleQuizAnswerAdapter(Context context, List<AnswerDetailsSchema> ansList, String question, String questionId, Button btn_save_next,Integer selectedPos) {

        this.context = context;
        this.ansList = ansList;
        this.btn_save_next = btn_save_next;
        this.question = question;
        this.questionId = questionId;
        // selectedPos is unboxed for this comparison, so it must not be null; passing -1 keeps the
        // default of no selection.
        if(selectedPos != -1){
            selectedPosition = selectedPos;
        }
        // The full option list is stored under the question text in a shared map, once each time
        // an adapter is built for the question.
        Const.testquestionAnswerStoreHash.put(question,ansList);
    }

    @Override
    public ansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_gk_answer_list_layout, parent, false);
        return new ansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ansViewHolder viewHolder, final int position) {
        // Turns the zero-based position into a capital letter by character code: position 0 gives
        // 65, shown as "(A)", and position 1 gives "(B)".
        char ans_no = (char) ( (position+1)+64 );
        viewHolder.radioButton.setText("(" + ans_no + ")  " + ansList.get(position).getAnswer());

        // The checked state is only rewritten when an answer for this question is stored; then
        // exactly the row at selectedPosition is checked and every other row is cleared.
        if (Const.answerStoreHash.containsKey(questionId)) {
            viewHolder.radioButton.setChecked( position == selectedPosition);
        }
        viewHolder.radioButton.setSelected(Const.answerStoreHash.containsKey(questionId) && position == selectedPosition);

        // The tag carries the row index to itemCheckChanged, which reads it back from the clicked
        // view.
        viewHolder.radioButton.setTag(position);

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the view's selected flag, not its checked state, to tell a first click from
                // a repeat click on the same row.
                if (!viewHolder.radioButton.isSelected()) {
                    viewHolder.radioButton.setChecked(true);
                    viewHolder.radioButton.setSelected(true);

                itemCheckChanged(view);
                } else {
                    viewHolder.radioButton.setChecked(false);
                    viewHolder.radioButton.setSelected(false);

                    Const.answerStoreHash.remove(questionId);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return ansList.size();
    }

    class ansViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        LinearLayout ll_ans;

        public ansViewHolder(View view) {
            super(view);

            radioButton = (RadioButton) view.findViewById(R.id.ans_radio);
            ll_ans = (LinearLayout) view.findViewById(R.id.ll_ans);

        }
    }

    /**
     * Records the clicked option as this question's answer: answerStoreHash and
     * answerQuestionStoreHash get its text, answerCheckHash gets its index as a string, and
     * Const.ANSWER_ID gets its id.
     */
    private void itemCheckChanged(View v) {

        selectedPosition = (Integer) v.getTag();
        // notifyDataSetChanged only schedules a rebind for the next layout pass, so the map writes
        // below are already in place when onBindViewHolder checks answerStoreHash.
        notifyDataSetChanged();

        Const.CHOOSE_QUESTION_ID = questionId;

        Const.ANSWER_ID = ansList.get(selectedPosition).getAnswerId();

        btn_save_next.setVisibility(View.VISIBLE);

        Const.answerStoreHash.put(questionId, ansList.get(selectedPosition).getAnswer());

        Const.answerCheckHash.put(questionId, String.valueOf(selectedPosition));

        Const.answerQuestionStoreHash.put(question,ansList.get(selectedPosition).getAnswer());
    }

    /**
     * Clears the remembered choice without notifying, so rows keep their checked look until they
     * are next bound.
     */
    public void deleteSelectedPosition() {
        if (selectedPosition != -1) {
            selectedPosition = -1;
        }

    }
}
