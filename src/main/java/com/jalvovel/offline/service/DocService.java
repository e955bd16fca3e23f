/*
 * Android service that takes upload requests through onStartCommand, turns each source Uri into an
 * UploadingTask in the shared UploadingTasks store on an IO thread, and then drains that store
 * through uploadingCaller and uploadFiles. For each task, uploadFiles resolves a local path,
 * copying Google Drive content into local storage when needed. It then uploads through
 * DocUploadManager with an AutoOfflineMapper, which sends each uploaded non-WMV document to
 * automatic offline download. Outcomes reach the user as toasts, posted as messages to the
 * UIHandler, and reach other screens as success broadcasts. Separately, onCreate registers a
 * receiver that forwards service-availability changes to DocDownloadingQueue, and it loads
 * persisted offline tasks.
 */
package com.jalvovel.offline.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.util.UriUtils;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.UploadingTask;
import com.jalvovel.zenvovia.business.UploadingTasks;
import com.jalvovel.zenvovia.business.datamodel.UploadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.NotEmptyAutoAsyncCaller;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.exception.InvalidOperationException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.DocUploadManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

/**
 * Background service that uploads files to a folder and reacts to service availability changes.
 */
public class DocService extends Service {

    /**
     * Intent extra key holding the destination folder id for an ACTION_UPLOAD_FILE request.
     */
    public static final String ACTION_UPLOAD_FOLDER_ID = "com.jalvovel.zenvovia.service.action_upload_folder_id";
    /**
     * Intent extra key holding the ArrayList of Uri sources to upload.
     */
    public static final String ACTION_UPLOAD_FILE_URLS = "com.jalvovel.zenvovia.service.action_upload_file_urls";
    public static final String ACTION_UPLOAD_FILE = "com.jalvovel.zenvovia.service.actionUploadFile";
    public static final String ACTION_START_DOC_SERVICE = "com.jalvovel.offline.service.DocService";

    private Object uploadingThreadLock = new Object();

    /**
     * Filled lazily by getUserContext; read it only through that method.
     */
    private UserContext mUserContext;

    /**
     * Broadcast message when upload success
     */
    public static final String UPLOAD_SUCCESS_REFRESH_VIEW = "com.jalvovel.zenvovia.broadcast.upload_success_refresh";

    /**
     * Broadcast message when personal content changes
     */
    public static final String PERSONAL_LIST_REFRESH = "com.jalvovel.zenvovia.broadcast.personal_list_refresh";

