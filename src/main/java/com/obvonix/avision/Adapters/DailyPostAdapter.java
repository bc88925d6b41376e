/*
 * Renders discussion posts with an optional image, like and comment counts, and like, comment and
 * share actions. A like tap sends a request through likeApiCall and, without waiting for the
 * reply, toggles the post's like status and count in the model, then rebinds every row from it.
 * Comment taps open CommentDialogActivity with the post's id, category and position, and share
 * builds a plain-text chooser intent from the title and image URL. Counts and like status arrive
 * as strings and are parsed with Integer.parseInt on every bind.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentDialogActivity;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPostAdapter extends RecyclerView.Adapter<DailyPostAdapter.LiveCoursesViewHolder> {

    private int currentProgress = 0;

    public Context context;
    private ArrayList<PracticeSubjectNameGetSet> popularCoursesGetSetReceiveList;

    public DailyPostAdapter(Context context, ArrayList<PracticeSubjectNameGetSet> popularCoursesGetSetReceiveList) {
        this.context = context;
        this.popularCoursesGetSetReceiveList = popularCoursesGetSetReceiveList;
    }

    @NonNull
    @Override
    public LiveCoursesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.new_daily_post_home, parent, false);
        return new LiveCoursesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  LiveCoursesViewHolder holder, int position) {
        final PracticeSubjectNameGetSet list = popularCoursesGetSetReceiveList.get(position);
        // Posts with an image hide rl_quiz with INVISIBLE, which keeps its space, and size the
        // image view to 1080 by 1080 pixels. Posts without an image make rl_quiz visible and
        // clear the image view and its size, which a reused row may still hold.
        if (list.getPost_image() != null) {
            holder.rl_quiz.setVisibility(View.INVISIBLE);
            holder.iv_post_image.getLayoutParams().height=1080;
            holder.iv_post_image.getLayoutParams().width=1080;
            Picasso.with(context).load(list.getPost_image()).skipMemoryCache().error(R.drawable.placeholder).into(holder.iv_post_image);
        } else {
            holder.rl_quiz.setVisibility(View.VISIBLE);
            Picasso.with(context).cancelRequest(holder.iv_post_image);
            holder.iv_post_image.setImageDrawable(null);
            holder.iv_post_image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.iv_post_image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // A null comment count leaves the text view unchanged, and a non-numeric count makes
        // parseInt throw NumberFormatException. Only counts above 1 get the plural, so 0 shows "0
        // Comment" and 2 shows "2 Comments".
        if (list.getComment_count() != null){
        if (Integer.parseInt(list.getComment_count()) > 1) {
            holder.tv_comment_count.setText(list.getComment_count() + " Comments");
        }else{
            holder.tv_comment_count.setText(list.getComment_count() + " Comment");
        }
    }
        // Unlike the comment count, this value is not null-checked. The same plural rule gives "1
        // Like" and "5 Likes".
        if (Integer.parseInt(list.getLike_count()) > 1) {
            holder.tv_like_count.setText(list.getLike_count() + " Likes");
        }else{
            holder.tv_like_count.setText(list.getLike_count() + " Like");
        }
        // Status "1" means the current user has liked the post; any other value shows the disabled
        // icon.
        if (list.getPost_like_status().equals("1")) {
            holder.iv_like.setImageResource(R.drawable.ic_like_enable);
        } else {
            holder.iv_like.setImageResource(R.drawable.ic_like_disable);
           }
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes out first, and its result never changes the UI. The toggle
                // below runs at once.
                likeApiCall(list.getPost_id(), list.getPost_category());
                // The current count is read back from the label, not from the model. "Likes" is
                // tested before "Like" because every "Likes" label also contains "Like"; for
                // example, "12 Likes" becomes "12 " and trims to 12.
                String countLike = String.valueOf(holder.tv_like_count.getText());
                CharSequence textLike = "Likes";
                CharSequence text = "Like";
                boolean containsLikeEs = countLike.contains(textLike);
                boolean containsLike = countLike.contains(text);
                String likedCounter="";


                if (containsLikeEs){
                    likedCounter = countLike.replace(textLike, "");
                }else if(containsLike){
                    likedCounter = countLike.replace(text, "");
                }


                // If the label cannot be parsed, count stays 0, so the new count becomes -1 when
                // unliking or 1 when liking.
                int count =0;
                try {
                    count = Integer.parseInt(likedCounter.toString().trim());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }

                // Unliking subtracts one and liking adds one; for example, a liked post showing "2
                // Likes" becomes "1 Like" with status "0".
                if (list.getPost_like_status().equals("1")) {
                    holder.iv_like.setImageResource(R.drawable.ic_like_disable);
                    int likeCount= count - 1;
                    holder.tv_like_count.setText(count+" Likes");
                    if(likeCount>1){
                        holder.tv_like_count.setText(likeCount+" Likes");
                    }else{
                        holder.tv_like_count.setText(likeCount+" Like");
                    }
                    // Writing the status and count back into the model is what keeps the change
                    // when notifyDataSetChanged rebinds the row.
                    list.setPost_like_status("0");
                    list.setLike_count(String.valueOf(likeCount));

                } else {
                    holder.iv_like.setImageResource(R.drawable.ic_like_enable);
                    int likeCount= count + 1;
                    holder.tv_like_count.setText(count+" Likes");
                    if(likeCount>1){
                        holder.tv_like_count.setText(likeCount+" Likes");
                    }else{
                        holder.tv_like_count.setText(likeCount+" Like");
                    }
                    list.setPost_like_status("1");
                    list.setLike_count(String.valueOf(likeCount));
                }
                // Rebinds every row from the model, which also reinstalls each row's listeners.
                notifyDataSetChanged();
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The body is the title alone, or the title, a newline and the image URL when
                    // the post has an image.
                    Intent shareImage = new Intent(Intent.ACTION_SEND);
                    shareImage.setType("text/plain");
                    shareImage.putExtra(Intent.EXTRA_SUBJECT, "Discuss Post");
                    String title = list.getPost_title();
                    String linkUrl = list.getPost_image();
                    String shareBody = title;
                    if (list.getPost_image() != null) {
                        shareBody = title + '\n' + linkUrl;
                    }
                    shareImage.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(shareImage, "select application"));
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when this row was bound.
                Intent i1 = new Intent(context, CommentDialogActivity.class);
                Bundle b = new Bundle();
                b.putString("post_id", list.getPost_id());
                b.putString("post_category", list.getPost_category());
                b.putInt("post_position", position);
                i1.putExtras(b);
                context.startActivity(i1);
            }
        });
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the count text behaves exactly like tapping the comment icon.
                holder.iv_comment.performClick();
            }
        });
        holder.tv_post_text.setText(list.getPost_title());
        // The timing view is filled with the post category.
        holder.tv_post_timing.setText(list.getPost_category());
    }

    @Override
    public int getItemCount() {
        return popularCoursesGetSetReceiveList.size();
    }

    static class LiveCoursesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_like_count,tv_comment_count;
        TextView tv_post_text, tv_post_timing;
        RelativeLayout rela_status, rela_content, rl_quiz;
        ImageView iv_post_image, iv_like, iv_comment, iv_share;

        public LiveCoursesViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_post_image = itemView.findViewById(R.id.iv_post_image);
            rl_quiz = itemView.findViewById(R.id.rl_quiz);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            rela_status = itemView.findViewById(R.id.rela_status);
            rela_content = itemView.findViewById(R.id.rela_content);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_post_text = itemView.findViewById(R.id.tv_post_text);
            tv_post_timing = itemView.findViewById(R.id.tv_post_timing);
        }
    }
    /**
     * Posts user_id, post_id and post_category as form parameters to
     * UrlsAvision.DISCUSS_POST_LIKE. The JSON reply is parsed for status and msg, a JSON error is
     * only printed, and network errors are ignored.
     */
    private void likeApiCall(final String post_id, final String post_category) {
        String URL = UrlsAvision.DISCUSS_POST_LIKE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String msg = json.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                SharedPreferences prefs = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = prefs.getString("user_id", null);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", user_id);
                params.put("post_id", post_id);
                params.put("post_category", post_category);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50000 ms before timing out.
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
        // The request is queued on the request queue held by the AppWebService singleton.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
