/*
 * Loads one page of the user's favorites and publishes it through the inherited subject. A single
 * instance is shared through create and cleared by destroy. dataSource starts at most one request
 * while the subject has no observers and has not completed. The request converts each favorite
 * entity to a ContentVo, marks it selectable with the current SelectMap filter, and collects the
 * results into one ContentObservable. emitResult then pushes that value and completes the subject,
 * and handleError forwards failures.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.favorite;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsContentSource;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ContentObjectType;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FavoriteContentSource extends CdsContentSource<FavoriteContentParams> {
    /**
     * volatile so the double-checked locking in create reads a fully built instance on every
     * thread.
     */
    private static volatile FavoriteContentSource source;

    private FavoriteContentSource(LifecycleOwner owner, UserContext userContext) {
        super(owner, userContext, 100);
    }

    /**
     * The owner and userContext of the first call are kept; later calls get the same instance
     * whatever they pass, until destroy nulls the field.
     */
    public static FavoriteContentSource create(LifecycleOwner owner, UserContext userContext) {
        if (source == null) {
            synchronized (FavoriteContentSource.class) {
                if (source == null) {
                    source = new FavoriteContentSource(owner, userContext);
                }
            }
        }
        return source;
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // A new request starts only when nobody is subscribed yet and the subject has not
        // completed; in every other case the same subject is returned without fetching again.
        if (!subject.hasObservers() && !subject.hasComplete()) {
            // offset is captured before the asynchronous call, so the first ContentObservable flag
            // stays true only for a request made at offset 0, even if params change meanwhile.
            int offset = params.getOffset();
            // The page is flattened item by item, mapped, tagged as selectable or not, and
            // collected back into one list, so an empty response still yields one empty
            // ContentObservable. AutoDispose ties the subscription to the owner's lifecycle.
            discovery.getCdsFavorites(tenant, offset, params.getLimit(), params.isRefresh())
                    .flatMapIterable(favorites -> favorites)
                    .map(this::toContentVo)
                    .map(contentVo -> contentVo.setSelectable(SelectMap.call().getFilterCondition().available(contentVo)))
                    .collect((Callable<ArrayList<ContentVo<?>>>) ArrayList::new, ArrayList::add)
                    .map(list -> new ContentObservable(offset == 0, list, false))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                    .subscribe(this::emitResult, this::handleError);
            return subject;
        } else {
            return subject;
        }
    }

    /**
     * Exactly one value is emitted per fetch, then the subject completes; after that the
     * hasComplete check in dataSource stops any further request on this subject.
     */
    private void emitResult(ContentObservable result) throws Exception {
        subject.onNext(result);
        subject.onComplete();
    }

    /**
     * The error reaches current subscribers before resetObservable runs.
     */
    private void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        subject.onError(throwable);
        resetObservable();
    }

    @Override
    protected void destroy() {
        // Clearing the static field lets the next create build a new instance with a fresh owner
        // and user.
        source = null;
    }

    /**
     * Favorites are never folders. The time the item was added becomes the last-modified value,
     * the thumbnail download URL fills the thumbnail blob id, and the same entity also supplies
     * the location params.
     */
    private ContentVo<FavoriteContentParams> toContentVo(EntityContentDiscoveryFavorite contentDiscoveryFavorite) {
        ContentVo<FavoriteContentParams> contentVo = new ContentVo<>();
        contentVo.setName(contentDiscoveryFavorite.getName());
        contentVo.setDisplayPath(CDSUtil.getPath(contentDiscoveryFavorite.getProfileName(), contentDiscoveryFavorite.getFullPath(), contentDiscoveryFavorite.getAppType()));
        contentVo.setFolder(false);
        contentVo.setFormat(contentDiscoveryFavorite.getFormat());
        contentVo.setDocumentFormat(contentDiscoveryFavorite.getDocumentFormat());
        contentVo.setContentType(contentDiscoveryFavorite.getContentObjectType());
        contentVo.setAppType(contentDiscoveryFavorite.getAppType());
        contentVo.setContentObjectId(contentDiscoveryFavorite.getContentObjectId());
        contentVo.setContentObjectVersionId(contentDiscoveryFavorite.getContentObjectVersionId());
        contentVo.setLastModified(contentDiscoveryFavorite.getAddingTime());
        contentVo.setFullPathId(contentDiscoveryFavorite.getFullPathId());
        contentVo.setThumbnailBlobId(contentDiscoveryFavorite.getThumbnailDownloadUrl());
        contentVo.setDeliveryOptionIds(contentDiscoveryFavorite.getDeliveryOptions());
        contentVo.setDynamic(ContentObjectType.IsDynamic(contentDiscoveryFavorite.getContentObjectType())); // 是否动态内容
        contentVo.setParams(new FavoriteContentParams(toLocationVo(contentDiscoveryFavorite)));
        return contentVo;
    }

    /**
     * The arguments follow the ContentLocationParam constructor order, which includes both the
     * delivery-option whitelist and blacklist.
     */
    private ContentLocationParam toLocationVo(EntityContentDiscoveryFavorite favorite) {
        return new ContentLocationParam(favorite.getAppType(),
                favorite.getFullPathId(),
                favorite.getFullPath(),
                favorite.getContentProfileId(),
                favorite.getProfileVersionId(),
                favorite.getProfileName(),
                favorite.getDeliveryOptionWhitelist(),
                favorite.getDeliveryOptionBlacklist());
    }
}
