/*
 * Builds the on-disk paths for app files under the private cache folder and moves files between a
 * per-user download temp folder and a per-user store folder. The store path is computed once from
 * the active account and user ID, cached, and rebuilt while it contains the text "null". Copy and
 * encrypt steps read from the temp folder and write into the store, and the delete helpers remove
 * files from either place. Several getters create their folder as a side effect, so callers can
 * write to the returned path directly. A single lazily created instance serves all callers.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.download.SMDownloadManager;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.File;
import java.io.IOException;

public class LocalFileStore {

    /**
     * Folder under the cache root returned by getRootPathForCacheToBeUploadedFile.
     */
    private static final String TEMP_UPLOAD_FOLDER_NAME = "TempUpload";
    private static LocalFileStore _sharedInstance;

    /**
     * Cached store path, filled on first use by initLocalDocPath; it is not rebuilt when the user
     * changes unless initLocalDocPath is called or the path contains "null".
     */
    private String _localDocPath;

    private LocalFileStore() {

    }

    /**
     * Adds a separator only when the cache path lacks one; with cache path "/c" the result is
     * "/c/dfs/".
     */
    public static String appRootCacheFolderPath() {
        return FileSystemHelper.appendSeparatorIfNecessary(AppContext.getPrivateCacheFolderPath()) + "dfs" + File.separator;
    }

    public static String getCuratedForYouRoot() {
        return sharedInstance().getDownloadStorePath();
    }

    public static String getPageWebResourceRoot(ResourceType type) {
        // With store "/c/dfs/acct/42/" and a type named "css", this gives
        // "/c/dfs/acct/42/web/css/".
        return sharedInstance().getDownloadStorePath() + "web" + File.separator + type.getName() + File.separator;
    }

    public static synchronized LocalFileStore sharedInstance() {
        if (_sharedInstance == null) {
            _sharedInstance = new LocalFileStore();
        }
        return _sharedInstance;
    }

    /**
     * 解密视频和音频
     *
     * @param inFileName
     * @param outFileName
     * @return 是否成功
     * @throws IOException
     */
    public boolean audioDecrypt(String inFileName, String outFileName) throws IOException {
        return DefaultFileEncryptor.audioCopy(inFileName, outFileName);
    }

    /**
     * 加密视频和音频
     *
     * @param outFileName
     * @return 加密后的文件路径
     * @throws IOException
     */
    public String audioEncrypt(String outFileName, String inFileName) throws IOException {

        // Copies from the path in outFileName to the store path for the name in inFileName, so the
        // two parameters play source and destination-name roles respectively.
        String appOutFilePath = getNoEncryptFilePath(inFileName);

        boolean encryptRs = DefaultFileEncryptor.audioCopy(outFileName, appOutFilePath);

        if (!encryptRs) {
            // A false result from the copy maps to null, so callers must check for null instead of
            // catching an exception.
            return null;
        }

        return appOutFilePath;
    }

    public void clearAppRootCacheFolder() {
        FileSystemHelper.recursiveDeleteFolder(appRootCacheFolderPath(), true);
    }

    public void copyDownloadedFileToDecryptedLocalStore(String outFileName) {
        String outFilePath = getDecryptedFilePath(outFileName);
        // Copies from temp folder + name to the optFile folder + the same name; the copy result is
        // discarded.
        FileSystemHelper.copyFile(getDownloadTmpPath() + outFileName, outFilePath);
    }

    public boolean copyDownloadedFileToNoEncryptLocalStore(String outFileName) {
        return FileSystemHelper.copyFile(getDownloadTmpPath() + outFileName, getNoEncryptFilePath(outFileName));
    }

    public boolean copyDownloadedFileToNoEncryptPath(String filename, String nonEncryptPath) {
        return FileSystemHelper.copyFile(getDownloadTmpPath() + filename, nonEncryptPath);
    }

    public void deleteAllDecryptedFiles() {
        FileSystemHelper.deleteAllFilesInFolder(getDecryptedFilesFolderPath(), false);
    }

    public void deleteAllDocShowTmpFiles() {
        FileSystemHelper.recursiveDeleteFolder(getDecryptedFilesFolderPath(), false);
    }

    public void deleteDocumentFile(String outFileName) {

        // The plain store path is checked first; only when it is absent is the path from
        // getExistEncryptedFilePath deleted instead.
        String audioOrVideoFilePath = getNoEncryptFilePath(outFileName);
        if (FileSystemHelper.isPathExist(audioOrVideoFilePath)) {
            FileSystemHelper.deleteFile(audioOrVideoFilePath);
        } else {
            String row = getExistEncryptedFilePath(outFileName);
            FileSystemHelper.deleteFile(row);
        }

    }

    public void deleteTmpDownloadFile(String outFileName) {
        String path = getDownloadTmpPath() + outFileName;
        FileSystemHelper.deleteFile(path);
    }

    public String encryptAndAdd(String outFilePath, String outFileName) {
        return DefaultFileEncryptor.encryptFile(outFilePath, getDownloadStorePath(), outFileName);
    }

    public String encryptTmpDownloadedFileToStore(String outFileName) {
        String outFilePath = getDownloadTmpPath() + outFileName;
        return encryptAndAdd(outFilePath, outFileName);
    }

    public void ensureLocalStoreDirExist() {
        FileSystemHelper.ensureFolderExist(getDownloadStorePath() + "temp");
    }

    public String getDecryptedFilePath(String outFileName) {
        String decryptedFolderPath = getDecryptedFilesFolderPath();
        return decryptedFolderPath + outFileName;
    }

    public String getDownloadStorePath() {
        // Rebuilds on first use and also whenever the cached path contains "null"; this catches a
        // missing account or user ID, and also rebuilds on every call if a real account or ID
        // contains that text.
        if (_localDocPath == null) {
            initLocalDocPath();
        } else if (_localDocPath.contains("null")) {
            SMLog.d("LocalFileStore", "_localDocPath contains null update it by initLocalDocPath");
            initLocalDocPath();
        }
        return _localDocPath;
    }

    public String getDownloadTmpPath() {
        // Not cached: the current user ID is read on each call, so the temp folder follows user
        // changes at once while the store path stays cached.
        return SMDownloadManager.getDownloadTmpDir(UserInfoPrefs.instance().getUserId());
    }

    public String getExistEncryptedFilePath(String outFileName) {
        return DefaultFileEncryptor.getExistKnownEncryptedFilePath(getDownloadStorePath(), outFileName);
    }

    public String getExistEncryptedOrVideoFilePath(String extractNameFromUrl, boolean isVideo) {

        // Video files are looked up only at the plain store path and give null when absent; every
        // other kind is resolved through getExistEncryptedFilePath.
        if (isVideo) {
            String videoPath = getNoEncryptFilePath(extractNameFromUrl);
            if (FileSystemHelper.isPathExist(videoPath)) {
                return videoPath;
            } else {
                return null;
            }
        } else {
            return getExistEncryptedFilePath(extractNameFromUrl);
        }

    }

    public File getImageCacheFolder() {
        return new File(LocalFileStore.appRootCacheFolderPath() + "imgCache" + File.separator);
    }

    public String getNoEncryptFilePath(String outFileName) {
        return getDownloadStorePath() + outFileName;
    }

    public String getRootPathForCacheToBeUploadedFile() {
        // The folder is created on each call, so the returned path can be written to right away.
        String folderPath = appRootCacheFolderPath() + TEMP_UPLOAD_FOLDER_NAME + File.separator;
        FileSystemHelper.ensureFolderExist(folderPath);
        return folderPath;
    }

    public String getTempThumbnailFilePath(String outFileName) {
        // Points into the "temp" subfolder that ensureLocalStoreDirExist creates; this method does
        // not create it.
        return getDownloadStorePath() + "temp" + File.separatorChar + outFileName;
    }

    public void initLocalDocPath() {
        // String concatenation turns a null account or user ID into "null"; account "acct" and
        // user "42" give "/c/dfs/acct/42/".
        _localDocPath = appRootCacheFolderPath() + UserInfoPrefs.instance().getActiveAccount() + File.separator
                + UserInfoPrefs.instance().getUserId() + File.separator;
        // Only logs; the folder is still created below, even with "null" in the path.
        if (_localDocPath.contains("null")) {
            SMLog.d("LocalFileStore", "_localDocPath contains null [" + _localDocPath + "]");
        }
        FileSystemHelper.ensureFolderExist(_localDocPath);
    }

    /**
     * 解密视频和音频
     *
     * @param inFileName
     * @param outFileName
     * @return 是否成功
     * @throws IOException
     */
    public boolean videoDecrypt(String inFileName, String outFileName) throws IOException {
        return DefaultFileEncryptor.videoCopy(inFileName, outFileName);

    }

    /**
     * 加密视频和音频
     *
     * @param outFileName
     * @return 加密后的文件路径
     * @throws IOException
     */
    public String videoEncrypt(String outFileName, String inFileName) throws IOException {

        // Same flow as audioEncrypt but uses videoCopy; returns the store path, or null when the
        // copy fails.
        String appOutFilePath = getNoEncryptFilePath(inFileName);

        boolean encryptRs = DefaultFileEncryptor.videoCopy(outFileName, appOutFilePath);

        if (!encryptRs) {
            return null;
        }

        return appOutFilePath;
    }

    private String getDecryptedFilesFolderPath() {
        // Decrypted copies live in an "optFile" subfolder of the store, created on each call.
        String decryptedFolderPath = getDownloadStorePath() + "optFile" + File.separatorChar;
        FileSystemHelper.ensureFolderExist(decryptedFolderPath);
        return decryptedFolderPath;
    }
}
