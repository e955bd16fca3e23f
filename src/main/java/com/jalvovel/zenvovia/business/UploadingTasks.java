/*
 * Keeps an in-memory registry of upload tasks keyed by UUID in insertion order, shared through a
 * lazily created singleton. Mutations and queries are synchronized on that instance. Adding a task
 * and removing one by UUID object send a local list-changed broadcast; the clearing methods and
 * removal by string do not. Completed tasks can be converted into database record beans, and
 * stored records are read per user from the database.
 */
package com.jalvovel.zenvovia.business;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.datamodel.UploadOperation;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.UploadedRecordDBBean;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploading tasks can be created in any thread, and can be viewed in main
 * thread. This class has thread-safety.
 */
@Instrumented
public class UploadingTasks {

    public final static String BROADCAST_UPLOADING_TASK_LIST_CHANGED = "com.jalvovel.zenvovia.broadcast.uploading_task_list_changed";
	private Map<UUID, UploadingTask> _tasks = new LinkedHashMap<>();

	private static UploadingTasks _sharedInstance;
    private Context _appContext;

    /**
     * Copies document fields only when the task has a DocNode, serializing it to JSON through the
     * instrumented Gson call; the task's source URI must be non-null.
     */
    public static UploadedRecordDBBean createDbRecordByTask(UploadingTask task){
        UploadedRecordDBBean arg = new UploadedRecordDBBean();
        DocNode documents = task.getDocuments();
        if(null!=documents){
            arg.setFileSize(documents.getSize());
            arg.setDocName(documents.getName());
            arg.setDocId(documents.getDocumentId());
            arg.setDocumentJson(GsonInstrumentation.toJson(new Gson(), documents));
        }
        arg.setCreateTime(task.getCreateTime());
        arg.setFolderId(task.getParentID());
        arg.setSrcUri(task.getSrcUri().toString());
        arg.setId(task.getID().toString());
        arg.setFileType(task.getFileType());
        return arg;
    }

	/**
	 * Only the first call's context is kept, as its application context; later calls ignore their
	 * argument.
	 */
	public synchronized static UploadingTasks sharedInstance(Context context) {
		if (_sharedInstance == null) {
			_sharedInstance = new UploadingTasks();
            _sharedInstance._appContext = context.getApplicationContext();
		}
		return _sharedInstance;
	}

	public synchronized void addTask(UploadingTask task){
        // Null tasks and tasks whose UUID is already registered are ignored, with no broadcast.
        if (null == task || _tasks.containsKey(task.getID())) return;
        _tasks.put(task.getID(), task);
        broadcastListChanged();
    }
    public synchronized void clearAllTasks(){_tasks.clear();}
	public synchronized void clearAllUploadedTasks(){
		// Iterates over a copied ID list, so removing entries does not disturb iteration over the
		// map.
		for (UUID uuid : getAllIDs()) {
			if(_tasks.containsKey(uuid)){
				if(_tasks.get(uuid).isCompleted())
					_tasks.remove(uuid);
			}
		}
	}
    public synchronized ArrayList<UUID> getAllIDs(){return new ArrayList<>(_tasks.keySet());}
    public synchronized ArrayList<Map.Entry<UUID, UploadingTask>> getAllTasks(){
		return new ArrayList<>(_tasks.entrySet());
	}
    /**
     * @return null if no waiting task available; or else a waiting task object.
     */
	public synchronized UploadingTask getNextWaitingTask(){
		// Order first
		for(Map.Entry<UUID, UploadingTask> task : _tasks.entrySet())
			if(task.getValue().isWaiting())
				return task.getValue();
		// Reached only when no task has null progress; otherwise the loop has already returned the
		// earliest-added waiting task.
		return null;
	}
    public synchronized UploadingTask getTask(UUID uuid){
		return _tasks.get(uuid);
	}
    public synchronized int getTaskCount(){return _tasks.size();}

    public ArrayList<UploadedRecordDBBean> getUploadedRecordsFromDB() {

        // Not synchronized: reads the current user's ID and delegates to the database query,
        // independent of the in-memory map.
        String userId = UserInfoPrefs.instance().getUserId();
        return UploadOperation.getDownloadingRecord(userId);
    }

    public synchronized ArrayList<UploadedRecordDBBean> getUploadedRecordsInMemory() {
        ArrayList<UploadedRecordDBBean> uploadedRecords = new ArrayList<>();
        // Only completed tasks become records; waiting and uploading ones are skipped.
        for(UploadingTask value : _tasks.values()){
            if(value.isCompleted()){
                uploadedRecords.add(createDbRecordByTask(value));
            }
        }
        return uploadedRecords;
    }

	/**
	 * @return the number of tasks that have not started yet.
	 */
	public synchronized int getWaitingTaskCount(){
		int result = 0;
		for(Map.Entry<UUID, UploadingTask> task : _tasks.entrySet())
			if(task.getValue().isWaiting())
				++result;
		return result;
	}
    public synchronized void removeTask(UUID uuid){_tasks.remove(uuid); broadcastListChanged();}
    /**
     * Matches on the UUID's string form and stops at the first match; unlike the UUID overload, it
     * sends no list-changed broadcast.
     */
    public synchronized void removeTask(String uuid){
		for(UUID task : getAllIDs())
			if(task.toString().equals(uuid)) {
                _tasks.remove(task);
                break;
            }
	}

    private void broadcastListChanged() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_appContext);
        Intent intent = new Intent(BROADCAST_UPLOADING_TASK_LIST_CHANGED);
        localBroadcastManager.sendBroadcast(intent);
    }
}
