package com.jalvovel.zenvovia.repository.roomdb;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao;
import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.ContentDiscoveryProfileDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.ContentDiscoveryProfileDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.SearchFacetDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.SearchFacetDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContentsDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContentsDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao_Impl;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao_Impl;
import com.jalvovel.zenvovia.repository.livesend.LiveSendOfflineDao;
import com.jalvovel.zenvovia.repository.livesend.LiveSendOfflineDao_Impl;
import com.jalvovel.zenvovia.repository.news.INewsDao;
import com.jalvovel.zenvovia.repository.news.INewsDao_Impl;
import com.jalvovel.zenvovia.repository.newscenter.NewsCenterDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsCenterDao_Impl;
import com.jalvovel.zenvovia.repository.newscenter.NewsDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsDao_Impl;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao_Impl;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopPerformerDao;
import com.jalvovel.zenvovia.repository.topperformer.TopPerformerDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocumentDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.userinfo.WSSpecialIdDao;
import com.jalvovel.zenvovia.repository.userinfo.WSSpecialIdDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao_Impl;

/**
 * Room database implementation; each DAO accessor builds its DAO
 * implementation once and caches it.
 */
@Instrumented
public final class UserDB_Impl extends UserDB {
  /**
   * Every DAO field below is volatile so that the unsynchronized null check in its accessor sees a
   * fully constructed DAO published by another thread. Without volatile, a reader could observe a
   * non-null reference before the constructor's writes are visible.
   */
  private volatile NewsDao _newsDao;

  private volatile INewsDao _iNewsDao;

  private volatile NewsCenterDao _newsCenterDao;

  private volatile WS2FolderContentDao _wS2FolderContentDao;

  private volatile EntityOpportunityDao _entityOpportunityDao;

  private volatile WSDocumentDao _wSDocumentDao;

  private volatile LiveSendOfflineDao _liveSendOfflineDao;

  private volatile DeliverOptionDao _deliverOptionDao;

  private volatile FeatureManagerDao _featureManagerDao;

  private volatile WSFolderDao _wSFolderDao;

  private volatile DCFolderDetailDao _dCFolderDetailDao;

  private volatile WorkSpace2Dao _workSpace2Dao;

  private volatile DCThumbnailDao _dCThumbnailDao;

  private volatile DCFolderDao _dCFolderDao;

  private volatile DCInstructionDao _dCInstructionDao;

  private volatile DCDiscussionDao _dCDiscussionDao;

  private volatile DCDocumentDao _dCDocumentDao;

  private volatile DCCustomPropertyDao _dCCustomPropertyDao;

  private volatile DCReviewDao _dCReviewDao;

  private volatile TopPerformerDao _topPerformerDao;

  private volatile TopViewDao _topViewDao;

  private volatile TopViewDocumentDao _topViewDocumentDao;

  private volatile YourFrequentlyUsedContentsDao _yourFrequentlyUsedContentsDao;

  private volatile WSSpecialIdDao _wSSpecialIdDao;

  private volatile WSContentDao _wSContentDao;

  private volatile HomeContentDao _homeContentDao;

  private volatile ContentDiscoveryProfileDao _contentDiscoveryProfileDao;

  private volatile NewSearchDao _newSearchDao;

  private volatile WorkSpaceInfoDao _workSpaceInfoDao;

  private volatile SearchFacetDao _searchFacetDao;

  private volatile DocDetailInfoDao _docDetailInfoDao;

  private volatile MBProfileDao _mBProfileDao;

  private volatile DocNodeDao _docNodeDao;

  /**
   * All accessors follow the same double-checked locking pattern: a lock-free read on the fast
   * path, then a second check under the lock on this database so that at most one DAO instance is
   * ever assigned per field. Every accessor locks the same monitor, so first-time creation of
   * different DAOs is serialized, while calls after the first return without locking.
   */
  @Override
  public DCCustomPropertyDao dcCustomPropertyDao() {
    // Fast path: once the field is set, later calls return the cached instance without taking the
    // lock.
    if (_dCCustomPropertyDao != null) {
      return _dCCustomPropertyDao;
    } else {
      // The lock is the database object itself, shared by every accessor in this class, so two
      // threads racing to create different DAOs wait on each other only during that first
      // creation.
      synchronized(this) {
        // The field must be checked again inside the lock because another thread may have assigned
        // it after the unlocked check above. Dropping this check would let two threads each build
        // an instance, and the later assignment would replace the earlier one.
        if(_dCCustomPropertyDao == null) {
          // The DAO receives this database, so its lifetime is tied to this instance and every
          // caller shares the same DAO object.
          _dCCustomPropertyDao = new DCCustomPropertyDao_Impl(this);
        }
        // The field is read again rather than returned from a local, which is correct because the
        // value cannot change while the lock is held and it is never reset to null in this class.
        return _dCCustomPropertyDao;
      }
    }
  }

