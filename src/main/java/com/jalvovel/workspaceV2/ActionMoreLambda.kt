package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

/**
 * The callback that builds the more-actions menu of one list item: it keeps the adapter that opened
 * the menu and the item the menu is for.
 */
abstract class ActionMoreLambda internal constructor(
        internal val owner: FragmentDataListWidgetAdapter,
        val wsUiContent: EntityWSUIContent
) : WsUtils.RunAfterGotAction
