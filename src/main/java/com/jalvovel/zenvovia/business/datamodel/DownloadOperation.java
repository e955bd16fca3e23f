/*
 * Persists download records as rows of the shared operations table, tagged with action "download"
 * and using the generic param columns named by the FIELD constants. A static map keyed by version
 * id mirrors those rows. Every lookup by version id or blob id reads only the map, so
 * initDownloadCache must load it before they are used, while the status listings query the
 * database directly. Insert, delete, promote and reload all change the table and the map together
 * under lockForModification. The full DownloadDocInfo is stored as JSON in FIELD_ExplorContent,
 * and getDownloadDocInfo rebuilds it from there.
 */
package com.jalvovel.zenvovia.business.datamodel;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.IRecordsReceiver;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.OperationsDBTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

@Instrumented
public class DownloadOperation extends Operation {
    /**
     * Column aliases: each logical field is stored in one of the table's generic param columns.
     */
    public static final String FIELD_ExplorContent = "param12";
    public static final String FIELD_DOCID = "param03";
    public static final String FIELD_DocVersionID = "param01";
    public static final String FIELD_NAME = "param05";
    public static final String FIELD_ProfileVersionId = "param13";
    public static final String FIELD_SHOWID = "param02";
    public static final String FIELD_SIZE = "param10";
    public static final String FIELD_STATUS = "param06";
    public static final String FIELD_SOURCEID = "param04";
    public static final String FIELD_TIME = "param07";
    public static final String FIELD_ENCRYPTION = "param09";
    /**
     * The three VALUE_ENCRYPTION values are the strings written to FIELD_ENCRYPTION through the
     * needOpt argument.
     */
    public static final String VALUE_ENCRYPTION_YES = "1";
    public static final String VALUE_ENCRYPTION_NO = "0";
    public static final String VALUE_ENCRYPTION_NONE = "-1";

    private static final String TAG = StringUtils.calcTAG(DownloadOperation.class);

    private static final String OPERATION_ActionName = "download";
    /**
     * Guards each write path, so that finding an existing operation id and replacing the row
     * cannot interleave with another writer here, and so that the map stays in step with the
     * table.
     */
    private static final Object lockForModification = new Object();


    /**
     * Stored by toString(), that is, the constant's name, such as "Downloaded". Status queries
     * match on these exact strings.
     */
    public static enum DownloadStatus {
        Waiting,
        Downloading,
        Downloaded,
        Fail,
        Missed,
        Preparing
    }

    /**
     * Mirror of the download rows keyed by version id. With duplicate version ids only one bean
     * survives.
     */
    private static final HashMap<String, DownloadRecordDBBean> recordMap = new HashMap<>();

    /**
     * Uses the current time in milliseconds as the record time.
     */
    public static int insertOrUpdateDownloadRecord(DownloadDocInfo field, DownloadStatus status, String needOpt) {

        return insertOrUpdateDownloadRecord(field, status, needOpt, System.currentTimeMillis());
    }

    /**
     * Builds both the table row and a matching cached bean from the same data. Returns 1 when a
     * new row is created and 0 when a row for this version id already existed.
     */
    public static int insertOrUpdateDownloadRecord(DownloadDocInfo field, DownloadStatus status, String needOpt, long time) {

        OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
        ContentValues values = new ContentValues();
        values.put("action", OPERATION_ActionName);
        values.put(FIELD_DocVersionID, field.getVersionId());
        values.put(FIELD_SHOWID, field.getShowBlobId());
        values.put(FIELD_DOCID, field.getDocumentId());
        values.put(FIELD_SOURCEID, field.getSourceBlobId());
        values.put(FIELD_NAME, field.getName());
        values.put(FIELD_STATUS, status.toString());
        values.put(FIELD_TIME, String.valueOf(time));
        values.put(FIELD_ENCRYPTION, needOpt);
        values.put(FIELD_SIZE, field.getSize());

        // The whole DownloadDocInfo is serialized so that getDownloadDocInfo can rebuild it later.
        // The same JSON goes into the cached bean.
        String params = GsonInstrumentation.toJson(new Gson(), field);
        values.put(FIELD_ExplorContent, params);
        values.put(FIELD_ProfileVersionId, field.getRepositoryId());

        DownloadRecordDBBean record = new DownloadRecordDBBean();
        record.setVersionId(field.getVersionId());
        record.setDocId(field.getDocumentId());
        record.setName(field.getName());
        record.setProfileVersionId(field.getRepositoryId());
        record.setSourceId(field.getSourceBlobId());
        record.setShowId(field.getShowBlobId());
        record.setSize(field.getSize());
        record.setStatus(status.toString());
        record.setEncryption(needOpt);
        record.setExplorerContent(params);
        record.setTime(String.valueOf(time));


        synchronized (lockForModification) {
            // Keeps the existing operation id for this version id when there is one, and otherwise
            // generates a random UUID, so repeated calls reuse the same operation id.
            String id = getOperationID(OPERATION_ActionName, FIELD_DocVersionID, field.getVersionId(), table);
            boolean isUpdate = id != null;
            id = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
            values.put("operation_id", id);
            table.replaceOperation(values);
            recordMap.put(record.getVersionId(), record);
            return isUpdate ? 0 : 1;
        }
    }

