/*
 * Renders one row per subject, showing its name, a video count label and a nested horizontal list
 * of that subject's videos bound through VideoTopicDetailsAdapter. The "view all" text and the
 * arrow image in each row both open YoutubeVideoActivity for that subject. Before starting it, the
 * click sets the shared static Const.FROM_STUDY_VIDEO_SECTION to "false" and passes the subject id
 * under the key "subject_id". The subject list is held by reference and read on every bind, so
 * later changes to it show only after the adapter is notified.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.YoutubeVideoActivity;
import com.obvonix.avision.Pojo.SubjectWiseVideoListSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class VideoCategoryTopicAdapter extends RecyclerView.Adapter<VideoCategoryTopicAdapter.allChapterViewHolder> {

    /**
     * Used both to look up the inflater and to start YoutubeVideoActivity from a row click.
     */
    public Context context;
    public ArrayList<SubjectWiseVideoListSetGet> videoTopicList;

    public VideoCategoryTopicAdapter(Context context, ArrayList<SubjectWiseVideoListSetGet> videoTopicList) {
        this.context = context;
        this.videoTopicList = videoTopicList;
    }

    @NonNull
    @Override
    public allChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item layout's root params while
        // leaving attachment to RecyclerView.
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listItem = inflater.inflate(R.layout.item_video_topic_adapter, parent, false);
        allChapterViewHolder viewHolder = new allChapterViewHolder(listItem);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull allChapterViewHolder holder, int position) {
        final SubjectWiseVideoListSetGet list = videoTopicList.get(position);
        holder.tv_video_category.setText(list.getSubject_name());


        // getCount is a numeric string, parsed here and again below, and it must parse as an int.
        // Only a count of 1 gets the singular label, so "12" shows "12 Videos" and "1" shows "1 Video".
        if (Integer.parseInt(list.getCount()) != 1) {
            holder.tv_count.setText(list.getCount() + " Videos");
        } else {
            holder.tv_count.setText(list.getCount() + " Video");
        }

        // The arrow shows only when the subject has more than 6 videos, so a count of "7" shows it
        // and "6" hides it.
        if (Integer.parseInt(list.getCount()) > 6) {
            ((View) holder.iv_view_all.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.iv_view_all.getParent()).setVisibility(View.GONE);
        }

        // A null or empty video list hides both the category header and the nested list for this
        // row.
        if (list.getVideo_list() != null && list.getVideo_list().size() > 0) {
            holder.rl_category.setVisibility(View.VISIBLE);
            holder.rv_video_list.setVisibility(View.VISIBLE);

            // A new horizontal layout manager and child adapter are built on every bind because a
            // recycled holder may still hold another subject's videos.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.rv_video_list.setLayoutManager(layoutManager);
            holder.rv_video_list.setHasFixedSize(true);

            VideoTopicDetailsAdapter adapter = new VideoTopicDetailsAdapter(context, list.getVideo_list());
            holder.rv_video_list.setAdapter(adapter);
        } else {
            holder.rl_category.setVisibility(View.GONE);
            holder.rv_video_list.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind, so the closure captures the item for the current
        // position rather than a stale one.
        holder.tv_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YoutubeVideoActivity.class);
                Const.FROM_STUDY_VIDEO_SECTION = "false";
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", list.getSubject_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The arrow forwards to the text's click, so both controls share one navigation path.
        holder.iv_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_view_all.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoTopicList.size();
    }

    class allChapterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_video_category, tv_view_all, tv_count;
        RecyclerView rv_video_list;
        RelativeLayout rl_category;
        ImageView iv_view_all;

        allChapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_video_category = itemView.findViewById(R.id.tv_video_category);
            tv_view_all = itemView.findViewById(R.id.tv_view_all);
            rv_video_list = itemView.findViewById(R.id.rv_video_list);
            rl_category = itemView.findViewById(R.id.rl_category);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_view_all = itemView.findViewById(R.id.iv_view_all);
        }
    }

}
