/*
 * Holds one story's display data as a mutable bean of strings, flags, an author and a channel
 * profile list. AllStoriesModelConvertUtil fills it from a ContentListBean in a single constructor
 * call, and ArticleDataMapper reads it back to build article view data. Neither the constructor
 * nor the setters validate or copy, so nulls and shared list references pass straight through.
 */
package com.jalvovel.newscenter.uidata;

import com.jalvovel.zenvovia.repository.newscenter.newapi.Author;
import com.jalvovel.zenvovia.repository.newscenter.newapi.BelongChannelProfileListBean;

import java.util.List;

/**
 * UI model of a story item
 */
public class StoryUIEntity {
    private String Name;             //Content list item name
    private String VersionId;        //Version Id
    private String ThumbnailRelativePath;  //Thumbnail Relative Path
    /**
     * Publish time and version creation time are kept as unparsed strings; ArticleDataMapper picks
     * one of the two by a feature flag.
     */
    private String PublishTime;     // Publish Time
    private String VersionDateCreated; // Version Create Time
    private String OriginType;
    /**
     * The field has the same name as its Author type; Java resolves a bare Author by context, as
     * the type in declarations and as this field in expressions.
     */
    private Author Author;
    private String OriginUrl;
    /**
     * ArticleDataMapper passes this on as the article's document id.
     */
    private String DocumentId;       //Document entry ID
    /**
     * Stored as the caller's list, not a copy, so later changes to that list show through the
     * getter.
     */
    private List<BelongChannelProfileListBean>
            BelongChannelProfileList;//Channel profiles the story belongs to
    private String ProfileFullPath;  //Story Full Path
    private String UniversalLink;
    private String Description;      //Article description
    private boolean EmailTemplate;
    private boolean ArticleV2;

    /**
     * Parameters run thumbnail path first, then name, unlike the field order; most are Strings, so
     * swapping two of them still compiles and only shows up as wrong data.
     */
    public StoryUIEntity(String thumbnailRelativePath, String name, String publishTime, String versionDateCreated, String originType,
                         com.jalvovel.zenvovia.repository.newscenter.newapi.Author author,
                         String originUrl, String documentId, String versionId,
                         List<BelongChannelProfileListBean> belongChannelProfileList, String profileFullPath,
                         String universalLink, String description, Boolean isEmailTemplate,Boolean articleV2) {
        this.ThumbnailRelativePath = thumbnailRelativePath;
        this.Name = name;
        this.PublishTime = publishTime;
        this.VersionDateCreated = versionDateCreated;
        this.OriginType = originType;
        this.Author = author;
        this.OriginUrl = originUrl;
        this.DocumentId = documentId;
        this.VersionId = versionId;
        this.BelongChannelProfileList = belongChannelProfileList;
        this.ProfileFullPath = profileFullPath;
        this.UniversalLink = universalLink;
        this.Description = description;
        // The two flags arrive as Boolean objects and are unboxed here, so passing null for either
        // throws a NullPointerException.
        this.EmailTemplate = isEmailTemplate;
        this.ArticleV2 = articleV2;
    }

    public Author getAuthor() {
        return Author;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this entity too.
     */
    public List<BelongChannelProfileListBean> getBelongChannelProfileList() {
        return BelongChannelProfileList;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public String getName() {
        return Name;
    }

    public String getOriginType() {
        return OriginType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getProfileFullPath() {
        return ProfileFullPath;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getThumbnailRelativePath() {
        return ThumbnailRelativePath;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isArticleV2() {
        return ArticleV2;
    }

    public boolean isEmailTemplate() {
        return EmailTemplate;
    }

    public void setArticleV2(boolean articleV2) {
        ArticleV2 = articleV2;
    }

    public void setAuthor(Author author) {
        Author = author;
    }

    public void setBelongChannelProfileList(List<BelongChannelProfileListBean> belongChannelProfileList) {
        BelongChannelProfileList = belongChannelProfileList;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setEmailTemplate(boolean emailTemplate) {
        EmailTemplate = emailTemplate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOriginType(String originType) {
        OriginType = originType;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setProfileFullPath(String profileFullPath) {
        ProfileFullPath = profileFullPath;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setThumbnailRelativePath(String thumbnailRelativePath) {
        ThumbnailRelativePath = thumbnailRelativePath;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
