/*
 * Gathers shared string and number constants: intent and bundle extra keys, broadcast actions,
 * setting values, request codes, colors and size and time values. Keys are matched by exact,
 * case-sensitive text. The values mix lowercase snake_case, uppercase and camelCase, so each must
 * be used as declared. REG_EMAIL is a regex for a local part of word characters and listed symbols
 * in dot-separated runs, an at sign, one or more labels each followed by a dot, and a final label;
 * each label starts and ends with a word character.
 */
package com.zenvovia.common;

public class Strings {

	public static final String INTENT_CONTENT_TITLE = "intent_content_title";
	public static final String INTENT_LIVE_SEND_CONTENT = "intent_live_send_content";
	/**
	 * This value and the two below are uppercase and equal their own constant names.
	 */
	public static final String INTENT_FOLDER_PATH = "INTENT_FOLDER_PATH";
	public static final String INTENT_FOLDER = "INTENT_FOLDER";
	public static final String INTENT_FOLDER_ID = "INTENT_FOLDER_ID";
	public static final String INTENT_DOCUMENT_DETAIL_DATA = "intent_document_detail_data";
	/**
	 * The value reads doc_center where the constant name says ZENVOVIA, so code that uses the
	 * literal must write doc_center.
	 */
	public static final String INTENT_DOCUMENT_ZENVOVIA_DISCUSSION = "intent_document_doc_center_discussion";
	public static final String INTENT_DOCUMENT_ZENVOVIA_INSTRUCTIONS = "intent_document_doc_center_instructions";
	public static final String INTENT_DOCUMENT = "INTENT_DOCUMENT";
	public static final String INTENT_SUBFOLDER_NAME = "intent_subfolder_name";
	/**
	 * Despite the constant name, the key text ends with _versionId.
	 */
	public static final String INTENT_SUBFOLDER_PROFILE = "intent_subfolder_profile_versionId";
	public static final String INTENT_SUBFOLDER_PATH = "intent_subfolder_path";
	public static final String INTENT_SUBFOLDER_ID = "intent_subfolder_id";
	public static final String INTENT_SUBFOLDER_REFRESH = "intent_subfolder_refresh";
	/**
	 * Also uses the doc_center text in its value.
	 */
	public static final String INTENT_DOCUMENT_ZENVOVIA_PROFILE_VERSION = "intent_document_doc_center_profile_version_id";
	public static final String INTENT_DOCUMENT_DOC_ID = "intent_document_doc_id";
	public static final String INTENT_DOCUMENT_NAME = "intent_document_name";
	public static final String INTENT_SUBFOLDER_FROM_SEARCH = "intent_subfolder_from_search";
	public static final String INTENT_DOCUMENT_CONTENT = "intent_explorer_content";
	public static final String INTENT_DELIVERY_ID = "intent_delivery_id";
	public static final String INTENT_OFFLINE_ZENVOVIA_DOCUMENT = "intent_offline_doc_center_document";
	public static final String INTENT_DELIVERY_FOR_CONTENT_PICKER = "intent_delivery_for_content_picker";
	/**
	 * The value ends in comment_Id with a capital I, so lookups by literal must match that case.
	 */
	public static final String INTENT_SUBFOLDER_COMMENT_ID = "intent_subfolder_comment_Id";
	public static final String INTENT_GENERATE_LIVESEND_INPUT = "intent_generate_livesend_input";
	public static final String INTENT_DELIVERY_OPTION = "intent_delivery_option";
	public static final String INTENT_GENERATE_LIVESEND_LINK = "intent_generate_livesend_link";
	public static final String INTENT_LIVESEND_CONTENT_PREVIEW = "intent_livesend_content_preview";
	public static final String INTENT_SEND_EMAIL_CONTENT = "intent_send_email_content";
	public static final String INTENT_SEND_EMAIL_LINK = "intent_send_email_link";
	public static final String INTENT_SEND_EMAIL_LINK_TEXT = "intent_send_email_link_text";
	public static final String INTENT_SEND_EMAIL_MESSAGE = "intent_send_email_message";
	public static final String INTENT_SEND_EMAIL_SMTP = "intent_send_email_smtp";
	public static final String IS_LIBRARY = "isLibrary";
	/**
	 * Differs from OPTION_SETTING only by a trailing s, so the two are separate bundle entries.
	 */
	public static final String LIVESEND_OPTION_SETTINGS = "option_settings";
	public static final String LIVESEND_OPTION_SETTINGS_DATA = "option_settings_data";
	public static final String LIVESEND_OPTION_ISSHOW_SEPARATEEMAILS_DATA = "option_isshow_separateemails_data";

