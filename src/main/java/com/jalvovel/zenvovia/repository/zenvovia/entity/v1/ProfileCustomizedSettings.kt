/*
 * Holds read-only display settings for a profile: a description, a corner flag, logo identifiers
 * for each platform, a logo path and two highlight colors as strings.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class ProfileCustomizedSettings(
    val Description: String,

    val IsEnableSquareCorner: Boolean,

    val LogoBlobId:String,

    val LogoBlobIdThumbnailForAndroid:String,

    val LogoBlobIdThumbnailForIOS: String,

    val LogoBlobIdThumbnailForWeb: String,

    val LogoRelativePathWithSignature: String,

    val PrimiryHighLightColor: String,

    val SecondryHighLightColor: String
)
