/*
 * Keeps one contactsitem row per number with two counters, time for blocked calls and smstime for
 * messages. Callers increment a counter by reading its current value and writing it back plus one.
 * A value of 0 from the find methods means no row exists, which tells the caller to insert instead
 * of update. Each method opens the shared database and closes it before returning.
 */
package com.brinedor.privacyguard.blacknumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinedor.privacyguard.model.BlackNumberInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsCallDao {
    private BlackNumberDBOpenHelper helper;
    private Cursor cursor = null;

    public ContactsCallDao(Context context) {
        this.helper = new BlackNumberDBOpenHelper(context);
    }

    /**
     * Inserts the first blocked call for a number with time set to 1 and smstime left unset.
     * Returns false when the insert fails.
     */
    public boolean addbycall(String name,String phone) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("name",name);
        values.put("time",1);
        long result = db.insert("contactsitem", null, values);
        db.close();
        return result == -1 ? false : true;
    }
    /**
     * The message counterpart of addbycall: smstime starts at 1 and time is left unset.
     */
    public boolean addbysms(String name,String phone) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("name",name);
        values.put("smstime",1);
        long result = db.insert("contactsitem", null, values);
        db.close();
        return result == -1 ? false : true;
    }
    public boolean delete(String phone){
        SQLiteDatabase db = helper.getWritableDatabase();
        int result = db.delete("contactsitem", "phone=?", new String[] { phone });
        db.close();
        return result>0;
    }
    /**
     * Overwrites the call counter on every row with this phone and returns true when at least one
     * row matched. A caller passes the old count plus one, so 1 becomes 2.
     */
    public boolean updatecall(String phone,Integer newtime){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", newtime);
        int result = db.update("contactsitem", values, "phone=?", new String[] { phone });
        db.close();
        return result>0;
    }

    public boolean updatesms(String phone,Integer newsmstime){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("smstime", newsmstime);
        int result = db.update("contactsitem", values, "phone=?", new String[] { phone });
        db.close();
        return result>0;
    }

    /**
     * Reads the call counter of the first matching row, or 0 when none matches. The service treats
     * 0 as a first call: addbycall then stores 1, and the next call reads 1 and stores 2 through
     * updatecall.
     */
    public Integer findcall(String phone){
        Integer time = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        // The projection is one string holding both names, so column 0 is name and column 1 is
        // time.
        cursor = db.query("contactsitem", new String[] {"name,time" }, "phone=?", new String[] { phone }, null, null, null);
        if (cursor.moveToNext()){
            time = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return  time;
    }

    public Integer findsms(String phone){
        Integer smstime = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        cursor =db.query("contactsitem", new String[] { "name,smstime" }, "phone=?", new String[] { phone }, null, null, null);
        if (cursor.moveToNext()){
            smstime = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return smstime;
    }

    /**
     * Builds a BlackNumberInfo for each contactsitem row, carrying both counters, with the id read
     * as a string.
     */
    public List<BlackNumberInfo> findAll(){
        SQLiteDatabase db = helper.getReadableDatabase();
        List<BlackNumberInfo> contactsinfos = new ArrayList<BlackNumberInfo>();
        cursor =db.query("contactsitem", new String[] { "_contact_id","name","phone","time","smstime" }, null, null, null, null, null);
        while(cursor.moveToNext()){
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            String phone = cursor.getString(2);
            Integer time = cursor.getInt(3);
            Integer smstime = cursor.getInt(4);
            BlackNumberInfo info = new BlackNumberInfo();
            info.setId(id);
            info.setPhone(phone);
            info.setName(name);
            info.setTime(time);
            info.setSmsTime(smstime);
            contactsinfos.add(info);
        }
        cursor.close();
        db.close();
        return contactsinfos;
    }
}
