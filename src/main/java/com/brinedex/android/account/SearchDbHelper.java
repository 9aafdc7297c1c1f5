/*
 * Opens the search history database. onCreate makes the searchList table, with type and name text
 * columns and no key, the first time the file is created. onUpgrade does nothing, and uniqueness
 * is left to SearchHistoryStore.saveSearch.
 */
package com.brinedex.android.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {

	public SearchDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table searchList(type varchar(20),name varchar(20));";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
