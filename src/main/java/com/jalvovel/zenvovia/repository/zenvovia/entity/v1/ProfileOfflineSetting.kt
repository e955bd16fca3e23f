/*
 * Immutable pairing of a Boolean flag with an integer option, with generated equality and copy.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class ProfileOfflineSetting(
        val IsInherit:Boolean,
        val OfflineOption:Int
)
