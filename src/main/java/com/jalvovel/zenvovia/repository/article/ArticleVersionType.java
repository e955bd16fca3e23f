/*
 * Holds the version metadata returned by ArticleV1Api.getDocLatestType and is read-only to
 * callers. Its private fields have no setters, so only reflective deserialization fills them, and
 * their capitalized names are the keys that such a field-name mapping reads. Implementing
 * Serializable lets it pass through Java serialization.
 */
package com.jalvovel.zenvovia.repository.article;

import java.io.Serializable;

public class ArticleVersionType implements Serializable {
    private String ContentId;
    private String VersionId;
    private String Name;
    private String SourceUrl;
    private String Format;
    private String SourceBlobId;
    private ArticleType ArticleType;

    public ArticleType getArticleType() {
        return ArticleType;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getFormat() {
        return Format;
    }

    public String getName() {
        return Name;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public String getVersionId() {
        return VersionId;
    }

    /**
     * Prints every field, with ArticleType shown by its enum name.
     */
    @Override
    public String toString() {
        return "ArticleVersionType{" +
                "ContentId='" + ContentId + '\'' +
                ", VersionId='" + VersionId + '\'' +
                ", Name='" + Name + '\'' +
                ", SourceUrl='" + SourceUrl + '\'' +
                ", Format='" + Format + '\'' +
                ", SourceBlobId='" + SourceBlobId + '\'' +
                ", ArticleType=" + ArticleType +
                '}';
    }
}
