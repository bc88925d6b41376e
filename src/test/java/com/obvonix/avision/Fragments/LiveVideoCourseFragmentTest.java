/*
 * Checks the course screens under Robolectric for a signed-in student, using the server and
 * helpers from ApiTest. The home banner's click handler swaps the main fragment for
 * LiveVideoCourseFragment. The test then waits for the live-course list and the three-tab
 * ViewPager to get their adapters, taps rows and reads the Intent each tap starts.
 * openFromTheBanner builds the screen, and list and tapRow reach and tap rows. A second test
 * recreates the activity and checks that the courses fragment is restored and visible.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.LiveCourseIntroducingActivity;
import com.obvonix.avision.Activity.VideoCourseDetailsTabActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J16/J17: home's banner opens the courses screen, whose lists lead to a course. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoCourseFragmentTest extends ApiTest {

    /**
     * Set when the home activity is built, so the tests can read the intents it starts through
     * shadowOf.
     */
    private HomeNewActivity home;

    private LiveVideoCourseFragment openFromTheBanner() {
        // The banner handler is called with null, and the wait that follows depends only on the
        // fragment in main_fragment changing type.
        signedInAs("101", "1");
        home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        ((HomeNewFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).onSliderClick(null);
        waitFor("the courses screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof LiveVideoCourseFragment);
        return (LiveVideoCourseFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** The course list of a page of the tabs. */
    static RecyclerView list(ViewPager pager, int page) {
        // This works only if getItem returns a fragment whose view already exists; otherwise
        // getView is null and the call throws, so callers first wait on the tab being shown.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_live_course);
    }

    /** Lays a list out so that its rows exist, and taps one. */
    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView makes view holders only during layout, so the list is measured and laid
        // out at a fixed 1080 by 4000 px, tall enough for these short lists.
        // findViewHolderForAdapterPosition is null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theBannerOpensTheCourseListsAndACardOpensItsCourse() {
        View screen = openFromTheBanner().getView();
        RecyclerView live = screen.findViewById(R.id.rv_live_course_products);
        ViewPager tabs = screen.findViewById(R.id.vp_video_courses);
        waitFor("the live courses and the tabs", () -> live.getAdapter() != null && tabs.getAdapter() != null);
        // The test server supplies two live courses and three tabs, and the first tab holds three
        // video courses.
        assertEquals(2, live.getAdapter().getItemCount());
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals(3, list(tabs, 0).getAdapter().getItemCount());

        tapRow(live, 1);
        // Tapping the second live course starts its introduction screen with the id and validity
        // as string extras, and also writes the duration text into the shared Const field.
        Intent liveCourse = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveCourseIntroducingActivity.class.getName(), liveCourse.getComponent().getClassName());
        assertEquals("603", liveCourse.getStringExtra("course_id"));
        assertEquals("240", liveCourse.getStringExtra("course_validity"));
        assertEquals("240 days", Const.LIVE_COURSE_DURATION);

        // Later tab pages fill only after they are selected, hence the wait for each tab's list
        // adapter.
        tabs.setCurrentItem(1);
        waitFor("the Banking tab", () -> list(tabs, 1).getAdapter() != null);
        assertEquals(2, list(tabs, 1).getAdapter().getItemCount());
        tabs.setCurrentItem(2);
        waitFor("the SSC tab", () -> list(tabs, 2).getAdapter() != null);
        assertEquals(1, list(tabs, 2).getAdapter().getItemCount());
        tapRow(list(tabs, 2), 0);
        // The SSC tab's single course opens the details screen, and its id is also left in the
        // global Const.COURSE_ID.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCourseDetailsTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("703", next.getStringExtra("course_id"));
        assertEquals("https://media.example/video-courses/703.png", next.getStringExtra("course_image"));
        assertEquals("703", Const.COURSE_ID);
    }

    @Test
    public void theCoursesScreenIsRebuiltWhenTheDeviceTurns() {
        signedInAs("101", "1");
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = settled(controller.get());
        ((HomeNewFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).onSliderClick(null);
        waitFor("the course tabs", () -> home.findViewById(R.id.vp_video_courses) != null
                && ((ViewPager) home.findViewById(R.id.vp_video_courses)).getAdapter() != null);

        // recreate destroys the activity and builds a new one, so the checks after it read
        // controller.get() and not the old home field.
        controller.recreate();
        waitFor("the courses screen again", () -> controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof LiveVideoCourseFragment);
        assertTrue(controller.get().findViewById(R.id.vp_video_courses).isShown());
    }
}
