/*
 * Shows the discussion feed. On view creation it posts the stored user_id to fetch every post,
 * turns the JSON result into DiscussPostInfoSetGet objects with their comments, replies and MCQ
 * options, and hands the list to a new NewDiscussPostAdapter. The same fetch runs again on swipe,
 * when refreshList is called through DiscussHomeRefreshListener, and on resume once the static
 * refresh_need flag has been raised. A picker dialog, opened by the floating button or the
 * write-something bar, chooses the kind of new post. It records that choice in Const.FROM_SCREEN
 * before starting the matching activity, and the shared static progress dialog is shown before
 * every fetch.
 */
package com.obvonix.avision.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.github.clans.fab.FloatingActionButton;
import com.obvonix.avision.Activity.NewDiscussInformationPostActivity;
import com.obvonix.avision.Activity.NewDiscussMCQPostActivity;
import com.obvonix.avision.Activity.NewDiscussPostActivity;
import com.obvonix.avision.Adapters.NewDiscussPostAdapter;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.Pojo.DiscussMcqAnswerOptionList;
import com.obvonix.avision.Pojo.DiscussMcqQuestionList;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.discuss_home_refresh.DiscussHomeRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the swipe listener and the DiscussHomeRefreshListener, and both callbacks end in
 * getDiscussData, so every refresh path rebuilds the whole list.
 */
public class NewDiscussFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DiscussHomeRefreshListener {
    View view;
    private RecyclerView rv_post;
    private LinearLayoutManager layoutManager;


    /**
     * Hidden as soon as the view is built; the fetch shows progress through discussProgressDialog
     * instead.
     */
    private AVLoadingIndicatorView loadingIndicatorView;

    /**
     * Set from getActivity in onCreateView and read later inside getParams of each request, so
     * requests depend on onCreateView having run first.
     */
    private Context context;
    /**
     * Public and static, so code outside this fragment can reach it; a new instance replaces it
     * each time onCreateView runs, and getDiscussData shows it before every request.
     */
    public static ProgressDialog discussProgressDialog;
    /**
     * Replaced by a new adapter on each successful fetch rather than updated in place.
     */
    private NewDiscussPostAdapter newDiscussPostAdapter;
    public SwipeRefreshLayout swipe_container;
    private FloatingActionButton fab_floating_button;

    /**
     * Post-type picker, built once per view; its four option rows and cancel label are looked up
     * in its own layout, not in the fragment's view.
     */
    private Dialog dialog;

    private RelativeLayout rl_post_info, rl_post_mcq, rl_post_query, rl_post_experience;

    private TextView tv_cancel_dialog;

    /**
     * Hidden by the fetch's error listener together with the progress dialog.
     */
    private AVLoadingIndicatorView av_home_loader;

    private TextView tv_no_data;

    private TextView tv_user_first_letter;

    /**
     * Public static flag that other code can raise; onResume clears it before refetching, so one
     * raise causes one reload.
     */
    public static boolean refresh_need;

    private RelativeLayout rl_write_something;

