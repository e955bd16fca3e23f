/*
 * Loads a page of recently used content and publishes it through the inherited subject, grouped
 * into day buckets. A single instance is shared through create and cleared by destroy. dataSource
 * starts a request only while the subject is idle and not completed. Each entity becomes a
 * ContentVo whose params carry a day bucket from calcRecentDays. confirmDayRange then keeps only
 * bucketed items and flags the first item of each bucket as a header. RecentContentDialog calls
 * the same confirmDayRange when filtering search results.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.recent;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.util.TimeUtils;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsContentSource;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ContentObjectType;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class RecentContentSource extends CdsContentSource<RecentContentParams> {
    private static volatile RecentContentSource source;

    private RecentContentSource(LifecycleOwner owner, UserContext userContext) {
        super(owner, userContext, 100);
    }
    /**
     * Double-checked locking on the volatile field; the owner and user of the first call are kept
     * until destroy clears them.
     */
    public static RecentContentSource create(LifecycleOwner owner, UserContext userContext) {
        if (source == null) {
            synchronized (RecentContentSource.class) {
                if (source == null) {
                    source = new RecentContentSource(owner, userContext);
                }
            }
        }
        return source;
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // A new request starts only when nobody is subscribed and the subject has not completed;
        // otherwise the existing subject is returned unchanged.
        if (!subject.hasObservers() && !subject.hasComplete()) {
            // A new set is made for each fetch, so a later page, with offset above 0, flags the
            // first item of each bucket as a header again.
            HashSet<Integer> rangeSet = new HashSet<>();
            // Captured before the call, so the first ContentObservable flag is true only for a
            // request made at offset 0.
            int offset = params.getOffset();
            discovery.getLandingPageRecentContents(tenant, offset, params.getLimit(), params.isRefresh())
                    .flatMap(list -> toContentObservable(rangeSet, offset, list))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                    .subscribe(this::emitResult, this::handleError);
            return subject;
        } else {
            return subject;
        }
    }

    /**
     * Items are handled in response order, so headers line up with groups only when the response
     * keeps each bucket together. An empty page still yields one ContentObservable with an empty
     * list.
     */
    private ObservableSource<ContentObservable> toContentObservable(HashSet<Integer> rangeSet, int offset, List<EntityRecentContent> content) throws Exception {
        return Observable.fromIterable(content)
                .map(this::toContentVo)
                .map(contentVo -> contentVo.setSelectable(SelectMap.call().getFilterCondition().available(contentVo)))
                .collect((Callable<ArrayList<ContentVo<?>>>) ArrayList::new, (list, vo) -> collectDayRange(rangeSet, list, vo))
                .map(list -> new ContentObservable(offset == 0, list, false)).toObservable();
    }

    private void collectDayRange(HashSet<Integer> rangeSet, List<ContentVo<?>> list, ContentVo<?> vo) throws Exception {
        confirmDayRange(rangeSet, list, vo);
    }

    /**
     * If an item's bucket is not yet in rangeSet, the item is recorded and flagged as a title;
     * later items in that bucket are unflagged. For example, buckets 0, 0, 7 give the flags true,
     * false, true. Items in bucket -1 are neither added to data nor recorded.
     */
    public void confirmDayRange(HashSet<Integer> rangeSet, List<ContentVo<?>> data, ContentVo<?> item) {
        RecentContentParams params = (RecentContentParams) item.getParams();
        if (params.getDayRange() > -1) {
            if (!rangeSet.contains(params.getDayRange())) {
                rangeSet.add(params.getDayRange());
                params.setIsTitle(true);
            } else {
                params.setIsTitle(false);
            }
            data.add(item);
        }
    }

    /**
     * One value is emitted per fetch, then the subject completes, which blocks later requests
     * through the hasComplete check.
     */
    private void emitResult(ContentObservable contentObservable) throws Exception {
        subject.onNext(contentObservable);
        subject.onComplete();
    }

    /**
     * Subscribers get the error before resetObservable runs.
     */
    private void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        subject.onError(throwable);
        resetObservable();
    }

    @Override
    protected void destroy() {
        // The next create then builds a new instance with a fresh owner and user.
        source = null;
    }

    /**
     * Recent items are never folders. The time the item was added is used both as last-modified
     * and as the input to the day bucket, and the thumbnail download URL fills the thumbnail blob
     * id.
     */
    private ContentVo<RecentContentParams> toContentVo(EntityRecentContent content) {
        ContentVo<RecentContentParams> contentVo = new ContentVo<>();
        contentVo.setName(content.getName());
        contentVo.setDisplayPath(CDSUtil.getPath(content.getProfileName(), content.getFullPath(), content.getAppType()));
        contentVo.setFolder(false);
        contentVo.setFormat(content.getFormat());
        contentVo.setDocumentFormat(content.getDocumentFormat());
        contentVo.setContentType(content.getContentObjectType());
        contentVo.setAppType(content.getAppType());
        contentVo.setLastModified(content.getAddingTime());
        contentVo.setFullPathId(content.getFullPathId());
        contentVo.setContentObjectId(content.getContentObjectId());
        contentVo.setContentObjectVersionId(content.getContentObjectVersionId());
        contentVo.setThumbnailBlobId(content.getThumbnailDownloadUrl());
        contentVo.setDeliveryOptionIds(content.getDeliveryOptionList());
        contentVo.setDynamic(ContentObjectType.IsDynamic(content.getContentObjectType())); // 是否动态内容
        contentVo.setParams(new RecentContentParams(calcRecentDays(content.getAddingTime()), toLocationVo(content)));
        return contentVo;
    }

    /**
     * The arguments follow the ContentLocationParam constructor order, with both delivery-option
     * lists.
     */
    private ContentLocationParam toLocationVo(EntityRecentContent content) {
        return new ContentLocationParam(content.getAppType(),
                content.getFullPathId(),
                content.getFullPath(),
                content.getContentProfileId(),
                content.getProfileVersionId(),
                content.getProfileName(),
                content.getDeliveryOptionWhitelist(),
                content.getDeliveryOptionBlacklist());
    }

    /**
     * 计算最近几天
     */
    private int calcRecentDays(String addingTime) {
        // A timestamp that cannot be parsed returns -1, which falls into bucket -1 and drops the
        // item from the list.
        Date date = DateUtil.parseGMT2Date(addingTime);
        if (date == null) {
            return -1;
        }
        try {
            return TimeUtils.getDayDiffer(date, new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when getDayDiffer throws ParseException; -1 keeps such an item out of the
        // list.
        return -1;
    }
}