    /**
     * Deletes every download row for the version id and returns the cached bean that was removed,
     * or null if none was cached.
     */
    public static DownloadRecordDBBean deleteDownloadRecorder(String versionID) {

        synchronized (lockForModification) {

            OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
            table.deleteOperations(new String[]{"action", DownloadOperation.FIELD_DocVersionID},
                    new String[]{DownloadOperation.OPERATION_ActionName, versionID});
            return recordMap.remove(versionID);
        }

    }

    /**
     * Returns whatever deleteOperations reports and drops the cached bean.
     */
    @Deprecated
    public static int deleteDownloadRecorder(String versionID, String operationID) {
        synchronized (lockForModification) {
            OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
            int result = table.deleteOperations(new String[]{"action", DownloadOperation.FIELD_DocVersionID},
                    new String[]{DownloadOperation.OPERATION_ActionName, versionID});
            recordMap.remove(versionID);
            return result;
        }
    }

    /**
     * Resets the record time to now and rewrites the row from the cached bean, which moves it to
     * the front of the time-descending listings. Does nothing unless both a table row and a cached
     * bean exist. The cached bean is changed in place.
     */
    public static void promoteDownloadRecorder(String versionId) {
        synchronized (lockForModification) {
            OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
            String operationId = Operation.getOperationID(DownloadOperation.OPERATION_ActionName, FIELD_DocVersionID, versionId, table);
            DownloadRecordDBBean record = getDownloadRecordByVersionId(versionId);
            if (operationId != null && record != null) {
                record.setTime(String.valueOf(System.currentTimeMillis()));
                ContentValues values = new ContentValues();
                values.put("action", OPERATION_ActionName);
                values.put(FIELD_DocVersionID, record.getVersionId());
                values.put(FIELD_SHOWID, record.getShowId());
                values.put(FIELD_DOCID, record.getDocId());
                values.put(FIELD_SOURCEID, record.getSourceId());
                values.put(FIELD_NAME, record.getName());
                values.put(FIELD_STATUS, record.getStatus());
                values.put(FIELD_TIME, record.getTime());
                values.put(FIELD_ENCRYPTION, record.getEncryption());
                values.put(FIELD_SIZE, record.getSize());
                values.put(FIELD_ExplorContent, record.getExplorerContent());
                values.put(FIELD_ProfileVersionId, record.getProfileVersionId());
                values.put("operation_id", operationId);

                table.replaceOperation(values);
                recordMap.put(record.getVersionId(), record);
            }

        }
    }


    /**
     * Reads straight from the database, not the map, ordered by the time column descending.
     */
    private static ArrayList<DownloadRecordDBBean> getDownloadOperationsByStatus(String status) {

        ArrayList<DownloadRecordDBBean> beans = new ArrayList<DownloadRecordDBBean>();
        OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
        table.getOperations(new String[]{"action", FIELD_STATUS},
                new String[]{OPERATION_ActionName, status}, FIELD_TIME + " DESC",
                new DownloadRecordsReceiver(beans));

        return beans;
    }

    public static ArrayList<DownloadRecordDBBean> getDownloadWaitRecord(String userId) {
        return getDownloadOperationsByStatus(DownloadStatus.Waiting.toString());
    }

    public static ArrayList<DownloadRecordDBBean> getDownloadedRecord(String userId) {
        return getDownloadOperationsByStatus(DownloadStatus.Downloaded.toString());
    }

    public static ArrayList<DownloadRecordDBBean> getDownloadingRecord(String userId) {
        return getDownloadOperationsByStatus(DownloadStatus.Downloading.toString());
    }

    /**
     * Cache-only lookup: returns null until initDownloadCache or a write has put this version id
     * in the map.
     */
    public static DownloadRecordDBBean getDownloadRecordByVersionId(String versionId) {
        return recordMap.get(versionId);
    }

