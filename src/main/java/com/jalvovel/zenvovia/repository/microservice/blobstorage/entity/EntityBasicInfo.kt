/*
 * Holds the identifier of the source blob that a collaboration detail points to.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage.entity

data class EntityBasicInfo(val SourceBlobId:String)
