/*
 * Draws numbered indicator buttons, one per quiz question, and keeps them in step with the
 * ViewPager of DiscussQuizQuestionActivity. The button at pointed_position gets the highlighted
 * background, marked questions get another, and the rest look disabled. A tap moves
 * pointed_position, sets the activity's ViewPager to that page, and redraws every button.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.DiscussQuizQuestionActivity;
import com.obvonix.avision.R;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;

public class QuizIndicatorAdapter extends RecyclerView.Adapter<QuizIndicatorAdapter.studyViewHolder> {

    Context context;
    /**
     * receiveList is the item count, not a list. It must not exceed staticQuesList.size(), because
     * bind indexes that list for every row that isn't highlighted.
     */
    int receiveList, pointed_position;
    ArrayList<QuestionDetailsResponseSchema> staticQuesList;

    public QuizIndicatorAdapter(Context context, int receiveList, int pointed_position, ArrayList<QuestionDetailsResponseSchema> list) {
        this.context = context;
        this.receiveList = receiveList;
        this.pointed_position = pointed_position;
        this.staticQuesList = list;
    }

    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_indicator, parent, false);
        return new studyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final studyViewHolder holder, final int position) {

        holder.tv_number.setText(String.valueOf(position + 1));

        // The current position wins over the marked state, so a marked question shows the
        // highlight while it is selected.
        if (position == pointed_position) {
            holder.tv_number.setBackgroundResource(R.drawable.button_round_bg);
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));
        } else {
            if (staticQuesList.get(position).isMarked()) {
                holder.tv_number.setBackgroundResource(R.drawable.btn_register_bg);
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            } else {
                holder.tv_number.setBackgroundResource(R.drawable.button_round_disable_bg);
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            }
        }

        holder.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time; the full rebind below refreshes every
                // listener's captured value.
                pointed_position = position;
                // Highlights the tapped button at once, before the rebind redraws it the same way.
                holder.tv_number.setBackgroundResource(R.drawable.button_round_bg);
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                // The context must be a DiscussQuizQuestionActivity, or this cast throws
                // ClassCastException.
                DiscussQuizQuestionActivity activity = (DiscussQuizQuestionActivity) context;
                activity.viewPager.setCurrentItem(position);
                // Rebinding every row takes the highlight off the button that was selected before.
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

        public studyViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
