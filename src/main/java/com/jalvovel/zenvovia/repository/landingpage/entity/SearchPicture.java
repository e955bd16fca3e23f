/*
 * Cover picture for the landing page: an id, the blob id and URL of the main image, and a list of
 * Picture entries in AllSizes.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search Picture entity
 */
public class SearchPicture implements Serializable {

    private ArrayList<Picture> AllSizes;
    private String Id;
    private String ImageBlobId;
    private String ImageUrl;

    /**
     * Returns the stored list, not a copy; it is null until set, so callers must check it before
     * iterating.
     */
    public ArrayList<Picture> getAllSizes() {
        return AllSizes;
    }

    public String getId() {
        return Id;
    }

    public String getImageBlobId() {
        return ImageBlobId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setAllSizes(ArrayList<Picture> allSizes) {
        AllSizes = allSizes;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImageBlobId(String imageBlobId) {
        ImageBlobId = imageBlobId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
