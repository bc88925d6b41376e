/*
 * Drives a paged RecyclerView of discussion posts that mixes post rows with one spinner row at the
 * end while more data loads. Each post row is a plain text post, a file or image attachment, or a
 * multiple-choice question, chosen by which fields of DiscussPostInfoSetGet are set. The row's
 * click handlers do several things: change the shared post list in place for likes and answers,
 * send like and delete requests through the app's Volley queue, open the edit, comment, share and
 * file viewers, and preview the image full screen. All rows and all adapter instances read and
 * write the one static mPostItems list. Paging callers must call addLoading, then removeLoading,
 * then addItems, in that order, for the spinner row to stay last.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentActivity;
import com.obvonix.avision.Activity.NewDiscussMCQPostActivity;
import com.obvonix.avision.Activity.NewDiscussPostActivity;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.DiscussMcqAnswerOptionList;
import com.obvonix.avision.Pojo.DiscussMcqQuestionList;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.pagination_listener_discuss.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows all extend BaseViewHolder, so binding is handed to each holder's onBind. Row
 * type depends only on isLoaderVisible and the row position, not on the item's contents.
 */
public class NewDiscussPostAdapterWithPagination extends RecyclerView.Adapter<BaseViewHolder>  {
    private Context context;
    /**
     * Filled from the "ActivityPREF" preferences each time the three-dots menu opens, then
     * compared with the post owner's id to allow or refuse edit and delete.
     */
    private String userId="";
    /**
     * Hold the ans_status of each option in the row being bound. They are adapter fields shared by
     * every row and are overwritten on each bind, so they are only meaningful inside the bind that
     * wrote them.
     */
    private String answer1,answer2,answer3,answer4,answer5;
    /**
     * Static, so every adapter instance and every holder works on the same list. The constructor
     * stores the caller's list reference, so addItems, addLoading, removeLoading, clear and the
     * delete callback all change the caller's list too.
     */
    public static List<DiscussPostInfoSetGet> mPostItems;
    private NewDiscussFragmentWithPagination newDiscussFragment;
    /**
     * True from addLoading until removeLoading. While true, getItemViewType treats the last
     * element as the spinner placeholder rather than a post.
     */
    private boolean isLoaderVisible = false;
    /**
     * Created once per adapter from the constructor's context and reused by every like request,
     * which configure and hide it.
     */
    private ProgressDialog progressDialogForLike;
    /**
     * View type numbers returned by getItemViewType and switched on in onCreateViewHolder; 0 is
     * the spinner row and 1 is a post row.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * Overwritten by every timeCalculation call with the current time formatted as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private String current_date;

    /**
     * The list passed here becomes the static mPostItems and replaces whatever an earlier adapter
     * had stored there. The context is used for inflating dialogs, loading resources, starting
     * activities and getting the request queue.
     */
    public NewDiscussPostAdapterWithPagination(List<DiscussPostInfoSetGet> mPostList, Context context, NewDiscussFragmentWithPagination newDiscussFragment) {
        this.mPostItems = mPostList;
        this.context = context;
        this.newDiscussFragment = newDiscussFragment;
        progressDialogForLike = new ProgressDialog(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the two view types to their layouts. Any other type returns null, which cannot
        // happen while getItemViewType only yields 0 or 1.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_section_item_view, parent, false));
            case VIEW_TYPE_LOADING:
                return new NewDiscussPostAdapterWithPagination.ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_for_pagination, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder looks up its own item in mPostItems by this position. For the spinner row,
        // the ProgressHolder does not override onBind, so only the base behaviour runs.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example: with the loader on and 11 elements, position 10 gets VIEW_TYPE_LOADING and
            // positions 0 to 9 get VIEW_TYPE_NORMAL.
            return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing rather than failing.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends to the end of the shared list and rebinds every row. If the spinner placeholder is
     * still last, the new posts land after it, so removeLoading has to run first.
     */
    public void addItems(List<DiscussPostInfoSetGet> postItems) {
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        mPostItems.add(new DiscussPostInfoSetGet());
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Always drops the last element, whatever it is. On an empty list the position is -1 and
     * List.get throws IndexOutOfBoundsException, so this must only follow a matching addLoading.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = mPostItems.size() - 1;
        DiscussPostInfoSetGet item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the shared static list itself, which also clears the caller's list, and redraws.
     */
    public void clear() {
        mPostItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Package-visible lookup used by removeLoading; it throws for positions outside 0 to size-1.
     */
    DiscussPostInfoSetGet getItem(int position) {
        return mPostItems.get(position);
    }


    // For Like
    private void likeApiCall(String post_id) {
        // The dialog is set up here and hidden in every response, parse-failure and error branch
        // below.
        progressDialogForLike.setMessage("Loading....");
        progressDialogForLike.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialogForLike.setCancelable(false);

        // Sends a form POST with user_id and post_id. The like icon and count are already changed
        // locally by the click handler before this is queued.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_LIKE_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The status code and message are read from the response but do not
                            // affect the UI. A body that is not JSON, or lacks these keys, lands
                            // in the JSONException branch and is only logged.
                            final String status_code = obj.getString("status_code");
                            final String message = obj.getString("message");

                            progressDialogForLike.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialogForLike.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only hides the dialog; the local like state set by the
                        // click handler stays as it is.
                        progressDialogForLike.hide();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a missing user_id preference makes put throw
                // NullPointerException.
                Map<String, String> params = new Hashtable<String, String>();

                SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("user_id", null);

                params.put("user_id", user_id);
                params.put("post_id", post_id);
                return params;
            }
        };

        // Fixed policy: each attempt gets a 50000 ms timeout, the retry count is reported as
        // 50000, and retry rethrows the error, so a failed attempt is not repeated.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Requests go onto the app's single shared queue from AppWebService, and responses come
        // back on the main thread.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);

    }


    /**
     * Converts a "yyyy-MM-dd" string to "dd/MM/yyyy". It returns null if parsing fails, because
     * str stays null after the caught ParseException.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // DateFormat.parse(String) reads from the start and ignores any text after the date,
            // so a value that also carries a time still converts.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    // Milliseconds between now and the post's date and time
    private long timeCalculation(String mPostDate, String mPostTime) {

        long diffInMin = 0L;
        // The date and time are joined with one space so the whole value matches the "yyyy-MM-dd
        // HH:mm:ss" pattern used below.
        String postDateTime=mPostDate+" "+mPostTime;

        @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        s.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        // The current instant is turned into text with the same formatter, then parsed back, so
        // both sides share the pattern and the GMT+1 zone of s; the round trip also drops
        // milliseconds.
        current_date = s.format(cal.getTime());
        try {
            Date date1 = s.parse(current_date);
            Date date2 = s.parse(postDateTime);
            // abs makes the result positive even when the post time is later than now, so the row
            // shows an elapsed-looking value in that case as well.
            diffInMin = Math.abs(date1.getTime() - date2.getTime());
        } catch (Exception unused) {
            // Any parse failure, including a null posting time, shows a short toast
            // and returns 0, so the row reads "0 min".
            Toast.makeText(context, "Unable to find difference", Toast.LENGTH_SHORT).show();
        }
        return diffInMin;
    }


    /**
     * Holds the views of one post row, found once when the row is created. Because rows are
     * recycled, onBind rewrites text, visibility, colours and every click listener on each bind.
     */
    public class ViewHolder  extends BaseViewHolder {

        private TextView tv_three_dots,tv_user_name,tv_post_timing,tv_section_name,tv_like_count,tv_comment_count,tv_share_count;
        private ImageView civ_user_image;
        private RelativeLayout rl_attachment;
        private ImageView iv_post_image;
        private TextView tv_post_text,tv_place_of_file;
        private ImageView iv_file_icon;
        private TextView tv_first_letter;
        private RelativeLayout rl_mcq_section,rl_first_option,rl_second_option,rl_third_option,rl_fourth_option,rl_fifth_option;
        private TextView et_answer_option1,et_answer_option2, et_answer_option3,et_answer_option4,et_answer_option5;
        private LinearLayout ll_for_like,ll_for_comment,ll_for_share;
        private ImageView iv_like;
        private TextView tv_like;


        /**
         * All lookups run once per created row; the ids must exist in discuss_section_item_view or
         * the fields stay null.
         */
        ViewHolder(View itemView) {
            super(itemView);

            tv_three_dots=itemView.findViewById(R.id.tv_three_dots);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            tv_post_timing=itemView.findViewById(R.id.tv_post_timing);
            tv_section_name=itemView.findViewById(R.id.tv_section_name);
            tv_like_count=itemView.findViewById(R.id.tv_like_count);
            tv_comment_count=itemView.findViewById(R.id.tv_comment_count);
            tv_share_count=itemView.findViewById(R.id.tv_share_count);
            civ_user_image=itemView.findViewById(R.id.civ_user_image);
            rl_attachment=itemView.findViewById(R.id.rl_attachment);
            iv_post_image=itemView.findViewById(R.id.iv_post_image);
            tv_post_text=itemView.findViewById(R.id.tv_post_text);
            tv_place_of_file=itemView.findViewById(R.id.tv_place_of_file);
            iv_file_icon=itemView.findViewById(R.id.iv_file_icon);
            tv_first_letter=itemView.findViewById(R.id.tv_first_letter);;
            rl_mcq_section=itemView.findViewById(R.id.rl_mcq_section);
            rl_first_option=itemView.findViewById(R.id.rl_first_option);
            rl_second_option=itemView.findViewById(R.id.rl_second_option);
            rl_third_option=itemView.findViewById(R.id.rl_third_option);
            rl_fourth_option=itemView.findViewById(R.id.rl_fourth_option);
            rl_fifth_option=itemView.findViewById(R.id.rl_fifth_option);
            et_answer_option1=itemView.findViewById(R.id.et_answer_option1);
            et_answer_option2=itemView.findViewById(R.id.et_answer_option2);
            et_answer_option3=itemView.findViewById(R.id.et_answer_option3);
            et_answer_option4=itemView.findViewById(R.id.et_answer_option4);
            et_answer_option5=itemView.findViewById(R.id.et_answer_option5);
            ll_for_like=itemView.findViewById(R.id.ll_for_like);
            iv_like=itemView.findViewById(R.id.iv_like);
            tv_like=itemView.findViewById(R.id.tv_like);
            ll_for_comment=itemView.findViewById(R.id.ll_for_comment);
            ll_for_share=itemView.findViewById(R.id.ll_for_share);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // The bound post is captured as final by the comment, like, share and file listeners.
            // The option and menu listeners instead reread the list at getAdapterPosition when
            // clicked.
            final DiscussPostInfoSetGet list =mPostItems.get(position);

            // Chooses singular or plural: "5" gives "5 Comments", while "1" and "0" give "1
            // Comment" and "0 Comment". parseInt throws NumberFormatException on non-numeric text.
            if (list.getPost_comment_count()!=null){
                if (Integer.parseInt(list.getPost_comment_count())>1){
                    tv_comment_count.setText(list.getPost_comment_count() + " Comments");
                }else {
                    tv_comment_count.setText(list.getPost_comment_count() + " Comment");
                }}

            // Unlike the comment count, the like count is parsed without a null check, and
            // parseInt throws NumberFormatException on null or non-numeric values. The plural is
            // chosen the same way: "2" gives "2 Likes".
            if (Integer.parseInt(list.getLike_count())>1){
                tv_like_count.setText(list.getLike_count()+" Likes");
            }else{
                tv_like_count.setText(list.getLike_count()+" Like");
            }

            // Only the exact string "1" counts as liked; any other value shows the disabled icon
            // and black label.
            if (list.getLike_status().equals("1")) {
                iv_like.setImageResource(R.drawable.ic_like_enable);
                tv_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                iv_like.setImageResource(R.drawable.ic_like_disable);
                tv_like.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            }

            // Integer division turns milliseconds into whole minutes, then hours, then days, and
            // each unit is truncated. For example, 90000000 ms gives 1500 min, then 25 hours, then
            // 1 day, which shows "1 day". When post_date is null the recycled view keeps its
            // previous timing text.
            if(list.getPost_date()!=null){
                long diffInminutes= NewDiscussPostAdapterWithPagination.this.timeCalculation(list.getPost_date(),list.getPosting_time()) / 1000 / 60;
                //Check if time is less than 60 minutes
                if (diffInminutes < 60) {

                    // Below one hour: 45 shows "45 mins", while 1 and 0 both use "min".
                    if (diffInminutes > 1) {
                        tv_post_timing.setText(String.valueOf(diffInminutes) + " mins");
                    }
                    else{
                        tv_post_timing.setText(String.valueOf(diffInminutes) + " min");
                    }
                } else {
                    // Reached at 60 minutes or more; for example, 61 minutes truncates to 1 hour
                    // and shows "1 hour".
                    long diffInHours = diffInminutes / 60;

                    //Check if time is less than 24 hours and at least 60 minutes
                    if (diffInHours < 24) {
                        if (diffInHours > 1) {

                            tv_post_timing.setText(String.valueOf(diffInHours) + " hours");
                        } else {
                            tv_post_timing.setText(String.valueOf(diffInHours) + " hour");
                        }
                    } else {

                        // From 24 hours on: more than 30 days shows the calendar date from
                        // parseDateToddMMyyyy, 2 to 30 days shows "N days", and exactly 1 shows "1
                        // day".
                        long diffInDays = diffInHours / 24;

                        //Check if time is more than 30 days
                        if (diffInDays > 30) {
                            String postTime= parseDateToddMMyyyy(list.getPost_date());
                            tv_post_timing.setText(postTime);

                        }
                        else if (diffInDays > 1 && diffInDays<=30) {
                            tv_post_timing.setText(String.valueOf(diffInDays) + " days");

                        } else {
                            tv_post_timing.setText(String.valueOf(diffInDays) + " day");
                        }
                    }
                }
            }


            // The user name goes through Html.fromHtml, so markup and entities in it are rendered
            // rather than shown literally.
            tv_user_name.setText(Html.fromHtml(list.getUser_name()));

            // The profile image view is always shown and the first-letter view hidden. Picasso
            // loads the picture asynchronously and falls back to icon_profile on error.
            civ_user_image.setVisibility(View.VISIBLE);
            tv_first_letter.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(list.getUser_profile_img())
                    .error(R.drawable.icon_profile)
                    .into(civ_user_image);


            // Written only when non-null, so otherwise the recycled row keeps its earlier section
            // text.
            if (list.getSection_name()!=null){
                tv_section_name.setText(Html.fromHtml(list.getSection_name()));
            }

            // Any post with a non-empty question list is drawn as a multiple-choice post, and only
            // the first question is used. Its option list must be non-null, or size() throws.
            if (list.getQuestionList()!=null && list.getQuestionList().size()>0){
                int answer_option_size=list.getQuestionList().get(0).getAnswerOptionList().size();

                tv_post_text.setVisibility(View.VISIBLE);
                tv_post_text.setText(list.getQuestionList().get(0).getQuestion());
                // All five option rows are hidden first so a recycled row cannot show options left
                // from another post. The loop then shows one row per option, up to five, and
                // options past the fifth are never shown.
                if (answer_option_size>0){
                    rl_mcq_section.setVisibility(View.VISIBLE);
                    iv_post_image.setVisibility(View.GONE);
                    rl_attachment.setVisibility(View.GONE);
                    rl_first_option.setVisibility(View.GONE);
                    rl_second_option.setVisibility(View.GONE);
                    rl_third_option.setVisibility(View.GONE);
                    rl_fourth_option.setVisibility(View.GONE);
                    rl_fifth_option.setVisibility(View.GONE);
                    // A row recycled from another post also drops the colours painted for that
                    // post; a row bound again to the same post keeps the ones a tap painted.
                    if (itemView.getTag() != list) {
                        rl_first_option.setBackgroundResource(0);
                        rl_second_option.setBackgroundResource(0);
                        rl_third_option.setBackgroundResource(0);
                        rl_fourth_option.setBackgroundResource(0);
                        rl_fifth_option.setBackgroundResource(0);
                    }
                    itemView.setTag(list);

                    for (int i=0;i<answer_option_size;i++){
                        if (i==0){
                            rl_first_option.setVisibility(View.VISIBLE);
                            et_answer_option1.setText(list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                            answer1=list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                            // user_answered "0" greys out the row. Otherwise only options whose
                            // ans_status is "1" get answeredColor, and other rows keep the
                            // background already painted for this post. user_answered and
                            // ans_status must be non-null, or equals throws.
                            if (list.getQuestionList().get(0).getUser_answered().equals("0")){
                                rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.md_grey_400));
                            }else {
                                if (answer1.equals("1")){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }
                        if (i==1){
                            rl_second_option.setVisibility(View.VISIBLE);
                            et_answer_option2.setText(list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                            answer2=list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                            if (list.getQuestionList().get(0).getUser_answered().equals("0")){
                                rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.md_grey_400));
                            }else {
                                if (answer2.equals("1")){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }
                        if (i==2){
                            rl_third_option.setVisibility(View.VISIBLE);
                            et_answer_option3.setText(list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                            answer3=list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                            if (list.getQuestionList().get(0).getUser_answered().equals("0")){
                                rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.md_grey_400));
                            }else {
                                if (answer3.equals("1")){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }
                        if (i==3){
                            rl_fourth_option.setVisibility(View.VISIBLE);
                            et_answer_option4.setText(list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                            answer4=list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                            if (list.getQuestionList().get(0).getUser_answered().equals("0")){
                                rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.md_grey_400));
                            }else {
                                if (answer4.equals("1")){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }
                        if (i==4){
                            rl_fifth_option.setVisibility(View.VISIBLE);
                            et_answer_option5.setText(list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                            answer5=list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                            if (list.getQuestionList().get(0).getUser_answered().equals("0")){
                                rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.md_grey_400));
                            }else {
                                if (answer5.equals("1")){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }


                    }
                }else{
                    // With no options, the question text still shows but the option block is
                    // hidden.
                    rl_mcq_section.setVisibility(View.GONE);
                }

            }else{
                //Text post
                if (list.getAttachement()==null && list.getText()!=null){
                    // Text-only post: the text is shown and the image, file and MCQ views are
                    // hidden.
                    tv_post_text.setText(list.getText());
                    tv_post_text.setVisibility(View.VISIBLE);
                    iv_post_image.setVisibility(View.GONE);
                    rl_attachment.setVisibility(View.GONE);
                    rl_mcq_section.setVisibility(View.GONE);

                    //Attachment Post
                }else if (list.getAttachement()!=null && list.getText()==null){
                    // Attachment-only post. The display is chosen by substring with the first
                    // match winning: "pdf", then "doc", then image extensions. For example,
                    // "notes.docx" matches "doc" and gets the doc icon. A value that matches none
                    // leaves the image and file views as the recycled row had them.
                    rl_mcq_section.setVisibility(View.GONE);
                    tv_post_text.setVisibility(View.GONE);
                    if (list.getAttachement().contains("pdf")){
                        iv_post_image.setVisibility(View.GONE);
                        rl_attachment.setVisibility(View.VISIBLE);
                        tv_place_of_file.setText(list.getAttachement());
                        iv_file_icon.setImageResource(R.drawable.ic_pdf_new);
                    }else if (list.getAttachement().contains("doc")){
                        iv_post_image.setVisibility(View.GONE);
                        rl_attachment.setVisibility(View.VISIBLE);
                        tv_place_of_file.setText(list.getAttachement());
                        iv_file_icon.setImageResource(R.drawable.doc_icon_image);
                    }else if (list.getAttachement().contains("jpeg") || list.getAttachement().contains("jpg") || list.getAttachement().contains("png")){
                        iv_post_image.setVisibility(View.VISIBLE);
                        rl_attachment.setVisibility(View.GONE);
                        // Image attachments skip Picasso's memory cache and show placeholder_exam
                        // both while loading and on failure.
                        Picasso.with(context)
                                .load(list.getAttachement())
                                .skipMemoryCache()
                                .placeholder(R.drawable.placeholder_exam)
                                .error(R.drawable.placeholder_exam)
                                .into(iv_post_image);
                    }

                    //Both Text post and Attachment Post
                }else if (list.getAttachement()!=null && list.getText()!=null){
                    // Text plus attachment: same substring checks as the attachment-only case,
                    // with the text shown above. A post with neither text nor attachment falls
                    // through every branch and changes nothing here.
                    rl_mcq_section.setVisibility(View.GONE);
                    tv_post_text.setVisibility(View.VISIBLE);
                    tv_post_text.setText(list.getText());
                    if (list.getAttachement().contains("pdf")){
                        iv_post_image.setVisibility(View.GONE);
                        rl_attachment.setVisibility(View.VISIBLE);
                        tv_place_of_file.setText(list.getAttachement());
                        iv_file_icon.setImageResource(R.drawable.ic_pdf_new);
                    }else if (list.getAttachement().contains("doc")){
                        iv_post_image.setVisibility(View.GONE);
                        rl_attachment.setVisibility(View.VISIBLE);
                        tv_place_of_file.setText(list.getAttachement());
                        iv_file_icon.setImageResource(R.drawable.doc_icon_image);
                    }else if (list.getAttachement().contains("jpeg") || list.getAttachement().contains("jpg") || list.getAttachement().contains("png")){
                        iv_post_image.setVisibility(View.VISIBLE);
                        rl_attachment.setVisibility(View.GONE);
                        Picasso.with(context)
                                .load(list.getAttachement())
                                .skipMemoryCache()
                                .placeholder(R.drawable.placeholder_exam)
                                .error(R.drawable.placeholder_exam)
                                .into(iv_post_image);
                    }

                }
            }

            //For Three Dots button
            tv_three_dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on every tap. userId is reread from preferences at tap
                    // time so the ownership check uses the current login.
                    PopupMenu popup = new PopupMenu(context, tv_three_dots);
                    popup.inflate(R.menu.discuss_menu_for_all_post);

                    SharedPreferences sharedPreference_student = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                    userId = sharedPreference_student.getString("user_id", null);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.delete_post:
                                    // The position is looked up at click time rather than taken
                                    // from the bind, so the post acted on is the one now at this
                                    // row.
                                    int i = getAdapterPosition();
                                    final String post_id = mPostItems.get(i).getPost_id();
                                    final String post_type_status = mPostItems.get(i).getPost_type_status();

                                    // Only the post's owner may delete; if no user_id is stored,
                                    // userId is null, equals is false and the toast is shown.
                                    if (mPostItems.get(i).getPost_user_id().equals(userId)) {
                                        // Sends the delete request. The row is removed only when
                                        // the server replies with parseable JSON.
                                        NewDiscussPostAdapterWithPagination.this.deletePostApiCall(post_id, post_type_status);
                                    } else {
                                        Toast.makeText(FacebookSdk.getApplicationContext(), "You cannot delete other user's post", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                case R.id.edit_post:
                                    i = getAdapterPosition();

                                    // Set before the ownership check, so the global flag is "1"
                                    // even when the edit is then refused.
                                    Const.FROM_EDIT_POST="1";

                                    if (mPostItems.get(i).getPost_user_id().equals(userId)) {
                                        // post_type_status "2" opens the MCQ editor with the first
                                        // question's text and its option list passed as a
                                        // Serializable. Every other type opens the text and
                                        // attachment editor with the text, section and attachment
                                        // values.
                                        if(mPostItems.get(i).getPost_type_status().equals("2")){
                                            ArrayList<DiscussMcqAnswerOptionList> answerList=new ArrayList<>();
                                            String McqPostId = mPostItems.get(i).getPost_id();
                                            String postText = mPostItems.get(i).getQuestionList().get(0).getQuestion();
                                            answerList = mPostItems.get(i).getQuestionList().get(0).getAnswerOptionList();
                                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussMCQPostActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The edit is then sent as an MCQ, whatever kind of
                                            // post was written last.
                                            Const.FROM_SCREEN = "MCQ Post";
                                            bundle.putString("post_id", McqPostId);
                                            bundle.putString("post_text", postText);
                                            bundle.putSerializable("answerList",  answerList);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);


                                        }else{

                                            String edit_post_id=mPostItems.get(i).getPost_id();
                                            String username=mPostItems.get(i).getUser_name();
                                            String postText=mPostItems.get(i).getText();
                                            String section=mPostItems.get(i).getSection_name();
                                            String attachment=mPostItems.get(i).getAttachement();

                                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussPostActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("post_id", edit_post_id);
                                            bundle.putString("post_text", postText);
                                            bundle.putString("post_section_name", section);
                                            bundle.putString("post_attachment", attachment);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);}

                                    } else {
                                        Toast.makeText(FacebookSdk.getApplicationContext(), "You cannot edit other user's post", Toast.LENGTH_LONG).show();
                                    }

                                    return true;


                                // Menu items other than delete and edit fall through to return
                                // false, so the popup treats them as not handled.
                                default:

                            }


                            return false;
                        }
                    });
                    popup.show();

                }
            });


            //For file view button
            rl_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The attachment string is parsed as a URI and handed to any app that handles
                    // ACTION_VIEW; with no matching app, startActivity throws
                    // ActivityNotFoundException.
                    String file1 = list.getAttachement();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(file1));
                    context.startActivity(browserIntent);
                }
            });

            //For Option 1
            rl_first_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the question answered in the model only, since no request is sent. It
                    // then paints every option whose ans_status is "1" with answeredColor. If the
                    // correct option is not this one, this first row is painted wrongAnswerCode.
                    // For example, with the correct answer at index 2, the third row turns
                    // answeredColor and the first turns wrongAnswerCode. Indices of 4 and above
                    // all map to the fifth row.
                    int pos = getAdapterPosition();

                    if (mPostItems.get(pos).getQuestionList() != null && mPostItems.get(pos).getQuestionList().size() > 0) {

                        mPostItems.get(pos).getQuestionList().get(0).setUser_answered("1");
                        int answer_list_size=mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().size();
                        for (int i=0;i<answer_list_size;i++){
                            if(mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status().equals("1")){
                                if (i==0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                };
                                if (i==1){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==2){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==3){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i>=4){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                            }
                        }

                        // The rebind runs onBind with user_answered now "1". It repaints only the
                        // correct options, so the wrongAnswerCode set here stays on the view it
                        // was painted on.
                        notifyDataSetChanged();
                    }
                }
            });

            //Set Option1 on click of option text
            et_answer_option1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the option text run the row's handler, so both areas behave the
                    // same.
                    rl_first_option.performClick();
                }
            });

            //For Option 2
            rl_second_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same scheme as option one, with the second row painted wrongAnswerCode
                    // whenever a different option has ans_status "1".
                    int pos = getAdapterPosition();

                    if (mPostItems.get(pos).getQuestionList() != null && mPostItems.get(pos).getQuestionList().size() > 0) {

                        mPostItems.get(pos).getQuestionList().get(0).setUser_answered("1");
                        int answer_list_size=mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().size();
                        for (int i=0;i<answer_list_size;i++){
                            if(mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status().equals("1")){
                                if (i==0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==1){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                };
                                if (i==2){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==3){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i>=4){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                            }
                        }

                        notifyDataSetChanged();
                    }
                }
            });

            //set option2 on click of option text
            et_answer_option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards taps on the second option's text to its row handler.
                    rl_second_option.performClick();
                }
            });

            //For Option 3
            rl_third_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same scheme, with the third row as the wrong choice unless index 2 is the
                    // correct option.
                    int pos = getAdapterPosition();

                    if (mPostItems.get(pos).getQuestionList() != null && mPostItems.get(pos).getQuestionList().size() > 0) {

                        mPostItems.get(pos).getQuestionList().get(0).setUser_answered("1");
                        int answer_list_size=mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().size();
                        for (int i=0;i<answer_list_size;i++){
                            if(mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status().equals("1")){
                                if (i==0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==1){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==2){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                };
                                if (i==3){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i>=4){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                            }
                        }

                        notifyDataSetChanged();
                    }
                }
            });

            //Set option3 on click of option3 text
            et_answer_option3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards taps on the third option's text to its row handler.
                    rl_third_option.performClick();
                }
            });

            //For Option 4
            rl_fourth_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same scheme, with the fourth row as the wrong choice unless index 3 is
                    // correct.
                    int pos = getAdapterPosition();

                    if (mPostItems.get(pos).getQuestionList() != null && mPostItems.get(pos).getQuestionList().size() > 0) {

                        mPostItems.get(pos).getQuestionList().get(0).setUser_answered("1");

                        int answer_list_size=mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().size();
                        for (int i=0;i<answer_list_size;i++){
                            if(mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status().equals("1")){
                                if (i==0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==1){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==2){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==3){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                };
                                if (i>=4){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                            }}

                        notifyDataSetChanged();
                    }

                }
            });

            //Set option4 on click of option4 text
            et_answer_option4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards taps on the fourth option's text to its row handler.
                    rl_fourth_option.performClick();
                }
            });

            //For Option 5
            rl_fifth_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same scheme, with the fifth row as the wrong choice unless an index of 4 or
                    // more is correct. When that index is correct, only answeredColor is applied.
                    int pos = getAdapterPosition();

                    if (mPostItems.get(pos).getQuestionList() != null && mPostItems.get(pos).getQuestionList().size() > 0) {

                        mPostItems.get(pos).getQuestionList().get(0).setUser_answered("1");
                        int answer_list_size=mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().size();
                        for (int i=0;i<answer_list_size;i++){
                            if(mPostItems.get(pos).getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status().equals("1")){
                                if (i==0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==1){
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==2){
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i==3){
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                };
                                if (i>=4){
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                };
                            }}

                        notifyDataSetChanged();
                    }
                }
            });

            //Set answer 5 on click of option 5 text
            et_answer_option5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards taps on the fifth option's text to its row handler.
                    rl_fifth_option.performClick();
                }
            });

            //For the comment section
            ll_for_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole post as a Serializable along with the position captured at
                    // bind time, which may differ from the row's current position if the list has
                    // changed since.
                    Intent intent=new Intent(context, CommentActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("post_details",list);
                    bundle.putInt("post_position",position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            //for comment count clickable
            tv_comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment count text opens the same screen as the comment button.
                    ll_for_comment.performClick();
                }
            });

            //For Like icon
            ll_for_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is queued first and the UI is then updated without waiting for
                    // the reply.
                    likeApiCall(list.getPost_id());

                    //for like button
                    String likeCountText=String.valueOf(tv_like_count.getText());
                    int i = 0;

                    // The current count is recovered from the label. "Likes" is checked first
                    // because "Like" is a prefix of it; for example, "12 Likes" becomes "12 " and
                    // trims to 12. A label with neither word, or any other text that fails
                    // parseInt, leaves i at 0.
                    boolean contains=likeCountText.contains("Likes");
                    if (contains){
                        likeCountText=likeCountText.replace("Likes","");
                    }else if(likeCountText.contains("Like")){
                        likeCountText=likeCountText.replace("Like","");
                    }else{
                        likeCountText="";
                    }
                    try
                    {
                        i = Integer.parseInt(likeCountText.toString().trim());
                    }
                    catch(NumberFormatException ex){
                        System.out.println("Could not parse " + ex);
                    }

                    // Toggles the like in both the model and the UI. For example, "2 Likes" while
                    // liked becomes "1 Like" with status "0" and count "1"; "1 Like" while not
                    // liked becomes "2 Likes" with status "1" and count "2".
                    if (list.getLike_status().equals("1")){
                        iv_like.setImageResource(R.drawable.ic_like_disable);
                        ((TextView) tv_like).setTextColor(context.getResources().getColor(R.color.md_black_1000));
                        tv_like_count.setText(String.valueOf(i)+" Likes");
                        if (i - 1 > 1) {
                            tv_like_count.setText(String.valueOf(i - 1) + " Likes");
                        }
                        else{
                            tv_like_count.setText(String.valueOf(i-1)+" Like");
                        }
                        list.setLike_status("0");
                        i=i-1;
                        list.setLike_count(String.valueOf(i));

                    } else {
                        iv_like.setImageResource(R.drawable.ic_like_enable);
                        ((TextView) tv_like).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        tv_like_count.setText(String.valueOf(i)+" Likes");
                        if (i + 1 > 1) {
                            tv_like_count.setText(String.valueOf(i + 1) + " Likes");
                        }
                        else{
                            tv_like_count.setText(String.valueOf(i+1)+" Like");
                        }
                        list.setLike_status("1");
                        i=i+1;
                        list.setLike_count(String.valueOf(i));
                    }
                    // The rebind redraws every row from the model values just set, so the label is
                    // rebuilt from like_count.
                    notifyDataSetChanged();
                }
            });

            //share code
            ll_for_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        // Builds a plain-text share of the post text. A non-null attachment is
                        // added on a new line. Otherwise, for a question post, each option is
                        // added on its own line as "1) ...", "2) ..." and so on.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Discuss Post");
                        String shareMessage = list.getText() != null ? list.getText() : "";
                        if(list.getAttachement() != null) {
                            shareMessage +="\n" + list.getAttachement();
                        }else if(list.getAttachement() == null) {
                            // A null question list makes size() throw here. The catch below
                            // swallows any exception, so the share then does nothing.
                            if (list.getQuestionList().size()>0){
                            for(int k=0;k<list.getQuestionList().get(0).getAnswerOptionList().size();k++) {
                                String appendData=(k+1)+") "+
                                        list.getQuestionList().get(0).getAnswerOptionList().get(k).getMcq_answer();
                                shareMessage +="\n" + appendData;
                            }
                        }}
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        context.startActivity(Intent.createChooser(shareIntent, "select application"));
                    }
                    catch (Exception e)
                    {
                        // Failures are discarded without any message to the user.
                        e.toString();
                    }
                }
            });

            iv_post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the row's current drawable in a cancelable full-screen translucent
                    // dialog with a zoomable view. If the image is still loading, the placeholder
                    // is what gets previewed.
                    final Dialog nagDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    nagDialog.setCancelable(true);
                    nagDialog.setContentView(R.layout.preview_image);
                    ImageView btnClose = (ImageView)nagDialog.findViewById(R.id.btnIvClose);
                    ZoomageView ivPreview = (ZoomageView) nagDialog.findViewById(R.id.iv_preview_image);
                    ivPreview.setImageDrawable(iv_post_image.getDrawable());
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close icon dismisses the dialog; back also works because the
                            // dialog is cancelable.
                            nagDialog.dismiss();
                        }
                    });

                    nagDialog.show();
                }
            });

        }

        /**
         * Holds nothing that needs releasing, since onBind sets the row's state and listeners on
         * every bind.
         */
        @Override
        protected void clear() {

        }
    }


    /**
     * Spinner row shown while the next page loads; it has no views or data to bind.
     */
    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void clear() {
        }
    }

    // for delete the post
    private void deletePostApiCall(final String delete_post_id, final String post_type_status) {
        // A new dialog is created and shown for each delete and stays up, non-cancelable, until a
        // response, parse failure or network error dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading....");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_POST_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any parseable JSON reply removes the post locally, whatever its
                            // status_code says. The response body must still contain status_code
                            // and message, or the JSONException branch leaves the list unchanged.
                            JSONObject obj = new JSONObject(response);
                            final String status_code = obj.getString("status_code");
                            final String message = obj.getString("message");
                            // Only the first post with this id is removed, and the whole list is
                            // redrawn. If the id is already gone, the list is left as it was.
                            for(int i=0;i<mPostItems.size();i++){
                                if (mPostItems.get(i).getPost_id().equals(delete_post_id)){
                                    mPostItems.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                            pDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only dismisses the dialog, so the post stays in the list.
                        pDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Sends the post id and its type status; as with likes, a null value makes
                // Hashtable.put throw NullPointerException.
                Map<String, String> params = new Hashtable<String, String>();

                params.put("post_id", delete_post_id);
                params.put("post_type", post_type_status);
                return params;
            }
        };

        // Same fixed policy as the like request: a 50000 ms timeout per attempt, a reported retry
        // count of 50000, and retry rethrows the error.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on the same shared AppWebService queue, so the callbacks run on the main thread
        // and can change the list and notify the adapter directly.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);


    }





}
