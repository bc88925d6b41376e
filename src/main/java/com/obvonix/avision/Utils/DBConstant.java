/*
 * Names the cart database, its table and its columns, and builds the CREATE TABLE statement from
 * those same names. Because queries and the schema share these strings, a renamed column stays
 * consistent in both.
 */
package com.obvonix.avision.Utils;

public class DBConstant {
    public static final String DB_NAME = "carts_DB";
    public static final String TB_NAME = "carts_TB";
    public static final int DB_VERSION = 49;

    //column names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_NAME = "item_name";
    public static final String COLUMN_IMAGE = "item_image";
    public static final String COLUMN_ACTUAL_PRICE= "item_actual_price";
    /**
     * Offer price is an INTEGER column that may be null, while the other item columns are TEXT NOT
     * NULL, so inserts that omit any of those fail.
     */
    public static final String COLUMN_OFFER_PRICE = "item_offer_price";

    //query to create table
    static final String CREATE_TB="CREATE TABLE "+TB_NAME
            +"("+COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            +COLUMN_ITEM_ID+" TEXT NOT NULL,"
            +COLUMN_NAME+" TEXT NOT NULL,"
            +COLUMN_IMAGE+" TEXT NOT NULL,"
            +COLUMN_ACTUAL_PRICE+" TEXT NOT NULL,"
            +COLUMN_OFFER_PRICE+" INTEGER"
            + ");";
}
