/*
 * Declares the operations on resultTable, which follow the same pattern as the chapter-set
 * operations. Insert replaces on conflict, delete and update act on a passed entity, and the read
 * filters by subject, chapter, test and user ids.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.List;

@Dao
public interface PracticeResultDao
{
    //CURD operations

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    public void addPracticeResult(final PracticeResultAnalysisTable PracticeResultAnalysisTable);

    /**
     * All four ids must match. Since SQL equality is never true for NULL, passing any null id
     * returns an empty list.
     */
    @Query("select* from resultTable WHERE subject_id = :subject_id and chapter_id = :chapter_id and test_id=:test_id and user_id=:user_id")
    public List<PracticeResultAnalysisTable>retrivePracticeResult(final String subject_id,final String chapter_id,final String test_id,final String user_id);

    @Delete
    public void deletePracticeResult(final PracticeResultAnalysisTable PracticeResultAnalysisTable);

    @Update
    public void updatePracticeResult(final PracticeResultAnalysisTable PracticeResultAnalysisTable);
}