  @Override
  public DCDiscussionDao dcDiscussionDao() {
    if (_dCDiscussionDao != null) {
      return _dCDiscussionDao;
    } else {
      synchronized(this) {
        if(_dCDiscussionDao == null) {
          _dCDiscussionDao = new DCDiscussionDao_Impl(this);
        }
        return _dCDiscussionDao;
      }
    }
  }

  @Override
  public DCFolderDetailDao dcFolderDetailDao() {
    if (_dCFolderDetailDao != null) {
      return _dCFolderDetailDao;
    } else {
      synchronized(this) {
        if(_dCFolderDetailDao == null) {
          _dCFolderDetailDao = new DCFolderDetailDao_Impl(this);
        }
        return _dCFolderDetailDao;
      }
    }
  }

  @Override
  public DCInstructionDao dcInstructionDao() {
    if (_dCInstructionDao != null) {
      return _dCInstructionDao;
    } else {
      synchronized(this) {
        if(_dCInstructionDao == null) {
          _dCInstructionDao = new DCInstructionDao_Impl(this);
        }
        return _dCInstructionDao;
      }
    }
  }

  @Override
  public DCReviewDao dcReviewDao() {
    if (_dCReviewDao != null) {
      return _dCReviewDao;
    } else {
      synchronized(this) {
        if(_dCReviewDao == null) {
          _dCReviewDao = new DCReviewDao_Impl(this);
        }
        return _dCReviewDao;
      }
    }
  }

  @Override
  public DCThumbnailDao dcThumbnailDao() {
    if (_dCThumbnailDao != null) {
      return _dCThumbnailDao;
    } else {
      synchronized(this) {
        if(_dCThumbnailDao == null) {
          _dCThumbnailDao = new DCThumbnailDao_Impl(this);
        }
        return _dCThumbnailDao;
      }
    }
  }

  @Override
  public DeliverOptionDao deliverOptionDao() {
    if (_deliverOptionDao != null) {
      return _deliverOptionDao;
    } else {
      synchronized(this) {
        if(_deliverOptionDao == null) {
          _deliverOptionDao = new DeliverOptionDao_Impl(this);
        }
        return _deliverOptionDao;
      }
    }
  }

  /**
   * The accessor name does not match the DAO type; it returns the DCDocumentDao cache held in
   * _dCDocumentDao.
   */
  @Override
  public DCDocumentDao zenvoViaDocDao() {
    if (_dCDocumentDao != null) {
      return _dCDocumentDao;
    } else {
      synchronized(this) {
        if(_dCDocumentDao == null) {
          _dCDocumentDao = new DCDocumentDao_Impl(this);
        }
        return _dCDocumentDao;
      }
    }
  }

  /**
   * The accessor name does not match the DAO type; it returns the DCFolderDao cache held in
   * _dCFolderDao.
   */
  @Override
  public DCFolderDao zenvoViaFolderDao() {
    if (_dCFolderDao != null) {
      return _dCFolderDao;
    } else {
      synchronized(this) {
        if(_dCFolderDao == null) {
          _dCFolderDao = new DCFolderDao_Impl(this);
        }
        return _dCFolderDao;
      }
    }
  }

  @Override
  public DocDetailInfoDao docDetailInfoDao() {
    if (_docDetailInfoDao != null) {
      return _docDetailInfoDao;
    } else {
      synchronized(this) {
        if(_docDetailInfoDao == null) {
          _docDetailInfoDao = new DocDetailInfoDao_Impl(this);
        }
        return _docDetailInfoDao;
      }
    }
  }

  @Override
  public FeatureManagerDao featureManagerDao() {
    if (_featureManagerDao != null) {
      return _featureManagerDao;
    } else {
      synchronized(this) {
        if(_featureManagerDao == null) {
          _featureManagerDao = new FeatureManagerDao_Impl(this);
        }
        return _featureManagerDao;
      }
    }
  }