    /**
     * Message codes for handler: SUCCESS, DOWNLOAD_FINISH and ERROR carry their toast text in
     * msg.obj, while the two START codes use fixed strings.
     */
    private static final int UPLOAD_START = 5;
    private static final int UPLOAD_SUCCESS = 6;
    private static final int UPLOAD_DOWNLOAD_START = 7;
    private static final int UPLOAD_DOWNLOAD_FINISH = 8;
    private static final int UPLOAD_ERROR = 9;
    private UIHandler.Callback callback = new UIHandler.Callback() {

        @Override
        public void onHandlerMessage(Object owner, UIHandler handler, Message msg) {
            switch (msg.what) {
                case UPLOAD_START:
                    UIViewUtils.showToast(getApplicationContext(), getString(R.string.upload_in_background));
                    break;
                case UPLOAD_SUCCESS:
                case UPLOAD_DOWNLOAD_FINISH:
                case UPLOAD_ERROR:
                    String result = (String) msg.obj;
                    UIViewUtils.showToast(getApplicationContext(), result);
                    break;
                case UPLOAD_DOWNLOAD_START:
                    UIViewUtils.showToast(getApplicationContext(), getString(R.string.download_in_background));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The handler gets only weak references to this service and to the callback; the callback
     * field above keeps the callback itself reachable.
     */
    private UIHandler handler = new UIHandler(new WeakReference<>(this), new WeakReference<>(callback));

    /**
     * Keeps uploading on an IO thread while waiting tasks remain.
     */
    private NotEmptyAutoAsyncCaller uploadingCaller = new NotEmptyAutoAsyncCaller() {

        @Override
        protected boolean isEmpty() {
            // Empty means no task is waiting; tasks that are running or removed do not count.
            UploadingTasks tasks = UploadingTasks.sharedInstance(getApplicationContext());
            return tasks.getWaitingTaskCount() == 0;
        }

        @Override
        protected void consumeNextTask() {
            uploadFiles();
        }

        @Override
        protected void asyncStartHandler(Runnable op) {
            // Runs on the IO-bound pool because uploadFiles blocks on file copies and network
            // uploads.
            AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, op);
        }
    };

    private DocNode autoMakeOfflineIfNeeded(String folderId, DocNode file) throws Exception {
        // WMV documents are never auto-downloaded; the same node is returned either way.
        if (file.getDocumentType() != DocumentType.WMV) {
            autoMakeOffline(file, folderId);
        }
        return file;
    }

    private void autoMakeOffline(DocNode docNode, String folderId) throws ContextException {
        DocOfflineManager.instance().autoMakeOffline(docNode, folderId, new DocDownloadingQueue.AutoMakeOfflineListener() {
            @Override
            public void onFileDownloadStatusChanged(DownloadDocInfo docInfo, FileType type, Status status) {
                // The toast names the document through a format placeholder in the chosen string
                // resource.
                RunInUIThread.safeShowToast(getApplicationContext(), String.format(getString(toastStringID(type, status)), docNode.getName()), 0);
            }

            // Maps a file type and status to a toast string, for example VIDEO with FAILED gives
            // download_transcoded_version_failed. Any other pairing of type and status reaches the
            // IllegalArgumentException, including a PDF status outside the three listed, which
            // hits the break.
            private int toastStringID(FileType fileType, Status status) {
                switch (fileType) {
                    case PDF:
                        switch (status) {
                            case START:
                                return R.string.download_pdf_version_start;
                            case SUCCESS:
                                return R.string.download_pdf_version_finish;
                            case FAILED:
                                return R.string.download_pdf_version_failed;
                        }
                        break;
                    case VIDEO:
                        switch (status) {
                            case START:
                                return R.string.download_transcoded_version_start;
                            case SUCCESS:
                                return R.string.download_transcoded_version_finish;
                            case FAILED:
                                return R.string.download_transcoded_version_failed;
                        }
                }
                throw new IllegalArgumentException("Unknown file type or status when auto make offline.");
            }

        }, getUserContext());
    }

    /**
     * Notifies the downloading queue when service availability changes
     */
    private BroadcastReceiver docOptReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            SMLog.e("DocOptReceiver", "Receiver on working");
            // Only the availability-changed action triggers work; ACTION_UPLOAD_FILE, also in the
            // filter, does nothing here.
            if (intent.getAction().equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                DocDownloadingQueue.instance().onNetworkChanges();
            }
        }
    };

