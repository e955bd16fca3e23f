/*
 * Holds one entry shown by the content picker, either a folder or an item, with its name, format,
 * size, identifiers and selection state, plus a generic payload of type T. Besides plain
 * accessors, cloneNew builds a field-by-field copy and setSelectable returns the object so it can
 * be chained after construction or cloning.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import com.jalvovel.zenvovia.repository.model.DocumentFormat;

import java.util.List;

public class ContentVo<T> implements Cloneable{

    private String name;

    private boolean isFolder;

    private String format;

    private String contentType;

    private DocumentFormat documentFormat;

    /**
     * Not copied by cloneNew, so a clone's value stays null.
     */
    private String appType;

    private long size;

    /**
     * The full path
     */
    private String displayPath;

    private String fullPathId;

    private String contentObjectId;

    private String contentObjectVersionId;

    /**
     * The list is stored and returned as the same reference, so a change made through the getter
     * or by whoever set it shows up here and in every clone.
     */
    private List<String> deliveryOptionIds;

    private String thumbnailBlobId;

    private String sourceBlobId;

    private boolean isDynamic;

    /**
     * Kept exactly as the string it was given; nothing here parses or compares it.
     */
    private String lastModified;

    private boolean isExpired;

    /**
     * Payload whose type the caller chooses through T; cloneNew hands the same object to the copy
     * instead of copying it.
     */
    private T params;

    /**
     * default is true.
     */
    private boolean selectable = true;

    /**
     * Not copied by cloneNew, so a clone reads 0 here until setFolderResId is called on it.
     */
    private int folderResId;

    /**
     * Copies through the setters, so the new object gets equal strings, flags and size, while
     * deliveryOptionIds, documentFormat and params are shared references. appType and folderResId
     * are left at their defaults: a folder whose folderResId was set keeps isFolder true in the
     * clone but returns 0 from getFolderResId.
     */
    public ContentVo<T> cloneNew() {
        ContentVo<T> contentVo = new ContentVo<>();

        contentVo.setName(name);
        contentVo.setFolder(isFolder);
        contentVo.setFormat(format);
        contentVo.setContentType(contentType);
        contentVo.setDocumentFormat(documentFormat);
        contentVo.setDisplayPath(displayPath);
        contentVo.setDynamic(isDynamic);
        contentVo.setSize(size);
        contentVo.setExpired(isExpired);
        contentVo.setFullPathId(fullPathId);
        contentVo.setContentObjectId(contentObjectId);
        contentVo.setContentObjectVersionId(contentObjectVersionId);
        contentVo.setDeliveryOptionIds(deliveryOptionIds);
        contentVo.setSourceBlobId(sourceBlobId);
        contentVo.setThumbnailBlobId(thumbnailBlobId);
        contentVo.setLastModified(lastModified);
        // Copied explicitly, so a clone of an entry marked unselectable stays unselectable instead
        // of taking the default of true.
        contentVo.setSelectable(selectable);
        contentVo.setParams(params);

        return contentVo;
    }

    public String getAppType() {
        return appType;
    }

    public String getContentObjectId() {
        return contentObjectId;
    }

    public String getContentObjectVersionId() {
        return contentObjectVersionId;
    }

    public String getContentType() {
        return contentType;
    }

    public List<String> getDeliveryOptionIds() {
        return deliveryOptionIds;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public DocumentFormat getDocumentFormat() {
        return documentFormat;
    }

    public int getFolderResId() {
        return folderResId;
    }

    public String getFormat() {
        return format;
    }

    public String getFullPathId() {
        return fullPathId;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public T getParams() {
        return params;
    }

    public long getSize() {
        return size;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
    }

    public String getThumbnailBlobId() {
        return thumbnailBlobId;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setContentObjectId(String contentObjectId) {
        this.contentObjectId = contentObjectId;
    }

    public void setContentObjectVersionId(String contentObjectVersionId) {
        this.contentObjectVersionId = contentObjectVersionId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeliveryOptionIds(List<String> deliveryOptionIds) {
        this.deliveryOptionIds = deliveryOptionIds;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public void setDocumentFormat(DocumentFormat documentFormat) {
        this.documentFormat = documentFormat;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setFolderResId(int folderResId) {
        this.folderResId = folderResId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullPathId(String fullPathId) {
        this.fullPathId = fullPathId;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(T params) {
        this.params = params;
    }

    /**
     * Returns this, typed as ContentVo<?>, so a call can be chained as in
     * item.cloneNew().setSelectable(false); the chained result loses its T.
     */
    public ContentVo<?> setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }
}
