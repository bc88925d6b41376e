/*
 * The DAO QuizDatabase hands out for topics; no code declares an operation on it yet.
 */
package com.obvonix.avision.database;

import androidx.room.Dao;

@Dao
public interface TopicDAO {
}
