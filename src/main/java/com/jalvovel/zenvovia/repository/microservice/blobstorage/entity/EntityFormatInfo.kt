/*
 * Describes one format entry: its blob id, location type, content version, format id and name,
 * status and creation time; only OriginalFormat may be null.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage.entity

data class EntityFormatInfo(
    val BlobLocationType:Int,
    val ContentVersionId:String,
    val CreateTime:String,
    val FormatBlobId:String ,
    val FormatId:Int,
    val FormatName:String,
    val OriginalFormat:String?,
    val Status:String
)
