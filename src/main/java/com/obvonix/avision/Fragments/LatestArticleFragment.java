/*
 * Loads news headlines by GET from a fixed public news endpoint and shows them in a RecyclerView
 * through LatestArticleAdapter. getRequest runs once on view creation without a connectivity
 * check, and again from the swipe gesture or the try-again text, which does check connectivity
 * first. A reply with status "ok" refills latestArticleList and binds a new adapter. A parse or
 * network failure shows the no-data image together with the try-again text. The host activity's
 * refresh callback gets an empty listener, so it reloads nothing here.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Adapters.LatestArticleAdapter;
import com.obvonix.avision.Pojo.LatestArticleGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.InternetCheck;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestArticleFragment extends Fragment {
    //Declare variables
    public View parentView;
    private RecyclerView rvLatestArticle;
    private RecyclerView.LayoutManager layoutManager_youtube;
    private AVLoadingIndicatorView av_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private Context context;
    private SwipeRefreshLayout swipe_container;

    //Variables for Latest Article Api
    private ArrayList<LatestArticleGetSet> latestArticleList = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_youtube_video, container, false);
        context = getActivity();
        HomeNewActivity homeActivity = (HomeNewActivity) getActivity();
        noDataImage = parentView.findViewById(R.id.no_data_image);
        tryAgainText = parentView.findViewById(R.id.try_again_text);
        rvLatestArticle = parentView.findViewById(R.id.recyclerView_videoList);
        av_loader = parentView.findViewById(R.id.av_youtube_loader);

        // false means the order is not reversed.
        layoutManager_youtube = new LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false);
        rvLatestArticle.setLayoutManager(layoutManager_youtube);
        ViewCompat.setNestedScrollingEnabled(rvLatestArticle, false);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean internet = InternetCheck.isInternetOn(Objects.requireNonNull(getContext()));
                if (internet) {
                    getRequest();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        // Runs before swipe_container is looked up below, which works because getRequest never
        // touches it.
        getRequest();
        swipe_container = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops immediately and av_loader shows progress instead; the swipe
                // reloads without checking connectivity.
                swipe_container.setRefreshing(false);
                getRequest();
            }
        });
        // The cast requires the host to be HomeNewActivity, or a ClassCastException is thrown.
        HomeNewActivity homeActivity1 = (HomeNewActivity) getActivity();

        (homeActivity1).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        return parentView;
    }


    /**
     * Switches to the loading state and queues a new GET on each call, so overlapping calls each
     * update the views when they answer.
     */
    public void getRequest() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_loader.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://news.example/NewsAPI/top-headlines/category/general/in.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden first so that every reply, parsed or not, ends the loading
                            // state.
                            av_loader.setVisibility(View.GONE);
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");

                            // Any other status, for example "error", leaves the views as set at
                            // the top of getRequest: image and try-again text hidden, and the
                            // previous list still on screen.
                            if (status.equalsIgnoreCase("ok")) {
                                JSONArray array = json.getJSONArray("articles");
                                latestArticleList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data = array.getJSONObject(i);
                                    LatestArticleGetSet latestArticleGetSet = new LatestArticleGetSet();

                                    // getString turns a JSON null into the text "null", so an
                                    // article whose author is null still parses; a missing key
                                    // instead throws and jumps to the catch block.
                                    latestArticleGetSet.setAuthor(data.getString("author"));
                                    latestArticleGetSet.setTitle(data.getString("title"));
                                    latestArticleGetSet.setDescription(data.getString("description"));
                                    latestArticleGetSet.setUrlToImage(data.getString("urlToImage"));
                                    latestArticleGetSet.setPublishedAt(data.getString("publishedAt"));
                                    latestArticleGetSet.setUrl(data.getString("url"));
                                    latestArticleGetSet.setContent(data.getString("content"));

                                    // Each article needs a source object with a name; without one,
                                    // the whole parse fails at this article.
                                    JSONObject source = data.getJSONObject("source");

                                    latestArticleGetSet.setSource(source.getString("name"));
                                    latestArticleList.add(latestArticleGetSet);

                                }
                                // Built only after the loop finishes, so a failure partway through
                                // leaves the previously bound adapter in place.
                                LatestArticleAdapter latestArticleAdapter = new LatestArticleAdapter(getContext(), latestArticleList);
                                rvLatestArticle.setAdapter(latestArticleAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing field shows the same retry prompt as a
                            // network error.
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            av_loader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        av_loader.setVisibility(View.GONE);
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();

                return params;
            }
        };
        RetryPolicy retryPolicy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // In milliseconds: each attempt waits up to 50 seconds.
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
        stringRequest.setRetryPolicy(retryPolicy);
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);

    }
}
