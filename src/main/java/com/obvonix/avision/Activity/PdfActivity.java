/*
 * Shows one document: the address in Const.CONCEPT_PDF in a WebView, titled Const.CONCEPT_PDF_NAME.
 * Its callers (concepts, daily current affairs, class schedules, assignments, magazines, the home
 * pop-up and Discuss) set both before they open it. Links inside the document open in the same view.
 */
package com.obvonix.avision.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

public class PdfActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    WebView pdf_web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(Const.CONCEPT_PDF_NAME);

        pdf_web_view = findViewById(R.id.pdf_web_view);
        pdf_web_view.setWebViewClient(new WebViewClient());
        pdf_web_view.getSettings().setBuiltInZoomControls(true);
        pdf_web_view.getSettings().setDisplayZoomControls(false);
        pdf_web_view.loadUrl(Const.CONCEPT_PDF);
    }
}