  @Override
  public HomeContentDao homeContentDao() {
    if (_homeContentDao != null) {
      return _homeContentDao;
    } else {
      synchronized(this) {
        if(_homeContentDao == null) {
          _homeContentDao = new HomeContentDao_Impl(this);
        }
        return _homeContentDao;
      }
    }
  }

  @Override
  public LiveSendOfflineDao liveSendOfflineDao() {
    if (_liveSendOfflineDao != null) {
      return _liveSendOfflineDao;
    } else {
      synchronized(this) {
        if(_liveSendOfflineDao == null) {
          _liveSendOfflineDao = new LiveSendOfflineDao_Impl(this);
        }
        return _liveSendOfflineDao;
      }
    }
  }

  /**
   * The accessor name differs from the field; it returns the ContentDiscoveryProfileDao held in
   * _contentDiscoveryProfileDao.
   */
  @Override
  public ContentDiscoveryProfileDao newContentDiscoveryProfileDao() {
    if (_contentDiscoveryProfileDao != null) {
      return _contentDiscoveryProfileDao;
    } else {
      synchronized(this) {
        if(_contentDiscoveryProfileDao == null) {
          _contentDiscoveryProfileDao = new ContentDiscoveryProfileDao_Impl(this);
        }
        return _contentDiscoveryProfileDao;
      }
    }
  }

  @Override
  public DocNodeDao newDocNodeDao() {
    if (_docNodeDao != null) {
      return _docNodeDao;
    } else {
      synchronized(this) {
        if(_docNodeDao == null) {
          _docNodeDao = new DocNodeDao_Impl(this);
        }
        return _docNodeDao;
      }
    }
  }

  /**
   * This newNewsDao returns NewsDao from the newscenter package. The similarly named newsDao
   * accessor further down returns INewsDao instead, and each type has its own separate cached
   * field.
   */
  @Override
  public NewsDao newNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  /**
   * The accessor name differs from the field; it returns the EntityOpportunityDao held in
   * _entityOpportunityDao.
   */
  @Override
  public EntityOpportunityDao newOpportunityDao() {
    if (_entityOpportunityDao != null) {
      return _entityOpportunityDao;
    } else {
      synchronized(this) {
        if(_entityOpportunityDao == null) {
          _entityOpportunityDao = new EntityOpportunityDao_Impl(this);
        }
        return _entityOpportunityDao;
      }
    }
  }

  @Override
  public NewSearchDao newSearchDao() {
    if (_newSearchDao != null) {
      return _newSearchDao;
    } else {
      synchronized(this) {
        if(_newSearchDao == null) {
          _newSearchDao = new NewSearchDao_Impl(this);
        }
        return _newSearchDao;
      }
    }
  }

  @Override
  public SearchFacetDao newSearchFacetDao() {
    if (_searchFacetDao != null) {
      return _searchFacetDao;
    } else {
      synchronized(this) {
        if(_searchFacetDao == null) {
          _searchFacetDao = new SearchFacetDao_Impl(this);
        }
        return _searchFacetDao;
      }
    }
  }

  @Override
  public TopPerformerDao newTopPerformerDao() {
    if (_topPerformerDao != null) {
      return _topPerformerDao;
    } else {
      synchronized(this) {
        if(_topPerformerDao == null) {
          _topPerformerDao = new TopPerformerDao_Impl(this);
        }
        return _topPerformerDao;
      }
    }
  }

  @Override
  public TopViewDao newTopViewDao() {
    if (_topViewDao != null) {
      return _topViewDao;
    } else {
      synchronized(this) {
        if(_topViewDao == null) {
          _topViewDao = new TopViewDao_Impl(this);
        }
        return _topViewDao;
      }
    }
  }

  @Override
  public TopViewDocumentDao newTopViewDocumentDao() {
    if (_topViewDocumentDao != null) {
      return _topViewDocumentDao;
    } else {
      synchronized(this) {
        if(_topViewDocumentDao == null) {
          _topViewDocumentDao = new TopViewDocumentDao_Impl(this);
        }
        return _topViewDocumentDao;
      }
    }
  }

  @Override
  public YourFrequentlyUsedContentsDao newYourFrequentlyUsedContentsDao() {
    if (_yourFrequentlyUsedContentsDao != null) {
      return _yourFrequentlyUsedContentsDao;
    } else {
      synchronized(this) {
        if(_yourFrequentlyUsedContentsDao == null) {
          _yourFrequentlyUsedContentsDao = new YourFrequentlyUsedContentsDao_Impl(this);
        }
        return _yourFrequentlyUsedContentsDao;
      }
    }
  }

