/*
 * Lists articles from LatestArticleGetSet items, each with a title, expandable body text, a
 * formatted date and an image loaded by Picasso. Dates pass through Helper.parseDateddMMMyyyy
 * before display. Tapping a row opens LatestArticleDetailsActivity, passing the post's id and
 * title in the extras under "post_id" and "post_title".
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LatestArticleDetailsActivity;
import com.obvonix.avision.Pojo.LatestArticleGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Helper;

import java.util.ArrayList;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.ViewHolder> {

    Context context;
    ArrayList<LatestArticleGetSet> latestArticleReceiveList;

    public LatestNewsAdapter(Context context, ArrayList<LatestArticleGetSet> latestArticleReceiveList) {
        this.context = context;
        this.latestArticleReceiveList = latestArticleReceiveList;
    }

    @NonNull
    @Override
    public LatestNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.article_ui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LatestNewsAdapter.ViewHolder holder, final int position) {

        final LatestArticleGetSet list = latestArticleReceiveList.get(position);
        holder.tv_title.setText(list.getPost_title());
        holder.tv_details.setText(list.getPost_content());
        // The raw post date is never shown directly; the helper turns it into the text displayed.
        String parseDate = Helper.parseDateddMMMyyyy(list.getPost_date());
        holder.tv_date.setText(parseDate);

        // If Picasso cannot load the image, ic_article is shown in its place.
        Picasso.with(context).load(list.getImage()).error(R.drawable.ic_article).into(holder.arti_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = list.getUrl();
                Log.d("TAG", "onBindViewHolder:urls " + urls);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                context.startActivity(i);
            }
        });

        // This listener is set last, and a view keeps only one click listener, so it is the one
        // the row keeps and a tap opens the details screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, LatestArticleDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The id and title go as strings in a Bundle copied into the intent, so the
                // details screen reads them from its extras under these two keys.
                bundle.putString("post_id", list.getPost_id());
                bundle.putString("post_title", list.getPost_title());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return latestArticleReceiveList.size();
    }

    /**
     * Holds the row's views, found once when the row is created. tv_details is cast to
     * ExpandableTextView, so the layout must use that view type under this id or creation throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_content_holder;
        ImageView arti_image;
        TextView tv_date;
        TextView tv_title;
        ExpandableTextView tv_details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_details = (ExpandableTextView) itemView.findViewById(R.id.tv_details);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ll_content_holder = (RelativeLayout) itemView.findViewById(R.id.ll_content_holder);
            arti_image= itemView.findViewById(R.id.arti_image);
        }
    }
}
