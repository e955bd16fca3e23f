/*
 * Carries the identifiers, names, paths and URLs that describe one document to be downloaded, as a
 * mutable bean filled through setters and read through getters. Fields start null, false or zero
 * until set, and nothing here checks them. Only two methods compute anything: getShowBlobId picks
 * the preview blob and falls back to the primary one, and isFromLibrary asks the product type.
 * Instances are Serializable so they can be passed whole between components, and every
 * non-transient field type must also be serializable for that to succeed.
 */
package com.jalvovel.zenvovia.business.docdownload;

import android.text.TextUtils;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

import java.io.Serializable;

public class DownloadDocInfo implements Serializable {

    public static final String SHOW_VERSION_ARTICLE_V3 = "article_v3";

    private SeismicProductType productType;
    private String versionId;
    private String documentId;
    /**
     * Three blob ids are kept; getShowBlobId chooses between the preview and primary ones, while
     * sourceBlobId is only stored and returned.
     */
    private String sourceBlobId;
    private String primaryBlobId;
    private String previewBlobId;
    private String name;
    /**
     * Boxed so that an unknown size can stay null; callers unboxing it to a long must check for
     * null first.
     */
    private Long size;
    private String repositoryId;

    private DocumentType documentType;
    private boolean isDynamic;
    /**
     * Primitive int, so it reads 0 until setOfflineOptions is called.
     */
    private int offlineOptions;

    private String pdfPrimaryPath;

    private boolean downloadPrimary;
    private String downloadUrlForPrimaryFile;
    private String downloadUrlForPreviewFile;
    private String fullPath;

    private String showVersion;

    public SeismicProductType getProductType() {
        return productType;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
    }

    public String getPrimaryBlobId() {
        return primaryBlobId;
    }

    public void setPrimaryBlobId(String primaryBlobId) {
        this.primaryBlobId = primaryBlobId;
    }

    public String getPreviewBlobID() {
        return previewBlobId;
    }

    public void setPreviewBlobId(String previewBlobId) {
        this.previewBlobId = previewBlobId;
    }

    /**
     * Returns previewBlobId unless it is null or empty, in which case primaryBlobId is returned,
     * which may itself be null. Example: preview "" and primary "p1" gives "p1", while preview
     * "v1" gives "v1" whatever primary holds.
     */
    public String getShowBlobId() {
        return TextUtils.isEmpty(previewBlobId) ? primaryBlobId : previewBlobId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public int getOfflineOptions() {
        return offlineOptions;
    }

    public void setOfflineOptions(int offlineOptions) {
        this.offlineOptions = offlineOptions;
    }

    public String getPdfPrimaryPath() {
        return pdfPrimaryPath;
    }

    public void setPdfPrimaryPath(String pdfPrimaryPath) {
        this.pdfPrimaryPath = pdfPrimaryPath;
    }

    public boolean isDownloadPrimary() {
        return downloadPrimary;
    }

    public void setDownloadPrimary(boolean downloadPrimary) {
        this.downloadPrimary = downloadPrimary;
    }

    public String getDownloadUrlForPrimaryFile() {
        return downloadUrlForPrimaryFile;
    }

    public void setDownloadUrlForPrimaryFile(String downloadUrl) {
        this.downloadUrlForPrimaryFile = downloadUrl;
    }

    public String getDownloadUrlForPreviewFile() {
        return downloadUrlForPreviewFile;
    }

    public void setDownloadUrlForPreviewFile(String downloadUrlForPreviewFile) {
        this.downloadUrlForPreviewFile = downloadUrlForPreviewFile;
    }

    /**
     * Delegates to the product type, so setProductType must be called first; with productType
     * still null this throws NullPointerException.
     */
    public boolean isFromLibrary() {
        return getProductType().isFromLibrary();
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getShowVersion() {
        return showVersion;
    }

    public void setShowVersion(String showVersion) {
        this.showVersion = showVersion;
    }

    /**
     * Lists the identifying fields for logging; pdfPrimaryPath, downloadPrimary and both download
     * URLs are left out of the text.
     */
    @Override
    public String toString() {
        return "DownloadDocInfo{" +
                "productType=" + productType +
                ", versionId='" + versionId + '\'' +
                ", documentId='" + documentId + '\'' +
                ", sourceBlobId='" + sourceBlobId + '\'' +
                ", primaryBlobId='" + primaryBlobId + '\'' +
                ", previewBlobId='" + previewBlobId + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", repositoryId='" + repositoryId + '\'' +
                ", documentType=" + documentType +
                ", isDynamic=" + isDynamic +
                ", offlineOptions=" + offlineOptions +
                ", fullPath='" + fullPath + '\'' +
                ", showVersion='" + showVersion + '\'' +
                '}';
    }
}
