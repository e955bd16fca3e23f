/*
 * Runs the collaborator screen's requests for a workspace item through an MVICore actor-reducer
 * loop. AllCollaboratorsEvent2Wish maps UI events to wishes. ActorImpl turns each wish into an
 * Observable of effects backed by RepoWorkSpace2, and ReducerImpl turns each effect into a new
 * WSState. Five of the seven requests emit a Start effect and then a Success or Fail, all
 * delivered on the Android main thread. Any stream error becomes a Fail effect instead of ending
 * the feature, and every new state is built from the effect alone.
 */
package com.jalvovel.workspaceV2.feature

import android.annotation.SuppressLint
import com.zenvovia.common.util.Utility
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.network.utils.GSonUtils
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaboratorUser
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.ResponseCollaborators
import com.jalvovel.workspaceV2.event.CollaboratorsEvent
import com.jalvovel.workspaceV2.feature.CollaboratorsFeature.CollaboratorsEffect.*
import com.jalvovel.workspaceV2.feature.CollaboratorsFeature.CollaboratorsWish.*
import com.jalvovel.workspaceV2.state.CollaboratorState
import com.jalvovel.workspaceV2.state.GetCollaboratorUserState
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.RefreshItemLocationState
import com.jalvovel.workspaceV2.state.RemoveCollaboratorState
import com.jalvovel.workspaceV2.state.SendInviteState
import com.jalvovel.workspaceV2.state.UpdateCollaboratorState
import com.jalvovel.workspaceV2.state.WSLoadDataState
import com.jalvovel.workspaceV2.state.WSState
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.CollaboratorModelConvert
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.EntityUICollaborator
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The feature starts in WSLoadDataState(null) before any wish arrives. The user context given here
 * is kept by the actor, which uses it to build the repository and to convert results.
 */
