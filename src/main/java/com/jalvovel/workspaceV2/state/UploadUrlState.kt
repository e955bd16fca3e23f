/*
 * WSState subtype that holds only an uploading flag, a success flag and an optional error.
 */
package com.jalvovel.workspaceV2.state

class UploadUrlState(
        var uploading: Boolean,
        var success: Boolean,
        var throwable: Throwable?
) : WSState()
