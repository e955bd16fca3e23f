/*
 * Handles taps on workspace list items for FragmentDataList. Tapping a folder records a navigation
 * entry, updates offline tracking and routes to the sub-folder screen with a serialized
 * WSSubFolderVO. Tapping a document opens it. The more action fetches the item's allowed actions
 * asynchronously and builds a popup menu from them. It adds a delete button when the item allows
 * DeleteSelf, sends chosen options back to the fragment and finally passes the popup to
 * DocDelivery.
 */
package com.jalvovel.workspaceV2

import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import com.zenvovia.common.delivery.DocumentAction
import com.zenvovia.common.view.menu.MenuOption
import com.zenvovia.common.view.menu.MenuOptionPopup
import com.jalvovel.zenvovia.business.SubFolderNavigationManager
import com.jalvovel.zenvovia.deliver.DocDelivery
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.workspaceV2.adapter.WorkSpaceAdapter
import com.jalvovel.workspaceV2.entity.EntityWSUIContent
import com.jalvovel.workspaceV2.event.WorkSpaceEvent
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity
import com.jalvovel.workspaceV2.subfolder.WSSubFolderVO
import com.xiaojinzi.component.impl.Router

internal class FragmentDataListWidgetAdapter(
        val fragment: FragmentDataList
) : WorkSpaceAdapter() {

    override fun onItemViewClick(wsUiContent: EntityWSUIContent) {
        if (wsUiContent.isFolder) {
            // Outside a sub-folder activity, the entry uses a fixed root key with the personal
            // menu label and has no removal listener.
            if (fragment.activity !is WSSubFolderActivity) {
                SubFolderNavigationManager.instance().addNavigation(
                        "ROOT_KEY",
                        fragment.getString(R.string.menu_personal),
                        null
                )
            } else {
                // With a null parentId no entry is added here.
                fragment.parentId?.let {
                    SubFolderNavigationManager.instance().addNavigation(
                            it,
                            fragment.title,
                            // finish the sub folder activity once its navigation entry is removed
                            object : SubFolderNavigationManager.OnNavigationRemoveListener {
                                override fun navigationRemoved(names: Array<String>) {
                                    (fragment.activity as WSSubFolderActivity).finish()
                                }
                            }
                    )
                }
            }
            // Skipped if parentId is null, which can happen on the root path.
            fragment.parentId?.let {
                fragment.recalculateTakeFolderOffline(it, wsUiContent.id, false)
            }
            // The sub-folder screen receives the item's name, id, version, the fragment's space id
            // and the item's permissions under one serializable key.
            val bundle = Bundle().apply {
                putSerializable("ws2_sub_folder", WSSubFolderVO(
                        wsUiContent.name,
                        wsUiContent.id,
                        wsUiContent.versionId,
                        "", fragment.spaceId,
                        wsUiContent.permissions
                )
                )
            }
            // The route needs an attached fragment, because context!! throws when the context is
            // null.
            Router.with(fragment.context!!).apply {
                putAll(bundle)
                hostAndPath("WS/SUB_FOLDER")
                forward()
            }
        } else {
            fragment.openDoc(wsUiContent)
        }
    }

    override fun onActionMore(wsUiContent: EntityWSUIContent) {
        fragment.activity?.let {
            // The popup is built only inside the callback, after the action list and the
            // downloaded flag are delivered, and only while the fragment still has an activity.
            WsUtils.getActionList(it, wsUiContent, object : ActionMoreLambda(this, wsUiContent) {
                override fun run(actions: ArrayList<Pair<DocumentAction, String>>, downloaded: Boolean) {
                    // Each pair's second value becomes the label and its first value becomes the
                    // bound action, so three pairs give three options in the same order.
                    val menuOptions = Array(actions.size) { i ->
                        MenuOption(actions[i].second, actions[i].first)
                    }
                    val menuOptionPopup = MenuOptionPopup<MenuOption>(
                            fragment.activity,
                            wsUiContent.name,
                            wsUiContent.iconId,
                            true
                    )

                    /** 添加针对自己的删除权限 */
                    if (wsUiContent.permissions!!.contains(ActionPermission.DeleteSelf)) {
                        // permissions!! throws if the item has no permission set; the delete click
                        // goes to ActionMoreClickListener with the options and the downloaded
                        // flag.
                        menuOptionPopup.setHighlightSelectedItem(false)//do not need to set high light mode
                        menuOptionPopup.setBottomButtonText(fragment.getString(R.string.delete))
                        menuOptionPopup.setBottomButtonVisible(true)
                        menuOptionPopup.setBottomButtonDividerVisible(true)
                        val deleteButton = menuOptionPopup.bottomButton
                        deleteButton.setBackgroundColor(Color.TRANSPARENT)
                        deleteButton.setOnClickListener(
                                ActionMoreClickListener(this, menuOptionPopup, menuOptions, downloaded)
                        )
                        // The warning color is applied only when the context and its resources are
                        // present.
                        fragment.context?.resources?.getColor(R.color.warning_menu_text_color)?.let { color ->
                            menuOptionPopup.bottomButton.setTextColor(color)
                        }
                    }
                    // Options must be set before DocDelivery receives the popup, so the item's own
                    // actions come first.
                    menuOptionPopup.setOptions(*menuOptions)
                    menuOptionPopup.setItemClickListener(object : MenuOptionPopup.ItemClickListener<MenuOption> {
                        override fun onOptionItemClick(position: Int, option: MenuOption) {
                            // Actions are compared by identity; any option not matched here is
                            // ignored by this listener.
                            if (option.bindData === DocumentAction.Option_Detail) {
                                fragment.openDetail(wsUiContent)
                            } else if (option.bindData === DocumentAction.Option_Take_Offline) {
                                fragment.takeOffline(wsUiContent, downloaded)
                            } else if (option.bindData === DocumentAction.Option_Rename) {
                                fragment?.showTypeNewName(wsUiContent)
                            } else if (option.bindData === DocumentAction.Option_Hide) {
                                // Hide and Show send the same event and differ only in the final
                                // flag, true to hide and false to show.
                                fragment.onNext(WorkSpaceEvent.HideOrShow(
                                        fragment.userCredential.tenant, fragment.spaceId,
                                        wsUiContent.id, true))
                            } else if (option.bindData === DocumentAction.Option_Show) {
                                fragment.onNext(WorkSpaceEvent.HideOrShow(
                                        fragment.userCredential.tenant, fragment.spaceId,
                                        wsUiContent.id, false))
                            }
                        }
                    })

                    // The popup is handed over last, after its options and listeners are in place,
                    // together with the item's delivery option.
                    DocDelivery.instance()
                            .appendAndShowDelivers(
                                    fragment.activity, wsUiContent.requestDeliveryOption, menuOptionPopup)
                }
            })
        }
    }

}
