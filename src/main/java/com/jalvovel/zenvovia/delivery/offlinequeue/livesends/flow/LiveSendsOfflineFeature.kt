/*
 * Loads the stored offline live-send records and turns them into list view objects, using the
 * mvicore actor-reducer pattern. Event2Wish maps a PullRefresh event to the LoadStoryList wish.
 * The actor reads every offline entity from the repository on the io scheduler, drops entries
 * still being sent, converts the rest and emits one effect on the main thread. A feature flag
 * picks which of two form JSON layouts is parsed, and the reducer replaces the whole state with
 * either the list or the error.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow

import com.badoo.mvicore.feature.ActorReducerFeature
import com.zenvovia.common.featureflag.FeatureFlagManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.LiveSendsService
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view.LiveSendsOfflineVO
import com.jalvovel.zenvovia.gateway.TypedContact
import com.jalvovel.zenvovia.network.utils.GSonUtils
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveSendsOfflineFeature(repo: RepoLiveSend) :
  ActorReducerFeature<LiveSendsOfflineFeature.LiveSendsOfflineWish, LiveSendsOfflineFeature.LiveSendsOfflineEffect,
    LiveSendsOfflineState, Any>(
    initialState = LiveSendsOfflineState(),
    actor = ActorImpl(repo),
    reducer = ReducerImpl()
  ) {


  sealed class LiveSendsOfflineWish {
    object LoadStoryList : LiveSendsOfflineWish()
  }

  sealed class LiveSendsOfflineEffect {
    data class LoadSuccess(val storyList: List<LiveSendsOfflineVO>) : LiveSendsOfflineEffect()
    data class ErrorLoading(val throwable: Throwable) : LiveSendsOfflineEffect()
  }

  /**
   * Handles each wish by returning an Observable that emits exactly one effect, either success or
   * error.
   */
  class ActorImpl(private val repo: RepoLiveSend) :
    (LiveSendsOfflineState, LiveSendsOfflineWish) -> Observable<out LiveSendsOfflineEffect> {

    private fun convert(offlines: List<EntityLiveSendOffline>): List<LiveSendsOfflineVO> {
      if (offlines.isEmpty()) {
        return listOf()
      }
      // Read once per load, so every entry in a batch is parsed with the same layout.
      // blockingSingle(false) falls back to the older layout if the flag stream completes empty,
      // and it blocks the io thread until a value arrives.
      val useWorkflow =
        FeatureFlagManager.get().enableECNewLiveShareAPI(false).blockingSingle(false)
      val list = mutableListOf<LiveSendsOfflineVO>()
      offlines.forEach {
        // entries that are currently being sent are left out
        if (LiveSendsService.call().inSendingState(it.deliveryId).not()) {
          list.add(do2Vo(useWorkflow, it))
        }
      }
      return list
    }

    private fun do2Vo(useWorkflow: Boolean, offline: EntityLiveSendOffline): LiveSendsOfflineVO {
      return if (useWorkflow) {
        workflowLiveSendDo2Vo(offline)
      } else {
        liveSendDo2Vo(offline)
      }
    }

    /**
     * Older layout: formInputJson is an array of Name/Value objects. Unknown names are ignored,
     * and missing ones keep their empty or zero defaults.
     */
    private fun liveSendDo2Vo(offline: EntityLiveSendOffline): LiveSendsOfflineVO {
      var subject = ""
      var senderComment = ""
      var contentCount = 0
      GSonUtils.toJavaObject(offline.formInputJson, JsonArray::class.java).forEach {
        val jo = it.asJsonObject
        val name = jo.get("Name").asString
        val value = jo.get("Value").asString
        when (name) {
          "Subject" -> {
            subject = value
          }
          "SenderComment" -> {
            senderComment = value
          }
          "Contents" -> {
            // Contents holds semicolon-separated items, so "a;b;c" gives a count of 3.
            contentCount = value.split(";").size
          }
        }
      }
      val contactList = GSonUtils.getList(offline.contactListJson, TypedContact::class.java)
      // The cast throws if toSettingMap returns another map type. That exception, like any parse
      // failure here, reaches the caller as an ErrorLoading effect.
      val settingMap = LiveSendsOfflineVO.toSettingMap(offline.optionJson) as HashMap<String, String>
      return LiveSendsOfflineVO(
        contactList,
        offline.createTime,
        contentCount,
        offline.deliveryId,
        subject,
        senderComment,
        offline.deliveryOptionsOperatorJson,
        settingMap
      )

    }

    /**
     * Newer layout: formInputJson is one object with a required emailSubject and content array,
     * plus an optional emailBody that defaults to an empty string.
     */
    private fun workflowLiveSendDo2Vo(offline: EntityLiveSendOffline): LiveSendsOfflineVO {
      val contactList = GSonUtils.getList(offline.contactListJson, TypedContact::class.java)
      val settingMap = LiveSendsOfflineVO.toSettingMap(offline.optionJson) as HashMap<String, String>
      val formInput = GSonUtils.toJavaObject(offline.formInputJson, JsonObject::class.java)
      val subject = formInput.get("emailSubject").asString
      val body = if (formInput.has("emailBody")) {
        formInput.get("emailBody").asString
      } else {
        ""
      }
      val content = formInput.get("content").asJsonArray
      return LiveSendsOfflineVO(
        contactList,
        offline.createTime,
        content.size(),
        offline.deliveryId,
        subject,
        body,
        offline.deliveryOptionsOperatorJson,
        settingMap
      )
    }

    override fun invoke(
      state: LiveSendsOfflineState,
      wish: LiveSendsOfflineWish
    ) = when (wish) {
      is LiveSendsOfflineWish.LoadStoryList -> {
        // observeOn(io) before the maps moves the repository read, the flag lookup and the JSON
        // parsing off the caller thread. onErrorReturn turns any failure into an error effect
        // instead of ending the stream with an error.
        Observable.just(repo)
          .observeOn(Schedulers.io())
          .map { it.allOffline }
          .map { convert(it) }
          .map<LiveSendsOfflineEffect> { LiveSendsOfflineEffect.LoadSuccess(it) }
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorReturn { LiveSendsOfflineEffect.ErrorLoading(it) }
      }
    }
  }

  /**
   * Builds a fresh state from the effect alone, so a success clears an earlier error and an error
   * clears the earlier list.
   */
  class ReducerImpl : (LiveSendsOfflineState, LiveSendsOfflineEffect) -> LiveSendsOfflineState {
    override fun invoke(
      state: LiveSendsOfflineState,
      effect: LiveSendsOfflineEffect
    ) = when (effect) {
      is LiveSendsOfflineEffect.ErrorLoading -> {
        LiveSendsOfflineState(
          error = effect.throwable
        )
      }
      is LiveSendsOfflineEffect.LoadSuccess -> {
        LiveSendsOfflineState(
          storyList = effect.storyList
        )
      }
    }
  }

  /**
   * Pull-to-refresh is the only event, and it always reloads the full list.
   */
  class Event2Wish : (LiveSendsOfflineEvent) -> LiveSendsOfflineWish {

    override fun invoke(event: LiveSendsOfflineEvent): LiveSendsOfflineWish {
      return when (event) {
        is LiveSendsOfflineEvent.PullRefresh -> LiveSendsOfflineWish.LoadStoryList
      }

    }

  }

  /**
   * Passes the state through unchanged.
   */
  class StateTransformer : (LiveSendsOfflineState) -> LiveSendsOfflineState {
    override fun invoke(state: LiveSendsOfflineState): LiveSendsOfflineState {
      return state
    }
  }
}
