/*
 * Tests study notes. StudyActivity's list opens FeedViewActivity, whose topic label opens
 * StudyNoteTopicActivity with that topic's notes, and any of those notes reopens FeedViewActivity.
 * shownNote waits for the topic label to show, taken as the note having loaded, then reads the
 * HTML handed to the WebView. A note id the server does not know makes the note screen show its
 * try-again views and keep the topic hidden.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.StudyTest.loaded;
import static com.obvonix.avision.Activity.StudyTest.next;
import static com.obvonix.avision.Activity.StudyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** J12: read a study note from the study home, then another note of its topic. */
@RunWith(RobolectricTestRunner.class)
public class StudyNoteTest extends ApiTest {

    private static String shownNote(FeedViewActivity note) {
        // The WebView is read only after the topic label turns visible, so its data is not read
        // before the note has loaded.
        waitFor("the note", () -> note.findViewById(R.id.tv_feed_topic).getVisibility() == View.VISIBLE);
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, and data is the
        // HTML string passed in.
        return shadowOf((WebView) note.findViewById(R.id.wv_feed)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aNoteAndTheOtherNotesOfItsTopic() {
        signedInAs("101", "1");
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView notes = loaded(study, R.id.rv_study_notes);
        assertEquals(3, notes.getAdapter().getItemCount());
        // The title of the first of three notes is clicked.
        row(notes, 0).findViewById(R.id.post_title).performClick();

        FeedViewActivity note = next(study, FeedViewActivity.class);
        assertTrue(shownNote(note).contains("Sovereign, socialist"));
        TextView topic = note.findViewById(R.id.tv_feed_topic);
        assertEquals("Indian Polity notes", topic.getText().toString());
        // The topic label is itself clickable and opens the topic's notes.
        topic.performClick();

        StudyNoteTopicActivity topicNotes = next(note, StudyNoteTopicActivity.class);
        assertEquals("Indian Polity notes", ((TextView) topicNotes.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = loaded(topicNotes, R.id.alert_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second of the topic's two notes is opened.
        row(list, 1).performClick();

        FeedViewActivity other = next(topicNotes, FeedViewActivity.class);
        assertTrue(shownNote(other).contains("Article 51A"));
        assertEquals("Fundamental duties", ((TextView) other.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void anUnknownNoteShowsTheTryAgainViewsAndNoTopic() {
        // The note screen is built with no Intent, so it reads the note id from this static, which
        // must be written first.
        Const.POST_ID = "999";
        FeedViewActivity note = Robolectric.buildActivity(FeedViewActivity.class).setup().get();
        waitFor("the refusal", () -> note.findViewById(R.id.no_data_image).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, note.findViewById(R.id.try_again_text).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.tv_feed_topic).getVisibility());
    }
}
