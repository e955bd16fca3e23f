/*
 * Serves ZenvoVia content to callers as RxJava Observables: profiles, folders, folder item pages,
 * document details, renditions, discussions, reviews, instructions, thumbnails and custom
 * properties. It mixes network calls through ZenvoViaApi with a cache held in the per-user
 * database from UserDBManager. Most public methods first ask the inherited APIAvailable check
 * about a backend key. If the key is offered they build a fresh cell object over the shared
 * MBProfileApi and MBProfileDao; if not, they use this class's own methods, which choose network
 * or cache from an online or prefetch flag. Network results are written to the DAOs before or
 * while they are emitted, and several offline reads fall back to the server when the cache has
 * nothing.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCContent;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCCustomProperty;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCInstruction;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCReview;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCThumbnail;
import com.jalvovel.zenvovia.repository.zenvovia.content.EnumAppDataLocation;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DCProfile;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityContentExpert;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDCUniversalLink;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityZenvoViaItemResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocumentAsPDF;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFavorites;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHtmlSite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityMicroAppSettings;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.LandingDocument;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.BaseCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.DiscussionsCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.FilesInfoCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.FolderItemsCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.InstructionsCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.ItemsInfoCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.ProfilesCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.ReiviewsCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.netservice.ZenvoViaApi;
import com.jalvovel.zenvovia.repository.zenvovia.utils.DiscussionsMapper;
import com.jalvovel.zenvovia.repository.zenvovia.utils.InstructionsMapper;
import com.jalvovel.zenvovia.repository.zenvovia.utils.ModelUtils;
import com.jalvovel.zenvovia.repository.zenvovia.utils.ProfilesMapper;
import com.jalvovel.zenvovia.repository.zenvovia.utils.ReviewsMapper;
import com.jalvovel.zenvovia.repository.exception.RepositoryError;
import com.jalvovel.zenvovia.repository.mobilebackend.MBAvailableAPIKey;
import com.jalvovel.zenvovia.repository.mobilebackend.MBRepository;
import com.jalvovel.zenvovia.repository.model.filter.FormatFilter;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * APIAvailable is called unqualified here and is not declared in this class, so it comes from
 * MBRepository; every branch that checks a key decides only at subscription time, inside flatMap.
 * Cells are created per call and hold no state in this class, so the only state shared between
 * calls is the API client and the DAOs set in the constructor.
 */
public class RepoZenvoVia extends MBRepository {

    // API
    private ZenvoViaApi zenvoViaApi;

    // CACHE
    private DCFolderDao folderDao;
    /**
     * Document rows are looked up by profile id and version id in documentDetail. They are written
     * there after a network fetch, and in bulk by cacheFolder for a folder's direct documents.
     */
    private DCDocumentDao docDao;
    /**
     * Home content nodes are only read here. documentDetail uses them as the second lookup after
     * docDao misses and converts a hit with ModelUtils.
     */
    private HomeContentDao homeContentDao;
    /**
     * Rows are read by full path alone, with no profile id, in loadDocDetailInfo.
     * saveDocDetailInfo writes whatever the network returned.
     */
    private DocDetailInfoDao docDetailInfoDao;
    /**
     * Each row holds the whole review list for one profile id and path. saveReview writes a new
     * row and addReviewToDb prepends to an existing one.
     */
    private DCReviewDao reviewDao;
    /**
     * Each row holds the whole instruction list for one profile id and path. saveInstruction
     * writes it, and the entity's list is stored and read through its setReviews and getReviews
     * accessors.
     */
    private DCInstructionDao instructionDao;
    /**
     * Each row holds the whole discussion list for one profile id and path. It is written by
     * saveDiscussion and edited in place by addDiscussionToDb and updateDiscussionInDb.
     */
    private DCDiscussionDao discussionDao;
    /**
     * Each row holds the custom view properties for a profile id and path. The offline branch of
     * customPropertiesSource reads it as a stream.
     */
    private DCCustomPropertyDao dcCustomPropertyDao;
    /**
     * Each row wraps one EntityThumbnail per profile id and path. The version id passed to
     * thumbnails is not part of the cache key.
     */
    private DCThumbnailDao thumbnailDao;
    /**
     * Holds cached Profile objects and EntityFolderItemsResponseModel pages, both read and written
     * by the profile and folder-items paths.
     */
    private DocNodeDao docNodeDao;
    /**
     * Holds DCFolder rows, read by loadFolder with a single path argument and written by
     * saveFolder.
     */
    private DCFolderDetailDao dcFolderDetailDao;

    /**
     * The field shares its type's name. In expression position Java resolves the name to this
     * field, while new MBProfileApi(...) in the constructor still names the class. The same
     * instance is passed to every cell created in this class.
     */
    private final MBProfileApi MBProfileApi;
    /**
     * Shares its type's name in the same way as the field above. It is the cache every cell
     * receives together with MBProfileApi.
     */
    private final MBProfileDao MBProfileDao;


    public static final String LOG_TAG = "RepoZenvoVia";
    /**
     * folderContent turns this path into the empty string before any lookup. A caller that passes
     * "root" therefore reads and caches the folder stored under "".
     */
    public static final String PROFILE_PATH_ROOT = "root";

    /**
     * The credential goes to MBRepository first, then to the API clients. Its user id selects the
     * database that supplies every DAO, so all cache reads and writes of this instance stay within
     * that user's database.
     */
    public RepoZenvoVia(UserCredential credential) {
        super(credential);
        zenvoViaApi = new ZenvoViaApi(credential);

        UserDB userDB = UserDBManager.getUserDB(credential.getUserId());
        folderDao = userDB.zenvoViaFolderDao();
        docDao = userDB.zenvoViaDocDao();
        homeContentDao = userDB.homeContentDao();
        docDetailInfoDao = userDB.docDetailInfoDao();
        reviewDao = userDB.dcReviewDao();
        instructionDao = userDB.dcInstructionDao();
        discussionDao = userDB.dcDiscussionDao();
        dcCustomPropertyDao = userDB.dcCustomPropertyDao();
        thumbnailDao = userDB.dcThumbnailDao();
        docNodeDao = userDB.newDocNodeDao();
        dcFolderDetailDao = userDB.dcFolderDetailDao();

        MBProfileApi = new MBProfileApi(credential);
        MBProfileDao = userDB.profileMBDao();
    }

