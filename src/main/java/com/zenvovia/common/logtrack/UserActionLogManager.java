/*
 * Holds the category and event names used for user-action logging and turns app objects into lists
 * of key/value pairs for UserActionLogger.onUserAction. Each on... method pairs a category
 * constant with an event constant. Where extras are needed, it builds them with getDocParams,
 * getFolderParams or a short inline list. init must run before offlineAction logs anything. init
 * stores the class-to-action map that findAction reads and keeps the static mServiceAvailable flag
 * updated from the service monitor, and offlineAction logs only while that flag is false.
 */
package com.zenvovia.common.logtrack;

import android.util.Pair;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Used only through static members; its only mutable state is the two static fields that init sets
 * up.
 */
public class UserActionLogManager {

    /**
     * Maps a screen class to the action name that offlineAction logs. It is null until init runs,
     * and findAction throws while it is null.
     */
    private static Map<Class<?>, String> mStatisticsClass;
    /**
     * Last known service availability. It is false until init reads the monitor, then rewritten by
     * the observer that init registers; offlineAction logs only while it is false.
     */
    private static boolean mServiceAvailable;

    /*********** ** ************ Login ****************************/
    public static final String CATEGORY_LOGIN = "login";

    public static final String EVENT_NEXTBUTTON = "tap_next_button";
    public static final String EVENT_LOGINBUTTON = "tap_login_button";

    /*********** ** ************ Application Life Cycle ****************************/
    public static final String CATEGORY_AAPLICATION = "applicationlifeCycle";

    public static final String EVENT_ENTERBACKGROUND = "EnterBackground";
    public static final String EVENT_RESIGNACTIVE = "ResignActive";

    /*********** ** ************ Profile Change ****************************/
    public static final String CATEGORY_PROFILECHANGE = "profileChange";

    public static final String EVENT_DEFAULTPROFILE = "user_defaultProfile";
    public static final String EVENT_PROFILECLICK = "profileClick";

    /*********** ** ************ Main View ****************************/

    //Hamburger Menu
    public static final String CATEGORY_HAMBURGER = "hamburger_menu";

    /**
     * Event names logged under CATEGORY_HAMBURGER; the menu option names further down are extras
     * values, not events.
     */
    public static final String EVENT_HAMBURGER = "open_hamburger_menu";
    public static final String EVENT_HIDEHAMBURGER = "hide_hamburger_menu";
    public static final String EVENT_HAMBURGERTAPMENUOPTION = "tap_menu_option";
    /**
     * Key of the single pair built by getHamburgerMenuParams.
     */
    public static final String PARAM_HAMBURGERMENUOPTION = "MenuOption";
    /**
     * Menu option values. Several share their text with category or event constants (doc_center,
     * work_space, news_center, settings, profile_settings), so a logged string alone does not show
     * which constant produced it.
     */
    public static final String HAMBURGER_LANDING_PAGE = "landing_page";
    public static final String HAMBURGER_MENU_DOC_CENTER_CURATED = "doc_center_curated_for_navigation";
    public static final String HAMBURGER_MENU_NEWS_CENTER = "news_center";
    public static final String HAMBURGER_MENU_DOCUMENT_CART = "document_cart";
    public static final String HAMBURGER_MENU_ENGAGEMENT_CENTER = "engagement_center";
    public static final String HAMBURGER_MENU_DOC_CENTER = "doc_center";
    public static final String HAMBURGER_MENU_WORKSPACE = "work_space";
    public static final String HAMBURGER_MENU_ACTIVITY = "activity";
    public static final String HAMBURGER_MENU_COLLECTION = "collection";
    public static final String HAMBURGER_MENU_LIVE_SEND_ACTIVITY = "live_send_activity";
    public static final String HAMBURGER_MENU_SETTINGS = "settings";
    public static final String HAMBURGER_MENU_PROFILE_SETTINGS = "profile_settings";

    /*********** ** ************ News Center  ****************************/
    public static final String CATEGORY_NEWSCENTER = "news_center";

    public static final String EVENT_OPENNOTIFICATIONS = "tap_open_notifications";
    public static final String EVENT_NEWSCENTERCANCELTAPMYCHANNEL = "tap_channel_in_my_channel";

