/*
 * Pairs a list of format entries with the basic info that names their source blob.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage.entity

data class EntityCollaborationDetailV2(
    val FormatInfoList:List<EntityFormatInfo>,
    var BasicInfo:EntityBasicInfo
)
