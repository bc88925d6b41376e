/*
 * Shows one capsule's web page in a WebView, taking the page address and toolbar title from the
 * launching Intent's capsule_web_link and capsule_title extras.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

public class CapsuleListDetailsActivity extends AppCompatActivity {
    private Context context;
    private WebView web_view_details;
    ImageView iv_back_button;
    TextView toolbar_title;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_webview);
        context = this;
        web_view_details = (WebView) findViewById(R.id.web_view_details);
        iv_back_button = (ImageView) findViewById(R.id.iv_back_button);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // This value is always replaced by the capsule_web_link extra a few lines below, before
        // anything reads url.
        url = Const.FETCHED_SUB_COURSES_NAME;
        Bundle extras = getIntent().getExtras();
        toolbar_title.setText(extras.getString("capsule_title"));
        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapsuleListDetailsActivity.this.onBackPressed();
            }
        });
        url = extras.getString("capsule_web_link");
        // A plain WebViewClient keeps link navigation inside this WebView. JavaScript and DOM
        // storage are enabled for pages that rely on them.
        web_view_details.setWebViewClient(new WebViewClient());
        web_view_details.getSettings().setJavaScriptEnabled(true);
        web_view_details.getSettings().setDomStorageEnabled(true);
        // View.OVER_SCROLL_NEVER turns off the overscroll effect.
        web_view_details.setOverScrollMode(View.OVER_SCROLL_NEVER);
        web_view_details.loadUrl(url);
    }
}
