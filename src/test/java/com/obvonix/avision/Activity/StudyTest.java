/*
 * Robolectric tests that click through real views along the study screens: from the home tile to
 * the subject list, chapters and a sub-chapter, and on to a concept's PDF shown in a WebView. A
 * second path goes through general-awareness parts, and a third opens an empty chapter. Most steps
 * take the intent the previous click started and build the next activity from it, after checking
 * the target class. The sub-chapter screen can also be built with no intent, after setting the
 * subject, chapter and sub-chapter in Const. The public static helpers row, loaded and next can be
 * imported by other test classes.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

/** J11: study material from the home "Study" tile down to a concept's document. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest extends ApiTest {

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // Measuring at exactly 1080 by 6000 pixels and then running layout makes the list create
        // and bind view holders for the rows that fit. Without this pass,
        // findViewHolderForAdapterPosition returns null and the dereference below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // A position past the rows this layout bound, or past the adapter's item count, gives a
        // null holder, so this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until an adapter is attached, so callers count items only once the screen has set one;
     * returning straight after findViewById could hand back a list whose adapter is still null.
     */
    public static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitFor("the list", () -> list.getAdapter() != null);
        return list;
    }

    /** Starts the screen the click started, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the recorded intent, so a second call for the same click
        // sees null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building the expected class from the captured intent hands the clicked item's extras to
        // the new screen; setup drives it through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Signs in as user 101 and clicks the card in home tile position 1; next then confirms that
     * this click started StudyActivity.
     */
    private StudyActivity studyFromHome() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        RecyclerView tiles = home.findViewById(R.id.rv_test_option);
        row(tiles, 1).findViewById(R.id.rl_card_item).performClick();
        return next(home, StudyActivity.class);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void subjectChapterSubChapterAndConceptDocument() {
        StudyActivity study = studyFromHome();
        RecyclerView subjects = loaded(study, R.id.study_recycle);
        // Three subjects are listed; position 0 is used as Quantitative Aptitude here, and
        // position 2 as general awareness in the next test.
        assertEquals(3, subjects.getAdapter().getItemCount());
        View quant = row(subjects, 0);
        // The counts line is a single string with four spaces between its parts, so the exact
        // spacing is part of what is checked.
        assertEquals("2 Topics    3 Concepts    1 Videos", text(quant, R.id.tv_topics).getText().toString());
        quant.findViewById(R.id.study_card).performClick();

        StudyChapterActivity chapters = next(study, StudyChapterActivity.class);
        // The title is looked up from the window's decor view, the whole screen, and must equal
        // the clicked subject's name.
        assertEquals("Quantitative Aptitude", text(chapters.getWindow().getDecorView(), R.id.toolbar_title).getText().toString());
        RecyclerView chapterList = loaded(chapters, R.id.all_chapter_recyclerView);
        assertEquals(2, chapterList.getAdapter().getItemCount());
        row(chapterList, 0).findViewById(R.id.all_chapters_cardView).performClick();

        StudySubChapterActivity chapter = next(chapters, StudySubChapterActivity.class);
        // The counts are filled after the screen starts, so the test waits for the quiz count to
        // become non-empty before it reads both counts.
        waitFor("the counts", () -> ((TextView) chapter.findViewById(R.id.textView_Quiz_count)).length() > 0);
        assertEquals("2", text(chapter.getWindow().getDecorView(), R.id.textView_Concept_count).getText().toString());
        assertEquals("2", text(chapter.getWindow().getDecorView(), R.id.textView_Quiz_count).getText().toString());
        assertEquals(1, loaded(chapter, R.id.recyclerView_videoList).getAdapter().getItemCount());
        chapter.findViewById(R.id.concept_cardView).performClick();

        ConceptActivity concepts = next(chapter, ConceptActivity.class);
        RecyclerView conceptList = loaded(concepts, R.id.all_chapter_recyclerView);
        assertEquals(2, conceptList.getAdapter().getItemCount());
        // Row 1 is the second concept; its PDF card opens that concept's document.
        row(conceptList, 1).findViewById(R.id.card_pdf_show).performClick();

        PdfActivity pdf = next(concepts, PdfActivity.class);
        assertEquals("Successive percentage change", ((TextView) pdf.findViewById(R.id.toolbar_title)).getText().toString());
        // The document is shown by loading its URL into a WebView, and the shadow records the last
        // URL it was given.
        assertEquals("https://media.example/concepts/successive-change.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.pdf_web_view)).getLastLoadedUrl());
    }

    @Test
    public void generalAwarenessGoesThroughItsPartsToASubChapter() {
        StudyActivity study = studyFromHome();
        // Subject position 2 opens GeneralStudyChapterActivity, an extra level of parts, rather
        // than StudyChapterActivity.
        row(loaded(study, R.id.study_recycle), 2).findViewById(R.id.study_card).performClick();

        GeneralStudyChapterActivity parts = next(study, GeneralStudyChapterActivity.class);
        RecyclerView partList = loaded(parts, R.id.all_chapter_recyclerView);
        View history = row(partList, 0);
        assertEquals("2 Topics    1 Concepts    1 Videos", text(history, R.id.tv_topics).getText().toString());
        history.findViewById(R.id.study_card).performClick();

        GeneralStudySubChapterActivity subChapters = next(parts, GeneralStudySubChapterActivity.class);
        assertEquals("Indian History", ((TextView) subChapters.findViewById(R.id.toolbar_title)).getText().toString());
        row(loaded(subChapters, R.id.all_chapter_recyclerView), 0).findViewById(R.id.all_chapters_cardView).performClick();

        StudySubChapterActivity chapter = next(subChapters, StudySubChapterActivity.class);
        waitFor("the counts", () -> ((TextView) chapter.findViewById(R.id.textView_Quiz_count)).length() > 0);
        assertEquals("1", ((TextView) chapter.findViewById(R.id.textView_Concept_count)).getText().toString());
        assertEquals("1", ((TextView) chapter.findViewById(R.id.textView_Quiz_count)).getText().toString());
        // The quiz card starts PracticeChapterListActivity and leaves subject 3 and chapter 31 in
        // Const's practice fields, which the next lines check.
        chapter.findViewById(R.id.quiz_cardView).performClick();
        assertEquals(PracticeChapterListActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", Const.PRACTICE_CURRENT_SUBJECT_ID);
        assertEquals("31", Const.PRACTICE_CURRENT_CHAPTER_ID);
    }

    @Test
    public void aChapterWithoutContentOpensNothing() {
        signedInAs("101", "1");
        // No screens are clicked through here: the ids go straight into Const and the screen is
        // built with no intent. Chapter 21 of subject 2 has no content for this user.
        Const.SUBJECT_ID = "2";
        Const.CHAPTER_ID = "21";
        Const.CHOOSE_SUB_CHAPTER_ID = "0";
        StudySubChapterActivity chapter = Robolectric.buildActivity(StudySubChapterActivity.class).setup().get();
        waitFor("the counts", () -> ((TextView) chapter.findViewById(R.id.textView_Quiz_count)).length() > 0);
        chapter.findViewById(R.id.quiz_cardView).performClick();
        chapter.findViewById(R.id.concept_cardView).performClick();
        // Neither click starts a screen; the latest toast carries the message instead.
        assertNull(shadowOf(chapter).getNextStartedActivity());
        assertEquals("Contents not available", ShadowToast.getTextOfLatestToast());
    }
}
