/*
 * Computes per-user temp download paths under the app's external Downloads files directory and
 * rejects file names that resolve outside it.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.os.Environment;

import com.jalvovel.zenvovia.foundation.AppContext;

import java.io.File;
import java.io.IOException;

public class SMDownloadManager {
    public static String getDownloadTmpDir(String userId) {
        File file = AppContext.instance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            throw new RuntimeException("External Files Dir is unavailable.");
        }

        // Ends with a separator so a file name can be appended directly.
        return file.getPath() + File.separatorChar + userId + File.separatorChar;
    }

    public static String getDownloadTmpPath(String userId, String fileName) {
        String dir = getDownloadTmpDir(userId);
        String path = dir + fileName;
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve '..' and symbolic links; e.g. 'a.pdf' stays inside, while
            // '../x' fails, and so does an empty name, which resolves to the directory itself.
            if (!target.startsWith(base + File.separator)) {
                throw new IllegalArgumentException("File name resolves outside the download directory.");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to resolve download path.", e);
        }
        return path;
    }
}
