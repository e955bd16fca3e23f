/*
 * Runs download tasks through the Android DownloadManager and reports their progress and end state
 * to per-task listeners. execTask registers a task, enqueues a request that writes to the user's
 * temp download path and records the DownloadManager ID. When no task is active, it also starts a
 * 500 ms polling Timer and a receiver for ACTION_DOWNLOAD_COMPLETE. The poller turns byte counts
 * into progress fractions. The receiver marks each finished task SUCCESS or FAILED and removes it,
 * as cancelTask does. Two maps share the same TaskInfo objects under the executor's monitor, and
 * once the last task leaves, the Timer is cancelled and the receiver unregistered.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.PerformanceMonitor;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class will be responsible for executing the download of a file from its remote location to the local storage
 */
class DMDownloadingTaskExecutor implements IDownloadingTaskExecutor {

    private static final String TAG = StringUtils.calcTAG(DMDownloadingTaskExecutor.class);

    private static final long queryDownloadStatusPeriod = 500;

    /**
     * One executor per process, created on the first sharedInstance call and never reset here.
     */
    private static IDownloadingTaskExecutor _sharedInstance;

    private Context _appContext;

    private DownloadManager _downloadManager;

    private SaveSharedPreferences _saveSharedPreferences;

    /**
     * task id to task info map
     */
    private Map<String, TaskInfo> _tasks = new HashMap<>();

    /**
     * download id in download manager to task info map
     */
    private Map<Long, TaskInfo> _downloadingIDTaskMap = new HashMap<>();

    /**
     * polls the download progress while tasks are running
     */
    private Timer timer;

    /**
     * Per-task record held by both maps; removing it from one map must be paired with removing it
     * from the other, as removeCompletedTask does.
     */
    private static class TaskInfo {
        public IDownloadingTaskExecutable _task;
        /**
         * id returned from DownloadManager. It's used to identify each download task in DownloadManager.
         */
        public long _downloadIDFromDownloadManager;

        /**
         * A set, so registering the same Runnable twice keeps one entry and runs it once per
         * change.
         */
        public Set<Runnable> _listeners = new HashSet<>();

        public TaskInfo(IDownloadingTaskExecutable task) {
            _task = task;
        }
    }

    /**
     * Synchronized so concurrent first calls create only one executor; later calls ignore their
     * context argument.
     */
    public static synchronized IDownloadingTaskExecutor sharedInstance(Context context) {
        if(_sharedInstance == null) {
            _sharedInstance = new DMDownloadingTaskExecutor(context);
        }

        return _sharedInstance;
    }

    private DMDownloadingTaskExecutor(Context context) {
        // Stores the application context rather than the caller's, so the singleton holds no
        // shorter-lived context while it registers and unregisters the receiver.
        _appContext = context.getApplicationContext();
        _downloadManager = (DownloadManager) _appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        _saveSharedPreferences = new SaveSharedPreferences(_appContext);
    }

    /**
     * Undoes preFirstDownloadingTask and is called only from removeCompletedTask when the last
     * task leaves; timer is set to null so the next execTask builds a fresh Timer, because a
     * cancelled Timer cannot schedule again.
     */
    private void afterDownloadingTasksAllCompleted() {
        if (timer!=null) {
            timer.cancel();
        }
        timer = null;
        _appContext.unregisterReceiver(_downloadCompleteReceiver);
    }

    /**
     * Runs listeners on the calling thread: the Timer thread for progress, the main thread for
     * completion and the caller's thread for cancellation.
     */
    private void notifyTaskListeners(TaskInfo taskInfo) {
        for(Runnable r : taskInfo._listeners) {
            r.run();
        }
    }

    /**
     * A non-null timer also marks the poller and receiver as active, so they are started only once
     * until all tasks finish.
     */
    private void preFirstDownloadingTask() {
        if(timer==null) {
            timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    queryDownloadProgress();
                }
            };

            // The first tick comes after 500 ms and later ticks every 500 ms; each runs
            // queryDownloadProgress on the Timer's own thread.
            timer.schedule(task, 500, 500);

