/*
 * Binds a list of plan topics to RecyclerView rows showing the topic name, its test count with a
 * trailing plus sign, and an icon. Rows whose course id is "0" get a bundled icon at once. All
 * other rows fetch their icon through Picasso while a progress bar spins, and the bar is hidden
 * once the image has been drawn.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.PlanTopicSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class PlanTopicAdapter extends RecyclerView.Adapter<PlanTopicAdapter.topicViewHolder> {
    ArrayList<PlanTopicSetGet> topicList;
    Context context;

    public PlanTopicAdapter(Context context, ArrayList<PlanTopicSetGet> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    @Override
    public topicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.plan_topic_view, viewGroup, false);
        return new topicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(topicViewHolder holder, final int position) {
        holder.tv_topic.setText(topicList.get(position).getPlan_topic_courses_name());
        // The count string gets a "+" appended, so "25" is shown as "25+".
        holder.tv_topic_no.setText(topicList.get(position).getPlan_topic_test_count() + "+");

        // A course id of "0" selects the local sectional_test drawable with no network load, so
        // the spinner is hidden straight away.
        if (topicList.get(position).getPlan_topic_courses_id().equalsIgnoreCase("0")) {
            Picasso.with(context).cancelRequest(holder.iv_topic);
            holder.iv_topic.setImageResource(R.drawable.sectional_test);
            holder.content_load.setVisibility(View.GONE);
        } else {
            // The spinner is made visible again here because a recycled holder may have hidden it
            // while showing an earlier row.
            holder.content_load.setVisibility(View.VISIBLE);
            // skipMemoryCache makes Picasso neither read nor write its in-memory cache for this
            // request, so each bind loads the icon again from disk or network.
            Picasso.with(context).load(topicList.get(position).getPlan_topic_courses_icon()).skipMemoryCache().into(holder.iv_topic, new Callback() {
                @Override
                public void onSuccess() {
                    // Runs after the icon has been set on iv_topic, and only then is the spinner
                    // hidden.
                    holder.content_load.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return topicList.size();
    }


    /**
     * Caches the row's views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    class topicViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic, tv_topic_no;
        private ImageView iv_topic;
        private RelativeLayout rl_topic;
        CardView cardView_plan_topic;
        ContentLoadingProgressBar content_load;

        public topicViewHolder(View view) {
            super(view);
            tv_topic = view.findViewById(R.id.tv_topic);
            tv_topic_no = view.findViewById(R.id.tv_topic_no);
            iv_topic = view.findViewById(R.id.iv_topic);
            cardView_plan_topic = view.findViewById(R.id.cardView_plan_topic);
            content_load = view.findViewById(R.id.content_load);

        }
    }
}
