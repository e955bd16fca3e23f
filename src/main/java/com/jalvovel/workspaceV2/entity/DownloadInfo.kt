package com.jalvovel.workspaceV2.entity

// 下载信息基类
open class DownloadInfo
