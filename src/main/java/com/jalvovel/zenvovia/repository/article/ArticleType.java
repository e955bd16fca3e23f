/*
 * Article kinds reported in ArticleVersionType.
 */
package com.jalvovel.zenvovia.repository.article;

public enum  ArticleType {
    Article,
    Page
}
