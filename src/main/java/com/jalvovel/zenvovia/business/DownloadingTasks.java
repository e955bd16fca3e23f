/*
 * Keeps one process-wide, in-memory registry of download tasks, keyed by task ID and held in the
 * order they were added. Callers get the single instance through sharedInstance(Context), then
 * add, look up, count and remove tasks. A task counts as waiting while its getProgress() returns
 * null, and nextWaitingTask hands out the earliest-added such task. Each add or remove sends a
 * local broadcast so listeners can refresh. All instance methods synchronize on the registry.
 */
package com.jalvovel.zenvovia.business;

import android.content.Context;
import android.content.Intent;

import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DownloadingTasks {

    /**
     * Action of the local broadcast sent after a task is added or removed; the intent carries no
     * extras, so receivers must query the registry again.
     */
    public static final String BROADCAST_DOWNLOADING_TASK_LIST_CHANGED = "com.jalvovel.zenvovia.broadcast.downloading_task_list_changed";
    private static DownloadingTasks _sharedInstance;
    private Context _appContext;
    /**
     * LinkedHashMap iterates in insertion order, which is why nextWaitingTask returns the
     * earliest-added waiting task rather than an arbitrary one.
     */
    private Map<String, IDownloadingTask> _tasks = new LinkedHashMap<String, IDownloadingTask>();

    private void broadcastListChanged() {
        Intent intent = new Intent(BROADCAST_DOWNLOADING_TASK_LIST_CHANGED);
        LocalBroadcastManager.getInstance(_appContext).sendBroadcast(intent);
    }

    /**
     * Only the first call's context matters: its application context is stored, and the context
     * passed on later calls is ignored.
     */
    public synchronized static DownloadingTasks sharedInstance(Context context) {
        if (_sharedInstance == null) {
            _sharedInstance = new DownloadingTasks();
            _sharedInstance._appContext = context.getApplicationContext();
        }
        return _sharedInstance;
    }

    public synchronized void addTask(IDownloadingTask task) {
        // A null task or an ID already present is ignored and sends no broadcast; adding a second
        // task with ID "a" keeps the first one.
        if (task != null && !_tasks.containsKey(task.getID())) {
            _tasks.put(task.getID(), task);

            broadcastListChanged();
        }
    }

    public synchronized Set<String> getAllIDs() {
        // Returns the map's own key view, not a copy, so later adds and removes show through it.
        return _tasks.keySet();
    }

    public synchronized Set<Map.Entry<String, IDownloadingTask>> getAllTasks() {
        return _tasks.entrySet();
    }

    public synchronized IDownloadingTask getTask(String taskID) {
        return _tasks.get(taskID);
    }

    public synchronized int getTaskCount() {
        return _tasks.size();
    }

    /**
     * Counts tasks whose getProgress() is null; with three tasks of which one has progress, the
     * result is 2.
     */
    public synchronized int getWaitingTaskCount() {
        int wattingTaskNum = 0;
        for (Map.Entry<String, IDownloadingTask> entry : _tasks.entrySet()) {
            if (entry.getValue().getProgress() == null) {
                wattingTaskNum++;
            }
        }
        return wattingTaskNum;
    }

    /**
     * @return if there is no waiting task, return null
     */
    public synchronized IDownloadingTask nextWaitingTask() {
        for (Map.Entry<String, IDownloadingTask> entry : _tasks.entrySet()) {
            if (entry.getValue().getProgress() == null) {
                return entry.getValue();
            }
        }
        return null;
    }

    public synchronized void removeTask(String taskID) {
        // The broadcast is sent even when no task had this ID.
        _tasks.remove(taskID);

        broadcastListChanged();
    }

    /**
     * Static variant that sends the same notification for callers that hold only a Context and no
     * instance.
     */
    public static void broadcastListChanged(Context context) {
        Intent intent = new Intent(BROADCAST_DOWNLOADING_TASK_LIST_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
