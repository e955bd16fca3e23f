package com.jalvovel.workspaceV2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.zenvovia.common.delivery.AppData
import com.zenvovia.common.delivery.DocumentAction
import com.zenvovia.common.delivery.FormatData
import com.zenvovia.common.delivery.RequestDeliveryOption
import com.zenvovia.common.model.ViewBindDataDoc
import com.zenvovia.common.util.Utility
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation
import com.jalvovel.zenvovia.SeismicApp
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.repository.auth.UserCredential
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil
import com.jalvovel.workspaceV2.entity.EntityWSUIContent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Helpers shared by the workspace screens: permissions, icons, download state, the more-actions
 * list and the space of each tab.
 */
object WsUtils {

    /** Receives the more-actions of an item, each with its label, and whether it is offline. */
    interface RunAfterGotAction {
        fun run(actions: ArrayList<Pair<DocumentAction, String>>, downloaded: Boolean)
    }

    /** The item's available server actions whose type names an [ActionPermission]. */
    fun filterPermission(entity: EntityWSContentV2): ArrayList<ActionPermission> {
        val permissions = ArrayList<ActionPermission>()
        entity.actionList?.forEach { action ->
            if (action.isAvailable && action.isEnabled) {
                // Action types match enum names ignoring case; unknown types are skipped, and
                // several actions of one type add a single entry in first-seen order.
                ActionPermission.values().firstOrNull { it.name.equals(action.type, true) }
                        ?.let { if (!permissions.contains(it)) permissions.add(it) }
            }
        }
        return permissions
    }

    fun getIconId(entity: EntityWSContentV2): Int {
        if (entity.isFolder) {
            return if (entity.isShareToMe) R.mipmap.shared_folder else R.mipmap.default_folder
        }
        // Documents take the icon of their format and type; only folders use the shared or default
        // folder icon.
        return ViewBindDataDoc.getResourceIdByType(
                com.zenvovia.common.model.DocumentTypeV1.toDocumentType(entity.format, entity.type).convertToDocumentType(), true)
    }

    /**
     * Sets a document's download status and progress from the download records; online, a
     * document not downloaded is shown only when online content is to be displayed.
     */
    fun initDocStatus(uiContent: EntityWSUIContent, isServiceAvailable: Boolean, displayOnlineContent: Boolean) {
        val status = CDSUtil.getDownloadStatus(uiContent.documentTypeV1, uiContent.versionId)
        uiContent.downloadStatus = status.first
        uiContent.downloadProgress = status.second
        uiContent.isDisplay = CDSUtil.checkVisible(status.first, isServiceAvailable, displayOnlineContent)
    }

    fun getRequestDeliveryOption(entity: EntityWSContentV2): RequestDeliveryOption {
        val documentType = com.zenvovia.common.model.DocumentTypeV1.toDocumentType(entity.format, entity.type).convertToDocumentType()
        val option = RequestDeliveryOption(false, AppData(SeismicProductType.WorkSpace), entity.name, entity.versionId,
                entity.id, entity.size, entity.sourceBlobId, ViewBindDataDoc.getResourceIdByType(documentType, true),
                FormatData(false, documentType))
        // A null delivery list gives an empty id list rather than null.
        option.setDeliveryOptionIds(ArrayList(entity.deliveryList?.map { it.id } ?: emptyList()))
        option.setOriginUrl(entity.url)
        option.setOriginCollaborationContentId(entity.originContentId)
        option.setType(CollaborationContentType.getEnumBySerializedName(entity.type))
        // Rename and delete follow the same enabled-and-available filter as the more-actions list.
        option.setSupportRename(filterPermission(entity).contains(ActionPermission.Rename))
        option.setSupportDelete(filterPermission(entity).contains(ActionPermission.DeleteSelf))
        return option
    }

    fun calcDocumentSize(size: Long): String = Utility.calcDocumentSize(size)

