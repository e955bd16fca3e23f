/*
 * Thin static wrappers that open an UploadRecordDBTable on the named database and delegate
 * upload-record reads, upserts and deletes to it, returning the table's result unchanged; the
 * action name "upload" marks this kind of operation.
 */
package com.jalvovel.zenvovia.business.datamodel;

import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.UploadRecordDBTable;
import com.jalvovel.zenvovia.repository.UploadedRecordDBBean;

import java.util.ArrayList;

public class UploadOperation extends Operation {

    private static final String OPERATION_ActionName = "upload";


    @Override
    /*package*/ String getActionName() {
        return OPERATION_ActionName;
    }

    /**
     * Reads use the user-specific helper dbHelper(ownerUserId) and a readable database, while the
     * writers below use dbHelper() with no argument and a writable one.
     */
    public static ArrayList<UploadedRecordDBBean> getDownloadingRecord(String ownerUserId) {
        final UploadRecordDBTable table = new UploadRecordDBTable(NamedDB.dbHelper(ownerUserId).getReadableDatabase());
        return table.getUploadRecord(ownerUserId);
    }

    /**
     * insert or update an upload record for the given user.
     */
    public static int insertUploadRecord(String ownerUserId, UploadedRecordDBBean model) {
        UploadRecordDBTable table = new UploadRecordDBTable(NamedDB.dbHelper().getWritableDatabase());
        return table.insertOrUpdate(ownerUserId, model);
    }

    /**
     * Deletes by record id, not by user; clearAllUploadRecords below removes every record of one
     * user.
     */
    public static int clearUploadRecords(String recordId) {
        UploadRecordDBTable table = new UploadRecordDBTable(NamedDB.dbHelper().getWritableDatabase());
        return table.deleteRecordById(recordId);
    }

    public static int clearAllUploadRecords(String userId) {
        UploadRecordDBTable table = new UploadRecordDBTable(NamedDB.dbHelper().getWritableDatabase());
        return table.deleteRecordByUser(userId);
    }

}
