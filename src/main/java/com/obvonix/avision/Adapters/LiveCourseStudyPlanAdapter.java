/*
 * Shows the study plan as an accordion of day rows, each holding a nested list of that day's
 * entries driven by LiveCourseStudyPlanDayAdapter. The expanded flag lives on each StudyPlanGetSet
 * item, so it survives view recycling, and after any tap at most one item is expanded. On the
 * first binding pass the row at scroll_position opens. Later taps on a row header reach the
 * adapter's own onClick, which recovers the row through the ViewHolder stored as the header's tag
 * and then rebinds every row.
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

import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.Pojo.StudyPlanGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class LiveCourseStudyPlanAdapter extends RecyclerView.Adapter<LiveCourseStudyPlanAdapter.ViewHolder> implements
        View.OnClickListener {

    Context context;
    ArrayList<StudyPlanGetSet> studyPlanReceiveList;
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsArrayList = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * Stays 0 until the row at scroll_position has been bound once. After that, binding stops
     * overriding the stored expanded flags.
     */
    private int first_open = 0;
    private ContentLoadingProgressBar loading;
    private int scroll_position;

    public LiveCourseStudyPlanAdapter(Context context, ArrayList<StudyPlanGetSet> studyPlanReceiveList,int scroll_position) {
        this.context = context;
        this.studyPlanReceiveList = studyPlanReceiveList;
        this.scroll_position = scroll_position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate( R.layout.item_of_study_plan_adapter, parent, false );
        ViewHolder viewHolder = new ViewHolder( view );
        // A single listener, the adapter itself, serves every row header. The tag lets onClick map
        // the tapped view back to its holder and position.
        viewHolder.rl_day_holder.setOnClickListener(this);
        viewHolder.rl_day_holder.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

       final StudyPlanGetSet list = studyPlanReceiveList.get( position );
        holder.tv_day.setText( "Day "+list.getDay_number() );
        holder.tv_date.setText( list.getDay_date() );


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        holder.rv_day.setLayoutManager(mLayoutManager);

        // On the first pass only the item at scroll_position starts expanded
        if (first_open == 0){
            // Until the target row is bound, every row bound before it is forced collapsed,
            // overwriting its stored flag. For example, with scroll_position 3, rows 0 to 2 are
            // collapsed and row 3 opens.
            if (position == scroll_position){
                list.setExpanded(true);
                first_open = first_open + 1;
            }else {
                list.setExpanded(false);
            }
        }

        if (studyPlanReceiveList.get(position).isExpanded()){
            // Records the expanded row's index in a static field that other classes can read.
            Const.SELECT_DAY_POSITION = position;

            // A fresh nested adapter is built on every bind from this day's details and date.
            LiveCourseStudyPlanDayAdapter dayAdapter = new LiveCourseStudyPlanDayAdapter(context,list.getStudyPlanDetailsArrayList(),list.getDay_date());
            holder.rv_day.setAdapter(dayAdapter);
            holder.rv_day.setVisibility(View.VISIBLE);
            ((View) holder.iv_arrow_up.getParent()).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not
            // shift when the arrows swap.
            ((View) holder.iv_arrow_down.getParent()).setVisibility(View.INVISIBLE);
        }else {
            holder.rv_day.setVisibility(View.GONE);
            ((View) holder.iv_arrow_up.getParent()).setVisibility(View.INVISIBLE);
            ((View) holder.iv_arrow_down.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return studyPlanReceiveList.size();
    }

    @Override
    public void onClick(View v) {

        ViewHolder holder = (ViewHolder)v.getTag();

        // Tapping an open row only closes it. Tapping a closed row first clears every other flag
        // and then opens this one.
        if (studyPlanReceiveList.get(holder.getPosition()).isExpanded()){
            studyPlanReceiveList.get(holder.getPosition()).setExpanded(false);
            notifyDataSetChanged();
        }else {
            // Clearing all flags first keeps at most one row expanded. notifyDataSetChanged is
            // needed because the previously open row may be anywhere in the list and must redraw
            // collapsed.
            for (int i=0; i<studyPlanReceiveList.size();i++){
                if (studyPlanReceiveList.get(i).isExpanded()){
                    studyPlanReceiveList.get(i).setExpanded(false);
                }
            }

            studyPlanReceiveList.get(holder.getPosition()).setExpanded(true);
            notifyDataSetChanged();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_day, tv_date;
        ImageView iv_arrow_down, iv_arrow_up;
        RecyclerView rv_day;
        RelativeLayout rl_day_holder;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );

            tv_day = itemView.findViewById( R.id.tv_day );
            tv_date = itemView.findViewById( R.id.tv_date );
            iv_arrow_down = itemView.findViewById( R.id.iv_arrow_down );
            iv_arrow_up = itemView.findViewById( R.id.iv_arrow_up );
            rv_day = itemView.findViewById( R.id.rv_day );
            rl_day_holder = itemView.findViewById( R.id.rl_day_holder );
        }
    }

}
