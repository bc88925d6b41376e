/*
 * Binds a list of practice subjects into RecyclerView rows. Each row shows the subject name, a
 * coloured badge with its first letter, a read-only bar of answered against total questions, and
 * the question count. Tapping a row stores the subject id in the shared
 * Const.PRACTICE_CURRENT_SUBJECT_ID field and opens PracticeSubjectListActivity with the id and
 * name as extras. The caller's list is kept by reference, so the caller must call the notify
 * methods after changing it.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.PracticeSubjectListActivity;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.PracticeListViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so its size and order decide the rows.
     */
    private List<PracticeSubjectNameGetSet> practiceSubjectReceiveList;
    private Context context;
    private int lastPosition = -1;
    private int total_attempt = 0;

    public PracticeListAdapter(Context context, List<PracticeSubjectNameGetSet> practiceSubjectReceiveList) {
        this.context = context;
        this.practiceSubjectReceiveList = practiceSubjectReceiveList;
    }

    @Override
    public PracticeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the parent's layout params.
        View itemView = inflater.inflate(R.layout.items_of_practice_topic_list, parent, false);
        return new PracticeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PracticeListViewHolder holder, int position) {
        // Final so the click listener below captures this row's own item.
        final PracticeSubjectNameGetSet list = practiceSubjectReceiveList.get(position);

        holder.tv_topic_name.setText(list.getSubject_name());
        // The trailing slash makes this read as the numerator beside the total text, for example "
        // 3/" next to "10 Questions".
        holder.tv_attempted_question.setText(" " + list.getGiven_qn_count() + "/");

        // Both counts arrive as strings and are parsed on every bind, so a null or non-numeric
        // value throws here. With a max of 10 and progress of 3, the bar is 30% full.
        holder.seek_bar_progress.setMax(Integer.parseInt(list.getCount()));
        holder.seek_bar_progress.setProgress(Integer.parseInt(list.getGiven_qn_count()));
        // Consuming every touch makes the bar display-only, so the user cannot drag it.
        holder.seek_bar_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        holder.tv_total_question.setText(list.getCount() + " Questions");

        // Requires a non-empty subject name, because charAt(0) throws on an empty string.
        String first_letter = String.valueOf(list.getSubject_name().charAt(0));
        holder.tv_First_topic_letter.setText(first_letter);
        // The badge tint cycles through five colours by position modulo 5. Positions 0 and 5 get
        // (194,91,79), 1 gets (168,50,80), and 7 gets (71,133,166). SRC_ATOP keeps the shape of
        // the background and recolours it.
        if ((position % 5) == 1) {
            holder.tv_First_topic_letter.getBackground()
                    .setColorFilter(Color.rgb(168, 50, 80), PorterDuff.Mode.SRC_ATOP);
        } else if ((position % 5) == 2) {
            holder.tv_First_topic_letter.getBackground()
                    .setColorFilter(Color.rgb(71, 133, 166), PorterDuff.Mode.SRC_ATOP);

        } else if ((position % 5) == 3) {
            holder.tv_First_topic_letter.getBackground()
                    .setColorFilter(Color.rgb(116, 56, 130), PorterDuff.Mode.SRC_ATOP);

        } else if ((position % 5) == 4) {
            holder.tv_First_topic_letter.getBackground()
                    .setColorFilter(Color.rgb(179, 176, 37), PorterDuff.Mode.SRC_ATOP);

        } else if ((position % 5) == 0) {
            holder.tv_First_topic_letter.getBackground()
                    .setColorFilter(Color.rgb(194, 91, 79), PorterDuff.Mode.SRC_ATOP);

        }

        // Set on every bind, so a recycled row drops the listener of the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PracticeSubjectListActivity.class);
                // Written before the activity starts, so the next screen can read the id from
                // Const as well as from the extras.
                Const.PRACTICE_CURRENT_SUBJECT_ID = list.getSubject_id();
                Bundle b = new Bundle();
                b.putString("subject_id", list.getSubject_id());
                b.putString("subject_name", list.getSubject_name());
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return practiceSubjectReceiveList.size();
    }

    /**
     * Looks up the row's views once per inflation, so binds don't repeat findViewById.
     */
    class PracticeListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_First_topic_letter,
                tv_topic_name,
                tv_attempted_question,
                tv_total_question;
        private SeekBar seek_bar_progress;

        PracticeListViewHolder(View itemView) {
            super(itemView);

            tv_First_topic_letter = itemView.findViewById(R.id.tv_First_topic_letter);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_attempted_question = itemView.findViewById(R.id.tv_attempted_question);
            tv_total_question = itemView.findViewById(R.id.tv_total_question);
            seek_bar_progress = itemView.findViewById(R.id.seek_bar_progress);
        }
    }
}
