/*
 * Serves workspace spaces, folder listings, file details, actions, delivery options and
 * offline-folder records by combining a remote API wrapper with per-user Room DAOs. Most reads
 * follow one cache pattern: when fetchFromRemote is false, local rows are read on the io
 * scheduler, and only an empty local result triggers the remote request, whose result is written
 * back before it is emitted. Mutating calls go to the server first and touch the database only
 * after it confirms, as in rename and delete. Listing methods emit a Pair of items and a
 * can-load-more flag. Their WithActions and WithDelivery variants then block inside map to attach
 * actions and delivery options to the same item objects. An empty space id is resolved from the
 * item's location by getSpaceId before space-scoped calls.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.ResponseCollaborators;
import com.jalvovel.zenvovia.repository.workspace2.entity.comment.EntityWS2Comment;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2File;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Thumbnails;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Version;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocument;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder.EntityCreateFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.EntityCustomProperty;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Repository implementation of workspace 2.0's related repositories;
 */

public class RepoWorkSpace2 extends BaseRepository {
    /**
     * Holds the user credential; getUserId and getTenant read it back, so every tenant and user
     * stamp in this class matches the user the repository was built for.
     */
    private final WorkSpace2Api workspace2Api;
    /**
     * Main local store: user spaces, actions, deliveries, custom properties, contents, cached
     * details and folder offline records all go through this DAO.
     */
    private final WorkSpace2Dao workSpaceDao;
    /**
     * Written only by renameLocalChecked, which keeps this content table's names in step with
     * workSpaceDao.
     */
    private WSContentDao workSpaceContentDao;

    /**
     * Folder and document DAOs back getFolder and getDocument, both online and offline.
     */
    private WSFolderDao wsFolderDao;

    private WSDocumentDao wsDocumentDao;

    /**
     * All four DAOs come from the database that UserDBManager selects by the credential's user id,
     * so cached rows are kept per user.
     */
    public RepoWorkSpace2(final UserCredential credential) {
        this.workspace2Api = new WorkSpace2Api(credential);
        this.workSpaceDao = UserDBManager.getUserDB(credential.getUserId()).workspace2Dao();
        this.workSpaceContentDao = UserDBManager.getUserDB(credential.getUserId()).workSpaceContentDao();
        this.wsFolderDao = UserDBManager.getUserDB(credential.getUserId()).wsFolderDao();
        this.wsDocumentDao = UserDBManager.getUserDB(credential.getUserId()).wsDocumentDao();
    }

    public String getUserId() {
        return workspace2Api.credential().getUserId();
    }

    public String getTenant() {
        return workspace2Api.credential().getTenant();
    }

    public Observable<EntitySetting> getSettings(String tenant) {
        return workspace2Api.getSettings(tenant);
    }

    /**
     * Passing an empty space id makes getSpaceId look up the item's space remotely before the
     * version info request is made.
     */
    public Observable<EntityGetVersionInfoV2> getVersionInfoV2(String itemId, String versionId) {
        return getVersionInfoV2("", itemId, versionId);
    }

    /**
     * The version info request is deferred until the space id is known; a failed location lookup
     * ends the stream before it.
     */
    public Observable<EntityGetVersionInfoV2> getVersionInfoV2(String spaceId, String itemId, String versionId) {
        return getSpaceId(spaceId, itemId)
                .flatMap(sid -> workspace2Api.getVersionInfoV2(sid, itemId, versionId));
    }

    /**
     * Always queries the server. A non-empty reply is stamped and cached; an empty reply falls
     * back to the cached spaces for the tenant. A network error is not caught here and reaches the
     * subscriber.
     */
    public Observable<List<EntityUserSpace>> getUserSpace(String tenant) {
        return workspace2Api.currentUserSpaces(tenant)
                .map(entities -> {
                    if (entities.size() > 0) {
                        for (EntityUserSpace entity : entities) {
                            // Stamping the tenant before the insert lets the tenant-filtered
                            // getUserSpace(tenant) query find these rows later.
                            entity.setTenant(tenant);
                        }
                        workSpaceDao.insertUserSpace(entities);
                        return entities;
                    } else {
                        SMLog.e("CurrentUserSpaces", "Current user workspace spaces is empty, return space from local db");
                        return workSpaceDao.getUserSpace(tenant);
                    }
                });
    }

    /**
     * With fetchFromRemote false, cached spaces win when any exist; otherwise, or when
     * fetchFromRemote is true, the server is asked and its reply cached. Unlike the one-argument
     * overload, a remote error here yields the cached list instead.
     */
    public Observable<List<EntityUserSpace>> getUserSpace(String tenant, boolean fetchFromRemote) {
        // observeOn(io) moves the database read below off the caller's thread.
        return Observable.just(fetchFromRemote)
                .observeOn(Schedulers.io())
                .map(remote -> {
                    // An empty list is a sentinel: it sends the flatMap below down the remote
                    // branch.
                    if (remote) return new ArrayList<EntityUserSpace>();
                    return workSpaceDao.getUserSpace(tenant);
                })
                .flatMap(localUserSpaceEntities -> {
                    if (!localUserSpaceEntities.isEmpty()) return Observable.just(localUserSpaceEntities);
                    // The onErrorReturnItem argument is evaluated when this inner chain is built,
                    // so the fallback database query runs before the remote call, whether or not
                    // the call later fails.
                    return workspace2Api.currentUserSpaces(tenant)
                            .map(entities -> {
                                if (entities.size() > 0) {
                                    for (EntityUserSpace entity : entities) {
                                        entity.setTenant(tenant);
                                    }
                                    workSpaceDao.insertUserSpace(entities);
                                    return entities;
                                } else {
                                    SMLog.e("CurrentUserSpaces", "Current user workspace spaces is empty, return space from local db");
                                    return workSpaceDao.getUserSpace(tenant);
                                }
                            })
                            .onErrorReturnItem(workSpaceDao.getUserSpace(tenant));
                });
    }

