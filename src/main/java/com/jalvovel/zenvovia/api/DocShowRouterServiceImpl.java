/*
 * Routes document viewing requests to activities. Articles go to one of two viewers depending on a
 * feature flag, and PDFs go to the PDF viewer with the caller's extras.
 */
package com.jalvovel.zenvovia.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.domain.docshow.DCPDFViewerFragmentActivity;
import com.jalvovel.docshow.api.IRouterService;
import com.jalvovel.docshow.article.NCArticleOnlineContentViewerActivity;
import com.jalvovel.docshow.article.NCArticleOnlineViewerActivity;
import com.jalvovel.docshow.article.NCArticleViewData;

public class DocShowRouterServiceImpl implements IRouterService {

    public DocShowRouterServiceImpl() {

    }

    @Override
    public void gotoNCArticleOnlinePage(NCArticleViewData data, Context context) {
        // blockingFirst blocks the calling thread until the flag emits its first value, and that
        // value picks the article viewer.
        boolean reviewsEnable = FeatureFlagManager.get().ArticleDescriptionReviewsEnabled().blockingFirst();
        if (reviewsEnable) {
            NCArticleOnlineContentViewerActivity.Companion.gotoPage(context, data);
        } else {
            NCArticleOnlineViewerActivity.Companion.gotoPage(context, data);
        }
    }

    @Override
    public void gotoPDFViewerPage(Bundle bundle, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DCPDFViewerFragmentActivity.class);
        // The caller's bundle is copied into the intent as-is, so the PDF viewer receives whatever
        // keys the caller put in it.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