    /**
     * Loads every download row whatever its status. Used only to refill the cache.
     */
    private static ArrayList<DownloadRecordDBBean> getDownloadRecordFromDB() {
        ArrayList<DownloadRecordDBBean> beans = new ArrayList<DownloadRecordDBBean>();
        OperationsDBTable table = new OperationsDBTable(NamedDB.dbHelper().getWritableDatabase());
        table.getOperations(new String[]{"action"}, new String[]{OPERATION_ActionName}, new DownloadRecordsReceiver(beans));
        return beans;
    }

    /**
     * Deserializes a new DownloadDocInfo from the cached JSON on each call, so changes to the
     * result are not saved.
     */
    public static DownloadDocInfo getDownloadDocInfo(String versionId) {
        DownloadRecordDBBean dbBean = DownloadOperation.getDownloadRecordByVersionId(versionId);
        if (dbBean != null) {
            Gson g = new Gson();
            return GsonInstrumentation.fromJson(g, dbBean.getExplorerContent(), DownloadDocInfo.class);
        } else {
            return null;
        }
    }

    /**
     * Matches on source blob id, not version id. The first cached record with that source decides
     * the result. It returns that record's show id, or null when the show id equals the source id,
     * meaning there is no separate preview. With several matches the pick follows HashMap order.
     */
    public static String getPreviewBlobIdByVersionId(String userID, String sourceID) {
        if (sourceID == null) {
            return null;
        }
        synchronized (lockForModification) {
            Collection<DownloadRecordDBBean> beans = recordMap.values();
            for (DownloadRecordDBBean bean : beans) {
                if (sourceID.equals(bean.getSourceId())) {
                    if (bean.getShowId().equals(bean.getSourceId())) {
                        return null;
                    } else
                        return bean.getShowId();
                }
            }
        }
        return null;
    }

    /**
     * True if any cached record's show id equals blobID.
     */
    public static boolean hasRecordDownloadDoc(String blobID, String versionId) {
        if (blobID == null) {
            return false;
        }
        synchronized (lockForModification) {
            Collection<DownloadRecordDBBean> beans = recordMap.values();
            for (DownloadRecordDBBean bean : beans) {
                if (blobID.equals(bean.getShowId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Clears the map, then reloads it from the table in one locked step, so readers that take the
     * lock never see a half-filled map. A later row with the same version id replaces an earlier
     * one.
     */
    public static void initDownloadCache() {
        synchronized (lockForModification) {
            recordMap.clear();
            ArrayList<DownloadRecordDBBean> dbbeans = DownloadOperation.getDownloadRecordFromDB();
            for (int i = 0; i < dbbeans.size(); i++) {
                recordMap.put(dbbeans.get(i).getVersionId(), dbbeans.get(i));
            }
        }
    }

    /**
     * Maps a column name to the matching bean setter. Size is read as a long, and other columns
     * such as "action" and "operation_id" are ignored.
     */
    private static void onFieldValue(DownloadRecordDBBean bean, String field, Object val, boolean binary) {

        switch (field) {
            case DownloadOperation.FIELD_TIME:
                bean.setTime(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_DOCID:
                bean.setDocId(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_DocVersionID:
                bean.setVersionId(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_ENCRYPTION:
                bean.setEncryption(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_ExplorContent:
                bean.setExplorerContent(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_NAME:
                bean.setName(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_ProfileVersionId:
                bean.setProfileVersionId(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_SHOWID:
                bean.setShowId(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_SIZE:
                bean.setSize(FieldValueHelper.getAsLong(val, binary));
                break;

            case DownloadOperation.FIELD_SOURCEID:
                bean.setSourceId(FieldValueHelper.getAsString(val, binary));
                break;

            case DownloadOperation.FIELD_STATUS:
                bean.setStatus(FieldValueHelper.getAsString(val, binary));
                break;
        }
    }

    @Override
    String getActionName() {
        return OPERATION_ActionName;
    }

    /**
     * Builds one bean per row. onStartRecord creates a fresh bean, field values fill it, and
     * onEndRecord appends it, so field callbacks must arrive between the start and end of the same
     * record.
     */
    private static class DownloadRecordsReceiver extends IRecordsReceiver {
        ArrayList<DownloadRecordDBBean> _beans;
        DownloadRecordDBBean _bean;

        DownloadRecordsReceiver(ArrayList<DownloadRecordDBBean> beans) {
            _beans = beans;
        }


        @Override
        public void onStartRecord(long record_id) {
            super.onStartRecord(record_id);
            _bean = new DownloadRecordDBBean();
        }

        @Override
        public void onEndRecord(long record_id) {
            super.onEndRecord(record_id);
            _beans.add(_bean);
        }

        @Override
        public void onFieldValue(long record_id, String field, Object val, boolean isBlob) {
            DownloadOperation.onFieldValue(_bean, field, val, isBlob);
        }

    }
}
