package com.jalvovel.zenvovia.repository.roomdb;

import com.newrelic.agent.android.instrumentation.Instrumented;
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
 * Room implementation of the user database; holds one cached instance of
 * each DAO it provides.
 */
@Instrumented
public final class UserDB_Impl extends UserDB {
  /**
   * Each DAO is cached in its own field, starting as null, so each one is created at most once per
   * database instance; volatile makes a DAO assigned on one thread visible to readers on other
   * threads without holding a lock.
   */
  private volatile DCFolderDao _dCFolderDao;

  /**
   * The same null-until-first-use rule applies to every field below. Reading one of these fields
   * does not open or touch the database; only the DAO built from it does.
   */
  private volatile DCDocumentDao _dCDocumentDao;

  private volatile DocNodeDao _docNodeDao;

  private volatile DCFolderDetailDao _dCFolderDetailDao;

  private volatile FeatureManagerDao _featureManagerDao;

  private volatile DCThumbnailDao _dCThumbnailDao;

  private volatile NewsDao _newsDao;

  private volatile WSSpecialIdDao _wSSpecialIdDao;

  private volatile WorkSpaceInfoDao _workSpaceInfoDao;

  private volatile WSContentDao _wSContentDao;

  private volatile MBProfileDao _mBProfileDao;

  private volatile NewSearchDao _newSearchDao;

  private volatile ContentProfileDao _contentProfileDao;

  private volatile DCCustomPropertyDao _dCCustomPropertyDao;

  private volatile DCInstructionDao _dCInstructionDao;

  private volatile DCReviewDao _dCReviewDao;

  private volatile DocDetailInfoDao _docDetailInfoDao;

  /**
   * This field keeps the interface type INewsDao as declared, separate from the NewsDao field
   * above, so the two are cached independently and never share an instance.
   */
  private volatile INewsDao _iNewsDao;

  private volatile LiveSendOfflineDao _liveSendOfflineDao;

  private volatile SearchFacetDao _searchFacetDao;

  private volatile YourFrequentlyUsedContentsDao _yourFrequentlyUsedContentsDao;

  private volatile DCDiscussionDao _dCDiscussionDao;

  private volatile HomeContentDao _homeContentDao;

  private volatile NewsCenterDao _newsCenterDao;

  /**
   * The workspace2 DAOs in the fields from here on are cached apart from the workspace DAOs above.
   * Clearing one group leaves the other set.
   */
  private volatile WorkSpace2Dao _workSpace2Dao;

  private volatile WSFolderDao _wSFolderDao;

  private volatile WSDocumentDao _wSDocumentDao;

  private volatile WS2FolderContentDao _wS2FolderContentDao;

  private volatile EntityOpportunityDao _entityOpportunityDao;

  private volatile TopPerformerDao _topPerformerDao;

  private volatile TopViewDao _topViewDao;

  private volatile TopViewDocumentDao _topViewDocumentDao;

  private volatile ContentDiscoveryProfileDao _contentDiscoveryProfileDao;

  /**
   * This is the last cached DAO; a DAO added to UserDB needs a matching volatile field here, or
   * its accessor has nowhere to keep its single instance.
   */
  private volatile DeliverOptionDao _deliverOptionDao;
}
