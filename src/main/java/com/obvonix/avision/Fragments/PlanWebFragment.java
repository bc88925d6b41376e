/*
 * Shows the plan details page inside an embedded WebView. onCreateView wires the back key to the
 * web history and then calls getPlanDetails. That method configures the WebView and installs a
 * client that keeps links in the view and hides the spinner when a page finishes. It then loads
 * the plan URL.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

public class PlanWebFragment extends Fragment {

    WebView webView;
    ContentLoadingProgressBar indicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_plan_web, container, false);

        HomeNewActivity activity = ((HomeNewActivity) getActivity());
        webView = (WebView) view.findViewById(R.id.sale_webview);
        indicatorView = (ContentLoadingProgressBar) view.findViewById(R.id.sale_load);

        // Hidden at first; getPlanDetails shows it just before loading starts.
        indicatorView.hide();

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release keeps one press from going back twice. Returning
                // false when there is no history leaves the back key to the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        getPlanDetails();

        return view;
    }

    private void getPlanDetails() {

        indicatorView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        // Serves cached copies whenever they are present, even stale ones, and goes to the network
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link, including links to other sites, loads in this same WebView
                // instead of an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner that getPlanDetails made visible.
                indicatorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description after an "Error:" prefix in a short toast.
                Toast.makeText(getContext(), "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        webView.loadUrl(UrlsAvision.PLAN_DETAILS_URL);
    }
}
