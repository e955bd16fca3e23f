/*
 * Turns workspace UI events into requests against RepoWorkSpace2 and turns their results into
 * WSState objects, using the MVICore actor/reducer pattern. AllWorkSpaceEvent2Wish maps each
 * WorkSpaceEvent to one WorkSpaceWish. ActorImpl runs a wish as an Observable of WorkSpaceEffect,
 * most often led by a start effect, observed on the Android main thread and with stream errors
 * replaced by a fail effect. ReducerImpl then swaps in a new state object chosen by effect type.
 * ActorImpl keeps paging offsets and has-more flags between wishes, so a list's refresh wish must
 * come before its load-more wishes.
 */
package com.jalvovel.workspaceV2.feature

import android.content.Context
import android.util.Pair
import com.badoo.mvicore.feature.ActorReducerFeature
import com.zenvovia.common.util.Utility
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.workspaceV2.delivery.DeleteOption
import com.jalvovel.workspaceV2.delivery.Shortcut
import com.jalvovel.workspaceV2.entity.EntityWSUIContent
import com.jalvovel.workspaceV2.event.WorkSpaceEvent
import com.jalvovel.workspaceV2.state.CreateFolderState
import com.jalvovel.workspaceV2.state.DeleteShortCutState
import com.jalvovel.workspaceV2.state.DeleteState
import com.jalvovel.workspaceV2.state.GetAllDownloadedChildUnderFolderState
import com.jalvovel.workspaceV2.state.GetParentIdState
import com.jalvovel.workspaceV2.state.HideState
import com.jalvovel.workspaceV2.state.RefreshItemLocationState
import com.jalvovel.workspaceV2.state.RenameState
import com.jalvovel.workspaceV2.state.UploadUrlState
import com.jalvovel.workspaceV2.state.WSLoadDataState
import com.jalvovel.workspaceV2.state.WSState
import com.jalvovel.workspaceV2.wish.WsWish
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *   workSpace data feature
 */
