/*
 * Serves news-center data by pairing NewsCenterApi calls with the Room DAOs of the user's
 * database. Channel lists and channel or subscription items come from the network first; on error,
 * onErrorReturn substitutes the copy stored in newsCenterDao, and either result then passes to a
 * persist helper that writes it back when its flag is true. Stored rows carry each bean as a
 * GSonUtils JSON string that is parsed back on read. Landing-page news goes through newsDao
 * instead, either fetched and saved or read from cache, then filtered by FormatFilter. The persist
 * and local-read helpers block on inner Observables, so they finish inside the calling map step.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.model.filter.FormatFilter;
import com.jalvovel.zenvovia.repository.newscenter.entity.ChannelStoryRef;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsChannel;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory;
import com.jalvovel.zenvovia.repository.newscenter.newapi.ContentListBean;
import com.jalvovel.zenvovia.repository.newscenter.newapi.EntitySubscriptions;
import com.jalvovel.zenvovia.repository.newscenter.newapi.NewChannelInfo;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

// Main repo stitching NetWork+RoomDB and handling data
public class RepoNewsCenter extends BaseRepository {
    /**
     * Supplies the tenant that keys every newsCenterDao read and write, and the user id that picks
     * the database in the constructor.
     */
    private final UserCredential credential;
    private final NewsCenterApi api;
    /**
     * newsDao holds cached landing-page content; newsCenterDao holds channels, stories and the
     * refs that link stories to channels.
     */
    private NewsDao newsDao;
    private final NewsCenterDao newsCenterDao;


    public RepoNewsCenter(UserCredential credential) {
        this.credential = credential;
        api = new NewsCenterApi(credential);
        UserDB db = UserDBManager.getUserDB(credential.getUserId());
        newsDao = db.newNewsDao();
        newsCenterDao = db.newsCenterDao();
    }

    /**
     * fetchFromRemote true fetches from the network and saves the result, false reads the cached
     * copy from the news DAO.
     */
    public Observable<ApiDataChannelAggregationContent> GetLandingPageNews(String tenant, String region, int num, int sid, String dt, boolean fetchFromRemote) {

        // Wrapping the flag in just(...).flatMap defers the choice of source until subscription,
        // and formatFilter then runs on the result from either the network or the cache.
        return Observable.just(fetchFromRemote)
                .flatMap(f -> fetchLandingPage(region, num, sid, dt, tenant, f))
                .map(this::formatFilter);
    }

    public Observable<NewChannelInfo> getChannelInfo(String channelId) {
        return api.getChannelInfo(channelId);
    }

    public Observable<EntityNCDocumentDetail> getDocumentDetail(String region, String docId) {
        // zipWith pairs the document info with its belonging-channel profiles;
        // DocumentDetailZipper copies the profiles into the detail, and an error from either call
        // fails the result.
        return this.api.documentInfo(region, docId)
                .zipWith(this.api.getBelongChannels(docId), DocumentDetailZipper.INSTANCE);
    }

    public Observable<List<NewChannelInfo>> getMyChannelList(boolean mt_aa_cs_AmendAggSrch) {
        // The flag is passed on as useLocal, so when true the fetched subscribed list is written
        // to newsCenterDao; when false it is still returned but not stored.
        return getChannelList(api.getSubscribeChannelList(), true, mt_aa_cs_AmendAggSrch);
    }

    public Observable<List<NewChannelInfo>> getExploreChannelList(boolean mt_aa_cs_AmendAggSrch) {
        // Same as getMyChannelList for unsubscribed channels, which are stored and read back under
        // subscribed set to false.
        return getChannelList(api.getUnSubscribeChannelList(), false, mt_aa_cs_AmendAggSrch);
    }

    public  Observable<Boolean> unfavorite(String tenantId, String contentId, String versionId) {
        return api.unfavorite(tenantId, contentId, versionId);
    }

    public Observable<EntityNCFavorite> favorite(String tenantId, String contentId, String versionId, String format) {
        return api.favorite(tenantId, contentId, versionId, format);
    }

    public Observable<EntitySubscriptions>  getSubscriptionChannelItems(String tenant, int amount, int start, String offsetDt, boolean aggAuto){
        // On a network error the cached subscription stories replace the failure, and that result
        // also passes through saveSubscriptionStories, so with aggAuto true the cached stories are
        // written again.
        return api.getSubscriptionChannelItems(tenant, amount, start, offsetDt)
                .onErrorReturn(t -> getLocalSubscriptionItems(t))
                .map(r -> saveSubscriptionStories(aggAuto, r));
    }

    public Observable<List<EntityBelongChannelProfile>> getDocumentBelongChannels(String contentId) {
        return api.getBelongChannels(contentId);
    }

    public Observable<EntitySubscriptions> getChannelItems(String chId, String tenant, int amount, int start, String offsetDt, boolean useLocal) {
        // Mirrors getSubscriptionChannelItems for one channel: that channel's cached stories are
        // the error fallback, and persistChannelItems stores the result when useLocal is true.
        return api.getChannelItems(chId, tenant, amount, start, offsetDt)
                .onErrorReturn(t -> getLocalChannelItems(chId, t))
                .map(r -> persistChannelItems(useLocal, chId, r));
    }

    public Observable<Boolean> subscribeChannel(String channelId) {

        return api.subscribeChannel(channelId);
    }
    public Observable<Boolean> unSubscribeChannel(String channelId) {

        return api.unSubscribeChannel(channelId);
    }

    private Observable<List<NewChannelInfo>> getChannelList(Observable<List<NewChannelInfo>> ncChListOb, boolean subscribed, boolean useLocal) {
        // subscribed picks which cached set serves as the error fallback and which set
        // persistChannelList replaces; useLocal only controls whether that write happens.
        return ncChListOb
                .onErrorReturn(t -> getLocalChannelList(subscribed, t))
                .map(r -> persistChannelList(useLocal, subscribed, r));

    }

    // <editor-fold  desc="helpers">
    private ObservableSource<ApiDataChannelAggregationContent> fetchLandingPage(String region, int num, int sid, String dt, String tenant, Boolean fetchFromRemote) throws Exception {
        // Picks the landing-page source from the flag, and in both branches moves the emission to
        // the io scheduler before any DAO work runs.
        Observable<ApiDataChannelAggregationContent> landingPageNews;
        // The remote branch saves each response through NewsContentSaver; the local branch emits a
        // dummy 0 that getLocalNews ignores and that only triggers the cached read.
        if (fetchFromRemote) {
            landingPageNews = this.api.GetChannelLatestAggregationContent(region, num, sid, dt)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new NewsContentSaver(this, tenant));
        } else {
            //maybe get from local
            landingPageNews = Observable.just(0)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(data -> this.getLocalNews(tenant, data));
        }
        return landingPageNews;
    }

    /**
     * Optionally stores a channel's stories with refs to the channel, then sets the item's content
     * list to savedList, the list FormatFilter.filter receives with each story, once the pipeline
     * ends via doFinally.
     */
    private EntitySubscriptions persistChannelItems(boolean useLocal, String channelId, EntitySubscriptions item) throws Exception {
        List<ContentListBean> savedList = new ArrayList<>();

        // A null content list becomes the empty savedList; with useLocal false or no stories the
        // filter passes nothing, so no DAO write happens.
        Observable.just(item.getContentList() != null ? item.getContentList() : savedList)
                .filter(list -> useLocal && list.size() > 0)
                .flatMapIterable(ChannelRefListFlattener.INSTANCE)
                .map(stories -> FormatFilter.filter(savedList, stories))
                .map(bean -> toChannelRef(channelId, bean))
                .collect(ChannelRefList::new, (c, r) -> {
                    // Stories and refs are appended together, so index i of each list comes from
                    // the same bean when updateChannelStories receives them.
                    c.stories.add(r.story);
                    c.refs.add(r.ref);
                })
                .toObservable()
                .filter(refList -> refList.stories.size() > 0)
                .doFinally(() -> item.setContentList(savedList))
                .blockingForEach(refList -> this.persistChannelStories(channelId, refList));

        // blockingForEach runs persistChannelStories on this thread before the item is returned;
        // an empty collection is filtered out and not written.
        return item;
    }

    private EntitySubscriptions getLocalChannelItems(String chId, Throwable t) throws Exception {
        Date now = new Date();
        long nowMS = now.getTime();

        // Error fallback for getChannelItems: the error is ignored, the channel's stored stories
        // are read with 0L and the current time in milliseconds as bounds, parsed from JSON, and
        // dropped when FormatFilter.disable flags their type and format; survivors are wrapped
        // with an empty first field, the current date string and false.
        return Observable.just(newsCenterDao.getChannelWithStories(credential.getTenant(), chId, 0L, nowMS))
                .flatMapIterable(ChannelStoryFlattener.INSTANCE)
                .map(storyEntity -> GSonUtils.toJavaObject(storyEntity.getNewsStory(), ContentListBean.class))
                .filter(bean -> !FormatFilter.disable(bean.getType(), bean.getFormat()))
                .toList()
                .map(storyBeans -> new EntitySubscriptions("", new Date().toString(), false, storyBeans))
                .blockingGet();
    }

    private List<NewChannelInfo> persistChannelList(boolean useLocal, boolean subscribed, List<NewChannelInfo> list) throws Exception {
        // Runs only when useLocal is true and the list has channels; zipping with range numbers
        // channels by position, so the third channel gets index 2 as its stored order, and
        // blockingSubscribe finishes the write before the unchanged list is returned.
        Observable.just(list)
                .filter(chList -> useLocal && chList.size() > 0)
                .flatMapIterable(ChannelListFlattener.INSTANCE)
                .zipWith(Observable.range(0, Integer.MAX_VALUE), (info, index) -> toChannelEntity(subscribed, info, index))
                .toList()
                .toObservable()
                .filter(entities -> entities.size() > 0)
                .blockingSubscribe(ncChannels -> this.persistChannels(subscribed, ncChannels));

        return list;
    }

    private List<NewChannelInfo> getLocalChannelList(boolean subscribed, Throwable t) throws Exception {
       // Error fallback for getChannelList: parses each channel JSON stored for the tenant and
       // subscribed flag, and ArrayList::new copies the result into an ArrayList.
       return Observable.fromIterable(newsCenterDao.getNewsChannels(credential.getTenant(), subscribed))
               .map(channelEntity -> GSonUtils.toJavaObject(channelEntity.getNewsChannel(), NewChannelInfo.class))
               .toList()
                .map(ArrayList::new)
                .blockingGet();
    }

    private EntitySubscriptions getLocalSubscriptionItems(Throwable t) throws Exception {
        // Error fallback for getSubscriptionChannelItems: same steps as getLocalChannelItems, but
        // reads getNewsStories for the tenant with no channel id or time bounds.
        return Observable.just(newsCenterDao.getNewsStories(credential.getTenant()))
                .flatMapIterable(ContentListFlattener.INSTANCE)
                .map(storyEntity -> GSonUtils.toJavaObject(storyEntity.getNewsStory(), ContentListBean.class))
                .filter(bean -> !FormatFilter.disable(bean.getType(), bean.getFormat()))
                .toList()
                .map(storyBeans -> new EntitySubscriptions("", new Date().toString(), false, storyBeans))
                .blockingGet();
    }

    private EntitySubscriptions saveSubscriptionStories(boolean useLocal, EntitySubscriptions item) throws Exception {
        List<ContentListBean> savedList = new ArrayList<>();
        // Works like persistChannelItems, except createSubscriptions builds each entity and also
        // starts an asynchronous save of its channel refs, and blockingForEach stores the
        // collected list through updateAllStories before the item, now holding savedList, is
        // returned.
        Observable.just(item.getContentList() != null ? item.getContentList() : savedList)
                .filter(stories -> useLocal && stories.size() > 0)
                .flatMapIterable(StoryListFlattener.INSTANCE)
                .map(stories -> FormatFilter.filter(savedList, stories))
                .map(this::createSubscriptions)
                .toList()
                .toObservable()
                .filter(entities -> entities.size() > 0)
                .doFinally(() -> item.setContentList(savedList))
                .blockingForEach(this::persistStories);
        return item;
    }

    private ApiDataChannelAggregationContent getLocalNews(String tenant, Integer data) throws Exception {
        // data is only the dummy trigger from fetchLandingPage; the record cached for the tenant
        // supplies the content.
        return newsDao.getNews(tenant).getContent();
    }

    /**
     * Package-private so NewsContentSaver can call it; returns the same object so it can sit
     * inside a map step.
     */
    ApiDataChannelAggregationContent saveNewsContent(String tenant, ApiDataChannelAggregationContent news) {
        saveNews(tenant, news);
        return news;
    }

    private ApiDataChannelAggregationContent formatFilter(ApiDataChannelAggregationContent news) {
        // Replaces the story array with the FormatFilter.filter result, turned back into an array
        // through a zero-length EntityStoryInfo template.
        news.setContentList(FormatFilter.filter(news.getContentList()).toArray(new EntityStoryInfo[0]));

        return news;
    }

    private void persistChannels(boolean subscribed, List<EntityNewsChannel> ncChannels) throws Exception {
        this.newsCenterDao.updateChannels(credential.getTenant(), subscribed, ncChannels);
    }

    private EntityNewsChannel toChannelEntity(boolean subscribed, NewChannelInfo info, Integer index) throws Exception {
        // index is the channel's position from the zip in persistChannelList, and the whole info
        // is stored as a JSON string for getLocalChannelList to parse back.
        return new EntityNewsChannel(credential.getTenant(), info.getId(), index, subscribed, GSonUtils.toStr(info));
    }

    private void persistStories(List<EntityNewsStory> ncStories) throws Exception {
        this.newsCenterDao.updateAllStories(credential.getTenant(), ncStories);
    }

    private EntityNewsStory createSubscriptions(ContentListBean bean) {
        // The ref save is started but not awaited, so the story entity can be written before its
        // refs.
        this.createChannelRef4Story(bean);
        return new EntityNewsStory(
                credential.getTenant(), bean.getVersionId(), bean.getName()
                , parserPublishTime(bean.getPublishTime())
                , GSonUtils.toStr(bean)
        );
    }

    private void createChannelRef4Story(ContentListBean bean) {

        // observeOn moves the mapping and the DAO save to the io scheduler; onErrorReturn turns a
        // failure during mapping into an empty list, which is still passed to
        // saveChannelStoryRefs.
        Observable.fromIterable(bean.getBelongChannelProfileList())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(belong -> new ChannelStoryRef(belong.getId(), bean.getVersionId()))
                .toList()
                .onErrorReturn(t -> new ArrayList<>())
                .subscribe(newsCenterDao::saveChannelStoryRefs);

    }

    private void saveNews(String tenant, ApiDataChannelAggregationContent news) {
        EntityNews entity = new EntityNews();
        entity.setTenantId(tenant);
        entity.setContent(news);

        newsDao.insert(entity);
    }

    private void persistChannelStories(String channelId, ChannelRefList refList) throws Exception {
        // Writes the index-aligned stories and refs collected in persistChannelItems under this
        // tenant and channel.
        this.newsCenterDao.updateChannelStories(credential.getTenant(), channelId, refList.stories, refList.refs);
    }

    private ChannelRef toChannelRef(String chId, ContentListBean bean) throws Exception {
        // The ref links the channel id to the bean's version id, the same id passed to the story
        // entity.
        return new ChannelRef(
                new EntityNewsStory(credential.getTenant(), bean.getVersionId(), bean.getName()
                        , parserPublishTime(bean.getPublishTime())
                        , GSonUtils.toStr(bean)),
                new ChannelStoryRef(chId, bean.getVersionId())
        );
    }

    private long parserPublishTime(String publish) {
        // -1 means no usable time: it is returned for null, empty or literal "null" input,
        // unparsable text in the T form, and strings matching neither form.
        long publishMTime = -1;
        if (publish == null || publish.equals("") || publish.equals("null")) {
            return publishMTime;
        }
        if (publish.contains("T")) {
            // Expects UTC text with milliseconds and a literal Z; a new SimpleDateFormat per call
            // means no formatter instance is shared across threads.
            SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            SIMPLE_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = SIMPLE_DATE_FORMAT.parse(publish);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date != null ? date.getTime() : publishMTime;
        }

        // Handles the /Date(...)/ form: for example "/Date(1234567890123+0000)/" strips to
        // "1234567890123+0000", 18 characters, is cut to the first 13 and parsed as 1234567890123;
        // a non-numeric remainder makes Long.parseLong throw NumberFormatException out of this
        // method.
        if (publish.contains("Date")) {
            String str = publish.replace("/Date(", "");
            str = str.replace(")/", "");
            if (str.length() > 13) {
                str = str.substring(0, 13);
            }
            publishMTime = Long.parseLong(str);
        }
        return publishMTime;
    }
    // </editor-fold>

    private static class ChannelRef {
        /**
         * Pairs a story entity with its channel ref so a single map step in persistChannelItems
         * can yield both.
         */
        EntityNewsStory story;
        ChannelStoryRef ref;

        ChannelRef(EntityNewsStory story, ChannelStoryRef ref) {
            this.story = story;
            this.ref = ref;
        }
    }

    /**
     * Accumulator for collect in persistChannelItems; its two lists always grow together.
     */
    private static class ChannelRefList {
        List<EntityNewsStory> stories = new ArrayList<>();
        List<ChannelStoryRef> refs = new ArrayList<>();
    }

}
