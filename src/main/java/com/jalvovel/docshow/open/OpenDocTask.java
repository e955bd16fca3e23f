/*
 * Fetches a document's detail through the parent task and opens it in the hosting activity. A
 * static loading indicator is shown before the work starts. The background step wraps the fetched
 * DocNode as a ViewBindDataDoc, and the result step opens it with its download status, or shows a
 * failure tip when nothing came back.
 */
package com.jalvovel.docshow.open;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.view.loading.ImageType;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.docshow.BaseActivity;

public class OpenDocTask extends GetDocDetailTask {

    private static String TAG = "OpenDocTask";

    public OpenDocTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void onPreExecute() {
        // show loading
        if (null != mBaseActivity && !LoadingProgress.isShowing()) {
            // The isShowing check keeps a second indicator from being stacked over one already on
            // screen.
            LoadingProgress.showLoadingProgress(mBaseActivity, true, ImageType.STATICIMAGE);
        }
    }

    @Override
    protected void onPostExecute(DocNode result) {
        // A null result also fails this test, so a failed fetch falls through to the failure tip.
        if (result instanceof ViewBindDataDoc) {
            if (null != mBaseActivity) {
                ViewBindDataDoc viewBindDataDoc = (ViewBindDataDoc) result;
                mBaseActivity.openDocNode(result,viewBindDataDoc.getDownloadStatus());
            }
        } else {
            showGetDataFailedTips();
        }
    }

    @Override
    protected ViewBindDataDoc doInBackground(DocumentInfo... documentInfos) {
        DocNode doc = super.doInBackground(documentInfos);
        // A null detail from the parent is passed on as null, not wrapped.
        return null!=doc ? ViewBindDataDoc.initFromDocNode(doc) : null;
    }
}
