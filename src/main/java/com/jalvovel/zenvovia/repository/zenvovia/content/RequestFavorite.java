package com.jalvovel.zenvovia.repository.zenvovia.content;

/**
 * Body of the request that adds a content to the user's favorites.
 */
public class RequestFavorite {

    private String contentId;

    /**
     * No getter, so the field reaches the request body only by reflection.
     */
    public RequestFavorite(String contentId) {
        this.contentId = contentId;
    }
}
