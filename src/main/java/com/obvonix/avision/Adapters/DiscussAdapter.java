/*
 * Binds each discussion question to a row that shows its like and comment counts and one of three
 * bodies chosen by content_type: an image loaded with Picasso, a PDF link that opens PdfActivity,
 * or a nested list of answer choices backed by a DiscussAnswerAdapter. Likes and comments go to
 * the server as Volley POST requests on the shared AppWebService queue. Each reply is parsed as
 * JSON, and its status_code field decides what happens next. Tapping the comment icon or the
 * comment count opens a dialog, and its views are stored in adapter fields that the fetch and add
 * calls then use, so showDialog must run before either of them.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.AnswerSetGet;
import com.obvonix.avision.Pojo.Comments;
import com.obvonix.avision.Pojo.QuestionInfo;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the question list and a map of answer lists keyed by question id. The dialog fields below
 * are shared by every row, so they always point at the views of the comment dialog opened most
 * recently.
 */
public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.discussViewHolder> {
    ArrayList<QuestionInfo> questionInfosList;
    Context context;

    /**
     * Answer choices per question, looked up by discuss_questionId only when a row's content_type
     * is neither "1" nor "2".
     */
    HashMap<String, ArrayList<AnswerSetGet>> discussListHashMap;
    /**
     * Reassigned on every bind of a quiz-type row, so it refers only to the last such row bound.
     */
    DiscussAnswerAdapter discussAnswerAdapter;

    /**
     * Set by showDialog from the dialog layout and read later by the getAllComments and addComment
     * callbacks; they stay null until a dialog has been shown.
     */
    private ListView commentListView;
    private FloatingActionButton actionButton;
    private EditText commentEdit;
    private CustomCommentAdapter arrayAdapter1;
    /**
     * Backing list for the comment ListView; it is cleared and refilled in place on each
     * successful fetch, so this one instance lasts for the whole adapter.
     */
    private ArrayList<Comments> commentsListNew = new ArrayList<>();
    private ContentLoadingProgressBar progressBar;
    /**
     * Written by the post button before the empty check; addComment reads the EditText again into
     * its own final local.
     */
    String commentText = "";

    public DiscussAdapter(Context context, ArrayList<QuestionInfo> questionInfosList,
                          HashMap<String, ArrayList<AnswerSetGet>> discussListHashMap) {
        this.context = context;
        this.questionInfosList = questionInfosList;
        this.discussListHashMap = discussListHashMap;
    }

    @Override
    public discussViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.content_day_question, parent, false);
        discussViewHolder myHolder = new discussViewHolder(layout);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final discussViewHolder holder, final int position) {

        holder.likeCount.setText(questionInfosList.get(position).like);
        holder.commentCount.setText(questionInfosList.get(position).comment);

        // An empty question text hides the body view instead of leaving a blank line, and GONE
        // also frees its space.
        if (!questionInfosList.get(position).discuss_question.equalsIgnoreCase("")) {
            holder.ques_body.setVisibility(View.VISIBLE);
            holder.ques_body.setText(questionInfosList.get(position).discuss_question);
        } else {
            holder.ques_body.setVisibility(View.GONE);
        }

        if (questionInfosList.get(position).likeStatus.equalsIgnoreCase("1")) {
            holder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
        } else {
            holder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dislike));
        }

        // content_type selects the row body: "1" is an image, "2" is a PDF and any other value is
        // the answer list. Each branch sets all three views, so a recycled holder never shows a
        // body left over from a row of another type.
        if (questionInfosList.get(position).content_type.equalsIgnoreCase("1")) {
            holder.ll_read_pdf.setVisibility(View.GONE);
            holder.rl_disscuss_img.setVisibility(View.VISIBLE);
            holder.ans_list.setVisibility(View.GONE);

            // skipMemoryCache makes Picasso fetch the image again instead of reusing a cached
            // bitmap, and on failure the placeholder drawable is shown. Both callbacks hide the
            // row spinner, so it stops whether the load succeeds or not.
            Picasso.with(context).load(questionInfosList.get(position).image)
                    .skipMemoryCache()
                    .error(R.drawable.placeholder)
                    .into(holder.iv_discuss_img, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        } else if (questionInfosList.get(position).content_type.equalsIgnoreCase("2")) {
            holder.ll_read_pdf.setVisibility(View.VISIBLE);
            holder.rl_disscuss_img.setVisibility(View.GONE);
            holder.ans_list.setVisibility(View.GONE);

            holder.ll_read_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PdfActivity gets its input from static Const fields rather than Intent
                    // extras, so they must be set before startActivity. For PDF rows, the image
                    // field carries the PDF location.
                    Const.CONCEPT_PDF = questionInfosList.get(position).image;
                    Const.CONCEPT_PDF_NAME = "PDF";
                    context.startActivity(new Intent(context, PdfActivity.class));
                }
            });
        } else {
            holder.ll_read_pdf.setVisibility(View.GONE);
            holder.rl_disscuss_img.setVisibility(View.GONE);
            holder.ans_list.setVisibility(View.VISIBLE);

            // A fresh answer adapter is built on every bind with the question text, id and correct
            // answer, so its radio selection starts empty each time the row is rebound.
            discussAnswerAdapter = new DiscussAnswerAdapter(context,
                    discussListHashMap.get(questionInfosList.get(position).discuss_questionId),
                    questionInfosList.get(position).discuss_question,
                    questionInfosList.get(position).discuss_questionId,
                    questionInfosList.get(position).correctAns);
            // setHasFixedSize tells RecyclerView that the nested list's own size does not depend
            // on its contents, so changes to the items need no relayout of the list itself.
            holder.ans_list.setHasFixedSize(true);
            holder.ans_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.ans_list.setAdapter(discussAnswerAdapter);
        }

        // Sends fixed plain text through the system chooser, so the user picks the target app.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
                shareIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(shareIntent, "select app"));
            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the question id and the stored user_id to LIKE_ADD, and the server decides
                // the new state. Status "200" means the like is now on and "203" means it was
                // removed. In both cases the returned like_count replaces the shown count, and any
                // other status leaves the row unchanged.
                StringRequest request = new StringRequest(Request.Method.POST, UrlsAvision.LIKE_ADD, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            if (status_code.equalsIgnoreCase("200")) {
                                holder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                                holder.likeCount.setText(jsonObject.getString("like_count"));

                            } else if (status_code.equalsIgnoreCase("203")) {
                                holder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dislike));
                                holder.likeCount.setText(jsonObject.getString("like_count"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley form-encodes this map as the POST body. Hashtable throws
                        // NullPointerException on a null value, so user_id must already be saved
                        // in ActivityPREF before a like is sent.
                        Map<String, String> params = new Hashtable<String, String>();
                        params.put("qus_id", questionInfosList.get(position).discuss_questionId);
                        params.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                        return params;
                    }
                };

                // getCurrentTimeout gives Volley a 50-second limit for each attempt.
                request.setRetryPolicy(new RetryPolicy() {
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
                // Only queues the request; the listeners above run when Volley delivers the reply.
                AppWebService.getInstance(context).addToRequestQueue(request);
            }
        });

        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is also published in the static Const.QUES_ID before the dialog opens;
                // the dialog itself works from the id passed in.
                Const.QUES_ID = questionInfosList.get(position).discuss_questionId;
                showDialog(questionInfosList.get(position).discuss_questionId);
            }
        });

        // The count text opens the same dialog as the comment icon.
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.QUES_ID = questionInfosList.get(position).discuss_questionId;
                showDialog(questionInfosList.get(position).discuss_questionId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return questionInfosList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no view lookups.
     */
    class discussViewHolder extends RecyclerView.ViewHolder {
        ImageView like, comment, share, iv_discuss_img;
        RecyclerView ans_list;
        TextView ques_body, likeCount, commentCount;
        LinearLayout ll_read_pdf;
        ContentLoadingProgressBar progressBar;
        RelativeLayout rl_disscuss_img;

        public discussViewHolder(View itemView) {
            super(itemView);
            like = itemView.findViewById(R.id.like);
            comment = itemView.findViewById(R.id.comment_image);
            share = itemView.findViewById(R.id.share);
            ans_list = itemView.findViewById(R.id.ans_list);
            ques_body = itemView.findViewById(R.id.ques_body);
            likeCount = itemView.findViewById(R.id.like_count);
            commentCount = itemView.findViewById(R.id.comment_count);
            ll_read_pdf = itemView.findViewById(R.id.ll_read_pdf);
            iv_discuss_img = itemView.findViewById(R.id.iv_discuss_img);
            rl_disscuss_img = itemView.findViewById(R.id.rl_disscuss_img);
            // This is the row's image spinner, separate from the adapter's progressBar field,
            // which belongs to the comment dialog.
            progressBar = itemView.findViewById(R.id.content_load);
        }
    }

    /**
     * Builds a new comment dialog for one question, points the shared dialog fields at its views
     * and starts loading comments. Until that fetch returns, the list shows whatever
     * commentsListNew held before, which may be another question's comments.
     */
    private void showDialog(String quesId) {
        Dialog dialog = new Dialog(context, R.style.notice_dialog);
        dialog.setTitle("Comments");
        dialog.setContentView(R.layout.comment_list);
        commentListView = dialog.findViewById(R.id.comment_list);
        actionButton = dialog.findViewById(R.id.comment_post_bn);
        commentEdit = dialog.findViewById(R.id.comment);
        progressBar = dialog.findViewById(R.id.comment_load);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        getAllComments(quesId);
        arrayAdapter1 = new CustomCommentAdapter(context, commentsListNew);
        commentListView.setAdapter(arrayAdapter1);

        // Copies the window's current attributes, sets full screen width with height fitted to the
        // content, and applies them. This must come after setContentView and before show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // Empty input is rejected with both a toast and an inline error on the field. Text made
        // only of spaces passes the check and is posted.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentText = commentEdit.getText().toString();
                if (commentText.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Please add your comment", Toast.LENGTH_SHORT).show();
                    commentEdit.setError("Please add your comment");
                } else {
                    addComment(quesId);
                }
            }
        });
    }

    private void getAllComments(String quesId) {

        // POSTs qus_id to FETCH_COMMENTS. On status "200" the message field holds an array of
        // objects with user_name, comment and user_img, and each one becomes a Comments entry.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FETCH_COMMENTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");

                    if (status_code.equalsIgnoreCase("200")) {
                        // Clearing the input here also empties it after a successful post, because
                        // addComment refetches through this method.
                        commentEdit.setText("");
                        JSONArray list = jsonObject.getJSONArray("message");

                        // The list is emptied first, so a refetch replaces the old comments
                        // instead of appending duplicates.
                        commentsListNew.clear();

                        for (int j = 0; j < list.length(); j++) {
                            JSONObject jsonObject1 = list.getJSONObject(j);
                            Comments comments = new Comments(jsonObject1.getString("user_name"), jsonObject1.getString("comment"),
                                    jsonObject1.getString("user_img"));
                            commentsListNew.add(comments);
                        }

                        // A new adapter is attached to whichever ListView the latest showDialog
                        // stored.
                        arrayAdapter1 = new CustomCommentAdapter(context, commentsListNew);
                        commentListView.setAdapter(arrayAdapter1);

                    } else {
                        Toast.makeText(context, "try again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("qus_id", quesId);
                return params;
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
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the typed comment and, on success, reloads the list through getAllComments. The button
     * is disabled and the spinner shown while the request is pending.
     */
    private void addComment(String quesId) {
        progressBar.setVisibility(View.VISIBLE);
        actionButton.setClickable(false);
        actionButton.setFocusable(false);
        // Captured in a final local, so getParams, which Volley calls later when it builds the
        // body, sends the text as it was when the button was pressed.
        final String commentText = commentEdit.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ADD_COMMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");

                    // On "200" the button is enabled again, the spinner hidden, the input cleared,
                    // the server's message shown and the list reloaded.
                    if (status_code.equalsIgnoreCase("200")) {
                        progressBar.setVisibility(View.GONE);
                        actionButton.setClickable(true);
                        actionButton.setFocusable(true);
                        commentEdit.setText("");

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        getAllComments(quesId);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        actionButton.setClickable(true);
                        actionButton.setFocusable(true);
                        Toast.makeText(context, "try again", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    actionButton.setClickable(true);
                    actionButton.setFocusable(true);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                actionButton.setClickable(true);
                actionButton.setFocusable(true);
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("qus_id", quesId);
                // Here the user id comes from the static Const.USER_ID, while likes read it from
                // ActivityPREF.
                params.put("user_id", Const.USER_ID);
                params.put("comment", commentText);
                return params;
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
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
