/*
 * Lists quiz topics as animated cards showing each topic's name and test count. Tapping a card
 * opens TopicTestGSActivity when the topic's status is "1", ignoring case, or
 * TopicTestChapterActivity for any other status. The topic's ids and name go to the next screen
 * through static Const fields rather than Intent extras.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.TopicTestChapterActivity;
import com.obvonix.avision.Activity.TopicTestGSActivity;
import com.obvonix.avision.Pojo.TestQuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class CustomFreeTestAdapterNew_update extends RecyclerView.Adapter<CustomFreeTestAdapterNew_update.ViewHolder> {
    /**
     * Only positions reached for the first time slide in; scrolling back does not replay it.
     */
    private int lastPosition = -1;
    Context context;
    ArrayList<TestQuizTopic> quizTopics;
    public CustomFreeTestAdapterNew_update(Context context, ArrayList<TestQuizTopic> quizTopics) {
        this.context=context;
        this.quizTopics=quizTopics;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.free_test_gridview, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(quizTopics.get(position).name);
        holder.tv_no_quiz.setText("Total Tests : "+quizTopics.get(position).noQuiz);
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getColor(position);
        // charAt(0) needs a non-empty name; an empty name throws StringIndexOutOfBoundsException
        // during bind.
        TextDrawable.builder()
                .buildRound(String.valueOf(quizTopics.get(position).name.charAt(0)), color);
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null status throws NullPointerException on click. The Const fields are written
                // right after startActivity, which returns before the new activity is created, so
                // they are set when that screen starts.
                if(quizTopics.get(position).status.equalsIgnoreCase("1")) {
                    context.startActivity(new Intent(context, TopicTestGSActivity.class));
                    Const.TYPE_ID=quizTopics.get(position).typeId;
                    Const.TYPE_NAME=quizTopics.get(position).name;
                }else {
                    context.startActivity(new Intent(context, TopicTestChapterActivity.class));
                    Const.TYPE_ID=quizTopics.get(position).typeId;
                    Const.TYPE_NAME=quizTopics.get(position).name;
                    // Only the chapter path sets TYPE_CHILD_ID; the "1" path leaves any earlier
                    // value in place.
                    Const.TYPE_CHILD_ID=quizTopics.get(position).child_type_id;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return quizTopics.size();
    }
    /**
     * Caches the card's views once per holder; cardView carries the click handler set in
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView,tv_no_quiz;
        CardView cardView;
        Button start_quiz;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.free_text);
            cardView = (CardView) itemView.findViewById(R.id.free_card);
            tv_no_quiz = itemView.findViewById(R.id.tv_no_quiz);
            start_quiz = itemView.findViewById(R.id.start_quiz);
        }
    }
}
