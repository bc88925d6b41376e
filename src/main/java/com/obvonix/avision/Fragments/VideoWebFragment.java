/*
 * Shows the live-videos web page in a WebView with a progress indicator. onCreateView binds the
 * views and calls getAllProducts. getAllProducts configures the WebView, installs a client that
 * keeps link navigation inside it (a YouTube link plays in LiveClassYoutubeVideoActivity) and
 * hides the indicator when a page finishes, and registers a refresh listener with the hosting
 * HomeNewActivity. It then loads UrlsAvision.URL_LIVE_VIDEOS.
 */
package com.obvonix.avision.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.LiveClassYoutubeVideoActivity;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

public class VideoWebFragment extends Fragment {


    WebView webView;
    ContentLoadingProgressBar indicatorView;

    public VideoWebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_web, container, false);

        webView = view.findViewById(R.id.sale_webview);
        indicatorView = view.findViewById(R.id.sale_load);

        Bundle arg = getArguments();
        getAllProducts();
        return view;
    }


    private void getAllProducts() {
        // Made visible before the load starts; onPageFinished hides it.
        indicatorView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached copies even when they have expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Together with setLoadWithOverviewMode, this zooms pages out so they fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A class's YouTube link plays in LiveClassYoutubeVideoActivity, which takes the
                // video code.
                if (url.contains("https://www.youtube.com/watch?v=")) {
                    Intent intent = new Intent(getContext(), LiveClassYoutubeVideoActivity.class);
                    intent.putExtra("video_url", url.replace("https://www.youtube.com/watch?v=", ""));
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                indicatorView.setVisibility(View.GONE);
            }

            // Reports load errors as a short toast that includes the description.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getContext(), "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        // The cast requires HomeNewActivity as the host; any other activity throws
        // ClassCastException here.
        HomeNewActivity activity = (HomeNewActivity) getActivity();
        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        // Loading starts after the clients are installed, so their callbacks see this first page.
        webView.loadUrl(UrlsAvision.URL_LIVE_VIDEOS);
    }
}
