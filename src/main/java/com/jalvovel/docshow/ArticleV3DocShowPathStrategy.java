/*
 * Computes where a page-type article's decrypted files, unzipped content and web index live, on
 * top of the base strategy's temp directory and its docName, versionId and docShowInstanceId
 * fields. Decrypted files go into the root open temp directory and take the entity strategy's
 * extension. The HTML web root is the shared download store, which is created if absent. The web
 * index path is relative to that root and points at the Page offline resource folder, with the
 * folder's file list added as a query string.
 */
package com.jalvovel.docshow;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.webview.EntityStrategy;
import com.jalvovel.offline.page.PageOfflineManger;

import java.io.File;

public class ArticleV3DocShowPathStrategy extends DefaultDocShowPathStrategy {
    private UserCredential userCredential;
    private EntityStrategy strategy;

    public ArticleV3DocShowPathStrategy(UserCredential userCredential, String docShowInstanceId, EntityStrategy entityHandle) {
        super(docShowInstanceId, entityHandle);
        this.userCredential = userCredential;
        this.strategy = entityHandle;
    }

    @Override
    public String getDecryptOriginalFilePath() {
        // The document name is passed through toValidSimilarFileName so it can serve as a file
        // name; the result is the root temp dir, then the converted name, then the extension.
        return getRootOpenTmpDir() + StringUtils.toValidSimilarFileName(docName) + strategy.getExtension();
    }

    @Override
    public String getDecryptPreviewFilePath() {
        // When the source path has no separator, lastIndexOf gives -1 and substring(0) keeps the
        // whole path; for example a source ".../cache/abc" with extension ".pdf" gives "abc.pdf".
        final int i = getSrcFilePath().lastIndexOf(File.separatorChar);
        String previewFileName = getSrcFilePath().substring(i + 1) + strategy.getExtension();
        return getRootOpenTmpDir() + previewFileName;
    }

    @Override
    public File getHtmlZipWebRoot() {
        // ensureFileExist runs on every call, so callers get a web root that exists even on first
        // use.
        File htmlZipWebRoot = new File(LocalFileStore.sharedInstance().getDownloadStorePath());
        FileSystemHelper.ensureFileExist(htmlZipWebRoot.getPath());
        return htmlZipWebRoot;
    }

    @Override
    public String getUnzipDir() {
        // Keyed by version id, so each version of the document unzips into its own directory.
        return getRootOpenTmpDir() + versionId;
    }

    @Override
    public String getWebIndexPath() {
        // A null folder means no offline Page resources are available, and the index path is then
        // returned without a query string.
        String resourceFolder = PageOfflineManger.get(ResourceType.Page, userCredential).getAvailableResourceFolder();
        StringBuilder sb = null;
        if (resourceFolder != null) {
            // Strips the web-root prefix, which assumes the folder lies under the web root; for
            // example root "/data/dl" and folder "/data/dl/res/v1" give "/res/v1".
            String rootPath = resourceFolder.substring(getHtmlZipWebRoot().getPath().length());
            sb = new StringBuilder("/?rootPath=" + rootPath);
            sb.append("/&files=");
            final String[] files = new File(resourceFolder).list();
            // File.list returns null when the folder is not a readable directory, and this gives
            // an empty files= list.
            final int count = files == null ? 0 : files.length;
            for (int i = 0; i < count; i++) {
                sb.append(files[i]);
                // Names are separated by semicolons, with none after the last name.
                if (i != files.length - 1) {
                    sb.append(";");
                }
            }
        }
        // For example "optFile/<instance>/<version>/?rootPath=/res/v1/&files=a.js;b.css".
        return "optFile" + File.separator + docShowInstanceId + File.separator + versionId
                + (sb == null ? "" : sb);
    }
}
