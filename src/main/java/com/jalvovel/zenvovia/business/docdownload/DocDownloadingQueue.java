/*
 * Downloads documents for offline use one version id at a time and reports their progress and
 * status to listeners. addDownloadTask records a task in idTaskMap and waitingTasks.
 * triggerNextDocDownloadIfExist moves the head into runningTasks, and startAsyncDownloadTask
 * fetches the primary file and then the converted preview file through FileDownloadingQueue,
 * blocking its worker on a latch until each file finishes. A task that finds no network is parked
 * in tasksBlockedByNetwork until onNetworkChanges puts it back at the head of the waiting list.
 * Every listener callback goes through asyncHandlingTaskChanged, so callbacks run one at a time in
 * the order they were queued. The two deques, runningTasks and idTaskMap are shared state guarded
 * by taskOperationLock.
 */
package com.jalvovel.zenvovia.business.docdownload;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.R;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.download.FileDownloadingQueue;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTaskExecutable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide singleton reached through instance(); demote, delete and promote calls from other
 * threads act on the same task collections that the download workers update.
 */
public class DocDownloadingQueue {

    /**
     * Only used as the log tag for the consistency error in promoteDocDownloadingIfStillWaiting.
     */
    private static final String TAG = StringUtils.calcTAG(DocDownloadingQueue.class);

    // extra keys for broadcast (with fixed prefix: com.jalvovel.zenvovia.business)
    public static final String EXTRA_KEY_DOC_VERSION_ID = "com.jalvovel.zenvovia.business.EK.doc_version_id";
    public static final String EXTRA_KEY_DOC_DOWNLOADING_PROGRESS = "com.jalvovel.zenvovia.business.EK.downloading_progress";
    public static final String EXTRA_KEY_DOC_DOWNLOADING_STATUS = "com.jalvovel.zenvovia.business.EK.downloading_status";
    public static final String EXTRA_KEY_DOC_DOWNLOAD_NODE = "com.jalvovel.zenvovia.business.EK.download_node";

    // broadcast id
    public static final String BROADCAST_DOC_DOWNLOADING_STATUS_CHANGED = "com.jalvovel.zenvovia.business.BC.downloading_status_changed"; // used also not in download queue
    public static final String BROADCAST_DOC_DOWNLOADING_PROGRESS = "com.jalvovel.zenvovia.business.BC.downloading_progress"; // used also not in download queue
    public static final String BROADCAST_DOC_DECRYPT_FILE = "com.jalvovel.zenvovia.business.BC.decrypt_pdf_file";

    public static final String BROADCAST_DOC_DOWNLOAD_PRIMARY = "com.jalvovel.zenvovia.business.BC.download_primary";
    /**
     * Sent by notifyDownloadingListReorder after a promotion, with no extras; receivers learn only
     * that the order changed.
     */
    public static final String BROADCAST_DOC_DOWNLOADING_LIST_REORDER = "com.jalvovel.zenvovia.business.BC.downloading_list_reorder";

    /**
     * Callback contract for a single file of a document (PDF or video) that reports when its
     * download starts, succeeds or fails.
     */
    public interface AutoMakeOfflineListener {
        enum FileType {
            PDF, VIDEO;
        }

        enum Status {
            START, SUCCESS, FAILED;
        }

        void onFileDownloadStatusChanged(final DownloadDocInfo doc, final FileType type,
                                         final Status status);
    }

    /**
     * A preview blob id equal to this value means the preview is not available yet, so
     * downloadPreviewFile ends the task with status PROCESSING instead of downloading anything.
     */
    public static final String PROCESSING = "PROCESSING";

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static DocDownloadingQueue sharedInstance = new DocDownloadingQueue();

    /**
     * Normally at most one task runs; promoted tasks may exceed this limit through
     * triggerNextDocDownloadIfExist and promoteDocDownloading.
     */
    private static final int MAX_PARALLEL_COUNT = 1;

    // a task can be in one of the three collections: waiting, blocked by network or running.
    // taskOperationLock guards these collections and idTaskMap.
    private Object taskOperationLock = new Object();

    /**
     * Head is the next task to start; new tasks are added at the tail, while promotions and tasks
     * back from the network block go to the head.
     */
    private Deque<DocDownloadTask> waitingTasks = new ArrayDeque<DocDownloadTask>();
    /**
     * Tasks whose file step found no network; they are still in idTaskMap and keep their order
     * when onNetworkChanges moves them back.
     */
    private Deque<DocDownloadTask> tasksBlockedByNetwork = new ArrayDeque<DocDownloadTask>();
    /**
     * Insertion-ordered set of tasks whose worker has started or is about to start; it can hold
     * more than MAX_PARALLEL_COUNT tasks when promotions are involved.
     */
    private Set<DocDownloadTask> runningTasks = new LinkedHashSet<DocDownloadTask>();

