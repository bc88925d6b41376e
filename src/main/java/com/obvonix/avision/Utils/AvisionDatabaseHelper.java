/*
 * Opens the cart SQLite database through SQLiteOpenHelper and creates carts_TB from DBConstant on
 * first use. Callers can delete a cart item by its item id and count the items left.
 */
package com.obvonix.avision.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvonix.avision.Pojo.CartGetSet;

public class AvisionDatabaseHelper extends SQLiteOpenHelper {

    public AvisionDatabaseHelper(Context context) {
        super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(DBConstant.CREATE_TB);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TB_NAME);
        onCreate(db);
    }

    /**
     * Removes every row holding this item's item_id and returns how many were deleted.
     */
    public int deleteCart(CartGetSet cart) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rows = db.delete(DBConstant.TB_NAME, DBConstant.COLUMN_ITEM_ID + " = ?", new String[]{cart.getItem_id()});
        db.close();
        return rows;
    }

    public int getCartCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBConstant.TB_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
}
