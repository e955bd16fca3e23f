/*
 * Holds one document's descriptive data as a mutable bean: ids, name, description, version
 * numbers, delivery option ids, modification time, size, rating, path, flags, source blob id,
 * document type and offline options. There is no validation, so any field not set keeps its Java
 * default (null, 0 or false). Apart from setType(int, int), which derives a DocumentType, each
 * accessor simply reads or writes one field.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.DocumentType;

import java.util.ArrayList;
import java.util.Date;

public class Document {

    private String CID;
    private String DocumentId;
    private String name;
    private String Description;
    private String VersionId;
    /**
     * Kept as plain ints, so an unset version reads as 0 rather than null; these are independent
     * of the Type field.
     */
    private int MajorVersion ;
    private int MinorVersion;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made through either end are seen here.
     */
    private ArrayList<String> DeliveryOptions;
    private Date LastModifyTime;
    private long Size ;
    private float Rating ;
    private String FullPathId;
    private boolean IsDynamic;
    private boolean IsFavorite;
    private String SourceBlobId;
    private DocumentType Type;
    private int OfflineOptions;


    public String getCID() {
        return CID;
    }

    public void setCID(String cid) {
        this.CID = cid;
    }

    public ArrayList<String> getDeliveryOptions() {
        return DeliveryOptions;
    }

    public void setDeliveryOptions(ArrayList<String> deliveryOptions) {
        this.DeliveryOptions =deliveryOptions;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        this.DocumentId = documentId;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public String getFullPathId() {
        return FullPathId;
    }

    public void setFullPathId(String fullPathId) {
        this.FullPathId = fullPathId;
    }

    /**
     * Same effect as setFavorite; both write IsFavorite, so either name can be used.
     */
    public void setIsFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public Date getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.LastModifyTime = lastModifyTime;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.MajorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.MinorVersion = minorVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOfflineOptions() {
        return OfflineOptions;
    }

    public void setOfflineOptions(int offlineOptions) {
        this.OfflineOptions = offlineOptions;
    }

    public float getRating() {
        return Rating;
    }

    public void setRating(float rating) {
        this.Rating = rating;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        this.Size = size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.SourceBlobId = sourceBlobId;
    }

    public DocumentType getType() {
        return Type;
    }
    public void setType(DocumentType type) {
        this.Type = type;
    }
    /**
     * Derives Type through DocumentType.getType from the two numbers; it leaves MajorVersion and
     * MinorVersion untouched, so those must be set on their own if they are needed.
     */
    public void setType(int major,int minor) {
        this.Type = DocumentType.getType(major,minor);
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
