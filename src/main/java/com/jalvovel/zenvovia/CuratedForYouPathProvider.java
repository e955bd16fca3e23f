/*
 * Serializable holder that builds a CuratedForYouPathStrategy from the credential, temporary root
 * directory and entity strategy, then forwards each path getter to it unchanged.
 */
package com.jalvovel.zenvovia;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.CuratedForYouPathStrategy;
import com.jalvovel.docshow.webview.EntityStrategy;

import java.io.File;
import java.io.Serializable;

public class CuratedForYouPathProvider implements Serializable {
    private final CuratedForYouPathStrategy strategy;

    /**
     * The strategy is stored as a field of a Serializable class, so serializing this object throws
     * NotSerializableException unless the strategy is serializable too.
     */
    public CuratedForYouPathProvider(UserCredential userCredential, String rootOpenTmpDir, EntityStrategy entityStrategy) {
        this.strategy = new CuratedForYouPathStrategy(userCredential, rootOpenTmpDir, entityStrategy);
    }

    public String getDecryptOriginalFilePath() {
        return strategy.getDecryptOriginalFilePath();
    }

    public String getDecryptPreviewFilePath() {
        return strategy.getDecryptPreviewFilePath();
    }

    public File getHtmlZipWebRoot() {
        return strategy.getHtmlZipWebRoot();
    }

    public String getRootOpenTmpDir() {
        return strategy.getRootOpenTmpDir();
    }

    public String getSrcFileDir() {
        return strategy.getSrcFileDir();
    }

    public String getSrcFilePath() {
        return strategy.getSrcFilePath();
    }

    public String getUnzipDir() {
        return strategy.getUnzipDir();
    }

    public String getWebIndexPath() {
        return strategy.getWebIndexPath();
    }
}
