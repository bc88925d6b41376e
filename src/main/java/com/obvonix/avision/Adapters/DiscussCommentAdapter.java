/*
 * Binds one post's comments into rows showing the author, the comment text rendered from HTML, a
 * relative age label and a reply count, with avatars loaded through Picasso. Row data is read from
 * the shared NewDiscussPostAdapterWithPagination.mPostItems at the post index given to the
 * constructor, while the row count comes from the list passed in, so both must describe the same
 * comments in the same order. timeCalculation turns a comment's stored date and time into elapsed
 * milliseconds, which onBindViewHolder sorts into minutes, hours, days or a plain date. Tapping
 * reply or the reply count opens ReplyDialogActivity with the comment, its label and both indexes.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentRepliesActivity;
import com.obvonix.avision.Activity.ReplyDialogActivity;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.CommonMethodClass;
import com.obvonix.avision.Utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DiscussCommentAdapter extends RecyclerView.Adapter<DiscussCommentAdapter.DiscussCommentViewHolder> {
    private ArrayList<DiscussCommentList> commentReceiveList;
    private ArrayList<DiscussCommentReplyModel> replyReceiveList;

    public Context context;
    public ImageView civ_user_image;

    public TextView tv_rply, tv_comment_time, tv_comment_text, tv_user_name, tv_view_reply;

    public static Dialog dialog;
    public int post_position;


    /**
     * post_position is the index of the parent post in
     * NewDiscussPostAdapterWithPagination.mPostItems and is also passed on to the reply screen;
     * the list given here only decides getItemCount.
     */
    public DiscussCommentAdapter(Context context, ArrayList<DiscussCommentList> commentReceiveList,  int post_position) {
        this.context = context;
        this.commentReceiveList = commentReceiveList;
        this.post_position = post_position;

    }
    @NonNull
    @Override
    public DiscussCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_of_discuss_comment,parent,false);
        DiscussCommentViewHolder viewHolder = new DiscussCommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussCommentViewHolder holder, int position) {

        // Reads from the shared post list rather than commentReceiveList, so position must also be
        // in range for that post's comment list.
        DiscussCommentList list = NewDiscussPostAdapterWithPagination.mPostItems.get(post_position).getCommentList().get(position);

        holder.tv_user_name.setText(Html.fromHtml(list.getUser_name()));

        // Shows how many replies the comment already holds, e.g. three replies gives "3 more
        // reply....", and hides the row when there are none so a recycled row does not keep an old
        // count.
        if(list.getReplyList().size()>0){
            holder.tv_view_reply.setVisibility(View.VISIBLE);
            holder.tv_view_reply.setText(list.getReplyList().size()+" more reply....");

        }else {
            holder.tv_view_reply.setVisibility(View.GONE);
        }
        if(list.getComment_date()!=null && list.getComment_time()!=null){

            long time_difference = timeCalculation(list.getComment_date(),list.getComment_time());
            // Milliseconds become whole minutes by truncation, e.g. 150000 ms gives 2; the 0
            // returned after a failed parse shows as "0 min".
            long differenceInMinutes = (time_difference/1000)/60;


            if (differenceInMinutes < 60){
                // minutes less than 60

                if(differenceInMinutes > 1){
                    holder.tv_comment_time_adapter.setText(String.valueOf(differenceInMinutes)+" mins");
                }
                else {
                    holder.tv_comment_time_adapter.setText(String.valueOf(differenceInMinutes)+" min");
                }

            }
            else{
                // Each coarser unit truncates the one before: 150 minutes gives 2 hours and the
                // label "2 hours", while 90 minutes gives 1 hour and "1 hour".
                long differenceInHours = differenceInMinutes/60;

                if(differenceInHours < 24){
                    // hours less than 24
                    if(differenceInHours > 1){
                        holder.tv_comment_time_adapter.setText(String.valueOf(differenceInHours)+" hours");
                    }
                    else {
                        holder.tv_comment_time_adapter.setText(String.valueOf(differenceInHours)+" hour");
                    }
                }
                else {

                    // Reached only with at least 24 hours, so days is at least 1: 47 hours gives
                    // "1 day", 72 hours gives "3 days", and 31 days or more falls to the formatted
                    // date.
                    long differenceInDays = differenceInHours/24;

                    if(differenceInDays > 30){
                        // older than 30 days: show the date itself
                        String dt = CommonMethodClass.parseDateToddMMyyyy(list.getComment_date());
                        holder.tv_comment_time_adapter.setText(dt);

                    }
                    else if(differenceInDays > 1 && differenceInDays <= 30){
                        holder.tv_comment_time_adapter.setText(String.valueOf(differenceInDays)+" days");

                    }else {
                        holder.tv_comment_time_adapter.setText(String.valueOf(differenceInDays)+" day");

                    }


                }
            }

        }

        // An empty image address skips the load; skipMemoryCache keeps the image out of Picasso's
        // memory cache, and a failed load shows the placeholder drawable.
        if(!list.getUser_img().equals("")){
            Picasso.with(context)
                    .load(list.getUser_img())
                    .skipMemoryCache()
                    .error(R.drawable.placeholder)
                    .into(holder.civ_user_image);
        } else {
            Picasso.with(context).cancelRequest(holder.civ_user_image);
            holder.civ_user_image.setImageResource(R.drawable.placeholder);
        }

        holder.tv_comment_text.setText(Html.fromHtml(list.getComment()));
        // The comment's text opens the comment on its own page.
        holder.tv_comment_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentRepliesActivity.class);
                intent.putExtra("comment_details", list);
                context.startActivity(intent);
            }
        });


        holder.tv_rply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "doubts" in the shared Const.COMMENT_SCREEN before the activity is
                // started, so the value is in place when ReplyDialogActivity is created.
                Const.COMMENT_SCREEN="doubts";
                Intent intent = new Intent(context, ReplyDialogActivity.class);
                Bundle bundle = new Bundle();

                // The comment travels by Java serialization, together with the age label as
                // currently displayed and both indexes, which address the comment in mPostItems
                // the same way onBindViewHolder does.
                bundle.putSerializable("comment_details",list);

                bundle.putString("comment_time",holder.tv_comment_time_adapter.getText().toString());
                bundle.putInt("post_position",post_position);
                bundle.putInt("comment_position",position);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        holder.tv_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Delegates to the reply link's listener, so both controls open the same screen
               // with the same extras.
               holder.tv_rply.performClick();
            }
        });


    }

    @Override
    public int getItemCount() {
        return commentReceiveList.size();
    }

    /**
     * Joins the date and time as "yyyy-MM-dd HH:mm:ss", formats the current moment with the same
     * pattern and parses both back, which drops milliseconds so both sides have whole-second
     * precision. Returns the absolute gap in milliseconds, so a time in the future counts like one
     * in the past; if either string fails to parse it shows a toast and returns 0.
     */
    private long timeCalculation(String date,String time){


        String  str_date=date+" "+time;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        //****** current date  **********
        String currentdate = formatter.format(Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00")).getTime());



        Date CurrentDate = null;
        Date FinalDate = null;

        try {
            CurrentDate = formatter.parse(currentdate);
            FinalDate = formatter.parse(str_date);

        }
        catch (Exception e){
            Toast.makeText(context, "Unable to find difference", Toast.LENGTH_SHORT).show();
            return 0;
        }


        long diff = CurrentDate.getTime() - FinalDate.getTime();


        long timeInMilliseconds = Math.abs(diff);

        return timeInMilliseconds;

    }



    /**
     * Looks up the row's views once per inflated layout; the R.id.tv_comment_time view is held as
     * tv_comment_time_adapter.
     */
    class DiscussCommentViewHolder extends RecyclerView.ViewHolder{
        TextView tv_rply, tv_comment_time_adapter, tv_comment_text;
        TextView tv_user_name;
        ImageView civ_user_image;
        TextView tv_view_reply;

        public DiscussCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rply = itemView.findViewById(R.id.tv_rply);
            tv_comment_time_adapter = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_text = itemView.findViewById(R.id.tv_comment_text);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            civ_user_image = itemView.findViewById(R.id.civ_user_image);
            tv_view_reply = itemView.findViewById(R.id.tv_view_reply);
        }
    }
}
