/*
 * Computes where a Curated For You item's decrypted files, unzipped content and web index live, on
 * top of the base strategy's temp directory, versionId and docShowInstanceId. Decrypted files go
 * into the root open temp directory with the entity strategy's extension. The web root is the
 * shared download store, created if absent. The web index path points the viewer at the
 * CuratedForYou offline resource folder and lists its files as a query string.
 */
package com.jalvovel.docshow;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.webview.EntityStrategy;
import com.jalvovel.offline.page.PageOfflineManger;

import java.io.File;

public class CuratedForYouPathStrategy extends DefaultDocShowPathStrategy {
    private UserCredential userCredential;
    private EntityStrategy strategy;

    public CuratedForYouPathStrategy(UserCredential userCredential, String docShowInstanceId, EntityStrategy strategy) {
        super(docShowInstanceId, strategy);
        this.userCredential = userCredential;
        this.strategy = strategy;
    }

    @Override
    public String getDecryptOriginalFilePath() {
        // Named by version id rather than document name, for example the root dir, then "v42",
        // then the extension.
        return getRootOpenTmpDir() + versionId + strategy.getExtension();
    }

    @Override
    public String getDecryptPreviewFilePath() {
        // With no separator, lastIndexOf returns -1 and the whole source path becomes the file
        // name before the extension is added.
        final int i = getSrcFilePath().lastIndexOf(File.separatorChar);
        String previewFileName = getSrcFilePath().substring(i + 1) + strategy.getExtension();
        return getRootOpenTmpDir() + previewFileName;
    }

    @Override
    public File getHtmlZipWebRoot() {
        // The directory is created if needed on every call.
        File htmlZipWebRoot = new File(LocalFileStore.sharedInstance().getDownloadStorePath());
        FileSystemHelper.ensureFileExist(htmlZipWebRoot.getPath());
        return htmlZipWebRoot;
    }

    @Override
    public String getUnzipDir() {
        // Each version unzips into its own directory under the temp root.
        return getRootOpenTmpDir() + versionId;
    }

    @Override
    public String getWebIndexPath() {
        // A null folder means no offline resources are present, and the index path then has no
        // query string.
        String resourceFolder = PageOfflineManger.get(ResourceType.CuratedForYou, userCredential).getAvailableResourceFolder();
        StringBuilder sb = null;
        if (resourceFolder != null) {
            // Assumes the folder sits under the web root; for example root "/data/dl" and folder
            // "/data/dl/cfy" give "/cfy".
            String rootPath = resourceFolder.substring(getHtmlZipWebRoot().getPath().length());
            sb = new StringBuilder("/?rootPath=" + rootPath);
            sb.append("/&files=");
            final String[] files = new File(resourceFolder).list();
            // A null listing, for a missing or unreadable folder, yields an empty files= value.
            final int count = files == null ? 0 : files.length;
            for (int i = 0; i < count; i++) {
                sb.append(files[i]);
                if (i != files.length - 1) {
                    sb.append(";");
                }
            }
        }
        // For example "optFile/<instance>/<version>/?rootPath=/cfy/&files=a.js;b.css".
        return "optFile" + File.separator + docShowInstanceId + File.separator + versionId
                + (sb == null ? "" : sb);
    }
}
