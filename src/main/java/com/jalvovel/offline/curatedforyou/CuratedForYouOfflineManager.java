/*
 * Fetches the offline package for a curated landing page and stores it in a folder named after the
 * page id. A request first checks whether that folder exists. It then joins any download already
 * running for the same id, or registers a new task and starts the fetch on an IO thread. The fetch
 * reads the bundle version, blocks for the package info, fetches the shared page resource, and
 * then queues the package download. When the download ends, the task copies the file to a ".tmp"
 * path, renames that path to the final folder, deletes the downloaded file, and reports to every
 * waiting callback. packageTaskMap's monitor guards both the map and each task's callback list.
 */
package com.jalvovel.offline.curatedforyou;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.download.FileDownloadingQueue;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;
import com.jalvovel.zenvovia.gateway.download.SMDownloadManager;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ArticleApi;
import com.jalvovel.zenvovia.repository.article.EntityArticlePackageInfo;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.offline.page.PageOfflineManger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CuratedForYouOfflineManager {

    private static final String TAG = "CuratedForYouOfflineManager";
    /**
     * Created eagerly, so instance() always returns this same object.
     */
    private static CuratedForYouOfflineManager instance = new CuratedForYouOfflineManager();
    /**
     * Overwritten by every offlineCuratedForYouPage call, so the fetch and the cleanup use the
     * credential of the most recent request.
     */
    private UserCredential userCredential;
    /**
     * Holds at most one in-flight task per landing page id. An entry stays until the task reports
     * success or error.
     */
    final HashMap<String,FetchPackageTask> packageTaskMap = new HashMap<>();


    public interface FetchPackageCallback{
        void onProgress(long bytesDone, long totalBytes);
        void onSuccess(String folderPath);
        void onError(Throwable e);
    }

    /**
     * In-flight state for one landing page. Callbacks gather here while the download runs, and the
     * error recorded in onTaskFinished decides whether checkComplete reports success or failure.
     */
    class FetchPackageTask{
        private final HashMap<String, IDownloadingTask> packageMap = new HashMap<>();
        private String landingPageId;
        private final List<FetchPackageCallback> callbacks = new ArrayList<>();
        private Throwable error;
        private EntityArticlePackageInfo packageInfo;

        private FetchPackageTask(){}

        /**
         * Reports success when no error was recorded; otherwise hands the error to onError, which
         * notifies callbacks and removes the map entry.
         */
        private void checkComplete(){
            if(error==null){
                // This is null when the final folder does not exist, so onSuccess can receive
                // null.
                String folderPath = getResourceFiles(packageInfo.getArticleId());

                // Clearing and removing under the same lock that offlineCuratedForYouPage takes
                // means a later request either joins before this point or starts a fresh task
                // after it.
                synchronized (packageTaskMap){
                    for(int i=0;i<callbacks.size();++i){
                        callbacks.get(i).onSuccess(folderPath);
                    }
                    callbacks.clear();
                    packageTaskMap.remove(packageInfo.getArticleId());
                }
            }else {
                onError(error);
            }
        }

        /**
         * Stores the package info first, because checkComplete reads its article id. For id "abc",
         * the file is copied to root+"abc.tmp" and then renamed to root+"abc". A failed download,
         * copy or rename each sets an IOException naming the article URL.
         */
        final synchronized void onTaskFinished(EntityArticlePackageInfo article, IDownloadingTask task) {
            this.packageInfo = article;
            if(task.getStatus().isSuccessFinished()){
                LocalFileStore localFileManager = LocalFileStore.sharedInstance();
                String tmpResourcePath = getTmpResourcePath(article.getArticleId());
                if(localFileManager.copyDownloadedFileToNoEncryptPath(task.getFileName(),tmpResourcePath)) {
                    if(!renameTmpResourceForSuccess(article.getArticleId())){
                        error = new IOException(String.format("renameTmpResourceForSuccess failed for [%s].",article.getUrl()));
                    }
                }else {
                    error = new IOException(String.format("copyDownloadedFileToNoEncryptPath failed for [%s].",article.getUrl()));
                }
            }else {
                error = new IOException(String.format("download failed for [%s].",article.getUrl()));
            }
            //Always try to cleanup the downloaded bundle
            FileSystemHelper.deleteFile(SMDownloadManager.getDownloadTmpPath(userCredential.getUserId(), task.getFileName()));
            // Records the finished downloading task under the landing page id.
            packageMap.put(landingPageId,task);
            checkComplete();
        }

        /**
         * Each registered callback is notified once. Clearing the list means a second failure
         * report for the same task reaches no one.
         */
        public void onError(Throwable throwable) {

            synchronized (packageTaskMap) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onError(throwable);
                }
                callbacks.clear();
                // Keyed by landingPageId, since packageInfo is set only in onTaskFinished.
                packageTaskMap.remove(landingPageId);
            }
        }
    }

    private CuratedForYouOfflineManager(){}

    /**
     * The lookup is done under the lock, but onError is called after it is released. onError takes
     * the lock again itself. A null result means the entry was already removed, so nothing is
     * reported.
     */
    private void failTask(String landingPageId, Throwable e) {
        FetchPackageTask task;
        synchronized (packageTaskMap) {
            task = packageTaskMap.get(landingPageId);
        }
        if (task != null)
            task.onError(e);
    }

    /**
     * For example, version "1.2" and id "x" give "1.2-x", which is used as the queued download's
     * file name.
     */
    final String getCuratedOfflineFileName(String version,String categoryId) {
        return version + "-" + categoryId;
    }



    /**
     * Runs on an IO pool thread. blockingFirst holds that thread until the package info arrives,
     * and any exception thrown before the callbacks run is handled by the catch below.
     */
    private void fetchCuratedForYouResource(String landingPageId, UserContext userContext){
        try {
            String bundleVersion =  new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();
            ArticleApi api = new ArticleApi(userCredential);
            final  EntityArticlePackageInfo entityArticlePackageInfo =
                    api.getArticleResource(bundleVersion,landingPageId).blockingFirst();
            PageOfflineManger.get(ResourceType.CuratedForYou,userCredential).fetchResource(ResourceType.CuratedForYou, bundleVersion,
                    new PageOfflineManger.FetchResourceCallback() {

                @Override
                public void onProgress(long cur, long total) { }

                @Override
                public void onSuccess(String filePath) {

                    synchronized (packageTaskMap){

                        // Read under the lock so the task that receives the download result is the
                        // one registered for this id.
                        final FetchPackageTask packageTask = packageTaskMap.get(landingPageId);

                        // The package URL serves as both the first and the third argument. The
                        // download is queued with Immediately priority using the requesting user's
                        // credential.
                        FileDownloadingQueue.instance().addTask(
                                entityArticlePackageInfo.getUrl(),
                                getCuratedOfflineFileName(bundleVersion,landingPageId),
                                entityArticlePackageInfo.getUrl(),
                                userContext.getCredential(),
                                true,
                                FileDownloadingQueue.Priority.Immediately,
                                downloadingTask -> {
                                    // The listener may fire for several status changes. Only a
                                    // finished status, whether successful or not, reaches
                                    // onTaskFinished, which tells the two apart.
                                    if(downloadingTask.getStatus().isFinished())
                                        packageTask.onTaskFinished(entityArticlePackageInfo,downloadingTask);
                                });
                    }
                }

                @Override
                public void onError(Throwable e) {

                    // Errors here log, toast, notify waiting callbacks and remove the map entry.
                    SMLog.e("SMDownload", e,"Curated for you offline error[%s] %s", e.getMessage(),landingPageId);
                    UIViewUtils.showToast(AppContext.instance(), String.format("Curated for you offline [%s] failed: %s", landingPageId, e.getMessage()));
                    failTask(landingPageId, e);
                }
            });
        } catch (Exception e) {
            // Failures that happen before or while requesting the resource take the same log,
            // toast and notify path as the asynchronous error callback.
            SMLog.e("SMDownload", e,"Curated for you offline error[%s] %s", e.getMessage(),landingPageId);
            UIViewUtils.showToast(AppContext.instance(), String.format("Curated for you offline [%s] failed: %s", landingPageId, e.getMessage()));
            failTask(landingPageId, e);
        }
    }

    /**
     * Returns null when the final folder is missing, and its path otherwise.
     */
    private String getResourceFiles(String landingPageId) {

        if(!isResourceReady(landingPageId))
            return null;

        return new File(getPackageResourcePath(landingPageId)).getPath();
    }

    public static CuratedForYouOfflineManager instance(){
        return  instance;
    }

    /**
     * Readiness means only that the final folder path exists. A leftover ".tmp" path does not
     * count.
     */
    private boolean isResourceReady(String landingPageId) {
        return FileSystemHelper.isPathExist(getPackageResourcePath(landingPageId));
    }

    /**
     * File.renameTo reports failure through its return value instead of throwing, and
     * onTaskFinished turns a false result into an IOException.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean renameTmpResourceForSuccess(String landingPageId) {
        final String tmpResourcePath = getTmpResourcePath(landingPageId);

        // Paths are built by plain concatenation, so any separator must come from the root that
        // getCuratedForYouRoot returns.
        final String resourcesPath = getWebResourceRootForCurated()  + landingPageId ;

        File file = new File(tmpResourcePath);
        return file.renameTo(new File(resourcesPath));
    }

    private String getTmpResourcePath(String landingPageId) {
        return getWebResourceRootForCurated() + landingPageId + ".tmp";
    }

    public String getPackageResourcePath(String landingPageId) {
        return getWebResourceRootForCurated()  + landingPageId  ;
    }

    /**
     * A protected hook, so a subclass can redirect every tmp, final and readiness path to another
     * root.
     */
    protected String getWebResourceRootForCurated() {
        return LocalFileStore.getCuratedForYouRoot();
    }


    /**
     * The callback may be null, in which case the download still runs but nothing is notified. If
     * the folder is already present, onSuccess is called synchronously on the caller's thread.
     */
    public void offlineCuratedForYouPage(UserContext userContext,
                                                String popularTopicId,
                                                FetchPackageCallback callback){

        userCredential = userContext.getCredential();

        synchronized (packageTaskMap){

            if(isResourceReady(popularTopicId)){

                if(callback!=null)
                    callback.onSuccess(getResourceFiles(popularTopicId));

                return;
            }

            // A duplicate request for an id already downloading only adds its callback and does
            // not start a second fetch.
            FetchPackageTask task = packageTaskMap.get(popularTopicId);
            if(task != null){
                if(callback!=null)
                    task.callbacks.add(callback);

                return;
            }

            task = new FetchPackageTask();
            task.landingPageId = popularTopicId;
            if(callback!=null)
                task.callbacks.add(callback);

            // The task is registered before the fetch is scheduled, so concurrent requests join it
            // instead of creating their own.
            packageTaskMap.put(popularTopicId,task);
        }

        // Scheduled outside the lock, so the blocking network work never holds packageTaskMap.
        AsyncTool.sharedInstance().addTask(
                AsyncTool.ETaskType.IO_BOUND,
                () -> CuratedForYouOfflineManager.this.fetchCuratedForYouResource(popularTopicId,userContext));
    }
}
