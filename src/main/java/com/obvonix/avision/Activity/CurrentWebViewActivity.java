/*
 * One current-affairs page of the portal (URL_CAF_WEB_VIEW + Const.FETCHED_URL_ID_CAF) in a
 * WebView, under the post's title (Const.FETCHED_URL_NAME), set up the way CAFWebViewFragment
 * shows the page. A Discuss feed post of type 1 opens it.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

public class CurrentWebViewActivity extends AppCompatActivity {

    private WebView webView_caf;
    private AVLoadingIndicatorView av_caf_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("Current Affairs");
        ((TextView) findViewById(R.id.tv_title)).setText(Const.FETCHED_URL_NAME);

        webView_caf = findViewById(R.id.webView_caf);
        av_caf_loader = findViewById(R.id.av_exam_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        // Try-again reloads the same page URL the screen opened with.
        tryAgainText.setOnClickListener(view -> startWebView(UrlsAvision.URL_CAF_WEB_VIEW + Const.FETCHED_URL_ID_CAF));

        WebSettings webSettings = webView_caf.getSettings();
        // JavaScript runs. The wide viewport with overview mode fits the page's width to the
        // screen, and built-in zoom lets the reader enlarge it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView_caf.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs after a failed load, so the loader never stays up once loading ends.
                av_caf_loader.hide();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load swaps in the empty image and the try-again text; the loader is
                // hidden here as well.
                av_caf_loader.hide();
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
            }
        });
        startWebView(UrlsAvision.URL_CAF_WEB_VIEW + Const.FETCHED_URL_ID_CAF);
    }

    /**
     * Error views are cleared and the loader shown before each load, so a retry starts from a
     * clean screen.
     */
    private void startWebView(String url) {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_caf_loader.show();
        webView_caf.loadUrl(url);
    }
}
