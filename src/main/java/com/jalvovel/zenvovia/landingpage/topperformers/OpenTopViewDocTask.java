package com.jalvovel.zenvovia.landingpage.topperformers;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

/**
 * Opens a library document of the top-views list from its profile version, full path and content
 * version.
 */
public class OpenTopViewDocTask extends OpenDocTask {

    private final DocumentInfo documentInfo;

    public OpenTopViewDocTask(BaseActivity activity, String profileVersionId, String fullPathId, String contentVersionId) {
        super(activity);
        // DocumentInfo takes the content version before the full path, the reverse of this
        // constructor's order.
        this.documentInfo = new DocumentInfo(profileVersionId, contentVersionId, fullPathId, SearchAppType.ZenvoVia);
    }

    @Override
    protected ViewBindDataDoc doInBackground(DocumentInfo... documentInfos) {
        // The arguments given to execute are ignored; the document is always the one set in the
        // constructor.
        return super.doInBackground(documentInfo);
    }
}
