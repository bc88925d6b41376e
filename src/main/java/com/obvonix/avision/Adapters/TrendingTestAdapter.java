/*
 * Shows the trending test series on the home screen as an image with a name. Tapping one stores
 * the product id and section name in Const and opens TestSeriesTestListActivity for that series.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.TestSeriesTestListActivity;
import com.obvonix.avision.Pojo.TrendingSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

/**
 * Adapter over the list the caller passes in; the reference is kept, not copied, so the caller
 * must call a notify method after changing that list.
 */
public class TrendingTestAdapter extends RecyclerView.Adapter<TrendingTestAdapter.ViewHolder> {

    Context context;
    List<TrendingSetGet> trendingTestList;

    public TrendingTestAdapter(Context context, List<TrendingSetGet> trendingTestList) {
        this.context = context;
        this.trendingTestList = trendingTestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent lets the item root's layout params resolve, while attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_trending_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this row's item.
        final TrendingSetGet list = trendingTestList.get(position);
        holder.tv_trending_name.setText(list.getTrend_sub_category_name());
        // Picasso loads the image asynchronously and shows placeholder_exam if the load fails;
        // rebinding a recycled holder starts a new load into the same ImageView, which replaces
        // the earlier one.
        Picasso.with(context).load(list.getTrend_sub_category_image()).error(R.drawable.placeholder_exam).into(holder.iv_trending_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same two values go into Const and into the bundle, so the next screen can
                // read either; both are set before startActivity.
                Const.TEST_SERIES_ID = list.getProduct_id();
                Const.TEST_SERIES_SECTION_NAME = list.getSection_name();
                Intent intent = new Intent(context, TestSeriesTestListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("test_series_id", list.getProduct_id());
                bundle.putString("test_series_section_name", list.getSection_name());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return trendingTestList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_trending_name;
        ImageView iv_trending_image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the view tree
            // again.
            tv_trending_name = itemView.findViewById(R.id.tv_trending_name);
            iv_trending_image = itemView.findViewById(R.id.iv_trending_image);
        }
    }
}
