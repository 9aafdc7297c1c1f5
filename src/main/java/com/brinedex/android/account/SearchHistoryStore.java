/*
 * Keeps search history as (type, name) pairs in searchList through SearchDbHelper. saveSearch
 * calls existsSearch first, so each pair is stored once. getSearchNames returns the names for one
 * type, and deleteSearchType clears one type.
 */
package com.brinedex.android.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/*
 * 搜索历史记录存储
 */
public class SearchHistoryStore {
	
	public SearchDbHelper dbHelper;
	
	public SearchHistoryStore(Context context) {
		dbHelper = new SearchDbHelper(context, "searchType.db", null, 1);
	}
	
	/*
	 * 检测是否存在类型名称
	 */
	private boolean existsSearch(String searchType, String name){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("searchList", new String[]{"name","type"}, "type=? and name=?", new String[]{searchType, name}, null, null, null);
		String type = "";
		String cityName = "";
		// Both columns were matched by equality, so any matching row reads back the same type and
		// name. Only the last row's values are kept, which is enough for the check below.
		while(cursor.moveToNext()){
			cityName = cursor.getString(cursor.getColumnIndex("name"));
			type = cursor.getString(cursor.getColumnIndex("type"));			
		}				
		cursor.close();
		// A match counts only if its type or name is non-empty, so a search for an empty type and
		// an empty name reports false even when such a row exists.
		return !cityName.equals("") || !type.equals("");
	}
	
	/*
	 * 获取指定类型搜索记录
	 */
	public List getSearchNames(String searchType){
		List names = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// There is no ORDER BY, so names come back in whatever order SQLite returns.
		Cursor cursor = db.query("searchList", new String[]{"name"}, "type=?", new String[]{searchType}, null, null, null);
		while(cursor.moveToNext()){
			names.add(cursor.getString(cursor.getColumnIndex("name")));
		}		
		cursor.close();
		return names;
	}
	
	/*
	 * 保存搜索记录
	 */
	public void saveSearch(String searchType, String name){
		// This check keeps duplicate pairs out, because the table itself has no unique constraint.
		if(!existsSearch(searchType, name)){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("type", searchType);
			values.put("name", name);
			db.insert("searchList", null, values);
		}		
	}
	
	/*
	 * 删除指定类型的搜索历史记录
	 */
	public void deleteSearchType(String searchType){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row of the given type in one statement, with the type bound as a
		// parameter.
		db.execSQL("delete from searchList where " + "type=?", new String[]{searchType});		
	}
}
