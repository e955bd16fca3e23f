/*
 * Identity mapping: each deleted option is already its id string and is returned unchanged.
 */
package com.jalvovel.workspaceV2

import io.reactivex.functions.Function

object OptionIdMapper: Function<String, String> {

    override fun apply(t: String): String {
        return t
    }
}
