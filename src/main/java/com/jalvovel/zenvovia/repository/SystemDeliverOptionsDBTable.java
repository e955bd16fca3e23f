/*
 * Maps the deliver_options table. The column list below drives the inherited DatabaseTable
 * helpers, which read and write rows by column name. Options are written whole, and read either
 * all together sorted by order_id or filtered by obj_id.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class SystemDeliverOptionsDBTable extends DatabaseTable {

	/**
	 * The instance initializer registers the columns in declaration order. A conflicting insert on
	 * option_id is ignored by its constraint.
	 */
	private DBColumnsInfo columnsInfo = new DBColumnsInfo() {
		{
			// option_id is the primary key
			column(FIELD_OptionID, SqliteDataType.TEXT,
					DBColumnConstraint.PrimaryKeyOnConflictIgnore);
			column(FIELD_ObjID, SqliteDataType.TEXT);
			column(FIELD_OrderID, SqliteDataType.TEXT);
			column(FIELD_Type, SqliteDataType.TEXT);
			column(FIELD_Name, SqliteDataType.TEXT);
			column(FIELD_SMTPID, SqliteDataType.TEXT);
		}
	};

	
	@Override
	public String tableName() {
		return TABLE_NAME;
	}

	@Override
	public DBColumnsInfo getColumnsInfo() {
		return columnsInfo;
	}

	private static final String TABLE_NAME = "deliver_options";
	
	public static final String FIELD_OptionID = "option_id";
	public static final String FIELD_ObjID = "obj_id";
	public static final String FIELD_OrderID = "order_id";
	public static final String FIELD_Type = "type";
	public static final String FIELD_Name = "name";
	public static final String FIELD_SMTPID = "smtp_id";

	
	/**
	 * Constructor taking a database handle.
	 */
	public SystemDeliverOptionsDBTable(SQLiteDatabase database) {
		super(database);
	}

	/**
	 * Writes through the inherited replaceRecord, so the keys in values should be the FIELD_
	 * names.
	 */
	public void replaceOption(ContentValues values) {
		replaceRecord(values);
	}

	public void getAllOptionsInOrder(IRecordsReceiver receiver) {
		// Includes the raw row id, uses no filter, grouping or having clause, and sorts by
		// order_id; that column is TEXT, so "10" sorts before "9".
		getRecords(this.getColumnsInfo().columnNameListWithRawID(), DatabaseTable.NO_Selection,
				DatabaseTable.NO_SelectionArgs, DatabaseTable.NO_GroupBy, DatabaseTable.NO_Having,
				FIELD_OrderID, receiver);
	}

	/**
	 * Passes all of the options to the receiver.
	 * 
	 * @param objID
	 *            The object ID associated with the options.
	 * @param receiver
	 *            Receives the options associated with objID.
	 */
	public void getOptions(String objID, IRecordsReceiver receiver) {
		getRecords(new String[] { FIELD_ObjID }, new String[] { objID }, receiver);
	}

}
