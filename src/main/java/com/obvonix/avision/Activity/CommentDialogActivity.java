/*
 * Shows the comments of one discussion post and lets the user add one. onCreate reads post_id,
 * post_position and post_category from the intent and wires the buttons. When online,
 * getCommentList posts to the comment-list endpoint, refills the public static commentLists and
 * then creates the list adapter. commentPostApiCall sends the typed text; on success it appends a
 * local copy to commentLists, writes the new count into DiscussTopicWiseAdapter.mPostItems at
 * post_position and closes the screen. showSkeleton switches a shimmering placeholder on while the
 * list loads and off when a response or error arrives.
 */
package com.obvonix.avision.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.CommentDialogAdapter;
import com.obvonix.avision.Adapters.DiscussTopicWiseAdapter;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialogActivity extends AppCompatActivity {
    /**
     * Static and public, so it outlives this screen: it is cleared and refilled on each successful
     * list load and appended to after a successful post. After a load it holds only the comments
     * of the post loaded last. The adapter is built with only context and post_id, so this list is
     * not passed to it here.
     */
    public static ArrayList<DiscussCommentList> commentLists = new ArrayList<>();
    private RecyclerView rv_comment_list;
    private CommentDialogAdapter commentDialogAdapter;
    private AVLoadingIndicatorView av_loader;
    private Context context;
    private ImageView iv_cancel;
    /**
     * current_date is computed once in onCreate as yyyy-MM-dd and becomes the date of any comment
     * posted from this screen.
     */
    private String post_id, current_date, post_category;
    /**
     * Index into DiscussTopicWiseAdapter.mPostItems of the post whose comment_count is overwritten
     * after a successful post.
     */
    private int post_position;
    private boolean listLoaded;
    private EditText et_comment_text;
    private ImageView iv_send;
    private ProgressDialog progressDialog;

    /**
     * Placeholder views toggled by showSkeleton; inflater creates the rows added to
     * skeletonLayout.
     */
    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    public LayoutInflater inflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_dialog);
        context = this;
        rv_comment_list = findViewById(R.id.rv_comment_list);
        av_loader = findViewById(R.id.av_loader);
        iv_cancel = findViewById(R.id.iv_cancel);
        et_comment_text = findViewById(R.id.et_comment_text);
        iv_send = findViewById(R.id.iv_send);
        skeletonLayout = findViewById(R.id.skeletonLayout);
        shimmer = findViewById(R.id.shimmerSkeleton);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        rv_comment_list.setLayoutManager(new LinearLayoutManager(context));
        // Extras must be present, since getExtras is dereferenced directly; post_id and
        // post_category are sent with both requests, and getInt gives 0 for a missing
        // post_position.
        Bundle bundle = getIntent().getExtras();
        post_id = bundle.getString("post_id");
        post_position = bundle.getInt("post_position");
        post_category = bundle.getString("post_category");
        // Publishes the category through the global Const for code outside this activity.
        Const.POST_CATEGORY = post_category;
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The date comes from a fixed GMT+1 zone, not the device zone, so near midnight it can
        // differ from the local date; for example, 23:30 UTC already formats as the next day.
        TimeZone tzone = TimeZone.getTimeZone("GMT+1:00");
        Calendar c = Calendar.getInstance(tzone);
        Date c_date = c.getTime();
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
        current_date = f1.format(c_date);
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPostApiCall();
            }
        });
        // Offline, only a toast is shown and no list is fetched; the send button stays wired
        // either way.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(context))) {
            getCommentList(); // For Getting List Of Comments

        } else {
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }


    }


    private void getCommentList() {
        // The skeleton stays up until a response or error arrives; every path below turns it off.
        showSkeleton(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DISCUSS_COMMENT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            showSkeleton(false);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");

                            // On any other status nothing is parsed, and commentLists keeps what
                            // it held before.
                            if (status.equalsIgnoreCase("200")) {


                                JSONArray jsonArray = jsonObject.getJSONArray("comment_array");
                                // Cleared only after comment_array was read, so a response without
                                // that key throws into the catch before the old list is lost.
                                commentLists.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    DiscussCommentList comment_list_model = new DiscussCommentList();
                                    comment_list_model.setComment_id(jsonObject1.getString("comment_id"));
                                    comment_list_model.setComment(jsonObject1.getString("comment"));
                                    comment_list_model.setUser_name(jsonObject1.getString("user_name"));
                                    comment_list_model.setUser_img(jsonObject1.getString("profile_img"));
                                    comment_list_model.setComment_date(jsonObject1.getString("comment_time"));

                                    // optString returns an empty string rather than null when
                                    // reply_array is missing, so such comments get no reply list
                                    // set; an array of length zero also sets none because of the
                                    // length check below.
                                    if (jsonObject1.optString("reply_array") != null && !jsonObject1.optString("reply_array").equals("")) {
                                        JSONArray reply_array = jsonObject1.optJSONArray("reply_array");
                                        if (reply_array != null && reply_array.length() > 0) {
                                            ArrayList<DiscussCommentReplyModel> replyList = new ArrayList<>();
                                            replyList.clear();
                                            for (int j = 0; j < reply_array.length(); j++) {
                                                JSONObject reply_obj = reply_array.optJSONObject(j);
                                                DiscussCommentReplyModel model = new DiscussCommentReplyModel();
                                                model.setUser_name(reply_obj.optString("user_name"));
                                                model.setReply_text(reply_obj.optString("reply"));
                                                // Every reply gets the same fixed avatar; each reply
                                                // object is read only for user_name and reply.
                                                model.setUser_img("https://media.example/adminpanel/assets/media/profile_images/6066e505c4016.png");

                                                replyList.add(model);
                                            }
                                            comment_list_model.setReplyList(replyList);
                                        }
                                    }


                                    commentLists.add(comment_list_model);
                                }
                                listLoaded = true;
                                // A new adapter is created on each successful load, with only
                                // context and post_id passed in.
                                commentDialogAdapter = new CommentDialogAdapter(context, post_id);
                                rv_comment_list.setAdapter(commentDialogAdapter);

                            }
                            showSkeleton(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showSkeleton(false);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures show a generic toast and leave the list as it
                        // was.
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        showSkeleton(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params_discuss_list = new HashMap<>();
                // user_id comes from the ActivityPREF preferences; if it was never stored,
                // checkParams turns the null into an empty string.
                params_discuss_list.put("user_id", getApplicationContext().getSharedPreferences("ActivityPREF",
                        Context.MODE_PRIVATE).getString("user_id", null));
                params_discuss_list.put("post_id", post_id);
                params_discuss_list.put("post_category", post_category);
                return checkParams(params_discuss_list);
            }

            // Replaces null values with empty strings so every key is still sent; for example,
            // {user_id=null, post_id=7} is posted as user_id= and post_id=7. Putting over an
            // existing key during iteration does not change the map's structure, so the loop does
            // not fail.
            private Map<String, String> checkParams(Map<String, String> map) {
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as milliseconds, so each attempt waits up to 50 seconds.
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
        })
        ;
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }


    // Post comment API
    private void commentPostApiCall() {
        // The dialog is not cancelable, so it blocks input until one of the response paths below
        // dismisses it.
        progressDialog = new ProgressDialog(CommentDialogActivity.this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DISCUSS_POST_COMMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");

                            // The response carries no comment record, so a local one is built from
                            // the profile values in Const and the typed text, with comment_id -1,
                            // the creation-time current_date and an empty reply list.
                            if (status.equals("200")) {
                                DiscussCommentList comment_list_model = new DiscussCommentList();
                                comment_list_model.setUser_name(Const.PROFILENAME);
                                comment_list_model.setUser_img(Const.PROFILE_PIC);
                                comment_list_model.setComment_id("-1");
                                comment_list_model.setComment(et_comment_text.getText().toString());
                                comment_list_model.setComment_date(current_date);
                                comment_list_model.setReplyList(new ArrayList<>());

                                if (listLoaded) commentLists.add(comment_list_model);
                                // The count is the list size after the append; for example, 4
                                // loaded comments give 5. The append and the count update are
                                // skipped unless commentLists was loaded for this post here.
                                int comment_count = commentLists.size();
                                // Home's daily posts open this screen too: only a row of the
                                // Discuss feed that holds this post takes the new count.
                                if (listLoaded && DiscussTopicWiseAdapter.mPostItems != null && post_position < DiscussTopicWiseAdapter.mPostItems.size()
                                        && post_id.equals(DiscussTopicWiseAdapter.mPostItems.get(post_position).getPost_id())) {
                                    DiscussTopicWiseAdapter.mPostItems.get(post_position).setComment_count(String.valueOf(comment_count));
                                }
                                Toast.makeText(getApplicationContext(), "Your comment submitted successfully.", Toast.LENGTH_SHORT).show();
                                progressDialog.hide();
                                progressDialog.cancel();
                                // The shared list and the post's count are updated before this
                                // screen closes, through both finish and onBackPressed.
                                finish();
                                onBackPressed();


                            } else {
                                // On a non-200 status only the dialog is dismissed; the text stays in
                                // the box and the screen stays open.
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes with no message, and the typed text is kept
                        // for another attempt.
                        progressDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so user_id must be in the preferences and post_id
                // and post_category must be in the intent, or building the parameters throws.
                Map<String, String> params_post_comnt = new Hashtable<>();
                params_post_comnt.put("user_id", getSharedPreferences("ActivityPREF",
                        Context.MODE_PRIVATE).getString("user_id", null));
                params_post_comnt.put("post_id", post_id);
                params_post_comnt.put("post_category", post_category);
                // The text is read when the body is built and read again on success for the local
                // comment, so both match unless the box is edited while the request runs.
                params_post_comnt.put("comment", et_comment_text.getText().toString());
                return params_post_comnt;
            }
        };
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
        })
        ;
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns to the front, so changes made to commentLists
        // meanwhile are shown.
        if (commentDialogAdapter != null)
            commentDialogAdapter.notifyDataSetChanged();
    }


    /**
     * true rebuilds the placeholder rows and starts the shimmer; false stops and hides the shimmer
     * view and shows the list, leaving skeletonLayout's own visibility unchanged.
     */
    public void showSkeleton(boolean show) {
        if (show) {
            // Old rows are removed first so repeated calls do not stack placeholders.
            skeletonLayout.removeAllViews();
            // Add skeleton rows
            int rowCount = 10;
            // The bound is inclusive, so rowCount 10 adds 11 rows.
            for (int i = 0; i <= rowCount; i++) {
                ViewGroup skeletonItem = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_comment, null);
                skeletonLayout.addView(skeletonItem);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            // Raised above the list so the placeholders cover it while loading.
            skeletonLayout.bringToFront();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
            rv_comment_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades realView in from transparent and skeletonLayout out, both over 1000 ms; when the fade
     * ends, showSkeleton(false) runs, which stops and hides the shimmer.
     */
    public void animateReplaceSkeleton(View realView) {
        // Show real data view
        realView.setVisibility(View.VISIBLE);
        realView.setAlpha(0f);

        // Fade out skeleton, fade in real view
        realView.animate().alpha(1f).setDuration(1000).start();
        skeletonLayout.animate().alpha(0f).setDuration(1000).withEndAction(() -> {
            showSkeleton(false);
        }).start();
    }


    /**
     * Estimates how many spacing_20dp rows fit the screen height. The division is on ints, so it
     * truncates before Math.ceil; for example, 1930 px over 60 px rows gives 32. A row height of
     * zero would throw ArithmeticException.
     */
    public int getSkeletonRowCount(Context ctx) {
        int rowHeightPx = (int) getResources().getDimension(R.dimen.spacing_20dp);
        int deviceHeight = getDeviceHeight(ctx);
        return (int) Math.ceil(deviceHeight / rowHeightPx);
    }

    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
