/*
 * Every field has only a setter, so values leave the object only through serialization of these
 * private fields.
 */
package com.jalvovel.docshow.page;

/**
 * One document handed to the universal player; it is serialized to JSON under these field names.
 */
public class ContentInfo {

    /**
     * All nine fields are strings and start as null; how an unset one appears in the JSON depends
     * on the serializer's null handling.
     */
    private String contentProfileId;
    private String id;
    private String name;
    private String versionId;
    private String format;
    private String fullPath;
    private String teamsiteId;
    private String thumbnailBlobId;
    private String repository;

    public void setContentProfileId(String contentProfileId) {
        this.contentProfileId = contentProfileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setTeamsiteId(String teamsiteId) {
        this.teamsiteId = teamsiteId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }
}
