/*
 * Carries one article id, exposed read-only through its getter.
 */
package com.jalvovel.zenvovia.repository.newscenter.entity;

public class ArticleMetadata {
    private String ArticleId;

    public String getArticleId() {
        return ArticleId;
    }
}
