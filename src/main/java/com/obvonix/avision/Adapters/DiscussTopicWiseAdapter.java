/*
 * Drives a RecyclerView feed of discussion posts that is filled page by page, with a spinner row
 * while the next page loads. The paging caller calls addLoading to append an empty placeholder
 * item, then removeLoading and addItems when data arrives; while isLoaderVisible is set,
 * getItemViewType maps the last position to the loading layout. ViewHolder.onBind fills a post
 * card with author, relative post time, like and comment counts, and either an image or a quiz
 * block. It also wires clicks that open other screens, share text, or flip the like state locally
 * while a Volley request is sent. The item list is a static field, so every adapter instance and
 * the click handlers work on one shared list.
 */
package com.obvonix.avision.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentDialogActivity;
import com.obvonix.avision.Activity.CurrentWebViewActivity;
import com.obvonix.avision.Activity.DailyVocabPdfActivity;
import com.obvonix.avision.Activity.DiscussQuizQuestionActivity;
import com.obvonix.avision.Activity.LatestArticleDetailsActivity;
import com.obvonix.avision.Activity.NewJobAlertsDetailsActivity;
import com.obvonix.avision.Activity.ViewSolutionActivity;
import com.obvonix.avision.Activity.ZoomInZoomOut;
import com.obvonix.avision.Fragments.DiscussTopicWiseFragment;
import com.obvonix.avision.Pojo.DiscussCategoryGetSet;
import com.obvonix.avision.Pojo.DiscussCategoryPostGetSet;
import com.obvonix.avision.Pojo.DiscussQuizListGetSet;
import com.obvonix.avision.Pojo.DiscussQuizTakenGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.pagination_listener_discuss.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class DiscussTopicWiseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Static, so all instances read and change the same list, and each constructor call replaces
     * it. The list passed in is kept, not copied, so the caller's list changes with it.
     */
    public static List<DiscussCategoryPostGetSet> mPostItems;

    private Context context;
    /**
     * Built once in the constructor; likeApiCall sets its message, style and cancelability each
     * time a like is sent.
     */
    private ProgressDialog progressDialogForLike;
    /**
     * Holds the last "now" string that timeCalculation formatted.
     */
    private String current_date;
    /**
     * Read from the "ActivityPREF" preferences each time the overflow menu is opened.
     */
    private String userId = "";

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; isLoaderVisible
     * decides whether the last position uses the loading type.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    private boolean isLoaderVisible = false;

    private DiscussTopicWiseFragment newDiscussFragment;

    /**
     * Set each time a ViewHolder is built and used to size post images to the full screen width
     * and a quarter of its height.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * The context must be an Activity, because ViewHolder casts it to read the display metrics.
     */
    public DiscussTopicWiseAdapter(List<DiscussCategoryPostGetSet> PostItems, Context context) {
        mPostItems = PostItems;
        this.context = context;
        this.newDiscussFragment=newDiscussFragment;
        progressDialogForLike = new ProgressDialog(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the two type constants reach here, because getItemViewType returns nothing else.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.item_loading_for_pagination, parent, false)
                );
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.item_discuss_topic_wise_adapter, parent, false)
                );
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 11 entries and the loader shown, position 10 is the placeholder and
        // positions 0 to 9 are posts.
        if (isLoaderVisible) {
            return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends to the shared list and redraws every row, not just the new range.
     */
    public void addItems(List<DiscussCategoryPostGetSet> postItems) {
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * The placeholder is an empty post object. It counts as a real entry in getItemCount, but it
     * is bound by ProgressHolder and never by ViewHolder, because its position maps to the loading
     * type.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mPostItems.add(new DiscussCategoryPostGetSet());
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Removes the last entry whatever it is, so it must follow addLoading. On an empty list the
     * position is -1 and get(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = mPostItems.size() - 1;
        DiscussCategoryPostGetSet item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mPostItems.clear();
        notifyDataSetChanged();
    }

    /**
     * No bounds check; an out-of-range position throws.
     */
    DiscussCategoryPostGetSet getItem(int position) {
        return mPostItems.get(position);
    }

    /**
     * Row for a normal post. It reads from the shared mPostItems by position on every bind, so
     * recycled holders always show the current item.
     */
    public class ViewHolder extends BaseViewHolder {

        private final TextView tv_user_name;
        private final CircleImageView iv_profile_image;

        private TextView tv_post_timing, tv_post_text, tv_like_count, tv_comment_count, tv_three_dots, tv_category, tv_user_role,
                tv_exam_name, tv_ques_count, tv_time;

        private final ImageView iv_comment, iv_share, iv_post_image;

        private final ImageView iv_like;

        private RelativeLayout rl_quiz;

        private Button btn_start_quiz;


        ViewHolder(View itemView) {
            super(itemView);

            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            tv_post_timing = itemView.findViewById(R.id.tv_post_timing);
            iv_post_image = itemView.findViewById(R.id.iv_post_image);
            btn_start_quiz = itemView.findViewById(R.id.btn_start_quiz);
            tv_post_text = itemView.findViewById(R.id.tv_post_text);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_three_dots = itemView.findViewById(R.id.tv_three_dots);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_user_role = itemView.findViewById(R.id.tv_user_role);
            rl_quiz = itemView.findViewById(R.id.rl_quiz);
            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
            tv_ques_count = itemView.findViewById(R.id.tv_ques_count);
            tv_time = itemView.findViewById(R.id.tv_time);


            // Cast to Activity, so a non-Activity context throws ClassCastException when the
            // holder is built.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }

        @Override
        protected void clear() {
        }

        @Override
        public void onBind(int position) {

            super.onBind(position);

            // Final so the click listeners below still see the item bound at this moment when they
            // run later.
            final DiscussCategoryPostGetSet list = mPostItems.get(position);

            // The counts are numeric strings, and parseInt throws NumberFormatException for
            // anything else. Example: "1" gives "1 Comment", "0" gives "0 Comment", and "5" gives
            // "5 Comments".
            if (list.getComment_count() != null) {
                if (Integer.parseInt(list.getComment_count()) > 1) {
                    tv_comment_count.setText(list.getComment_count() + " Comments");
                } else {
                    tv_comment_count.setText(list.getComment_count() + " Comment");
                }
            }


            // Unlike the comment count, this has no null check, so a null like count throws here.
            if (Integer.parseInt(list.getLike_count()) > 1) {
                tv_like_count.setText(list.getLike_count() + " Likes");
            } else {
                tv_like_count.setText(list.getLike_count() + " Like");
            }


            // "1" means the current user has liked the post; any other value shows the disabled
            // icon.
            if (list.getLike_status().equals("1")) {
                iv_like.setImageResource(R.drawable.ic_like_enable);
            } else {
                iv_like.setImageResource(R.drawable.ic_like_disable);
            }

            if (list.getPost_date() != null) {
                // time elapsed since the post date
                long diff = timeCalculation(list.getPost_date());

                // Both units use integer division of the same millisecond gap. Example: 5,400,000
                // ms is 90 minutes and 1 hour, so the text becomes "1 hour ago".
                long diffMinutes = diff / (60 * 1000);
                long diffHours = diff / (60 * 60 * 1000);
                long diffDays;
                int diffMonth = 0;
                int diffYear = 0;


                // Gaps under a minute show "0 min ago".
                if (diffMinutes < 60) {

                    if (diffMinutes > 1) {
                        tv_post_timing.setText(String.valueOf(diffMinutes) + " mins ago");
                    } else {
                        tv_post_timing.setText(String.valueOf(diffMinutes) + " min ago");
                    }

                } else {

                    if (diffHours < 24) {

                        if (diffHours > 1) {
                            tv_post_timing.setText(String.valueOf(diffHours) + " hours ago");
                        } else {
                            tv_post_timing.setText(String.valueOf(diffHours) + " hour ago");
                        }
                    } else {
                        // Example: 50 hours gives 2 days, so the text is "2 days ago"; 24 to 47
                        // hours falls to the last branch as "1 day ago".
                        diffDays = diffHours / 24;

                        if (diffDays > 30) {

                            String result = parseDateToddMMyyyy(list.getPost_date());
                            tv_post_timing.setText(result);

                            // Months count as 30 days and years as 12 of those. Example: 45 days
                            // is 1 month, "1 month ago"; 400 days is 13 months, so diffYear is 1
                            // and the text is "1 year ago". Exactly 12 months also falls to the
                            // year branch.
                            diffMonth = (int) (diffDays / 30);

                            if (diffMonth == 1) {
                                tv_post_timing.setText(String.valueOf(diffMonth) + " month ago");
                            } else if (diffMonth > 1 && diffMonth < 12) {
                                tv_post_timing.setText(String.valueOf(diffMonth) + " months ago");
                            } else {
                                diffYear = diffMonth / 12;

                                if (diffYear == 1) {
                                    tv_post_timing.setText(String.valueOf(diffYear) + " year ago");
                                } else {
                                    tv_post_timing.setText(String.valueOf(diffYear) + " years ago");
                                }
                            }

                        } else if (diffDays > 1 && diffDays <= 30) {
                            tv_post_timing.setText(String.valueOf(diffDays) + " days ago");
                        } else {
                            tv_post_timing.setText(String.valueOf(diffDays) + " day ago");
                        }
                    }
                }
            }

            tv_user_role.setText(list.getUser_role());
            tv_user_name.setText(list.getUser_name());
            // Prefixed with a separator so the category reads as a continuation of the name line.
            tv_category.setText("|    " + list.getPost_category());
            tv_post_text.setText(list.getPost_title());

            // Picasso loads asynchronously and shows the given drawable if the load fails.
            Picasso.with(context).load(list.getProfile_img())
                    .error(R.drawable.ic_current_update)
                    .into(iv_profile_image);

            // A null or empty quiz array for type 5 or 6 throws here and skips the rest of the
            // block. The quiz_array check below still sets the final visibility.
            try {
                // Type "5" is a quiz post; only the first quiz entry is shown.
                if (list.getPost_type().equals("5")) {
                    tv_exam_name.setText(list.getQuiz_array().get(0).getQuiz_name());
                    tv_time.setText(list.getQuiz_array().get(0).getDuration() + " minutes");
                    tv_ques_count.setText(list.getQuiz_array().get(0).getTot_qus() + " questions  |  ");
                    iv_post_image.setVisibility(View.GONE);
                    rl_quiz.setVisibility(View.VISIBLE);
                    btn_start_quiz.setVisibility(View.VISIBLE);
                } else {
                    iv_post_image.setVisibility(View.VISIBLE);
                    rl_quiz.setVisibility(View.GONE);
                    btn_start_quiz.setVisibility(View.GONE);

                    // Example: a 1920-pixel-high screen gives a 480-pixel image height.
                    int height = (int) (screenHeight * .25);
                    int width = screenWidth;

                    iv_post_image.getLayoutParams().height = height;
                    iv_post_image.getLayoutParams().width = width;

                    Picasso.with(context).load(list.getPost_image())
                            .error(R.drawable.icon_profile)
                            .into(iv_post_image);
                }

                // Runs after the type-5 branch, so for every type except "6" its else branch shows
                // the image and hides the quiz views again, undoing what type "5" set. Whether a
                // quiz array exists decides the final state below.
                if (list.getPost_type().equals("6")) {

                    // Fixed pixel size, independent of the screen metrics used above.
                    iv_post_image.getLayoutParams().height = 1080;
                    iv_post_image.getLayoutParams().width = 1080;

                    tv_exam_name.setText(list.getQuiz_array().get(0).getQuiz_name());
                    tv_time.setText(list.getQuiz_array().get(0).getDuration() + " minutes");
                    tv_ques_count.setText(list.getQuiz_array().get(0).getTot_qus() + " questions  |  ");

                    Picasso.with(context).load(list.getPost_image())
                            .error(R.drawable.icon_profile)
                            .into(iv_post_image);

                    rl_quiz.setVisibility(View.VISIBLE);
                    btn_start_quiz.setVisibility(View.VISIBLE);
                } else {
                    iv_post_image.setVisibility(View.VISIBLE);
                    rl_quiz.setVisibility(View.GONE);
                    btn_start_quiz.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Final decision: any post with a quiz array shows the quiz block and hides the image,
            // whatever its type. The button text set here also acts as the state the button's
            // click handler reads.
            if (list.getQuiz_array() != null) {

                iv_post_image.setVisibility(View.GONE);
                btn_start_quiz.setVisibility(View.VISIBLE);
                rl_quiz.setVisibility(View.VISIBLE);

                ArrayList<DiscussQuizTakenGetSet> taken_list = list.getQuiz_array().get(0).getTaken_list();

                // In the first taken record, status "1" means resume and "2" means view the
                // solution. With no taken records the quiz is offered fresh.
                if (taken_list != null && taken_list.size() > 0 && taken_list.get(0).getStatus().equals("1")) {
                    btn_start_quiz.setText("Resume");
                } else if (taken_list != null && taken_list.size() > 0 && taken_list.get(0).getStatus().equals("2")) {
                    btn_start_quiz.setText("View Solution");
                } else {
                    btn_start_quiz.setText("Start Quiz");
                }

            } else {
                iv_post_image.setVisibility(View.VISIBLE);
                btn_start_quiz.setVisibility(View.GONE);
                rl_quiz.setVisibility(View.GONE);
            }

            btn_start_quiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses the path by comparing the button's current text, which onBind sets
                    // from the taken status.
                    if (btn_start_quiz.getText().equals("View Solution")) {

                        Intent intent = new Intent(context, ViewSolutionActivity.class);

                        // ViewSolutionActivity is handed the id through the static Const field, so
                        // it is set before the activity starts.
                        Const.EXAM_TYPE_ID = list.getQuiz_array().get(0).getTaken_list().get(0).getTaken_tests_id();
                        context.startActivity(intent);

                    } else {

                        // Sets the fragment's static refresh_need flag before leaving for the quiz
                        // screen.
                        DiscussTopicWiseFragment.refresh_need = true;

                        Intent intent = new Intent(context, DiscussQuizQuestionActivity.class);

                        intent.putExtra("quiz_id", list.getQuiz_array().get(0).getDiscuss_quiz_id());
                        intent.putExtra("time", list.getQuiz_array().get(0).getDuration());
                        intent.putExtra("quiz_status", btn_start_quiz.getText().toString());

                        // A fresh start, or a resume whose stored pause time is empty, sends "0".
                        // Otherwise the stored pause time is passed on. The Resume case reads the
                        // first taken record, which exists because the text was set from it.
                        if (btn_start_quiz.getText().toString().equals("Start Quiz")) {
                            intent.putExtra("pause_time", "0");
                        } else if (btn_start_quiz.getText().toString().equals("Resume") && list.getQuiz_array().get(0).getTaken_list().get(0).getPause_time().equals("")) {
                            intent.putExtra("pause_time", "0");
                        } else {
                            intent.putExtra("pause_time", list.getQuiz_array().get(0).getTaken_list().get(0).getPause_time());
                        }
                        context.startActivity(intent);
                    }
                }
            });


            //click on image -> main category
            iv_post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes by post type. Types 1 and 3 pass data through static Const fields,
                    // types 2 and 4 through Bundle extras, and type 6 or any unknown type opens
                    // the zoom screen with the image URL. Type 5 only shows the quiz views.
                    if (list.getPost_type().equals("1")) {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Const.FETCHED_URL_NAME = list.getPost_title();
                        // Uses the first category detail entry; a null or empty array throws
                        // inside the click handler.
                        Const.FETCHED_URL_ID_CAF = list.getCategory_details_array().get(0).getPost_content_details();

                        Intent intent = new Intent(context, CurrentWebViewActivity.class);
                        context.startActivity(intent);

                    } else if (list.getPost_type().equals("2")) {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Intent intent = new Intent(context, NewJobAlertsDetailsActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("job_id", list.getCategory_details_array().get(0).getPost_content_details());

                        intent.putExtras(bundle);

                        context.startActivity(intent);

                    } else if (list.getPost_type().equals("3")) {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Const.POST_ID = list.getCategory_details_array().get(0).getPost_content_details();
                        Const.TYPE_NAME = list.getPost_title();

                        Intent intent = new Intent(context, DailyVocabPdfActivity.class);

                        context.startActivity(intent);

                    } else if (list.getPost_type().equals("4")) {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Intent intent = new Intent(context, LatestArticleDetailsActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("post_id", list.getCategory_details_array().get(0).getPost_content_details());
                        bundle.putString("post_title", list.getPost_title());

                        intent.putExtras(bundle);

                        context.startActivity(intent);
                    } else if (list.getPost_type().equals("5")) {

                        // A quiz post does not navigate on image tap; the quiz is started from the
                        // button.
                        btn_start_quiz.setVisibility(View.VISIBLE);
                        rl_quiz.setVisibility(View.VISIBLE);


                    } else if (list.getPost_type().equals("6")) {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Intent intent = new Intent(context, ZoomInZoomOut.class);

                        intent.putExtra("img_zoom", list.getPost_image());

                        context.startActivity(intent);

                    } else {

                        btn_start_quiz.setVisibility(View.GONE);
                        rl_quiz.setVisibility(View.GONE);

                        Intent intent = new Intent(context, ZoomInZoomOut.class);

                        intent.putExtra("img_zoom", list.getPost_image());

                        context.startActivity(intent);
                    }
                }
            });
            //click on three dot
            tv_three_dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Anchored to the three-dots view, so the menu opens next to it.
                    PopupMenu popup = new PopupMenu(context, tv_three_dots);

                    popup.inflate(R.menu.discuss_item_menu);

                    SharedPreferences prefs = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                    userId = prefs.getString("user_id", null);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Reports the hide_post item as handled and every other item as not
                            // handled.
                            return item.getItemId() == R.id.hide_post;
                        }
                    });
                    popup.show();
                }
            });


            iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, CommentDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", list.getPost_id());
                    bundle.putString("post_category", list.getPost_category());
                    // The adapter position captured at bind time is passed to the comment screen.
                    bundle.putInt("post_position", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            tv_comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the comment icon so both views open the same screen with the
                    // same extras.
                    iv_comment.performClick();
                }
            });

            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The request is queued first, and the count and icon are then updated locally
                    // without waiting for the server's reply.
                    likeApiCall(list.getPost_id(), list.getPost_category());

                    int UnlikeCount = 0;

                    // The current count is recovered from the displayed text, for example "3
                    // Likes" becomes "3".
                    String text1 = String.valueOf(tv_like_count.getText());
                    String countText = "";

                    // "Likes" is checked first because "Like" is a substring of it; stripping only
                    // "Like" from "3 Likes" would leave "3 s", which fails to parse.
                    if (text1.contains("Likes")) {
                        countText = text1.replace("Likes", "");
                    } else if (text1.contains("Like")) {
                        countText = text1.replace("Like", "");
                    }

                    try {
                        // If parsing fails, the count stays 0 and the toggle works from zero.
                        UnlikeCount = Integer.parseInt(countText.toString().trim());
                    } catch (NumberFormatException e) {
                        System.out.println("Could not parse " + e);
                    }

                    // Example: a liked post showing "3 Likes" becomes "2 Likes" with status "0";
                    // an unliked post showing "1 Like" becomes "2 Likes" with status "1". The new
                    // values are written back to the item so a later bind shows the same state.
                    if (list.getLike_status().equals("1")) {
                        iv_like.setImageResource(R.drawable.ic_like_disable);
                        tv_like_count.setText(String.valueOf(UnlikeCount) + " Likes");
                        UnlikeCount = UnlikeCount - 1;
                        if (UnlikeCount > 1) {
                            tv_like_count.setText(String.valueOf(UnlikeCount) + " Likes");
                        } else {
                            tv_like_count.setText(String.valueOf(UnlikeCount) + " Like");
                        }
                        list.setLike_status("0");
                        list.setLike_count(String.valueOf(UnlikeCount));

                    } else {
                        iv_like.setImageResource(R.drawable.ic_like_enable);
                        tv_like_count.setText(String.valueOf(UnlikeCount) + " Likes");
                        UnlikeCount++;
                        if (UnlikeCount > 1) {
                            tv_like_count.setText(String.valueOf(UnlikeCount) + " Likes");
                        } else {
                            tv_like_count.setText(String.valueOf(UnlikeCount) + " Like");
                        }
                        list.setLike_status("1");
                        list.setLike_count(String.valueOf(UnlikeCount));

                    }
                    // Rebinds all rows from the updated items, so this row is redrawn from list
                    // rather than from the text set above.
                    notifyDataSetChanged();
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Discuss Post");
                        String sAux = list.getPost_title();

                        // The image URL is added on its own line only when the post has one.
                        if (list.getPost_image() != null) {
                            sAux = sAux + "\n" + list.getPost_image();
                        }

                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        context.startActivity(Intent.createChooser(i, "select application"));
                    } catch (Exception e) {
                        e.toString();
                    }

                }
            });
        }
    }

    /**
     * Sends the post id and category with the stored user id as POST form fields through the app's
     * shared Volley queue.
     */
    private void likeApiCall(String post_id, String post_category) {

        progressDialogForLike.setMessage("Loading....");
        progressDialogForLike.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialogForLike.setCancelable(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DISCUSS_POST_LIKE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The request failed, so the like state flipped locally is turned back.
                for (DiscussCategoryPostGetSet item : mPostItems) {
                    if (item.getPost_id() != null && item.getPost_id().equals(post_id)) {
                        int count = Integer.parseInt(item.getLike_count());
                        if (item.getLike_status().equals("1")) {
                            item.setLike_status("0");
                            item.setLike_count(String.valueOf(count - 1));
                        } else {
                            item.setLike_status("1");
                            item.setLike_count(String.valueOf(count + 1));
                        }
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();

                // The user id is read from preferences when Volley builds the body, not when the
                // request is created.
                SharedPreferences prefs = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String chapter_id = prefs.getString("user_id", null);
                params.put("user_id", chapter_id);
                params.put("post_id", post_id);
                params.put("post_category", post_category);

                return params;
            }
        };

        // Reports a 50000 ms timeout, and retry() rethrows the error, so no retry is made.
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

        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Parses the leading year-month-day part of the input and returns it as day/month/year. It
     * returns null if the text does not match.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the absolute gap in milliseconds between now and the post timestamp. Both values are
     * parsed with the same "yyyy-MM-dd HH:mm:ss" formatter. If parsing fails it shows a toast and
     * returns 0, which onBind displays as "0 min ago".
     */
    private long timeCalculation(String postDate) {

        long diff = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));

        Date c = calendar.getTime();
        // Formatting and then re-parsing drops the milliseconds, so "now" is compared at
        // whole-second precision.
        current_date = dateFormat.format(c);

        try {

            Date dateCurrentDate = dateFormat.parse(current_date);

            Date dateUserTimeStamp = dateFormat.parse(postDate);

            // Math.abs makes a timestamp in the future also give a positive gap.
            diff = Math.abs(dateCurrentDate.getTime() - dateUserTimeStamp.getTime());

        } catch (Exception e) {
            Toast.makeText(context, "Unable to find difference", Toast.LENGTH_SHORT).show();
        }

        return diff;
    }

    /**
     * Row shown for the loading placeholder. It holds no post data, so it has nothing to clear.
     */
    public class ProgressHolder extends BaseViewHolder {

        ProgressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {

        }

    }

}
