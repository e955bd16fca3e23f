/*
 * Lists and opens files bundled in the app's assets under one fixed folder, so callers can check
 * whether a page resource has a packaged copy and read it as a stream.
 */
package com.jalvovel.docshow.article;

import androidx.annotation.NonNull;

import com.jalvovel.zenvovia.foundation.AppContext;

import java.io.IOException;
import java.io.InputStream;

public class PageCacheFileProvider {

    public static final String PREPACK_JS_VERSION = "1.1.0-6646";

    private final String FOLDER = "web/static/frontend/";

    private String[] cacheFiles;

    public PageCacheFileProvider() {

    }

    /**
     * Lists the folder once and caches the names. On IOException an empty array is cached, so
     * later lookups report no files without listing again.
     */
    public synchronized String[] getCacheFiles() {
        if(cacheFiles == null){
            try {
                cacheFiles = AppContext.instance().getAssets().list(FOLDER);
            } catch (IOException e) {
                e.printStackTrace();
                cacheFiles = new String[0];
            }
        }
        return cacheFiles;
    }

    public boolean isFileExists(@NonNull String fileName) {
        for(String cachedFile : getCacheFiles()){
            if(cachedFile.equals(fileName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Does not check isFileExists; a name missing from the folder surfaces as an IOException from
     * the asset manager.
     */
    public InputStream readCacheFile(@NonNull String fileName) throws IOException {
        return AppContext.instance().getAssets().open(FOLDER + fileName);
    }

}
