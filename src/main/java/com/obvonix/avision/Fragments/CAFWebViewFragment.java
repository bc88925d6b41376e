/*
 * Shows a web page in a WebView, built from the CAF base URL followed by the id in
 * Const.FETCHED_URL_ID_CAF. startWebView resets the empty-state views and shows the loader. It
 * then configures JavaScript, zoom and viewport settings, attaches a client that keeps navigation
 * inside the WebView, and loads the URL. The client hides the loader when a page finishes and
 * shows a toast for load errors. The try-again text repeats the load when a connection is
 * available.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class CAFWebViewFragment extends Fragment {
    public View parentView;
    private ProgressDialog progressDialog;
    private Context context;
    private WebView webView_caf;
    private AVLoadingIndicatorView av_caf_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.fragment_cafweb_view, container, false);
        context = getActivity();

        HomeNewActivity homeNewActivity = (HomeNewActivity) getActivity();

        webView_caf = parentView.findViewById(R.id.webView_caf);
        webView_caf.setHorizontalScrollBarEnabled(false);
        noDataImage = parentView.findViewById(R.id.no_data_image);
        tryAgainText = parentView.findViewById(R.id.try_again_text);
        // In this layout the loader's id is av_exam_loader, the same id the exam notification
        // layout uses.
        av_caf_loader = parentView.findViewById(R.id.av_exam_loader);
        av_caf_loader.setVisibility(View.VISIBLE);

        // Const.FETCHED_URL_ID_CAF must be set before this view is created. Its text is appended
        // to the base URL as it stands, with no encoding.
        startWebView(UrlsAvision.URL_CAF_WEB_VIEW + Const.FETCHED_URL_ID_CAF);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a retry checks connectivity; the first load in onCreateView goes straight
                // to the WebView.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                    startWebView(UrlsAvision.URL_CAF_WEB_VIEW + Const.FETCHED_URL_ID_CAF);
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        return parentView;
    }




    private void startWebView(String url) {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_caf_loader.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView_caf.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webView_caf.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);

        // Wide viewport with overview mode fits the page to the screen width at first, and
        // built-in zoom lets the reader enlarge it.
        webView_caf.getSettings().setBuiltInZoomControls(true);
        webView_caf.getSettings().setUseWideViewPort(true);
        webView_caf.getSettings().setLoadWithOverviewMode(true);

        webView_caf.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                view.loadUrl(url);
                                                return true;
                                            }

                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                              // The loader is shown only in startWebView. Once the
                                              // first page finishes it stays hidden for later
                                              // navigations.
                                              av_caf_loader.hide();
                                            }

                                            @Override
                                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                                // Errors show a toast with the description and reveal
                                                // the no-data image and try-again text so the load
                                                // can be repeated.
                                                Toast.makeText(context, "Error:" + description, Toast.LENGTH_SHORT).show();
                                                noDataImage.setVisibility(View.VISIBLE);
                                                tryAgainText.setVisibility(View.VISIBLE);
                                            }
                                        }
        );

        //Load url in webView
        webView_caf.loadUrl(url);

    }
}
