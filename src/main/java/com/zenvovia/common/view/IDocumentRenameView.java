/*
 * App view told when a document rename starts and succeeds.
 */
package com.zenvovia.common.view;

import com.zenvovia.common.broadcast.DocRenameEvent;

public interface IDocumentRenameView extends IAppView {
    void onRenameStart();
    void onRenameSuccess(DocRenameEvent event);
}
