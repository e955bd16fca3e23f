/*
 * Workspace dialog variant for the document cart. It overrides only how the content source is
 * created, so the layout, the folder navigation and the bottom bar come from WSContentDialog.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.workspace.documentcart.DocumentCartContentSource;

public class DocumentCartContentDialog extends WSContentDialog {

    public DocumentCartContentDialog(FragmentActivity activity, UserContext user, WSContentParams params) {
        super(activity, user, params);
    }

    @Override
    protected ContentSource<?> createContentSource(LifecycleOwner owner) {
        // These paging arguments differ from the base class's (40, 2).
        ContentParams<WSContentParams> params = new ContentParams<>(0, 1, this.params);
        // Only the user's credential reaches the source, not the whole user context.
        return new DocumentCartContentSource(owner, this.userContext.getCredential(), params);
    }
}
