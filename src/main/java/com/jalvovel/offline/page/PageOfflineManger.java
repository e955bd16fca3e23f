/*
 * Downloads and caches versioned offline web resources for one resource type and user credential,
 * with one manager per credential key and type name. fetchResource answers at once when the
 * version folder already holds files. Otherwise it records a FetchResourceTask in taskMap, so
 * later callers for the same version join its callbacks, asks ArticleApi for the file list on the
 * io scheduler, and queues each file on FileDownloadingQueue. Each finished download is copied
 * into a version-named ".tmp" staging folder and renamed. Once every file has reported, the
 * staging folder becomes the final version folder, and all waiting callbacks get its path or an
 * error.
 */
package com.jalvovel.offline.page;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.download.FileDownloadingQueue;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;
import com.jalvovel.zenvovia.gateway.download.SMDownloadManager;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ArticleApi;
import com.jalvovel.zenvovia.repository.article.EntityResourceFile;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageOfflineManger {
    /**
     * Keyed by credential unique key, "_" and type name; it is only read and written inside the
     * static synchronized get.
     */
    private static final HashMap<String, PageOfflineManger> managerMap = new HashMap<>();
    /**
     * Maps a version to its in-flight fetch; an entry exists only while that fetch runs, and this
     * map is also the lock guarding callback lists.
     */
    private final HashMap<String, FetchResourceTask> taskMap = new HashMap<>();
    private UserCredential credential;
    private ResourceType resourceType;

    private PageOfflineManger(ResourceType resourceType, UserCredential credential) {
        this.credential = credential;
        this.resourceType = resourceType;
    }

    /**
     * Names each download "<version>-<fileName>" so the same file name in different versions
     * cannot collide; the callback ignores intermediate status changes and passes only finished
     * tasks, successful or failed, to the owning fetch.
     */
    private void downloadResourceFiles(final FetchResourceTask fetchTask) {
        for (int i = 0; i < fetchTask.files.size(); i++) {
            final EntityResourceFile file = fetchTask.files.get(i);
            FileDownloadingQueue.instance().addTask(file.getUrl(), getDownloadFileName(fetchTask.frontEndEntryJsFileVersion, file.getFileName()), file.getUrl(),
                credential, true, FileDownloadingQueue.Priority.Immediately, new FileDownloadingQueue.BasicCallback() {
                    @Override
                    public void onTaskChanged(IDownloadingTask task) {
                        if (task.getStatus().isFinished()) {
                            fetchTask.onTaskFinished(file, task);
                        }
                    }
                });
        }
    }

    /**
     * Returns the cached manager for this credential and type, creating it on first use; e.g. key
     * "u1" with type name "article" maps to "u1_article". Static synchronization keeps two threads
     * from creating two managers for one key.
     */
    public static synchronized PageOfflineManger get(ResourceType resourceType, UserCredential credential) {
        String key = credential.getUniqueKey() + "_" + resourceType.getName();
        if (managerMap.containsKey(key)) {
            return managerMap.get(key);
        }
        PageOfflineManger offlineManager = new PageOfflineManger(resourceType, credential);
        managerMap.put(key, offlineManager);
        return offlineManager;
    }

    private String getDownloadFileName(String frontEndEntryJsFileVersion, String fileName) {
        return frontEndEntryJsFileVersion + "-" + fileName;
    }

    /**
     * Returns the version folder path, or null when that folder is missing or empty.
     */
    private String getResourceFiles(String frontEndEntryJsFileVersion) {
        if (!isResourceReady(frontEndEntryJsFileVersion)) {
            return null;
        }
        return new File(getResourceFolderPath(frontEndEntryJsFileVersion)).getPath();
    }

    /**
     * Staging path for one file is <root>common/<version>.tmp/<fileName>.tmp; the staging folder
     * is created if absent, so calling this has a side effect.
     */
    private String getTmpResourcePath(String frontEndEntryJsFileVersion, String fileName) {
        String folderPath = getWebResourceRoot(resourceType) + "common" + File.separator + frontEndEntryJsFileVersion + ".tmp";
        FileSystemHelper.ensureFolderExist(folderPath);
        return folderPath + File.separator + fileName + ".tmp";
    }

    /**
     * A version is ready when its folder exists and lists at least one entry; a null listing (not
     * a directory, or an I/O error) counts as not ready.
     */
    private boolean isResourceReady(String frontEndEntryJsFileVersion) {
        String folderPath = getResourceFolderPath(frontEndEntryJsFileVersion);
        if (!FileSystemHelper.isPathExist(folderPath)) {
            return false;
        }
        String files[] = new File(folderPath).list();

        return files != null && files.length > 0;
    }

    /**
     * Promotes the whole staging folder to the final version folder; renameTo reports failure by
     * returning false rather than throwing.
     */
    private boolean renameTmpResourceFolderForSuccess(String frontEndEntryJsFileVersion) {
        String tmpFolderPath = getWebResourceRoot(resourceType) + "common" + File.separator + frontEndEntryJsFileVersion + ".tmp";
        String folderPath = getWebResourceRoot(resourceType) + "common" + File.separator + frontEndEntryJsFileVersion;
        File tmpFolder = new File(tmpFolderPath);
        return tmpFolder.renameTo(new File(folderPath));
    }

    /**
     * Drops the ".tmp" suffix from one staged file inside the staging folder, e.g.
     * "<version>.tmp/app.js.tmp" becomes "<version>.tmp/app.js".
     */
    private boolean renameTmpResourceForSuccess(String frontEndEntryJsFileVersion, String fileName) {
        String tmpResourcePath = getTmpResourcePath(frontEndEntryJsFileVersion, fileName);
        String folderPath = getWebResourceRoot(resourceType) + "common" + File.separator + frontEndEntryJsFileVersion + ".tmp";
        String resourcePath = folderPath + File.separator + fileName;
        return new File(tmpResourcePath).renameTo(new File(resourcePath));
    }

    /**
     * Does nothing unless the version stored in shared preferences is ready, so its usable copy
     * stays. Then deletes each entry under common whose path does not contain that version string;
     * matching is by substring, so its "<version>.tmp" staging folder survives too.
     */
    public void cleanUnusedVersions() {
        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        String frontEndEntryJsFileVersion = sharedPreferences.getFullBundleEntryJsFileVersion();
        if (!isResourceReady(frontEndEntryJsFileVersion)) {
            return;
        }
        File commonFolder = new File(getWebResourceRoot(resourceType) + "common");
        if (commonFolder.exists()) {
            File[] fileList = commonFolder.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    if (!fileList[i].getPath().contains(frontEndEntryJsFileVersion)) {
                        FileSystemHelper.deleteAllFilesInFolder(fileList[i].getPath(), true);
                    }
                }
            }
        }
    }

    /**
     * The resourceType parameter, not the field, is sent to the API; folder paths still use the
     * field.
     */
    public synchronized void fetchResource(ResourceType resourceType, final String frontEndEntryJsFileVersion,
                                           FetchResourceCallback callback) {

        // Checking readiness and registering the task under one lock means concurrent calls for
        // one version start one download; later callers only add their callback.
        synchronized (taskMap) {
            if (isResourceReady(frontEndEntryJsFileVersion)) {
                // A ready version answers synchronously on the caller's thread.
                if (callback != null) {
                    callback.onSuccess(getResourceFiles(frontEndEntryJsFileVersion));
                }
                return;
            }

            FetchResourceTask task = taskMap.get(frontEndEntryJsFileVersion);
            if (task != null) {
                if (callback != null) {
                    task.callbacks.add(callback);
                }
                return;
            }
            task = new FetchResourceTask();
            task.frontEndEntryJsFileVersion = frontEndEntryJsFileVersion;
            if (callback != null) {
                task.callbacks.add(callback);
            }
            // Registered before the request so the result handlers can find the task by version.
            taskMap.put(frontEndEntryJsFileVersion, task);
        }


        // The API request runs outside the lock on the io scheduler; onSubscribe and onComplete do
        // nothing.
        new ArticleApi(credential).getOfflineResource(resourceType, frontEndEntryJsFileVersion)
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<List<EntityResourceFile>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<EntityResourceFile> files) {
                    synchronized (taskMap) {
                        // Looked up by version rather than captured; it is still present because
                        // only completion or an error removes it.
                        FetchResourceTask fetchResourceTask = taskMap.get(frontEndEntryJsFileVersion);
                        // An empty list has nothing to download, so the callbacks are answered
                        // with an error.
                        fetchResourceTask.files = files;
                        if (files.isEmpty()) {
                            fetchResourceTask.onError(new IOException("empty resource file list."));
                        } else {
                            // Queued while holding the outer lock; download callbacks arrive later
                            // and lock only the task until completion.
                            downloadResourceFiles(fetchResourceTask);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    synchronized (taskMap) {
                        FetchResourceTask fetchResourceTask = taskMap.get(frontEndEntryJsFileVersion);
                        // A failed request reaches every waiting callback and unregisters the
                        // version, so a later fetch starts from scratch.
                        fetchResourceTask.onError(e);
                    }
                }

                @Override
                public void onComplete() {

                }
            });

    }

    /**
     * Prefers the stored version when ready; otherwise returns the first entry under common not
     * ending in ".tmp", in listFiles order, without checking its contents, or null when there is
     * none.
     */
    public String getAvailableResourceFolder() {
        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        String frontEndEntryJsFileVersion = sharedPreferences.getFullBundleEntryJsFileVersion();
        if (isResourceReady(frontEndEntryJsFileVersion)) {
            return getResourceFolderPath(frontEndEntryJsFileVersion);
        }

        File commonFolder = new File(getWebResourceRoot(resourceType) + "common");
        if (commonFolder.exists()) {
            File[] fileList = commonFolder.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    if (!fileList[i].getPath().endsWith(".tmp")) {
                        return fileList[i].getPath();
                    }
                }
            }
        }
        return null;
    }

    public String getResourceFolderPath(String frontEndEntryJsFileVersion) {
        return getWebResourceRoot(resourceType) + "common" + File.separator + frontEndEntryJsFileVersion;
    }

    protected String getWebResourceRoot(ResourceType resourceType) {
        return LocalFileStore.getPageWebResourceRoot(resourceType);
    }

    /**
     * Starts a fetch with no callback, so the result only lands on disk; a ready version returns
     * without work.
     */
    public void preloadResource(String frontEndEntryJsFileVersion) {
        fetchResource(resourceType, frontEndEntryJsFileVersion, null);
    }


    public void onUserLogout() {
    }

    /**
     * Tracks one version's downloads; a file counts once it reaches any finished state, and
     * completion is decided by count, not by which files succeeded.
     */
    private class FetchResourceTask {

        /**
         * File name to finished download; its size is the number of files that have reported.
         * Distinct from the outer taskMap of the same name.
         */
        private final HashMap<String, IDownloadingTask> taskMap = new HashMap<>();
        private final List<FetchResourceCallback> callbacks = new ArrayList<>();
        private String frontEndEntryJsFileVersion;
        public List<EntityResourceFile> files;
        /**
         * Last failure recorded for any file; any non-null value turns completion into an error
         * for every callback.
         */
        private Throwable error;


        /**
         * Runs after each finished file and acts only when the counts match, e.g. 3 reported of 3
         * listed.
         */
        private void checkComplete() {
            if (taskMap.size() == files.size()) {
                if (null == error) {
                    // The staging folder must become the final folder before success is reported;
                    // if the rename fails, callbacks receive that error instead.
                    if (renameTmpResourceFolderForSuccess(frontEndEntryJsFileVersion) == false) {
                        this.error = new IOException("renameTmpResourceFolderForSuccess failed.");
                        onError(error);
                        return;
                    }
                    String folderPath = getResourceFiles(frontEndEntryJsFileVersion);
                    // Callbacks run and the version is unregistered under the outer lock, so a
                    // concurrent fetchResource either joins before this point or finds the ready
                    // folder afterwards.
                    synchronized (PageOfflineManger.this.taskMap) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.get(i).onSuccess(folderPath);
                        }
                        callbacks.clear();
                        PageOfflineManger.this.taskMap.remove(frontEndEntryJsFileVersion);
                    }
                    try {
                        File keepFolder = new File(folderPath);
                        // Removes older finished versions other than the stored one, keeping
                        // staging folders; failures are only logged because the new version
                        // is already usable.
                        String storedVersion = new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();
                        File[] foldList = keepFolder.getParentFile().listFiles();
                        for (File other : foldList) {
                            if (!keepFolder.equals(other) && !other.getName().endsWith(".tmp")
                                && !other.getName().equals(storedVersion)) {
                                FileSystemHelper.deleteFile(other);
                            }
                        }
                    } catch (Throwable throwable) {
                        SMLog.e("ARTICLE_V3_OFFLINE", throwable, "delete other resource versions folder error");
                    }
                } else {
                    onError(error);
                }
            }
        }

        /**
         * Synchronized on the task so concurrent download callbacks update taskMap and error one
         * at a time before checkComplete compares counts.
         */
        private synchronized void onTaskFinished(EntityResourceFile file, IDownloadingTask task) {
            if (task.getStatus().isSuccessFinished()) {
                LocalFileStore localFileStore = LocalFileStore.sharedInstance();
                // Calling getTmpResourcePath also creates the staging folder.
                String tmpResourcePath = getTmpResourcePath(frontEndEntryJsFileVersion, file.getFileName());
                // on the first finished file, clear leftovers in the tmp folder
                if (taskMap.size() == 0) {
                    FileSystemHelper.deleteAllFilesInFolder(new File(tmpResourcePath).getParent(), false);
                }
                // Copy first, then rename, so a file appears under its real name only after its
                // copy succeeded.
                if (localFileStore.copyDownloadedFileToNoEncryptPath(task.getFileName(), tmpResourcePath)) {
                    if (!renameTmpResourceForSuccess(frontEndEntryJsFileVersion, file.getFileName())) {
                        error = new IOException(String.format("renameTmpResourceForSuccess failed for [%s].", file.getUrl()));
                    }
                } else {
                    this.error = new IOException(String.format("copyDownloadedFileToNoEncryptPath failed for [%s].", file.getUrl()));
                }
            } else {
                this.error = new IOException(String.format("download failed for [%s].", file.getUrl()));
            }
            // The download's tmp path for this user is deleted on every outcome.
            FileSystemHelper.deleteFile(SMDownloadManager.getDownloadTmpPath(credential.getUserId(), task.getFileName()));
            // Recorded after a failure too, so a failed file still counts toward completion and
            // the fetch ends with an error instead of waiting.
            taskMap.put(file.getFileName(), task);
            checkComplete();
        }

        /**
         * Notifies and clears all waiting callbacks and unregisters the version under the outer
         * lock; a second call finds the list empty and notifies nobody.
         */
        public void onError(Throwable error) {
            synchronized (PageOfflineManger.this.taskMap) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onError(error);
                }
                callbacks.clear();
                PageOfflineManger.this.taskMap.remove(frontEndEntryJsFileVersion);
            }
        }
    }

    /**
     * onSuccess receives the version folder path; nothing in this class calls onProgress.
     */
    public interface FetchResourceCallback {
        void onSuccess(String resourcePath);

        void onProgress(long current, long total);

        void onError(Throwable error);
    }
}
