/*
 * Keeps user login records as JSON in a SQLite table named accounts, with one row per user id.
 * When rows are written only through saveAccount, at most one row has login = 1, and that row is
 * the current session. createTable opens and closes the database by itself. The other methods need
 * the caller to have opened it first, and they return false, null or an empty list when it is
 * closed. Each record is written with LoginUser.toJson and rebuilt with the LoginUser string
 * constructor.
 */
package com.brinedex.android.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brinedex.android.model.LoginUser;
import com.brinedex.android.model.UserInfo;
import com.brinedex.core.ui.DatabaseHelper;
import com.brinedex.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 用于账户本地存储
 */
public class AccountStore extends DatabaseHelper {
	
	public AccountStore(Context context) {
		// Passes a fixed absolute file path to the helper instead of a bare database name.
		super(context, "/data/data/com.brinedex.android.activity/database/account_v1.db");
	}
	
	/*
	 * 创建账户列表
	 */
	public void createTable(){
		open();
		database.execSQL("CREATE TABLE IF NOT EXISTS accounts (_id INTEGER PRIMARY key AUTOINCREMENT, user_id TEXT, user_info VARCHAR, login INTEGER, date TEXT)");
		close();
	}
	
	/*
	 * 保存登录账户信息
	 */
	public boolean saveAccount(LoginUser account){
		// A closed database, a null account or JSON that fails to serialize returns false with
		// nothing written.
		if(!isOpen() || account == null) return false;
		String temp = account.toJson();
		if(null == temp) return false;
		
		// 将之前的账户去除
		database.delete("accounts", "user_id = ?", new String[]{String.valueOf(account.getUserId())});
		// The delete above keeps one row per user id. Clearing every login flag before the insert
		// leaves the new row as the only one with login = 1.
		database.execSQL("UPDATE accounts SET login = 0");
		
		// 插入新的账户信息
		ContentValues values = new ContentValues();
		values.put("user_id", account.getUserId());
		values.put("user_info", temp);
		values.put("login", 1);
		// Stored in "yyyy-MM-dd HH:mm:ss" form so that listAccounts can sort by julianday(date).
		values.put("date", TimeFormat.formatTimestamp("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
		database.insert("accounts", null, values);
		return true;
	}	
	public boolean saveAccountInfo(UserInfo userinfo, String certcode){
		// A null userinfo returns false; otherwise it is paired with certcode and saved as the
		// current login.
		if(null != userinfo) return saveAccount(new LoginUser(userinfo, certcode));
		return false;
	}
	
	/*
	 * 删除账户信息
	 */
	public boolean removeAccount(String userId){
		if(isOpen() && null != userId){
			database.delete("accounts", "user_id = ?", new String[]{userId});
			return true;
		}
		return false;
	}
	
	/*
	 * 获取记录中的登录账户
	 */
	public LoginUser getLoginAccount(){
		if(!isOpen()) return null;
		LoginUser account = null;
		// Only the first matching row is read. The result stays null when no row matches or its
		// JSON fails to parse.
		Cursor cursor = database.rawQuery("SELECT user_info FROM accounts WHERE login = 1", null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			try {
				account = new LoginUser(cursor.getString(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return account;
	}
	
	/*
	 * 获取所有记录账户
	 */
	public List listAccounts(){
		List list = new ArrayList();
		if(!isOpen()) return list;
		// Newest date comes first. Column indexes follow the table order: 2 is user_info and 3 is
		// login, which is passed to setVerified.
		Cursor cursor = database.rawQuery("SELECT * FROM accounts ORDER BY julianday(date) DESC", null);
		// On an empty result isAfterLast is already true, so the loop is skipped and the list
		// stays empty. Rows with bad JSON are skipped and the rest are still read.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			try {
				LoginUser account = new LoginUser(cursor.getString(2));
				account.setVerified(cursor.getInt(3));
				list.add(account);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
}
