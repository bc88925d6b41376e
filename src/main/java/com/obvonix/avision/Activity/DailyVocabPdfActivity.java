/*
 * Shows one daily vocab post: the document at Const.POST_ID in a WebView, titled Const.TYPE_NAME.
 * DailyVocabAdapter and DiscussTopicWiseAdapter set both just before starting it.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

public class DailyVocabPdfActivity extends AppCompatActivity {
    private WebView web_view_details;
    ImageView iv_back_button;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_webview);
        web_view_details = (WebView) findViewById(R.id.web_view_details);
        iv_back_button = (ImageView) findViewById(R.id.iv_back_button);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Const.TYPE_NAME and Const.POST_ID are read only at creation, so they must be set before
        // this activity starts.
        toolbar_title.setText(Const.TYPE_NAME);
        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back button.
                DailyVocabPdfActivity.this.onBackPressed();
            }
        });
        // A plain WebViewClient keeps links inside this WebView instead of opening another app.
        web_view_details.setWebViewClient(new WebViewClient());
        web_view_details.getSettings().setJavaScriptEnabled(true);
        // Const.POST_ID is loaded as a URL exactly as stored.
        web_view_details.loadUrl(Const.POST_ID);
    }
}
