/*
 * Shows a quiz page in a WebView. onCreateView keeps the hosting activity as a context, then
 * builds the address by appending Const.FETCHED_URL_ID_SMALL_QUIZ to the quiz base URL and hands
 * it to startWebView. That method enables JavaScript and zoom, shows a progress dialog and
 * installs a client that keeps navigation inside the WebView. The dialog stays up until a page
 * finishes loading, and load errors are reported in a toast.
 */
package com.obvonix.avision.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

public class SmallQuizWebFragment extends Fragment {
    private WebView webView_quiz;
    private ProgressDialog progressDialog;
    private Context context;
    public View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_small_quiz_web, container, false);


        // Must be set before startWebView, which builds the ProgressDialog and error toasts from
        // it.
        context = getActivity();


        // referencing webview
        webView_quiz = parentView.findViewById(R.id.webView_quiz);
        // The id is read from Const at this moment, so it must already be set when the fragment's
        // view is created.
        startWebView(UrlsAvision.URL_SMALL_QUIZ_WEB+Const.FETCHED_URL_ID_SMALL_QUIZ);
        webView_quiz.setHorizontalScrollBarEnabled(false);

        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void startWebView(String url) {

        // Javascript enabled on webview
        WebSettings webSettings = webView_quiz.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);

        // other webview settings
        webView_quiz.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);




        /* 所有支持Zoom */
        webView_quiz.getSettings().setBuiltInZoomControls(true);                //设置支持缩放
        // A wide viewport plus overview mode lays the page out at its full width and then scales
        // it down to fit the screen.
        webView_quiz.getSettings().setUseWideViewPort(true);
        webView_quiz.getSettings().setLoadWithOverviewMode(true);

        progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Webview client that keeps links inside the webview and dismisses the progress dialog
        webView_quiz.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of passing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                view.loadUrl(url);

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for each page and redirect, so the isShowing check stops
                // later calls from dismissing the dialog again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error text that WebView supplies as is. The dialog is not closed here
                // and is left for onPageFinished to dismiss.
                Toast.makeText(context, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });


        // Load the initial URL
        webView_quiz.loadUrl(url);
    }
}
