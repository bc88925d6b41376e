/*
 * Robolectric tests that drive HomeNewActivity into its News & Articles fragment and check what
 * that fragment lists and opens. Both tests sign in the same way and build and settle the home
 * activity. Both then go through openNewsAndArticles, which clicks R.id.rl_avision and returns the
 * fragment once R.id.main_fragment holds it. One test clicks the second article, checks the
 * started intent, and builds LatestArticleDetailsActivity from that same intent to read the HTML
 * its WebView loads. The other selects the second tab and counts the headline rows.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.LatestArticleDetailsActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26 (articles): home's News & Articles, an article in full and the day's headlines. */
@RunWith(RobolectricTestRunner.class)
public class News_Article_FragmentTest extends ApiTest {

    private News_Article_Fragment openNewsAndArticles(HomeNewActivity home) {
        home.findViewById(R.id.rl_avision).performClick();
        // The wait ends only when main_fragment holds a News_Article_Fragment, so the cast on the
        // next line cannot meet whatever fragment was there before the click.
        waitFor("the fragment", () -> home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof News_Article_Fragment);
        return (News_Article_Fragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void anArticleOpensInFull() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView articles = openNewsAndArticles(home).getView().findViewById(R.id.rv_updates_list);
        // A child count of 2 means both article rows are laid out, so getChildAt(1) below is the
        // second article.
        waitFor("the articles", () -> articles.getAdapter() != null && articles.getChildCount() == 2);

        articles.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LatestArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details activity is built from this same intent, so it receives post_id 82 and asks
        // for that article.
        assertEquals("82", next.getStringExtra("post_id"));

        LatestArticleDetailsActivity details = Robolectric.buildActivity(LatestArticleDetailsActivity.class, next).setup().get();
        WebView page = details.findViewById(R.id.webView_caf);
        waitFor("the article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The article reaches the WebView through loadDataWithBaseURL, not a URL, so the check
        // looks in the loaded data for the body's opening paragraph.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>Syllogism, seating"));
    }

    @Test
    public void theNewsTabShowsTheCountrysHeadlines() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        News_Article_Fragment fragment = openNewsAndArticles(home);
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_news_article);
        tabs.getTabAt(1).select();
        // The headlines container and the adapter of its list are checked together, because the
        // list lookup returns null until the child fragment's view exists.
        waitFor("the headlines", () -> fragment.getChildFragmentManager().findFragmentById(R.id.fl_headlines) != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView_videoList)).getAdapter() != null);
        RecyclerView headlines = fragment.getView().findViewById(R.id.recyclerView_videoList);
        assertEquals(2, headlines.getAdapter().getItemCount());
    }
}
