/*
 * Lists the topic videos of one expanded study-plan chapter. The playing video is highlighted: the
 * last tapped one (change_video_position), or the caller's video_position while nothing has been
 * tapped since a screen reset change_video_position to -4. Tapping a topic records it and opens
 * VideoCourseStartFreeTrialActivity with the same extras as the course screen's free-trial
 * button, for this chapter and video.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.VideoCourseStartFreeTrialActivity;
import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class VCStudyPlanDetailsAdapter extends RecyclerView.Adapter<VCStudyPlanDetailsAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance and outlives any one screen. -4 means no tap yet,
     * and it cannot clash with a real position because those start at 0.
     */
    public static int change_video_position = -4;

    Context context;
    ArrayList<VCStudyPlanDetailsGetSet> topicList;
    private int chapter_position;
    /**
     * This highlight index applies only while change_video_position is -4.
     */
    private int video_position;

    public VCStudyPlanDetailsAdapter(Context context, ArrayList<VCStudyPlanDetailsGetSet> topicList, int chapter_position, int video_position, String chapter_name) {
        this.context = context;
        this.topicList = topicList;
        this.chapter_position = chapter_position;
        this.video_position = video_position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_vc_study_plan_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VCStudyPlanDetailsGetSet list = topicList.get(position);
        // Numbering is 1-based: position 0 shows "1. ".
        holder.tv_topic_name.setText((position + 1) + ". " + list.getTopic_name());
        // Example: with change_video_position at -4 and video_position 2, row 2 is highlighted;
        // after a tap on row 5, change_video_position is 5, and row 5 is highlighted in every
        // instance, whatever its video_position.
        int playing = change_video_position != -4 ? change_video_position : video_position;
        // Both branches set a colour, so a recycled row never keeps an earlier highlight.
        holder.tv_topic_name.setTextColor(context.getResources().getColor(
                position == playing ? R.color.colorPrimary : R.color.md_black_1000));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is recorded before the next screen starts, but this adapter does not
                // notify itself, so visible rows change colour only when they are rebound.
                change_video_position = position;
                Intent intent = new Intent(context, VideoCourseStartFreeTrialActivity.class);
                Bundle bundle = new Bundle();
                // The course title comes from the shared Const field, not from the topic item.
                bundle.putString("course_title", Const.LIVE_COURSE_NAME);
                bundle.putString("video_url", list.getVideo_url());
                bundle.putInt("chapter_position", chapter_position);
                // The tapped row is sent as the video position, and the chapter position is the
                // one this adapter was built for.
                bundle.putInt("video_position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
        }
    }
}
