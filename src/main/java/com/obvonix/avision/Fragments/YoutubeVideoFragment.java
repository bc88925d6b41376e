/*
 * Fetches the logged-in student's YouTube video list from the server and shows it in a vertical
 * RecyclerView. A loader shows while the request runs, and a no-data image with try-again text
 * appears when the request fails or the server reports a non-200 status. onCreateView wires the
 * views and starts the first load, and both the try-again text and the swipe gesture call the same
 * loadYoutubeVideoList. onResume copies the playback progress held in Const static fields back
 * into the matching list item, which relies on an earlier successful load having filled the list
 * and adapter.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.obvonix.avision.Adapters.VideoListAdapter;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeVideoFragment extends Fragment {

    public View parentView;
    private Context context;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private RecyclerView.LayoutManager layoutManager_youtube;
    private RecyclerView recyclerView_videoList;
    /**
     * Reused across loads: it is cleared and refilled on every successful response, and onResume
     * reads it to update the item that was playing.
     */
    private ArrayList<YoutubeSetterGetter> youtubeSetterGetterArrayList = new ArrayList<>();
    private YoutubeSetterGetter youtubeSetterGetter;
    private VideoListAdapter videoListAdapter;
    private AVLoadingIndicatorView av_small_quiz_loader;
    SwipeRefreshLayout swipe_container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_youtube_video, container, false);
        context = getActivity();
        HomeNewActivity homeNewActivity = (HomeNewActivity) getActivity();
        noDataImage = parentView.findViewById(R.id.no_data_image);
        tryAgainText = parentView.findViewById(R.id.try_again_text);
        recyclerView_videoList = parentView.findViewById(R.id.recyclerView_videoList);
        av_small_quiz_loader = (AVLoadingIndicatorView) parentView.findViewById(R.id.av_youtube_loader);

        layoutManager_youtube = new LinearLayoutManager(homeNewActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView_videoList.setLayoutManager(layoutManager_youtube);
        ViewCompat.setNestedScrollingEnabled(recyclerView_videoList, false);

        // Only the try-again path checks connectivity first; when offline it shows a toast and
        // leaves the empty-state views as they are.
        tryAgainText.setOnClickListener(view -> {
            if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                loadYoutubeVideoList();
            } else {
                TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });

        // Starts the first request right away; results arrive asynchronously, so onResume, which
        // runs after this, usually finds the list still empty the first time.
        loadYoutubeVideoList();

        swipe_container = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; progress is shown instead by the fragment's own
                // loader, which loadYoutubeVideoList makes visible.
                swipe_container.setRefreshing(false);
                loadYoutubeVideoList();
            }
        });

        HomeNewActivity activity = (HomeNewActivity) getActivity();
        // Hands the activity a listener whose onRefresh is empty, so a refresh requested through
        // it does nothing in this fragment.
        activity.setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });


        return parentView;
    }

    /**
     * Resets the screen to its loading state and then posts the request; all later view updates
     * happen in the Volley callbacks.
     */
    public void loadYoutubeVideoList() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_small_quiz_loader.setVisibility(View.VISIBLE);
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_YOUTUBE_ROW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObjectWhole = new JSONObject(response);
                            // The status is compared as text, ignoring case, so only "200" fills
                            // the list; any other value takes the empty-state branch.
                            if (jsonObjectWhole.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArrayDetails = jsonObjectWhole.getJSONArray("youtube_links");
                                // Clearing first stops a reload from appending duplicates to the
                                // items of an earlier load.
                                youtubeSetterGetterArrayList.clear();
                                for (int i = 0; i < jsonArrayDetails.length(); i++) {
                                    JSONObject jsonObjectDetails = jsonArrayDetails.getJSONObject(i);
                                    youtubeSetterGetter = new YoutubeSetterGetter();
                                    youtubeSetterGetter.setLink(jsonObjectDetails.getString("view_code"));
                                    youtubeSetterGetter.setName(jsonObjectDetails.getString("about"));
                                    youtubeSetterGetter.setSubject_id(jsonObjectDetails.getString("type_id"));
                                    youtubeSetterGetter.setVideo_id(jsonObjectDetails.getString("videoId"));
                                    youtubeSetterGetter.setSeen_status(jsonObjectDetails.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(jsonObjectDetails.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(jsonObjectDetails.getString("total_duration"));
                                    youtubeSetterGetterArrayList.add(youtubeSetterGetter);
                                }
                                // A fresh adapter is set on every success, and this is the only
                                // place videoListAdapter is assigned, which onResume depends on.
                                videoListAdapter = new VideoListAdapter(youtubeSetterGetterArrayList, context);
                                recyclerView_videoList.setAdapter(videoListAdapter);
                            } else {
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }
                            av_small_quiz_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            av_small_quiz_loader.hide();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server failure ends the same way as a non-200 status: the
                        // loader is hidden and the no-data image and try-again text are shown.
                        av_small_quiz_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new Hashtable<>();
                headers.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return headers;
            }
        };

        // Each attempt may wait up to 50000 ms; retry() rethrows the error, so none is repeated.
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

        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is only non-empty after a successful load, which also created the adapter, so
        // videoListAdapter exists whenever this branch runs. Every video list sets
        // Const.PLAYING_VIDEO_POSITION, so only the row that is the video played is written.
        if (youtubeSetterGetterArrayList != null && Const.PLAYING_VIDEO_POSITION < youtubeSetterGetterArrayList.size()
                && youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).getVideo_id().equals(Const.VIDEO_ID)) {
            // Marks the video at Const.PLAYING_VIDEO_POSITION as seen and stores the elapsed
            // seconds and total duration recorded in Const, then redraws the list. For example,
            // position 2 with 95 seen seconds sets item 2's elapsed time to "95" and its seen
            // status to "1".
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setEllapsed_time(String.valueOf(Const.VIDEO_SEEN_SECOND));
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setSeen_status("1");
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setTotal_duration(String.valueOf(Const.TOTAL_VIDEO_DURATION));
            videoListAdapter.notifyDataSetChanged();
        }
    }

}
