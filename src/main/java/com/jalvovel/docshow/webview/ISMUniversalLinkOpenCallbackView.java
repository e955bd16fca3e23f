package com.jalvovel.docshow.webview;

import com.zenvovia.common.model.FolderType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

/**
 * A page that can open what a universal link resolves to: a document or a folder, or show the
 * error the resolving reported.
 */
public interface ISMUniversalLinkOpenCallbackView {

    /**
     * Returns true only when the document was opened.
     */
    boolean onOpenDocNodeWithPossibleErrorMsg(DocNode docNode, String errorMsg);

    /**
     * Opens the resolved folder as the given folder type; errorMsg carries what the resolving
     * reported.
     */
    void openFolderNodeV2(FolderNode folderNode, FolderType folderType, String errorMsg);
}
