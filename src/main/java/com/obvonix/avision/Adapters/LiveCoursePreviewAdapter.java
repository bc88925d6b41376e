/*
 * Binds one row per day of a live course: day number, date, title, subject and chapter, a banner
 * loaded by Picasso, and a watched-progress bar. Each bind parses the item's elapsed and total
 * time strings into fields shared by all rows. It sets the bar for seen items and writes the day
 * id into Const.CURRENT_DAY_NO. Tapping the banner or the card takes one path: with
 * Const.LIVE_COURSE_PAYMENT_STATUS "1" it opens LiveCourseVideoPlayingActivity, or a coming-soon
 * dialog if the URL is empty; otherwise it offers to join through LiveCourseJoinActivity.
 */
package com.obvonix.avision.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LiveCourseJoinActivity;
import com.obvonix.avision.Activity.LiveCourseVideoPlayingActivity;
import com.obvonix.avision.Pojo.LiveCoursePreviewGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * RecyclerView Adapter for displaying the day-wise videos of a live course
 */
public class LiveCoursePreviewAdapter extends RecyclerView.Adapter<LiveCoursePreviewAdapter.ViewHolder> {

    Context context;
    ArrayList<LiveCoursePreviewGetSet> liveCourseProductList;

    /**
     * Reused by every bind instead of kept per row. total_duration starts at 1 and is replaced
     * only by durations other than "null" and "0", so neither of those becomes the divisor; a row
     * without a duration resets total_duration to 1 and elapsed_time to 0.
     */
    private long total_duration = 1;
    private long elapsed_time = 0;
    private int progress_percentage = 0;

    public LiveCoursePreviewAdapter(Context context, ArrayList<LiveCoursePreviewGetSet> liveCourseProductList) {
        this.context = context;
        this.liveCourseProductList = liveCourseProductList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_of_preview_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        final LiveCoursePreviewGetSet list = liveCourseProductList.get(i);
        // Each bind overwrites Const.CURRENT_DAY_NO just below. It therefore holds the day id of
        // whichever row was bound last, which depends on scrolling rather than on list order.
        viewHolder.tv_day.setText("Day "+list.getDay_id());

        /**For setting Current day number*/
        Const.CURRENT_DAY_NO = list.getDay_id();

        viewHolder.tv_day_date.setText(list.getVdo_date());
        viewHolder.tv_topic_name.setText(list.getVdo_title());
        viewHolder.tv_subject_name.setText(list.getSubject()+" - "+list.getChapter());
        viewHolder.video_title.setText(list.getVdo_title());

        // The text "null" means no elapsed time. Anything else goes to Long.parseLong, which
        // throws NumberFormatException if it is not a whole number.
        if(!list.getEllapsed_time().equals("null")){
            elapsed_time = Long.parseLong(list.getEllapsed_time());
        }else{
            elapsed_time = 0;
        }
        if(!list.getTotal_duration().equals("null") && !list.getTotal_duration().equals("0")){
            total_duration = Long.parseLong(list.getTotal_duration());
        }else{
            total_duration = 1;
            elapsed_time = 0;
        }
        // Seen rows show the percentage watched. Example: elapsed 300 of total 1200 gives 30000 /
        // 1200 = 25, so the bar shows 25 and becomes visible. Elapsed 1190 gives 99, which also
        // resets the item's stored elapsed time to "0", so "0" is what the next click sends as
        // video_elapsed_time.
        if(!list.getSeen_status().equals("null") && !list.getSeen_status().equals("0")){

            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            viewHolder.pb_video_watched.setProgress(progress_percentage);
            if(progress_percentage == 99 || progress_percentage == 100){
                elapsed_time = 0;
                list.setEllapsed_time("0");
            }
            // The bar is made visible only from 1 percent upward; rows never seen are hidden with
            // GONE in the else branch.
            if(progress_percentage >= 1){
                viewHolder.pb_video_watched.setVisibility(View.VISIBLE);
            }else{
                viewHolder.pb_video_watched.setVisibility(View.GONE);
            }
        }else{
            viewHolder.pb_video_watched.setVisibility(View.GONE);
        }

        // Picasso loads the banner URL asynchronously and falls back to the profile icon if
        // loading fails.
        Picasso.with(context).load(list.getVdo_banner()).error(R.drawable.icon_profile).into(viewHolder.iv_product_image);

        viewHolder.iv_product_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {

                    if(list.getVdo_url().equals("")){
                        videoComingPopUp();
                    }else {
                        Intent intent = new Intent(context, LiveCourseVideoPlayingActivity.class);
                        Bundle bundle = new Bundle();
                        // Records the tapped row's index in shared static state before the player
                        // starts.
                        Const.PLAYING_VIDEO_POSITION = i;
                        bundle.putString("video_url", list.getVdo_url());
                        bundle.putString("video_id", list.getVdo_id());
                        // Sends the elapsed time as stored in the item, which is "0" after the
                        // near-complete reset above.
                        bundle.putString("video_elapsed_time", list.getEllapsed_time());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else{
                    showAlertForVideoPlaying();
                }
            }
        });
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the banner's listener so both views share one payment and URL
                // check.
                viewHolder.iv_product_image.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveCourseProductList.size();
    }

    /**
     * Looks up the row's text, image, card and progress bar views once per created holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic_name, tv_subject_name, video_title, tv_day, tv_today, tv_day_date;
        ImageView iv_product_image, iv_play;
        CardView cardView;
        ProgressBar pb_video_watched;
        public ViewHolder(@NonNull View item) {
            super(item);

            tv_topic_name = (TextView) item.findViewById(R.id.tv_topic_name);
            tv_subject_name = (TextView) item.findViewById(R.id.tv_subject_name);
            iv_product_image = (ImageView) item.findViewById(R.id.iv_product_image);
            iv_play = (ImageView) item.findViewById(R.id.iv_play);
            video_title = (TextView) item.findViewById(R.id.video_title);
            tv_day = (TextView) item.findViewById(R.id.tv_day);
            tv_today = (TextView) item.findViewById(R.id.tv_today);
            tv_day_date = (TextView) item.findViewById(R.id.tv_day_date);
            cardView = (CardView) item.findViewById(R.id.cardView);
            pb_video_watched = (ProgressBar) item.findViewById(R.id.pb_video_watched);
        }
    }

    /**
     * Shown when Const.LIVE_COURSE_PAYMENT_STATUS is not "1". JOIN cancels the dialog and opens
     * LiveCourseJoinActivity with from_course set to "live course"; CANCEL only closes it.
     */
    private void showAlertForVideoPlaying(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Join this class now?");
        builder.setCancelable(true);
        builder.setPositiveButton("JOIN",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(context, LiveCourseJoinActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from_course", "live course");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * One-button notice for a paid row with an empty video URL; OK or a back press dismisses it.
     */
    private void videoComingPopUp(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This video is coming soon");
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
