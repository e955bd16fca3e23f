/*
 * App view that supplies the delivery options for content and folder requests and refreshes its
 * list, optionally forced.
 */
package com.zenvovia.common.view;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.RequestFolderDeliveryOption;

import java.util.List;

public interface IContentListView extends IAppView {
    List<RequestDeliveryOption> getRequestOptions();
    List<RequestFolderDeliveryOption> getRequestFolderOptions();

    void refreshList(boolean force);
}
