/*
 * Home's "News & Articles": two tabs. "Articles" lists the portal's articles (LATEST_ARTICLE_LIST)
 * with LatestNewsAdapter, whose rows open LatestArticleDetailsActivity; "News" holds
 * LatestArticleFragment with the day's headlines, added the first time that tab is chosen.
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
import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Adapters.LatestNewsAdapter;
import com.obvonix.avision.Pojo.LatestArticleGetSet;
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

/**
 * Builds its own two-tab strip in code and switches between two containers in the same layout
 * instead of swapping fragments. Position 0 shows the article list and position 1 shows the
 * headlines container. The article list is fetched at creation and again from the retry text,
 * using a POST with no parameters. A 200 reply replaces the adapter, and anything else shows the
 * empty image; a parse failure or network failure also shows the retry text. The headlines
 * fragment is created the first time the News tab is chosen and is kept by the child fragment
 * manager after that.
 */
public class News_Article_Fragment extends Fragment {

    private Context context;
    private RecyclerView rv_articles;
    private AVLoadingIndicatorView av_list_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Cleared and refilled only on a 200 reply; on any other outcome the previous rows and adapter
     * stay.
     */
    private final ArrayList<LatestArticleGetSet> articleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_article, container, false);
        // Captured while the fragment is attached, because the reply handler and the queue call
        // use this field later.
        context = getActivity();
        // These are the two containers the tab listener swaps. As effectively final locals, they
        // can be used inside the anonymous listener.
        View ll_articles = view.findViewById(R.id.ll_articles);
        View fl_headlines = view.findViewById(R.id.fl_headlines);
        av_list_loader = view.findViewById(R.id.av_list_loader);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        rv_articles = view.findViewById(R.id.rv_updates_list);
        rv_articles.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        tryAgainText.setOnClickListener(v -> fetchArticles());

        TabLayout tab_news_article = view.findViewById(R.id.tab_news_article);
        // Adding the first tab selects it before the listener is attached. So onTabSelected does
        // not run for Articles at start, and the layout's own visibility decides what shows first.
        tab_news_article.addTab(tab_news_article.newTab().setText("Articles"));
        tab_news_article.addTab(tab_news_article.newTab().setText("News"));
        tab_news_article.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 1 counts as News; every other position shows the articles.
                boolean news = tab.getPosition() == 1;
                ll_articles.setVisibility(news ? View.GONE : View.VISIBLE);
                fl_headlines.setVisibility(news ? View.VISIBLE : View.GONE);
                // Once the add has been carried out, later switches to News find the fragment here
                // and skip the replace, so switching back and forth does not stack copies.
                if (news && getChildFragmentManager().findFragmentById(R.id.fl_headlines) == null) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_headlines, new LatestArticleFragment()).commit();
                }
            }

            // There is nothing to undo when leaving a tab, because the newly selected tab's
            // callback sets both visibilities. Reselecting a tab changes nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        fetchArticles();
        return view;
    }

    private void fetchArticles() {
        // Clears anything left from an earlier failure so that only this attempt's outcome shows.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_list_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.LATEST_ARTICLE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so the loader also disappears when the parse
                        // fails.
                        av_list_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            if (status_code.equalsIgnoreCase("200")) {
                                // A 200 reply must carry article_blog. If it is missing, the code
                                // throws into the catch, which shows the retry views.
                                JSONArray article_blog = jsonObject.getJSONArray("article_blog");
                                articleList.clear();
                                for (int i = 0; i < article_blog.length(); i++) {
                                    JSONObject jo = article_blog.getJSONObject(i);
                                    LatestArticleGetSet article = new LatestArticleGetSet();
                                    article.setPost_id(jo.getString("post_id"));
                                    article.setPost_title(jo.getString("post_title"));
                                    article.setPost_content(jo.getString("post_content"));
                                    article.setPost_date(jo.getString("post_date"));
                                    article.setImage(jo.getString("image"));
                                    // url is the only optional key, read with optString. The other
                                    // five keys throw when absent and end the parse.
                                    article.setUrl(jo.optString("url"));
                                    articleList.add(article);
                                }
                                // A new adapter is made for each successful load. A 200 with an
                                // empty article_blog shows an empty list and no image.
                                rv_articles.setAdapter(new LatestNewsAdapter(context, articleList));
                            } else {
                                // A non-200 reply shows the empty image without the retry text,
                                // unlike the two failure paths.
                                noDataImage.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_list_loader.hide();
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The POST carries no form fields.
                return new HashMap<>();
            }
        };
        // Same single-attempt policy: each attempt may take up to 50000 ms, and retry rethrows, so
        // the error listener runs after the first failure.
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
