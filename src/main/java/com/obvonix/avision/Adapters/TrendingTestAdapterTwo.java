/*
 * Shows a grid of trending exams, each a drawable icon with its name.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.R;

import java.util.List;

/**
 * Display-only adapter: rows have no click handling, and the caller's list is used as passed.
 */
public class TrendingTestAdapterTwo extends RecyclerView.Adapter<TrendingTestAdapterTwo.ViewHolder> {

    Context context;
    /**
     * Each option carries a drawable resource id rather than a URL, so the images come from the
     * app's own resources.
     */
    List<OptionSetGet> trendingTestList;

    public TrendingTestAdapterTwo(Context context, List<OptionSetGet> trendingTestList) {
        this.context = context;
        this.trendingTestList = trendingTestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_trending_test_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_trending_two_name.setText(trendingTestList.get(position).getOptionName());
        // getOptionImage must return a valid drawable resource id; setImageResource loads it
        // synchronously on the UI thread.
        holder.iv_trending_two_image.setImageResource(trendingTestList.get(position).getOptionImage());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return trendingTestList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_trending_two_name;
        ImageView iv_trending_two_image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind only sets text and image.
            tv_trending_two_name = itemView.findViewById(R.id.tv_trending_two_name);
            iv_trending_two_image = itemView.findViewById(R.id.iv_trending_two_image);
        }
    }
}
