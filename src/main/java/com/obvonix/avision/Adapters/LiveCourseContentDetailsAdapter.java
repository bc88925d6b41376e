/*
 * Lists the content items of a live course in a RecyclerView, one row per
 * LiveCourseContentDetailsGetSet, showing the topic name and date/time on alternating grey
 * backgrounds. onBindViewHolder parses each item's elapsed and total time strings into fields
 * shared by all rows. For seen items it also resets a nearly finished elapsed time to zero in the
 * item itself. The row's button then does one of three things: it opens
 * LiveCourseVideoPlayingActivity with the URL, id and elapsed time; it shows a coming-soon dialog
 * when the URL is empty; or, when Const.LIVE_COURSE_PAYMENT_STATUS is not "1", it offers to join
 * through LiveCourseJoinActivity.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.LiveCourseJoinActivity;
import com.obvonix.avision.Activity.LiveCourseVideoPlayingActivity;
import com.obvonix.avision.Pojo.LiveCourseContentDetailsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class LiveCourseContentDetailsAdapter extends RecyclerView.Adapter<LiveCourseContentDetailsAdapter.ViewHolder> {

    Context context;
    ArrayList<LiveCourseContentDetailsGetSet> contentDetailsReceiveList;

    /**
     * Scratch values reused across every bind rather than kept per row. total_duration starts at 1
     * and is set to 0 for a row whose duration is "null" or "0"; such a row skips the progress
     * check, so 0 is never used as the divisor.
     */
    private long total_duration = 1;
    private long elapsed_time = 0;
    private int progress_percentage = 0;



    public LiveCourseContentDetailsAdapter(Context context, ArrayList<LiveCourseContentDetailsGetSet> contentDetailsReceiveList) {
        this.context = context;
        this.contentDetailsReceiveList = contentDetailsReceiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_live_couse_content_details_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        LiveCourseContentDetailsGetSet list = contentDetailsReceiveList.get(i);
        // The text "null" stands for no elapsed time and gives 0. Any other text goes to
        // Long.parseLong, which throws NumberFormatException if it is not a whole number.
        if(!list.getEllapsed_time().equals("null")){
            elapsed_time = Long.parseLong(list.getEllapsed_time());
        }else{
            elapsed_time = 0;
        }
        if(!list.getTotal_duration().equals("null") && !list.getTotal_duration().equals("0")){
            total_duration = Long.parseLong(list.getTotal_duration());
        }else{
            total_duration = 0;
        }
        // Only items whose seen status is neither "null" nor "0" are checked. Example: elapsed 594
        // and total 600 give 59400 / 600 = 99, so the item's stored elapsed time becomes "0" and a
        // later click sends "0" instead of 594.
        if(!list.getSeen_status().equals("null") && !list.getSeen_status().equals("0") && total_duration != 0){

            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            if(progress_percentage == 99 || progress_percentage == 100){
                elapsed_time = 0;
                list.setEllapsed_time("0");
            }
        }
        // Even positions get the plain grey border and odd ones the deeper grey, which gives
        // striped rows.
        if(i % 2 == 0) {
            viewHolder.rl_detail_holder.setBackgroundResource(R.drawable.border_grey);
        }else{
            viewHolder.rl_detail_holder.setBackgroundResource(R.drawable.border_grey_with_deep_grey);
        }

        viewHolder.tv_test_name.setText(contentDetailsReceiveList.get(i).getTopic_name());
        viewHolder.tv_date_time.setText(contentDetailsReceiveList.get(i).getDate() +" | "+contentDetailsReceiveList.get(i).getTime());
        // The listener captures the bind-time position i and reads the item from the list again
        // when clicked, so it sees any elapsed-time reset made above.
        viewHolder.btn_view_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {

                    if(contentDetailsReceiveList.get(i).getVdo_url().equals("")){
                        videoComingPopUp();
                    }else {
                        Intent intent = new Intent(context, LiveCourseVideoPlayingActivity.class);
                        Bundle bundle = new Bundle();
                        // Records the clicked row's index in shared static state before the player
                        // starts; it stays there until another click overwrites it.
                        Const.PLAYING_VIDEO_POSITION = i;
                        bundle.putString("video_url", contentDetailsReceiveList.get(i).getVdo_url());
                        bundle.putString("video_id", contentDetailsReceiveList.get(i).getVideo_id());
                        bundle.putString("video_elapsed_time", contentDetailsReceiveList.get(i).getEllapsed_time());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else{
                    showAlertForVideoPlaying();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contentDetailsReceiveList.size();
    }

    /**
     * Looks up the row views once, when the holder is created, so rebinding only sets text and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_test_name, tv_test_total_time, tv_date_time, tv_live_text;
        Button btn_view_class;
        RelativeLayout rl_detail_holder;

        public ViewHolder(@NonNull View item) {
            super(item);

            tv_test_name = (TextView) item.findViewById(R.id.tv_test_name);
            tv_test_total_time = (TextView) item.findViewById(R.id.tv_test_total_time);
            tv_date_time = (TextView) item.findViewById(R.id.tv_date_time);
            btn_view_class = (Button) item.findViewById(R.id.btn_view_class);
            tv_live_text = (TextView) item.findViewById(R.id.tv_live_text);
            rl_detail_holder = (RelativeLayout) item.findViewById(R.id.rl_detail_holder);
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
     * Single-button notice used when a paid item has an empty video URL; OK or a back press
     * dismisses it, since it is cancelable.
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
