/*
 * Holds one profile's flags, identifiers, time strings and lists of landing folders, documents and
 * custom properties.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

/**
 * All fields except PublishTime and Settings can be reassigned, and Settings alone may be null.
 */
data class Profile(
    var EnableLandingPage:Boolean,

    var EnableNewLandingPage:Boolean,

    var IsPublished: Boolean,

    var IsPredict: Boolean,

    var LandingFolders: ArrayList<LandingFolder>,

    var LandingDocuments: ArrayList<LandingDocument>,

    var CustomProperties: ArrayList<CustomProperty>,

    var Id:String,

    var Name:String,

    var ProfileId:String,

    var ProfileName:String,

    var TeamSiteId: String,

    var LastModifyTime: String,

    val PublishTime:String,

    val Settings:ProfileSettings?
)
