/*
 * Describes a landing page's type, grid size and widgets, each widget being an untyped
 * string-keyed map.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class ProfileLandingPageSettings(
    val LandingPageType:String,

    val NumColumns:Int,

    val NumRows:Int,

    val Widgets:List<HashMap<String,Any>>
)
