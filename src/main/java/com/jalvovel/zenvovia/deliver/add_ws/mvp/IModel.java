/*
 * Declares the data side of a workspace folder picker. Each operation takes its inputs plus a
 * callback interface and reports back through that callback instead of returning a value. Folder
 * listings arrive as a Pair of entries and a more-pages flag. The caller's tag is echoed back, so
 * each response can be matched to the request that made it.
 */
package com.jalvovel.zenvovia.deliver.add_ws.mvp;

import android.content.Context;
import android.util.Pair;

import com.zenvovia.common.entry.FolderSelectWSV2Entry;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;

import java.util.ArrayList;
import java.util.List;

public interface IModel {

    // 创建init folder
    // includeCrmFolder 是否能操作crm文件夹
    void getInitFolders(Context context, boolean includeCrmFolder,
                        HandlerInitFolderResult result);

    // 根据folderId获取到所有folderlist
    void getRootFolders(String spaceID, String parentId, int startNo, int pageSize,
                        boolean ascending, boolean shareToMeFirst, HandlerFolderItemsResult result, String tag);

    void getSubFolders(String spaceID, String parentId, int startNo, int pageSize,
                       boolean displayFolderFirst, HandlerFolderItemsResult result, String tag);

    // 查询当前space下所有的子folder是否包含了CRM文件夹
    void checkCRM(String spaceId, String rootId, HandlerCheckCRMResult checkCRMResult);

    interface HandlerInitFolderResult {
        /**
         * There is no failure method here, so ModelImpl still reports a list when its permission
         * lookup fails.
         */
        void getInitFolderSuccess(ArrayList<FolderSelectWSV2Entry> initList);
    }

    interface HandlerFolderItemsResult {
        /**
         * The Boolean in the pair tells whether more pages follow; tag is the same value the
         * caller passed to the listing request.
         */
        void getFolderItemSuccess(Pair<List<FolderSelectWSV2Entry>, Boolean> result, String tag);
        void getFolderItemFail(Throwable throwable);
    }

    interface CreateFolderResult {
        /**
         * name and parentId are the values the request was made with; id identifies the newly
         * created folder.
         */
        void createSuccess(String name, String parentId, String id);

        void createFail(Throwable throwable);
    }

    void createFolder(String spaceId, String rootId, String folderName, CreateFolderResult createFolderResult);

    interface HandlerCheckCRMResult {
        /**
         * True when the queried folder has contextual CRM info attached.
         */
        void checkCRMSuccess(Boolean result);

        void checkCRMFail(Throwable throwable);
    }

    void checkFolderOfflineInfoCauseDocAdd(Context context, String documentId, String spaceId);

    void updateFolderOfflineInfo(String folderId, String path);

    // 发起refresh userSpace的请求
    interface HandlerRefreshUserSpaceResult {
        void refreshUserSpaceSuccess(List<EntityUserSpace> result);
        void refreshUserSpaceFail(Throwable throwable);
    }
    void refreshUserSpace(String tenant, HandlerRefreshUserSpaceResult handlerRefreshUserSpaceResult);
}