    private void broadcastUploadSuccess(String id) {
        // The same intent goes out as a global broadcast and a local one, and its parentId extra
        // tells listeners which folder to refresh.
        Intent intent = new Intent();
        intent.putExtra("parentId", id);
        intent.setAction(UPLOAD_SUCCESS_REFRESH_VIEW);
        sendBroadcast(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        SMLog.e("DocService....", "bind");
        return null;
    }

    /**
     * Registers the broadcast receiver and, when a user is present and the service is available,
     * loads the persisted offline tasks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SMLog.e("DocService....", "create");
        IntentFilter optFilter = new IntentFilter();
        optFilter.addAction(ACTION_UPLOAD_FILE);
        optFilter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        registerReceiver(docOptReceiver, optFilter);
        // Persisted offline tasks are loaded only when a user context exists and the service is
        // reachable at creation time.
        if (getUserContext() != null && SeismicServiceMonitor.isServiceAvailable()) {
            DocOfflineManager.instance().loadPersistedTasks(getUserContext());
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registerReceiver made in onCreate; the two calls must stay paired.
        unregisterReceiver(docOptReceiver);
        SMLog.e("DocService....", "destroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because of START_STICKY, the system may restart the service with a null intent, which
        // falls through to the return.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_UPLOAD_FILE:
                    UploadingTasks tasks = UploadingTasks.sharedInstance(getApplicationContext());
                    ArrayList<Uri> fileUrls = intent.getParcelableArrayListExtra(ACTION_UPLOAD_FILE_URLS);
                    // An empty list produces no toast and no tasks.
                    if (fileUrls.size() == 0) {
                        break;
                    }
                    // The "upload in background" toast appears before any task is built, since
                    // building runs asynchronously below.
                    handler.sendEmptyMessage(UPLOAD_START);
                    final String folderID = intent.getStringExtra(ACTION_UPLOAD_FOLDER_ID);
                    // Resolving paths and building tasks happens on an RxJava IO thread rather
                    // than the main thread that calls onStartCommand.
                    Schedulers.io().scheduleDirect(() -> enqueueUploadTasks(fileUrls, folderID, tasks));
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Derives each task's name and type from the resolved path. For example,
     * "/sdcard/Docs/report.pdf" gives name "report.pdf" and type "pdf". A path with no "/" keeps
     * the whole Uri string as the name and an empty type. getUploadFilePath later refreshes both
     * values.
     */
    private void enqueueUploadTasks(ArrayList<Uri> fileUrls, String folderID, UploadingTasks tasks) {
        for (Uri fileUrl : fileUrls) {
            UploadingTask task;
            String uri = fileUrl.toString();
            String path = UriUtils.getPath(getApplicationContext(), fileUrl);
            if (path == null) {
                path = fileUrl.toString();
            }
            String displayName = uri;
            String fileType = "";
            int index = path.lastIndexOf("/");
            if (index != -1) {
                displayName = path.substring(index + 1);
                int idx = displayName.lastIndexOf(".");
                if (idx != -1) {
                    fileType = displayName.substring(idx + 1);
                }
            }
            task = new UploadingTask.Builder(getApplicationContext())
                    .name(displayName)
                    .fileType(fileType)
                    .createTime(System.currentTimeMillis())
                    .parentID(folderID)
                    .srcUri(fileUrl)
                    .build();
            tasks.addTask(task);
        }
        // Draining starts only after every Uri is queued, so one IO task picks all of them up.
        uploadingCaller.runIfNotEmpty();
    }

    /**
     * Uploads waiting tasks one after another on the caller's thread until none remain. A task
     * that fails, or whose upload returns false, is removed from the store, and the loop moves on
     * to the next one.
     */
    private void uploadFiles() {
        UploadingTasks tasks = UploadingTasks.sharedInstance(getApplicationContext());
        UploadingTask task = tasks.getNextWaitingTask();
        while (task != null) {
            try {
                String filePath = getUploadFilePath(task);
                if (filePath == null) {
                    // A null path becomes an IOException so that the catch below logs it and
                    // removes the task.
                    throw new IOException();
                }
                task.setProgress(UploadingTask.PROGRESS_START);
                boolean reuslt = uploadFile(task, filePath);
                if (reuslt) {
                    // The upload is recorded in the database under the current user id before
                    // listeners are told to refresh.
                    UploadOperation.insertUploadRecord(UserInfoPrefs.instance().getUserId(),
                            UploadingTasks.createDbRecordByTask(task));
                    broadcastUploadSuccess(task.getParentID());
                    task.setProgress(UploadingTask.PROGRESS_COMPLETED);
                    // Deletes only the local copy written by downLoadGoogleDrive after a
                    // successful upload; a source with a real storage path is kept.
                    if (UriUtils.getPath(getApplicationContext(), task.getSrcUri()) == null) {
                        FileSystemHelper.deleteFile(filePath);
                    }
                } else {
                    // An upload that reports false is dropped from the store, not requeued.
                    tasks.removeTask(task.getID());
                }
            } catch (Exception e) {
                SMLog.d("upload-error", Log.getStackTraceString(e));
                tasks.removeTask(task.getID());
            }
            task = tasks.getNextWaitingTask();
        }
    }

    private boolean uploadFile(UploadingTask task, String filePath) {
        return newUploadFile(task, filePath);
    }

    private void sendMessage(String result, int what) {
        // The text travels in msg.obj, which is where the callback reads it for SUCCESS,
        // DOWNLOAD_FINISH and ERROR.
        Message message = new Message();
        message.obj = result;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Blocks the calling IO thread until the upload stream ends, delivering its events on the main
     * thread. The AtomicBoolean carries the emitted result out of the lambda, so the method
     * returns false when the stream errors or emits nothing.
     */
    private boolean newUploadFile(UploadingTask task, String filePath) {
        AtomicBoolean uploadSucceeded = new AtomicBoolean(false);
        DocUploadManager.call().upload(task, filePath, new AutoOfflineMapper(this, filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .blockingSubscribe(
                        (result) -> reportUploadResult(uploadSucceeded, filePath, result),
                        (e) -> reportUploadError(e)
                );
        return uploadSucceeded.get();
    }

    /**
     * Stores the upload result and shows a success or failure message.
     */
    private void reportUploadResult(AtomicBoolean uploadSucceeded, String filePath, Boolean result) throws Exception {
        // If the stream emits more than once, the last value is the one returned.
        uploadSucceeded.set(result);
        if (result) {
            sendMessage(String.format(getString(R.string.upload_success), new File(filePath).getName()), UPLOAD_SUCCESS);
        } else {
            sendMessage(getString(R.string.upload_fail), UPLOAD_ERROR);
        }
    }

    /**
     * Checks run in order and the first match wins. For example, an SSLException while the service
     * is unreachable still shows upload_in_background_failed, not the connection-lost text. Any
     * unmatched error shows its own message.
     */
    private void reportUploadError(Throwable e) throws Exception {
        e.printStackTrace();
        String errorString;
        if (e instanceof SSLException) {
            errorString = getString(R.string.upload_in_background_failed);
        } else if (e instanceof InvalidOperationException) {
            errorString = getString(R.string.upload_permission);
        } else if (e instanceof IllegalStateException) {
            errorString = getString(R.string.upload_fail);
        } else if (!SeismicServiceMonitor.isServiceAvailable()) {
            errorString = getString(R.string.error_connection_lost_txt);
        } else {
            errorString = e.getMessage();
        }
        sendMessage(errorString, UPLOAD_ERROR);
    }

    /**
     * When the Uri resolves to a storage path, the path is returned and the task's name and type
     * are reset from its last segment. Otherwise, a Google Drive Uri is copied to a local file,
     * and any other Uri shows a toast and returns null.
     */
    private String getUploadFilePath(UploadingTask task) {
        String path = UriUtils.getPath(getApplicationContext(), task.getSrcUri());
        if (path == null) {
            if (UriUtils.isGoogleDrive(task.getSrcUri())) {
                return downLoadGoogleDrive(task);
            } else {
                RunInUIThread.safeShowToast(this, R.string.error_received_send_data_not_support, 0);
                return null;
            }
        } else {
            int idx = path.lastIndexOf("/");
            if (idx != -1) {
                String filePath = path.substring(idx + 1);
                task.setName(filePath);
                int index = filePath.lastIndexOf(".");
                if (index != -1) {
                    task.setFileType(filePath.substring(index + 1));
                }
            }
            return path;
        }
    }

    /**
     * Copies a Google Drive document into LocalFileStore under its display name and returns that
     * local path. It returns null when the metadata query, the name or the input stream is
     * missing, or when the copy fails with an IOException.
     */
    private String downLoadGoogleDrive(UploadingTask task) {
        Uri uri = task.getSrcUri();
        ContentResolver cr = this.getContentResolver();
        String[] projections = {MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE};
        Cursor metaData = cr.query(uri, projections, null, null, null);
        if (metaData == null) {
            return null;
        }
        int nameIndex = metaData.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        int sizeIndex = metaData.getColumnIndex(MediaStore.MediaColumns.SIZE);
        // Only the first row of the metadata cursor is read.
        metaData.moveToFirst();
        // fileNameOf reduces the display name to its last path component before it is used as a
        // local file name.
        String name = fileNameOf(metaData.getString(nameIndex));
        metaData.getString(sizeIndex);
        metaData.close();
        if (name == null) {
            return null;
        }
        // The name and type are set on the task before the copy, so they stay set even if the copy
        // later fails.
        String filePath = LocalFileStore.sharedInstance().getDecryptedFilePath(name);
        task.setName(name);
        int idx = name.lastIndexOf(".");
        if (idx != -1) {
            task.setFileType(name.substring(idx + 1));
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = cr.openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            File targetFile = new File(filePath);
            // An existing file with the same name is deleted first, so the copy replaces it rather
            // than appending.
            if (targetFile.exists()) {
                FileSystemHelper.deleteFile(targetFile);
            }
            targetFile.createNewFile();
            outputStream = new FileOutputStream(targetFile);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * Keeps only the last path component of a display name. For example, "a/b/report.pdf" gives
     * "report.pdf", while "", "." and ".." give null, as does a null name.
     */
    private static String fileNameOf(String displayName) {
        if (displayName == null) {
            return null;
        }
        String fileName = new File(displayName).getName();
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            return null;
        }
        return fileName;
    }

    private UserContext getUserContext() {
        // A null from the app is not cached, so the next call asks again.
        if (mUserContext == null) {
            mUserContext = SeismicApp.instance().getUserContext();
        }
        return mUserContext;
    }

    /**
     * Triggers the automatic offline download for an uploaded document and passes the document on.
     */
    public DocNode autoMakeOfflineAndReturn(String folderId, DocNode file) {
        try {
            // The WMV check and the offline download request happen inside the try so that any
            // failure reaches the rethrow.
            autoMakeOfflineIfNeeded(folderId, file);
            return file;
        } catch (Throwable thrown) {
            // The original throwable propagates unchanged even though apply in AutoOfflineMapper
            // declares no checked exceptions. The throw keyword is there only to satisfy the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and lets a checked exception leave
        // without a throws clause.
        throw (T) thrown;
    }
}
