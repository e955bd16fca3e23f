/*
 * Defines a closed set of workspace events, each a data class carrying the identifiers its
 * operation needs, such as tenant, space, folder and sort keys. Because the parent is sealed, a
 * handler can match every event in an exhaustive when without an else branch.
 */
package com.jalvovel.workspaceV2.event

import android.content.Context
import com.jalvovel.workspaceV2.delivery.DeleteOption
import com.jalvovel.workspaceV2.delivery.Shortcut
import com.jalvovel.workspaceV2.entity.EntityWSUIContent

sealed class WorkSpaceEvent{


    data class RefreshUserSpace(var tenant :String, var itemId :String) : WorkSpaceEvent()

    /**
     * Carries the same five fields as LoadedMore, but data class equality also compares the class,
     * so a PullRefresh never equals a LoadedMore with matching values.
     */
    data class PullRefresh(
        var tenant :String,
        var spaceId :String,
        var type :String,
        var sort :String,
        var folderId :String
    ) : WorkSpaceEvent()

    data class LoadedMore(
        var tenant :String,
        var spaceId :String,
        var type :String,
        var sort :String,
        var folderId :String
    ) : WorkSpaceEvent()

    /**
     * Declared with val, unlike most events here, so its properties cannot be reassigned after
     * construction.
     */
    data class DeleteRealDocument(val spaceId :String, val deleteOptions :List<DeleteOption>) : WorkSpaceEvent()

    data class TakeOffline(var uiContent :EntityWSUIContent) : WorkSpaceEvent()

    data class Rename(var tenant :String, var privateSpaceId :String, var id :String, var newName :String, var gSuiteCanRename :Boolean) : WorkSpaceEvent()

    /**
     * Unlike PullRefresh, the subfolder variants carry no type field.
     */
    data class SubfolderPullRefresh(
        var tenant :String,
        var spaceId :String,
        var sort :String,
        var folderId :String) : WorkSpaceEvent()

    data class SubfolderLoadedMore(
        var tenant :String,
        var spaceId :String,
        var sort :String,
        var folderId :String) : WorkSpaceEvent()

    data class GetParentId(var folderId :String) : WorkSpaceEvent()

    data class UploadUrl(var name :String, var url :String, var parentId :String, var tenant :String, var spaceId :String) : WorkSpaceEvent()

    data class DeleteShortCut(val tenant :String, val spaceId :String, val shortcuts :List<Shortcut>) : WorkSpaceEvent()

    data class CreateFolder(val spaceId :String, val parentFolderId :String, val folderName :String) : WorkSpaceEvent()

    data class HideOrShow(var tenant :String, var spaceId :String, var folderId :String, var hide :Boolean) : WorkSpaceEvent()

    /**
     * The Context takes part in the generated equals, hashCode and toString.
     */
    data class UpdateFolderDownloadInfoCauseDeleteDoc(var context :Context, var folderId :String, var spaceId :String) : WorkSpaceEvent()

    data class DeleteFolderDownloadInfo(var uiContents :List<EntityWSUIContent>) : WorkSpaceEvent()
}
