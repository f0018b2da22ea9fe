/*
 * Creates the SQLite schema that the blacklist, call-count and call-log DAOs share: a blacknumber
 * table of names and phones, per-number block counters in contactsitem, and timestamped entries in
 * contactlog and smslog.
 */
package com.brinedor.privacyguard.blacknumber;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlackNumberDBOpenHelper extends SQLiteOpenHelper{
	
	public BlackNumberDBOpenHelper(Context context) {
		// Every DAO builds its own helper with this name, so they all open the same
		// blacknumbers.db file at schema version 1.
		super(context, "blacknumbers.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table blacknumber (_id integer primary key autoincrement,"+"name varchar(20), phone varchar(20))");
		db.execSQL("create table contactsitem (_contact_id integer primary key autoincrement,"+
				"name varchar(20), phone varchar(20),time Integer,smstime Integer)");
		db.execSQL("create table contactlog (_id integer primary key autoincrement,"+
				"name varchar(20), phone varchar(20),date Long)");
		db.execSQL("create table smslog (_id integer primary key autoincrement,"+
				"name varchar(20), phone varchar(20),date Long,body text)");

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
