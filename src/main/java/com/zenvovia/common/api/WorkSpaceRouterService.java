/*
 * Service contract for opening a workspace subfolder page: the V1 route takes a prepared Bundle,
 * while the V2 route takes title and ids directly. BaseUserActivity picks the route by folder
 * type.
 */
package com.zenvovia.common.api;

import android.content.Context;
import android.os.Bundle;

public interface WorkSpaceRouterService {
    // V1版本的workspace页面跳转逻辑
    void gotoDCSubFolderPage(Bundle params, Context context);

    // V2版本的workspace页面跳转逻辑
    void gotoWSV2SubFolderPage(String title, String folderId, String versionId, String commentId, Context context);
}