    /**
     * The server delete runs first; only after it emits are the ids collected into one list and
     * removed locally. A failed delete skips local cleanup, and if the delete completes without
     * emitting, toList still emits an empty list.
     */
    public Observable<List<String>> deleteContentsAndClearLocal(String spaceId, JsonArray itemIds) {
        return workspace2Api
                .delete(spaceId, itemIds)
                .subscribeOn(Schedulers.io())
                .flatMap(v -> Observable.fromIterable(itemIds))
                .map(JsonElement::getAsString)
                .toList()
                .map(this::deleteContents).toObservable();
    }

    /**
     * Removes the rows for the ids and then the rows whose parent is one of them; this covers one
     * level of children only, not deeper descendants.
     */
    List<String> deleteContents(List<String> ids) {
        workSpaceDao.multiDelete(ids);
        workSpaceDao.multiDeleteDirectChildren(ids);
        return ids;
    }

    /**
     * Resolves which space an item belongs to; getSpaceId and checkAccess reuse the same location
     * request.
     */
    public Observable<EntityItemLocation> getItemSpace(String tenant, String itemId) {
        return workspace2Api
                .getItemSpace(itemId);
    }

    /**
     * Emits true when the item's location can be read and false only for a 403 whose API error
     * type is AccessDeniedException. Every other failure is rethrown and ends the stream with an
     * error instead of a Boolean.
     */
    public Observable<Boolean> checkAccess(String itemId) {
        return workspace2Api
                .getItemSpace(itemId)
                .map(location -> Boolean.TRUE)
                .onErrorReturn(throwable -> {
                    if (throwable instanceof RESTFulAPIError) {
                        RESTFulAPIError error = (RESTFulAPIError) throwable;
                        // access denied means the item exists but the user has no permission
                        if (error.statusCode == 403 && error.apiError.getType().equals("AccessDeniedException")) {
                            return Boolean.FALSE;
                        }
                    }
                    // Throwing inside onErrorReturn turns the recovery into an error signal, so
                    // callers can tell "no permission" apart from network or server failures.
                    throw new IllegalStateException(throwable);
                });
    }

    /**
     * Success means the response body is exactly the empty string; any other body, or null, maps
     * to false. hide uses the same rule.
     */
    public Observable<Boolean> show(String spaceId, String itemId, String shortcutId) {
        return workspace2Api
                .show(spaceId, itemId, shortcutId)
                .map(result -> TextUtils.equals(result, ""));
    }

    public Observable<Boolean> hide(String spaceId, String itemId, String shortcutId) {
        return workspace2Api
                .hide(spaceId, itemId, shortcutId)
                .map(result -> TextUtils.equals(result, ""));
    }

    /**
     * follow and unFollow pass the API's Boolean through without touching local data.
     */
    public Observable<Boolean> follow(String spaceId, String itemId, String shortcutId) {
        return workspace2Api
                .follow(spaceId, itemId, shortcutId);
    }

    public Observable<Boolean> unFollow(String spaceId, String itemId, String shortcutId) {
        return workspace2Api
                .unFollow(spaceId, itemId, shortcutId);
    }

    /**
     * Wraps the returned actions in one EntityContentAction keyed by item, tenant and space, saves
     * that one-element list and emits the wrapper; saveItemAction does the same for the
     * four-argument overload.
     */
    public Observable<EntityContentAction> getItemActions(String tenant, String spaceId, String itemId) {
        return workspace2Api
                .getItemActions(spaceId, itemId)
                .map(actions -> {
                    final ArrayList<EntityContentAction> actionList = new ArrayList<>();
                    EntityContentAction entityContentAction = new EntityContentAction(itemId, tenant, spaceId, actions);
                    actionList.add(entityContentAction);
                    workSpaceDao.saveActions(actionList);
                    return entityContentAction;
                });
    }

    public Observable<String> getAllUsers(String tenant, String spaceId, String itemId, String query) {
        return workspace2Api.getAllUser(tenant, spaceId, itemId, query);
    }

    /**
     * Offline, the cached action row is read on io when subscribed; if none exists the stream
     * completes without emitting, so subscribers see no item rather than an error. Online, the
     * fresh actions are saved and emitted.
     */
    public Observable<EntityContentAction> getItemActions(String tenant, String spaceId, String itemId, boolean fetchFromRemote) {
        if (!fetchFromRemote) {
            return Observable.create((ObservableOnSubscribe<EntityContentAction>) contentActionObservableEmitter -> {
                EntityContentAction entity = workSpaceDao.getAction(tenant, itemId);
                if (entity != null) {
                    contentActionObservableEmitter.onNext(entity);
                }
                contentActionObservableEmitter.onComplete();
            }).subscribeOn(Schedulers.io());
        } else {
            return workspace2Api
                    .getItemActions(spaceId, itemId)
                    .map(actions -> {
                        return saveItemAction(itemId, tenant, spaceId, actions);
                    });
        }
    }

    /**
     * Keeps the cached action row per item current so later offline reads and getContent return
     * these actions.
     */
    private EntityContentAction saveItemAction(String itemId, String tenant, String spaceId, ArrayList<EntityAction> actions) {
        final ArrayList<EntityContentAction> actionList = new ArrayList<>();
        EntityContentAction entityContentAction = new EntityContentAction(itemId, tenant, spaceId, actions);
        actionList.add(entityContentAction);
        workSpaceDao.saveActions(actionList);
        return entityContentAction;
    }

    /**
     * The folder is described by a JSON body with ParentId and Name, sent as a string; the new
     * folder's entity comes back from the API.
     */
    public Observable<EntityCreateFolder> createFolder(String spaceId, String parentId, String name) {
        JsonObject folderInfo = new JsonObject();
        folderInfo.addProperty("ParentId", parentId);
        folderInfo.addProperty("Name", name);
        return workspace2Api.folders(spaceId, folderInfo.toString());
    }

    /**
     * Only Name, ParentId and Url vary; Description and Thumbnail are sent empty, Mode is fixed to
     * NewPage and Type to Url.
     */
    public Observable<Boolean> uploadUrl(String spaceId, String shortcutId, String uploadParentId, String title, String url) {
        JsonObject uploadInfo = new JsonObject();
        uploadInfo.addProperty("Name", title);
        uploadInfo.addProperty("ParentId", uploadParentId);
        uploadInfo.addProperty("Url", url);
        uploadInfo.addProperty("Description", "");
        uploadInfo.addProperty("Mode", "NewPage");
        uploadInfo.addProperty("Thumbnail", "");
        uploadInfo.addProperty("Type", "Url");
        return workspace2Api
                .createUrls(spaceId, shortcutId, uploadInfo);
    }

