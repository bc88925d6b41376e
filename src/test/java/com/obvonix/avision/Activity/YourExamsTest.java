/*
 * Robolectric tests for the list of exam courses opened from the home menu, and for one course's
 * exam list. Making a course primary is checked in four steps: the YourExams intent it starts, one
 * updateCoursePriority request, delivering that intent to the same activity with newIntent, and
 * waiting for the re-sorted list. The primary course's id is then expected in the activity
 * preferences as exam_id, and its name in Const.EXAM_NAME.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.SignUpTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J3: choose and order target exams from home; the primary one becomes exam_id. */
@RunWith(RobolectricTestRunner.class)
public class YourExamsTest extends ApiTest {

    private static String title(RecyclerView list, int position) {
        // Reads the text_titel view of a laid-out row, using SignUpTest's row helper.
        return ((TextView) row(list, position).findViewById(R.id.text_titel)).getText().toString();
    }

    @Test
    public void makingACoursePrimaryReordersTheListAndSetsExamId() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        openMenu(home, "Your Exams");
        ActivityController<YourExams> controller = Robolectric.buildActivity(YourExams.class,
                shadowOf(home).getNextStartedActivity()).setup();
        YourExams exams = controller.get();
        RecyclerView list = exams.findViewById(R.id.rv_your_exams);
        waitFor("the courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Banking SSC Railways", title(list, 0) + " " + title(list, 1) + " " + title(list, 2));

        // Clicking row 2's check makes Railways primary; the screen answers by starting YourExams
        // again.
        row(list, 2).findViewById(R.id.txt_check).performClick();
        Intent again = shadowOf(exams).getNextStartedActivity();
        assertEquals(YourExams.class.getName(), again.getComponent().getClassName());
        waitFor("the new priority", () -> server.hits("updateCoursePriority") == 1);
        // newIntent delivers that intent to the existing activity, so the same list view is read
        // once it reorders.
        controller.newIntent(again);
        waitFor("the new order", () -> "Railways".equals(title(list, 0)));
        assertEquals("Railways Banking SSC", title(list, 0) + " " + title(list, 1) + " " + title(list, 2));
        // Only the primary row, now at position 0, shows its check image.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_check).getVisibility());
        // Railways has course id 3, which becomes exam_id.
        assertEquals("3", activityPref().getString("exam_id", null));
        assertEquals("Railways", Const.EXAM_NAME);
    }

    @Test
    public void aCourseRowListsThatCoursesExams() {
        signedInAs("102", "2");
        // Built with no intent, so the course list depends only on signed-in user 102, whose first
        // course is SSC.
        YourExams exams = Robolectric.buildActivity(YourExams.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.rv_your_exams);
        waitFor("the courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("SSC", title(list, 0));
        row(list, 0).findViewById(R.id.lnr_item).performClick();
        Intent next = shadowOf(exams).getNextStartedActivity();
        // The row click passes SSC's course id, 2, as course_id, and YourExamAfter is built from
        // that intent.
        assertEquals("2", next.getStringExtra("course_id"));
        YourExamAfter after = Robolectric.buildActivity(YourExamAfter.class, next).setup().get();
        RecyclerView examList = after.findViewById(R.id.rv_exam_after);
        waitFor("the exams", () -> examList.getAdapter() != null);
        assertEquals(1, examList.getAdapter().getItemCount());
        assertEquals("SSC CGL Tier I", ((TextView) row(examList, 0).findViewById(R.id.exam_name)).getText().toString());
    }
}
