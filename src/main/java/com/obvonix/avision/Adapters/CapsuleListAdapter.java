/*
 * Shows capsule items in a RecyclerView as an HTML-rendered title with an optional image. Tapping
 * a row opens the capsule details screen with the item's link and title. Images are loaded through
 * Picasso only when the item's image string is non-empty. The row count and contents follow the
 * list given to the constructor.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CapsuleListDetailsActivity;
import com.obvonix.avision.Pojo.CapsuleListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class CapsuleListAdapter extends RecyclerView.Adapter<CapsuleListAdapter.CapsuleListViewHolder> {

    public Context context;
    /**
     * The caller's list is held by reference and read at each bind and count.
     */
    private ArrayList<CapsuleListGetSet> capsuleListGetSetReceiveList;

    public CapsuleListAdapter(Context context, ArrayList<CapsuleListGetSet> capsuleListGetSetReceiveList) {

        this.context = context;
        this.capsuleListGetSetReceiveList = capsuleListGetSetReceiveList;

    }
    @Override
    public CapsuleListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = infalter.inflate(R.layout.items_of_capsule_list, viewGroup, false);

        return new CapsuleListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CapsuleListAdapter.CapsuleListViewHolder viewHolder, int i) {

        final CapsuleListGetSet list = capsuleListGetSetReceiveList.get(i);

        // Html.fromHtml renders markup in the title, so tags such as bold appear as styling rather
        // than literal text.
        viewHolder.tv_title.setText(Html.fromHtml(list.getTitle()));
        // An empty image string skips loading and clears the view. Otherwise the image is fetched without
        // using the memory cache, and the placeholder drawable is shown if the load fails.
        if (!list.getImage().equals("")){
            Picasso.with(context)
                    .load(list.getImage())
                    .skipMemoryCache()
                    .error(R.drawable.placeholder)
                    .into(viewHolder.iv_examNoti_image);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.iv_examNoti_image);
            viewHolder.iv_examNoti_image.setImageDrawable(null);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, CapsuleListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The title is sent as the raw string, including any HTML markup, not as the
                // rendered text shown in the row.
                bundle.putString("capsule_web_link",list.getLink());
                bundle.putString("capsule_title",list.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return capsuleListGetSetReceiveList.size();
    }

    /**
     * Holds the title text view and the image view that Picasso loads into.
     */
    class CapsuleListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_examNoti_image;

        public CapsuleListViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_examNoti_image = itemView.findViewById(R.id.iv_examNoti_image);

        }
    }
}
