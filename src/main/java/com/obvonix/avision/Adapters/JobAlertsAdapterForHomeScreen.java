/*
 * Shows at most three job alerts on the home screen, each as a title line with share and bookmark
 * controls. Tapping the title opens NewJobAlertsDetailsActivity with the job id in the extras
 * under "job_id". Share sends the title and link through the system chooser, and bookmark only
 * swaps the icon drawable. Each item's bookmark state is kept in bookmarkedItems, and nothing here
 * saves it.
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

import com.obvonix.avision.Activity.NewJobAlertsDetailsActivity;
import com.obvonix.avision.Pojo.JobAlertsGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class JobAlertsAdapterForHomeScreen extends RecyclerView.Adapter<JobAlertsAdapterForHomeScreen.JobAlertsViewHolderForHomeScreen> {
    /**
     * Holds the state last set by a tap on any row's bookmark. Each row's own state is kept in
     * bookmarkedItems, and onBindViewHolder sets the bookmark icon from it.
     */
    private boolean isBookmarked = false;
    private final Set<JobAlertsGetSet> bookmarkedItems = new HashSet<>();

    public Context context;
    private ArrayList<JobAlertsGetSet> jobAlertsGetSetReceiveList;

    public JobAlertsAdapterForHomeScreen(Context context, ArrayList<JobAlertsGetSet> jobAlertsGetSetReceiveList) {
        this.context = context;
        this.jobAlertsGetSetReceiveList = jobAlertsGetSetReceiveList;
    }

    @Override
    public JobAlertsViewHolderForHomeScreen onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.items_of_home_screen_job_alerts, parent, false);

        return new JobAlertsViewHolderForHomeScreen(view);
    }

    @Override
    public void onBindViewHolder(final JobAlertsViewHolderForHomeScreen holder, int position) {

        final JobAlertsGetSet list = jobAlertsGetSetReceiveList.get(position);

        // The row shows the title with " - Apply" appended, so a title of "Clerk" reads "Clerk -
        // Apply".
        holder.tv_first_job_alert.setText(list.getJob_title() + " - Apply");
        holder.iv_first_bookmark_icon.setBackgroundResource(bookmarkedItems.contains(list)
                ? R.drawable.bookmark_blue : R.drawable.ic_bookmark_off);
        holder.tv_first_job_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The try block swallows any exception from building or starting the chooser, so a
                // failing tap simply does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, list.getJob_title());
                    i.putExtra(Intent.EXTRA_TEXT, list.getLink());
                    context.startActivity(Intent.createChooser(i, "select application"));//the title in the chooser app. list
                } catch (Exception e) {
                }
            }
        });

        holder.ll_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap toggles the state of the item bound to this row only.
                if (!bookmarkedItems.contains(list)) {
                    holder.iv_first_bookmark_icon.setBackgroundResource(R.drawable.bookmark_blue);
                    bookmarkedItems.add(list);
                    isBookmarked = true;
                } else {
                    bookmarkedItems.remove(list);
                    holder.iv_first_bookmark_icon.setBackgroundResource(R.drawable.ic_bookmark_off);
                    isBookmarked = false;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at three: 5 alerts show 3 rows, 2 alerts show 2 rows, and an empty list
        // shows none.
        return (jobAlertsGetSetReceiveList.size() <= 3) ? jobAlertsGetSetReceiveList.size() : 3;
    }

    /**
     * Holds the row's views, found once when the row is created. ll_job is looked up but given no
     * listener here.
     */
    class JobAlertsViewHolderForHomeScreen extends RecyclerView.ViewHolder {
        TextView tv_first_job_alert;
        LinearLayout ll_share;
        LinearLayout ll_bookmark;
        LinearLayout ll_job;
        ImageView iv_first_bookmark_icon;


        public JobAlertsViewHolderForHomeScreen(View itemView) {
            super(itemView);

            ll_job = (LinearLayout) itemView.findViewById(R.id.ll_job);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            ll_bookmark = (LinearLayout) itemView.findViewById(R.id.ll_bookmark);
            tv_first_job_alert = (TextView) itemView.findViewById(R.id.tv_first_job_alert);
            iv_first_bookmark_icon = (ImageView) itemView.findViewById(R.id.iv_first_bookmark_icon);
        }
    }

}
