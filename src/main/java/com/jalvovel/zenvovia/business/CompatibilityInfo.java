package com.jalvovel.zenvovia.business;

import android.os.Environment;

import com.jalvovel.zenvovia.foundation.AppContext;

import java.io.File;
import java.util.Scanner;

public class CompatibilityInfo {
    /**
     * check current app version name with the parameters
     *
     * @param app_older_major 主版本号
     * @param app_older_minor 次版本号
     * @param app_older_micro 微版本号
     * @return 当前版本号是否小于或等于给定版本号
     */
    public static boolean isVersionNameLessOrEqual(int app_older_major, int app_older_minor, int app_older_micro) {

        // The version name is read as dot-separated integers. "0.3.6" against (0, 3, 6) gives
        // true; against (0, 3, 5) it gives false. A missing or non-numeric part makes nextInt
        // throw, but only once that part is reached.
        Scanner s = new Scanner(AppContext.versionName()).useDelimiter("\\.");

        int major = s.nextInt();
        if (major < app_older_major)
            return true;
        if (major > app_older_major)
            return false;
        int minor = s.nextInt();
        if (minor < app_older_minor)
            return true;
        if (minor > app_older_minor)
            return false;
        return s.nextInt() <= app_older_micro;
    }

    /**
     * Gives <external storage>/<package name>/download/, with a trailing separator.
     */
    public static String oldCacheFolderBefore_0_3_6() {
        // the cache folder of old versions is "download", not "cache"
        return Environment.getExternalStorageDirectory()
                + File.separator + AppContext.instance().getPackageName()
                + File.separator + "download" + File.separator;
    }
}
