/*
 * Binds a list of JobAlertsGetSet items to job alert rows. Each row shows the title with " -
 * Apply" appended and an image loaded by Picasso. Tapping the title or the image opens
 * NewJobAlertsDetailsActivity with the item's job id under "job_id". The share area sends the
 * title and link through a chooser, and the bookmark area toggles an icon. Bookmark state is kept
 * per item in this adapter and is never written into the item, so it lasts only as long
 * as this adapter instance.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.NewJobAlertsDetailsActivity;
import com.obvonix.avision.Pojo.JobAlertsGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NewJobAlertsListAdapter extends RecyclerView.Adapter<NewJobAlertsListAdapter.NewJobAlertsListViewHolder> {

    public Context context;
    private ArrayList<JobAlertsGetSet> jobAlertsGetSetReceiveList;
    /**
     * Holds the state last set by a tap on any row's bookmark. Each row's own state is kept in
     * bookmarkedItems, and onBindViewHolder sets the bookmark icon from it.
     */
    private boolean isBookmarked = false;
    private final Set<JobAlertsGetSet> bookmarkedItems = new HashSet<>();



    public NewJobAlertsListAdapter(Context context, ArrayList<JobAlertsGetSet> jobAlertsGetSetReceiveList) {
        this.context = context;
        this.jobAlertsGetSetReceiveList = jobAlertsGetSetReceiveList;
    }

    @Override
    public NewJobAlertsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.items_of_job_alerts_list, parent, false);
        NewJobAlertsListViewHolder holder = new NewJobAlertsListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewJobAlertsListViewHolder holder, int position) {
        // The item is final so the click listeners below can capture it. Each listener acts on the
        // item bound at this moment, not on whatever later occupies the position.
        final JobAlertsGetSet list = jobAlertsGetSetReceiveList.get(position);

        holder.tv_first_job_alert.setText(list.getJob_title()+" - Apply");
        holder.iv_first_bookmark_icon.setBackgroundResource(bookmarkedItems.contains(list)
                ? R.drawable.bookmark_blue : R.drawable.ic_bookmark_off);

        // skipMemoryCache stops Picasso from reading or writing its memory cache, so each bind
        // starts a fresh load. On failure the placeholder drawable is shown, and the callback does
        // nothing in either case.
        Picasso.with(context).load(list.getJob_img()).skipMemoryCache().error(((R.drawable.placeholder))).into(holder.iv_examNoti_image, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        holder.tv_first_job_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewJobAlertsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Only the id travels in the bundle. A null job id is stored as a null string
                // under the key.
                bundle.putString("job_id", list.getJob_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.iv_examNoti_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewJobAlertsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("job_id", list.getJob_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SEND with text/plain puts the title in EXTRA_SUBJECT and the link in
                    // EXTRA_TEXT. createChooser makes the user pick the receiving app each time.
                    // Any exception thrown while building or starting it is caught and ignored.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareSub = list.getJob_title();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = list.getLink();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "select application"));
                } catch (Exception e) {
                }
            }
        });
        holder.ll_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the state of the item bound to this row only.
                if (!bookmarkedItems.contains(list)){
                    holder.iv_first_bookmark_icon.setBackgroundResource(R.drawable.bookmark_blue);
                    bookmarkedItems.add(list);
                    isBookmarked = true;
                }else {
                    bookmarkedItems.remove(list);
                    holder.iv_first_bookmark_icon.setBackgroundResource(R.drawable.ic_bookmark_off);
                    isBookmarked = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jobAlertsGetSetReceiveList.size();
    }

    class NewJobAlertsListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_first_job_alert;
        ImageView iv_examNoti_image;
        ImageView iv_first_bookmark_icon;
        LinearLayout ll_share, ll_bookmark, ll_job;

        public NewJobAlertsListViewHolder(View itemView) {
            super(itemView);

            ll_job = (LinearLayout) itemView.findViewById(R.id.ll_job);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            ll_bookmark = (LinearLayout) itemView.findViewById(R.id.ll_bookmark);
            tv_first_job_alert = (TextView)itemView.findViewById(R.id.tv_first_job_alert);
            iv_examNoti_image = (ImageView)itemView.findViewById(R.id.iv_examNoti_image);
            iv_first_bookmark_icon = (ImageView)itemView.findViewById(R.id.iv_first_bookmark_icon);

        }
    }
}
