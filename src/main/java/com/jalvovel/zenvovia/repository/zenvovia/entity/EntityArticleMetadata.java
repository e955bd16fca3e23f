/*
 * Immutable holder for one article id, set once by the constructor and then only read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public class EntityArticleMetadata {
    private final String ArticleId;

    public EntityArticleMetadata(String articleId) {
        ArticleId = articleId;
    }

    public String getArticleId() {
        return ArticleId;
    }
}
