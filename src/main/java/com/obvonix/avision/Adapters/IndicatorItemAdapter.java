/*
 * Draws a row of numbered question indicators for the practice screen and moves that screen's
 * ViewPager when one is tapped. The item count is passed in separately from staticQuesList. Each
 * number is colored either as the pointed question or by its given-answer status. A tap updates
 * pointed_position, scrolls the pager of PracticeNewQuestionActivity and rebinds all rows, so only
 * one indicator stays highlighted.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.PracticeNewQuestionActivity;
import com.obvonix.avision.R;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.ArrayList;

public class IndicatorItemAdapter  extends RecyclerView.Adapter<IndicatorItemAdapter.studyViewHolder> {

    Context context;
    /**
     * Number of indicators shown; getItemCount returns it, so staticQuesList needs at least this
     * many entries.
     */
    int receiveList;
    /**
     * Index of the highlighted question; it is updated on every tap.
     */
    int pointed_position;

    ArrayList<PracticeQuestionsTable> staticQuesList;

    public IndicatorItemAdapter(Context context, int receiveLists, int pointed_position, ArrayList<PracticeQuestionsTable> staticQuesList) {

        this.context = context;
        this.receiveList = receiveLists;
        this.pointed_position = pointed_position;
        this.staticQuesList = staticQuesList;
    }

    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_indicator, parent, false);

        return new studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final studyViewHolder myViewHolder, final int position) {

        // Indicators show 1-based numbers, so position 0 reads 1.
        myViewHolder.tv_number.setText(String.valueOf(position + 1));

        // The pointed question always gets the highlight, whatever its answer status.
        if(position == pointed_position) {

            myViewHolder.tv_number.setBackgroundResource(R.drawable.pointed_number);
            myViewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));

        } else {
            // Status "1" gets btn_register_bg, "0" gets wrong_answer and any other value gets the
            // disabled background; the status must not be null, since equals is called on it.
            if(staticQuesList.get(position).getGiven_answer_status().equals("1")){
                myViewHolder.tv_number.setBackgroundResource(R.drawable.btn_register_bg);
                myViewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));

            }else if(staticQuesList.get(position).getGiven_answer_status().equals("0")){
                myViewHolder.tv_number.setBackgroundResource(R.drawable.wrong_answer);
                myViewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));

            }else {
                myViewHolder.tv_number.setBackgroundResource(R.drawable.button_round_disable_bg);
                myViewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            }
        }

        myViewHolder.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped cell is highlighted at once. The context must be a
                // PracticeNewQuestionActivity for the cast that moves its pager.
                // notifyDataSetChanged then rebinds every row, so the earlier pointed indicator
                // falls back to its status color.
                pointed_position = position;
                myViewHolder.tv_number.setBackgroundResource(R.drawable.pointed_number);
                myViewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));

                ((PracticeNewQuestionActivity)context).viewPager.setCurrentItem(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return receiveList;
    }

    class studyViewHolder extends RecyclerView.ViewHolder {
        View view_line;
        TextView tv_number;

        public studyViewHolder(View v) {
            super(v);

            tv_number = (TextView) v.findViewById(R.id.tv_number);
            view_line = v.findViewById(R.id.view_line);
        }
    }
}
