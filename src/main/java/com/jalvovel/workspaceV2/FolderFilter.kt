/*
 * Stream predicate that keeps only content items whose isFolder flag is true.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Predicate

object FolderFilter: Predicate<EntityWSUIContent> {

    override fun test(t: EntityWSUIContent): Boolean {
        return t.isFolder
    }

}
