/*
 * Opens workspace folder screens. The first version is given the caller's bundle, and the second
 * version is given a folder VO built from ids.
 */
package com.jalvovel.zenvovia.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovia.common.api.WorkSpaceRouterService;
import com.jalvovel.zenvovia.SubFolderActivityV1;
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity;
import com.jalvovel.workspaceV2.subfolder.WSSubFolderVO;

public class WorkSpaceRouterServiceImpl implements WorkSpaceRouterService {

    public WorkSpaceRouterServiceImpl() {

    }

    @Override
    public void gotoDCSubFolderPage(Bundle bundle, Context context) {
        Intent subFolderIntent = new Intent(context, SubFolderActivityV1.class);
        // The caller's bundle is passed through unchanged to SubFolderActivityV1.
        subFolderIntent.putExtras(bundle);
        context.startActivity(subFolderIntent);
    }

    @Override
    public void gotoWSV2SubFolderPage(String folderId, String folderName, String shardFolderId, String ownerId, Context context) {
        // The last two constructor arguments are always null from this route.
        WSSubFolderVO vo =  new WSSubFolderVO(folderId, folderName, shardFolderId, ownerId, null, null);
        Intent intent = new Intent(context, WSSubFolderActivity.class);
        Bundle bundle = new Bundle();
        // The VO travels as a Serializable extra under the key ws2_sub_folder.
        bundle.putSerializable("ws2_sub_folder", vo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
