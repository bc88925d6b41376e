/*
 * Names the quiz database, its table and its columns, and builds the CREATE TABLE statement that
 * QuizDatabaseHelper runs. Each row pairs a question id with an answer position.
 */
package com.obvonix.avision.Utils;

public class DBQuizConstant {


    public static final String DB_QUIZ_NAME = "quiz_DB";
    public static final String TB_QUIZ_NAME = "quiz_TB";
    /**
     * QuizDatabaseHelper passes this number to its open helper; raising it makes onUpgrade drop
     * and recreate the table, losing saved rows.
     */
    public static final int DB_VERSION = 49;

    //column names
    public static final String COLUMN_QUIZ_ID="id";
    public static final String COLUMN_QUES_ID="ques_id";
    public static final String COLUMN_ANSWER_POSITION="ans_position";
    private static final String QUIZ_COLUMNS[] = {COLUMN_QUIZ_ID,COLUMN_QUES_ID,COLUMN_ANSWER_POSITION};


    //query to create table
    static final String CREATE_QUIZ_TB="CREATE TABLE "+TB_QUIZ_NAME
            +"("+COLUMN_QUIZ_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            +COLUMN_QUES_ID+" TEXT NOT NULL,"
            +COLUMN_ANSWER_POSITION+" INTEGER "
            + ");";

}
