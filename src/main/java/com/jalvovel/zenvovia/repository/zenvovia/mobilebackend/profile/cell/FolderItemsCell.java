/*
 * Lists the items of a folder in a profile version, either by folder id or by full path, with a
 * sort order and a page window. Each public method pairs a database cache adapter with a network
 * stream in a FilterRequestDataTask. The by-path network route resolves the path with getCpsId and
 * then makes the same API call as the by-id route. Cached rows store no sort order: the comparator
 * is applied when a row is read, so one stored row serves every sort order, and offset and count
 * are used only by the network request.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.FilterRequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFolderItems;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.FolderItemsComparator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class FolderItemsCell extends BaseCell {
    /**
     * DAO holding folder-item rows, keyed either by folder id or by full path.
     */
    private final MBProfileDao MBProfileDao;

    public FolderItemsCell(MBProfileDao MBProfileDao, MBProfileApi api) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    /**
     * The folderId that arrives here is the id resolved by getCpsId. It is forwarded to
     * getMBFolderItemsNetwork.
     */
    private ObservableSource<EntityFolderItems> requestFolderItems (
        String profileVersionId,
        ListSortType sortType,
        boolean ascending,
        int offset,
        int count,
        String folderId
    ) throws Exception {
        // The arguments are reordered: folderId arrives last to suit the flatMap lambda and goes
        // second here.
        return getMBFolderItemsNetwork(
            profileVersionId,
            folderId,
            sortType,
            ascending,
            offset,
            count
        );
    }

    private CacheData<EntityFolderItems> getMBFolderItemsCache (
        String profileVersionId,
        String folderId,
        final ListSortType sortType,
        final boolean ascending
    ) {
        return new CacheData<EntityFolderItems>() {
            @Override
            public EntityFolderItems getCache() {
                // The lookup ignores sort, offset and count; the row is whatever was last saved
                // for this folder.
                EntityDbFolderItems dbFolderItems = MBProfileDao.getFolderItems(
                    getTenant(),
                    getUserId(),
                    profileVersionId,
                    folderId
                );

                if (dbFolderItems != null) {
                    // toSortedList copies the stored items into a new sorted list, and
                    // blockingSubscribe waits for it. This keeps getCache synchronous and makes
                    // sure the copy exists before the source is cleared.
                    Observable.fromIterable(
                        dbFolderItems.getItems().getValues()
                    ).toSortedList(
                        new FolderItemsComparator(sortType, ascending)
                    )
                        .toObservable()
                        .blockingSubscribe(sorted -> {
                            // Clearing before addAll replaces the contents rather than appending
                            // to them; without it, every item would appear twice. The same list
                            // object is reused, so the returned EntityFolderItems carries the new
                            // order.
                            dbFolderItems.getItems().getValues().clear();
                            dbFolderItems.getItems().getValues().addAll(sorted);
                        });
                    return dbFolderItems.getItems();
                }
                // Null when nothing is stored for this folder.
                return null;
            }

            @Override
            public EntityFolderItems saveCache(EntityFolderItems data) {
                // This adapter sets the folder id as the key and does not set a full path.
                EntityDbFolderItems dbData = new EntityDbFolderItems();
                dbData.setProfileVersionId(profileVersionId);
                dbData.setFolderId(folderId);
                dbData.setItems(data);
                dbData.setTenant(getTenant());
                dbData.setUserId(getUserId());
                MBProfileDao.insertFolderItems(dbData);
                return data;
            }
        };
    }

    private CacheData<EntityFolderItems> getMBFolderItemsCacheByFullPath (
        String profileVersionId,
        String fullPath,
        final ListSortType sortType,
        final boolean ascending
    ) {
        return new CacheData<EntityFolderItems>() {
            @Override
            public EntityFolderItems getCache() {
                // Same lookup and in-place sort as the by-id adapter, but keyed by full path.
                EntityDbFolderItems dbFolderItems = MBProfileDao.getFolderItemsByFullPath(
                    getTenant(),
                    getUserId(),
                    profileVersionId,
                    fullPath
                );

                if (dbFolderItems != null) {
                    Observable.fromIterable(
                        dbFolderItems.getItems().getValues()
                    ).toSortedList(
                        new FolderItemsComparator(sortType, ascending)
                    )
                    .toObservable()
                    .blockingSubscribe(sorted -> {
                        dbFolderItems.getItems().getValues().clear();
                        dbFolderItems.getItems().getValues().addAll(sorted);
                    });
                    return dbFolderItems.getItems();
                } else {
                    return null;
                }
            }

            @Override
            public EntityFolderItems saveCache(EntityFolderItems data) {
                EntityDbFolderItems dbData = new EntityDbFolderItems();
                dbData.setProfileVersionId(profileVersionId);
                // Rows saved here set the full path instead of a folder id, which is the key
                // getFolderItemsByFullPath reads back.
                dbData.setFullPath(fullPath);
                dbData.setItems(data);
                dbData.setTenant(getTenant());
                dbData.setUserId(getUserId());
                MBProfileDao.insertFolderItems(dbData);
                return data;
            }
        };
    }

    private Observable<EntityFolderItems> getMBFolderItemsNetwork (
        String profileVersionId,
        String folderId,
        ListSortType sortType,
        boolean ascending,
        int offset,
        int count
    ) {
        // The sort parameter is the enum constant name in lower case, a colon, then asc or desc.
        // For a constant named NAME with ascending false, this gives name:desc.
        String sort = sortType.name().toLowerCase() + ":" + (ascending ? "asc" : "desc");
        return MBProfileApi.getFolderItems(
            profileVersionId,
            folderId,
            sort,
            offset,
            count
        );
    }

    private Observable<EntityFolderItems> getMBFolderItemsNetworkByFullPath (
        String profileVersionId,
        String fullPath,
        ListSortType sortType,
        boolean ascending,
        int offset,
        int count
    ) {
        // The path becomes a folder id through getCpsId before requestFolderItems calls the API.
        return getCpsId(profileVersionId, fullPath)
            .flatMap(
                (String folderId) ->
                    requestFolderItems(
                        profileVersionId,
                        sortType,
                        ascending,
                        offset,
                        count,
                        folderId
                    )
            );
    }

    public Observable<EntityFolderItems> getFolderItems (
            String profileVersionId,
            String folderId,
            ListSortType sortType,
            boolean ascending,
            int offset,
            int count,
            boolean forceNetwork
    ) {
        // The cache adapter is keyed by folder id only; the sort settings go along so it can
        // reorder what it reads.
        CacheData<EntityFolderItems> cacheRequest = getMBFolderItemsCache(
            profileVersionId,
            folderId,
            sortType,
            ascending
        );

        Observable<EntityFolderItems> networkRequest = getMBFolderItemsNetwork(
                profileVersionId,
                folderId,
                sortType,
                ascending,
                offset,
                count
        );

        // The generic parameters name EntityItemInfo as the element type alongside the
        // EntityFolderItems result. The task also gets the forceNetwork flag.
        FilterRequestDataTask<EntityItemInfo, EntityFolderItems> task = new FilterRequestDataTask<>(cacheRequest, networkRequest);
        return task.getData(forceNetwork);
    }

    public Observable<EntityFolderItems> getFolderItemsByFullPath (
        String profileVersionId,
        String fullPath,
        ListSortType sortType,
        boolean ascending,
        int offset,
        int count,
        boolean forceNetwork
    ) {
        // Uses a path-keyed cache and a path-resolving network stream; apart from that, this
        // mirrors getFolderItems.
        CacheData<EntityFolderItems> cacheRequest = getMBFolderItemsCacheByFullPath(
            profileVersionId,
            fullPath,
            sortType,
            ascending
        );

        Observable<EntityFolderItems> networkRequest = getMBFolderItemsNetworkByFullPath(
            profileVersionId,
            fullPath,
            sortType,
            ascending,
            offset,
            count
        );

        FilterRequestDataTask<EntityItemInfo, EntityFolderItems> task = new FilterRequestDataTask<>(cacheRequest, networkRequest);
        return task.getData(forceNetwork);
    }
}
