/*
 * Robolectric tests that walk the classroom screens (class schedule, centre assignments, paid
 * class assignments, the centre list) against the server that ApiTest sets up. The helpers home,
 * next and row come from ReadingMaterialTest. Each test clicks its way from screen to screen,
 * builds the started activity, and checks which activity it starts next. Screens hand the chosen
 * PDF to PdfActivity through the static Const.CONCEPT_PDF, so the tests read that field. Because
 * Const fields carry state between screens, a test that builds a screen directly sets fields such
 * as ST_ZONE_NAME or CHAPTER_ID first.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.ReadingMaterialTest.home;
import static com.obvonix.avision.Activity.ReadingMaterialTest.next;
import static com.obvonix.avision.Activity.ReadingMaterialTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


/** J27: class schedule, centre-wise assignments, class assignments behind the buy check, centres. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest extends ApiTest {

    @Test
    public void theClassScheduleOpensAsPdfAndItsFileIsDownloadedThenOpened() throws Exception {
        HomeNewActivity home = home("101");
        home.findViewById(R.id.rl_class_schedule).performClick();
        ClassScheduleActivity schedule = next(home, ClassScheduleActivity.class);
        // Row 0 of the schedule list is the week-52 entry: its title opens the PDF in the app, and
        // its download button saves the file and then offers it to a viewer.
        View week52 = row(schedule.findViewById(R.id.class_schedule_list), 2, 0);
        week52.findViewById(R.id.classTitle).performClick();
        // The title click starts PdfActivity and leaves the URL in Const.CONCEPT_PDF, so the URL
        // is checked there.
        assertEquals(PdfActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://media.example/schedules/week-52.pdf", Const.CONCEPT_PDF);

        week52.findViewById(R.id.classDownload).performClick();
        // The download finishes on its own time, so the test polls for the toast before it reads
        // the file from the public Download directory.
        waitFor("the download", () -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "week-52.pdf");
        // Only the first four bytes are compared, against the PDF signature. Arrays.copyOf pads a
        // shorter file with zeros, so a file of under four bytes fails the assertion instead of
        // throwing.
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4));
        // The started Intent carries the viewing intent as its EXTRA_INTENT, so the test unwraps
        // it before checking the type and the URI.
        Intent open = shadowOf(schedule).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        // The saved file is handed over as a content URI under the androidx.multidex authority,
        // and its path points into the Download directory.
        assertEquals("androidx.multidex", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/Download/week-52.pdf"));
    }

    @Test
    public void aCentresSubjectAndChapterLeadToItsAssignmentFile() {
        // The activity is built directly rather than reached from home, so the zone name it would
        // inherit through Const is set here.
        Const.ST_ZONE_NAME = "Assignments";
        // These extras are what the screen receives for centre 2. The URL asserted at the end lies
        // under that centre's folder.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), AssignmentActivity.class).putExtra("center_id", "2").putExtra("center_name", "Siliguri");
        AssignmentActivity subjects = Robolectric.buildActivity(AssignmentActivity.class, fromHome).setup().get();
        // Subject at position 1, then chapter 0, then file 1: the URL checked below belongs to
        // this exact path through the three lists.
        row(subjects.findViewById(R.id.exam_Noti_recyclerView), 2, 1).performClick();
        AssignmentChapterListActivity chapters = next(subjects, AssignmentChapterListActivity.class);
        row(chapters.findViewById(R.id.exam_Noti_recyclerView), 2, 0).performClick();
        AssignmentTopicListActivity files = next(chapters, AssignmentTopicListActivity.class);
        row(files.findViewById(R.id.exam_Noti_recyclerView), 2, 1).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://erp.learning-portal.example/assignments/siliguri/syllogism-2.pdf", Const.CONCEPT_PDF);
    }

    @Test
    public void aChapterWithoutFilesShowsTheEmptyStateAndTheServersMessage() {
        // Centre 2, subject 1 and chapter 11 is a combination with no files, so the screen shows
        // its empty state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignmentTopicListActivity.class)
                .putExtra("center_id", "2").putExtra("subject_id", "1").putExtra("chapter_id", "11").putExtra("chapter_name", "Percentage");
        AssignmentTopicListActivity files = Robolectric.buildActivity(AssignmentTopicListActivity.class, intent).setup().get();
        // The request is asynchronous. The toast with the server's message marks that the answer
        // has arrived, and only then is the empty image checked.
        waitFor("the answer", () -> "No assignment file yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, files.findViewById(R.id.no_data_image).getVisibility());
    }

    @Test
    public void aStudentWithoutThePurchaseSeesTheClassroomBlockLocked() {
        HomeNewActivity home = home("101");
        // The click listener on lock_all appears only after the buy check answers, so polling for
        // it is how the test waits for that check.
        waitFor("the buy check", () -> home.findViewById(R.id.lock_all).hasOnClickListeners());
        // With no purchase, the class assignment block stays hidden and the lock leads to the
        // plans screen.
        assertEquals(View.GONE, home.findViewById(R.id.class_assign_layout).getVisibility());
        home.findViewById(R.id.lock_all).performClick();
        assertEquals(NewPlanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidStudentOpensEveryPdfOfAClassAssignment() throws Exception {
        // The purchase is recorded before home loads, so the buy check finds it and the click
        // listener goes on new_All_view rather than on the lock.
        purchase("101", "601");
        HomeNewActivity home = home("101");
        waitFor("the buy check", () -> home.findViewById(R.id.new_All_view).hasOnClickListeners());
        assertEquals(View.GONE, home.findViewById(R.id.lock_all).getVisibility());
        home.findViewById(R.id.new_All_view).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.class_assign_layout).getVisibility());
        home.findViewById(R.id.rl_class_assignment).performClick();
        ClassAssignmentActivity assignments = next(home, ClassAssignmentActivity.class);
        row(assignments.findViewById(R.id.class_schedule_list), 2, 0).findViewById(R.id.card_class_name).performClick();
        ClassAssignmentChapterActivity pdfs = next(assignments, ClassAssignmentChapterActivity.class);
        // Opening the first assignment leaves its id, 701, in Const.CHAPTER_ID, which is what the
        // chapter screen reads. The unpaid test sets the same value by hand.
        assertEquals("701", Const.CHAPTER_ID);

        RecyclerView list = pdfs.findViewById(R.id.class_schedule_list);
        row(list, 2, 0).findViewById(R.id.card_pdf_show).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(pdfs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://media.example/class-assignments/di-1.pdf", Const.CONCEPT_PDF);
        // For a paid student the second row opens too, and it overwrites Const.CONCEPT_PDF with
        // its own URL.
        row(list, 2, 1).findViewById(R.id.card_pdf_show).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(pdfs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://media.example/class-assignments/di-2.pdf", Const.CONCEPT_PDF);
    }

    @Test
    public void anUnpaidStudentOpensOnlyTheFirstPdfOfAClassAssignment() {
        signedInAs("101", "1");
        // The screen is built without going through ClassAssignmentActivity, so the chapter id
        // that screen would leave in Const is set here.
        Const.CHAPTER_ID = "701";
        ClassAssignmentChapterActivity pdfs = Robolectric.buildActivity(ClassAssignmentChapterActivity.class).setup().get();
        RecyclerView list = pdfs.findViewById(R.id.class_schedule_list);
        row(list, 2, 0).findViewById(R.id.card_pdf_show).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(pdfs).getNextStartedActivity().getComponent().getClassName());
        // Without a purchase only row 0 opens. Row 1 sends the student to NewPlanActivity instead
        // of PdfActivity.
        row(list, 2, 1).findViewById(R.id.card_pdf_show).performClick();
        assertEquals(NewPlanActivity.class.getName(), shadowOf(pdfs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerListsOurCentresWithTheirAddresses() {
        HomeNewActivity home = home("101");
        // The drawer entry is chosen by its label, and it starts AvisionCenterActivity.
        openMenu(home, "Our Centres");
        AvisionCenterActivity centres = next(home, AvisionCenterActivity.class);
        RecyclerView list = centres.findViewById(R.id.caf_recyclerView);
        // Row 1 of the list is the second centre, Siliguri, with its name and address in separate
        // views.
        View siliguri = row(list, 2, 1);
        assertEquals("Siliguri", ((TextView) siliguri.findViewById(R.id.tv_center_name)).getText().toString());
        assertEquals("Hill Cart Road, Siliguri 734001", ((TextView) siliguri.findViewById(R.id.tv_center_address)).getText().toString());
    }
}
