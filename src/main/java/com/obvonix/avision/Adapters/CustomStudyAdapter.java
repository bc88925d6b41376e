/*
 * Lists study subjects as cards, each with a round letter badge, the subject name and a line of
 * counts. Tapping a card sets Const.SUBJECT_ID and Const.CONCEPT_NAME from the item and opens a
 * chapter screen. The screen is GeneralStudyChapterActivity when the name matches "General
 * Awareness", and StudyChapterActivity otherwise.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.GeneralStudyChapterActivity;
import com.obvonix.avision.Activity.StudyChapterActivity;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class CustomStudyAdapter extends RecyclerView.Adapter<CustomStudyAdapter.studyViewHolder>{
    Context context;

    ArrayList<NotificationSetGet> NotificationSetGets;

    /**
     * Keeps the caller's list object, so the caller's later changes to it show up on the next
     * bind.
     */
    public CustomStudyAdapter(Context context, ArrayList<NotificationSetGet> NotificationSetGets){

        this.context=context;
        this.NotificationSetGets=NotificationSetGets;

    }

    @NonNull
    @Override
    public studyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.custom_study_layout,parent,false);
        studyViewHolder studyViewHolder =new studyViewHolder(view);
        return studyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull studyViewHolder holder, final int position) {
        // The badge colour is chosen from the position, so each position keeps the same colour,
        // and the letter is the first character of the course name. An empty name therefore throws
        // during bind.
        int color = ColorGenerator.MATERIAL.getColor(position);
        //create a Drawable with only one single color
        TextDrawable draw = TextDrawable.builder()
                .buildRound( String.valueOf(NotificationSetGets.get(position).getNotification_course_name().charAt(0)), color);
        //and now finally set Drawable to the ImageView
        holder.imageView.setImageDrawable(draw);
        holder.textView.setTextColor(Color.parseColor("#074f8f"));
        holder.textView.setText(NotificationSetGets.get(position).getNotification_course_name());

        // For example, counts of 5, 12 and 3 give "5 Topics    12 Concepts    3 Videos".
        holder.tv_topics.setText(NotificationSetGets.get(position).getNotification_all_test_count() + " Topics    "
                + NotificationSetGets.get(position).getNotification_full_length_test() + " Concepts    "
                + NotificationSetGets.get(position).getNotification_sectional_test() + " Videos");


        // The click handler uses the position captured at bind time, so it reads whatever item
        // sits at that index in the list when the tap happens.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name match ignores case, so "general awareness" also opens the general
                // chapter screen; any other name opens StudyChapterActivity.
                if (NotificationSetGets.get(position).getNotification_course_name().equalsIgnoreCase("General Awareness"))
                {
                    // The static Const values are set after startActivity. This works because the
                    // launch is queued and the new activity's onCreate runs only after this
                    // handler returns.
                    context.startActivity(new Intent(context, GeneralStudyChapterActivity.class));
                    Const.SUBJECT_ID =NotificationSetGets.get(position).getNotification_id();
                    Const.CONCEPT_NAME = NotificationSetGets.get(position).getNotification_course_name();

                }else {

                context.startActivity(new Intent(context, StudyChapterActivity.class));
                Const.SUBJECT_ID =NotificationSetGets.get(position).getNotification_id();
                Const.CONCEPT_NAME = NotificationSetGets.get(position).getNotification_course_name();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return NotificationSetGets.size();
    }


    /**
     * Caches the card's views once per row so binds don't search the layout again.
     */
    class studyViewHolder extends RecyclerView.ViewHolder{

        TextView textView, tv_topics;
        ImageView imageView;
        CardView cardView;
        public studyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView=itemView.findViewById(R.id.study_subject);
            imageView=itemView.findViewById(R.id.study_image);
            cardView=itemView.findViewById(R.id.study_card);
            tv_topics = itemView.findViewById(R.id.tv_topics);

        }
    }
}
