/*
 * Shows a list of TabSetGet items in a RecyclerView, one single_full_length_topic row each with
 * only the full-length type name. It holds no state beyond the list reference and attaches no
 * click handling.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.TabSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class FullLengthTopicAdapter extends RecyclerView.Adapter<FullLengthTopicAdapter.fullTopicViewHolder> {

    Context context;
    ArrayList<TabSetGet> topicList;

    public FullLengthTopicAdapter(Context context, ArrayList<TabSetGet> topicList){

        this.context = context;
        this.topicList = topicList;
    }

    @NonNull
    @Override
    public fullTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The adapter's context inflates the row, with attachToRoot false so RecyclerView attaches
        // it.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.single_full_length_topic, parent, false);
        return new fullTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull fullTopicViewHolder holder, int position) {

        // Recycled holders are overwritten here, so the text always matches the item at this
        // position.
        holder.tv_full_topic_name.setText(topicList.get(position).getFull_length_type_name());
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    class fullTopicViewHolder extends RecyclerView.ViewHolder{

        TextView tv_full_topic_name;

        public fullTopicViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_full_topic_name = itemView.findViewById(R.id.tv_full_topic_name);
        }
    }
}
