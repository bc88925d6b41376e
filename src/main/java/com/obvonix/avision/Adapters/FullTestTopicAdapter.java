/*
 * Lists full-length test categories with their test counts. Tapping a row stores the category in
 * Const and opens FreeTestChapterActivity for it.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FreeTestChapterActivity;
import com.obvonix.avision.Pojo.QuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Binds QuizTopic rows; a tap hands the category on both through Const and as intent extras.
 */
public class FullTestTopicAdapter extends RecyclerView.Adapter<FullTestTopicAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference, not copied.
     */
    ArrayList<QuizTopic> topicList;

    public FullTestTopicAdapter(Context context, ArrayList<QuizTopic> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_full_test_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuizTopic list = topicList.get(position);
        holder.tv_topic_name.setText(list.getCategory_name());
        // For example a total of 12 reads "12 Tests".
        holder.tv_total_quiz.setText(list.getTotal_quiz() + " Tests");

        // The listener captures this bind's item, so it is replaced each time a recycled holder is
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const is set before startActivity, so the category can be read from Const as
                // well as from the extras once the screen starts.
                Const.CATEGORY_ID = list.getCategory_id();
                Const.CATEGORY_NAME = list.getCategory_name();
                Intent intent = new Intent(context, FreeTestChapterActivity.class);
                intent.putExtra("category_id", list.getCategory_id());
                intent.putExtra("category_name", list.getCategory_name());
                // context must be able to start an activity; from a non-Activity context
                // startActivity needs FLAG_ACTIVITY_NEW_TASK, which is not set here.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return topicList.size();
    }

    /**
     * Finds the name and count views once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic_name, tv_total_quiz;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_total_quiz = itemView.findViewById(R.id.tv_total_quiz);
        }
    }
}
