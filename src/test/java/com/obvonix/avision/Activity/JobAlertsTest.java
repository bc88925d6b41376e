/*
 * Covers three job-alert flows that start from home. The View all link opens the full job alert
 * list, whose second row opens a details screen that loads a title and an HTML body into a
 * WebView. A course card in home's course list opens JobAlertActivity, whose exam notifications
 * open a description dialog after one notification_details request. The home job alert list keeps
 * a bookmark per row, read through bookmarkIcon from the drawable resource each icon's background
 * was created from.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

/** J24: job alerts from home, and the exam notifications of a course. */
@RunWith(RobolectricTestRunner.class)
public class JobAlertsTest extends ApiTest {

    @Test
    public void aJobAlertOpensInFull() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        home.findViewById(R.id.viewAllJob).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(NewJobAlertsAllListActivity.class.getName(), all.getComponent().getClassName());

        NewJobAlertsAllListActivity list = Robolectric.buildActivity(NewJobAlertsAllListActivity.class, all).setup().get();
        RecyclerView jobs = list.findViewById(R.id.rv_updates_list);
        // Two children means both alerts are laid out as rows, so getChildAt(1) below is the
        // second alert.
        waitFor("the job alerts", () -> jobs.getAdapter() != null && jobs.getChildCount() == 2);
        // The click goes to the row's text view rather than to the row itself.
        jobs.getChildAt(1).findViewById(R.id.tv_first_job_alert).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewJobAlertsDetailsActivity.class.getName(), next.getComponent().getClassName());

        NewJobAlertsDetailsActivity details = Robolectric.buildActivity(NewJobAlertsDetailsActivity.class, next).setup().get();
        WebView page = details.findViewById(R.id.webView_caf);
        // The details page is loaded through loadDataWithBaseURL, so the alert body is in the
        // recorded data rather than in a URL.
        waitFor("the job alert", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("SSC GD Constable 2026", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("39,000 posts"));
    }

    @Test
    public void aCourseListsOnlyItsExamNotificationsAndOpensTheirDescription() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView courses = home.findViewById(R.id.rv_job_alert);
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getChildCount() > 0);
        // The ripple hands its click listener to the view it wraps.
        ((ViewGroup) courses.getChildAt(0).findViewById(R.id.ripple_courses)).getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(JobAlertActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the course also sets Const.FETCHED_COURSES_ID, which records the course id the
        // next screen works with.
        assertEquals("1", Const.FETCHED_COURSES_ID);

        JobAlertActivity course = Robolectric.buildActivity(JobAlertActivity.class, next).setup().get();
        assertEquals("Banking", ((TextView) course.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView notifications = course.findViewById(R.id.exam_Noti_recyclerView);
        // Course 1 is expected to show exactly two notification rows.
        waitFor("the notifications", () -> notifications.getAdapter() != null && notifications.getChildCount() == 2);
        notifications.getChildAt(0).performClick();
        // The description dialog appears only after a request, so both the dialog and its WebView
        // are waited for.
        waitFor("the description", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wv_content) != null);
        WebView description = ShadowDialog.getLatestDialog().findViewById(R.id.wv_content);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Prelims on 18 October"));
        // One hit shows that a single tap fetched the description once.
        assertEquals(1, server.hits("notification_details"));
    }

    /** The drawable a row's bookmark icon shows. */
    private static int bookmarkIcon(View row) {
        // getCreatedFromResId gives the drawable resource the background was created from, which
        // is how bookmark_blue and ic_bookmark_off are told apart.
        return shadowOf(row.findViewById(R.id.iv_first_bookmark_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachHomeJobAlertKeepsItsOwnBookmark() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView jobs = home.findViewById(R.id.rv_job_alerts_for_home);
        waitFor("the job alerts", () -> jobs.getAdapter() != null && jobs.getChildCount() == 2);
        // Both rows are bookmarked first, then only the first is toggled off. The second staying
        // blue shows that each row keeps its own bookmark state.
        jobs.getChildAt(0).findViewById(R.id.ll_bookmark).performClick();
        jobs.getChildAt(1).findViewById(R.id.ll_bookmark).performClick();
        assertEquals(R.drawable.bookmark_blue, bookmarkIcon(jobs.getChildAt(0)));
        assertEquals(R.drawable.bookmark_blue, bookmarkIcon(jobs.getChildAt(1)));
        jobs.getChildAt(0).findViewById(R.id.ll_bookmark).performClick();
        assertEquals(R.drawable.ic_bookmark_off, bookmarkIcon(jobs.getChildAt(0)));
        assertEquals(R.drawable.bookmark_blue, bookmarkIcon(jobs.getChildAt(1)));
    }
}
