/*
 * Package-private set of path getters for an opened document, implemented by the default and
 * ArticleV3 strategies and wrapped by DocShowPathProvider.
 */
package com.jalvovel.docshow;

import java.io.File;

interface IDocShowPathStrategy {
    String getDecryptOriginalFilePath();
    String getDecryptPreviewFilePath();
    File getHtmlZipWebRoot();
    String getRootOpenTmpDir();
    String getSrcFileDir();
    String getSrcFilePath();
    String getUnzipDir();
    String getWebIndexPath();
}
