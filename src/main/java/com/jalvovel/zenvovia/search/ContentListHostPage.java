/*
 * Defines what a page hosting a content list must offer to it: opening a document node or its
 * detail view, showing the multi-select UI, giving a multi-select listener and reporting whether
 * it is visible or finished.
 */
package com.jalvovel.zenvovia.search;

import com.zenvovia.common.domain.multiselect.MultiSelectActionListener;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.view.loading.ImageType;
import com.jalvovel.zenvovia.deliver.multiselect.MultiSelectListView;

public interface ContentListHostPage {

    /**
     * itemIntPosition and itemImageType are passed through to the host as given; searchPage tells
     * the host whether the call comes from a search page.
     */
    void openDocNode(ViewBindDataDoc documentDocNode, int itemIntPosition,
                            boolean searchPage,
                            ImageType itemImageType);

    void intentToDocDetail(ViewBindDataDoc documentDocNode, boolean searchPage);

    void showMultiSelectUI(MultiSelectListView multiListView);

    MultiSelectActionListener getMultiSelectActionListener();

    boolean isPageVisible();

    boolean isPageFinished();

    String getProfileVersionId();
}