            // Registered together with the Timer so that afterDownloadingTasksAllCompleted can
            // undo both at once.
            _appContext.registerReceiver(_downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void queryDownloadProgress() {

        long[] downloadIDArr;

        // Copies the download IDs under the lock, then queries DownloadManager without it, so the
        // query does not hold up execTask, cancelTask or the receiver.
        synchronized (this) {

            if (_tasks.isEmpty()) {
                return;
            }

            downloadIDArr = new long[_tasks.size()];

            int i = 0;
            for (Map.Entry<String, TaskInfo> entry : _tasks.entrySet()) {
                TaskInfo doingTaskInfo = entry.getValue();
                downloadIDArr[i++] = doingTaskInfo._downloadIDFromDownloadManager;
            }
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadIDArr);

        Cursor cursorDownlaods = _downloadManager.query(query);

        if(cursorDownlaods == null) {
            return;
        }

        try {

        // The lock is taken again for each row because a task may have been cancelled or completed
        // since the snapshot; such rows find no TaskInfo and are skipped.
        while (cursorDownlaods.moveToNext()) {
          synchronized (this) {
            long downloadIDFromDownloadManager = cursorDownlaods.getLong(cursorDownlaods.getColumnIndex(DownloadManager.COLUMN_ID));
            long downloadedBytes = cursorDownlaods.getLong(cursorDownlaods.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long totalFileSize = cursorDownlaods.getLong(cursorDownlaods.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            TaskInfo doingTaskInfo;
            doingTaskInfo = _downloadingIDTaskMap.get(downloadIDFromDownloadManager);

            if(doingTaskInfo == null) {
                continue;
            }

            // DownloadManager reports a total of -1 until the size is known, and skipping such
            // rows avoids dividing by zero or by a negative size.
            if(totalFileSize <= 0) {
                continue;
            }

            // E.g. 250 bytes of 1000 gives 0.25.
            double progress = (double)downloadedBytes / totalFileSize;
            Double originalProgress = doingTaskInfo._task.getProgress();

            // Updates and notifies only when no progress was set yet or isDoubleEquals, given a
            // tolerance of 0.001, reports a change, so unchanged ticks fire no broadcast or
            // listener.
            if(originalProgress == null || !CommonUtils.isDoubleEquals(originalProgress, progress, 0.001)) {
                doingTaskInfo._task.setProgress(progress);
                notifyTaskListeners(doingTaskInfo);
            }
          }
        }

        } finally {
            // Closed in finally so a failing column lookup still releases the cursor.
            cursorDownlaods.close();
        }


    }

    @Override
    public synchronized void cancelTask(String taskID) {
        TaskInfo taskInfo;

        // Unknown or already-removed task IDs are ignored.
        taskInfo = _tasks.get(taskID);

        if(taskInfo == null) {
            return;
        }

        // CANCELLED is set before removal and notification, so listeners see a finished task and
        // FileDownloadingQueue drops its entry.
        taskInfo._task.setStatus(IDownloadingTaskExecutable.Status.CANCELLED);
        // DownloadManager.remove stops the download and deletes any partial file.
        _downloadManager.remove(taskInfo._downloadIDFromDownloadManager);
        // May stop the Timer and unregister the receiver if this was the last task.
        removeCompletedTask(taskInfo);

        notifyTaskListeners(taskInfo);
    }

    @Override
    public synchronized void execTask(final IDownloadingTaskExecutable task, final UserCredential credential, final Runnable listener) {

        // A task ID that is already active is not downloaded again; only the new listener is
        // attached, and the earlier task object keeps receiving status and progress.
        if(_tasks.containsKey(task.getID())) {
            SMLog.e(TAG,"exec same download task again!");
            addTaskListener(task.getID(), listener);
            return;
        }

        // Resolved before any state changes, so a name that escapes the download directory, or a
        // missing external files dir, throws without registering the task or starting the Timer.
        String path = SMDownloadManager.getDownloadTmpPath(UserInfoPrefs.instance().getUserId(), task.getFileName());

        // Starts the poller and completion receiver if no task is active.
        preFirstDownloadingTask();

        if(!_tasks.containsKey(task.getID())) {
            _tasks.put(task.getID(), new TaskInfo(task));
        }
        addTaskListener(task.getID(), listener);

        DownloadManager.Request request = new DownloadManager.Request(task.getSrcUri());

        // Forbids downloading while roaming; with setVisibleInDownloadsUi(false) and the hidden
        // notification set below, the download stays out of the system UI.
        request.setAllowedOverRoaming(false);
        request.setTitle(task.getFileName());
        request.setDescription(task.getFileName());
        request.setVisibleInDownloadsUi(false);

        // Unless the task opts out, the request carries the legacy auth cookie for the active
        // account's host and the headers built from the default credential key.
        if (!task.ignoreAuth()) {
            String oldAuthCookieString = NetService.call().getOldAuthCookie().getDefaultCookie(NetService.hostForTenant(UserInfoPrefs.instance().getActiveAccount()));
            if (!TextUtils.isEmpty(oldAuthCookieString)) {
                request.addRequestHeader("Cookie", oldAuthCookieString);
            }
            String key = AuthManager.getInstance().getDefaultCredentialKey();
            if (key!=null) {
                // A failure to build auth data is logged, and the download proceeds without those
                // headers.
                try {
                    Map<String, String> headers = AuthManager.getInstance().createAuthData(key).getHeaders();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        request.addRequestHeader(header.getKey(), header.getValue());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SMLog.e("SMDownload", e, "DMDownloadingTaskExecutor#execTask: createAuthData failed.");
                }
            }
        }

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationUri(Uri.fromFile(new File(path)));

        task.setStatus(IDownloadingTaskExecutable.Status.DOWNLOADING);

        // Removes any file left at the destination before DownloadManager writes there.
        deleteTmpDownloadFile(task);

        long downloadIDFromDownloadManager = _downloadManager.enqueue(request);
        // The timing key is TAG plus the DownloadManager ID, and the receiver ends the timing with
        // the same key.
        PerformanceMonitor.instance().start(TAG + " " + downloadIDFromDownloadManager);

        // The method holds the lock from registering the task until here, so neither the poller
        // nor the receiver sees this TaskInfo without its DownloadManager ID.
        TaskInfo doingTaskInfo = _tasks.get(task.getID());
        doingTaskInfo._downloadIDFromDownloadManager = downloadIDFromDownloadManager;
        _downloadingIDTaskMap.put(downloadIDFromDownloadManager, doingTaskInfo);
    }

    private void deleteTmpDownloadFile(IDownloadingTaskExecutable task) {
        String path = SMDownloadManager.getDownloadTmpPath(UserInfoPrefs.instance().getUserId(), task.getFileName());
        FileSystemHelper.deleteFile(path);
    }

    private BroadcastReceiver _downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Defaults to 0 when the extra is missing; an ID with no entry in the map is ignored.
            long completedDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            SMLog.e("Downloaded", "id: " + String.valueOf(completedDownloadID));

            TaskInfo taskInfo = null;

            synchronized (DMDownloadingTaskExecutor.this) {


                taskInfo = _downloadingIDTaskMap.get(completedDownloadID);
                if (taskInfo != null) {

                    // The status query defaults to STATUS_FAILED, so a download row that cannot be
                    // read counts as a failure.
                    boolean success = false;
                    // check status success or not
                    int downloadStatus = queryDownloadStatus(completedDownloadID, DownloadManager.STATUS_FAILED);
                    if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                        success = true;
                    }

                    SMLog.d("Downloaded", String.format("name: %s url: %s", taskInfo._task.getFileName(), taskInfo._task.getSrcUri()));


                    // Removed before the status is set; if this was the last task, the Timer stops
                    // and this receiver unregisters itself.
                    removeCompletedTask(taskInfo);

                    PerformanceMonitor.instance().end(TAG + " " + completedDownloadID);

                    // a cancelled task keeps its status
                    if (taskInfo._task.getStatus() != IDownloadingTaskExecutable.Status.CANCELLED) {
                        taskInfo._task.setStatus(success ? IDownloadingTaskExecutable.Status.SUCCESS : IDownloadingTaskExecutable.Status.FAILED);
                    }
                }
            }

            // Listeners run after the lock is released, unlike in the poller and cancelTask.
            if (taskInfo != null) {
                notifyTaskListeners(taskInfo);
            }
        }
    };