    // use for locate/get task with version-id
    private HashMap<String, DocDownloadTask> idTaskMap = new HashMap<String, DocDownloadTask>();

    /**
     * Pending listener callbacks. The handler that is currently running stays at the head until it
     * finishes, so a non-empty queue means a drain loop is already active.
     */
    private Queue<Runnable> taskChangedHandlers = new ArrayDeque<Runnable>();

    // handlers are queued and executed one by one on a single async task
    private void asyncHandlingTaskChanged(final Runnable handler) {
        // An empty queue before the add means no drain loop is active, so only that caller starts
        // one; later callers just append and the running loop picks their handlers up.
        synchronized (taskChangedHandlers) {
            boolean bShouldExecute = taskChangedHandlers.isEmpty();
            taskChangedHandlers.add(handler);

            if (bShouldExecute)
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                    @Override
                    public void run() {
                        // peek rather than poll keeps the running handler in the queue, so the
                        // emptiness check above stays false and no second drain loop starts while
                        // it runs.
                        Runnable head = null;
                        boolean bContinueToRun = true;
                        while (bContinueToRun) {
                            synchronized (taskChangedHandlers) {
                                head = taskChangedHandlers.peek();
                            }
                            if (head != null) {
                                try {
                                    // Only Exception is caught, so one failing listener does not
                                    // stop the handlers queued after it.
                                    head.run(); // swallow any exceptions
                                } catch (Exception ex) {
                                }
                            }
                            // pop.
                            synchronized (taskChangedHandlers) {
                                // The pop and the emptiness check share the lock with the add.
                                // Example: A is added and a loop starts; B arrives while A runs,
                                // giving [A,B]; after A the queue is [B] and the loop goes on;
                                // after B it is empty and the loop exits, so the next add starts a
                                // new loop.
                                taskChangedHandlers.poll();
                                bContinueToRun = !taskChangedHandlers.isEmpty();
                            }
                        }
                    }
                });
        }
    }

    /**
     * Returns false only when the network is down before a needed download starts; every other
     * path returns true, including no preview needed, PROCESSING, preview already stored, empty
     * URL and a finished or interrupted download. It blocks the calling worker until the download
     * listener fires.
     */
    private boolean downloadPreviewFile(final DocDownloadTask task) {
        final DownloadDocInfo doc = task.doc;
        // Only non-dynamic documents whose type needs conversion have a preview file; every other
        // document falls through to return true.
        if (!doc.isDynamic() && doc.getDocumentType().needConvertToPDF()) {
            final LocalFileStore localFileStore = LocalFileStore.sharedInstance();
            String previewBlobID = doc.getPreviewBlobID();
            if (previewBlobID.equals(PROCESSING)) {
                // Set before the handler is queued so that startAsyncDownloadTask sees PROCESSING
                // at once; it then sends no second report, because this handler already reports
                // the finish.
                task.setRealTimeDownloadingStatus(DocDownloadingStatus.PROCESSING);
                asyncHandlingTaskChanged(new Runnable() {
                    @Override
                    public void run() {
                        task.onPreviewFileDownloadFinish(doc, false);
                        task.appendFailedReason(AppContext.getString(R.string.pdf_converting_transcoding_message));
                        task.onDocDownloadStatusChanged(doc, DocDownloadingStatus.PROCESSING);
                        task.onDocDownloadTaskFinish(doc, DocDownloadingStatus.PROCESSING);
                    }
                });
                return true;
            }
            // A container rather than a plain local, so the anonymous listener can replace the
            // path after the download.
            final VarContainer<String> encryptedConvertedPdfPath = new VarContainer<String>(
                    localFileStore.getExistEncryptedFilePath(previewBlobID)
            );
            // A preview already in the encrypted store is reported as finished successfully
            // without any network use.
            if (encryptedConvertedPdfPath.get() != null) {
                asyncHandlingTaskChanged(new Runnable() {
                    @Override
                    public void run() {
                        task.onPreviewFileDownloadFinish(doc, true);
                    }
                });
                return true;
            }

            // has network condition?
            if (!NetUtil.isNetworkConnectedOrConnecting()) return false;

            // ======
            // download
            // ======
            DiskSpaceChecker.nonBlockWarningIfNecessary(AppContext.instance());
            // Turns the asynchronous FileDownloadingQueue callback into a blocking wait, so the
            // preview step finishes before startAsyncDownloadTask goes on to its final report.
            final CountDownLatch latch = new CountDownLatch(1);

            final String previewFileDownloadUrl = doc.getDownloadUrlForPreviewFile();
            // With no URL the task is marked FAILED and true is returned, so the caller does not
            // treat it as blocked by the network; the latch is never awaited on this path.
            if (TextUtils.isEmpty(previewFileDownloadUrl)) {
                task.setRealTimeDownloadingStatus(DocDownloadingStatus.FAILED);
                return true;
            } else {
                // The preview blob id doubles as the downloader's file id, which is also what
                // deleteDownloadTask and demoteTask pass to cancelTask; promoted tasks request
                // Immediately priority.
                FileDownloadingQueue.instance().addTask(
                        previewBlobID, null,
                        task.promoted.get() ? FileDownloadingQueue.Priority.Immediately : FileDownloadingQueue.Priority.Background,
                        previewFileDownloadUrl,
                        new FileDownloadingQueue.DownloadListener() {
                            @Override
                            public void onFinished(IDownloadingTask downloadingTask, final boolean isSuccess) {
                                final String fileID = downloadingTask.getFileID();
                                if (isSuccess) {
                                    // The temporary file is encrypted into the store and then
                                    // deleted; the stored path becomes the result.
                                    String encryptedPath = localFileStore.encryptTmpDownloadedFileToStore(fileID);
                                    encryptedConvertedPdfPath.set(encryptedPath);
                                    localFileStore.deleteTmpDownloadFile(fileID);
                                } else {
                                    encryptedConvertedPdfPath.set(null);
                                }

                                // Cancellation sets CANCELLED. A missing path only adds a failure
                                // reason, and the final status is decided later by checking which
                                // offline files exist on disk.
                                if (downloadingTask.getStatus() == IDownloadingTaskExecutable.Status.CANCELLED) {
                                    task.setRealTimeDownloadingStatus(DocDownloadingStatus.CANCELLED);
                                } else if (encryptedConvertedPdfPath.get() == null) {
                                    task.appendFailedReason(AppContext.getString(R.string.preview_file_not_exist));
                                }

                                // Released after the status updates above, so the waiting thread
                                // sees CANCELLED when it goes on.
                                latch.countDown();

                                // Listeners receive the downloader's isSuccess flag here, not
                                // whether encryption produced a stored path.
                                asyncHandlingTaskChanged(new Runnable() {
                                    @Override
                                    public void run() {
                                        task.onPreviewFileDownloadFinish(doc, isSuccess);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(IDownloadingTask downloadingTask, final double progress) {
                                // Progress goes through the same serial handler queue as the
                                // finish callback, so listeners never see progress after the
                                // finish that was queued before it.
                                asyncHandlingTaskChanged(new Runnable() {
                                    @Override
                                    public void run() {
                                        task.onDocDownloadProgress(doc, progress);
                                    }
                                });
                            }
                        });

                try {
                    // Waits without a timeout; if interrupted, listeners are told the preview
                    // failed and the method still returns true.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    asyncHandlingTaskChanged(new Runnable() {
                        @Override
                        public void run() {
                            task.onPreviewFileDownloadFinish(doc, false);
                        }
                    });
                }
            }
        }
        return true;
    }

    /**
     * Same contract as downloadPreviewFile: false only when the primary file is not stored and
     * there is no network, true otherwise, with failure carried in the task status or a missing
     * file on disk.
     */
    private boolean downloadPrimaryFile(final DocDownloadTask task) {
        final LocalFileStore localFileStore = LocalFileStore.sharedInstance();
        final DownloadDocInfo doc = task.doc;
        String primaryBlobId = doc.getPrimaryBlobId();

        // The boolean tells the lookup whether the file is video or audio, matching the separate
        // encryption paths those types take in onFinished below.
        if (localFileStore.getExistEncryptedOrVideoFilePath(primaryBlobId, doc.getDocumentType().isVideo() || doc.getDocumentType().isAudio()) != null) {
            asyncHandlingTaskChanged(new Runnable() {
                @Override
                public void run() {
                    task.onPrimaryFileDownloadFinish(doc, true);
                }
            });
            return true;
        }

        // need download
        if (!NetUtil.isNetworkConnectedOrConnecting()) return false;
        DiskSpaceChecker.nonBlockWarningIfNecessary(AppContext.instance());

        // Set before the listener handler runs, so status queries report DOWNLOADING as soon as
        // the download is about to start.
        task.setRealTimeDownloadingStatus(DocDownloadingStatus.DOWNLOADING);

        asyncHandlingTaskChanged(new Runnable() {
            @Override
            public void run() {
                task.onDocDownloadStatusChanged(doc, DocDownloadingStatus.DOWNLOADING);
            }
        });

        final CountDownLatch latch = new CountDownLatch(1);
        // Stays null unless onFinished stores a path, so a failed or cancelled download leaves it
        // empty.
        final VarContainer<String> downloadedPrimaryFilePath = new VarContainer<String>();

        try {
            final String primaryFileDownloadUrl = doc.getDownloadUrlForPrimaryFile();
            // An empty URL marks FAILED and returns true without queuing any listener callback.
            if (TextUtils.isEmpty(primaryFileDownloadUrl)) {
                task.setRealTimeDownloadingStatus(DocDownloadingStatus.FAILED);
                return true;
            } else {
                // Blob id is the file id that cancellation later uses; the priority follows the
                // promoted flag at the moment of the request.
                FileDownloadingQueue.instance().addTask(primaryBlobId, null, task.promoted.get() ? FileDownloadingQueue.Priority.Immediately : FileDownloadingQueue
                                .Priority.Background
                        , primaryFileDownloadUrl,
                        new FileDownloadingQueue.DownloadListener() {
                            @Override
                            public void onFinished(
                                    IDownloadingTask downloadingTask, final boolean isSuccess) {
                                final String fileID = downloadingTask.getFileID();
                                if (isSuccess) {
                                    // Video and audio use their own encryption, reading from the
                                    // temporary path plus the file id; if it throws an IOException
                                    // the path stays null and the temporary file is left in place.
                                    if (doc.getDocumentType().isVideo()) {
                                        try {
                                            downloadedPrimaryFilePath.set(localFileStore
                                                    .videoEncrypt(
                                                            localFileStore
                                                                    .getDownloadTmpPath()
                                                                    + fileID,
                                                            fileID));
                                            localFileStore.deleteTmpDownloadFile(fileID);
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else if (doc.getDocumentType().isAudio()) {
                                        try {
                                            downloadedPrimaryFilePath.set(localFileStore
                                                    .audioEncrypt(
                                                            localFileStore
                                                                    .getDownloadTmpPath()
                                                                    + fileID,
                                                            fileID));
                                            localFileStore.deleteTmpDownloadFile(fileID);
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else if (doc.isDynamic()) {
                                        // Dynamic documents are copied unencrypted; the path is
                                        // set only if the copy reported success.
                                        boolean success = localFileStore.copyDownloadedFileToNoEncryptLocalStore(fileID);
                                        downloadedPrimaryFilePath.set(success ? localFileStore.getNoEncryptFilePath(fileID) : null);
                                        localFileStore.deleteTmpDownloadFile(fileID);
                                    } else {
                                        // All other types go through the same encrypt-then-delete
                                        // step as preview files.
                                        downloadedPrimaryFilePath.set(localFileStore
                                                .encryptTmpDownloadedFileToStore(fileID));
                                        localFileStore.deleteTmpDownloadFile(fileID);
                                    }
                                } else {
                                    downloadedPrimaryFilePath.set(null);
                                }

                                // Success is judged by a stored path, not by isSuccess. Example:
                                // isSuccess is true but videoEncrypt throws, so the path is null
                                // and primaryDownloadSuccess is false.
                                final boolean primaryDownloadSuccess = !TextUtils.isEmpty(downloadedPrimaryFilePath.get());
                                // A cancelled download gets no failure reason; it is marked
                                // CANCELLED instead.
                                if (!primaryDownloadSuccess && downloadingTask.getStatus() != IDownloadingTaskExecutable.Status.CANCELLED)
                                    task.appendFailedReason(AppContext.getString(R.string.primary_file_download_failed));
                                if (downloadingTask.getStatus() == IDownloadingTaskExecutable.Status.CANCELLED) {
                                    task.setRealTimeDownloadingStatus(DocDownloadingStatus.CANCELLED);
                                }

                                // Released only after the status updates, so the waiting worker
                                // sees CANCELLED when it checks right after downloadPrimaryFile
                                // returns.
                                latch.countDown();

                                asyncHandlingTaskChanged(new Runnable() {
                                    @Override
                                    public void run() {
                                        task.onPrimaryFileDownloadFinish(doc, primaryDownloadSuccess);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(
                                    IDownloadingTask downloadingTask, final double progress) {
                                asyncHandlingTaskChanged(new Runnable() {
                                    @Override
                                    public void run() {
                                        task.onDocDownloadProgress(doc, progress);
                                    }
                                });
                            }
                        });

                latch.await();
            }
        } catch (final InterruptedException e) {
            final String exceptionStr = e.toString();
            task.setRealTimeDownloadingStatus(DocDownloadingStatus.FAILED);
            asyncHandlingTaskChanged(new Runnable() {
                @Override
                public void run() {
                    task.onPrimaryFileDownloadFinish(doc, false);
                    task.appendFailedReason(AppContext.getString(R.string.primary_file_download_exception) + exceptionStr);
                    task.onDocDownloadStatusChanged(doc, DocDownloadingStatus.FAILED);
                }
            });
        }
        // True here covers both success and failure; only the no-network branch above returns
        // false.
        return true;
    }

    public static DocDownloadingQueue instance() {
        return sharedInstance;
    }

    /**
     * Tells local receivers in this process that a document has gone back to ALLOW_DOWNLOAD, for
     * example after its offline copy is removed; it needs no task and touches no queue state.
     */
    public static void notifyDocRemoveOffline(String docVersionID) {
        Intent intent = new Intent(BROADCAST_DOC_DOWNLOADING_STATUS_CHANGED);
        intent.putExtra(EXTRA_KEY_DOC_VERSION_ID, docVersionID);
        intent.putExtra(EXTRA_KEY_DOC_DOWNLOADING_STATUS, DocDownloadingStatus.ALLOW_DOWNLOAD);
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(intent);

    }

    /**
     * Carries no extras; receivers re-read the order themselves.
     */
    private void notifyDownloadingListReorder() {
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(new Intent(BROADCAST_DOC_DOWNLOADING_LIST_REORDER));
    }

    /**
     * The caller must already have added the task to runningTasks, as
     * triggerNextDocDownloadIfExist and promoteDocDownloading do. The worker runs the primary
     * step, then the preview step, then either parks the task as blocked by the network or reports
     * its final status. In both cases it then starts the next waiting task.
     */
    private void startAsyncDownloadTask(final DocDownloadTask task) {

        final DownloadDocInfo doc = task.doc;

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                SMLog.d("SMDownload", "startAsyncDownloadTask name:%s versionID:%s", doc.getName(), doc.getVersionId());
                DocumentType docType = doc.getDocumentType();
                boolean success = true;

                // **** Start Downloading Primary File ****
                if (!doc.isDynamic() && doc.getDocumentType().needConvertToPDF() && !doc.isDownloadPrimary()) {
                    // no need to download primary file
                } else {
                    // false here means there was no network; the failure of an actual download
                    // shows up in the status or on disk instead.
                    success = downloadPrimaryFile(task);
                    SMLog.d("SMDownload", "after download primary file. name:%s versionID:%s status:%s", doc.getName(), doc.getVersionId(), task.getStatus().toString());
                    // CANCELLED together with membership in waitingTasks means demoteTask moved
                    // the task and cancelled its download. A task cancelled by deleteDownloadTask
                    // is not in waitingTasks, so it goes on to the final report with CANCELLED.
                    if (task.getRealTimeDownloadingStatus() == DocDownloadingStatus.CANCELLED && waitingTasks.contains(task)) {
                        onDemoteTask();
                        return;
                    }
                }

                // **** Start Downloading Preview File ****
                if (task.getRealTimeDownloadingStatus() != DocDownloadingStatus.FAILED
                        && task.getRealTimeDownloadingStatus() != DocDownloadingStatus.PROCESSING
                        && success && docType.needConvertToPDF()
                        && !DocNodeHelper.hasPreviewOfflineFiles(doc)) {
                    // Skipped after a failed or blocked primary step, for types that need no
                    // conversion, and when the preview files are already offline.
                    success = downloadPreviewFile(task);
                    SMLog.d("SMDownload", "after download preview file. name:%s versionID:%s status:%s", doc.getName(), doc.getVersionId(), task.getStatus().toString());
                    if (task.getRealTimeDownloadingStatus() == DocDownloadingStatus.CANCELLED && waitingTasks.contains(task)) {
                        onDemoteTask();
                        return;
                    }
                }

                // finally report success / failed / processing according to the situation
                if (task.getRealTimeDownloadingStatus() != DocDownloadingStatus.FAILED && !success) {
                    // Network block. The task goes back to WAITING and is moved from running to
                    // blocked while keeping its idTaskMap entry, so onNetworkChanges can resume it
                    // and status queries still find it.
                    task.setRealTimeDownloadingStatus(DocDownloadingStatus.WAITING);
                    asyncHandlingTaskChanged(new Runnable() {
                        @Override
                        public void run() {
                            task.onDocDownloadStatusChanged(doc, DocDownloadingStatus.WAITING);
                        }
                    });
                    synchronized (taskOperationLock) {
                        tasksBlockedByNetwork.addLast(task);
                        runningTasks.remove(task);
                    }
                } else {
                    DocDownloadingStatus status = task.getRealTimeDownloadingStatus();
                    // && binds tighter than ?:, so a convertible document whose primary file was
                    // not requested needs only preview files, and every other document needs all
                    // offline files.
                    boolean hasOfflineFiles = doc.getDocumentType().needConvertToPDF() && !doc.isDownloadPrimary() ? DocNodeHelper.hasPreviewOfflineFiles(doc)
                            : DocNodeHelper.hasAllOfflineFiles(doc);

                    // PROCESSING is exempt because the preview does not exist yet and its reason
                    // was already added.
                    if (status != DocDownloadingStatus.PROCESSING && !hasOfflineFiles) {
                        task.appendFailedReason(AppContext.getString(R.string.not_all_offline_files_exist));
                    }

                    // This only logs; the status stays FAILED because FAILED is kept below.
                    if (status == DocDownloadingStatus.FAILED && hasOfflineFiles) {
                        SMLog.e("SMDownload", "Report download failed but offline files check success! name:%s versionID:%s", doc.getName(), doc.getVersionId());
                    }

                    // FAILED, CANCELLED and PROCESSING are kept; any other status is settled by
                    // whether the files are really on disk. PROCESSING was already reported by the
                    // preview step.
                    if (status == DocDownloadingStatus.FAILED || status == DocDownloadingStatus.CANCELLED
                            || status == DocDownloadingStatus.PROCESSING) {
                        // leave it for finish step
                    } else {
                        // Example: after a normal primary download the status is still
                        // DOWNLOADING; if the files are on disk it becomes SUCCESS, and if
                        // encryption failed and nothing was stored it becomes FAILED.
                        status = hasOfflineFiles ? DocDownloadingStatus.SUCCESS : DocDownloadingStatus.FAILED;
                    }
                    final DocDownloadingStatus finalStatus = status;
                    // PROCESSING is skipped because downloadPreviewFile already queued its status
                    // change and finish callbacks.
                    if (finalStatus != DocDownloadingStatus.PROCESSING)
                    asyncHandlingTaskChanged(new Runnable() {
                        @Override
                        public void run() {
                            task.onDocDownloadStatusChanged(doc, finalStatus);
                            if (finalStatus == DocDownloadingStatus.SUCCESS) {
                                // On success the progress is forced to 1.0 after the status
                                // change, whatever the last downloader progress was.
                                task.onDocDownloadProgress(doc, 1.0);
                            }
                            SMLog.d("SMDownload", "before finish doc download. name:%s versionID:%s status:%s", doc.getName(), doc.getVersionId(), task.getStatus().toString());
                            task.onDocDownloadTaskFinish(doc, finalStatus);
                        }
                    });
                    synchronized (taskOperationLock) {
                        // The task leaves idTaskMap only here or in deleteDownloadTask, so a later
                        // addDownloadTask for the same version id creates a new task.
                        idTaskMap.remove(doc.getVersionId());
                        runningTasks.remove(task);
                    }
                }

                // Runs after either outcome, so the queue keeps moving even when this task was
                // parked.
                triggerNextDocDownloadIfExist();
            }

            // Leaves the task in idTaskMap and in the waitingTasks position demoteTask gave it;
            // listeners see WAITING with progress reset to 0.0.
            private void onDemoteTask() {
                task.setRealTimeDownloadingStatus(DocDownloadingStatus.WAITING);
                asyncHandlingTaskChanged(new Runnable() {
                    @Override
                    public void run() {
                        task.onDocDownloadStatusChanged(doc, DocDownloadingStatus.WAITING);
                        task.onDocDownloadProgress(doc, 0.0);
                    }
                });
                triggerNextDocDownloadIfExist();
            }
        });

    }

    /**
     * Starts at most one task per call. When the running count has reached the limit, the head
     * starts only if it is promoted. Example: one task running and the head not promoted means
     * nothing happens; with a promoted head, a second task runs beside it.
     */
    private void triggerNextDocDownloadIfExist() {
        DocDownloadTask taskToDownload = null;
        synchronized (taskOperationLock) {
            if (runningTasks.size() >= MAX_PARALLEL_COUNT) {
                DocDownloadTask top = waitingTasks.peekFirst();
                if (top == null || !top.promoted.get()) return;
            }
            // The task is polled and added to runningTasks in the same locked block, so two
            // concurrent triggers cannot start the same task.
            taskToDownload = waitingTasks.pollFirst();
            if (taskToDownload != null) {
                runningTasks.add(taskToDownload);
            }
        }
        if (taskToDownload != null) {
            // Started outside the lock; the worker takes taskOperationLock itself when it changes
            // the collections.
            startAsyncDownloadTask(taskToDownload);
        }
    }

    /**
     * Returns true only when a new task was created. For a version id that already has a task, the
     * new listener is told the current status and attached to the existing task, and the
     * downloadPrimary argument is ignored.
     */
    public boolean addDownloadTask(final DownloadDocInfo document, final boolean promoted, final boolean downloadPrimary, final DocDownloadListener listener, final UserContext userContext) {
        SMLog.d("SMDownload", "addDownloadTask name:%s versionID:%s", document.getName(), document.getVersionId());
        boolean bCreatedNewTask = false;
        String docVersionID = document.getVersionId();
        synchronized (taskOperationLock) {
            final DocDownloadTask existingTask = idTaskMap.get(docVersionID);
            if (existingTask == null) {
                // Stored on the document, where startAsyncDownloadTask reads it to decide whether
                // the primary file is needed.
                document.setDownloadPrimary(downloadPrimary);
                final DocDownloadTask task = new DocDownloadTask(document, false, listener, userContext);

                idTaskMap.put(docVersionID, task);
                waitingTasks.addLast(task);
                bCreatedNewTask = true;

                // Set while the lock is held, so getDownloadStatus returns WAITING as soon as the
                // task is in the map.
                task.setRealTimeDownloadingStatus(DocDownloadingStatus.WAITING);
                asyncHandlingTaskChanged(new Runnable() {
                    @Override
                    public void run() {
                        task.onDocDownloadStatusChanged(document, DocDownloadingStatus.WAITING);
                    }
                });
            } else {
                asyncHandlingTaskChanged(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the status when the handler runs, which can be later than this
                        // call.
                        listener.onDocDownloadStatusChanged(
                                document, existingTask.getStatus());
                    }
                });
                existingTask.addListener(listener);
            }
        }

        // A promoted request starts the task directly through promoteDocDownloading, whether new
        // or existing; if it is already promoted nothing happens. An existing task that is not
        // promoted gets no trigger.
        if (promoted) {
            promoteDocDownloading(docVersionID);
        } else if (bCreatedNewTask) {
            triggerNextDocDownloadIfExist();
        }
        return bCreatedNewTask;
    }

    /**
     * Drops every task and pending callback without notifying listeners, then asks
     * FileDownloadingQueue to cancel all its downloads.
     */
    public void clearAllTasks() {
        waitingTasks.clear();
        tasksBlockedByNetwork.clear();
        runningTasks.clear();
        idTaskMap.clear();
        taskChangedHandlers.clear();
        FileDownloadingQueue.instance().cancelAllTasks();
    }

    /**
     * A running task only has its current file download cancelled; it stays in runningTasks and
     * idTaskMap until its worker sees CANCELLED and finishes it. A waiting or blocked task is
     * removed at once and reported as CANCELLED here.
     */
    public void deleteDownloadTask(String versionId) {
        if (versionId == null) return;

        boolean bNeedCallback = false;

        DocDownloadTask taskToDelete;
        synchronized (taskOperationLock) {
            taskToDelete = idTaskMap.get(versionId);
            if (taskToDelete != null) {
                if (runningTasks.contains(taskToDelete)) {
                    // The primary blob is tried first; a false result leads to cancelling the
                    // preview blob instead.
                    if (!FileDownloadingQueue.instance().cancelTask(
                            taskToDelete.doc.getPrimaryBlobId())) // means
                        // primary
                        // file has
                        // not
                        // downloaded
                        FileDownloadingQueue.instance().cancelTask(
                                taskToDelete.doc.getPreviewBlobID()); // cancel
                    // preview
                    // task
                } else {
                    bNeedCallback = true;

                    if (!waitingTasks.remove(taskToDelete)) {
                        tasksBlockedByNetwork.remove(taskToDelete);
                    }

                    idTaskMap.remove(versionId);
                }
            }
        }

        // The status is set and callbacks are queued outside the lock, after the task has already
        // left every collection.
        if (taskToDelete != null && bNeedCallback) {
            taskToDelete.setRealTimeDownloadingStatus(DocDownloadingStatus.CANCELLED);
            final DocDownloadTask finalDownloadTask = taskToDelete;
            asyncHandlingTaskChanged(new Runnable() {
                @Override
                public void run() {
                    finalDownloadTask.onDocDownloadStatusChanged(
                            finalDownloadTask.doc, DocDownloadingStatus.CANCELLED);
                    finalDownloadTask.onDocDownloadTaskFinish(
                            finalDownloadTask.doc, DocDownloadingStatus.CANCELLED);
                }
            });
        }
    }

    // remove from running tasks and append to the waiting task's end
    public void demoteTask(String docVersionID) {
        if (docVersionID == null) return;

        synchronized (taskOperationLock) {
            DocDownloadTask taskToDemote = idTaskMap.get(docVersionID);
            if (taskToDemote != null) {
                // The promoted flag is cleared even for a task that is not running; such a task
                // keeps its place.
                taskToDemote.promoted.set(false);

                if (runningTasks.contains(taskToDemote)) {
                    runningTasks.remove(taskToDemote);
                    // add puts the task at the tail. The worker's startAsyncDownloadTask then sees
                    // CANCELLED from the cancelled download together with membership in
                    // waitingTasks, and takes the onDemoteTask path.
                    waitingTasks.add(taskToDemote);

                    if (!FileDownloadingQueue.instance().cancelTask(
                            taskToDemote.doc.getPrimaryBlobId())) // means
                        // primary
                        // file has
                        // not
                        // downloaded
                        FileDownloadingQueue.instance().cancelTask(
                                taskToDemote.doc.getPreviewBlobID());
                }

            }
        }

    }

    /**
     * Returns 0.0 for unknown ids and for finished tasks, since those have left idTaskMap.
     */
    public double getDownloadProgress(String docVersionID) {
        DocDownloadTask task = idTaskMap.get(docVersionID);
        return task != null ? task.getProgress() : 0.0;
    }

    /**
     * Null means no task exists for the id, including after it has finished or was deleted.
     */
    public DocDownloadingStatus getDownloadStatus(String docVersionID) {
        DocDownloadTask task = idTaskMap.get(docVersionID);
        return task != null ? task.getStatus() : null;
    }

    /**
     * True while any task is known, whether it is waiting, blocked or running.
     */
    public boolean isInDownloading() {
        return idTaskMap != null && !idTaskMap.isEmpty();
    }

    public void onNetworkChanges() {
        // Requires a full connection; the download steps themselves accept a connection that is
        // still connecting.
        if (!NetUtil.isNetworkConnected()) {
            return;
        }

        boolean shouldTriggerDownload = false;
        synchronized (taskOperationLock) {
            if (!tasksBlockedByNetwork.isEmpty()) {
                // The reverse walk with addFirst keeps the blocked order and puts those tasks
                // ahead of the waiting ones. Example: blocked [A,B] and waiting [C]; B is added
                // first, giving [B,C], then A, giving [A,B,C].
                Iterator<DocDownloadTask> it = tasksBlockedByNetwork
                        .descendingIterator();
                while (it.hasNext()) {
                    waitingTasks.addFirst(it.next());
                }
                tasksBlockedByNetwork.clear();
            }

            shouldTriggerDownload = !waitingTasks.isEmpty();
        }

        // A single trigger is enough, because each finished worker starts the next task.
        if (shouldTriggerDownload) {
            triggerNextDocDownloadIfExist();
        }

    }

    /**
     * Unloads the downloader's tasks first; clearAllTasks then also cancels whatever remains.
     */
    public void onUserLogout() {
        FileDownloadingQueue.instance().unloadAllTasks();
        clearAllTasks();
    }

    /**
     * Promotes without demoting other promoted running tasks.
     */
    public void promoteDocDownloading(String docVersionID) {
        promoteDocDownloading(docVersionID, false);
    }

    // if the document is still waiting, move it to the head of the waiting list, no running task will be demoted
    public void promoteDocDownloadingIfStillWaiting(String docVersionID) {
        // Does not set the promoted flag and does not start anything, so the task waits for the
        // next trigger. A blocked task is also moved to the head even if there is still no
        // network.
        synchronized (taskOperationLock) {
            DocDownloadTask toPromote = idTaskMap.get(docVersionID);
            if (toPromote == null) return;

            if (runningTasks.contains(toPromote)) return;

            if (waitingTasks.removeFirstOccurrence(toPromote)
                    || tasksBlockedByNetwork.removeFirstOccurrence(toPromote)) {
                waitingTasks.addFirst(toPromote);

                // Reached only when the task was actually moved to the head.
                DownloadOperation.promoteDownloadRecorder(docVersionID);
            } else {
                SMLog.e(TAG, "A task exist in idTaskMap but not exist in neither waitingTask, runningTask nor blocked task!");
            }
        }
    }

    /**
     * Marks the task promoted and starts it at once even if another task is running. A task that
     * is already promoted returns without doing anything. With demoteOthers, every other promoted
     * task in runningTasks is demoted.
     */
    public void promoteDocDownloading(String docVersionID, boolean demoteOthers) {
        DocDownloadTask promoteTask = null;
        boolean needTrigger = false;
        synchronized (taskOperationLock) {
            DocDownloadTask toPromote = idTaskMap.get(docVersionID);
            if (toPromote == null) return;

            if (toPromote.promoted.get()) return;

            promoteTask = toPromote;
            toPromote.promoted.set(true);

            // A waiting or blocked task is moved straight into runningTasks, past
            // MAX_PARALLEL_COUNT. A blocked task with still no network goes back to the blocked
            // list after its file step.
            if (!runningTasks.contains(toPromote)) {
                if (!waitingTasks.removeFirstOccurrence(toPromote)) {
                    tasksBlockedByNetwork.removeFirstOccurrence(toPromote);
                }

                runningTasks.add(toPromote);
                needTrigger = true;
            }

            if (demoteOthers) {
                // demoteTask takes the same lock again (Java locks allow this) and removes from
                // runningTasks, so this loop iterates over a copy.
                for (DocDownloadTask task : new LinkedHashSet<DocDownloadTask>(runningTasks)) {
                    if (task != toPromote && task.promoted.get())
                        demoteTask(task.doc.getVersionId());
                }
            }
        }

        // Runs outside the lock, after promoteTask has been set by the non-returning path.
        DownloadOperation.promoteDownloadRecorder(promoteTask.doc.getVersionId());
        notifyDownloadingListReorder();

        if (needTrigger) {
            // A task that was already running keeps its current file download; the flag only
            // raises the priority of its next file request, for example the preview after the
            // primary.
            startAsyncDownloadTask(promoteTask);
        }
    }
}
