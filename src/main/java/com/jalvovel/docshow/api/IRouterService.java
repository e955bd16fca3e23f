/*
 * Navigation contract for opening a PDF viewer from a bundle, or an online article page from view
 * data.
 */
package com.jalvovel.docshow.api;

import android.content.Context;
import android.os.Bundle;

import com.jalvovel.docshow.article.NCArticleViewData;

public interface IRouterService {

    void gotoPDFViewerPage(Bundle bundle, Context context) ;

    void gotoNCArticleOnlinePage(NCArticleViewData data, Context activity);
}