    /**
     * Builds the extras for an opened channel: ChannelProfileId first, then ChannelName.
     * channelInfo must not be null because it is dereferenced directly. The list is only returned,
     * never logged here.
     */
    public static ArrayList<Pair<String, Object>> getOpenedChannelParams(EntityChannelInfo channelInfo) {
        ArrayList<Pair<String, Object>> extras = new ArrayList<>();

        Pair<String, Object> choice = new Pair<String, Object>("ChannelProfileId", channelInfo.getChannelProfileId());
        extras.add(choice);

        choice = new Pair<String, Object>("ChannelName", channelInfo.getName());
        extras.add(choice);

        return extras;
    }
    /*********** ** ************ Doc Center  ****************************/
    public static final String CATEGORY_ZENVOVIA = "doc_center";

    public static final String EVENT_ADDFAVORITE = "add_favorite";
    public static final String EVENT_DELETEFAVORITE = "delete_favorite";
    public static final String EVENT_OPENFILE = "open_file";
    public static final String EVENT_DOCCENTERSORTBYOPTION = "select_doc_center_sort_by_option";
    public static final String EVENT_DOCCENTERPOPOVERSORT = "open_doc_center_sort_by_popover";
    public static final String EVENT_DOCCENTEROPENFILE = "open_doc_center_file";
    public static final String EVENT_DOCCENTEROPENFOLDER = "open_doc_center_folder";
    public static final String EVENT_DOCCENTERCONTENTTAB = "tap_doc_center_content_tab";
    public static final String EVENT_DOCCENTERFILEOPERATION = "tap_doc_center_file_operation_button";

    /*********** ** ************ Work Space  ****************************/

    public static final String CATEGORY_WORKSPACE = "work_space";

    public static final String EVENT_WORKSPACEOPENFOLDER = "open_work_space_folder";
    public static final String EVENT_WORKSPACEFILEOPEN = "open_work_space_file";
    public static final String EVENT_WORKSPACEADDBUTTON = "tap_work_space_add_button";
    public static final String EVENT_WORKSPACEADDFILE = "tap_work_space_add_file";
    public static final String EVENT_WORKSPACEADDFOLDER = "tap_work_space_add_folder";
    public static final String EVENT_WORKSPACEUPLOADURL = "tap_work_space_upload_url";


    /*********** ** ************ File Info  ****************************/
    public static final String CATEGORY_FILE_INFO = "file_info";

    public static final String EVENT_TITLE_TRUNCATION = "title_truncation";
    public static final String EVENT_SELECTDELIVERYOPTION = "select_delivery_option";
    public static final String EVENT_VIEWDELIVERYOPTIONS = "view_delivery_options";
    public static final String EVENT_ASKQUESTION = "tap_ask_question";
    public static final String EVENT_ADDREVIEW = "tap_add_review";
    public static final String EVENT_DOWNLOADFILE = "download_file";
    public static final String EVENT_DOWNLOADFILEREMOVED = "file_downloaded_removed";

     /*********** ** ************ Settings  ****************************/
    public static final String CATEGORY_SETTINGS = "settings";

    public static final String EVENT_SETTINGSPROFILE = "profile_settings";
    public static final String EVENT_SETTINGSNOTIFICATION = "notification_settings";
    public static final String EVENT_SETTINGSWHATSNEW = "whats_new";
    public static final String EVENT_SETTINGSGETTINGSTARTED = "getting_started";
    public static final String EVENT_SETTINGSHELP = "help";
    public static final String EVENT_SETTINGSLEGAL = "legal_and_privacy";
    public static final String EVENT_SETTINGSACKNOWLEDGEMENTS = "acknowledgements";
    public static final String EVENT_SETTINGSLOGOUT = "logout_selected";

    /**
     * Call once before offlineAction. The map is stored by reference, so later changes the caller
     * makes to it are seen by findAction.
     */
    public static void init(Map<Class<?>, String> statisticsClass) {
        mStatisticsClass = statisticsClass;
        // Seeding the flag from the monitor's current value makes it correct before any change
        // event arrives. Each call to init registers one more observer, and none is removed here.
        mServiceAvailable = SeismicServiceMonitor.isServiceAvailable();

        // Monitors service availability.
        SeismicServiceMonitor.networkChangedEvent().observeForever(available -> mServiceAvailable = available);
    }

