/*
 * Shows the subjects of a video course's study plan as a horizontal strip of chips, read from the
 * shared Const.videoCourseStudyPlanTopicList. Tapping a chip marks it as the selected one.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

/**
 * Holds no list of its own: every bind and count reads Const.videoCourseStudyPlanTopicList, so
 * after that list changes this adapter must be notified.
 */
public class VCStudyPlanTopicAdapter extends RecyclerView.Adapter<VCStudyPlanTopicAdapter.ViewHolder> {

    Context context;
    /**
     * Starts at 0, so the first chip is selected. It is not reset when the shared list changes, so
     * if the list shrinks below it, no chip is highlighted.
     */
    private int selectedPosition = 0;

    public VCStudyPlanTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_vc_study_plan_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_topic_header.setText(Const.videoCourseStudyPlanTopicList.get(position).getCourse_name());
        // Background and text colour are set in both branches because holders are recycled.
        if (position == selectedPosition) {
            holder.tv_topic_header.setBackgroundResource(R.drawable.filter_category_blue_background);
            holder.tv_topic_header.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_topic_header.setBackgroundResource(R.drawable.filter_category_background);
            holder.tv_topic_header.setTextColor(context.getResources().getColor(R.color.md_black_1000));
        }

        holder.tv_topic_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured when this row was bound.
                selectedPosition = position;
                // Rebinds every row, so the chip selected before loses its highlight at the same
                // time the new one gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count of the shared list; an empty list shows no chips.
        return Const.videoCourseStudyPlanTopicList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic_header;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_topic_header = itemView.findViewById(R.id.tv_topic_header);
        }
    }
}
