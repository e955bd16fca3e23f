/*
 * Holds one rendition of a document: a count, several URLs, thumbnail paths and URLs, type, status
 * and its content version id, as a plain bean without logic. Thumbnail lists are stored and
 * returned by reference, so changes made to a list taken from a getter show up in this object.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

import java.util.ArrayList;

public class EntityDocRendition {
    /**
     * The one status value named in this class; Status is a free string, so any other value it
     * holds is not listed here.
     */
    public static final String STATUS_READY = "READY";

    /**
     * Count defaults to 0 when never set, while the string and list fields default to null.
     */
    private int Count;
    private String OriginUrl;
    private String PreviewUrl;
    /**
     * Relative paths and full URLs sit in two separate lists, and nothing here keeps their sizes
     * or order in step.
     */
    private ArrayList<String> ThumbnailRelativePathsWithSignature;
    private ArrayList<String> ThumbnailUrls;
    private String Type;
    private String Url;
    private String UrlMode;
    private String ContentVersionId;
    private String Status;

    public String getContentVersionId() {
        return ContentVersionId;
    }

    public int getCount() {
        return Count;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public String getStatus() {
        return Status;
    }

    public ArrayList<String> getThumbnailRelativePathsWithSignature() {
        return ThumbnailRelativePathsWithSignature;
    }

    public ArrayList<String> getThumbnailUrls() {
        return ThumbnailUrls;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public void setContentVersionId(String contentVersionId) {
        ContentVersionId = contentVersionId;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        PreviewUrl = previewUrl;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setThumbnailRelativePathsWithSignature(ArrayList<String> thumbnailRelativePathsWithSignature) {
        ThumbnailRelativePathsWithSignature = thumbnailRelativePathsWithSignature;
    }

    public void setThumbnailUrls(ArrayList<String> thumbnailUrls) {
        ThumbnailUrls = thumbnailUrls;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }
}
