package com.brinedor.privacyguard.picturehide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hidden-photo database of SecretAlbumDAO: table picturetable with the columns in the
 * order its positional INSERT gives them (media id, original path, hidden copy, name).
 */
public class SecretAlbumDBHelper extends SQLiteOpenHelper {

	public SecretAlbumDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table picturetable (id varchar(20),origpath varchar(255),newpath varchar(255),imagesname varchar(255))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
