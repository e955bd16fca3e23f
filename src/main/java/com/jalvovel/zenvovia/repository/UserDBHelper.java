/*
 * Opens the per-user encrypted database with a key from SafeAppPrefs and manages its schema
 * through create, upgrade and downgrade. tableList builds wrappers for four tables, and onCreate,
 * debugDump and the upgrade fallback all iterate over them. Upgrades run version-gated steps; any
 * exception they raise makes onUpgrade drop and recreate every listed table.
 */
package com.jalvovel.zenvovia.repository;

import android.content.Context;
import android.widget.Toast;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import java.util.HashSet;

import net.sqlcipher.database.SQLiteDatabase;

public class UserDBHelper extends DBHelper {

	public UserDBHelper(DBHelper.DatabaseID id) {
		super(id);
	}

	/**
	 * Builds new wrappers bound to the given handle on each call, so the tables are tied to the
	 * database being created or upgraded.
	 */
	private DatabaseTable[] tableList(SQLiteDatabase db) {
		DatabaseTable[] tables = { 
				new ObjKeyValueDBTable(db), 
				new OperationsDBTable(db),
				new UploadRecordDBTable(db),
				new FolderLocalPropertyDBTable(db)
				};
		return tables;
	}

	public void debugDump() {
		DatabaseTable[] tables = tableList(this.getWritableDatabase());
		for (DatabaseTable table : tables)
			table.debugDump();
	}

	/**
	 * The key is read from preferences on every call and passed as a char array.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		return getReadableDatabase(SafeAppPrefs.get().getDBKey().toCharArray());
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return getWritableDatabase(SafeAppPrefs.get().getDBKey().toCharArray());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Databases at version 16 or below get no tables from this method.
		if (getDatabaseVersion() <= 16) {
			return;
		}
		DatabaseTable[] createTableList = tableList(db);
		for (DatabaseTable table : createTableList)
			table.createTableIfNecessary();
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Shows a toast on the UI thread before deferring to the superclass behaviour.
		String msg = "Seismic Error: try to downgrade database!";
		Context context = AppContext.instance();
		RunInUIThread.safeShowToast(context, msg,
				Toast.LENGTH_SHORT);
		super.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			onUpgradeWithPossibleExceptions(db, oldVersion, newVersion);
		} catch (Exception e) {
			// if at all something goes wrong during upgrade process
			// simply drop all the tables and re-create them.
			e.printStackTrace();
			// This fallback discards all data in the listed tables: each one is dropped and
			// recreated empty.
			for (DatabaseTable table : tableList(db)) {
				table.dropTable(db);
				table.createTableIfNecessary();
			}
		}
	}

	public void onUpgradeWithPossibleExceptions(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// make a list of tables needed recreation because of any upgrades.
		HashSet<String> mustDropTableList = new HashSet<String>();

		// Each gate tests the old version, so upgrading from 22 skips the upload table step and
		// only creates the folder property table.
		if (oldVersion <= 21) {
			dropFolderAndDocRecords(db, mustDropTableList);
		}
		
		if (oldVersion <= 21) {
			UploadRecordDBTable recordDBTable = new UploadRecordDBTable(db);
			UploadRecordDBTable.createTableIfNecessary(db);
			mustDropTableList.add(recordDBTable.tableName());
		}
		
		if (oldVersion < 24) {
			 FolderLocalPropertyDBTable folderPropDBTable = new FolderLocalPropertyDBTable(db);
			 folderPropDBTable.createTableIfNecessary();
			 mustDropTableList.add(folderPropDBTable.tableName());
		}
	}

	private void dropFolderAndDocRecords(SQLiteDatabase db,
			HashSet<String> mustDropTableList) {
	}

}