    /**
     * Looks up the action name for clz by exact map key, with no superclass search. An unmapped
     * class yields an empty string rather than an exception. Throws IllegalStateException when
     * init has not run.
     */
    private static String findAction(Class<?> clz) {
        if (mStatisticsClass == null) {
            throw new IllegalStateException("must be call init first");
        }
        if (mStatisticsClass.containsKey(clz)) {
            return mStatisticsClass.get(clz);
        }
        return "";
    }

    /**
     * Logs under CATEGORY_HAMBURGER only for a non-null class while the service is marked
     * unavailable; otherwise nothing happens. Example: with the service down and cls not in the
     * map, the event is logged with an empty name. Before init the flag is false, so a non-null
     * class reaches findAction and throws.
     */
    public static void offlineAction(Class<?> cls) {
        if (cls != null && !mServiceAvailable) {
            UserActionLogger.instance().onUserAction(CATEGORY_HAMBURGER, findAction(cls));
        }
    }

    /**
     * Wraps one menu option name in the list format that onUserAction takes as extras; a null name
     * is stored as is.
     */
    public static ArrayList<Pair<String, Object>> getHamburgerMenuParams(String menuOptionName) {
        ArrayList<Pair<String, Object>> extras = new ArrayList<>();

        Pair<String, Object> choice = new Pair<String, Object>(UserActionLogManager.PARAM_HAMBURGERMENUOPTION, menuOptionName);
        extras.add(choice);
        return extras;
    }

    /**
     * Logs one of the two application life-cycle events with no extras, chosen only by the flag.
     */
    public static void onAppActiveStateChange(boolean active) {
        if(active) {
            UserActionLogger.instance().onUserAction(CATEGORY_AAPLICATION, UserActionLogManager.EVENT_RESIGNACTIVE);
        } else {
            UserActionLogger.instance().onUserAction(CATEGORY_AAPLICATION, UserActionLogManager.EVENT_ENTERBACKGROUND);
        }
    }

    /**
     * One pair under key profileName, logged as EVENT_PROFILECLICK in the profile change category.
     */
    public static void onProfileChange(String profileType) {
        ArrayList<Pair<String, Object>> params = new ArrayList<>();
        Pair<String, Object> choice = new Pair<String, Object>("profileName", profileType);
        params.add(choice);
        UserActionLogger.instance().onUserAction(CATEGORY_PROFILECHANGE, EVENT_PROFILECLICK, params);
    }

