/*
 * Stream predicate that keeps only content items whose id appears in the given id list.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Predicate

class ContainedIdFilter(private val ids: List<String>): Predicate<EntityWSUIContent> {

    override fun test(t: EntityWSUIContent): Boolean {
        return ids.contains(t.id)
    }
}
