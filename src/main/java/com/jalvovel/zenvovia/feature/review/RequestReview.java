package com.jalvovel.zenvovia.feature.review;

/**
 * Body of a new review as the server takes it (serialised with Gson under these field names).
 */
public class RequestReview {
    /**
     * Gson writes these capitalised names as the JSON keys. Renaming a field changes the request
     * body.
     */
    private String Content;
    private int Rating;
    private String Title;

    public RequestReview(String content, int rating, String title) {
        this.Content = content;
        this.Rating = rating;
        this.Title = title;
    }
}
