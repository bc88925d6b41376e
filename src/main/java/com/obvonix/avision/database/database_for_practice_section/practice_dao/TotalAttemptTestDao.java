/*
 * Declares save, lookup, delete and update operations for per-test attempt records, with lookups
 * keyed by subject, chapter, set and user ids.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import com.obvonix.avision.database.database_for_practice_section.database_table.TotalAttemptQuestionInTest;

import java.util.List;

public interface TotalAttemptTestDao {
    void addPracticeResult(TotalAttemptQuestionInTest totalAttemptQuestionInTest);

    /**
     * The parameter order is subject, chapter, set, user, and callers must pass the ids in that
     * order.
     */
    List<TotalAttemptQuestionInTest> retrivePracticeResult(String subjectId, String chapterId, String setId, String userId);

    public void deletePracticeResult(TotalAttemptQuestionInTest totalAttemptQuestionInTest);

    public void updatePracticeResult(TotalAttemptQuestionInTest totalAttemptQuestionInTest);
}
