/*
 * Shows a paged feed of discussion posts in a RecyclerView, fetched one page at a time from the
 * discussion post list endpoint with Volley. getDiscussData posts the stored user id and
 * currentPage, then turns each post, with its nested quizzes, taken attempts and category content,
 * into getter/setter objects that are appended to the adapter. The first page is hidden behind a
 * shimmering skeleton. Later pages come from the scroll listener, which bumps currentPage and
 * calls getDiscussData again, and a loading row sits at the list's end between pages. isLoading
 * and isLastPage gate further loads, and onResume restarts from page zero when the static refresh
 * flag is set.
 */
package com.obvonix.avision.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.obvonix.avision.Adapters.DiscussTopicWiseAdapter;
import com.obvonix.avision.Pojo.DiscussCategoryGetSet;
import com.obvonix.avision.Pojo.DiscussCategoryPostGetSet;
import com.obvonix.avision.Pojo.DiscussQuizListGetSet;
import com.obvonix.avision.Pojo.DiscussQuizTakenGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.pagination_new_discuss.PaginationDiscussListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussTopicWiseFragment extends Fragment {

    private RecyclerView rv_topic_post;
    public SwipeRefreshLayout swipe_container;
    private AVLoadingIndicatorView av_home_loader;

    private DiscussTopicWiseAdapter adapter;
    private Context context;
    public static int total_item_in_category = 0;

    public static boolean refresh_need = false;


    /**
     * Zero-based page index, sent to the server as page_index. The scroll listener, the 203 branch,
     * a failed load and onResume all change it.
     */
    public int currentPage = 0;
    /**
     * The scroll listener reads this through isLastPage(). It becomes true once currentPage is no
     * longer below totalPage, or when the server has no page for currentPage, and a refresh from
     * onResume clears it.
     */
    public boolean isLastPage = false;
    /**
     * Set when the scroll listener asks for another page and cleared after a 200 response is
     * added, the end of the feed, a malformed reply or a network error. While it is true, the
     * listener's isLoading() reports a load in progress.
     */
    public boolean isLoading = false;
    public int totalPage = 365;
    public int itemCount = 0;

    public ShimmerLayout shimmer;
    public LinearLayout skeletonLayout;
    public LayoutInflater inflater;

    private String total_pages = "";

    public static ProgressDialog discussProgressDialog;


    public DiscussTopicWiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_discuss_topic_wise, container, false);
        // The activity context is kept for the adapter and for reading SharedPreferences in
        // getParams.
        context = getActivity();
        skeletonLayout = v.findViewById(R.id.skeletonLayout);
        shimmer = v.findViewById(R.id.shimmerSkeleton);
        // A separate inflater is kept because showSkeleton inflates its placeholder rows outside
        // onCreateView.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        rv_topic_post = v.findViewById(R.id.rv_topic_post);
        av_home_loader = v.findViewById(R.id.av_home_loader);

        discussProgressDialog = new ProgressDialog(getActivity());
        discussProgressDialog.setMessage("Loading....");
        discussProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        discussProgressDialog.setCancelable(false);


        rv_topic_post.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_topic_post.setLayoutManager(layoutManager);
        // The adapter starts empty, and every page, including the first, is added through
        // addItems.
        adapter = new DiscussTopicWiseAdapter(new ArrayList<DiscussCategoryPostGetSet>(), context);
        rv_topic_post.setAdapter(adapter);


        // The first page is requested before the scroll listener is attached. currentPage is still
        // 0, so the skeleton shows.
        getDiscussData();

        rv_topic_post.addOnScrollListener(new PaginationDiscussListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set before the page number is bumped and the request is sent. From
                // then on the listener sees a load in progress until a 200 response, a malformed
                // reply or a network error resets it.
                DiscussTopicWiseFragment.this.isLoading = true;
                currentPage += 1;
                getDiscussData();
            }

            @Override
            public boolean isLastPage() {
                return DiscussTopicWiseFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return DiscussTopicWiseFragment.this.isLoading;
            }
        });


        return v;

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the static flag is set, the list is rebuilt from scratch. Clearing the adapter and
        // resetting currentPage to 0 makes the next fetch show the skeleton and load the first
        // page again, and the flag is cleared so that a later resume does not reload.
        if (refresh_need) {
            adapter.clear();
            refresh_need = false;

            currentPage = 0;
            isLastPage = false;
            getDiscussData();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void getDiscussData() {

        // A fresh list is made for each call, so each response adds only its own page's posts to
        // the adapter.
        final ArrayList<DiscussCategoryPostGetSet> discussPostInfoList = new ArrayList<>();
        // Only the first page gets the full-screen skeleton. Later pages rely on the adapter's
        // loading row instead.
        if (currentPage == 0) {
            showSkeleton(true);
        } else {
            showSkeleton(false);
        }

        final StringRequest request = new StringRequest(Request.Method.POST, UrlsAvision.DISCUSS_POST_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The skeleton is hidden as soon as any response arrives, whatever its status.
                showSkeleton(false);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("msg");
                    // Status 203 means the page was empty, so the next index is requested at once.
                    // For example, an empty page 2 leads to a request for page 3. Because 203 is
                    // not 200, the same response then also runs the non-200 branch below.
                    if (status.equalsIgnoreCase("203")) {
                        // Empty page: move on to the next one
                        currentPage = currentPage + 1;
                        getDiscussData();
                    }
                    if (status.equalsIgnoreCase("200")) {
                        rv_topic_post.setVisibility(View.VISIBLE);

                        JSONArray jsonArray = jsonObject.optJSONArray("post_array");
                        discussPostInfoList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject discussPostObject = jsonArray.optJSONObject(i);
                            DiscussCategoryPostGetSet discussPostGetSet = new DiscussCategoryPostGetSet();


                            // optString returns an empty string for a missing key. So the
                            // emptiness test is what leaves a setter uncalled, and the object
                            // keeps its default value for that field.
                            if (discussPostObject.optString("post_id") != null && !discussPostObject.optString("post_id").equals("")) {

                                discussPostGetSet.setPost_id(discussPostObject.optString("post_id"));
                            }
                            if (discussPostObject.optString("user_name") != null && !discussPostObject.optString("user_name").equals("")) {

                                discussPostGetSet.setUser_name(discussPostObject.optString("user_name"));
                            }
                            if (discussPostObject.optString("profile_img") != null && !discussPostObject.optString("profile_img").equals("")) {
                                discussPostGetSet.setProfile_img(discussPostObject.optString("profile_img"));
                            }

                            if (discussPostObject.optString("user_id") != null && !discussPostObject.optString("user_id").equals("")) {
                                discussPostGetSet.setPost_user_id(discussPostObject.optString("user_id"));
                            }


                            if (discussPostObject.optString("post_title") != null && !discussPostObject.optString("post_title").equals("")) {
                                discussPostGetSet.setPost_title(discussPostObject.optString("post_title"));
                            }

                            if (discussPostObject.optString("post_image") != null && !discussPostObject.optString("post_image").equals("")) {
                                discussPostGetSet.setPost_image(discussPostObject.optString("post_image"));
                            }

                            if (discussPostObject.optString("like_count") != null && !discussPostObject.optString("like_count").equals("")) {
                                discussPostGetSet.setLike_count(discussPostObject.optString("like_count"));
                            }

                            if (discussPostObject.optString("comment_count") != null && !discussPostObject.optString("comment_count").equals("")) {
                                discussPostGetSet.setComment_count(discussPostObject.optString("comment_count"));
                            }


                            if (discussPostObject.optString("post_date") != null && !discussPostObject.optString("post_date").equals("")) {
                                discussPostGetSet.setPost_date(discussPostObject.optString("post_date"));
                            }
                            if (discussPostObject.optString("post_category") != null && !discussPostObject.optString("post_category").equals("")) {
                                discussPostGetSet.setPost_category(discussPostObject.optString("post_category"));
                            }
                            if (discussPostObject.optString("post_like_status") != null && !discussPostObject.optString("post_like_status").equals("")) {
                                discussPostGetSet.setLike_status(discussPostObject.optString("post_like_status"));
                            }

                            if (discussPostObject.optString("post_type") != null && !discussPostObject.optString("post_type").equals("")) {
                                discussPostGetSet.setPost_type(discussPostObject.optString("post_type"));
                            }
                            if (discussPostObject.optString("user_role") != null && !discussPostObject.optString("user_role").equals("")) {
                                discussPostGetSet.setUser_role(discussPostObject.optString("user_role"));
                            }

                            //quiz arr

                            if (discussPostObject.optString("quiz_array") != null && !discussPostObject.optString("quiz_array").equals("")) {
                                // A quiz list is attached only when the array has entries. A post
                                // with an empty quiz_array never has setQuiz_array called.
                                JSONArray quizJSONArray = discussPostObject.optJSONArray("quiz_array");
                                if (quizJSONArray.length() > 0) {
                                    ArrayList<DiscussQuizListGetSet> discuss_quiz_list = new ArrayList<>();
                                    discuss_quiz_list.clear();
                                    for (int k = 0; k < quizJSONArray.length(); k++) {
                                        JSONObject quizObject = quizJSONArray.optJSONObject(k);
                                        DiscussQuizListGetSet discussQuizListGetSet = new DiscussQuizListGetSet();
                                        discussQuizListGetSet.setDiscuss_quiz_id(quizObject.optString("quiz_id"));
                                        discussQuizListGetSet.setQuiz_name(quizObject.optString("quiz_name"));
                                        discussQuizListGetSet.setDuration(quizObject.optString("tot_time"));
                                        discussQuizListGetSet.setTot_qus(quizObject.optString("tot_qus"));

                                        //taken list

                                        if (quizObject.optString("taken_list") != null && !quizObject.optString("taken_list").equals("")) {
                                            JSONArray quizTakenJSONArray = quizObject.optJSONArray("taken_list");
                                            if (quizTakenJSONArray.length() > 0) {
                                                ArrayList<DiscussQuizTakenGetSet> discuss_quiz_taken_list = new ArrayList<>();
                                                discuss_quiz_taken_list.clear();
                                                for (int j = 0; j < quizTakenJSONArray.length(); j++) {
                                                    JSONObject quizTakenObject = quizTakenJSONArray.optJSONObject(j);
                                                    DiscussQuizTakenGetSet discussQuizTakenGetSet = new DiscussQuizTakenGetSet();
                                                    discussQuizTakenGetSet.setTaken_tests_id(quizTakenObject.optString("taken_tests_id"));
                                                    discussQuizTakenGetSet.setStatus(quizTakenObject.optString("status"));
                                                    discussQuizTakenGetSet.setEnd_time(quizTakenObject.optString("end_time"));
                                                    discussQuizTakenGetSet.setPause_time(quizTakenObject.optString("pause_time"));

                                                    discuss_quiz_taken_list.add(discussQuizTakenGetSet);
                                                }

                                                discussQuizListGetSet.setTaken_list(discuss_quiz_taken_list);


                                            }
                                        }

                                        discuss_quiz_list.add(discussQuizListGetSet);
                                    }
                                    discussPostGetSet.setQuiz_array(discuss_quiz_list);
                                }
                            }

                            //category_content_arr
                            if (discussPostObject.optString("category_details_array") != null && !discussPostObject.optString("category_details_array").equals("")) {
                                JSONArray categoryContentArray = discussPostObject.optJSONArray("category_details_array");

                                // The category list is attached whenever the key is present, even
                                // if it is empty. Each entry is added even when its
                                // post_content_details is blank, in which case only that setter is
                                // skipped.
                                ArrayList<DiscussCategoryGetSet> post_categ_arr = new ArrayList<>();
                                post_categ_arr.clear();

                                for (int j = 0; j < categoryContentArray.length(); j++) {
                                    JSONObject categoryObject = categoryContentArray.optJSONObject(j);
                                    DiscussCategoryGetSet discussCategoryGetSet = new DiscussCategoryGetSet();
                                    if (categoryObject.optString("post_content_details") != null && !categoryObject.optString("post_content_details").equals("")) {
                                        discussCategoryGetSet.setPost_content_details(categoryObject.optString("post_content_details"));

                                    }

                                    post_categ_arr.add(discussCategoryGetSet);
                                }
                                discussPostGetSet.setCategory_details_array(post_categ_arr);
                            }


                            discussPostInfoList.add(discussPostGetSet);
                        }


                        // On later pages, the loading row that the previous page left at the end
                        // is removed before new items go in. That keeps the row last in the list.
                        if (currentPage != 0) adapter.removeLoading();

                        adapter.addItems(discussPostInfoList);

                        // While currentPage is below totalPage, a new loading row is appended for
                        // the next scroll. For example, page 364 adds one, but page 365 marks the
                        // feed as finished and adds no row.
                        if (currentPage < totalPage) {
                            adapter.addLoading();
                        } else {
                            isLastPage = true;
                        }
                        isLoading = false;
                    } else {
                        // For any status other than 200, the list stays visible if the adapter's
                        // static item list already holds posts from earlier pages. Otherwise that
                        // list is cleared and the RecyclerView is hidden.
                        if(DiscussTopicWiseAdapter.mPostItems.size() > 0){
                            rv_topic_post.setVisibility(View.VISIBLE);
                        }else{
                            DiscussTopicWiseAdapter.mPostItems.clear();
                            rv_topic_post.setVisibility(View.GONE);
                        }
                        // Any status but 203 means there is no such page: the feed has ended, so
                        // the loading row goes and no further page is asked for.
                        if (!status.equalsIgnoreCase("203")) {
                            if (currentPage != 0) adapter.removeLoading();
                            isLastPage = true;
                            isLoading = false;
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body removes the skeleton, ends the load and shows a message. The
                    // page index steps back so the same page can be requested again.
                    e.printStackTrace();
                    showSkeleton(false);
                    isLoading = false;
                    if (currentPage > 0) currentPage -= 1;
                    Toast.makeText(context, "Could not load posts", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error listener shows a server message if one can be parsed, then takes down
                // the skeleton and ends the load, stepping the page index back.
                parseVolleyError(error);
                showSkeleton(false);
                isLoading = false;
                if (currentPage > 0) currentPage -= 1;

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();
                // The user id comes from the "ActivityPREF" preferences and is null when none was
                // stored. getParams is called when Volley builds the request body, so page_index
                // is whatever currentPage is at that moment.
                SharedPreferences preferences_login_status = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String user_id = preferences_login_status.getString("user_id", null);

                if (user_id != null) params.put("user_id", user_id);
                params.put("page_index", String.valueOf(currentPage));

                Log.d("TAG", "getParams:Check Index_discuss " + user_id + String.valueOf(currentPage));

                return params;
            }
        };
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this value in milliseconds, so each attempt waits up to 50 seconds.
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
        };

        request.setRetryPolicy(policy);
        AppWebService.getInstance(getContext()).addToRequestQueue(request);

    }

    public void showSkeleton(boolean show) {
        if (show) {
            // Old rows are removed first, so repeated calls do not stack placeholders. The loop
            // runs with i from 0 to 10 inclusive, which adds 11 rows.
            skeletonLayout.removeAllViews();
            for (int i = 0; i <= 10; i++) {
                @SuppressLint("InflateParams") ViewGroup skeletonRow = (ViewGroup) inflater.inflate(R.layout.skeleton_layout_for_discuss_post, null);
                skeletonLayout.addView(skeletonRow);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayout.setVisibility(View.VISIBLE);
            // The skeleton is raised above the RecyclerView so that it covers the list while it
            // loads.
            skeletonLayout.bringToFront();

        } else {

            // The hide path stops the animation before hiding the shimmer container, and it always
            // makes the list visible again.
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
            rv_topic_post.setVisibility(View.VISIBLE);

        }
    }

    public void animateReplaceSkeleton(View replacementView) {

        // The replacement view starts fully transparent and fades in over one second, while the
        // skeleton fades out over the same second.
        replacementView.setVisibility(View.VISIBLE);
        replacementView.setAlpha(0f);
        replacementView.animate().alpha(1f).setDuration(1000).start();
        skeletonLayout.animate().alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(false);
            }
        }).start();


    }

    /**
     * The row count is the screen height in pixels divided by the spacing_20dp dimension, rounded
     * up. For example, a 1920 px screen with 60 px rows gives ceil(32.0) = 32, and a 1900 px
     * screen gives ceil(31.67) = 32 as well.
     */
    public int getSkeletonRowCount(Context context) {
        int deviceHeight = getDeviceHeight(context);
        int skeletonSingleRowHeight = (int) getResources().getDimension(R.dimen.spacing_20dp);
        return (int) Math.ceil((double) deviceHeight / skeletonSingleRowHeight);
    }

    /**
     * heightPixels is the display height in raw pixels for the given context's resources.
     */
    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The error body is expected to be JSON shaped like {"errors":[{"message":...}]}, and only the
     * first message is shown as a long toast. A body that is not UTF-8 JSON, or that lacks this
     * shape, is ignored without any message.
     */
    public void parseVolleyError(VolleyError error) {
        // No response body (e.g. timeout or no connection): nothing to show
        if (error.networkResponse == null || error.networkResponse.data == null) {
            return;
        }
        try {
            String responseBody = new String(error.networkResponse.data, "utf-8");
            JSONObject data = new JSONObject(responseBody);
            JSONArray errors = data.getJSONArray("errors");
            JSONObject jsonMessage = errors.getJSONObject(0);
            String message = jsonMessage.getString("message");
            // The application context from FacebookSdk is used for the toast rather than the
            // fragment's own context.
            Toast.makeText(FacebookSdk.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (JSONException | UnsupportedEncodingException e) {
        }
    }

}
