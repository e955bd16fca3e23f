/*
 * An AsyncTask that picks a repository from the DocumentInfo's app type, converts the first detail
 * it emits into a DocNode, and tags library and news center nodes with their repository id and
 * product type. Channels set through setBelongChannels before execution are attached last.
 * Failures are logged and become null. showGetDataFailedTips chooses its message from the service
 * state at the time it is called.
 */
package com.jalvovel.docshow.open;

import android.os.AsyncTask;

import com.zenvovia.common.util.ModelConverter;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.R;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

/**
 * Loads the detail of one document (library, news center or workspace) in the background and
 * returns it as a DocNode, or null when it cannot be loaded.
 */
public class GetDocDetailTask extends AsyncTask<DocumentInfo, Void, DocNode> {

    protected BaseActivity mBaseActivity;
    private EntityBelongChannelProfile[] belongChannels;

    public GetDocDetailTask(BaseActivity activity) {
        this.mBaseActivity = activity;
    }

    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }

    /**
     * The channels the document is published in, set on the loaded node.
     */
    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        this.belongChannels = belongChannels;
    }

    @Override
    protected DocNode doInBackground(DocumentInfo... documentInfos) {
        // Only the first DocumentInfo is used; a missing activity or argument gives null without
        // touching any repository.
        if (mBaseActivity == null || documentInfos == null || documentInfos.length == 0 || documentInfos[0] == null) {
            return null;
        }
        DocumentInfo info = documentInfos[0];
        UserCredential credential = mBaseActivity.getUserCredential();
        // Online state is read once and passed to the workspace and library loaders.
        boolean online = SeismicServiceMonitor.isServiceAvailable();
        try {
            DocNode node;
            // Every app type not listed here, not only the library one, falls to the default
            // branch and loads through RepoZenvoVia.
            switch (info.getAppType()) {
                case WorkSpace:
                    // blockingFirst(null) blocks this background thread until the first value
                    // arrives, or gives null if the stream completes empty; a stream error is
                    // thrown and caught below.
                    node = new RepoWorkSpace2(credential)
                            .getDetail(online, info.getSpaceId(), info.getDocumentId(), info.getVersionId())
                            .map(ModelConverter::WS2DetailToDocNode).blockingFirst(null);
                    break;
                case NewsCenter:
                case LandingPageNewsCenter:
                    node = new RepoNewsCenter(credential)
                            .getDocumentDetail(info.getRepositoryId(), info.getVersionId())
                            .map(ModelConverter::NCDocToDocNode).blockingFirst(null);
                    if (node != null) {
                        node.setProfileVersionId(info.getRepositoryId());
                        node.setProductType(SeismicProductType.NewsCenter);
                    }
                    break;
                default:
                    node = new RepoZenvoVia(credential)
                            .getFilesInfo(info.getRepositoryId(), info.getVersionId(), info.getFullPath(), online)
                            .map(ModelConverter::toDocNode).blockingFirst(null);
                    if (node != null) {
                        node.setProfileVersionId(info.getRepositoryId());
                        node.setProductType(SeismicProductType.ZenvoVia);
                    }
                    break;
            }
            // A null field leaves the node's channels as the converter set them.
            if (node != null && belongChannels != null) {
                node.setBelongChannels(belongChannels);
            }
            return node;
        } catch (Exception e) {
            SMLog.e("GetDocDetailTask", e, "load document detail failed: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Tells the user the document could not be loaded: a network alert when offline, otherwise
     * an open-failed toast.
     */
    protected void showGetDataFailedTips() {
        // The loading indicator is dismissed even when there is no activity to show a message in.
        LoadingProgress.dismissLoadingProgress();
        if (mBaseActivity == null) {
            return;
        }
        // The service state is read again here, so it can differ from the state used during the
        // load.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Utility.alertNetworkConnection();
        } else {
            UIViewUtils.showToast(mBaseActivity, mBaseActivity.getString(R.string.open_failed));
        }
    }
}