	public static final String INTENT_DOCUMENT_DOC_NAME = "intent_document_doc_name";
	public static final String INTENT_DOCUMENT_ZENVOVIA_PATH = "intent_document_doc_center_full_path";
	public static final String LIVESEND_FROM_MAIN = "live_send_from_main";
	/**
	 * Hex request codes: 0x62 is 98, and the four LIVESEND codes below run from 0x65 to 0x68, that
	 * is 101 to 104.
	 */
	public static final int REQUEST_CODE_CHANGE_PROFILE = 0x62;
	public static final int LIVESEND_CONTENT_SELECT_DOC = 0x65;
	public static final int LIVESEND_CONTENT_EDIT = 0x66;
	public static final int LIVESEND_CONTENT_SHOW = 0x67;
	public static final int LIVESEND_CONTENT_NUMBER_REFRESH = 0x68;

	public static final String INTENT_RESULT_DOCUMENT_EDIT = "intent_result_document_edit";
	/**
	 * The value is document_list, separate from INTENT_DOCUMENT_LIST's intent_document_list.
	 */
	public static final String LIVESEND_DOC_LIST = "document_list";
	public static final String INTENT_DOCUMENT_LIST = "intent_document_list";
	public static final String SHARE_DATA = "share_data";
	public static final String SHARE_TASK_DATA = "share_task_data";
	/**
	 * The key text is space_id, not user_space.
	 */
	public static final String USER_SPACE = "space_id";
	/**
	 * EXTRA_KEY_TYPE, DATA_TYPE and INTENT_TYPE are three different keys: type, data_type and
	 * intent_type.
	 */
	public static final String EXTRA_KEY_TYPE = "type";
	public static final String DATA_TYPE = "data_type";
	public static final String REMOVE_OFFLINE_CONTENT_ID = "REMOVE_OFFLINE_CONTENT_ID";
	public static final String INTENT_SUBFOLDER_LIST_SHOWTYPE = "INTENT_SUBFOLDER_LIST_SHOWTYPE";
	public static final String INTENT_SUBFOLDER_FROM = "intent_subfolder_from";
	/**
	 * Colors are #RRGGBB hex strings, the form Color.parseColor accepts.
	 */
	public static final String DEFAULT_COLOR_ORANGE = "#F4591B";
	public static final String DEFAULT_COLOR_GRAY = "#6E6F6F";
	public static final String INTENT_DOCUMENT_ARTICLE_DESCRIPTION = "INTENT_DOCUMENT_ARTICLE_DESCRIPTION";
	public static final String INTENT_QUICK_SHARE_DELIVERIES = "intent_quick_share_deliveries";
	public static final String INTENT_UPGRADE_NODE = "intent_upgrade_node";
	public static final String  SAVE_STATE_DELIVEROPTION = "DeliverOption";



	public final static String LOGIN_TYPE = "LoginType";
	public final static String ACCOUNT_LOGIN = "AccountLogin";
	public final static String NOTIFICATION_SETTING_STATE = "NotificationSettingState";
	/**
	 * The prompt values contain spaces and capitals, so stored text must match exactly.
	 */
	public final static String NO_PROMPT = "No prompt";
	public final static String WEAK_PROMPT = "Weak prompt";
	public final static String STRONG_PROMPT = "Strong prompt";
	public final static String PROMPT = "Prompt";
	/**
	 * MANDATORY_PROMPT's text is just Mandatory, without the word Prompt.
	 */
	public final static String MANDATORY_PROMPT = "Mandatory";
	public static final String OPTION_SETTING = "option_setting";