    /** True, after telling the user, when the service cannot be reached. */
    fun checkNetWorkUnavailable(context: Context): Boolean {
        // Returns false with no toast when the service is reachable.
        if (SeismicServiceMonitor.isServiceAvailable()) return false
        UIViewUtils.showToast(context, Utility.getServiceNotAvailableTips())
        return true
    }

    /** A video can be downloaded only once its media is ready; any other document can be. */
    fun checkWVMStatusCorrect(uiContent: EntityWSUIContent, credential: UserCredential): Boolean {
        if (!uiContent.documentTypeV1.isVideo) return true
        // Compared ignoring case; a null media status counts as not ready.
        return "READY".equals(uiContent.getMediaStatus(credential), true)
    }

    /** True, after telling the user, for a video that cannot be taken offline. */
    fun checkWSVideoUnableTakeOffline(context: Context, uiContent: EntityWSUIContent): Boolean {
        // Non-videos and openable videos pass with no toast.
        if (!uiContent.documentTypeV1.isVideo || uiContent.documentTypeV1.isOpenableVideo) return false
        UIViewUtils.showToast(context, R.string.tips_can_not_takeoffline_video)
        return true
    }

    /** The space of a tab: the CRM tab lives in the global space, the others in the private one. */
    fun getSpaceId(dataType: DataType?, context: UserContext): String? =
            if (dataType == DataType.FromCRM) context.globalSpaces?.id else context.privateSpaces?.id

    /**
     * Builds the item's more-actions from its permissions; whether it is offline is read from the
     * database off the main thread, and [callback] runs on the main thread.
     */
    fun getActionList(activity: Activity, uiContent: EntityWSUIContent, callback: RunAfterGotAction) {
        // The folder check reads the database, so it runs on the io scheduler.
        Observable.fromCallable {
            if (uiContent.isFolder) {
                val infos = UserDBManager.getUserDB(SeismicApp.instance().userContext.userId).workspace2Dao()
                        .getCurrentFolderOfflineInfo(uiContent.id)
                // all() is true for an empty list, so a folder with no offline records would count
                // as downloaded without the isNotEmpty check.
                infos.isNotEmpty() && infos.all { TextUtils.equals(it.downloadStatus, DownloadOperation.DownloadStatus.Downloaded.toString()) }
            } else {
                uiContent.downloadStatus == EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloaded ->
                    val permissions = uiContent.permissions ?: ArrayList()
                    // Detail is always first; with null permissions it is the only entry. Then
                    // come offline, rename, then hide or show.
                    val actions = ArrayList<Pair<DocumentAction, String>>()
                    actions.add(Pair(DocumentAction.Option_Detail, activity.getString(R.string.secondary_menu_view_detail)))
                    if (permissions.contains(ActionPermission.Download)) {
                        // One entry that toggles: remove offline when downloaded, take offline
                        // otherwise.
                        actions.add(Pair(DocumentAction.Option_Take_Offline, activity.getString(
                                if (downloaded) R.string.secondary_menu_remove_offline else R.string.secondary_menu_take_offline)))
                    }
                    if (permissions.contains(ActionPermission.Rename)) {
                        actions.add(Pair(DocumentAction.Option_Rename, activity.getString(R.string.secondary_menu_rename)))
                    }
                    // Hide and show exclude each other by isInvisible, so at most one is listed.
                    if (permissions.contains(ActionPermission.Hide) && !uiContent.isInvisible) {
                        actions.add(Pair(DocumentAction.Option_Hide, activity.getString(R.string.hide)))
                    }
                    if (permissions.contains(ActionPermission.Show) && uiContent.isInvisible) {
                        actions.add(Pair(DocumentAction.Option_Show, activity.getString(R.string.show)))
                    }
                    // On error the stack trace is printed and the callback is never run.
                    callback.run(actions, downloaded)
                }, { it.printStackTrace() })
    }
}