    /**
     * No extras; only the category and event are recorded.
     */
    public static void onZenvoViaSortIconClick() {
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTERPOPOVERSORT);
    }

    /**
     * Same one-pair pattern as onProfileChange, with key OptionSelected.
     */
    public static void onZenvoViaSortOptionSelect(String option) {
        ArrayList<Pair<String, Object>> params = new ArrayList<>();
        Pair<String, Object> choice = new Pair<String, Object>("OptionSelected", option);
        params.add(choice);
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTERSORTBYOPTION, params);
    }

    /**
     * Same one-pair pattern, with key ContentTabSelected.
     */
    public static void onZenvoViaTabSelect(String option) {
        ArrayList<Pair<String, Object>> params = new ArrayList<>();
        Pair<String, Object> choice = new Pair<String, Object>("ContentTabSelected", option);
        params.add(choice);
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTERCONTENTTAB, params);
    }

    /**
     * Doc Center file events always tag the extras with SeismicProductType.ZenvoVia. A null
     * document gives null extras, which logs the same as the two-argument onUserAction.
     */
    public static void onOpenZenvoViaDoc(ViewBindDataDoc document) {
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTEROPENFILE, getDocParams(document, SeismicProductType.ZenvoVia));
    }

    /**
     * Same extras as opening a Doc Center file, under the file-operation event.
     */
    public static void onTapZenvoViaFileOperationButton(ViewBindDataDoc document) {
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTERFILEOPERATION, getDocParams(document, SeismicProductType.ZenvoVia));
    }

    /**
     * A null node gives null extras; otherwise the ZenvoVia path pair is included.
     */
    public static void onOpenZenvoViaFolder(FolderNode node) {
        UserActionLogger.instance().onUserAction(CATEGORY_ZENVOVIA, EVENT_DOCCENTEROPENFOLDER, getFolderParams(node, SeismicProductType.ZenvoVia));
    }

    /**
     * Workspace counterpart of onOpenZenvoViaDoc, tagged with SeismicProductType.WorkSpace.
     */
    public static void onOpenWorkspaceDoc(ViewBindDataDoc document) {
        UserActionLogger.instance().onUserAction(CATEGORY_WORKSPACE, EVENT_WORKSPACEFILEOPEN, getDocParams(document, SeismicProductType.WorkSpace));
    }

    /**
     * Workspace counterpart of onOpenZenvoViaFolder; the folder pairs carry the FullPath key.
     */
    public static void onOpenWorkspaceFolder(FolderNode node) {
        UserActionLogger.instance().onUserAction(CATEGORY_WORKSPACE, EVENT_WORKSPACEOPENFOLDER, getFolderParams(node, SeismicProductType.WorkSpace));
    }

    /**
     * Logged with no extras.
     */
    public static void onViewDeliveryOptions() {
        UserActionLogger.instance().onUserAction(CATEGORY_FILE_INFO, EVENT_VIEWDELIVERYOPTIONS);
    }

    /**
     * Here the caller supplies the product type. It must not be null when document is non-null,
     * because getDocParams calls toString on it.
     */
    public static void onTakeOffline(ViewBindDataDoc document, SeismicProductType productType) {
        UserActionLogger.instance().onUserAction(CATEGORY_FILE_INFO, EVENT_DOWNLOADFILE, getDocParams(document, productType));
    }

    public static void onRemoveOffline(ViewBindDataDoc document, SeismicProductType productType) {
        UserActionLogger.instance().onUserAction(CATEGORY_FILE_INFO, EVENT_DOWNLOADFILEREMOVED, getDocParams(document, productType));
    }

    /**
     * DocNode variant: the caller's onLineMode flag is logged as the first pair instead of a value
     * read from the document.
     */
    public static void onTakeOffline(DocNode document, boolean onLineMode, SeismicProductType productType) {
        UserActionLogger.instance().onUserAction(CATEGORY_FILE_INFO, EVENT_DOWNLOADFILE, getDocParams(document, onLineMode , productType));
    }

    public static void onRemoveOffline(DocNode document, boolean onLineMode, SeismicProductType productType) {
        UserActionLogger.instance().onUserAction(CATEGORY_FILE_INFO, EVENT_DOWNLOADFILEREMOVED, getDocParams(document, onLineMode , productType));
    }

    /**
     * Builds fifteen pairs in a fixed order from a view document and returns null only for a null
     * document. productType must be non-null, since its toString is called for comesFrom. The keys
     * and their order match the DocNode overload, so a change here needs the same change there.
     */
    public static ArrayList<Pair<String, Object>> getDocParams(ViewBindDataDoc document, SeismicProductType productType) {
        if (document == null) {
            return null;
        }
        ArrayList<Pair<String, Object>> extras = new ArrayList<>();

        Pair<String, Object> choice = new Pair<String, Object>("iscontentoffline", document.isContentOffline());
        extras.add(choice);

        choice = new Pair<String, Object>("majorversion", document.getMajorVersion());
        extras.add(choice);

        choice = new Pair<String, Object>("minorverion", document.getMinorVersion());
        extras.add(choice);

        choice = new Pair<String, Object>("expiredDate", document.getOfflineContentEndOfExpiredDate());
        extras.add(choice);

        choice = new Pair<String, Object>("name", document.getName());
        extras.add(choice);
        // Prefers the enum name of the resolved DocumentType for format. When DocumentUtil finds
        // no type, the document's raw format value is logged instead.
        DocumentType docType = DocumentUtil.getDocumentType(document);
        choice = new Pair<String, Object>("format", docType != null ? docType.name() : document.getFormat());
        extras.add(choice);

        choice = new Pair<String, Object>("contentId", document.getVersionId());
        extras.add(choice);

        choice = new Pair<String, Object>("sourceBlobId", document.getSourceBlobId());
        extras.add(choice);

        choice = new Pair<String, Object>("isDynamic", document.isDynamic());
        extras.add(choice);

        choice = new Pair<String, Object>("offlineOption", document.getOfflineOptions());
        extras.add(choice);

        choice = new Pair<String, Object>("versionId", document.getVersionId());
        extras.add(choice);

        choice = new Pair<String, Object>("expiredTime", document.getOfflineContentExpiredTimeSeconds());
        extras.add(choice);

        // Library documents report their ZenvoVia path and others their plain full path, both
        // under the same contentPath key, so the key alone does not show which kind of path was
        // used.
        if (document.isFromLibrary()) {
            choice = new Pair<String, Object>("contentPath", document.getZenvoViaFullPath());
        } else {
            choice = new Pair<String, Object>("contentPath", document.getFullPath());
        }
        extras.add(choice);

        choice = new Pair<String, Object>("size", document.getSize());
        extras.add(choice);

        // The last pair added; a null productType fails here with NullPointerException, after the
        // earlier pairs have been built.
        choice = new Pair<String, Object>("comesFrom", productType.toString());
        extras.add(choice);

        return extras;
    }

    /**
     * Mirror of the ViewBindDataDoc overload for DocNode. Its only difference is that the first
     * pair takes onLineMode from the caller.
     */
    public static ArrayList<Pair<String, Object>> getDocParams(DocNode document, boolean onLineMode, SeismicProductType productType) {
        if (document == null) {
            return null;
        }
        ArrayList<Pair<String, Object>> extras = new ArrayList<>();

        Pair<String, Object> choice = new Pair<String, Object>("iscontentoffline", onLineMode);
        extras.add(choice);

        choice = new Pair<String, Object>("majorversion", document.getMajorVersion());
        extras.add(choice);

        choice = new Pair<String, Object>("minorverion", document.getMinorVersion());
        extras.add(choice);

        choice = new Pair<String, Object>("expiredDate", document.getOfflineContentEndOfExpiredDate());
        extras.add(choice);

        choice = new Pair<String, Object>("name", document.getName());
        extras.add(choice);
        // Same format fallback as the ViewBindDataDoc overload: enum name when a type resolves,
        // raw format otherwise.
        DocumentType docType = DocumentUtil.getDocumentType(document);
        choice = new Pair<String, Object>("format", docType != null ? docType.name() : document.getFormat());
        extras.add(choice);

        choice = new Pair<String, Object>("contentId", document.getVersionId());
        extras.add(choice);

        choice = new Pair<String, Object>("sourceBlobId", document.getSourceBlobId());
        extras.add(choice);

        choice = new Pair<String, Object>("isDynamic", document.isDynamic());
        extras.add(choice);

        choice = new Pair<String, Object>("offlineOption", document.getOfflineOptions());
        extras.add(choice);

        choice = new Pair<String, Object>("versionId", document.getVersionId());
        extras.add(choice);

        choice = new Pair<String, Object>("expiredTime", document.getOfflineContentExpiredTimeSeconds());
        extras.add(choice);

        // Same path choice as the ViewBindDataDoc overload, driven by isFromLibrary.
        if (document.isFromLibrary()) {
            choice = new Pair<String, Object>("contentPath", document.getZenvoViaFullPath());
        } else {
            choice = new Pair<String, Object>("contentPath", document.getFullPath());
        }
        extras.add(choice);

        choice = new Pair<String, Object>("size", document.getSize());
        extras.add(choice);

        choice = new Pair<String, Object>("comesFrom", productType.toString());
        extras.add(choice);

        return extras;
    }

    /**
     * Returns null for a null node. The path pair is added only for WorkSpace (key FullPath) or
     * ZenvoVia (key ZenvoViaFullPath). Any other product type yields just three pairs.
     */
    public static ArrayList<Pair<String, Object>> getFolderParams(FolderNode node, SeismicProductType productType) {
        if (node == null) {
            return null;
        }
        ArrayList<Pair<String, Object>> extras = new ArrayList<>();

        Pair<String, Object> choice = new Pair<String, Object>("subContent", node.getSubContentCount());
        extras.add(choice);

        choice = new Pair<String, Object>("folderName", node.getName());
        extras.add(choice);

        choice = new Pair<String, Object>("folderId", node.getId());
        extras.add(choice);

        // Enum constants compare by reference. A null productType matches neither branch, so no
        // path pair is added and nothing throws.
        if (productType == SeismicProductType.WorkSpace) {
            choice = new Pair<String, Object>("FullPath", node.getFullPath());
            extras.add(choice);
        } else if (productType == SeismicProductType.ZenvoVia) {
            choice = new Pair<String, Object>("ZenvoViaFullPath", node.getZenvoViaFullPath());
            extras.add(choice);
        }
        return extras;
    }
}
