/*
 * Turns a confirmed delete of the single item held by the click listener's lambda into one
 * workspace event. A shortcut becomes a DeleteShortCut event and anything else becomes a
 * DeleteRealDocument event. In both cases a one-element list is built and sent through the owning
 * fragment's onNext.
 */
package com.jalvovel.workspaceV2

import android.app.Dialog
import android.view.View

import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener
import com.jalvovel.workspaceV2.delivery.DeleteOption
import com.jalvovel.workspaceV2.delivery.Shortcut
import com.jalvovel.workspaceV2.event.WorkSpaceEvent

class ActionMoreDeleteListener(private val clickListener: ActionMoreClickListener): SimpleAlertConfirmListener() {

    override fun onConfirmClick(dialog: Dialog, view: View, text: String) {

        // Shortcut deletion also carries the user's tenant, while real-document deletion needs
        // only the space id.
        if(clickListener.lambda.wsUiContent.isShortCut) {

            listOf(Shortcut(id = clickListener.lambda.wsUiContent.id,
                    name = clickListener.lambda.wsUiContent.name,
                    originCollaborationContentId = clickListener.lambda.wsUiContent.originContentId,
                    type = clickListener.lambda.wsUiContent.wsType.value)).run {

                val fragment = clickListener.lambda.owner.fragment
                // Inside with(fragment), userCredential and spaceId resolve to the fragment's
                // members, and this@run is the one-element shortcut list.
                with(fragment) {
                    onNext(WorkSpaceEvent.DeleteShortCut(userCredential.tenant, spaceId, this@run))

                }
            }
        } else
            listOf(DeleteOption(
                    clickListener.lambda.wsUiContent.id,
                    clickListener.lambda.wsUiContent.wsType.value,
                    clickListener.lambda.wsUiContent.originContentId
            )).run {

                with(clickListener.lambda.owner.fragment) {
                    onNext(WorkSpaceEvent.DeleteRealDocument(
                            spaceId = spaceId,
                            deleteOptions = this@run
                    ))

                }
            }
    }
}
