/*
 * Declares the Room operations on chapter sets. Inserts replace a row with the same key, and
 * retrivePracticeChapterSet returns the sets matching four ids; ShowQuestionAdapter reads the
 * first of these to get a test's questions.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;

import java.util.List;

@Dao
public interface PracticeChapterSetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addPracticeChapterSet(PracticeChapterSetTable practiceChapterSetTable);

    @Delete
    void deletePracticeChapterSet(PracticeChapterSetTable practiceChapterSetTable);

    @Update
    void updatePracticeChapterSet(PracticeChapterSetTable practiceChapterSetTable);

    /**
     * The subjectId argument is compared with the subject_id column, and all four conditions must
     * hold. A null argument matches no row, because "= NULL" is never true in SQL.
     */
    @Query("select* from chapterSetTable where subject_id=:subjectId AND chapter_id=:chapterId AND test_id=:testID AND user_id=:userID")
    List<PracticeChapterSetTable> retrivePracticeChapterSet(String subjectId, String chapterId, String testID, String userID);
}