    /**
     * External items need two calls: the rename, then a direct sync with the same JSON body, which
     * runs only if the rename returned true; the sync's Boolean becomes the result. The external
     * branch does not update local rows; the internal branch renames locally only after server
     * success.
     */
    public Observable<Boolean> renameContentV2(String tenant, String spaceId, String id, String name, boolean isExternal) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        if (isExternal) {
            return workspace2Api
                    .renameExternalContentV2(tenant, spaceId, id, json)
                    .flatMap(renamed -> {
                        if (!renamed) return Observable.just(false);
                        return workspace2Api.directSyncContent(tenant, spaceId, id, json);
                    });

        } else {
            return workspace2Api
                    .renameContentV2(tenant, spaceId, id, json)
                    .map(renamed -> renameLocalChecked(id, name, renamed));
        }
    }

    /**
     * Both cached tables are renamed so every list showing this item picks up the new name; the
     * server's flag is returned unchanged, and on false nothing local changes.
     */
    Boolean renameLocalChecked(String id, String name, Boolean renamed) {
        if (renamed) {
            workSpaceDao.rename(id, name);
            workSpaceContentDao.updateNameById(id, name);
        }
        return renamed;
    }

    /**
     * Always passes an empty space id, so each call first asks the server for the file's space,
     * then requests the version; getThumbnails works the same way.
     */
    public Observable<EntityWS2Version> getVersion(String fileId, String versionId) {
        return getSpaceId("", fileId)
                .flatMap(spaceId -> workspace2Api.versions(spaceId, fileId, versionId));
    }

    public Observable<EntityWS2Thumbnails> getThumbnails(String fileId, String versionId) {
        return getSpaceId("", fileId)
                .flatMap(spaceId -> workspace2Api.getThumbnails(spaceId, fileId, versionId));
    }

    public Observable<List<EntityWS2Comment>> getComments(String spaceId, String fileId, String versionId) {
        return workspace2Api.getComments(spaceId, fileId, versionId);
    }

    public Observable<EntityWS2Comment> createComments(String spaceId, String fileId, String versionId, String content) {
        return workspace2Api.createComments(spaceId, fileId, versionId, content);
    }

    /**
     * The offline branch runs its database reads immediately when getDetail is called, on the
     * calling thread, not at subscription. A missing cached detail gives a NoSuchElementException
     * error instead of an empty stream.
     */
    public Observable<EntityWS2Detail> getDetail(boolean fetchFromRemote, String spaceId, String fileId, String version) {
        if (!fetchFromRemote) {
            EntityWS2Detail detail = workSpaceDao.getWS2Detail(getTenant(), getUserId(), fileId, version);
            if (detail == null) return Observable.error(new NoSuchElementException());
            EntityContentAction action = workSpaceDao.getAction(getTenant(), fileId);
            EntityRawDelivery delivery = workSpaceDao.getDelivery(getTenant(), fileId);
            EntityCustomProperty customProperty = workSpaceDao.getWorkspaceCustomProperties(getTenant(), fileId);

            // A cached action, delivery or custom property row for the file is attached to the
            // detail when present.
            if (action != null) detail.setActionList(action.getActions());
            if (delivery != null) detail.setDeliveryList(delivery.getDeliveryOptions());
            if (customProperty != null) detail.setCustomProperties(customProperty.getCustomProperties());
            return Observable.just(detail);
        } else {
            // The batch delivery endpoint takes an id array; here it holds only this file, so at
            // most one delivery entry is expected.
            final JsonArray ids = new JsonArray();
            ids.add(fileId);
            // zip waits for one item from each of the six sources and fails if any of them fails,
            // so the detail is cached only when every request succeeded. The delivery, action and
            // custom property sources each save their own rows as a side effect before zip
            // combines them. Actions are saved unfiltered, while the detail keeps only available,
            // enabled actions whose type maps to a known collaboration permission.
            return getSpaceId(spaceId, fileId)
                    .flatMap(sid -> Observable.zip(
                            workspace2Api.files(fileId),
                            workspace2Api.versions(sid, fileId, version),
                            workspace2Api.getVersionInfoV2(sid, fileId, version),
                            workspace2Api
                                    .getBatchItemDelivery(sid, ids)
                                    .flatMapIterable(deliveries -> deliveries)
                                    .map(delivery -> fillDelivery(fileId, sid, delivery))
                                    .collectInto(new ArrayList<>(), ArrayList::add)
                                    .toObservable()
                                    .map(this::saveDeliveryOptions),
                            workspace2Api
                                    .getItemActions(sid, fileId)
                                    .map(actions -> saveActions(fileId, sid, actions))
                                    .flatMapIterable(actions -> actions)
                                    .filter(action -> action.isAvailable() && action.isEnabled() && EntityCollaborationContentPermission.getPermissionByType(action.getType()) != null)
                                    .toList()
                                    .toObservable(),
                            workspace2Api.getCustomProperties(getTenant(), fileId)
                                    .map(customProperties -> persistCustomProperties(fileId, sid, customProperties)),
                            (file, versionEntity, versionInfoEntity, deliveryList, actionList, customProperties) -> {
                                // The combined detail is stored under tenant and user so the
                                // offline branch's getWS2Detail lookup by tenant, user, file and
                                // version can return it.
                                EntityWS2Detail detail = new EntityWS2Detail(
                                        getTenant(), getUserId(), sid, file, versionEntity, versionInfoEntity, actionList, deliveryList, customProperties);
                                workSpaceDao.insertWS2Detail(detail);
                                return detail;
                            })
                    );
        }
    }

    /**
     * Saves the full action list for the file and returns it unchanged, leaving filtering to the
     * caller's stream.
     */
    ArrayList<EntityAction> saveActions(String fileId, String spaceId, ArrayList<EntityAction> actions) {
        final ArrayList<EntityContentAction> actionList = new ArrayList<>();
        EntityContentAction entityContentAction = new EntityContentAction(fileId, getTenant(), spaceId, actions);
        actionList.add(entityContentAction);
        workSpaceDao.saveActions(actionList);
        return actions;
    }

    /**
     * Stores the properties as a single row for the file, tenant and space, replacing what
     * getWorkspaceCustomProperties returns offline, and passes the list on unchanged.
     */
    ArrayList<CustomProperty> persistCustomProperties(String fileId, String spaceId, ArrayList<CustomProperty> customProperties) {
        List<EntityCustomProperty> entityCustomProperties =
                Collections.singletonList(new EntityCustomProperty(fileId, getTenant(), spaceId, customProperties));
        final ArrayList<EntityCustomProperty> customPropertyList =
                new ArrayList<>(entityCustomProperties);
        workSpaceDao.saveWorkspaceCustomProperties(customPropertyList);
        return customProperties;
    }

    /**
     * Saves every raw delivery, then returns the options of the first one only, since getDetail
     * asks for a single file; an empty list yields an empty options list instead of an index
     * error.
     */
    ArrayList saveDeliveryOptions(ArrayList deliveries) {
        workSpaceDao.saveDeliveries(deliveries);
        if (deliveries.isEmpty()) return new ArrayList();
        return ((EntityRawDelivery) deliveries.get(0)).getDeliveryOptions();
    }

    /**
     * Stamps file, space and tenant on the raw delivery so getDelivery(tenant, fileId) can find it
     * in offline reads.
     */
    EntityRawDelivery fillDelivery(String fileId, String spaceId, EntityRawDelivery delivery) {
        delivery.setFileId(fileId);
        delivery.setSpaceId(spaceId);
        delivery.setTenant(getTenant());
        return delivery;
    }

    public Observable<EntityWS2File> getFile(String fileId) {
        return workspace2Api.files(fileId);
    }

    public Observable<String> requestAccess(
            String spaceId,
            String itemId,
            String message) {
        return workspace2Api.requestAccess(spaceId, itemId, message);
    }

    public Observable<String> watermarkDownloadUrl(String spaceId, String itemId, String versionId) {
        return workspace2Api.watermarkDownloadUrl(spaceId, itemId, versionId);
    }

    //region custom property
    public Observable<ArrayList<CustomProperty>> getCustomProperties(String tenant, String itemId) {
        return workspace2Api.getCustomProperties(tenant, itemId);
    }
    //endregion custom property

    public Observable<ResponseCollaborators> sendInviteCollaboratorsV2(String itemType, String spaceId, String invitees, String shortcutId) {
        return workspace2Api.managerCollaborators(itemType, spaceId, invitees, shortcutId);
    }

    public Observable<ArrayList<EntityCollaborator>> getCollaboratorsV2(String itemType, String spaceId, String shortcutId) {
        return workspace2Api.getCollaborators(itemType, spaceId, shortcutId);
    }

    public Observable<ResponseCollaborators> updateCollaboratorsV2(String itemType, String spaceId, String invitees, String shortcutId) {
        return workspace2Api.managerCollaborators(itemType, spaceId, invitees, shortcutId);
    }

    public Observable<ResponseCollaborators> removeCollaboratorsV2(String itemType, String spaceId, String invitees, String shortcutId) {
        return workspace2Api.managerCollaborators(itemType, spaceId, invitees, shortcutId);
    }

    public Observable<Boolean> deleteShortcut(String shortcutId) {
        return workspace2Api.deleteShortcut(shortcutId);
    }

    /**
     * A null space id is treated as empty. Empty triggers a location lookup for the file; any
     * other value passes through unchanged. The lookup is deferred until subscription because it
     * sits inside flatMap.
     */
    public Observable<String> getSpaceId(String spaceId, String fileId) {
        return Observable.just(spaceId == null ? "" : spaceId)
                .flatMap(sid -> resolveSpaceId(fileId, sid));
    }

    private ObservableSource<String> resolveSpaceId(String fileId, String sid) throws Exception {
        return sid.isEmpty() ? workspace2Api.getItemSpace(fileId).map(EntityItemLocation::getSpaceId) : Observable.just(sid);
    }

    /**
     * Same cache pattern as getUserSpace with a flag, but without an error fallback: a remote
     * failure reaches the subscriber, and an empty remote reply is emitted as an empty list.
     */
    public Observable<List<EntityContextualInfo>> getContextualInfos(String tenant, String spaceId, boolean fetchFromRemote) {
        return Observable.just(workSpaceDao)
                .observeOn(Schedulers.io())
                .map(dao -> fetchFromRemote ? new ArrayList<EntityContextualInfo>() : dao.getContextualInfos(spaceId))
                .flatMap(localContextualInfoEntities -> {
                    if (!localContextualInfoEntities.isEmpty()) return Observable.just(localContextualInfoEntities);
                    return workspace2Api.getContextualInfos(tenant, spaceId)
                            .map(contextualInfos -> saveContextualInfos(spaceId, contextualInfos));
                });
    }

    /**
     * The space id is stamped on each entry so the space-filtered getContextualInfos query finds
     * them on the next offline read.
     */
    List<EntityContextualInfo> saveContextualInfos(String spaceId, List<EntityContextualInfo> contextualInfos) {
        for (int i = 0; i < contextualInfos.size(); i++) {
            contextualInfos.get(i).setSpaceId(spaceId);
        }
        workSpaceDao.saveContextualInfos(contextualInfos);
        return contextualInfos;
    }

    /**
     * Local results are returned whole with canLoadMore false; offset and limit shape only the
     * server request. When the cached folder row is marked shared-to-me, its children are listed
     * under its origin content id instead of folderId.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getFolderItems(String tenant, String spaceId, String folderId, String sortOrder, boolean loadDetail, int offset, int limit, boolean fetchFromRemote, boolean isExternal) {
        return Observable.just(workSpaceDao)
                .observeOn(Schedulers.io())
                .map(dao -> {
                    if (fetchFromRemote) {
                        return new ArrayList<EntityWSContentV2>();
                    }
                    EntityWSContentV2 entityWSContentV2 = dao.getContent(folderId);
                    return entityWSContentV2 != null && entityWSContentV2.getIsShareToMe() ?
                            dao.getFolderContents(entityWSContentV2.getOriginContentId()) :
                            dao.getFolderContents(folderId);
                })
                .flatMap(localContents -> {
                    if (!localContents.isEmpty())
                        return Observable.just(new Pair<List<EntityWSContentV2>, Boolean>(localContents, false));
                    return getFolderItemFromServer(tenant, spaceId, sortOrder, folderId, loadDetail, offset, limit, isExternal)
                            .map(this::saveContents);
                });
    }

    /**
     * Caches the fetched page and passes the same Pair on, so the flag computed from the server's
     * paging fields survives.
     */
    Pair<List<EntityWSContentV2>, Boolean> saveContents(Pair<List<EntityWSContentV2>, Boolean> contents) {
        workSpaceDao.insertWS2Contents(contents.first);
        return contents;
    }

    /**
     * canLoadMore compares the end of this page with the total: offset 20 with 10 items and total
     * 35 gives 30 < 35, true; with total 30 it gives false. A null result or empty page yields an
     * empty list with false.
     */
    private Observable<Pair<List<EntityWSContentV2>, Boolean>> getFolderItemFromServer(String tenant, String spaceId, String sortOrder, String folderId, boolean loadDetail, int offset, int limit, boolean isExternal) {
        return workspace2Api.getFolderItems(tenant, spaceId, sortOrder, folderId, loadDetail, offset, limit, isExternal)
                .map(result -> {
                    if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                        List<EntityWSContentV2> folderContents = result.getItems();
                        boolean canLoadMore = result.getOffset() + result.getItems().size() < result.getTotalCount();
                        return new Pair<List<EntityWSContentV2>, Boolean>(folderContents, canLoadMore);
                    }
                    return new Pair<List<EntityWSContentV2>, Boolean>(new ArrayList<>(), false);
                });
    }

    /**
     * An empty itemType is read locally under the key CRM, matching how saveRootContents stores
     * it, while the server request still receives the original itemType.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getRootItems(String tenant, String spaceId, String itemType, String sortOrder, String configFolderOrEmpty, boolean loadDetail, int offset, int limit, boolean fetchFromRemote, boolean inVisibility, boolean isIncludeGoogleSyncedContents) {
        return Observable.just(workSpaceDao)
                .observeOn(Schedulers.io())
                .map(dao -> fetchFromRemote ?
                        new ArrayList<EntityWSContentV2>() :
                        dao.getRootContents(itemType.equals("") ? "CRM" : itemType))
                .flatMap(localContents -> {
                    if (!localContents.isEmpty()) {
                        return Observable.just(new Pair<List<EntityWSContentV2>, Boolean>(localContents, false));
                    }
                    return getRootItemsFromServer(tenant, spaceId, itemType, sortOrder, loadDetail, offset, limit, inVisibility, isIncludeGoogleSyncedContents)
                            .map(result -> saveRootContents(itemType, inVisibility, result));
                });
    }

    /**
     * The data type stamped here must match the key getRootItems queries with, so a page fetched
     * with an empty itemType is found later under CRM.
     */
    Pair<List<EntityWSContentV2>, Boolean> saveRootContents(String itemType, boolean invisible, Pair<List<EntityWSContentV2>, Boolean> contents) {
        for (int i = 0; i < contents.first.size(); i++) {
            contents.first.get(i).setDataType(itemType.equals("") ? "CRM" : itemType);
            // The inVisibility flag is stored as the invisible marker on every saved root item.
            contents.first.get(i).setInvisible(invisible);
        }
        workSpaceDao.insertWS2Contents(contents.first);
        return contents;
    }

    /**
     * Same paging rule as the folder request: for example, offset 0, 25 items and total 25 gives
     * 25 < 25, false.
     */
    private Observable<Pair<List<EntityWSContentV2>, Boolean>> getRootItemsFromServer(String tenant, String spaceId, String itemType, String sortOrder, boolean loadDetail, int offset, int limit, boolean inVisibility, boolean isIncludeGoogleSyncedContents) {
        return workspace2Api.getRootItems(tenant, spaceId, itemType, sortOrder, loadDetail, offset, limit, inVisibility, isIncludeGoogleSyncedContents)
                .map(result -> {
                    if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                        List<EntityWSContentV2> rootContents = result.getItems();
                        boolean canLoadMore = result.getOffset() + rootContents.size() < result.getTotalCount();
                        return new Pair<List<EntityWSContentV2>, Boolean>(rootContents, canLoadMore);
                    }
                    return new Pair<List<EntityWSContentV2>, Boolean>(new ArrayList<>(), false);
                });
    }

    /**
     * Runs setActions synchronously inside map, so the emitted list has actions attached before
     * the Pair reaches the subscriber; an empty page is returned untouched without any action
     * request.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getRootItemsWithActions(String tenant, String spaceId, String itemType, String sortOrder, String configFolderOrEmpty, int offset, int limit, boolean fetchFromRemote, boolean inVisibility, boolean isIncludeGoogleSyncedContents) {
        // The items are listed without details (loadDetail false).
        return getRootItems(tenant, spaceId, itemType, sortOrder, configFolderOrEmpty, false, offset, limit, fetchFromRemote, inVisibility, isIncludeGoogleSyncedContents)
                .map(ret -> {
                    if (ret.first == null || ret.first.size() == 0) return ret;
                    List<EntityWSContentV2> list = ret.first;
                    JsonArray ids = new JsonArray();
                    for (EntityWSContentV2 c : list) {
                        ids.add(c.getId());
                    }
                    setActions(fetchFromRemote, true, tenant, spaceId, ids, list);
                    return new Pair<>(list, ret.second);
                });
    }

    /**
     * root selects the root-items action endpoint instead of the per-folder one. Items are changed
     * in place, which is why callers can return the same list afterwards.
     */
    private void setActions(boolean fetchFromRemote, boolean root, String tenant, String spaceId, JsonArray ids, List<EntityWSContentV2> list) {
        boolean actionsFetched = false;
        if (fetchFromRemote) {
            Observable<JsonObject> obs = (root ?
                    workspace2Api.getRootItemsAction(tenant, spaceId, ids) :
                    workspace2Api.getItemsAction(tenant, spaceId, ids))
                    .map(r -> r.get("ActionInfo").getAsJsonObject());
            // blockingSingle blocks the thread running the enclosing map until the request ends; a
            // failure is rethrown here and ends the enclosing stream with that error, without
            // reaching the cache fallback below.
            JsonObject actionInfoObj = obs.blockingSingle();
            if (actionInfoObj != null) {
                actionsFetched = true;
                List<EntityContentAction> lst = new ArrayList<>();
                for (EntityWSContentV2 c : list) {
                    // The old cached row is deleted for every listed item, even those missing from
                    // ActionInfo, so such items end with no cached actions and no action list.
                    workSpaceDao.deleteAction(c.getId(), tenant, spaceId);
                    JsonElement ele = actionInfoObj.get(c.getId());
                    if (ele != null) {
                        // A TypeToken is needed because the target is a generic list; a plain
                        // class literal would lose the EntityAction element type.
                        ArrayList<EntityAction> actions = new Gson().fromJson(ele, new TypeToken<ArrayList<EntityAction>>() {
                        }.getType());
                        c.setActionList(actions);
                        lst.add(new EntityContentAction(c.getId(), tenant, spaceId, actions));
                    }
                }
                // One batch save covers all items that had actions in the reply.
                workSpaceDao.saveActions(lst);
            }
        }
        // When no fresh action info was obtained, or fetchFromRemote is false, cached
        // actions are attached instead.
        if (!actionsFetched) {
            for (EntityWSContentV2 c : list) {
                EntityContentAction action = workSpaceDao.getAction(tenant, c.getId());
                if (action != null) {
                    c.setActionList(action.getActions());
                }
            }
        }
    }

    /**
     * Deliveries are attached before actions; both steps block inside map, and the emitted Pair
     * holds the same list objects, now enriched.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getRootItemsWithDelivery(String tenant, String spaceId, String itemType, String sortOrder, String configFolderOrEmpty, int offset, int limit, boolean fetchFromRemote, boolean inVisibility, boolean isIncludeGoogleSyncedContents) {
        // Here the items are listed with details (loadDetail true).
        return getRootItems(tenant, spaceId, itemType, sortOrder, configFolderOrEmpty, true, offset, limit, fetchFromRemote, inVisibility, isIncludeGoogleSyncedContents)
                .map(ret -> {
                    if (ret.first == null || ret.first.size() == 0) return ret;
                    List<EntityWSContentV2> list = ret.first;
                    JsonArray ids = new JsonArray();
                    for (EntityWSContentV2 c : list) {
                        ids.add(c.getId());
                    }
                    setDeliveries(fetchFromRemote, tenant, spaceId, ids, list, configFolderOrEmpty);
                    setActions(fetchFromRemote, true, tenant, spaceId, ids, list);
                    return new Pair<>(list, ret.second);
                });
    }

    /**
     * blockingSubscribe waits until deliveries are attached. An error is only printed, so the list
     * still continues downstream, just without delivery options.
     */
    private void setDeliveries(boolean fetchFromRemote, String tenant, String spaceId, JsonArray ids, List<EntityWSContentV2> list, String configFolderOrEmpty) {
        Observable.just(fetchFromRemote)
                .observeOn(Schedulers.io())
                .flatMap(isOnline -> fetchDeliveries(spaceId, ids, tenant, list, isOnline))
                .blockingSubscribe(rawDeliveryEntities -> {
                    setDeliveryForWsContents(tenant, spaceId, list, rawDeliveryEntities);
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * For each delivery, the first item with the same id receives its options. The tenant and
     * space checks compare with the delivery only, so they either pass or fail for all items
     * together. Items without a matching delivery keep their current list.
     */
    private void setDeliveryForWsContents(String tenant, String spaceId, List<EntityWSContentV2> list, List<EntityRawDelivery> rawDeliveryEntities) {
        for (EntityRawDelivery deliveryEntity : rawDeliveryEntities) {
            EntityWSContentV2 content = Flowable.fromIterable(list).filter(c -> tenant.equals(deliveryEntity.getTenant()) && spaceId.equals(deliveryEntity.getSpaceId()) && c.getId().equals(deliveryEntity.getFileId())).blockingFirst(null);
            if (content != null) {
                content.setDeliveryList(deliveryEntity.getDeliveryOptions());
            }
        }
    }

    /**
     * Online, the batch request is used and, if it fails, the cached deliveries replace it; either
     * way the result goes through applyDeliveries. The cache read used as fallback runs when this
     * method is called, even when the request succeeds.
     */
    private ObservableSource<ArrayList<EntityRawDelivery>> fetchDeliveries(String spaceId, JsonArray ids, String tenant, List<EntityWSContentV2> list, boolean isOnline) {
        return isOnline ?
                workspace2Api
                        .getBatchItemDelivery(spaceId, ids)
                        .onErrorReturnItem(getDeliveryCaches(tenant, list))
                        .map(entities -> applyDeliveries(tenant, spaceId, list, entities))
                : Observable.just(getDeliveryCaches(tenant, list));
    }

    /**
     * Collects the cached delivery row of each listed item that has one; the result may be shorter
     * than the list or empty, and empty is logged.
     */
    private ArrayList<EntityRawDelivery> getDeliveryCaches(String tenant, List<EntityWSContentV2> list) {
        ArrayList<EntityRawDelivery> deliveryCaches = new ArrayList<>();
        for (EntityWSContentV2 entityWSContentV2 : list) {
            EntityRawDelivery entityRawDelivery = workSpaceDao.getDelivery(tenant, entityWSContentV2.getId());
            if (entityRawDelivery != null) deliveryCaches.add(entityRawDelivery);
        }
        if (deliveryCaches.isEmpty()) SMLog.e("WorkSpaceV2GetDeliveryError", "DeliveryIsEmptyGetFromDBCache");
        return deliveryCaches;
    }

    /**
     * Stamps tenant and space on each delivery and replaces cached rows via replaceDeliveries
     * before returning the stamped objects to the caller's stream.
     */
    ArrayList<EntityRawDelivery> applyDeliveries(final String tenant, final String spaceId, final List<EntityWSContentV2> list,
                                             ArrayList<EntityRawDelivery> deliveryOptions) {
        // The tenant and space id are filled on the same delivery objects that are returned.
        // Replacement in the database runs within this subscription, which completes before the
        // return.
        Observable.fromIterable(deliveryOptions)
                .observeOn(Schedulers.io())
                .map(deliveryModelItem->fillDeliveryTenant(tenant,spaceId,deliveryModelItem))
                .collect(ArrayList<EntityRawDelivery>::new, List<EntityRawDelivery>::add)
                .doOnSuccess(result-> replaceDeliveries(list, tenant, spaceId, result))
                .blockingGet();
        return deliveryOptions;
    }

    /**
     * Package-visible and static so the stamping can be used from the stream above without
     * capturing repository state.
     */
    static EntityRawDelivery fillDeliveryTenant(String tenant,String spaceId,EntityRawDelivery deliveryModelItem) {
        deliveryModelItem.setTenant(tenant);
        deliveryModelItem.setSpaceId(spaceId);
        return deliveryModelItem;
    }

    /**
     * With a non-empty result, the cached deliveries of every listed item are deleted first, so
     * items absent from the result lose their old rows, then options are attached and the result
     * saved. An empty result leaves both database and items as they were.
     */
    private void replaceDeliveries(List<EntityWSContentV2> list, String tenant, String spaceId, ArrayList<EntityRawDelivery> result) {
        if (result != null && !result.isEmpty()) {
            for (EntityWSContentV2 entityWSContentV2 : list) {
                workSpaceDao.deleteDelivery(entityWSContentV2.getId(), tenant, spaceId);
            }
            setDeliveryForWsContents(tenant, spaceId, list, result);
            workSpaceDao.saveDeliveries(result);
        } else {
            SMLog.e("WorkSpaceV2GetDeliveryError", "DeliveryIsEmptyGetFromAPI");
        }
    }

    /**
     * Same as getRootItemsWithActions, but root is false, so actions come from the per-folder
     * endpoint.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getFolderItemsWithActions(String tenant, String spaceId, String folderId, String sortOrder, int offset, int limit, boolean fetchFromRemote, boolean isExternal) {
        // The items are listed without details (loadDetail false).
        return getFolderItems(tenant, spaceId, folderId, sortOrder, false, offset, limit, fetchFromRemote, isExternal)
                .map(ret -> {
                    if (ret.first == null || ret.first.size() == 0) return ret;
                    List<EntityWSContentV2> list = ret.first;
                    JsonArray ids = new JsonArray();
                    for (EntityWSContentV2 c : list) {
                        ids.add(c.getId());
                    }
                    setActions(fetchFromRemote, false, tenant, spaceId, ids, list);
                    return new Pair<>(list, ret.second);
                });
    }

    /**
     * Note the parameter order: sortOrder comes before folderId here, the reverse of
     * getFolderItems, so callers must follow this method's signature.
     */
    public Observable<Pair<List<EntityWSContentV2>, Boolean>> getFolderItemsWithDelivery(String tenant, String spaceId, String sortOrder, String folderId, int offset, int limit, boolean fetchFromRemote, boolean isExternal) {
        // Here the items are listed with details (loadDetail true).
        return getFolderItems(tenant, spaceId, folderId, sortOrder, true, offset, limit, fetchFromRemote, isExternal)
                .map(ret -> {
                    if (ret.first == null || ret.first.size() == 0) return ret;
                    List<EntityWSContentV2> list = ret.first;
                    JsonArray ids = new JsonArray();
                    for (EntityWSContentV2 c : list) {
                        ids.add(c.getId());
                    }
                    setDeliveries(fetchFromRemote, tenant, spaceId, ids, list, folderId);
                    setActions(fetchFromRemote, false, tenant, spaceId, ids, list);
                    return new Pair<>(list, ret.second);
                });
    }

    /**
     * Writes the status to the cached offline folder record for the given id; the emitter argument
     * is not used.
     */
    private void updateFolderDownloadStatusLocal(String spaceId,String status, ObservableEmitter emitter)throws Exception {
        workSpaceDao.updateFolderDownloadStatus(spaceId,status);
    }

    /**
     * The update runs on io only when subscribed; the returned Observable is raw-typed.
     */
    public Observable updateFolderDownloadStatus(String spaceId, String status) {
        return Observable.create((ObservableOnSubscribe<ArrayList<EntityContentAction>>) emitter -> {
            updateFolderDownloadStatusLocal(spaceId, status, emitter);
        }).subscribeOn(Schedulers.io());
    }

    private void saveFolderOfflineInfoLocal(EntityFolderOfflineInfo folderOfflineInfo, ObservableEmitter emitter) throws Exception {
        workSpaceDao.saveFolderOfflineInfo(folderOfflineInfo);
    }

    /**
     * Stores the offline folder record on io when subscribed.
     */
    public Observable saveFolderOfflineInfo(EntityFolderOfflineInfo folderOfflineInfo) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            saveFolderOfflineInfoLocal(folderOfflineInfo, emitter);
        }).subscribeOn(Schedulers.io());
    }

    private void removeFolderOfflineInfoLocal(String folderId, ObservableEmitter emitter) throws Exception {
        workSpaceDao.removeFolderOfflineInfo(folderId);
    }

    /**
     * Removes the offline folder record for the folder id on io when subscribed.
     */
    public Observable deleteFolderOfflineInfo(String folderId) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            removeFolderOfflineInfoLocal(folderId, emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A missing record ends the stream with an IOException instead of emitting; otherwise the one
     * record is emitted.
     */
    private void loadFolderOfflineInfoById(String folderId, ObservableEmitter emitter)throws Exception {
        EntityFolderOfflineInfo folderOfflineInfo = workSpaceDao.getCurrentFolderOfflineInfoByFolderId(folderId);
        if (folderOfflineInfo == null) {
            emitter.onError(new IOException("not found result."));
        } else {
            emitter.onNext(folderOfflineInfo);
        }
        emitter.onComplete();
    }

    /**
     * Looks up one folder's offline record on io, failing when it is not stored.
     */
    public Observable<EntityFolderOfflineInfo> getCurrentFolderOfflineInfoByFolderId(String folderId) {
        return Observable.create((ObservableOnSubscribe<EntityFolderOfflineInfo>) emitter -> {
            loadFolderOfflineInfoById(folderId, emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A null query result is turned into an empty list, so subscribers always get exactly one list
     * before completion.
     */
    private void loadCurrentFolderOfflineInfoLocal(String tenant, ObservableEmitter emitter)throws Exception {
        List<EntityFolderOfflineInfo> result = workSpaceDao.getCurrentFolderOfflineInfo(tenant);
        emitter.onNext(result != null ? result : new ArrayList<>());
        emitter.onComplete();
    }

    public Observable<List<EntityFolderOfflineInfo>> getCurrentFolderOfflineInfo(String tenant) {
        return Observable.create((ObservableOnSubscribe<List<EntityFolderOfflineInfo>>) emitter -> {
            loadCurrentFolderOfflineInfoLocal(tenant, emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Has no subscribeOn, so the database reads run on whichever thread subscribes. The cached
     * content is enriched with its stored delivery options and actions; a missing row gives a
     * NoSuchElementException error.
     */
    public Observable<EntityWSContentV2> getContent(String tenant, String contentId) {
        return Observable.create((ObservableOnSubscribe<EntityWSContentV2>) emitter -> {
            EntityWSContentV2 result = workSpaceDao.getContent(contentId);
            if (result != null) {
                EntityRawDelivery entityRawDelivery = workSpaceDao.getDelivery(tenant, contentId);
                if (entityRawDelivery != null) {
                    result.setDeliveryList(entityRawDelivery.getDeliveryOptions());
                }
                EntityContentAction action = workSpaceDao.getAction(tenant, result.getId());
                if (action != null) {
                    result.setActionList(action.getActions());
                }
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new NoSuchElementException());
            }
        });
    }

    /**
     * Finds the content row holding this version id and emits the cached contents of its parent
     * folder; an unknown version id gives a NoSuchElementException error.
     */
    public Observable<List<EntityWSContentV2>> getContentsUnderFolderByVersionId(String id) {
        return Observable.create((ObservableOnSubscribe<List<EntityWSContentV2>>) emitter -> {
            EntityWSContentV2 entityWSContentV2 = workSpaceDao.getContentByVersionId(id);
            if (entityWSContentV2 != null) {
                List<EntityWSContentV2> contents = workSpaceDao.getFolderContents(entityWSContentV2.getParent());
                emitter.onNext(contents);
                emitter.onComplete();
            } else {
                emitter.onError(new NoSuchElementException());
            }
        });
    }

    /**
     * Online fetches and caches the folder detail; offline returns the cached folder or a blank
     * WSFolder, so a missing local row never becomes an error.
     */
    public Observable<WSFolder> getFolder(String tenant, String folderId, boolean online) {
        return Observable.just(online)
                .flatMap(isOnline -> fetchFolder(tenant, folderId, isOnline));
    }

    private Observable<WSFolder> fetchFolder(String tenant, String folderId, Boolean isOnline) throws Exception {
        return isOnline ? remoteFolder(tenant, folderId) :
                localFolder(folderId);
    }

    /**
     * Observable.just(0) only serves as a trigger to hop onto io before the database read; its
     * value is ignored.
     */
    private Observable<WSFolder> localFolder(String folderId) {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .map(i -> getFolderOrNew(folderId, i));
    }

    /**
     * The reply is saved on io before being emitted, so a later offline getFolder returns it.
     */
    private Observable<WSFolder> remoteFolder(String tenant, String folderId) {
        return workspace2Api.getFolderDetail(tenant, folderId)
                .observeOn(Schedulers.io())
                .map(this::persistFolder);
    }

    /**
     * A blank folder is returned instead of null because RxJava 2's map cannot emit null; callers
     * must expect an empty entity when nothing is cached.
     */
    private WSFolder getFolderOrNew(String folderId, int i) throws Exception {
        WSFolder folder = wsFolderDao.getFolderById(folderId);
        if (folder == null) {
            folder = new WSFolder();
        }
        return folder;
    }

    private WSFolder persistFolder(WSFolder folder) throws Exception {
        saveFolder(folder);
        return folder;
    }

    /**
     * Package-visible, so other code in this package can write folders with the same DAO call.
     */
    void saveFolder(WSFolder folder) {
        wsFolderDao.insertWSFolder(folder);
    }

    /**
     * Mirrors getFolder for documents: online caches the fetched detail, offline returns the
     * cached document or a blank WSDocument.
     */
    public Observable<WSDocument> getDocument(String fileId, boolean online) {
        return Observable.just(online)
                .flatMap(isOnline -> fetchDocument(fileId, isOnline));
    }

    private Observable<WSDocument> fetchDocument(String fileId, Boolean isOnline) throws Exception {
        return isOnline ? remoteDocument(fileId) :
                Observable.just(0)
                        .observeOn(Schedulers.io())
                        .map(i -> getDocumentOrNew(fileId, i));
    }

    /**
     * The fetched document is saved on io before being emitted, so offline reads can return it.
     */
    private Observable<WSDocument> remoteDocument(String fileId) {
        return workspace2Api.getDocumentDetail(fileId)
                .observeOn(Schedulers.io())
                .map(this::persistDocument);
    }

    /**
     * As with folders, a blank document replaces null so the map never emits null.
     */
    private WSDocument getDocumentOrNew(String fileId, int i) throws Exception {
        WSDocument document = wsDocumentDao.getDocumentById(fileId);
        if (document == null) {
            document = new WSDocument();
        }
        return document;
    }

    private WSDocument persistDocument(WSDocument document) throws Exception {
        saveDocument(document);
        return document;
    }

    /**
     * Package-visible, so other code in this package can write documents with the same DAO call.
     */
    void saveDocument(WSDocument document) {
        wsDocumentDao.insertWSDocument(document);
    }
}
