/*
 * Builds the UI, multi-select and download models of workspace items from stored and UI entities.
 * convertToUIData maps a stored content row into an EntityWSUIContent and derives the shortcut
 * flag, download status, delivery option and rename flag. convertToEntityMultiSelect copies a UI
 * item into a selection model on the io scheduler and queries the user's database for folders.
 * covertToDocDownloadDocInfo turns a UI item into a workspace download request. The only shared
 * state is a preferences object that convertToUIData creates the first time it runs.
 */
package com.jalvovel.workspaceV2;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.model.SelectStatus;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WSModelConvert {

    /**
     * Created by the first convertToUIData call from the application context and reused by every
     * later call.
     */
    private static SaveSharedPreferences saveSharedPreferences;

    /**
     * Returns 0 for an empty folder, 1 when every offline entry is downloaded, otherwise 4.
     */
    private static int checkFolderDownloadStatus(EntityWSUIContent entity, String userID) {
        int result = 1;
        // The DAO is fetched before the empty-folder check, so the user's database is opened even
        // when the method returns 0.
        WorkSpace2Dao workSpace2Dao = UserDBManager.getUserDB(userID).workspace2Dao();
        // Only a folder whose size is 0 counts as empty and skips the offline lookup.
        if (entity.isFolder() && entity.getSize() == 0L)
            return 0;
        List<EntityFolderOfflineInfo> offlineContentProOneList = workSpace2Dao.getCurrentFolderOfflineInfo(entity.getId());
        // Because the flag starts from whether the list has entries, a folder with no offline
        // records yields 4 rather than 1.
        boolean isFinished = !offlineContentProOneList.isEmpty();
        for (EntityFolderOfflineInfo info : offlineContentProOneList) {
            // Each stored status string is compared with Downloaded.toString(), and the loop stops
            // at the first entry that does not match.
            isFinished = isFinished && DownloadOperation.DownloadStatus.Downloaded.toString().equals(info.getDownloadStatus());
            if (!isFinished)
                break;
        }
        if (!isFinished) {
            result = 4;
        }
        return result;
    }

    /***
     * Converts EntityWSUIContent to EntityMultiSelect.
     * @param entity
     * @return
     */
    public static Observable<EntityMultiSelect> convertToEntityMultiSelect(EntityWSUIContent entity, String userID) {
        // Nothing runs until something subscribes; the mapping then runs on the io scheduler, so
        // the database query for folders does not run on the subscribing thread.
        return Observable.just(entity)
                .map(dataModel -> {
                    EntityMultiSelect iconShowInfo = new EntityMultiSelect();
                    iconShowInfo.setId(entity.getId());
                    iconShowInfo.setName(entity.getName());
                    iconShowInfo.setDeliveryOption(entity.getRequestDeliveryOption());
                    // The delivery type is read from the delivery option's type, so the item must
                    // carry a delivery option.
                    iconShowInfo.setDeliveryType(entity.getRequestDeliveryOption().getType().getValue());
                    if (entity.isFolder()) {
                        // Folders get a status computed from their offline records; documents
                        // reuse the status already set on the UI item.
                        iconShowInfo.setDownloadStatus(checkFolderDownloadStatus(entity, userID));
                    } else {
                        iconShowInfo.setDownloadStatus(entity.getDownloadStatus());
                    }
                    iconShowInfo.setSize(entity.getSize());
                    iconShowInfo.setDocumentType(entity.getDocumentTypeV1().convertToDocumentType());
                    iconShowInfo.setDynamic(entity.isDynamic());
                    iconShowInfo.setFolder(entity.isFolder());
                    iconShowInfo.setShortCut(entity.isShortCut());
                    iconShowInfo.setOriginContentId(entity.getOriginContentId());
                    iconShowInfo.setPermissions(entity.permissions);
                    return iconShowInfo;
                }).subscribeOn(Schedulers.io());

    }

    /**
     * Converts EntityWSContentV2 to EntityWSUIContent.
     *
     * @param entity
     * @param context
     * @return
     */
    public static EntityWSUIContent convertToUIData(EntityWSContentV2 entity, Context context) {
        // Built from the application context, so the static field does not keep the caller's
        // context alive.
        if (saveSharedPreferences == null) {
            saveSharedPreferences = new SaveSharedPreferences(context.getApplicationContext());
        }

        EntityWSUIContent entityWSUIContent = new EntityWSUIContent();
        entityWSUIContent.setId(entity.getId());
        entityWSUIContent.setVersionId(entity.getVersionId());
        entityWSUIContent.setParentId(entity.getParent());
        entityWSUIContent.setFolder(entity.getIsFolder());
        entityWSUIContent.setCreateTime(entity.getCreateTime());
        entityWSUIContent.setLastModified(entity.getLastModified());
        entityWSUIContent.setName(entity.getName());
        entityWSUIContent.setSelectStatus(SelectStatus.None);
        // The document type is derived from both the format and the raw type string.
        entityWSUIContent.setDocumentTypeV1(DocumentTypeV1.toDocumentType(entity.getFormat(), entity.getType()));
        entityWSUIContent.setOriginContentId(entity.getOriginContentId());
        entityWSUIContent.setSize(entity.getSize());
        entityWSUIContent.setPermissions(WsUtils.INSTANCE.filterPermission(entity));
        entityWSUIContent.setDescription(entity.getDescription());
        entityWSUIContent.setWsType(CollaborationContentType.getEnumBySerializedName(entity.getType()));
        entityWSUIContent.setIconId(WsUtils.INSTANCE.getIconId(entity));
        entityWSUIContent.setContextType(entity.getContextType());

        // An item counts as a shortcut only if it is shared to the user and its type is one of the
        // three shortcut names; a ContentShortcut that is not shared to the user is not marked.
        boolean isShortcut = entity.getIsShareToMe()
                && (TextUtils.equals(CollaborationContentType.ShareFolderShortcut.name(), entity.getType())
                || TextUtils.equals(CollaborationContentType.ShareContentShortcut.name(), entity.getType())
                || TextUtils.equals(CollaborationContentType.ContentShortcut.name(), entity.getType()));
        entityWSUIContent.setShortCut(isShortcut);

        // Every item starts as displayable under the current network state, and folders keep that
        // value here.
        entityWSUIContent.setDisplayCurrentNetState(true);
        if (!entityWSUIContent.isFolder()) {
            // Only documents get a computed status from service availability and the
            // online-display setting. Folders always get DOWNLOAD_STATUS_ALLOW here.
            WsUtils.INSTANCE.initDocStatus(entityWSUIContent, SeismicServiceMonitor.isServiceAvailable(), saveSharedPreferences.getDisplayOnlineContent());
        } else {
            entityWSUIContent.setDownloadStatus(EntityWSUIContent.DOWNLOAD_STATUS_ALLOW);
        }
        entityWSUIContent.setInvisible(entity.getInvisible());

        entityWSUIContent.setRequestDeliveryOption(WsUtils.INSTANCE.getRequestDeliveryOption(entity));

        // A G Suite item can be renamed only when it has a non-empty sync config id and is marked
        // as added to the workspace.
        entityWSUIContent.setgSuiteCanRename(DocumentTypeV1.toDocumentType(entity.getFormat(), entity.getType()).isGsuite()
                && !TextUtils.isEmpty(entity.getSyncConfigId()) && entity.getIsAddToWKS()
        );
        return entityWSUIContent;
    }

    /**
     * Copies identity, version, size and type from a UI item into a download request tagged with
     * the workspace product type.
     */
    public static DownloadDocInfo covertToDocDownloadDocInfo(EntityWSUIContent data) {
        DownloadDocInfo downloadInfo = new DownloadDocInfo();
        downloadInfo.setProductType(SeismicProductType.WorkSpace);
        downloadInfo.setVersionId(data.getVersionId());
        downloadInfo.setDocumentId(data.getId());
        downloadInfo.setSourceBlobId(data.getSourceBlobId());
        downloadInfo.setName(data.getName());
        downloadInfo.setSize(data.getSize());
        downloadInfo.setDocumentType(data.getDocumentTypeV1().convertToDocumentType());
        downloadInfo.setDynamic(data.isDynamic());
        downloadInfo.setOfflineOptions(1);
        return downloadInfo;
    }
}