  @Override
  public NewsCenterDao newsCenterDao() {
    if (_newsCenterDao != null) {
      return _newsCenterDao;
    } else {
      synchronized(this) {
        if(_newsCenterDao == null) {
          _newsCenterDao = new NewsCenterDao_Impl(this);
        }
        return _newsCenterDao;
      }
    }
  }

  /**
   * newsDao returns INewsDao, not NewsDao; the NewsDao instance is obtained from newNewsDao. The
   * two accessors never share a cached instance.
   */
  @Override
  public INewsDao newsDao() {
    if (_iNewsDao != null) {
      return _iNewsDao;
    } else {
      synchronized(this) {
        if(_iNewsDao == null) {
          _iNewsDao = new INewsDao_Impl(this);
        }
        return _iNewsDao;
      }
    }
  }

  /**
   * The accessor name differs from the field; it returns the MBProfileDao held in _mBProfileDao.
   */
  @Override
  public MBProfileDao profileMBDao() {
    if (_mBProfileDao != null) {
      return _mBProfileDao;
    } else {
      synchronized(this) {
        if(_mBProfileDao == null) {
          _mBProfileDao = new MBProfileDao_Impl(this);
        }
        return _mBProfileDao;
      }
    }
  }

  /**
   * The accessor name differs from the field; it returns the WSContentDao held in _wSContentDao,
   * which is separate from the workspace2 DAOs.
   */
  @Override
  public WSContentDao workSpaceContentDao() {
    if (_wSContentDao != null) {
      return _wSContentDao;
    } else {
      synchronized(this) {
        if(_wSContentDao == null) {
          _wSContentDao = new WSContentDao_Impl(this);
        }
        return _wSContentDao;
      }
    }
  }

  @Override
  public WorkSpaceInfoDao workSpaceInfoDao() {
    if (_workSpaceInfoDao != null) {
      return _workSpaceInfoDao;
    } else {
      synchronized(this) {
        if(_workSpaceInfoDao == null) {
          _workSpaceInfoDao = new WorkSpaceInfoDao_Impl(this);
        }
        return _workSpaceInfoDao;
      }
    }
  }

  /**
   * workspace2Dao returns WorkSpace2Dao, which lives in a different package from WorkSpaceInfoDao
   * and WSContentDao. Each has its own cache field and instance.
   */
  @Override
  public WorkSpace2Dao workspace2Dao() {
    if (_workSpace2Dao != null) {
      return _workSpace2Dao;
    } else {
      synchronized(this) {
        if(_workSpace2Dao == null) {
          _workSpace2Dao = new WorkSpace2Dao_Impl(this);
        }
        return _workSpace2Dao;
      }
    }
  }

  @Override
  public WS2FolderContentDao ws2FolderContentDao() {
    if (_wS2FolderContentDao != null) {
      return _wS2FolderContentDao;
    } else {
      synchronized(this) {
        if(_wS2FolderContentDao == null) {
          _wS2FolderContentDao = new WS2FolderContentDao_Impl(this);
        }
        return _wS2FolderContentDao;
      }
    }
  }

  @Override
  public WSDocumentDao wsDocumentDao() {
    if (_wSDocumentDao != null) {
      return _wSDocumentDao;
    } else {
      synchronized(this) {
        if(_wSDocumentDao == null) {
          _wSDocumentDao = new WSDocumentDao_Impl(this);
        }
        return _wSDocumentDao;
      }
    }
  }

  @Override
  public WSFolderDao wsFolderDao() {
    if (_wSFolderDao != null) {
      return _wSFolderDao;
    } else {
      synchronized(this) {
        if(_wSFolderDao == null) {
          _wSFolderDao = new WSFolderDao_Impl(this);
        }
        return _wSFolderDao;
      }
    }
  }

  @Override
  public WSSpecialIdDao wsSpecialIdDao() {
    if (_wSSpecialIdDao != null) {
      return _wSSpecialIdDao;
    } else {
      synchronized(this) {
        if(_wSSpecialIdDao == null) {
          _wSSpecialIdDao = new WSSpecialIdDao_Impl(this);
        }
        return _wSSpecialIdDao;
      }
    }
  }
}
