/*
 * Read-only author fields, named with a leading capital, with no constructor or setters in this
 * class.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

/**
 * The author of a news center story.
 */
public class Author {

    private String Name;
    private String FirstName;
    private String LastName;
    private String PhotoThumbnailUrl;

    public String getName() {
        return Name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhotoThumbnailUrl() {
        return PhotoThumbnailUrl;
    }
}
