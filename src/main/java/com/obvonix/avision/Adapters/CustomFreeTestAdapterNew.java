/*
 * Shows quiz topics as cards, each with the topic's name, its test count and a start button that
 * opens the next screen for that topic. The topic's status decides the screen: "1" opens
 * TopicTestGSActivity, and any other value opens TopicTestChapterActivity and also passes a child
 * type ID. The chosen topic reaches that screen through static Const fields, not Intent extras. A
 * card slides down only when its position is higher than any position bound before it.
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

import androidx.annotation.NonNull;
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

public class CustomFreeTestAdapterNew extends RecyclerView.Adapter<CustomFreeTestAdapterNew.ViewHolder> {

    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    Context context;

    ArrayList<TestQuizTopic> quizTopics;

    public CustomFreeTestAdapterNew(Context context,ArrayList<TestQuizTopic> quizTopics) {
        this.context = context;
        this.quizTopics = quizTopics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.free_test_gridview_new_updated, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.textView.setText(quizTopics.get(position).name);
        // noQuiz is concatenated as it is, so a value of 12 shows "Total Tests : 12".
        holder.tv_no_quiz.setText("Total Tests : "+quizTopics.get(position).noQuiz);

        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
        // The color comes from the position, so a row keeps the same color each time it is
        // rebound.
        int color = generator.getColor(position);
        // charAt(0) needs a non-empty name, or the bind throws StringIndexOutOfBoundsException.
        TextDrawable textDrawable = TextDrawable.builder().buildRound("" + quizTopics.get(position).name.charAt(0), color);

        // Only positions beyond every earlier one animate, so scrolling down animates new cards
        // but scrolling back up does not. For example, after positions 0 to 7 have animated,
        // rebinding position 4 is skipped.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        holder.start_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null status throws here when the button is tapped; any value other than "1"
                // takes the chapter branch.
                if(quizTopics.get(position).status.equalsIgnoreCase("1"))
                {
                    context.startActivity(new Intent(context, TopicTestGSActivity.class));
                    // These are written after startActivity, but the new activity is created only
                    // after this click handler returns, so it still sees the values.
                    Const.TYPE_ID=quizTopics.get(position).typeId;
                    Const.TYPE_NAME=quizTopics.get(position).name;
                }
                else
                {
                    context.startActivity(new Intent(context, TopicTestChapterActivity.class));
                    Const.TYPE_ID=quizTopics.get(position).typeId;
                    Const.TYPE_NAME=quizTopics.get(position).name;
                    // Only the chapter branch sets TYPE_CHILD_ID, so the GS branch leaves whatever
                    // value an earlier tap stored.
                    Const.TYPE_CHILD_ID=quizTopics.get(position).child_type_id;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return quizTopics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView,tv_no_quiz;
        CardView cardView;
        Button start_quiz;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.free_text);
            cardView = (CardView)itemView.findViewById(R.id.free_card);
            tv_no_quiz = (TextView)itemView.findViewById(R.id.tv_no_quiz);
            start_quiz = (Button)itemView.findViewById(R.id.start_quiz);
        }
    }
}
