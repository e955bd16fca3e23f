/*
 * Represents one entry of a folder listing, either a folder or a document, with path, id, name, a
 * last-modified string, offline options and delivery options. Through the FormatInfo methods it
 * exposes the source format and source object type taken from its optional
 * EntityDocumentAdditionalInfo, and falls back to an empty string when that object is absent.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

public class EntityZenvoViaItemResponseModel implements FormatInfo {

    private boolean IsFolder;
    private String FullPathName;
    private String Id;
    private String Name;
    private String LastModified;
    private int OfflineOptions;
    private String[] deliveryOptions;

    // Optional
    private EntityDocumentAdditionalInfo DocumentAdditionalInfo;


    @Override
    public String format() {
        // Returns an empty string only when the additional info is missing. If the info exists but
        // SourceFormat was never set, the result is null, so callers can receive either an empty
        // string or null.
        return DocumentAdditionalInfo != null ? DocumentAdditionalInfo.getSourceFormat() : "";
    }

    @Override
    public String contentType() {
        // Uses the same fallback as format(): an empty string without additional info, otherwise
        // SourceObjectType as stored, which may be null.
        return DocumentAdditionalInfo != null ? DocumentAdditionalInfo.getSourceObjectType() : "";
    }

    public String[] getDeliveryOptions() {
        return deliveryOptions;
    }

    public EntityDocumentAdditionalInfo getDocumentAdditionalInfo() {
        return DocumentAdditionalInfo;
    }

    public String getFullPathName() {
        return FullPathName;
    }

    public String getId() {
        return Id;
    }

    public String getLastModified() {
        return LastModified;
    }

    public String getName() {
        return Name;
    }

    public int getOfflineOptions() {
        return OfflineOptions;
    }

    public boolean isFolder() {
        return IsFolder;
    }

    public void setDeliveryOptions(String[] deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setDocumentAdditionalInfo(EntityDocumentAdditionalInfo documentAdditionalInfo) {
        DocumentAdditionalInfo = documentAdditionalInfo;
    }

    public void setFolder(boolean folder) {
        IsFolder = folder;
    }

    public void setFullPathName(String fullPathName) {
        FullPathName = fullPathName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOfflineOptions(int offlineOptions) {
        OfflineOptions = offlineOptions;
    }
}
