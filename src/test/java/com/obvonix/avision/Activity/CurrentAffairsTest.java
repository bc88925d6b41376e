/*
 * Robolectric tests for the current-affairs screens reached from home. Each test signs in through
 * home(), clicks an entry, builds the activity from the Intent that home recorded, and waits for
 * the server's answers before asserting. The paging test counts requests with server.hits and
 * reads the loaded items from the static Const.subjectTotalList. The web page test feeds its input
 * through static Const fields, as a Discuss post would.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10 (reading): home's current updates and latest current affairs, and a current-affairs page. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsTest extends ApiTest {

    /**
     * Every test in this class starts from this signed-in home for student 101.
     */
    private HomeNewActivity home() {
        signedInAs("101", "1");
        return settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
    }

    @Test
    public void theNextPageArrivesOnScrollUntilAShortPage() {
        HomeNewActivity home = home();
        home.findViewById(R.id.btn_latest_current_affairs).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentAffairsPaginationActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records started Intents and does not launch them, so the next screen is
        // built from the recorded Intent.
        CurrentAffairsPaginationActivity screen = Robolectric.buildActivity(CurrentAffairsPaginationActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_updates_list);
        // The first page fills the list with at least five items; the test reads the items from
        // Const.subjectTotalList instead of from the views.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 5);
        assertEquals("RBI keeps the repo rate at 6.5%", Const.subjectTotalList.get(0).getCaf_title());

        // Scrolling to index 4, the last row of the first page, asks for the next page. The list
        // grows to 7, so that page was short. The wait also needs item 6 to have a title, not only
        // the size to be 7.
        list.scrollToPosition(4);
        waitFor("the second page", () -> Const.subjectTotalList.size() == 7 && Const.subjectTotalList.get(6).getCaf_title() != null);
        assertEquals("Space agency tests a reusable launcher", Const.subjectTotalList.get(6).getCaf_title());

        // Scrolling to the end after the short page must not ask again, which is why exactly 2
        // current_affairs requests are expected.
        list.scrollToPosition(6);
        waitFor("the list to settle", () -> list.getAdapter().getItemCount() == 7);
        assertEquals(2, server.hits("current_affairs"));
    }

    @Test
    public void currentUpdatesShowOnlyTheLastWeek() {
        HomeNewActivity home = home();
        home.findViewById(R.id.viewAll_currentUpdates).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentUpdateActivity.class.getName(), next.getComponent().getClassName());

        CurrentUpdateActivity screen = Robolectric.buildActivity(CurrentUpdateActivity.class, next).setup().get();
        waitFor("the week's updates", () -> screen.findViewById(R.id.rv_updates_list) != null
                && ((RecyclerView) screen.findViewById(R.id.rv_updates_list)).getAdapter() != null);
        // A single weekly_current_affairs request gives the 5 updates of the week.
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.rv_updates_list)).getAdapter().getItemCount());
        assertEquals(1, server.hits("weekly_current_affairs"));
    }

    @Test
    public void aDailyCurrentAffairsRowOpensItsPdf() {
        HomeNewActivity home = home();
        RecyclerView daily = home.findViewById(R.id.recyler_daily);
        waitFor("the daily current affairs", () -> daily.getAdapter() != null && daily.getChildCount() > 0);
        // The row auto-scrolls, so the day is that of whichever row is on screen.
        android.view.View row = daily.getChildAt(0);
        // The adapter position gives the day: position 0 is the 16th and position 1 the 15th. For
        // example, a row at position 1 expects the 15-12.pdf URL and the name "Daily Current
        // Affairs 15 December".
        String day = new String[]{"16", "15"}[daily.getChildAdapterPosition(row)];
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://media.example/caf/" + day + "-12.pdf", Const.CONCEPT_PDF);
        assertEquals("Daily Current Affairs " + day + " December", Const.CONCEPT_PDF_NAME);
    }

    @Test
    public void aCurrentAffairsPostOpensItsPortalPage() {
        // As a Discuss feed post of type 1 hands it over.
        Const.FETCHED_URL_NAME = "Current affairs 16 December";
        // This id ends up as the id query parameter of the URL the WebView loads, and the name
        // becomes the page title.
        Const.FETCHED_URL_ID_CAF = "4711";
        CurrentWebViewActivity page = Robolectric.buildActivity(CurrentWebViewActivity.class).setup().get();
        assertEquals("http://portal.learnhub.example/current_affairs/?id=4711",
                shadowOf((WebView) page.findViewById(R.id.webView_caf)).getLastLoadedUrl());
        assertEquals("Current affairs 16 December", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
