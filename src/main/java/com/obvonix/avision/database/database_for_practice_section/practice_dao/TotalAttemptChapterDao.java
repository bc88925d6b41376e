/*
 * Declares Room operations on chapterTable for TotalAttemptQuestionInChapter rows: an insert that
 * replaces a conflicting row, a delete and an update matched on the entity's key, and a query that
 * returns every row for one subject, chapter and user.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.TotalAttemptQuestionInChapter;

import java.util.List;

@Dao
public interface TotalAttemptChapterDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addTotalAttempt(TotalAttemptQuestionInChapter attemptQuestionInChapter);

    @Delete
    void deleteTotalAttempt(TotalAttemptQuestionInChapter attemptQuestionInChapter);

    @Update
    void updateTotalAttempt(TotalAttemptQuestionInChapter attemptQuestionInChapter);

    /**
     * A null argument compares with `= NULL`, which matches nothing, so the list comes back empty.
     */
    @Query("select* from chapterTable WHERE subject_id = :subid and chapter_id = :chapterId and user_id=:user_id")
    List<TotalAttemptQuestionInChapter> retriveTotalAttempt(String subid, String chapterId, String user_id);
}
