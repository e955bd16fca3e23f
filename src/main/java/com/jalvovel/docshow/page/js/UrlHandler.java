/*
 * Decides what to do with a URL the page tries to open and reports whether it was consumed. With
 * no service it only shows a connection-lost toast; mailto links go to the mail app. Links the
 * universal-link factory recognises open as a document or folder when they match the current
 * account, with the result delivered asynchronously to the activity. Any other URL goes to an
 * external app unless that has been turned off. handleUrl wraps all of this so that any failure
 * becomes a toast and counts as handled.
 */
package com.jalvovel.docshow.page.js;

import android.app.Activity;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.link.SMContentUniversalLink;
import com.zenvovia.common.link.UniversalLinkFactory;
import com.zenvovia.common.util.PType2FType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.foundation.Runnable2;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView;

public class UrlHandler {

    private Activity mActivity;
    /**
     * Defaults to true; handleExternalLink(false) makes unrecognised URLs return false so the
     * caller can deal with them.
     */
    private boolean handleExternalLink = true;

    public UrlHandler(Activity activity) {
        mActivity = activity;
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns true when the URL was dealt with here, even if only by a toast, and false when the
     * caller should handle it.
     */
    private boolean handleNewUrlWithThrowable(final String newUrl) throws RuntimeException {
        if (getActivity() == null || TextUtils.isEmpty(newUrl)) {
            return false;
        }

        // Checked before the mailto test, so mailto links are also refused while the service is
        // unavailable.
        boolean inService = SeismicServiceMonitor.isServiceAvailable();
        if (!inService) {
            Toast.makeText(getActivity(), R.string.error_connection_lost_txt, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (MailTo.isMailTo(newUrl)) {
            Utility.openMailToUrl(mActivity, newUrl);
            return true;
        }

        Uri uri = Uri.parse(newUrl);
        if (uri == null) {
            return false;
        }

        // A null link means the URI is not a universal link, which sends it to the external-link
        // branch.
        final SMContentUniversalLink universalLink = UniversalLinkFactory.createLink(uri, SeismicApp.instance()
                .getUserContext().getCredential(), SeismicApp.instance().getUserContext().getUserInfo());
        if (universalLink != null) {
            // A link for another account only produces a toast, but it still counts as handled.
            if (universalLink.matchCurrentAccount()) {
                LoadingProgress.showLoadingProgress(getActivity(), R.string.opening_universal_link,
                        true).setBackground(R.drawable.bg_loading_progress);
                if (universalLink.isDocUrl()) {
                    universalLink.requestDocNode(new Runnable2<DocNode, String>() {
                        @Override
                        public void run(DocNode docNode, String errorMsg) {
                            Activity activity = getActivity();
                            // The node and any error message are delivered only if the activity
                            // implements the callback interface; otherwise the result is dropped.
                            if (activity instanceof ISMUniversalLinkOpenCallbackView) {
                                ISMUniversalLinkOpenCallbackView mLinkOpenCallbackView = (ISMUniversalLinkOpenCallbackView) activity;
                                mLinkOpenCallbackView.onOpenDocNodeWithPossibleErrorMsg(docNode, errorMsg);
                            }
                        }
                    });
                } else {
                    universalLink.requestFolderNode(new Runnable2<FolderNode, String>() {
                        @Override
                        public void run(FolderNode folderNode, String errorMsg) {
                            Activity activity = getActivity();
                            if (activity instanceof ISMUniversalLinkOpenCallbackView) {
                                ISMUniversalLinkOpenCallbackView mLinkOpenCallbackView = (ISMUniversalLinkOpenCallbackView) activity;
                                mLinkOpenCallbackView.openFolderNodeV2(folderNode,
                                        PType2FType.convert(universalLink.getProductType()), errorMsg);
                            }
                        }
                    });
                }
            } else {
                universalLink.safeToastUnmatchedAccount(getActivity());
            }

            return true;
        } else {
            if (!handleExternalLink) {
                return false;
            }
            return Utility.openUrlWithThirdApp(getActivity(), newUrl);
        }
    }

    /**
     * Returns this so the setting can be chained after the constructor.
     */
    public UrlHandler handleExternalLink(boolean handleExternalLink) {
        this.handleExternalLink = handleExternalLink;
        return this;
    }

    /**
     * Catches every Throwable, so a failed open shows a toast and still returns true, and the
     * caller never falls back to loading the URL itself.
     */
    public boolean handleUrl(String url) {
        try {
            return handleNewUrlWithThrowable(url);
        } catch (Throwable error) {
            Utility.showToastForKnownError(error, true);
            return true;
        }
    }
}
