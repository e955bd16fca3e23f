/*
 * Keeps a map from file ID to queued download task and passes each task to the shared executor.
 * Each add wraps the caller's callback in a Runnable that forwards every task change and drops the
 * map entry once the task is finished. Cancelling removes the entry directly. Task IDs equal file
 * IDs, so the executor treats a repeat add of the same file ID as a duplicate and only attaches
 * the new Runnable.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** <p> Manage files need to download</p>
 *  We can add one file multi times, but it is only downloaded once; a later add only registers its callback.
 */
public class FileDownloadingQueue {
    private static final String TAG = StringUtils.calcTAG(FileDownloadingQueue.class);

    /**
     * A concurrent map, because listeners remove entries from the executor's Timer or main thread
     * while callers add and cancel on their own threads.
     */
    private final ConcurrentHashMap<String, IDownloadingTask> queuedTasks;
    private static FileDownloadingQueue sharedInstance = new FileDownloadingQueue();

    public static FileDownloadingQueue instance() {
        return sharedInstance;
    }

    public enum Priority {
        Background, Immediately
    }

    public interface BasicCallback {
        void onTaskChanged(IDownloadingTask task);
    }
    /**
     * Sends each change to onFinished for SUCCESS, FAILED or CANCELLED and to onProgress
     * otherwise, passing 0.0 while progress is unset; both do nothing unless overridden.
     */
    public static abstract class DownloadListener implements BasicCallback {
        @Override
        public final void onTaskChanged(IDownloadingTask task) {
            if (task.getStatus().isFinished()) {
                onFinished(task, task.getStatus().isSuccessFinished());
            } else {
                Double progress = task.getProgress();
                onProgress(task, progress!=null ? progress : 0.0);
            }
        }

        public void onFinished(IDownloadingTask task, boolean success) {
        }

        public void onProgress(IDownloadingTask task, double progress) {
        }
    }

    public FileDownloadingQueue() {
        queuedTasks = new ConcurrentHashMap<>();
    }

    /**
     * 添加文件下载并注册下载
     *
     * @param fileId 文件id
     * @param priority 文件下载优先
     * @param callback 文件下载的回调
     */

    public void addTask(final String fileId, UserCredential credential, Priority priority, String srcUrl, final BasicCallback callback) {
        // An empty ID would leave the task with a random UUID as both its ID and file ID, so it is
        // rejected.
        if (TextUtils.isEmpty(fileId)) {
            throw new IllegalArgumentException("fileID should not be empty!");
        }


        // The file ID doubles as the file name, so it also names the temp download file.
        this.addTask(DownloadingTaskFactory.getOrCreate(fileId, fileId, srcUrl), priority, credential, callback);
    }

    public void addTask(final String fileId, String fileName, String contentUrl, UserCredential credential,boolean ignoreAuth, Priority priority, final BasicCallback callback) {
        if (TextUtils.isEmpty(fileId)) {
            throw new IllegalArgumentException("fileID should not be empty!");
        }

        this.addTask(DownloadingTaskFactory.getOrCreate(fileId, fileName, contentUrl, ignoreAuth), priority, credential, callback);
    }

    public void addTask(final IDownloadingTask task, Priority priority, final UserCredential credential, final BasicCallback callback) {
        // A task that has already started or finished is logged and not queued again.
        if (task.getStatus() != IDownloadingTaskExecutable.Status.WAITING) {
            SMLog.e(TAG, "Should only add task who's status is WAITING.");
            return;
        }

        // Stored before execTask, so a repeat file ID replaces the stored task with the new
        // object.
        queuedTasks.put(task.getFileID(), task);
        DownloadingTaskExecutorFactory.executor().execTask(task, credential, new Runnable() {

            @Override
            public void run() {
                // The finished state is read before the callback runs and the entry is removed
                // after it, so the callback can still find the task through getQueuedTask.
                boolean stop = task.getStatus().isFinished();
                if (callback != null) {
                    callback.onTaskChanged(task);
                }
                if (stop) {
                    queuedTasks.remove(task.getFileID());
                }
            }
        });
    }

    public boolean isEmpty() {
        return queuedTasks.isEmpty();
    }

    public void unloadAllTasks() {
    }

    /**
     * 取消所有正在下载的任务
     */
    public void cancelAllTasks() {
        // The executor runs listeners synchronously on cancel, and they remove entries during this
        // loop; ConcurrentHashMap iteration tolerates that without failing.
        for (Map.Entry<String, IDownloadingTask> entry : queuedTasks.entrySet()) {
            DownloadingTaskExecutorFactory.executor().cancelTask(entry.getValue().getID());
        }
        queuedTasks.clear();
    }

    public IDownloadingTask getQueuedTask(String fileID) {
        return queuedTasks.get(fileID);
    }

    public boolean cancelTask(String fileID) {
        IDownloadingTask task = queuedTasks.get(fileID);
        // Returns false for an unknown or already finished file ID, and true once the cancel has
        // been passed to the executor.
        if (task == null || task.getStatus().isFinished()) {
            return false;
        } else {
            DownloadingTaskExecutorFactory.executor().cancelTask(task.getID());
            queuedTasks.remove(fileID);
            return true;
        }
    }

}
