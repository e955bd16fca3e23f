/*
 * Serves an article web view's JS and CSS requests from local files and keeps a downloaded copy of
 * the web bundle in the app cache directory. handleGetRequest first tries files bundled through
 * PageCacheFileProvider, then files downloaded into cacheWebPath, and returns null otherwise. A
 * missing downloaded file triggers preloadResourceAsync. That method fetches the resource list for
 * the current version in a background IO task and queues downloads of absent files. Once every
 * file is present, it records the version in shared preferences and deletes files not in the list.
 * That recorded version is what getWebBundleVersion reports and what gates serving downloaded
 * files.
 */
package com.jalvovel.docshow.article;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.download.FileDownloadingQueue;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;
import com.jalvovel.zenvovia.gateway.download.SMDownloadManager;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ArticleApi;
import com.jalvovel.zenvovia.repository.article.EntityResourceFile;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class ArticleOnlineCache implements IArticleOnlineCache {

    private static final String LOG_TAG = "ArticleOnlineCache";
    /**
     * Evaluated once when the class loads, and when it is true debugLog does nothing.
     */
    private static final boolean isProdApk = "prod".equals(AppContext.getSeismicChannel());

    private final UserCredential credential;
    /**
     * Read from preferences at construction, and both the resource list and the completion record
     * stay tied to it even if the preference changes later.
     */
    private final String frontEndEntryJsFileVersion;
    private final ArticleApi articleApi;
    private final boolean useWebPrePack;
    /**
     * Unique file names that may be served from the download folder: the current version's list
     * plus the last fully downloaded version's list. The list only grows.
     */
    private final ArrayList<String> cacheableFiles = new ArrayList<>();
    /**
     * Keeps preloadResourceAsync from starting a second background task while one is still
     * running.
     */
    private final AtomicBoolean isPreloading = new AtomicBoolean(false);
    private final PageCacheFileProvider cacheFileProvider = new PageCacheFileProvider();
    private final String cacheWebPath;
    /**
     * Resource list for frontEndEntryJsFileVersion, which stays null until updateFileList fetches
     * it and is kept after that.
     */
    private List<EntityResourceFile> files;

    public ArticleOnlineCache(final UserCredential credential) {
        // 是否要使用Web预打包资源
        this.useWebPrePack = FeatureFlagManager.get().isEnablePreWebPackage(false).blockingFirst();
        this.credential = credential;
        this.frontEndEntryJsFileVersion = new SaveSharedPreferences(AppContext.instance()).getFullBundleEntryJsFileVersion();
        this.articleApi = new ArticleApi(credential);
        this.cacheWebPath = AppContext.instance().getCacheDir().getPath() + "/seismic/web/static/frontend/";
    }

    /**
     * Wraps a stream in a 200 response with open CORS headers and a cache lifetime of 2592000
     * seconds (30 days). Paths ending in .js are typed as JavaScript and anything else as CSS.
     */
    private WebResourceResponse buildResponseWithLocalFile(final String path, final InputStream ins) {
        final boolean isJS = path.endsWith(".js");
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access-control-allow-origin", "*");
        headerMap.put("access-control-expose-headers", "Access-Control-Allow-Origin,Access-Control-Allow-Credentials");
        headerMap.put("cache-control", "public, max-age=2592000");
        headerMap.put("Content-Type", isJS ? "application/javascript" : "text/css");

        WebResourceResponse response;
        response = new WebResourceResponse(isJS ? "text/javascript" : "text/css",
                "UTF-8",
                200,
                "OK",
                headerMap,
                ins);

        return response;
    }

    /**
     * Synchronized because download callbacks call it as each file finishes, while the preload
     * task may call it at the same time. Returns true only when every listed file is present. Any
     * exception during the check is logged and treated as an incomplete set.
     */
    private synchronized boolean checkAndHandleCacheUpdateComplete() {
        if (this.files == null) {
            // 远程文件列表还未取回来，何来检查之说
            return false;
        }
        final long timeCheckStart = System.currentTimeMillis();
        final SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        final String updatedVersion = prefs.getArticleWebCacheUpdatedVersion();
        try {
            boolean isAllExists = true;
            for (int i = 0; i < this.files.size(); i++) {
                if (!checkCacheFileExists(this.files.get(i))) {
                    isAllExists = false;
                    break;
                }
            }

            if (isAllExists) {
                prefs.setArticleWebCacheUpdatedVersion(this.frontEndEntryJsFileVersion);
                debugLog(LOG_TAG, "complete download web cache version: " + this.frontEndEntryJsFileVersion);

                // 成功 download所有文件之后，删除本地缓存中不再需要的旧文件
                cleanOldUnusedFiles(this.files);
                return true;
            }
        } catch (Throwable t) {
            debugLog(LOG_TAG, "checkAndHandleCacheUpdateComplete error", t);
        }

        // Example: with 5 recorded, 6 current and files still in the folder, the record of 5 stays
        // and those files are still served. With 6 recorded and one file missing, the record is
        // cleared and nothing is served from disk until the set is complete.
        if (updatedVersion != null) {
            // 本地记录的版本与当前版本一致但文件不完整时，需要清除版本号纪录
            boolean needClean = true;
            if (!updatedVersion.equals(this.frontEndEntryJsFileVersion)) {
                // 版本不一致时，文件夹下还有旧的缓存文件就保留旧的版本号纪录，
                // 文件夹下面没有文件时才清除。
                FileSystemHelper.ensureFolderExist(cacheWebPath);
                File webBundleDir = new File(cacheWebPath);
                String[] files = webBundleDir.list();
                needClean = files == null || files.length==0;
            }
            if (needClean)
            {
                // 清除本地版本号纪录
                prefs.setArticleWebCacheUpdatedVersion(null);
            }
        }

        return false;
    }

    private boolean checkCacheFileExists(final EntityResourceFile file) {
        // A file bundled through the pre-pack provider counts as present, so it is neither
        // downloaded nor required in the cache folder.
        if (this.cacheFileProvider.isFileExists(file.getUniqueUrlFileName())) {
            return true;
        }

        String fullPath = cacheWebPath + file.getUniqueUrlFileName();
        return FileSystemHelper.isPathExist(fullPath);
    }

    /**
     * Deletes each entry in the cache folder whose name matches no listed unique file name,
     * including leftover .tmp files. A missing or empty folder is left alone.
     */
    private void cleanOldUnusedFiles(final List<EntityResourceFile> resourceFiles) {
        File webBundleDir = new File(cacheWebPath);
        //如果不存在或者 指定路径为文件或者该目录下没有文件
        String[] files = webBundleDir.list();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {

                boolean exsit = false;
                for (int k = 0; k < resourceFiles.size(); k++) {
                    String tstName = resourceFiles.get(k).getUniqueUrlFileName();
                    if (files[i].equals(tstName)) {
                        exsit = true;
                        break;
                    }
                }
                if (!exsit)
                    FileSystemHelper.deleteFile(cacheWebPath + files[i]);
            }
        }
    }

    private void debugLog(final String tag, final String message) {
        debugLog(tag, message, null);
    }

    /**
     * Serves a downloaded file only if its name is in cacheableFiles and some version has been
     * recorded as complete. A listed but absent file starts a preload and returns null, and so
     * does a read failure. The opened stream is handed over to the response.
     */
    private WebResourceResponse getCachedResponse(final String resourceUrlHash) {
        if (!this.cacheableFiles.contains(resourceUrlHash)) {
            return null;
        }

        final SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        final String updatedVersion = prefs.getArticleWebCacheUpdatedVersion();
        if (updatedVersion == null) {
            return null;
        }

        final File cacheFile = FileSystemHelper.safeNewFile(cacheWebPath + resourceUrlHash);

        if (cacheFile == null || !cacheFile.exists()) {
            preloadResourceAsync();
            return null;
        }

        try {
            final FileInputStream ins = new FileInputStream(cacheFile);
            final WebResourceResponse response = buildResponseWithLocalFile(cacheFile.getPath(), ins);
            debugLog(LOG_TAG, "return cache: " + resourceUrlHash);

            return response;

        } catch (IOException e) {
            debugLog(LOG_TAG, "read cache: error " + resourceUrlHash, e);
            return null;
        }
    }

    /**
     * Returns the first bundled file whose name occurs anywhere in the request URL, and is skipped
     * when the prepack flag was off at construction.
     */
    private WebResourceResponse getPrePackedResponse(final String sourceUrl) {
        if (!this.useWebPrePack) {
            return null;
        }
        final String[] cacheFileList = this.cacheFileProvider.getCacheFiles();
        for (int i=0; i<cacheFileList.length; i++) {
            if (sourceUrl.contains(cacheFileList[i])) {
                try {
                    String cacheFile = cacheFileList[i];
                    final WebResourceResponse response = buildResponseWithLocalFile(cacheFile, this.cacheFileProvider.readCacheFile(cacheFileList[i]));
                    debugLog(LOG_TAG, "return pre-cache: " + cacheFileList[i]);
                    return response;
                } catch (IOException e) {
                    debugLog(LOG_TAG, "read pre-cache: error " + cacheFileList[i], e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Called from the download callback once a task finishes. The file is copied to a .tmp path
     * and then renamed, so a file under the final name is never partial, and any failure removes
     * both paths. The queue's temporary download is deleted on every return path.
     */
    private void handleCacheDownloadFinish(final IDownloadingTask task, final EntityResourceFile resourceFile) {

        String downloadedFullpath = SMDownloadManager.getDownloadTmpPath(this.credential.getUserId(), task.getFileName());
        if (!task.getStatus().isSuccessFinished()) {
            // 文件下载失败
            FileSystemHelper.deleteFile(downloadedFullpath);
            return;
        }

        String destFullpath = cacheWebPath + resourceFile.getUniqueUrlFileName();
        String tmpFullpath = destFullpath + ".tmp";
        final LocalFileStore fileStore = LocalFileStore.sharedInstance();

        // Clears leftovers from earlier attempts so the copy and rename start from nothing.
        FileSystemHelper.deleteFile(destFullpath);
        FileSystemHelper.deleteFile(tmpFullpath);
        boolean isSuccess = true;
        isSuccess = fileStore.copyDownloadedFileToNoEncryptPath(task.getFileName(), tmpFullpath);
        if (isSuccess) {
            // copy to tmp success, then rename to dest
            isSuccess = new File(tmpFullpath).renameTo(new File(destFullpath));
        }

        if (!isSuccess) {
            FileSystemHelper.deleteFile(destFullpath);
            FileSystemHelper.deleteFile(tmpFullpath);
        } else {
            debugLog(LOG_TAG, "download web file success: " + resourceFile.getUniqueUrlFileName());
            checkAndHandleCacheUpdateComplete();
        }

        FileSystemHelper.deleteFile(downloadedFullpath);
    }

    /**
     * Runs on the preload task after updateFileList has set files, and works on a copy so that
     * files itself stays untouched.
     */
    private void preloadResourceSync() {
        FileSystemHelper.ensureFolderExist(cacheWebPath);

        List<EntityResourceFile> preloadFiles= new ArrayList<>(files);
        // 从文件列表中过滤出需要下载的文件
        for(int i=preloadFiles.size()-1; i>=0; i--) {
            if (checkCacheFileExists(preloadFiles.get(i))) {
                preloadFiles.remove(i);
            }
        }

        for (int i=0; i<preloadFiles.size(); i++) {
            final EntityResourceFile resourceFile = preloadFiles.get(i);
            final String resourceFileUrl = resourceFile.getUrl();

            // Because of the break below, a rerun queues nothing more once its first missing file
            // is already queued, and later files wait for a later preload.
            IDownloadingTask task = FileDownloadingQueue.instance().getQueuedTask(resourceFileUrl);
            if (task != null) {
                // 已经在下载队列中，则不再添加后面的文件
                break;
            }

            // Each missing file is queued at background priority with its URL and unique file
            // name. The callback acts only once the task reports finished, whether it succeeded or
            // not.
            FileDownloadingQueue.instance().addTask(resourceFileUrl,
                    resourceFile.getUniqueUrlFileName(),
                    resourceFileUrl,
                    this.credential,
                    true,
                    FileDownloadingQueue.Priority.Background,
                    new FileDownloadingQueue.BasicCallback() {
                        @Override
                        public void onTaskChanged(final IDownloadingTask task) {
                            if (task.getStatus().isFinished()) {
                                // 下载结束
                                handleCacheDownloadFinish(task, resourceFile);
                            }
                        }
                    });
        }
    }

    /**
     * Adds the file names of the last version recorded as complete, so its files can still be
     * served while a newer version downloads. Any failure is logged and not rethrown.
     */
    private void syncLastPreloadFileLists() {
        try {
            // 用之前保存的已缓存版本号获取文件列表，加入可缓存文件列表
            final SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
            final String updatedVersion = prefs.getArticleWebCacheUpdatedVersion();
            if (TextUtils.isEmpty(updatedVersion)) {
                return;
            }
            final List<EntityResourceFile> oldFiles = this.articleApi.getOnlineResource(updatedVersion).blockingFirst();
            updateCacheableFileList(oldFiles);
        } catch (Throwable t) {
            SMLog.e("ARTICLE_CACHE", t, "syncLastPreloadFileLists");
        }
    }

    /**
     * Adds each unique file name only once, and null or empty lists change nothing.
     */
    private synchronized void updateCacheableFileList(final List<EntityResourceFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        for (final EntityResourceFile file : files) {
            final String md5 = file.getUniqueUrlFileName();
            if (!this.cacheableFiles.contains(md5)) {
                this.cacheableFiles.add(md5);
            }
        }
    }

    /**
     * Fetches the list only while it is still null, so a null result leads to a retry on the next
     * call. The fetch blocks the calling thread.
     */
    private synchronized boolean updateFileList() {
        if (this.files == null) {
            this.files = this.articleApi.getOnlineResource(this.frontEndEntryJsFileVersion).blockingFirst();
            updateCacheableFileList(this.files);
            syncLastPreloadFileLists();
        }

        if (files == null) {
            SMLog.e("ARTICLE_CACHE", new RuntimeException("getOnlineResource but returned null."), "preloadResourceSync error.");
            return false;
        }
        return true;
    }

    @Override
    public String getWebBundleVersion() {
        if (!this.useWebPrePack){
            // 这种情况是服务器端关闭了Pre pack的参数
            return null;
        }
        // 第一优先级获取下载的到本地的 Web js cache 版本
        final SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        // A recorded version can be older than frontEndEntryJsFileVersion while a newer set is
        // still downloading.
        final String updatedVersion = prefs.getArticleWebCacheUpdatedVersion();
        if (updatedVersion != null) {
            return updatedVersion;
        }
        // 下载 Web js cache 还没有下载好，在下载好之前，用 内置的版本号
        return "1.1.0-6646";
    }

    @Override
    public WebResourceResponse handleGetRequest(final String sourceUrl, final Map<String, String> headers) {

        // Bundled files take priority, and the downloaded lookup uses only the last URL path
        // segment as the file name.
        final WebResourceResponse prePackedResponse = getPrePackedResponse(sourceUrl);
        if (prePackedResponse != null) {
            return prePackedResponse;
        }

        final Uri url = Uri.parse(sourceUrl);
        final String cacheFileName = url.getLastPathSegment();

        return getCachedResponse(cacheFileName);
    }

    @Override
    public void preloadResourceAsync() {
        // Logs a fresh Throwable so that non-prod builds print the caller's stack.
        debugLog(LOG_TAG, "preloadResourceAsync called.", new Throwable());
        if (isPreloading.get()) {
            return;
        }
        // The flag is cleared in finally, so a failed run does not block later preloads.
        isPreloading.set(true);
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    if (!updateFileList()) {
                        return;
                    }

                    // Downloads start only when the current set is incomplete, and a complete set
                    // has already been recorded and cleaned by this check.
                    if (!checkAndHandleCacheUpdateComplete()) {
                        preloadResourceSync();
                    }
                } catch (Throwable t) {
                    SMLog.e("ARTICLE_CACHE", t, "preloadResourceSync error.");
                } finally {
                    isPreloading.set(false);
                }
            }
        });
    }

    /**
     * Does nothing in prod builds; otherwise it logs the message and prints any stack trace it is
     * given.
     */
    private void debugLog(final String tag, final String message, final Throwable exception) {
        if (isProdApk) {
            return;
        }

        Log.d(tag, message);
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
