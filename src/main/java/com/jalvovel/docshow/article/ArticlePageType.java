package com.jalvovel.docshow.article;

/**
 * Where an article page is shown.
 */
public enum ArticlePageType {

    /**
     * 一般的 Article 页面.
     */
    Article, // 首次进入Article详细页
    /**
     * 首页的嵌入Article.
     */
    HomePage, // 首页嵌入
    /**
     * curated 页面的Article.
     */
    CuratedForYou // curated嵌入
}
