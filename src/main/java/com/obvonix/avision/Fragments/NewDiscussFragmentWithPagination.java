/*
 * Shows a paged feed of discussion posts, five per server page, with pull-to-refresh, a horizontal
 * topic-filter strip and a dialog for picking which kind of post to write. getDiscussData posts
 * the user id, the current page index and the selected topics to the server, parses each post with
 * its comments, replies and MCQ questions into models, and appends them to
 * NewDiscussPostAdapterWithPagination. The scroll listener, onRefresh and onResume all change
 * currentPage, isLoading and isLastPage and then call getDiscussData, so these fields must be set
 * before each request goes out. Static flags let code outside this instance ask for a reload on
 * the next onResume.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obvonix.avision.Activity.DiscussPostApproveActivity;
import com.obvonix.avision.Activity.DiscussTopicFilterActivity;
import com.obvonix.avision.Activity.NewDiscussInformationPostActivity;
import com.obvonix.avision.Activity.NewDiscussMCQPostActivity;
import com.obvonix.avision.Activity.NewDiscussPostActivity;
import com.obvonix.avision.Adapters.DiscussFilterCategoryAdapter;
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussCommentReplyModel;
import com.obvonix.avision.Pojo.DiscussMcqAnswerOptionList;
import com.obvonix.avision.Pojo.DiscussMcqQuestionList;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.pagination_listener_discuss.PaginationListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDiscussFragmentWithPagination extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RecyclerView rv_post, rv_topic_filter;
    private NewDiscussPostAdapterWithPagination adapter;
    public ArrayList<CoursesSetterGetter> courseList;
    /**
     * Raw "discuss_count" string from the last response, parsed into the page count and into
     * total_item_in_category.
     */
    private String discuss_count = "";
    private AVLoadingIndicatorView loadingIndicatorView, av_home_loader;
    public int itemCount = 0;
    /**
     * Set to true by the scroll listener just before it asks for the next page, and cleared once
     * that response has been handled or has failed, so the listener is told a load is under
     * way in between.
     */
    public boolean isLoading = false;
    public SwipeRefreshLayout swipe_container;
    private FloatingActionButton fab_floating_button;
    private Dialog dialog;
    private RelativeLayout rl_post_info, rl_post_mcq, rl_post_query, rl_post_experience, rl_write_something;
    private TextView tv_cancel_dialog, tv_user_first_letter, tv_no_data;
    private TextView tv_no_of_filter, tv_approve_posts;
    public LinearLayout skeletonLayout;
    public ShimmerLayout shimmer;
    public LayoutInflater inflater;
    /**
     * Static so one spinner dialog is reachable without a fragment reference; it is rebuilt on
     * every onCreateView and shown only while page 1 loads.
     */
    public static ProgressDialog discussProgressDialog;
    /**
     * One-based page index sent as "page_index"; raised by the scroll listener and reset to 1 by
     * onRefresh and by the reload paths in onResume.
     */
    public int currentPage = 1;
    /**
     * Becomes true once a response arrives for a page at or past totalPage; onRefresh and the
     * reload paths in onResume set it back to false.
     */
    public boolean isLastPage = false;
    /**
     * Number of pages worked out from "discuss_count" on every response and compared with
     * currentPage to decide whether a loading row follows the list.
     */
    public int totalPage = 1;
    /**
     * Total post count for the current topic filter, as reported in the latest response.
     */
    public static int total_item_in_category = 0;
    private LinearLayoutManager filterLayoutManager;
    private DiscussFilterCategoryAdapter discussFilterCategoryAdapter;
    /**
     * Public static so it can be set without a reference to this fragment; onResume clears the
     * static post list, reloads from page 1 and then resets the flag.
     */
    public static boolean fromFilterScreen = false;
    /**
     * Like fromFilterScreen, read and cleared in onResume to trigger a page-1 reload; this path
     * clears the list through the adapter first.
     */
    public static boolean refresh_need=false;

    /**
     * Wires up the views, the post-type chooser dialog and both RecyclerViews, then starts the
     * page-1 request before the pagination scroll listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disscuss_section_new_fragment, container, false);
        context = getActivity();
        skeletonLayout = (LinearLayout) view.findViewById(R.id.skeletonLayout);
        shimmer = (ShimmerLayout) view.findViewById(R.id.shimmerSkeleton);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rv_post = (RecyclerView) view.findViewById(R.id.rv_post);
        loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.alertLoad);
        swipe_container = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        fab_floating_button = (FloatingActionButton) view.findViewById(R.id.fab_floating_button);
        av_home_loader = (AVLoadingIndicatorView) view.findViewById(R.id.av_home_loader);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        tv_user_first_letter = view.findViewById(R.id.tv_user_first_letter);
        rl_write_something = view.findViewById(R.id.rl_write_something);
        tv_no_of_filter = view.findViewById(R.id.tv_no_of_filter);
        rv_topic_filter = (RecyclerView) view.findViewById(R.id.rv_topic_filter);
        // Topic chips scroll sideways; the adapter gets this fragment so it can reach back into
        // it.
        filterLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_topic_filter.setLayoutManager(filterLayoutManager);
        discussFilterCategoryAdapter = new DiscussFilterCategoryAdapter(context, this);
        rv_topic_filter.setAdapter(discussFilterCategoryAdapter);
        getCategoryTopic();

        // The filter count label opens the topic filter screen; coming back only reloads here if
        // fromFilterScreen has been set by then.
        tv_no_of_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent m_intent = new Intent(context, DiscussTopicFilterActivity.class);
                startActivity(m_intent);
            }
        });
        tv_no_data.setVisibility(View.GONE);
        // Moderators (any role but the student's "S") review the posts that wait for approval.
        tv_approve_posts = view.findViewById(R.id.tv_approve_posts);
        tv_approve_posts.setVisibility(Const.USER_ROLE_IN_APP.equals("") || Const.USER_ROLE_IN_APP.equals("S") ? View.GONE : View.VISIBLE);
        tv_approve_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DiscussPostApproveActivity.class));
            }
        });
        // The chooser dialog is inflated once per view and reused for every FAB tap, so its four
        // option rows are looked up only once.
        dialog = new Dialog(getActivity(), R.style.PauseDialog);
        dialog.setContentView(R.layout.discuss_section_new_post_option);
        rl_post_info = dialog.findViewById(R.id.rl_post_info);
        rl_post_mcq = dialog.findViewById(R.id.rl_post_mcq);
        rl_post_query = dialog.findViewById(R.id.rl_post_query);
        rl_post_experience = dialog.findViewById(R.id.rl_post_experience);
        tv_cancel_dialog = (TextView) dialog.findViewById(R.id.tv_cancel);
        loadingIndicatorView.setVisibility(View.GONE);
        String mWholeName = Const.PROFILENAME;
        String mUserString = "";
        // Initials: first letter of each whitespace-separated part of the profile name
        String[] names = mWholeName.split("\\s+");
        // Example: a profile name "ab cd" gives "ac"; a leading space makes split return an empty
        // first element, which is skipped rather than read with charAt(0).
        for (int i = 0; i < names.length; i++) {
            if (names[i].isEmpty()) {
                continue;
            }
            char c = names[i].charAt(0);
            mUserString += c;
        }

        tv_user_first_letter.setText(mUserString);
        // Tints the avatar background with a fixed colour; SRC_ATOP keeps the drawable's shape and
        // replaces only its colour.
        tv_user_first_letter.getBackground().setColorFilter(Color.rgb(168, 50, 80), PorterDuff.Mode.SRC_ATOP);
        // Opens the post-type chooser sized to the current screen, with a transparent window
        // background so only the layout's own shape shows.
        fab_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.FROM_EDIT_POST = "";
                // Example: on a 1080 x 1920 pixel screen the dialog is 972 wide (1080 x 0.9) and
                // 1344 high (1920 x 0.7); the casts truncate any fraction.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
                dialog.getWindow().setLayout(width, height);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        // Routes the "write something" bar through the FAB's click handler, so both entry points
        // run the same reset and sizing.
        rl_write_something.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_floating_button.performClick();
            }
        });
        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each option closes the chooser, stores a label in the shared static Const.FROM_SCREEN
        // and starts the matching compose screen; the label is set before startActivity, so it is
        // already in place when that screen starts.
        rl_post_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent m_intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussPostActivity.class);
                Const.FROM_SCREEN = "Query Post";
                startActivity(m_intent);
            }
        });
        rl_post_mcq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent m_intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussMCQPostActivity.class);
                Const.FROM_SCREEN = "MCQ Post";
                startActivity(m_intent);
            }
        });
        rl_post_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent m_intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussInformationPostActivity.class);
                Const.FROM_SCREEN = "Information Post";
                startActivity(m_intent);
            }
        });
        // Uses the same activity as the information option; the only difference between the two
        // paths is the FROM_SCREEN label.
        rl_post_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent m_intent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussInformationPostActivity.class);
                Const.FROM_SCREEN = "Exam Experience Post";
                startActivity(m_intent);
            }
        });

        // Non-cancelable, so the user cannot dismiss it by tapping outside or pressing back; only
        // the response and error handlers hide it.
        discussProgressDialog = new ProgressDialog(getActivity());
        discussProgressDialog.setMessage("Loading....");
        discussProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        discussProgressDialog.setCancelable(false);
        rv_post.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_post.setLayoutManager(mLayoutManager);
        // The adapter starts empty and gets rows only through addItems in the response handler; it
        // also receives this fragment.
        adapter = new NewDiscussPostAdapterWithPagination(new ArrayList<DiscussPostInfoSetGet>(), context, this);
        rv_post.setAdapter(adapter);
        // The first page is requested here with currentPage still 1, so the modal spinner shows
        // for the first load.
        getDiscussData();
        swipe_container.setOnRefreshListener(this);
        // Gives the pagination listener the fragment's own isLastPage and isLoading flags; when it
        // asks for more rows, isLoading is set before currentPage is raised and the next request
        // is sent.
        rv_post.addOnScrollListener(new PaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                NewDiscussFragmentWithPagination.this.isLoading = true;
                currentPage += 1;
                getDiscussData();
            }

            @Override
            public boolean isLastPage() {
                return NewDiscussFragmentWithPagination.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return NewDiscussFragmentWithPagination.this.isLoading;
            }
        });
        return view;
    }

    /**
     * Refreshes the topic chips every time the screen comes back, since the filter screen may have
     * changed the selection, and handles any reload asked for through the static flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        discussFilterCategoryAdapter.notifyDataSetChanged();
        // A filter change drops every loaded post from the adapter's static list and restarts
        // paging at page 1 with the new topic_arr.
        if (fromFilterScreen) {
            currentPage = 1;
            isLastPage = false;
            NewDiscussPostAdapterWithPagination.mPostItems.clear();
            getDiscussData();
            fromFilterScreen = false;
        }
        // The flag is cleared before the request is sent, so one request is made for each time it
        // is set.
        if (refresh_need) {
            refresh_need = false;
            currentPage = 1;
            isLastPage = false;
            adapter.clear();
            getDiscussData();
        }
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends one page request and, on a 200 response, turns the "result" array into
     * DiscussPostInfoSetGet models and appends them to the adapter. The list built here is local
     * to this call, so each page's rows are handed to addItems separately rather than gathered in
     * a field.
     */
    public void getDiscussData() {
        final ArrayList<DiscussPostInfoSetGet> discussPostInfoSetGets = new ArrayList<>();
        // Only the first page blocks the screen with the modal spinner; later pages call hide
        // instead, so the list stays usable while they load.
        if (currentPage == 1) {
            discussProgressDialog.show();
        } else {
            discussProgressDialog.hide();
        }
        // The request is POST with form parameters from getParams, and it goes through the shared
        // AppWebService queue at the end of this method.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_DISCUSS_ALL_POST_FETCH_USING_PAGINATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        discussProgressDialog.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.optString("status_code");
                            jsonObject.optString("message");
                            // "discuss_count" is the total number of matching posts, not a page
                            // count; the page count is worked out below.
                            discuss_count = jsonObject.optString("discuss_count");
                            int total_item_count = Integer.parseInt(discuss_count);
                            total_item_in_category = 0;
                            total_item_in_category = total_item_count;
                            // Pages hold five posts, so the count is rounded up: 20 posts gives 20
                            // / 5 = 4 pages, and 23 posts gives 23 / 5 = 4 plus 1 = 5 pages.
                            if (total_item_count > 5) {
                                if (total_item_count % 5 == 0) {
                                    totalPage = total_item_count / 5;
                                } else {
                                    totalPage = total_item_count / 5 + 1;
                                }
                            } else {
                                totalPage = 1;
                            }
                            // Rows are parsed and appended only for status "200"; any other status
                            // just decides whether the existing list or the no-data text is shown.
                            if (status_code.equalsIgnoreCase("200")) {
                                tv_no_data.setVisibility(View.GONE);
                                rv_post.setVisibility(View.VISIBLE);
                                JSONArray result_array = jsonObject.optJSONArray("result");
                                discussPostInfoSetGets.clear();
                                // Each result object becomes one post model; optString returns an
                                // empty string for a missing key, so the equals("") checks leave
                                // that setter uncalled and the model keeps its default value.
                                for (int i = 0; i < result_array.length(); i++) {
                                    JSONObject object = result_array.optJSONObject(i);
                                    DiscussPostInfoSetGet discussPostInfoSetGet = new DiscussPostInfoSetGet();
                                    if (object.optString("post_id") != null && !object.optString("post_id").equals("")) {
                                        discussPostInfoSetGet.setPost_id(object.optString("post_id"));
                                    }

                                    if (object.optString("user_id") != null && !object.optString("user_id").equals("")) {
                                        discussPostInfoSetGet.setPost_user_id(object.optString("user_id"));
                                    }
                                    if (object.optString("post_type_status") != null && !object.optString("post_type_status").equals("")) {
                                        discussPostInfoSetGet.setPost_type_status(object.optString("post_type_status"));
                                    }
                                    if (object.optString("like_count") != null && !object.optString("like_count").equals("")) {
                                        discussPostInfoSetGet.setLike_count(object.optString("like_count"));
                                    }
                                    if (object.optString("like_status") != null && !object.optString("like_status").equals("")) {
                                        discussPostInfoSetGet.setLike_status(object.optString("like_status"));
                                    }
                                    if (object.optString("user_name") != null && !object.optString("user_name").equals("")) {
                                        discussPostInfoSetGet.setUser_name(object.optString("user_name"));
                                    }
                                    if (object.optString("user_profile_img") != null && !object.optString("user_profile_img").equals("")) {
                                        discussPostInfoSetGet.setUser_profile_img(object.optString("user_profile_img"));
                                    }
                                    if (object.optString("posting_time") != null && !object.optString("posting_time").equals("")) {
                                        discussPostInfoSetGet.setPosting_time(object.optString("posting_time"));
                                    }
                                    if (object.optString("post_date") != null && !object.optString("post_date").equals("")) {
                                        discussPostInfoSetGet.setPost_date(object.optString("post_date"));
                                    }
                                    if (object.optString("section_name") != null && !object.optString("section_name").equals("")) {
                                        discussPostInfoSetGet.setSection_name(object.optString("section_name"));
                                    }
                                    if (object.optString("attachement") != null && !object.optString("attachement").equals("")) {
                                        discussPostInfoSetGet.setAttachement(object.optString("attachement"));
                                    }
                                    if (object.optString("text") != null && !object.optString("text").equals("")) {
                                        discussPostInfoSetGet.setText(object.optString("text"));
                                    }
                                    if (object.optString("post_comment_count") != null && !object.optString("post_comment_count").equals("")) {
                                        discussPostInfoSetGet.setPost_comment_count(object.optString("post_comment_count"));
                                    }
                                    // Comments come as a nested "post_comment" array; each entry
                                    // carries text, id, time, date, author name and image, plus
                                    // its own nested "reply_arr" of replies parsed into
                                    // DiscussCommentReplyModel objects.
                                    if (object.optString("post_comment") != null && !object.optString("post_comment").equals("")) {
                                        JSONArray jsonArrayForComment = object.optJSONArray("post_comment");
                                        if (jsonArrayForComment != null && jsonArrayForComment.length() > 0) {
                                            final ArrayList<DiscussCommentList> commentLists = new ArrayList<>();
                                            commentLists.clear();
                                            for (int j = 0; j < jsonArrayForComment.length(); j++) {
                                                JSONObject jsonObjectForComment = jsonArrayForComment.optJSONObject(j);
                                                DiscussCommentList commentList = new DiscussCommentList();
                                                commentList.setComment(jsonObjectForComment.optString("comment"));
                                                commentList.setComment_id(jsonObjectForComment.optString("comment_id"));
                                                commentList.setComment_time(jsonObjectForComment.optString("comment_time"));
                                                commentList.setComment_date(jsonObjectForComment.optString("comment_date"));
                                                commentList.setUser_name(jsonObjectForComment.optString("user_name"));
                                                commentList.setUser_img(jsonObjectForComment.optString("user_img"));
                                                if (jsonObjectForComment.optString("reply_arr") != null && !jsonObjectForComment.optString("reply_arr").equals("")) {
                                                    JSONArray jsonArrayForReply = jsonObjectForComment.optJSONArray("reply_arr");
                                                    final ArrayList<DiscussCommentReplyModel> commentReplyModels = new ArrayList<>();
                                                    commentReplyModels.clear();
                                                    for (int k = 0; jsonArrayForReply != null && k < jsonArrayForReply.length(); k++) {
                                                        JSONObject jsonObjectForReply = jsonArrayForReply.optJSONObject(k);
                                                        DiscussCommentReplyModel commentReplyModel = new DiscussCommentReplyModel();
                                                        commentReplyModel.setReply_id(jsonObjectForReply.optString("reply_id"));
                                                        commentReplyModel.setComment_id(jsonObjectForReply.optString("comment_id"));
                                                        commentReplyModel.setReply_text(jsonObjectForReply.optString("reply_text"));
                                                        commentReplyModel.setUser_id(jsonObjectForReply.optString("user_id"));
                                                        commentReplyModel.setReply_time(jsonObjectForReply.optString("reply_time"));
                                                        commentReplyModel.setReply_status(jsonObjectForReply.optString("reply_status"));
                                                        commentReplyModel.setCreated_date(jsonObjectForReply.optString("created_date"));
                                                        commentReplyModel.setModified_date(jsonObjectForReply.optString("modified_date"));
                                                        commentReplyModel.setUser_name(jsonObjectForReply.optString("user_name"));
                                                        commentReplyModel.setUser_img(jsonObjectForReply.optString("user_img"));
                                                        commentReplyModels.add(commentReplyModel);
                                                    }
                                                    commentList.setReplyList(commentReplyModels);
                                                }
                                                commentLists.add(commentList);

                                            }
                                            discussPostInfoSetGet.setCommentList(commentLists);
                                        }
                                    }
                                    // Posts with a "question_dtls" array are MCQ posts: every
                                    // question gets its options from the "answer" array, each with
                                    // its text and an "ans_status" value.
                                    if (object.optString("question_dtls") != null && !object.optString("question_dtls").equals("")) {
                                        JSONArray jsonArrayForMCQDtls = object.optJSONArray("question_dtls");
                                        final ArrayList<DiscussMcqQuestionList> mcqQuestionLists = new ArrayList<>();
                                        mcqQuestionLists.clear();
                                        for (int j = 0; j < jsonArrayForMCQDtls.length(); j++) {
                                            JSONObject jsonObjectForQuestion = jsonArrayForMCQDtls.optJSONObject(j);
                                            DiscussMcqQuestionList mcqQuestionList = new DiscussMcqQuestionList();
                                            if (jsonObjectForQuestion.optString("question") != null && !jsonObjectForQuestion.optString("question").equals("")) {
                                                mcqQuestionList.setQuestion(jsonObjectForQuestion.optString("question"));
                                            }
                                            // Every newly parsed question starts with these fixed
                                            // answer values rather than anything from the server.
                                            mcqQuestionList.setUser_answered("0");
                                            mcqQuestionList.setUser_answer_number("-1");

                                            JSONArray jsonArrayForAnswerOption = jsonObjectForQuestion.optJSONArray("answer");
                                            final ArrayList<DiscussMcqAnswerOptionList> answerOptionLists = new ArrayList<>();
                                            answerOptionLists.clear();
                                            for (int k = 0; k < jsonArrayForAnswerOption.length(); k++) {
                                                JSONObject jsonObjectForAnswerOption = jsonArrayForAnswerOption.optJSONObject(k);
                                                DiscussMcqAnswerOptionList discussMcqAnswerOptionList = new DiscussMcqAnswerOptionList();
                                                if (jsonObjectForAnswerOption.optString("mcq_answer") != null && !jsonObjectForAnswerOption.optString("mcq_answer").equals("")) {
                                                    discussMcqAnswerOptionList.setMcq_answer(jsonObjectForAnswerOption.optString("mcq_answer"));
                                                }
                                                if (jsonObjectForAnswerOption.optString("ans_status") != null && !jsonObjectForAnswerOption.optString("ans_status").equals("")) {
                                                    discussMcqAnswerOptionList.setAns_status(jsonObjectForAnswerOption.optString("ans_status"));
                                                }

                                                answerOptionLists.add(discussMcqAnswerOptionList);
                                            }
                                            mcqQuestionList.setAnswerOptionList(answerOptionLists);
                                            mcqQuestionLists.add(mcqQuestionList);
                                        }
                                        discussPostInfoSetGet.setQuestionList(mcqQuestionLists);

                                        // Both branches append the post, so MCQ and plain posts
                                        // keep the server's order in the page.
                                        discussPostInfoSetGets.add(discussPostInfoSetGet);
                                    } else {
                                        discussPostInfoSetGets.add(discussPostInfoSetGet);
                                    }
                                }
                                // For later pages, the loading row added after the previous page
                                // is removed before the new rows are appended; otherwise it would
                                // be left sitting between two pages.
                                if (currentPage != 1) adapter.removeLoading();
                                adapter.addItems(discussPostInfoSetGets);
                                swipe_container.setRefreshing(false);

                                // check whether this is the last page or not
                                if (currentPage < totalPage) {
                                    // Example: with totalPage 5, pages 1 to 4 each end with a
                                    // loading row, and page 5 sets isLastPage instead.
                                    adapter.addLoading();
                                } else {
                                    isLastPage = true;
                                }
                                // Cleared on the success path after the rows and the loading
                                // row are in place.
                                isLoading = false;

                            } else {
                                swipe_container.setRefreshing(false);
                                if (isLoading) {
                                    currentPage -= 1;
                                    isLoading = false;
                                }
                                // A non-200 reply keeps the list visible if the adapter's static
                                // list already holds posts from earlier pages; the no-data text
                                // appears only when nothing has loaded yet.
                                if (NewDiscussPostAdapterWithPagination.mPostItems.size() > 0) {
                                    tv_no_data.setVisibility(View.GONE);
                                    rv_post.setVisibility(View.VISIBLE);
                                } else {
                                    NewDiscussPostAdapterWithPagination.mPostItems.clear();
                                    rv_post.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response hides the spinner and shows the no-data text,
                            // leaving the rows already loaded in the adapter.
                            e.printStackTrace();
                            discussProgressDialog.hide();
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the server's own error message as a toast, then hides both loaders and
                // shows the no-data text.
                parseVolleyError(error);
                av_home_loader.hide();
                discussProgressDialog.hide();
                swipe_container.setRefreshing(false);
                if (isLoading) {
                    currentPage -= 1;
                    isLoading = false;
                }
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }) {
            // Volley calls this when it builds the request body, so page_index holds currentPage
            // as it is at that moment; the user id comes from the "ActivityPREF" preferences and
            // topic_arr is the string form of the filter adapter's static jsonTopicArray.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                SharedPreferences preferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                params.put("user_id", preferences.getString("user_id", null));
                params.put("page_index", String.valueOf(currentPage));
                params.put("topic_arr", String.valueOf(DiscussFilterCategoryAdapter.jsonTopicArray));
                return params;
            }
        };

        // getCurrentTimeout gives a fixed 50000 ms timeout for the request.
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
        // The request is queued on the AppWebService instance for this fragment's context; the
        // response and error handlers above then run as listeners on that request.
        AppWebService.getInstance(getContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Pull-to-refresh resets all paging state and empties the adapter before asking for page 1, so
     * the list is rebuilt from scratch; the refresh spinner stops in the response and error handlers.
     */
    @Override
    public void onRefresh() {

        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        getDiscussData();
    }


    private void getCategoryTopic() {
        StringRequest dataRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_COURSE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String StatusCode = jsonObject.optString("status_code");
                            jsonObject.optString("message");
                            if (StatusCode.equalsIgnoreCase("200")) {
                                JSONArray result_array = jsonObject.getJSONArray("Courses");
                                // The topics fill the shared list the filter strip and the
                                // filter screen show, keeping the topics already chosen.
                                courseList = Const.courseFilterTopicList;
                                courseList.clear();
                                for (int i = 0; i < result_array.length(); i++) {
                                    JSONObject course_data_object = result_array.getJSONObject(i);
                                    CoursesSetterGetter courseSetterGetter = new CoursesSetterGetter();
                                    courseSetterGetter.setCourse_id(course_data_object.getString("course_id"));
                                    courseSetterGetter.setCourse_name(course_data_object.getString("course_name"));
                                    courseSetterGetter.setSelected(Const.filterTopicList.contains(courseSetterGetter.getCourse_id()));
                                    courseList.add(courseSetterGetter);
                                }
                                discussFilterCategoryAdapter.notifyDataSetChanged();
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
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                return params;
            }
        };


        dataRequest.setRetryPolicy(new RetryPolicy() {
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
        AppWebService.getInstance(FacebookSdk.getApplicationContext()).addToRequestQueue(dataRequest);


    }

    /**
     * Fills the skeleton container with 11 placeholder rows (i from 0 to 10 inclusive) and starts
     * the shimmer animation; with false it stops and hides the shimmer and shows the post list.
     */
    public void showSkeleton(boolean enable) {
        if (enable) {
            skeletonLayout.removeAllViews();
            for (int i = 0; i <= 10; i++) {
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_discuss_post, null);
                skeletonLayout.addView(layout);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.bringToFront();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
            rv_post.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades dataView in from fully transparent while the skeleton container fades out, both over
     * 1000 ms.
     */
    public void animateReplaceSkeleton(View dataView) {
        dataView.setVisibility(View.VISIBLE);
        dataView.setAlpha(0f);
        dataView.animate().alpha(1.0f).setDuration(1000).start();

        skeletonLayout.animate().alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(false);
            }
        }).start();
    }

    public int getSkeletonRowCount(Context context) {
        return (int) Math.ceil(getDeviceHeight(context) / (int) getResources().getDimension(R.dimen.spacing_20dp));
    }

    /**
     * Returns the screen height in raw pixels from the given context's display metrics.
     */
    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the error response body as UTF-8 JSON and shows the "message" of the first entry in
     * its "errors" array as a long toast; if the body is not JSON of that shape, the exception is
     * caught and nothing is shown.
     */
    public void parseVolleyError(VolleyError error) {
        try {
            if (error.networkResponse == null) {
                return;
            }
            String responseBody = new String(error.networkResponse.data, "utf-8");
            JSONObject data = new JSONObject(responseBody);
            JSONArray errors = data.getJSONArray("errors");
            JSONObject jsonMessage = errors.getJSONObject(0);
            String messgae = jsonMessage.getString("message");
            Toast.makeText(FacebookSdk.getApplicationContext(), messgae, Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
        } catch (UnsupportedEncodingException exception) {
        }
    }
}
