/*
 * Wraps a single offline setting for a profile in an immutable data class.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class ProfileCustomizedSettingsV1(
    val OfflineSetting: ProfileOfflineSetting
)
