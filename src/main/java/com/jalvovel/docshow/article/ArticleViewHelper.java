/*
 * Opens the online article screen for a document. startArticleActivity reads a feature flag and
 * opens one of two article activities with the same view data. The subscription is bound to the
 * activity's lifecycle through AutoDispose. DocNode input is first converted by toViewData.
 */
package com.jalvovel.docshow.article;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

public final class ArticleViewHelper {
    private ArticleViewHelper() {

    }

    /**
     * Prefers getFullPath and falls back to getZenvoViaFullPath when that is null or empty. If
     * both are missing, an empty string is returned.
     */
    private static String getFullPath(final DocNode data) {
        String path = data.getFullPath();
        if (TextUtils.isEmpty(path)) {
            path = data.getZenvoViaFullPath();
        }
        return path == null ? "" : path; //可能是可空的字段，所以要防止空值被传到Activity里面去
    }

    /**
     * 跳转到Article页面.
     * @param activity fragmentActivity
     * @param data Article页面的数据
     */
    public static void startArticleActivity(final FragmentActivity activity,
                                            final NCArticleViewData data) {
        final AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(activity);
         final ObservableSubscribeProxy observableProxy = (ObservableSubscribeProxy) FeatureFlagManager.get().ArticleDescriptionReviewsEnabled()
                .as(com.uber.autodispose.AutoDispose.autoDisposable(provider)
                );
        observableProxy
                .subscribe(
                (Consumer<Boolean>) enabled -> {
                    // With the flag on, the content viewer opens, and with it off, the other
                    // viewer opens. A flag error is only printed, so no page opens.
                    if (enabled) {
                        NCArticleOnlineContentViewerActivity.Companion
                                .gotoPage(activity, data);
                    } else {
                        NCArticleOnlineViewerActivity.Companion
                                .gotoPage(activity, data);
                    }
                }, (Consumer<Throwable>) e -> e.printStackTrace()
                );

    }

    /**
     * Copies the node's fields into NCArticleViewData in constructor order, with the path resolved
     * by getFullPath.
     */
    public static NCArticleViewData toViewData(final DocNode node) {
        return new NCArticleViewData(getFullPath(node),
                node.getDocumentId(),
                node.getVersionId(),
                node.getBelongChannels(),
                node.getPublishTime(),
                node.getName(),
                node.getDescription(),
                node.getUniversalLink()
        );
    }

    /**
     * 跳转到Article页面.
     * @param activity fragmentActivity
     * @param docNode 文档Node对象
     */
    public static void startArticleActivity(final FragmentActivity activity,
                                            final DocNode docNode) {
        startArticleActivity(activity, toViewData(docNode));


    }
}
