package com.jalvovel.workspaceV2.delivery

/**
 * Shortcut
 */
data class Shortcut(
    val id: String, // 快捷方式 Id
    val name: String, // 快捷方式名字
    val originCollaborationContentId: String,
    val type: Int // 快捷方式类型
)
