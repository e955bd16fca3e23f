/*
 * Declares an article web resource cache: a bundle version, responses to requests by URL and
 * headers, and background preloading.
 */
package com.jalvovel.docshow.article;

import android.webkit.WebResourceResponse;

import java.util.Map;

public interface IArticleOnlineCache
{
    String getWebBundleVersion();

    WebResourceResponse handleGetRequest(String url, Map<String, String> headers);

    void preloadResourceAsync();
}
