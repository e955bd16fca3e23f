/*
 * Names log files in one folder and lists, dumps or deletes the files found there. Each instance
 * fixes a folder, a session id and a timestamp prefix at construction, and the path builders join
 * them by plain concatenation. Listings sort the folder's entries in descending pathname order and
 * can cap their total size. clearOldLogs combines that cap with a file count. Both clear methods
 * run as IO-bound background tasks that lock on the class, so deletions from different instances
 * never overlap.
 */
package com.jalvovel.zenvovia.foundation.log;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DiskFileLogs {
    /**
     * Paths are built by concatenation, so this must end with a separator; the default built below
     * does.
     */
    final String logFilesFolderPath;
    final String currentLogSessionID;
    final String logFilePrefix;

    private static final String logFileExtensionName = ".log";
    private static final String defaultLogFolderName = "logs";
    private static final String prefixSeparator = "_";

    /**
     * Byte budget for the files clearOldLogs keeps; File.length() is in bytes.
     */
    public static final long MAX_TOTAL_LOG_SIZE = 10000000L;
    /**
     * Number of leading positions, in descending name order, that clearOldLogs may keep.
     */
    public static final int MAX_LOG_FILE_COUNT = 15;

    /**
     * Generated once when the class is initialized, so every instance created without a session id
     * in this process shares it.
     */
    static final String defaultLogSessionID = UUID.randomUUID().toString();

    public DiskFileLogs(String logFilesFolderPath, String logSessionID) {

        this.logFilesFolderPath = TextUtils.isEmpty(logFilesFolderPath)
                ? defaultLogFolderPath() : FileSystemHelper.appendSeparatorIfNecessary(logFilesFolderPath);
        this.currentLogSessionID = TextUtils.isEmpty(logSessionID) ? defaultLogSessionID : logSessionID;
        // Fixed per instance, so every file this instance names shares one timestamp.
        this.logFilePrefix = CommonUtils.currentTimestampString() + prefixSeparator;
    }


    /**
     * Example: folder /c/logs/, prefix T_ and session abc give /c/logs/T_abc.log; the indexed form
     * with idx 2 gives /c/logs/T_abc_2.log.
     */
    public String currentLogFilePath() {
        return new StringBuilder(this.logFilesFolderPath).append(this.logFilePrefix).append(this.currentLogSessionID).append(logFileExtensionName).toString();
    }

    public String currentLogFilePath(int idx) {
        return new StringBuilder(this.logFilesFolderPath).append(this.logFilePrefix).append(this.currentLogSessionID).append(prefixSeparator).append(idx).append(logFileExtensionName).toString();
    }

    private static String defaultLogFolderPath() {
        return FileSystemHelper.appendSeparatorIfNecessary(AppContext.getPrivateCacheFolderPath())
                + defaultLogFolderName
                + File.separator;
    }

    /**
     * @param capacity capacity limit for the files, 0 means no limit
     * @return native absolute path
     */
    public List<String> allAvailableLogFilePathList(long capacity, StringBuilder info) {
        // Returns null when the folder can't be resolved or lists no entries; otherwise returns
        // regular files in descending pathname order, skipping directories. With a positive
        // capacity, files are taken greedily: a file that fits is kept and its size subtracted,
        // one that doesn't is skipped, and later smaller files can still fit. Example: capacity
        // 100 with sizes 60, 50, 30 keeps 60 (40 left), skips 50 and keeps 30 (10 left).
        File folder = FileSystemHelper.safeNewFile(this.logFilesFolderPath);
        if (null == folder) {
            return null;
        }
        File[] files = folder.listFiles();
        if (null == files || files.length == 0) {
            return null;
        }
        List<String> logs = null;
        // File compares by pathname, so sort then reverse gives descending name order;
        // clearOldLogs relies on both of its lists sharing this order.
        Arrays.sort(files);
        ArrayUtils.reverse(files);
        logs = new ArrayList<>(files.length);
        boolean limitEnabled = capacity > 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (null == file || !file.isFile()) {
                continue;
            }
            long size = file.length();
            if (null != info) {
                info.append(String.format(Locale.US, "file name: %s, size: %d\n",
                        file.getName(), size));
            }
            if (limitEnabled) {
                if (size > capacity) {
                    if (null != info) {
                        info.append("        ignore above file for size limitation\n");
                    }
                    continue;
                }
                capacity -= size;
            }
            logs.add(file.getAbsolutePath());
        }
        return logs;
    }

    /**
     * Joins a header line and the full text of each entry, in descending name order, into one
     * string. Returns a placeholder string when the folder can't be resolved or is empty.
     */
    public String allAvailableLogsAsStr() {
        File folder = FileSystemHelper.safeNewFile(this.logFilesFolderPath);
        if (null == folder) {
            return "<no log folder>";
        }
        File[] files = folder.listFiles();
        if (null == files || files.length == 0) {
            return "<no logs>";
        }

        Arrays.sort(files);
        ArrayUtils.reverse(files);
        StringBuilder allLogsInfo = new StringBuilder();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            allLogsInfo.append(String.format(Locale.US, "log file name: %s\n", file.getName()));
            FileSystemHelper.readTextFileWholeContent(file, allLogsInfo);
        }
        return allLogsInfo.toString();
    }

    /**
     * Returns at once; the deletion runs later on a background IO task and removes every regular
     * file listed in the folder, whatever session or prefix named it.
     */
    public void clearAllLogs() {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                synchronized (DiskFileLogs.class) {
                    //delete all logs
                    List<String> allLogs = allAvailableLogFilePathList(0, null);
                    if (null != allLogs) {
                        for (int i = 0; i < allLogs.size(); i++) {
                            FileSystemHelper.deleteFile(allLogs.get(i));
                        }
                    }
                }
            }
        });
    }

    public void clearOldLogs() {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                synchronized (DiskFileLogs.class) {
                    //delete old logs
                    List<String> allLogsFiles = allAvailableLogFilePathList(0, null);
                    List<String> needKeepFiles = allAvailableLogFilePathList(MAX_TOTAL_LOG_SIZE, null);
                    if (null != allLogsFiles && null != needKeepFiles) {
                        for (int i = 0; i < allLogsFiles.size(); i++) {
                            // A file survives only if it is among the first 15 in descending name
                            // order and within the 10,000,000-byte budget. Example: with 20 files
                            // of 1,000,000 bytes, the budget keeps the first 10 (0 left), so 10
                            // are deleted. With 20 files of 100,000 bytes, all fit the budget and
                            // the count rule deletes positions 15 to 19.
                            if (!(i < MAX_LOG_FILE_COUNT && needKeepFiles.contains(allLogsFiles.get(i)))) {
                                FileSystemHelper.deleteFile(allLogsFiles.get(i));
                            }
                        }
                    }
                }
            }
        });
    }
}
