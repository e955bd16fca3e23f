/*
 * Fetches file details for a profile version, addressed by full path. Every network call first
 * turns the path into a CPS id with the inherited getCpsId, then flatMaps into one API request.
 * Only the files-info lookup also has a database cache, combined with the network by
 * RequestDataTask; HTML site info, renditions and the watermark URL come from the network alone.
 * Cache rows are scoped by the tenant and user from BaseCell plus the profile version and full
 * path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHtmlSite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityRendition;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbAllDetails;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFilesInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class FilesInfoCell extends BaseCell {
    /**
     * DAO for both the files-info rows written here and the all-details rows read as a fallback.
     */
    private final MBProfileDao MBProfileDao;

    public FilesInfoCell (
        MBProfileDao MBProfileDao,
        MBProfileApi api
    ) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    private ObservableSource<EntityFilesInfo> requestFilesInfo (String profileVersionId, String itemId) throws Exception {
        return MBProfileApi.getFilesInfo(profileVersionId, itemId);
    }

     private CacheData<EntityFilesInfo> getFilesInfoCache (String profileVersionId, String fullPath) {
        return new CacheData<EntityFilesInfo>() {
            @Override
            public EntityFilesInfo getCache() {
                // The dedicated files-info row is tried first, looked up by tenant, user, profile
                // version and path.
                EntityDbFilesInfo filesDetails = FilesInfoCell.this.MBProfileDao.getFilesInfo(getTenant(), getUserId(), profileVersionId, fullPath);
                if (filesDetails != null) {
                    return filesDetails.getInfo();
                } else {
                    // With no files-info row, the details stored for the same path in the
                    // all-details table are used instead, so an earlier all-details fetch can
                    // answer this request.
                    EntityDbAllDetails allDetailsCache = FilesInfoCell.this.MBProfileDao.getAllDetailsByFullPath(getTenant(), getUserId(), profileVersionId, fullPath);
                    if (allDetailsCache != null) {
                        return allDetailsCache.getDetails();
                    } else {
                        // Null means neither table holds this path.
                        return null;
                    }
                }
            }

            @Override
            public EntityFilesInfo saveCache(EntityFilesInfo data) {
                // This adapter writes only to the files-info table and not to the all-details
                // table. The file id is taken from the response, and the path from the request.
                EntityDbFilesInfo dbData = new EntityDbFilesInfo();
                dbData.setProfileVersionId(profileVersionId);
                dbData.setFileId(data.getId());
                dbData.setFullPath(fullPath);
                dbData.setInfo(data);
                dbData.setTenant(getTenant());
                dbData.setUserId(getUserId());
                FilesInfoCell.this.MBProfileDao.insertFilesInfo(dbData);
                return data;
            }
        };
    }

    private ObservableSource<EntityHtmlSite> requestHtmlInformation (String profileVersionId, String htmlId) throws Exception {
        return MBProfileApi.getHtmlInformation(profileVersionId, htmlId);
    }

    private ObservableSource<EntityRendition> requestRenditions (String profileVersionId, String fileId) throws Exception {
        return MBProfileApi.getRenditions(profileVersionId, fileId);
    }

    private ObservableSource<String> requestWatermarkDownloadUrl (
        String profileVersionId,
        String id,
        String libraVersionId,
        String libraDataVersionId,
        String fileName
    ) throws Exception {
        return MBProfileApi.getWatermarkDownloadUrl(profileVersionId, id, libraVersionId, libraDataVersionId, fileName);
    }

    public Observable<EntityFilesInfo> getFilesInfo (String profileVersionId, String filePath, boolean forceNetwork) {
        // The cache adapter and the network stream are handed together to RequestDataTask, which
        // also receives the forceNetwork flag.
        CacheData<EntityFilesInfo> cacheRequest = getFilesInfoCache(profileVersionId, filePath);
        Observable<EntityFilesInfo> networkRequest = getFilesInfoNetwork(profileVersionId, filePath);

        RequestDataTask<EntityFilesInfo> task = new RequestDataTask<>(cacheRequest, networkRequest);
        return task.getData(forceNetwork);
    }

    public Observable<EntityFilesInfo> getFilesInfoNetwork (String profileVersionId, String fullPath) {
        // The API takes ids, not paths, so the path is resolved to a CPS id first.
        return getCpsId(profileVersionId, fullPath)
            .flatMap((itemId) -> requestFilesInfo(profileVersionId, itemId))
        ;
    }

    public Observable<EntityHtmlSite> getHtmlInformationNetwork (String profileVersionId, String fullPath) {
        // There is no cache layer for HTML site info; the result comes from the API after the id
        // is resolved.
        return getCpsId(profileVersionId, fullPath)
                .flatMap((itemId) -> requestHtmlInformation(profileVersionId, itemId))
                ;
    }

    public Observable<EntityRendition> getRenditionsNetwork (String profileVersionId, String fullPath) {
        // Renditions are network-only as well; the resolved id is passed in as the file id.
        return getCpsId(profileVersionId, fullPath)
                .flatMap((fileId) -> requestRenditions(profileVersionId, fileId))
                ;
    }

    /**
     * The library ids and file name go to the API unchanged; only the full path is translated to
     * an id first.
     */
    public Observable<String> getWatermarkDownloadUrl (
        String profileVersionId,
        String fullPath,
        final String libraVersionId,
        final String libraDataVersionId,
        final String fileName
    ) {
        // The id from getCpsId takes the place of the full path as the second API argument.
        return getCpsId(profileVersionId, fullPath)
                .flatMap((String id) -> requestWatermarkDownloadUrl(profileVersionId, id, libraVersionId, libraDataVersionId, fileName))
        ;
    }
}
