/*
 * Stores and reads the per-number log of blocked calls in the contactlog table, one row per call
 * with its call-log timestamp. Each write opens the shared database and closes it before
 * returning.
 */
package com.brinedor.privacyguard.blacknumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ContactLogDao {
    private BlackNumberDBOpenHelper helper;
    private Cursor cursor;

    public ContactLogDao(Context context) {
        this.helper = new BlackNumberDBOpenHelper(context);
    }

    public boolean add(String name,String phone,Long date){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("name",name);
        values.put("date", date);
        long result = db.insert("contactlog", null, values);
        db.close();
        return result == -1 ? false : true;

    }

    public boolean deleteAll(String phone){
        SQLiteDatabase db = helper.getWritableDatabase();
        int result = db.delete("contactlog", "phone=?", new String[] { phone });
        db.close();
        return result>0;
    }

    /**
     * Returns the newest date for the phone, since rows are sorted by date descending, or 0 when
     * the phone has no entries.
     */
    public Long findLastOne(String phone){
        SQLiteDatabase db = helper.getReadableDatabase();
        Long date = 0l;
        Cursor cursor =db.query("contactlog", new String[] { "_id,name,date" }, "phone=?", new String[] { phone }, null, null, "date desc");
        if (cursor.moveToNext()){
            date = cursor.getLong(cursor.getColumnIndex("date"));
        }
        return date;
    }

    /**
     * Leaves the database open and hands back the live cursor, so the caller must read and close
     * it; the same cursor is also kept in the field.
     */
    public Cursor find(String phone){
        SQLiteDatabase db = helper.getReadableDatabase();
        cursor = db.query("contactlog", new String[] { "_id,name,date" }, "phone=?", new String[] { phone }, null, null, "date desc");
        return cursor;
    }
}
