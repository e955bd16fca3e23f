/*
 * Maps a content item to whether its name equals the given name. TextUtils.equals treats two nulls
 * as equal.
 */
package com.jalvovel.workspaceV2

import android.text.TextUtils

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Function

class NameEqualsMapper(private val newName: String): Function<EntityWSUIContent, Boolean> {

    override fun apply(t: EntityWSUIContent): Boolean {
        return TextUtils.equals(t.name, newName)
    }

}
