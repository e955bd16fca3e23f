package com.jalvovel.workspaceV2.feature

import android.content.Context

/**
 * The step that asked for a folder's items after a delete: its actor and context serve the
 * follow-up that updates the folder's offline status.
 */
interface UpdateFolderOfflineDisposeStep {
    /**
     * The actor the offline-status follow-up is sent through.
     */
    val actor: WorkSpaceFeature.ActorImpl
    val context: Context
}
