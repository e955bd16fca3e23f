/*
 * Drives a contact picker screen with MVICore's actor/reducer pattern: wishes go to the actor,
 * which calls the contact repository and turns responses into effects, and the reducer turns each
 * effect into a new state. The actor keeps mutable paging and query fields between wishes, so a
 * load-more only works after a full list load has stored the sources, types and page. Every effect
 * carries a nanoTime stamp, and the reducer keeps only effects newer than the current state.
 * Connected sources are fetched once and cached for all later requests.
 */
package com.zenvovia.common.contact

import com.zenvovia.common.contact.flow.ContactPickerEvent
import com.zenvovia.common.contact.flow.ContactPickerState
import com.jalvovel.zenvovia.network.utils.GSonUtils
import com.jalvovel.zenvovia.repository.contact.RepoContact
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact
import com.jalvovel.zenvovia.repository.contact.entity.EntityContactBase
import com.jalvovel.zenvovia.repository.contact.entity.EntityContactError
import com.jalvovel.zenvovia.repository.contact.entity.EntityContactResponse
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectType
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypes
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypesSupportedResponse
import com.jalvovel.zenvovia.repository.contact.entity.EntityUserSourceContextResponse

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Starts from a state with timestamp 0, so the first effect with a positive stamp always replaces
 * it.
 */
