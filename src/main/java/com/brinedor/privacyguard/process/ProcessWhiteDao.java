/*
 * Reads and writes package names in the processwhite table that WhiteProcessDBOpenHelper creates.
 * Each method opens the database, does one operation and closes it again.
 */
package com.brinedor.privacyguard.process;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProcessWhiteDao {
	private WhiteProcessDBOpenHelper helper;
	public ProcessWhiteDao(Context context){
		helper=new WhiteProcessDBOpenHelper(context);
	}
	 /**
	  * 添加记录到数据库
	  * @param packname 被添加的名单的名称
	  * @return 是否添加成功
	  */
	 public boolean add(String packname){
		 SQLiteDatabase db=helper.getWritableDatabase();
		 ContentValues values=new ContentValues();
		 values.put("packname", packname);
		 // The table has no unique constraint, so adding the same name twice stores two rows.
		 // insert returns -1 on failure, which becomes false.
		 long result=db.insert("processwhite", null, values);
		 db.close();
		 return result==-1?false:true;
	 }
	 
	 /**
	  * 删除记录
	  */
	 public boolean deleteAll(String packname){
		 SQLiteDatabase db=helper.getWritableDatabase();
		 int result = db.delete("processwhite", "packname=?", new String[]{packname});
		 db.close();
		 // Returns true when at least one row matched. A name that is not stored returns false.
		 return result>0;
	 }
	 /**
	  * 查询所有白名单中的包名
	  */
	 public List<String> findAll(){
		 SQLiteDatabase db=helper.getReadableDatabase();
		 // No selection or ordering is given, so this returns every stored name in the database's
		 // own order, including duplicates. An empty table gives an empty list.
		 Cursor cursor = db.query("processwhite", new String[]{"packname"}, null, null, null, null, null);
		 List<String> processwhite=new ArrayList<String>();
		 String whitepackname=null;
		 while(cursor.moveToNext()){
			 whitepackname=cursor.getString(0);
			 processwhite.add(whitepackname);
		 }
		 cursor.close();
		 db.close();
		 return processwhite;
	 }
}