    /**
     * Resolves a document in up to three steps: a cached document row by profile id and docId,
     * then a cached home node, then, only when online, a network fetch that is parsed and cached.
     * Callers pass a version id as docId, as getFilesInfo does. Observable.just(0) with
     * observeOn(io) makes the DAO calls in flatMap run on the IO scheduler and not on the
     * subscriber's thread.
     */
    private Observable<EntityDCDocument> documentDetail(final String profileId, final String docId, final String docFullPath, final boolean isOnline) {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<EntityDCDocument>>) ignored -> {
                    // A missing profile id or docId completes without emitting and without
                    // touching the cache or the network.
                    if (profileId == null || docId == null) return Observable.empty();

                    //first query documents table for docId
                    EntityDCDocument document = docDao.getDocumentByVersion(profileId, docId);
                    // A document row takes precedence, so a cached row is returned even when
                    // isOnline is true and the server may hold newer data.
                    if (document == null) {
                        EntityHomeContentNode homeNode = homeContentDao.getHomeNode(profileId, docId);
                        if (homeNode != null) {
                            return Observable.just(ModelUtils.convertToDCDoc(homeNode));
                        } else {
                            // Offline with no cached row and no home node completes empty and does
                            // not raise an error, so subscribers see no item at all.
                            if (!isOnline) {
                                return Observable.empty();
                            }
                            //query remote for docId details if not available in local cache
                            return zenvoViaApi.documentDetail(profileId, docId, docFullPath)
                                    .map((Function<JsonElement, EntityDCDocument>) jsonElement -> {
                                        // The response is an object whose BasicInfo member holds
                                        // the document fields. It is re-serialized to a string so
                                        // GSonUtils can bind it to EntityDCDocument.
                                        JsonObject result = jsonElement.getAsJsonObject();
                                        JsonObject basicInfo = result.getAsJsonObject().getAsJsonObject("BasicInfo");
                                        String basicInfoString = basicInfo.toString();

                                        EntityDCDocument doc = GSonUtils.toJavaObject(basicInfoString, EntityDCDocument.class);
                                        // Fields that are not in BasicInfo are filled in here. The
                                        // profile id and SourceBlobId come from the request and
                                        // the top-level response, and the parent path is derived
                                        // from docFullPath, so the row can be found again by the
                                        // folder and version queries.
                                        doc.setProfileVersionId(profileId);
                                        doc.setSourceBlobId(result.get("SourceBlobId").getAsString());
                                        String parentPath = CommonUtils.getParentPath(docFullPath);
                                        doc.setParentFolderPath(parentPath);
                                        // The insert happens before the document is emitted, so
                                        // the next call for the same profile and docId is answered
                                        // by the first lookup without a network call.
                                        docDao.insertAll(doc);
                                        return doc;
                                    });
                        }
                    }
                    return Observable.just(document);
                });
    }

    /**
     * Fetches renditions for a document and binds the JSON to EntityDocRendition. No cache is read
     * or written; getRenditions uses this when the GetRenditions key is not offered.
     */
    public Observable<EntityDocRendition> getDocRenditions(String profileId, String zenvoViaFullPath, String contentId) {
        Observable<JsonElement> observable = zenvoViaApi.renditions(profileId, zenvoViaFullPath, contentId);
        return observable.map(new Function<JsonElement, EntityDocRendition>() {
            @Override
            public EntityDocRendition apply(JsonElement jsonElement) throws IOException {
                return GSonUtils.toObject(jsonElement, EntityDocRendition.class);
            }
        });
    }

    /**
     * Chooses network or cache when subscribed. Online results are saved through saveDocDetailInfo
     * before they are emitted. The offline branch runs its DAO read on the IO scheduler and always
     * emits an object, an empty one on a miss.
     */
    private Observable<EntityDocDetailInfo> documentInfo(final String profileId, final String docFullPath, final boolean isOnline) {
        return Observable.just(isOnline).flatMap((Function<Boolean, ObservableSource<EntityDocDetailInfo>>) online -> {
            if (online) {
                return zenvoViaApi.documentInfo(profileId, docFullPath)
                        .map(this::saveDocDetailInfo);
            } else {
                return Observable.just(0)
                        .observeOn(Schedulers.io())
                        .map(ignored -> loadDocDetailInfo(docFullPath, ignored));
            }
        });
    }

    /**
     * Online, the full list from the server is saved as the cached row for this id and path and
     * then emitted; the save runs on the IO scheduler because of the observeOn before map.
     * Offline, the cached list is emitted, or an empty list when no row exists.
     */
    public Observable<ArrayList<EntityDiscussion>> retrieveDiscussions(final String id, final String docFullPath, boolean isOnline) {
        return Observable.just(isOnline).flatMap((Function<Boolean, ObservableSource<ArrayList<EntityDiscussion>>>) online -> {
            if (online) {
                return zenvoViaApi.retrieveDiscussions(id, docFullPath)
                        .observeOn(Schedulers.io())
                        .map(discussions -> saveDiscussionList(id, docFullPath, discussions));
            } else {
                return Observable.just(0)
                        .observeOn(Schedulers.io())
                        .map(integer -> {
                            // The cached row holds the whole list, so one lookup by id and path
                            // gives every discussion for the document.
                            EntityDCDiscussion discussResult = discussionDao.getDiscuss(id, docFullPath);
                            ArrayList<EntityDiscussion> cellResult = new ArrayList<>();
                            if (discussResult != null) {
                                cellResult = discussResult.getDiscussions();
                            }

                            return cellResult;
                        });
            }
        });
    }

    /**
     * Posts a new question, then prepends the server's returned discussion to the cached list on
     * the IO scheduler, so offline reads show it first without a refetch.
     */
    public Observable<EntityDiscussion> optionDiscussionsNewQuestion(String id, String docFullPath, String newQuestionText) {
        return zenvoViaApi.optionDiscussionsNewQuestion(id, docFullPath, newQuestionText)
                .observeOn(Schedulers.io())
                .map(discussion -> addDiscussionToDb(id, docFullPath, discussion));
    }

    /**
     * Posts an answer, then replaces the cached discussion that has the same discussion id with
     * the server's updated copy.
     */
    public Observable<EntityDiscussion> optionDiscussionsNewAnswer(String id, String docFullPath, String answer) {
        return zenvoViaApi.optionDiscussionsNewAnswer(id, docFullPath, answer)
                .observeOn(Schedulers.io())
                .map(discussion -> updateDiscussionInDb(id, docFullPath, discussion));
    }

    /**
     * Always goes through BaseCell without checking API availability; the id emitted is whatever
     * BaseCell.getCpsId produces for this profile and path.
     */
    public Observable<String> getFileId(String profileId, String docFullPath) {
        BaseCell baseCell = new BaseCell(MBProfileApi);
        return baseCell.getCpsId(profileId, docFullPath);
    }

    /**
     * In the fallback, isOnline is passed as both prefetch and loadCache of folderContent. Online,
     * true and true fetch straight from the network; offline, false and false try the folder cache
     * and fall back to the network when it is missing or incomplete.
     */
    public Observable<?> getFolderInfo(String profileId, String docFullPath, boolean isOnline) {
        // Each public entry point checks whether the newer backend offers this API key and
        // otherwise falls back to the older ZenvoVia calls.
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                ItemsInfoCell itemsCell = new ItemsInfoCell(MBProfileDao, MBProfileApi);
                return itemsCell.getItemInfo(profileId, docFullPath, isOnline);
            } else {
                return folderContent(profileId, docFullPath, isOnline, isOnline);
            }
        });
    }

    /**
     * The fallback emits a DCFolder from fetchFolder, while the other branch emits whatever
     * ItemsInfoCell produces, so the element type depends on the branch and the return type is
     * Observable<?>.
     */
    public Observable<?> getFolderItemInfo(String profileId, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                ItemsInfoCell itemsCell = new ItemsInfoCell(MBProfileDao, MBProfileApi);
                return itemsCell.getItemInfo(profileId, docFullPath, isOnline);
            } else {
                return getDCFolder(profileId, docFullPath, isOnline);
            }
        });
    }

    /**
     * Both branches go through ProfilesMapper.toProfile, so callers get a DCProfile either way.
     * isRefresh is used as the online flag of getProfile in the fallback, so false reads the cache
     * first.
     */
    public Observable<DCProfile> getContentProfile(String profileId, String docFullPath, boolean isRefresh) {
        return APIAvailable(MBAvailableAPIKey.GetProfile).flatMap((Function<Boolean, ObservableSource<DCProfile>>) isApiAvailable -> {
            if (isApiAvailable) {
                ProfilesCell profilesCell = new ProfilesCell(MBProfileApi, MBProfileDao);
                return profilesCell.getProfile(profileId, isRefresh).map(ProfilesMapper::toProfile);
            } else {
                return getProfile(profileId, docFullPath, isRefresh).map(ProfilesMapper::toProfile);
            }
        });
    }

    /**
     * Always uses FilesInfoCell with no API availability check, so this works only through that
     * cell.
     */
    public Observable<String> getWatermarkDownloadUrl(String id, String docFullPath, String docId, String docVersionId, String docName) {
        FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
        return filesCell.getWatermarkDownloadUrl(id, docFullPath, docId, docVersionId, docName);
    }

    /**
     * The cell branch is given no version id and works from the profile and path; the fallback
     * uses docVersionId as the content id of the renditions call.
     */
    public Observable<?> getRenditions(String profileId, String docFullPath, String docVersionId) {
        return APIAvailable(MBAvailableAPIKey.GetRenditions).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesCell.getRenditionsNetwork(profileId, docFullPath);
            } else {
                return getDocRenditions(profileId, docFullPath, docVersionId);
            }
        });
    }

    /**
     * Decided by the GetItemInfo key. The fallback passes docVersionId as documentDetail's docId,
     * so it first looks for a cached document row with that version.
     */
    public Observable<?> getFilesInfo(String profileId, String docVersionId, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesCell.getFilesInfo(profileId, docFullPath, isOnline);
            } else {
                return documentDetail(profileId, docVersionId, docFullPath, isOnline);
            }
        });
    }

    /**
     * Network-only twin of getFilesInfo. Its fallback emits the raw JsonElement from
     * documentDetail with no parsing and no caching, unlike the parsed and cached path inside
     * documentDetail.
     */
    public Observable<?> getFilesInfoOnline(String profileId, String docVersionId, String docFullPath) {
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesCell.getFilesInfoNetwork(profileId, docFullPath);
            } else {
                return zenvoViaApi.documentDetail(profileId, docVersionId, docFullPath);
            }
        });
    }

    /**
     * The cell branch is the same call as in getFilesInfo, so both methods emit the same result
     * when GetItemInfo is offered; only the fallback differs.
     */
    public Observable<?> getDocumentInfo(String profileId, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesCell.getFilesInfo(profileId, docFullPath, isOnline);
            } else {
                return documentInfo(profileId, docFullPath, isOnline);
            }
        });
    }

    /**
     * The fallback emits the unparsed JsonElement and writes nothing to docDetailInfoDao.
     */
    public Observable<?> getDocumentInfoOnline(String profileId, String docFullPath) {
        return APIAvailable(MBAvailableAPIKey.GetItemInfo).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesCell.getFilesInfoNetwork(profileId, docFullPath);
            } else {
                return zenvoViaApi.documentInfo(profileId, docFullPath);
            }
        });
    }

    /**
     * Decided by the GetFolderItems key. The fallback loads from the network or the cache
     * depending on isOnline and then applies formatFilter to the items.
     */
    public Observable<?> getFolderItems(String profileId, String docFullPath, ListSortType listSortType, boolean isAsc, int offset, int limit, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetFolderItems).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FolderItemsCell itemsCell = new FolderItemsCell(MBProfileDao, MBProfileApi);

                return itemsCell.getFolderItems(profileId, docFullPath, listSortType, isAsc, offset, limit, isOnline);
            } else {
                return getFolderItemsOld(profileId, docFullPath, listSortType, isAsc, offset, limit, isOnline);
            }
        });
    }

    /**
     * Differs from getFolderItems only in the cell method it calls; the fallback is the same
     * path-based load.
     */
    public Observable<?> getFolderItemsByFullPath(String profileId, String docFullPath, ListSortType listSortType, boolean isAsc, int offset, int limit, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetFolderItems).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                FolderItemsCell itemsCell = new FolderItemsCell(MBProfileDao, MBProfileApi);

                return itemsCell.getFolderItemsByFullPath(profileId, docFullPath, listSortType, isAsc, offset, limit, isOnline);
            } else {
                return getFolderItemsOld(profileId, docFullPath, listSortType, isAsc, offset, limit, isOnline);
            }
        });
    }

    /**
     * The fallback reads docNodeDao only and never calls the server. Because loadFolderItems runs
     * through Maybe.fromCallable, a missing row makes the stream complete without an item, not
     * fail.
     */
    public Observable<?> getFolderItemsCache(String profileId, String docFullPath) {
        return APIAvailable(MBAvailableAPIKey.GetFolderItems).flatMap((Function<Boolean, ObservableSource<?>>) isApiAvailable -> {
            if (isApiAvailable) {
                // When the newer API exists, cache-only reads go through the offline path, sorted
                // by title ascending, from offset 0 with a limit of 1000.
                return getFolderItemsByFullPath(profileId, docFullPath, ListSortType.Title, true, 0, 1000, false);
            } else {
                return getEntityFolderItemsFromDBOnly(profileId, docFullPath);
            }
        });
    }

    /**
     * The cell branch returns a cell-specific result converted by DiscussionsMapper. The fallback
     * also prepends the new question to the cached discussion list.
     */
    public Observable<EntityDiscussion> addQuestion(String id, String docFullPath, String questionText) {
        return APIAvailable(MBAvailableAPIKey.AddQuestion).flatMap((Function<Boolean, ObservableSource<EntityDiscussion>>) isApiAvailable -> {
            if (isApiAvailable) {
                DiscussionsCell discussCell = new DiscussionsCell(MBProfileDao, MBProfileApi);
                return discussCell.addQuestion(id, docFullPath, questionText)
                        .map(DiscussionsMapper::toDiscussion);
            } else {
                return optionDiscussionsNewQuestion(id, docFullPath, questionText);
            }
        });
    }

    /**
     * The third argument goes unchanged to the cell's answerQuestion, or in the fallback to
     * optionDiscussionsNewAnswer, where it is sent as the answer text.
     */
    public Observable<EntityDiscussion> answerQuestion(String id, String docFullPath, String discussionId) {
        return APIAvailable(MBAvailableAPIKey.AddAnswer).flatMap((Function<Boolean, ObservableSource<EntityDiscussion>>) isApiAvailable -> {
            if (isApiAvailable) {
                DiscussionsCell discussCell = new DiscussionsCell(MBProfileDao, MBProfileApi);
                return discussCell.answerQuestion(id, docFullPath, discussionId)
                        .map(DiscussionsMapper::toDiscussion);
            } else {
                return optionDiscussionsNewAnswer(id, docFullPath, discussionId);
            }
        });
    }

    /**
     * Gated by the GetReviews key, the same key that getReviews uses. The fallback optionReviews
     * prepends the new review to the cached list when a row exists.
     */
    public Observable<EntityReview> addReview(String id, String docFullPath, String reviewText) {
        return APIAvailable(MBAvailableAPIKey.GetReviews).flatMap((Function<Boolean, ObservableSource<EntityReview>>) isApiAvailable -> {
            if (isApiAvailable) {
                ReiviewsCell reiviewsCell = new ReiviewsCell(MBProfileDao, MBProfileApi);
                return reiviewsCell.addReview(id, docFullPath, reviewText)
                        .map(ReviewsMapper::toReview);
            } else {
                return optionReviews(id, docFullPath, reviewText);
            }
        });
    }

    /**
     * flatMapIterable splits each emitted list into items, each item is mapped, and collectInto
     * gathers them into one ArrayList that is emitted only when the cell's stream completes. If
     * the cell emits two lists of 2 and 3 items, subscribers get a single list of 5.
     */
    public Observable<ArrayList<EntityInstruction>> getInstructions(String id, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetInstructions).flatMap((Function<Boolean, ObservableSource<ArrayList<EntityInstruction>>>) isApiAvailable -> {
             if (isApiAvailable) {
                 InstructionsCell instructionCell = new InstructionsCell(MBProfileDao, MBProfileApi);
                 return instructionCell.getInstructions(id, docFullPath, isOnline)
                         .flatMapIterable(list -> list)
                         .map(InstructionsMapper::toInstruction)
                         .collectInto(new ArrayList<EntityInstruction>(), ArrayList::add)
                         .toObservable();
             } else {
                 return retrieveInstructions(id, docFullPath, isOnline);
             }
         });
    }

    /**
     * Same flatten, map and collect shape as getInstructions: the one emitted list appears only
     * after the cell's stream completes.
     */
    public Observable<ArrayList<EntityReview>> getReviews(String id, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetReviews).flatMap((Function<Boolean, ObservableSource<ArrayList<EntityReview>>>) isApiAvailable -> {
            if (isApiAvailable) {
                ReiviewsCell reviewsCell = new ReiviewsCell(MBProfileDao, MBProfileApi);
                return reviewsCell.getReviews(id, docFullPath, isOnline)
                        .flatMapIterable(list -> list)
                        .map(ReviewsMapper::toReview)
                        .collectInto(new ArrayList<EntityReview>(), ArrayList::add)
                        .toObservable();
            } else {
                return retrieveReviews(id, docFullPath, isOnline);
            }
        });
    }

    /**
     * The service's answer is stripped of its first and last character. A 7-character string such
     * as "\"a/b/c\"" becomes the 5 characters a/b/c. Null or empty gives "", and a one-character
     * answer makes substring throw, which ends the stream with an error.
     */
    public Observable<String> microAppUrl(String microAppId, String versionId) {
        return zenvoViaApi.microAppUrl(microAppId, versionId)
                .map((Function<String, String>) url -> {
                    String expression = "";
                    if (!TextUtils.isEmpty(url)) {
                        expression = url.substring(1, url.length() - 1);
                    }
                    return expression;
                });
    }

    public Observable<EntityMicroAppSettings> microAppSettings() {
        return zenvoViaApi.microAppSettings();
    }

    /**
     * Same flatten, map and collect shape as getInstructions, gated by GetDiscussions. The
     * fallback reads the server or the cached discussion row.
     */
    public Observable<ArrayList<EntityDiscussion>> getDiscussions(String id, String docFullPath, boolean isOnline) {
        return APIAvailable(MBAvailableAPIKey.GetDiscussions).flatMap((Function<Boolean, ObservableSource<ArrayList<EntityDiscussion>>>) isApiAvailable -> {
            if (isApiAvailable) {
                DiscussionsCell discussCell = new DiscussionsCell(MBProfileDao, MBProfileApi);
                return discussCell.getDiscussions(id, docFullPath, isOnline)
                        .flatMapIterable(list -> list)
                        .map(DiscussionsMapper::toDiscussion)
                        .collectInto(new ArrayList<EntityDiscussion>(), ArrayList::add)
                        .toObservable();
            } else {
                return retrieveDiscussions(id, docFullPath, isOnline);
            }
        });
    }

    public Observable<JsonElement> contentLocation(String id, String docFullPath) {
        return zenvoViaApi.contentLocation(id, docFullPath);
    }

    /**
     * Chooses between the server path and the cache-first path once, when the method is called.
     */
    private Observable<Profile> getProfileImpl(String id, String docFullPath, boolean isOnline) {
        if (isOnline) {
            return getProfileFromServer(id, docFullPath);
        } else {
            return getProfileFromDB(id, docFullPath);
        }
    }

    /**
     * A cached profile is emitted when one exists; a miss goes to the server, whose path also
     * caches the result. subscribeOn(newThread) puts the DAO read, and any blocking fallback
     * below, on a new thread.
     */
    private Observable<Profile> getProfileFromDB(final String id, final String docFullPath) {
        return Observable.just(id)
                .flatMap(new Function<String, Observable<Profile>>() {
                    @Override
                    public Observable<Profile> apply(String s) throws Exception {
                        // If the server call made after a miss fails, that error also reaches
                        // onErrorReturn below, so the server is tried a second time before the
                        // stream fails.
                        Profile profile = docNodeDao.getProfile(id);
                        if (profile == null) {
                            return getProfileFromServer(id, docFullPath);
                        }
                        return Observable.just(profile);
                    }
                })
                .onErrorReturn(new Function<Throwable, Profile>() {
                    @Override
                    public Profile apply(Throwable throwable) throws Exception {
                        // On a database error this blocks the current thread until the server
                        // answers; it runs on the new-thread scheduler set by subscribeOn below.
                        Observable<Profile> profileObservable = getProfileFromServer(id, docFullPath);
                        return profileObservable.blockingFirst();
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Fetches the profile, collects the ids of its landing documents, asks for their delivery
     * options in one call and attaches them, then saves the profile. switchMap drops the work for
     * an earlier response if getProfileDetail emits again.
     */
    private Observable<Profile> getProfileFromServer(String id, String docFullPath) {
        return zenvoViaApi.getProfileDetail(id)
                .switchMap(new Function<Profile, ObservableSource<Profile>>() {
                    private void saveProfile(Profile item) {
                        docNodeDao.insertProfile(item);
                    }

                    @Override
                    public ObservableSource<Profile> apply(final Profile response) throws Exception {
                        ArrayList<String> landingDocumentIds = new ArrayList<String>();
                        // The ids keep the order of the landing document list. A profile with no
                        // landing documents skips the delivery options call entirely.
                        if (response.getLandingDocuments().size() > 0) {
                            for (int i = 0; i < response.getLandingDocuments().size(); i++) {
                                landingDocumentIds.add(response.getLandingDocuments().get(i).getId());
                            }
                        }
                        if (landingDocumentIds.isEmpty()) {
                            // The save is handed to the IO scheduler without waiting, so the
                            // profile is emitted before the write finishes and a read that follows
                            // right away may still miss it.
                            Schedulers.io().scheduleDirect(() -> saveProfile(response));
                            return Observable.just(response);
                        }
                        String[] ids = landingDocumentIds.toArray(new String[landingDocumentIds.size()]);
                        return zenvoViaApi.getFolderDeliveryOptions(id, docFullPath, ids)
                                .switchMap(new Function<HashMap<String, String[]>, ObservableSource<? extends Profile>>() {
                                    @Override
                                    public ObservableSource<? extends Profile> apply(HashMap<String, String[]> stringHashMap) throws Exception {

                                        for (int i = 0; i < response.getLandingDocuments().size(); i++) {
                                            // The map is keyed by landing document id. A document
                                            // whose id is absent keeps its current options,
                                            // because null results are skipped.
                                            String[] deliveryOptions = stringHashMap.get(response.getLandingDocuments().get(i).getId());
                                            if (deliveryOptions != null) {
                                                response.getLandingDocuments().get(i).setDeliveryOptions(new ArrayList<String>(Arrays.asList(deliveryOptions)));
                                            }
                                        }
                                        // The profile is saved after the delivery options are
                                        // attached, so cached copies carry them; the write runs on
                                        // the IO scheduler and is not awaited.
                                        Schedulers.io().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                docNodeDao.insertProfile(response);
                                            }
                                        });
                                        return Observable.just(response);
                                    }
                                });
                    }
                });
    }

    /**
     * filterLandingDocuments runs on every result, whether it came from the server or from the
     * cache, so callers only see landing documents that pass FormatFilter.
     */
    public Observable<Profile> getProfile(String id, String docFullPath, boolean isOnline) {
        return getProfileImpl(id, docFullPath, isOnline)
                .map(RepoZenvoVia::filterLandingDocuments);
    }

    /**
     * Chooses the server or the cache once, when the method is called. Both helpers give the same
     * model type, so getFolderItemsOld can filter either result.
     */
    private Observable<EntityFolderItemsResponseModel> getFolderItemsImpl(String id, String docFullPath, ListSortType listSortType, boolean isAsc, int offset, int limit, boolean isOnline) {
        if (isOnline) {
            return getEntityFolderItemsFromServer(id, docFullPath, listSortType, isAsc, offset, limit);
        } else {
            return getEntityFolderItemsFromDB(id, docFullPath, listSortType, isAsc, offset, limit);
        }
    }

    /**
     * formatFilter is applied after both the server and the cache loads, so cached pages are
     * filtered again each time they are read.
     */
    private Observable<EntityFolderItemsResponseModel> getFolderItemsOld(String id, String docFullPath, ListSortType listSortType, boolean isAsc, int offset, int limit, boolean isOnline) {
        return getFolderItemsImpl(id, docFullPath, listSortType, isAsc, offset, limit, isOnline)
                .map(this::formatFilter);
    }

    /**
     * The cache holds one model per profile id and path, so sort order, offset and limit are
     * ignored on a hit and used only for the server request on a miss. A miss and any error both
     * go to the server; a failing server call after a miss reaches onErrorResumeNext and is
     * attempted a second time.
     */
    private Observable<EntityFolderItemsResponseModel> getEntityFolderItemsFromDB(final String id, final String docFullPath, final ListSortType listSortType, final boolean isAsc, final int offset, final int limit) {
        return Observable.just(id)
                .flatMap(new Function<String, Observable<EntityFolderItemsResponseModel>>() {
                    @Override
                    public Observable<EntityFolderItemsResponseModel> apply(String s) throws Exception {
                        EntityFolderItemsResponseModel model = docNodeDao.getFolderItems(id, docFullPath);
                        if (model == null) {
                            return getEntityFolderItemsFromServer(id, docFullPath, listSortType, isAsc, offset, limit);
                        }
                        // The requested profile id and path are stamped on the loaded model, the
                        // same fields the server path sets on a fresh response.
                        model.setProfileVersionId(id);
                        model.setZenvoViaFullPath(docFullPath);

                        return Observable.just(model);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends EntityFolderItemsResponseModel>>() {
                    @Override
                    public ObservableSource<? extends EntityFolderItemsResponseModel> apply(Throwable throwable) throws Exception {
                        return getEntityFolderItemsFromServer(id, docFullPath, listSortType, isAsc, offset, limit);
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Builds the server's orderBy parameter as field:direction. For example, Publishdate with
     * isAsc false gives "Publishdate:desc", and any sort type not listed, Title included, gives
     * "title:asc" or "title:desc".
     */
    private Observable<EntityFolderItemsResponseModel> getEntityFolderItemsFromServer(final String id, final String docFullPath, final ListSortType listSortType, final boolean isAsc, final int offset, final int limit) {

        String orderBy;
        if (listSortType == ListSortType.Lastmodified) {
            orderBy = "Lastmodified";
        } else if (listSortType == ListSortType.Publishdate) {
            orderBy = "Publishdate";
        } else if (listSortType == ListSortType.VersionCreated) {
            // VersionCreated maps to a field name that differs from the enum name; the other
            // mapped types use their own names.
            orderBy = "versionDateCreatedFromNow";
        } else {
            orderBy = "title";
        }
        String orderParam = isAsc ? "asc" : "desc";

        String orderByParam = orderBy + ":" + orderParam;

        return zenvoViaApi.getFolderItems(id, docFullPath, orderByParam, offset, limit)
                .switchMap(new Function<EntityFolderItemsResponseModel, ObservableSource<EntityFolderItemsResponseModel>>() {
                    @Override
                    public ObservableSource<EntityFolderItemsResponseModel> apply(EntityFolderItemsResponseModel responseModel) throws Exception {
                        // The profile id and path are set before any save, so the cached row can
                        // be found by getFolderItems(id, docFullPath).
                        responseModel.setProfileVersionId(id);
                        responseModel.setZenvoViaFullPath(docFullPath);

                        // With a total count of zero the model is cached as it is and emitted
                        // without the delivery options request.
                        if (responseModel.getTotalItemsCount() == 0) {
                            Schedulers.io().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    docNodeDao.insertFolderItems(responseModel);
                                }
                            });

                            return Observable.just(responseModel);
                        }

                        // Item ids are gathered in array order for the delivery options request.
                        // If the items array is null or empty, the next branch caches and emits
                        // without that request.
                        ArrayList<String> specIds = new ArrayList<>();
                        if (responseModel.getItems() != null && responseModel.getItems().length > 0) {
                            for (int i = 0; i < responseModel.getItems().length; i++) {
                                specIds.add(responseModel.getItems()[i].getId());
                            }
                        }
                        if (specIds.isEmpty()) {
                            Schedulers.io().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    docNodeDao.insertFolderItems(responseModel);
                                }
                            });

                            return Observable.just(responseModel);

                        }

                        String[] ids = specIds.toArray(new String[specIds.size()]);

                        return zenvoViaApi.getFolderDeliveryOptions(id, docFullPath, ids)
                                .switchMap(new Function<HashMap<String, String[]>, ObservableSource<? extends EntityFolderItemsResponseModel>>() {
                                    @Override
                                    public ObservableSource<? extends EntityFolderItemsResponseModel> apply(HashMap<String, String[]> stringHashMap) throws Exception {
                                        // The model cannot change between the id check and here,
                                        // so this guard only matters if getItems returns a
                                        // different array than it did before.
                                        if (responseModel.getItems() == null || responseModel.getItems().length == 0)
                                            return Observable.just(responseModel);
                                        for (int i = 0; i < responseModel.getItems().length; i++) {
                                            String[] deliveryOptions = stringHashMap.get(responseModel.getItems()[i].getId());
                                            // Each item gets the options stored under its id. An
                                            // id missing from the map sets null, so an earlier
                                            // value on that item is overwritten.
                                            responseModel.getItems()[i].setDeliveryOptions(deliveryOptions);
                                        }

                                        // The save is scheduled on the IO scheduler and not
                                        // awaited, so the page is emitted while the write may
                                        // still be running.
                                        Schedulers.io().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                docNodeDao.insertFolderItems(responseModel);
                                            }
                                        });

                                        return Observable.just(responseModel);
                                    }
                                });
                    }
                });
    }

    /**
     * Reads the cached page on a new thread and applies formatFilter. A null row turns into an
     * empty completion through Maybe.fromCallable, so nothing reaches formatFilter.
     */
    private Observable<EntityFolderItemsResponseModel> getEntityFolderItemsFromDBOnly(final String id, final String docFullPath) {
        return Observable.just(id)
                .flatMapMaybe(ignored -> Maybe.fromCallable(() -> loadFolderItems(id, docFullPath, ignored)))
                .map(this::formatFilter)
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Online, the folder is fetched and saved through saveFolder before it is emitted. Offline,
     * the DAO read runs on the IO scheduler and a miss emits a new empty DCFolder, never null or
     * an error.
     */
    private ObservableSource<DCFolder> fetchFolder(String id, String docFullPath, Boolean isOnline) throws Exception {
        return isOnline ? zenvoViaApi.getFolder(id, docFullPath)
                .map(this::saveFolder) : Observable.just(0)
                .observeOn(Schedulers.io())
                .map(ignored -> loadFolder(docFullPath, ignored));
    }

    /**
     * The online flag is only read when subscribed, so fetchFolder and any network call it makes
     * start at subscription, not when this method is called.
     */
    private Observable<DCFolder> getDCFolder(String id, String docFullPath, boolean isOnline) {
        return Observable.just(isOnline)
                .flatMap(new Function<Boolean, ObservableSource<DCFolder>>() {
                    @Override
                    public ObservableSource<DCFolder> apply(Boolean isOnline) throws Exception {
                        return fetchFolder(id, docFullPath, isOnline);
                    }
                });
    }

    /**
     * Binds the HTML site JSON to EntityHtmlSite with no caching. getHtmlInformation uses it when
     * its key is not offered.
     */
    private Observable<EntityHtmlSite> getHtmlSiteInformation(String id, String docFullPath, String zenvoViaId) {
        return zenvoViaApi.htmlInformations(id, docFullPath, zenvoViaId).map(new Function<JsonElement, EntityHtmlSite>() {
            @Override
            public EntityHtmlSite apply(JsonElement jsonElement) throws IOException {
                return GSonUtils.toObject(jsonElement, EntityHtmlSite.class);
            }
        });
    }

    /**
     * Runs the items through FormatFilter and puts the surviving ones back as an array through
     * updateItems, whose return value is passed on as the result.
     */
    private EntityFolderItemsResponseModel formatFilter(EntityFolderItemsResponseModel model) {
        return model.updateItems(FormatFilter.filter(model.getItems()).toArray(new EntityZenvoViaItemResponseModel[]{}));
    }

    /**
     * A new review goes to index 0, so the cached list stays newest first. For example a cached
     * list [r1, r2] becomes [new, r1, r2], and the whole row is written again.
     */
    EntityReview addReviewToDb(String id, String docFullPath, EntityReview entityReview) throws Exception {
        EntityDCReview result = reviewDao.getReview(id, docFullPath);
        // With no cached review row nothing is written.
        if (result == null) return entityReview;
        ArrayList<EntityReview> cellResult = result.getReviews();
        cellResult.add(0, entityReview);
        result.setReviews(cellResult);
        reviewDao.insert(result);
        return entityReview;
    }

    /**
     * Loads a folder from the network and emits it only when the response contains an entry whose
     * path equals the request exactly. The comparison is case-sensitive String.equals, so ""
     * matches only the entry stored with the empty path.
     */
    private Observable<EntityDCFolder> getFolderApiData(String profileVersionId, String zenvoViaFullPath) {
        return zenvoViaApi.folderContent(profileVersionId, zenvoViaFullPath)
                .flatMapMaybe(new Function<ArrayList<EntityDCFolder>, Maybe<EntityDCFolder>>() {
                    @Override
                    public Maybe<EntityDCFolder> apply(ArrayList<EntityDCFolder> folderArrayList) {
                        EntityDCFolder folder = null;
                        // The response can hold several folders; only the one whose path equals
                        // the requested path is kept and cached, and an error is emitted when
                        // none matches.
                        for (int i = 0, size = folderArrayList.size(); i < size; ++i) {
                            EntityDCFolder item = folderArrayList.get(i);
                            if (zenvoViaFullPath.equals(item.getZenvoViaFullPath())) {
                                folder = folderArrayList.get(i);
                                break;
                            }
                        }
                        if (null != folder) {
                            long timestamp = System.currentTimeMillis();
                            // The folder is cached with the ZenvoVia data location and the current
                            // time, applied to the folder and each child by initExtraFields.
                            cacheFolder(profileVersionId, folder, EnumAppDataLocation.ZenvoVia, timestamp);
                        }

                        // Returning Maybe.error ends the stream with the error. folderContent's
                        // cache fallback has no further fallback, so that error reaches the
                        // subscriber.
                        return null == folder ? Maybe.error(new RepositoryError("Content does not exist.")) : Maybe.just(folder);
                    }
                });
    }

    /**
     * Writes a folder, its direct subfolders and its direct documents with the same profile id,
     * data location and timestamp. Existing child rows under the folder's sub-content path are
     * deleted only when the response has children of that kind, so a null or empty array leaves
     * the older rows in place.
     */
    private void cacheFolder(String profileVersionId, EntityDCFolder folder, int appDataLocation, long timestamp) {

        // Children are stored and later queried under this derived path, so getFolderCache must
        // compute it the same way to find what was written here.
        String subDCFullPath = EntityDCContent.calcFolderPathForSubContent(folder.getZenvoViaFullPath());

        List<EntityDCFolder> folderList = new ArrayList();

        folder.initExtraFields(profileVersionId, appDataLocation, timestamp);
        folderList.add(folder);

        EntityDCFolder[] subFolders = folder.getSubFolders();
        if (null != subFolders && subFolders.length > 0) {
            folderDao.deleteDirectSubFolders(profileVersionId, subDCFullPath);
            for (EntityDCFolder subFolder : subFolders) {
                subFolder.initExtraFields(profileVersionId, appDataLocation, timestamp);
            }
            folderList.addAll(Arrays.asList(subFolders));
        }
        // The parent and its subfolders go in one insertAll call; the documents follow in a
        // separate insert after their own delete.
        folderDao.insertAll(folderList);

        EntityDCDocument[] documents = folder.getDocuments();
        if (null != documents && documents.length > 0) {
            docDao.deleteDirectSubDocuments(profileVersionId, subDCFullPath);
            for (EntityDCDocument document : documents) {
                document.initExtraFields(profileVersionId, appDataLocation, timestamp);
            }
            docDao.insertAll(documents);
        }
    }

    /**
     * Emits the cached folder with its children attached, or the error "No cache." when the folder
     * row is missing or the cached child counts differ from its totals. For example, a folder that
     * expects 3 subfolders and 5 documents but has only 2 subfolders cached is treated as missing.
     */
    private Observable<EntityDCFolder> getFolderCache(String profileVersionId, String zenvoViaFullPath) {
        return Observable.create(new ObservableOnSubscribe<EntityDCFolder>() {
            @Override
            public void subscribe(ObservableEmitter<EntityDCFolder> observableEmitter) throws Exception {
                try {
                    EntityDCFolder folder = folderDao.getFolder(profileVersionId, zenvoViaFullPath);
                    if (null == folder) {
                        observableEmitter.onError(new RepositoryError("No cache."));
                    } else {
                        String subDCFullPath = EntityDCContent.calcFolderPathForSubContent(zenvoViaFullPath);
                        EntityDCFolder[] subFolders = folderDao.getDirectSubFolders(profileVersionId, subDCFullPath);
                        EntityDCDocument[] documents = docDao.getDirectSubDocuments(profileVersionId, subDCFullPath);
                        // the cache only counts when it holds every direct child of the folder
                        if (subFolders.length != folder.getTotalSubFolderCount() || documents.length != folder.getTotalDocumentCount()) {
                            observableEmitter.onError(new RepositoryError("No cache."));
                        } else {
                            folder.setSubFolders(subFolders);
                            folder.setDocuments(documents);
                            observableEmitter.onNext(folder);
                            observableEmitter.onComplete();
                        }
                    }
                } catch (Throwable throwable) {
                    // After the subscriber has disposed, the error is not delivered through this
                    // emitter.
                    if (false == observableEmitter.isDisposed()) {
                        observableEmitter.onError(throwable);
                    }
                }
            }
        });
    }

    /**
     * The error that started the fallback is ignored; any cache failure, including "No cache.",
     * leads to the same network load.
     */
    private Observable<EntityDCFolder> fallbackFolder(String id, String docFullPath, Throwable throwable) throws Exception {
        return getFolderApiData(id, docFullPath);
    }

    /**
     * With prefetch and loadCache both true only the network is used. Any other combination reads
     * the cache and uses the network when that read fails. The root alias is rewritten first, so
     * cache and network both see the empty path.
     */
    public Observable<EntityDCFolder> folderContent(final String profileVersionId, String zenvoViaFullPath, boolean prefetch, boolean loadCache) {
        if (PROFILE_PATH_ROOT.equals(zenvoViaFullPath)) {
            zenvoViaFullPath = "";
        }
        Observable<EntityDCFolder> src;
        if (prefetch && loadCache) {
            src = getFolderApiData(profileVersionId, zenvoViaFullPath);
        } else {
            // Lambdas can capture only effectively final locals, and zenvoViaFullPath may have
            // been reassigned above, so the path is copied into a new local here.
            String folderPath = zenvoViaFullPath;
            src = getFolderCache(profileVersionId, folderPath)
                    .onErrorResumeNext((Throwable ignored) -> fallbackFolder(profileVersionId, folderPath, ignored));
        }
        return src;
    }

    public Observable<EntityDocumentAsPDF> getDocumentAsPDF(String id, String docFullPath) {
        return zenvoViaApi.getDocumentAsPDF(id, docFullPath);
    }

    public Observable<JsonElement> folderLocation(String profileVersionId, String zenvoViaFullPath) {
        return zenvoViaApi.folderLocation(profileVersionId, zenvoViaFullPath);
    }

    public Observable<EntityDCUniversalLink> createUniversalLink(String profileVersionId, String zenvoViaFullPath) {
        return zenvoViaApi.createUniversalLink(profileVersionId, zenvoViaFullPath);
    }

    /**
     * The prefetch flag acts as the online flag. It is read at subscription, so the source is
     * built and any network call starts only then.
     */
    public Observable<ArrayList<EntityCustomViewProperty>> customProperties(String profileVersionId, String zenvoViaFullPath, boolean prefetch) {
        return Observable.just(prefetch)
                .flatMap((Function<Boolean, ObservableSource<ArrayList<EntityCustomViewProperty>>>) status -> {
                    return customPropertiesSource(profileVersionId, zenvoViaFullPath, status);
                });
    }

    /**
     * Online, the properties are fetched, saved as one row per profile id and path on the IO
     * scheduler, and emitted. Offline, the DAO's stream of the stored row is mapped to its
     * property list.
     */
    private ObservableSource customPropertiesSource(String profileVersionId, String zenvoViaFullPath, Boolean isOnline) throws Exception {
        if (isOnline) {
            return zenvoViaApi.customProperties(profileVersionId, zenvoViaFullPath)
                    .observeOn(Schedulers.io())
                    .map(properties -> saveCustomPropertyList(profileVersionId, zenvoViaFullPath, properties));
        } else {
            if (dcCustomPropertyDao.getCustomProperty(profileVersionId, zenvoViaFullPath) != null) {
                return dcCustomPropertyDao.getCustomProperty(profileVersionId, zenvoViaFullPath)
                        .observeOn(Schedulers.io())
                        .map(EntityDCCustomProperty::getProperties);
            } else {
                return null;
            }
        }
    }

    /**
     * Online, the fetched list is saved on the IO scheduler before it is emitted. Offline, the
     * stored list or an empty list is emitted, as loadInstructions decides.
     */
    private ObservableSource instructionsSource(String profileId, String docFullPath, Boolean isOnline) throws Exception {
        ObservableSource instructionsSourceObservable;
        if (isOnline) {
            instructionsSourceObservable = zenvoViaApi.retrieveInstructions(profileId, docFullPath)
                    .observeOn(Schedulers.io())
                    .map(instructions -> saveInstructionList(profileId, docFullPath, instructions));
        } else {
            instructionsSourceObservable = Observable.just(0)
                    .observeOn(Schedulers.io())
                    .map(ignored -> loadInstructions(profileId, docFullPath, ignored));
        }
        return instructionsSourceObservable;
    }

    /**
     * A missing row gives an empty list, so offline subscribers always get a list and never null.
     */
    private ArrayList loadInstructions(String id, String docFullPath, Integer ignored) throws Exception {
        EntityDCInstruction instructionResult = instructionDao.getInstruction(id, docFullPath);
        ArrayList<EntityInstruction> cellResult = new ArrayList<>();
        if (instructionResult != null) {
            cellResult = instructionResult.getReviews();
        }
        return cellResult;
    }

    /**
     * The prefetch flag is passed as the online flag, and it is read when subscribed, not when
     * this method is called.
     */
    public Observable<ArrayList<EntityInstruction>> retrieveInstructions(final String profileId, final String docFullPath, boolean prefetch) {
        return Observable.just(prefetch)
                .flatMap((Function<Boolean, ObservableSource<ArrayList<EntityInstruction>>>) mustFetchFromServer -> {
                    return instructionsSource(profileId, docFullPath, mustFetchFromServer);
                });
    }

    /**
     * A missing row gives an empty list, so the offline branch always emits exactly one list.
     */
    private ArrayList loadReviews(String id, String docFullPath, Integer ignored) throws Exception {
        EntityDCReview reviewResult = reviewDao.getReview(id, docFullPath);
        ArrayList<EntityReview> cellResult = new ArrayList<>();
        if (reviewResult != null) {
            cellResult = reviewResult.getReviews();
        }
        return cellResult;
    }

    /**
     * Online, the fetched list is written as the cached row on the IO scheduler before it is
     * emitted; offline, loadReviews runs on the same scheduler.
     */
    private ObservableSource reviewsSource(String id, String docFullPath, Boolean isOnline) throws Exception {
        ObservableSource reviewsSourceObservable;
        if (isOnline) {
            reviewsSourceObservable = zenvoViaApi.retrieveReviews(id, docFullPath)
                    .observeOn(Schedulers.io())
                    .map(reviews -> saveReviewList(id, docFullPath, reviews));
        } else {
            reviewsSourceObservable = Observable.just(0)
                    .observeOn(Schedulers.io())
                    .map(ignored -> loadReviews(id, docFullPath, ignored));
        }

        return reviewsSourceObservable;
    }

    /**
     * The prefetch flag becomes the online flag of reviewsSource when the stream is subscribed.
     */
    public Observable<ArrayList<EntityReview>> retrieveReviews(final String id, final String docFullPath, boolean prefetch) {
        return Observable.just(prefetch)
                .flatMap((Function<Boolean, ObservableSource<ArrayList<EntityReview>>>) isOnline -> reviewsSource(id, docFullPath, isOnline));
    }

    /**
     * The prefetch flag acts as the online flag. versionId is sent to the server only; the cache
     * is keyed by profile id and path.
     */
    public Observable<EntityThumbnail> thumbnails(String id, String versionId, String zenvoViaFullPath, boolean prefetch) {
        return Observable.just(prefetch)
                .flatMap(new Function<Boolean, ObservableSource<EntityThumbnail>>() {
                    @Override
                    public ObservableSource<EntityThumbnail> apply(Boolean isOnline) throws Exception {
                        return thumbnailSource(id, versionId, zenvoViaFullPath, isOnline);
                    }
                });
    }

    private ObservableSource thumbnailSource(String id, String versionId, String zenvoViaFullPath, Boolean isOnline) throws Exception {

        if (isOnline) {
            // The fetched thumbnail is written to the cache on the IO scheduler and the same
            // object is emitted.
            return zenvoViaApi.thumbnails(id, versionId, zenvoViaFullPath)
                    .observeOn(Schedulers.io())
                    .map(thumbnail -> saveThumbnailAndReturn(id, zenvoViaFullPath, thumbnail));
        } else {
            // Offline thumbnails are read from the cache; the lookup is keyed by profile id and
            // zenvoViaFullPath.
            if (thumbnailDao.getThumbnail(id, zenvoViaFullPath) != null) {
                return thumbnailDao.getThumbnail(id, zenvoViaFullPath)
                        .observeOn(Schedulers.io()).map(new Function<EntityDCThumbnail, EntityThumbnail>() {
                            @Override
                            public EntityThumbnail apply(EntityDCThumbnail entityDCThumbnail) {
                                return entityDCThumbnail.getThumbnail();
                            }
                        });
            } else {
                return null;
            }
        }
    }

    /**
     * Gated by the GetHtmlInformation key. The cell branch uses only id and docFullPath, while the
     * fallback also sends zenvoViaId.
     */
    public Observable<EntityHtmlSite> getHtmlInformation(String id, String docFullPath, String zenvoViaId) {
        return APIAvailable(MBAvailableAPIKey.GetHtmlInformation).flatMap((Function<Boolean, ObservableSource<EntityHtmlSite>>) isApiAvailable -> {
            if (isApiAvailable) {
                FilesInfoCell filesInfoCell = new FilesInfoCell(MBProfileDao, MBProfileApi);
                return filesInfoCell.getHtmlInformationNetwork(id, docFullPath);
            } else {
                return getHtmlSiteInformation(id, docFullPath, zenvoViaId);
            }
        });
    }

    public Observable<EntityContentExpert> queryContentExperts(String id, QueryContentExpert contentExpert) {
        return zenvoViaApi.queryContentExperts(id, contentExpert);
    }

    public Observable<EntityFavorites> optionFavorites(String profileVersionId, String zenvoViaFullPath, String fileId, String bodyStr) {
        return zenvoViaApi.optionFavorites(profileVersionId, zenvoViaFullPath, fileId, bodyStr);
    }

    /**
     * Posts a review and, on the IO scheduler, prepends the server's returned review to the cached
     * list for this id and path, when such a row exists.
     */
    public Observable<EntityReview> optionReviews(String id, String docFullPath, String reviewText) {
        return zenvoViaApi.optionReviews(id, docFullPath, reviewText)
                .observeOn(Schedulers.io())
                .map(review -> addReviewToDb(id, docFullPath, review));
    }

    public Observable<Boolean> deleteFavorites(String profileVersionId, String zenvoViaFullPath, String fileId) {
        return zenvoViaApi.deleteFavorites(profileVersionId, zenvoViaFullPath, fileId);
    }

    /**
     * Builds a new entity holding the full list and inserts it. Earlier properties for the same
     * key are not merged with the new ones.
     */
    private void saveCustomProperty(String id, String docFullPath, ArrayList<EntityCustomViewProperty> customProperties) {
        EntityDCCustomProperty customProperty = new EntityDCCustomProperty();
        customProperty.setZenvoViaFullPath(docFullPath);
        customProperty.setProfileVersionId(id);
        customProperty.setProperties(customProperties);
        dcCustomPropertyDao.insert(customProperty);
    }

    /**
     * Returns its argument so it can be used directly as a map step after the network call.
     */
    EntityDocDetailInfo saveDocDetailInfo(EntityDocDetailInfo docDetailInfo) throws Exception {
        docDetailInfoDao.insert(docDetailInfo);
        return docDetailInfo;
    }

    /**
     * The updated discussion is written back even when no id matches, in which case the cached row
     * is stored again unchanged. For example, for the ids [a, b, c] and an update for b, index
     * becomes 1 and only that entry is replaced.
     */
    EntityDiscussion updateDiscussionInDb(String id, String docFullPath, EntityDiscussion discussionItem) throws Exception {
        EntityDCDiscussion result = discussionDao.getDiscuss(id, docFullPath);
        if (result == null) return discussionItem;
        ArrayList<EntityDiscussion> cellResult = result.getDiscussions();
        int index = -1;
        for (int c = 0; c < cellResult.size(); c++) {
            // The loop keeps the last match; when no discussion id matches, the cached list is
            // left as it is.
            if (cellResult.get(c).getDiscussionId().equals(discussionItem.getDiscussionId())) {
                index = c;
            }
        }
        // The list returned by getDiscussions is changed in place and result is inserted next, so
        // the change is saved only if that list belongs to result.
        if (index >= 0) cellResult.set(index, discussionItem); //update in list
        discussionDao.insert(result);
        return discussionItem;
    }

    /**
     * A new discussion goes to index 0, so the cached list stays newest first and the question
     * just posted shows at the top of offline reads.
     */
    EntityDiscussion addDiscussionToDb(String id, String docFullPath, EntityDiscussion entityDiscussion) throws Exception {
        EntityDCDiscussion result = discussionDao.getDiscuss(id, docFullPath);
        // With no cached discussion row nothing is written.
        if (result == null) return entityDiscussion;
        ArrayList<EntityDiscussion> cellResult = result.getDiscussions();
        cellResult.add(0, entityDiscussion);
        result.setDiscussions(cellResult);
        discussionDao.insert(result);
        return entityDiscussion;
    }

    /**
     * Stores the full list as a new entity for the profile and path. Items cached earlier are not
     * merged in, so the row reflects the last server list.
     */
    private void saveDiscussion(String profileVersionId, String zenvoViaFullPath, ArrayList<EntityDiscussion> discussions) {
        EntityDCDiscussion dcDiscussion = new EntityDCDiscussion();
        dcDiscussion.setZenvoViaFullPath(zenvoViaFullPath);
        dcDiscussion.setProfileVersionId(profileVersionId);
        dcDiscussion.setDiscussions(discussions);
        discussionDao.insert(dcDiscussion);
    }

    /**
     * Saves and then returns the same list so it can serve as a map step after a network call.
     */
    ArrayList<EntityDiscussion> saveDiscussionList(String id, String docFullPath, ArrayList<EntityDiscussion> discussions) throws Exception {
        saveDiscussion(id, docFullPath, discussions);
        return discussions;
    }

    /**
     * The instruction list is stored through the entity's setReviews accessor, the same one
     * loadInstructions reads back with getReviews.
     */
    private void saveInstruction(String profileVersionId, String zenvoViaFullPath, ArrayList<EntityInstruction> instructions) {
        EntityDCInstruction dcInstruction = new EntityDCInstruction();
        dcInstruction.setZenvoViaFullPath(zenvoViaFullPath);
        dcInstruction.setProfileVersionId(profileVersionId);
        dcInstruction.setReviews(instructions);
        instructionDao.insert(dcInstruction);
    }

    /**
     * Writes the full list as a new entity; reviews added earlier by addReviewToDb are not merged
     * with it.
     */
    private void saveReview(String profileVersionId, String zenvoViaFullPath, ArrayList<EntityReview> reviews) {
        EntityDCReview dcReviews = new EntityDCReview();
        dcReviews.setZenvoViaFullPath(zenvoViaFullPath);
        dcReviews.setProfileVersionId(profileVersionId);
        dcReviews.setReviews(reviews);
        reviewDao.insert(dcReviews);

    }

    /**
     * Uses a raw ArrayList so it can serve as the map step in reviewsSource; returns the same list
     * after saving it.
     */
    ArrayList saveReviewList(String id, String docFullPath, ArrayList reviews) throws Exception {
        saveReview(id, docFullPath, reviews);
        return reviews;
    }

    /**
     * Wraps one thumbnail with its profile id and path, the same keys the offline branch of
     * thumbnailSource uses.
     */
    void saveThumbnail(String profileVersionId, String zenvoViaFullPath, EntityThumbnail thumbnail) {
        EntityDCThumbnail dcThumbnail = new EntityDCThumbnail();
        dcThumbnail.setZenvoViaFullPath(zenvoViaFullPath);
        dcThumbnail.setProfileVersionId(profileVersionId);
        dcThumbnail.setThumbnail(thumbnail);
        thumbnailDao.insert(dcThumbnail);
    }

    /**
     * Saves and then returns the same list for use as a map step in customPropertiesSource.
     */
    ArrayList saveCustomPropertyList(String id, String docFullPath, ArrayList properties) throws Exception {
        saveCustomProperty(id, docFullPath, properties);
        return properties;
    }

    /**
     * fetchFolder passes the folder path as id, so the lookup uses the path alone. A miss gives a
     * new empty DCFolder, so the offline folder stream always emits one object.
     */
    private DCFolder loadFolder(String id, Integer ignored) throws Exception {
        DCFolder folderResult = dcFolderDetailDao.getFolder(id);
        DCFolder cellResult = new DCFolder();
        if (folderResult != null) {
            cellResult = folderResult;
        }

        return cellResult;
    }

    /**
     * Inserts the folder and returns it so it can be used as the map step after the network fetch.
     */
    DCFolder saveFolder(DCFolder folder) throws Exception {
        dcFolderDetailDao.insert(folder);
        return folder;
    }

    /**
     * Saves and returns the same list, used as the map step of the online branch in
     * instructionsSource.
     */
    ArrayList saveInstructionList(String id, String docFullPath, ArrayList instructions) throws Exception {
        saveInstruction(id, docFullPath, instructions);
        return instructions;
    }


    /**
     * A miss returns an empty info object.
     */
    private EntityDocDetailInfo loadDocDetailInfo(String docFullPath, Integer ignored) throws Exception {
        EntityDocDetailInfo result = docDetailInfoDao.getDocDetailInfo(docFullPath);
        if (result == null) {
            result = new EntityDocDetailInfo();
        }

        return result;
    }

    /**
     * Can return null on a miss; getEntityFolderItemsFromDBOnly wraps it in Maybe.fromCallable,
     * which turns null into an empty completion.
     */
    private EntityFolderItemsResponseModel loadFolderItems(String id, String docFullPath, String ignored) throws Exception {
        return docNodeDao.getFolderItems(id, docFullPath);
    }

    /**
     * Saves first and then returns the same thumbnail, so the stream emits only after the cache
     * write has been made.
     */
    private EntityThumbnail saveThumbnailAndReturn(String id, String zenvoViaFullPath, EntityThumbnail entityThumbnail) throws Exception {
        saveThumbnail(id, zenvoViaFullPath, entityThumbnail);
        return entityThumbnail;
    }


    /**
     * Replaces the landing document list with a new ArrayList of the filtered items, so any list
     * reference taken from the profile before this call keeps the unfiltered documents.
     */
    static Profile filterLandingDocuments(Profile profile) throws Exception {
        List<LandingDocument> filterLandingDocuments = FormatFilter.filter(profile.getLandingDocuments());
        profile.setLandingDocuments(new ArrayList(filterLandingDocuments));
        return profile;
    }
}
