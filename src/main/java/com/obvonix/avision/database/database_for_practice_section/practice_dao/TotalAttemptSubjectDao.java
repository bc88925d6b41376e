/*
 * Declares Room operations on subjectTable for TotalQuestionAttemptInSubject rows: a replacing
 * insert, a delete and an update by the entity's key, and a lookup of every row for one subject
 * and user.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obvonix.avision.database.database_for_practice_section.database_table.TotalQuestionAttemptInSubject;

import java.util.List;

@Dao
public interface TotalAttemptSubjectDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addTotalAttemptSubject(TotalQuestionAttemptInSubject totalQuestionAttemptInSubject);

    @Delete
    void deleteTotalAttemptSubject(TotalQuestionAttemptInSubject totalQuestionAttemptInSubject);

    @Update
    void updateTotalAttemptSubject(TotalQuestionAttemptInSubject totalQuestionAttemptInSubject);

    /**
     * Filters on subject and user only, not chapter; a null argument matches no rows and gives an
     * empty list.
     */
    @Query("select* from subjectTable WHERE subject_id = :subid and user_id=:user_id")
    List<TotalQuestionAttemptInSubject> retriveTotalAttemptSubject(String subid, String user_id);
}
