/*
 * Serves workspace folder items and contextual folders either fresh from ContentApi or from the
 * per-user Room cache, as chosen by each method's noCache flag. On the network path each response
 * is written through WS2FolderContentDao before it is emitted. On the cache path the DAO is read
 * on the io scheduler, and a missing entry is reported through onError. Contextual folders are
 * stamped with the user's tenant before caching, and the cache is queried by that same tenant.
 */
package com.jalvovel.zenvovia.repository.content;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWS2FolderContent;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWorkSpaceItem;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWorkSpaceItems;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RepoContent {

    private final UserCredential userCredential;
    private final ContentApi contentApi;
    private final WS2FolderContentDao ws2FolderContentDao;
    public RepoContent(UserCredential userCredential) {
        this.userCredential = userCredential;
        contentApi = new ContentApi(this.userCredential);
        // Both cache paths share this DAO, taken from the database that UserDBManager returns for
        // this credential's user id.
        ws2FolderContentDao = UserDBManager.getUserDB(this.userCredential.getUserId()).ws2FolderContentDao();
    }

    public Observable<List<EntityWorkSpaceItem>> workspaceItems(boolean noCache, String folderId) {
        if (noCache) {
            // The response is stored before its item list is emitted, so a failed insert ends the
            // stream with that error instead of an emission.
            return contentApi
                    .workSpaceItems(folderId)
                    .map(items -> cacheFolderContent(folderId, items));
        }
        // subscribeOn(io) keeps the DAO query off the subscribing thread.
        return Observable.<List<EntityWorkSpaceItem>>create(_e -> emitCachedFolderContent(folderId, _e)).subscribeOn(Schedulers.io());
    }

    private List<EntityWorkSpaceItem> cacheFolderContent(String folderId, EntityWorkSpaceItems items) throws Exception {
        ws2FolderContentDao.insert(new EntityWS2FolderContent(folderId, items));
        return items.getItems();
    }

    private void emitCachedFolderContent(String folderId, ObservableEmitter<List<EntityWorkSpaceItem>> emitter) throws Exception {
        EntityWS2FolderContent folderContent = ws2FolderContentDao.getFolderContent(folderId);
        if (folderContent != null) {
            emitter.onNext(folderContent.getItems().getItems());
            emitter.onComplete();
        } else {
            // A cache miss is an error rather than an empty list, so subscribers can tell nothing
            // cached apart from no items.
            emitter.onError(new IllegalArgumentException());
        }
    }

    public Observable<List<EntityWSContextualFolder>> wsContextualFolders(boolean noCache) {
        if (noCache) {
            // Splits the list into single folders and stamps each with the tenant. toList gathers
            // them back, so an empty response gives an empty list, and that list is cached before
            // it is emitted once.
            return contentApi.wsContextualFolders()
                    .flatMapIterable(ListPassThroughFunction.instance)
                    .map(this::applyTenant)
                    .toList()
                    .map(new CacheFoldersFunction(this))
                    .toObservable();
        }
        return Observable.create(this::emitCachedContextualFolders).subscribeOn(Schedulers.io());
    }

    public List<EntityWSContextualFolder> cacheFolders(List<EntityWSContextualFolder> folders) {
        try {
            cacheContextualFolders(folders);
            return folders;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw lets the method compile without a return,
            // and the original error, checked or not, reaches the stream unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private List<EntityWSContextualFolder> cacheContextualFolders(List<EntityWSContextualFolder> folders) throws Exception {
        ws2FolderContentDao.insert(folders);
        return folders;
    }

    private EntityWSContextualFolder applyTenant(EntityWSContextualFolder folder) throws Exception {
        // getContextualFolders matches rows by tenant, so cached folders are found later only if
        // buildTenant leaves getTenant equal to this tenant.
        return folder.buildTenant(userCredential.getTenant());
    }

    private void emitCachedContextualFolders(ObservableEmitter<List<EntityWSContextualFolder>> emitter) throws Exception {
        List<EntityWSContextualFolder> folders = ws2FolderContentDao.getContextualFolders(userCredential.getTenant());
        if (folders != null) {
            emitter.onNext(folders);
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalArgumentException());
        }
    }

}
