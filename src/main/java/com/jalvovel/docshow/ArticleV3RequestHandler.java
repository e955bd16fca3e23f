/*
 * Serves a web view's GET requests for a single article by passing each one to that article's
 * online cache, which is chosen from the user's credential and the document id.
 */
package com.jalvovel.docshow;

import android.webkit.WebResourceResponse;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.docshow.article.ArticleCacheProvider;
import com.jalvovel.docshow.article.IArticleOnlineCache;

import java.util.Map;

public final class ArticleV3RequestHandler extends BasicArticleRequestHandler {
    private final IArticleOnlineCache articleOnlineCache;

    public ArticleV3RequestHandler(UserCredential userCredential, String docId) {
        super(userCredential);
        // The cache is looked up once, at construction, so every request this handler serves goes
        // to the same article's cache.
        articleOnlineCache = ArticleCacheProvider.get(userCredential, docId);
    }

    @Override
    protected WebResourceResponse handleGETRequest(String url, Map<String, String> requestHeader) {
        return articleOnlineCache.handleGetRequest(url, requestHeader);
    }
}
