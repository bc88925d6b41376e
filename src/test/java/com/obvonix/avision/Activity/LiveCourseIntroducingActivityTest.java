/*
 * Tests live course 601 across its screens. course() sets the Const fields and intent extras the
 * introducing screen reads, then waits for the course name. tab() switches the pager and returns
 * that page's view, and row() forces a layout so RecyclerView rows exist before they are clicked.
 * joinScreen() and applyCoupon() drive the join screen's price and coupon, and paying starts
 * checkout without unlocking the course. After purchase, the lessons, mock tests and a day's Zoom
 * meeting open. The last test reads the lessons screen's private contentList to see which topic is
 * marked seen when the screen resumes.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Pojo.LiveCourseContentDetailsGetSet;
import com.obvonix.avision.Pojo.LiveCourseContentGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.zoom.ui.ZoomUserStartJoinMeetingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/** J17/J18: a live course's preview, plan and lessons, buying it (unpaid), and its Zoom classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseIntroducingActivityTest extends ApiTest {

    /**
     * Robolectric makes a new application for each test, but the Facebook SDK keeps the first one it
     * was given, and the study plan reads the signed-in student through it.
     */
    @Before
    public void facebookSdkOnThisTestsApplication() throws Exception {
        // applicationContext is a private static field, so it is set by reflection with a null
        // receiver.
        Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        // This runs before every test, so the SDK holds the current test's application instead of
        // the first one.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Opens course 601 the way LiveCourseProductAdapter does. */
    private LiveCourseIntroducingActivity course() {
        signedInAs("101", "1");
        // The Const fields repeat what the extras carry. The validity extra is a number of days,
        // while LIVE_COURSE_DURATION holds the same span as text.
        Const.COURSE_ID = "601";
        Const.LIVE_COURSE_DURATION = "180 days";
        Const.LIVE_COURSE_PRODUCT_TYPE = "2";
        Intent intent = new Intent().putExtra("course_id", "601").putExtra("course_validity", "180").putExtra("product_type", "2");
        LiveCourseIntroducingActivity activity = Robolectric.buildActivity(LiveCourseIntroducingActivity.class, intent).setup().get();
        // The course name filling in shows that the course details have arrived.
        waitFor("the course", () -> ((TextView) activity.findViewById(R.id.tv_live_course_name)).length() > 0);
        return activity;
    }

    private static View tab(LiveCourseIntroducingActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.vp_live_course);
        // The page is selected first so the pager attaches its fragment. getItem must then return
        // that same attached fragment, or getView would be null.
        pager.setCurrentItem(page);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** Lays a list out so that its rows exist, and gives one. */
    private static View row(RecyclerView list, int position) {
        // Measuring at exactly 4000 by 4000 gives the list room to bind its rows, and layout then
        // places them so findViewHolderForAdapterPosition can find the holder. A position that is
        // still not bound gives null, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The day's classes: the plan's own list, not the one each date chip also holds. */
    private static RecyclerView classes(View plan) {
        // Only the plan's direct children are searched, because each date chip also holds a list
        // with the same id that findViewById could return first.
        ViewGroup root = (ViewGroup) plan;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.rv_study_plan) {
                return (RecyclerView) root.getChildAt(i);
            }
        }
        // The failure is raised as an AssertionError, so a missing list fails the test.
        throw new AssertionError("no class list");
    }

    private LiveCourseJoinActivity joinScreen() {
        signedInAs("101", "1");
        Const.COURSE_ID = "601";
        LiveCourseJoinActivity join = Robolectric.buildActivity(LiveCourseJoinActivity.class,
                new Intent().putExtra("from_course", "live course")).setup().get();
        // The price text filling in shows that the join data has loaded.
        waitFor("the price", () -> ((TextView) join.findViewById(R.id.tv_join_price)).length() > 0);
        return join;
    }

    private static String applyCoupon(LiveCourseJoinActivity join, String code) {
        TextView payable = join.findViewById(R.id.tv_join_payable);
        // The payable text and the coupon message are joined into one snapshot, so the wait ends
        // on a change to either. For example, a refused coupon may only set the message, while
        // NOPE after POFULL moves the amount from ₹1 back to ₹1999.
        String before = payable.getText().toString() + ((TextView) join.findViewById(R.id.tv_join_coupon_message)).getText();
        ((EditText) join.findViewById(R.id.et_join_coupon_code)).setText(code);
        join.findViewById(R.id.btn_join_apply_coupon).performClick();
        waitFor("the coupon", () -> !before.equals(payable.getText().toString() + ((TextView) join.findViewById(R.id.tv_join_coupon_message)).getText()));
        return payable.getText().toString();
    }

    @Test
    public void thePreviewPlanAndCurriculumLeadALockedLessonToTheJoinScreen() {
        LiveCourseIntroducingActivity activity = course();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_join_live_course).getVisibility());
        assertEquals("₹1999", ((TextView) activity.findViewById(R.id.tv_live_offer_price)).getText().toString());

        View preview = tab(activity, 0);
        RecyclerView demos = preview.findViewById(R.id.rv_live_course_preview);
        waitFor("the preview", () -> demos.getAdapter() != null);
        assertEquals("Hi, Asha Verma", ((TextView) preview.findViewById(R.id.tv_welcome_text)).getText().toString());
        assertEquals(1, demos.getAdapter().getItemCount());

        View plan = tab(activity, 1);
        RecyclerView days = plan.findViewById(R.id.hr_recyler);
        waitFor("the study plan", () -> days.getAdapter() != null);
        assertEquals(2, days.getAdapter().getItemCount());
        // Laying out the day chips binds day 0, which fills the plan's own class list with that
        // day's two classes.
        row(days, 0);
        assertEquals(2, classes(plan).getAdapter().getItemCount());
        assertEquals("Day 1 of Study Plan", ((TextView) plan.findViewById(R.id.class_day)).getText().toString());

        View curriculum = tab(activity, 2);
        RecyclerView subjects = curriculum.findViewById(R.id.rv_topic_name);
        waitFor("the curriculum", () -> subjects.getAdapter() != null);
        assertEquals(3, subjects.getAdapter().getItemCount());
        // The first subject row passes subject id 11 to the lessons screen.
        row(subjects, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveCourseContentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("subject_id"));

        LiveCourseContentDetailsActivity lessons = Robolectric.buildActivity(LiveCourseContentDetailsActivity.class, next).setup().get();
        RecyclerView chapters = lessons.findViewById(R.id.rv_topic_name);
        waitFor("the chapters", () -> chapters.getAdapter() != null);
        assertEquals(2, chapters.getAdapter().getItemCount());
        // Tapping the chapter holder expands the chapter, and row lays the list out again so the
        // nested topic list has rows.
        row(chapters, 0).findViewById(R.id.rl_chapter_holder).performClick();
        RecyclerView topics = row(chapters, 0).findViewById(R.id.rv_content_details);
        // The course is not bought, so the view button asks in a dialog about joining, and the
        // dialog's positive button leads to the join screen.
        row(topics, 0).findViewById(R.id.btn_view_class).performClick();
        AlertDialog join = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the join screen", () -> shadowOf(lessons).peekNextStartedActivity() != null);
        Intent buy = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LiveCourseJoinActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("live course", buy.getStringExtra("from_course"));
    }

    @Test
    public void theJoinScreenTakesACouponAndOpensCheckoutWithoutUnlockingTheCourse() throws Exception {
        LiveCourseJoinActivity join = joinScreen();
        assertEquals("Payable: ₹1999", ((TextView) join.findViewById(R.id.tv_join_payable)).getText().toString());
        // The full price of 1999 minus the 500 from PO500 leaves 1499.
        assertEquals("Payable: ₹1499", applyCoupon(join, "PO500"));

        join.findViewById(R.id.btn_join_pay).performClick();
        waitFor("the order", () -> shadowOf(join).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(join).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout amount is in the smallest currency unit, so 1499 rupees becomes 149900
        // paise.
        assertEquals(149900, new JSONObject(checkout.getStringExtra("OPTIONS")).getInt("amount"));

        // A freshly built join screen still shows the buy bar and the payment status stays "0", so
        // opening checkout alone does not unlock the course.
        assertEquals(View.VISIBLE, joinScreen().findViewById(R.id.ll_join_buy).getVisibility());
        assertEquals("0", Const.LIVE_COURSE_PAYMENT_STATUS);
    }

    @Test
    public void aCouponNeverMakesTheCourseFreeAndAnUnknownOneIsRefused() {
        LiveCourseJoinActivity join = joinScreen();
        // A coupon that would cover the whole price still leaves ₹1 to pay rather than zero.
        assertEquals("Payable: ₹1", applyCoupon(join, "POFULL"));
        // An unknown code restores the undiscounted ₹1999 and sets the refusal message checked
        // next.
        assertEquals("Payable: ₹1999", applyCoupon(join, "NOPE"));
        assertEquals("This coupon code is not valid for the course", ((TextView) join.findViewById(R.id.tv_join_coupon_message)).getText().toString());
    }

    @Test
    public void aBoughtCoursePlaysItsLessonsAndOpensItsMockTests() throws Exception {
        // purchase is given student 101 and course 601 before the screen opens, and the join bar
        // is hidden as a result.
        purchase("101", "601");
        LiveCourseIntroducingActivity activity = course();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_join_live_course).getVisibility());

        View plan = tab(activity, 1);
        RecyclerView days = plan.findViewById(R.id.hr_recyler);
        waitFor("the study plan", () -> days.getAdapter() != null);
        row(days, 0);
        // Day 1's first class is a recorded video, so its button starts the video player with that
        // class's URL and id.
        row(classes(plan), 0).findViewById(R.id.btn_view_class).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveCourseVideoPlayingActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=po6101", video.getStringExtra("video_url"));
        assertEquals("6101", video.getStringExtra("video_id"));

        RecyclerView mocks = activity.findViewById(R.id.rv_live_mock_tests);
        waitFor("the mock tests", () -> mocks.getAdapter() != null);
        // The mock test list sits on the introducing screen itself, and its first row opens the
        // test instructions.
        row(mocks, 0).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestInstructionActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("9101", test.getStringExtra("quiz_id"));
    }

    @Test
    public void aDaysZoomClassIsJoinedWithTheServersCredentials() throws Exception {
        purchase("101", "601");
        LiveCourseIntroducingActivity activity = course();
        View plan = tab(activity, 1);
        RecyclerView days = plan.findViewById(R.id.hr_recyler);
        waitFor("the study plan", () -> days.getAdapter() != null);
        // Tapping the second date chip switches the plan to day 2, whose first class opens the
        // Zoom meeting screen.
        row(days, 1).findViewById(R.id.lnr_back_date).performClick();
        assertEquals("Day 2 of Study Plan", ((TextView) plan.findViewById(R.id.class_day)).getText().toString());
        row(classes(plan), 0).findViewById(R.id.btn_view_class).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomUserStartJoinMeetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6103", next.getStringExtra("video_id"));
        assertEquals("2026-12-22", next.getStringExtra("video_class_date"));

        ZoomUserStartJoinMeetingActivity zoom = Robolectric.buildActivity(ZoomUserStartJoinMeetingActivity.class, next).setup().get();
        RecyclerView meetings = zoom.findViewById(R.id.meeting_list_rcv);
        waitFor("the meeting", () -> meetings.getAdapter() != null);
        // JWT_TOKEN_ZOOM holds the token from the server's reply once the meeting list has loaded.
        assertEquals("stand-in-jwt-6103", Const.JWT_TOKEN_ZOOM);
        List<MeetingStatus> heard = new ArrayList<>();
        // The listener is added before the join tap so that the in-meeting status reported
        // afterwards is captured.
        ZoomSDK.getInstance().getMeetingService().addListener((status, errorCode, internalErrorCode) -> heard.add(status));
        row(meetings, 0).findViewById(R.id.btn_join_meeting).performClick();
        waitFor("the meeting to start", () -> heard.contains(MeetingStatus.MEETING_STATUS_INMEETING));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void backOnTheLessonsOnlyTheTopicThePlayerShowedIsMarkedSeen() throws Exception {
        signedInAs("101", "1");
        Const.COURSE_ID = "601";
        Intent intent = new Intent().putExtra("subject_name", "Quantitative Aptitude").putExtra("subject_id", "11");
        ActivityController<LiveCourseContentDetailsActivity> lessons = Robolectric.buildActivity(LiveCourseContentDetailsActivity.class, intent).setup();
        RecyclerView chapters = lessons.get().findViewById(R.id.rv_topic_name);
        waitFor("the chapters", () -> chapters.getAdapter() != null);
        Field loaded = LiveCourseContentDetailsActivity.class.getDeclaredField("contentList");
        loaded.setAccessible(true);
        // contentList is private, so it is read by reflection, and the first topic of the first
        // chapter is the one checked.
        LiveCourseContentDetailsGetSet first = ((List<LiveCourseContentGetSet>) loaded.get(lessons.get())).get(0).getTopic().get(0);

        // Another screen's list left its own positions, past this subject's topics.
        Const.SELECT_DAY_POSITION = 0;
        // Position 9 is past this subject's topics, so resuming with it must neither mark a topic
        // nor fail.
        Const.PLAYING_VIDEO_POSITION = 9;
        // Pausing and then resuming stands in for coming back from the player, which is when the
        // screen applies what Const reports.
        lessons.pause().resume();
        // A video of another screen was played last.
        Const.PLAYING_VIDEO_POSITION = 0;
        // Video id 951 does not match the first topic, so position 0 with this id leaves that
        // topic unseen.
        Const.VIDEO_ID = "951";
        Const.VIDEO_SEEN_SECOND = 95;
        lessons.pause().resume();
        assertEquals("0", first.getSeen_status());

        // With the topic's own video id, resuming marks it seen and copies the 95 seconds watched
        // into its elapsed time.
        Const.VIDEO_ID = first.getVideo_id();
        lessons.pause().resume();
        assertEquals("1", first.getSeen_status());
        assertEquals("95", first.getEllapsed_time());
    }
}
