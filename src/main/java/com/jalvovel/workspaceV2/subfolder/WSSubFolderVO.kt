/*
 * Serializable data class that carries a folder's name, ids and optional permissions; the activity
 * reads it from the "ws2_sub_folder" extra.
 */
package com.jalvovel.workspaceV2.subfolder

import com.jalvovel.workspaceV2.ActionPermission

import java.io.Serializable
import java.util.ArrayList

data class WSSubFolderVO(
        val name: String,
        val contentId: String,
        val versionId: String?,
        val commentId: String?,
        val spaceId: String?,
        val permissions: ArrayList<ActionPermission>?
) : Serializable
