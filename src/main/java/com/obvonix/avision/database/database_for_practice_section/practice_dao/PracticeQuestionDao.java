/*
 * Declares the operations on questionTable: an insert that replaces on conflict, an unfiltered
 * read of all rows, and a delete and an update that PracticeQuestionDao_Impl matches by
 * question_id.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.List;

@Dao
public interface PracticeQuestionDao
{
    //CURD operations

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    public void addPracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable);

    /**
     * There is no WHERE clause, so this returns every stored question.
     */
    @Query("select* from questionTable")
    public List<PracticeQuestionsTable>retrivePracticeQuestion();

    @Delete
    public void deletePracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable);

    @Update
    public void updatePracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable);
}
