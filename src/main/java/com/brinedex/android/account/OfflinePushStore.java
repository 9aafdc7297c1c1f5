/*
 * Records a receive flag string for each city code in table recivepush, which PushDbHelper
 * creates. Each method gets its own database handle and closes it before returning.
 * updateReceiveStatus is the entry point for writes: it reads the flag, inserts when none is found
 * and otherwise updates.
 */
package com.brinedex.android.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/*
 * 记录是否离线推送活动
 */
public class OfflinePushStore {
	
	private PushDbHelper dbHelper;
	
	public OfflinePushStore(Context context) {
		dbHelper = new PushDbHelper(context, "reciveoffline.db",null,1);
	}
	
	public String getReceiveStatus(int citycode){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("recivepush", new String[]{"isRecive"}, "citycode = ?", new String[]{String.valueOf(citycode)}, null, null, null);
		// An empty string stands for "no row found", and updateReceiveStatus relies on that to
		// choose insert.
		String isRecive = "";
		// Only the first matching row is read if several exist.
		if(cursor.moveToNext()){
			isRecive = cursor.getString(cursor.getColumnIndex("isRecive"));
		}
		cursor.close();
		db.close();
		return isRecive;
	}
	
	public void insertReceiveStatus(int citycode,String isRecive){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("citycode", citycode);
		values.put("isRecive", isRecive);
		db.insert("recivepush", null, values);
		db.close();
	}
	
	public void updateReceiveStatus(int citycode,String isRecive){
		if(getReceiveStatus(citycode).equals("")){
			insertReceiveStatus(citycode, isRecive);
		}else{
			SQLiteDatabase db = dbHelper.getWritableDatabase();		
			// isRecive goes through String.valueOf, so a null flag is stored as the text "null".
			db.execSQL("update recivepush set isRecive=? where citycode=?;", new Object[]{String.valueOf(isRecive), citycode});
			db.close();
		}
	}
	
}