class CollaboratorsFeature(userContext: UserContext) :
	ActorReducerFeature<CollaboratorsFeature.CollaboratorsWish, CollaboratorsFeature.CollaboratorsEffect, WSState, Any>(
		initialState = WSLoadDataState(null),
		actor = ActorImpl(userContext),
		reducer = ReducerImpl()
	) {
	/**
	 * Turns one wish into a finite stream of effects. The current state passed to invoke is never
	 * read, so two wishes of the same kind run independently of each other.
	 */
	class ActorImpl(private var userContext: UserContext) :
		Function2<WSState, CollaboratorsWish, Observable<out CollaboratorsEffect>> {
		/**
		 * Built once from the credential when the actor is created, so every request made by this
		 * feature uses those credentials.
		 */
		private val repoWorkspace2 = RepoWorkSpace2(userContext.credential)

		/**
		 * Unlike most of the request builders below, this one has no service-availability guard.
		 * The item actions from the repository are wrapped unchanged in GetPermissionsSuccess.
		 */
		private fun observablePermissions(
			tenant: String,
			spaceId: String,
			itemId: String,
		): Observable<CollaboratorsEffect> {
			return repoWorkspace2.getItemActions(tenant, spaceId, itemId).map { GetPermissionsSuccess(it) }
		}

		private fun observableCollaborator(
			tenant: String,
			spaceId: String,
			context: UserContext,
			folderId: String
		): Observable<CollaboratorsEffect> {
			// When the monitor reports the service down, one fail effect carrying the tips text is
			// emitted and the repository is never called. The throwable is null in this case,
			// while a stream error sets it.
			return if (!SeismicServiceMonitor.isServiceAvailable()) {
				Observable.just(GetCollaboratorFail(null, Utility.getServiceNotAvailableTips()))
			} else repoWorkspace2.getCollaboratorsV2(tenant, spaceId, folderId)
				.map { collaborators ->
					GetCollaboratorSuccess(collaborators.mapTo(ArrayList()) {
						// Converts with the userId of the context carried in the wish, not the
						// actor's own context. mapTo collects the results into a fresh ArrayList,
						// the type GetCollaboratorSuccess holds.
						CollaboratorModelConvert.convertToUICollaborator(it, context.userId)
					})
				}
		}


		@SuppressLint("CheckResult")
		private fun observableRemoveDocumentPermission(
			tenant: String,
			spaceId: String,
			itemId: String,
			postBody: String,
		): Observable<CollaboratorsEffect> {
			// Uses the same availability guard as the other write calls. On success, the returned
			// ResponseCollaborators is converted with the actor's userId.
			return if (!SeismicServiceMonitor.isServiceAvailable()) {
				Observable.just(RemoveCollaboratorFail(null, Utility.getServiceNotAvailableTips()))
			} else repoWorkspace2.removeCollaboratorsV2(tenant, spaceId, itemId, postBody)
				.map { responseCollaborators: ResponseCollaborators ->
					RemoveCollaboratorSuccess(
						CollaboratorModelConvert.convertResponseCollaboratorsToUICollaborator(
							responseCollaborators,
							userContext.userId
						)
					)
				}
		}

		/**
		 * Fetches one page of users as a raw JSON string. The page is parsed here, not in the
		 * repository, into converted users plus the token for the following request.
		 */
		private fun observableGetAllUsers(
			tenant: String, spaceId: String,
			key: String, token: String,
		): Observable<CollaboratorsEffect> {
			return if (!SeismicServiceMonitor.isServiceAvailable()) {
				Observable.just(GetUsersFail(null, Utility.getServiceNotAvailableTips()))
			} else repoWorkspace2.getAllUsers(tenant, spaceId, key, token)
				.map<CollaboratorsEffect> { s: String ->
					val json = GSonUtils.toJsonObject(s)
					// Both keys must be present, even if the token's value is JSON null. A body
					// missing either key yields GetUsersFail with neither a throwable nor a
					// message.
					if (!json.has("Users") || !json.has("ContinuationToken")) {
						return@map GetUsersFail(null, null)
					}
					// If parsing or the cast fails here, the exception is thrown inside map. The
					// onErrorReturn in invoke then turns it into GetUsersFail(it, null).
					val users = GSonUtils.getList(
						json["Users"].asJsonArray, EntityCollaboratorUser::class.java
					) as ArrayList<EntityCollaboratorUser>
					val list = ArrayList<EntityUICollaborator>()
					for (collaboratorUser in users) {
						list.add(
							CollaboratorModelConvert.convertToUICollaborator(
								collaboratorUser,
								userContext.userId
							)
						)
					}
					// The token is only read when this page returned users
					var continuationToken: String? = null
					if (users.size != 0 && !json["ContinuationToken"].isJsonNull) {
						continuationToken = json["ContinuationToken"].asString
					}
					// For example, Users holding two entries with ContinuationToken "t2" gives two
					// converted users and the token "t2". An empty Users array, or a token that is
					// JSON null, gives a null token.
					GetUsersSuccess(
						list,
						continuationToken
					)
				}
		}

		private fun observableInviteCollaborate(
			tenant: String, spaceId: String,
			itemId: String, postBody: String,
		): Observable<CollaboratorsEffect> {
			// Guarded in the same way as remove. The server's updated collaborator list is
			// converted with the actor's userId.
			return if (!SeismicServiceMonitor.isServiceAvailable()) {
				Observable.just(SendInviteFail(null, Utility.getServiceNotAvailableTips()))
			} else repoWorkspace2.sendInviteCollaboratorsV2(
				tenant, spaceId,
				itemId, postBody
			)
				.map { responseCollaborators: ResponseCollaborators ->
					SendInviteSuccess(
						CollaboratorModelConvert.convertResponseCollaboratorsToUICollaborator(
							responseCollaborators,
							userContext.userId
						)
					)
				}
		}

		private fun observableUpdateCollaborate(
			tenant: String, spaceId: String,
			itemId: String,
			postBody: String,
		): Observable<CollaboratorsEffect> {
			// Same guard and conversion as invite and remove; only the repository call differs.
			return if (!SeismicServiceMonitor.isServiceAvailable()) {
				Observable.just(UpdateCollaboratorFail(null, Utility.getServiceNotAvailableTips()))
			} else repoWorkspace2.updateCollaboratorsV2(tenant, spaceId, itemId, postBody)
				.map { responseCollaborators: ResponseCollaborators ->
					UpdateCollaboratorSuccess(
						CollaboratorModelConvert.convertResponseCollaboratorsToUICollaborator(
							responseCollaborators,
							userContext.userId
						)
					)
				}
		}

		/**
		 * There is no availability guard and no Start effect for this request. The item's location
		 * from the repository is wrapped in RefreshUserSpaceSuccess.
		 */
		private fun refreshUserSpace(
			tenant: String, itemId: String,
		): Observable<CollaboratorsEffect> {
			return repoWorkspace2.getItemSpace(
				tenant,
				itemId
			).map { RefreshUserSpaceSuccess(it) }
		}

		/**
		 * startWith is applied before observeOn, so the Start effect comes first and is also
		 * delivered on the main thread. onErrorReturn is last, so an error from the repository or
		 * a map step ends the stream with exactly one Fail effect.
		 */
		override fun invoke(
			wsState: WSState,
			collaboratorsWish: CollaboratorsWish,
		): Observable<out CollaboratorsEffect> {
			return when (collaboratorsWish) {
				is RefreshUserSpace -> {
					// The tenant comes from the actor's credential; only itemId is taken from the
					// wish. Any error collapses to the RefreshUserSpaceFail object, so the
					// throwable is dropped.
					refreshUserSpace(userContext.credential.tenant, collaboratorsWish.itemId)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { RefreshUserSpaceFail }
				}
				is GetPermissions -> {
					observablePermissions(
						collaboratorsWish.tenant,
						collaboratorsWish.spaceId,
						collaboratorsWish.itemId
					).observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { GetPermissionsFail(it) }
				}
				is GetCollaborator -> {
					// With the service down, the sequence is GetCollaboratorStart then
					// GetCollaboratorFail(null, tips). Otherwise it is Start then Success, or
					// Start then Fail(throwable, null) on error.
					observableCollaborator(
						collaboratorsWish.tenant,
						collaboratorsWish.spaceId,
						collaboratorsWish.userContext,
						collaboratorsWish.folderId
					).startWith(GetCollaboratorStart)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { GetCollaboratorFail(it, null) }
				}
				is RemoveCollaborator -> {
					observableRemoveDocumentPermission(
						collaboratorsWish.tenant, collaboratorsWish.spaceId,
						collaboratorsWish.itemId, collaboratorsWish.postBody
					)
						.startWith(RemoveCollaboratorStart)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { RemoveCollaboratorFail(it, null) }
				}
				is UpdateCollaborator -> {
					observableUpdateCollaborate(
						collaboratorsWish.tenant, collaboratorsWish.spaceId,
						collaboratorsWish.itemId, collaboratorsWish.postBody
					)
						.startWith(UpdateCollaboratorStart)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { UpdateCollaboratorFail(it, null) }
				}
				is SendInvite -> {
					observableInviteCollaborate(
						collaboratorsWish.tenant, collaboratorsWish.spaceId,
						collaboratorsWish.itemId, collaboratorsWish.postBody
					)
						.startWith(SendInviteStart)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { SendInviteFail(it, null) }
				}
				is GetAllUsers -> {
					// The wish's ContinuationToken is passed to getAllUsers as the paging token,
					// and key is passed alongside it.
					observableGetAllUsers(
						collaboratorsWish.tenant,
						collaboratorsWish.spaceId,
						collaboratorsWish.key,
						collaboratorsWish.ContinuationToken,
					).startWith(GetUsersStart)
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorReturn { GetUsersFail(it, null) }
				}
			}

		}


	}

	/**
	 * Maps each UI event one-to-one onto the wish of the same name, copying its fields in order.
	 * The one renamed pair is GetCollaboratorUser, which becomes GetAllUsers with continueToken
	 * passed as ContinuationToken.
	 */
	class AllCollaboratorsEvent2Wish :
		Function1<CollaboratorsEvent, CollaboratorsWish> {
		override fun invoke(collaboratorsEvent: CollaboratorsEvent): CollaboratorsWish {
			return when (collaboratorsEvent) {
				is CollaboratorsEvent.GetCollaborator -> {
					GetCollaborator(
						collaboratorsEvent.tenant,
						collaboratorsEvent.spaceId,
						collaboratorsEvent.userContext,
						collaboratorsEvent.folderId
					)
				}
				is CollaboratorsEvent.RemoveCollaborator -> {
					RemoveCollaborator(
						collaboratorsEvent.tenant,
						collaboratorsEvent.spaceId,
						collaboratorsEvent.itemId,
						collaboratorsEvent.postBody
					)
				}
				is CollaboratorsEvent.UpdateCollaborator -> {
					UpdateCollaborator(
						collaboratorsEvent.tenant,
						collaboratorsEvent.spaceId,
						collaboratorsEvent.itemId,
						collaboratorsEvent.postBody
					)
				}

				is CollaboratorsEvent.GetCollaboratorUser -> {
					GetAllUsers(
						collaboratorsEvent.tenant,
						collaboratorsEvent.spaceId,
						collaboratorsEvent.key,
						collaboratorsEvent.continueToken
					)
				}
				is CollaboratorsEvent.SendInvite -> {
					SendInvite(
						collaboratorsEvent.tenant,
						collaboratorsEvent.spaceId,
						collaboratorsEvent.itemId,
						collaboratorsEvent.postBody
					)
				}
				is CollaboratorsEvent.GetPermissions -> {
					GetPermissions(
						collaboratorsEvent.tenant, collaboratorsEvent.spaceId,
						collaboratorsEvent.itemId
					)
				}
				is CollaboratorsEvent.RefreshUserSpace -> {
					RefreshUserSpace(collaboratorsEvent.tenant, collaboratorsEvent.itemId)
				}
			}
		}
	}

	class ReducerImpl :
		Function2<WSState, CollaboratorsEffect, WSState> {
		override fun invoke(
			oldState: WSState,
			effect: CollaboratorsEffect,
		): WSState {
			// oldState is never read, so each effect builds a complete new state. For
			// collaborator, update, remove and invite, Start sets only the first flag. Success
			// sets only the second flag plus the list, and Fail sets neither flag but carries the
			// throwable and message.
			return when (effect) {
				is GetCollaboratorStart -> CollaboratorState(true, false, null, null, null)
				is GetCollaboratorSuccess -> CollaboratorState(
					false, true, effect.collaboratorList, null, null
				)
				is GetCollaboratorFail -> CollaboratorState(
					false, false, null,
					effect.throwable,
					effect.errorMsg
				)
				is GetPermissionsSuccess -> {
					GetPermissionsState(effect.entityContentAction, null)
				}
				is GetPermissionsFail -> {
					GetPermissionsState(null, effect.throwable)
				}
				is UpdateCollaboratorStart -> {
					UpdateCollaboratorState(true, false, null, null, null)
				}
				is UpdateCollaboratorSuccess -> {
					UpdateCollaboratorState(false, true, effect.collaborators, null, null)
				}
				is UpdateCollaboratorFail -> {
					UpdateCollaboratorState(
						false, false, null,
						effect.throwable,
						effect.errorMsg
					)
				}
				is GetUsersStart -> {
					// GetCollaboratorUserState has one extra slot, the continuation token, between
					// the list and the throwable. Only Success fills that slot.
					GetCollaboratorUserState(true, false, null, null, null, null)
				}
				is GetUsersSuccess -> {
					GetCollaboratorUserState(
						false, true,
						effect.userList, effect.ContinuationToken, null, null
					)
				}
				is GetUsersFail -> {
					GetCollaboratorUserState(false, false, null, null, effect.throwable, effect.errorMsg)
				}
				is RemoveCollaboratorStart -> {
					RemoveCollaboratorState(true, false, null, null, null)
				}
				is RemoveCollaboratorSuccess -> {
					RemoveCollaboratorState(
						false, true,
						effect.collaborators,
						null, null
					)
				}
				is RemoveCollaboratorFail -> {
					RemoveCollaboratorState(
						false, false, null,
						effect.throwable,
						effect.errorMsg
					)
				}
				is SendInviteStart -> {
					SendInviteState(true, false, null, null, null)
				}
				is SendInviteSuccess -> {
					SendInviteState(false, true, effect.collaborators, null, null)
				}
				is SendInviteFail -> {
					SendInviteState(false, false, null, effect.throwable, effect.errorMsg)
				}
				is RefreshUserSpaceSuccess -> {
					// Here the first argument is true on success and false on failure. Neither
					// case fills the third argument.
					RefreshItemLocationState(true, effect.itemLocation, null)
				}
				is RefreshUserSpaceFail -> {
					RefreshItemLocationState(false, null, null)
				}
			}
		}

	}

	class StateTransformer : Function1<WSState, WSState> {
		override fun invoke(oldState: WSState): WSState {
			// Hands back the given state unchanged.
			return oldState!!
		}
	}

	/**
	 * Each wish carries exactly the arguments its repository call needs. postBody strings are
	 * passed through to the repository as given.
	 */
	sealed class CollaboratorsWish {
		data class GetCollaborator(
			var tenant: String,
			var spaceId: String,
			var userContext: UserContext,
			var folderId: String
		) : CollaboratorsWish()

		data class RemoveCollaborator(
			var tenant: String,
			var spaceId: String,
			var itemId: String,
			var postBody: String,
		) : CollaboratorsWish()

		data class SendInvite(
			var tenant: String, var spaceId: String,
			var itemId: String, var postBody: String,
		) : CollaboratorsWish()

		/**
		 * ContinuationToken is a non-null String here, while GetUsersSuccess can yield a null
		 * token. A caller building the next wish therefore has to supply a String itself when the
		 * last token was null.
		 */
		data class GetAllUsers(
			var tenant: String,
			var spaceId: String, var key: String, var ContinuationToken: String,
		) : CollaboratorsWish()

		data class UpdateCollaborator(
			var tenant: String,
			var spaceId: String,
			var itemId: String,
			var postBody: String,
		) : CollaboratorsWish()

		data class GetPermissions(
			var tenant: String, var spaceId: String,
			var itemId: String,
		) : CollaboratorsWish()

		data class RefreshUserSpace(
			var tenant: String, var itemId: String,
		) :
			CollaboratorsWish()
	}

	/**
	 * Every Fail built by onErrorReturn has a null message, and every Fail from the availability
	 * guard has a null throwable. GetPermissionsFail carries only a throwable, and
	 * RefreshUserSpaceFail carries nothing.
	 */
	sealed class CollaboratorsEffect {
		object GetCollaboratorStart : CollaboratorsEffect()
		data class GetCollaboratorSuccess(var collaboratorList: ArrayList<EntityUICollaborator>) :
			CollaboratorsEffect()

		data class GetCollaboratorFail(var throwable: Throwable?, var errorMsg: String?) :
			CollaboratorsEffect()

		data class GetPermissionsSuccess(var entityContentAction: EntityContentAction) :
			CollaboratorsEffect()

		data class GetPermissionsFail(var throwable: Throwable?) :
			CollaboratorsEffect()

		object UpdateCollaboratorStart : CollaboratorsEffect()
		data class UpdateCollaboratorSuccess(var collaborators: ArrayList<EntityUICollaborator>) :
			CollaboratorsEffect()

		data class UpdateCollaboratorFail(var throwable: Throwable?, var errorMsg: String?) :
			CollaboratorsEffect()

		object GetUsersStart : CollaboratorsEffect()
		/**
		 * The token is null whenever the page had no users or the server sent a JSON-null token.
		 */
		data class GetUsersSuccess(
			var userList: ArrayList<EntityUICollaborator>,
			var ContinuationToken: String?,
		) :
			CollaboratorsEffect()

		data class GetUsersFail(var throwable: Throwable?, var errorMsg: String?) :
			CollaboratorsEffect()


		object RemoveCollaboratorStart : CollaboratorsEffect()
		data class RemoveCollaboratorSuccess(
			var collaborators: ArrayList<EntityUICollaborator>,
		) :
			CollaboratorsEffect()

		data class RemoveCollaboratorFail(var throwable: Throwable?, var errorMsg: String?) :
			CollaboratorsEffect()

		object SendInviteStart : CollaboratorsEffect()
		data class SendInviteSuccess(var collaborators: ArrayList<EntityUICollaborator>) :
			CollaboratorsEffect()

		data class SendInviteFail(var throwable: Throwable?, var errorMsg: String?) :
			CollaboratorsEffect()

		data class RefreshUserSpaceSuccess(var itemLocation: EntityItemLocation) :
			CollaboratorsEffect()

		/**
		 * A payload-free object, so a refresh failure reaches the reducer without its cause.
		 */
		object RefreshUserSpaceFail : CollaboratorsEffect()
	}
}
