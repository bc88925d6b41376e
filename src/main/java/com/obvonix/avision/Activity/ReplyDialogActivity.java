/*
 * Shows one comment with its replies and lets the user post a new reply. onCreate reads the
 * launching Intent's extras (two list positions, a time string and a serialized
 * DiscussCommentList), copies its replies into replyReceiveList, and binds that list to a
 * CommentRepliesAdapter. Tapping send picks one of two POST requests based on
 * Const.COMMENT_SCREEN. On success, each request appends a locally built reply to replyReceiveList
 * and writes the list back into a static list owned by another screen, either
 * NewDiscussPostAdapterWithPagination.mPostItems or CommentDialogActivity.commentLists, so that
 * screen shows the reply without fetching again. Both requests go through the AppWebService queue
 * behind a spinner that cannot be cancelled.
 */
package com.obvonix.avision.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.CommentRepliesAdapter;
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.CommonMethodClass;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDialogActivity extends Activity {
    public TextView tv_user_name, tv_comment_time, tv_comment_text, tv_view_reply, tv_reply;
    public ImageView civ_user_image;
    private RecyclerView rv_comment_replies;
    /**
     * The working reply list shown by the adapter; both success handlers append to this same
     * instance and then hand it to the other screen's model.
     */
    private ArrayList<DiscussCommentReplyModel> replyReceiveList = new ArrayList<>();
    private String commentTime = "";
    /**
     * Size of the reply list that came in the extras; stays 0 when the comment had no replies.
     */
    private int reply_list_size = 0;
    private Context context;
    /**
     * post_position and comment_position are indices into static lists held by other screens, so
     * they must match the item this screen was opened for.
     */
    private int post_position;
    private int comment_position;
    private DiscussCommentList post_details;
    private Bundle bundle;
    private EditText et_reply_text;
    private ImageView iv_send;
    private ProgressDialog progressDialog;
    private PopupWindow mWindow;
    private NewDiscussFragmentWithPagination discussFragment;
    private String post_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);
        context = ReplyDialogActivity.this;
        discussFragment = new NewDiscussFragmentWithPagination();
        mWindow = new PopupWindow(context);

        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setOutsideTouchable(false);
        mWindow.setWidth(100);
        mWindow.setHeight(100);

        mWindow.setAnimationStyle(R.anim.slide_out_top);

        initView();

        // The launcher must pass extras: getExtras returns null otherwise and the next line
        // throws, while a missing int key simply reads as 0.
        bundle = getIntent().getExtras();
        post_position = bundle.getInt("post_position");
        comment_position = bundle.getInt("comment_position");
        commentTime = bundle.getString("comment_time");
        post_details = (DiscussCommentList) bundle.getSerializable("comment_details");
        tv_comment_time.setText(commentTime);

        if (post_details.getReplyList() != null) {
            // Each reply is copied field by field into a new DiscussCommentReplyModel, so later
            // appends and edits act on replyReceiveList, not on the objects inside post_details.
            for (int i = 0; i < post_details.getReplyList().size(); i++) {
                reply_list_size = post_details.getReplyList().size();
                DiscussCommentReplyModel replyModel = new DiscussCommentReplyModel();
                replyModel.setUser_img(post_details.getReplyList().get(i).getUser_img());
                replyModel.setUser_name(post_details.getReplyList().get(i).getUser_name());
                replyModel.setModified_date(post_details.getReplyList().get(i).getModified_date());
                replyModel.setCreated_date(post_details.getReplyList().get(i).getCreated_date());
                replyModel.setReply_status(post_details.getReplyList().get(i).getReply_status());
                replyModel.setReply_time(post_details.getReplyList().get(i).getReply_time());
                replyModel.setUser_id(post_details.getReplyList().get(i).getUser_id());
                replyModel.setReply_text(post_details.getReplyList().get(i).getReply_text());
                replyModel.setReply_id(post_details.getReplyList().get(i).getReply_id());
                replyModel.setComment_id(post_details.getReplyList().get(i).getComment_id());
                replyReceiveList.add(replyModel);
            }
        }
        tv_user_name.setText(post_details.getUser_name());
        // An empty image URL skips Picasso and leaves the layout's default image; getUser_img must
        // not return null, or equals throws here.
        if (!post_details.getUser_img().equals("")) {
            // skipMemoryCache forces a fresh load each time, and the placeholder drawable is shown
            // if that load fails.
            Picasso.with(context).load(post_details.getUser_img()).skipMemoryCache().error(R.drawable.placeholder).into(civ_user_image);
        }
        tv_comment_text.setText(Html.fromHtml(post_details.getComment()));
        CommentRepliesAdapter commentRepliesAdapter = new CommentRepliesAdapter(getApplicationContext(), replyReceiveList, et_reply_text);
        rv_comment_replies.setAdapter(commentRepliesAdapter);
        rv_comment_replies.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));


        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const.COMMENT_SCREEN is set elsewhere: "discuss" selects the discussion endpoint
                // and reads post_id from the extras at tap time, and any other value selects
                // replyPostApiCall.
                if (Const.COMMENT_SCREEN.equals("discuss")) {
                    post_id = bundle.getString("post_id");
                    replyDiscussPostApiCall();
                } else {
                    replyPostApiCall();
                }
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById looks in the inflated layout, and before
     * onCreate binds the extras to these views.
     */
    private void initView() {

        rv_comment_replies = findViewById(R.id.rv_comment_replies);
        tv_reply = findViewById(R.id.tv_rply);
        tv_comment_time = findViewById(R.id.tv_comment_time);
        tv_comment_text = findViewById(R.id.tv_comment_text);
        tv_user_name = findViewById(R.id.tv_user_name);
        civ_user_image = findViewById(R.id.civ_user_image);
        et_reply_text = findViewById(R.id.et_reply_text);
        iv_send = findViewById(R.id.iv_send);

        et_reply_text.requestFocus();


        // Tapping the reply label opens the soft keyboard on the reply box that already holds
        // focus.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethodClass.showSoftKeyboard(et_reply_text, context);

            }
        });
    }

    /**
     * Posts user_id, comment_id, reply_text and reply_time to URL_POST_REPLY. The success handler
     * needs status_code and message to be present in the JSON and adds the reply only when
     * status_code is "200"; if either key is missing, getString throws and the catch only logs it.
     */
    private void replyPostApiCall() {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));

        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        // endTime is captured once per tap in HH:mm:ss form (for example 14:05:09) and reused by
        // both getParams and the local reply model, so both carry the same string.
        String endTime = date.format(currentLocalTime);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only the response and error handlers below can dismiss the spinner.
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_POST_REPLY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing so the spinner goes away even when the JSON
                            // turns out to be malformed.
                            progressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);
                            String status_code = obj.getString("status_code");
                            String message = obj.getString("message");

                            if (!status_code.equalsIgnoreCase("200")) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            int reply_count = reply_list_size;
                            // The response is not read for server values, so fixed ones fill the
                            // gaps: reply_id "-2", empty created and modified dates, and status
                            // "1".
                            DiscussCommentReplyModel replyModel = new DiscussCommentReplyModel();
                            replyModel.setUser_name(Const.PROFILENAME);
                            replyModel.setUser_img(Const.PROFILE_PIC);
                            // user_id comes from the "ActivityPREF" preferences and is null when
                            // it was never stored.
                            replyModel.setUser_id(getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                            replyModel.setComment_id(post_details.getComment_id());
                            replyModel.setReply_id("-2");
                            replyModel.setCreated_date("");
                            replyModel.setModified_date("");
                            replyModel.setReply_time(endTime);
                            replyModel.setReply_status("1");
                            // The text is read again from the EditText when the response arrives,
                            // not when the request is sent.
                            replyModel.setReply_text(et_reply_text.getText().toString());

                            replyReceiveList.add(replyModel);

                            // Writes the shared list into another screen's static model;
                            // post_position and comment_position must still be valid indices
                            // there, or get throws IndexOutOfBoundsException.
                            NewDiscussPostAdapterWithPagination.mPostItems.get(post_position).getCommentList().get(comment_position).setReplyList(replyReceiveList);
                            Toast.makeText(getApplicationContext(), "Your reply added successfully.", Toast.LENGTH_SHORT).show();
                            progressDialog.hide();
                            progressDialog.cancel();
                            finish();
                            onBackPressed();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error, only the spinner is hidden: no reply is added and
                        // the screen stays open, so the user can tap send again.
                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the request body. Hashtable rejects null
                // values, so a null user_id or comment id throws here instead of being sent.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                params.put("comment_id", post_details.getComment_id());
                params.put("reply_text", et_reply_text.getText().toString());
                params.put("reply_time", endTime);

                return params;
            }

        };
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 milliseconds before it times out.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        // Queued on the shared AppWebService instance; Volley delivers the listeners above on the
        // main thread, which is why they can touch views and dialogs directly.
        AppWebService
                .getInstance(context).
                addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as replyPostApiCall with three differences. It uses the DISCUSS_POST_REPLY
     * endpoint and the parameters reply, post_id and post_category. It reads status and msg and
     * shows no message on a status other than "200". It writes the result into
     * CommentDialogActivity.commentLists instead of the pagination adapter.
     */
    private void replyDiscussPostApiCall() {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));

        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        String endTime = date.format(currentLocalTime);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DISCUSS_POST_REPLY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String message = obj.getString("msg");
                            // status is compared as a string: "200" adds the reply and closes the
                            // screen, while any other value leaves the screen open with the
                            // spinner dismissed.
                            if (status.equals("200")) {
                                DiscussCommentReplyModel replyModel = new DiscussCommentReplyModel();
                                replyModel.setUser_name(Const.PROFILENAME);
                                replyModel.setUser_img(Const.PROFILE_PIC);
                                replyModel.setUser_id(getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                                replyModel.setComment_id(post_details.getComment_id());
                                replyModel.setReply_id("-2");
                                replyModel.setCreated_date("");
                                replyModel.setModified_date("");
                                replyModel.setReply_time(endTime);
                                replyModel.setReply_status("1");
                                replyModel.setReply_text(et_reply_text.getText().toString());

                                replyReceiveList.add(replyModel);

                                // Only comment_position is used on this path; post_position is not
                                // needed because commentLists holds comments directly.
                                CommentDialogActivity.commentLists.get(comment_position).setReplyList(replyReceiveList);
                                Toast.makeText(getApplicationContext(), "Your reply added successfully.", Toast.LENGTH_SHORT).show();
                                progressDialog.hide();
                                progressDialog.cancel();
                                finish();
                                onBackPressed();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                params.put("comment_id", post_details.getComment_id());
                params.put("reply", et_reply_text.getText().toString());
                // post_id is read from the extras when send is tapped; under the Hashtable rule, a
                // missing post_id or Const.POST_CATEGORY throws while the params are built.
                params.put("post_id", post_id);
                params.put("post_category", Const.POST_CATEGORY);
                return params;
            }

        };
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        AppWebService
                .getInstance(context).
                addToRequestQueue(stringRequest);
    }
}
