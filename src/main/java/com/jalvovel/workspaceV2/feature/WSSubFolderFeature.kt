/*
 * Runs an MVICore actor-reducer feature for a workspace sub-folder screen. Screen events become
 * wishes, and the actor turns each wish into a repository call whose results become effects. The
 * reducer then turns each effect into a new WSState. There are two flows: looking up an item's
 * space location and fetching the actions permitted on an item. Repository errors become failure
 * effects inside the actor, so a failed call emits a failure state instead of an error.
 */
package com.jalvovel.workspaceV2.feature

import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction
import com.jalvovel.workspaceV2.event.WSSubFolderEvent
import com.jalvovel.workspaceV2.feature.WSSubFolderFeature.WSSubFolderEffect.*
import com.jalvovel.workspaceV2.feature.WSSubFolderFeature.WSSubFolderWish.*
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.RefreshItemLocationState
import com.jalvovel.workspaceV2.state.WSState

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Starts from an empty WSState. The null bootstrapper means nothing runs until a wish arrives, and
 * the null news publisher means no news is ever published.
 */
class WSSubFolderFeature(
    userContext: UserContext
) : ActorReducerFeature<WSSubFolderFeature.WSSubFolderWish,
        WSSubFolderFeature.WSSubFolderEffect,
        WSState,
        Any>
    (
    WSState(), null, ActorImpl(userContext), ReducerImpl(), null
) {

    sealed class WSSubFolderWish {
        data class RefreshUserSpace(var tenant: String, var itemId: String) : WSSubFolderWish()
        data class GetPermissions(var tenant: String, var spaceId: String, var itemId: String) :
            WSSubFolderWish()
    }

    /**
     * The when has no else branch, so it compiles only while it covers every event subtype; a new
     * event kind needs a matching branch here.
     */
    class WSSubFolderEvent2Wish : Function1<WSSubFolderEvent, WSSubFolderWish> {
        override fun invoke(event: WSSubFolderEvent): WSSubFolderWish = when (event) {
            is WSSubFolderEvent.RefreshUserSpace ->
                RefreshUserSpace(event.tenant, event.itemId)
            is WSSubFolderEvent.GetPermissions ->
                GetPermissions(event.tenant, event.spaceId, event.itemId)
        }
    }

    sealed class WSSubFolderEffect {
        data class RefreshUserSpaceSuccess(var itemLocation: EntityItemLocation) :
            WSSubFolderEffect()

        object RefreshUserSpaceFail : WSSubFolderEffect()
        data class GetPermissionsSuccess(var entityContentAction: EntityContentAction) :
            WSSubFolderEffect()

        data class GetPermissionsFail(var throwable: Throwable?) : WSSubFolderEffect()
    }

    /**
     * Returns the state unchanged, so screen code sees exactly the reducer's output.
     */
    class StateTransformer : Function1<WSState, WSState> {
        override fun invoke(state: WSState): WSState {
            return state
        }
    }

    class ActorImpl(private var userContext: UserContext) :
        Function2<WSState, WSSubFolderWish, Observable<out WSSubFolderEffect>> {

        /**
         * Built once from the credential the user context holds when the actor is created.
         */
        private val repoWorkspace2: RepoWorkSpace2 = RepoWorkSpace2(userContext.credential)


        private fun observablePermissions(
            tenant: String,
            spaceId: String,
            itemId: String
        ):
                Observable<WSSubFolderEffect> {
            return repoWorkspace2.getItemActions(tenant, spaceId, itemId).map {
                GetPermissionsSuccess(it)
            }
        }

        private fun refreshUserSpace(
            tenant: String,
            itemId: String
        ):
                Observable<WSSubFolderEffect> {
            return repoWorkspace2.getItemSpace(tenant, itemId).map {
                RefreshUserSpaceSuccess(it)
            }
        }

        /**
         * Each wish becomes one repository stream. It emits a success effect per repository
         * emission, or a single failure effect if an error occurs. observeOn sits before
         * onErrorReturn, so failure effects are also delivered on the Android main thread.
         */
        override fun invoke(
            state: WSState, wish: WSSubFolderWish
        ): Observable<out WSSubFolderEffect> {
            return when (wish) {
                is RefreshUserSpace -> this.refreshUserSpace(
                    wish.tenant,
                    wish.itemId
                ).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
                    // Unlike the permissions branch, this failure keeps no throwable.
                    RefreshUserSpaceFail
                }
                is GetPermissions -> this.observablePermissions(
                    wish.tenant,
                    wish.spaceId,
                    wish.itemId
                ).observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
                    GetPermissionsFail(it)
                }
            }
        }
    }

    class ReducerImpl : Function2<WSState, WSSubFolderEffect, WSState> {
        /**
         * The previous state is ignored, and every effect replaces the whole state. For example,
         * GetPermissionsSuccess after a location refresh yields GetPermissionsState(action, null),
         * which discards the earlier location. RefreshUserSpaceFail yields
         * RefreshItemLocationState(false, null, null).
         */
        override fun invoke(state: WSState, effect: WSSubFolderEffect): WSState {
            return when (effect) {
                is RefreshUserSpaceSuccess -> RefreshItemLocationState(true, effect.itemLocation, null)
                is RefreshUserSpaceFail -> RefreshItemLocationState(false, null, null)
                is GetPermissionsSuccess -> GetPermissionsState(effect.entityContentAction, null)
                is GetPermissionsFail -> GetPermissionsState(null, effect.throwable)
            }
        }
    }
}
