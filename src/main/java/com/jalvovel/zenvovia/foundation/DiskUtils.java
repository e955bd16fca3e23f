package com.jalvovel.zenvovia.foundation;

import android.os.Environment;

import java.io.File;

public class DiskUtils {

    /**
     * Free bytes usable by the app on external storage (external) or in its data folder.
     */
    public static long freeSpace(boolean external) {
        File root = external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        // A missing root falls back to the app's own files folder.
        if (root == null || !root.exists()) {
            root = AppContext.instance().getFilesDir();
        }
        // Reads 0 when the path names no partition.
        return root.getUsableSpace();
    }
}
