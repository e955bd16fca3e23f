package com.jalvovel.zenvovia.landingpage;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

/**
 * Opens a library document shown on the home page (highlights, my stuff, recommendations) from its
 * content id, version id and profile version; the resolved document is also handed to the
 * analytics listener, if one is set.
 */
public class OpenLandingPageDocTask extends OpenDocTask {

    public interface DAEventListener {
        void onZenvoViaClick(DocNode docNode);
    }

    private final DocumentInfo documentInfo;
    private DAEventListener daEventListener;

    public OpenLandingPageDocTask(BaseActivity activity, String versionId, String id, String profileVersionId) {
        super(activity);
        // id fills two DocumentInfo slots; the argument order is id, profile version, version, id.
        this.documentInfo = new DocumentInfo(id, profileVersionId, versionId, id, SearchAppType.ZenvoVia);
    }

    public void setDAEventListener(DAEventListener listener) {
        this.daEventListener = listener;
    }

    @Override
    protected ViewBindDataDoc doInBackground(DocumentInfo... documentInfos) {
        // Arguments passed to execute are ignored; the document fixed in the constructor is always
        // opened.
        return super.doInBackground(documentInfo);
    }

    @Override
    protected void onPostExecute(DocNode result) {
        // The listener is told before the base class handles the result, and only for a non-null
        // document.
        if (result != null && daEventListener != null) {
            daEventListener.onZenvoViaClick(result);
        }
        super.onPostExecute(result);
    }
}
