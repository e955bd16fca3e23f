/*
 * Splits the fragment's current multi-selection into folder ids and document ids, summing the
 * sizes of both, and then shows a confirm dialog with the formatted total. Confirming sends all
 * folders to FolderOfflineService in one intent. It then downloads each selected document through
 * the fragment and leaves multi-select mode. Cancelling does nothing.
 */
package com.jalvovel.workspaceV2

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.zenvovia.common.util.DialogUtils
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener
import com.jalvovel.zenvovia.workspace.R
import io.reactivex.Observable

internal class FolderOfflineConfirmRunnable(private val fragment: FragmentDataList) : Runnable {

    override fun run() {

        var totalSize = 0L

        // Both streams finish synchronously through blockingGet, so totalSize is complete before
        // the dialog text is built; for example, a folder of size 300 and a document of size 200
        // give 500.
        val selectedFolderIds = Observable.fromIterable(fragment.selectController.selectItems).filter { uiContent ->
            uiContent.isFolder
        }.map {
            totalSize += it.size
            it.id
        }.toList().blockingGet()

        val selectedDocIds = Observable.fromIterable(fragment.selectController.selectItems).filter { uiContent ->
            !uiContent.isFolder
        }.map {
            totalSize += it.size
            it.id
        }.toList().blockingGet()

        // Returning here skips the dialog, so nothing is taken offline while the network is
        // unavailable.
        if (WsUtils.checkNetWorkUnavailable(fragment.context!!)) {
            return
        }

        DialogUtils.showConfirmDialog(fragment.activity, fragment.getString(R.string.folder_offline_title),
                fragment.getString(R.string.prompt_ok_button),
                String.format(fragment.getString(R.string.folder_offline_msg), (WsUtils.calcDocumentSize(totalSize))),
                object : AlertOKCancelListener {
                    override fun onConfirmClick(dialog: Dialog?, btnView: View?, btnText: String?) {

                        //folder
                        if (selectedFolderIds.isNotEmpty()) {
                            // One service start carries every selected folder id, along with the
                            // fragment's current parent and space ids.
                            var intent = Intent(fragment.context, FolderOfflineService::class.java)
                            intent.also {
                                it.putExtra("parentId", fragment.parentId)
                                it.putExtra("folderIds", selectedFolderIds.toTypedArray())
                                it.putExtra("spaceId", fragment.spaceId)
                                it.putExtra("checkFolderConstructionOnly", false)
                            }
                            fragment.context?.startService(intent)
                        }

                        //doc
                        val selectedDocs = Observable.fromIterable(fragment.mWSAdapter.data)
                                .filter { ws2Item -> selectedDocIds.contains(ws2Item.id) }
                                .toList()
                                .blockingGet()
                        // Documents are looked up again by id in the adapter's data, so a selected
                        // id that is no longer listed is not downloaded.
                        if (selectedDocs.isNotEmpty()) {
                            for (tempDoc in selectedDocs) {
                                fragment.beginDownload(tempDoc)
                            }
                        }
                        // Multi-select mode is left even when nothing was started.
                        fragment.parentView.exitMultiSelect()
                    }

                    override fun onCancelClick(dialog: Dialog?, btnView: View?, btnText: String?) {

                    }
                })


    }

}
