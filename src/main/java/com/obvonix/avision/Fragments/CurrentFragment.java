/*
 * The current-affairs tab of the GK / CA screen: every current-affairs item, newest first
 * (URL_CAF), in a list drawn by CurrentAffairsAdapter. A host may name another list of the same
 * shape under the argument "url"; CurrentUpdateActivity shows the week's updates (URL_WEEK_UPDATE)
 * that way.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.CurrentAffairsAdapter;
import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentFragment extends Fragment {

    private Context context;
    private RecyclerView rv_current_affairs;
    private AVLoadingIndicatorView av_list_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Default endpoint, replaced in onCreateView when the arguments carry "url".
     */
    private String url = UrlsAvision.URL_CAF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updates_list, container, false);
        // The host activity is kept as the context for the adapter and the request queue.
        context = getActivity();
        if (getArguments() != null) {
            // Bundle.getString with a default keeps URL_CAF when "url" is missing or mapped to
            // null.
            url = getArguments().getString("url", url);
        }
        av_list_loader = view.findViewById(R.id.av_list_loader);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        rv_current_affairs = view.findViewById(R.id.rv_updates_list);
        rv_current_affairs.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Retry runs the same fetch, which first hides both error views and shows the loader.
        tryAgainText.setOnClickListener(v -> fetchCurrentAffairs());
        fetchCurrentAffairs();
        return view;
    }

    /** The items of a reply's current_affairs array: caf_id, title, content and posted_date each. */
    public static ArrayList<CurrentAffairsSetterGetter> parseCurrentAffairs(JSONArray array) throws JSONException {
        // An empty array gives an empty list; a single missing key throws JSONException, and the
        // whole list is then dropped.
        ArrayList<CurrentAffairsSetterGetter> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jobject = array.getJSONObject(i);
            CurrentAffairsSetterGetter currentAffairs = new CurrentAffairsSetterGetter();
            // getString turns non-string values into text, so a number 12 becomes "12" and a JSON
            // null becomes "null".
            currentAffairs.setCaf_id(jobject.getString("caf_id"));
            currentAffairs.setCaf_title(jobject.getString("title"));
            currentAffairs.setCaf_title_details(jobject.getString("content"));
            currentAffairs.setPosted_date(jobject.getString("posted_date"));
            list.add(currentAffairs);
        }
        return list;
    }

    private void fetchCurrentAffairs() {
        // The error views are cleared before each request so a retry does not show them under the
        // loader.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_list_loader.show();
        // Sent as a POST whose form body is the empty map from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is hidden before parsing, so it goes away on every outcome of
                        // a reply.
                        av_list_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Compared as text, so a numeric 200 also passes because getString
                            // turns it into "200".
                            String status_code = jsonObject.getString("status_code");
                            if (status_code.equalsIgnoreCase("200")) {
                                ArrayList<CurrentAffairsSetterGetter> list = parseCurrentAffairs(jsonObject.getJSONArray("current_affairs"));
                                // Each successful fetch sets a new adapter, replacing the rows
                                // shown before.
                                rv_current_affairs.setAdapter(new CurrentAffairsAdapter(context, list));
                                // A 200 reply with an empty array shows the no-data image without
                                // the retry text.
                                noDataImage.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A non-200 reply shows only the image; the retry text stays
                                // hidden, and the image has no click listener here.
                                noDataImage.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing field shows both the image and the
                            // retry text.
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts end here, with the same two views as a
                        // parse error.
                        av_list_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // No form fields are sent.
                return new HashMap<>();
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait 50000 ms, that is 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing from retry makes Volley give up on the first timeout and pass the
                // error to the error listener, so no request is ever repeated.
                throw error;
            }
        });
        // The request goes on the app-wide queue from AppWebService.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
