/*
 * Implements IModel on top of RepoWorkSpace2, turning repository entities into
 * FolderSelectWSV2Entry rows for a folder picker and reporting through the callbacks passed in.
 * The listing methods fetch a page, convert each item with convertToFolderSelectEntry, keep only
 * folders, and deliver the list with its has-more flag on the Android main thread. The top-level
 * entries are built locally from three string resources, and their add permissions come from the
 * actions on the user's workspace root. The offline helpers read and write folder download status
 * in the repository and report nothing back to the caller.
 */
package com.jalvovel.zenvovia.deliver.add_ws.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.entry.FolderSelectWSV2Entry;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.util.DocHelper;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder.EntityCreateFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModelImpl implements IModel {

    /**
     * The single repository used by every call, created once from the credential in the
     * constructor.
     */
    private RepoWorkSpace2 repoWorkspace2;
    private UserContext userContext;
    /**
     * Maps each string resource id in items to the data type stored on its top-level entry; the
     * CRM entry gets an empty data type.
     */
    private final HashMap<Integer, String> dataTypeMap;
    /**
     * Order of this array is the order of the top-level entries: my files, shared with me, from
     * CRM.
     */
    private final int[] items;

    public ModelImpl(UserContext userContext){
        items = new int[] {R.string.my_files, R.string.share_with_me, R.string.from_crm};
        dataTypeMap = new HashMap<>();
        dataTypeMap.put(items[0], "MyFiles");
        dataTypeMap.put(items[1], "SharedWithMe");
        dataTypeMap.put(items[2], "");

        this.userContext = userContext;
        // The repository keeps the credential present at construction, while each call reads the
        // tenant from userContext again.
        this.repoWorkspace2 = new RepoWorkSpace2( userContext.getCredential());
    }

    @Override
    @SuppressLint("CheckResult")
    public void getInitFolders(Context context, boolean includeCrmFolder, HandlerInitFolderResult initFolderResult) {
        /*
        * 根据space list获取第一级别目录，UI上集中的Folder，并获取该space的权限
        * */
        final EntityContentAction[] myRootAction = {null};
        // Fetches the actions allowed on the workspace root of the user's private space on an io
        // thread, delivering the result on the main thread.
        Observable<EntityContentAction> entityActionObv = repoWorkspace2.getItemActions(userContext.getCredential().getTenant(), userContext.getPrivateSpaces().getId(),userContext.getUserInfo().getWorkspaceRootID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        entityActionObv.subscribe(entityContentAction -> {
                    myRootAction[0] = entityContentAction;
                    initFolderResult.getInitFolderSuccess(createInitFolder(context, includeCrmFolder, myRootAction[0]));
                },
                throwable -> {
                    // A failed lookup still produces the entries, but with a null action, so
                    // createInitFolder leaves both add permissions false.
                    myRootAction[0] = null;
                    initFolderResult.getInitFolderSuccess(createInitFolder(context, includeCrmFolder, null));
                });
    }

    /**
     * Builds the fixed top-level entries; all of them carry the workspace root id and differ only
     * in name, icon, data type and permissions.
     */
    public ArrayList<FolderSelectWSV2Entry> createInitFolder(Context context, boolean includeCrmFolder, EntityContentAction rootItemAction){
        boolean canAddFile = false;
        boolean canAddFolder = false;
        if (rootItemAction != null) {
            ArrayList<EntityAction> actions = rootItemAction.getActions();
            // blockingFirst(false) takes the enabled-and-available result of the first AddFile
            // action only, and falls back to false when none exists; for example, a single AddFile
            // action that is enabled but unavailable gives false.
            canAddFile = Observable.fromIterable(actions)
                    .filter( entityAction -> entityAction.getType().equals("AddFile"))
                    .map(entityAction -> entityAction.isEnabled() && entityAction.isAvailable()).blockingFirst(false);
            canAddFolder = Observable.fromIterable(actions)
                    .filter( entityAction -> entityAction.getType().equals("AddFolder"))
                    .map(entityAction -> entityAction.isEnabled() && entityAction.isAvailable()).blockingFirst(false);
        }

        ArrayList<FolderSelectWSV2Entry> initFolderList = new ArrayList<>();
        for (int item: this.items) {
            // 处理crm问题
            FolderSelectWSV2Entry seismicWsDocsEntry = new FolderSelectWSV2Entry();
            // Every top-level entry points at the same root id; the data type set below is what
            // tells them apart.
            seismicWsDocsEntry.setId(userContext.getUserInfo().getWorkspaceRootID());
            seismicWsDocsEntry.setName(context.getString(item));
            seismicWsDocsEntry.setIconId(R.mipmap.default_folder);
            seismicWsDocsEntry.setDataType(dataTypeMap.get(item));
            seismicWsDocsEntry.setAddFilePermission(canAddFile);
            seismicWsDocsEntry.setAddFolderPermission(canAddFolder);
            seismicWsDocsEntry.setAddToWorkSpacePermission(true);

            // The CRM entry never allows any adding, and it is skipped entirely unless
            // includeCrmFolder is set, so the list holds two entries or three.
            if (item == R.string.from_crm) {
                seismicWsDocsEntry.setAddFilePermission(false);
                seismicWsDocsEntry.setAddFolderPermission(false);
                seismicWsDocsEntry.setAddToWorkSpacePermission(false);
                if (!includeCrmFolder) {
                    continue;
                }
            }
            // Shared-with-me is also read-only at the top level and uses the shared folder icon.
            if (item == R.string.share_with_me) {
                seismicWsDocsEntry.setAddFilePermission(false);
                seismicWsDocsEntry.setAddFolderPermission(false);
                seismicWsDocsEntry.setAddToWorkSpacePermission(false);
                seismicWsDocsEntry.setIconId(R.mipmap.shared_folder);
            }
            // Only these locally built entries are flagged as root folders;
            // convertToFolderSelectEntry sets the flag to false for fetched items.
            seismicWsDocsEntry.setFolder(true);
            seismicWsDocsEntry.setRootFolder(true);
            initFolderList.add(seismicWsDocsEntry);
        }
        return initFolderList;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getSubFolders(String spaceId,String rootID, int startNo, int pageSize,
                              boolean displayFolderFirst, HandlerFolderItemsResult result, String tag) {
        // Requests one page of items under rootID, sorted by name ascending, with their actions
        // attached for the permission checks.
        repoWorkspace2.getFolderItemsWithActions(userContext.getCredential().getTenant(), spaceId, rootID, "Name:ASC", startNo, pageSize, displayFolderFirst, false)
                .map( pair -> {
                    // Converts every item, files included, and carries the repository's has-more
                    // flag along; blockingGet returns at once because fromIterable over a list
                    // completes synchronously.
                    final boolean hasMore = pair.second;
                    return Observable.fromIterable(pair.first)
                            .map( item -> convertToFolderSelectEntry(item))
                            .toList().map( list -> {
                                return new Pair<>(list, hasMore);
                            }).blockingGet();
                })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( pair -> {
            // Files are dropped only after paging, so the flag still describes the full page: a
            // page made up only of files yields an empty list while hasMore may still be true.
            List<FolderSelectWSV2Entry> folderList = Observable.fromIterable(pair.first)
                    .filter( folderSelectEntry -> folderSelectEntry.isFolder()).toList().blockingGet();
            if (folderList == null) {
                folderList = new ArrayList<>();
            }
            // The tag is handed back unchanged so the caller can tell which request this page
            // answers.
            result.getFolderItemSuccess(new Pair<>(folderList, pair.second), tag);
        }, error -> result.getFolderItemFail(error));
    }

    @Override
    @SuppressLint("CheckResult")
    public void getRootFolders(String spaceID, String parentId, int startNo, int pageSize,
                                boolean displayFolderFirst, boolean showSharedWithMeItem, HandlerFolderItemsResult result, String tag) {
        // Uses the same pipeline as getSubFolders, but over the space's root items;
        // displayFolderFirst and showSharedWithMeItem are forwarded to the repository with an
        // empty fifth argument.
        repoWorkspace2.getRootItemsWithActions(userContext.getCredential().getTenant(), spaceID, parentId, "Name:ASC","",startNo, pageSize, displayFolderFirst, showSharedWithMeItem, false)
                .map( pair -> {
                    final boolean hasMore = pair.second;
                    return Observable.fromIterable(pair.first)
                            .map( item -> convertToFolderSelectEntry(item))
                            .toList().map( list -> {
                                return new Pair<>(list, hasMore);
                            }).blockingGet();
                })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( pair -> {
            List<FolderSelectWSV2Entry> folderList = Observable.fromIterable(pair.first)
                    .filter( folderSelectEntry -> folderSelectEntry.isFolder()).toList().blockingGet();
            if (folderList == null) {
                folderList = new ArrayList<>();
            }
            result.getFolderItemSuccess(new Pair<>(folderList, pair.second), tag);
        }, error -> result.getFolderItemFail(error));
    }


    /**
     * Copies identity and metadata from a repository item. Add permissions are taken from its
     * action list, and add-to-workspace from its user role.
     */
    private static FolderSelectWSV2Entry convertToFolderSelectEntry(EntityWSContentV2 item) {
        FolderSelectWSV2Entry entry = new FolderSelectWSV2Entry();
        entry.setId(item.getId());
        entry.setVersionId(item.getVersionId());
        entry.setName(item.getName());
        entry.setSystemType(item.getSystemType());
        entry.setGlobal(item.getIsGlobal());
        entry.setLastModified(item.getLastModified());
        entry.setIconId(getIconId(item));
        entry.setFolder(item.getIsFolder());
        entry.setRootFolder(false);

        entry.setAddFilePermission(hasAddPermission(item.getActionList(), "AddFile"));
        entry.setAddFolderPermission(hasAddPermission(item.getActionList(), "AddFolder"));
        entry.setAddToWorkSpacePermission(addToWorkSpacePerm(item.getUserRole()));
        return entry;
    }

    /**
     * Returns true if any action of the given type is both available and enabled; a null list
     * means no permission.
     */
    private static boolean hasAddPermission(ArrayList<EntityAction> actionList, String actionType){
        if (actionList == null) {
            return false;
        }
        for (EntityAction action:  actionList) {
            if (action.getType().equals(actionType) && action.isAvailable() && action.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the Owner and Manager role names grant add-to-workspace; a null, empty or other role
     * string gives false.
     */
    private static boolean addToWorkSpacePerm(String userRole) {
        return !TextUtils.isEmpty(userRole) && (userRole.equals(DocCollaboratorRole.Owner.name()) || userRole.equals(DocCollaboratorRole.Manager.name()));
    }

    /**
     * Folders get an icon chosen by context type and sharing, and documents one chosen by format
     * and type.
     */
    private static int getIconId(EntityWSContentV2 entityWSContentV2) {
        if (entityWSContentV2.getIsFolder()) {
            return getFolderResourceIdByType(entityWSContentV2.getContextType(), entityWSContentV2.getIsShareToMe(),
                    entityWSContentV2.getIsSharedToOthers());
        } else {
            return DocumentUtil.getResourceIdByType(DocumentTypeV1.toDocumentType(entityWSContentV2.getFormat(), entityWSContentV2.getType()));
        }
    }

    /**
     * Sharing in either direction takes precedence over the CRM type, so a Salesforce folder
     * shared to me gets the shared icon. Unshared folders are matched by substring of the context
     * type, with Salesforce checked first and a null type falling back to the default icon.
     */
    private static int getFolderResourceIdByType(String contentType, boolean shareToMe, boolean isShared) {
        int ans;
        if (!shareToMe && !isShared) {
            if (contentType != null && contentType.contains("Salesforce")) {
                ans = R.mipmap.sales_force_folder;
            } else if (contentType != null && contentType.contains("MicrosoftDynamicCRM")) {
                ans = R.mipmap.folder_dynamic;
            } else {
                ans = R.mipmap.default_folder;
            }
        } else {
            ans = R.mipmap.shared_folder;
        }
        return ans;
    }

    /**
     * 根据folderId检索has CRM文件夹
     */
    @Override
    public void checkCRM(String spaceId, String folderId,HandlerCheckCRMResult result) {
        // Queries contextual info for the folder, passing whether the service is currently
        // reachable.
        Observable<List<com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo>> obx  = repoWorkspace2.getContextualInfos(spaceId,
                folderId,SeismicServiceMonitor.isServiceAvailable());
        // Any non-empty result counts as containing a CRM folder, while a null or empty list
        // counts as none.
        obx.map( list -> list != null && list.size() > 0).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe( includeCRMFolder -> {
                    result.checkCRMSuccess(includeCRMFolder);
                }, throwable -> {
                    result.checkCRMFail(throwable);
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void createFolder(String spaceId, String rootID, String folderName, CreateFolderResult createFolderResult) {
        Observable<EntityCreateFolder> createFolderObx = repoWorkspace2.createFolder(spaceId, rootID, folderName);
        createFolderObx.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntityCreateFolder>() {
                    @Override
                    public void accept(EntityCreateFolder entityCreateFolder) throws Exception {
                        // Reports the requested name and parent together with the id returned in
                        // the creation response.
                        createFolderResult.createSuccess(folderName, rootID, entityCreateFolder.getId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        createFolderResult.createFail(throwable);
                    }
                });
    }

    /**
     * 根据folderId找到它的离线状态，如果是downloaded状态，
     * 对比下载记录，发现有未下载完成的文档则将文件夹状态置为允许下载
     */
    @Override
    public void checkFolderOfflineInfoCauseDocAdd(Context context, String documentId, String spaceId) {
        // documentId is used as a folder id here, both for the offline lookup and for every status
        // update below.
        Observable<EntityFolderOfflineInfo> obx =  repoWorkspace2.getCurrentFolderOfflineInfoByFolderId(documentId);
        // A failed lookup is ignored and leaves the folder status as it is.
        obx.subscribe(new Consumer<EntityFolderOfflineInfo>() {
            @Override
            public void accept(EntityFolderOfflineInfo entityFolderOfflineInfo) throws Exception {
                // Only folders already marked Downloaded are re-checked; any other status is left
                // as it is.
                if (DownloadOperation.DownloadStatus.Downloaded.toString().equals(entityFolderOfflineInfo.getDownloadStatus())) {
                    // Reads a single page of up to 1000 items sorted by format, so items beyond
                    // that page are not examined.
                    Observable<Pair<List<EntityWSContentV2>, Boolean>> obx = repoWorkspace2.getFolderItemsWithDelivery(userContext.getCredential().getTenant(), spaceId, "Format:ASC", documentId,
                            0, 1000, true, false);
                    // Switches to an io thread so the per-document download record lookups below
                    // run off the main thread.
                    obx.observeOn(Schedulers.io())
                            .subscribe(new Consumer<Pair<List<EntityWSContentV2>, Boolean>>() {
                                @Override
                                public void accept(Pair<List<EntityWSContentV2>, Boolean> pair) throws Exception {
                                    List<EntityWSContentV2> albl = pair.first;
                                    if (albl.isEmpty()) {
                                        //　目标目录是一个空文件夹，直接置文件夹状态为已处理
                                        repoWorkspace2.updateFolderDownloadStatus(documentId, DownloadOperation.DownloadStatus.Downloaded.toString())
                                        .subscribe();
                                    } else {
                                        // 过滤掉文件夹
                                        List<EntityWSContentV2> documents
                                                = Observable.fromIterable(albl)
                                                .filter(item -> {
                                                    if (item.getIsFolder()) {
                                                        return false;
                                                    } else {
                                                        return true;
                                                    }
                                                })
                                                .toList()
                                                .blockingGet();
                                        if (documents == null || documents.size() == 0) {
                                            // 没有文档，则文件夹也应该设置ＤＯＮＥ状态
                                            repoWorkspace2.updateFolderDownloadStatus(documentId, DownloadOperation.DownloadStatus.Downloaded.toString())
                                                    .subscribe();
                                        } else {
                                            // Walks the documents in order and considers only
                                            // types downloadable in the workspace. The first one
                                            // with no download record, or with a record not in
                                            // Downloaded status, sets the folder to ALLOW_DOWNLOAD
                                            // and ends the check. If every downloadable document
                                            // is downloaded, or none is downloadable, the folder
                                            // stays Downloaded; for example, records [Downloaded,
                                            // missing] switch it at the second document.
                                            for (EntityWSContentV2 entityWSContentV2 : documents) {
                                                if (DocHelper.isCanDownloadInWorkSpace(DocumentTypeV1.toDocumentType(entityWSContentV2.getFormat(), entityWSContentV2.getType()), false, 1)) {
                                                    DownloadRecordDBBean downloadRecordDBBean = DownloadOperation.getDownloadRecordByVersionId(entityWSContentV2.getVersionId());
                                                    if (downloadRecordDBBean == null) {
                                                        repoWorkspace2.updateFolderDownloadStatus(documentId, DocDownloadingStatus.ALLOW_DOWNLOAD.toString())
                                                                .subscribe();
                                                        return;
                                                    } else {
                                                        // An already downloaded document does not change the
                                                        // folder status, so the scan moves on to the next
                                                        // one.
                                                        if (DownloadOperation.DownloadStatus.Downloaded.toString().equals(downloadRecordDBBean.getStatus())) {
                                                            continue;
                                                        } else {
                                                            repoWorkspace2.updateFolderDownloadStatus(documentId, DocDownloadingStatus.ALLOW_DOWNLOAD.toString())
                                                                    .subscribe();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }, throwable -> {
                            });
                }
            }
        }, throwable -> {
        });
    }


    @Override
    public void updateFolderOfflineInfo(String rootId, String spaceId) {
        // Looks up rootId's current offline info and saves a fresh record derived from it; if the
        // lookup fails, nothing is saved.
        Observable<EntityFolderOfflineInfo> obx =  repoWorkspace2.getCurrentFolderOfflineInfoByFolderId(rootId);
        obx.subscribe(new Consumer<EntityFolderOfflineInfo>() {
            @Override
            public void accept(EntityFolderOfflineInfo entityFolderOfflineInfo) throws Exception {
                saveDownloadedFolderOfflineInfo(spaceId, rootId, entityFolderOfflineInfo);
            }
        }, throwable -> {
        });
    }

    private void saveDownloadedFolderOfflineInfo(String spaceId, String rootId, EntityFolderOfflineInfo entityFolderOfflineInfo) throws Exception {
        // The stored path is the existing path with spaceId appended; for example, path "a/b" and
        // spaceId "s1" give "a/b/s1".
        final String folderPath = String.format("%s/%s",entityFolderOfflineInfo.getPath(),spaceId);
        // The new record is always marked Downloaded, whatever status the looked-up record had.
        EntityFolderOfflineInfo folderOfflineInfo = new EntityFolderOfflineInfo(rootId, spaceId, folderPath, DownloadOperation.DownloadStatus.Downloaded.toString());
        repoWorkspace2.saveFolderOfflineInfo(folderOfflineInfo).subscribe();
    }

    @Override
    public void refreshUserSpace(String tenantId, HandlerRefreshUserSpaceResult result) {
        // Fetches the tenant's spaces, passing service availability, and reports either the list
        // or the error on the main thread.
        final Observable<List<EntityUserSpace>> obx = repoWorkspace2.getUserSpace(tenantId, SeismicServiceMonitor.isServiceAvailable());
        obx.observeOn(AndroidSchedulers.mainThread())
                .subscribe(spaceList -> {
                    result.refreshUserSpaceSuccess(spaceList);
                }, throwable -> {
                    result.refreshUserSpaceFail(throwable);
                });
    }
}
