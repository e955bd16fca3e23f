/*
 * Keeps only multi-select entries flagged as shortcuts, so DeleteConfirmListener can send them in
 * a DeleteShortCut event.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect

import io.reactivex.functions.Predicate

object ShortCutFilter: Predicate<EntityMultiSelect>{

    override fun test(t: EntityMultiSelect): Boolean {
        return t.isShortCut
    }

}
