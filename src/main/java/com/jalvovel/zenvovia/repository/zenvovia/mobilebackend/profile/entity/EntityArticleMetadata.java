/*
 * Immutable holder of one article id, set once by the constructor and only readable afterwards.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityArticleMetadata {
    private final String articleId;

    public EntityArticleMetadata(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
