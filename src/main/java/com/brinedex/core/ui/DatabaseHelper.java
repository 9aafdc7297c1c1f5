/*
 * Base for database wrappers: it keeps a database name and opens or creates that database through
 * the Context, leaving the handle in the protected database field for subclasses; close releases
 * it and drops the reference.
 */
package com.brinedex.core.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHelper {

	protected SQLiteDatabase database;
	private String databaseName;
	private Context context;

	public DatabaseHelper(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	public Context getContext() {
		return this.context;
	}

	public boolean isOpen() {
		boolean flag;
		if (this.database == null || !this.database.isOpen()) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public boolean open() {
		if (this.databaseName != null && this.database == null
				|| !this.database.isOpen()) {
			// Mode 0 is Context.MODE_PRIVATE; with a null cursor factory the default cursors are
			// used.
			this.database = this.getContext().openOrCreateDatabase(
					this.databaseName, 0, null);
		}
		return this.database.isOpen();
	}

	public boolean close() {
		boolean flag = true;
		if (this.database == null || !this.database.isOpen()) {
			;
		} else {
			this.database.close();
			if (this.database.isOpen()) {
				flag = false;
			}
		}
		// The handle is cleared in every case, so a later open obtains a fresh one.
		this.database = null;
		return flag;
	}
}
