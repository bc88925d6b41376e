/*
 * Shows the current course's daily questions, with their answers, as a vertical list fetched by a
 * POST request, and rebuilds that list on every load. Every load goes through getQuestion. It is
 * started from onStart, on view creation when online, from the try-again text, from the swipe
 * gesture and from the host activity's refresh callback. getQuestion hides the empty-state views
 * and shows a loader. Its response handler parses questions into questionInfos and answers into a
 * map keyed by question id, then installs a new adapter. A non-200 status, a JSON error or a
 * network error hides the list and shows the no-data image and try-again text instead.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.AddMcqPostActivity;
import com.obvonix.avision.Activity.AddNormalPostActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Adapters.DiscussAdapter;
import com.obvonix.avision.Pojo.AnswerSetGet;
import com.obvonix.avision.Pojo.QuestionInfo;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussFragment extends Fragment {

    RecyclerView rv_discuss_list;
    AVLoadingIndicatorView indicatorView;
    View view;
    Fragment myFragment;
    FragmentManager fragmentManager;
    /**
     * The same list instance is reused across loads and is cleared before each successful parse,
     * so repeated refreshes do not append duplicate rows.
     */
    private ArrayList<QuestionInfo> questionInfos = new ArrayList<>();
    DiscussAdapter discussAdapter;
    /**
     * Holds only the question most recently parsed; inside the parse loop it supplies the id used
     * as the map key.
     */
    private QuestionInfo questionInfo;
    SwipeRefreshLayout swipe_container;
    /**
     * Maps a question id to its answers. A fresh map is created on each successful load, so an
     * adapter built by an earlier load keeps the older map.
     */
    HashMap<String, ArrayList<AnswerSetGet>> discussListHashMap;
    /**
     * A new list is made per question, so every map entry owns its own list, which is empty when
     * the question has no answers.
     */
    private ArrayList<AnswerSetGet> ansList;
    FloatingActionMenu fab_post;
    FloatingActionButton fab_normal_post,fab_mcq_post;
    private ImageView noDataImage;
    private TextView tryAgainText;
    NestedScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_discuss, container, false);

        rv_discuss_list = (RecyclerView)view.findViewById(R.id.rv_discuss_list);
        indicatorView =(AVLoadingIndicatorView) view.findViewById(R.id.content_loader);
        noDataImage = (ImageView) view.findViewById(R.id.no_data_image);
        tryAgainText = (TextView)view.findViewById(R.id.try_again_text);
        scrollView=(NestedScrollView)view.findViewById(R.id.details_lay);
        swipe_container = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        fab_post = (FloatingActionMenu) view.findViewById(R.id.fab_post);
        fab_normal_post = (FloatingActionButton) view.findViewById(R.id.fab_normal_post);
        fab_mcq_post = (FloatingActionButton) view.findViewById(R.id.fab_mcq_post);

        // A tap outside the expanded menu collapses it without choosing a post type.
        fab_post.setClosedOnTouchOutside(true);

        fab_normal_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddNormalPostActivity.class));
            }
        });

        fab_mcq_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddMcqPostActivity.class));
            }
        });

        // Offline, no request is sent and only a toast is shown. requireNonNull throws if the
        // fragment has no context, which cannot happen during onCreateView.
        if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {

            getQuestion();
        } else {

            TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG,
                    TastyToast.ERROR);
        }


        // The try-again text only becomes visible after a failed or non-200 load, and it repeats
        // the same online check before fetching again.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {

                    getQuestion();
                } else {

                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG,
                            TastyToast.ERROR);
                }
            }
        });

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because getQuestion shows its own loader
                // for the duration of the request.
                swipe_container.setRefreshing(false);
                getQuestion();
            }
        });

        // The cast assumes the host is HomeNewActivity and throws ClassCastException otherwise.
        // The listener registered on the next statement lets that activity trigger a reload of
        // this list.
        HomeNewActivity activity = (HomeNewActivity) getActivity();

        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {

                    getQuestion();
                } else {

                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG,
                            TastyToast.ERROR);
                }

            }
        });
        return view;
    }

    /**
     * This fetches each time the fragment starts, with no internet check. On first display, both
     * this and onCreateView start a request.
     */
    @Override
    public void onStart() {
        super.onStart();
        getQuestion();
    }

    /**
     * Sends the request asynchronously and returns at once. The list and the empty-state views
     * change only in the callbacks.
     */
    private void getQuestion(){

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        indicatorView.show();

        final Context appContext = getContext().getApplicationContext();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DAY_QUESTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The status is compared as a string, ignoring case. A "200" leads to
                            // parsing, while any other value, for example "404", shows the empty
                            // state. A missing status_code key throws, which leads to the catch
                            // block.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")){

                                rv_discuss_list.setVisibility(View.VISIBLE);

                                JSONArray questionArray = jsonObject.getJSONArray("message");
                                questionInfos.clear();
                                discussListHashMap = new HashMap<>();

                                for (int i = 0; i < questionArray.length(); i++) {
                                    JSONObject jsonObject1 = questionArray.getJSONObject(i);

                                    // like_status is read as an int and turned into a string,
                                    // while every other field is read as a string. Any missing key
                                    // aborts the whole parse and falls through to the catch block.
                                    questionInfo = new QuestionInfo(
                                            jsonObject1.getString("question"),
                                            jsonObject1.getString("qus_id"),
                                            jsonObject1.getString("like"),
                                            jsonObject1.getString("corr_ans"),
                                            jsonObject1.getString("comment"),
                                            String.valueOf(jsonObject1.getInt("like_status")),
                                            jsonObject1.getString("content_type"),
                                            jsonObject1.getString("image"),
                                            jsonObject1.getString("created_date")
                                    );

                                    questionInfos.add(questionInfo);

                                    JSONArray ansDiscussArray = jsonObject1.getJSONArray("answer");
                                    ansList = new ArrayList<>();

                                    // An empty answer array skips the loop but still stores an
                                    // empty list for the question.
                                    if (jsonObject1.getJSONArray("answer").length() > 0) {

                                        for (int j = 0; j < ansDiscussArray.length(); j++) {

                                            JSONObject ans = ansDiscussArray.getJSONObject(j);
                                            AnswerSetGet answer = new AnswerSetGet();
                                            answer.setGoal_answer(ans.getString("answer"));
                                            ansList.add(answer);

                                        }
                                    }

                                    // If two questions share an id, the later answer list replaces
                                    // the earlier one in the map.
                                    discussListHashMap.put(questionInfo.discuss_questionId, ansList);

                                }

                                // A new adapter and layout manager are installed on every
                                // successful load, so the list is redrawn from its top.
                                discussAdapter = new DiscussAdapter(getContext(), questionInfos, discussListHashMap);
                                rv_discuss_list.setHasFixedSize(true);
                                rv_discuss_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                rv_discuss_list.setAdapter(discussAdapter);
                                discussAdapter.notifyDataSetChanged();

                            }else {
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                                rv_discuss_list.setVisibility(View.GONE);
                            }

                            // Reached on both status branches, so the loader is hidden whether or
                            // not questions were shown.
                            indicatorView.hide();
                        }catch (JSONException e){
                            e.printStackTrace();

                            // A parse failure is treated like a server failure, offering the
                            // try-again text.
                            rv_discuss_list.setVisibility(View.GONE);
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            indicatorView.hide();



                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Timeouts and HTTP errors end here and show the same empty state as a bad status.
                rv_discuss_list.setVisibility(View.GONE);
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                indicatorView.hide();



            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A Hashtable throws NullPointerException on a null value. Both preference entries
                // must therefore exist before the request body is built. The stored exam_id is
                // sent as course_id.
                Map<String, String> params = new Hashtable<String, String>();

                //add params <key,value>
                params.put("course_id", appContext.getSharedPreferences("ActivityPREF",
                        Context.MODE_PRIVATE).getString("exam_id", null));

                params.put("user_id", appContext.getSharedPreferences("ActivityPREF",
                        Context.MODE_PRIVATE).getString("user_id",null));

                Log.d("Discuss", "getParams: "+params);
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE priority makes Volley's queue dispatch this request ahead of any
                // queued lower-priority requests.
                return Priority.IMMEDIATE;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as milliseconds, so each attempt may wait up to 50 seconds.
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

        // The request goes on the queue held by the AppWebService instance. Volley delivers the
        // listener callbacks on the main thread, which is why they can touch views directly.
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);

    }


}
