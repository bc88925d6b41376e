/*
 * Shows the comments of one discussion post, read from the static list
 * CommentDialogActivity.commentLists. Each row shows the user name and comment rendered from HTML,
 * an avatar, a reply count and a relative time label. Both the reply and view-replies controls
 * open ReplyDialogActivity with a bundle carrying the comment, its shown time label, post_id,
 * post_position and the row's position. The time label comes from timeCalculation, which measures
 * the gap between today and the comment date in whole days. Binding then turns that gap into
 * minutes, hours, days or, beyond thirty days, a formatted date.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentDialogActivity;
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

public class CommentDialogAdapter extends RecyclerView.Adapter<CommentDialogAdapter.CommentViewHolder> {

    /**
     * Set from outside and forwarded as post_position in the reply bundle; it stays 0 unless a
     * caller assigns it.
     */
    public int post_position;
    public ImageView civ_user_image;
    public TextView tv_user_name, tv_comment_text, tv_comment_time, tv_rply, tv_view_reply;
    public Context context;
    public static Dialog dialog;
    private ArrayList<DiscussCommentList> commentReceiveList;
    private ArrayList<DiscussCommentReplyModel> replyReceiveList;
    private String post_id;

    public CommentDialogAdapter(Context context, String post_id) {
        this.context = context;
        this.post_id = post_id;
        // Holds the same list object as CommentDialogActivity, so additions made there show up
        // here once the adapter is notified.
        commentReceiveList = CommentDialogActivity.commentLists;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_of_discuss_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {

        final DiscussCommentList list = commentReceiveList.get(position);
        holder.tv_user_name.setText(Html.fromHtml(list.getUser_name()));
        // Null and empty reply lists both hide the link; three replies, for example, show "3 more
        // reply....".
        if (list.getReplyList() != null && list.getReplyList().size() > 0) {
            holder.tv_view_reply.setVisibility(View.VISIBLE);
            holder.tv_view_reply.setText(list.getReplyList().size() + " more reply....");
        } else {
            holder.tv_view_reply.setVisibility(View.GONE);
        }
        // The avatar is loaded only for a non-empty URL, and the placeholder drawable replaces it
        // if loading fails; getUser_img must not return null.
        if (!list.getUser_img().equals(""))
            Picasso.with(context).load(list.getUser_img()).skipMemoryCache().error(R.drawable.placeholder).into(holder.civ_user_image);
        else {
            Picasso.with(context).cancelRequest(holder.civ_user_image);
            holder.civ_user_image.setImageResource(R.drawable.placeholder);
        }
        holder.tv_comment_text.setText(Html.fromHtml((list.getComment())));
        holder.tv_rply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.COMMENT_SCREEN = "discuss";
                Intent i = new Intent(context, ReplyDialogActivity.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("comment_details", list);
                // The time text is read from the row at click time, so the reply screen receives
                // whatever label the row is displaying.
                bundle.putString("comment_time", holder.tv_comment_time_adapter.getText().toString());
                bundle.putString("post_id", post_id);
                bundle.putInt("post_position", post_position);
                bundle.putInt("comment_position", position);
                i.putExtras(bundle);
                context.startActivity(i);

            }
        });
        holder.tv_view_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the reply link so both controls share one launch path and one
                // bundle.
                holder.tv_rply.performClick();
            }
        });

        //---------------------------Time Calculation------------------------------------
        if (list.getComment_date() != null) {

            // Both dates are cut to yyyy-MM-dd, so the gap is normally 0 or whole days: a comment
            // dated two days ago gives 172800000 ms, 2880 min, 48 hours and then "2 days", while
            // one from today gives "0 min".
            long timeInMillSecond = timeCalculation(list.getComment_date());
            long timeInSecond = timeInMillSecond / 1000;
            long timeInMinute = timeInSecond / 60;
            if (timeInMinute < 60) {
                if (timeInMinute > 1) {
                    holder.tv_comment_time_adapter.setText(String.valueOf(timeInMinute) + " mins");
                } else {
                    holder.tv_comment_time_adapter.setText(String.valueOf(timeInMinute) + " min");
                }
            } else {
                long timeInHour = timeInMinute / 60;
                if (timeInHour < 24) {
                    if (timeInHour > 1) {
                        holder.tv_comment_time_adapter.setText(String.valueOf(timeInHour) + " hours");
                    } else {
                        holder.tv_comment_time_adapter.setText(String.valueOf(timeInHour) + " hour");
                    }
                } else {
                    long timeInDay = timeInHour / 24;
                    // More than 30 days shows the comment's own date as returned by
                    // CommonMethodClass.parseDateToddMMyyyy; 2 to 30 days are counted, and exactly
                    // 1 day prints "1 day".
                    if (timeInDay > 30) {
                        String realDate = CommonMethodClass.parseDateToddMMyyyy(list.getComment_date());
                        holder.tv_comment_time_adapter.setText(realDate);
                    } else {
                        if (timeInDay > 1 && timeInDay <= 30) {
                            holder.tv_comment_time_adapter.setText(String.valueOf(timeInDay) + " days");
                        } else {
                            holder.tv_comment_time_adapter.setText(String.valueOf(timeInDay) + " day");
                        }
                    }
                }
            }
        } else {
            holder.tv_comment_time_adapter.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return commentReceiveList.size();
    }

    /**
     * Returns the absolute difference in milliseconds between today and the given date, so future
     * dates count the same as past ones.
     */
    private long timeCalculation(String date) {
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
        sm.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        // Today's date is taken in the fixed GMT+1:00 zone, formatted to text and parsed back with
        // the same pattern, which drops the time of day.
        String strDate = sm.format(Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00")).getTime());
        Date d1;
        long diff = 0;

        try {
            d1 = sm.parse(strDate);
            // DateFormat.parse reads from the start of the string, so a value with a trailing time
            // of day still parses to its date alone; text not starting with yyyy-MM-dd throws, and
            // the method then returns 0, shown as "0 min".
            Date d2 = sm.parse(date);
            diff = Math.abs(d1.getTime() - d2.getTime());
            return diff;
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Looks up the row's name, text, time, reply and avatar views once per inflated row.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_comment_text, tv_comment_time_adapter, tv_rply, tv_view_reply;
        ImageView civ_user_image;

        public CommentViewHolder(View itemView) {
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
