/*
 * Collects the non-shortcut selections as DeleteOptions and shows the fragment's delete dialog
 * with a DeleteConfirmListener. That listener picks up the shortcuts itself once the user
 * confirms.
 */
package com.jalvovel.workspaceV2

import io.reactivex.Observable

class DeleteRunnable(val fragment: FragmentDataList): Runnable{

    override fun run() {

        Observable.fromIterable(fragment.selectController.selectItems)
                .filter(NotShortCutFilter)
                .map(DeleteOptionMapper)
                .toList()
                .blockingGet().run {
                    fragment.showDeleteDialog(DeleteConfirmListener(runnable = this@DeleteRunnable, deleteRealOptions = this))
                }
    }
}
