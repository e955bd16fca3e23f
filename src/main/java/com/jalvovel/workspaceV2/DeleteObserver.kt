/*
 * Reacts to a LiveData update carrying deleted ids. Matching items are removed from the fragment's
 * adapter through ContainedIdFilter and RemoveItemsMapper, all on the calling thread.
 */
package com.jalvovel.workspaceV2

import androidx.lifecycle.Observer

import io.reactivex.Observable

class DeleteObserver(val fragment: FragmentDataList): Observer<Any> {

    override fun onChanged(deletedOptions: Any?) {
        val options = deletedOptions as ArrayList<String>

        // An empty adapter has nothing to remove, so the update is ignored.
        if (fragment.mWSAdapter.data.isEmpty()) return

        val ids = Observable.fromIterable(options)
                .map(OptionIdMapper)
                .toList().blockingGet()

        Observable.fromIterable(fragment.mWSAdapter.data)
                .filter(ContainedIdFilter(ids))
                .toList()
                .map(RemoveItemsMapper(observer = this))
                .blockingGet()
    }
}
