/*
 * Shows every entry of Const.courseFilterTopicList as a tappable chip whose colors follow the
 * entry's selected flag. A tap flips the flag and adds or removes the entry's course id in
 * Const.filterTopicList. It then rebuilds the static jsonTopicArray from that list, resets the
 * paging state of the NewDiscussFragmentWithPagination, empties the shared post list and asks the
 * fragment to load again. All of this state lives in shared static lists, so other code that edits
 * them changes what this adapter shows on the next bind.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussFilterCategoryAdapter extends RecyclerView.Adapter<DiscussFilterCategoryAdapter.DiscussPostSectionCategoryViewHolder>{
    public Context context;

    /**
     * Rebuilt from scratch on every tap, so after a tap it mirrors Const.filterTopicList at that
     * moment.
     */
    public static JSONArray jsonTopicArray;
    private NewDiscussFragmentWithPagination newDiscussFragmentWithPagination;

    public DiscussFilterCategoryAdapter(Context context, NewDiscussFragmentWithPagination newDiscussFragmentWithPagination) {
        this.context = context;
            this.newDiscussFragmentWithPagination = newDiscussFragmentWithPagination;
    }

    @NonNull
    @Override
    public DiscussPostSectionCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_discuss_filter_category_adapter,parent,false);
        DiscussPostSectionCategoryViewHolder viewHolder = new DiscussPostSectionCategoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussPostSectionCategoryViewHolder holder, int position) {

        // The entry at this position supplies both the label, rendered from HTML, and the
        // selection state.
        CoursesSetterGetter list = Const.courseFilterTopicList.get(position);

        holder.tv_category_name.setText(Html.fromHtml(list.getCourse_name()));

        // Background and text color are set in both branches because recycled holders keep
        // whatever the previous row used.
        if (Const.courseFilterTopicList.get(position).isSelected()){
            holder.rl_filter_topic.setBackgroundResource(R.drawable.filter_category_blue_background);
            holder.tv_category_name.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.rl_filter_topic.setBackgroundResource(R.drawable.filter_category_background);
            holder.tv_category_name.setTextColor(Color.parseColor("#000000"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip is restyled directly instead of through a rebind, and the id list gains
                // or loses the course id so that it matches the flag.
                if (list.isSelected()){
                    list.setSelected(false);
                    Const.courseFilterTopicList.get(position).setSelected(false);
                    holder.rl_filter_topic.setBackgroundResource(R.drawable.filter_category_background);
                    holder.tv_category_name.setTextColor(Color.parseColor("#000000"));
                    Const.filterTopicList.remove(list.getCourse_id());
                }else {
                    list.setSelected(true);
                    Const.courseFilterTopicList.get(position).setSelected(true);
                    holder.rl_filter_topic.setBackgroundResource(R.drawable.filter_category_blue_background);
                    holder.tv_category_name.setTextColor(Color.parseColor("#FFFFFF"));
                    Const.filterTopicList.add(list.getCourse_id());
                }
                // For example, with two selected ids the array holds two objects, each carrying
                // one id under "topic_name", in the order the ids were added.
                jsonTopicArray = new JSONArray();

                for (int j = 0; j <Const.filterTopicList.size() ; j++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("topic_name",Const.filterTopicList.get(j));
                        jsonTopicArray.put(j,jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Paging returns to the first page with the loading and last-page flags cleared,
                // and the old posts are removed before getDiscussData so results for the new
                // filter are not appended after those of the old one.
                newDiscussFragmentWithPagination.currentPage = 1;
                newDiscussFragmentWithPagination.isLastPage = false;
                newDiscussFragmentWithPagination.isLoading = false;
                newDiscussFragmentWithPagination.currentPage = 1;
                NewDiscussPostAdapterWithPagination.mPostItems.clear();
                newDiscussFragmentWithPagination.getDiscussData();
            }
        });

    }

    @Override
    public int getItemCount() {
        return Const.courseFilterTopicList.size();
    }

    //view holder class
    class DiscussPostSectionCategoryViewHolder extends RecyclerView.ViewHolder{
        TextView tv_category_name;
        RelativeLayout rl_filter_topic;

        public DiscussPostSectionCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            rl_filter_topic = itemView.findViewById(R.id.rl_filter_topic);
        }
    }
}
