/*
 * Stores trace entries as rows in the shared operations table, each tagged with the action
 * "remote_operation" and keeping its type, content and version id in generic param columns.
 * getTraces reads every row with that action and builds one TraceEntry per row through the
 * receiver callbacks. onStartRecord creates and appends a fresh entry, and each later column value
 * is routed through onFieldValue into that current entry. insertTrace writes one row with a random
 * operation id through replaceOperation. clearTraceDoc deletes every row carrying this action.
 */
package com.jalvovel.zenvovia.business.datamodel;

import android.content.ContentValues;

import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.IRecordsReceiver;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.OperationsDBTable;
import com.jalvovel.zenvovia.repository.TraceEntry;

import java.util.ArrayList;
import java.util.UUID;

public class RemoteOperation extends Operation {

    private static final String OPERATION_ActionName = "remote_operation";

    /**
     * These three constants map the trace fields onto generic param columns; insertTrace writes
     * through them and onFieldValue reads back by the same names, so renaming one breaks the round
     * trip.
     */
    public static final String FIELD_TYPE = "param01";
    public static final String FIELD_CONTENT = "param02";
    public static final String FIELD_CONTENT_VERSIONID = "param03";

    @Override
    /*package*/ String getActionName() {
        return OPERATION_ActionName;
    }

    /**
     * retrieve all the trace docs from database.
     */
    public static ArrayList<TraceEntry> getTraces(String ownerUserId, String traceVersionId) {
        final ArrayList<TraceEntry> operations = new ArrayList<>();

        final OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());

        table.getOperations(new String[]{"action"}, new String[]{
                OPERATION_ActionName
        }, new IRecordsReceiver() {
            // Holds the entry for the row being read; onFieldValue writes into it, so it relies on
            // onStartRecord having run first for that row.
            TraceEntry _operation;

            @Override
            public void onStartRecord(long rowId) {
                super.onStartRecord(rowId);
                _operation = new TraceEntry();
                operations.add(_operation);
            }

            @Override
            public void onFieldValue(long rowId, String fieldname, Object value, boolean isNull) {
                RemoteOperation.onFieldValue(_operation, fieldname, value, isNull);
            }
        });
        return operations;
    }

    /**
     * clear trace docs in database.
     */
    public static void clearTraceDoc(String ownerUserId) {
        final OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
        table.deleteOperations(new String[]{"action"}, new String[]{
                OPERATION_ActionName
        });
    }

    /**
     * insert a trace doc to local database.
     */
    public static void insertTrace(String ownerUserId, String traceDocId, String traceDocName, String traceVersionId) {
        final OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
        final ContentValues cv = new ContentValues();
        // A new random id is made on every call, so two inserts for the same doc still get
        // distinct operation ids.
        cv.put("operation_id", UUID.randomUUID().toString());
        cv.put("action", OPERATION_ActionName);
        cv.put(FIELD_TYPE, traceDocId);
        cv.put(FIELD_CONTENT, traceDocName);
        cv.put(FIELD_CONTENT_VERSIONID, traceVersionId);
        table.replaceOperation(cv);
    }

    /**
     * Only the three param columns are copied; any other column the table reports, such as action
     * or operation_id, falls into default and is ignored. A null field name would throw here,
     * because a switch on a String rejects null.
     */
    private static void onFieldValue(TraceEntry operation, String fieldName, Object value, boolean isNull) {
        switch (fieldName) {
            case FIELD_TYPE:
                operation.setType(FieldValueHelper.getAsString(value, isNull));
                break;
            case FIELD_CONTENT:
                operation.setContent(FieldValueHelper.getAsString(value, isNull));
                break;
            case FIELD_CONTENT_VERSIONID:
                operation.setVersionId(FieldValueHelper.getAsString(value, isNull));
                break;
            default:
                break;
        }
    }
}
