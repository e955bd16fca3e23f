/*
 * Defines the host page contract for the V1 content list, matching ContentListHostPage but built
 * on DocumentDocNodeV1 and the V1 multi-select types. It also lets the list read and swap the
 * header bar menu view.
 */
package com.jalvovel.zenvovia.search;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.view.ContentListHeaderBarMenuView;
import com.zenvovia.common.view.loading.ImageType;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectListViewV1;

public interface ContentListHostPageV1 {

    void openDocNode(DocumentDocNodeV1 documentDocNode, int itemIntPosition,
                            boolean searchPage,
                            ImageType itemImageType);

    void intentToDocDetail(DocumentDocNodeV1 documentDocNode, boolean searchPage);

    void showMultiSelectUI(MultiSelectListViewV1 multiListView);


    MultiSelectActionListenerV1 getMultiSelectActionListener();

    boolean isPageVisible();

    boolean isPageFinished();

    String getProfileVersionId();

    /**
     * Pairs with replaceHeaderBarMenuView: the host returns the menu view that was last handed to
     * it in place of its own.
     */
    ContentListHeaderBarMenuView getReplacedContentListHeaderBarMenuView();

    void replaceHeaderBarMenuView(ContentListHeaderBarMenuView interceptHeaderBarMenuView);

}
