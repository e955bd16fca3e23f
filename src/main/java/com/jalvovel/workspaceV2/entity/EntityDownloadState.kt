package com.jalvovel.workspaceV2.entity

import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus

// 下载状态
data class EntityDownloadState(
    var versionId: String,
    var status: DocDownloadingStatus
): DownloadInfo()
