/*
 * Checks the notification list that opens from home's unread count. openNotifications signs in,
 * waits for a count of 2, taps the count and waits for a dialog list with two rows, keeping home
 * and the count view in fields. A plain notification opens the free test chapter for its category,
 * marks the notification read on the server, and the count drops to 1 once the dialog closes. A
 * picture notification opens the zoomable image screen, and dismissing the dialog fetches the
 * count again without any read mark.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jsibbold.zoomage.ZoomageView;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J28: the student's notifications from home's toolbar, and their unread count. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotificationsTest extends ApiTest {

    /**
     * These fields are set only by openNotifications, so each test must call it before using them.
     */
    private HomeNewActivity home;
    private TextView count;

    private RecyclerView openNotifications() {
        signedInAs("101", "1");
        home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        count = home.findViewById(R.id.tv_notification_count);
        // contentEquals compares the string with the view's CharSequence directly, so the text
        // needs no toString.
        waitFor("the unread count", () -> "2".contentEquals(count.getText()));
        count.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_notification);
        // An adapter alone is not enough: both rows must be laid out as children before one of
        // them is clicked.
        waitFor("the notifications", () -> list.getAdapter() != null && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void openingANotificationDropsTheUnreadCount() {
        RecyclerView list = openNotifications();
        // The first row is the category notification, and tapping it sets Const.CATEGORY_ID as
        // well as the intent extra.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FreeTestChapterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("category_id"));
        assertEquals("11", Const.CATEGORY_ID);
        waitFor("the read mark", () -> server.hits("notification_fetch_count_update") == 1);

        // The count is only refreshed after the dialog is dismissed, which is why the check for 1
        // comes after this.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor("the new count", () -> "1".contentEquals(count.getText()));
    }

    @Test
    public void aPictureNotificationOpensZoomedAndStaysUnread() {
        RecyclerView list = openNotifications();
        list.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ZoomInZoomOut.class.getName(), next.getComponent().getClassName());
        assertEquals("https://media.example/notices/bank-calendar.png", next.getStringExtra("img_zoom"));
        ZoomInZoomOut zoom = Robolectric.buildActivity(ZoomInZoomOut.class, next).setup().get();
        assertTrue(zoom.findViewById(R.id.iv_zoom_image) instanceof ZoomageView);

        ShadowDialog.getLatestDialog().dismiss();
        // A second hit on the count endpoint shows that dismissing the dialog asked for the count
        // again. Zero hits on the update endpoint show that the picture notification was not
        // marked read.
        waitFor("the count asked again", () -> server.hits("notification_fetch_count") == 2);
        assertEquals(0, server.hits("notification_fetch_count_update"));
    }
}
