/*
 * Handles a tap on a more-menu option. It opens the fragment's delete dialog, wired to an
 * ActionMoreDeleteListener that reads this listener's lambda, and then closes the popup.
 */
package com.jalvovel.workspaceV2

import android.view.View

import com.zenvovia.common.view.menu.MenuOption
import com.zenvovia.common.view.menu.MenuOptionPopup

class ActionMoreClickListener(val lambda: ActionMoreLambda,
                              private val menuOptionPopup: MenuOptionPopup<MenuOption>,
                              private val menuOptions: Array<MenuOption>,
                              private val downloaded: Boolean): View.OnClickListener {

    override fun onClick(v: View?) {

        ActionMoreDeleteListener(this).run {
            lambda.owner.fragment.showDeleteDialog(this)
        }

        menuOptionPopup.dismiss()
    }

}
