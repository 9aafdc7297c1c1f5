/*
 * Opens the push-flag database. onCreate makes the recivepush table, holding a flag string and an
 * integer city code, the first time the file is created. onUpgrade does nothing, so a version
 * change keeps the existing table as it is.
 */
package com.brinedex.android.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDbHelper extends SQLiteOpenHelper {

	public PushDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table  recivepush(isRecive varchar(100),citycode Integer)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
