/*
 * Plain holder for the offline package returned by ArticleApi.getArticleResource: article ID, blob
 * ID, download URL and blob size. BlobSize is a boxed Long, so it stays null when the value is
 * absent.
 */
package com.jalvovel.zenvovia.repository.article;

public class EntityArticlePackageInfo {
    private String ArticleId;
    private String BlobId;
    private Long BlobSize;
    private String Url;

    public String getArticleId() {
        return ArticleId;
    }

    public String getBlobId() {
        return BlobId;
    }

    public Long getBlobSize() {
        return BlobSize;
    }

    public String getUrl() {
        return Url;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public void setBlobId(String blobId) {
        BlobId = blobId;
    }

    public void setBlobSize(Long blobSize) {
        BlobSize = blobSize;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
