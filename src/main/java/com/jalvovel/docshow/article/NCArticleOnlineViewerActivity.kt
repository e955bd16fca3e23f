/*
 * Hosts an online news-center article viewer. gotoPage checks connectivity and launches the
 * activity with the article data as an intent extra. onCreate adds the viewer fragment and reports
 * the open. The two link callbacks open a document or a sub-folder, or show an error toast. The
 * full-screen flag set by the fragment callback is only stored.
 */
package com.jalvovel.docshow.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenvovia.common.model.DocShowViewData
import com.zenvovia.common.model.DocumentTypeV1
import com.zenvovia.common.model.FolderType
import com.zenvovia.common.model.ViewBindDataDoc
import com.zenvovia.common.newrelic.NewRelicUtils
import com.zenvovia.common.newrelic.model.OpenDocEntity
import com.zenvovia.common.view.ContentListViewType
import com.zenvovia.common.view.loading.LoadingProgress
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.DocumentType
import com.jalvovel.zenvovia.gateway.datamodel.DocNode
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.docshow.BaseViewerFragment
import com.jalvovel.docshow.R
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView

class NCArticleOnlineViewerActivity : BaseActivity(), BaseViewerFragment.FullScreenCallBack, ISMUniversalLinkOpenCallbackView {

    private var zipFullScreen: Boolean = false

    companion object {

        private fun start(context: Context, intent: Intent) {
            // Starting an activity from a non-activity context, such as an application context,
            // requires the new-task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Returns silently on a null context, and shows a connection-lost toast instead of opening
         * when the service monitor reports no service.
         */
        fun gotoPage(context: Context?, viewData: NCArticleViewData) {
            if (context == null) {
                return
            }
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, context.getString(R.string.error_connection_lost_txt))
                return
            }
            val intent = Intent(context, NCArticleOnlineViewerActivity::class.java)
            intent.putExtra("ARTICLE_INFO", viewData)
            start(context, intent)
        }
    }

    private fun reportOpenDocToNewRelic(data: NCArticleViewData) {
        NewRelicUtils.getInstance().reportOpenDoc(
            OpenDocEntity(
                SeismicProductType.NewsCenter.name,
                data.versionId,
                data.docName,
                DocumentTypeV1.PAGE.name,
                "NewsCenter/ArticleV2/Online"
            )
        )
    }

    override fun getPageTitle() = title?.toString()

    override fun isFullScreen(isFullScreen: Boolean) {
        this.zipFullScreen = isFullScreen;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcenter_article_online_viewer)
        // Relies on the extra that gotoPage puts under the same key; the cast fails if the
        // activity is started without it.
        val data = intent.getSerializableExtra("ARTICLE_INFO") as NCArticleViewData
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val viewerFragment = NCArticleViewerFragment.newInstance(data)

            val fragmentManager = supportFragmentManager
            fragmentManager
                .beginTransaction()
                .add(R.id.fragment_doc_viewer, viewerFragment)
                .commit()
        }
        title = data.docName
        // Reporting and content-view events run only on first creation, so a configuration change
        // does not count the open again.
        if (savedInstanceState != null) {
            return
        }
        reportOpenDocToNewRelic(data)
        val viewData = DocShowViewData()
        viewData.belongChannels = data.belongChannels
        viewData.name = data.docName
        viewData.productType = SeismicProductType.NewsCenter
        viewData.documentId = data.documentId
        viewData.versionId = data.versionId
        postContentViewEvent(viewData)

        // The same object is reused for the V3 event; the document type is set only after the
        // first event is posted.
        viewData.documentType = DocumentType.ARTICLE
        postContentViewEventV3(viewData)
    }

    /**
     * Returns true only when a document node is opened. An error takes priority over a node, and
     * when both are missing a generic link-failed toast is shown.
     */
    override fun onOpenDocNodeWithPossibleErrorMsg(node: DocNode?, error: String?): Boolean {
        error?.let {
            LoadingProgress.dismissLoadingProgress()
            // Without service, the generic connection-lost text replaces the error message from
            // the caller.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt))
            } else {
                UIViewUtils.showToast(this, it)
            }
            return false
        } ?: node?.let {
            val viewData = ViewBindDataDoc(it)
            openDocNode(viewData, viewData.downloadStatus)
            return true
        } ?: run {
            LoadingProgress.dismissLoadingProgress()
            UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed))
            LoadingProgress.dismissLoadingProgress()
            return false
        }
    }

    /**
     * Uses the same priority as the document callback: a non-null error is shown and the folder
     * node is ignored. Otherwise the folder opens as a list-only sub-folder view with the given
     * view type.
     */
    override fun openFolderNodeV2(folderNode: FolderNode?, viewType: FolderType?, error: String?) {

        error?.also {
            LoadingProgress.dismissLoadingProgress()
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt))
            } else {
                UIViewUtils.showToast(this, it)
            }
        } ?: folderNode?.let {
            intentToSubFolderActivity(
                ContentListViewType.listOnly, it.id, it.fullPath,
                it.name, viewType,
                false
            )
        } ?: run {
            LoadingProgress.dismissLoadingProgress()
            UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed))
            LoadingProgress.dismissLoadingProgress()
        }
    }
}
