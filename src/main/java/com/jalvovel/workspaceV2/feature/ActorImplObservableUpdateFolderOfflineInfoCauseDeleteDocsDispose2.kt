/*
 * Error consumer with an empty body, so any Throwable, null included, is discarded.
 */
package com.jalvovel.workspaceV2.feature

import io.reactivex.functions.Consumer

/**
 * Ignores errors.
 */
internal object ActorImplObservableUpdateFolderOfflineInfoCauseDeleteDocsDispose2 : Consumer<Throwable> {
  override fun accept(it: Throwable?) {
  }
}