class WorkSpaceFeature(userContext: UserContext) : ActorReducerFeature<WorkSpaceFeature.WorkSpaceWish, WorkSpaceFeature.WorkSpaceEffect, WSState, Any>(
    WSLoadDataState(null),
    actor = ActorImpl(userContext),
    reducer = ReducerImpl()
) {

    /**
     * Each subclass carries the arguments of one ActorImpl branch. The refresh variants
     * (LoadStoryList, SubFolderLoadStoryList) reset the actor's paging counters, while the
     * LoadMore variants continue from them.
     */
    sealed class WorkSpaceWish : WsWish() {
        /**
         * The actor reads only itemId from this wish; the tenant it sends comes from the current
         * credential.
         */
        data class RefreshUserSpace(
            var tenant: String,
            var itemId: String
        ) : WorkSpaceWish()
        /**
         * An empty type sends requestObservable down the combined visible-plus-hidden path; any
         * other value loads visible items only. The actor takes the tenant from the credential,
         * not from this field.
         */
        data class LoadStoryList(
            var tenant: String,
            var spaceId: String,
            var type: String,
            var sort: String,
            var folderId: String
        ) : WorkSpaceWish()

        /**
         * Same fields as LoadStoryList, but the actor leaves the offsets and flags as they are and
         * uses this wish's own tenant.
         */
        data class LoadMoreStoryList(
            var tenant: String,
            var spaceId: String,
            var type: String,
            var sort: String,
            var folderId: String
        ) : WorkSpaceWish()

        /**
         * Only each option's id is put into the request; the rest of each DeleteOption is not read
         * by the actor.
         */
        data class DeleteRealDocument(val spaceId: String, val deleteOptions: List<DeleteOption>) :
            WorkSpaceWish()

        /**
         * The actor builds the request body from each shortcut's id, name,
         * originCollaborationContentId and type. The same ids come back in DeleteShortCutSuccess.
         */
        data class DeleteShortCut(
            val tenant: String,
            val spaceId: String,
            val shortcuts: List<Shortcut>
        ) :
            WorkSpaceWish()

        /**
         * The actor answers this wish with Nothing and makes no request, so the state becomes a
         * plain WSState().
         */
        data class TakeOffline(var uiContent: EntityWSUIContent) : WorkSpaceWish()

        /**
         * gSuiteCanRename is handed unchanged to renameContentV2; on success the id and newName
         * are echoed back in RenameSuccess.
         */
        data class Rename(
            var tenant: String, var spaceId: String,
            var id: String, var newName: String, var gSuiteCanRename: Boolean
        ) : WorkSpaceWish()

        /**
         * Has no type field: subfolders page a single stream, tracked only by subOffsetVisible,
         * which this wish resets to zero.
         */
        data class SubFolderLoadStoryList(
            var tenant: String,
            var spaceId: String,
            var sort: String,
            var folderId: String
        ) : WorkSpaceWish()

        /**
         * Continues the subfolder listing from the current subOffsetVisible without resetting it.
         */
        data class SubFolderLoadMoreStoryList(
            var tenant: String,
            var spaceId: String,
            var sort: String,
            var folderId: String
        ) : WorkSpaceWish()

        /**
         * Resolved from the folder's stored offline info, not from a listing request.
         */
        data class GetParentId(var folderId: String) : WorkSpaceWish()
        /**
         * Field order differs from the repository call, which takes tenant, spaceId, parentId,
         * name, url; keep the mapping in uploadUrl in step when changing either.
         */
        data class UploadUrl(
            var name: String,
            var url: String,
            var parentId: String, var tenant: String, var spaceId: String
        ) : WorkSpaceWish()

        /**
         * create folder wish
         * @property spaceId String
         * @property parentFolderId String
         * @property folderName String
         * */
        data class CreateFolder(
            val spaceId: String,
            val parentFolderId: String,
            val folderName: String
        ) : WorkSpaceWish()

        /**
         * With hide true the actor calls hide, otherwise show. Both outcomes reduce through the
         * same HideSuccess effect.
         */
        data class HideOrShow(
            var tenant: String,
            var spaceId: String,
            var folderId: String,
            var hide: Boolean
        ) : WorkSpaceWish()

        /**
         * The actor hands the context, folderId and spaceId to a background subscriber and replies
         * with Nothing at once.
         */
        data class UpdateFolderDownloadInfoCauseDeleteDoc(
            var context: Context,
            var folderId: String,
            var spaceId: String
        ) : WorkSpaceWish()

        /**
         * The actor issues one deleteFolderOfflineInfo call per content id and does not wait for
         * any of them.
         */
        data class DeleteFolderDownloadInfo(var uiContents: List<EntityWSUIContent>) : WorkSpaceWish()
    }

    /**
     * data event
     */
    class AllWorkSpaceEvent2Wish : (WorkSpaceEvent) -> WorkSpaceWish {
        /**
         * Copies the event's fields into the matching wish. Rename is the only case that renames a
         * field, taking event.privateSpaceId as spaceId. This is a when expression with no else
         * branch, so it must cover every WorkSpaceEvent subtype; a new event needs a branch here.
         */
        override fun invoke(event: WorkSpaceEvent): WorkSpaceWish {

            return when (event) {
                is WorkSpaceEvent.PullRefresh ->
                    WorkSpaceWish.LoadStoryList(event.tenant, event.spaceId, event.type, event.sort, event.folderId)

                is WorkSpaceEvent.LoadedMore ->
                    WorkSpaceWish.LoadMoreStoryList(event.tenant, event.spaceId, event.type, event.sort, event.folderId)

                is WorkSpaceEvent.GetParentId -> WorkSpaceWish.GetParentId(event.folderId)

                is WorkSpaceEvent.RefreshUserSpace ->
                    WorkSpaceWish.RefreshUserSpace(
                        event.tenant,
                        event.itemId
                    )

                is WorkSpaceEvent.DeleteRealDocument ->
                    WorkSpaceWish.DeleteRealDocument(event.spaceId, event.deleteOptions)

                is WorkSpaceEvent.DeleteShortCut ->
                    WorkSpaceWish.DeleteShortCut(event.tenant, event.spaceId, event.shortcuts)

                is WorkSpaceEvent.TakeOffline ->
                    WorkSpaceWish.TakeOffline(
                        event.uiContent
                    )

                is WorkSpaceEvent.Rename ->
                    WorkSpaceWish.Rename(
                        event.tenant,
                        event.privateSpaceId,
                        event.id,
                        event.newName,
                        event.gSuiteCanRename
                    )

                is WorkSpaceEvent.SubfolderPullRefresh ->
                    WorkSpaceWish.SubFolderLoadStoryList(
                        event.tenant,
                        event.spaceId,
                        event.sort,
                        event.folderId
                    )

                is WorkSpaceEvent.SubfolderLoadedMore ->
                    WorkSpaceWish.SubFolderLoadMoreStoryList(
                        event.tenant,
                        event.spaceId,
                        event.sort,
                        event.folderId
                    )

                is WorkSpaceEvent.CreateFolder ->
                    WorkSpaceWish.CreateFolder(event.spaceId, event.parentFolderId, event.folderName)

                is WorkSpaceEvent.UploadUrl ->
                    WorkSpaceWish.UploadUrl(event.name, event.url, event.parentId, event.tenant, event.spaceId)

                is WorkSpaceEvent.HideOrShow ->
                    WorkSpaceWish.HideOrShow(event.tenant, event.spaceId, event.folderId, event.hide)

                is WorkSpaceEvent.UpdateFolderDownloadInfoCauseDeleteDoc ->
                    WorkSpaceWish.UpdateFolderDownloadInfoCauseDeleteDoc(event.context, event.folderId, event.spaceId)

                is WorkSpaceEvent.DeleteFolderDownloadInfo ->
                    WorkSpaceWish.DeleteFolderDownloadInfo(
                        event.uiContents
                    )
            }
        }
    }

    /**
     * data effect
     */
    sealed class WorkSpaceEffect {
        /**
         * The reducer turns this into a fresh WSState(), dropping whatever operation state was
         * showing.
         */
        object Nothing : WorkSpaceEffect()
        data class RefreshUserSpaceSuccess(var itemLocation: EntityItemLocation) : WorkSpaceEffect()
        object RefreshUserSpaceFail : WorkSpaceEffect()
        object StartedLoading : WorkSpaceEffect()
        object StartDelete : WorkSpaceEffect()
        object StartedRenaming : WorkSpaceEffect()

        /**
         * hasMore becomes the paging flag in WSLoadDataState, and the originating wish travels
         * with the list into that state.
         */
        data class LoadSuccess(
            val wsContentList: List<EntityWSContentV2>, val wish: WorkSpaceWish,
            val hasMore: Boolean
        ) : WorkSpaceEffect()

        data class DeleteSelfSuccess(val delIdList: List<String>) : WorkSpaceEffect()
        /**
         * Besides stream errors, requestObservable emits this with a bare Throwable once neither
         * the visible nor the hidden stream has data left.
         */
        data class ErrorLoading(val throwable: Throwable) : WorkSpaceEffect()
        data class DeleteSelfFail(var throwable: Throwable?) : WorkSpaceEffect()
        object DeleteShortCutStart : WorkSpaceEffect()
        data class DeleteShortCutSuccess(var ids: List<String>) : WorkSpaceEffect()
        /**
         * errorMsg holds the service-unavailable tip when the request is skipped offline. It is an
         * empty string when the stream failed.
         */
        data class DeleteShortCutFail(var throwable: Throwable?, var errorMsg: String?) :
            WorkSpaceEffect()

        data class RenameSuccess(var id: String, var newName: String) : WorkSpaceEffect()
        data class RenameFail(var throwable: Throwable?) : WorkSpaceEffect()
        object StartUploadUrl : WorkSpaceEffect()
        object UploadUrlSuccess : WorkSpaceEffect()
        data class UploadUrlFail(var throwable: Throwable?) : WorkSpaceEffect()

        object CreateFolderStart : WorkSpaceEffect()
        object CreateFolderSuccess : WorkSpaceEffect()
        /**
         * As with shortcuts, errorMsg is set only by the offline guard; a failed request leaves it
         * null and fills throwable.
         */
        data class CreateFolderFail(var throwable: Throwable?, var errorMsg: String?) :
            WorkSpaceEffect()

        object HideStart : WorkSpaceEffect()
        object HideSuccess : WorkSpaceEffect()
        /**
         * Produced for both hide and show failures. The offline guard sets errorMsg; a stream
         * error sets throwable.
         */
        data class HideFail(var throwable: Throwable?, var errorMsg: String?) : WorkSpaceEffect()
        data class GetAllDownloadedChildUnderFolderSuccess(var childIds: ArrayList<String>) :
            WorkSpaceEffect()

        /**
         * The UpdateFolderDownloadInfoCauseDeleteDoc branch uses this as its onErrorReturn value.
         */
        data class GetAllDownloadedChildUnderFolderFailed(var throwable: Throwable) :
            WorkSpaceEffect()

        /**
         * Carries parentId from the offline info record found for the requested folder.
         */
        data class GetParentIdSuccess(var parentId: String) : WorkSpaceEffect()

    }

    /**
     * Actor
     *
     */
    class ActorImpl(var userContext: UserContext) :
        (WSState, WorkSpaceWish) -> Observable<out WorkSpaceEffect> {

        /**
         * Built once when the actor is created, from the credential current at that moment.
         */
        val repoWorkspace2: RepoWorkSpace2 = RepoWorkSpace2(userContext.credential)

        //分页参数,WorkSpaceWish.LoadMoreStoryList调用目标接口，携带的偏移参数
        private var offsetVisible = 0//visible的offset
        /**
         * Offset of the hidden stream, advanced by handResult only when a hidden page says more
         * remains.
         */
        private var offsetHidden = 0//invisible的offset
        /**
         * Advanced by observerSubfolderRequest by the size of each page that reports more, and
         * reset by SubFolderLoadStoryList.
         */
        private var subOffsetVisible = 0//subfolder offset
        /**
         * Cleared by handResult when the visible stream reports no more data, or when any page
         * comes back empty.
         */
        private var hasDataVisible = true//visible的类型是否还有数据
        /**
         * Same rules as hasDataVisible, for the hidden stream.
         */
        private var hasDataHidden = true//hide的类型是否还有数据
        /**
         * Page size sent on every list request; no code in this class reassigns it.
         */
        private var limit = 1000 // page size

        /**
         * Dispatches each wish to a helper. In most branches, startWith emits the start effect
         * ahead of the request's results, observeOn delivers everything on the main thread, and
         * onErrorReturn replaces a failed stream with one fail effect and then completes. The
         * explicit as WorkSpaceEffect casts widen the type so startWith accepts the start object.
         */
        override fun invoke(
            state: WSState,
            wish: WorkSpaceWish
        ): Observable<out WorkSpaceEffect> {
            return when (wish) {
                is WorkSpaceWish.RefreshUserSpace -> {
                    // Tenant comes from the current credential, not from the wish.
                    val credential = userContext.credential
                    refreshUserSpace(credential.tenant, wish.itemId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.RefreshUserSpaceFail }
                }
                is WorkSpaceWish.LoadStoryList -> {
                    //有下拉刷新的wish 就把参数reset掉
                    offsetVisible = 0
                    // Resetting both offsets and flags makes the next request start at zero and,
                    // when online, fetch the visible and hidden streams again.
                    offsetHidden = 0
                    hasDataVisible = true
                    hasDataHidden = true
                    // Unlike the LoadMore branch, which uses wish.tenant, this branch sends the
                    // credential's tenant.
                    val credential = userContext.credential

                    // startWith sits before observeOn, so StartedLoading is also delivered on the
                    // main thread and reaches the reducer before any result.
                    requestObservable(
                        wish, credential.tenant,
                        wish.spaceId,
                        wish.type, wish.sort, wish.folderId
                    )
                        .startWith(WorkSpaceEffect.StartedLoading)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.ErrorLoading(it) }
                }
                is WorkSpaceWish.LoadMoreStoryList -> {
                    //有加载更多的wish 就不修改分页参数
                    requestObservable(
                        wish, wish.tenant,
                        wish.spaceId,
                        wish.type, wish.sort, wish.folderId
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.ErrorLoading(it) }
                }

                is WorkSpaceWish.GetParentId -> {

                    // A failed lookup becomes ErrorLoading, so it reduces into a WSLoadDataState
                    // with an error rather than into a GetParentIdState.
                    requestParentId(wish.folderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.ErrorLoading(it) }
                }

                is WorkSpaceWish.DeleteRealDocument ->
                    deleteRealDocument(wish)
                        .startWith(WorkSpaceEffect.StartDelete as WorkSpaceEffect)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.DeleteSelfFail(it) }
                is WorkSpaceWish.DeleteShortCut ->
                    deleteShortcut(wish)
                        .startWith(WorkSpaceEffect.DeleteShortCutStart as WorkSpaceEffect)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.DeleteShortCutFail(it, "") }
                is WorkSpaceWish.TakeOffline -> {
                    // The return leaves invoke directly with a one-item stream; no repository call
                    // is made.
                    return Observable.just(WorkSpaceEffect.Nothing)
                }


                is WorkSpaceWish.Rename -> rename(
                    wish.tenant, wish.spaceId,
                    wish.id, wish.newName, wish.gSuiteCanRename
                )
                    .startWith(WorkSpaceEffect.StartedRenaming as WorkSpaceEffect)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { WorkSpaceEffect.RenameFail(it) }

                is WorkSpaceWish.SubFolderLoadStoryList -> {
                    // A subfolder refresh restarts paging at zero; load-more wishes then continue
                    // from the offset this request advances.
                    subOffsetVisible = 0
                    observerSubfolderRequest(wish, wish.tenant, wish.spaceId, wish.sort, wish.folderId)
                        .startWith(WorkSpaceEffect.StartedLoading)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.ErrorLoading(it) }
                }
                is WorkSpaceWish.SubFolderLoadMoreStoryList -> {
                    // continues from the current subOffsetVisible
                    observerSubfolderRequest(wish, wish.tenant, wish.spaceId, wish.sort, wish.folderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.ErrorLoading(it) }
                }

                is WorkSpaceWish.UploadUrl -> uploadUrl(
                    wish.name,
                    wish.url,
                    wish.parentId, wish.tenant, wish.spaceId
                )
                    .startWith(WorkSpaceEffect.StartUploadUrl as WorkSpaceEffect)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { WorkSpaceEffect.UploadUrlFail(it) }
                is WorkSpaceWish.CreateFolder -> observableCreateFolder(
                    wish.spaceId, wish.parentFolderId, wish.folderName
                ).startWith(WorkSpaceEffect.CreateFolderStart)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { WorkSpaceEffect.CreateFolderFail(it, null) }

                is WorkSpaceWish.HideOrShow -> {
                    // The offline check happens inside observableHideOrShow, so HideStart is still
                    // emitted before an offline HideFail.
                    observableHideOrShow(wish.tenant, wish.spaceId, wish.folderId, wish.hide)
                        .startWith(WorkSpaceEffect.HideStart)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.HideFail(it, null) }
                }

                is WorkSpaceWish.UpdateFolderDownloadInfoCauseDeleteDoc -> {
                    // Emits Nothing at once; the actual offline-info work runs on a subscription
                    // this stream does not include.
                    observableUpdateFolderOfflineInfoCauseDeleteDocs(wish.context, wish.folderId, wish.spaceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { WorkSpaceEffect.GetAllDownloadedChildUnderFolderFailed(it) }
                }

                is WorkSpaceWish.DeleteFolderDownloadInfo -> {
                    // Emits Nothing right after starting the deletions; no start effect and no
                    // onErrorReturn are attached here.
                    observableDeleteFolderDownloadInfo(wish.uiContents)
                        .observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

        /**
         * Builds one page request for the root list. A non-empty type fetches the visible stream
         * alone. An empty type fetches the visible and hidden streams, either both together or
         * only the one whose flag is still true. The shared offsets and flags carry over between
         * calls, so the LoadStoryList branch must reset them before a fresh listing.
         */
        private fun requestObservable(
            wish: WorkSpaceWish,
            tenant: String,
            bizId: String,
            type: String,
            sortType: String,
            folderId: String?
        ): Observable<WorkSpaceEffect> {

            // Sampled once per request. When the service is unavailable, every repository call in
            // this request gets refresh = false, and every LoadSuccess built here reports hasMore
            // = false, so the UI stops paging while offline.
            val refresh = SeismicServiceMonitor.isServiceAvailable() // refresh是是否从网络获取
            // Visible-only path: offsetVisible grows by the raw page size only when the response
            // says more remains. For example, offset 0 and a page of 1000 with true gives offset
            // 1000 for the next load-more; a final page with false leaves the offset as it was.
            return if (type != "") {
                //获取可见型数据
                repoWorkspace2.getRootItemsWithDelivery(
                    tenant, bizId, type, sortType, folderId,
                    offsetVisible, limit, refresh, false, true
                ).map {
                    val hasData = it.second
                    if (hasData) {
                        offsetVisible += it.first?.size!!
                    }
                    WorkSpaceEffect.LoadSuccess(it.first as List<EntityWSContentV2>, wish, hasData)
                }
            } else {
                //获取有可能有可见又有不可见的数据
                val dataList = ArrayList<EntityWSContentV2>()
                // Counts responses from the merged pair; the second one triggers the combined
                // LoadSuccess.
                var size = 0
                // After a refresh both flags are true, so when the service is unavailable this
                // branch is skipped and only the hidden-only branch below runs.
                if (hasDataHidden && hasDataVisible && refresh) {
                    //需要请求所有数据
                    val list = arrayOf(
                        repoWorkspace2.getRootItemsWithDelivery(
                            tenant, bizId, type, sortType, folderId, offsetVisible, limit, refresh, false, true
                        ),
                        repoWorkspace2.getRootItemsWithDelivery(
                            tenant, bizId, type, sortType, folderId, offsetHidden, limit, refresh, true, true
                        )
                    )
                    // mergeArray emits in arrival order, so handResult tells the streams apart by
                    // the first item's invisible flag, not by position. The first response maps to
                    // StartedLoading and the second to LoadSuccess. Both fill the same dataList,
                    // so the final list holds both pages in arrival order.
                    Observable.mergeArray(*list).map {

                        handResult(it, dataList)
                        size += 1
                        if (size == 2) {
                            // Paging continues if either stream reported more data. For example,
                            // 1000 visible items with more remaining plus 20 hidden items with
                            // none left gives hasMore = true.
                            val hasMore = hasDataHidden || hasDataVisible

                            // hasMore is forced to false while the service is unavailable,
                            // whatever the flags say.
                            WorkSpaceEffect.LoadSuccess(dataList, wish, hasMore && refresh)

                        } else {
                            // Emitted for the first of the two responses, so the UI stays in its
                            // loading state until the second one arrives.
                            WorkSpaceEffect.StartedLoading
                        }
                    }

                } else if (hasDataHidden) { //只有hidden的数据
                    // Reached when the visible stream is exhausted, or when offline right after a
                    // refresh. handResult still classifies the page by its items' invisible flag.
                    repoWorkspace2.getRootItemsWithDelivery(
                        tenant, bizId, type, sortType, folderId, offsetHidden, limit, refresh, true, true
                    ).map {
                        handResult(it, dataList)
                        // The flags are read after handResult has updated them, so this page's own
                        // has-more value is already counted.
                        WorkSpaceEffect.LoadSuccess(dataList, wish, (hasDataHidden || hasDataVisible) && refresh)
                    }
                } else if (hasDataVisible) {//只有visible的数据
                    // Reached only when the hidden flag is false and the visible flag is still
                    // true.
                    repoWorkspace2.getRootItemsWithDelivery(
                        tenant, bizId, type, sortType, folderId, offsetVisible, limit, refresh, false, true
                    ).map {
                        handResult(it, dataList)
                        WorkSpaceEffect.LoadSuccess(dataList, wish, (hasDataHidden || hasDataVisible) && refresh)
                    }
                } else {
                    // Both streams are exhausted, for example after any empty page. The reducer
                    // turns this into a WSLoadDataState carrying the error.
                    Observable.just(WorkSpaceEffect.ErrorLoading(Throwable()) as WorkSpaceEffect)
                }
            }
        }

        //根据两个返回值 确定返回的刷新值
        private fun handResult(result: Pair<List<EntityWSContentV2>, Boolean>, dataList: ArrayList<EntityWSContentV2>) {
            // Classifies the whole page by its first item. The offset grows by the unfiltered page
            // size before filtering, so it tracks positions on the server side. For example, 1000
            // hidden items with true gives offsetHidden += 1000, even if the filter drops some of
            // them.
            if (result.first.isNotEmpty()) {
                if (result.first[0].invisible) {
                    hasDataHidden = result.second
                    if (hasDataHidden) {
                        offsetHidden += result.first?.size!!
                    }
                } else {
                    hasDataVisible = result.second
                    if (hasDataVisible) {
                        offsetVisible += result.first?.size!!
                    }
                }
                // form data items are left out
                dataList.addAll(Observable.fromIterable(result.first).filter(HandResultFilter).toList().blockingGet())
            } else {
                // An empty page from either stream clears both flags, whatever the other stream
                // last reported, so the next load-more in this mode reaches the ErrorLoading
                // branch.
                hasDataHidden = false
                hasDataVisible = false
            }
        }

        /**
         * Subfolders page only through subOffsetVisible. SubFolderLoadStoryList resets it to zero,
         * and SubFolderLoadMoreStoryList continues from it. The same form data filter applies
         * after the offset has been counted.
         */
        private fun observerSubfolderRequest(
            wish: WorkSpaceWish,
            tenant: String,
            spaceId: String,
            sort: String,
            folderId: String
        ): Observable<WorkSpaceEffect> {
            // Availability is sampled per call and passed as the refresh argument; hasMore here is
            // the repository's own flag and is not masked by availability.
            return repoWorkspace2.getFolderItemsWithDelivery(
                tenant, spaceId, sort, folderId, subOffsetVisible, limit,
                SeismicServiceMonitor.isServiceAvailable(), true
            ).map {
                val hasMore = it.second
                if (hasMore) {
                    // Like the root list, the offset counts the unfiltered page size, and it only
                    // grows when more data remains.
                    subOffsetVisible += it.first?.size!!
                }
                WorkSpaceEffect.LoadSuccess(Observable.fromIterable(it.first).filter(ActorImplObserverSubfolderRequest11)
                    .toList().blockingGet(), wish, it.second)
            }
        }

        /**
         * Collects every option id into one JsonArray, so a single repository call deletes them
         * all.
         */
        private fun deleteRealDocument(document: WorkSpaceWish.DeleteRealDocument): Observable<WorkSpaceEffect> {
            val ids = JsonArray()
            document.deleteOptions.forEach {
                ids.add(it.id)
            }
            // The success effect carries the id list returned by the repository, not the ids that
            // were requested.
            return repoWorkspace2.deleteContentsAndClearLocal(document.spaceId, ids).map {
                WorkSpaceEffect.DeleteSelfSuccess(it)
            }
        }

        private fun deleteShortcut(shortCut: WorkSpaceWish.DeleteShortCut): Observable<WorkSpaceEffect> {
            // When offline, a fail effect with the service tip is emitted and no request is sent;
            // the startWith in invoke still emits DeleteShortCutStart first.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                return Observable.just(WorkSpaceEffect.DeleteShortCutFail(null, Utility.getServiceNotAvailableTips()))
            }
            val mainBody = JsonObject()
            val deleteCollaborators = JsonObject()
            // The body holds one collaborator entry: an empty message and the current user's id.
            deleteCollaborators.addProperty("message", "")
            deleteCollaborators.addProperty("userId", userContext.userId)

            val js = JsonArray()
            js.add(deleteCollaborators)
            mainBody.add("deleteCollaboartors", js)

            //获取id的集合
            val ids = ArrayList<String>()
            val array = JsonArray()
            // Fills the local ids list and the JSON array in one pass, so the success effect lists
            // exactly the shortcuts that were sent.
            shortCut.shortcuts.forEach {
                val element = JsonObject()
                ids.add(it.id)
                element.addProperty("id", it.id)
                element.addProperty("name", it.name)
                element.addProperty("originCollaborationContentId", it.originCollaborationContentId)
                element.addProperty("type", it.type)
                array.add(element)
            }
            mainBody.add("collaborationContentInfos", array)
            // The repository's response value is discarded; success reports the locally collected
            // ids.
            return repoWorkspace2.deleteShortcut(mainBody.toString()).map { WorkSpaceEffect.DeleteShortCutSuccess(ids) }
        }

        private fun uploadUrl(
            name: String,
            url: String,
            parentId: String,
            tenant: String, spaceId: String
        ): Observable<WorkSpaceEffect> {
            // The repository's result is discarded; any emission maps to the single
            // UploadUrlSuccess.
            return repoWorkspace2.uploadUrl(tenant, spaceId, parentId, name, url).map {
                WorkSpaceEffect.UploadUrlSuccess
            }
        }

        private fun refreshUserSpace(tenant: String, itemId: String): Observable<WorkSpaceEffect> {
            // Each emitted EntityItemLocation becomes one RefreshUserSpaceSuccess; invoke turns
            // errors into RefreshUserSpaceFail.
            return repoWorkspace2.getItemSpace(
                tenant, itemId
            ).map {
                WorkSpaceEffect.RefreshUserSpaceSuccess(it)
            }
        }

        private fun rename(
            tenant: String, bizId: String, id: String,
            newName: String, gSuiteCanRename: Boolean
        ): Observable<WorkSpaceEffect> {
            // bizId is the wish's spaceId. The success effect echoes the requested id and name
            // rather than anything from the response.
            return repoWorkspace2.renameContentV2(
                tenant, bizId, id,
                newName, gSuiteCanRename
            ).map {
                WorkSpaceEffect.RenameSuccess(id, newName)
            }
        }

        private fun observableCreateFolder(
            spaceId: String,
            parentFolderId: String,
            folderName: String
        ): Observable<WorkSpaceEffect> {
            // Offline guard: returns a fail effect with the tip text before any repository call;
            // CreateFolderStart is still emitted first by invoke.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                return Observable.just(WorkSpaceEffect.CreateFolderFail(null, Utility.getServiceNotAvailableTips()))
            }
            return repoWorkspace2.createFolder(spaceId, parentFolderId, folderName)
                .map {
                    WorkSpaceEffect.CreateFolderSuccess
                }
        }

        //隐藏或者正常显示
        private fun observableHideOrShow(
            tenant: String,
            spaceId: String,
            folderId: String,
            hide: Boolean
        ): Observable<WorkSpaceEffect> {
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                return Observable.just(WorkSpaceEffect.HideFail(null, Utility.getServiceNotAvailableTips()))
            }
            // hide chooses the endpoint. Both calls map to HideSuccess, so the state does not
            // record which one ran.
            return if (hide) {
                repoWorkspace2.hide(tenant, spaceId, folderId).map {
                    WorkSpaceEffect.HideSuccess
                }
            } else {
                repoWorkspace2.show(tenant, spaceId, folderId).map {
                    WorkSpaceEffect.HideSuccess
                }
            }
        }

        private fun requestParentId(folderId: String): Observable<WorkSpaceEffect> {
            // Reads the parent id from the folder's stored offline info record.
            return repoWorkspace2.getCurrentFolderOfflineInfoByFolderId(folderId).map {
                WorkSpaceEffect.GetParentIdSuccess(it.parentId)
            }
        }

        /**
         * Hands this actor plus spaceId, folderId and context to the success subscriber, so that
         * subscriber can call back into this actor's repository.
         */
        private fun observableUpdateFolderOfflineInfoCauseDeleteDocs(
            context: Context,
            folderId: String,
            spaceId: String
        ): Observable<WorkSpaceEffect> {
            // The returned Nothing is emitted without waiting for this call; a folder not fully
            // downloaded is reloaded and its offline status updated, errors are ignored.
            repoWorkspace2.getCurrentFolderOfflineInfoByFolderId(folderId).subscribe(
                ActorImplObservableUpdateFolderOfflineInfoCauseDeleteDocsDispose1(this, spaceId, folderId, context)
                , ActorImplObservableUpdateFolderOfflineInfoCauseDeleteDocsDispose2
            )

            // Emitted right away, possibly before the lookup above finishes.
            return Observable.just(WorkSpaceEffect.Nothing)
        }

        /**
         * Each subscribe starts its own deletion; the subscriptions are not kept, and their
         * results never reach the reducer.
         */
        private fun observableDeleteFolderDownloadInfo(uiContents: List<EntityWSUIContent>): Observable<WorkSpaceEffect> {
            uiContents.forEach {
                repoWorkspace2.deleteFolderOfflineInfo(it.id).subscribe()
            }

            return Observable.just(WorkSpaceEffect.Nothing)
        }
    }


    /**
     * Ignores the previous state: each effect maps to a new state object of the class for its
     * operation. Start effects set the first flag, success sets the second, and fail keeps the
     * throwable. When a new effect is added, its branch must be added here, because the when over
     * the sealed class has no else.
     */
    class ReducerImpl : (WSState, WorkSpaceEffect) -> WSState {
        override fun invoke(
            state: WSState,
            effect: WorkSpaceEffect
        ): WSState {

            return when (effect) {
                is WorkSpaceEffect.Nothing -> WSState()
                is WorkSpaceEffect.RefreshUserSpaceSuccess -> RefreshItemLocationState(true, effect.itemLocation, null)
                is WorkSpaceEffect.RefreshUserSpaceFail -> RefreshItemLocationState(false, null, null)

                is WorkSpaceEffect.StartedLoading -> WSLoadDataState(isLoading = true, isRefresh = true)
                is WorkSpaceEffect.LoadSuccess -> WSLoadDataState(
                    effect.wish,
                    effect.hasMore,
                    false,
                    effect.wsContentList
                )
                is WorkSpaceEffect.ErrorLoading -> WSLoadDataState(isLoading = true, isRefresh = false, error = effect.throwable)
                is WorkSpaceEffect.StartDelete -> DeleteState(true, false, null, null)
                is WorkSpaceEffect.DeleteSelfSuccess -> DeleteState(false, true, effect.delIdList, null)
                is WorkSpaceEffect.DeleteSelfFail -> DeleteState(false, false, null, effect.throwable)

                is WorkSpaceEffect.DeleteShortCutStart -> DeleteShortCutState(true, false, null, null)
                is WorkSpaceEffect.DeleteShortCutSuccess -> DeleteShortCutState(false, true, effect.ids, null)
                is WorkSpaceEffect.DeleteShortCutFail -> DeleteShortCutState(false, false, null, effect.throwable)
                is WorkSpaceEffect.StartedRenaming -> RenameState(true, false, null, null, null)
                is WorkSpaceEffect.RenameSuccess -> RenameState(false, true, effect.id, effect.newName, null)
                is WorkSpaceEffect.RenameFail -> RenameState(false, false, null, null, effect.throwable)
                is WorkSpaceEffect.StartUploadUrl -> UploadUrlState(true, false, null)
                is WorkSpaceEffect.UploadUrlSuccess -> UploadUrlState(false, true, null)

                is WorkSpaceEffect.UploadUrlFail -> UploadUrlState(false, false, effect.throwable)

                is WorkSpaceEffect.CreateFolderStart -> CreateFolderState(true, false, null, null)
                is WorkSpaceEffect.CreateFolderSuccess -> CreateFolderState(false, true, null, null)

                is WorkSpaceEffect.CreateFolderFail -> CreateFolderState(false, false, effect.throwable, effect.errorMsg)

                is WorkSpaceEffect.HideStart -> HideState(true, false, null, null)

                is WorkSpaceEffect.HideSuccess -> HideState(false, true, null, null)
                is WorkSpaceEffect.HideFail -> HideState(false, false, effect.throwable, effect.errorMsg)
                is WorkSpaceEffect.GetAllDownloadedChildUnderFolderSuccess ->
                    GetAllDownloadedChildUnderFolderState(effect.childIds, null)

                is WorkSpaceEffect.GetAllDownloadedChildUnderFolderFailed ->
                    GetAllDownloadedChildUnderFolderState(null, effect.throwable)

                is WorkSpaceEffect.GetParentIdSuccess -> GetParentIdState(effect.parentId)
            }
        }


    }
    /**
     * Identity mapping: hands back the same state object unchanged.
     */
    class StateTransformer : (WSState) -> WSState {
        override fun invoke(state: WSState): WSState {
            return state
        }
    }


}
