/*
 * Checks the practice section's Room database on a fresh in-memory instance per test. A chapter
 * set that carries one question is stored and read back by subject, chapter, test and user. A
 * query with a different subject must find nothing. A result row is inserted, changed and updated,
 * and must then read back as a single row with the new counts.
 */
package com.obvonix.avision.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;
import com.obvonix.avision.database.database_for_practice_section.practice_database_class.PracticeDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The committed Room code of the offline practice section stores and reads back a set and a result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeDatabaseTest {

    private PracticeDatabase db;

    @Before
    public void open() {
        // The in-memory database starts empty for every test and vanishes on close. Room throws on
        // queries from the main thread unless allowMainThreadQueries is set, and the test calls
        // the DAOs directly on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PracticeDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void chapterSetAndResultRoundTrip() {
        PracticeQuestionsTable question = new PracticeQuestionsTable();
        question.setQuestion_id("q1");
        question.setQuestion("2 + 2 = ?");
        PracticeChapterSetTable set = new PracticeChapterSetTable();
        set.setTest_id("t1");
        set.setSubject_id("s1");
        set.setChapter_id("c1");
        set.setUser_id("u1");
        set.setQuestion_answers(Collections.singletonList(question));
        db.practiceChapterSetDao().addPracticeChapterSet(set);

        List<PracticeChapterSetTable> sets = db.practiceChapterSetDao().retrivePracticeChapterSet("s1", "c1", "t1", "u1");
        assertEquals(1, sets.size());
        assertEquals("2 + 2 = ?", sets.get(0).getQuestion_answers().get(0).getQuestion());
        // Only the subject differs here, s2 instead of s1, so the empty list shows that the query
        // filters on subject.
        assertTrue(db.practiceChapterSetDao().retrivePracticeChapterSet("s2", "c1", "t1", "u1").isEmpty());

        PracticeResultAnalysisTable result = new PracticeResultAnalysisTable();
        result.setSubject_id("s1");
        result.setChapter_id("c1");
        result.setTest_id("t1");
        result.setUser_id("u1");
        result.setCorrect_ans("3");
        result.setWrong_ans("1");
        result.setTotal_question("4");
        db.practiceResultDao().addPracticeResult(result);
        result.setCorrect_ans("4");
        result.setWrong_ans("0");
        // The update passes the same object that was inserted. One row with 4 and 0 on reading
        // shows that it changed the stored row rather than adding a second.
        db.practiceResultDao().updatePracticeResult(result);

        List<PracticeResultAnalysisTable> results = db.practiceResultDao().retrivePracticeResult("s1", "c1", "t1", "u1");
        assertEquals(1, results.size());
        assertEquals("4", results.get(0).getCorrect_ans());
        assertEquals("0", results.get(0).getWrong_ans());
    }
}