    private ArrayList<String> notificationList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.disscuss_section_new_fragment, container, false);
        context = getActivity();
        rv_post = view.findViewById(R.id.rv_post);
        loadingIndicatorView = view.findViewById(R.id.alertLoad);
        swipe_container = view.findViewById(R.id.swipe_container);
        fab_floating_button = view.findViewById(R.id.fab_floating_button);
        av_home_loader = view.findViewById(R.id.av_home_loader);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        tv_user_first_letter = view.findViewById(R.id.tv_user_first_letter);
        rl_write_something = view.findViewById(R.id.rl_write_something);

        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        discussProgressDialog = new ProgressDialog(getActivity());

        // The dialog's layout must be set before the option rows are looked up, because
        // findViewById on a Dialog searches only its content view.
        dialog.setContentView(R.layout.discuss_section_new_post_option);

        rl_post_info = dialog.findViewById(R.id.rl_post_info);
        rl_post_mcq = dialog.findViewById(R.id.rl_post_mcq);
        rl_post_query = dialog.findViewById(R.id.rl_post_query);
        rl_post_experience = dialog.findViewById(R.id.rl_post_experience);


        tv_cancel_dialog = dialog.findViewById(R.id.tv_cancel);

        loadingIndicatorView.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getContext());
        rv_post.setLayoutManager(layoutManager);


        // Shows the first character of the stored profile name as an avatar letter, for example a
        // name of "xyz" gives "x"; when the name is empty the badge keeps its layout text and
        // background.
        String nameValue = com.obvonix.avision.Utils.Const.PROFILENAME;
        if (nameValue.length() > 0) {
            String nameFirstLetter = String.valueOf(nameValue.charAt(0));
            tv_user_first_letter.setText(nameFirstLetter);
            // Tints the badge background with one fixed color; SRC_ATOP paints it only where the
            // drawable already has pixels, so the badge shape is kept.
            tv_user_first_letter.getBackground().setColorFilter(Color.rgb(168, 50, 80), PorterDuff.Mode.SRC_ATOP);
        }


        // The first fetch starts here, before the swipe listener is attached, so the feed loads
        // without any user action.
        getDiscussData();
        swipe_container.setOnRefreshListener(this);


        fab_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared edit marker to empty each time the picker opens, before any
                // post type is chosen.
                Const.FROM_EDIT_POST = "";
                // Sizes the dialog to 90% of the screen width and 70% of its height; on a 1000 by
                // 2000 pixel display that gives 900 by 1400, with any fraction dropped by the int
                // casts.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);

                dialog.getWindow().setLayout(width, height);
                // A transparent window background lets the layout's own background show instead of
                // the default dialog window background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        rl_write_something.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the floating button's handler so both entry points size and open the same
                // dialog in the same way.
                fab_floating_button.performClick();
            }
        });


        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_post_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the picker first, then sets Const.FROM_SCREEN before
                // startActivity. No extras are put on the Intent, so that static label is the only
                // thing about the choice that is handed to the next screen.
                dialog.dismiss();
                // The Intent is built on the application context obtained from FacebookSdk, but it
                // is started through this fragment.
                Intent i = new Intent(FacebookSdk.getApplicationContext(), NewDiscussPostActivity.class);
                Const.FROM_SCREEN = "Query Post";
                startActivity(i);
            }
        });

        rl_post_mcq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(FacebookSdk.getApplicationContext(), NewDiscussMCQPostActivity.class);
                Const.FROM_SCREEN = "MCQ Post";
                startActivity(i);
            }
        });

        rl_post_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(FacebookSdk.getApplicationContext(), NewDiscussInformationPostActivity.class);
                Const.FROM_SCREEN = "Information Post";
                startActivity(i);
            }
        });

        rl_post_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Information and exam experience posts both open
                // NewDiscussInformationPostActivity; only the FROM_SCREEN label set here tells
                // them apart.
                Intent i = new Intent(FacebookSdk.getApplicationContext(), NewDiscussInformationPostActivity.class);
                Const.FROM_SCREEN = "Exam Experience Post";
                startActivity(i);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was raised while the fragment was away, and clears it first
        // so the next resume does not fetch again.
        if (refresh_need) {
            refresh_need = false;
            getDiscussData();
        }
    }

    /**
     * Posts the stored user_id to the all-posts endpoint and, on a 200 status, replaces the
     * adapter with one built from the parsed result array. A non-200 status, a JSON error or a
     * network error shows tv_no_data instead and leaves any earlier adapter in place.
     */
    public void getDiscussData() {

        discussProgressDialog.setMessage("Loading....");
        discussProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is not cancelable, so the user cannot dismiss it with back or an outside
        // touch while the request is pending.
        discussProgressDialog.setCancelable(false);
        discussProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_DISCUSS_ALL_POST_FETCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // The whole body must be a JSON object; a parse failure here lands in the
                    // outer catch and shows the empty state.
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.optString("status_code");
                    jsonObject.optString("message");
                    // status_code is read through optString, so both a numeric 200 and the text
                    // "200" pass this check.
                    if (status_code.equalsIgnoreCase("200")) {
                        tv_no_data.setVisibility(View.GONE);

                        JSONArray result = jsonObject.optJSONArray("result");

                        // A fresh list for each response, so posts from an earlier fetch never mix
                        // with these.
                        ArrayList<DiscussPostInfoSetGet> discussPostInfoSetGetArrayList = new ArrayList<DiscussPostInfoSetGet>();
                        discussPostInfoSetGetArrayList.clear();
                        try {

                            // Posts are appended in the order the server sends them.
                            for (int i = 0; i < result.length(); i++) {

                                JSONObject discuss_post_jsonObject = result.optJSONObject(i);
                                DiscussPostInfoSetGet discussPostInfoSetGet = new DiscussPostInfoSetGet();

                                // optString returns an empty string for a missing key, so each
                                // field is copied only when the server sent a non-empty value and
                                // is otherwise left unset in the model.
                                if (discuss_post_jsonObject.optString("post_id") != null && !discuss_post_jsonObject.optString("post_id").equals("")) {
                                    discussPostInfoSetGet.setPost_id(discuss_post_jsonObject.optString("post_id"));
                                }

                                if (discuss_post_jsonObject.optString("user_id") != null && !discuss_post_jsonObject.optString("user_id").equals("")) {
                                    discussPostInfoSetGet.setPost_user_id(discuss_post_jsonObject.optString("user_id"));
                                }

                                if (discuss_post_jsonObject.optString("post_type_status") != null && !discuss_post_jsonObject.optString("post_type_status").equals("")) {
                                    discussPostInfoSetGet.setPost_type_status(discuss_post_jsonObject.optString("post_type_status"));
                                }

                                if (discuss_post_jsonObject.optString("like_count") != null && !discuss_post_jsonObject.optString("like_count").equals("")) {
                                    discussPostInfoSetGet.setLike_count(discuss_post_jsonObject.optString("like_count"));
                                }

                                if (discuss_post_jsonObject.optString("like_status") != null && !discuss_post_jsonObject.optString("like_status").equals("")) {
                                    discussPostInfoSetGet.setLike_status(discuss_post_jsonObject.optString("like_status"));
                                }

                                if (discuss_post_jsonObject.optString("user_name") != null && !discuss_post_jsonObject.optString("user_name").equals("")) {
                                    discussPostInfoSetGet.setUser_name(discuss_post_jsonObject.optString("user_name"));
                                }

                                if (discuss_post_jsonObject.optString("user_profile_img") != null && !discuss_post_jsonObject.optString("user_profile_img").equals("")) {
                                    discussPostInfoSetGet.setUser_profile_img(discuss_post_jsonObject.optString("user_profile_img"));
                                }

                                if (discuss_post_jsonObject.optString("posting_time") != null && !discuss_post_jsonObject.optString("posting_time").equals("")) {
                                    discussPostInfoSetGet.setPosting_time(discuss_post_jsonObject.optString("posting_time"));
                                }

                                if (discuss_post_jsonObject.optString("post_date") != null && !discuss_post_jsonObject.optString("post_date").equals("")) {
                                    discussPostInfoSetGet.setPost_date(discuss_post_jsonObject.optString("post_date"));
                                }

                                if (discuss_post_jsonObject.optString("section_name") != null && !discuss_post_jsonObject.optString("section_name").equals("")) {
                                    discussPostInfoSetGet.setSection_name(discuss_post_jsonObject.optString("section_name"));
                                }

                                if (discuss_post_jsonObject.optString("attachement") != null && !discuss_post_jsonObject.optString("attachement").equals("")) {
                                    discussPostInfoSetGet.setAttachement(discuss_post_jsonObject.optString("attachement"));
                                }

                                if (discuss_post_jsonObject.optString("text") != null && !discuss_post_jsonObject.optString("text").equals("")) {
                                    discussPostInfoSetGet.setText(discuss_post_jsonObject.optString("text"));
                                }

                                /*set comment post*/
                                if (discuss_post_jsonObject.optString("post_comment_count") != null && discuss_post_jsonObject.optString("post_comment_count") != null) {

                                    // Always copied, so a missing count arrives as an empty
                                    // string, unlike the guarded fields above.
                                    discussPostInfoSetGet.setPost_comment_count(discuss_post_jsonObject.optString("post_comment_count"));
                                }
                                // For an array value optString returns the array's JSON text, so
                                // this only asks whether the key holds something; an empty array
                                // passes as "[]" and is filtered by the length check below.
                                if (discuss_post_jsonObject.optString("post_comment") != null && !discuss_post_jsonObject.optString("post_comment").equals("")) {
                                    JSONArray post_comment_arr = discuss_post_jsonObject.optJSONArray("post_comment");
                                    // Only a non-empty array produces a comment list; otherwise
                                    // the post's comment list is left unset.
                                    if (post_comment_arr != null && post_comment_arr.length() > 0) {

                                        ArrayList<DiscussCommentList> discussCommentListArrayList = new ArrayList<DiscussCommentList>();
                                        discussCommentListArrayList.clear();

                                        for (int j = 0; j < post_comment_arr.length(); j++) {
                                            JSONObject post_comment_jsonObject = post_comment_arr.optJSONObject(j);

                                            DiscussCommentList discussCommentList = new DiscussCommentList();
                                            // Comment fields are copied as they are, so a missing
                                            // key becomes an empty string.
                                            discussCommentList.setComment(post_comment_jsonObject.optString("comment"));
                                            discussCommentList.setComment_id(post_comment_jsonObject.optString("comment_id"));
                                            discussCommentList.setComment_time(post_comment_jsonObject.optString("comment_time"));
                                            discussCommentList.setComment_date(post_comment_jsonObject.optString("comment_date"));
                                            discussCommentList.setUser_name(post_comment_jsonObject.optString("user_name"));
                                            discussCommentList.setUser_img(post_comment_jsonObject.optString("user_img"));

                                            /*set reply comment*/
                                            if (post_comment_jsonObject.optString("reply_arr") != null && !post_comment_jsonObject.optString("reply_arr").equals("")) {

                                                JSONArray reply_arr = post_comment_jsonObject.optJSONArray("reply_arr");
                                                ArrayList<DiscussCommentReplyModel> discussCommentReplyModelArrayList = new ArrayList<DiscussCommentReplyModel>();
                                                discussCommentReplyModelArrayList.clear();

                                                // Each reply becomes a DiscussCommentReplyModel with
                                                // every field copied as it is, and the list keeps
                                                // the server's order.
                                                for (int k = 0; reply_arr != null && k < reply_arr.length(); k++) {
                                                    JSONObject reply_jsonObject = reply_arr.optJSONObject(k);
                                                    DiscussCommentReplyModel discussCommentReplyModel = new DiscussCommentReplyModel();
                                                    discussCommentReplyModel.setReply_id(reply_jsonObject.optString("reply_id"));
                                                    discussCommentReplyModel.setComment_id(reply_jsonObject.optString("comment_id"));
                                                    discussCommentReplyModel.setReply_text(reply_jsonObject.optString("reply_text"));
                                                    discussCommentReplyModel.setUser_id(reply_jsonObject.optString("user_id"));
                                                    discussCommentReplyModel.setReply_time(reply_jsonObject.optString("reply_time"));
                                                    discussCommentReplyModel.setReply_status(reply_jsonObject.optString("reply_status"));
                                                    discussCommentReplyModel.setCreated_date(reply_jsonObject.optString("created_date"));
                                                    discussCommentReplyModel.setModified_date(reply_jsonObject.optString("modified_date"));
                                                    discussCommentReplyModel.setUser_name(reply_jsonObject.optString("user_name"));
                                                    discussCommentReplyModel.setUser_img(reply_jsonObject.optString("user_img"));
                                                    discussCommentReplyModelArrayList.add(discussCommentReplyModel);
                                                }
                                                discussCommentList.setReplyList(discussCommentReplyModelArrayList);
                                            }
                                            discussCommentListArrayList.add(discussCommentList);
                                        }
                                        discussPostInfoSetGet.setCommentList(discussCommentListArrayList);
                                    }
                                }

                                /*set Mcq Options*/
                                if (discuss_post_jsonObject.optString("question_dtls") != null && !discuss_post_jsonObject.optString("question_dtls").equals("")) {

                                    // question_dtls holds the MCQ questions; each question object
                                    // carries its text and an answer array of options with
                                    // mcq_answer and ans_status.
                                    JSONArray mcq_arr = discuss_post_jsonObject.optJSONArray("question_dtls");
                                    ArrayList<DiscussMcqQuestionList> discussMcqQuestionListArrayList = new ArrayList<DiscussMcqQuestionList>();
                                    discussMcqQuestionListArrayList.clear();

                                    for (int l = 0; l < mcq_arr.length(); l++) {
                                        JSONObject mcq_jsonObject = mcq_arr.optJSONObject(l);
                                        DiscussMcqQuestionList discussMcqQuestionList = new DiscussMcqQuestionList();

                                        if (mcq_jsonObject.optString("question") != null && !mcq_jsonObject.optString("question").equals("")) {
                                            discussMcqQuestionList.setQuestion(mcq_jsonObject.optString("question"));
                                        }
                                        JSONArray answer_arr = mcq_jsonObject.optJSONArray("answer");
                                        ArrayList<DiscussMcqAnswerOptionList> discussMcqAnswerOptionListArrayList = new ArrayList<DiscussMcqAnswerOptionList>();
                                        discussMcqAnswerOptionListArrayList.clear();

                                        // Options keep the server's order; an empty mcq_answer or
                                        // ans_status value is left unset on the option.
                                        for (int k = 0; k < answer_arr.length(); k++) {
                                            JSONObject answer_jsonObject = answer_arr.optJSONObject(k);
                                            DiscussMcqAnswerOptionList discussMcqAnswerOptionList = new DiscussMcqAnswerOptionList();

                                            if (answer_jsonObject.optString("mcq_answer") != null && !answer_jsonObject.optString("mcq_answer").equals("")) {
                                                discussMcqAnswerOptionList.setMcq_answer(answer_jsonObject.optString("mcq_answer"));
                                            }
                                            if (answer_jsonObject.optString("ans_status") != null && !answer_jsonObject.optString("ans_status").equals("")) {
                                                discussMcqAnswerOptionList.setAns_status(answer_jsonObject.optString("ans_status"));
                                            }
                                            discussMcqAnswerOptionListArrayList.add(discussMcqAnswerOptionList);
                                        }
                                        discussMcqQuestionList.setAnswerOptionList(discussMcqAnswerOptionListArrayList);
                                        discussMcqQuestionListArrayList.add(discussMcqQuestionList);
                                    }
                                    discussPostInfoSetGet.setQuestionList(discussMcqQuestionListArrayList);
                                    // Both branches add the post, so every element of result
                                    // yields exactly one feed item whether or not it has MCQ data.
                                    discussPostInfoSetGetArrayList.add(discussPostInfoSetGet);
                                } else {
                                    discussPostInfoSetGetArrayList.add(discussPostInfoSetGet);
                                }

                            }
                            // The fragment is handed to the adapter as its
                            // DiscussHomeRefreshListener, which gives the adapter a way to call
                            // refreshList.
                            newDiscussPostAdapter = new NewDiscussPostAdapter(getActivity(), discussPostInfoSetGetArrayList, NewDiscussFragment.this);
                            rv_post.setAdapter(newDiscussPostAdapter);

                        } catch (Exception e) {
                            // A failure while building posts drops the partial list and shows the
                            // empty state.
                            e.printStackTrace();
                            discussProgressDialog.hide();
                            tv_no_data.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any status other than 200 is treated as having no data.
                        discussProgressDialog.hide();
                        tv_no_data.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    discussProgressDialog.hide();
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout hides both loaders and shows the empty-state text.
                av_home_loader.hide();
                discussProgressDialog.hide();
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                // user_id comes from the private ActivityPREF preferences; it must be stored
                // before the request is sent, because Hashtable does not accept a null value.
                SharedPreferences spf = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = spf.getString("user_id", null);
                params.put("user_id", user_id);
                return params;
            }
        };

        // Each attempt waits up to 50000 milliseconds, the timeout Volley reads from this policy.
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
        // Queued on the shared request queue held by AppWebService; the listeners above run when
        // Volley delivers the result.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Posts user_id and post_id to the like-count endpoint. The response is parsed only for
     * status_code and message, and neither value is stored; a network error is ignored.
     */
    private void getLikeCount(String post_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_LIKE_COUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when a key is missing, and the catch below only logs that
                    // case.
                    jsonObject.getString("status_code");
                    jsonObject.getString("message");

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
                Map<String, String> params = new Hashtable<>();
                // Uses the same stored user_id rule as getDiscussData; post_id is the method
                // argument captured by this anonymous request.
                SharedPreferences spf = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = spf.getString("user_id", null);
                params.put("user_id", user_id);
                params.put("post_id", post_id);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (discussProgressDialog != null) {
            discussProgressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; the modal progress dialog shown by getDiscussData takes
        // over as the loading indicator.
        swipe_container.setRefreshing(false);
        getDiscussData();
    }

    @Override
    public void refreshList() {
        // Called through DiscussHomeRefreshListener, and unlike onResume it refetches without
        // checking refresh_need.
        getDiscussData();
    }

}
