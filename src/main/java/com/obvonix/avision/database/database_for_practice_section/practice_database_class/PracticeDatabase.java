/*
 * Declares the practice-section database as an abstract RoomDatabase whose abstract methods each
 * hand out one DAO. Callers obtain a database instance, call an accessor, and do all table access
 * through the returned DAO, for example totalAttemptSubjectDao() for per-subject attempt totals.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_database_class;

import androidx.room.RoomDatabase;

import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeAnswerDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeChapterSetDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeQuestionDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeResultDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptChapterDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptSubjectDao;

public abstract class PracticeDatabase extends RoomDatabase {
   /**
    * Despite its name, this accessor returns the question DAO, PracticeQuestionDao.
    */
   public abstract PracticeQuestionDao practiceDao();
   public abstract PracticeResultDao practiceResultDao();
   public abstract PracticeChapterSetDao practiceChapterSetDao();
   public abstract PracticeAnswerDao practiceAnswerDao();
   public abstract TotalAttemptChapterDao totalAttemptChapterDao();
   public abstract TotalAttemptSubjectDao totalAttemptSubjectDao();
}
