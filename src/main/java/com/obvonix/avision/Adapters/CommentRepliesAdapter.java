/*
 * Shows the replies to one discussion comment as a RecyclerView list and ties each row's reply
 * action to an EditText supplied by the hosting screen. Each row shows the replier's name and
 * reply text as HTML, an optional avatar loaded by Picasso, and a relative age built from two
 * timestamps on the model. The age is bucketed into minutes, hours, days or, past 30 days, a
 * formatted date. The adapter reads the list it is given and never changes it, so the caller must
 * notify it after changing that list.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.CommonMethodClass;

import java.util.ArrayList;

public class CommentRepliesAdapter extends RecyclerView.Adapter<CommentRepliesAdapter.CommentRepliesViewHolder> {
    private ArrayList<DiscussCommentReplyModel> replyReceiveList;
    public Context context;
    /**
     * One input field shared by every row: tapping any row's reply label focuses this same field
     * and opens the keyboard rather than creating a per-row input.
     */
    private EditText et_reply_text;

    public CommentRepliesAdapter(Context context, ArrayList<DiscussCommentReplyModel> replyReceiveList,EditText et_reply_text) {
        this.context = context;
        this.replyReceiveList = replyReceiveList;
        this.et_reply_text=et_reply_text;
    }

    @NonNull
    @Override
    public CommentRepliesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.item_of_comment_reply, parent, false);
        return new CommentRepliesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CommentRepliesViewHolder holder, int position) {

        final DiscussCommentReplyModel replyModel = replyReceiveList.get(position);
        holder.tv_user_name.setText(Html.fromHtml(replyModel.getUser_name()));
        // An empty image string skips the Picasso load entirely; a failed load falls back to the
        // placeholder drawable.
        if (!replyModel.getUser_img().equals("")) {
            Picasso.with(context)
                    .load(replyModel.getUser_img()).skipMemoryCache().error(R.drawable.placeholder).into(holder.civ_user_image);
        } else {
            Picasso.with(context).cancelRequest(holder.civ_user_image);
            holder.civ_user_image.setImageResource(R.drawable.placeholder);
        }
        holder.tv_comment_text.setText(Html.fromHtml(replyModel.getReply_text()));


        // The age label is only set when both timestamps are present; otherwise the time text is
        // cleared.
        if (replyModel.getCreated_date() != null && replyModel.getReply_time() != null) {

            String createdDate = replyModel.getCreated_date();

            //getting current time
            String currentTime = replyModel.getReply_time();

            //parse the created date and current time to find the time difference
            long timeDiff = CommonMethodClass.timeCalculation(createdDate, currentTime);
            // The difference is treated as milliseconds and floored to whole minutes; for example
            // 7,500,000 ms gives 125 minutes, which then becomes 2 hours below.
            long minutes = timeDiff / 1000 / 60;
            long hours;
            long days;

            if (minutes < 60) {
                // Zero or one minute uses the singular "min", so a reply under a minute old reads
                // "0 min".
                if (minutes > 1) {
                    holder.tv_comment_time.setText(String.valueOf(minutes) + " mins");
                } else {
                    holder.tv_comment_time.setText(String.valueOf(minutes) + " min");

                }

            } else {

                hours = minutes / 60;
                if (hours < 24) {
                    if (hours > 1) {
                        holder.tv_comment_time.setText(String.valueOf(hours) + " hours");
                    } else {
                        holder.tv_comment_time.setText(String.valueOf(hours) + " hour");
                    }

                } else {
                    // Days are floored from hours, so 47 hours gives 1 day and the singular "day"
                    // label.
                    days = hours / 24;
                    // Beyond 30 days a relative age stops being shown and the created date is
                    // reformatted instead.
                    if (days > 30) {

                        String dateToStr = CommonMethodClass.parseDateToddMMyyyy(replyModel.getCreated_date());

                        holder.tv_comment_time.setText(dateToStr);

                    } else {
                        if (days > 1 && days <= 30) {
                            holder.tv_comment_time.setText(String.valueOf(days) + " days");
                        } else {
                            holder.tv_comment_time.setText(String.valueOf(days) + " day");
                        }
                    }

                }


            }


        } else {
            holder.tv_comment_time.setText("");
        }


        // The listener only moves focus to the shared field; it does not record which reply was
        // tapped.
        holder.tv_rply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethodClass.showSoftKeyboard(et_reply_text, context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return replyReceiveList.size();
    }


    class CommentRepliesViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_user_image;
        TextView tv_user_name, tv_comment_text, tv_comment_time, tv_rply;

        public CommentRepliesViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_rply = itemView.findViewById(R.id.tv_rply);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_text = itemView.findViewById(R.id.tv_comment_text);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            civ_user_image = itemView.findViewById(R.id.civ_user_image);
        }
    }


}
