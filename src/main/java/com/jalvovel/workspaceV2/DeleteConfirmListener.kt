/*
 * When the user confirms a multi-select delete, sends up to two events through the runnable's
 * fragment. One is a DeleteShortCut event for the selected shortcuts. The other is a
 * DeleteRealDocument event for the non-shortcut options prepared by DeleteRunnable. Each event is
 * skipped when its list is empty, and the real-document event is also skipped when its list is
 * null.
 */
package com.jalvovel.workspaceV2

import android.app.Dialog
import android.view.View

import com.jalvovel.workspaceV2.delivery.DeleteOption
import com.jalvovel.workspaceV2.event.WorkSpaceEvent

import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener

import io.reactivex.Observable

class DeleteConfirmListener(private val runnable: DeleteRunnable,
                            private val deleteRealOptions: List<DeleteOption>?): SimpleAlertConfirmListener(){

    override fun onConfirmClick(dialog: Dialog, view: View, text: String) {
        // Shortcuts are gathered from selectedItems at confirm time rather than passed in, so the
        // list reflects the selection when the dialog is confirmed.
        Observable.fromIterable(runnable.fragment.selectedItems)
                .filter(ShortCutFilter)
                .map(ShortCutMapper)
                .toList()
                .blockingGet().let { shortcuts ->
                    if(shortcuts != null && shortcuts.size > 0)
                        runnable.fragment.run {
                            onNext(WorkSpaceEvent.DeleteShortCut(userCredential.tenant, spaceId, shortcuts))
                        }
                }

        deleteRealOptions?.let {
            if(deleteRealOptions.size > 0)
                runnable.fragment.run {
                    onNext(WorkSpaceEvent.DeleteRealDocument(
                            spaceId = spaceId,
                            deleteOptions = it
                    ))
                }
        }
    }
}