    @Override
    public synchronized void addTaskListener(String taskID, Runnable listener) {
        // Ignored for a null argument or a task ID that is not active, so listeners cannot be
        // attached before execTask or after a task finishes.
        if(taskID == null || listener == null || !_tasks.containsKey(taskID)) {
            return;
        }

        _tasks.get(taskID)._listeners.add(listener);
    }

    @Override
    public synchronized void removeTaskListener(String taskID, Runnable listener) {
        if(taskID == null || listener == null) {
            return;
        }

        if(_tasks.containsKey(taskID)) {
            _tasks.get(taskID)._listeners.remove(listener);
        }
    }

    /**
     * Returns defStatus when the cursor is null or has no row, otherwise the row's COLUMN_STATUS;
     * any status other than success also logs COLUMN_REASON.
     */
    private int queryDownloadStatus(long downloadId, int defStatus) {
        int downloadStatus = defStatus;

        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(downloadId);
        Cursor cursor = _downloadManager.query(q);
        if (cursor == null)
            return defStatus;

        if (cursor.moveToFirst()) {
            try {
                downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (downloadStatus != DownloadManager.STATUS_SUCCESSFUL) {
                    int errCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    SMLog.e(TAG, "DownloadManagerFailedReason " + errCode);
                }
            }finally {
                cursor.close();
            }
        }
        return downloadStatus;
    }

    /**
     * Removes the task from both maps; success is true only if at least one map still held it.
     */
    private synchronized void removeCompletedTask(TaskInfo taskInfo) {

        boolean success = false;
        if(_tasks.remove(taskInfo._task.getID()) != null) {
            success = true;
        }
        if(_downloadingIDTaskMap.remove(taskInfo._downloadIDFromDownloadManager) != null) {
            success = true;
        }

        // Requiring an actual removal keeps a repeat call for an already-removed task from
        // unregistering the receiver a second time, which Android rejects with an
        // IllegalArgumentException.
        if(_tasks.isEmpty() && success) {
            afterDownloadingTasksAllCompleted();
        }
    }
}
