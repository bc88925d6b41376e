/*
 * Lists study subjects as cards, each with a round letter badge, the subject name and a line of
 * topic, concept and video counts. A tap opens GeneralStudySubChapterActivity. Rows are filled
 * from NotificationSetGet objects, and the tapped subject's id and name reach the next screen
 * through static fields on Const.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.GeneralStudySubChapterActivity;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class GeneralStudyAdapter extends RecyclerView.Adapter<GeneralStudyAdapter.studyViewHolder> {

    View view;
    Context context;
    ArrayList<NotificationSetGet> subjectsGetSets;

    public GeneralStudyAdapter(Context context, ArrayList<NotificationSetGet> subjectsGetSets) {
        this.context = context;
        this.subjectsGetSets = subjectsGetSets;
    }

    private CardView cardView;

    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_study_layout, parent, false);
        return new studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(studyViewHolder holder, final int position) {

        // The badge color follows the row position, so a row keeps the same color across rebinds.
        int color = ColorGenerator.MATERIAL.getColor(position);
        // The badge shows the first character of the course name, so the name must not be empty.
        TextDrawable myDrawable = TextDrawable.builder().buildRound(String.valueOf(subjectsGetSets.get(position).getNotification_course_name().charAt(0)), color);

        holder.imageView.setImageDrawable(myDrawable);
        holder.textView.setTextColor(Color.parseColor("#074f8f"));
        holder.textView.setText(subjectsGetSets.get(position).getNotification_course_name());
        // The three counts map in order to Topics (all test count), Concepts (full length test)
        // and Videos (sectional test); for counts 12, 30 and 5 the line reads "12 Topics    30
        // Concepts    5 Videos".
        holder.tv_topics.setText(subjectsGetSets.get(position).getNotification_all_test_count()+" Topics    "+subjectsGetSets.get(position).getNotification_full_length_test()+" Concepts    "+subjectsGetSets.get(position).getNotification_sectional_test()+" Videos");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Const fields are set after the launch call; they are still in place in time
                // because the new activity starts only after this click handler returns.
                context.startActivity(new Intent(context, GeneralStudySubChapterActivity.class));
                // position is the value captured when the row was bound, and it picks the id and
                // name handed to the next screen.
                Const.CHAPTER_ID = subjectsGetSets.get(position).getNotification_id();
                Const.CHAPTER_NAME = subjectsGetSets.get(position).getNotification_course_name();
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjectsGetSets.size();
    }

    class studyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        CardView cardView;
        TextView tv_topics;

        public studyViewHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.study_subject);
            imageView = (ImageView) v.findViewById(R.id.study_image);
            cardView = (CardView) v.findViewById(R.id.study_card);
            tv_topics = (TextView) v.findViewById(R.id.tv_topics);

        }
    }
}
