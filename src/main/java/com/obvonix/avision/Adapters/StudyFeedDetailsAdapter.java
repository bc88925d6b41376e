/*
 * Lists the study-note posts of one post type by title. Tapping a row stores the post id and
 * title in Const and opens FeedViewActivity.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FeedViewActivity;
import com.obvonix.avision.Pojo.StudyFeedDetails;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Each row shows only the post title, and the whole row is the tap target.
 */
public class StudyFeedDetailsAdapter extends RecyclerView.Adapter<StudyFeedDetailsAdapter.ViewHolder> {

    Context context;
    ArrayList<StudyFeedDetails> feedList;

    public StudyFeedDetailsAdapter(Context context, ArrayList<StudyFeedDetails> feedList) {
        this.context = context;
        this.feedList = feedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_study_feed_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured as final so the click listener opens the post this row was bound
        // to.
        final StudyFeedDetails list = feedList.get(position);
        holder.tv_feed_title.setText(list.getStudy_feed_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FeedViewActivity reads POST_ID and POST_NAME from static Const fields instead of
                // intent extras, so both are set before the start; any later tap replaces them.
                Const.POST_ID = list.getStudy_feed_id();
                Const.POST_NAME = list.getStudy_feed_title();
                context.startActivity(new Intent(context, FeedViewActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, with no filtering.
        return feedList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_feed_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_feed_title = itemView.findViewById(R.id.tv_feed_title);
        }
    }
}
