/*
 * Records an upload's id, format, size and expiration as plain values, with creation and
 * modification times kept as strings.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage.entity

data class EntityUpload (
    val id: String,
    val format: String,
    val size: Long,
    val expiration: Long,
    val createtime: String,
    val lastmodifiedtime: String
    )
