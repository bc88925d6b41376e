/*
 * Lists the reasons to take a video course, each with an image, a heading and HTML details.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.WhyThisCourseGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

/**
 * Display-only adapter with no click handling, over the list the caller passes in.
 */
public class WhyTakeVideoCourseAdapter extends RecyclerView.Adapter<WhyTakeVideoCourseAdapter.ViewHolder> {

    Context context;
    ArrayList<WhyThisCourseGetSet> whyThisCourseList;

    public WhyTakeVideoCourseAdapter(Context context, ArrayList<WhyThisCourseGetSet> whyThisCourseList) {
        this.context = context;
        this.whyThisCourseList = whyThisCourseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_why_take_video_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows this item's heading, its details and its image.
        WhyThisCourseGetSet list = whyThisCourseList.get(position);
        holder.tv_content.setText(list.getContent());
        // Html.fromHtml turns markup such as bold tags into styled text; plain text passes through
        // as it is.
        holder.tv_content_details.setText(Html.fromHtml(list.getContent_details()));
        // Loads asynchronously and shows placeholder if the image cannot be fetched.
        Picasso.with(context).load(list.getContent_image()).error(R.drawable.placeholder).into(holder.iv_content_image);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return whyThisCourseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_content_details;
        ImageView iv_content_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_content_details = itemView.findViewById(R.id.tv_content_details);
            iv_content_image = itemView.findViewById(R.id.iv_content_image);
        }
    }
}
