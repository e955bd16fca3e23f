/*
 * Collects event name strings used as keys for in-app notices, such as document deletion, folder
 * creation, audio bar changes, Google login and workspace updates.
 */
package com.zenvovia.common;

public final class EventConstants {
	/**
	 * 文档删除通知
	 */
	public static final String DELETE_FILE = "delete_file";

	/**
	 * 新建文件夹成功通知
	 */
	public static final String CREATE_FOLDER_SUCCESS = "create_folder_success";

	/**
	 * 音频控制条变化通知
	 */
	public static final String AUDIO_PLAYER_BAR_SHOWN = "audio_player_bar_shown";

	/**
	 * Google登陆完成
	 */
	public static final String GOOGLE_LOGIN_COMPLETE = "webview/googlelogin/complete";

	/**
	 * 右侧展示列表全部刷新的通知
	 */
	public static final String REFRESH_FOLDER = "REFRESH_FOLDER";

	/**
	 * 展示在线文档
	 */
	public static final String DISPLAY_ONLINE_CONTENT = "display_online_content";
	/**
	 * 添加到workspace
	 */
	public static final String ADD_TO_WS_V2 = "add_to_workspace";
	/**
	 * 文档变更通知workspace
	 */
	public static final String KET_DOCUMENT_CART_CHANGED = "ws/document_cart_num_changed";
	/**
	 * Shares the ws/ prefix with the previous key, but the two values differ, so subscribers must
	 * match the exact string.
	 */
	public static final String KET_DOCUMENT_CART_TO_START_SYNC = "ws/get_ws_user_space_id_ready";


}
