package com.jalvovel.workspaceV2.entity

// 下载进度
data class EntityDownloadProgress(
    var versionId: String,
    var progress: Double
): DownloadInfo()
