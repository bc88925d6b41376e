/*
 * Shows a web page in a WebView under a toolbar, taking both the title and the page address from
 * the launching intent's extras, toolbar_name and url. Links clicked in the page open in the same
 * WebView, and the back key steps through its history before leaving the activity.
 */
package com.obvonix.avision.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title;
    private String toolbar_name;
    private WebView web_view;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Bundle extras = getIntent().getExtras();
        // Without extras, both the title and the URL stay null when they are used below.
        if (extras != null) {
            toolbar_name = extras.getString("toolbar_name");
            url = extras.getString("url");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(toolbar_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow calls onBackPressed, which does not pass through onKeyDown, so
                // it leaves the activity without stepping back through page history.
                onBackPressed();
            }
        });

        web_view = findViewById(R.id.web_view);
        web_view.setWebViewClient(new myWebClient());
        WebSettings websettings = web_view.getSettings();
        websettings.setJavaScriptEnabled(true);
        web_view.loadUrl(url);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * Every requested URL loads in this WebView, and returning true tells the WebView that the
         * navigation has been handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * Back goes through the WebView history first; only when there is no earlier page does the
     * default handling close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
