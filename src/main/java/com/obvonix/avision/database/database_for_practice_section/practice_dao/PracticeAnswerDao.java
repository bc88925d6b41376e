/*
 * Declares the Room operations on answerTable. Inserts replace any row with the same key, delete
 * and update find the row by question_id and answer_id, and retrivePracticeAnswer returns every
 * stored answer with no filter.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;

import java.util.List;

@Dao
public interface PracticeAnswerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addPracticeAnswer(PracticeAnswersTable practiceAnswersTable);

    @Delete
    void deletePracticeAnswer(PracticeAnswersTable practiceAnswersTable);

    @Update
    void updatePracticeAnswer(PracticeAnswersTable practiceAnswersTable);

    @Query("select* from answerTable")
    List<PracticeAnswersTable> retrivePracticeAnswer();
}
