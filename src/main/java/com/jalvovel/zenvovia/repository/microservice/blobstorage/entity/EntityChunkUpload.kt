/*
 * Wraps a single upload-info string that Gson fills from a JSON key with a different name; every
 * parameter has a default, so a missing key leaves it empty.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage.entity

import com.google.gson.annotations.SerializedName

data class EntityChunkUpload(
    @SerializedName("x-seismic-upload-info")
    var uploadInfo: String = ""
)
