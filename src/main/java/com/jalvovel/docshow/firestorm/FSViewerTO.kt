package com.jalvovel.docshow.firestorm

import java.io.Serializable

/**
 * TO - Transfer Object for the viewer
 */
data class FSViewerTO(
        val name: String,
        val contentId: String,
        val contentVersionId: String,
        val sourceBlobId: String,
        val versionType: Int,
        val contentSource: String
) : Serializable
