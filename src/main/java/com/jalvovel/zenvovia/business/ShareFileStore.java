package com.jalvovel.zenvovia.business;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;

import java.io.File;

/**
 * Lazily created process-wide store for files that are handed to other apps through FileProvider
 * URIs.
 */
public class ShareFileStore {

	private final static String SHARE_PROVIDER_PATH = "shareFiles";
	/**
	 * Authority passed to FileProvider.getUriForFile. It must match a provider declared by the
	 * app, or URI creation fails.
	 */
	private final static String SHARE_PROVIDER_NAME = "com.jalvovel.fileProvider";
	
	private static ShareFileStore _sharedInstance;

	/**
	 * store the path of the share folder. will be initialized in getSharedStorePath(). So please use
	 * function getSharedStorePath() to get its value to make sure not null.
	 */
	private String _shareDocPath;


	/**
	 * Always use this instead of reading _shareDocPath directly. It creates the folder on first
	 * use, and the returned path always ends with a separator.
	 */
	private String getSharedStorePath() {
		if(null==_shareDocPath){
			initShareDocPath();
		}
		return _shareDocPath;
	}


	private void initShareDocPath() {
		String cacheFolderPath = AppContext.getPrivateCacheFolderPath();
		// For example, cache path "/c" becomes "/c/shareFiles/". The trailing separator lets
		// callers append a file name directly.
		String shareFolderPath = FileSystemHelper.appendSeparatorIfNecessary(cacheFolderPath) + SHARE_PROVIDER_PATH + File.separator;
		
		FileSystemHelper.ensureFolderExist(shareFolderPath);
		_shareDocPath = shareFolderPath;
	}


	/**
	 * get the instance of the class
	 */
	public static synchronized ShareFileStore sharedInstance() {
		if (_sharedInstance == null) {
			_sharedInstance = new ShareFileStore();
		}
		return _sharedInstance;
	}


	/**
	 * copy source file to temp file store which is a share folder id the Store
	 *
	 * @param sourceDir
	 *            source folder which includes the source file
	 * @param fileName
	 *            name of the file which will be copied.
	 */
	public boolean copyFileToShareFolder(String sourceDir, String fileName) {
		String srcFilePath = FileSystemHelper.appendSeparatorIfNecessary(sourceDir) + fileName;
		// fileName is appended as given. A name containing separators points outside the flat
		// share folder.
		String desFilePath = getSharedStorePath() + fileName;
		return FileSystemHelper.copyFile(srcFilePath, desFilePath);
	}

	/**
	 * delete all files in the share folder
	 */
	public void deleteAllSharedFiles() {
		FileSystemHelper.deleteAllFilesInFolder(getSharedStorePath(), false);
	}


	/**
	 * generate the uri of the file in the share folder if exist.
	 * 
	 * @param fileUrl
	 *            : the absolute path of the source file.
	 */
	public Uri generateSharedURIWithAutoCopyIfNecessary(String fileUrl) {
		Uri returnVal = null;
		// Null means the path could not be turned into a File. In that case, and when the path is
		// not an existing regular file, the method returns null.
		File srcPath = FileSystemHelper.safeNewFile(fileUrl);
		if (null != srcPath && srcPath.exists() && srcPath.isFile()) {
			String srcFileName = srcPath.getName();
			String srcDirPath = srcPath.getParentFile().getPath();
			// The copy's boolean result is not checked. The URI below depends only on whether a
			// file with that name exists in the share folder afterwards.
			copyFileToShareFolder(srcDirPath, srcFileName);
			returnVal = getSharedURI(srcFileName);
		}
		return returnVal;
	}


	/**
	 * get the file in the share folder
	 * 
	 * @param fileName
	 *            : file name of the source file.
	 * @return the source file in the share folder. it may not exist.
	 */
	public File getSharedFile(String fileName) {
		File returnVal = null;
		String desFilePath = getSharedStorePath() + fileName;
		returnVal = new File(desFilePath);
		return returnVal;
	}


	/**
	 * get absolute uri of the file in the share folder
	 * 
	 * @param fileName
	 *            : source file name.
	 * @return : the uri of the file in the share folder.it will be null if the
	 *         file is not exist.
	 */
	public Uri getSharedURI(String fileName) {
		Uri returnVal = null;
		String desFilePath = getSharedStorePath() + fileName;
		File file = new File(desFilePath);

		// Returns null rather than a URI for a missing file.
		if (!file.exists()) {
			returnVal = null;
		} else {
			String authorityStr = SHARE_PROVIDER_NAME;
			returnVal = FileProvider.getUriForFile(AppContext.instance(), authorityStr, file);
		}
		return returnVal;
	}


	/**
	 * get absolute uri of the file in the share folder without checking
	 * whether the file exists
	 * 
	 * @param fileName
	 *            : source file name.
	 * @return : the uri of the file in the share folder.
	 */
	public Uri getSharedURIWithOutCheckExists(String fileName) {
		String desFilePath = getSharedStorePath() + fileName;
		File file = new File(desFilePath);
		final String authorityStr = SHARE_PROVIDER_NAME;
		// Builds the URI even if the file is absent. This suits callers that write the file after
		// getting the URI.
		return FileProvider.getUriForFile(AppContext.instance(), authorityStr, file);
	}

}
