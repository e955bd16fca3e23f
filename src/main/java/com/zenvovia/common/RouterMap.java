/*
 * Centralizes route strings for page navigation. Each nested class groups one destination's path
 * with the extra keys or request codes that page uses. Most paths have two segments, a host such
 * as app, Setting, Collection or WorkSpace, then a page name. Senders and registered pages must
 * use the same text exactly.
 */
package com.zenvovia.common;

/**
 * 跳转是集中注册
 */
public final class RouterMap {

    /**
     * app/MainActivity
     */
    public static class MainPage {
        public final static String PATH = "app/MainActivity";
    }

    /**
     * 设置页
     */
    public static class SettingPage {
        public final static String PATH = "Setting/SettingPage";

        /**
         * A second route under the same Setting host, for the language page.
         */
        public final static String CHOOSE_LANGUAGE_PATH = "Setting/ChooseLanguagePage";

    }

    /**
     * app/DevToolPage
     */
    public static class DevToolPage {
        public final static String PATH = "app/DevToolPage";

    }

    /**
     * app/NotificationCenter
     */
    public static class NotificationCenter {
        public final static String PATH = "app/NotificationCenter";

    }

    /**
     * app/NewsList
     */
    public static class NewsList {
        public final static String PATH = "app/NewsList";

    }

    /**
     * app/NewsDetail
     */
    public static class NewsDetail {
        public final static String PATH = "app/NewsDetail";

    }

    /**
     * app/NewSearch
     */
    public static class NewSearch {
        /**
         * Each EXTRA_ value repeats its constant name without the prefix, for example
         * EXTRA_SearchNow is SearchNow; KEY_START_ARG is the only dotted key here.
         */
        public static final String KEY_START_ARG = "SearchTypeAheadFragment.StartArgs";
        public static final String EXTRA_SearchKeyWord = "SearchKeyWord";
        public static final String EXTRA_SearchFacet = "SearchFacet";
        public static final String EXTRA_SearchAppType = "SearchAppType";
        public static final String EXTRA_SearchInFolder = "SearchInFolder";
        public static final String EXTRA_SearchNow = "SearchNow";

        public final static String PATH = "app/NewSearch";

    }

    /**
     * app/ProfileCard
     */
    public static class ProfileCard {
        public final static String PATH = "app/ProfileCard";

    }

    /**
     * app/EngagementBusiness
     */
    public static  class Engagement {
        /**
         * The route string ends in EngagementBusiness although the class is Engagement; the keys
         * below travel with it.
         */
        public final static String PATH = "app/EngagementBusiness";
        public final static String PAGE_PATH = "PagePath";
        public final static String ITEM_ID = "ItemId";
        public final static String SHOW_MORE_BUTTON = "ShowMoreButton";
        /**
         * TITLE and DETAIL are lowercase, unlike the capitalized keys above, and keys match
         * case-sensitively.
         */
        public final static String TITLE = "title";
        public final static String DETAIL = "detail";
    }
    /**
     * app/LiveSendPreviewContent
     */
    public static class LiveSend {
        /**
         * LiveSend and Contact name their route constants by purpose instead of PATH.
         */
        public final static String CONTENT_PREVIEW_PATH = "app/LiveSendPreviewContent";

    }
    /**
     * app/ContactPicker
     */
    public static class Contact {
        public final static String CONTACT_PICKER_PATH = "app/ContactPicker";

    }

    /**
     * app/PDFViewerPage
     */
    public static class PDFViewPage {
        public final static String PATH = "app/PDFViewerPage";

        /**
         * These three keys are the same strings as DCPDFViewerPage's, so an intent filled with
         * either set reads the same under both routes.
         */
        public final static String EXTRA_URI = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.EXTRA_URI";

        public final static String NODE_KEY = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.DOC_NODE";

        public final static String CONTENT_FROM = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.CONTENT_FROM";

    }

    /**
     * ContentViewer/UniversalPlayer
     */
    public static class UniversalPlayer {
        public final static String PATH = "ContentViewer/UniversalPlayer";

        /**
         * A plain camelCase key, not package-qualified like the PDF viewer keys.
         */
        public final static String EXTRA_DOC_INFOS = "documentInfos";

    }

    /**
     * Collection/Detail
     */
    public static class CollectionDetail {
        public final static String PATH = "Collection/Detail";

        public final static String EXTRA_COLLECTION_ID = "collectionId";

    }

    /**
     * ZenvoVia/SubFolder
     */
    public static class DCSubFolder {
        /**
         * Named HOST_PATH rather than PATH, so code expecting PATH on this class will not compile.
         */
        public final static String HOST_PATH = "ZenvoVia/SubFolder";

    }

    /**
     * ZenvoVia/DocDetail
     */
    public static class DCDocDetail {
        public final static String PATH = "ZenvoVia/DocDetail";

        /**
         * The codes 0x5F to 0x63, that is 95 to 99, are consecutive and distinct, so a result
         * handler can tell the five returns apart.
         */
        public final static int REQUEST_CODE_SEE_ALL_DISCUSSIONS = 0x5F;
        public final static int REQUEST_CODE_SEE_ALL_REVIEWS = 0x60;
        public final static int REQUEST_CODE_ADD_DC_ANSWER = 0x61;
        public final static int REQUEST_CODE_ADD_DC_QUESTION = 0x62;
        public final static int REQUEST_CODE_ADD_DC_REVIEW = 0x63;
    }

    /**
     * WorkSpace/DocDetail
     */
    public static class CartPreview {
        /**
         * The route sits under the WorkSpace host, whatever the CartPreview class name suggests.
         */
        public final static String PATH = "WorkSpace/DocDetail";

    }

    /**
     * app/DCPDFViewerPage
     */
    public static class DCPDFViewerPage {
        public final static String PATH = "app/DCPDFViewerPage";

        /**
         * Same literals as PDFViewPage, so changing one set but not the other stops the two
         * viewers reading each other's extras.
         */
        public final static String EXTRA_URI = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.EXTRA_URI";

        public final static String NODE_KEY = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.DOC_NODE";

        public final static String CONTENT_FROM = "com.jalvovel.zenvovia.PDFViewerFragmentActivity.CONTENT_FROM";

    }

    /**
     * app/DocShowActivity
     */
    public static class DocShowPage {
        /**
         * The only route constant here named PATH_DOC_SHOW; DCDocShowPage and WSDocShowPage use
         * PATH.
         */
        public final static String PATH_DOC_SHOW = "app/DocShowActivity";
    }

    /**
     * app/DCDocShowActivity
     */
    public static class DCDocShowPage {
        public final static String PATH = "app/DCDocShowActivity";
    }

    /**
     * app/WSDocShowActivity
     */
    public static class WSDocShowPage {
        public final static String PATH = "app/WSDocShowActivity";
    }

    /**
     * app/ArticleContentViewerActivity
     */
    public static class ArticleViewerPage {
        public final static String PATH = "app/ArticleContentViewerActivity";
    }

    /**
     * app/NCArticleOnlineViewerPage
     */
    public static class NCArticleOnlineViewerPage {
        public final static String PATH = "app/NCArticleOnlineViewerPage";
        /**
         * Key for the article info argument passed to this page.
         */
        public final static String PARAM_ARTICLE_INFO = "ARTICLE_INFO";

        /**
         * A second route in the same class; the viewer page and the content viewer page are
         * registered under different strings.
         */
        public final static String CONTENT_VIEWER_PATH = "app/NCArticleOnlineContentViewerPage";
    }

    /**
     * app/EmailInput
     */
    public static class EmailInput {
        public final static String PATH = "app/EmailInput";

    }
}
