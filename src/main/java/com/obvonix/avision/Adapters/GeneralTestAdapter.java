/*
 * Shows general test topics as a grid of cards, each with the topic name and its number of tests,
 * and slides each new card in the first time it appears. A tap opens TopicTestChapterActivity and
 * passes the topic's type id, name and child type id through static fields on Const.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.TopicTestChapterActivity;
import com.obvonix.avision.Pojo.GeneralTestTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class GeneralTestAdapter extends RecyclerView.Adapter<GeneralTestAdapter.ViewHolder> {

    ArrayList<GeneralTestTopic> quizTopics;
    Context context;

    public GeneralTestAdapter(Context context, ArrayList<GeneralTestTopic> quizTopics) {
        this.context = context;
        this.quizTopics = quizTopics;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.free_test_gridview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Highest position animated so far; rows at or below it are bound without animation.
     */
    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(quizTopics.get(position).name);
        // noQuiz is joined to the label as it stands, so a count of 4 reads "Total Tests : 4".
        holder.tv_no_quiz.setText("Total Tests : "+quizTopics.get(position).noQuiz);
        int color = ColorGenerator.MATERIAL.getColor(position);
        // Reading charAt(0) requires a non-empty topic name.
        TextDrawable myDrawable = TextDrawable.builder().buildRound(String.valueOf(quizTopics.get(position).name.charAt(0)), color);

        // Only rows past the furthest one seen so far animate, so scrolling back does not replay
        // the slide: after rows 0 to 5 have been shown, binding row 2 again leaves lastPosition at
        // 5 and skips the animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Const fields are written after the launch call, but the launch only takes
                // effect after this handler returns, so the new activity sees them.
                context.startActivity(new Intent(context, TopicTestChapterActivity.class));
                Const.TYPE_ID = quizTopics.get(position).typeId;
                Const.TYPE_NAME = quizTopics.get(position).name;
                Const.TYPE_CHILD_ID = quizTopics.get(position).child_type_id;
            }
        });

    }

    @Override
    public int getItemCount() {
        return quizTopics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        CardView cardView;
        TextView tv_no_quiz;

        public ViewHolder(View v) {
            super(v);

            imageView = (ImageView) v.findViewById(R.id.free_image);
            textView = (TextView) v.findViewById(R.id.free_text);
            cardView = (CardView) v.findViewById(R.id.free_card);
            tv_no_quiz = (TextView) v.findViewById(R.id.tv_no_quiz);

        }
    }
}
