/*
 * Hands out one IArticleOnlineCache per credential and server address, creating it on the first
 * request and reusing it afterwards.
 */
package com.jalvovel.docshow.article;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.util.HashMap;

/**
 * 用于缓存不同租户下面的Article缓存Provider.
 */
public final class ArticleCacheProvider {

    /**
     * The key is the credential's unique key joined with the server address, with no separator,
     * and entries are never removed here.
     */
    private static final HashMap<String, IArticleOnlineCache> caches = new HashMap<>();

    /**
     * 获取指定租户下的缓存.
     * 如果缓存不存在就创建.
     *
     * @param credential 账号
     * @param articleServerAddress 当前enviroment
     * @return IArticleOnlineCache
     */
    public static synchronized IArticleOnlineCache get(final UserCredential credential,
                                                       final String articleServerAddress) {
        final String strKey = getCacheKey(credential, articleServerAddress);
        // The method is synchronized, so two threads asking for the same key receive the same
        // instance.
        if (caches.containsKey(strKey)) {
            return caches.get(strKey);
        }
        final ArticleOnlineCache cache = new ArticleOnlineCache(credential);
        caches.put(strKey, cache);
        return cache;
    }

    private static String getCacheKey(final UserCredential credential,
                                      final String articleServerAddress) {
        return credential.getUniqueKey() + articleServerAddress;
    }
}
