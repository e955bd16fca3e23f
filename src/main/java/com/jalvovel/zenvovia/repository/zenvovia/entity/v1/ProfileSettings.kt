/*
 * Immutable group of three settings objects, which TypeConvert stores as a single JSON string.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class ProfileSettings(
        val CustomizedSettings: ProfileCustomizedSettings,
        val CustomizedSettingsV1: ProfileCustomizedSettingsV1,
        val LandingPageSettings: ProfileLandingPageSettings
)
