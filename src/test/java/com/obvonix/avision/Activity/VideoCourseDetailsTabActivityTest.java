/*
 * Robolectric tests for the video course detail screen, its purchase flow and its trial player.
 * details signs in, puts the course id into both Const.COURSE_ID and the intent, and waits for the
 * tab pager to get its adapter before returning. Buying is checked through the checkout intent it
 * starts and through server hit counts. A payment reported without server confirmation leaves the
 * course unbought; after purchase, the same locked lesson plays. The trial player shows the loaded
 * video as text in the first child of its player frame, which played reads.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J16: a video course's details, buying it, and its free trial. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseDetailsTabActivityTest extends ApiTest {

    /** Opens the course the way VideoCourseProductAdapter does. */
    private VideoCourseDetailsTabActivity details(String courseId) {
        signedInAs("101", "1");
        // Both Const.COURSE_ID and the course_id extra carry the id, and the image extra is built
        // from it.
        Const.COURSE_ID = courseId;
        Intent intent = new Intent().putExtra("course_id", courseId).putExtra("course_image", "https://media.example/video-courses/" + courseId + ".png");
        VideoCourseDetailsTabActivity activity = Robolectric.buildActivity(VideoCourseDetailsTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tabs' fragments are reached through the pager adapter, so returning before it is set
        // would make getItem calls fail.
        waitFor("the course's tabs", () -> pager.getAdapter() != null);
        return activity;
    }

    private static String played(VideoCourseStartFreeTrialActivity trial) {
        FrameLayout player = trial.findViewById(R.id.vimeoPlayer);
        // The first child of the player frame is a TextView naming the video. It stays empty while
        // nothing plays, which callers test with isEmpty.
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    @Test
    public void theDetailsShowTheOverviewAndTheStudyPlan() {
        VideoCourseDetailsTabActivity activity = details("701");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // getItem(0) is the overview fragment; its view holds the four lists checked below, and
        // the wait covers all four adapters together.
        View overview = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView why = overview.findViewById(R.id.rv_why_take_course);
        RecyclerView faq = overview.findViewById(R.id.rv_faq);
        ViewPager reviews = overview.findViewById(R.id.viewpager_student_review);
        ViewPager teachers = overview.findViewById(R.id.viewpager_teacher);
        waitFor("the overview", () -> why.getAdapter() != null && faq.getAdapter() != null
                && reviews.getAdapter() != null && teachers.getAdapter() != null);
        assertEquals("IBPS PO Video Course", ((TextView) overview.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals(2, why.getAdapter().getItemCount());
        assertEquals(2, faq.getAdapter().getItemCount());
        assertEquals(2, reviews.getAdapter().getCount());
        assertEquals(2, teachers.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_buy_course).getVisibility());
        // The offer price is the rupee sign, a space and the whole amount.
        assertEquals("₹ 1999", ((TextView) activity.findViewById(R.id.tv_buy_offer_price)).getText().toString());

        pager.setCurrentItem(1);
        RecyclerView plan = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_study_plan);
        waitFor("the study plan", () -> plan.getAdapter() != null);
        assertEquals(3, plan.getAdapter().getItemCount());
    }

    @Test
    public void buyingCreatesAnOrderAndOpensCheckoutButLeavesTheCourseUnbought() throws Exception {
        VideoCourseDetailsTabActivity activity = details("701");
        activity.findViewById(R.id.btn_buy_course).performClick();
        waitFor("the order", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout options arrive as a JSON string extra, and amount is 100 times the shown
        // price: ₹ 1999 becomes 199900.
        assertEquals(199900, new JSONObject(checkout.getStringExtra("OPTIONS")).getInt("amount"));
        assertEquals(1, server.hits("create_order"));

        // Razorpay reports a payment: the stand-in cannot confirm it, so nothing is unlocked.
        activity.onPaymentSuccess("pay_test_1");
        // After onPaymentSuccess is called directly, the test waits for any toast and then checks
        // that it reports a failed verification. The details hit count of one shows that the
        // screen did not reload the course.
        waitFor("the order update", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The payment could not be verified", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.hits("video_course_details"));

        // Reopening the course keeps payment status 0 and the buy bar visible, so nothing was
        // unlocked.
        VideoCourseDetailsTabActivity again = details("701");
        assertEquals("0", Const.LIVE_COURSE_PAYMENT_STATUS);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_buy_course).getVisibility());
    }

    @Test
    public void theFreeTrialPlaysTheFirstLessonOnTheVimeoPlayer() {
        VideoCourseDetailsTabActivity activity = details("701");
        Button trial = activity.findViewById(R.id.btn_start_free_trial);
        // While the course is unbought the button reads Start Free Trial; after purchase the same
        // button reads Start Course.
        assertEquals("Start Free Trial", trial.getText().toString());
        trial.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCourseStartFreeTrialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("IBPS PO Video Course", next.getStringExtra("course_title"));

        VideoCourseStartFreeTrialActivity player = Robolectric.buildActivity(VideoCourseStartFreeTrialActivity.class, next).setup().get();
        waitFor("the lesson", () -> !played(player).isEmpty());
        // The player is given the numeric video id of the course's first lesson.
        assertEquals("Vimeo video 76979871", played(player));
        assertEquals("Percentage basics", ((TextView) player.findViewById(R.id.tv_lesson_name)).getText().toString());
    }

    @Test
    public void onlyABoughtCoursePlaysLessonsBeyondTheTrial() throws Exception {
        // These extras point at chapter 0, video 1, the second lesson, and are reused for the
        // locked and the unlocked run.
        Intent second = new Intent().putExtra("course_title", "IBPS PO Video Course").putExtra("video_url", "https://vimeo.com/76979872")
                .putExtra("chapter_position", 0).putExtra("video_position", 1);
        // details is called only for its sign-in and its Const.COURSE_ID; the returned activity is
        // not kept.
        details("701");
        VideoCourseStartFreeTrialActivity locked = Robolectric.buildActivity(VideoCourseStartFreeTrialActivity.class, second).setup().get();
        waitFor("the study plan", () -> ((RecyclerView) locked.findViewById(R.id.rv_study_plan)).getAdapter() != null);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tv_trial_locked).getVisibility());
        // A locked lesson shows the locked notice and leaves the player's text empty.
        assertEquals("", played(locked));

        // After purchase marks user 101 as owning course 701, the button text changes and the same
        // intent plays the lesson.
        purchase("101", "701");
        assertEquals("Start Course", ((Button) details("701").findViewById(R.id.btn_start_free_trial)).getText().toString());
        VideoCourseStartFreeTrialActivity open = Robolectric.buildActivity(VideoCourseStartFreeTrialActivity.class, second).setup().get();
        waitFor("the lesson", () -> !played(open).isEmpty());
        assertEquals("Vimeo video 76979872", played(open));
        assertTrue(open.findViewById(R.id.tv_trial_locked).getVisibility() != View.VISIBLE);
    }
}
