/*
 * Declares the Room operations on the `questions` table: a replacing batch insert, a delete of all
 * rows of one quiz, and reads of one quiz topic's questions, all or only the marked ones.
 */
package com.obvonix.avision.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.List;

@Dao
public interface QuestionDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long[] insertQuestions(List<QuestionDetailsResponseSchema> list);

    @Query("DELETE FROM questions WHERE quiz_id =:id")
    void deleteQuizRecord(String id);

    @Query("SELECT * FROM questions WHERE quiz_id =:quiz_id AND topic_id =:topic_id")
    List<QuestionDetailsResponseSchema> getQuestions(String quiz_id, String topic_id);

    @Query("SELECT * FROM questions WHERE quiz_id =:quiz_id AND topic_id =:topic_id AND is_marked=1")
    List<QuestionDetailsResponseSchema> getMarkedQuestions(String quiz_id, String topic_id);
}
