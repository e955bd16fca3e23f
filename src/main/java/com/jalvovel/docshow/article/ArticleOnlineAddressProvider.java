/*
 * Builds the URL that loads an online article from the configured server. The JS bundle version
 * comes from the tenant's article cache when it reports one, otherwise from the version stored in
 * shared preferences. The bundle build version, the device time zone and, in the China time zone,
 * a cdn flag are added as query parameters.
 */
package com.jalvovel.docshow.article;

import android.util.Log;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.time.TimeUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.util.TimeZone;

import okhttp3.HttpUrl;

/**
 * 用于组装ArticleOnline的请求参数.
 */
public class ArticleOnlineAddressProvider {

    private String articleServerAddress;

    /**
     * 构建函数.
     *
     * @param articleServerAddress 当前enviroment
     */
    public ArticleOnlineAddressProvider(final String articleServerAddress) {
        this.articleServerAddress = articleServerAddress;
    }

    /**
     * 获取V3版的Article的URL.
     *
     * @param articleId Article的ID
     * @param credential 账号
     * @return String URL
     */
    public String getArticleV3OnlineUrl(final String articleId, final UserCredential credential)
    {

        final String strPath = String.format("/api/article/v3/tenants/%s/article-view/online/%s", credential.getTenant(), articleId);
        final SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
        IArticleOnlineCache cache = ArticleCacheProvider.get(credential, this.articleServerAddress);
        // The cache returns null when prepacked web resources are turned off, and that null leads
        // to the preference fallback below.
        String frontEndEntryJsFileVersion = cache != null ? cache.getWebBundleVersion() : null;
        if (frontEndEntryJsFileVersion == null) {
            frontEndEntryJsFileVersion = preferences.getFullBundleEntryJsFileVersion();
        }
        // Outside the prod channel the chosen version is also logged and shown in a toast.
        if (!"prod".equals(AppContext.getSeismicChannel())) {
            Log.d("ArticleLoad", "URL articleVersion: " + frontEndEntryJsFileVersion);
            UIViewUtils.showToast(AppContext.instance(), "JS Version: " + frontEndEntryJsFileVersion);
        }
        // Example: tenant t1 and article a9 give the path
        // /api/article/v3/tenants/t1/article-view/online/a9, which is appended to the server
        // address.
        HttpUrl.Builder url = HttpUrl.parse(this.articleServerAddress + strPath)
                .newBuilder()
                .addQueryParameter("frontEndEntryJsFileVersion", frontEndEntryJsFileVersion)
                .addQueryParameter("frontEndBundleBuildVersion", preferences.getFullBundleBuildVersion());
        final String strTimeZone = TimeZone.getDefault().getID();
        url.addQueryParameter("timeZone", strTimeZone);
        if (TimeUtils.isChinaTimeZone()) {
            url.addQueryParameter("cdn", "china");
        }
        return url.build().toString();

    }


}
