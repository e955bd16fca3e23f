/*
 * Room database for one user's cached data, opened through UserDBManager as one encrypted file per
 * user id. It declares only abstract DAO accessors, and Room supplies their implementations. Each
 * DAO works on the file of the UserDB instance it came from, so data for different users stays in
 * separate files.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.ContentDiscoveryProfileDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.SearchFacetDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContentsDao;
import com.jalvovel.zenvovia.repository.contentprofile.ContentProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao;
import com.jalvovel.zenvovia.repository.livesend.LiveSendOfflineDao;
import com.jalvovel.zenvovia.repository.news.INewsDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsCenterDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsDao;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao;
import com.jalvovel.zenvovia.repository.topperformer.TopPerformerDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocumentDao;
import com.jalvovel.zenvovia.repository.userinfo.WSSpecialIdDao;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao;

/**
 * Accessor names often differ from the DAO type names, so find a DAO by its return type, not its
 * method name.
 */
public abstract class UserDB extends RoomDatabase {

    /**
     * Returns WSContentDao from the workspace package; WorkSpaceInfoDao from the same package has
     * its own accessor below.
     */
    public abstract WSContentDao workSpaceContentDao();

    public abstract ContentProfileDao contentProfileDao();

    public abstract DCCustomPropertyDao dcCustomPropertyDao();

    public abstract WS2FolderContentDao ws2FolderContentDao();

    public abstract HomeContentDao homeContentDao();

    /**
     * The new prefix on some accessors is part of the method name only; here it returns
     * SearchFacetDao from the contentdiscovery package.
     */
    public abstract SearchFacetDao newSearchFacetDao();

    public abstract YourFrequentlyUsedContentsDao newYourFrequentlyUsedContentsDao();

    public abstract WSSpecialIdDao wsSpecialIdDao();

    public abstract TopViewDao newTopViewDao();

    public abstract TopPerformerDao newTopPerformerDao();

    public abstract WorkSpaceInfoDao workSpaceInfoDao();

    /**
     * DeliverOptionDao is the only DAO here that comes from this roomdb package.
     */
    public abstract DeliverOptionDao deliverOptionDao();

    public abstract ContentDiscoveryProfileDao newContentDiscoveryProfileDao();

    public abstract DocNodeDao newDocNodeDao();

    public abstract EntityOpportunityDao newOpportunityDao();

    public abstract TopViewDocumentDao newTopViewDocumentDao();

    public abstract DCFolderDetailDao dcFolderDetailDao();

    /**
     * zenvoViaFolderDao and zenvoViaDocDao return DCFolderDao and DCDocumentDao, and
     * dcFolderDetailDao returns a separate DAO type.
     */
    public abstract DCFolderDao zenvoViaFolderDao();

    public abstract DCDocumentDao zenvoViaDocDao();

    public abstract DCDiscussionDao dcDiscussionDao();

    public abstract DCReviewDao dcReviewDao();

    public abstract DCInstructionDao dcInstructionDao();

    public abstract DCThumbnailDao dcThumbnailDao();

    public abstract DocDetailInfoDao docDetailInfoDao();

    /**
     * Returns NewSearchDao from the newsearch.room package, which is a different type from the
     * SearchFacetDao that newSearchFacetDao returns.
     */
    public abstract NewSearchDao newSearchDao();

    /**
     * workspace2Dao, wsFolderDao and wsDocumentDao return types from the workspace2 packages, not
     * from the workspace package used above.
     */
    public abstract WorkSpace2Dao workspace2Dao();

    public abstract WSFolderDao wsFolderDao();

    public abstract WSDocumentDao wsDocumentDao();

    public abstract FeatureManagerDao featureManagerDao();

    public abstract LiveSendOfflineDao liveSendOfflineDao();

    /**
     * The accessor is named profileMBDao, but its return type is MBProfileDao.
     */
    public abstract MBProfileDao profileMBDao();

    /**
     * newsDao, newNewsDao and newsCenterDao return three different types: INewsDao, NewsDao and
     * NewsCenterDao.
     */
    public abstract INewsDao newsDao();

    public abstract NewsDao newNewsDao();

    public abstract NewsCenterDao newsCenterDao();
}
