/*
 * Tests open each reading screen from home, pick an entry and check where it leads: either a PDF
 * handed to PdfActivity through the static Const.CONCEPT_PDF and CONCEPT_PDF_NAME, or a URL loaded
 * into a WebView. The home, next and row helpers are static and package-visible, so other tests
 * can reuse them. Each screen is built from the Intent the previous one started, so extras reach
 * it as they would in the app.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

/** J26: reading material opened from home's tiles and lists, each reaching its document or page. */
@RunWith(RobolectricTestRunner.class)
public class ReadingMaterialTest extends ApiTest {

    static HomeNewActivity home(String userId) {
        signedInAs(userId, "1");
        // The home screen is returned only after settled, so the tests start from a loaded home.
        return settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
    }

    /** The screen the activity started, created from that very Intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the Intent off the queue, so a second call for the same
        // start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list's rows and gives the row at the position, laid out. */
    static View row(RecyclerView list, int rows, int position) {
        // Waiting for the exact row count keeps a partly filled or stale adapter from being read.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Measuring and laying out at 1080×4000 px makes the RecyclerView bind its rows; otherwise
        // findViewHolderForAdapterPosition returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a home tile and the newest entry of its list; gives the PDF handed to PdfActivity. */
    private String newestPdfFromTile(int tile, Class<? extends Activity> screen) {
        HomeNewActivity home = home("101");
        home.findViewById(tile).performClick();
        Activity list = next(home, screen);
        // Every tile's list is expected to hold two entries.
        row(list.findViewById(R.id.class_schedule_list), 2, 0).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The URL is read from the static that the list screen set before starting PdfActivity,
        // not from the Intent.
        return Const.CONCEPT_PDF;
    }

    @Test
    public void theNewestMagazineOpensItsPdf() {
        assertEquals("https://media.example/magazines/2026-12.pdf", newestPdfFromTile(R.id.rl_magazine, MagazineActivity.class));
        // Only the magazine test also checks the document's name static.
        assertEquals("Monthly Current Affairs December 2026", Const.CONCEPT_PDF_NAME);
    }

    @Test
    public void theNewestMonthlyBoosterOpensItsPdf() {
        assertEquals("https://media.example/boosters/2026-12.pdf", newestPdfFromTile(R.id.rl_monthly_booster, MonthlyBoosterActivity.class));
    }

    @Test
    public void theNewestGaBookletOpensItsPdf() {
        assertEquals("https://media.example/ga/2026-11.pdf", newestPdfFromTile(R.id.rl_ga, GABookletActivity.class));
    }

    @Test
    public void theNewestCapsuleOpensItsPage() {
        HomeNewActivity home = home("101");
        home.findViewById(R.id.rl_capsule).performClick();
        CapsuleListActivity capsules = next(home, CapsuleListActivity.class);
        row(capsules.findViewById(R.id.exam_Noti_recyclerView), 2, 0).performClick();
        CapsuleListDetailsActivity page = next(capsules, CapsuleListDetailsActivity.class);
        // The shadow WebView records the last URL the details screen loaded.
        assertEquals("http://portal.learnhub.example/capsules/banking-2026/",
                shadowOf((WebView) page.findViewById(R.id.web_view_details)).getLastLoadedUrl());
    }

    @Test
    public void aHomePdfOpensInThePdfScreen() {
        HomeNewActivity home = home("101");
        // The second of the two PDFs in home's list.
        row(home.findViewById(R.id.rv_home_pdf), 2, 1).performClick();
        assertEquals(PdfActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://media.example/pdfs/ibps-po-syllabus.pdf", Const.CONCEPT_PDF);
        assertEquals("Syllabus: IBPS PO", Const.CONCEPT_PDF_NAME);
    }

    @Test
    public void todaysVocabDoseOpensItsDocumentAndAPostCanBeShared() {
        HomeNewActivity home = home("101");
        home.findViewById(R.id.rl_daily_vocab).performClick();
        DailyVocabActivity vocab = next(home, DailyVocabActivity.class);
        // The first of the three posts is shared.
        row(vocab.findViewById(R.id.class_schedule_list), 3, 0).findViewById(R.id.ic_share).performClick();
        // The started Intent carries the share Intent in EXTRA_INTENT, as a chooser does, so the
        // action is read from that inner Intent.
        Intent share = shadowOf(vocab).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The second entry of the two in the horizontal list opens the vocabulary document.
        row(vocab.findViewById(R.id.hr_recyler), 2, 1).findViewById(R.id.rl_vocab).performClick();
        DailyVocabPdfActivity post = next(vocab, DailyVocabPdfActivity.class);
        assertEquals("Idioms of the week", ((TextView) post.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://media.example/vocab/idioms-51.pdf",
                shadowOf((WebView) post.findViewById(R.id.web_view_details)).getLastLoadedUrl());
    }
}
