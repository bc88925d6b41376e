/*
 * Wraps AvisionDatabaseHelper to insert, read, update, count and delete rows of carts_TB. openDB
 * must be called before any other method, because db is only assigned there; calling earlier
 * throws NullPointerException. close closes the helper, and the adapter can then be opened again.
 */
package com.obvonix.avision.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obvonix.avision.Utils.AvisionDatabaseHelper;

public class DBAdapter {

    Context context;

    AvisionDatabaseHelper helper;
    SQLiteDatabase db;

    public DBAdapter(Context context){
        this.context=context;

        helper=new AvisionDatabaseHelper(this.context);
    }

    /**
     * Returns this, so calls can be chained as new DBAdapter(ctx).openDB().add(...). If
     * getWritableDatabase throws SQLException, db stays unassigned and later calls fail.
     */
    public DBAdapter openDB(){
        try {
            db=helper.getWritableDatabase();

        }catch (SQLException e){
            e.printStackTrace();
        }
        return this;
    }

    public void close(){
        try {
            helper.close();
        }catch (SQLException e){
            e.printStackTrace();
        }

    }


    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. It returns 0 only when a
     * SQLException is caught, so 0 and -1 report different failures.
     */
    public long add(String itemID,String itemName,String itemImage,String itemActualPrice,String itemOfferPrice){

        long row=0;
        try {
            ContentValues contentValues=new ContentValues();
            contentValues.put("item_id",itemID);
            contentValues.put("item_name",itemName);
            contentValues.put("item_image",itemImage);
            contentValues.put("item_actual_price",itemActualPrice);
            contentValues.put("item_offer_price",itemOfferPrice);

           // "id" is passed as the null-column hack; it only matters when the values are empty,
           // which they never are here.
           row= db.insert("carts_TB","id",contentValues);
        }catch (SQLException e){
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Returns every row with "id" first. The caller owns the cursor and must close it.
     */
    public Cursor getAllItems(){
        String[] di={
                "id",
                "item_id",
                "item_name",
                "item_image",
                "item_actual_price",
                "item_offer_price"
        };
        return db.query("carts_TB",di,null,null,null,null,null);
    }

    /**
     * Matches rows by primary id and returns how many rows changed. That count is 0 when no row
     * has the id or when a SQLException is caught.
     */
    public long UPDATE(int id,String itemID,String itemName,String itemImage,String itemActualPrice,String itemOfferPrice){
       long row=0;
        try {
            ContentValues contentValues=new ContentValues();
            contentValues.put("item_id",itemID);
            contentValues.put("item_name",itemName);
            contentValues.put("item_image",itemImage);
            contentValues.put("item_actual_price",itemActualPrice);
            contentValues.put("item_offer_price",itemOfferPrice);

          row = db.update("carts_TB",contentValues,"id =?",new String[]{String.valueOf(id)});

        }catch (SQLException e){
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Returns the number of rows deleted: 1 when the id exists, 0 when it doesn't or when a
     * SQLException is caught.
     */
    public long Delete(int id){
        long row=0;
        try {
            row = db.delete("carts_TB","id =?",new String[]{String.valueOf(id)});

        }catch (SQLException e){
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Counts rows by loading all of them, and closes the cursor before returning so it isn't
     * leaked.
     */
    public int getCartCount(){

        String CART_COUNT="SELECT  * FROM carts_TB";

        Cursor cursor=db.rawQuery(CART_COUNT,null);
        int count=cursor.getCount();
        cursor.close();

        return count;
    }
    public long remove(String itemID,String itemName,String itemImage,String itemActualPrice,String itemOfferPrice){

        long row=0;
        try {
            ContentValues contentValues=new ContentValues();
            contentValues.remove(itemID);
            contentValues.remove(itemName);
            contentValues.remove(itemImage);
            contentValues.remove(itemActualPrice);
            contentValues.remove(itemOfferPrice);

           row= db.delete("carts_TB","item_id =?",new String[]{itemID});
        }catch (SQLException e){
            e.printStackTrace();
        }

        return row;
    }

}
