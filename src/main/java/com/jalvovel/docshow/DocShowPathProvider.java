/*
 * Chooses a path strategy once in the constructor and forwards every IDocShowPathStrategy call to
 * it unchanged. JSON documents get ArticleV3DocShowPathStrategy, which also receives the
 * credential; all other types, including a null documentType, use DefaultDocShowPathStrategy.
 */
package com.jalvovel.docshow;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.webview.EntityStrategy;

import java.io.File;
import java.io.Serializable;

public class DocShowPathProvider implements Serializable, IDocShowPathStrategy {
    /**
     * Final and assigned once in the constructor, so a provider's path rules never switch after
     * creation.
     */
    private final IDocShowPathStrategy strategy;

    public DocShowPathProvider(UserCredential credential,
                               String srcFilePath, DocumentType documentType,
                               EntityStrategy entityStrategy) {
        // Enum identity comparison, so a null documentType simply falls to the default branch.
        if (documentType == DocumentType.JSON){
            strategy = new ArticleV3DocShowPathStrategy(credential, srcFilePath, entityStrategy);
        }else {
            strategy = new DefaultDocShowPathStrategy(srcFilePath, entityStrategy);
        }
    }


    @Override
    public String getDecryptOriginalFilePath() {
        return strategy.getDecryptOriginalFilePath();
    }

    @Override
    public String getDecryptPreviewFilePath() {
        return strategy.getDecryptPreviewFilePath();
    }

    @Override
    public File getHtmlZipWebRoot() {
        return strategy.getHtmlZipWebRoot();
    }

    @Override
    public String getRootOpenTmpDir() {
        return strategy.getRootOpenTmpDir();
    }

    @Override
    public String getSrcFileDir() {
        return strategy.getSrcFileDir();
    }

    @Override
    public String getSrcFilePath() {
        return strategy.getSrcFilePath();
    }

    @Override
    public String getUnzipDir() {
        return strategy.getUnzipDir();
    }

    @Override
    public String getWebIndexPath() {
        return strategy.getWebIndexPath();
    }
}
