/*
 * Opens version 1 of whiteprocess.db. On first creation it makes the processwhite table, with an
 * autoincrement _id and a packname column. An upgrade call changes nothing.
 */
package com.brinedor.privacyguard.process;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WhiteProcessDBOpenHelper extends SQLiteOpenHelper {

	public WhiteProcessDBOpenHelper(Context context) {
		super(context, "whiteprocess.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table processwhite (_id integer primary key autoincrement,packname varchar(40))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	

}
