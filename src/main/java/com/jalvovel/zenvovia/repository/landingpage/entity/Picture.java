/*
 * One sized variant of an image, with its blob id, URL, quality and size all kept as strings;
 * SearchPicture holds a list of these in AllSizes.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity;

import java.io.Serializable;

/**
 * Picture entity
 */
public class Picture implements Serializable {

    private String ImageBlobId;
    private String ImageUrl;
    /**
     * Quality and Size are raw strings that are not parsed or checked here, so callers compare
     * them as text.
     */
    private String Quality;
    private String Size;

    public String getImageBlobId() {
        return ImageBlobId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getQuality() {
        return Quality;
    }

    public String getSize() {
        return Size;
    }

    public void setImageBlobId(String imageBlobId) {
        ImageBlobId = imageBlobId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public void setSize(String size) {
        Size = size;
    }
}