class ContactPickerFeature(repoContact: RepoContact) :
    ActorReducerFeature<ContactPickerFeature.ContactPickerWish, ContactPickerFeature.ContactPickerEffect, ContactPickerState, Any>(
        initialState = ContactPickerState(timestamp = 0L),
        actor = ActorImpl(repoContact),
        reducer = ReducerImpl()
    ) {

  /**
   * Shared by every wish of one feature instance. Wish handlers overwrite query, contact, sources,
   * types and page, so later requests reuse the values of the last list or suggestion wish.
   */
  internal class ActorImpl(internal val repoContact: RepoContact) :
      (ContactPickerState, ContactPickerWish) -> Observable<out ContactPickerEffect> {

    private val pageCount = 10
    /**
     * Page size for the contact list. The request offset is page * contactPs, so page 2 asks from
     * offset 4000.
     */
    private val contactPs = 2000
    private val recentPs = 10
    private var page = 0
    private var offset = 0
    private var noArgs = false
    /**
     * Set once a lookup finds no matching account. From then on sourceObservable returns the
     * cached empty list without calling the network, and each list load fails at the empty-list
     * check.
     */
    internal var noConnectedAccount = false
    private var queryWord = ""
    private var sources = ""
    private var types = ""
    private var contact = EntityContact()
    /**
     * Cache filled by sourceObservable. While it is non-empty, the repository is not asked for
     * sources again.
     */
    private var sourceList = listOf<EntitySourceObjectTypes>()

    override fun invoke(
        state: ContactPickerState,
        wish: ContactPickerWish
    ): Observable<out ContactPickerEffect> {
      return when (wish) {
        is ContactPickerWish.LoadContactList -> {
          // A new list load restarts paging, so a later load-more continues from this search.
          offset = 0
          page = 0
          queryWord = wish.query
          contact = wish.contact
          noArgs = wish.noArg
          // Written on the incoming state so that the onErrorReturn below reports the direction of
          // this request.
          state.direction = true
          // Stamp read by the reducer to drop results of requests that were overtaken by a newer
          // one.
          val timestamp = System.nanoTime()
          sourceObservable().flatMap { sources ->
                if (sourceList.isEmpty())
                  // Thrown inside flatMap, so it reaches onErrorReturn and becomes an ErrorLoading
                  // effect.
                  throw IllegalArgumentException("no any connected account.")
                // For example, cached sources A and B turn "all_sources" into "[A, B]".
                this.sources = if ("all_sources" == wish.sources) allSourcesParam() else wish.sources
                // Must run after this.sources is set, because allTypesParam reads the resolved
                // sources string.
                this.types = if ("all_types" == wish.types) allTypesParam(this.sources) else {
                  if ("no_types" == wish.types) noTypesParam() else wish.types
                }
                requestObservable(
                    sources, this.sources, this.types, true, 0, contactPs,
                    wish.containLocal, timestamp
                )
              }.observeOn(AndroidSchedulers.mainThread())
              .onErrorReturn { ContactPickerEffect.ErrorLoading(it, state.direction, timestamp) }
        }

        is ContactPickerWish.LoadMoreContact -> {
          // Reuses sourceList, sources, types and page stored by the last list load, without
          // fetching sources again.
          val timestamp = System.nanoTime()
          state.direction = false
          requestObservable(
              sourceList, this.sources, this.types, direction = false, page = page,
              ps = contactPs, timestamp = timestamp
          ).observeOn(AndroidSchedulers.mainThread())
              .onErrorReturn { ContactPickerEffect.ErrorLoading(it, state.direction, timestamp) }
        }

        is ContactPickerWish.LoadSuggestionList -> {
          // Only query and contact are taken from this wish. Its sources and types fields play no
          // part here.
          val timestamp = System.nanoTime()
          queryWord = wish.query
          contact = wish.contact
          suggestionObservable(timestamp)
              .observeOn(AndroidSchedulers.mainThread())
              .onErrorReturn { ContactPickerEffect.ErrorLoading(it, true, timestamp) }
        }
      }
    }

    private fun suggestionObservable(timestamp: Long): Observable<ContactPickerEffect> {
      return sourceObservable()
          .flatMap { sourceTypes ->
            noArgs = sourceTypes.isNotEmpty()
            // Asks the RECENTS source for one page of recentPs (10) entries. The cast holds
            // because requestObservable builds only LoadSuccess effects.
            requestObservable(
                sourceTypes, "RECENTS", "", true, 0, recentPs,
                containLocal = true, timestamp = timestamp
            ).map { (it as ContactPickerEffect.LoadSuccess).contactList }
          }.onErrorReturn { ArrayList() }
          .map { suggestions ->
            val suggestedList = ArrayList<EntityContact>()
            val recentList = ArrayList<EntityContact>()
            suggestions.forEach {
              // Entries whose source is RECENTS or local go to the recent list. Every other entry
              // is a suggestion.
              if (it.source == "RECENTS" || it.source == "local") {
                recentList.add(it)
              } else {
                suggestedList.add(it)
              }
            }
            // Always reports page 0, direction true and no further pages.
            ContactPickerEffect.LoadSuccess(
                sourceList, suggestedList, recentList, 0, true, false, suggestedList.containPerson(),
                timestamp
            )
          }
    }

    /**
     * Builds the connected source list by requesting the user's accounts, then the supported
     * source types. It keeps each supported type that has an account with the same sourceType,
     * once per sourceType, in the order of the supported response.
     */
    private fun sourceObservable(): Observable<List<EntitySourceObjectTypes>> {
      return if (noConnectedAccount || sourceList.isNotEmpty()) Observable.just(sourceList)
      else repoContact.userSourceContext()
          .map { checkError(it) }
          .flatMap { userSourceContext ->
            repoContact.sourceObjectTypesSupported()
                .map { checkError(it) }
                .map { supportedResponse ->
                  val sourceTypes = ArrayList<EntitySourceObjectTypes>()
                  // Used only as a set of sourceTypes already added, so two accounts of one type
                  // add the type once.
                  val sourceSet = LinkedHashMap<String, String>()
                  val userSourceContextResponse = userSourceContext as EntityUserSourceContextResponse
                  (supportedResponse as EntitySourceObjectTypesSupportedResponse).sources.forEach { type ->
                    userSourceContextResponse.accounts.forEach { account ->
                      if (account.sourceType == type.sourceType && !sourceSet.containsKey(account.sourceType)) {
                        sourceTypes.add(type)
                        sourceSet[account.sourceType] = account.sourceType
                      }
                    }
                  }
                  if (sourceTypes.isEmpty()) noConnectedAccount = true
                  sourceTypes
                }
          }
          .map {
            // The result is cached even when empty. Together with noConnectedAccount, an empty
            // result is never fetched again.
            sourceList = it
            sourceList
          }
    }

    /**
     * Source "local" is served from local contacts. Any other source is searched remotely at
     * offset page * ps, and this.page advances only when the response reports more results.
     */
    private fun requestObservable(
        sourceList: List<EntitySourceObjectTypes>, source: String, typesParam: String,
        direction: Boolean, page: Int, ps: Int, containLocal: Boolean = false, timestamp: Long
    ): Observable<ContactPickerEffect> {
      // Observable.just evaluates its argument at once, so local contacts are loaded when the
      // observable is built, not when it is subscribed.
      return if (source == "local") Observable.just(
          ContactPickerEffect.LoadSuccess(
              sourceList, repoContact.loadLocalContacts(queryWord), null, page,
              direction, false, true, timestamp
          )
      )
      else repoContact.searchContact(queryWord, source, typesParam, contact, page * ps, ps, noArgs)
          .map { checkError(it) }
          .map { entity ->
            val response = entity as EntityContactResponse
            // With containLocal set, an empty remote result falls back to local contacts, and
            // hasMore is reported false.
            if (containLocal && response.results.size == 0) ContactPickerEffect.LoadSuccess(
                sourceList, repoContact.loadLocalContacts(queryWord), null, page,
                direction, false, false, timestamp
            )
            else {
              val more = response.hasMore()
              if (more) offset += pageCount
              ContactPickerEffect.LoadSuccess(
                  sourceList, response.results, null, page, direction, more,
                  containPerson = response.results.containPerson(), timestamp = timestamp
              ).also { this.page = if (more) page + 1 else page }
            }
          }
    }

    /**
     * Only the first error is inspected. Code "422" lets the response through, while any other
     * code throws, and the callers' onErrorReturn turns that into an error effect or empty
     * suggestions.
     */
    fun <T> checkError(base: EntityContactBase<T>): EntityContactBase<T> {
      if (base.errors != null && base.errors.size > 0) {
        val error = base.errors[0] as EntityContactError
        if (error.extensions.get("code").asString != "422") {
          throw IllegalAccessException(GSonUtils.toStr<Any>(error))
        }
      }
      return base
    }

    /**
     * True as soon as any contact passes ContactPickerConstant.isPerson. An empty list gives
     * false.
     */
    private fun List<EntityContact>.containPerson(): Boolean {
      val result = any { contact ->
        ContactPickerConstant.isPerson(contact).also { if (it) return true }
      }
      return result
    }

    /**
     * Joins the cached sourceTypes into a bracketed, comma-separated list. It is called only after
     * the list was checked to be non-empty.
     */
    private fun allSourcesParam(): String {
      val iterator = sourceList.iterator()
      var allSources = "["
      var sourceIndex = 0
      while (iterator.hasNext()) {
        val sourceTypes = iterator.next()
        allSources += if (sourceIndex == 0) sourceTypes.sourceType else ", " + sourceTypes.sourceType
        sourceIndex++
      }
      allSources += "]"
      return allSources
    }

    /**
     * Collects the object types of the sources named in typesParam, in cached source order. A type
     * already taken from an earlier source is skipped. For example, A with X, Y and B with Y, Z
     * gives "[X, Y, Z]", and no types at all gives an empty string.
     */
    private fun allTypesParam(typesParam: String): String {
      var allTypes = "["
      var typeIndex = 0
      // Splits on "," and trims each entry, so "[A, B]" yields the entries "A" and "B".
      val sources = if (typesParam.contains("[")) typesParam.replace("[", "").replace("]", "")
          .split(",").map { it.trim() } else listOf(typesParam)
      val typeSet = HashSet<String>()
      val types = ArrayList<EntitySourceObjectType>()
      val selectedSourceList = ArrayList<EntitySourceObjectTypes>()
      sourceList.forEach {
        if (sources.contains(it.sourceType)) {
          selectedSourceList.add(it)
        }
      }
      for (sourceTypes in selectedSourceList) {
        val objectTypes = sourceTypes.getSourceObjectTypesBySourceType()
        val deDuplicate = ArrayList<EntitySourceObjectType>()
        for (type in objectTypes) {
          var allowed = true
          if (!typeSet.contains(type.sourceObjectType)) {
            typeSet.add(type.sourceObjectType)
          } else {
            allowed = false
          }
          if (allowed) deDuplicate.add(type)
        }
        types.addAll(deDuplicate)
      }
      if (types.size > 0) {
        for (type in types) {
          allTypes += if (typeIndex == 0) type.sourceObjectType else ", " + type.sourceObjectType
          typeIndex++
        }
        allTypes += "]"
      } else allTypes = ""
      return allTypes
    }

    /**
     * Uses only the first object type of the first cached source, for example "[X]". It relies on
     * the non-empty check made before it is called.
     */
    private fun noTypesParam(): String {
      var types = ""
      val objectTypes = sourceList[0].getSourceObjectTypesBySourceType()
      if (objectTypes != null && objectTypes.isNotEmpty()) {
        val type = objectTypes[0]
        types = "[" + type.sourceObjectType + "]"
      }
      return types
    }
  }

  internal class ReducerImpl :
      (ContactPickerState, ContactPickerEffect) -> ContactPickerState {

    override fun invoke(
        state: ContactPickerState,
        effect: ContactPickerEffect
    ): ContactPickerState =
      when (effect) {
        is ContactPickerEffect.LoadSuccess -> {
          // For example, if a load-more stamped 7 has already been applied, a list result stamped
          // 5 is discarded.
          if (effect.timestamp > (state.timestamp)) {
            ContactPickerState(
                page = effect.page, direction = effect.direction, hasMore = effect.hasMore,
                sourceList = effect.sourceList, contactList = effect.contactList,
                recentList = effect.recentList, containPerson = effect.containPerson,
                timestamp = effect.timestamp
            )
          } else {
            // A stale success flags the current state as used and returns it unchanged.
            state.used = true
            state
          }
        }

        is ContactPickerEffect.ErrorLoading -> {
          // An error newer than the current state replaces the whole state, clearing the contacts
          // and source list; an older one leaves the state as is.
          if (effect.timestamp > (state.timestamp)) {
            ContactPickerState(error = effect.throwable, direction = effect.direction, timestamp = effect.timestamp)
          } else {
            state
          }
        }
      }
  }

  /**
   * Passes the state through unchanged.
   */
  class StateTransformer : (ContactPickerState) -> ContactPickerState {
    override fun invoke(state: ContactPickerState): ContactPickerState = state
  }

  /**
   * Maps screen events one-to-one onto wishes. LoadedMore carries no data, because the actor
   * already holds the paging fields.
   */
  class Event2Wish : (ContactPickerEvent) -> ContactPickerWish {
    override fun invoke(event: ContactPickerEvent): ContactPickerWish = when (event) {
      is ContactPickerEvent.LoadData ->
        ContactPickerWish.LoadContactList(
            event.query, event.sources, event.types, event.contact, event.noArgs, event.containLocal
        )

      is ContactPickerEvent.LoadSuggestion ->
        ContactPickerWish.LoadSuggestionList(
            event.query, event.sources, event.types, event.contact
        )

      is ContactPickerEvent.LoadedMore ->
        ContactPickerWish.LoadMoreContact
    }
  }

  /**
   * Requests the actor accepts. LoadMoreContact relies on fields stored by a previous
   * LoadContactList.
   */
  sealed class ContactPickerWish {
    data class LoadContactList(
        val query: String,
        val sources: String,
        val types: String,
        val contact: EntityContact,
        val noArg: Boolean,
        val containLocal: Boolean = false
    ) : ContactPickerWish()

    object LoadMoreContact : ContactPickerWish()

    data class LoadSuggestionList(
        val query: String,
        val sources: String,
        val types: String,
        val contact: EntityContact
    ) : ContactPickerWish()
  }

  /**
   * Results produced by the actor. Each one carries the stamp of the request it answers, so that
   * the reducer can order them.
   */
  sealed class ContactPickerEffect {
    data class LoadSuccess(
        val sourceList: List<EntitySourceObjectTypes>,
        val contactList: List<EntityContact>,
        val recentList: List<EntityContact>?,
        val page: Int,
        val direction: Boolean,
        val hasMore: Boolean,
        val containPerson: Boolean,
        val timestamp: Long
    ) : ContactPickerEffect()

    data class ErrorLoading(
        val throwable: Throwable,
        val direction: Boolean,
        val timestamp: Long
    ) : ContactPickerEffect()
  }
}
