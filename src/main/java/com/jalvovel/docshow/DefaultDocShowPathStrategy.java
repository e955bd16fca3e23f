/*
 * Derives every working path for an opened document from the source file path and from the name,
 * extension and version id taken from an EntityStrategy at construction. The temporary paths sit
 * in an optFile folder beside the source file: a per-instance folder keyed by hashCode, a
 * per-version unzip folder, and decrypted files named after the document or after the source file.
 * getSrcFileDir is the base the other directory getters build on. srcFilePath must therefore
 * contain File.separatorChar, or lastIndexOf yields -1 and substring throws.
 */
package com.jalvovel.docshow;

import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.docshow.webview.EntityStrategy;

import java.io.File;
import java.io.Serializable;

public class DefaultDocShowPathStrategy implements Serializable, IDocShowPathStrategy {
    protected final String PATH_SEGMENT_OPEN_TMP = "optFile";
    protected final String docShowInstanceId;
    private final String WEB_INDEX_PAGE_NAME = "index.html";

    private String srcFilePath;

    protected String docName;

    protected String extension;

    protected String versionId;

    public DefaultDocShowPathStrategy(String srcFilePath, EntityStrategy entityStrategy) {
        this.srcFilePath = srcFilePath;
        this.docName = entityStrategy.getName();
        this.extension = entityStrategy.getExtension();

        versionId = entityStrategy.getVersionId();

        // Set from this object's hashCode, so getRootOpenTmpDir gives each strategy instance its
        // own subfolder name.
        docShowInstanceId = String.valueOf(this.hashCode());
    }

    /**
     * openTmp 目录下以文档名和扩展名组成的文件路径
     */
    private String getFilePathWithDocNameAndExtension() {
        // Example: source dir /data/docs, docName Q3 and extension .pdf give /data/docs/optFile/,
        // then the sanitized name, then .pdf; no dot is added, so any dot must already be part of
        // extension.
        return getSrcFileDir()
                + File.separator
                + PATH_SEGMENT_OPEN_TMP
                + File.separatorChar
                + StringUtils.toValidSimilarFileName(docName)
                + this.extension;
    }

    /**
     * Looks for index.html first directly in sDirName, matched case-insensitively, then in the
     * last subdirectory listed there, matched exactly; returns null when the folder is missing,
     * cannot be listed, or neither place has the page.
     */
    private File getWebRoot(String sDirName) {
        File projectDir = new File(sDirName);
        if (!projectDir.exists())
            return null;

        File[] fileList = projectDir.listFiles();
        if (fileList == null)
            return null;

        File dir = null;
        for (int i = 0; i < fileList.length; i++) {
            File file = fileList[i];
            if (file.isDirectory()) {
                // Only the last directory seen is kept, and listFiles gives no fixed order, so
                // with several subfolders which one gets searched is not fixed.
                dir = file;
            } else {
                String name = file.getName();
                if (name.toLowerCase().equals(WEB_INDEX_PAGE_NAME)){
                    return projectDir;
                }
            }
        }

        if (dir == null) {
            return null;
        }

        fileList = dir.listFiles();
        if (fileList == null)
            return null;

        for (int i = 0; i < fileList.length; i++) {
            String fileName = fileList[i].getName();
            if (fileName.equals(WEB_INDEX_PAGE_NAME)) {
                return dir;
            }
        }

        return null;
    }

    @Override
    public String getDecryptOriginalFilePath() {
        return this.getFilePathWithDocNameAndExtension();
    }

    @Override
    public String getDecryptPreviewFilePath() {
        // Example: srcFilePath /data/docs/abc with extension .pdf gives
        // /data/docs/optFile/abc.pdf, named after the source file rather than the document.
        int index = this.srcFilePath.lastIndexOf(File.separatorChar);
        String strDir = this.srcFilePath.substring(0, index);

        String fileName = this.getSrcFilePath().substring(index + 1) + extension;

        return strDir + File.separatorChar + PATH_SEGMENT_OPEN_TMP + File.separatorChar + fileName;
    }

    public String getDocName() {
        return docName;
    }

    public String getExtension() {
        return extension;
    }


    @Override
    public File getHtmlZipWebRoot() {
        return getWebRoot(getUnzipDir());
    }


    /**
     * openDoc 的 openTmp 根目录
     */
    @Override
    public String getRootOpenTmpDir() {
        String srcFileDir = this.getSrcFileDir();

        return srcFileDir
                + File.separator
                + PATH_SEGMENT_OPEN_TMP
                + File.separator
                + docShowInstanceId
                + File.separator;
    }

    /**
     * 原始文件所在的目录
     */
    @Override
    public String getSrcFileDir() {
        int index = this.srcFilePath.lastIndexOf(File.separatorChar);

        return this.srcFilePath.substring(0, index);
    }

    @Override
    public String getSrcFilePath() {
        return srcFilePath;
    }

    /**
     * openDoc 的 openTmp 目录;
     * 与解密后的htmlZip路径相同
     */
    @Override
    public String getUnzipDir() {
        String srcFileDir = this.getSrcFileDir();

        return srcFileDir
                + File.separator
                + PATH_SEGMENT_OPEN_TMP
                + File.separator
                + versionId;
    }

    public String getVersionId() {
        return versionId;
    }

    @Override
    public String getWebIndexPath() {
        return "";
    }
}