	public static final String CRASHLYTICS_TENANT = "Tenant";
	/**
	 * The first action is a short snake_case word; the next is package-qualified. Both are
	 * compared as whole strings.
	 */
	public final static String BROADCAST_OPTION_WORKSPACE_COLLABORATOR_REMOVE_MYSELF = "workspace_collaborator_remove_myself";
	public final static String BROADCAST_OPTION_WORKSPACE_COLLABORATOR_CHANGED = "com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed";
	public static final String INTENT_PERSONAL_FOLDER_NAME = "intent_personal_folder_name";
	public static final String INTENT_PROFILE_VERSION_ID = "intent_profile_version_id";
	public static final String INTENT_PROFILE_NAME = "intent_profile_name";
	public final static String SENDER_COMMENT = "sender_comment";

	public static final String GOOGLE_ACCOUNTS_URL = "https://accounts.google.com";
	/**
	 * A custom-scheme URI, unlike the https URL above.
	 */
	public static final String INTENT_GOOGLE_LOGIN = "seismic://mobile/googlelogin";

	/**
	 * This key and the three below share the intent_curated_for_you_ prefix.
	 */
	public static final String INTENT_CURATED_FOR_YOU_PROFILE = "intent_curated_for_you_profile";
	public static final String INTENT_CURATED_FOR_YOU_PROFILE_VERSION_ID = "intent_curated_for_you_profile_version_id";
	public static final String INTENT_CURATED_FOR_YOU_PROFILE_VERSION_NAME = "intent_curated_for_you_profile_version_name";
	public static final String INTENT_CURATED_FOR_YOU_LANDING_PAGE_ID = "intent_curated_for_you_landing_page_id";
	public final static String RECIPIENT_EMAILS = "recipient_emails";
	public final static String SUBJECT = "subject";

	/**
	 * email验证规则
	 */
	public static final String REG_EMAIL = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";

	public static final String INTENT_IS_QUIT = "intent_is_quit";

	public static final String INTENT_KEY_IS_PUSH_JUMP = "INTENT_KEY_IS_PUSH_JUMP";
	public static final String INTENT_KEY_LIVE_SEND_ID = "INTENT_KEY_LIVE_SEND_ID";
	public static final String INTENT_USER_ID = "intent_user_id";
	public static final String INTENT_WHATS_NEW_PARAMETER = "intent_whats_new_parameter";
	public static final String INTENT_NEW_FEATURES_PARAMETER = "intent_new_features";
	public static final String INTENT_NEW_FEATURES_FROM_SETTING_PAGE_PARAMETER = "intent_new_features_from_setting_page";
	public static final String INTENT_GETTING_START_PARAMETER = "intent_getting_start_parameter";
	/**
	 * The value spells offline in full, although the constant name does not.
	 */
	public static final String INTENT_DOCS_REMOVE_OFFINE = "intent_docs_remove_offline";
	public static final String INTENT_TYPE = "intent_type";
	public static final String INTENT_THIRD_OPEN = "intent_third_open";
	public static final String INTENT_OPERATOR = "intent_operator";
	public static final String INTENT_ACCOUNT = "intent_account";
	public static final String WS2_SUB_FOLDER = "ws2_sub_folder";

	/**
	 * 预览图片的名字和图片ID
	 */
	public static final String PREVIEW_CONTENT_FILE_NAME = "preview_content_file_name";
	/**
	 * Paired with PREVIEW_CONTENT_FILE_NAME; it holds the key for the preview image's thumb id.
	 */
	public static final String PREVIEW_CONTENT_THUMB_ID = "preview_content_thumb_id";

	/**
	 * 图片编辑成功得到编辑成功的返回值
	 */
	public static final int LIVESEND_CONTENT_EDIT_OK = 3;

	/**
	 * 加载内容错误
	 */
	public static final int LOAD_DATA_FAIL = 2;

	/**
	 * 动画执行时间
	 */
	public static final long DEFAULT_DURATION = 200;

	/**
	 * 文件上传最大值
	 */
	public static final long LOCAL_EMAIL_MAX_SIZE = 25600;

	/**
	 * The value is the lowercase add_file, unlike the mixed-case constant name.
	 */
	public static final String ADD_File_PERMISSION = "add_file";

	/**
	 * OSCP 离线设置更改时的广播
	 */
	public static final String BROADCAST_OFFLINE_STATUS_CHANGED = "option_offline_status_changed";


	/**
	 * OSCP 音频播放器状态变更相关的广播，如音量进度，播放暂停。
	 */
	public static final String BROADCAST_AUDIO_BAR_STATUS = "audio_bar_status";
}
