/*
 * Lists the entries under one subject as rows that use the same layout as the subject list. Each
 * row has a coloured initial badge, a read-only bar of answered against total questions, and a
 * question count. Tapping a row whose count is "0" only shows a toast. Otherwise the item's
 * getSubject_id value goes into Const.PRACTICE_CURRENT_CHAPTER_ID, and PracticeChapterListActivity
 * opens with the name, total and first letter as extras. The caller's list is kept by reference,
 * so the caller must notify the adapter after changing it.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.obvonix.avision.Activity.PracticeChapterListActivity;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.TotalAttemptQuestionInChapter;

import java.util.List;

public class PracticeSubjectListAdapter extends RecyclerView.Adapter<PracticeSubjectListAdapter.PracticeSubjectListViewHolder> {

    private List<PracticeSubjectNameGetSet> practiceExamTopicReceiveList;
    private List<TotalAttemptQuestionInChapter> chapterList;
    private Context context;
    private String subject_id, chapter_id;
    private int total_attempt = 0, all_test_total_attempt = 0;

    /**
     * Keeps the given list as is; it is not copied.
     */
    public PracticeSubjectListAdapter(Context context, List<PracticeSubjectNameGetSet> list, String subject_id) {
        this.context = context;
        this.practiceExamTopicReceiveList = list;
        this.subject_id = subject_id;
    }

    @Override
    public PracticeSubjectListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same row layout as PracticeListAdapter, so the view ids below must exist in it.
        View itemView = inflater.inflate(R.layout.items_of_practice_topic_list, parent, false);
        return new PracticeSubjectListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PracticeSubjectListViewHolder holder, int position) {
        // Final so the click listener captures this row's item.
        final PracticeSubjectNameGetSet list = practiceExamTopicReceiveList.get(position);

        holder.tv_topic_name.setText(list.getSubject_name());
        // Ends with a slash so it reads as answered over the total shown beside it, such as " 4/"
        // and "12 Questions".
        holder.tv_attempted_question.setText(" " + list.getGiven_qn_count() + "/");
        // Both counts are strings parsed on every bind, so null or non-numeric values throw. A max
        // of 12 and progress of 4 fill a third of the bar.
        holder.seek_bar_progress.setMax(Integer.parseInt(list.getCount()));
        holder.seek_bar_progress.setProgress(Integer.parseInt(list.getGiven_qn_count()));
        // Consuming all touches keeps the user from dragging the progress.
        holder.seek_bar_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        holder.tv_total_question.setText(list.getCount() + " Questions");

        // Final so the listener can pass the same letter on as the "first_letter" extra. An empty
        // name throws here.
        final String first_letter = String.valueOf(list.getSubject_name().charAt(0));
        holder.tv_First_topic_letter.setText(first_letter);
        // Badge colour repeats every five rows: 0, 5 and 10 share (194,91,79), while 3 and 8 share
        // (116,56,130).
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

        // Replaced on every bind, so a recycled row never opens the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string comparison, so only the text "0" blocks opening; any other
                // value, even a numeric zero written differently, goes through.
                if (list.getCount().equals("0")) {
                    Toast.makeText(context, "No question available in this section", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the package of the application context is used to name the component,
                    // and the adapter's own context starts it.
                    Intent intent = new Intent(FacebookSdk.getApplicationContext(), PracticeChapterListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_name", list.getSubject_name());
                    bundle.putString("total_question", list.getCount());
                    bundle.putString("first_letter", first_letter);
                    // Set before starting, so the next screen can read it from Const; the id is
                    // not also put in the extras.
                    Const.PRACTICE_CURRENT_CHAPTER_ID = list.getSubject_id();
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return practiceExamTopicReceiveList.size();
    }

    /**
     * Looks up the views once per inflated row for reuse across binds.
     */
    class PracticeSubjectListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_First_topic_letter,
                tv_topic_name,
                tv_attempted_question,
                tv_total_question;
        private SeekBar seek_bar_progress;

        PracticeSubjectListViewHolder(View itemView) {
            super(itemView);

            tv_First_topic_letter = itemView.findViewById(R.id.tv_First_topic_letter);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_attempted_question = itemView.findViewById(R.id.tv_attempted_question);
            tv_total_question = itemView.findViewById(R.id.tv_total_question);
            seek_bar_progress = itemView.findViewById(R.id.seek_bar_progress);
        }
    }
}
