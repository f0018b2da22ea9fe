/*
 * Reads and writes the blacknumber table through BlackNumberDBOpenHelper. Each method opens its
 * own database, does one query or change and closes it before returning, so no connection is held
 * between calls.
 */
package com.brinedor.privacyguard.blacknumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinedor.privacyguard.model.BlackNumberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist: one blacknumber row per blocked phone, looked up by the phone string.
 */
public class BlackNumberDao {
    private BlackNumberDBOpenHelper helper;

    public BlackNumberDao(Context context) {
        this.helper = new BlackNumberDBOpenHelper(context);
    }

    /**
     * Returns true when the insert went through. db.insert returns -1 when SQLite rejects the row,
     * which gives false.
     */
    public boolean add(String name, String phone) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("name", name);
        long result = db.insert("blacknumber", null, values);
        db.close();
        return result == -1 ? false : true;
    }

    /**
     * Removes every row with this phone string and reports whether at least one was removed. The
     * match is on exact text, so a differently formatted number does not match.
     */
    public boolean delete(String phone) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int result = db.delete("blacknumber", "phone=?", new String[] { phone });
        db.close();
        return result > 0;
    }

    /**
     * Returns the name stored for this phone, or null when the phone is not blacklisted.
     */
    public String find(String phone) {
        String name = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("blacknumber", new String[] { "name" }, "phone=?", new String[] { phone }, null, null, null);
        // Only the first matching row counts when a phone is stored more than once.
        if (cursor.moveToNext()) {
            name = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return name;
    }

    public List<BlackNumberInfo> findAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<BlackNumberInfo> infos = new ArrayList<BlackNumberInfo>();
        // There is no ORDER BY, so rows come in whatever order SQLite returns them. An empty table
        // gives an empty list, never null, and the _id is read as text.
        Cursor cursor = db.query("blacknumber", new String[] { "_id", "name", "phone" }, null, null, null, null, null);
        while (cursor.moveToNext()) {
            BlackNumberInfo info = new BlackNumberInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPhone(cursor.getString(2));
            infos.add(info);
        }
        cursor.close();
        db.close();
        return infos;
    }
}
