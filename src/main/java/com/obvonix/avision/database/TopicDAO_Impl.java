/*
 * Implements TopicDAO on a RoomDatabase. The interface declares no operations, so this only keeps
 * the database it was built for.
 */
package com.obvonix.avision.database;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicDAO_Impl implements TopicDAO {
  private final RoomDatabase __db;

  public TopicDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // No type converters are used by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
