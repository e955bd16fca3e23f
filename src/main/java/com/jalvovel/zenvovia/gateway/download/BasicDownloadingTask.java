/*
 * Holds the shared state of a download task: an ID, file name, source URI, creation time, optional
 * string tags, an auth opt-out flag, a status and a progress fraction. Setting progress clamps it
 * to the range 0..1, stores it and sends a local broadcast with the task ID and the new value.
 * Setting status only logs and stores it. Subclasses supply the file ID that completes
 * IDownloadingTask.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.HashSet;
import java.util.UUID;

abstract class BasicDownloadingTask implements IDownloadingTask {

    /**
     * Action of the local broadcast sent on each setProgress call; receivers read
     * EXTRA_KEY_TASK_ID and EXTRA_KEY_PROGRESS from it.
     */
    public static final String BROADCAST_DOWNLOADING_TASK_CHANGED = "com.jalvovel.zenvovia.broadcast.downloading_task_changed";
    public static final String EXTRA_KEY_TASK_ID = "task_id";
    public static final String EXTRA_KEY_PROGRESS = "progress";

    /**
     * Volatile so a status written on one thread is seen by readers on another; it starts as
     * WAITING, the only status FileDownloadingQueue.addTask accepts.
     */
    private volatile Status _status = Status.WAITING;

    private final String _taskID;

    private String _fileName;

    private Uri _srcUri;

    /**
     * Null until the first setProgress call; DownloadListener treats null as 0.0.
     */
    private Double _progress;

    private long _millisecondsCreateTime;

    /**
     * Created lazily on the first addTag, so hasTag and removeTag must handle null.
     */
    private HashSet<String> _tags;

    protected BasicDownloadingTask(String taskID, String fileName, Uri srcUri) {
        // A null or empty ID is replaced with a random UUID, so every task has an ID.
        _taskID = TextUtils.isEmpty(taskID) ? UUID.randomUUID().toString() : taskID;
        _fileName = fileName;
        _srcUri = srcUri;
        _millisecondsCreateTime = System.currentTimeMillis();
    }

    BasicDownloadingTask(String fileName, Uri srcUri) {
        this(UUID.randomUUID().toString(), fileName, srcUri);
    }

    public void addTag(String tag)  {
        if(_tags == null) {
            _tags = new HashSet<>();
        }

        _tags.add(tag);
    }

    public long createTime() {
        return _millisecondsCreateTime;
    }

    @Override
    public String getFileName() {
        return _fileName;
    }

    @Override
    public String getID() {
        return _taskID;
    }

    @Override
    public Double getProgress() {
        return _progress;
    }

    @Override
    public Uri getSrcUri() {
        return _srcUri;
    }

    @Override
    public Status getStatus() {
        return _status;
    }

    public boolean hasTag(String tag) {
        return _tags != null ? _tags.contains(tag) : false;
    }

    public void removeTag(String tag) {
        if(_tags != null) {
            _tags.remove(tag);
        }
    }

    @Override
    public void setProgress(Double progress) {
        SMLog.d("SMDownload", "BasicDownloadingTask setProgress. name:%s uri:%s progress:%f", _fileName, _srcUri.toString(), progress);

        // Clamps to the range 0..1 before storing and broadcasting, e.g. 1.2 becomes 1.0 and -0.1
        // becomes 0.0.
        if(progress > 1.0) {
            progress = 1.0;
        } else if(progress < 0.0) {
            progress = 0.0;
        }

        _progress = progress;

        // Sent through LocalBroadcastManager on the application context, so only receivers inside
        // this app get it.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.instance());
        Intent intent = new Intent(BROADCAST_DOWNLOADING_TASK_CHANGED);
        intent.putExtra(EXTRA_KEY_TASK_ID, getID());
        intent.putExtra(EXTRA_KEY_PROGRESS, getProgress());

        manager.sendBroadcast(intent);
    }

    @Override
    public void setStatus(Status status) {
        SMLog.d("SMDownload", "BasicDownloadingTask setStatus. name:%s uri:%s status:%s", _fileName, _srcUri.toString(), status.toString());
        _status = status;
    }

    private boolean ignoreAuth;
    @Override
    public boolean ignoreAuth() {
        return ignoreAuth;
    }

    /**
     * Returns this so the call can be chained onto construction, as DownloadingTaskFactory does.
     */
    public BasicDownloadingTask setIgnoreAuth(boolean ignoreAuth) {
        this.ignoreAuth = ignoreAuth;
        return this;
    }
}
