/*
 * Shows the chapters of a course study plan as a numbered, expandable list, with at most one
 * chapter open at a time. An open chapter shows its topics in a nested vertical list through
 * VCStudyPlanDetailsAdapter. The expanded state is stored on the VCStudyPlanGetSet items
 * themselves. The adapter itself is the click listener for every chapter header, and each click
 * rewrites those flags and then rebinds every row.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.VCStudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.VCStudyPlanGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class VideoCourseStudyPlanAdapter extends RecyclerView.Adapter<VideoCourseStudyPlanAdapter.ViewHolder> implements View.OnClickListener {

    private ContentLoadingProgressBar loading;
    Context context;
    ArrayList<VCStudyPlanGetSet> contentReceiveList;
    private ArrayList<VCStudyPlanDetailsGetSet> contentDetailsList = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * Chapter index given by the caller, where -3 means no chapter starts expanded.
     */
    private int chapter_position;
    /**
     * Forwarded unchanged to every nested details adapter.
     */
    private int video_position;

    public VideoCourseStudyPlanAdapter(Context context, ArrayList<VCStudyPlanGetSet> contentReceiveList, int chapter_position, int video_position) {
        this.context = context;
        this.contentReceiveList = contentReceiveList;
        this.chapter_position = chapter_position;
        this.video_position = video_position;
        // Any value other than -3 is used directly as an index into contentReceiveList, so it must
        // be in range. For example, 2 expands the third chapter before the first bind.
        if (chapter_position != -3) {
            contentReceiveList.get(chapter_position).setExpanded(true);
        }
    }

    @NonNull
    @Override
    public VideoCourseStudyPlanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listItem = inflater.inflate(R.layout.item_video_course_study_plan_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        // One listener is attached at creation and the holder is stored as the tag, so onClick can
        // find the tapped row without rebinding listeners.
        viewHolder.rl_chapter_holder.setOnClickListener(this);
        viewHolder.rl_chapter_holder.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCourseStudyPlanAdapter.ViewHolder holder, final int position) {

        // The nested list gets a fresh vertical layout manager on each bind because holders are
        // recycled between chapters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rv_study_plan_details.setLayoutManager(layoutManager);

        // Numbering is 1-based from the adapter position, so position 0 with chapter "Algebra"
        // shows "1. Algebra".
        holder.tv_chapter_name.setText((position + 1) + ". " + contentReceiveList.get(position).getChapter_name());

        // The nested adapter is built only for an expanded chapter, and it receives the row
        // position, video_position and the chapter name. Collapsed rows hide the nested list and
        // show the down arrow instead of the up arrow.
        if (contentReceiveList.get(position).isExpanded()) {
            VCStudyPlanDetailsAdapter detailsAdapter = new VCStudyPlanDetailsAdapter(context, contentReceiveList.get(position).getTopic(), position, video_position, contentReceiveList.get(position).getChapter_name());
            holder.rv_study_plan_details.setAdapter(detailsAdapter);

            holder.rv_study_plan_details.setVisibility(View.VISIBLE);
            ((View) holder.iv_arrow_down.getParent()).setVisibility(View.GONE);
            ((View) holder.iv_arrow_up.getParent()).setVisibility(View.VISIBLE);
        } else {
            holder.rv_study_plan_details.setVisibility(View.GONE);
            ((View) holder.iv_arrow_down.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.iv_arrow_up.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contentReceiveList.size();
    }

    @Override
    public void onClick(View v) {
        // The holder's position is read at click time, so it stays correct even if rows have moved
        // since the holder was created.
        final ViewHolder holder = (ViewHolder) v.getTag();

        // Tapping the chapter that is already open collapses it, leaving no chapter open.
        if (contentReceiveList.get(holder.getPosition()).isExpanded()) {
            contentReceiveList.get(holder.getPosition()).setExpanded(false);
            notifyDataSetChanged();
        } else {
            // Otherwise every open chapter is collapsed before the tapped one is expanded, keeping
            // the one-open rule. notifyDataSetChanged then redraws both the old and new rows.
            for (int i = 0; i < contentReceiveList.size(); i++) {
                if (contentReceiveList.get(i).isExpanded()) {
                    contentReceiveList.get(i).setExpanded(false);
                }
            }
            contentReceiveList.get(holder.getPosition()).setExpanded(true);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_study_plan_details = itemView.findViewById(R.id.rv_study_plan_details);
            rl_chapter_holder = itemView.findViewById(R.id.rl_chapter_holder);
            tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);

            iv_arrow_up = itemView.findViewById(R.id.iv_arrow_up);
            iv_arrow_down = itemView.findViewById(R.id.iv_arrow_down);
        }

        private TextView tv_chapter_name;
        private RelativeLayout rl_chapter_holder;
        private RecyclerView rv_study_plan_details;
        private ImageView iv_arrow_down, iv_arrow_up;
    }
}
