package com.jalvovel.workspaceV2.feature

import com.zenvovia.common.util.Utility
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo
import com.jalvovel.workspaceV2.event.InitEvent
import com.jalvovel.workspaceV2.state.CheckDisplayFromRcmState
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.GetSettingsState
import com.jalvovel.workspaceV2.state.RefreshUserSpaceState
import com.jalvovel.workspaceV2.state.WSState

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * An MVICore actor-reducer feature that starts from an empty WSState() and is built with no
 * bootstrapper and no news publisher (both null), so it reacts only to wishes and never emits
 * news.
 */
class InitFeature(userContext: UserContext)  : ActorReducerFeature<InitFeature.InitWish, InitFeature.InitEffect, WSState, Nothing>(
    WSState(),
    null,
    ActorImpl(userContext),
    ReducerImpl(),
    null
) {

    /**
     * Maps each InitEvent one-to-one onto the wish of the same kind, copying its fields unchanged;
     * the when is exhaustive, so adding an InitEvent subtype requires a branch here.
     */
    class EventToWish : Function1<InitEvent, InitWish> {
        override fun invoke(event: InitEvent): InitWish {
            return when(event) {
                is InitEvent.RefreshUserSpace -> {
                    // The tenant is copied into the wish, but ActorImpl's RefreshUserSpace branch
                    // reads the tenant from the credential instead.
                    InitWish.RefreshUserSpace(event.tenant)
                }
                is InitEvent.CheckFromCRMVisible -> {
                    InitWish.CheckDisplayFromRcm(event.tenant, event.spaceId)
                }
                is InitEvent.GetPermissions -> {
                    InitWish.GetPermissions(event.tenant, event.spaceId, event.itemId)
                }
                is InitEvent.GetSettings -> {
                    InitWish.GetSettings(event.tenant)
                }
            }
        }
    }

    /**
     * Identity transform: the feature's state is passed on exactly as the reducer produced it.
     */
    class StateTransform : Function1<WSState, WSState> {
        override fun invoke(state: WSState): WSState {
            return state
        }
    }

    sealed class InitWish {
        data class RefreshUserSpace(var tenant: String) : InitWish()
        data class CheckDisplayFromRcm(var tenant: String, var spaceId: String) : InitWish()
        data class GetPermissions(var tenant: String, var spaceId: String, var itemId: String) : InitWish()
        data class GetSettings(var tenant: String) : InitWish()
    }

    /**
     * CheckDisplayFromRcmStart is the only effect that is not a result; it is emitted before the
     * repository responds.
     */
    sealed class InitEffect {
        data class RefreshUserSpaceSuccess(var userSpaces: List<EntityUserSpace>) : InitEffect()
        object RefreshUserSpaceFail : InitEffect()
        object CheckDisplayFromRcmStart : InitEffect()
        data class CheckDisplayFromRcmSuccess(var entityContextualInfos: List<EntityContextualInfo>) : InitEffect()
        object CheckDisplayFromRcmFail : InitEffect()
        data class GetPermissionsSuccess(var entityContentAction: EntityContentAction) : InitEffect()
        data class GetPermissionsFail(var throwable: Throwable?) : InitEffect()
        data class GetSettingsSuccess(var entitySettings: EntitySetting) : InitEffect()
        data class GetSettingsFail(var throwable: Throwable?) : InitEffect()
    }

    /**
     * Turns each wish into an effect stream. Every branch switches delivery to the Android main
     * thread and replaces an upstream error with a failure effect, so the reducer never sees an
     * error.
     */
    class ActorImpl(private var userContext: UserContext) : Function2<WSState, InitWish, Observable<out InitEffect>> {

        /**
         * Built once from the credential held when the actor is constructed; every wish reuses
         * this repository.
         */
        private val repoWorkspace2 = RepoWorkSpace2(userContext.getCredential())

        override fun invoke(state: WSState, wish: InitWish): Observable<out InitEffect> {
            return when (wish) {
                is InitWish.RefreshUserSpace -> {
                    // The tenant comes from the current credential, not from wish.tenant.
                    val tenant = userContext.getCredential().tenant
                    refreshUserSpace(tenant)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn {
                            InitEffect.RefreshUserSpaceFail
                        }
                }
                is InitWish.CheckDisplayFromRcm -> {
                    // startWith comes before observeOn, so the Start effect is also delivered on
                    // the main thread and reaches the reducer before any result. For example, a
                    // successful call yields Start and then Success.
                    getContextualInfos(wish.tenant, wish.spaceId)
                        .startWith(InitEffect.CheckDisplayFromRcmStart)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn {
                            InitEffect.CheckDisplayFromRcmFail
                        }
                }
                is InitWish.GetPermissions -> {
                    // Because onErrorReturn comes before defaultIfEmpty, an error already produces
                    // a failure emission, and the default below applies only when the repository
                    // completes without emitting.
                    observablePermissions(wish.tenant, wish.spaceId, wish.itemId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn {
                            InitEffect.GetPermissionsFail(it)
                        }
                        .defaultIfEmpty(InitEffect.GetPermissionsFail(NoSuchElementException()))
                }
                is InitWish.GetSettings -> {
                    // This branch has no defaultIfEmpty, so an empty settings stream leaves the
                    // state unchanged.
                    observableSettings(wish.tenant)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn {
                            InitEffect.GetSettingsFail(it)
                        }
                }
            }
        }

        private fun getContextualInfos(tenant: String, spaceId: String): Observable<InitEffect> {
            // Cached lookup (false flag). Each list it emits passes through the map below, so
            // every emission also starts one extra call with the true flag when the service is
            // available.
            val cacheOb = repoWorkspace2.getContextualInfos(tenant, spaceId, false)
            return cacheOb.map {
                // refresh the cached infos from the server in the background
                if(SeismicServiceMonitor.isServiceAvailable()) {
                    // This fire-and-forget refresh ignores errors and its result is not
                    // emitted; only the cached infos from the first call reach the reducer.
                    repoWorkspace2.getContextualInfos(tenant, spaceId, true).subscribe({ }, { })
                }
                // The success effect carries the list from the false-flag call.
                InitEffect.CheckDisplayFromRcmSuccess(it)
            }
        }

        private fun observablePermissions(tenant: String, spaceId: String, itemId: String): Observable<InitEffect> {
            // Service availability is read once, when the wish arrives, and passed as the last
            // argument.
            return repoWorkspace2.getItemActions(tenant, spaceId, itemId, SeismicServiceMonitor.isServiceAvailable())
                .map { InitEffect.GetPermissionsSuccess(it) }
        }

        private fun observableSettings(tenant: String): Observable<InitEffect> {
            // Availability is checked once, while the stream is being built. When the service is
            // unavailable, the repository is never called.
            return if(SeismicServiceMonitor.isServiceAvailable()) {
                repoWorkspace2.getSettings(tenant)
                    .map { InitEffect.GetSettingsSuccess(it)}
            }else {
                // Emits a failure at once, whose Throwable message is the text from
                // Utility.getServiceNotAvailableTips().
                Observable.just(InitEffect.GetSettingsFail(Throwable(Utility.getServiceNotAvailableTips())))
            }
        }

        private fun refreshUserSpace(tenant: String): Observable<InitEffect> {
            // Availability is read when the wish is handled; each list the repository emits
            // becomes its own success effect.
            return repoWorkspace2.getUserSpace(tenant, SeismicServiceMonitor.isServiceAvailable())
                .map { userSpaces ->
                    InitEffect.RefreshUserSpaceSuccess(userSpaces)
                }
        }
    }

    /**
     * Ignores the previous state: each effect replaces the whole state with the state type of its
     * own operation. So, for example, a GetSettingsSuccess after a RefreshUserSpaceSuccess
     * replaces the user-space state with a GetSettingsState.
     */
    class ReducerImpl : Function2<WSState, InitEffect, WSState> {

        override fun invoke(state: WSState, effect: InitEffect): WSState {
            return when (effect) {
                is InitEffect.RefreshUserSpaceSuccess -> {
                    // The first flag is true only on success; a failure keeps no list.
                    RefreshUserSpaceState(true, effect.userSpaces, null)
                }
                is InitEffect.RefreshUserSpaceFail -> {
                    RefreshUserSpaceState(false, null, null)
                }
                is InitEffect.CheckDisplayFromRcmStart -> {
                    // For a CheckDisplayFromRcm wish, the flag goes (true, empty list) on Start,
                    // then (false, infos) on success or (false, empty list) on failure.
                    CheckDisplayFromRcmState(true, ArrayList())
                }
                is InitEffect.CheckDisplayFromRcmSuccess -> {
                    CheckDisplayFromRcmState(false, effect.entityContextualInfos)
                }
                is InitEffect.CheckDisplayFromRcmFail -> {
                    CheckDisplayFromRcmState(false, ArrayList())
                }
                is InitEffect.GetPermissionsSuccess -> {
                    // Exactly one of the two fields is non-null. For a failure caused by an empty
                    // stream, the throwable is the NoSuchElementException supplied by the actor.
                    GetPermissionsState(effect.entityContentAction, null)
                }
                is InitEffect.GetPermissionsFail -> {
                    GetPermissionsState(null, effect.throwable)
                }
                is InitEffect.GetSettingsSuccess -> {
                    GetSettingsState(effect.entitySettings, null)
                }
                is InitEffect.GetSettingsFail -> {
                    // The throwable is either the upstream error or the service-unavailable
                    // Throwable.
                    GetSettingsState(null, effect.throwable)
                }
            }
        }
    }
}
