/*
 * Opens Exam Info from home's first option tile, chooses the first exam's first sub-course, and
 * checks the information screen's pager and the HTML its first page loads, before and after the
 * activity is recreated. firstPage() finds the InnerCourseDetailsFragment among the activity's
 * fragments and reads the data Robolectric recorded for its WebView's loadDataWithBaseURL call.
 */
package com.obvonix.avision.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Activity.ExamInfoContentActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J25: home's Exam Info, the exams of the student's course and one exam's information. */
@RunWith(RobolectricTestRunner.class)
public class ExamInfoFragmentTest extends ApiTest {

    @Test
    public void anExamOpensItsInformationPages() {
        signedInAs("101", "1");
        // Home's own requests are let finish first so they do not act on the fragment the tile tap
        // puts in place.
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView tiles = home.findViewById(R.id.rv_test_option);
        waitFor("the tiles", () -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).findViewById(R.id.rl_card_item).performClick();
        // Waits for both the fragment swap and the two exam rows, since the list is filled only
        // after the exams request answers.
        waitFor("the exams", () -> home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ExamInfoFragment
                && ((RecyclerView) home.findViewById(R.id.rv_updates_list)).getChildCount() == 2);
        RecyclerView exams = home.findViewById(R.id.rv_updates_list);
        ((ViewGroup) exams.getChildAt(0).findViewById(R.id.ripple_sub_courses)).getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExamInfoContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("inner_course_id"));

        ActivityController<ExamInfoContentActivity> controller = Robolectric.buildActivity(ExamInfoContentActivity.class, next).setup();
        ViewPager pages = controller.get().findViewById(R.id.viewpager);
        waitFor("the pages", () -> pages.getAdapter() != null);
        // Four information pages, with their titles checked at positions 1 and 3.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("Eligibility", pages.getAdapter().getPageTitle(1));
        assertEquals("Classroom", pages.getAdapter().getPageTitle(3));
        // The chosen sub-course is also recorded on the static Const field.
        assertEquals("201", Const.FETCHED_SUB_COURSES_ID);
        String shown = firstPage(controller.get());
        assertTrue(shown.length() > 0);

        // Turning the device recreates the pages, which show the same information.
        controller.recreate();
        ViewPager again = controller.get().findViewById(R.id.viewpager);
        waitFor("the pages again", () -> again.getAdapter() != null);
        assertEquals(shown, firstPage(controller.get()));
    }

    /** What the first information page's WebView was given to show. */
    private static String firstPage(ExamInfoContentActivity info) {
        // Returns the first matching page's content and fails if no such fragment is attached.
        for (Fragment page : info.getSupportFragmentManager().getFragments()) {
            if (page instanceof InnerCourseDetailsFragment) {
                WebView content = page.getView().findViewById(R.id.wv_content);
                return shadowOf(content).getLastLoadDataWithBaseURL().data;
            }
        }
        throw new AssertionError("no information page");
    }
}
