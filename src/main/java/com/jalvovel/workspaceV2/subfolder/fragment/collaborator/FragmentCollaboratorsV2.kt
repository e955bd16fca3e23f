package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvovia.common.view.menu.MenuOptionPopup
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole
import com.jalvovel.zenvovia.widget.dialog.AlertConfirmListener
import com.jalvovel.zenvovia.widget.dialog.CommonDialog
import com.jalvovel.zenvovia.workspace.R

class FragmentCollaboratorsV2 : Fragment() {

    inner class DeleteClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // Throws if no collaborator was selected before the click. Removing yourself asks for
            // confirmation first; removing anyone else happens at once.
            operatingCollaborator!!.let {
                if (it.isMe) {
                    // With no activity or a detached fragment, the click is dropped: no dialog and
                    // no removal.
                    val activity = activity ?: return
                    if (!isAdded) return
                    val dialog = CommonDialog.createIOSStyleDialog(
                        activity,
                        getString(R.string.dialog_title_confirmation),
                        getString(R.string.dialog_tips_confirm_remove_collaborators),
                        0, false, 0,
                        R.string.cancel, R.string.OK,
                        "", DeleteConfirmListener(),
                        false
                    )
                    dialog.show()
                    val metrics = activity.windowManager.defaultDisplay
                    // Width is changed only after show(). If the dialog has no window, it keeps
                    // its default width.
                    val params = dialog.window?.attributes ?: return
                    // Dialog takes 80% of the display width
                    params.width = (metrics.width * 0.8).toInt()
                    dialog.window?.attributes = params
                } else {
                    removeCollaborators(it)
                }
            }
        }

        inner class DeleteConfirmListener : AlertConfirmListener {
            override fun onCancelClick(dialog: Dialog, view: View, text: String) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: Dialog, view: View, text: String) {
                // Reads the current selection at confirm time, not the one current when the dialog
                // opened.
                operatingCollaborator!!.let {
                    removeCollaborators(it)
                }
            }

            override fun onConfirmClick2(dialog: Dialog, view: View, text: String) {
                // Do Nothing
            }

        }

    }

    inner class RoleItemClickListener<Model> :
        MenuOptionPopup.ItemClickListener<DocCollaboratorRole> {
        override fun onOptionItemClick(position: Int, item: DocCollaboratorRole?) {
            // A null item is ignored.
            item?.let {
                when (item) {
                    // Promotion to Manager needs no confirmation, even for yourself.
                    DocCollaboratorRole.Manager -> {
                        operatingCollaborator!!.let {
                            itemChangeRole(it, DocCollaboratorRole.Manager)
                        }
                    }
                    DocCollaboratorRole.Viewer -> {
                        operatingCollaborator!!.let {
                            // Demoting yourself needs confirmation. An inherited collaborator who
                            // is not you is never changed here.
                            if (it.isMe) {
                                val activity = activity ?: return
                                if (!isAdded) return
                                val dialog = CommonDialog.createIOSStyleDialog(
                                    activity,
                                    getString(R.string.dialog_title_confirmation),
                                    getString(R.string.dialog_tips_confirm_view_collaborators),
                                    0, false, 0,
                                    R.string.cancel, R.string.OK,
                                    "", ViewerConfirmListener(),
                                    false
                                )
                                dialog.show()
                                val metrics = activity.windowManager.defaultDisplay
                                val params = dialog.window?.attributes ?: return
                                // Dialog takes 80% of the display width
                                params.width = (metrics.width * 0.8).toInt()
                                dialog.window?.attributes = params
                            } else if (!it.isInherited) {
                                itemChangeRole(it, DocCollaboratorRole.Viewer)
                            }
                        }

                    }

                    DocCollaboratorRole.Owner -> {
                        // Only sets the role on the selected item; itemChangeRole is not called.
                        operatingCollaborator!!.role = DocCollaboratorRole.Owner
                    }
                }
            }

        }

        inner class ViewerConfirmListener : AlertConfirmListener {
            override fun onCancelClick(dialog: Dialog, view: View, text: String) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: Dialog, view: View, text: String) {
                operatingCollaborator!!.let {
                    // An inherited collaborator still gets the dialog but is left unchanged on
                    // confirm.
                    if (!it.isInherited) {
                        itemChangeRole(it, DocCollaboratorRole.Viewer)
                    }
                }
            }

            override fun onConfirmClick2(dialog: Dialog, view: View, text: String) {
                // Do Nothing
            }

        }
    }
}
