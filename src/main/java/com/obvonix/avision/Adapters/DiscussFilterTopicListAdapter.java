/*
 * Lists courses as checkboxes and keeps position_list, the course ids currently checked, in step
 * with each item's selected flag. Binding checks items already flagged and adds their ids once,
 * while clicks set the flag and add or remove the id. updateList swaps in another list and
 * redraws. Because selection is stored on the item objects, items carried into the new list keep
 * their state, and ids gathered earlier stay in position_list.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.DiscussTopicFilterActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class DiscussFilterTopicListAdapter extends RecyclerView.Adapter<DiscussFilterTopicListAdapter.DiscussPostSectionCategoryViewHolder>{
    public Context context;

    private ArrayList<CoursesSetterGetter> mainListCopy;
    private DiscussTopicFilterActivity discussTopicFilterActivity;
    /**
     * Holds course ids, not positions; binding adds only after a contains check, so rebinding a
     * selected row does not add its id twice.
     */
    public ArrayList<String> position_list = new ArrayList<>();

    public DiscussFilterTopicListAdapter(Context context,DiscussTopicFilterActivity discussTopicFilterActivity, ArrayList<CoursesSetterGetter> mainListCopy) {
        this.context = context;
        this.discussTopicFilterActivity = discussTopicFilterActivity;
        this.mainListCopy = mainListCopy;
    }

    @NonNull
    @Override
    public DiscussPostSectionCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_discuss_filter_topic_list_adapter,parent,false);
        DiscussPostSectionCategoryViewHolder viewHolder = new DiscussPostSectionCategoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussPostSectionCategoryViewHolder holder, int position) {
        CoursesSetterGetter list = mainListCopy.get(position);

        holder.cb_check_box.setText(Html.fromHtml(list.getCourse_name()));

        // The checked state is set in both branches because a recycled checkbox keeps its last
        // state.
        if (list.isSelected()){
            holder.cb_check_box.setChecked(true);

            if (!position_list.contains(list.getCourse_id())){
                position_list.add(list.getCourse_id());
            }
        }else {
            holder.cb_check_box.setChecked(false);
        }

        // A click listener rather than a change listener, so the setChecked calls made during
        // binding do not touch the flag or the list; by the time onClick runs, the box already
        // shows its new state.
        holder.cb_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_check_box.isChecked()){

                    list.setSelected(true);
                    position_list.add(list.getCourse_id());
                }else {
                    list.setSelected(false);
                    position_list.remove(list.getCourse_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainListCopy.size();
    }

    public void updateList(ArrayList<CoursesSetterGetter> list){
        // Keeps the given list itself, not a copy, and notifyDataSetChanged rebinds every row.
        mainListCopy = list;
        notifyDataSetChanged();
    }

    //view holder class
    class DiscussPostSectionCategoryViewHolder extends RecyclerView.ViewHolder{
        CheckBox cb_check_box;
        LinearLayout ll_topic;

        public DiscussPostSectionCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_check_box = itemView.findViewById(R.id.cb_check_box);
            ll_topic = itemView.findViewById(R.id.ll_topic);
        }
    }
}
