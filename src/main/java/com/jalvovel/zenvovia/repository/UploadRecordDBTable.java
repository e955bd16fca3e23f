/*
 * Stores each user's upload records in the upload_record table. The static createTableIfNecessary
 * creates the table, insertOrUpdate writes rows, and getUploadRecord reads them back as
 * UploadedRecordDBBean objects. Rows are removed by record id or by user. Each write, delete and
 * create first checks whether the handle is the platform SQLiteDatabase type; if it is, the call
 * goes through SQLiteInstrumentation, otherwise straight to the handle.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

@Instrumented
public class UploadRecordDBTable extends DatabaseTable {
	private static String TABLENAME = "upload_record";

	/**
	 * These names are shared by the DDL, columnsInfo, the queries and the ContentValues keys, so
	 * renaming one means changing it everywhere it is used.
	 */
	private static String UPLOAD_RECORD_ID = "record_id";
	private static String UPLOAD_CREATE_TIME = "create_time";
	private static String UPLOAD_DOC_NAME = "doc_name";
	private static String UPLOAD_DOC_ID = "doc_id";
	private static String UPLOAD_FILE_SIZE = "file_size";
	private static String UPLOAD_USERID = "userid";
	private static String UPLOAD_FILE_TYPE = "file_type";
	private static String UPLOAD_DOC_JSON = "document_json";
	private static String UPLOAD_FOLDER_ID = "folder_id";
	private static String UPLOAD_SRC_URI = "src_uri";
	
	/**
	 * Mirrors the DDL's column list except the _id key, which only the DDL declares.
	 */
	private DBColumnsInfo columnsInfo = new DBColumnsInfo() {
		
		{
			column(UPLOAD_RECORD_ID, SqliteDataType.TEXT);
			column(UPLOAD_CREATE_TIME, SqliteDataType.INTEGER);
			column(UPLOAD_DOC_NAME, SqliteDataType.TEXT);
			column(UPLOAD_DOC_ID, SqliteDataType.TEXT);
			column(UPLOAD_FILE_SIZE, SqliteDataType.INTEGER);
			column(UPLOAD_USERID, SqliteDataType.TEXT);
			column(UPLOAD_FILE_TYPE, SqliteDataType.TEXT);
			column(UPLOAD_DOC_JSON, SqliteDataType.TEXT);
			column(UPLOAD_FOLDER_ID, SqliteDataType.TEXT);
			column(UPLOAD_SRC_URI, SqliteDataType.TEXT);
		}
	};

	public UploadRecordDBTable(SQLiteDatabase database) {
		super(database);
	}

	public static void createTableIfNecessary(SQLiteDatabase db) {
		// "if not exists" lets this run on create or upgrade without failing when the table is
		// already there. _id is the autoincrement key, and record_id has no uniqueness constraint
		// here.
		String sql = "create table if not exists " + TABLENAME  + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ UPLOAD_RECORD_ID + " text, " + UPLOAD_CREATE_TIME
				+ " INTEGER, "+ UPLOAD_DOC_NAME + " text, "+ UPLOAD_DOC_ID + " text, " + UPLOAD_FILE_SIZE + " INTEGER, "
				+ UPLOAD_USERID + " text, "+ UPLOAD_FILE_TYPE + " text, "+ UPLOAD_DOC_JSON + " text, " 
				+ UPLOAD_FOLDER_ID + " text, " + UPLOAD_SRC_URI + " text)";
		if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
			SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
		} else {
			db.execSQL(sql);
		}
	}
	/**
	 * Binds the id as an argument rather than concatenating it into the clause, and returns the
	 * count of deleted rows reported by delete.
	 */
	public int deleteRecordById(String recordId) {
		SQLiteDatabase database = db();
		String tableName = TABLENAME;
		String whereClause = UPLOAD_RECORD_ID+ " = ? ";
		String[] whereArgs = { recordId };
		return (Object) database instanceof android.database.sqlite.SQLiteDatabase
				? SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, whereClause, whereArgs)
				: database.delete(tableName, whereClause, whereArgs);
	}
	/**
	 * Removes every upload record belonging to one user and returns how many rows were deleted.
	 */
	public int deleteRecordByUser(String userid) {
		SQLiteDatabase database = db();
		String tableName = TABLENAME;
		String whereClause = UPLOAD_USERID+ " = ? ";
		String[] whereArgs = { userid };
		return (Object) database instanceof android.database.sqlite.SQLiteDatabase
				? SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, whereClause, whereArgs)
				: database.delete(tableName, whereClause, whereArgs);
	}

	@Override
	public String tableName() {
		return TABLENAME;
	}

	@Override
	public DBColumnsInfo getColumnsInfo() {
		return columnsInfo;
	}

	public ArrayList<UploadedRecordDBBean> getUploadRecord(String userId) {
		ArrayList<UploadedRecordDBBean> list = new ArrayList<>();
		// Filters on userid and sorts by create_time descending, so create times 100, 300, 200
		// come back as 300, 200, 100. The userid column itself is not selected.
		Cursor cursor = db().query(TABLENAME, new String[] { UPLOAD_RECORD_ID,
				UPLOAD_CREATE_TIME, UPLOAD_DOC_ID, UPLOAD_DOC_NAME,
				UPLOAD_FILE_SIZE, UPLOAD_FILE_TYPE, UPLOAD_DOC_JSON,UPLOAD_FOLDER_ID,UPLOAD_SRC_URI},
				UPLOAD_USERID + " = ?", new String[] { userId },
				null, null, UPLOAD_CREATE_TIME + " DESC");
		if (cursor == null || cursor.getCount() < 1){
			cursor.close();
			return list;
		}
		if (cursor != null) {
			// Each column is found by name via getColumnIndex, so the order of the projection
			// above does not affect the mapping.
			while (cursor.moveToNext()) {
				UploadedRecordDBBean item = new UploadedRecordDBBean();
				item.setId(cursor.getString(cursor.getColumnIndex(UPLOAD_RECORD_ID)));
				item.setDocName(cursor.getString(cursor.getColumnIndex(UPLOAD_DOC_NAME)));
				item.setFileSize(cursor.getLong(cursor.getColumnIndex(UPLOAD_FILE_SIZE)));
				item.setDocId(cursor.getString(cursor.getColumnIndex(UPLOAD_DOC_ID)));
				item.setFileType(cursor.getString(cursor.getColumnIndex(UPLOAD_FILE_TYPE)));
				item.setDocumentJson(cursor.getString(cursor.getColumnIndex(UPLOAD_DOC_JSON)));
				item.setSrcUri(cursor.getString(cursor.getColumnIndex(UPLOAD_SRC_URI)));
				item.setFolderId(cursor.getString(cursor.getColumnIndex(UPLOAD_FOLDER_ID)));
				item.setCreateTime(cursor.getLong(cursor.getColumnIndex(UPLOAD_CREATE_TIME)));
				list.add(item);
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Replaces any stored record having the same id with the given one.
	 * 
	 * @param userId
	 * @param item
	 * @return always 1
	 */

	public int insertOrUpdate(String userId, UploadedRecordDBBean item) {
		// Looks up rows that share the item's record id before writing.
		Cursor cursor = db().query(TABLENAME, new String[] { UPLOAD_RECORD_ID },
				UPLOAD_RECORD_ID + " = ?", new String[] {item.getId()}, null, null, null);
		try {
			// The stored row for this id is deleted before the new one is inserted, so the write
			// acts as a replace keyed on record_id.
			if (cursor != null || cursor.getCount() > 0) {// If this record was
															// in database, here
															// need update
															// record from
															// database.
				deleteRecordById(item.getId());
			} 
			// Fills the row from the bean, but takes userid from the parameter rather than from
			// the bean.
			ContentValues value = new ContentValues();
			value.put(UPLOAD_RECORD_ID, item.getId());
			value.put(UPLOAD_FILE_TYPE, item.getFileType());
			value.put(UPLOAD_FILE_SIZE, item.getFileSize());
			value.put(UPLOAD_CREATE_TIME, item.getCreateTime());
			value.put(UPLOAD_DOC_ID, item.getDocId());
			value.put(UPLOAD_DOC_NAME, item.getDocName());
			value.put(UPLOAD_DOC_JSON, item.getDocumentJson());
			value.put(UPLOAD_USERID, userId);
			value.put(UPLOAD_FOLDER_ID, item.getFolderId());
			value.put(UPLOAD_SRC_URI, item.getSrcUri());
			SQLiteDatabase database = db();
			String tableName = TABLENAME;
			if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
				 database.insert(tableName, null, value);
			} else {
				SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) database,
							tableName, null, value);
			}
		
		} finally {
			// Closing in finally releases the lookup cursor even if the delete or the insert
			// throws.
			cursor.close();
		}
		return 1;

	}

}
