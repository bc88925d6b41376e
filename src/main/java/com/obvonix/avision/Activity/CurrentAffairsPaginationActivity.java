/*
 * Home's "latest current affairs": current affairs newest first, one page of
 * PaginationListener.PAGE_SIZE items at a time (CURRENT_AFFAIRS_WITH_PAGINATION with the page
 * number). Scrolling to the last row loads the next page behind a loading row, until a page comes
 * back short. The rows live in Const.subjectTotalList, which CurrentAffairsPaginationAdapter draws.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.CurrentAffairsPaginationAdapter;
import com.obvonix.avision.Fragments.CurrentFragment;
import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.pagination_listener_discuss.PaginationListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state shared by the scroll listener and the fetch callbacks: currentPage picks the page,
 * isLoading and isLastPage hold back further loads, and footerShown tracks the placeholder row.
 */
public class CurrentAffairsPaginationActivity extends AppCompatActivity {

    private Context context;
    private CurrentAffairsPaginationAdapter currentAffairsPaginationAdapter;
    private AVLoadingIndicatorView av_list_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Starts at 1 and only goes up, in loadMoreItems; getParams sends it as "page". A fetch that
     * fails keeps the same number, so the try-again text asks for that page once more.
     */
    private int currentPage = 1;
    /**
     * Set when a fetch starts and cleared only after a response parses. A failed page leaves it
     * true, so scrolling asks for nothing more until the try-again text fetches that page again.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a page comes back shorter than PAGE_SIZE, including an empty page from a
     * non-200 status.
     */
    private boolean isLastPage = false;
    /**
     * True only while the list ends with the placeholder entry from loadMoreItems. The first page
     * and try-again fetches add none, so removeLoadingFooter must not drop a real row for them.
     */
    private boolean footerShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_list);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Latest Current Affairs");

        av_list_loader = findViewById(R.id.av_list_loader);
        noDataImage = findViewById(R.id.no_data_image);
        tryAgainText = findViewById(R.id.try_again_text);
        tryAgainText.setOnClickListener(v -> fetchCurrentAffairsPage());

        // The static list may still hold rows from an earlier screen, and the adapter below draws
        // straight from it, so it starts empty here.
        Const.subjectTotalList.clear();
        RecyclerView rv_current_affairs = findViewById(R.id.rv_updates_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_current_affairs.setLayoutManager(layoutManager);
        currentAffairsPaginationAdapter = new CurrentAffairsPaginationAdapter(context, Const.subjectTotalList);
        rv_current_affairs.setAdapter(currentAffairsPaginationAdapter);
        // The listener's overrides read this activity's flags, and loadMoreItems starts the next
        // fetch.
        rv_current_affairs.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Incremented before the request is built, so getParams sends the new number:
                // after page 1, this fetch sends "page" = 2.
                currentPage++;
                // The adapter draws its last row as the loading row, so that row needs an entry.
                currentAffairsPaginationAdapter.addLoadingFooter();
                currentAffairsPaginationAdapter.add(new CurrentAffairsSetterGetter());
                // Marks the last list entry as the placeholder, for the response or error callback
                // to remove.
                footerShown = true;
                fetchCurrentAffairsPage();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // First page, with the full-screen loader because currentPage is still 1.
        fetchCurrentAffairsPage();
    }

    /**
     * Drops the placeholder entry when one is present. For example, 10 rows plus the placeholder
     * give size 11, so index 10 is removed from the list first and then reported to the adapter as
     * removed.
     */
    private void removeLoadingFooter() {
        if (footerShown) {
            footerShown = false;
            int last = Const.subjectTotalList.size() - 1;
            Const.subjectTotalList.remove(last);
            currentAffairsPaginationAdapter.removeLoadingFooter();
            currentAffairsPaginationAdapter.notifyItemRemoved(last);
        }
    }

    /** Loads page currentPage; until it arrives no further page is asked for. */
    private void fetchCurrentAffairsPage() {
        isLoading = true;
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        // Only the first page uses the full-screen loader; later pages show the footer row at the
        // end of the list instead.
        if (currentPage == 1) {
            av_list_loader.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.CURRENT_AFFAIRS_WITH_PAGINATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_list_loader.hide();
                        // The footer goes before addAll, so new rows follow the last real row and
                        // never the placeholder.
                        removeLoadingFooter();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            ArrayList<CurrentAffairsSetterGetter> page = new ArrayList<>();
                            // Any other status leaves page empty, so nothing is added and
                            // isLastPage turns true because 0 is below PAGE_SIZE.
                            if (status_code.equalsIgnoreCase("200")) {
                                page = CurrentFragment.parseCurrentAffairs(jsonObject.getJSONArray("current_affairs"));
                            }
                            currentAffairsPaginationAdapter.addAll(page);
                            // A full page allows another load. Anything shorter, even one short of
                            // PAGE_SIZE, ends paging for this screen.
                            isLastPage = page.size() < PaginationListener.PAGE_SIZE;
                            // The empty image shows only when no page has added any rows, not when
                            // only the latest page is empty.
                            noDataImage.setVisibility(Const.subjectTotalList.isEmpty() ? View.VISIBLE : View.GONE);
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body leaves isLoading true and offers the try-again text
                            // for the same page.
                            failed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        av_list_loader.hide();
                        removeLoadingFooter();
                        failed();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, so it carries the value currentPage has at
                // send time.
                params.put("page", String.valueOf(currentPage));
                return params;
            }
        };
        // Waits up to 50000 ms. retry() rethrows the error, so Volley gives up on the first
        // timeout or failure instead of trying again.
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

    /** A page that did not arrive is asked for again by the try-again text. */
    private void failed() {
        tryAgainText.setVisibility(View.VISIBLE);
        // Keeps the empty image off if earlier pages already filled the list.
        noDataImage.setVisibility(Const.subjectTotalList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
