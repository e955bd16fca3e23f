/*
 * Builds article v3 offline-package URLs from a server base address fixed at construction, plus a
 * tenant, an article id and an entry-script version.
 */
package com.jalvovel.offline.page;

import okhttp3.HttpUrl;

public class ArticleOfflineUrlProvider {

    private String articleServerAddress;

    public ArticleOfflineUrlProvider(String articleServerAddress) {
        this.articleServerAddress = articleServerAddress;
    }


    public String getArticleV3OfflineUrl(String tenantUrl, String frontEndEntryJsFileVersion, String articleId) {
        // {baseUrl}/api/article/v3/tenants/{tenantUrl}/article-view/offline-package/{articleId}?frontEndEntryJsFileVersion={frontEndEntryJsFileVersion}
        HttpUrl httpUrl = HttpUrl.parse(
            articleServerAddress + String.format("/api/article/v3/tenants/%s/article-view/offline-package/%s", tenantUrl, articleId));
        // The path segments are joined raw by String.format, while addQueryParameter
        // percent-encodes the version, so a value containing spaces or ampersands stays one
        // parameter.
        return httpUrl.newBuilder().addQueryParameter("frontEndEntryJsFileVersion", frontEndEntryJsFileVersion).build().toString();
    }

}
